package com.valvinia.model;

import com.valvinia.responsemodel.ResModelPredEventList;

/**
 * A predictive-search result: an event, or a listing ("Events in City,Country") when listing is
 * set. It holds the autosuggest fields of ResModelPredEventList, so recent searches saved with
 * Gson keep the autosuggest keys.
 */
public class PredEvent extends ResModelPredEventList {

    private boolean listing;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getIndustryID() {
        return industryID;
    }

    public void setIndustryID(String industryID) {
        this.industryID = industryID;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public boolean isListing() {
        return listing;
    }

    public void setListing(boolean listing) {
        this.listing = listing;
    }
}
