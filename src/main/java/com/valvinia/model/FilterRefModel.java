/*
 * Maps a JSON response onto fields by the Gson @SerializedName keys. The response has a top-level
 * "data" array of filter entries, and each entry may carry a "country" array holding country and
 * city names and ids.
 */
package com.valvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterRefModel {
    public class Data {

        @SerializedName("filter_code")
        public int filter_code;

        @SerializedName("filter_name")
        public String filter_name;

        /**
         * The JSON key days_count fills daysCount, and the key country fills countries. A key
         * absent from the JSON leaves its field null, or 0 for filter_code.
         */
        @SerializedName("days_count")
        public String daysCount;

        @SerializedName("event_type")
        public String event_type;

        @SerializedName("country")
        public List<Country> countries;

        @SerializedName("category_name")
        public String category_name;

        @SerializedName("category_id")
        public String category_id;

        @SerializedName("category_flag")
        public String category_flag;

        public class Country {
            @SerializedName("country_name")
            public String country_name;

            @SerializedName("country_id")
            public String country_id;

            @SerializedName("city_name")
            public String city_name;

            @SerializedName("city_id")
            public String city_id;
        }
    }
    @SerializedName("data")
    public List<Data> data;
}
