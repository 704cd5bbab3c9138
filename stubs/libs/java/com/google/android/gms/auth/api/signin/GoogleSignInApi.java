/*
 * Stand-in for Google Play services' GoogleSignInApi (com.google.android.gms.auth.api.signin).
 * Signing in picks the account the run supplies: the system properties "google.account.email" and
 * "google.account.name". The sign-in intent carries that account (the email only where the
 * client's options asked for it); the screen that starts it gets it back as its result data, and
 * getSignInResultFromIntent reads the account from there. Without a supplied account, or without
 * result data, sign-in fails. The app's options never ask for a server auth code, so none is given.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    private static final String ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_NAME = "name";

    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent(ACTION);
        String email = System.getProperty("google.account.email");
        if (email != null && !email.isEmpty()) {
            GoogleSignInOptions options = (GoogleSignInOptions) client.getOptions(Auth.GOOGLE_SIGN_IN_API);
            if (options != null && options.email) {
                intent.putExtra(EXTRA_EMAIL, email);
            }
            intent.putExtra(EXTRA_NAME, System.getProperty("google.account.name", email));
        }
        return intent;
    }

    /** Nothing is cached between sign-ins here, so there is nothing to forget. */
    public void signOut(GoogleApiClient client) {
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_NAME)) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_NAME)));
    }
}
