/*
 * Holds the parsed response for one event's detail page. Gson fills the single data object, and
 * its nested classes mirror the JSON sections: basic info, location, organizer, stats, lists of
 * timings, schedule entries, people and categories, plus reputation, ranking, related events and
 * nearby hotels. Every leaf field is a String, so JSON numbers and booleans arrive as their text
 * and callers must parse them before counting or comparing. A key that is missing, or sent as
 * null, leaves its field null, so any section or list may be absent and readers check before
 * dereferencing.
 */
package com.valvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the "data" key is read from the top level; Gson skips any other key the response carries
 * because no field is declared for it.
 */
public class ResEventDetailModel {

    /**
     * The annotation, not the field name, decides which JSON key is read. Fields can be renamed
     * without affecting parsing, but the annotation strings must match the server's keys exactly,
     * including case.
     */
    @SerializedName("data")
    public Data data;

    /**
     * A field declared as an object here (basic, location, stats, exhibitors, reputation, ranking)
     * must receive a JSON object. A field declared as a List must receive a JSON array. Any other
     * shape makes Gson throw for the whole response, not just that field.
     */
    public class Data {

        @SerializedName("basic")
        public Basic basic;

        @SerializedName("location")
        public Location location;

        @SerializedName("organizer")
        public Organizer organizer;

        @SerializedName("stats")
        public Stats stats;

        @SerializedName("settings")
        public List<Settings> settings;

        @SerializedName("timing")
        public List<Timing> timing;

        @SerializedName("schedule")
        public List<Schedule> schedule;

        @SerializedName("category")
        public List<Category> category;

        /**
         * The JSON key "visitors" lands in visitorslist, so code that searches for a field named
         * visitors will not find it.
         */
        @SerializedName("visitors")
        public List<Visitors> visitorslist;

        /**
         * Unlike speakers and visitors, which are plain arrays, exhibitors is an object that wraps
         * a "data" array and a profile string.
         */
        @SerializedName("exhibitors")
        public Exhibitors exhibitors;

        @SerializedName("floorPlan")
        public List<FloorPlan> floorPlan;

        @SerializedName("reputation")
        public Reputation reputation;

        @SerializedName("speakers")
        public List<Speakers> speakers;

        @SerializedName("ranking")
        public Ranking ranking;

        @SerializedName("parallelEvents")
        public List<ParallelEvents> parallelEvents;

        /**
         * The plural key "pastEditions" fills this singular-named list; it still holds every entry
         * of the array, in the server's order.
         */
        @SerializedName("pastEditions")
        public List<PastEdition> pastEdition;

        /**
         * The same applies here: "concurrentEvents" fills the list named concurrentEvent.
         */
        @SerializedName("concurrentEvents")
        public List<ConcurrentEvent> concurrentEvent;

        @SerializedName("hotels")
        public List<Hotels> hotels;

        /**
         * Dates, the verified and badge flags, the edition number and the pricing type are all
         * kept as the raw strings sent. No format is enforced here, so any date parsing or numeric
         * comparison belongs to the reader.
         */
        public class Basic {

            @SerializedName("id")
            public String event_id;

            @SerializedName("name")
            public String event_name;

            @SerializedName("shortName")
            public String event_shortName;

            @SerializedName("website")
            public String event_website;

            @SerializedName("logo")
            public String eventlogo;

            @SerializedName("wrapper")
            public String eventwrapper;

            @SerializedName("punchLine")
            public String eventpunchLine;

            @SerializedName("url")
            public String event_url;

            @SerializedName("eventHost")
            public String eventHostlink;

            @SerializedName("description")
            public String event_description;

            @SerializedName("status")
            public String event_status;

            @SerializedName("eventEdition")
            public String event_edition;

            @SerializedName("frequency")
            public String event_frequency;

            @SerializedName("functionality")
            public String event_functionality;

            @SerializedName("verifiedBy")
            public String event_verifiedBy;

            @SerializedName("verified")
            public String event_verified;

            @SerializedName("created")
            public String event_created;

            @SerializedName("type")
            public String event_type;

            /**
             * The key "pricing" is bound to event_pricingType, so the field holds whatever the
             * pricing key carries.
             */
            @SerializedName("pricing")
            public String event_pricingType;

            @SerializedName("startDate")
            public String event_startDate;

            @SerializedName("endDate")
            public String event_endDate;

            @SerializedName("promotionType")
            public String event_promotionType;

            /**
             * wrapper_two_by_one and wrapper are separate keys, so either image can be present
             * without the other.
             */
            @SerializedName("wrapper_two_by_one")
            public String event_wrapper_two_by_one;

