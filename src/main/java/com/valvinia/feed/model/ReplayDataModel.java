/*
 * Carries one replay between screens as a Parcelable. The no-arg constructor and the setters build
 * it from data, and the protected Parcel constructor, reached through CREATOR, rebuilds it on the
 * other side. Its recordings are a nested list of VideoInfoModel, written with writeTypedList and
 * read back with VideoInfoModel.CREATOR, so that class must stay Parcelable. Any new field has to
 * be added to writeToParcel and to the Parcel constructor at the same position, or every later
 * value is read from the wrong slot.
 */
package com.valvinia.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A session replay with its recordings, counts, the user's action on it and its event. Travels
 * as the Parcelable extra "replay_data".
 */
public class ReplayDataModel implements Parcelable {

    /**
     * Zero until set; the ints are parcelled with writeInt, so they and the counts below can never
     * come back null.
     */
    private int videoId;
    private String title;
    private String description;
    /**
     * May be null: writeTypedList records a null list and createTypedArrayList returns null for
     * it, so null survives the trip.
     */
    private ArrayList<VideoInfoModel> videoInfoModelList;
    private int likeCount;
    private int commentCount;
    private int viewCount;
    private String videoUserAction;
    private String eventId;
    private String eventName;
    private String eventType;
    private String eventStatus;
    private String eventUrl;
    /**
     * Event dates are kept as Strings and are never parsed here.
     */
    private String eventStartDate;
    private String eventEndDate;
    private String eventCityId;
    private String eventCityName;
    private String eventCountryId;
    private String eventCountryName;
    private String userEventAction;

    /**
     * Used when building a model from data; fields stay null or 0 until their setters run.
     */
    public ReplayDataModel() {
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * description has no getter, yet it is still written to and read from the parcel.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<VideoInfoModel> getVideoInfoModelList() {
        return videoInfoModelList;
    }

    public void setVideoInfoModelList(ArrayList<VideoInfoModel> videoInfoModelList) {
        this.videoInfoModelList = videoInfoModelList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getVideoUserAction() {
        return videoUserAction;
    }

    public void setVideoUserAction(String videoUserAction) {
        this.videoUserAction = videoUserAction;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    /**
     * Setter only, like setEventCityId and setEventCountryId; all three still travel in the
     * parcel.
     */
    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public void setEventCityId(String eventCityId) {
        this.eventCityId = eventCityId;
    }

    public String getEventCityName() {
        return eventCityName;
    }

    public void setEventCityName(String eventCityName) {
        this.eventCityName = eventCityName;
    }

    public void setEventCountryId(String eventCountryId) {
        this.eventCountryId = eventCountryId;
    }

    public String getEventCountryName() {
        return eventCountryName;
    }

    public void setEventCountryName(String eventCountryName) {
        this.eventCountryName = eventCountryName;
    }

    public String getUserEventAction() {
        return userEventAction;
    }

    public void setUserEventAction(String userEventAction) {
        this.userEventAction = userEventAction;
    }

    /**
     * The sequence is one int, two Strings, the list, three ints, then thirteen Strings; changing
     * one side only shifts every later value.
     */
    protected ReplayDataModel(Parcel in) {
        videoId = in.readInt();
        title = in.readString();
        description = in.readString();
        // Needs the element's CREATOR to rebuild each VideoInfoModel.
        videoInfoModelList = in.createTypedArrayList(VideoInfoModel.CREATOR);
        likeCount = in.readInt();
        commentCount = in.readInt();
        viewCount = in.readInt();
        videoUserAction = in.readString();
        eventId = in.readString();
        eventName = in.readString();
        eventType = in.readString();
        eventStatus = in.readString();
        eventUrl = in.readString();
        eventStartDate = in.readString();
        eventEndDate = in.readString();
        eventCityId = in.readString();
        eventCityName = in.readString();
        eventCountryId = in.readString();
        eventCountryName = in.readString();
        userEventAction = in.readString();
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoId);
        dest.writeString(title);
        dest.writeString(description);
        // Writes the element count, then each element through its own writeToParcel.
        dest.writeTypedList(videoInfoModelList);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeInt(viewCount);
        dest.writeString(videoUserAction);
        dest.writeString(eventId);
        dest.writeString(eventName);
        dest.writeString(eventType);
        dest.writeString(eventStatus);
        dest.writeString(eventUrl);
        dest.writeString(eventStartDate);
        dest.writeString(eventEndDate);
        dest.writeString(eventCityId);
        dest.writeString(eventCityName);
        dest.writeString(eventCountryId);
        dest.writeString(eventCountryName);
        dest.writeString(userEventAction);
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so it has to stay public,
     * static and named so.
     */
    public static final Creator<ReplayDataModel> CREATOR = new Creator<ReplayDataModel>() {
        @Override
        public ReplayDataModel createFromParcel(Parcel in) {
            return new ReplayDataModel(in);
        }

        @Override
        public ReplayDataModel[] newArray(int size) {
            // Returns an array of the given size holding only nulls.
            return new ReplayDataModel[size];
        }
    };
}
