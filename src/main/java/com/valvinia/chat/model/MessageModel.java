package com.valvinia.chat.model;

/**
 * One chat bubble: the text, its day and time, the sender's picture, whether the user sent it
 * (self), whether it was seen, and type, which is true for a conversation between connections.
 */
public class MessageModel {

    private String msg;
    private String date;
    private String time;
    private String sender_pic;
    private boolean type;
    private boolean seenFlag;
    private boolean self;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSender_pic() {
        return sender_pic;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public boolean isSeenFlag() {
        return seenFlag;
    }

    public void setSeenFlag(boolean seenFlag) {
        this.seenFlag = seenFlag;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
