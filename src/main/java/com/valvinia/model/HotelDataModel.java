/*
 * Holds nine string details of one hotel, such as name, city, price, photo and web link, each with
 * a getter and setter. It implements Parcelable so a hotel can be passed between Android
 * components. writeToParcel flattens the nine strings, and the Parcel constructor, reached through
 * CREATOR, reads them back. Both sides must follow the same sequence, which is not the field
 * declaration order.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelDataModel implements Parcelable
{
    /**
     * The parcel order differs from this declaration order: hotelPhoto is written and read before
     * hotelWebLink.
     */
    String hotelName, hotelCity, hotelCountryId, hotelCurrency, hotelDistance, hotelGeoLoc, hotelPrice, hotelWebLink, hotelPhoto;

    public HotelDataModel()
    {

    }


    /**
     * Reads the nine strings in writeToParcel's order. A mismatch would silently swap values, for
     * example putting the photo into the web link field.
     */
    protected HotelDataModel(Parcel in)
    {
        hotelName = in.readString();
        hotelCity = in.readString();
        hotelCountryId = in.readString();
        hotelCurrency = in.readString();
        hotelDistance = in.readString();
        hotelGeoLoc = in.readString();
        hotelPrice = in.readString();
        hotelPhoto = in.readString();
        hotelWebLink = in.readString();
    }

    /**
     * Price, distance and geo location are written as the raw strings held, with no numeric
     * conversion.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(hotelName);
        dest.writeString(hotelCity);
        dest.writeString(hotelCountryId);
        dest.writeString(hotelCurrency);
        dest.writeString(hotelDistance);
        dest.writeString(hotelGeoLoc);
        dest.writeString(hotelPrice);
        dest.writeString(hotelPhoto);
        dest.writeString(hotelWebLink);
    }

    public static final Creator<HotelDataModel> CREATOR = new Creator<HotelDataModel>()
    {
        @Override
        public HotelDataModel createFromParcel(Parcel in)
        {
            return new HotelDataModel(in);
        }

        @Override
        public HotelDataModel[] newArray(int size)
        {
            return new HotelDataModel[size];
        }
    };

    public String getHotelName()
    {
        return hotelName;
    }

    public void setHotelName(String hotelName)
    {
        this.hotelName = hotelName;
    }

    public String getHotelCity()
    {
        return hotelCity;
    }

    public void setHotelCity(String hotelCity)
    {
        this.hotelCity = hotelCity;
    }

    public String getHotelPrice()
    {
        return hotelPrice;
    }

    public void setHotelPrice(String hotelPrice)
    {
        this.hotelPrice = hotelPrice;
    }

    public String getHotelGeoLoc()
    {
        return hotelGeoLoc;
    }

    public void setHotelGeoLoc(String hotelGeoLoc)
    {
        this.hotelGeoLoc = hotelGeoLoc;
    }

    public String getHotelCountryId()
    {
        return hotelCountryId;
    }

    /**
     * The parameter name differs from the field, but the value is stored in hotelCountryId and
     * read back by getHotelCountryId.
     */
    public void setHotelCountryId(String hotelCountry)
    {
        this.hotelCountryId = hotelCountry;
    }

    public String getHotelDistance()
    {
        return hotelDistance;
    }

    public void setHotelDistance(String hotelDistance)
    {
        this.hotelDistance = hotelDistance;
    }

    public String getHotelCurrency()
    {
        return hotelCurrency;
    }

    public void setHotelCurrency(String hotelCurrency)
    {
        this.hotelCurrency = hotelCurrency;
    }

    public String getHotelPhoto()
    {
        return hotelPhoto;
    }

    public void setHotelPhoto(String hotelPhoto)
    {
        this.hotelPhoto = hotelPhoto;
    }

    public String getHotelWebLink()
    {
        return hotelWebLink;
    }

    public void setHotelWebLink(String hotelWebLink)
    {
        this.hotelWebLink = hotelWebLink;
    }

    /**
     * Static getter for the same CREATOR the framework uses.
     */
    public static Creator<HotelDataModel> getCREATOR()
    {
        return CREATOR;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
