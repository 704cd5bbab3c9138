/*
 * Gson target for a user's interests: data.interests holds three lists, for industry, product and
 * opportunity. Their element classes share the same four string keys: id, value, confirmed and
 * interestValue. The three element classes are distinct types, so a list of one cannot be assigned
 * to another despite the matching fields. An absent list stays null.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResUserInterestModel {

    @SerializedName("data")
    public Data data;

    public class Data {

        @SerializedName("interests")
        public Interest interests;

        public class Interest {

            @SerializedName("industry")
            public List<Industry> industry;

            /**
             * Null when the product key is absent, and empty for an empty array.
             */
            @SerializedName("product")
            public List<Product> product;

            @SerializedName("opportunity")
            public List<Opportunity> opportunity;

            public class Opportunity {

                @SerializedName("id")
                public String id;

                @SerializedName("value")
                public String value;

                /**
                 * confirmed is a String, not a boolean, so compare its text.
                 */
                @SerializedName("confirmed")
                public String confirmed;

                @SerializedName("interestValue")
                public String interestValue;
            }

            public class Product {

                @SerializedName("id")
                public String id;

                @SerializedName("value")
                public String value;

                @SerializedName("confirmed")
                public String confirmed;

                @SerializedName("interestValue")
                public String interestValue;
            }

            public class Industry {

                @SerializedName("id")
                public String id;

                @SerializedName("value")
                public String value;

                @SerializedName("confirmed")
                public String confirmed;

                @SerializedName("interestValue")
                public String interestValue;
            }
        }
    }
}
