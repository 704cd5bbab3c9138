/*
 * Gson target for a visitor page: data is an array whose entries each wrap one user, and stats
 * carries next_page. Every user value is a String, and missing keys leave fields null.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelVisitorList {

    @SerializedName("data")
    public List<Data> data;

    @SerializedName("stats")
    public stats stats;

    public class Data {

        @SerializedName("user")
        public User user;

        public class User {

            @SerializedName("id")
            public String id;

            @SerializedName("name")
            public String name;

            @SerializedName("title")
            public String title;

            @SerializedName("company")
            public String company;

            @SerializedName("designation")
            public String designation;

            @SerializedName("pic")
            public String pic;

            @SerializedName("country")
            public String country;

            @SerializedName("city")
            public String city;

            @SerializedName("event_edition")
            public String event_edition;

            /**
             * connect_id and connect_status fill connection_id and connect_message; the annotation
             * keys, not the field names, decide what gets parsed.
             */
            @SerializedName("connect_id")
            public String connection_id;

            @SerializedName("connect_status")
            public String connect_message;

        }
    }
    public class stats{

        /**
         * Kept as text; an absent key or a JSON null leaves it null.
         */
        @SerializedName("next_page")
        public String next_page;

    }
}
