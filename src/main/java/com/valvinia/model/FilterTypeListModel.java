/*
 * Holds one entry of a filter list: name, position, sub-name, additional name and count as
 * strings, plus two flags, each with a getter and setter. It implements Parcelable, so
 * writeToParcel flattens an entry and the Parcel constructor, reached through CREATOR, rebuilds
 * it. Both sides must keep the same field order. Only six of the eight values travel through the
 * parcel.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterTypeListModel implements Parcelable
{

    String filterName, filterPosition;
    /**
     * Only isSelected is written to the parcel, so ishow is false on any copy rebuilt by CREATOR.
     */
    boolean ishow, isSelected;

    /**
     * Not parcelled either, so it reads back as null after a Parcel round trip.
     */
    String filter_end_name;

    String filtersubName, filterAdditionalName, filterCount;

    public FilterTypeListModel()
    {

    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Inserting or reordering a field
     * on one side only would shift every later read onto the wrong value.
     */
    protected FilterTypeListModel(Parcel in)
    {
        filterName = in.readString();
        filterPosition = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 written for the flag.
        isSelected = in.readByte() != 0;
        filtersubName = in.readString();
        filterAdditionalName = in.readString();
        filterCount = in.readString();
    }

    public void setIshow(boolean ishow)
    {
        this.ishow = ishow;
    }

    public boolean isIshow()
    {
        return ishow;
    }

    public String getFilter_end_name()
    {
        return filter_end_name;
    }

    public void setFilter_end_name(String filter_end_name)
    {
        this.filter_end_name = filter_end_name;
    }



    public String getFilterName()
    {
        return filterName;
    }

    public void setFilterName(String filterName)
    {
        this.filterName = filterName;
    }

    public String getFilterPosition()
    {
        return filterPosition;
    }

    public void setFilterPosition(String filterPosition)
    {
        this.filterPosition = filterPosition;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public String getFiltersubName()
    {
        return filtersubName;
    }

    public void setFiltersubName(String filtersubName)
    {
        this.filtersubName = filtersubName;
    }

    public String getFilterAdditionalName()
    {
        return filterAdditionalName;
    }

    public void setFilterAdditionalName(String filterAdditionalName)
    {
        this.filterAdditionalName = filterAdditionalName;
    }

    public String getFilterCount()
    {
        return filterCount;
    }

    public void setFilterCount(String filterCount)
    {
        this.filterCount = filterCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(filterName);
        dest.writeString(filterPosition);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(filtersubName);
        dest.writeString(filterAdditionalName);
        dest.writeString(filterCount);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<FilterTypeListModel> CREATOR = new Creator<FilterTypeListModel>()
    {
        @Override
        public FilterTypeListModel createFromParcel(Parcel in)
        {
            return new FilterTypeListModel(in);
        }

        @Override
        public FilterTypeListModel[] newArray(int size)
        {
            return new FilterTypeListModel[size];
        }
    };
}
