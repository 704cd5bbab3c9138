/*
 * Gson target holding an event description read from data.desc; page and query have no annotation,
 * so they bind to keys of the same names.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

public class ResModelEventDes {

    @SerializedName("data")
    public Data data;

    public int page;
    public String query;

    public class Data {

        @SerializedName("desc")
        public String eventDesc;
    }
}
