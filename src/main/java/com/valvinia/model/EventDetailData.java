/*
 * Carries the detail fields of one event: identifiers, date and month text, URL, industry, short
 * name, venue name, address and coordinates, plus exhibitor, visitor and speaker counts. It is a
 * plain getter/setter holder that implements Serializable, so Java serialization writes and
 * restores every field together with the object.
 */
package com.valvinia.model;

import java.io.Serializable;

public class EventDetailData implements Serializable {
    /**
     * Fixes the serialization stream version. Serialized instances stay readable across class
     * changes only while this value stays the same and the changes are compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * These counts default to 0 when never set, which cannot be told apart from a real zero.
     */
    int exhibitorCount, visitorCount, speakerCount;
    /**
     * All text, including venue latitude and longitude, is stored as strings and stays null until
     * set. Any numeric use of the coordinates needs parsing by the caller.
     */
    String eventID, eventName, eventEditionID, eventDate, eventMonth, eventUrl,
            industryName, vanueName, vanueAdress, vanueLat, vanueLong, shortName;

    public int getExhibitorCount() {
        return exhibitorCount;
    }

    public void setExhibitorCount(int exhibitorCount) {
        this.exhibitorCount = exhibitorCount;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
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

    public String getEventEditionID() {
        return eventEditionID;
    }

    public void setEventEditionID(String eventEditionID) {
        this.eventEditionID = eventEditionID;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventMonth() {
        return eventMonth;
    }

    public void setEventMonth(String eventMonth) {
        this.eventMonth = eventMonth;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getVanueName() {
        return vanueName;
    }

    public void setVanueName(String vanueName) {
        this.vanueName = vanueName;
    }

    public String getVanueAdress() {
        return vanueAdress;
    }

    public void setVanueAdress(String vanueAdress) {
        this.vanueAdress = vanueAdress;
    }

    public String getVanueLat() {
        return vanueLat;
    }

    public void setVanueLat(String vanueLat) {
        this.vanueLat = vanueLat;
    }

    public String getVanueLong() {
        return vanueLong;
    }

    public void setVanueLong(String vanueLong) {
        this.vanueLong = vanueLong;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }

    public int getSpeakerCount() {
        return speakerCount;
    }

    public void setSpeakerCount(int speakerCount) {
        this.speakerCount = speakerCount;
    }

}
