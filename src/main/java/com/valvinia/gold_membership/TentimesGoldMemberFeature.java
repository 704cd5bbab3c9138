/*
 * Shows a premium-membership screen that, in onStart, switches between a join pitch and a member
 * status panel, chosen from the cached user's gold status, above a swipeable carousel of benefit
 * cards. onCreate must build the benefit list before the pager adapter is attached, because the
 * adapter's page count and pages read that list. A join tap either posts an interest mail request
 * for a signed-in user or, for a guest, asks for an email first. A gold member flag on the user,
 * saved through AppController, marks the request as queued and is cleared again if the request
 * fails. Other taps open the milestone screen, a login bottom sheet or FAQ bottom sheets.
 */
package com.valvinia.gold_membership;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.Gold_feature_detail_model;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.CustomRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts every listener and layout switch for the screen; the nested adapter and transformer read
 * its fields directly.
 */
public class TentimesGoldMemberFeature extends AppCompatActivity {

    /**
     * Cached user. Click handlers and onBackPressed reload it from AppController before use, while
     * onStart and the request error handler use whatever value was last stored here.
     */
    User user;
    /**
     * Optional pending action: when it holds "gold_click" under "action_pending", onStart replays
     * a join tap once and then clears it.
     */
    Bundle bundleActionPending;
    CardView cardView,post_gold_milestone_button, pre_gold_milestone_button;
    CoordinatorLayout coordinatorLayout;
    String SCREEN_NAME = "Gold membership screen";
    ViewPager viewPager;
    FragmentPage fragmentPage;
    TabLayout tabLayout;
    FireBaseAnalyticsTracker fTracker;
    CardView card_view_back_button;
    LinearLayout pre_gold_ll,post_gold_progress_ll,post_gold_unlock_text;
    CardView question_1,question_2,question_3,question_4,question_5;
    CardView milestone_button, extendMembershipButton;
    TextView unlock_text,pre_gold_member_text,gold_user_name, days_lest_text,start_days_text,end_date_text;
    ImageView post_gold_background_image;
    AppBarLayout appbar_gold_screen;
    NestedScrollView scroll_gold_screen;
    Toolbar toolbar;
    ProgressBar progress_bar_post_gold;

    ActionBar mActionBar;

