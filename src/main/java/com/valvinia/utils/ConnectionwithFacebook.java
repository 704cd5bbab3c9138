package com.valvinia.utils;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvinia.R;
import com.valvinia.login.activity.ShareAndLoginSocial;

/**
 * Facebook counterpart of ConnectionwithLinkedIn: signs in with Facebook through
 * ShareAndLoginSocial and answers RESULT_OK, with the "callBack" profile JSON, once the user is
 * signed in; any other outcome answers RESULT_CANCELED.
 */
public class ConnectionwithFacebook extends AppCompatActivity {
    TextView textView;
    final int FacebookCode = 1404;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_with_facebook);
        textView = (TextView) findViewById(R.id.facebook_status_text);
        textView.setText("Connecting with Facebook...");
        if (savedInstanceState == null) {
            Intent fb = new Intent(this, ShareAndLoginSocial.class);
            fb.putExtra("fblogin", true);
            startActivityForResult(fb, FacebookCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FacebookCode) {
            // ShareAndLoginSocial answers 1111 for a signed-in profile.
            if (resultCode == RequestCode.FACEBOOK_LOGIN_REQUEST_CODE && data != null) {
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
