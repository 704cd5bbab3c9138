/*
 * Gson target for a speaker list: data.speakers is an array of speakers, each with a name, id,
 * title, picture, follow flag and a nested location.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelSpeakerList {

    @SerializedName("data")
    public Data data;

    public class Data {

        @SerializedName("speakers")
        public List<Speaker> speakerList;

        public class Speaker {

            @SerializedName("name")
            public String name;

            @SerializedName("id")
            public String id;

            @SerializedName("title")
            public String title;

            @SerializedName("profilePicture")
            public String picture;

            /**
             * isFollowing is a String, so compare its text rather than treating it as a boolean;
             * an absent key leaves it null.
             */
            @SerializedName("isFollowing")
            public String isFollowing;

            @SerializedName("location")
            public Location location;

            public class Location {

                @SerializedName("countryName")
                public String countryName;

                @SerializedName("cityName")
                public String cityName;
            }
        }
    }
}
