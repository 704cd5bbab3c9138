/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth). Nobody is signed in at first;
 * signing in with a phone credential whose code matches the one PhoneAuthProvider sent makes the
 * user with that phone number the current user, for this process.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phone = PhoneAuthProvider.phoneFor(credential);
        if (phone == null) {
            return new Task<>(null, new FirebaseException("The SMS verification code is invalid."));
        }
        currentUser = new FirebaseUser(phone);
        return new Task<>(new AuthResult(), null);
    }
}
