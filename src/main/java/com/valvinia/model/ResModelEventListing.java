/*
 * Gson target for an event listing: data.events is an array of event summaries, and data.stats
 * holds a single zeroResultData marker. Each Event nests location, organizer, stats, settings and
 * a short visitor list. All values are strings, and missing keys give null fields. Two nested
 * classes are named Stats, and Java picks the nearest one by scope.
 */
package com.valvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelEventListing {
    @SerializedName("data")
    public Data data;

    public class Data {

        /**
         * The plural key "events" fills the singular-named list event.
         */
        @SerializedName("events")
        public List<Event> event;

        /**
         * Declared inside Data, so Stats here is Data.Stats, which holds only the zero-result
         * marker.
         */
        @SerializedName("stats")
        public Stats stats;

        public class Event {

            @SerializedName("id")
            public String event_id;
            @SerializedName("name")
            public String event_name;
            @SerializedName("functionality")
            public String functionality;
            @SerializedName("logo")
            public String event_logo;
            @SerializedName("wrapper2By1")
            public String event_wrapper2by1;
            @SerializedName("smallWrapper")
            public String event_smallwrapper;
            @SerializedName("startDate")
            public String event_startdate;
            @SerializedName("endDate")
            public String event_endDate;
            @SerializedName("status")
            public String event_status;
            @SerializedName("promotionType")
            public String event_promotion;
            @SerializedName("url")
            public String event_url;
            @SerializedName("type")
            public String event_type;
            @SerializedName("verified")
            public String eventVerified;
            /**
             * The key is "verifiedby" with a lowercase b; matching is case-sensitive, so another
             * casing leaves eventVerifiedBy null.
             */
            @SerializedName("verifiedby")
            public String eventVerifiedBy;
            @SerializedName("badgeEnabled")
            public String badgeEnabled;
            @SerializedName("userAction")
            public String eventUserAction;
            /**
             * The key "edition" is bound to edition_id.
             */
            @SerializedName("edition")
            public String edition_id;
            /**
             * Distance arrives as text, so sorting or comparing events by distance needs parsing
             * first.
             */
            @SerializedName("distance")
            public String distance;
            @SerializedName("location")
            public Location location;
            @SerializedName("organizer")
            public Organizer organizer;
            /**
             * Inside Event, the nearer Event.Stats shadows Data.Stats, so this field holds rating,
             * attends and follows.
             */
            @SerializedName("stats")
            public Stats stats;
            @SerializedName("settings")
            public List<Settings> settings;
            @SerializedName("visitors")
            public List<Visitors> visitors;

            public class Location {

                @SerializedName("geoCordinates")
                public String event_geocode;
                @SerializedName("cityName")
                public String event_cityName;
                @SerializedName("countryName")
                public String event_country;
                @SerializedName("venueId")
                public String event_venue_id;
                @SerializedName("venueName")
                public String event_venue;
            }

            public class Organizer {

                @SerializedName("promotionType")
                public String organizer_PromotionType;
            }

            public class Stats {

                /**
                 * The key "rating" is bound to rating_count, so the field holds whatever the
                 * rating key sends.
                 */
                @SerializedName("rating")
                public String rating_count;
                @SerializedName("attends")
                public String event_attends;
                @SerializedName("follows")
                public String event_follows;
            }

            /**
             * A lighter shape than the detail model's Visitors: only a name and picture, with no
             * ID or location.
             */
            public class Visitors {
                @SerializedName("name")
                public String visitorName;
                @SerializedName("profilePicture")
                public String visitorPic;
            }

            /**
             * Has the same five rsvp keys as the detail model's Settings but is a separate type,
             * so values must be copied field by field between the two.
             */
            public class Settings {


                @SerializedName("rsvpInt")
                public String rsvp_interest;

                @SerializedName("rsvpFol")
                public String rsvp_follow;

                @SerializedName("rsvpSpo")
                public String rsvp_sponsr;

                @SerializedName("rsvpSpk")
                public String rsvp_speaker;

                @SerializedName("rsvpExh")
                public String rsvp_exhibitor;



            }

        }

        /**
         * zeroResultData is a string, and it is null when the key is absent.
         */
        public class Stats {
            @SerializedName("zeroResultData")
            public String zeroResultType;
        }

    }
}
