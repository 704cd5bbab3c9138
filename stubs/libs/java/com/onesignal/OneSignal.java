/*
 * Stand-in for the OneSignal push SDK (com.onesignal). There is no push service here: the tags the
 * app sends are merged into this device's tag set, kept for the process and written to the log.
 * A push reaches the app through the handler interfaces below, with notifications built from
 * OSNotification.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class OneSignal {

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static final JSONObject TAGS = new JSONObject();
    private static OSNotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** The user opens a push: it goes to the app's handler, as the service would hand it on. */
    public static void open(OSNotification notification) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }

    public static void sendTags(JSONObject keyValues) {
        synchronized (TAGS) {
            for (Iterator<String> keys = keyValues.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    TAGS.put(key, keyValues.get(key));
                } catch (JSONException e) {
                    Log.w("OneSignal", "tag " + key, e);
                }
            }
            Log.i("OneSignal", "tags " + TAGS);
        }
    }
}
