/*
 * Drives a Facebook login through the Facebook SDK and reports the outcome as this activity's
 * result. onCreate checks the fblogin extra, registers a callback with a CallbackManager and then
 * starts the login. The SDK's answer reaches that callback because onActivityResult forwards
 * results to the manager. On success, a Graph me request fetches the profile fields, and finish
 * waits for its asynchronous answer.
 */
package com.valvinia.login.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valvinia.utils.RequestCode;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Facebook sign-in, started with "fblogin" true. The signed-in profile (id, name, email, picture)
 * comes back as the "callBack" JSON with result 1111; a Facebook error gives 11112, a profile that
 * could not be read 11113, and a cancel RESULT_CANCELED.
 */
public class ShareAndLoginSocial extends AppCompatActivity {
    /**
     * Created only after the fblogin check passes, so it stays null when the activity finishes
     * early.
     */
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the fblogin extra set to true, the activity ends at once as cancelled and
        // registers nothing.
        if (getIntent() == null || !getIntent().getBooleanExtra("fblogin", false)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        callbackManager = CallbackManager.Factory.create();
        // The callback is registered before logInWithReadPermissions, so the login result has
        // somewhere to go when it is dispatched.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object, or one without an id, is reported with the distinct
                        // failure code. The caller therefore gets either profile JSON that has an
                        // id, or no JSON at all.
                        if (object != null && object.has("id")) {
                            setResult(RequestCode.FACEBOOK_LOGIN_REQUEST_CODE, new Intent().putExtra("callBack", object.toString()));
                        } else {
                            setResult(11113);
                        }
                        finish();
                    }
                });
                Bundle parameters = new Bundle();
                // Limits the me request to these four fields; these are the fields of the JSON
                // returned in callBack.
                parameters.putString("fields", "id,name,email,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                setResult(RequestCode.FACEBOOK_ERROR_LOGIN_REQUEST_CODE);
                finish();
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on to the SDK. The null check covers the early-finish path, where no
        // manager was created.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
