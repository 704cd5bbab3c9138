/* Stand-in for Google Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin); see GoogleSignInApi. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Only given where the options asked for one, which the app's never do. */
    public String getServerAuthCode() {
        return null;
    }
}
