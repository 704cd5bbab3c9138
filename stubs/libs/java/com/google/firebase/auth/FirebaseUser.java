/* Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase.auth); see FirebaseAuth. */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
