/*
 * Carries one filter option as nine string fields, set and read through plain accessors. Ids,
 * counts and distance are all text, so a count like "12" must be parsed before comparing or
 * summing, and an unset field reads as null.
 */
package com.valvinia.model;

public class Sample_filter_model {

    /**
     * No field is final or validated, so any value, including null or an empty string, is stored
     * as given and returned unchanged by its getter.
     */
    String city_id,location_id,location_count,category_id,
            category_count,distance,city_name,type,filter_name;

    public String getFilter_name() {
        return filter_name;
    }

    public void setFilter_name(String filter_name) {
        this.filter_name = filter_name;
    }

    public String getCategory_count() {
        return category_count;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistance() {
        return distance;
    }

    public String getLocation_count() {
        return location_count;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getType() {
        return type;
    }

    public void setCategory_count(String category_count) {
        this.category_count = category_count;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLocation_count(String location_count) {
        this.location_count = location_count;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
