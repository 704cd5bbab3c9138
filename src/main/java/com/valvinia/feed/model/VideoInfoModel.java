/*
 * A Parcelable of five Strings for one recording. It is built through setters or rebuilt from a
 * Parcel via CREATOR, the same CREATOR that ReplayDataModel passes to createTypedArrayList for its
 * list. id and created have setters only, but both still travel in the parcel.
 */
package com.valvinia.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recording of a session replay. Lists of it travel as the Parcelable array "video_info".
 */
public class VideoInfoModel implements Parcelable {

    private String id;
    private String title;
    private String thumbNailImg;
    private String mediaUrl;
    private String created;

    /**
     * Fields stay null until set.
     */
    public VideoInfoModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbNailImg() {
        return thumbNailImg;
    }

    public void setThumbNailImg(String thumbNailImg) {
        this.thumbNailImg = thumbNailImg;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Strings are read in the order writeToParcel writes them: id, title, thumbnail, media URL,
     * created.
     */
    protected VideoInfoModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbNailImg = in.readString();
        mediaUrl = in.readString();
        created = in.readString();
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
        dest.writeString(title);
        dest.writeString(thumbNailImg);
        dest.writeString(mediaUrl);
        dest.writeString(created);
    }

    /**
     * Android finds this field by the name CREATOR, so it must remain public, static and so named.
     */
    public static final Creator<VideoInfoModel> CREATOR = new Creator<VideoInfoModel>() {
        @Override
        public VideoInfoModel createFromParcel(Parcel in) {
            return new VideoInfoModel(in);
        }

        @Override
        public VideoInfoModel[] newArray(int size) {
            return new VideoInfoModel[size];
        }
    };
}
