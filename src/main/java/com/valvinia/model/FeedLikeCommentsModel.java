/*
 * Bean filled through its setters, one object per comment; every field is a String, including
 * commentCreated, and each is stored exactly as given with no parsing or formatting here.
 */
package com.valvinia.model;

/**
 * One comment under a feed post or a feedback, as listed on the comments screens.
 */
public class FeedLikeCommentsModel {

    private String id;
    private String feedId;
    private String userId;
    private String userName;
    private String userTitle;
    private String userPic;
    private String comment;
    /**
     * Kept as the raw text it was set with; any date conversion for display has to happen outside
     * this class.
     */
    private String commentCreated;

    public void setId(String id) {
        this.id = id;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Returned exactly as set, and null when setUserId was never called on this object.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentCreated() {
        return commentCreated;
    }

    public void setCommentCreated(String commentCreated) {
        this.commentCreated = commentCreated;
    }
}
