/*
 * Gson target for a feedback list response. Each Feedback entry holds the text, rating and status
 * strings for one feedback, plus the posting user (with a nested location) and any attached media
 * files. Each value is read from the JSON key named in its annotation, and Gson leaves a field
 * null when its key is absent.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackResModel {

    /**
     * Filled from a top-level data array. The feedback field at the bottom takes the same element
     * type from a feedback array, so a response that carries only one of these keys leaves the
     * other list null.
     */
    @SerializedName("data")
    public List<Feedback> feedbacks;

    public class Feedback {

        @SerializedName("feedback")
        public String feedbackmessage;

        @SerializedName("user")
        public UserData userData;

        @SerializedName("media")
        public List<MediaFile> media;

        /**
         * The rating is a String, but a JSON number under rating still parses, because Gson's
         * string adapter accepts numbers.
         */
        @SerializedName("rating")
        public String rating;

        @SerializedName("editionId")
        public String feventedition;

        @SerializedName("feedbackDate")
        public String mFeedbackDate;

        @SerializedName("bookingStatus")
        public String booking_status;

        @SerializedName("feedbackId")
        public String feedbackId;

        /**
         * The Java field names here differ from the JSON keys. Gson matches on the annotation
         * string, so changing that string, not the field name, changes what gets parsed.
         */
        @SerializedName("organizerAnswer")
        public String forganisernameid;

        @SerializedName("organizerDisplayName")
        public String forganisername;

        @SerializedName("venueAnswer")
        public String fvenuenameid;

        @SerializedName("venueDisplayName")
        public String fvenuename;

        @SerializedName("eventAnswer")
        public String feventnameid;

        @SerializedName("eventDisplayName")
        public String feventname;

        @SerializedName("checkIn")
        public String check_in_flag;

        @SerializedName("attendStatus")
        public String attendStatus;

        public class UserData{

            @SerializedName("name")
            public String username;

            @SerializedName("id")
            public String userid;

            @SerializedName("profilePicture")
            public String profilePicture;

            @SerializedName("title")
            public String usertitle;

            @SerializedName("membership")
            public String membership;

            @SerializedName("location")
            public Location location;

            public class Location{

                @SerializedName("countryName")
                public String country;

                @SerializedName("cityName")
                public String city;
            }
        }

        public class MediaFile{

            @SerializedName("id")
            public String media_id;

            @SerializedName("url")
            public String media_url;

        }


    }
    @SerializedName("feedback")
    public List<Feedback> feedback;
}
