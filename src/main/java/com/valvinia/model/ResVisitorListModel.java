/*
 * Gson target for a visitor list: "data" is an array with one Data per visitor, carrying profile,
 * connection, check-in and registration details and a nested location. All values are strings,
 * missing keys leave fields null, and an absent "data" leaves the list null.
 */
package com.valvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResVisitorListModel {
    @SerializedName("data")
    public List<Data> data;

    public class Data {

        @SerializedName("atLocation")
        public String atLocation;

        @SerializedName("name")
        public String visitor_name;

        /**
         * The connection ID, the user ID and the registration ID are three separate keys, and any
         * one can be present without the others.
         */
        @SerializedName("connectionId")
        public String visitor_ConnectId;

        @SerializedName("connectStatus")
        public String visitor_connectStatus;

        /**
         * The key "userId" is bound to visitor_Id.
         */
        @SerializedName("userId")
        public String visitor_Id;

        @SerializedName("title")
        public String visitor_title;

        @SerializedName("location")
        public Location location;

        @SerializedName("profilePicture")
        public String visitor_pic;

        /**
         * The profile score is text, so ranking visitors by score means parsing it first.
         */
        @SerializedName("profileScore")
        public String visitor_profileScore;

        /**
         * "checkIn" and "atLocation" are separate keys stored as text and are filled
         * independently.
         */
        @SerializedName("checkIn")
        public String checkIn;

        @SerializedName("edition")
        public String vEdition;

        @SerializedName("membership")
        public String visitorMemberShip;

        @SerializedName("registrationId")
        public String visitor_RegId;

        @SerializedName("userAction")
        public String userAction;

        public class Location {
            @SerializedName("cityName")
            public String visitor_cityName;

            @SerializedName("countryName")
            public String visitor_countryName;
        }
    }
}
