/*
 * Displays a read-only contact view of another user. onCreate binds the form fields, starts the
 * profile request and loads the card image, and a tap on the card opens it full-screen.
 * LoadUserData sends a request tagged "user_data", and apiCallResult routes the reply by that tag
 * to updateUserData, which parses the JSON and fills each field it finds non-blank. The toolbar's
 * home button and the system back button both end in onBackPressed, so leaving always plays the
 * same transition. Each resume logs the screen name for analytics.
 */
package com.valvinia.user.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.ui.detail.EventFloorPlanActivity;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows another user's profile, fetched by the "visitor_id" extra, above their business card image
 * from the "visitor_card_img" extra. The progress bar is hidden once a "user_data" response
 * arrives, whether it succeeds or fails.
 */
public class BusinessCardUserPreview extends AppCompatActivity implements APIServiceCallback {
    Toolbar toolbar;
    ActionBar mActionBar;
    /**
     * These views are looked up once in onCreate and are written later by updateUserData from the
     * network callback.
     */
    EditText alterUserMobile, userName, userEmail, userMobile, userCompany;
    ImageView profilePic, businessCardImg;
    ProgressBar progressBar;
    AppCompatAutoCompleteTextView userLocation, userDesignation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card_user_preview);
        toolbar = findViewById(R.id.toolbar);

        // Any exception while styling the action bar, such as getSupportActionBar returning null,
        // is swallowed, so the rest of onCreate still binds the views and loads the data.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Contact");
        } catch (Exception e) {

        }
        userName = findViewById(R.id.user_name);
        userEmail = findViewById(R.id.user_email);
        userMobile = findViewById(R.id.user_mobile_number);
        userDesignation = findViewById(R.id.user_designation);
        userLocation = findViewById(R.id.user_location);
        userCompany = findViewById(R.id.user_company);
        profilePic = findViewById(R.id.profileEditImage);
        progressBar = findViewById(R.id.progress_bar);
        alterUserMobile = findViewById(R.id.user_mobile_number_two);
        businessCardImg = findViewById(R.id.business_card);

        // Without extras no profile request is made, and the card image is neither loaded nor
        // hidden.
        if (getIntent().getExtras() != null) {
            // A missing visitor_id becomes an empty string, which is still sent as the id
            // parameter.
            LoadUserData(getIntent().getExtras().getString("visitor_id", ""));
            if (StringChecker.isNotBlank(getIntent().getExtras().getString("visitor_card_img"))) {
                GlideApp.with(this).load(getIntent().getExtras().getString("visitor_card_img")).into(businessCardImg);
            } else {
                businessCardImg.setVisibility(View.GONE);
            }
        }
        // The tap reuses the floor-plan image viewer: the card URL is wrapped as a one-item list
        // with an empty title and opened in photo mode at index 0. The extras check is repeated
        // because the listener is attached even when no card image was given.
        businessCardImg.setOnClickListener(view -> {
            if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("visitor_card_img"))) {
                ArrayList<FloorPlanModel> floorPlanList = new ArrayList<>();
                FloorPlanModel floorPlanModel1 = new FloorPlanModel();
                floorPlanModel1.setFloorPlanTitle("");
                floorPlanModel1.setFloorPlanImageUrl(getIntent().getExtras().getString("visitor_card_img"));
                floorPlanList.add(floorPlanModel1);
                Intent intent = new Intent(BusinessCardUserPreview.this, EventFloorPlanActivity.class);
                intent.putExtra("type", "photo");
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("floorplanlist", floorPlanList);
                bundle.putInt("startpos", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The request carries the viewer's encode key and user id only when a stored user with a
     * non-blank id exists; otherwise the same query is sent without them. The tag "user_data" is
     * what apiCallResult matches to route the reply.
     */
    void LoadUserData(String userId) {
        String url;
        User user = AppController.getInstance().getUser_2();
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            url = "https://api.eventhub.example/index.php/v2/profile?type=user&id=" + userId + "&keyuser=KEYUSER_PLACEHOLDER&ctoken=" + user.getEncodeKey() + "&user_id=" + user.getUser_id() + "&page=1";
        } else {
            url = "https://api.eventhub.example/index.php/v2/profile?type=user&id=" + userId + "&keyuser=KEYUSER_PLACEHOLDER&page=1";
        }
        APIService.callJsonObjectRequest(this, url, null, "user_data", false, false, this);
    }

    @Override
    public void apiCallResult(String status, String requestTag, String result) {
        // A successful "user_data" response fills the fields; on "error" the progress bar is
        // hidden and a message is shown.
        if (status.equals("success")) {
            // Only "user_data" is handled; a successful reply with any other tag is ignored.
            switch (requestTag) {
                case "user_data":
                    updateUserData(result);
                    break;
            }
        } else if (status.equals("error")) {
            if ("user_data".equals(requestTag)) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, "Unable to load profile", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The progress bar is hidden before parsing, so it stays hidden even if the JSON throws. The
     * profile must sit at data.profileData.basicInfo, or the method stops before any field is set.
     * Each field is set, with a two-space prefix, only when its key is present and non-blank;
     * otherwise it keeps its layout value.
     */
    void updateUserData(String jsonData) {
        try {
            progressBar.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject profileData = jsonObject.getJSONObject("data").getJSONObject("profileData");
            JSONObject basicInfo = profileData.getJSONObject("basicInfo");
            // Fails the parse when the profile has no stats block
            profileData.getJSONObject("stats");


            // The picture is loaded with the application context and cropped to a circle, and a
            // failed load shows the placeholder drawable.
            if (basicInfo.has("profilepicture") && StringChecker.isNotBlank(basicInfo.getString("profilepicture")))
                GlideApp.with(getApplicationContext()).load(basicInfo.getString("profilepicture")).error(R.drawable.user_place_holder).apply(RequestOptions.circleCropTransform()).into(profilePic);


            if (basicInfo.has("email") && StringChecker.isNotBlank(basicInfo.getString("email")))
                userEmail.setText("  " + basicInfo.getString("email"));

            if (basicInfo.has("designation") && StringChecker.isNotBlank(basicInfo.getString("designation")))
                userDesignation.setText("  " + basicInfo.getString("designation"));

            if (basicInfo.has("userCompany") && StringChecker.isNotBlank(basicInfo.getString("userCompany")))
                userCompany.setText("  " + basicInfo.getString("userCompany"));

            if (basicInfo.has("phone") && StringChecker.isNotBlank(basicInfo.getString("phone")))
                userMobile.setText("  " + basicInfo.getString("phone"));
            // getJSONArray throws if alternatePhone is not an array, which jumps to the catch and
            // leaves name and location unset. Only the first entry is shown.
            if (basicInfo.has("alternatePhone")) {
                if (basicInfo.getJSONArray("alternatePhone") != null && basicInfo.getJSONArray("alternatePhone").length() > 0 && StringChecker.isNotBlank(basicInfo.getJSONArray("alternatePhone").get(0).toString()))
                    alterUserMobile.setText("  " + basicInfo.getJSONArray("alternatePhone").get(0));
            }
            if (basicInfo.has("name") && StringChecker.isNotBlank(basicInfo.getString("name"))) {
                userName.setText("  " + basicInfo.getString("name"));
            }
            // Location needs both keys. Example: city "Lyon" with country "France" gives "  Lyon,
            // France". City "Monaco" with country "monaco" matches ignoring case and gives "
            // monaco". A blank city also falls back to the country alone, and a blank country sets
            // nothing.
            if (basicInfo.has("cityName") && basicInfo.has("countryName")) {

                if (StringChecker.isNotBlank(basicInfo.getString("cityName")) && StringChecker.isNotBlank(basicInfo.getString("countryName")) && !basicInfo.getString("cityName").equalsIgnoreCase(basicInfo.getString("countryName"))) {
                    userLocation.setText("  " + basicInfo.getString("cityName") + ", " + basicInfo.getString("countryName"));
                } else if (StringChecker.isNotBlank(basicInfo.getString("countryName"))) {
                    userLocation.setText("  " + basicInfo.getString("countryName"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * The toolbar up arrow is routed through onBackPressed so it gets the same exit animation as
     * the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                BusinessCardUserPreview.this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called after super so the custom animation replaces the default transition of
        // the finishing activity.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A tracker is built on every resume, so returning to this screen logs the screen name
        // again.
        FireBaseAnalyticsTracker fireBaseAnalyticsTracker = new FireBaseAnalyticsTracker(this);
        fireBaseAnalyticsTracker.TrackFireBaseScreenName("business_card_profile", "user_activity");
    }
}
