/*
 * Holds one row of a connections or conversation list and carries it between screens as a
 * Parcelable. Callers fill it through the public no-argument constructor and the setters.
 * writeToParcel and the protected Parcel constructor flatten and rebuild all fourteen string
 * fields in one fixed order. CREATOR is the hook Android uses to call that constructor when the
 * extra is read back.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One conversation or connection row: the other person, the last message and its unread count.
 * mtype is "con" for a connection and "req" for a pending request. Passed to the chat screen as
 * the Parcelable extra "Connection_Pending_model".
 */
public class Connection_Model implements Parcelable {

    private String name;
    private String message;
    private String img_url;
    private String connectionId;
    private String mtype;
    private String title;
    private String city;
    private String country;
    private String sender_ID;
    /**
     * The unread count is kept as text, so it must be parsed before any arithmetic and may be
     * null.
     */
    private String msgCount;
    private String date;
    /**
     * Also a string rather than a boolean, so comparisons on it are textual.
     */
    private String visitor_gold_membership;
    private String sendBy;
    private String msg_original_date;

    /**
     * Lets list builders create an empty row and fill it field by field; the Parcel constructor
     * serves only unparcelling.
     */
    public Connection_Model() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSender_ID() {
        return sender_ID;
    }

    public void setSender_ID(String sender_ID) {
        this.sender_ID = sender_ID;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVisitor_gold_membership() {
        return visitor_gold_membership;
    }

    public void setVisitor_gold_membership(String visitor_gold_membership) {
        this.visitor_gold_membership = visitor_gold_membership;
    }

    public void setSendBy(String sendBy) {
        this.sendBy = sendBy;
    }

    public void setMsg_original_date(String msg_original_date) {
        this.msg_original_date = msg_original_date;
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Dropping one read shifts
     * every later value: without the title read, title would get the city string and city would
     * get the country.
     */
    protected Connection_Model(Parcel in) {
        // readString gives back null for a field written as null, so unset fields survive the
        // round trip as null.
        name = in.readString();
        message = in.readString();
        img_url = in.readString();
        connectionId = in.readString();
        mtype = in.readString();
        title = in.readString();
        city = in.readString();
        country = in.readString();
        sender_ID = in.readString();
        msgCount = in.readString();
        date = in.readString();
        visitor_gold_membership = in.readString();
        sendBy = in.readString();
        msg_original_date = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written and no file descriptors.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(message);
        dest.writeString(img_url);
        dest.writeString(connectionId);
        dest.writeString(mtype);
        dest.writeString(title);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(sender_ID);
        dest.writeString(msgCount);
        dest.writeString(date);
        dest.writeString(visitor_gold_membership);
        dest.writeString(sendBy);
        dest.writeString(msg_original_date);
    }

    /**
     * Android looks up this static field by name to rebuild the object, so it must stay public
     * static final and be named CREATOR.
     */
    public static final Creator<Connection_Model> CREATOR = new Creator<Connection_Model>() {
        @Override
        public Connection_Model createFromParcel(Parcel in) {
            return new Connection_Model(in);
        }

        @Override
        public Connection_Model[] newArray(int size) {
            // Used when an array of rows is unparcelled; it returns empty slots that the framework
            // then fills.
            return new Connection_Model[size];
        }
    };
}
