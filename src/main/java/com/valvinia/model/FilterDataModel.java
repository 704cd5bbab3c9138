/*
 * Holds the values of one filter choice through plain getters and setters, with no parcelling and
 * no checks: day text and count, category, country, city, filter name, event type and an integer
 * filter code.
 */
package com.valvinia.model;

public class FilterDataModel {
    String days_text;

    public String getDays_text() {
        return days_text;
    }

    public void setDays_text(String days_text) {
        this.days_text = days_text;
    }

    public String getCategory_all() {
        return Category_all;
    }

    public void setCategory_all(String category_all) {
        // The parameter name starts lowercase and the field name starts uppercase, so the bare
        // name here refers to the field. Every capitalised setter below follows the same pattern.
        Category_all = category_all;
    }

    String Category_all;


    public String getDays_count() {
        return Days_count;
    }

    public void setDays_count(String days_count) {
        Days_count = days_count;
    }

    /**
     * The day count is kept as text; nothing here parses it.
     */
    String Days_count;
    /**
     * A primitive int, so it reads 0 until set, while the String fields read null until set.
     */
    int filter_code;

    public int getFilter_code() {
        return filter_code;
    }

    public void setFilter_code(int filter_code) {
        this.filter_code = filter_code;
    }

    String Category_name;

    public String getCategory_name() {
        return Category_name;
    }

    public void setCategory_name(String category_name) {
        Category_name = category_name;
    }

    public String getCategory_id() {
        return Category_id;
    }

    public void setCategory_id(String category_id) {
        Category_id = category_id;
    }

    String Category_id;

    String Country_name;

    public String getCountry_name() {
        return Country_name;
    }

    public void setCountry_name(String country_name) {
        Country_name = country_name;
    }

    public String getCountry_id() {
        return Country_id;
    }

    public void setCountry_id(String country_id) {
        Country_id = country_id;
    }

    String Country_id;

    public String getCity_name() {
        return City_name;
    }

    public void setCity_name(String city_name) {
        City_name = city_name;
    }

    public String getCity_id() {
        return City_id;
    }

    public void setCity_id(String city_id) {
        City_id = city_id;
    }

    String City_name;
    String City_id;

    public String getFilter_name() {
        return Filter_name;
    }

    public void setFilter_name(String filter_name) {
        Filter_name = filter_name;
    }

    String Filter_name;
    String Event_type;

    public String getEvent_type() {
        return Event_type;
    }

    public void setEvent_type(String event_type) {
        Event_type = event_type;
    }
}
