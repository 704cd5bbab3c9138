/*
 * Holds a country's name, country code and mobile code as strings, and is Parcelable so an entry
 * can be passed through an Android Parcel. writeToParcel and the Parcel constructor handle the
 * three strings in the same sequence. CREATOR connects the constructor to the framework.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileCountryCodeModel implements Parcelable
{

    String CountryName, CountryCode, MobileCode;

    public MobileCountryCodeModel()
    {

    }

    /**
     * Reads the name, then the country code, then the mobile code, matching writeToParcel.
     * Swapping two reads would silently exchange those values, because all three are strings.
     */
    protected MobileCountryCodeModel(Parcel in)
    {
        CountryName = in.readString();
        CountryCode = in.readString();
        MobileCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(CountryName);
        dest.writeString(CountryCode);
        dest.writeString(MobileCode);
    }

    public static final Creator<MobileCountryCodeModel> CREATOR = new Creator<MobileCountryCodeModel>()
    {
        @Override
        public MobileCountryCodeModel createFromParcel(Parcel in)
        {
            return new MobileCountryCodeModel(in);
        }

        @Override
        public MobileCountryCodeModel[] newArray(int size)
        {
            return new MobileCountryCodeModel[size];
        }
    };

    public String getCountryName()
    {
        return CountryName;
    }

    public void setCountryName(String countryName)
    {
        CountryName = countryName;
    }

    public String getCountryCode()
    {
        return CountryCode;
    }

    public void setCountryCode(String countryCode)
    {
        CountryCode = countryCode;
    }

    public String getMobileCode()
    {
        return MobileCode;
    }

    public void setMobileCode(String mobileCode)
    {
        MobileCode = mobileCode;
    }

    /**
     * Returns the same static CREATOR, for callers that reach it through a getter.
     */
    public static Creator<MobileCountryCodeModel> getCREATOR()
    {
        return CREATOR;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
