/*
 * Holds one selectable event entry for a connection filter: the event, city and country name/ID
 * pairs, a connection count kept as a string, and a checked flag. Setters fill it, and Parcelable
 * lets it move between Android components. writeToParcel and the Parcel constructor must list the
 * same fields in the same order, because a Parcel is read back by position with no field names.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionEventFilterModel  implements Parcelable {

    String eventName;
    String eventId;
    String eventCityName;
    String eventCityId;
    String eventCountryName;
    String eventCountryId;
    /**
     * Selection state, false until set. It travels through a parcel as a single byte.
     */
    boolean checkFlag;

    public String getEventName() {
        return eventName;
    }

    public ConnectionEventFilterModel() {
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventCityName() {
        return eventCityName;
    }

    public void setEventCityName(String eventCityName) {
        this.eventCityName = eventCityName;
    }

    public String getEventCityId() {
        return eventCityId;
    }

    public void setEventCityId(String eventCityId) {
        this.eventCityId = eventCityId;
    }

    public String getEventCountryName() {
        return eventCountryName;
    }

    public void setEventCountryName(String eventCountryName) {
        this.eventCountryName = eventCountryName;
    }

    public String getEventCountryId() {
        return eventCountryId;
    }

    public void setEventCountryId(String eventCountryId) {
        this.eventCountryId = eventCountryId;
    }

    public String getEventConnectionCount() {
        return eventConnectionCount;
    }

    public void setEventConnectionCount(String eventConnectionCount) {
        this.eventConnectionCount = eventConnectionCount;
    }

    /**
     * Declared after its accessors but parcelled seventh, between eventCountryId and checkFlag.
     * Only its place in the read and write sequences matters, not its place in the source.
     */
    String eventConnectionCount;

    public boolean isCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }


    /**
     * Reads seven strings and then one byte, in exactly the order writeToParcel writes them.
     * Inserting or reordering a field on only one side would shift every later value into the
     * wrong field.
     */
    protected ConnectionEventFilterModel(Parcel in) {
        eventName = in.readString();
        eventId = in.readString();
        eventCityName = in.readString();
        eventCityId = in.readString();
        eventCountryName = in.readString();
        eventCountryId = in.readString();
        eventConnectionCount = in.readString();
        // Any non-zero byte reads as true: a flag written as 1 comes back true, and 0 comes back
        // false.
        checkFlag = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventName);
        dest.writeString(eventId);
        dest.writeString(eventCityName);
        dest.writeString(eventCityId);
        dest.writeString(eventCountryName);
        dest.writeString(eventCountryId);
        dest.writeString(eventConnectionCount);
        dest.writeByte((byte) (checkFlag ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * with null slots.
     */
    public static final Creator<ConnectionEventFilterModel> CREATOR = new Creator<ConnectionEventFilterModel>() {
        @Override
        public ConnectionEventFilterModel createFromParcel(Parcel in) {
            return new ConnectionEventFilterModel(in);
        }

        @Override
        public ConnectionEventFilterModel[] newArray(int size) {
            return new ConnectionEventFilterModel[size];
        }
    };

}
