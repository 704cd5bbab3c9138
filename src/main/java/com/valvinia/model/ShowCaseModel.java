/*
 * Packs the text, colour and layout values for one showcase step so the object can travel inside
 * an Android Parcel. Values are set through the setters after the no-argument constructor.
 * writeToParcel flattens them, and CREATOR rebuilds an instance through the Parcel constructor.
 * The read and write sequences are the only contract between the two sides, so both must list the
 * same fields in the same order with the same types.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowCaseModel implements Parcelable{
    String title, subTitle, colorBackground;
    int innerCircleColor,innerCircleRadius,imageId;
    boolean clickable;


    public ShowCaseModel() {
    }

    protected ShowCaseModel(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        imageId = in.readInt();
        colorBackground = in.readString();
        // A boolean travels as one byte, written as 1 or 0 and read back as true for any non-zero
        // value.
        clickable = in.readByte() != 0;
        innerCircleRadius = in.readInt();
        innerCircleColor = in.readInt();
    }

    /**
     * Parcelable requires this exact name; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<ShowCaseModel> CREATOR = new Creator<ShowCaseModel>() {
        @Override
        public ShowCaseModel createFromParcel(Parcel in) {
            return new ShowCaseModel(in);
        }

        @Override
        public ShowCaseModel[] newArray(int size) {
            return new ShowCaseModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getColorBackground() {
        return colorBackground;
    }

    public void setColorBackground(String colorBackground) {
        this.colorBackground = colorBackground;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getInnerCircleRadius() {
        return innerCircleRadius;
    }

    public void setInnerCircleRadius(int innerCircleRadius) {
        this.innerCircleRadius = innerCircleRadius;
    }

    public int getInnerCircleColor() {
        return innerCircleColor;
    }

    public void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in exactly the order the Parcel constructor reads: two strings, an int, a string, a
     * byte, two ints. Adding a field in only one of the two places shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeInt(imageId);
        dest.writeString(colorBackground);
        dest.writeByte((byte) (clickable ? 1 : 0));
        dest.writeInt(innerCircleRadius);
        dest.writeInt(innerCircleColor);
    }
}
