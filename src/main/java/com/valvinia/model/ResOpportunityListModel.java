/*
 * Gson target for an opportunity list: data.opportunity is an array of people, each with a count,
 * a location, profile details and a list of events. Only the count is an int, so a missing count
 * becomes 0 rather than null, and absent and zero look the same. A count that isn't a whole number
 * makes the parse fail. Every other value is a String that stays null when missing.
 */
package com.valvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResOpportunityListModel {
    @SerializedName("data")
    public Data data;

    public class Data {
        /**
         * The key "opportunity" names this array here and the int count inside each entry. They
         * sit at different nesting levels, so Gson does not mix them up.
         */
        @SerializedName("opportunity")
        public List<OpportunityList> opportunityLists;

        public class OpportunityList {

            @SerializedName("opportunity")
            public int visitorOpportunityCount;

            @SerializedName("location")
            public Location location;

            @SerializedName("name")
            public String visitorName;

            @SerializedName("id")
            public String visitorId;

            @SerializedName("connectionId")
            public String visitorConnectionId;

            @SerializedName("profilePicture")
            public String visitorProfilePic;

            @SerializedName("userAction")
            public String visitorAction;

            @SerializedName("title")
            public String visitorTitle;

            /**
             * The key "relationType" is bound to visitorUserStatus.
             */
            @SerializedName("relationType")
            public String visitorUserStatus;
            @SerializedName("membership")
            public String membership;

            @SerializedName("event")
            public List<EventList> eventLists;

            public class Location {
                @SerializedName("cityName")
                public String visitorCity;

                @SerializedName("countryName")
                public String visitorCountry;
            }

            /**
             * Each listed event has its own nested Location type, separate from the person's
             * Location.
             */
            public class EventList {

                @SerializedName("id")
                public String EventId;

                @SerializedName("name")
                public String EventName;

                @SerializedName("startDate")
                public String EventStartDate;

                @SerializedName("endDate")
                public String EventEndDate;

                /**
                 * Location here resolves to EventList.Location, with eventCity and eventCountry,
                 * which shadows OpportunityList.Location.
                 */
                @SerializedName("location")
                public Location location;

                public class Location {

                    @SerializedName("cityName")
                    public String eventCity;

                    @SerializedName("countryName")
                    public String eventCountry;


                }

            }

        }
    }
}
