/* Stand-in for OneSignal's OSNotification (com.onesignal): a push's id and its additional data; see OneSignal. */
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    private final String notificationId;
    private final JSONObject additionalData;

    public OSNotification(String notificationId, JSONObject additionalData) {
        this.notificationId = notificationId;
        this.additionalData = additionalData;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
