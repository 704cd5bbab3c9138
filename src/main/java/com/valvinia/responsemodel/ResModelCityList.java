/*
 * Gson target for one city entry, mapping its state, name, id, country id and coordinate keys to
 * string fields; absent keys stay null.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

public class ResModelCityList {

    @SerializedName("state")
    public String city_state;

    @SerializedName("name")
    public String city_name;

    @SerializedName("id")
    public String city_id;

    @SerializedName("countryId")
    public String country_id;

    @SerializedName("geoCoordinate")
    public String geo_coordinate;

}
