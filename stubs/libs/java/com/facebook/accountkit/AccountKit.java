/*
 * Stand-in for Facebook Account Kit (com.facebook.accountkit). There is no Facebook service here
 * and nothing to set up: initializing reports at once, on the main thread, that it is done.
 */
package com.facebook.accountkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AccountKit {

    public interface InitializeCallback {
        void onInitialized();
    }

    private AccountKit() {
    }

    public static void initialize(Context context, InitializeCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onInitialized);
        }
    }
}
