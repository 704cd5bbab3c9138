/*
 * Routes the user onward from the launch screen, then closes itself. onCreate resets a filter flag
 * in the "defualt preferece" preferences, loads the signed-in user and the default shared
 * preferences, and switches the progress views. It then calls startWalkThroughActivity, which
 * picks the next screen and finishes. A signed-in user goes to the category page when no
 * industries are counted yet, and to the main page otherwise; without a user, the login screen
 * opens.
 */
package com.valvinia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.valvinia.Category_Activity.Tentimes_new_Category_page;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.login.activity.TenTimesLoginScreen;
import com.valvinia.model.Country;
import com.valvinia.model.LocationModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.SQLlite.CheckedCityDB;
import com.valvinia.utils.StringChecker;

public class LocationActivity extends AppCompatActivity {
    private String url;
    private boolean isupdateNotification;
    private boolean firstOpen;
    private User user;
    private String User_Id;
    private String updateCityId;
    private String cityIdSaved;
    private String citySave;
    private String up_countryId;
    private String upCityName;
    private String up_country_name;
    private String up_phone_code;
    private Country country;
    private Country city;
    private String up_currency_code;
    private String appVersion;
    private LocationManager lm;
    private boolean gps_enabled;
    private boolean network_enabled;
    private Double mlongitude = 0.0, mlattitude = 0.0;
    private String loc_cityId;
    private String loc_cityName;
    private String loc_cntryId;
    private LocationModel mLocationModel;
    private final String LOCATION_LOAD_REQ = "location_loading_req";
    private Context context;
    private CheckedCityDB cityData;
    private boolean get_location_result = true;
    private LinearLayout ll_location, ll_progress;
    Gson gson;
    int REQUEST_CHECK_SETTINGS = 102;
    private String SCREEN_NAME = "Launch Screen";
    SharedPreferences logout;
    SharedPreferences mDefaultPrefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        gson = new Gson();
        cityData = new CheckedCityDB(getApplicationContext());
        ll_location = findViewById(R.id.location_progress);
        ll_progress = findViewById(R.id.default_progress);
        get_location_result = true;
        SharedPreferences.Editor e = null;
        mDefaultPrefs = LocationActivity.this.getSharedPreferences("defualt preferece", Context.MODE_PRIVATE);
        e = mDefaultPrefs.edit();
        e.putBoolean("using filter", false);
        // commit() writes synchronously, so the reset of "using filter" is stored before this
        // activity hands off to the next screen.
        e.commit();
        firstOpen = mDefaultPrefs.getBoolean("App open First time", true);
        user = AppController.getInstance().getUser_2();
        System.out.println("It is here");
        String loc_push_notificaton = mDefaultPrefs.getString("location details", null);
        // logout has to be assigned before startWalkThroughActivity runs, because its signed-out
        // branch reads "islogout" from it.
        logout = PreferenceManager.getDefaultSharedPreferences(this);
        appVersion = AppController.getInstance().getPackageVersion("abc");
        // Shows the location progress layout and hides the default one while the routing happens.
        if (ll_location.getVisibility() == View.GONE) {
            ll_location.setVisibility(View.VISIBLE);
        }
        if (ll_progress.getVisibility() == View.VISIBLE) {
            ll_progress.setVisibility(View.GONE);
        }
        startWalkThroughActivity();
        // finish() only schedules the close, so this analytics call still runs after the routing
        // call.
        new FireBaseAnalyticsTracker(this).TrackFireBaseScreenName("splash_screen","app_activity");
    }

    private void startWalkThroughActivity() {
        User user = AppController.getInstance().getUser_2();
        // A user object alone is not enough to count as signed in; its id must also be non-null.
        if (user != null && user.getUser_id() != null) {
            System.out.println("update in walk through 1");
            // Example: a blank id passes the null check above but fails isNotBlank, so it goes to
            // the main page. A non-blank id with "industry_count" missing or 0 goes to the
            // category page with clicktype 101.
            if( (mDefaultPrefs == null ||mDefaultPrefs.getInt("industry_count", 0) == 0) && StringChecker.isNotBlank(user.getUser_id())){
                Intent i = new Intent(this, Tentimes_new_Category_page.class);
                i.putExtra("clicktype",101);
                startActivity(i);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                finish();
            }else{
                System.out.println("update in walk through 2");
                System.out.println("update in walk through 2--1");
                Intent i = new Intent(this, TenTimesMainPage.class);
                startActivity(i);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                finish();
            }
        } else {
            // Both branches open the login screen. The "islogout" flag only changes whether this
            // activity or the application context starts it.
            if (logout.getBoolean("islogout", false)) {
                Intent i = new Intent(this, TenTimesLoginScreen.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            } else {
                Intent i = new Intent(getApplicationContext(), TenTimesLoginScreen.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            }
        }
    }


}
