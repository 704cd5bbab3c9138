/*
 * Gson mapping for a JSON response shaped as data.events.all, which holds an "expired" section and
 * an "upcoming" section, each with a detail list of events. Each nested inner class mirrors one
 * level of that JSON. Gson fills the public fields by their @SerializedName keys, so a Java field
 * name often differs from its JSON key. The two sections share most event keys, but only expired
 * details map eventType and feedback, and each section declares its own Details, Visitor and
 * Location classes.
 */
package com.valvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllMyEventsModel {
    /**
     * A key that is absent from the JSON leaves its field null, so callers walking data.event.all
     * must check each level for null.
     */
    @SerializedName("data")
    public Data data;


    public class Data {
        /**
         * The JSON key "events" maps to the singular field event, which holds one object, not a
         * list.
         */
        @SerializedName("events")
        public Event event;

        public class Event {
            @SerializedName("all")
            public All all;

            public class All {
                /**
                 * Past events. Their details carry extra eventType and feedback data.
                 */
                @SerializedName("expired")
                public Expire expire;

                /**
                 * Future events. Their detail type lacks the eventType and feedback keys.
                 */
                @SerializedName("upcoming")
                public Upcoming upcoming;


                public class Expire {
                    /**
                     * This is null when "detail" is missing and empty when the JSON array is
                     * empty.
                     */
                    @SerializedName("detail")
                    public List<Details> detail;

                    public class Details {
                        @SerializedName("id")
                        public String id;

                        /**
                         * flag is the only numeric field in a detail. The counts below are held as
                         * strings, so callers must parse them before doing any arithmetic.
                         */
                        @SerializedName("flag")
                        public int flag;

                        @SerializedName("status")
                        public String status;

                        /**
                         * The JSON key userAction is stored as eventUserAction. The same eventXxx
                         * renaming applies to visitorsCount, visitorId and url.
                         */
                        @SerializedName("userAction")
                        public String eventUserAction;

                        @SerializedName("visitorsCount")
                        public String eventVisitorsCount;

                        @SerializedName("visitorId")
                        public String eventVisitorId;

                        @SerializedName("connectionsCount")
                        public String connectionsCount;

                        @SerializedName("name")
                        public String name;

                        @SerializedName("start_date")
                        public String start_date;

                        @SerializedName("end_date")
                        public String end_date;

                        @SerializedName("showme")
                        public String showme;

                        @SerializedName("city")
                        public String city;

                        @SerializedName("country")
                        public String country;

                        @SerializedName("autoIntroduce")
                        public String autoIntroduce;

                        @SerializedName("url")
                        public String eventUrl;

                        /**
                         * The JSON "visitors" array becomes visitorList. Each element maps name,
                         * title, profilePicture, id and a nested location.
                         */
                        @SerializedName("visitors")
                        public List<Visitor> visitorList;

                        @SerializedName("eventType")
                        public String eventType;

                        @SerializedName("edition")
                        public String edition;

                        /**
                         * Only expired details map this "feedback" object. Upcoming details drop
                         * the key, so any feedback sent for upcoming events is ignored.
                         */
                        @SerializedName("feedback")
                        public FeedBack feedBack;


                        /**
                         * JSON keys are renamed here: name becomes visitorName, title becomes
                         * visitortitle and profilePicture becomes visitorPic.
                         */
                        public class Visitor {
                            @SerializedName("name")
                            public String visitorName;

                            @SerializedName("title")
                            public String visitortitle;

                            @SerializedName("profilePicture")
                            public String visitorPic;

                            @SerializedName("id")
                            public String visitorId;

                            @SerializedName("location")
                            public Location location;

                            /**
                             * Holds only the city and country names as strings; no ids are mapped.
                             */
                            public class Location {
                                @SerializedName("cityName")
                                public String cityName;

                                @SerializedName("countryName")
                                public String countryName;
                            }
                        }

                        /**
                         * The rating and every answer are kept as strings exactly as sent,
                         * including attend_status.
                         */
                        public class FeedBack {
                            @SerializedName("rating")
                            public String fRating;

                            @SerializedName("comeback")
                            public String fComeback;

                            @SerializedName("eventAnswer")
                            public String fEventAnswer;

                            @SerializedName("organizerAnswer")
                            public String fOrganiserAnswer;


                            @SerializedName("venueAnswer")
                            public String fVenueAnswer;

                            @SerializedName("eventAnswerNotvisited")
                            public String fEventAnswerNotvisited;

                            @SerializedName("message")
                            public String fMessage;

                            /**
                             * Images attached to the feedback, each with an id and a url.
                             */
                            @SerializedName("media")
                            public List<Media> media;

                            @SerializedName("attend_status")
                            public String fAttend_status;


                            public class Media {
                                @SerializedName("id")
                                public String fimg_id;

                                @SerializedName("url")
                                public String fimg_url;
                            }
                        }
                    }
                }

                /**
                 * This mirrors Expire.Details minus eventType and feedback. Because it is a
                 * separate class, upcoming and expired details are different types and cannot
                 * share one list or one helper.
                 */
                public class Upcoming {
                    @SerializedName("detail")
                    public List<Details> detail;

                    /**
                     * Maps the same keys as the expired details, except for eventType and
                     * feedback.
                     */
                    public class Details {
                        @SerializedName("id")
                        public String id;

                        @SerializedName("flag")
                        public int flag;

                        @SerializedName("status")
                        public String status;

                        @SerializedName("userAction")
                        public String eventUserAction;

                        @SerializedName("visitorsCount")
                        public String eventVisitorsCount;

                        @SerializedName("visitorId")
                        public String eventVisitorId;

                        @SerializedName("connectionsCount")
                        public String connectionsCount;

                        @SerializedName("name")
                        public String name;

                        @SerializedName("start_date")
                        public String start_date;

                        @SerializedName("end_date")
                        public String end_date;

                        @SerializedName("showme")
                        public String showme;

                        @SerializedName("city")
                        public String city;

                        @SerializedName("country")
                        public String country;

                        @SerializedName("autoIntroduce")
                        public String autoIntroduce;

                        @SerializedName("url")
                        public String eventUrl;

                        @SerializedName("visitors")
                        public List<Visitor> visitorList;

                        @SerializedName("edition")
                        public String edition;


                        /**
                         * This is a separate copy of the expired Visitor mapping with the same key
                         * renaming. A change to one copy does not reach the other.
                         */
                        public class Visitor {
                            @SerializedName("name")
                            public String visitorName;

                            @SerializedName("title")
                            public String visitortitle;

                            @SerializedName("profilePicture")
                            public String visitorPic;

                            @SerializedName("id")
                            public String visitorId;

                            @SerializedName("location")
                            public Location location;

                            public class Location {
                                @SerializedName("cityName")
                                public String cityName;

                                @SerializedName("countryName")
                                public String countryName;
                            }
                        }
                    }
                }
            }
        }
    }
}
