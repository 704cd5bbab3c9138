/*
 * Stand-in for the Facebook SDK's LoginManager (com.facebook.login). Logging in picks the account
 * the run supplies: the system property "facebook.account.id" (with ".name", ".email" and
 * ".picture" for GraphRequest). With it the login succeeds with an access token for that
 * account; without it the user is taken to have cancelled. The callback comes on the main thread.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> listener = callback;
        String userId = System.getProperty("facebook.account.id");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (userId == null || userId.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onSuccess(new LoginResult(new AccessToken(userId)));
            }
        });
    }
}
