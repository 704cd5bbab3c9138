/*
 * Gson target for one event suggestion. The category, city and country keys fill the ID-named
 * fields, and entity_type fills eventType, while type is kept separately.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

public class ResModelPredEventList {

    @SerializedName("name")
    public String eventName;

    @SerializedName("id")
    public String eventID;

    @SerializedName("category")
    public String industryID;

    @SerializedName("city")
    public String cityID;

    @SerializedName("type")
    public String type;

    @SerializedName("entity_type")
    public String eventType;

    @SerializedName("country")
    public String countryID;
}
