/*
 * Holds one price entry as four strings: type, amount, comment and currency. It is Parcelable.
 * writeToParcel writes comment, currency, number and type in that order, and the Parcel
 * constructor reads them back in the same order, which differs from the field declaration order.
 * getCREATOR returns the same static CREATOR.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Pricing_List_Model implements Parcelable {
    String pricingType;
    /**
     * pricingNum is a String, so the amount is neither parsed nor validated here; any formatting
     * or arithmetic happens wherever it is read.
     */
    String pricingNum;
    String pricingComment;
    String pricingCurrency;

    public String getPricingType() {
        return pricingType;
    }

    public void setPricingType(String pricingType) {
        this.pricingType = pricingType;
    }

    public String getPricingNum() {
        return pricingNum;
    }

    public void setPricingNum(String pricingNum) {
        this.pricingNum = pricingNum;
    }

    public String getPricingComment() {
        return pricingComment;
    }

    public void setPricingComment(String pricingComment) {
        this.pricingComment = pricingComment;
    }

    public String getPricingCurrency() {
        return pricingCurrency;
    }

    public void setPricingCurrency(String pricingCurrency) {
        this.pricingCurrency = pricingCurrency;
    }

    public static Parcelable.Creator<Pricing_List_Model> getCREATOR() {
        return CREATOR;
    }

    /**
     * This static final is set when the class loads, so getCREATOR above never returns null.
     */
    public static final Parcelable.Creator<Pricing_List_Model> CREATOR = new Creator<Pricing_List_Model>() {
        @Override
        public Pricing_List_Model createFromParcel(Parcel in) {
            return new Pricing_List_Model(in);
        }

        @Override
        public Pricing_List_Model[] newArray(int size) {
            return new Pricing_List_Model[size];
        }
    };

    /**
     * Because all four values are strings, swapping two reads would silently swap those fields;
     * this order must match writeToParcel.
     */
    protected Pricing_List_Model(Parcel in) {
        pricingComment = in.readString();
        pricingCurrency = in.readString();
        pricingNum = in.readString();
        pricingType = in.readString();
    }

    public Pricing_List_Model() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pricingComment);
        dest.writeString(pricingCurrency);
        dest.writeString(pricingNum);
        dest.writeString(pricingType);
    }
}
