/*
 * Gson target that pairs a city object with a country object. Both read their text and id keys,
 * and the country also carries a phone code and a currency.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

public class ResModelLocation {

    @SerializedName("city")
    public City city;

    @SerializedName("country")
    public Country country;

    public class City {

        /**
         * The display name comes from the text key, not from name.
         */
        @SerializedName("text")
        public String cityName;

        @SerializedName("id")
        public String cityID;
    }

    public class Country {

        @SerializedName("text")
        public String countryName;

        @SerializedName("id")
        public String countryID;

        @SerializedName("phone_code")
        public String phoneCode;

        @SerializedName("currency")
        public String currencyCode;
    }
}
