/* Stand-in for Firebase Authentication's PhoneAuthCredential (com.google.firebase.auth): a verification id and the code typed for it. */
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String verificationId;
    final String code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }
}
