/*
 * Runs a settings screen with three switches: two profile visibility flags taken from the app's
 * current user and sent to the server when changed, and a notification flag kept only in
 * preferences. Each visibility toggle writes its new value into one shared bundle that also
 * carries the other flag, then starts a server call that reports back through the handler. The
 * handler runs on the main looper and copies both values onto the user and saves it. Back
 * navigation goes through MyFinish, which can save the user and open the location screen when the
 * screen was started with the "indexed" extra.
 */
package com.valvinia.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.user.activity.BlockUserListActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.CommonMethod;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GAUtils;
import com.valvinia.utils.StringChecker;

public class SettingFragment extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Read here for the stored notification choice at start and for the "location details" entry
     * in MyFinish.
     */
    public SharedPreferences mDefaultPrefs;
    private ActionBar mActionBar;
    private TextView switchStatus, showme_text, introduce_me_text;
    private Switch mSwitch, showme_switch, introduce_switch;
    LinearLayout blockUserButton;
    User user;
    /**
     * Shared by both visibility listeners, so every server call carries the latest value of both
     * flags, not just the one that changed.
     */
    Bundle bundle;
    /**
     * Taken from the "indexed" intent extra, false when absent; only when true does MyFinish save
     * the user and possibly route to LocationActivity.
     */
    private boolean isIndexed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        toolbar = findViewById(R.id.toolbar);
        // Any exception during action bar setup skips the rest of this block silently, and the
        // screen keeps working with a partly styled bar.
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
            // SCREEN_NAME is a field initializer, so it already holds "Settings" when onCreate
            // runs.
            mActionBar.setTitle(SCREEN_NAME);
        } catch (Exception e) {
        }

        mDefaultPrefs = getSharedPreferences("defualt preferece", MODE_PRIVATE);
        mSwitch = findViewById(R.id.mySwitch);
        switchStatus = findViewById(R.id.tv_switch_status);
        showme_switch = findViewById(R.id.show_me_switc);
        showme_text = findViewById(R.id.show_profile_text);
        introduce_me_text = findViewById(R.id.introduce_me_text);
        introduce_switch = findViewById(R.id.introduce_me_switch);
        blockUserButton = findViewById(R.id.block_user_btn);

        // This one user object is read by the listeners and changed by the handler, so all of them
        // act on the same instance.
        user = AppController.getInstance().getUser_2();
        bundle = new Bundle();
        // The handler saves both values from this bundle, so it starts with the user's current ones.
        bundle.putString("showmevalue", user.getShowme());
        bundle.putString("introducevalue", user.getIntroduceme());

        // Only the exact string "1" turns the switch on; null, blank, "0" or any other value
        // leaves it off.
        if (StringChecker.isNotBlank(user.getShowme()) && user.getShowme().equals("1")) {
            showme_switch.setChecked(true);
        } else
            showme_switch.setChecked(false);

        if (StringChecker.isNotBlank(user.getIntroduceme()) && user.getIntroduceme().equals("1")) {
            introduce_switch.setChecked(true);
        } else
            introduce_switch.setChecked(false);

        // The notification switch and its status start from the stored choice (off when none).
        if (mDefaultPrefs.getBoolean("PREFRENCE_ON_OFF", false)) {
            mSwitch.setChecked(true);
            switchStatus.setText("Turn Notification OFF");
        } else {
            mSwitch.setChecked(false);
            switchStatus.setText("Turn Notification ON");
        }

        // Missing extra gives false, so a plain launch takes the simple finish path in MyFinish.
        isIndexed = getIntent().getBooleanExtra("indexed", false);

        // Listeners are attached after the initial setChecked calls above, so loading the saved
        // states sends nothing to the server.
        showme_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With a blank user id the switch still moves, but neither the bundle nor the
                // server nor the user is updated.
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    if (isChecked) {
                        bundle.putString("showmevalue", "1");
                        new ActionToServerAuthCall(SettingFragment.this, handler, bundle).saveDataToAuth("signup", "showme");
                    } else {
                        bundle.putString("showmevalue", "0");
                        new ActionToServerAuthCall(SettingFragment.this, handler, bundle).saveDataToAuth("signup", "showme");
                    }
                }

            }
        });

        blockUserButton.setOnClickListener(v -> {
            Intent blockIntent = new Intent(this, BlockUserListActivity.class);
            startActivity(blockIntent);
        });

        introduce_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    if (isChecked) {
                        bundle.putString("introducevalue", "1");
                        new ActionToServerAuthCall(SettingFragment.this, handler, bundle).saveDataToAuth("signup", "introduceme");
                    } else {
                        bundle.putString("introducevalue", "0");
                        new ActionToServerAuthCall(SettingFragment.this, handler, bundle).saveDataToAuth("signup", "introduceme");
                    }
                }

            }
        });

        // Only the local preference changes here, through the application context; nothing is sent
        // to the server.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchStatus.setText("Turn Notification OFF");
                    CommonMethod.setPrefrenceBool(getApplicationContext(), "PREFRENCE_ON_OFF", true);
                } else {
                    switchStatus.setText("Turn Notification ON");
                    CommonMethod.setPrefrenceBool(getApplicationContext(), "PREFRENCE_ON_OFF", false);
                }
            }
        });
    }

    String SCREEN_NAME = "Settings";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes directly and does not go through MyFinish, so the user is not saved
        // and LocationActivity is not opened on this path.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen is logged again each time it comes back to the
        // foreground.
        FireBaseAnalyticsTracker tracker = new FireBaseAnalyticsTracker(this);
        tracker.TrackFireBaseScreenName("app_setting", "app_activity");
    }

    @Override
    public void onStart() {
        super.onStart();  // Always call the superclass method first

        // Sent on every start, using the same name as the action bar title.
        GAUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    // Stores both values on the user once the server has taken a change (arg1 0); a refused or
    // failed call leaves the saved ones as they were
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = new Bundle();
            bundle = msg.getData();
            if (msg.arg1 == 0) {
                // Both fields are overwritten even when only one switch moved; the unchanged one
                // receives the value it already had in the bundle.
                user.setIntroduceme(bundle.getString("introducevalue"));
                user.setShowme(bundle.getString("showmevalue"));
                AppController.getInstance().saveUser(user);
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MyFinish runs after the default back handling, so its save and its LocationActivity
        // start still happen.
        MyFinish();
    }

    public void MyFinish() {
        if (isIndexed) {
            AppController.getInstance().saveUser(user);
            // No stored "location details" means the screen just closes; any stored value sends
            // the user on to LocationActivity before closing.
            if (mDefaultPrefs.getString("location details", null) == null) {
                finish();
                overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
            } else {
                Intent intent = new Intent(SettingFragment.this,
                        LocationActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        }
    }

}