            @SerializedName("badgeEnabled")
            public String eventbadgeEnabled;

            @SerializedName("editionNumber")
            public String eventeditionNum;

        }

        /**
         * IDs and names for venue, city and country arrive side by side as strings. An ID being
         * present does not guarantee that its matching name is.
         */
        public class Location {

            @SerializedName("venueId")
            public String event_venueId;

            @SerializedName("venueName")
            public String event_venueName;

            @SerializedName("venueAddress")
            public String event_venueAddress;

            @SerializedName("cityId")
            public String event_cityId;

            @SerializedName("cityName")
            public String event_cityName;

            @SerializedName("countryId")
            public String event_countryId;

            @SerializedName("countryName")
            public String event_countryName;

            /**
             * The coordinates arrive as one string. Any split into latitude and longitude is left
             * to the code that reads it.
             */
            @SerializedName("geoCoordinate")
            public String event_geoCoordinate;


        }

        public class Organizer {
            @SerializedName("id")
            public String event_orgId;

            @SerializedName("name")
            public String event_organizerName;

            @SerializedName("address")
            public String event_organizerAdd;

            @SerializedName("cityName")
            public String event_organizerCity;

            @SerializedName("countryName")
            public String event_organizerCountry;

            @SerializedName("promotionType")
            public String organizer_PromotionType;

            @SerializedName("logo")
            public String organizerLogo;

        }

        /**
         * Plain counts and the user-prefixed keys share this one object. Every count is text, so
         * an absent count is null rather than zero.
         */
        public class Stats {
            @SerializedName("followers")
            public String event_followers;
            @SerializedName("going")
            public String event_goingCount;
            /**
             * "exhibitors" here is a count string, while the singular "exhibitor" key at
             * sExhibitor is an object with its own total_count. Both are parsed independently and
             * can disagree.
             */
            @SerializedName("exhibitors")
            public String event_exhibitorCount;
            @SerializedName("speakers")
            public String event_speakerCount;
            @SerializedName("reviews")
            public String event_reviewCount;
            /**
             * "visitors" here is a string, while the singular "visitor" key fills sVisitor. They
             * are separate keys, even though the names differ by one letter.
             */
            @SerializedName("visitors")
            public String event_visitors;
            @SerializedName("rating")
            public String event_rating;

            @SerializedName("userCheckInStatus")
            public String user_checkInFlag;

            @SerializedName("atLocation")
            public String user_atLocation;

            @SerializedName("userAction")
            public String event_action;

            @SerializedName("userRegistrationId")
            public String event_userRegistrationId;

            @SerializedName("userPreStatus")
            public String event_userPreStatus;

            @SerializedName("userPostStatus")
            public String event_userPostStatus;

            @SerializedName("exhibitor")
            public Exhibitor sExhibitor;

            @SerializedName("visitor")
            public Visitor sVisitor;

            /**
             * Exhibitor and Visitor have the same single field but are separate types, so each
             * JSON key binds to its own class.
             */
            public class Exhibitor {
                @SerializedName("total_count")
                public String sTotal_count;

            }

            public class Visitor {
                @SerializedName("total_count")
                public String sTotal_count;

            }

        }


        /**
         * Arrives as an array even though each entry carries the same five rsvp keys. Code that
         * wants one set of flags must pick an entry, and an empty or missing array gives none.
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

        /**
         * The start key is "Start_time" with a capital S, while the end key is lowercase. Key
         * matching is case-sensitive, so a response that sends "start_time" leaves
         * event_timing_start_time null.
         */
        public class Timing {
            @SerializedName("days")
            public String event_timing_day;
            @SerializedName("type")
            public String event_timing_type;
            @SerializedName("Start_time")
            public String event_timing_start_time;
            @SerializedName("end_time")
            public String event_timing_end_time;

            @SerializedName("timezone")
            public String event_timezone;

            @SerializedName("timezonecountry")
            public String event_timezonecountry;

        }

        /**
         * Holds two pairs of time keys: "Start_time"/"end_time" and "startTime"/"endTime". They
         * fill different fields, both pairs are parsed, and either pair may be null on its own.
         */
        public class Schedule {

            @SerializedName("days")
            public String event_schedule_day;

            @SerializedName("type")
            public String event_schedule_type;

            @SerializedName("color")
            public String event_schedule_color;

            @SerializedName("title")
            public String event_schedule_title;

            @SerializedName("description")
            public String event_schedule_description;

            @SerializedName("Start_time")
            public String event_schedule_start_time;

            @SerializedName("end_time")
            public String event_schedule_end_time;

