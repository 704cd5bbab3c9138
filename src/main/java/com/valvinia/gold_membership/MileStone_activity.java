/*
 * Shows a member's progress toward a gold membership and, once it is earned, the membership's
 * status and usage. onCreate binds the views, wires the card and button listeners and calls
 * get_milestone_data, whose result returns through apiCallResult to updateData. updateData turns
 * the profile response into per-milestone scores and card styling, then chooses the member or
 * non-member layout. change_progress derives an overall percentage from those scores. The scores,
 * gold flags and dates sit in shared activity fields, so every click handler acts on whatever the
 * latest response set. Unlocking posts a subscription request and, on success, re-fetches the
 * profile tagged "unlock_gold" so updateData can show the congratulation dialog.
 */
package com.valvinia.gold_membership;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.CustomRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements APIServiceCallback so the profile request started in get_milestone_data reports back
 * to this instance through apiCallResult.
 */
public class MileStone_activity extends AppCompatActivity implements APIServiceCallback {
    Toolbar t_milestone;
    FragmentMilestone fragmentMilestone;
    CardView unlock_gold_card, card_event_community, card_profile_complete, card_referal, card_checkin, card_back_button;
    RecyclerView rv_1;
    ActionBar mActionBar;
    FireBaseAnalyticsTracker fTracker;
    TextView unlock_card_text, gold_user_name, invite_received_text, inmail_sent_text, profile_view_text, connected_gold_member_text;
    /**
     * True while the screen treats the membership as active. updateData and show_unlock_dialog set
     * it. set_not_confirm_layout clears it, and so does setExtendView when the stored user already
     * has a gold status. unlock_gold_feature checks it before anything else.
     */
    boolean check_gold_true = false;
    ProgressDialog progressDialog;
    NestedScrollView nested_scroll_milestone;
    CoordinatorLayout snack_bar_layout;
    AppBarLayout milestone_appbar_layout;
    ImageView image_event_community, image_profile_complete, image_referal_card, tik_event_community, tik_checkin_image, tik_profile_complete, tik_referal_image, image_checkin_card;
    CardView card_remaining_profile_complete, card_remaining_upcoming_complete, card_remaining_referal_complete, card_remaining_checkin_complete;
    TextView score_checkin_text, text_checkin_event, text_event_community, text_profile_complete, text_referal_event, score_event_community, score_profile_complete, score_referal_score;
    /**
     * Milestone scores that the card click handlers read. Profile_score holds the server value
     * capped at 75. upcoming_events_score and referal_score take 0, 50 or 100, and checkin_score
     * takes 0 or 100. progress is the overall percentage computed by change_progress.
     */
    int Profile_score, upcoming_events_score, total_events, referal_score, checkin_score, total_referal, progress = 0;
    CardView card_middle_referral, card_middle_checkin, card_middle_profile, card_middle_events;
    ProgressBar progress_bar_milestone, progress_bar_vent_community, progress_bar_referal, progress_bar_profile_complete, progress_bar_checkin, progress_bar_post_gold;
    TextView progress_text;
    LinearLayout pre_gold_progress_ll, tentimes_gold_ll, tentimes_gold_space_ll, post_gold_progress_ll, gold_milestone_ll;
    ImageView image_view_gold_icon, img_1;
    FrameLayout header_gold_milestone, post_gold_value_ll;
    ShimmerFrameLayout shimmer_gold_milestone;
    CardView orcardView, gold_main_card_but;
    /**
     * Days from today to the stored gold end date, set in setExtendView; it stays 0 when no end
     * date is stored, and the unlock button refuses extension while it is above 15.
     */
    long vv = 0;
    Button interested, notinterested;
    TextView days_left_textview, start_date_textview, end_date_textview, completed_milestone_text, textview2_complete, free_text_view, tentimes_gold_space_text;
    User user;
    LinearLayout pre_gold_unlock_but;
    /**
     * gold_start_date and gold_end_date hold display text in "dd Mon, yyyy" form, while
     * formated_start_date and formated_end_date keep the raw yyyy-MM-dd strings that
     * set_gold_data_to_user saves to the user.
     */
    String gold_start_date, gold_end_date, formated_end_date, gold_status, formated_start_date;
    /**
     * Usage percentage shown in the member layout. Each updateData call rebuilds it from zero out
     * of the inmail, gold-connection and profile-view counts, plus the completion bonus that
     * change_progress adds.
     */
    float usage_pp;
    TextView text_extend_view;
    TabLayout tb_milestone;
    ViewPager vp_milestone;
    /**
     * Set by verifyCheckFlag when a check-in within 90 days is seen; nothing in this class sets it
     * back to false.
     */
    boolean checkinFlag=false;
    /**
     * Profile details that updateData gathers under keys such as event_count, connect_count,
     * about, profile_pic and basic_info. It is created once here, and each update overwrites its
     * keys.
     */
    Bundle profileScoreBundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mile_stone_activity);
        // Must run first: it binds every view field and loads user, and both the listeners below
        // and get_milestone_data dereference these.
        find_id();
        // Any exception while configuring the action bar is swallowed, so the rest of onCreate
        // still runs.
        try {
            setSupportActionBar(t_milestone);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {

        }
        // Resets all scores and gold state, so the screen starts as a non-member at 0% until the
        // first response arrives.
        Profile_score = 0;
        upcoming_events_score = 0;
        total_events = 0;
        referal_score = 0;
        checkin_score = 0;
        progress = 0;
        check_gold_true = false;
        gold_status = "";
        gold_end_date = "";
        gold_start_date = "";
        usage_pp = 0;
        profileScoreBundle = new Bundle();

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.new_golden_blue_color));
        }

        // A caller may pass page_title to replace the toolbar title; onResume reads the same extra
        // to choose the analytics screen name.
        if (getIntent() != null && getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getStringExtra("page_title"))) {
            mActionBar.setTitle(getIntent().getStringExtra("page_title"));
        }
        fTracker = new FireBaseAnalyticsTracker(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Horizontal list driven by MilestoneAdapter.
        rv_1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_1.setAdapter(new MilestoneAdapter(this));
        // The placeholder shimmer runs until set_gold_confirm_layout, set_not_confirm_layout or
        // the failure branch of apiCallResult stops it.
        shimmer_gold_milestone.setVisibility(View.VISIBLE);
        shimmer_gold_milestone.startShimmer();
        // Selecting a tab moves vp_milestone to the page with the same index.
        tb_milestone.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_milestone.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Unlock or extend button. A member with a stored gold status and more than 15 days left
        // (vv > 15) only sees a toast; otherwise unlock_gold_feature decides what happens. For
        // example, vv = 20 shows the toast, while vv = 10 lets an extension proceed.
        unlock_card_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringChecker.isNotBlank(user.getGold_status()) && vv > 15) {
                    showToast();
                } else {
                    unlock_gold_feature();
                }
            }
        });
        // The referral card opens a prompt only while the referral milestone is incomplete.
        // Because referal_score is 0, 50 or 100, referal_score / 50 gives the friend count in the
        // message, so 50 reads as 1 friend.
        card_referal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (referal_score != 100) {
                    String msgText = "";
                    if (referal_score == 0) {
                        msgText = "You have not referred any friend yet";
                    } else {
                        msgText = "You have referred only " + (referal_score / 50) + " friend yet";
                    }

                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("refer_user_button","gold_milestone");
                    }
                    Milestone_redirect_dialog milestone_redirect_dialog = new Milestone_redirect_dialog(msgText, "Refer Now");
                    milestone_redirect_dialog.show(getSupportFragmentManager(), "referal_dialog");
                }
            }
        });
        // Same pattern for upcoming events: a score of 50 appears as 1 event in the message, and
        // 100 suppresses the dialog.
        card_event_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (upcoming_events_score != 100) {
                    String msgText = "";
                    if (upcoming_events_score == 0) {
                        msgText = "You don't have any upcoming event in Your Calendar, Join now";
                    } else {
                        msgText = "You are part of " + (upcoming_events_score / 50) + " Event Community, Join now";
                    }

                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("upcoming_event_button","gold_milestone");
                    }
                    Milestone_redirect_dialog milestone_redirect_dialog = new Milestone_redirect_dialog(msgText, "Explore Events");
                    milestone_redirect_dialog.show(getSupportFragmentManager(), "upcoming_dialog");
                }
            }
        });
        // checkin_score is only ever 0 or 100 in this class, so this dialog appears only when no
        // recent check-in was found. It logs the same analytics event and uses the same dialog tag
        // as the event card.
        card_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkin_score != 100) {
                    String msgText = "";
                    if (checkin_score == 0) {
                        msgText = "You do not have any confirmed Check-in. Mark check-in during ongoing event at event venue.";
                    }
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("upcoming_event_button","gold_milestone");
                    }
                    Milestone_redirect_dialog milestone_redirect_dialog = new Milestone_redirect_dialog(msgText, "Explore Events");
                    milestone_redirect_dialog.show(getSupportFragmentManager(), "upcoming_dialog");
                }
            }
        });
        // Uses a threshold rather than equality because updateData caps Profile_score at 75. Any
        // score below 75 is reported as a percentage: 40 gives "You have completed 40% of your
        // profile".
        card_profile_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Profile_score < 75) {
                    String msgText = "";
                    if (Profile_score == 0) {
                        msgText = "You didn't update any information of your profile";
                    } else {
                        msgText = "You have completed " + (Profile_score + "%") + " of your profile";

                    }

                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("profile_score_button","gold_milestone");
                    }
                    Milestone_redirect_dialog milestone_redirect_dialog = new Milestone_redirect_dialog(msgText, "Edit Now");
                    milestone_redirect_dialog.show(getSupportFragmentManager(), "profile_dialog");
                }
            }
        });
        // This button is visible only in the member layout. When the screen was opened with
        // screen_name "gold_screen", it returns there via onBackPressed; otherwise it logs the tap
        // and starts TentimesGoldMemberFeature.
        gold_main_card_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringChecker.isNotBlank(getIntent().getStringExtra("screen_name")) && getIntent().getStringExtra("screen_name").equals("gold_screen")) {
                    onBackPressed();
                } else {

                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("gold_benefit_button","gold_space");
                    }
                    Intent I = new Intent(MileStone_activity.this, TentimesGoldMemberFeature.class);
                    startActivity(I);
                }
            }
        });
        // Floating back card, used while the app bar is hidden; the scroll listener below swaps
        // the two.
        card_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Swaps the floating back card and the app bar by scroll depth. Past 500 px the app bar
        // shows; at 500 px or less the back card shows instead.
        nested_scroll_milestone.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                    @Override
                    public void onScrollChanged() {
                        if (nested_scroll_milestone.getScrollY() > 500) {
                            card_back_button.setVisibility(View.GONE);
                            milestone_appbar_layout.setVisibility(View.VISIBLE);
                        } else {
                            card_back_button.setVisibility(View.VISIBLE);
                            milestone_appbar_layout.setVisibility(View.GONE);
                        }


                    }
                });
        // Initial load. The check_gold tag makes updateData refresh the screen without showing the
        // unlock dialog.
        get_milestone_data("check_gold");
    }

    /**
     * Custom-layout toast used when an extension is refused. The view is inflated without a parent
     * because the toast itself hosts it.
     */
    public void showToast() {
        Toast toast = new Toast(this);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = li.inflate(R.layout.toast_view_layout, null);
        TextView text = layout.findViewById(R.id.message);
        text.setText("Not permissible. Try again in last 15 days of your membership expiry.");


        // Placed 40 px above the bottom edge and shown for the long duration.
        toast.setGravity(Gravity.BOTTOM, 0, 40);
        toast.setDuration(Toast.LENGTH_LONG);

        toast.setView(layout);
        toast.show();
    }

    /**
     * Decides what the unlock button does, checking in this order. An active membership shows the
     * congratulation dialog. Overall progress of 99 or more requests the subscription. In extend
     * mode (text_extend_view visible), the request needs a confirmed check-in, otherwise a
     * snackbar explains why. In every other case a snackbar asks the user to complete the
     * milestones.
     */
    public void unlock_gold_feature() {
        if (check_gold_true) {
            // HTML-formatted message; gold_end_date is the display form built in updateData.
            String msgText = "Congratulations <font color=#000000 size=16><b>" + user.getUserName() + "</b></font> !<br>\n" +
                    "You are now a 10times Gold Member and are entitled for exclusive benefits.<br>\n" +
                    "Valid Upto" + " - " + gold_end_date;
            Milestone_redirect_dialog milestone_redirect_dialog = new Milestone_redirect_dialog(msgText, "Explore More");
            milestone_redirect_dialog.show(getSupportFragmentManager(), "upcoming_dialog");
        } else if (progress >= 99) {
            if (fTracker != null) {
                fTracker.TrackAppUserLogs("unlock_goldmembership_button","gold_milestone");
            }
            send_subscription_param();
        } else if (text_extend_view.getVisibility() == View.VISIBLE) {
            // Extension depends only on a confirmed check-in, not on overall progress, because
            // this branch is reached only while progress is below 99.
            if (checkin_score == 100) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("unlock_goldmembership_button","gold_milestone");
                }
                send_subscription_param();
            } else {
                // An indefinite snackbar stays until the user taps Okay; the empty handler exists
                // so that the action button appears and dismisses it.
                Snackbar.make(snack_bar_layout, "You do not have any confirmed Check-in. Mark check-in during ongoing event at event venue.", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Okay", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .setActionTextColor(getResources().getColor(R.color.ongoing))
                        .show();
            }
        } else {
            Snackbar.make(snack_bar_layout, "Complete GOLD MILESTONE to Become Gold Member", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Okay", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .setActionTextColor(getResources().getColor(R.color.ongoing))
                    .show();
        }
    }

    /**
     * Requests subscription to service 15, the same id that updateData looks for in the
     * subscription array. Posts the user id and ctoken, and shows the progress dialog unless the
     * activity is finishing.
     */
    public void send_subscription_param() {
        Map<String, String> paramsSubmit = new HashMap<>();
        paramsSubmit.put("user", user.getUser_id());
        paramsSubmit.put("service", "15");
        paramsSubmit.put("ctoken", user.getEncodeKey());
        if (!this.isFinishing()) {
            progressDialog.show();
        }
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://api.eventhub.example/index.php/v2/user/subscription", paramsSubmit, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Status "1" means the server accepted. The profile is then re-fetched with
                    // the unlock_gold tag, so updateData sees the new subscription, closes the
                    // progress dialog and shows the unlock dialog.
                    if (response.getString("status").equals("1")) {
                        get_milestone_data("unlock_gold");

                    } else {
                        // Refused, so no follow-up request will close the progress dialog; it is
                        // closed here.
                        if (progressDialog != null) {
                            progressDialog.dismiss();

                        }
                        Snackbar.make(snack_bar_layout, "Complete GOLD MILESTONE to Become Gold Member", Snackbar.LENGTH_INDEFINITE)
                                .setAction("Okay", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                })
                                .setActionTextColor(getResources().getColor(R.color.ongoing))
                                .show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only dismisses the progress dialog; the screen keeps
                // its previous state.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        // Queued on the app-wide request queue; the listeners above run once the response arrives.
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    @Override
    public void apiCallResult(String result, String request, String response) {
// Only a "success" result is handled. The request tag chooses whether updateData also shows the
// unlock dialog; any other result only closes the progress dialog and stops the shimmer.
if(result.equals("success")) {
    switch (request) {
        case "unlock_gold":
            updateData(response, "unlock_gold");
            break;
        case "check_gold":
            updateData(response, "check_gold");
            break;
    }
} else {
    if (progressDialog != null) {
        progressDialog.dismiss();
    }
    // The layout helpers that normally stop the shimmer are not reached on failure, so it is
    // stopped here instead.
    shimmer_gold_milestone.stopShimmer();
    shimmer_gold_milestone.setVisibility(View.GONE);
}

    }


    /**
     * Page transformer that shrinks and fades neighbouring pages. position is a page's offset from
     * the centre: 0 is centred, and -1 or 1 is one full page away.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;
        private static final float MIN_ALPHA = 0.5f;

        @SuppressLint("NewApi")
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Margins measure the space freed by shrinking. For a page 1000 px wide and 500 px
                // tall at scale 0.9, horzMargin = 1000 * 0.1 / 2 = 50 and vertMargin = 500 * 0.1 /
                // 2 = 25.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The shift pulls a shrunken side page back toward the centre. With the numbers
                // above, a left page moves by 50 - 12.5 = 37.5 and a right page by -37.5.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Both the scale and the fade below come from scaleFactor, whose floor is 0.9.
                // Alpha maps scale 0.9..1 onto 0.5..1: position 0.05 gives scale 0.95 and alpha
                // 0.5 + (0.05 / 0.1) * 0.5 = 0.75. Any |position| of 0.1 or more settles at scale
                // 0.9 and alpha 0.5.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }


    }

    /**
     * Pager adapter with five pages, each a MileStone_fragment built from the bundle that
     * FragmentData returns for its index.
     */
    public class FragmentMilestone extends FragmentPagerAdapter {
        public FragmentMilestone(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MileStone_fragment.newInstance(FragmentData(position));
        }

        @Override
        public int getCount() {
            // Must match the cases in FragmentData; an index outside 0..4 would receive an empty
            // bundle.
            return 5;
        }
    }

    /**
     * Builds the arguments for one benefit page: an icon resource under "image" and two text lines
     * under "text_one" and "text_two". A position with no case returns an empty bundle.
     */
    Bundle FragmentData(int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                bundle.putInt("image", R.drawable.boost_profile_icon);
                bundle.putString("text_one", "Get 10X Network Booster");
                bundle.putString("text_two", "Check Inn at the Event to get the Reward");
                break;
            case 1:
                bundle.putInt("image", R.drawable.send_invites_icon);
                bundle.putString("text_one", "Free InMails on Successful SignUp");
                bundle.putString("text_two", "Invite your Friends");
                break;
            case 2:
                bundle.putInt("image", R.drawable.invite_dinner_icon);
                bundle.putString("text_one", "Stand Out with Priority Listing");
                bundle.putString("text_two", "Join Event Communities");
                break;
            case 3:
                bundle.putInt("image", R.drawable.view_analytics_icon);
                bundle.putString("text_one", "Unlock Analytics");
                bundle.putString("text_two", "Active Participation In Events/Communities\n(Post, Share Photos, Like, Comment)\n");
                break;
            case 4:
                bundle.putInt("image", R.drawable.filter_unlock_icon);
                bundle.putString("text_one", "Unlock Advanced Filters");
                bundle.putString("text_two", " Complete Event Journey\n(Show Interest, CheckIn, Review)\n");
                break;
        }
        return bundle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home/up item behaves like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the current user's profile. request_res travels as the request tag and returns as
     * the request argument of apiCallResult, which routes "check_gold" and "unlock_gold" to
     * updateData.
     */
    public void get_milestone_data(String request_res) {
        APIService.callJsonObjectRequest(MileStone_activity.this, "https://api.eventhub.example/index.php/v2/profile?type=user&id=" + user.getUser_id() + "&keyuser=YOUR_API_KEY_USER&ctoken=" + user.getEncodeKey() + "&page=1", null, request_res, false, false, MileStone_activity.this);

    }

    /**
     * Parses the profile response and redraws every milestone, in this order. Scores are set
     * first, then the subscription array picks the layout and the progress dialog closes. The
     * unlock dialog may follow, then change_progress combines the scores, and setExtendView runs
     * last so its check_gold_true value wins. A JSONException stops the remaining steps and is
     * only printed.
     */
    void updateData(String response, String request) {
        try {
            // usage_pp is rebuilt from zero on every response, so repeated loads do not add up.
            usage_pp = 0;
            JSONObject jsonObjectMain = new JSONObject(response).getJSONObject("data").getJSONObject("profileData");
            JSONObject jsonObject1 = jsonObjectMain.getJSONObject("basicInfo");
            JSONArray jsonArray_subscriptionArray = jsonObjectMain.getJSONArray("subscription");


            // Converting the int to a string and parsing it back yields the same int.
            Profile_score = Integer.parseInt(jsonObject1.getInt("profileScore") + "");
            // A non-blank lastCheckin may complete the check-in milestone; without one,
            // checkin_score keeps its earlier value.
            if(jsonObject1.has("lastCheckin")){
                if(StringChecker.isNotBlank(jsonObject1.getString("lastCheckin")))
                    verifyCheckFlag(jsonObject1.getString("lastCheckin"));
            }

            JSONObject jsonObject_event = jsonObjectMain.getJSONObject("stats");
            total_events = Integer.parseInt(jsonObject_event.getInt("upcoming_events") + "");
            // event_count comes from allEvents. A missing key and the string "0" both store 0.
            if(jsonObject_event.has("allEvents")){
                if(!jsonObject_event.getString("allEvents").equals("0")){
                    profileScoreBundle.putInt("event_count",Integer.parseInt(jsonObject_event.getString("allEvents")));
                }else{
                    profileScoreBundle.putInt("event_count",0);
                }
            }else{
                profileScoreBundle.putInt("event_count",0);
            }
            // connect_count is stored as 0 when connections is missing, blank or "0".
            if(jsonObject_event.has("connections")){
                if(StringChecker.isNotBlank(jsonObject_event.getString("connections")) && !jsonObject_event.getString("connections").equals("0")){
                    profileScoreBundle.putInt("connect_count",Integer.parseInt(jsonObject_event.getString("connections")));
                }else{
                    profileScoreBundle.putInt("connect_count",0);
                }
            }else{
                profileScoreBundle.putInt("connect_count",0);
            }
            if(jsonObject1.has("about")){
                if(StringChecker.isNotBlank(jsonObject1.getString("about"))){
                    profileScoreBundle.putBoolean("about",true);
                }else{
                    profileScoreBundle.putBoolean("about",false);
                }
            }else{
                profileScoreBundle.putBoolean("about",false);
            }
            // profile_pic is false when the key is missing. It is also false when the fifth
            // "/"-separated segment is a short .jpg name of at most 6 characters: "a/b/c/d/x.jpg"
            // yields "x.jpg" (5 characters) and so false. A value with fewer than five segments
            // counts as true.
            if(jsonObject1.has("profilepicture")){
                    String arr[] = jsonObject1.getString("profilepicture").split("/");
                    if(arr.length >= 5){
                        if( arr[4] != null && arr[4].length() <= 6  &&  arr[4].contains(".jpg")) {
                            profileScoreBundle.putBoolean("profile_pic", false);
                        }else{
                            profileScoreBundle.putBoolean("profile_pic", true);
                        }
                    }else{
                        profileScoreBundle.putBoolean("profile_pic", true);
                    }
            }else{
                profileScoreBundle.putBoolean("profile_pic", false);
            }
            // email_verify and mobile_verify are true only when the value is the integer 1; a
            // missing key gives false.
            if(jsonObject1.has("emailVerified")){
                if(jsonObject1.getInt("emailVerified") == 1){
                    profileScoreBundle.putBoolean("email_verify",true);
                }else{
                    profileScoreBundle.putBoolean("email_verify",false);
                }
            }else {
                profileScoreBundle.putBoolean("email_verify", false);
            }
            if(jsonObject1.has("phoneVerified")){
                if(jsonObject1.getInt("phoneVerified") == 1){
                    profileScoreBundle.putBoolean("mobile_verify",true);
                }else{
                    profileScoreBundle.putBoolean("mobile_verify",false);
                }
            }else {
                profileScoreBundle.putBoolean("mobile_verify", false);
            }
            // social_login is true when either linkedinid or facebookid is present and non-blank.
            if((jsonObject1.has("linkedinid") && StringChecker.isNotBlank(jsonObject1.getString("linkedinid"))) || (jsonObject1.has("facebookid")  && StringChecker.isNotBlank(jsonObject1.getString("facebookid")))){
                profileScoreBundle.putBoolean("social_login",true);
            }else{
                profileScoreBundle.putBoolean("social_login",false);
            }
            // basic_info counts filled profile fields, starting at 1. It adds 1 when the name key
            // exists even if blank, 1 for a location, 1 for a designation and 1 for a company, so
            // it ranges from 1 to 5.
            int val = 1;
            if(jsonObject1.has("name"))
                val = val + 1;

            // City and country that are both set and different count as a location. Otherwise a
            // non-blank country alone counts, so an equal city and country still add 1.
            if ((jsonObject1.has("cityName") && (StringChecker.isNotBlank(jsonObject1.getString("cityName")) && (jsonObject1.has("countryName") && (StringChecker.isNotBlank(jsonObject1.getString("countryName")))))) && !(jsonObject1.getString("cityName")).equals(jsonObject1.getString("countryName"))) {
                val = val + 1;
            }else{
                if ((jsonObject1.has("countryName") && (StringChecker.isNotBlank(jsonObject1.getString("countryName"))))) {
                    val = val + 1;
                }
            }
            if(jsonObject1.has("designation")){
                if(StringChecker.isNotBlank(jsonObject1.getString("designation"))){
                    val = val + 1;
                }
            }
            if(jsonObject1.has("userCompany")){
                if(StringChecker.isNotBlank(jsonObject1.getString("userCompany"))){
                    val = val + 1;
                }
            }
            profileScoreBundle.putInt("basic_info",val);
            // Both flags are fixed at false here.
            profileScoreBundle.putBoolean("opp_type",false);
            profileScoreBundle.putBoolean("interest_type",false);
            // referralCount decides the referral milestone further down; a missing key means 0.
            if(jsonObject_event.has("referralCount")){
                total_referal = Integer.parseInt(jsonObject_event.getInt("referralCount") + "");
            }else {
                total_referal = 0;
            }

            // Each stat sets its counter text and may add to usage_pp. Inmails add 2.5 points each
            // (inMailSent / 10 * 25), so 4 inmails add 10.
            if(jsonObject_event.has("inMailSent")){
                if(jsonObject_event.getInt("inMailSent") > 0){
                    inmail_sent_text.setText(String.valueOf(jsonObject_event.getInt("inMailSent")));
                    usage_pp = usage_pp + (jsonObject_event.getInt("inMailSent") / 10.0f) * 25;
                }else{
                    inmail_sent_text.setText("0");
                    usage_pp = usage_pp + 0;
                }
            }else{
                inmail_sent_text.setText("0");
            }
            // Any positive number of connected gold members adds a flat 25, whatever the count.
            if(jsonObject_event.has("goldUserCount")){
                if(jsonObject_event.getInt("goldUserCount") > 0){
                    connected_gold_member_text.setText(String.valueOf(jsonObject_event.getInt("goldUserCount")));
                    usage_pp = usage_pp + 25;
                }else{
                    connected_gold_member_text.setText("0");
                    usage_pp = usage_pp + 0;
                }
            }else{
                connected_gold_member_text.setText("0");
            }
            // Any positive profile-view count adds a flat 25.
            if(jsonObject_event.has("profileViewCount")){
                if(jsonObject_event.getInt("profileViewCount") > 0){
                    profile_view_text.setText(String.valueOf(jsonObject_event.getInt("profileViewCount")));
                    usage_pp = usage_pp + 25;
                }else{
                    profile_view_text.setText("0");
                    usage_pp = usage_pp + 0;
                }
            }else{
                profile_view_text.setText("0");
            }


            // At 75 or more the profile milestone is complete. The score is capped at 75 so that
            // change_progress scales it to exactly 100, and the card switches to the white, ticked
            // style. Below 75 the card stays grey and shows the raw number.
            if (Profile_score >= 75) {
                card_profile_complete.setBackgroundColor(getResources().getColor(R.color.white));
                image_profile_complete.setColorFilter(getResources().getColor(R.color.new_ten_times));
                text_profile_complete.setTextColor(getResources().getColor(R.color.text_color));
                Profile_score = 75;
                card_remaining_profile_complete.setVisibility(View.VISIBLE);
                card_remaining_profile_complete.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                card_middle_profile.setCardBackgroundColor(getResources().getColor(R.color.white));
                score_profile_complete.setVisibility(View.GONE);
                tik_profile_complete.setVisibility(View.VISIBLE);
                set_profile_complete_preogress(Profile_score);
            } else {
                card_profile_complete.setBackgroundColor(getResources().getColor(R.color.light_grey));
                set_profile_complete_preogress(Profile_score);
                card_remaining_profile_complete.setVisibility(View.VISIBLE);
                card_remaining_profile_complete.setCardBackgroundColor(getResources().getColor(R.color.new_ten_times));
                card_middle_profile.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                score_profile_complete.setVisibility(View.VISIBLE);
                tik_profile_complete.setVisibility(View.GONE);
                score_profile_complete.setText(String.valueOf("" + Profile_score));
                image_profile_complete.setColorFilter(getResources().getColor(R.color.gray_text_color));
                text_profile_complete.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));

            }
            // Looks for subscription id "15" with status "active", compared case-insensitively.
            // Every entry checked before a match calls set_not_confirm_layout. The first match
            // fills the date fields, calls set_gold_confirm_layout and ends the loop, so it
            // overrides the earlier entries. An empty array gives the non-member layout.
            if (jsonArray_subscriptionArray.length() > 0) {
                for (int i = 0; i < jsonArray_subscriptionArray.length(); i++) {
                    if (jsonArray_subscriptionArray.getJSONObject(i).getString("id").equals("15")) {
                        if (jsonArray_subscriptionArray.getJSONObject(i).getString("status").toLowerCase().equals("active")) {
                            check_gold_true = true;
                            // dates are in yyyy-MM-dd form
                            String start_month = loadmonth(jsonArray_subscriptionArray.getJSONObject(i).getString("startDate").substring(5, 7));
                            // Characters 8-10 are the day, 5-7 the month (named by loadmonth) and
                            // 0-4 the year, which together give "dd Mon, yyyy".
                            gold_start_date = jsonArray_subscriptionArray.getJSONObject(i).getString("startDate").substring(8, 10) + " " + start_month + ", " + jsonArray_subscriptionArray.getJSONObject(i).getString("startDate").substring(0, 4);
                            String end_date_month = loadmonth(jsonArray_subscriptionArray.getJSONObject(i).getString("endDate").substring(5, 7));
                            gold_end_date = jsonArray_subscriptionArray.getJSONObject(i).getString("endDate").substring(8, 10) + " " + end_date_month + ", " + jsonArray_subscriptionArray.getJSONObject(i).getString("endDate").substring(0, 4);
                            formated_end_date = jsonArray_subscriptionArray.getJSONObject(i).getString("endDate");
                            formated_start_date = jsonArray_subscriptionArray.getJSONObject(i).getString("startDate");
                            gold_status = jsonArray_subscriptionArray.getJSONObject(i).getString("status");
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDate = sdf.format(Calendar.getInstance().getTime());
                            CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
                            // DaysLeft counts from today's yyyy-MM-dd date to the end date; the
                            // result is shown unchanged, as in "30 days left".
                            long days = calendarDateFunction.DaysLeft(currentDate, jsonArray_subscriptionArray.getJSONObject(i).getString("endDate"));
                            days_left_textview.setText(days + " days left");

                            set_gold_confirm_layout();
                            break;
                        }
                    }
                    set_not_confirm_layout();

                }
            } else {
                set_not_confirm_layout();
            }
            // Referrals: two or more complete the milestone with a score of 100. Exactly one gives
            // 50 and shows the count, and none gives 0. The referral bar then animates to that
            // score.
            if (total_referal > 1) {
                card_referal.setBackgroundColor(getResources().getColor(R.color.white));
                image_referal_card.setColorFilter(getResources().getColor(R.color.new_ten_times));
                text_referal_event.setTextColor(getResources().getColor(R.color.text_color));
                referal_score = 100;
                score_referal_score.setVisibility(View.GONE);
                tik_referal_image.setVisibility(View.VISIBLE);
                card_middle_referral.setCardBackgroundColor(getResources().getColor(R.color.white));
                card_remaining_referal_complete.setVisibility(View.VISIBLE);
                card_remaining_referal_complete.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                set_referal_progress(referal_score);

            } else if (total_referal == 1) {
                card_referal.setBackgroundColor(getResources().getColor(R.color.light_grey));
                image_referal_card.setColorFilter(getResources().getColor(R.color.gray_text_color));
                text_referal_event.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                referal_score = 50;
                score_referal_score.setVisibility(View.VISIBLE);
                tik_referal_image.setVisibility(View.GONE);
                card_middle_referral.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                card_remaining_referal_complete.setVisibility(View.VISIBLE);
                card_remaining_referal_complete.setCardBackgroundColor(getResources().getColor(R.color.new_ten_times));
                score_referal_score.setText(String.valueOf(total_referal));
                set_referal_progress(referal_score);
            } else {
                card_referal.setBackgroundColor(getResources().getColor(R.color.light_grey));
                image_referal_card.setColorFilter(getResources().getColor(R.color.gray_text_color));
                text_referal_event.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                referal_score = 0;
                score_referal_score.setVisibility(View.VISIBLE);
                tik_referal_image.setVisibility(View.GONE);
                card_middle_referral.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                card_remaining_referal_complete.setVisibility(View.VISIBLE);
                card_remaining_referal_complete.setCardBackgroundColor(getResources().getColor(R.color.new_ten_times));
                score_referal_score.setText("0");
                set_referal_progress(referal_score);
            }

            // Upcoming events use the same thresholds: 2 or more give 100, exactly 1 gives 50, and
            // anything else gives 0.
            if (total_events >= 2) {
                card_event_community.setBackgroundColor(getResources().getColor(R.color.white));
                image_event_community.setColorFilter(getResources().getColor(R.color.new_ten_times));
                text_event_community.setTextColor(getResources().getColor(R.color.text_color));
                upcoming_events_score = 100;
                score_event_community.setVisibility(View.GONE);
                tik_event_community.setVisibility(View.VISIBLE);
                card_middle_events.setCardBackgroundColor(getResources().getColor(R.color.white));
                card_remaining_upcoming_complete.setVisibility(View.VISIBLE);
                card_remaining_upcoming_complete.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                set_event_progress(upcoming_events_score);

            } else if (total_events == 1) {
                card_event_community.setBackgroundColor(getResources().getColor(R.color.light_grey));
                image_event_community.setColorFilter(getResources().getColor(R.color.gray_text_color));
                text_event_community.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                upcoming_events_score = 50;
                score_event_community.setVisibility(View.VISIBLE);
                tik_event_community.setVisibility(View.GONE);
                card_middle_events.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                card_remaining_upcoming_complete.setVisibility(View.VISIBLE);
                card_remaining_upcoming_complete.setCardBackgroundColor(getResources().getColor(R.color.new_ten_times));
                score_event_community.setText("1");
                set_event_progress(upcoming_events_score);
            } else {
                card_event_community.setBackgroundColor(getResources().getColor(R.color.light_grey));
                image_event_community.setColorFilter(getResources().getColor(R.color.gray_text_color));
                text_event_community.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                upcoming_events_score = 0;
                score_event_community.setVisibility(View.VISIBLE);
                tik_event_community.setVisibility(View.GONE);
                card_middle_events.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                card_remaining_upcoming_complete.setVisibility(View.VISIBLE);
                card_remaining_upcoming_complete.setCardBackgroundColor(getResources().getColor(R.color.new_ten_times));
                score_event_community.setText("0");
                set_event_progress(upcoming_events_score);
            }
            // Dismissed here because, on success, both the initial load and the unlock follow-up
            // end in this method.
            if (progressDialog != null)
                progressDialog.dismiss();

            // Only the follow-up to an accepted subscription request shows the unlock dialog.
            if (request.equals("unlock_gold")) {
                show_unlock_dialog();
            }
            // Receives the capped profile score, which change_progress turns into 100 when it is
            // 75.
            change_progress(Profile_score, upcoming_events_score, referal_score);
            setExtendView();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Congratulation dialog shown after an unlock. It also marks the membership active and
     * switches to the member layout, which saves the gold data to the user.
     */
    public void show_unlock_dialog() {
        String msgText = "Congratulations <font color=#000000 size=16><b>" + user.getUserName() + "</b></font> !<br>\n" +
                "You are now a 10Times Gold Member and are entitled for exclusive benefits.<br>\n" +
                "Valid Upto" + " - " + gold_end_date;
        Milestone_redirect_dialog milestone_redirect_dialog = new Milestone_redirect_dialog(msgText, "Explore More");
        milestone_redirect_dialog.show(getSupportFragmentManager(), "upcoming_dialog");
        check_gold_true = true;
        set_gold_confirm_layout();
    }

    /**
     * Maps a two-digit month string "01".."12" to a short English name. Anything else, such as "1"
     * without the leading zero, gives an empty string.
     */
    public String loadmonth(String month) {
        switch (month) {
            case "01":
                return "Jan";
            case "02":
                return "Feb";
            case "03":
                return "Mar";
            case "04":
                return "Apr";
            case "05":
                return "May";
            case "06":
                return "Jun";
            case "07":
                return "Jul";
            case "08":
                return "Aug";
            case "09":
                return "Sep";
            case "10":
                return "Oct";
            case "11":
                return "Nov";
            case "12":
                return "Dec";
            default:
                return "";
        }
    }


    /**
     * Reloads the stored user, which set_gold_data_to_user may have just updated, and sets vv to
     * the days left before the stored gold end date. A non-blank gold status switches the screen
     * to extend mode. The button then reads "Extend My Membership" and the member card is hidden.
     * check_gold_true is also cleared, so unlock_gold_feature takes its extend branch.
     */
    public void setExtendView() {
        user = AppController.getInstance().getUser_2();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(Calendar.getInstance().getTime());
        if (StringChecker.isNotBlank(user.getGold_member_end_date())) {
            CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
            vv = calendarDateFunction.DaysLeft(currentDate, user.getGold_member_end_date());
        }
        if (StringChecker.isNotBlank(user.getGold_status())) {
            text_extend_view.setVisibility(View.VISIBLE);
            orcardView.setVisibility(View.GONE);
            pre_gold_unlock_but.setVisibility(View.VISIBLE);
            unlock_card_text.setText("Extend My Membership");
            check_gold_true = false;
            free_text_view.setVisibility(View.GONE);
            gold_main_card_but.setVisibility(View.GONE);
            unlock_card_text.setBackground(getResources().getDrawable(R.drawable.background_gray_gradient));
        } else {
            text_extend_view.setVisibility(View.GONE);
            if (StringChecker.isBlank(user.getGold_status())) {
                orcardView.setVisibility(View.VISIBLE);
            } else {
                orcardView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Member layout: stops the shimmer, shows the post-gold progress, values and member card, and
     * hides the pre-gold button and progress. It then saves the subscription to the user through
     * set_gold_data_to_user.
     */
    public void set_gold_confirm_layout() {
        shimmer_gold_milestone.stopShimmer();
        shimmer_gold_milestone.setVisibility(View.GONE);
        post_gold_progress_ll.setVisibility(View.VISIBLE);
        post_gold_value_ll.setVisibility(View.VISIBLE);
        gold_milestone_ll.setVisibility(View.VISIBLE);
        gold_main_card_but.setVisibility(View.VISIBLE);
        pre_gold_unlock_but.setVisibility(View.GONE);
        pre_gold_progress_ll.setVisibility(View.GONE);
        header_gold_milestone.setVisibility(View.GONE);
        gold_user_name.setText("Premium Member's Gold Club");
        textview2_complete.setVisibility(View.GONE);
        tentimes_gold_ll.setVisibility(View.GONE);
        tentimes_gold_space_ll.setVisibility(View.VISIBLE);
        tentimes_gold_space_text.setVisibility(View.VISIBLE);
        tentimes_gold_space_text.setText("Gold Space");
        set_gold_data_to_user();
    }

    /**
     * Non-member layout: stops the shimmer, clears check_gold_true and greys the gold icon. The
     * grey comes from a tint list on API 21 and above, or a colour filter below that. It then
     * shows the pre-gold progress and unlock button.
     */
    public void set_not_confirm_layout() {
        textview2_complete.setVisibility(View.VISIBLE);
        shimmer_gold_milestone.stopShimmer();
        shimmer_gold_milestone.setVisibility(View.GONE);
        check_gold_true = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image_view_gold_icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_text_color)));
        } else {
            image_view_gold_icon.setColorFilter(getResources().getColor(R.color.gray_text_color));
        }
        pre_gold_unlock_but.setVisibility(View.VISIBLE);
        pre_gold_progress_ll.setVisibility(View.VISIBLE);
        gold_milestone_ll.setVisibility(View.VISIBLE);
        post_gold_progress_ll.setVisibility(View.GONE);
        post_gold_value_ll.setVisibility(View.GONE);
        gold_main_card_but.setVisibility(View.GONE);
        header_gold_milestone.setVisibility(View.GONE);
        gold_user_name.setText("Premium Member's Gold Club");
        tentimes_gold_ll.setVisibility(View.GONE);
        tentimes_gold_space_ll.setVisibility(View.VISIBLE);
        tentimes_gold_space_text.setVisibility(View.VISIBLE);
        tentimes_gold_space_text.setText("Gold Milestone");
    }

    /**
     * Copies the status and raw dates onto the user and saves it, but only when a user exists and
     * both the end date and the status are non-blank. setExtendView reads the saved user
     * afterwards.
     */
    public void set_gold_data_to_user() {
        if (user != null && StringChecker.isNotBlank(formated_end_date) && StringChecker.isNotBlank(gold_status)) {
            user.setGold_status(gold_status);
            user.setGold_member_end_date(formated_end_date);
            user.setGold_member_start_date(formated_start_date);
            AppController.getInstance().saveUser(user);
        }

    }

    /**
     * Animates the profile bar from its current value to the target over 300 ms, slowing toward
     * the end; ObjectAnimator drives it through the "progress" property.
     */
    public void set_profile_complete_preogress(int animate) {

        ObjectAnimator animator;
        animator = ObjectAnimator.ofInt(progress_bar_profile_complete, "progress", animate);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();


    }

    /**
     * Same 300 ms decelerating animation, applied to the event-community bar.
     */
    public void set_event_progress(int animate) {

        ObjectAnimator animator;
        animator = ObjectAnimator.ofInt(progress_bar_vent_community, "progress", animate);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();


    }

    /**
     * Same 300 ms decelerating animation, applied to the referral bar.
     */
    public void set_referal_progress(int animate) {

        ObjectAnimator animator;
        animator = ObjectAnimator.ofInt(progress_bar_referal, "progress", animate);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();


    }

    /**
     * Same 300 ms decelerating animation, applied to the check-in bar; verifyCheckFlag calls it
     * with 100.
     */
    public void set_checkin_progress(int animate) {

        ObjectAnimator animator;
        animator = ObjectAnimator.ofInt(progress_bar_checkin, "progress", animate);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();


    }

    /**
     * Combines three milestone scores into the overall percentage stored in progress. When the
     * check-in milestone is complete, it takes the referral score's place in the average.
     */
    public void change_progress(int profile_score, int event_score, int referal_score_1) {
        ObjectAnimator animator;
        // profile score is capped at 75; scale it to a 0..100 range
        int profile_complete_score = (int) ((float) profile_score / 7.5) * 10;

        // Integer average of three scores, with the profile part first truncated to whole tens. 75
        // / 7.5 = 10 gives 100; 60 gives 8, so 80; 50 gives 6.67, truncated to 6 and then 60. With
        // scores of 100, 100 and 50 the result is 250 / 3 = 83.
        if (checkin_score == 100) {
            progress = (profile_complete_score + event_score + checkin_score) / 3;
        } else {
            progress = (profile_complete_score + event_score + referal_score_1) / 3;
        }
        int completed_achivment = 0;
        // Each score is at most 100 and the profile part is a multiple of 10, so 99 is reached
        // only when all three scores are 100. Completion adds a 25-point bonus to usage_pp and
        // reports 3 finished milestones.
        if (progress >= 99) {
            progress_text.setText("100% complete");
            animator = ObjectAnimator.ofInt(progress_bar_milestone, "progress", 100);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
            completed_milestone_text.setText("3");
            usage_pp = usage_pp + 25;
            unlock_card_text.setBackground(getResources().getDrawable(R.drawable.background_gray_gradient));
        } else {
            progress_text.setText(progress + "% complete");
            animator = ObjectAnimator.ofInt(progress_bar_milestone, "progress", progress);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
            // Counts finished milestones for the label. The referral score is counted here even
            // when check-in replaced it in the average.
            if (profile_complete_score == 100) {
                completed_achivment++;
            }
            if (event_score == 100) {
                completed_achivment++;
            }
            if (referal_score_1 == 100) {
                completed_achivment++;
            }

            // Integer division: completed_achivment / 3 is 1 only when the count is 3, so fewer
            // finished milestones add nothing.
            usage_pp = usage_pp + (completed_achivment / 3) * 25.0f;
            completed_milestone_text.setText("" + completed_achivment);
            progress_bar_post_gold.setMax(100);
        }
        // The usage percentage is truncated to an int, and that value drives both the post-gold
        // bar and its percentage label.
        progress_bar_post_gold.setProgress((int) usage_pp);
        start_date_textview.setText(String.valueOf((int) usage_pp) + "%");
    }


    /**
     * Binds every view field to the layout set in onCreate and loads user from AppController, so
     * setContentView must already have run.
     */
    public void find_id() {
        free_text_view = findViewById(R.id.free_text_view);
        tentimes_gold_ll = findViewById(R.id.tentimes_gold_ll);
        tentimes_gold_space_ll = findViewById(R.id.tentimes_gold_space_ll);
        tentimes_gold_space_text = findViewById(R.id.tentimes_gold_space_text);
        invite_received_text = findViewById(R.id.invites_received_text);
        inmail_sent_text = findViewById(R.id.inmail_sent_text);
        profile_view_text = findViewById(R.id.profile_view_text);
        connected_gold_member_text = findViewById(R.id.connected_gold_text);
        unlock_card_text = findViewById(R.id.unlock_card_text);
        textview2_complete = findViewById(R.id.textview2_complete);
        nested_scroll_milestone = findViewById(R.id.nested_scroll_milestone);
        card_back_button = findViewById(R.id.card_back_button);
        milestone_appbar_layout = findViewById(R.id.appbar_gold_screen);
        vp_milestone = findViewById(R.id.view_pager_milestone);
        tb_milestone = findViewById(R.id.vTabLayout_milestone);
        t_milestone = findViewById(R.id.toolbar_milestone);
        interested = findViewById(R.id.but_interested);
        notinterested = findViewById(R.id.but_interested);
        rv_1 = findViewById(R.id.milestone_recycler);
        unlock_gold_card = findViewById(R.id.unlock_gold_card);
        snack_bar_layout = findViewById(R.id.coordinate_milestones);
        // user is loaded here and again in setExtendView; the click listeners read it before the
        // first response arrives.
        user = AppController.getInstance().getUser_2();
        card_event_community = findViewById(R.id.card_event_community);
        card_profile_complete = findViewById(R.id.card_profile_complete);
        card_referal = findViewById(R.id.card_upcoming_event);
        card_checkin = findViewById(R.id.card_checkin_event);
        image_event_community = findViewById(R.id.image_event_community);
        image_profile_complete = findViewById(R.id.image_profile_complete);
        image_referal_card = findViewById(R.id.image_upcoming_event);
        tik_event_community = findViewById(R.id.event_community_tik_image);
        tik_profile_complete = findViewById(R.id.profile_complete_tik_image);
        tik_referal_image = findViewById(R.id.referal_tick_image);
        card_remaining_profile_complete = findViewById(R.id.card_remaining_profile_complete);
        card_remaining_upcoming_complete = findViewById(R.id.card_remaining_upcoming_complete);
        card_remaining_referal_complete = findViewById(R.id.card_remaining_referal_complete);
        text_event_community = findViewById(R.id.text_event_community);
        text_profile_complete = findViewById(R.id.text_profile_complete);
        text_referal_event = findViewById(R.id.text_upcoming_complete);
        score_event_community = findViewById(R.id.event_community_score);
        score_profile_complete = findViewById(R.id.profile_complete_score);
        score_referal_score = findViewById(R.id.remaining_referal_score);
        card_middle_referral = findViewById(R.id.card_middle_referral);
        card_middle_checkin = findViewById(R.id.card_middle_checkin);
        card_middle_profile = findViewById(R.id.card_middle_profile);
        card_middle_events = findViewById(R.id.card_middle_events);
        progress_bar_milestone = findViewById(R.id.progress_bar_milestone);
        progress_text = findViewById(R.id.progress_text);
        progress_bar_profile_complete = findViewById(R.id.progress_bar_profile_complete);
        progress_bar_referal = findViewById(R.id.progress_bar_referal);
        progress_bar_checkin = findViewById(R.id.progress_bar_checkin);
        progress_bar_vent_community = findViewById(R.id.progress_bar_event_community);
        image_view_gold_icon = findViewById(R.id.image_view_gold_tag);
        post_gold_value_ll = findViewById(R.id.post_gold_values_ll);
        post_gold_progress_ll = findViewById(R.id.post_gold_progress_ll);
        pre_gold_progress_ll = findViewById(R.id.pre_gold_progress_ll);
        pre_gold_unlock_but = findViewById(R.id.pre_gold_unlock_button);
        gold_milestone_ll = findViewById(R.id.gold_milestones_ll);
        gold_main_card_but = findViewById(R.id.gold_milestone_card_but);
        days_left_textview = findViewById(R.id.days_left_textview);
        start_date_textview = findViewById(R.id.start_date_textview);
        end_date_textview = findViewById(R.id.end_date_textview);
        progress_bar_post_gold = findViewById(R.id.progress_bar_post_gold);
        header_gold_milestone = findViewById(R.id.frame_header_milestone);
        shimmer_gold_milestone = findViewById(R.id.shimmer_gold_milestone);
        completed_milestone_text = findViewById(R.id.completed_milestone_text);
        gold_user_name = findViewById(R.id.gold_user_name);
        image_checkin_card = findViewById(R.id.image_checkin_event);
        tik_checkin_image = findViewById(R.id.checkin_tick_image);
        card_remaining_checkin_complete = findViewById(R.id.card_remaining_checkin_complete);
        score_checkin_text = findViewById(R.id.remaining_checkin_score);
        text_checkin_event = findViewById(R.id.text_checkin_complete);
        orcardView = findViewById(R.id.orcardview);
        text_extend_view = findViewById(R.id.extend_text);


    }

    /**
     * Reports the screen name each time the screen resumes: "gold_space" when page_title is "GOLD
     * SPACE", otherwise "gold_milestone".
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fTracker != null) {
            if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getStringExtra("page_title")) && getIntent().getExtras().getString("page_title", "").equals("GOLD SPACE")) {
                fTracker.TrackFireBaseScreenName("gold_space", "app_activity");
            } else {
                fTracker.TrackFireBaseScreenName("gold_milestone", "app_activity");
            }
        }
    }

    // a check-in within the last 90 days completes the check-in milestone
    void verifyCheckFlag(String date){
        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = "" + sdf.format(calendar.getTime());
        CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
        // Takes the absolute day gap between the check-in date and today, so the sign of DaysLeft
        // makes no difference. A gap of 90 days or less, such as 45, sets checkinFlag.
        long val = Math.abs(calendarDateFunction.DaysLeft(date, currentDate));
        if(val <= 90)
            checkinFlag = true;
        // Because checkinFlag is never cleared, a later response keeps the check-in milestone
        // complete. Completion fills the check-in bar and sets checkin_score to 100, which
        // change_progress then counts in place of the referral score.
        if(checkinFlag){
            set_checkin_progress(100);
            image_checkin_card.setColorFilter(getResources().getColor(R.color.new_ten_times));
            text_checkin_event.setTextColor(getResources().getColor(R.color.text_color));
            checkin_score = 100;
            card_checkin.setBackgroundColor(getResources().getColor(R.color.white));
            score_checkin_text.setVisibility(View.GONE);
            tik_checkin_image .setVisibility(View.VISIBLE);
            card_middle_checkin.setCardBackgroundColor(getResources().getColor(R.color.white));
            card_remaining_checkin_complete.setVisibility(View.VISIBLE);
            card_remaining_checkin_complete.setCardBackgroundColor(getResources().getColor(R.color.ongoing));

        }
    }
}
