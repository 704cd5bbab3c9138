/*
 * Bean for one saved filter card: the code, names, radius and days are Strings kept as given,
 * while eventType is an int; selectFilter and cateCount can be set through this class.
 */
package com.valvinia.model;

/**
 * A saved event-listing filter as shown on the filter cards. eventType is 0 (trade shows and
 * conferences), 1 (trade shows) or 2 (conferences).
 */
public class QuickFilterDataModel {

    private String filterCode;
    private String filterName;
    private String categoryName;
    private String locationName;
    /**
     * Radius and days are text; nothing here parses them as numbers.
     */
    private String eventRadius;
    /**
     * A new object leaves eventType at 0, so without setEventType a card reads as the combined
     * trade-show and conference type.
     */
    private int eventType;
    private String days;
    private String selectFilter;
    private String cateCount;

    public String getFilterCode() {
        return filterCode;
    }

    public void setFilterCode(String filterCode) {
        this.filterCode = filterCode;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getEventRadius() {
        return eventRadius;
    }

    public void setEventRadius(String eventRadius) {
        this.eventRadius = eventRadius;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * No range check: values other than 0, 1 or 2 are stored as given.
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setSelectFilter(String selectFilter) {
        this.selectFilter = selectFilter;
    }

    public void setCateCount(String cateCount) {
        this.cateCount = cateCount;
    }
}
