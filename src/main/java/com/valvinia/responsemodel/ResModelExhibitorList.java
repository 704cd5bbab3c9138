/*
 * Gson target for an exhibitor list: data is an array of entries, each holding company, country,
 * city and website strings.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelExhibitorList {

    @SerializedName("data")
    public List<Data> data;

    public class Data {

        @SerializedName("company_name")
        public String companyName;

        @SerializedName("country_names")
        public String countryName;

        @SerializedName("city_name")
        public String cityName;

        /**
         * The key is Company_Website with capitals, and Gson matches keys case-sensitively.
         */
        @SerializedName("Company_Website")
        public String companyWebsite;
    }
}
