/*
 * Plain mutable holder for one replay comment: each field has an unchecked getter and setter and
 * no other logic. Values are stored exactly as given, the dates stay as unparsed strings, and
 * nothing here keeps the counts or flags consistent with one another.
 */
package com.valvinia.model;

/**
 * One comment on a session replay, with its like and reply counts and the user's own like.
 */
public class ReplayCommentModel {

    /**
     * Primitive fields start at 0 or false until set, so a model that was never filled reads as an
     * unliked comment with no likes or replies.
     */
    private int id;
    private int userId;
    private String userName;
    private String comment;
    private String profilePic;
    /**
     * Created and modified dates are kept as raw text; nothing in this class parses or compares
     * them.
     */
    private String createdDate;
    private String modifiedDate;
    /**
     * Each count is replaced whole by its setter; nothing here increments it or ties it to
     * likedFlag.
     */
    private int likeCount;
    private int commentCount;
    private boolean likedFlag;
    private boolean actionFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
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

    public boolean isLikedFlag() {
        return likedFlag;
    }

    public void setLikedFlag(boolean likedFlag) {
        this.likedFlag = likedFlag;
    }

    public boolean isActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(boolean actionFlag) {
        this.actionFlag = actionFlag;
    }
}
