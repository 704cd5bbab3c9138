/*
 * Gson target for one event's detail response: top-level follow and attend flags, plus a data
 * object that groups the event, its venue, page statistics, city, country and industry as separate
 * nested objects. The event in turn holds a list of organisers. Every leaf value is a String, so
 * callers convert numbers, coordinates and dates themselves, and any key missing from the JSON
 * leaves its field null.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelEventDetail {

    /**
     * Read as strings from the top-level follow and attend keys, which sit beside data rather than
     * inside it.
     */
    @SerializedName("follow")
    public String follow_check;

    @SerializedName("attend")
    public String attend_check;

    @SerializedName("data")
    public Data data;

    /**
     * These have no annotations, so Gson binds them by field name to the JSON keys page and query;
     * when absent, page stays 0 and query stays null.
     */
    public int page;
    public String query;

    public class Data {

        @SerializedName("event")
        public Event event;

        @SerializedName("venue")
        public Venue venue;

        @SerializedName("pagestats")
        public Pagestats pagestats;

        @SerializedName("city")
        public City city;

        @SerializedName("country")
        public Country country;

        /**
         * The industry_id key must hold an object with industry_name; a plain string or number
         * there makes Gson fail the whole parse.
         */
        @SerializedName("industry_id")
        public Industry industry;

        public class Pagestats {

            /**
             * The counts are Strings, and Gson's string adapter also accepts JSON numbers, so
             * numeric counts still parse.
             */
            @SerializedName("visitor_count")
            public String visitorCount;

            @SerializedName("speaker_count")
            public String speakerCount;

            @SerializedName("exhibitors_count")
            public String exhibitorCount;
        }

        public class Industry {

            @SerializedName("industry_name")
            public String industryName;
        }

        public class Venue {

            @SerializedName("venue_name")
            public String venueName;

            /**
             * Latitude and longitude arrive as text; convert them before any numeric use, and
             * check for null first.
             */
            @SerializedName("venue_geolat")
            public String venueGEOLAT;

            @SerializedName("venue_geolong")
            public String venueGEOLONG;

            @SerializedName("venue_address")
            public String venueAddress;

        }

        public class City {

            @SerializedName("city_name")
            public String cityName;

            @SerializedName("city_geolat")
            public String cityGEOLAT;

            @SerializedName("city_geolong")
            public String cityGEOLONG;
        }

        public class Country {

            @SerializedName("country_id")
            public String countryID;

            @SerializedName("country_name")
            public String countryName;

            @SerializedName("currency")
            public String currency;
        }

        public class Event {

            @SerializedName("event_id")
            public String eventID;

            @SerializedName("event_edition_id")
            public String eventEditionID;

            @SerializedName("event_startdate")
            public String eventStartDate;

            @SerializedName("event_enddate")
            public String eventEndDate;

            @SerializedName("event_status")
            public String eventStatus;

            @SerializedName("event_large_wrapper")
            public String eventImgUrl;

            @SerializedName("event_url")
            public String eventUrl;

            @SerializedName("validation")
            public String eventVal;

            /**
             * Null when the organizer key is absent, and empty when it is an empty array.
             */
            @SerializedName("organizer")
            public List<Organiser> organiser;

            @SerializedName("event_shortname")
            public String shortName;

            @SerializedName("event_name")
            public String eventName;

            @SerializedName("event_membership")
            public String eventMembership;

            @SerializedName("event_type")
            public String event_type;

        }

        public class Organiser {

            @SerializedName("name")
            public String organiseName;

            @SerializedName("address")
            public String organiseAdd;

            /**
             * The JSON keys cty and cntry are abbreviated, and the annotation must keep them
             * exactly as written.
             */
            @SerializedName("cty")
            public String organiserCity;

            @SerializedName("cntry")
            public String organiserCountry;
        }
    }
}
