/*
 * Carries a floor plan's image URL and title as strings and makes them Parcelable. The URL is
 * written and read first and the title second, through writeToParcel, the Parcel constructor and
 * CREATOR.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FloorPlanModel implements Parcelable
{
    String FloorPlanImageUrl, FloorPlanTitle;

    public FloorPlanModel()
    {

    }

    /**
     * Read order must match writeToParcel: image URL, then title.
     */
    protected FloorPlanModel(Parcel in)
    {
        FloorPlanImageUrl = in.readString();
        FloorPlanTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(FloorPlanImageUrl);
        dest.writeString(FloorPlanTitle);
    }

    public static final Creator<FloorPlanModel> CREATOR = new Creator<FloorPlanModel>()
    {
        @Override
        public FloorPlanModel createFromParcel(Parcel in)
        {
            return new FloorPlanModel(in);
        }

        @Override
        public FloorPlanModel[] newArray(int size)
        {
            return new FloorPlanModel[size];
        }
    };

    public String getFloorPlanTitle()
    {
        return FloorPlanTitle;
    }

    public void setFloorPlanTitle(String floorPlanTitle)
    {
        FloorPlanTitle = floorPlanTitle;
    }

    public String getFloorPlanImageUrl()
    {
        return FloorPlanImageUrl;
    }

    public void setFloorPlanImageUrl(String floorPlanImageUrl)
    {
        FloorPlanImageUrl = floorPlanImageUrl;
    }

    /**
     * Returns the same static CREATOR instance the framework uses, for callers that reach it
     * through a getter.
     */
    public static Creator<FloorPlanModel> getCREATOR()
    {
        return CREATOR;
    }

    @Override
    public int describeContents()
    {
        // Zero means no file descriptors are among the parcelled contents.
        return 0;
    }
}
