/*
 * Gson target for one event in a list, with every value a string except page. Neither page nor
 * query has an annotation, so Gson binds them to keys of the same names and leaves 0 or null when
 * they are absent.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

public class ResModelEventList {

    @SerializedName("id")
    public String event_id;

    @SerializedName("name")
    public String eventName;

    @SerializedName("des")
    public String description;

    @SerializedName("city")
    public String city_name;

    @SerializedName("country")
    public String country_name;

    @SerializedName("total_visitors")
    public String visitor_count;

    /**
     * The distance is a String; convert it before comparing or sorting.
     */
    @SerializedName("distance")
    public String distance;

    /**
     * Filled from the membership key, not from a key named fee.
     */
    @SerializedName("membership")
    public String eventFee;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("venue_name")
    public String vanueName;

    @SerializedName("apply_filter")
    public String apply_filter;

    public String query;

    @SerializedName("eventType")
    public String eventType;

    public int page;

    @SerializedName("abbr_name")
    public String eventShortName;

    @SerializedName("event_url")
    public String eventUrl;

}
