/*
 * Stand-in for the Play Install Referrer library (com.android.installreferrer.api), which needs
 * the Play Store app. The install referrer is the one the run supplies: the system property
 * "install.referrer" (the referrer's query string). Without it the referrer service is
 * unavailable, as on a device without the Play Store. The answer comes on the main thread.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int OK = 0;

        private InstallReferrerResponse() {
        }
    }

    private final long createdSeconds = System.currentTimeMillis() / 1000;
    private ReferrerDetails details;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        String referrer = System.getProperty("install.referrer");
        if (referrer != null) {
            details = new ReferrerDetails(referrer, createdSeconds, createdSeconds);
        }
        int code = details != null ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(code));
    }

    public ReferrerDetails getInstallReferrer() throws android.os.RemoteException {
        if (details == null) {
            throw new IllegalStateException("Not connected");
        }
        return details;
    }

    public void endConnection() {
        details = null;
    }

    public static final class Builder {
        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