            @SerializedName("hall")
            public String event_schedule_hall;

            @SerializedName("startTime")
            public String event_whole_start_time;

            @SerializedName("endTime")
            public String event_whole_end_time;

            /**
             * recordingUrl and delegate are arrays, while attachment is a single object. Sending
             * an array for attachment, or an object for either list, fails the parse.
             */
            @SerializedName("recordingUrl")
            public List<RecordingUrl> recordingUrl;

            @SerializedName("attachment")
            public Attachment attachment;

            @SerializedName("delegate")
            public List<Delegate> delegate;

            /**
             * One person attached to a schedule entry. City and country are flat strings here,
             * unlike Visitors and Speakers, which nest them in a location object.
             */
            public class Delegate {
                @SerializedName("id")
                public String delegate_id;

                @SerializedName("name")
                public String delegate_name;

                @SerializedName("title")
                public String delegate_title;

                @SerializedName("city")
                public String delegate_city;

                @SerializedName("country")
                public String delegate_country;

                @SerializedName("image")
                public String delegate_image;

            }

            /**
             * All three values, including will_happen, are strings taken as sent.
             */
            public class Attachment {
                @SerializedName("will_happen")
                public String will_happen;

                @SerializedName("hostedby")
                public String hostedby;

                @SerializedName("webcasturl")
                public String webcasturl;

            }

            public class RecordingUrl {
                @SerializedName("recording_url")
                public String recording_url;

                @SerializedName("thumbnail")
                public String thumbnail;

            }

        }

        /**
         * isGroup is kept as text, so treating it as a boolean means comparing the string.
         */
        public class Category {
            @SerializedName("id")
            public String event_catId;

            @SerializedName("name")
            public String event_catName;

            @SerializedName("icon")
            public String event_catIcon;

            @SerializedName("isGroup")
            public String event_catIsGroup;

            @SerializedName("shortName")
            public String event_catShortName;

        }

        /**
         * City and country sit one level down under "location", in the nested vLocation type. A
         * visitor with no location key has a null vLocation even when the other fields are set.
         */
        public class Visitors {

            @SerializedName("id")
            public String event_visitorId;

            @SerializedName("name")
            public String event_visitorName;

            @SerializedName("title")
            public String event_visitorTitle;

            @SerializedName("profilePicture")
            public String event_visitorPic;

            /**
             * The connection status and connection ID are separate keys and are filled
             * independently.
             */
            @SerializedName("connectStatus")
            public String event_vConnectStatus;

            @SerializedName("connectId")
            public String event_vConnectId;

            @SerializedName("location")
            public vLocation vLocation;

            public class vLocation {

                @SerializedName("cityName")
                public String event_visitorCity;

                @SerializedName("countryName")
                public String event_visitorCountry;


            }


        }

        public class Exhibitors {
            @SerializedName("data")
            public List<eData> eDatas;

            @SerializedName("profile")
            public String event_exhibitorProfile;

            /**
             * One exhibitor inside the wrapper's "data" array. Products arrive as a single string,
             * not a list, unlike the exhibitor list model.
             */
            public class eData {
                @SerializedName("id")
                public String event_exhibitorId;

                @SerializedName("name")
                public String event_exhibitorName;

                @SerializedName("products")
                public String event_exhibitorProducts;

                @SerializedName("location")
                public eLocation eLocation;

                @SerializedName("boothNo")
                public String event_exhibitorBoothNo;

                public class eLocation {

                    @SerializedName("cityName")
                    public String event_exhibitorCity;

                    @SerializedName("countryName")
                    public String event_exhibitorCountry;


                }
            }


        }

        /**
         * Each plan is a title and URL pair; the list keeps the order of the array.
         */
        public class FloorPlan {
            @SerializedName("title")
            public String floorplan_title;
            @SerializedName("url")
            public String floorplan_url;
        }

        /**
         * Holds three independent ratings. Each has an aggregate and a rating_count, and Company
         * and Venue add total_event. Reputation.Event is a nested type of its own and is unrelated
         * to the listing model's Event.
         */
        public class Reputation {

            @SerializedName("event")
            public Event event;

            @SerializedName("company")
            public Company company;

            @SerializedName("venue")
            public Venue venue;

            public class Event {

                @SerializedName("aggregate")
                public String event_aggregate;

                @SerializedName("rating_count")
                public String event_rating_count;
            }

            public class Company {

                @SerializedName("aggregate")
                public String company_aggregate;

                @SerializedName("rating_count")
                public String company_rating_count;
                @SerializedName("total_event")
                public String company_total_event;
            }


            public class Venue {

