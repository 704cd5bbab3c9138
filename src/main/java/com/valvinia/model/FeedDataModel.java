/*
 * Describes one feed post: who posted it, its text, source and type, like, comment and view
 * counts, the current user's like state, a list of media strings, a linked event with an optional
 * EventListingModel, and link-preview and video fields. It implements Parcelable, but the Parcel
 * constructor and writeToParcel carry only the fields from id through visitor_gold_membership. The
 * video, link-preview and eventListingModel fields are not written, so a copy rebuilt from a
 * Parcel holds null or false in them. Read and write orders must match position by position.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeedDataModel implements Parcelable {
    String id;
    String userId;
    String soicalUser;
    String userName;
    String userPic;
    String source;
    String comment;
    /**
     * The counts are kept as text exactly as set; nothing here converts or increments them.
     */
    String likeCount;
    String commentsCount;
    String viewCount;
    String feedCreated;
    /**
     * Stored as a String, not a boolean; nothing here interprets its value.
     */
    String userActionLike;
    String userTitle;
    /**
     * Media entries as plain strings. They are parcelled with writeStringList and
     * createStringArrayList, so a null list comes back as null.
     */
    ArrayList<String> media;

    String eventId;

    /**
     * Parcelled as one byte, 1 for true and 0 for false.
     */
    boolean showHideFlag;

    String feedType;
    String eventName;
    String  visitor_gold_membership;
    /**
     * Not written to the Parcel, so it is lost when this post is passed through one.
     */
    EventListingModel eventListingModel;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * This field and the five below it are set only through setters and are not part of the Parcel
     * data.
     */
    String video_url;
    String link_website_desc; // for link in feeds
    String link_website_image;
    String link_website_logo;
    String link_website_url;
    String video_type;

    public String getLink_website_desc() {
        return link_website_desc;
    }

    public void setLink_website_desc(String link_website_desc) {
        this.link_website_desc = link_website_desc;
    }

    public void setLink_website_image(String link_website_image) {
        this.link_website_image = link_website_image;
    }

    public void setLink_website_logo(String link_website_logo) {
        this.link_website_logo = link_website_logo;
    }

    public void setLink_website_url(String link_website_url) {
        this.link_website_url = link_website_url;
    }

    public String getLink_website_image() {
        return link_website_image;
    }

    public String getLink_website_logo() {
        return link_website_logo;
    }

    public String getLink_website_url() {
        return link_website_url;
    }

    /**
     * Like the link and video strings, this flag is not parcelled, so a post rebuilt from a Parcel
     * has it false.
     */
    boolean video_present;


    public String getVideo_type() {
        return video_type;
    }

    public boolean isVideo_present() {
        return video_present;
    }

    public void setVideo_present(boolean video_present) {
        this.video_present = video_present;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getVisitor_gold_membership() {
        return visitor_gold_membership;
    }

    public void setVisitor_gold_membership(String visitor_gold_membership) {
        this.visitor_gold_membership = visitor_gold_membership;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSoicalUser() {
        return soicalUser;
    }

    public void setSoicalUser(String soicalUser) {
        this.soicalUser = soicalUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public String getUserActionLike() {
        return userActionLike;
    }

    public void setUserActionLike(String userActionLike) {
        this.userActionLike = userActionLike;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getFeedCreated() {
        return feedCreated;
    }

    public void setFeedCreated(String feedCreated) {
        this.feedCreated = feedCreated;
    }

    /**
     * Returns the stored list, not a copy, so callers that change it change this post.
     */
    public ArrayList<String> getMedia() {
        return media;
    }

    public void setMedia(ArrayList<String> media) {
        this.media = media;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public boolean isShowHideFlag() {
        return showHideFlag;
    }

    public void setShowHideFlag(boolean showHideFlag) {
        this.showHideFlag = showHideFlag;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public EventListingModel getEventListingModel() {
        return eventListingModel;
    }

    public void setEventListingModel(EventListingModel eventListingModel) {
        this.eventListingModel = eventListingModel;
    }

    public FeedDataModel() {
    }

    /**
     * Reads thirteen strings, the media list, eventId, the flag byte and three more strings,
     * matching writeToParcel step for step. Any field not read here keeps its Java default.
     */
    protected FeedDataModel(Parcel in) {
        id = in.readString();
        userId = in.readString();
        soicalUser = in.readString();
        userName = in.readString();
        userPic = in.readString();
        source = in.readString();
        comment = in.readString();
        likeCount = in.readString();
        commentsCount = in.readString();
        viewCount = in.readString();
        feedCreated = in.readString();
        userActionLike = in.readString();
        userTitle = in.readString();
        media = in.createStringArrayList();
        eventId = in.readString();
        // Any nonzero byte counts as true.
        showHideFlag = in.readByte() != 0;
        feedType = in.readString();
        eventName = in.readString();
        visitor_gold_membership = in.readString();
    }

    /**
     * The Parcelable framework looks up this public static CREATOR to rebuild posts and to
     * allocate arrays of them.
     */
    public static final Creator<FeedDataModel> CREATOR = new Creator<FeedDataModel>() {
        @Override
        public FeedDataModel createFromParcel(Parcel in) {
            return new FeedDataModel(in);
        }

        @Override
        public FeedDataModel[] newArray(int size) {
            return new FeedDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to the Parcel has to be written here and read at the same position in the
        // Parcel constructor, or every later value shifts.
        dest.writeString(id);
        dest. writeString(userId);
        dest.writeString(soicalUser);
        dest.writeString(userName);
        dest.writeString(userPic);
        dest.writeString(source);
        dest.writeString(comment);
        dest.writeString(likeCount);
        dest.writeString(commentsCount);
        dest.writeString(viewCount);
        dest.writeString(feedCreated);
        dest.writeString(userActionLike);
        dest.writeString(userTitle);
        dest.writeStringList(media);
        dest.writeString(eventId);
        dest.writeByte((byte) (showHideFlag?1:0));
        dest.writeString(feedType);
        dest.writeString(eventName);
        // The last value written, and the Parcel constructor reads it last too.
        dest.writeString(visitor_gold_membership);
    }
}
