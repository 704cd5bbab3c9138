/*
 * Holds one stored notification as an int id, a text and a date-time string, with a getter and
 * setter for each.
 */
package com.valvinia.model;

public class NotificationData {

    /**
     * _id stays 0 when the empty constructor is used and setID is never called.
     */
    int _id;
    String _NotificationText;

    public String get_DateTime() {
        return _DateTime;
    }

    public void set_DateTime(String _DateTime) {
        this._DateTime = _DateTime;
    }

    String _DateTime;

    // Empty constructor
    public NotificationData() {

    }

    // constructor
    public NotificationData(int id, String _PNTitle, String _PNDescription) {
        this._id = id;

        // The second argument is stored as the notification text and the third as the date-time
        // string.
        this._NotificationText = _PNTitle;
        this._DateTime = _PNDescription;

    }

    public void set_NotificationText(String notification_text) {
        this._NotificationText = notification_text;
    }



    // getting Notification Text
    public String get_NotificationText() {
        return this._NotificationText;
    }


    // getting ID
    public int getID() {
        return this._id;
    }

    // setting id
    public void setID(int id) {
        this._id = id;
    }
}
