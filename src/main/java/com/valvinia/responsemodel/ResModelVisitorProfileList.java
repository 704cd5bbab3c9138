/*
 * Gson target for one visitor profile, with every value a string except page. The connection,
 * event and industry counts are text too, so convert them before doing arithmetic. page and query
 * bind by field name and stay 0 or null when absent.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

public class ResModelVisitorProfileList {

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("user_name")
    public String user_name;

    @SerializedName("country_name")
    public String country_name;

    @SerializedName("city_name")
    public String city_name;

    @SerializedName("connection_count")
    public String connection_count;

    @SerializedName("event_count")
    public String event_count;

    @SerializedName("industry_count")
    public String industry_count;

    @SerializedName("about")
    public String about;

    public int page;
    public String query;

    @SerializedName("event_id")
    public String event_id;

    @SerializedName("email")
    public String email;

    /**
     * The key is camelCase userCompany, unlike the snake_case keys around it, and Gson matches it
     * exactly.
     */
    @SerializedName("userCompany")
    public String userCompany;

    @SerializedName("event_name")
    public String event_name;

    @SerializedName("industryId")
    public String industryId;

    @SerializedName("designation")
    public String designation;

    @SerializedName("profilePicture")
    public String profilePicture;

}
