/*
 * Gson target for an exhibitor list response, in which "data" is a JSON array with one Data per
 * exhibitor. Each entry nests a location, a company and a product list. Every value is a String.
 * Missing keys leave fields null, and an absent "data" leaves the list null, not empty.
 */
package com.valvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResExhibitorListModel {

    @SerializedName("data")
    public List<Data> data;

    /**
     * Each exhibitor's location and company are separate objects, so an entry can carry a name and
     * logo while either object is null.
     */
    public class Data {

        @SerializedName("location")
        public Location location;

        @SerializedName("editionId")
        public String edition_id;

        @SerializedName("company")
        public Company company;

        @SerializedName("logo")
        public String exhibitor_logo;

        @SerializedName("name")
        public String exhibitor_name;

        @SerializedName("website")
        public String exhibitor_website;

        @SerializedName("id")
        public String exhibitor_Id;

        @SerializedName("boothNo")
        public String exhibitor_boothNo;

        /**
         * "products" is one string and "product" is an array of id and name objects. They are
         * different keys, and either may be null independently.
         */
        @SerializedName("products")
        public String exhibitor_products;

        @SerializedName("product")
        public List<product> productlist;

        public class Location {
            @SerializedName("address")
            public String exhibitor_address;

            @SerializedName("cityName")
            public String exhibitor_cityName;

            @SerializedName("countryName")
            public String exhibitor_countryName;
        }

        public class Company {
            @SerializedName("name")
            public String exhibitor_companyName;

            @SerializedName("companyFollowersCount")
            public String exhibitor_companyFollowersCount;

            /**
             * The key "verifiedStatus" fills exhibitor_companyVerified as text, so checking it
             * means comparing strings.
             */
            @SerializedName("verifiedStatus")
            public String exhibitor_companyVerified;
        }

        public class product {
            @SerializedName("id")
            public String exhibitor_product_id;

            @SerializedName("name")
            public String exhibitor_product_name;

        }
    }
}
