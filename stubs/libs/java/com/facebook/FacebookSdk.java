/*
 * Stand-in for the Facebook SDK's FacebookSdk (com.facebook). The app only asks it for the
 * application context, which is the running application's.
 */
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
