/*
 * Gson target for one country: its name, id, currency and phone code, each held as a string.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResModelCountryList {

    @SerializedName("text")
    public String country_name;

    @SerializedName("id")
    public String country_id;

    @SerializedName("currency")
    public String currency;

    @SerializedName("phone_code")
    public String phone_code;

    /**
     * This is a raw list, so Gson stores generic JSON values here, not model objects.
     */
    @SerializedName("city")
    public ArrayList city;

}
