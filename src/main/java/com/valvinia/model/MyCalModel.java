/*
 * Carries one calendar entry as five strings and makes it Parcelable so it can pass between
 * Android components. The public constructor sets all five values. writeToParcel flattens them,
 * and CREATOR rebuilds a copy through the Parcel constructor.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCalModel implements Parcelable {
    /**
     * Android looks up this static CREATOR to unpack parcels of this type; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<MyCalModel> CREATOR = new Creator<MyCalModel>() {
        @Override
        public MyCalModel createFromParcel(Parcel in) {
            return new MyCalModel(in);
        }

        @Override
        public MyCalModel[] newArray(int size) {
            return new MyCalModel[size];
        }
    };
    String id;
    String name;
    String end_date;
    String start_date;
    String event_type;

    /**
     * Arguments come as name then id, unlike the parcel order of id then name, so positional calls
     * must follow this signature.
     */
    public MyCalModel(String name, String id, String start_date, String end_date, String event_type) {
        this.name = name;
        this.id = id;
        this.start_date = start_date;
        this.end_date = end_date;
        this.event_type = event_type;
    }

    /**
     * Reads id, name, start_date, end_date, event_type in the exact order writeToParcel writes
     * them. A new field must go at the same position on both sides.
     */
    protected MyCalModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        event_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(event_type);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only getters exist, so values stay fixed after construction apart from direct package access
     * to the fields.
     */
    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEvent_type() {
        return event_type;
    }
}
