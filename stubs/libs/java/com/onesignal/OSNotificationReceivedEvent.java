/* Stand-in for OneSignal's OSNotificationReceivedEvent (com.onesignal): a push that arrived; see OneSignal. */
package com.onesignal;

public class OSNotificationReceivedEvent {

    private final OSNotification notification;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
