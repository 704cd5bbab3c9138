/*
 * Holds one push notification as eleven strings: the display values title, image, message and
 * action, plus the n-prefixed identifiers and flags. Each setter stores its argument unchanged and
 * each getter returns it. Nothing is parsed, so ids and flags kept as text must be converted by
 * the caller.
 */
package com.valvinia.model;

/**
 * Only the implicit no-argument constructor exists, so every field starts null until its setter
 * runs.
 */
public class NotificationModel {
    String title;
    String image;
    String message;
    String action;

    /**
     * All n-prefixed ids are held as Strings, so any numeric use needs parsing, and
     * Integer.parseInt throws on null or non-numeric text.
     */
    String nType;
    String nPayload;
    String nId;
    String nNotificationId;
    String nFlag;
    String nAndroidNotificationId;
    String nUserId;

    /**
     * Each getter returns null for a field that was never set.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getnType() {
        return nType;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }

    public String getnPayload() {
        return nPayload;
    }

    public void setnPayload(String nPayload) {
        this.nPayload = nPayload;
    }

    public String getnId() {
        return nId;
    }

    public void setnId(String nId) {
        this.nId = nId;
    }

    public String getnNotificationId() {
        return nNotificationId;
    }

    public void setnNotificationId(String nNotificationId) {
        this.nNotificationId = nNotificationId;
    }

    public String getnFlag() {
        return nFlag;
    }

    public void setnFlag(String nFlag) {
        this.nFlag = nFlag;
    }

    public String getnAndroidNotificationId() {
        return nAndroidNotificationId;
    }

    public void setnAndroidNotificationId(String nAndroidNotificationId) {
        this.nAndroidNotificationId = nAndroidNotificationId;
    }

    public String getnUserId() {
        return nUserId;
    }

    public void setnUserId(String nUserId) {
        this.nUserId = nUserId;
    }
}
