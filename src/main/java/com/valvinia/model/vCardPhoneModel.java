/*
 * Pairs a phone number with a type label as two strings and makes the pair Parcelable.
 * writeToParcel writes vPhone and then vType, and the Parcel constructor reads them back in that
 * order.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class vCardPhoneModel implements Parcelable {
    /**
     * The only public constructor takes both values, so an instance always starts with its number
     * and type set, even if either is null.
     */
    public vCardPhoneModel(String vPhone, String vType) {
        this.vPhone = vPhone;
        this.vType = vType;
    }

    String vPhone;
    String vType;

    /**
     * Reads vPhone before vType to match writeToParcel; reversing either method alone would swap
     * the number and the type.
     */
    protected vCardPhoneModel(Parcel in) {
        vPhone = in.readString();
        vType = in.readString();
    }

    public static final Creator<vCardPhoneModel> CREATOR = new Creator<vCardPhoneModel>() {
        @Override
        public vCardPhoneModel createFromParcel(Parcel in) {
            return new vCardPhoneModel(in);
        }

        @Override
        public vCardPhoneModel[] newArray(int size) {
            return new vCardPhoneModel[size];
        }
    };

    public String getvPhone() {
        return vPhone;
    }

    public void setvPhone(String vPhone) {
        this.vPhone = vPhone;
    }

    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
// The number is written first and the type second, the order the Parcel constructor expects.
dest.writeString(vPhone);
dest.writeString(vType);

    }
}
