/*
 * Collects the parameters of an event-list query: event type, start and end dates, country, city
 * and industry IDs, a radius and a location model. It has no logic beyond getters and setters;
 * whatever builds the request reads these values back.
 */
package com.valvinia.model;

public class EventListApiModel {

    /**
     * Defaults to 0 when not set.
     */
    int eventType;
    /**
     * The initializer binds only to radius, so radius starts as an empty string while the other
     * five strings start null.
     */
    String startDate ,endDate, CountryId,CityId,industryId,radius="";
    LocationModel locationModel;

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
