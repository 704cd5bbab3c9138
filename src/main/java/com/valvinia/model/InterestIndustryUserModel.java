/*
 * Holds an industry linked to a user: name, id, confirmed marker, value and logo as strings, plus
 * a match flag. It is Parcelable, but the parcel carries only the name, id, confirmed marker and
 * value, in that order. The logo and the match flag are left out, so an instance rebuilt through
 * CREATOR has a null logo and a false match flag.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InterestIndustryUserModel implements Parcelable
{

    /**
     * industry_logo is the one string here that writeToParcel skips.
     */
    String industryName, industryId, industryConfirmed, industryValue, industry_logo;

    /**
     * Not parcelled; it starts false and reads back as false after a Parcel round trip.
     */
    boolean match_id;

    public InterestIndustryUserModel()
    {

    }

    /**
     * Reads exactly the four strings writeToParcel writes, in the same order. To parcel the logo
     * or the flag, a matching write and read would have to be added at the same position on both
     * sides.
     */
    protected InterestIndustryUserModel(Parcel in)
    {
        industryName = in.readString();
        industryId = in.readString();
        industryConfirmed = in.readString();
        industryValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(industryName);
        dest.writeString(industryId);
        dest.writeString(industryConfirmed);
        dest.writeString(industryValue);
    }

    public String getIndustry_logo()
    {
        return industry_logo;
    }

    public void setIndustry_logo(String industry_logo)
    {
        this.industry_logo = industry_logo;
    }

    public String getIndustryValue()
    {
        return industryValue;
    }

    public boolean isMatch_id()
    {
        return match_id;
    }

    public void setMatch_id(boolean match_id)
    {
        this.match_id = match_id;
    }

    public void setIndustryValue(String industryValue)
    {
        this.industryValue = industryValue;
    }

    public String getIndustryName()
    {
        return industryName;
    }

    public void setIndustryName(String industryName)
    {
        this.industryName = industryName;
    }

    public String getIndustryId()
    {
        return industryId;
    }

    public void setIndustryId(String industryId)
    {
        this.industryId = industryId;
    }

    public String getIndustryConfirmed()
    {
        return industryConfirmed;
    }

    public void setIndustryConfirmed(String industryConfirmed)
    {
        this.industryConfirmed = industryConfirmed;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<InterestIndustryUserModel> CREATOR = new Creator<InterestIndustryUserModel>()
    {
        @Override
        public InterestIndustryUserModel createFromParcel(Parcel in)
        {
            return new InterestIndustryUserModel(in);
        }

        @Override
        public InterestIndustryUserModel[] newArray(int size)
        {
            return new InterestIndustryUserModel[size];
        }
    };
}
