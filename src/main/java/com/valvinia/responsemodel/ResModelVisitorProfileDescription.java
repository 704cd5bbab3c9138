/*
 * Gson target for a profile-description response, with a top-level attend flag and a data object
 * grouping the event, venue, page statistics, city, country and industry. Its nested classes match
 * ResModelEventDetail's in shape but are separate types. This event also lacks the validation,
 * membership and type keys, so the two models are not interchangeable. Every leaf is a String, and
 * absent keys leave fields null.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelVisitorProfileDescription {

    /**
     * Read as a string from the top-level attend key, which sits beside data.
     */
    @SerializedName("attend")
    public String attend_check;

    @SerializedName("data")
    public Data data;

    /**
     * These are unannotated, so they bind to the JSON keys page and query; when absent, page stays
     * 0 and query stays null.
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
         * Expects an object with industry_name under industry_id; a scalar value there fails the
         * parse.
         */
        @SerializedName("industry_id")
        public Industry industry;

        public class Pagestats {

            /**
             * The counts are Strings, and JSON numbers still parse into them through Gson's string
             * adapter.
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
             * The coordinates are text; convert them and check for null before any numeric use.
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

            /**
             * Null when organizer is absent, and empty for an empty array.
             */
            @SerializedName("organizer")
            public List<Organiser> organiser;

            @SerializedName("event_shortname")
            public String shortName;

            @SerializedName("event_name")
            public String eventName;
        }

        public class Organiser {

            @SerializedName("name")
            public String organiseName;

            @SerializedName("address")
            public String organiseAdd;

            /**
             * The abbreviated JSON keys cty and cntry must stay exactly as written in the
             * annotation.
             */
            @SerializedName("cty")
            public String organiserCity;

            @SerializedName("cntry")
            public String organiserCountry;
        }
    }
}
