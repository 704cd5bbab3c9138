/* Stand-in for OneSignal's OSNotificationOpenedResult (com.onesignal): a push the user opened; see OneSignal. */
package com.onesignal;

public class OSNotificationOpenedResult {

    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
