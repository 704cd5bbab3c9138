/*
 * Lets the user switch the guided walkthroughs for the home, event and user screens on or off, and
 * open the feedback screen. The three switches are filled from booleans in the "showcase_detail"
 * preferences before the activity registers itself as their listener. After that, one callback
 * tells the switches apart by view id, writes only the matching key, and shows a snackbar when a
 * guide is turned on. Back and up both finish with the same custom transition.
 */
package com.valvinia.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.utils.FireBaseAnalyticsTracker;

/**
 * Acting as the listener lets a single onCheckedChanged serve all three switches.
 */
public class ShowCaseOptionActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    Toolbar toolbar;
    ActionBar mActionBar;
    Switch homePageButton, eventPageButton, userPageButton;
    SharedPreferences showcasePref;
    /**
     * Anchor view for the snackbars shown when a guide is enabled.
     */
    CoordinatorLayout coordinatorLayout;
    LinearLayout feedbackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_case_option);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            mActionBar = this.getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);

            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Support");
        } catch (Exception e) {
        }

        homePageButton = (Switch) findViewById(R.id.home_enable_button);
        eventPageButton = (Switch) findViewById(R.id.event_enable_button);
        userPageButton = (Switch) findViewById(R.id.user_enable_button);
        feedbackButton = findViewById(R.id.feedback_button);
        coordinatorLayout = findViewById(R.id.message_view);

        showcasePref = getSharedPreferences("showcase_detail", MODE_PRIVATE);
        if (showcasePref != null) {
            // A missing key reads as true, so on a first visit all three guides appear enabled.
            if (showcasePref.getBoolean("home_page", true))
                homePageButton.setChecked(true);
            else
                homePageButton.setChecked(false);

            if (showcasePref.getBoolean("event_page", true))
                eventPageButton.setChecked(true);
            else
                eventPageButton.setChecked(false);

            if (showcasePref.getBoolean("user_page", true))
                userPageButton.setChecked(true);
            else
                userPageButton.setChecked(false);
        }

        // Registered after the initial states are set, so loading them neither rewrites the
        // preferences nor shows a snackbar.
        homePageButton.setOnCheckedChangeListener(this);
        eventPageButton.setOnCheckedChangeListener(this);
        userPageButton.setOnCheckedChangeListener(this);

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent feedbackIntent = new Intent(ShowCaseOptionActivity.this, App_Feedback_activity.class);
                startActivity(feedbackIntent);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (showcasePref != null) {
            SharedPreferences.Editor editor = showcasePref.edit();
            switch (buttonView.getId()) {
                case R.id.home_enable_button:
                    editor.putBoolean("home_page", isChecked);
                    // The snackbar appears only when a guide is enabled; turning one off is
                    // silent.
                    if (isChecked)
                        Snackbar.make(coordinatorLayout, "Guide for home screen is enabled. Go to home screen", Snackbar.LENGTH_LONG).show();
                    break;
                case R.id.event_enable_button:
                    editor.putBoolean("event_page", isChecked);
                    if (isChecked)
                        Snackbar.make(coordinatorLayout, "Guide for event screen is enabled. Go to event screen", Snackbar.LENGTH_LONG).show();
                    break;
                case R.id.user_enable_button:
                    editor.putBoolean("user_page", isChecked);
                    if (isChecked)
                        Snackbar.make(coordinatorLayout, "Guide for user screen is enabled. Go to user screen", Snackbar.LENGTH_LONG).show();
                    break;
            }
            // apply() queues the write without blocking the UI thread; each toggle makes one
            // separate edit.
            editor.apply();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Routing the up arrow through onBackPressed gives it the same close animation as the
            // back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseAnalyticsTracker tracker = new FireBaseAnalyticsTracker(this);
        // Logged on each resume under the "app_support" name, not the "Support" title shown in the
        // bar.
        tracker.TrackFireBaseScreenName("app_support", "app_activity");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default closing animation after the default back handling has run.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }
}
