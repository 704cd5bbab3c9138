/* Stand-in for Firebase Authentication's AuthResult (com.google.firebase.auth): what a sign-in gives; the app reads the user from FirebaseAuth. */
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}
