/*
 * One city entry in a connections filter: id, name, country code and name, a connection count kept
 * as a string, and a check flag. It is Parcelable so it can be passed between components, and
 * Comparable so lists sort by connection count in ascending numeric order.
 * ConnectionCountryFilterModel holds lists of these and parcels them through this class's CREATOR.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionCityFilterModel implements Parcelable,Comparable<ConnectionCityFilterModel> {
    /**
     * The count is stored as text, but compareTo parses it as a float, so it must hold a number
     * for sorting to work.
     */
    String cityId, cityName, cityCountryCode, cityCountryName, cityConnectionCount;
    boolean CheckFlag;

    public ConnectionCityFilterModel() {
    }

    /**
     * The read order is id, name, country code, country name, count, then the flag byte. It must
     * match writeToParcel.
     */
    protected ConnectionCityFilterModel(Parcel in) {
        cityId = in.readString();
        cityName = in.readString();
        cityCountryCode = in.readString();
        cityCountryName = in.readString();
        cityConnectionCount = in.readString();
        CheckFlag = in.readByte() != 0;
    }

    public static final Creator<ConnectionCityFilterModel> CREATOR = new Creator<ConnectionCityFilterModel>() {
        @Override
        public ConnectionCityFilterModel createFromParcel(Parcel in) {
            return new ConnectionCityFilterModel(in);
        }

        @Override
        public ConnectionCityFilterModel[] newArray(int size) {
            return new ConnectionCityFilterModel[size];
        }
    };

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCountryCode() {
        return cityCountryCode;
    }

    public void setCityCountryCode(String cityCountryCode) {
        this.cityCountryCode = cityCountryCode;
    }

    public String getCityCountryName() {
        return cityCountryName;
    }

    public void setCityCountryName(String cityCountryName) {
        this.cityCountryName = cityCountryName;
    }

    public String getCityConnectionCount() {
        return cityConnectionCount;
    }

    public void setCityConnectionCount(String cityConnectionCount) {
        this.cityConnectionCount = cityConnectionCount;
    }

    public boolean isCheckFlag() {
        return CheckFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        CheckFlag = checkFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(cityCountryCode);
        dest.writeString(cityCountryName);
        dest.writeString(cityConnectionCount);
        dest.writeByte((byte) (CheckFlag ? 1 : 0));
    }

    /**
     * Compares counts numerically by parsing both with Float.parseFloat. For "12" against "3", 12
     * > 3 returns 1, whereas a string comparison would put "12" first. A null count throws
     * NullPointerException and non-numeric text throws NumberFormatException, and either aborts
     * the sort.
     */
    @Override
    public int compareTo(ConnectionCityFilterModel another) {
        if ((Float.parseFloat(cityConnectionCount))>(Float.parseFloat(another.getCityConnectionCount())))
        {
            return 1;
        }
        else if((Float.parseFloat(cityConnectionCount))<(Float.parseFloat(another.getCityConnectionCount())))
        {
            return -1;
        }
        // Equal values return 0, so "5" and "5.0" count as equal and their order after sorting is
        // not decided here.
        return 0;
    }


}
