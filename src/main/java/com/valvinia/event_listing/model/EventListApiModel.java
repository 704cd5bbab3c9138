/*
 * Carries the filters for an event-list request as plain mutable fields with getters and setters:
 * country and city ids, an event type code, a location model, start and end dates kept as strings,
 * an industry id and a radius. Nothing is checked or derived, and each getter returns whatever its
 * setter last stored.
 */
package com.valvinia.event_listing.model;

import com.valvinia.model.LocationModel;

public class EventListApiModel {


    String CountryId;
    String CityId;
    int eventType;
    LocationModel locationModel;
    String startDate;
    String endDate;
    String industryId;
    /**
     * Radius starts as an empty string, while the other object fields start as null and eventType
     * as 0, so getRadius returns non-null until null is set.
     */
    String radius = "";

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public LocationModel getLocationModel() {
        return locationModel;
    }

    public void setLocationModel(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getRadius() {
        return radius;
    }
}
