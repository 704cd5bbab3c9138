/*
 * A screen that shows how complete the user's profile is and sends the user back to the caller to
 * fill in a missing part. onCreate reads completion data from the launching Intent's extras and
 * sets a progress ring and a check icon for each item. The check icons' visibility then serves as
 * the completion state that onClick reads. Tapping an unfinished item either ends the activity
 * with a result Intent holding an "action" string for the caller to act on, or shows a hint in a
 * Snackbar. Tapping a finished item shows "Already done".
 */
package com.valvinia.user.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.CircularSeekBar;

public class ProfileScoreInfo extends AppCompatActivity implements View.OnClickListener {

    String SCREEN_NAME = "Profile Info", Category_name = "User";
    Toolbar toolbar;
    ActionBar mActionBar;
    /**
     * Rings for the overall score and each profile item; onCreate sets each ring's progress on a
     * 0–100 scale.
     */
    CircularSeekBar circularProfile, circularEmail, circularBasic, circularPhone, circularPic,
            circularIntro, circularSocial, circularInterest, circularOpportunity,
             circularCompany,circularEvent,circularConnect;
    TextView score_text;

   /**
    * Tappable rows, one per profile item, all routed to this activity's onClick, which tells them
    * apart by view id.
    */
   LinearLayout basic_btn,email_btn,photo_btn,about_btn,topic_btn,opp_btn,mobile_btn,social_btn,company_btn,event_btn,connect_btn;
   CardView advanceButton;
   LinearLayout advance_view;
   ImageView imageDropDown;
   /**
    * Check icons whose VISIBLE or INVISIBLE state is the only record of completion that onClick
    * consults, so changing how onCreate sets them changes which taps return a result.
    */
   ImageView checkEmail, checkBasic, checkPic, checkPhone, checkIntro, checkSocial, checkInterest, checkOpportunity,checkEvent,checkConnect,checkCompany;