                @SerializedName("aggregate")
                public String venue_aggregate;

                @SerializedName("rating_count")
                public String venue_rating_count;
                @SerializedName("total_event")
                public String venue_total_event;
            }


        }

        /**
         * isFollowing is text. City and country are nested under "location" in the sLocation type,
         * as for visitors.
         */
        public class Speakers {
            @SerializedName("id")
            public String event_speakerId;

            @SerializedName("name")
            public String event_speakerName;

            @SerializedName("title")
            public String event_speakerTitle;

            @SerializedName("profilePicture")
            public String event_speakerPic;

            @SerializedName("isFollowing")
            public String event_sIsFollowing;

            @SerializedName("location")
            public sLocation sLocation;

            public class sLocation {

                @SerializedName("cityName")
                public String event_speakerCity;

                @SerializedName("countryName")
                public String event_speakerCountry;

            }


        }


        /**
         * Ranking wraps a second "data" object, so the global rank is read as
         * ranking.rankdata.globalRank, and either level can be null.
         */
        public class Ranking {
            @SerializedName("data")
            public rankingData rankdata;

            public class rankingData {
                @SerializedName("globalRank")
                public String globalRank;

                /**
                 * The key "CountryRank" starts with a capital letter, unlike its sibling keys, and
                 * only that exact spelling fills countryrank.
                 */
                @SerializedName("CountryRank")
                public CountryRank countryrank;

                @SerializedName("industryRank")
                public List<industryRank> industryRanks;

                public class CountryRank {
                    @SerializedName("name")
                    public String cName;

                    @SerializedName("rank")
                    public String rank;
                }

                public class industryRank {
                    @SerializedName("name")
                    public String iName;

                    /**
                     * The key "industryGlobalRank" is bound to a field named rank, which shares
                     * its name, but not its key, with CountryRank.rank.
                     */
                    @SerializedName("industryGlobalRank")
                    public String rank;
                }
            }

        }


        /**
         * Inside this class, Location resolves to the nested ParallelEvents.Location, which
         * shadows Data.Location. These entries therefore carry only city and country, with no
         * venue or IDs.
         */
        public class ParallelEvents {

            @SerializedName("id")
            public String cEventId;

            @SerializedName("name")
            public String cEventName;

            @SerializedName("startDate")
            public String cEventStartDate;

            @SerializedName("endDate")
            public String cEventEndDate;

            @SerializedName("location")
            public Location location;

            public class Location {
                @SerializedName("cityName")
                public String cityName;

                @SerializedName("countryName")
                public String countryName;

            }
        }

        /**
         * Edition number, dates and the exhibitor and visitor totals are all strings as sent.
         */
        public class PastEdition {

            @SerializedName("eventEdition")
            public String pEventEdition;

            @SerializedName("startDate")
            public String pStartDate;

            @SerializedName("endDate")
            public String pEndDate;

            @SerializedName("exhibitorsTotal")
            public String pExhibitorsTotal;

            @SerializedName("visitorsTotal")
            public String pVisitorsTotal;


        }

        /**
         * Has the same shape as ParallelEvents but is a separate type with its own nested
         * Location. An entry from one list cannot be assigned to the other without copying its
         * fields.
         */
        public class ConcurrentEvent {

            @SerializedName("id")
            public String cEventId;

            @SerializedName("name")
            public String cEventName;

            @SerializedName("startDate")
            public String cEventStartDate;

            @SerializedName("endDate")
            public String cEventEndDate;

            @SerializedName("location")
            public Location location;

            public class Location {
                @SerializedName("cityName")
                public String cityName;

                @SerializedName("countryName")
                public String countryName;

            }
        }

        /**
         * minRate is text, and its currency is kept in the nested location object, so showing or
         * comparing rates needs both objects.
         */
        public class Hotels {

            @SerializedName("name")
            public String hotel_name;

            @SerializedName("distance")
            public String hotel_distance;

            @SerializedName("url")
            public String hotel_webLink;

            @SerializedName("photo60")
            public String hotel_img;

            @SerializedName("minRate")
            public String hotel_minRate;

            /**
             * Location here resolves to Hotels.Location, which carries geoCoordinate, currencyCode
             * and countryId instead of the event's venue fields.
             */
            @SerializedName("location")
            public Location hLocation;

            public class Location {
                @SerializedName("geoCoordinate")
                public String hotel_geoCoordinate;

                @SerializedName("cityName")
                public String hotel_city;

                @SerializedName("currencyCode")
                public String hotel_currencyCode;

                @SerializedName("countryId")
                public String hotel_countryId;

            }
        }

    }
}
