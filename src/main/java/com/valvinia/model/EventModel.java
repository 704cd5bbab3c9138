/*
 * Holds one event as shown in a list: IDs, name, date and month text, URL, distance, fee, venue
 * and short name, start and end dates, visitor text and a filter marker, plus whether the user
 * attends and a days-to-go count. It is a Serializable holder with only getters and setters, so
 * Java serialization writes every field with the object.
 */
package com.valvinia.model;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives the stream version from the class structure.
 * Edits to the class therefore change that version, and instances serialized before the edit then
 * fail to deserialize.
 */
public class EventModel implements Serializable {
    /**
     * Every string defaults to null, including distance and eventFee, which are kept as text
     * rather than numbers.
     */
    String eventID, eventName, eventEditionID, eventDate, eventMonth, eventUrl,
            distance, eventFee, vanueName, shortName, eventStartDate , eventEndDate, eventVisitor, apply_filter;
    /**
     * False until set.
     */
    boolean attend;
    /**
     * Stored exactly as given, since nothing here computes it from the start or end date. Callers
     * must set it alongside the dates if the values are to agree.
     */
    long daysToGo;

    public String getEventVisitor() {
        return eventVisitor;
    }

    public void setEventVisitor(String eventVisitor) {
        this.eventVisitor = eventVisitor;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEventFee() {
        return eventFee;
    }

    public void setEventFee(String eventFee) {
        this.eventFee = eventFee;
    }

    public long getDaysToGo() {
        return daysToGo;
    }

    public void setDaysToGo(long daysToGo) {
        this.daysToGo = daysToGo;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }

    public String getEventEditionID() {
        return eventEditionID;
    }

    public void setEventEditionID(String eventEditionID) {
        this.eventEditionID = eventEditionID;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getEventMonth() {
        return eventMonth;
    }

    public void setEventMonth(String eventMonth) {
        this.eventMonth = eventMonth;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getVanueName() {
        return vanueName;
    }

    public void setVanueName(String vanueName) {
        this.vanueName = vanueName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getApply_filter() {
        return apply_filter;
    }

    public void setApply_filter(String apply_filter) {
        this.apply_filter = apply_filter;
    }
}
