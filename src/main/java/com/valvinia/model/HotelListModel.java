/*
 * Represents one row of a hotel list: eleven string values, including id, name, price, currency
 * code, deal count, distance, coordinates and a tag, plus a show/hide flag, each with a getter and
 * setter. The model is Parcelable. writeToParcel writes the eleven strings and then the flag as a
 * byte, and the Parcel constructor, invoked through CREATOR, reads them back in the same sequence.
 * Every field, including the flag, survives a parcel round trip.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelListModel implements Parcelable
{
    /**
     * Price, deal count and distance are kept as strings, so any arithmetic or numeric sorting on
     * them needs parsing by the caller.
     */
    String hotelId, hotelName, hotelAddress, hotelUrl, hotelPicture, hotelPrice, hotelCurrencyCode, hotel_deal_count, hotel_distance, geocordinates, Hotel_tag;
    /**
     * Defaults to false on a fresh instance and is parcelled as the last value.
     */
    boolean showHideFlag;

    public HotelListModel()
    {

    }

    /**
     * Reads the eleven strings and then the flag in the order writeToParcel wrote them. Adding a
     * field means putting it at the same position on both sides.
     */
    protected HotelListModel(Parcel in)
    {
        hotelId = in.readString();
        hotelName = in.readString();
        hotelAddress = in.readString();
        hotelUrl = in.readString();
        hotelPicture = in.readString();
        hotelPrice = in.readString();
        hotelCurrencyCode = in.readString();
        hotel_deal_count = in.readString();
        hotel_distance = in.readString();
        geocordinates = in.readString();
        Hotel_tag = in.readString();
        // A non-zero byte maps to true, so the 1 written for true restores true and the 0 for
        // false restores false.
        showHideFlag = in.readByte() != 0;
    }

    public boolean isShowHideFlag()
    {
        return showHideFlag;
    }

    public void setShowHideFlag(boolean showHideFlag)
    {
        this.showHideFlag = showHideFlag;
    }

    public String getHotel_deal_count()
    {
        return hotel_deal_count;
    }

    public void setHotel_deal_count(String hotel_deal_count)
    {
        this.hotel_deal_count = hotel_deal_count;
    }

    public String getHotel_tag()
    {
        return Hotel_tag;
    }

    public void setHotel_tag(String hotel_tag)
    {
        Hotel_tag = hotel_tag;
    }

    public String getGeocordinates()
    {
        return geocordinates;
    }

    public void setGeocordinates(String geocordinates)
    {
        this.geocordinates = geocordinates;
    }

    public String getHotel_distance()
    {
        return hotel_distance;
    }

    public void setHotel_distance(String hotel_distance)
    {
        this.hotel_distance = hotel_distance;
    }

    public String getHotelId()
    {
        return hotelId;
    }

    public void setHotelId(String hotelId)
    {
        this.hotelId = hotelId;
    }

    public String getHotelName()
    {
        return hotelName;
    }

    public void setHotelName(String hotelName)
    {
        this.hotelName = hotelName;
    }

    public String getHotelAddress()
    {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress)
    {
        this.hotelAddress = hotelAddress;
    }

    public String getHotelUrl()
    {
        return hotelUrl;
    }

    public void setHotelUrl(String hotelUrl)
    {
        this.hotelUrl = hotelUrl;
    }

    public String getHotelPicture()
    {
        return hotelPicture;
    }

    public void setHotelPicture(String hotelPicture)
    {
        this.hotelPicture = hotelPicture;
    }

    public String getHotelPrice()
    {
        return hotelPrice;
    }

    public void setHotelPrice(String hotelPrice)
    {
        this.hotelPrice = hotelPrice;
    }

    public String getHotelCurrencyCode()
    {
        return hotelCurrencyCode;
    }

    public void setHotelCurrencyCode(String hotelCurrencyCode)
    {
        this.hotelCurrencyCode = hotelCurrencyCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(hotelId);
        dest.writeString(hotelName);
        dest.writeString(hotelAddress);
        dest.writeString(hotelUrl);
        dest.writeString(hotelPicture);
        dest.writeString(hotelPrice);
        dest.writeString(hotelCurrencyCode);
        dest.writeString(hotel_deal_count);
        dest.writeString(hotel_distance);
        dest.writeString(geocordinates);
        dest.writeString(Hotel_tag);
        // Written last as one byte, 1 or 0, so that it lines up with the final readByte in the
        // constructor.
        dest.writeByte((byte) (showHideFlag ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays when a
     * list of these models is unparcelled.
     */
    public static final Creator<HotelListModel> CREATOR = new Creator<HotelListModel>()
    {
        @Override
        public HotelListModel createFromParcel(Parcel in)
        {
            return new HotelListModel(in);
        }

        @Override
        public HotelListModel[] newArray(int size)
        {
            return new HotelListModel[size];
        }
    };
}
