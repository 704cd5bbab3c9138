/*
 * Shows a stay22 hotel map for an event venue in a WebView. It reads the user id from
 * AppController and the venue name, coordinates, event id and optional register id from intent
 * extras. From these it builds an embed URL and loads it with JavaScript enabled. A progress bar
 * follows the page load, and the cancel button finishes the activity.
 */
package com.valvinia.ui.hotel;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;

public class HotelWidget extends AppCompatActivity {
    WebView webwidget;
    ImageView cancel_btn;
    ProgressBar progressBar;
    /**
     * These empty defaults stay in place only when there is no user or no extras bundle.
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
        cancel_btn = findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LoadData();
    }

    void LoadData() {

        User user = AppController.getInstance().getUser_2();
        if (user != null) {
            userId = user.getUser_id();
        }
        if (getIntent().getExtras() != null) {
            name = getIntent().getExtras().getString("vname");
            vlat = getIntent().getExtras().getString("vlat");
            vlong = getIntent().getExtras().getString("vlong");
            eventid = getIntent().getExtras().getString("event_id");
            // register_id is copied only when present, so without it the field stays "" and the
            // URL ends in a bare hyphen.
            if (getIntent().getExtras().getString("register_id") != null) {
                registerId = getIntent().getExtras().getString("register_id");
            }
        }

        String widget_url = "<html><body style='margin:0;padding:0;'><iframe id=\"stay22-widget\" width=\"100%\" height=\"100%\" \n" +
                "src=\"https://www.stay22.com/embed/gm?lat=" + vlat + "&lng=" + vlong + "&title=Hotels%20and%20Appartments%20around%20" + name + "%20Maidan&checkin=11/14/2016&checkout=11/27/2016&navbarcolor=e96400&aid=STAY22_AFFILIATE_ID\" \n" +
                " frameborder=\"0\"></iframe></body></html>";

        // Only the name is URL-encoded, and lat and lng go in as given. The aid suffix joins user,
        // event and register ids with hyphens: user "12", event "34" and no register give
        // "STAY22_AFFILIATE_ID-12-34-".
        String url = "https://www.stay22.com/embed/gm?lat=" + vlat + "&lng=" + vlong + "&title=Hotels%20and%20Appartments%20around%20" + Uri.encode(name) + "%20Maidan&checkin=11/14/2016&checkout=11/27/2016&navbarcolor=e96400&aid=STAY22_AFFILIATE_ID-" + userId + "-" + eventid + "-" + registerId;
        webwidget.loadUrl(url);
        WebSettings webSettings = webwidget.getSettings();
        // JavaScript is switched on for the embedded page after loadUrl is issued on the same
        // WebView.
        webSettings.setJavaScriptEnabled(true);
        ProgressDialog progressBar1 = new ProgressDialog(this);
        // Progress arrives as 0 to 100. At 90 or more the bar is hidden, and below that it is
        // shown again, so a new navigation inside the page brings the bar back.
        webwidget.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                // hide the progress bar once the page is nearly loaded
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
