/*
 * Holds one timing entry as six strings and carries it across Android Parcels. writeToParcel
 * flattens the fields, and CREATOR rebuilds an instance through the protected Parcel constructor.
 * Times, day and timezone stay as text; none is parsed or converted here.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Timing_modal_class implements Parcelable {

    /**
     * The declaration order differs from the parcel order. Only the sequence shared by
     * writeToParcel and the Parcel constructor matters, and it puts the day before the timezone
     * country and the timezone last.
     */
    String
            event_timing_type,
            event_timing_start_time,
            event_timing_end_time,
            event_timezone,
            event_timezoneCountry,
            event_timing_day;

    public Timing_modal_class() {
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them. Swapping two lines here would
     * silently put, say, the end time into the start time field, since both are strings and no
     * error would occur.
     */
    protected Timing_modal_class(Parcel in) {
        event_timing_type = in.readString();
        event_timing_start_time = in.readString();
        event_timing_end_time = in.readString();
        event_timing_day = in.readString();
        event_timezoneCountry = in.readString();
        event_timezone = in.readString();
    }

    public static final Creator<Timing_modal_class> CREATOR = new Creator<Timing_modal_class>() {
        @Override
        public Timing_modal_class createFromParcel(Parcel in) {
            return new Timing_modal_class(in);
        }

        @Override
        public Timing_modal_class[] newArray(int size) {
            return new Timing_modal_class[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(event_timing_type);
        dest.writeString(event_timing_start_time);
        dest.writeString(event_timing_end_time);
        dest.writeString(event_timing_day);
        dest.writeString(event_timezoneCountry);
        dest.writeString(event_timezone);

    }




    public String getEvent_timing_day() {
        return event_timing_day;
    }

    public String getEvent_timing_end_time() {
        return event_timing_end_time;
    }

    public String getEvent_timing_type() {
        return event_timing_type;
    }

    public String getEvent_timing_start_time() {
        return event_timing_start_time;
    }

    public void setEvent_timing_day(String event_timing_day) {
        this.event_timing_day = event_timing_day;
    }

    public void setEvent_timing_end_time(String event_timing_end_time) {
        this.event_timing_end_time = event_timing_end_time;
    }

    public void setEvent_timing_start_time(String event_timing_start_time) {
        this.event_timing_start_time = event_timing_start_time;
    }

    public void setEvent_timing_type(String event_timing_type) {
        this.event_timing_type = event_timing_type;
    }

    public String getEvent_timezoneCountry() {
        return event_timezoneCountry;
    }

    public void setEvent_timezoneCountry(String event_timezoneCountry) {
        this.event_timezoneCountry = event_timezoneCountry;
    }

    public String getEvent_timezone() {
        return event_timezone;
    }

    public void setEvent_timezone(String event_timezone) {
        this.event_timezone = event_timezone;
    }
}
