/*
 * Takes the user's text and, if it is not blank, adds the device model, Android release and app
 * version, then hands it to SendEmail. SendEmail posts fixed form fields with the text and the
 * user's id, and shows a progress dialog until an answer or an error comes back.
 * Add_Event_activity calls the same method with its own subject and body.
 */
package com.valvinia.app.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * App feedback: the user's suggestion, with the device and app version, is mailed to the team
 * through v2/send_mail, the way the gold screen sends its requests. Closes once the mail is sent.
 */
public class App_Feedback_activity extends AppCompatActivity {
    Toolbar toolbar;
    EditText feedbackText;
    TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feedback);
        toolbar = findViewById(R.id.toolbar);
        try {
            // Any exception while setting up the action bar is ignored, so the screen still opens
            // without the title or up arrow.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("App Feedback");
        } catch (Exception e) {
        }
        feedbackText = findViewById(R.id.feedback_text);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of blank characters counts as empty.
                if (StringChecker.isBlank(feedbackText.getText().toString())) {
                    feedbackText.setError("Please write your suggestion");
                } else {
                    String deviceinfo = Build.MODEL + "  Android version-" + Build.VERSION.RELEASE + " App version " + AppController.getInstance().getPackageVersion("");
                    SendEmail("App Feedback", feedbackText.getText().toString() + "\n" + deviceinfo);
                }
            }
        });
    }

    /**
     * Posts the mail form; a "success" true answer thanks the user and closes the screen.
     */
    void SendEmail(String subject, String text) {
        // When there is no user object, the message ends with an empty user line.
        User user = AppController.getInstance().getUser_2();
        Map<String, String> params = new HashMap<String, String>();
        params.put("from", "app");
        params.put("from_name", "android@mail.example");
        params.put("subject", subject);
        params.put("message", text + "\nUser : " + (user != null ? user.getUser_id() : ""));
        params.put("category", "internal_feedback");
        params.put("type", "user_ids");
        params.put("user_ids", "15638602");
        // The dialog is dismissed in both listeners, so it closes on success, on a failed answer
        // and on a network error.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, "https://api.service.example/index.php/v2/send_mail", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // A missing success field reads as false. It then shows the error toast and keeps
                // the screen open with the text in place for another try.
                if (response.optBoolean("success")) {
                    Toast.makeText(App_Feedback_activity.this, "Thank you for your feedback", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(App_Feedback_activity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(App_Feedback_activity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
            }
        });
        // The request is queued under the app_feedback tag.
        AppController.getInstance().addToRequestQueue(customRequest, "app_feedback");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
