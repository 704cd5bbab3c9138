/*
 * Gson target for one message thread entry. seenflag is a primitive, so an absent or null seen key
 * leaves it false.
 */
package com.valvinia.responsemodel;

import com.google.gson.annotations.SerializedName;

public class Threads{

    @SerializedName("id")
    public String id;

    @SerializedName("message")
    public String msg;

    @SerializedName("sent_on")
    public String date;

    @SerializedName("seen")
    public boolean seenflag;
}
