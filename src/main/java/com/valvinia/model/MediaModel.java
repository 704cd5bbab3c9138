/*
 * Bean of two Strings made Parcelable: writeToParcel writes id then url and the protected Parcel
 * constructor reads them back in that same order, with CREATOR linking the platform to that
 * constructor.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media file (id and URL) attached to a review.
 */
public class MediaModel implements Parcelable {

    private String id;
    private String url;

    public MediaModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads id before url; changing the order on one side alone would put the URL into id and the
     * id into url.
     */
    protected MediaModel(Parcel in) {
        id = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            // New array slots are null until they are filled.
            return new MediaModel[size];
        }
    };
}
