/*
 * Holds one event's details for a visitor as strings, two flags and a day count, with plain
 * accessors and no logic. It implements Serializable, so an instance can be written as a whole.
 * Every field is a String, boolean or long, so no field needs special handling.
 */
package com.valvinia.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value and makes copies serialized earlier fail to deserialize.
 */
public class VisitorEventModel implements Serializable {
    String eventName, eventDate, vanueName, eventID, eventMonth, eventUrl,eventEditionID, shortName,eventStatus;
    boolean attend, connectStatus;
    /**
     * Set from outside; nothing here derives it from eventDate, so the two can disagree if only
     * one is updated.
     */
    long daysToGo;

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public boolean isConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        this.connectStatus = connectStatus;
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

}
