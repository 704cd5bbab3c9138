/*
 * Shows a web page with hotel listings around a venue inside a WebView. The venue name,
 * coordinates, event id and register id come from intent extras, and the user id comes from
 * AppController's current user. These values are joined into one query string and loaded. Page
 * progress switches the spinner on and off, and the close icon finishes the activity.
 */
package com.valvinia.hotel;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;

public class HotelWidget extends AppCompatActivity {
    WebView webwidget;
    ProgressBar progressBar;
    ImageView cancel_btn;
    /**
     * The string fields start empty, so any missing extra or user leaves an empty value in the
     * query string.
     */
    String name = "";
    String vlat = "";
    String vlong = "";
    String eventid = "";

    String userId = "";

    String registerId = "";


    String SCREEN_NAME = "Hotel Booking";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_widget);
        progressBar = findViewById(R.id.progressBar);
        webwidget = findViewById(R.id.webviewWidget);
        cancel_btn = (ImageView) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the activity is the only exit this screen sets up.
                finish();
            }
        });
        LoadData();
    }

    void LoadData() {
        // When nobody is signed in, userId stays empty.
        User user = AppController.getInstance().getUser_2();
        if (user != null) {
            userId = user.getUser_id();
        }
        if (getIntent().getExtras() != null) {
            name = getIntent().getExtras().getString("vname");
            vlat = getIntent().getExtras().getString("vlat");
            vlong = getIntent().getExtras().getString("vlong");
            eventid = getIntent().getExtras().getString("event_id");
            // Only a non-null register id replaces the empty default.
            if (getIntent().getExtras().getString("register_id") != null) {
                registerId = getIntent().getExtras().getString("register_id");
            }

        }
        // Only the name goes through Uri.encode; the coordinates are inserted as given. The last
        // parameter joins a fixed prefix, userId, eventid and registerId with hyphens, so an empty
        // part leaves two hyphens side by side.
        String url = "https://www.stay22.com/embed/gm?lat=" + vlat + "&lng=" + vlong + "&title=Hotels%20and%20Appartments%20around%20" + Uri.encode(name) + "%20Maidan&checkin=11/14/2016&checkout=11/27/2016&navbarcolor=e96400&aid="+"YOUR_AFFILIATE_ID"+"-"+userId+"-"+eventid+"-"+registerId;
        webwidget.loadUrl(url);
        webwidget.getSettings().setJavaScriptEnabled(true);
        final ProgressDialog prog = new ProgressDialog(this);
        webwidget.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 90 percent or more the spinner is hidden, and below that it is shown: 45
                // shows it and 100 hides it. The visibility checks make sure each state change
                // happens once.
                if (progress >= 90) {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

}