    /**
     * Benefit entries behind the carousel. The adapter reads this field on every count and page
     * request, so it must be filled before the adapter is attached.
     */
    ArrayList<Gold_feature_detail_model> gold_model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentimes_gold_member_feature);
        toolbar = findViewById(R.id.toolbar);
        appbar_gold_screen = findViewById(R.id.appbar_gold_screen);
        scroll_gold_screen = findViewById(R.id.scroll_gold_screen);
        // Any exception while styling the action bar, such as a null bar, is swallowed so the
        // screen still opens without the styled bar.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white,null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("10times Gold");
        }catch (Exception e){
            //do nothing
        }
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.new_golden_blue_color));
        }
        // Must run before the adapter is created below, because getCount and getItem read
        // gold_model.
        edit_list_data();
        // Read once here; onStart uses this value to pick the header layout until a click handler
        // reloads it.
        user=AppController.getInstance().getUser_2();
        fTracker=new FireBaseAnalyticsTracker(this);

        cardView = findViewById(R.id.add_to_wait_button);
        coordinatorLayout = findViewById(R.id.coordinate_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.vTabLayout);
        card_view_back_button = findViewById(R.id.card_back_button);
        pre_gold_ll = findViewById(R.id.pre_gold_ll);
        question_1 = findViewById(R.id.question_1_card);
        question_2 = findViewById(R.id.question_2_card);
        question_3 = findViewById(R.id.question_3_card);
        question_4 = findViewById(R.id.question_4_card);
        question_5 = findViewById(R.id.question_5_card);
        milestone_button = findViewById(R.id.gold_milestone_button);
        unlock_text = findViewById(R.id.unlock_text);
        extendMembershipButton=findViewById(R.id.extend_membership);
        post_gold_background_image = findViewById(R.id.post_gold_background_image);
        post_gold_milestone_button = findViewById(R.id.post_gold_milestone_button);
        post_gold_progress_ll = findViewById(R.id.post_gold_progress_ll);
        post_gold_unlock_text = findViewById(R.id.post_gold_unlock_text);
        pre_gold_member_text = findViewById(R.id.pre_gold_member_text);
        pre_gold_milestone_button = findViewById(R.id.pre_gold_milestone_button);
        gold_user_name = findViewById(R.id.gold_user_name);
        days_lest_text = findViewById(R.id.days_left_textview);
        start_days_text = findViewById(R.id.start_date_textview);
        end_date_text = findViewById(R.id.end_date_textview);
        progress_bar_post_gold = findViewById(R.id.progress_bar_post_gold);
        // Initial range only; set_gold_confirm_layout later resets the max to the day count
        // between the membership start and end dates.
        progress_bar_post_gold.setMax(90);

        // The second argument is forwarded to the FragmentPagerAdapter constructor as its behavior
        // value; pages are built on demand from gold_model.
        fragmentPage = new FragmentPage(getSupportFragmentManager(), FragmentPagerAdapter.POSITION_NONE);
        // With padding clipping off, neighboring pages can draw beside the centered one, which
        // works with the 0.70 page width set in FragmentPage.
        viewPager.setClipToPadding(false);
        viewPager.setAdapter(fragmentPage);

        // Moves the tab indicator when the user swipes, while the tab listener below moves the
        // pager when a tab is tapped, so the two stay in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // false keeps the default drawing order; ZoomPageTransformer shrinks and fades pages as
        // they leave the center.
        viewPager.setPageTransformer(false, new ZoomPageTransformer());
        // true makes the tab strip rebuild its tabs whenever the adapter reports a data change.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Join tap. The user is reloaded first so a login made on another screen is picked up.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user=AppController.getInstance().getUser_2();
                // Only a user with a non-blank id counts as signed in; the same test guards every
                // button here that needs an account.
                if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
                    FireBaseAnalyticsTracker analyticsTracker = new FireBaseAnalyticsTracker(TentimesGoldMemberFeature.this);
                    // Records interest as a user property before the queue check, so repeat taps
                    // are recorded as well.
                    analyticsTracker.TrackFireBaseUserProperties("gold_interest","true");
                    // A stored flag of "1" means a request was already sent for the saved user, so
                    // no second request goes out.
                    if (!StringChecker.isBlank(user.getGoldMemberFlag()) && (user.getGoldMemberFlag()==null || user.getGoldMemberFlag().equals("1")))
                    {
                        Snackbar.make(coordinatorLayout, "You are already in the queue.", Snackbar.LENGTH_LONG).show();
                    } else {
                        // Passes the user id as the text placed in the mail message; the reply
                        // arrives later through the request queue's callbacks.
                        SendEmail(user.getUser_id());

                        // The flag is set and saved as soon as the request is queued, before any
                        // server reply. Later taps then show the "already in the queue" message,
                        // unless the request fails and the flag is cleared again.
                        if (user!=null){
                            user.setGoldMemberFlag("1");
                            AppController.getInstance().saveUser(user);
                        }else {
                            user=AppController.getInstance().getUser_2();
                            if (user!=null)
                                user.setGoldMemberFlag("1");
                        }

                    }
                } else {
                    // Users without an id are asked for an email address instead; false opens the
                    // dialog without an error hint.
                    OpenSaveDialog(false);
                }

            }
        });

        // Extend-membership tap: signed-in users go to the milestone screen with the gold screen
        // extras and scrollFlag set, and others get a non-cancelable login bottom sheet.
        extendMembershipButton.setOnClickListener(v-> {
                user = AppController.getInstance().getUser_2();
                    if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
                        if (fTracker != null)
                            fTracker.TrackAppUserLogs("gold_milestone_button", "gold_feature");
                        Intent intent = new Intent(this, MileStone_activity.class);
                        intent.putExtra("screen_name", "gold_screen");
                        intent.putExtra("page_title", "GOLD SPACE");
                        intent.putExtra("scrollFlag",true);
                        startActivity(intent);
                    } else {
                        BottomDialog_screenfrag bottomSheetFragment = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                        bottomSheetFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                        bottomSheetFragment.setCancelable(false);
                    }
                }
        );

        // Milestone tap from the join pitch. Unlike the member buttons it passes only a page
        // title, and it logs the same analytics event as the extend button.
        milestone_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user=AppController.getInstance().getUser_2();
                if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
                    if (fTracker!=null)
                        fTracker.TrackAppUserLogs("gold_milestone_button","gold_feature");
                    Intent intent = new Intent(TentimesGoldMemberFeature.this,MileStone_activity.class);
                    intent.putExtra("page_title","Milestones");
                    startActivity(intent);
                } else {
                    BottomDialog_screenfrag bottomSheetFragment = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    bottomSheetFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    bottomSheetFragment.setCancelable(false);
                }
            }
        });
        // Rebuilds gold_model as a new list with the same eight entries; since the adapter reads
        // the field on each call, it uses the new list from here on.
        edit_list_data();


        // Past 500 pixels of scroll, the floating back card is hidden and the toolbar and app bar
        // are shown; for example scrollY 600 shows the app bar and scrollY 200 shows the card.
        // This runs on every scroll change.
        scroll_gold_screen.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                if(scroll_gold_screen.getScrollY()>500)
                {
                    card_view_back_button.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    appbar_gold_screen.setVisibility(View.VISIBLE);
                }else {
                    card_view_back_button.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    appbar_gold_screen.setVisibility(View.GONE);
                }

            }
        });

        card_view_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the notification handling there also applies to
                // this card.
                onBackPressed();
            }
        });

        // Each FAQ card builds a new bottom sheet on every tap from the shared layout, fills in
        // its question and answer, and closes it from the cross icon. The five handlers differ
        // only in the log key and the text.
        question_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fTracker!=null)
                    fTracker.TrackAppUserLogs("gold_FAQ_1","gold_feature");
                // Inflated with a null parent because the view becomes the dialog's content, not
                // part of the activity layout.
                View view = LayoutInflater.from(TentimesGoldMemberFeature.this).inflate(R.layout.custom_snackbar_layout, null);
                final ImageView cross_image = view.findViewById(R.id.snackbar_cross_img);
                TextView question_text = view.findViewById(R.id.snackbar_ques_text);
                TextView description_text = view.findViewById(R.id.snackbar_desc_text);
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(TentimesGoldMemberFeature.this);
                question_text.setText("What is 10Times Gold?");
                description_text.setText("10Times Gold is premium member's Club which enables you to use the exclusive features and privileged services of 10Times Gold being its member.");
                mBottomSheetDialog.setContentView(view);
                mBottomSheetDialog.show();
                cross_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        });

        // Same bottom-sheet steps as the first FAQ card, with its own log key and text.
        question_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fTracker!=null)
                    fTracker.TrackAppUserLogs("gold_FAQ_2","gold_feature");
                View view = LayoutInflater.from(TentimesGoldMemberFeature.this).inflate(R.layout.custom_snackbar_layout, null);
                final ImageView cross_image = view.findViewById(R.id.snackbar_cross_img);
                TextView question_text = view.findViewById(R.id.snackbar_ques_text);
                TextView description_text = view.findViewById(R.id.snackbar_desc_text);
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(TentimesGoldMemberFeature.this);
                question_text.setText("What are the benefits for Gold Members?");
                description_text.setText("You get exclusive Gold benefits which can only be used by Gold Members. See the listed benefits above and click on respective benefit to get more details about the same.");
                mBottomSheetDialog.setContentView(view);
                mBottomSheetDialog.show();
                cross_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        });

        question_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fTracker!=null)
                    fTracker.TrackAppUserLogs("gold_FAQ_3","gold_feature");
                View view = LayoutInflater.from(TentimesGoldMemberFeature.this).inflate(R.layout.custom_snackbar_layout, null);
                final ImageView cross_image = view.findViewById(R.id.snackbar_cross_img);
                TextView question_text = view.findViewById(R.id.snackbar_ques_text);
                TextView description_text = view.findViewById(R.id.snackbar_desc_text);
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(TentimesGoldMemberFeature.this);
                question_text.setText("How do I get a Gold Membership?");
                description_text.setText("You need to complete the Gold Milestone to get complimentary Gold Membership. It is offered for limited users for certain period. So, Hurry Up before offer ends!");
                mBottomSheetDialog.setContentView(view);
                mBottomSheetDialog.show();
                cross_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        });

        question_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fTracker!=null)
                    fTracker.TrackAppUserLogs("gold_FAQ_4","gold_feature");
                View view = LayoutInflater.from(TentimesGoldMemberFeature.this).inflate(R.layout.custom_snackbar_layout, null);
                final ImageView cross_image = view.findViewById(R.id.snackbar_cross_img);
                TextView question_text = view.findViewById(R.id.snackbar_ques_text);
                TextView description_text = view.findViewById(R.id.snackbar_desc_text);
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(TentimesGoldMemberFeature.this);
                question_text.setText("Is there a membership fee?");
                description_text.setText("As launch offer, first few members will get complimentary Gold Membership after completing the listed checkpoints in Gold Milestone.");
                mBottomSheetDialog.setContentView(view);
                mBottomSheetDialog.show();
                cross_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        });

        question_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fTracker!=null)
                    fTracker.TrackAppUserLogs("gold_FAQ_5","gold_feature");
                View view = LayoutInflater.from(TentimesGoldMemberFeature.this).inflate(R.layout.custom_snackbar_layout, null);
                final ImageView cross_image = view.findViewById(R.id.snackbar_cross_img);
                TextView question_text = view.findViewById(R.id.snackbar_ques_text);
                TextView description_text = view.findViewById(R.id.snackbar_desc_text);
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(TentimesGoldMemberFeature.this);
                question_text.setText("How do I enable Gold Membership?");
                description_text.setText("Complete the enlisted Gold Milestone and request to unlock. All the features will be unlocked after cross verifying prerequisites for the 10Times Gold.");
                mBottomSheetDialog.setContentView(view);
                mBottomSheetDialog.show();
                cross_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        });


        // Member milestone tap, visible only in the member layout; it sends the same extras as the
        // extend button except scrollFlag.
        post_gold_milestone_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user = AppController.getInstance().getUser_2();
                if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
                    Intent intent = new Intent(TentimesGoldMemberFeature.this, MileStone_activity.class);
                    intent.putExtra("screen_name", "gold_screen");
                    intent.putExtra("page_title", "GOLD SPACE");
                    startActivity(intent);
                } else {
                    BottomDialog_screenfrag bottomSheetFragment = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    bottomSheetFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    bottomSheetFragment.setCancelable(false);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK opens the milestone screen with the gold screen extras;
        // other result codes just pass to the superclass.
        if (resultCode==RESULT_OK)
        {
            Intent intent = new Intent(TentimesGoldMemberFeature.this, MileStone_activity.class);
            intent.putExtra("screen_name", "gold_screen");
            intent.putExtra("page_title", "GOLD SPACE");
            startActivity(intent);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Switches the header to the member panel: hides the pitch views, shows the member views,
     * greets the user and fills in the start date, end date, days left and progress bar. It reads
     * the cached user without a null check; onStart calls it only when that user is non-null and
     * has a non-blank gold status.
     */
    public void set_gold_confirm_layout()
    {
        pre_gold_ll.setVisibility(View.GONE);
        pre_gold_member_text.setVisibility(View.GONE);
        pre_gold_milestone_button.setVisibility(View.GONE);
        unlock_text.setVisibility(View.GONE);
        post_gold_unlock_text.setVisibility(View.VISIBLE);
        post_gold_milestone_button.setVisibility(View.VISIBLE);
        post_gold_progress_ll.setVisibility(View.VISIBLE);
        post_gold_background_image.setVisibility(View.VISIBLE);
        gold_user_name.setTextSize(15);
        // Built as HTML so the name renders bold and white in its own font tag, ahead of the
        // welcome line.
        String content= "Hi <font color=#ffffff size=16><b>"+user.getUserName()+"</b>,</font><br><font style='padding:20px;'>Congratulations ! Welcome to Premium Member's club.</font>";
         gold_user_name.setText(Html.fromHtml(content));
        // The dates are cut at fixed offsets, so they must start in YYYY-MM-DD form: characters
        // 0–3 give the year, 5–6 the month and 8–9 the day, shown as DD Mon YYYY. A string shorter
        // than ten characters throws StringIndexOutOfBoundsException.
        String start_month_string = loadmonth(user.getGold_member_start_date().substring(5, 7));
        String start_day_string = user.getGold_member_start_date().substring(8, 10) + " " + start_month_string + " " + user.getGold_member_start_date().substring(0, 4);
        String end_month_string = loadmonth(user.getGold_member_end_date().substring(5, 7));
        String end_day_string = user.getGold_member_end_date().substring(8, 10) + " " + end_month_string + " " + user.getGold_member_end_date().substring(0, 4);
        start_days_text.setText(start_day_string);
        end_date_text.setText(end_day_string);
        // Today is formatted in the same yyyy-MM-dd pattern as the stored end date before both go
        // to DaysLeft.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todays_date = simpleDateFormat.format(date);
        CalendarDateFunction calendarDateFunction= new CalendarDateFunction();
        long days_left_in_int = calendarDateFunction.DaysLeft(todays_date,user.getGold_member_end_date());
        String days_left_in_string = days_left_in_int+" days left";
        // Zero shows "Ends Today" and a negative count shows "Ended", both in red; a positive
        // count such as 7 reads "7 days left" in the default color.
        if (days_left_in_int==0) {
            days_lest_text.setTextColor(getResources().getColor(R.color.textColorRed));
            days_left_in_string = "Ends Today";

        }
        else if (days_left_in_int<0)
        {
            days_lest_text.setTextColor(getResources().getColor(R.color.textColorRed));
            days_left_in_string = "Ended";
        }
        // This includes ended memberships: counts of 10, 0 or -3 all show the extend button, while
        // 11 leaves it at its layout visibility.
        if(days_left_in_int<=10)
            extendMembershipButton.setVisibility(View.VISIBLE);
        days_lest_text.setText(days_left_in_string);
        // The max is the day count from start to end and the progress is the days remaining, so
        // the filled part shrinks toward the end date; with a span of 90 and 30 days left, the bar
        // is one third full.
        progress_bar_post_gold.setMax((int)calendarDateFunction.DaysLeft(user.getGold_member_start_date(), user.getGold_member_end_date()));
        progress_bar_post_gold.setProgress((int)days_left_in_int);

    }

    /**
     * Switches the header to the join pitch for guests and non-members, hiding the member progress
     * row, the member milestone button and the background image.
     */
    public void set_gold_not_confirm_layout()
    {
        pre_gold_ll.setVisibility(View.VISIBLE);
        pre_gold_milestone_button.setVisibility(View.VISIBLE);
        pre_gold_member_text.setVisibility(View.VISIBLE);
        gold_user_name.setTextSize(16);
        gold_user_name.setText("Premium Member's Gold Club");
        unlock_text.setVisibility(View.GONE);
        post_gold_unlock_text.setVisibility(View.VISIBLE);
        post_gold_milestone_button.setVisibility(View.GONE);
        post_gold_progress_ll.setVisibility(View.GONE);
        post_gold_background_image.setVisibility(View.GONE);



    }

    /**
     * Maps a two-digit, zero-padded month to a three-letter name, so "03" gives "Mar". An unpadded
     * "3" or any other text gives an empty string, and a null argument throws because a string
     * switch calls hashCode.
     */
    public String loadmonth(String month_number) {
        String month_name = "";
        switch (month_number) {

            case "01":
                 month_name = "Jan";
                break;
            case "02":
                month_name = "Feb";

                break;
            case "03":
                month_name = "Mar";

                break;
            case "04":
                month_name = "Apr";

                break;
            case "05":
                month_name = "May";

                break;
            case "06":
                month_name = "Jun";

                break;
            case "07":
                month_name = "Jul";

                break;
            case "08":
                month_name = "Aug";

                break;
            case "09":
                month_name = "Sep";

                break;
            case "10":
                month_name = "Oct";

                break;
            case "11":
                month_name = "Nov";

                break;
            case "12":
                month_name = "Dec";

                break;
        }

        return month_name;
    }

    /**
     * Builds the arguments for one benefit card by position: a drawable id under "image" and two
     * text lines. Positions 0–8 are filled, and any other position gets an empty bundle.
     */
    Bundle FragmentData(int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                bundle.putInt("image", R.drawable.email_sent_icon);
                bundle.putString("text_one", "Xmails");
                bundle.putString("text_two", "10 Xmails a month");
                break;

            case 1:
                bundle.putInt("image", R.drawable.filter_unlock_icon);
                bundle.putString("text_one", "Unlock filters");
                bundle.putString("text_two", "User advance search filters");
                break;

            case 2:
                bundle.putInt("image", R.drawable.new_icon_tentimes_gold);
                bundle.putString("text_one", "Profile Badge");
                bundle.putString("text_two", "Get gold member badge on your profile");
                break;

            case 3:
                bundle.putInt("image", R.drawable.boost_profile_icon);
                bundle.putString("text_one", "Networking Boost");
                bundle.putString("text_two", "Priority networking with fellow participants");
                break;

            case 4:
                bundle.putInt("image", R.drawable.send_invites_icon);
                bundle.putString("text_one", "Invites");
                bundle.putString("text_two", "Get invites & priority check-in to partnered events");
                break;

            case 5:
                bundle.putInt("image", R.drawable.meeting_request_icon);
                bundle.putString("text_one", "Advance Meetings");
                bundle.putString("text_two", "Connect to confirmed participants");
                break;

            case 6:
                bundle.putInt("image", R.drawable.view_analytics_icon);
                bundle.putString("text_one", "Analytics");
                bundle.putString("text_two", "Know who searched and viewed your profile");
                break;

            case 7:
                bundle.putInt("image", R.drawable.invite_dinner_icon);
                bundle.putString("text_one", "After Event Party");
                bundle.putString("text_two", "Get invites & join to dinner with gold members");
                break;

            case 8:
                bundle.putInt("image", R.drawable.travel_icon);
                bundle.putString("text_one", "Save On Travel");
                bundle.putString("text_two", "Exclusive rates on hotels & travel");
                break;
        }

        return bundle;
    }

    /**
     * Pager adapter over gold_model; each page is a new GoldValueFragmentView given the whole list
     * and its own index.
     */
    class FragmentPage extends FragmentPagerAdapter {
        public FragmentPage(FragmentManager fm, int BEHAVIOR_SET_USER_VISIBLE_HINT) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists in the
            // fragment manager yet; existing pages are reused.
            return new GoldValueFragmentView(gold_model,position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return gold_model!=null?gold_model.size():0;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 70% of the pager width, which leaves room for the next page to show
            // at the side.
            return 0.70f;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow uses the same back logic as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * When the screen was opened from a notification and a user with an id exists, back starts the
     * main page instead; this activity is not finished in that case and stays on the stack.
     */
    @Override
    public void onBackPressed() {
        user = AppController.getInstance().getUser_2();
        if (getIntent().getExtras() != null) {
            // getString with a default of "" keeps equals from running on null when the extra is
            // absent.
            if (getIntent().getExtras().getString("screen_flow", "").equals("notification_open") && user != null && StringChecker.isNotBlank(user.getUser_id())) {
                startActivity(new Intent(this, TenTimesMainPage.class));
            } else {
                super.onBackPressed();
                // Called after the finishing back press so the custom exit animation replaces the
                // default one.
                overridePendingTransition(R.anim.ten_times_anim_theme_in,R.anim.ten_times_anim_theme_out);
                finish();
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.ten_times_anim_theme_in,R.anim.ten_times_anim_theme_out);
            finish();
        }
    }

    /**
     * Posts a mail request whose message carries the given id or email, shows a blocking progress
     * dialog while it runs, and queues it under the tag "gold_membership". Callers set the gold
     * member flag themselves; only the error path here touches it, by clearing it.
     */
    void SendEmail(String user_id)
    {
        // Form fields for the mail endpoint; the caller's value goes only into the message text,
        // and every other field is fixed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("from","10times");
        params.put("from_name","android@mail.example");
        params.put("subject","User Gold Membership 10times");
        params.put("message","Register for 10times gold membership\nUser : "+user_id); // body tag
        params.put("category","internal_membership");
        params.put("type","user_ids");
        params.put("user_ids","15638602");


        // The blocking progress dialog is dismissed on both success and error. An error clears
        // the queued flag and asks the user to try again.
        final ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // POST through the app's CustomRequest wrapper, with the form map and JSON listeners; this
        // method returns as soon as the request is queued.
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, "https://api.service.example/index.php/v2/send_mail", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // Only a true "success" shows the thank-you message. A false or missing key just
                // closes the dialog and leaves the flag set, and a value that cannot be read as a
                // boolean is caught and printed.
                if (response.has("success")) {
                    try {
                        if (response.getBoolean("success")) {
                            // LENGTH_INDEFINITE keeps the message on screen until it is dismissed
                            // or replaced.
                            Snackbar.make(coordinatorLayout, "Thank you for showing interest!!", Snackbar.LENGTH_INDEFINITE).show();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                // Clears the flag on the cached user and saves it, so the next join tap sends
                // again; if the field is null, nothing is reset.
                if (user != null) {
                    user.setGoldMemberFlag("");
                    AppController.getInstance().saveUser(user);
                }
                Snackbar.make(coordinatorLayout, "Something went wrong. Please try again.", Snackbar.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(customRequest,"gold_membership");
    }

    /**
     * Logs the screen name and user property on every resume, including returns from the milestone
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FireBaseAnalyticsTracker ftrack = new FireBaseAnalyticsTracker(this);
        ftrack.TrackFireBaseScreenName("gold_screen","app_activity");
        ftrack.TrackFireBaseUserProperties("explorer","gold");
    }

    /**
     * Picks the header on every start, including returns from other screens, using the user stored
     * in the field. A non-blank gold status selects the member panel; anything else selects the
     * join pitch, with the user's name in the pitch text when a user exists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (user != null) {
            if (StringChecker.isNotBlank(user.getGold_status())) {
                set_gold_confirm_layout();
            } else {
                unlock_text.setText(user.getUserName()+", Unlock Exclusive Features by joining Premium Gold Club");
                set_gold_not_confirm_layout();
            }
        } else {
            unlock_text.setText("Unlock Exclusive Features by joining Premium Gold Club");
            set_gold_not_confirm_layout();
        }


        // A pending "gold_click" replays the join tap through callOnClick; clearing the bundle
        // keeps it from firing again on the next start.
        if (bundleActionPending!=null && StringChecker.isNotBlank(bundleActionPending.getString("action_pending","")) &&  bundleActionPending.getString("action_pending","").equals("gold_click"))
        {
            cardView.callOnClick();
            bundleActionPending.clear();
        }
    }

    /**
     * Guest email prompt; showError true puts an error hint on the field and is used when the
     * dialog reopens after an invalid address.
     */
    void OpenSaveDialog(boolean showError)
    {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View mView = layoutInflaterAndroid.inflate(R.layout.gold_guest_alert_dialog, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);

        final EditText userInput =(EditText) mView.findViewById(R.id.editTextView);
        if (showError)
        {
            userInput.setError("Please enter a valid email id");
        }
        alertDialogBuilderUserInput.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        // A blank entry sends nothing, and the dialog still closes because
                        // AlertDialog's positive button dismisses it.
                        if (StringChecker.isNotBlank(userInput.getText().toString())) {
                            if (isValidEmail(userInput.getText().toString())) {
                                // The typed email, not a user id, becomes the id text in the mail
                                // message.
                                SendEmail(userInput.getText().toString());
                                // If the cached user is null, it is reloaded and flagged when
                                // found; that branch does not call saveUser.
                                if (user!=null){
                                    user.setGoldMemberFlag("1");
                                    AppController.getInstance().saveUser(user);
                                }else {
                                    user=AppController.getInstance().getUser_2();
                                    if (user!=null)
                                        user.setGoldMemberFlag("1");
                                }
                                dialogBox.dismiss();
                            } else {
                                dialogBox.dismiss();
                                // An invalid address closes this dialog and opens a new one with
                                // the error hint; the typed text is not carried over.
                                OpenSaveDialog(true);
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        });

        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        if (alertDialogAndroid.getWindow() != null) {
            // Requests the soft keyboard along with the dialog so the email field can be typed
            // into at once.
            alertDialogAndroid.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialogAndroid.show();
    }

    /**
     * Null or empty input returns false; otherwise the whole text must match the platform email
     * pattern, so leading or trailing spaces fail.
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Creates a new list of eight benefit entries, each marked focused. List order is the carousel
     * order, and the size sets how many pages and tab dots appear. Any earlier reference to the
     * old list keeps the old entries.
     */
    public void edit_list_data()
    {
        gold_model = new ArrayList<>();
        Gold_feature_detail_model model = new Gold_feature_detail_model();
        model.setImage(R.drawable.email_sent_icon);
        model.setTitle("X-Mail");
        model.setDescription("Send direct emails to attendees");
        model.setIs_focus(true);
        gold_model.add(model);

        Gold_feature_detail_model model2 = new Gold_feature_detail_model();
        model2.setImage(R.drawable.meeting_request_icon);
        model2.setTitle("Advanced Meeting");
        model2.setDescription("Schedule meeting with confirmed participants");
        model2.setIs_focus(true);
        gold_model.add(model2);

        Gold_feature_detail_model model3 = new Gold_feature_detail_model();
        model3.setImage(R.drawable.boost_profile_icon);
        model3.setTitle("Networking Boost");
        model3.setDescription("Priority networking with fellow participants");
        model3.setIs_focus(true);
        gold_model.add(model3);

        Gold_feature_detail_model model4 = new Gold_feature_detail_model();
        model4.setImage(R.drawable.filter_unlock_icon);
        model4.setTitle("Unlock filters");
        model4.setDescription("User advance search filters");
        model4.setIs_focus(true);
        gold_model.add(model4);

        Gold_feature_detail_model model5 = new Gold_feature_detail_model();
        model5.setImage(R.drawable.new_icon_tentimes_gold);
        model5.setTitle("Profile Badge");
        model5.setDescription("Get gold member badge on your profile");
        model5.setIs_focus(true);
        gold_model.add(model5);

        Gold_feature_detail_model model6 = new Gold_feature_detail_model();
        model6.setImage(R.drawable.new_broadcast_image);
        model6.setTitle("Broadcast");
        model6.setDescription("Send group messages to your connections");
        model6.setIs_focus(true);
        gold_model.add(model6);

        Gold_feature_detail_model model7 = new Gold_feature_detail_model();
        model7.setImage(R.drawable.view_analytics_icon);
        model7.setTitle("Profile Views");
        model7.setDescription("Know who searched and viewed your profile");
        model7.setIs_focus(true);
        gold_model.add(model7);


        Gold_feature_detail_model model8 = new Gold_feature_detail_model();
        model8.setImage(R.drawable.send_invites_icon);
        model8.setTitle("Invites");
        model8.setDescription("Get invites & priority check-in to partnered events");
        model8.setIs_focus(true);
        gold_model.add(model8);

    }

    /**
     * Keeps the centered page at full size and shrinks its neighbors down to 90% scale as they
     * slide away.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {

        /**
         * Smallest scale a page reaches within positions -1 to 1.
         */
        private static final float MIN_SCALE = 0.9f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {

            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // position is the page's offset from the center in page widths: 0 is centered, -1 is
            // one page to the left and 1 is one page to the right.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0f);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // The scale formula gives 0.95 at position 0.05 and stays at the 0.9 floor from
                // 0.1 outward. For a 1000 by 1600 px page at 0.9, vertMargin is 80 and horzMargin
                // is 50, so a left page shifts 10 px right and a right page 10 px left, which
                // pulls both toward the center.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Restores full opacity because a page set to 0 while off-screen comes back
                // through this branch.
                view.setAlpha(1f);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0f);
            }
        }
    }
}
