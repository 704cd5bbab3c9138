/*
 * One country entry in the connections filter, grouping its cities: id, name, connection count
 * string, a list of ConnectionCityFilterModel and a check flag. writeTypedList writes each city
 * through the city's own writeToParcel, and reading rebuilds the list with
 * ConnectionCityFilterModel.CREATOR. So each city's fields must stay in the order that class
 * defines. The country's own check flag is independent of its cities' flags, and nothing here
 * keeps the two in step.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConnectionCountryFilterModel implements Parcelable {
    String countryId, countryName, countryConnectionCount;
    /**
     * Holds the country's cities. A null list is written as null and reads back null, not empty.
     */
    ArrayList<ConnectionCityFilterModel> arrayList;
    boolean checkFlag;

    public ConnectionCountryFilterModel() {
    }

    /**
     * The read order is id, name, count, the city list, then the flag byte. It mirrors
     * writeToParcel.
     */
    protected ConnectionCountryFilterModel(Parcel in) {
        countryId = in.readString();
        countryName = in.readString();
        countryConnectionCount = in.readString();
        // Each city is rebuilt through the city class's protected Parcel constructor, so this read
        // depends on that class's field order.
        arrayList = in.createTypedArrayList(ConnectionCityFilterModel.CREATOR);
        checkFlag = in.readByte() != 0;
    }

    public static final Creator<ConnectionCountryFilterModel> CREATOR = new Creator<ConnectionCountryFilterModel>() {
        @Override
        public ConnectionCountryFilterModel createFromParcel(Parcel in) {
            return new ConnectionCountryFilterModel(in);
        }

        @Override
        public ConnectionCountryFilterModel[] newArray(int size) {
            return new ConnectionCountryFilterModel[size];
        }
    };

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryConnectionCount() {
        return countryConnectionCount;
    }

    public void setCountryConnectionCount(String countryConnectionCount) {
        this.countryConnectionCount = countryConnectionCount;
    }

    public ArrayList<ConnectionCityFilterModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<ConnectionCityFilterModel> arrayList) {
        this.arrayList = arrayList;
    }

    public boolean isCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryId);
        dest.writeString(countryName);
        dest.writeString(countryConnectionCount);
        dest.writeTypedList(arrayList);
        // The flag is written after the list, so the reader must consume the whole city list
        // before it reads this byte.
        dest.writeByte((byte) (checkFlag ? 1 : 0));
    }
}
