/* Stand-in for the Facebook SDK's AccessToken (com.facebook): what a login gave, for one user; see login.LoginManager. */
package com.facebook;

public final class AccessToken {

    final String userId;

    /** Made by the LoginManager stand-in. */
    public AccessToken(String userId) {
        this.userId = userId;
    }
}
