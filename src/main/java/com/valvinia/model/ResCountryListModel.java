/*
 * Gson maps a JSON country's id and name keys onto these fields.
 */
package com.valvinia.model;

import com.google.gson.annotations.SerializedName;

public class ResCountryListModel {
    @SerializedName("id")
    public   String countryId;
    @SerializedName("name")
    public   String countryName;
}