    CoordinatorLayout message_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call, or every lookup below returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_score_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Any exception while styling the action bar is dropped, so the screen still opens with
        // whatever toolbar setup was reached.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Your Profile Score");
        } catch (Exception e) {
        }

        // Reports this screen to the analytics tracker before the views are bound.
        FireBaseAnalyticsTracker fireBaseAnalyticsTracker = new FireBaseAnalyticsTracker(this);
        fireBaseAnalyticsTracker.TrackFireBaseScreenName("user_profile_score","user_profile");




        circularProfile = (CircularSeekBar) findViewById(R.id.profile_progress);
        circularEmail = (CircularSeekBar) findViewById(R.id.progress_email);
        circularBasic = (CircularSeekBar) findViewById(R.id.progress_basic);
        circularPhone = (CircularSeekBar) findViewById(R.id.progress_phone);
        circularPic = (CircularSeekBar) findViewById(R.id.progress_pic);
        circularIntro =  (CircularSeekBar) findViewById(R.id.progress_intro);
        circularSocial = (CircularSeekBar) findViewById(R.id.progress_social);
        circularInterest =(CircularSeekBar) findViewById(R.id.progress_interest);
        circularOpportunity = (CircularSeekBar) findViewById(R.id.progress_opportunity);
        circularCompany = (CircularSeekBar) findViewById(R.id.progress_company);
        circularEvent = (CircularSeekBar) findViewById(R.id.progress_event);
        circularConnect = (CircularSeekBar) findViewById(R.id.progress_connect);

        checkEmail = (ImageView) findViewById(R.id.check_email);
        checkBasic =  (ImageView) findViewById(R.id.check_basic);
        checkPhone =  (ImageView) findViewById(R.id.check_phone);
        checkPic = (ImageView) findViewById(R.id.check_pic);;
        checkIntro = (ImageView) findViewById(R.id.check_intro);
        checkInterest = (ImageView) findViewById(R.id.check_interest);
        checkSocial = (ImageView) findViewById(R.id.check_social);
        checkOpportunity = (ImageView) findViewById(R.id.check_opportunity);
        checkCompany = (ImageView) findViewById(R.id.check_company);
        checkEvent = (ImageView) findViewById(R.id.check_event);
        checkConnect = (ImageView) findViewById(R.id.check_connect);
        score_text = (TextView) findViewById(R.id.score_text);

        basic_btn = (LinearLayout) findViewById(R.id.basic_profile);
        email_btn = (LinearLayout) findViewById(R.id.email_profile);
        photo_btn = (LinearLayout) findViewById(R.id.picture_profile);
        about_btn = (LinearLayout) findViewById(R.id.about_profile);
        topic_btn = (LinearLayout) findViewById(R.id.topic_profile);
        opp_btn = (LinearLayout) findViewById(R.id.opp_profile);
        event_btn = (LinearLayout) findViewById(R.id.event_profile);
        connect_btn = (LinearLayout) findViewById(R.id.connection_profile);
        mobile_btn = (LinearLayout) findViewById(R.id.mobile_profile);
        social_btn = (LinearLayout) findViewById(R.id.social_profile);
        company_btn = (LinearLayout) findViewById(R.id.company_profile);

        message_view = (CoordinatorLayout) findViewById(R.id.message_view);
        advance_view = (LinearLayout) findViewById(R.id.advance_view);
        advanceButton = (CardView) findViewById(R.id.advance_button);
        imageDropDown = (ImageView) findViewById(R.id.image_advance);

        // Eleven rows plus the advance card share one listener; a row added to the layout needs
        // both a registration here and a case in onClick.
        basic_btn.setOnClickListener(this);
        email_btn.setOnClickListener(this);
        photo_btn.setOnClickListener(this);
        about_btn.setOnClickListener(this);
        topic_btn.setOnClickListener(this);
        opp_btn.setOnClickListener(this);
        event_btn.setOnClickListener(this);
        connect_btn.setOnClickListener(this);
        social_btn.setOnClickListener(this);
        mobile_btn.setOnClickListener(this);
        company_btn.setOnClickListener(this);

        advanceButton.setOnClickListener(this);

        // All twelve rings get touch turned off, so their progress comes only from the values set
        // below.
        circularEmail.setIsTouchEnabled(false);
        circularBasic.setIsTouchEnabled(false);
        circularPic.setIsTouchEnabled(false);
        circularPhone.setIsTouchEnabled(false);
        circularIntro.setIsTouchEnabled(false);
        circularInterest.setIsTouchEnabled(false);
        circularSocial.setIsTouchEnabled(false);
        circularOpportunity.setIsTouchEnabled(false);
        circularCompany.setIsTouchEnabled(false);
        circularEvent.setIsTouchEnabled(false);
        circularConnect.setIsTouchEnabled(false);
        circularProfile.setIsTouchEnabled(false);

        // Without extras none of the rings, icons or score text are set here, and the views keep
        // their layout state.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // The score arrives as a string and is used twice: as label text and, through
            // Integer.parseInt, as ring progress, e.g. "72" shows "72% complete" and progress 72.
            // Integer.parseInt needs a plain integer string.
            if (StringChecker.isNotBlank(bundle.getString("profile_score"))) {
                score_text.setText(bundle.getString("profile_score") + "% " + "complete");
                circularProfile.setProgress(Integer.parseInt(bundle.getString("profile_score")));
            }

            //About Me
            if (bundle.getBoolean("about")) {
                // getBoolean returns false for a missing key, so for this and each later boolean
                // flag an absent extra shows the item as incomplete with a hidden check.
                circularIntro.setProgress(100);
                checkIntro.setVisibility(View.VISIBLE);
            } else {
                circularIntro.setProgress(0);
                checkIntro.setVisibility(View.INVISIBLE);
            }
            if (bundle.getBoolean("profile_pic")) {
                circularPic.setProgress(100);
                checkPic.setVisibility(View.VISIBLE);

            } else {
                circularPic.setProgress(0);
                checkPic.setVisibility(View.INVISIBLE);
            }
            if (bundle.getBoolean("social_login")) {
                circularSocial.setProgress(100);
                checkSocial.setVisibility(View.VISIBLE);

            } else {
                circularSocial.setProgress(0);
                checkSocial.setVisibility(View.INVISIBLE);
            }
            if (bundle.getBoolean("email_verify")) {
                circularEmail.setProgress(100);
                checkEmail.setVisibility(View.VISIBLE);


            } else {
                circularEmail.setProgress(0);
                checkEmail.setVisibility(View.INVISIBLE);
            }

            if (bundle.getBoolean("mobile_verify")) {
                circularPhone.setProgress(100);
                checkPhone.setVisibility(View.VISIBLE);

            } else {
                circularPhone.setProgress(0);
                checkPhone.setVisibility(View.INVISIBLE);
            }
            // Basic info is a count of filled fields where 5 means complete; getInt gives 0 for a
            // missing key, which leads to 0 progress.
            if (bundle.getInt("basic_info") == 5) {
                circularBasic.setProgress(100);
                checkBasic.setVisibility(View.VISIBLE);

            } else {
                // Each filled field is worth 20 percent, e.g. 3 fields gives 3 × 20 = 60 progress
                // with the check still hidden.
                int basic_info = bundle.getInt("basic_info") * 20;
                circularBasic.setProgress(basic_info);

                checkBasic.setVisibility(View.INVISIBLE);
            }

            if (bundle.getBoolean("interest_type")) {
                checkInterest.setVisibility(View.VISIBLE);
                circularInterest.setProgress(100);
            } else {
                checkInterest.setVisibility(View.INVISIBLE);
                circularInterest.setProgress(0);

            }

            if (bundle.getBoolean("opp_type")) {
                checkOpportunity.setVisibility(View.VISIBLE);
                circularOpportunity.setProgress(100);

            } else {
                checkOpportunity.setVisibility(View.INVISIBLE);
                circularOpportunity.setProgress(0);
            }



            // Five or more events count as complete; fewer scale by 20 each, e.g. 2 events gives
            // 40 progress.
            if (bundle.getInt("event_count")>=5) {
                circularEvent.setProgress(100);
                checkEvent.setVisibility(View.VISIBLE);
            }
            else {
                int basic_info = bundle.getInt("event_count") * 20;
                circularEvent.setProgress(basic_info);
                checkEvent.setVisibility(View.INVISIBLE);
            }

            if (bundle.getInt("connect_count")>=5) {
                circularConnect.setProgress(100);
                checkConnect.setVisibility(View.VISIBLE);
            }
            else {
                // Connections use the same rule as events: at 5 or more the ring is full,
                // otherwise each counts 20, e.g. 4 gives 80.
                int basic_info = bundle.getInt("connect_count") * 20;
                circularConnect.setProgress(basic_info);
                checkConnect.setVisibility(View.INVISIBLE);
            }

            // When the caller passes this key, a "basic" result is preset, so even leaving by back
            // delivers it; any later setResult in onClick replaces it, since the last result set
            // wins.
            if (getIntent().getExtras().containsKey("profile_info_view"))
            {
                Intent i = new Intent();
                i.putExtra("action", "basic");
                setResult(RESULT_OK, i);
            }

        }
    }


    /**
     * The toolbar's up arrow goes through onBackPressed so it uses the same exit transition as the
     * back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each profile row either finishes with a result or shows a Snackbar; only the advance card
     * changes this screen's own layout.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.basic_profile:
                // A hidden check means incomplete, which sends the user back with the "basic"
                // action.
                if (checkBasic.getVisibility() != View.VISIBLE) {
                    BasicEditAction();
                } else {
                    // The "Okay" action has an empty listener; tapping it just dismisses the
                    // Snackbar.
                    Snackbar.make(message_view, "Already done", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }
                break;
            case R.id.email_profile:

                if (checkEmail.getVisibility() != View.VISIBLE) {
                    // Email verification shares the "basic" action with basic info and the intro,
                    // so the caller cannot tell these three rows apart from the result.
                    BasicEditAction();

                } else {
                    Snackbar.make(message_view, "Already done", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }


                break;
            case R.id.picture_profile:

                if (checkPic.getVisibility() != View.VISIBLE) {

                    // Picture, interest, opportunity and mobile each return their own action
                    // string and finish at once, so the caller's result handling must match these
                    // exact strings.
                    Intent i = new Intent();
                    i.putExtra("action", "picture");
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Snackbar.make(message_view, "Already done", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }


                break;
            case R.id.about_profile:
                if (checkIntro.getVisibility() != View.VISIBLE)
                {
                    BasicEditAction();
                }
                else {
                    Snackbar.make(message_view, "Already done", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }
                break;
            case R.id.topic_profile:

                if (checkInterest.getVisibility() != View.VISIBLE) {

                    // The interest row returns "interest_action" as its action string.
                    Intent in = new Intent();
                    in.putExtra("action", "interest_action");
                    setResult(RESULT_OK, in);
                    finish();
                } else {
                    Snackbar.make(message_view, "Already done", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }
                break;
            case R.id.opp_profile:

                if (checkOpportunity.getVisibility() != View.VISIBLE) {
                    Intent in = new Intent();
                    in.putExtra("action", "opportunity_action");
                    setResult(RESULT_OK, in);
                    finish();
                } else {
                    Snackbar.make(message_view, "Already done", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();

                }
                break;
            case R.id.event_profile:

                if (checkEvent.getVisibility() != View.VISIBLE) {

                    // Events cannot be completed from here; an incomplete item only gets a hint,
                    // and no result is set.
                    Snackbar.make(message_view, "Bookmark/Show Interest in events", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                } else {
                    Snackbar.make(message_view, "Already done", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();

                }
                break;
            case R.id.connection_profile:

                if (checkConnect.getVisibility() != View.VISIBLE) {

                    // Connections likewise get only a hint, telling the user how many confirmed
                    // connections complete the item.
                    Snackbar.make(message_view, "Add 5 Confirmed Connections", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                } else {
                    Snackbar.make(message_view, "Already done", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();


                }

                break;
            case R.id.mobile_profile:

                if (checkPhone.getVisibility() != View.VISIBLE) {
                    Intent i = new Intent();
                    i.putExtra("action", "mobile_verify");
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Snackbar.make(message_view, "Already done", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }
                break;
            case R.id.social_profile:

                // Here the check is tested for VISIBLE first, the reverse of the other rows, but
                // the effect is the same: "Already done" when complete, a hint otherwise.
                if (checkSocial.getVisibility() == View.VISIBLE) {
                    Snackbar.make(message_view, "Already done", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                } else {
                    Snackbar.make(message_view, "Link your social media account", Snackbar.LENGTH_SHORT)
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }
                break;
            case R.id.company_profile:

                // The company row ignores completion state and always shows the same message.
                Snackbar.make(message_view, "Coming Soon", Snackbar.LENGTH_SHORT)
                        .setAction("Okay", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();

                break;
            case R.id.advance_button:

                // Toggles the advanced section between GONE and VISIBLE and turns the drop-down
                // arrow 180 degrees to match. A view starting INVISIBLE would be set to GONE on
                // the first tap.
                if (advance_view.getVisibility() == View.GONE) {
                    advance_view.setVisibility(View.VISIBLE);
                    imageDropDown.setRotation(180);
                } else {
                    advance_view.setVisibility(View.GONE);
                    imageDropDown.setRotation(0);
                }

                break;
        }
    }

     /**
      * Shared exit for the basic, email and intro rows: sets an OK result with action "basic" and
      * closes the screen so the caller's result handler runs.
      */
     void BasicEditAction(){
        Intent i = new Intent();
        i.putExtra("action", "basic");
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom transition is applied right after super.onBackPressed finishes the activity,
        // so it animates this screen's exit.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }
}
