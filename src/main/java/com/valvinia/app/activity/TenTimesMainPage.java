/*
 * Runs the app's main screen: a bottom bar that switches among five retained fragments (event
 * list, calendar, people, inbox, explore), a side drawer of account and app actions, and header
 * shortcuts for search, chat, QR and notifications. onCreate binds every view, reads saved
 * location and counters from SharedPreferences, and commits the first tab. onStart and onResume
 * then refresh the signed-in user, gold styling, badges, location and one-off prompts. The field
 * cFragment tracks the visible fragment, and most public methods, button handlers and
 * onActivityResult pass work to it after a type check. Location fixes feed a reverse-geocoded
 * near-me filter and a nearby-venue search whose reply can raise a slide-up popup, which is held
 * back while the walkthrough runs.
 */
package com.valvinia.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.request.RequestOptions;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.onesignal.OneSignal;
import com.valvinia.R;
import com.valvinia.adapter.Home_view_pager_adapter;
import com.valvinia.app.AppController;
import com.valvinia.app.fragment.TentimesNotificationScreen;
import com.valvinia.chat.activity.New_Boadcast_message_screen;
import com.valvinia.chat.fragment.InboxTabFragment;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.gold_membership.AfterEventPartyScreen;
import com.valvinia.gold_membership.GoldAnalytics;
import com.valvinia.gold_membership.GoldDialogFragment;
import com.valvinia.gold_membership.MileStone_activity;
import com.valvinia.gold_membership.TentimesGoldMemberFeature;
import com.valvinia.login.activity.TenTimesLoginScreen;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.Advertisement_model;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.EventListApiModel;
import com.valvinia.model.LocationModel;
import com.valvinia.model.ShowCaseModel;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.ui.events.EventListingFragment;
import com.valvinia.ui.events.SearchResultsActivity;
import com.valvinia.ui.explore.ExploreTabsFragment;
import com.valvinia.user.activity.EditProfileScreen;
import com.valvinia.user.activity.OpportunityActivity;
import com.valvinia.user.activity.QRCodeAndScannerActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.user.activity.User_preference_Activity;
import com.valvinia.user.fragment.Calendar_Fragment_Screen;
import com.valvinia.user.fragment.PeopleFragment;
import com.valvinia.user.fragment.TentimesConnectionFragment;
import com.valvinia.user.fragment.TentimesUserCalendar;
import com.valvinia.user.fragment.UserProfileScreen;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AppLog;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.BottomNavigationViewHelper;
import com.valvinia.utils.CameraPicture;
import com.valvinia.utils.CircleImageView;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.PhoneBookSync;
import com.valvinia.utils.PhoneBookSyncCallback;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.ShowCaseFlow;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.NonSwipeableViewPager;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.utils.walkthroughdialog;
import com.valvinia.venue.activity.Venue_Event_detail;
import com.valvinia.venue.activity.Venue_Profile;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TenTimesMainPage extends AppCompatActivity
        implements LocationApiTracker, BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener, NavigationView.OnNavigationItemSelectedListener, PhoneBookSyncCallback, APIServiceCallback {

    public boolean activityInFocus = true;
    /**
     * Location that currently drives the event list. It is loaded either from the saved filter
     * JSON or from the "location details" preference, and initLocationView derives the title and
     * countryId from it.
     */
    public LocationModel mLocationModel;
    /**
     * Built when location permission is granted, or confirmed in onStart, with this activity as
     * its LocationApiTracker, so fixes come back through LocationCallback.
     */
    GoogleLocationApiTracker mGoogleLoc;
    /**
     * decorView is the dim overlay shown while a floating action menu is expanded, and tapping it
     * collapses both menus. nBadgeView shows the stored notification count and mBadgeView the chat
     * count.
     */
    FrameLayout fab_layout, decorView, frame_back_gold, mBadgeView, nBadgeView, popupClose;
    /**
     * Same instance as Myfragments index 4; change_following_tab finds it by identity with
     * indexOf.
     */
    ExploreTabsFragment explore_screen;
    ImageView profile_image_btn, search_image_btn, qr_scanner_btn, qrCodeImageBtn, exploreImageView;
    RelativeLayout headerlayout;
    Toolbar toolbar;
    PopupWindow popupWindow;
    TextView headertextwo;
    protected AlertDialog alert;
    CameraPicture cameraPicture;
    FloatingActionButton addedOnce, addedSecond, addedThird, addedFourth, addedFifth;
    private String mTitle;
    private String SCREEN_NAME = "Main Page";
    CardView fabView, fabButton, yesButton, noButton, venueExploreButton;
    TextView headertext;
    public Fragment fragment;
    LinearLayout venueLocatedPopup, searchTextView;
    CoordinatorLayout mainCoordinateLayout;
    /**
     * Fragment now shown in the content area. It is assigned by onNavigationItemSelected and
     * FirstTimeLoad and read by nearly every delegating method, FAB handler and result forwarder,
     * so those calls reach whichever tab is on screen.
     */
    Fragment cFragment;
    CoordinatorLayout mCoordinatelayout;
    private boolean showLocationAlert = true;
    /**
     * Request code 102, matched in onActivityResult against the result of the location-settings
     * check.
     */
    int REQUEST_CHECK_SETTINGS = 102;
    /**
     * Gate for the location request in onStart. It is true after onCreate and after a permission
     * grant, and false after a denial, so onStart stops asking until permission is granted again
     * or the activity is rebuilt.
     */
    boolean locationcall = true;
    /**
     * Bitmap decoded from the file named in a request-919 result. upload_feedback_images returns
     * it, and the next such result clears it first, then replaces it only if decoding succeeds.
     */
    Bitmap ImageBitMap;
    FragmentManager fragmentManager;
    ImageView fabImage, fabImageIcon;
    TextView mBadgeCount, nBadgeCount;
    TextView label_version, notification_img, label_interest;
    BottomNavigationMenuView menuView;
    BottomNavigationItemView calendarItemView, notifyItemView;
    View calendarBadge, notificationBadge;
    AppBarLayout appBarLayout;
    BottomNavigationView mBottomNavigationView;
    /**
     * The five tab fragments in fixed order: 0 events, 1 calendar, 2 people, 3 inbox, 4 explore.
     * Every lookup by index in navigation, permission results, UpdateLocation and onActivityResult
     * depends on this order.
     */
    ArrayList<Fragment> Myfragments;
    /**
     * Expanding menus for the people and inbox tabs. initFabDesign fills them (three buttons for
     * people, two for inbox), and each tab makes at most one of them visible.
     */
    FloatingActionsMenu peopleFAB, messageFAB;
    /**
     * True when onCreate found no signed-in user. onStart then loads the profile and user actions
     * once a user id appears, and clears the flag so they load only once.
     */
    boolean actionPending = false;
    boolean searchClick = false;
    CircleImageView headerimage;
    boolean subscribed;
    /**
     * Copy of the signed-in user from AppController. It is re-read in onStart, initUserView,
     * refreshObject and RefreshProfilePic, and updateProfile mutates and saves it back.
     */
    private User user;
    ImageView logoImage;
    View SearchToolbar;
    /**
     * Request code for the notification screen, whose result carries a "position" extra that
     * onActivityResult turns into a redirect.
     */
    int NOTIFICATION_SCREEN_CODE = 140;
    /**
     * Menu item id of the selected bottom tab. It is stored in the saved instance state under
     * "saveState" and restored in onCreate.
     */
    private int saveState;
    /**
     * True while the home walkthrough runs. It blocks onBackPressed, keeps a second sequence from
     * starting and defers the venue popup. Finishing or skipping the tour, or onStop, clears it.
     */
    boolean walkThrough = false;
    /**
     * Set when location permission is answered or confirmed. The walkthrough starts only when this
     * flag and the "home_page" showcase preference are both true.
     */
    boolean showWalkThrough = false;
    TextView fabTextView, venueNameText;
    CardView searchBoxView, exploreCardView;

    /**
     * Country id of the current location, passed to the search screen as "countryID".
     */
    private String countryId;
    ActionBar mActionBar;
    private String currentVersion;

    /**
     * Holds the event-list filter JSON under "filter data", read when the "using filter" flag is
     * set.
     */
    private SharedPreferences mFilterPrefs;
    SharedPreferences venue_preferences, showcasePref;
    /**
     * Main preference file: session counter, location JSON, location-permission flag, badge
     * counts, first-open flag and industry selections.
     */
    private boolean updateVersionAlertisShowing = false;
    private SharedPreferences mDefaultPrefs;
    /**
     * Cleared once the contacts permission has been answered either way.
     */
    boolean askContactPermission = true;
    public Gson gson;
    PhoneBookSync phoneBookSync;
    static final int Edit_profile_code = 567;
    /**
     * Set when a close venue is found while the walkthrough runs. The popup is shown when the
     * sequence finishes or is skipped.
     */
    boolean venuePopupPending = false;
    DrawerLayout drawer;
    AlertDialog.Builder alertWalkthrough;
    walkthroughdialog walk_dialog;
    /**
     * Working copy of the shared "counter_text" value while showVenuePopup works out the next
     * count.
     */
    int count_venue_pop = 0;
    /**
     * Current walkthrough sequence. onStop, the skip button and skipDialog cancel it.
     */
    TapTargetSequence tapTargetSequence;
    NonSwipeableViewPager viewPager;

    // for advertisement banner
    TabLayout tabLayout_home_ad;
    RelativeLayout relative_layout_ad;
    ViewPager2 view_pager_ad_home_page;
    /**
     * Advertisement items behind vp_adapter; Update_list removes one by position.
     */
    ArrayList<Advertisement_model> advertise_list;
    Home_view_pager_adapter vp_adapter;
    /**
     * Lets phoneBookData show its "contacts synced" dialog at most once per activity instance.
     */
    boolean showAlertDialog = true;

    /**
     * Renames the drawer menu item at index 4 to "Gold Space" when the user's gold status is
     * active. getItem counts every item in menu order, hidden ones included, so reordering the
     * drawer menu changes which item gets renamed.
     */
    public void set_navigation_drawer_changes() {
        navigationView.getMenu().getItem(4).setTitle("Gold Space");
    }

    /**
     * Builds the whole screen in one pass. It binds views and click handlers, reads the user and
     * preferences, starts the version check and first-install referral lookup, creates the five
     * tab fragments, and commits either the saved tab or the event list. The steps are ordered:
     * Myfragments and fragmentManager must exist before FirstTimeLoad runs, and the FAB menus must
     * be bound before initFabDesign adds buttons to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten_times_main_page);
        // The status bar colour can only be set from Lollipop on; older devices keep the theme
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.tentimes_dark_gray));
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            //Setting Toolbar

            setSupportActionBar(toolbar);

            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            // 31 is the OR of the five ActionBar display flags 1, 2, 4, 8 and 16 (use logo, show
            // home, home as up, show title, show custom); the next calls then adjust single
            // options on top of that mask.
            mActionBar.setDisplayOptions(31);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("");

        } catch (Exception e) {

        }

        // The tracker is created before the user check below, because the signed-in branch reports
        // the user id through it.
        fTracker = new FireBaseAnalyticsTracker(this);
        fTracker.TrackFireBaseScreenName("home_screen", "app_activity");

        venueLocatedPopup = findViewById(R.id.venue_located);
        venueNameText = findViewById(R.id.venue_text);
        yesButton = findViewById(R.id.yes_button);
        noButton = findViewById(R.id.no_button);
        venueExploreButton = findViewById(R.id.explore_button);

        tabLayout_home_ad = findViewById(R.id.tab_layout_home_ad);
        view_pager_ad_home_page = findViewById(R.id.view_pager_ad_home_page);
        relative_layout_ad = findViewById(R.id.relative_layout_ad);
        advertise_list = new ArrayList<>();
        exploreCardView = findViewById(R.id.explore_card_view);
        exploreImageView = findViewById(R.id.explore_image);
        nBadgeCount = findViewById(R.id.badge_count_txt);
        nBadgeView = findViewById(R.id.badge_view);
        mBadgeCount = findViewById(R.id.msgbadge_count_txt);
        mBadgeView = findViewById(R.id.msgbadge_view);
        decorView = findViewById(R.id.decorview);
        searchBoxView = findViewById(R.id.search_box_view);
        searchTextView = findViewById(R.id.search_text_view);
        logoImage = findViewById(R.id.logo_image);
        fabButton = findViewById(R.id.fab_button);
        fabTextView = findViewById(R.id.fab_text_view);
        fabImage = findViewById(R.id.fab_icons);
        fab_layout = findViewById(R.id.fab_layout);
        main_view = findViewById(R.id.main_content);
        fabView = findViewById(R.id.fab_button_view);
        fabImageIcon = findViewById(R.id.fab_image_icon);
        // The round button opens the menu that belongs to the current tab. The people tab expands
        // peopleFAB and the inbox tab expands messageFAB; other tabs hide fabView, so a click
        // there finds nothing to expand.
        fabView.setOnClickListener(view -> {
            if (cFragment instanceof PeopleFragment) {
                if (peopleFAB != null) {
                    peopleFAB.expand();
                }
            } else if (cFragment instanceof InboxTabFragment) {
                if (messageFAB != null) {
                    messageFAB.expand();
                }
            }

        });
        user = AppController.getInstance().getUser_2();
        // No user, or a blank user id, means nobody is signed in. Profile and action loading is
        // then put off until onStart sees a user id, through actionPending.
        if (user == null || !StringChecker.isNotBlank(user.getUser_id())) {
            actionPending = true;
        } else {
            UserProfileRefresh();
            LoadUser_event_detail();
            if (fTracker != null)
                fTracker.TrackFireBaseUserId();
        }
        drawer = findViewById(R.id.drawer_layout);
        peopleFAB = findViewById(R.id.new_fab_view);
        messageFAB = findViewById(R.id.new_fab_view_two);
        // The toggle ties the toolbar's home icon to the drawer, and syncState draws the icon in
        // its current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        // The version name labels the drawer's version item and is the local side of the
        // comparison in updateApp. If the lookup fails it stays null.
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.versionapp);
        menuItem.setTitle("Ver " + currentVersion);
        // Action view of the nav_preference drawer item, used by showUpdateAlertBox to show an
        // orange "1" when an update is offered.
        notification_img = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().
                findItem(R.id.nav_preference));

        label_version = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().
                findItem(R.id.versionapp));
        headerimage = headerView.findViewById(R.id.imageView);
        qrCodeImageBtn = headerView.findViewById(R.id.qr_code_image);
        headertext = headerView.findViewById(R.id.headertext);
        headertextwo = headerView.findViewById(R.id.headertext2);
        headerlayout = headerView.findViewById(R.id.headerlayoutclick);
        frame_back_gold = headerView.findViewById(R.id.frame_back_gold);
        cardGoldRing = headerView.findViewById(R.id.card_gold_ring);
        // Opens the user's own profile in FragmentHandleActivity with request 204, unless the
        // profile fragment is already current. A RESULT_OK from that screen switches to the
        // calendar tab in onActivityResult. NOTIFICATION_SCREEN_CODE position 5 reuses this click
        // through performClick.
        headerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                if (!(cFragment instanceof UserProfileScreen)) {
                    Intent intent = new Intent(TenTimesMainPage.this, FragmentHandleActivity.class);
                    intent.putExtra("type", "user_profile");
                    startActivityForResult(intent, 204);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }
            }
        });
        // The QR screen needs a signed-in user. Without one, a non-cancelable login sheet appears
        // instead.
        qrCodeImageBtn.setOnClickListener(view -> {
            if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("user_qr_code", "side_navigation");
                }
                Intent intent = new Intent(TenTimesMainPage.this, QRCodeAndScannerActivity.class);
                startActivityForResult(intent, 0);
            } else {
                BottomDialog_screenfrag bottomDialogFragment = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                bottomDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                bottomDialogFragment.setCancelable(false);
            }

        });
        // The extended button acts on the current tab: filter settings on the event list, the
        // option popup on the profile, and a refresh with argument 1 on explore. The calendar,
        // people and inbox tabs hide this button.
        fabButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (cFragment instanceof EventListingFragment) {
                    ((EventListingFragment) cFragment).OpenFilterSetting(0, 0, 0);
                } else if (cFragment instanceof UserProfileScreen) {
                    ((UserProfileScreen) cFragment).popUpOption();
                } else if (cFragment instanceof ExploreTabsFragment) {
                    ((ExploreTabsFragment) cFragment).refreshExploreData(1);
                }
            }
        });
        profile_image_btn = findViewById(R.id.profile_img_btn);
        qr_scanner_btn = findViewById(R.id.qr_scanner_btn);
        appBarLayout = findViewById(R.id.appBarLayout);
        search_image_btn = findViewById(R.id.search_img_btn);
        // Opens the chat screen in FragmentHandleActivity with request 203, zeroing the stored
        // chat badge count first.
        search_image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BadgeCountClear(7);
                Intent intent = new Intent(TenTimesMainPage.this, FragmentHandleActivity.class);
                intent.putExtra("type", "chat");
                startActivityForResult(intent, 203);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            }
        });
        // Signed-in users get the scanner opened with "pos" 1; everyone else gets the login sheet.
        qr_scanner_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user == null || !StringChecker.isNotBlank(user.getUser_id())) {
                    BottomDialog_screenfrag bottomDialogFragment = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    bottomDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    bottomDialogFragment.setCancelable(false);
                } else {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("qr_code_scanner", "app_headingbar");
                    }
                    Intent intent = new Intent(TenTimesMainPage.this, QRCodeAndScannerActivity.class);
                    intent.putExtra("pos", 1);
                    startActivityForResult(intent, 0);

                }

            }
        });
        mCoordinatelayout = findViewById(R.id.coordinate_layout_mainpage);
        mainCoordinateLayout = findViewById(R.id.coordinatelayoutmain);
        locationcall = true;
        // Starts the version check asynchronously; the update dialog may appear after the rest of
        // onCreate has run.
        updateApp();
        initFabDesign();
        gson = new Gson();
        // Preference file names are used exactly as written, spaces and spelling included; any
        // other string opens a different, empty file.
        mDefaultPrefs = getSharedPreferences("defualt preferece", MODE_PRIVATE);
        mFilterPrefs = getSharedPreferences("filter preference ", MODE_PRIVATE);

        // increase the session count
        if (mDefaultPrefs != null) {
            // The session counter rises by one per onCreate. On the fifth creation onResume sees 5
            // and schedules the rating popup, and on the ninth it sees 10 and schedules the
            // suggestion dialog, because each popup bumps the counter once more.
            int count = mDefaultPrefs.getInt("session_count", 0);
            count++;
            SharedPreferences.Editor editor = mDefaultPrefs.edit();
            editor.putInt("session_count", count);
            editor.commit();
        }

        // The saved filter, when in use, takes precedence over the plain saved location as the
        // source of mLocationModel.
        boolean b = mDefaultPrefs.getBoolean("using filter", false);

        if (b) {
            Log.d("asdfgzxc", "inside if condition");
            initializeFilterView();
        } else {
            Log.d("asdfgzxc", "inside else condition");
            String loc_string = mDefaultPrefs.getString("location details", "");
            // With no saved location the string is empty and Gson returns null. initLocationView
            // then catches the failure and leaves the title and countryId unset.
            mLocationModel = gson.fromJson(loc_string, LocationModel.class);
            initLocationView();
        }
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            // Sends the industry interest that came with the launching intent, if any, for a
            // signed-in user.
            UploadUserInterest();
        }

        // get the referral for a first time install from play services referrar api
        if (mDefaultPrefs.getBoolean("App open First time", true)) {
            // grab the referrer details
            getFirstTimeReferral();
            SharedPreferences.Editor editor = mDefaultPrefs.edit();
            editor.putBoolean("App open First time", false);
            editor.commit();
        }
        // Initializing the bottom tab fragments
        Myfragments = new ArrayList<>();
        EventListingFragment eventlist = new EventListingFragment();
        // When launched with "screen_flow" set to "deep_link", the int "filterCode" is passed to
        // the event list as a string argument. A missing "screen_flow" makes equals throw on null;
        // that is caught and the list gets no arguments.
        if (getIntent().getExtras() != null) {
            try {
                if (getIntent().getExtras().getString("screen_flow").equals("deep_link")) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("filterCode", String.valueOf(getIntent().getExtras().getInt("filterCode")));
                    eventlist.setArguments(mBundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each tab fragment is retained across configuration changes, so the instances in
        // Myfragments keep their state when the activity is recreated.
        eventlist.setRetainInstance(true);
        Myfragments.add(eventlist);
        Calendar_Fragment_Screen calendarfragment = new Calendar_Fragment_Screen();
        calendarfragment.setRetainInstance(true);
        Myfragments.add(calendarfragment);
        PeopleFragment peopleFragment = new PeopleFragment();
        peopleFragment.setRetainInstance(true);
        Myfragments.add(peopleFragment);
        InboxTabFragment message_frag = new InboxTabFragment();
        message_frag.setRetainInstance(true);
        Myfragments.add(message_frag);
        explore_screen = new ExploreTabsFragment();
        explore_screen.setRetainInstance(true);
        Myfragments.add(explore_screen);
        fragmentManager = getSupportFragmentManager();
        // Any entries left on the back stack are popped, so each tab's back-stack tag exists at
        // most once after FirstTimeLoad.
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        mBottomNavigationView = findViewById(R.id.bottom_navigation_tab);
        // The tab is selected before the listeners are attached, so these calls only move the
        // highlight. FirstTimeLoad below is what commits the first fragment.
        mBottomNavigationView.setSelectedItemId(R.id.action_eventlisting);  // default cursor
        BottomNavigationViewHelper.disableShiftMode(mBottomNavigationView, this);
        mBottomNavigationView.setSelectedItemId(R.id.action_eventlisting);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        mBottomNavigationView.setOnNavigationItemReselectedListener(this);
        mBottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Zeroes the stored notification count and hides its badge. For a signed-in user it opens
        // the notification screen and disables this button until onResume, so a quick second tap
        // cannot launch the screen twice.
        profile_image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BadgeCountClear(4);
                nBadgeView.setVisibility(View.GONE);
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    profile_image_btn.setEnabled(false);
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("event_notifications", "app_headingbar");
                    }
                    Intent intent = new Intent(TenTimesMainPage.this, NotificationScreen.class);
                    intent.putExtra("type", "notification");
                    startActivityForResult(intent, NOTIFICATION_SCREEN_CODE);
                    overridePendingTransition(R.anim.pull_from_top, R.anim.fade_effect);
                } else {
                    BottomDialog_screenfrag bottomDialogFragment = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    bottomDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    bottomDialogFragment.setCancelable(false);
                }

            }
        });
        // The explore card selects the action_user tab, which holds the explore fragment at index
        // 4.
        exploreCardView.setOnClickListener(view -> mBottomNavigationView.setSelectedItemId(R.id.action_user));
        searchBoxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_search", "app_headingbar");
                }
                Log.d("Click on Action Search", "SearchResultsActivity");
                Intent intent = new Intent(TenTimesMainPage.this, SearchResultsActivity.class);
                intent.putExtra("countryID", countryId);
                startActivity(intent);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            }
        });
        // Key "0" in the "update_app" file records whether the update dialog was shown in this
        // run: reset to 0 here, and set to 1 by showUpdateAlertBox.
        SharedPreferences.Editor editors = getSharedPreferences("update_app", MODE_PRIVATE).edit();
        editors.putInt(String.valueOf(0), 0);
        editors.commit();

        // Tapping the overlay collapses whichever menu is open; the collapse callbacks in
        // initFabDesign then hide the overlay again.
        decorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (peopleFAB != null) {
                    peopleFAB.collapse();
                }
                if (messageFAB != null) {
                    messageFAB.collapse();
                }
            }
        });

        // To Save State
        if (savedInstanceState != null) {
            // After recreation the saved tab is selected and loaded; otherwise the event list is
            // the starting tab.
            saveState = savedInstanceState.getInt("saveState");
            mBottomNavigationView.setSelectedItemId(saveState);
            FirstTimeLoad(saveState);
        } else {
            FirstTimeLoad(R.id.action_eventlisting);
        }

        if (user != null && user.getUser_id() != null) {
            oneSignalTagAndDeviceAdd(user.getUser_id(), "");
        }

        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            if (!StringChecker.isBlank(user.getReferralFlag()) && StringChecker.isNotBlank(user.getReferralFlag())) {
                user.getReferralFlag().equals("1");
            }
        }

        // Keeps the advertisement pager on the same page as the tapped tab indicator.
        tabLayout_home_ad.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                view_pager_ad_home_page.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    CardView cardGoldRing;
    View main_view;

    /**
     * Resets the banner's vertical offset to 0 so the whole advertisement area slides back into
     * view.
     */
    public void show_advertise_whol() {
        relative_layout_ad.setTranslationY(0);
    }

    // remove an advertisement from the home page list
    public void Update_list(int position) {
        // position must be a valid index into advertise_list, or remove throws
        // IndexOutOfBoundsException before the adapter is told.
        advertise_list.remove(position);
        vp_adapter.notifyDataSetChanged();
    }

    /**
     * Only the event, profile and explore tabs use the extended button. check true shows the
     * button and its label, except that state 2 hides the label. check false hides the label, and
     * with state 1 also hides the button. On other tabs nothing changes.
     */
    public void HideShowFabText(boolean check, int state) {
        if (cFragment instanceof EventListingFragment || cFragment instanceof UserProfileScreen || cFragment instanceof ExploreTabsFragment) {
            if (check) {
                fabTextView.setVisibility(View.VISIBLE);
                fabButton.setVisibility(View.VISIBLE);
                if (state == 2) {
                    fabTextView.setVisibility(View.GONE);
                }
            } else {
                fabTextView.setVisibility(View.GONE);
                if (state == 1) {
                    fabButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the selected bottom-tab id so onCreate can restore the same tab after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState = mBottomNavigationView.getSelectedItemId();
        outState.putInt("saveState", saveState);
    }

    /**
     * Back closes the drawer first and does nothing while the walkthrough runs. With one
     * back-stack entry it asks to exit. With more, it reads the entry second from the top, pops,
     * and selects the matching tab. Example: entries events, calendar, message give "calendar", so
     * the stack pops and the calendar tab is highlighted. An unknown tag falls to the exit prompt.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!walkThrough) {
            if (fragmentManager.getBackStackEntryCount() == 1) {
                showExitAlert();
            } else if (fragmentManager.getBackStackEntryCount() > 1) {
                // Collapses any open floating menu before the tab changes.
                if (decorView != null)
                    decorView.callOnClick();
                switch (fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName()) {
                    case "events":
                        fragmentManager.popBackStackImmediate();
                        mBottomNavigationView.setSelectedItemId(R.id.action_eventlisting);
                        break;
                    case "message":
                        fragmentManager.popBackStackImmediate();
                        mBottomNavigationView.setSelectedItemId(R.id.action_message);
                        break;
                    case "notification":
                        fragmentManager.popBackStackImmediate();
                        mBottomNavigationView.setSelectedItemId(R.id.action_user);
                        break;
                    case "contact":
                        fragmentManager.popBackStackImmediate();
                        mBottomNavigationView.setSelectedItemId(R.id.action_network);
                        break;
                    case "calendar":
                        fragmentManager.popBackStackImmediate();
                        mBottomNavigationView.setSelectedItemId(R.id.action_calendar);
                        break;
                    default:
                        showExitAlert();
                }
            } else {
                showExitAlert();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.action_search) {
            Log.d("Click on Action Search", "SearchResultsActivity");
            Intent intent = new Intent(TenTimesMainPage.this, SearchResultsActivity.class);
            intent.putExtra("countryID", countryId);
            startActivity(intent);
            overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Confirming sends the user to the home screen through a CATEGORY_HOME intent and finishes
     * this activity; cancelling only closes the dialog.
     */
    private void showExitAlert() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle("Are you sure you want to exit ?")
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    // do something when the OK button is clicked
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
        alertbox.show();
    }

    /**
     * Takes the location out of the saved filter model and derives the title from it. The filter
     * JSON must exist, since the model is used without a null check.
     */
    private void initializeFilterView() {
        String json = mFilterPrefs.getString("filter data", "");
        EventListApiModel model = gson.fromJson(json, EventListApiModel.class);
        this.mLocationModel = model.getLocationModel();
        initLocationView();
    }

    /**
     * Builds the title from the location. Example: city "Lyon" and country "France" give "Lyon,
     * France"; with no city it is just "France". A null model throws, is caught, and leaves mTitle
     * and countryId as they were.
     */
    private void initLocationView() {
        try {
            if (mLocationModel.getCityName() != null) {
                mTitle = mLocationModel.getCityName() + ", " + mLocationModel.getCountryName();
            } else if (mLocationModel.getCountryName() != null) {
                mTitle = mLocationModel.getCountryName();
            }
            countryId = mLocationModel.getCountryID();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Location fixes from the tracker go straight to UpdateLocation, which decides whether they
     * moved far enough to matter.
     */
    @Override
    public void LocationCallback(double latitude, double longitude) {
        UpdateLocation(latitude, longitude);
    }

    /**
     * Handles three request codes. 121 is location: a grant stores "locPermission" and reloads
     * nearby events; a denial stores false, offers app settings and reverts the list. 122 is
     * contacts: a grant starts the phone-book sync. 123 lets the profile screen continue its
     * picture option, or explains the denial. Any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 121: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    locationcall = true;
                    Log.d("testingper", "inside location if condition");
                    SharedPreferences.Editor editor = mDefaultPrefs.edit();
                    editor.putBoolean("locPermission", true);
                    editor.commit();
                    mGoogleLoc = new GoogleLocationApiTracker(TenTimesMainPage.this, this);
                    EventListingFragment eventListingFragment = (EventListingFragment) Myfragments.get(0);
                    if (eventListingFragment != null) {
                        eventListingFragment.UpdateNearByData();
                    }
                } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    locationcall = false;
                    Log.d("testingper", "inside location else if condition");
                    SharedPreferences.Editor editor = mDefaultPrefs.edit();
                    editor.putBoolean("locPermission", false);
                    editor.commit();
                    // The snackbar action opens this app's system settings page with request 121,
                    // and onActivityResult reloads the location when the user returns.
                    Snackbar.make(mCoordinatelayout, "Find events around you by giving location permission", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent myAppSettings = new Intent();
                            myAppSettings.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                            myAppSettings.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(myAppSettings, 121);
                        }
                    }).show();
                    EventListingFragment eventListingFragment = (EventListingFragment) Myfragments.get(0);
                    if (eventListingFragment != null) {
                        eventListingFragment.RevertBack(false);
                    }
                }
                // The walkthrough is offered once the location question is answered either way, so
                // its tips do not compete with the permission dialog.
                showWalkThrough = true;
                showcasePref = getSharedPreferences("showcase_detail", MODE_PRIVATE);
                if (showcasePref != null && showcasePref.getBoolean("home_page", true) && showWalkThrough) {
                    if (!isFinishing()) {
                        WalkThrounghHomePage();
                    }

                }
            }
            break;
            // A grant starts the sync, which reports back through phoneBookData. After a denial,
            // the rationale dialog appears only while the system still allows the permission to be
            // asked again.
            case 122: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    phoneBookSync = new PhoneBookSync(this, this);
                    phoneBookSync.execute();
                    askContactPermission = false;
                } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    askContactPermission = false;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permissions[0])) {
                        AskRuntimePermission forWriteStoragePermission = new AskRuntimePermission(this);
                        forWriteStoragePermission.showResultDialog(requestCode, permissions[0]);
                    }
                }
            }
            break;
            // When the system would no longer show the permission prompt, showAlertDialog is used
            // instead of the rationale dialog.
            case 123:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (cFragment instanceof UserProfileScreen) {
                        ((UserProfileScreen) cFragment).picOption();
                    }

                } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permissions[0])) {
                        AskRuntimePermission forWriteStoragePermission = new AskRuntimePermission(this);
                        forWriteStoragePermission.showResultDialog(requestCode, permissions[0]);
                    } else {
                        AskRuntimePermission forWriteStoragePermission = new AskRuntimePermission(this);
                        forWriteStoragePermission.showAlertDialog(requestCode);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Checks the session counter for the one-off prompts, re-enables the notification button,
     * marks the app as running, refreshes the drawer header, and, if the logo is still showing,
     * schedules its swap for the search hint.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDefaultPrefs.getInt("session_count", 0) == 5) {
            Handler handler = new Handler();
            // After 2 seconds the counter moves from 5 to 6 before the rating popup opens, so
            // resuming again does not schedule the popup a second time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDefaultPrefs != null) {
                        int count = mDefaultPrefs.getInt("session_count", 0);
                        count++;
                        SharedPreferences.Editor editor = mDefaultPrefs.edit();
                        editor.putInt("session_count", count);
                        editor.commit();
                    }
                    // show rating menu
                    onPopupWindowMenu();
                }
            }, 2000);
        } else if (mDefaultPrefs.getInt("session_count", 0) == 10) {
            Handler handler = new Handler();
            // The same pattern at 10: the counter becomes 11 and the feedback suggestion dialog is
            // shown once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDefaultPrefs != null) {
                        int count = mDefaultPrefs.getInt("session_count", 0);
                        count++;
                        SharedPreferences.Editor editor = mDefaultPrefs.edit();
                        editor.putInt("session_count", count);
                        editor.commit();
                    }
                    SuggestionPopup();
                }
            }, 2000);
        }
        profile_image_btn.setEnabled(true);
        AppController.getInstance().setAppRunning(true);

        initUserView();
        activityInFocus = true;
        if (logoImage.getVisibility() == View.VISIBLE) {
            RunThreadView();
        }

    }

    /**
     * Re-reads the cached user so later checks see a login or profile change made elsewhere.
     */
    public void refreshObject() {
        user = AppController.getInstance().getUser_2();
    }

    /**
     * Joining the thread to itself can only end by timeout, so this waits 5000 ms off the main
     * thread and then posts arg1 100 to handler, which swaps the logo for the search hint.
     */
    void RunThreadView() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.currentThread().join(5000);
                    Message msg = Message.obtain(handler);
                    msg.arg1 = 100;
                    msg.sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Main-thread handler. arg1 100 hides the logo and shows the search text unless the activity
     * is finishing; other messages return false. It is also passed to ActionToServerAuthCall in
     * UploadUserInterest.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 100:
                    if (!isFinishing()) {
                        logoImage.setVisibility(View.GONE);
                        searchTextView.setVisibility(View.VISIBLE);
                    }
                    return true;
            }
            return false;
        }
    });

    private void getPackageHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.valvinia", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("key_hash", e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            Log.d("key_hash", e.getMessage(), e);
        }
    }

    /**
     * Fills the drawer header with the user's name, email and circle-cropped photo, using the
     * large placeholder while loading or on error. The activity must not be finishing when Glide
     * is called.
     */
    public void initUserView() {

        user = AppController.getInstance().getUser_2();
        if (user != null) {
            headertext.setText(user.getUserName());
            headertextwo.setText(user.getEmailID());
        }
        if (user != null && !isFinishing()) {
            GlideApp.with(TenTimesMainPage.this).load(user.getPicUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.user_place_holder_large)
                    .error(R.drawable.user_place_holder_large)
                    .into(headerimage);
        }
    }

    /**
     * Great-circle distance by the spherical law of cosines: the central angle in degrees times 60
     * nautical miles per degree, times 1.1515 statute miles per nautical mile, times 1.609344 km
     * per mile, rounded up. Example: 0.01 degree of latitude gives 0.6 × 1.1515 × 1.609344 ≈ 1.11
     * km, returned as 2.0.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.ceil(rad2deg(Math.acos(dist)) * 60 * 1.1515 * 1.609344);

        return dist;
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * 0 reloads the saved location from preferences and rebuilds the title and countryId; 3
     * refreshes the inbox if it is current. Any other value does nothing.
     */
    public void refreshEventList(int pos) {
        switch (pos) {
            case 0:
                try {
                    String loc_string = mDefaultPrefs.getString("location details", "");
                    mLocationModel = gson.fromJson(loc_string, LocationModel.class);
                    initLocationView();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                if (cFragment instanceof InboxTabFragment) {
                    ((InboxTabFragment) cFragment).RefreshFragmentData();
                }
        }
    }


    /**
     * Offers the store page for this package, falling back to the web store URL when no market app
     * handles the intent. Showing it also sets key "0" in "update_app" to 1 and puts an orange
     * bold "1" on the drawer's gold menu item.
     */
    private void showUpdateAlertBox() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setMessage("Would you like to update application")
                .setTitle("New Update is available on store").setCancelable(false).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                });
        alertbox.show();
        SharedPreferences.Editor editors = getSharedPreferences("update_app", MODE_PRIVATE).edit();
        editors.putInt(String.valueOf(0), 1);
        editors.commit();
        notification_img.setGravity(Gravity.CENTER);
        notification_img.setTypeface(null, Typeface.BOLD);
        notification_img.setTextColor(ResourcesCompat.getColor(getResources(), R.color.ten_times_orange, null));
        notification_img.setText("1");
    }

    /**
     * Every time the screen becomes visible it refreshes the user, applies or removes the gold
     * styling, completes work held back for a late login, sets the login or logout label, may
     * request a location fix, shows stored badge counts, and may start the walkthrough.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppLog.d("in on start");
        user = AppController.getInstance().getUser_2();
        if (StringChecker.isNotBlank(user.getGold_status()) && user.getGold_status().equals("active")) {
            set_navigation_drawer_changes();
        }
        // An active gold status shows the profile-views item and switches the drawer header to
        // white text on the gold frame. Any other status hides the item and restores grey text and
        // a transparent ring.
        if (user != null && user.getGold_status() != null && user.getGold_status().toLowerCase().equals("active")) {
            navigationView.getMenu().findItem(R.id.profile_views_segment).setVisible(true);
            headertext.setTextColor(getResources().getColor(R.color.white));
            headertextwo.setTextColor(getResources().getColor(R.color.white));
            qrCodeImageBtn.setColorFilter(getResources().getColor(R.color.white));
            frame_back_gold.setVisibility(View.VISIBLE);
            cardGoldRing.setCardBackgroundColor(getResources().getColor(R.color.new_golden_color));

        } else {
            navigationView.getMenu().findItem(R.id.profile_views_segment).setVisible(false);
            headertext.setTextColor(Color.parseColor("#444444"));
            headertextwo.setTextColor(Color.parseColor("#444444"));
            qrCodeImageBtn.setColorFilter(Color.parseColor("#444444"));
            frame_back_gold.setVisibility(View.GONE);
            cardGoldRing.setCardBackgroundColor(getResources().getColor(R.color.transparent));
        }

        // Runs once after a user signs in during this activity's life, because onCreate skipped
        // these loads and set actionPending.
        if (actionPending && StringChecker.isNotBlank(user.getUser_id())) {
            UserProfileRefresh();
            LoadUser_event_detail();
            actionPending = false;
        }
        // change login to logout
        if (StringChecker.isNotBlank(user.getUser_id())) {
            if (navigationView != null)
                navigationView.getMenu().getItem(navigationView.getMenu().size() - 2).setTitle("Logout");
        } else {
            if (navigationView != null)
                navigationView.getMenu().getItem(navigationView.getMenu().size() - 2).setTitle("Login");
        }

        // A fix is only requested when permission was granted before, as stored in
        // "locPermission", and not refused since. On Android M and later the runtime check must
        // also pass, and then the walkthrough becomes allowed.
        if (locationcall && mDefaultPrefs != null && mDefaultPrefs.getBoolean("locPermission", false)) {
            mGoogleLoc = new GoogleLocationApiTracker(TenTimesMainPage.this, this);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mGoogleLoc.requestloc(false);
            } else {
                AskRuntimePermission permission = new AskRuntimePermission(this);
                boolean permissionRequest = permission.askForPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, 121);
                if (permissionRequest) {
                    mGoogleLoc.requestloc(false);
                    showWalkThrough = true;
                }
            }
        }
        if (mDefaultPrefs != null) {
            int notificationCount = mDefaultPrefs.getInt("notificationCount", 0);
            // The notification badge is left hidden while the notification list is the current
            // fragment.
            if (notificationCount > 0 && !(cFragment instanceof TentimesNotificationScreen)) {
                nBadgeCount.setText(String.valueOf(notificationCount));
                nBadgeView.setVisibility(View.VISIBLE);
            }
            int msgcount = mDefaultPrefs.getInt("chatCount", 0);
            if (msgcount > 0) {
                mBadgeCount.setText(String.valueOf(msgcount));
                mBadgeView.setVisibility(View.VISIBLE);
            }
        }
        showcasePref = getSharedPreferences("showcase_detail", MODE_PRIVATE);
        if (showcasePref != null && showcasePref.getBoolean("home_page", true) && showWalkThrough) {
            WalkThrounghHomePage();
        }
    }

    /**
     * Serves both the bottom tabs and the drawer. A tab case sets cFragment, brings its fragment
     * to the front, and configures the overlay, buttons and FAB menus for that tab. A drawer case
     * opens another screen, logs out, or asks an anonymous user to sign in. Returning true keeps
     * the tapped item shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        appBarLayout.setExpanded(true);
        switch (item.getItemId()) {
            case R.id.action_eventlisting:
                ChangeExploreButton(false);
                cFragment = Myfragments.get(0);
                decorView.setVisibility(View.GONE);
                Log.d("hellotest", "value001--->");
                try {
                    // popBackStackImmediate with a tag pops the entries above the tab's existing
                    // entry and returns true if one was found; otherwise the fragment is pushed
                    // with that tag. The same pattern, with its own tag, is used for every tab.
                    boolean is_popped = fragmentManager.popBackStackImmediate("events", 0);
                    if (!is_popped) {
                        fragmentManager.beginTransaction()
                                .replace(R.id.bottom_result_layout, cFragment, "events")
                                .addToBackStack("events").commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fragmentManager != null) {
                        fragmentManager.beginTransaction().replace(R.id.bottom_result_layout, cFragment, "events")
                                .addToBackStack("events").commitAllowingStateLoss();
                    }
                }
                fabButton.setVisibility(View.VISIBLE);
                fabTextView.setText("Filter Events");
                fabTextView.setVisibility(View.VISIBLE);
                fabImage.setImageResource(R.drawable.filter_funnel);
                peopleFAB.setVisibility(View.GONE);
                messageFAB.setVisibility(View.GONE);
                fabView.setVisibility(View.GONE);
                break;
            case R.id.action_calendar:
                ChangeExploreButton(false);
                // Opening the calendar removes its bottom-bar badge and zeroes the stored calendar
                // count.
                if (calendarBadge != null && calendarItemView != null) {
                    calendarItemView.removeView(calendarBadge);
                }
                Log.d("hellotest", "value002--->");
                BadgeCountClear(1);
                cFragment = Myfragments.get(1);
                decorView.setVisibility(View.GONE);
                fabButton.setVisibility(View.GONE);
                HideVenuePopup();
                try {
                    boolean is_popped1 = fragmentManager.popBackStackImmediate("calendar", 0);
                    if (!is_popped1) {
                        fragmentManager.beginTransaction()
                                .replace(R.id.bottom_result_layout, cFragment, "calendar")
                                .addToBackStack("calendar").commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fragmentManager != null) {
                        fragmentManager.beginTransaction().replace(R.id.bottom_result_layout, cFragment, "calendar")
                                .addToBackStack("calendar").commitAllowingStateLoss();
                    }
                }
                peopleFAB.setVisibility(View.GONE);
                messageFAB.setVisibility(View.GONE);
                fabView.setVisibility(View.GONE);
                break;
            case R.id.action_message:
                cFragment = Myfragments.get(3);
                decorView.setVisibility(View.GONE);
                fabButton.setVisibility(View.GONE);
                peopleFAB.setVisibility(View.GONE);
                messageFAB.setVisibility(View.VISIBLE);
                fabView.setVisibility(View.VISIBLE);
                fabImageIcon.setImageResource(R.drawable.plus_message_icon);
                HideVenuePopup();
                ChangeExploreButton(false);
                Log.d("hellotest", "value004--->");
                try {
                    boolean is_popped3 = fragmentManager.popBackStackImmediate("message", 0);
                    if (!is_popped3) {
                        fragmentManager.beginTransaction()
                                .replace(R.id.bottom_result_layout, cFragment, "message")
                                .addToBackStack("message").commit();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fragmentManager != null) {
                        fragmentManager.beginTransaction().replace(R.id.bottom_result_layout, cFragment, "message")
                                .addToBackStack("message").commitAllowingStateLoss();
                    }
                }

                break;
            case R.id.action_network:
                ChangeExploreButton(false);
                cFragment = Myfragments.get(2);
                fabButton.setVisibility(View.GONE);
                messageFAB.setVisibility(View.GONE);
                peopleFAB.setVisibility(View.VISIBLE);
                fabView.setVisibility(View.VISIBLE);
                fabImageIcon.setImageResource(R.drawable.connect_send_icon);
                HideVenuePopup();
                Log.d("hellotest", "value003--->");
                try {
                    boolean is_popped2 = fragmentManager.popBackStackImmediate("contact", 0);
                    if (!is_popped2) {
                        fragmentManager.beginTransaction()
                                .replace(R.id.bottom_result_layout, cFragment, "contact")
                                .addToBackStack("contact").commit();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fragmentManager != null) {
                        fragmentManager.beginTransaction().replace(R.id.bottom_result_layout, cFragment, "contact")
                                .addToBackStack("contact").commitAllowingStateLoss();
                    }
                }
                break;
            case R.id.action_user:
                // Opening this tab removes the notification badge drawn on its item by BadgeView.
                if (notificationBadge != null && notifyItemView != null) {
                    notifyItemView.removeView(notificationBadge);
                }
                HideVenuePopup();
                ChangeExploreButton(true);
                cFragment = Myfragments.get(4);
                Log.d("hellotest", "value005--->");
                fabButton.setVisibility(View.VISIBLE);
                fabTextView.setText("Add Post");
                fabTextView.setVisibility(View.VISIBLE);
                decorView.setVisibility(View.GONE);
                fabImage.setColorFilter(getResources().getColor(R.color.white));
                fabImage.setImageResource(R.drawable.share_post);
                peopleFAB.setVisibility(View.GONE);
                messageFAB.setVisibility(View.GONE);
                fabView.setVisibility(View.GONE);
                try {
                    Log.d("crashbug", "inside try");
                    boolean is_popped4 = fragmentManager.popBackStackImmediate("notification", 0);
                    if (!is_popped4) {
                        fragmentManager.beginTransaction()
                                .replace(R.id.bottom_result_layout, cFragment, "notification")
                                .addToBackStack("notification").commit();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("crashbug", "inside catch");
                    if (fragmentManager != null) {

                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                        fragmentTransaction.replace(R.id.bottom_result_layout, cFragment, "notification")
                                .addToBackStack("notification").commitAllowingStateLoss();
                    }
                }
                break;

            case R.id.nav_Setting:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("app_setting", "side_navigation");
                }
                // Settings need a signed-in user; anonymous users get a non-cancelable login sheet
                // instead.
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    Intent intent2 = new Intent(getApplicationContext(), SettingFragment.class);
                    intent2.putExtra("indexed", false);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                } else {
                    BottomDialog_screenfrag bottomDialogFragment = BottomDialog_screenfrag.newInstance("Customise your Event Experience");
                    bottomDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    bottomDialogFragment.setCancelable(false);
                }
                break;
            // Logout clears the cached user, sends a OneSignal tag marking the device logged out,
            // stores "islogout", wipes the three user-action files and the industry choices,
            // clears the showcase flags so the walkthrough returns, then opens the login screen,
            // clears web cookies and finishes this activity.
            case R.id.nav_logout:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("logout", "side_navigation");
                }
                AppController cacheObject = AppController.getInstance();
                cacheObject.removeUser();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("login_value", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OneSignal.sendTags(jsonObject);
                SharedPreferences.Editor defaultPrefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                defaultPrefsEditor.putBoolean("islogout", true);
                defaultPrefsEditor.commit();
                SharedPreferences.Editor eventActionsEditor = getSharedPreferences("user_event_detail", MODE_PRIVATE).edit();
                eventActionsEditor.clear();
                eventActionsEditor.commit();
                SharedPreferences.Editor feedActionsEditor = getSharedPreferences("user_feed_detail", MODE_PRIVATE).edit();
                feedActionsEditor.clear();
                feedActionsEditor.commit();
                SharedPreferences.Editor editionActionsEditor = getSharedPreferences("user_edition_detail", MODE_PRIVATE).edit();
                editionActionsEditor.clear();
                editionActionsEditor.commit();
                if (mDefaultPrefs != null) {
                    SharedPreferences.Editor mEditor = mDefaultPrefs.edit();
                    mEditor.remove("industry_count");
                    mEditor.remove("checked industry id");
                    mEditor.remove("industry id ");
                    mEditor.apply();
                }
                if (showcasePref != null) {
                    SharedPreferences.Editor editor = showcasePref.edit();
                    editor.clear();
                    editor.apply();
                }
                Intent intent = new Intent(TenTimesMainPage.this, TenTimesLoginScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                clearCookies(this);
                finish();
                break;
            case R.id.nav_terms:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("about_us", "side_navigation");
                }
                Intent intent1 = new Intent(TenTimesMainPage.this, AboutFragment.class);
                intent1.putExtra("indexed", false);
                startActivity(intent1);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            case R.id.nav_rateus:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("rate_us", "side_navigation");
                }
                // Opens the store listing for this package; when no app handles the market URI it
                // falls back to the web store page.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }
                break;
            case R.id.preference_nav:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("user_preference", "side_navigation");
                }
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    startActivityForResult(new Intent(this, User_preference_Activity.class), 12347);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                } else {
                    BottomDialog_screenfrag bottomDialogFragment = BottomDialog_screenfrag.newInstance("Customise your Event Preference");
                    bottomDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    bottomDialogFragment.setCancelable(false);
                }
                break;
            case R.id.nav_add_event:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("add_event", "side_navigation");
                }
                Intent acc_int = new Intent(this, Add_Event_activity.class);
                startActivity(acc_int);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            case R.id.nav_searchevent:
                Log.d("Click on Action Search", "SearchResultsActivity");
                Intent intent3 = new Intent(TenTimesMainPage.this, SearchResultsActivity.class);
                intent3.putExtra("countryID", countryId);
                startActivity(intent3);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            case R.id.nav_afterparty:
                startActivity(new Intent(TenTimesMainPage.this, AfterEventPartyScreen.class));
                break;
            case R.id.nav_support:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("support_and_feedback", "side_navigation");
                }

                startActivityForResult(new Intent(this, ShowCaseOptionActivity.class), 1391);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            case R.id.nav_Shareapp:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("app_share", "side_navigation");
                }
                startActivity(new Intent(TenTimesMainPage.this, AppShare.class));
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            case R.id.nav_preference:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("10times_gold", "side_navigation");
                }
                startActivity(new Intent(TenTimesMainPage.this, TentimesGoldMemberFeature.class));
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            // The milestone screen is titled "Gold Space" for an active gold member and
            // "Milestones" otherwise; anonymous users get the login sheet.
            case R.id.nav_milestone:
                if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
                    Intent milestone_intent = new Intent(this, MileStone_activity.class);
                    if (StringChecker.isNotBlank(user.getGold_status()) && user.getGold_status().toLowerCase().equals("active")) {
                        milestone_intent.putExtra("page_title", "Gold Space");
                    } else {
                        milestone_intent.putExtra("page_title", "Milestones");
                    }
                    startActivity(milestone_intent);
                } else {
                    BottomDialog_screenfrag bottomDialogFragment = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    bottomDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    bottomDialogFragment.setCancelable(false);
                }
                break;

            case R.id.profile_views_segment:
                // open gold analytics screen here
                if (user != null && user.getGold_status() != null && user.getGold_status().toLowerCase().equals("active")) {
                    startActivity(new Intent(this, GoldAnalytics.class));
                } else {
                    FragmentManager fragmentManager1 = getSupportFragmentManager();
                    GoldDialogFragment goldClass = new GoldDialogFragment();
                    goldClass.show(fragmentManager1, "gold_pop_up");

                }

                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Expands or collapses the app bar; fragments use it to reveal the toolbar.
     */
    public void ShowHideAppBar(boolean expanded) {
        appBarLayout.setExpanded(expanded);
    }

    /**
     * Tapping the current tab again expands the app bar and scrolls the content to the top. The
     * scroll only happens when cFragment is of the type named in that case; otherwise only the app
     * bar moves.
     */
    @Override
    public void onNavigationItemReselected(MenuItem item) {
        ShowHideAppBar(true);
        switch (item.getItemId()) {
            case R.id.action_eventlisting:
                if (cFragment instanceof EventListingFragment) {
                    ((EventListingFragment) cFragment).scrollTop();
                }
                break;
            case R.id.action_calendar:
                if (cFragment instanceof TentimesUserCalendar) {
                    ((TentimesUserCalendar) cFragment).scrollTop();
                }
                break;
            case R.id.action_network:
                if (cFragment instanceof TentimesConnectionFragment) {
                    ((TentimesConnectionFragment) cFragment).scrollTop();
                }
                break;
            case R.id.action_user:
                if (cFragment instanceof TentimesNotificationScreen) {
                    ((TentimesNotificationScreen) cFragment).scrollTop();
                }
                break;
        }
    }

    public void NetworkIssueSnackbar() {
        Snackbar.make(mCoordinatelayout, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Routes activity results by request code. Most codes are forwarded to the current fragment,
     * some only to a given fragment type, and a few switch tabs or refresh data here. Several
     * independent if blocks are checked in turn, so one result can reach more than one handler
     * unless a block returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful 909 result goes only to the current fragment, and the early return keeps it
        // from every later block.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            if (cFragment != null) {
                cFragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        // The profile opened from the drawer header reports RESULT_OK to ask for the calendar tab.
        if (requestCode == 204 && resultCode == RESULT_OK) {
            callTab(1, 0);
        }
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            if (cFragment instanceof ExploreTabsFragment) {
                ((ExploreTabsFragment) cFragment).refreshExploreData(0);
                return;
            }
        }
        // These codes come from screens started by the fragments, so the result is handed to
        // whichever fragment is current, whatever the result code.
        if (requestCode == RequestCode.FILTER_REQUEST_CODE || requestCode == 6868 || requestCode == RequestCode.VISITOR_PROFILE_REQUEST_CODE || requestCode == 12349 || requestCode == 1231 || requestCode == 312 || requestCode == 410 || requestCode == 414 || requestCode == 12011 || requestCode == 12010 || requestCode == 1992 || requestCode == RequestCode.OPEN_CHAT_SCREEN) {
            if (cFragment != null) {
                cFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == 3001 || requestCode == 3002) {
            if (cFragment instanceof ExploreTabsFragment)
                cFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 126 && resultCode == RESULT_OK) { // message activity of broadcast message
            if (cFragment instanceof InboxTabFragment) {
                ((InboxTabFragment) cFragment).RefreshFragmentData();

            }
        }
        if (requestCode == 123 && resultCode == RESULT_OK) {
            // userProfile Redirect
            mBottomNavigationView.setSelectedItemId(R.id.action_user);
        }
        // The profile fragment receives every result except 909 while it is current.
        if (cFragment != null && cFragment instanceof UserProfileScreen) {
            if (requestCode != 909) {
                cFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // After profile editing or a preference change, the profile is refreshed if it is loaded.
        // A preference change (12347) also refreshes the explore data so the feed matches the new
        // interests.
        if ((requestCode == Edit_profile_code || requestCode == 12347) && resultCode == RESULT_OK) {
            if (cFragment != null && cFragment instanceof UserProfileScreen) {
                ((UserProfileScreen) cFragment).RefreshData(true);
            } else if (Myfragments != null) {
                if (Myfragments.get(4) instanceof UserProfileScreen) {
                    ((UserProfileScreen) Myfragments.get(4)).RefreshData(false);
                }

            }
            if (requestCode == 12347) {
                if (cFragment != null && cFragment instanceof ExploreTabsFragment) {
                    ((ExploreTabsFragment) cFragment).refreshExploreData(0);
                } else if (Myfragments != null) {
                    if (Myfragments.get(4) instanceof ExploreTabsFragment) {
                        ((ExploreTabsFragment) Myfragments.get(4)).refreshExploreData(0);
                    }
                }
            }
        }
        // Request 7 returning OK means the saved location changed, so the title and country id are
        // rebuilt.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            refreshEventList(0);
        }
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // RESULT_OK: the user turned location on in the settings dialog, so nearby
            // events are reloaded. Any other answer makes the list revert.
            if (resultCode == RESULT_OK) {
                EventListingFragment eventListingFragment = (EventListingFragment) Myfragments.get(0);
                if (eventListingFragment != null) {
                    eventListingFragment.UpdateNearByData();
                }
            } else {
                EventListingFragment eventListingFragment = (EventListingFragment) Myfragments.get(0);

                if (eventListingFragment != null) {
                    eventListingFragment.RevertBack(true);
                }
            }

        } else if (requestCode == 121) {
            Log.d("checking", "inside on activity request permission storage");
            Log.d("testingper", "in activity result");
            refreshEventList(0);
        } else if (requestCode == 122) {
            if (viewPager != null) {
                Log.d("testingper", "in activity result");
                refreshEventList(2);

            }
        }
        if (requestCode == NOTIFICATION_SCREEN_CODE && resultCode == RESULT_OK) {
            // Position 2 goes to FragmentAction; position 5 (a "profile" notification) opens the
            // user's own profile as the drawer header does. Every other position is ignored.
            if (data.getExtras() != null) {
                int redirect_int = data.getExtras().getInt("position");
                switch (redirect_int) {
                    case 2:
                        FragmentAction(data.getExtras());
                        break;
                    case 5:
                        headerlayout.performClick();
                        break;

                }
            }
        }
        // The result names a file in app storage. The bitmap is decoded from it for
        // upload_feedback_images, and the current fragment is told. Any failure is printed and
        // leaves ImageBitMap null.
        if (requestCode == 919 && resultCode == RESULT_OK) {
            ImageBitMap = null;
            if (data != null) {
                try {
                    String fileName = data.getStringExtra("image");
                    FileInputStream is = openFileInput(fileName);
                    ImageBitMap = BitmapFactory.decodeStream(is);
                    is.close();
                    if (cFragment != null) {
                        cFragment.onActivityResult(requestCode, resultCode, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (resultCode == RESULT_OK && requestCode == 197) {
            if (cFragment != null) {
                cFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns the bitmap from the last request-919 result, or null when none was decoded.
     */
    public Bitmap upload_feedback_images() {
        return ImageBitMap != null ? ImageBitMap : null;

    }

    //method to check updated version of application
    void updateApp() {
        String url = "https://cdn.eventapp.example/json/app_version_detail.json";
        // Fetches a JSON array whose first object holds "android_main" with a dotted "version".
        // The remote and local versions are compared part by part: major, then minor, then patch,
        // and the update dialog opens at the first remote part that is greater.
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                // Example: local "3.2.1" and remote "3.3.0" have equal majors, and 3 > 2 on the
                // minor, so the dialog opens. Remote "3.2.1" opens nothing. Each side needs at
                // least three parts once the compare reaches the patch.
                String version[] = currentVersion.split("\\.");
                try {
                    String onlineVersion = response.getJSONObject(0).getJSONObject("android_main").getString("version");
                    String onlineVersion_split[] = onlineVersion.split("\\.");
                    if (Double.parseDouble(onlineVersion_split[0]) > Double.parseDouble(version[0])) {
                        showUpdateAlertBox();
                    } else if (Double.parseDouble(onlineVersion_split[0]) == Double.parseDouble(version[0])) {
                        if (Double.parseDouble(onlineVersion_split[1]) > Double.parseDouble(version[1])) {
                            showUpdateAlertBox();
                        } else if (Double.parseDouble(onlineVersion_split[1]) == Double.parseDouble(version[1])) {
                            if (Double.parseDouble(onlineVersion_split[2]) > Double.parseDouble(version[2])) {
                                showUpdateAlertBox();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(request, "updateApp");
    }

    /**
     * Turns a new fix into a saved near-me location once the user has moved far enough. The
     * earlier coordinates come from "nearmefilter". Nothing happens if none are stored (both 0.0),
     * if the fix is identical, or if the rounded-up distance is 1 km or less. Otherwise the fix is
     * reverse-geocoded, saved, and pushed to the event list, and a venue search starts.
     */
    void UpdateLocation(Double Lati, Double longi) {
        if (Lati != null && longi != null) {
            Double latdiff = 0.0, longDiff = 0.0, dist = null;
            String fullAddress = "", nCityID = "";
            try {
                SharedPreferences preferences = getSharedPreferences("nearmefilter", MODE_PRIVATE);
                if (preferences == null)
                    return;
                String lat = preferences.getString("mLat", "0.0");
                String lon = preferences.getString("mLong", "0.0");
                Double latLeft = Double.valueOf(lat);
                Double lonLat = Double.valueOf(lon);
                // The defaults "0.0" mean no earlier near-me location, so a first fix is not
                // stored here.
                if (latLeft == 0 && lonLat == 0) {
                    return;
                }
                if (latLeft.equals(Lati) && lonLat.equals(longi)) {
                    return;
                } else {
                    dist = distance(latLeft, lonLat, Lati, longi);
                }

            } catch (Exception e) {
            }
            // distance rounds up, so dist > 1.0 means the raw distance exceeded 1 km. Geocoding
            // needs a network connection, so offline fixes are dropped and not saved.
            if (dist != null && dist > 1.0 && ConnectionProvider.isConnectingToInternet(this)) {
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(this, Locale.getDefault());
                try {
                    addresses = geocoder.getFromLocation(Lati, longi, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5

                    if (addresses != null && addresses.size() > 0) {
                        Address returnedAddress = addresses.get(0);
                        StringBuilder strReturnedAddress = new StringBuilder("");

                        for (int i = 0; i < returnedAddress.getMaxAddressLineIndex(); i++) {
                            strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                        }
                        try {
                            nCityID = returnedAddress.getCountryCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                            nCityID = "";
                        }
                        String sub = "", locality = "", con = "";
                        try {
                            sub = returnedAddress.getSubLocality();
                        } catch (Exception e) {
                            e.printStackTrace();
                            sub = "";
                        }
                        try {
                            locality = returnedAddress.getLocality();
                        } catch (Exception e) {
                            e.printStackTrace();
                            locality = "";
                        }
                        try {
                            con = returnedAddress.getCountryName();
                        } catch (Exception e) {
                            e.printStackTrace();
                            con = "";
                        }
                        // Example: sub-locality "Old Town", locality "Lyon", country "France" give
                        // "Old Town Lyon, France". With neither sub-locality nor locality only the
                        // country is used, and any "null" text from concatenating missing parts is
                        // removed.
                        if (StringChecker.isNotBlank(sub) || StringChecker.isNotBlank(locality)) {
                            fullAddress = sub + " " + locality + ", " + con;
                        } else {
                            fullAddress = StringChecker.isNotBlank(con) ? con : "";
                        }
                        try {
                            fullAddress = fullAddress.replace("null", "");
                        } catch (Exception e) {
                        }
                    } else {
                        fullAddress = "";
                    }
                } catch (IOException e) {
                    fullAddress = "";
                }

                // The new fix replaces the stored one, so the next comparison measures from here.
                // The address and country code are stored with it.
                SharedPreferences.Editor preferences = getSharedPreferences("nearmefilter", MODE_PRIVATE).edit();
                preferences.putString("mLat", String.valueOf(Lati));
                preferences.putString("mLong", String.valueOf(longi));
                preferences.putString("mlocation", fullAddress);
                preferences.putString("nCountryId", nCityID);
                preferences.commit();
                // The event list gets the new address, and only then does the venue search start
                // for the same coordinates.
                EventListingFragment eventListingFragment = (EventListingFragment) Myfragments.get(0);
                if (eventListingFragment != null) {
                    eventListingFragment.NewNearByData(fullAddress);
                    load_venue_api(String.valueOf(Lati), String.valueOf(longi));
                }
            }
        }
    }

    /**
     * Reloads the notification list when it is the current fragment; otherwise nothing happens.
     */
    public void RefreshFragment() {
        if (cFragment instanceof TentimesNotificationScreen) {
            ((TentimesNotificationScreen) cFragment).RefreshData();
        }
    }

    public void FragmentAction(Bundle mBundle) {
        if (cFragment instanceof TentimesNotificationScreen) {
            mBottomNavigationView.setSelectedItemId(R.id.action_calendar);
            ((TentimesUserCalendar) cFragment).RedirectAction(mBundle);

        }
    }

    /**
     * Draws a fading badge on a bottom-bar item. Position 1 gets a plain dot on the calendar item;
     * position 4 gets a counter on the fifth item, blank when count is 0 or less. Positions beyond
     * the item count, and any other position, are ignored. The alpha runs from 0.1 to 1 over 500
     * ms after a 20 ms offset.
     */
    public void BadgeView(int pos, int count) {
        menuView = (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);
        if (pos < menuView.getChildCount()) {
            switch (pos) {
                case 1:
                    calendarItemView = (BottomNavigationItemView) menuView.getChildAt(pos);
                    calendarBadge = LayoutInflater.from(this).inflate(R.layout.badge_circle_view, menuView, false);
                    calendarItemView.removeView(calendarBadge);
                    calendarItemView.addView(calendarBadge);
                    Animation animation = new AlphaAnimation(0.1f, 1.0f);
                    animation.setDuration(500);
                    animation.setStartOffset(20);
                    calendarBadge.startAnimation(animation);
                    break;
                case 4:
                    notifyItemView = (BottomNavigationItemView) menuView.getChildAt(pos);
                    notificationBadge = LayoutInflater.from(this).inflate(R.layout.badge_count_view, menuView, false);
                    TextView mBadgeText = notificationBadge.findViewById(R.id.badge_count_txt);
                    if (count > 0) {
                        mBadgeText.setText(String.valueOf(count));
                    } else {
                        mBadgeText.setText("");
                    }
                    notifyItemView.refreshDrawableState();
                    notifyItemView.removeView(notificationBadge);
                    notifyItemView.addView(notificationBadge);
                    Animation animation2 = new AlphaAnimation(0.1f, 1.0f);
                    animation2.setDuration(500);
                    animation2.setStartOffset(20);
                    notificationBadge.startAnimation(animation2);
                    break;
            }
        }
    }

    /**
     * Asks for the user's event actions, event feeds and edition actions; the reply returns
     * through apiCallResult under the tag "user_action". A user id is needed before calling.
     */
    public void LoadUser_event_detail() {
        String url = "https://api.eventapp.example/index.php/v1/user/actions?id=" + user.getUser_id() + "&include=eventActions,eventFeeds,editionActions";
        APIService.callJsonObjectRequest(this, url, null, "user_action", true, true,this);
    }

    /**
     * Copies every key of the three reply objects into three preference files as strings. apply
     * writes asynchronously. A missing object throws JSONException, which stops the copy, so files
     * after the missing one keep their old content. Logout clears the same three files.
     */
    void updateUserAction(String response){
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONObject data=jsonObject.getJSONObject("data");
            JSONObject eventDetail=data.getJSONObject("eventActions");
            SharedPreferences.Editor editor=getSharedPreferences("user_event_detail",MODE_PRIVATE).edit();
            Iterator keyIterator=eventDetail.keys();
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                String value = eventDetail.getString(key);
                editor.putString(key, value);
            }
            editor.apply();
            JSONObject feedDetail=data.getJSONObject("eventFeeds");
            SharedPreferences.Editor feedEditor=getSharedPreferences("user_feed_detail",MODE_PRIVATE).edit();
            Iterator feedIterator=feedDetail.keys();
            while (feedIterator.hasNext()) {
                String key = (String) feedIterator.next();
                String value = feedDetail.getString(key);
                feedEditor.putString(key, value);
            }
            feedEditor.apply();
            JSONObject editionDetail=data.getJSONObject("editionActions");
            SharedPreferences.Editor editionEditor=getSharedPreferences("user_edition_detail",MODE_PRIVATE).edit();
            Iterator editionIterator=editionDetail.keys();
            while (editionIterator.hasNext()) {
                String key = (String) editionIterator.next();
                String value = editionDetail.getString(key);
                editionEditor.putString(key, value);
            }
            editionEditor.apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes transient UI when the screen leaves view: the notification badge on the bar, both
     * header badges and the walkthrough. It also resets walkThrough and cancels a running
     * phone-book sync. onStart redraws the badges from the stored counts.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (notificationBadge != null && notifyItemView != null) {
            notifyItemView.removeView(notificationBadge);
        }
        if (nBadgeView != null) {
            nBadgeView.setVisibility(View.GONE);
        }
        if (mBadgeView != null) {
            mBadgeView.setVisibility(View.GONE);
        }
        if (tapTargetSequence != null) {
            tapTargetSequence.cancel();
        }
        walkThrough = false;
        try {
            if (phoneBookSync != null) {
                phoneBookSync.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes a stored badge count: 1 calendar, 4 notifications, 7 chat. Other positions change
     * nothing.
     */
    void BadgeCountClear(int pos) {
        switch (pos) {
            case 1:
                if (mDefaultPrefs != null) {
                    SharedPreferences.Editor editor = mDefaultPrefs.edit();
                    editor.putInt("calendarCount", 0);
                    editor.apply();
                }
                break;
            case 4:
                if (mDefaultPrefs != null) {
                    SharedPreferences.Editor editor = mDefaultPrefs.edit();
                    editor.putInt("notificationCount", 0);
                    editor.apply();
                }
                break;
            case 7:
                if (mDefaultPrefs != null) {
                    SharedPreferences.Editor editor = mDefaultPrefs.edit();
                    editor.putInt("chatCount", 0);
                    editor.apply();
                }
                break;
        }
    }

    /**
     * From API 22 cookies are removed and flushed through CookieManager; older devices need the
     * deprecated CookieSyncManager around the removal for it to be persisted.
     */
    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Opens profile editing with Edit_profile_code (567); a RESULT_OK refreshes the profile in
     * onActivityResult.
     */
    public void openEditProfile() {
        Log.d("open_action", "inside edit open");
        Intent intent = new Intent(getApplicationContext(), EditProfileScreen.class);
        startActivityForResult(intent, Edit_profile_code);
    }

    /**
     * Passes a connect action to the people tab; ignored on any other tab.
     */
    public void ConnectMethod(int pos) {
        if (cFragment != null && cFragment instanceof PeopleFragment) {
            ((PeopleFragment) cFragment).connectActionMethod(pos);
        }
    }

    public void new_connect_method(int pos) {
        if (cFragment != null && cFragment instanceof PeopleFragment) {
            ((PeopleFragment) cFragment).connect_new_list_method(pos);
        }
    }

    /**
     * Shows a short snackbar. With isAddMessage, "Undo" calls SkipAction(0), and any other
     * dismissal (timeout, swipe, replacement) calls SkipAction(1). A dismissal caused by the
     * action is excluded, so each shown snackbar ends in exactly one of the two calls.
     */
    public void snackBarmethod(String message, boolean isAddMessage) {
        final Snackbar snackbar = Snackbar.make(mCoordinatelayout, message, Snackbar.LENGTH_SHORT);
        if (isAddMessage) {
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.setAction("Undo", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cFragment != null && cFragment instanceof PeopleFragment) {
                        ((PeopleFragment) cFragment).SkipAction(0);
                    }
                }
            });
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                        if (cFragment != null && cFragment instanceof PeopleFragment) {
                            ((PeopleFragment) cFragment).SkipAction(1);
                        }
                    }
                }

                @Override
                public void onShown(Snackbar snackbar) {
                    super.onShown(snackbar);
                }
            });
        }
        snackbar.show();
    }

    /**
     * Commits the first fragment for a tab id, with the same tag and button setup as
     * onNavigationItemSelected but without trying a pop first, since the back stack was just
     * emptied. An unknown id falls back to the event list with the extended button hidden.
     */
    public void FirstTimeLoad(int page) {
        switch (page) {
            case R.id.action_eventlisting:
                ChangeExploreButton(false);
                cFragment = Myfragments.get(0);
                fragmentManager.beginTransaction().replace(R.id.bottom_result_layout, cFragment, "events")
                        .addToBackStack("events").commit();
                fabButton.setVisibility(View.VISIBLE);
                fabTextView.setText("Filter Events");
                fabImage.setImageResource(R.drawable.filter_funnel);
                peopleFAB.setVisibility(View.GONE);
                messageFAB.setVisibility(View.GONE);
                decorView.setVisibility(View.GONE);
                fabView.setVisibility(View.GONE);
                break;
            case R.id.action_calendar:
                ChangeExploreButton(false);
                BadgeCountClear(1);
                cFragment = Myfragments.get(1);
                fabButton.setVisibility(View.GONE);
                peopleFAB.setVisibility(View.GONE);
                messageFAB.setVisibility(View.GONE);
                fabView.setVisibility(View.GONE);
                decorView.setVisibility(View.GONE);
                fragmentManager.beginTransaction().replace(R.id.bottom_result_layout, cFragment, "calendar")
                        .addToBackStack("calendar").commit();
                break;
            case R.id.action_network:
                ChangeExploreButton(false);
                cFragment = Myfragments.get(2);
                fabButton.setVisibility(View.GONE);
                messageFAB.setVisibility(View.GONE);
                fabView.setVisibility(View.VISIBLE);
                fabImageIcon.setImageResource(R.drawable.connect_send_icon);
                peopleFAB.setVisibility(View.VISIBLE);
                decorView.setVisibility(View.GONE);
                fragmentManager.beginTransaction().replace(R.id.bottom_result_layout, cFragment, "contact")
                        .addToBackStack("contact").commit();
                break;
            case R.id.action_message:
                ChangeExploreButton(false);
                cFragment = Myfragments.get(3);
                appBarLayout.setExpanded(false);
                peopleFAB.setVisibility(View.GONE);
                fabView.setVisibility(View.VISIBLE);
                fabButton.setVisibility(View.GONE);
                fabImageIcon.setImageResource(R.drawable.plus_message_icon);
                messageFAB.setVisibility(View.VISIBLE);
                decorView.setVisibility(View.GONE);
                fragmentManager.beginTransaction().replace(R.id.bottom_result_layout, cFragment, "message")
                        .addToBackStack("message").commit();
                break;
            case R.id.action_user:
                ChangeExploreButton(true);
                cFragment = Myfragments.get(4);
                appBarLayout.setExpanded(false);
                fabButton.setVisibility(View.VISIBLE);
                fabTextView.setText("Add Post");
                fabView.setVisibility(View.GONE);
                fabImage.setImageResource(R.drawable.edit_filter_icon);
                peopleFAB.setVisibility(View.GONE);
                messageFAB.setVisibility(View.GONE);
                decorView.setVisibility(View.GONE);
                fragmentManager.beginTransaction().replace(R.id.bottom_result_layout, cFragment, "notification")
                        .addToBackStack("notification").commit();
                break;
            default:
                decorView.setVisibility(View.GONE);
                cFragment = Myfragments.get(0);
                fabButton.setVisibility(View.GONE);
                messageFAB.setVisibility(View.GONE);
                peopleFAB.setVisibility(View.GONE);
                fragmentManager.beginTransaction().replace(R.id.bottom_result_layout,
                        Myfragments.get(0), "events").addToBackStack("events").commit();
                break;
        }
    }

    /**
     * Reloads the header photo from the cached user after a picture change and tells the profile
     * tab, if current, that the upload finished (Complete(0)).
     */
    public void RefreshProfilePic() {
        user = AppController.getInstance().getUser_2();
        if (user != null && !isFinishing()) {
            GlideApp.with(TenTimesMainPage.this).load(user.getPicUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.user_place_holder_large)
                    .error(R.drawable.user_place_holder_large)
                    .into(headerimage);
        }
        if (cFragment instanceof UserProfileScreen) {
            ((UserProfileScreen) cFragment).Complete(0);
        }
    }

    /**
     * Reports a failed picture upload to the profile tab with Complete(1).
     */
    public void UploadError() {
        if (cFragment instanceof UserProfileScreen) {
            ((UserProfileScreen) cFragment).Complete(1);
        }
    }

    /**
     * Passes an impression position from the event list to its tracking-image loader; ignored on
     * other tabs.
     */
    public void LoadPixelMethod(int pos) {
        if (cFragment instanceof EventListingFragment) {
            ((EventListingFragment) cFragment).PixelImageLoad(pos);
        }
    }

    public void FeaturedPixelMethod(int pos) {
        if (cFragment instanceof EventListingFragment) {
            ((EventListingFragment) cFragment).PixelImageLoadFeatured(pos);
        }
    }

    public void Recommended_pixel_mehtod(int pos) {
        if (cFragment instanceof EventListingFragment) {
            ((EventListingFragment) cFragment).PixelImageLoadRecommended(pos);
        }
    }

    // Switch to the given bottom navigation tab
    public void callTab(int pos, int subValue) {
        // pos selects a tab: 0 the event list (or the network tab if people is showing), 1
        // calendar, 2 inbox, 3 explore, 4 network. For 2 and 3, subValue picks a page inside the
        // fragment after 100 ms, since the tab's fragment transaction is committed asynchronously
        // and its pager may not exist yet.
        switch (pos) {
            case 0:
                if (cFragment instanceof PeopleFragment) {
                    mBottomNavigationView.setSelectedItemId(R.id.action_network);
                } else if (!(cFragment instanceof EventListingFragment)) {
                    mBottomNavigationView.setSelectedItemId(R.id.action_eventlisting);
                }
                break;
            case 1:
                mBottomNavigationView.setSelectedItemId(R.id.action_calendar);
                break;
            case 2:
                mBottomNavigationView.setSelectedItemId(R.id.action_message);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cFragment instanceof InboxTabFragment) {
                            ((InboxTabFragment) cFragment).selectViewPageTab(subValue);
                        }
                    }
                }, 100);
                break;
            case 3:
                mBottomNavigationView.setSelectedItemId(R.id.action_user);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cFragment instanceof ExploreTabsFragment) {
                            ((ExploreTabsFragment) cFragment).selectViewPageTab(subValue);
                        }
                    }
                }, 100);
                break;
            case 4:
                mBottomNavigationView.setSelectedItemId(R.id.action_network);
                break;
        }

    }

    /**
     * Switches to the explore tab and asks its pager for the following page. The explore instance
     * is looked up through Myfragments.
     */
    public void change_following_tab() {
        mBottomNavigationView.setSelectedItemId(R.id.action_user);
        int i = Myfragments.indexOf(explore_screen);
        ((ExploreTabsFragment) Myfragments.get(i)).select_following_tab();
    }


    // floating action menus of the people and message tabs
    void initFabDesign() {
        // Builds the five menu buttons in code. People gets Add Contact, Scan Business Card and
        // Advanced Meeting; inbox gets My Connections and Broadcast Message. Most buttons collapse
        // their menu first, and the gold-coloured ones lead to gold features. The update listeners
        // then show the overlay and hide the round button while a menu is open.
        addedOnce = new FloatingActionButton(this);
        addedOnce.setTitle("Add Contact");
        addedOnce.setVisibility(View.VISIBLE);
        addedOnce.setColorNormalResId(R.color.white);
        addedOnce.setIcon(R.drawable.phone_book_orange);
        addedOnce.setSize(FloatingActionButton.SIZE_NORMAL);
        addedOnce.setColorPressedResId(R.color.ten_times_orange_light);
        addedOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cFragment != null && cFragment instanceof PeopleFragment) {
                    peopleFAB.collapse();
                    ((PeopleFragment) cFragment).contactButton.callOnClick();
                }
            }
        });
        peopleFAB.addButton(addedOnce);
        // second FAB
        addedSecond = new FloatingActionButton(this);
        addedSecond.setTitle("Scan Business Card");
        addedSecond.setColorNormalResId(R.color.white);
        addedSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                peopleFAB.collapse();
                // Card scanning needs a signed-in user; the scanner opens with "pos" 2.
                if (user == null || !StringChecker.isNotBlank(user.getUser_id())) {
                    BottomDialog_screenfrag bottomDialogFragment = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    bottomDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    bottomDialogFragment.setCancelable(false);
                } else {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("scan_business_card_click", "people_floating_button");
                    }
                    Intent intent = new Intent(TenTimesMainPage.this, QRCodeAndScannerActivity.class);
                    intent.putExtra("pos", 2);
                    startActivityForResult(intent, 0);

                }

            }
        });
        addedSecond.setColorPressedResId(R.color.ten_times_orange_light);
        addedSecond.setIcon(R.drawable.business_card_orange);
        addedSecond.setSize(FloatingActionButton.SIZE_NORMAL);
        peopleFAB.addButton(addedSecond);
        // Third FAB
        addedThird = new FloatingActionButton(this);
        addedThird.setTitle("Advanced Meeting");
        addedThird.setColorNormal(getResources().getColor(R.color.new_golden_color));
        addedThird.setColorNormalResId(R.color.new_golden_color);
        addedThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cFragment != null && cFragment instanceof PeopleFragment) {
                    peopleFAB.collapse();
                    ((PeopleFragment) cFragment).callDialogView();
                }
            }
        });
        addedThird.setColorPressedResId(R.color.new_golden_color);
        Drawable handshakeIcon = getResources().getDrawable(R.drawable.handshake_filled);
        addedThird.setIconDrawable(handshakeIcon);
        addedThird.setSize(FloatingActionButton.SIZE_NORMAL);
        peopleFAB.addButton(addedThird);
        // Fourth fab
        addedFourth = new FloatingActionButton(this);
        addedFourth.setTitle("My Connections");
        addedFourth.setVisibility(View.VISIBLE);
        addedFourth.setColorNormalResId(R.color.white);
        addedFourth.setIcon(R.drawable.message_orange);
        addedFourth.setSize(FloatingActionButton.SIZE_NORMAL);
        addedFourth.setColorPressedResId(R.color.ten_times_orange_light);
        addedFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageFAB.collapse();
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("my_connection_click", "message_floating_button");
                Intent intent = new Intent(TenTimesMainPage.this, FragmentHandleActivity.class);
                intent.putExtra("type", "connection");
                intent.putExtras(new Bundle());
                startActivity(intent);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

            }
        });
        messageFAB.addButton(addedFourth);
        // Fifth fab
        addedFifth = new FloatingActionButton(this);
        addedFifth.setTitle("Broadcast Message");
        addedFifth.setColorNormalResId(R.color.new_golden_color);
        addedFifth.setColorNormal(getResources().getColor(R.color.new_golden_color));
        addedFifth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageFAB.collapse();
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("broadcast_message_click", "message_floating_button");
                }
                // Broadcasting is for active gold members, with request 126, whose result
                // refreshes the inbox. Others see the gold dialog titled "Unlock Broadcast
                // Messaging".
                if (StringChecker.isNotBlank(user.getGold_status()) && user.getGold_status().toLowerCase().equals("active")) {
                    Intent intent = new Intent(TenTimesMainPage.this, New_Boadcast_message_screen.class);
                    startActivityForResult(intent, 126);
                } else {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", "Unlock Broadcast Messaging");
                    GoldDialogFragment goldClass = GoldDialogFragment.newInstance(mBundle);
                    goldClass.show(fragmentManager, "gold_pop_up");
                }

            }
        });
        addedFifth.setColorPressedResId(R.color.new_golden_color);
        Drawable broadcastIcon = getResources().getDrawable(R.drawable.broadcast_filled_iamge);
        addedFifth.setIconDrawable(broadcastIcon);
        addedFifth.setSize(FloatingActionButton.SIZE_NORMAL);
        messageFAB.addButton(addedFifth);
        peopleFAB.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                decorView.setVisibility(View.VISIBLE);
                if (cFragment instanceof PeopleFragment) {
                    fabView.setVisibility(View.GONE);
                }
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("floating_plus_button_click", "people_floating_button");
            }

            @Override
            public void onMenuCollapsed() {
                decorView.setVisibility(View.GONE);
                if (cFragment instanceof PeopleFragment) {
                    fabView.setVisibility(View.VISIBLE);
                }
            }
        });
        messageFAB.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                decorView.setVisibility(View.VISIBLE);
                if (cFragment instanceof InboxTabFragment) {
                    fabView.setVisibility(View.GONE);
                }
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("floating_plus_button_click", "message_floating_button");
            }

            @Override
            public void onMenuCollapsed() {
                if (cFragment instanceof InboxTabFragment) {
                    fabView.setVisibility(View.VISIBLE);
                }
                decorView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Firebase analytics tracker created in onCreate; every use is null-checked.
     */
    FireBaseAnalyticsTracker fTracker;

    /**
     * Shows a full-screen rating popup over the bottom bar, replacing any earlier one. Any star
     * change closes it and opens the store listing, whatever the rating; the close button only
     * dismisses it.
     */
    public void onPopupWindowMenu() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.rateing_popup, null);
        popupClose = layout.findViewById(R.id.popup_close);
        MaterialRatingBar materialRatingBar = layout.findViewById(R.id.frag_rating);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        materialRatingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("rate_us", "play_store_rating");
                Uri uri = Uri.parse("market://details?id=" + TenTimesMainPage.this.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + TenTimesMainPage.this.getPackageName())));
                }
            }
        });
        popupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!isFinishing()) {
            popupWindow.showAtLocation(mBottomNavigationView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Asks for feedback once; "Yes" logs the choice and opens the feedback screen.
     */
    void SuggestionPopup() {
        new AlertDialog.Builder(this)
                .setMessage("Would you mind sharing a quick suggestion to improve your app experience?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (fTracker != null)
                            fTracker.TrackAppUserLogs("suggest_feedback", "popup_suggested_feedback");
                        Intent intent = new Intent(TenTimesMainPage.this, App_Feedback_activity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();
    }

    /**
     * Pops every back-stack entry when the activity is destroyed; failures are printed and
     * ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (fragmentManager != null) {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the user's profile unless the profile tab is already current or nobody is signed
     * in. The request carries the user id and the encode key as ctoken, asks for page 1, and
     * returns under the tag "user_profile".
     */
    void UserProfileRefresh() {
        if (cFragment instanceof UserProfileScreen) {
            return;
        }
        if (user == null || !StringChecker.isNotBlank(user.getUser_id())) {
            return;
        }
        String url = "https://api.eventapp.example/index.php/v2/profile?type=" + "user" + "&id=" + user.getUser_id() + "&keyuser=YOUR_KEY_USER" + "&ctoken=" + user.getEncodeKey() + "&page=" + 1;
        APIService.callJsonObjectRequest(this, url, null, "user_profile", false, false,this);
    }

    /**
     * Copies non-blank basic-info fields into the cached user, works out the gold status from the
     * subscription list, restyles the drawer header to match, saves the connection count and
     * stores the user. profileData must contain "subscription"; without it a JSONException skips
     * every later update.
     */
    void updateProfile(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data") && user != null) {
                try {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject.has("profileData")) {

                        JSONObject profileData = dataObject.getJSONObject("profileData");
                        JSONArray jsonArray = profileData.getJSONArray("subscription");
                        if (profileData.has("basicInfo")) {
                            JSONObject basicInfo = profileData.getJSONObject("basicInfo");
                            if (basicInfo.has("email") && StringChecker.isNotBlank(basicInfo.getString("email"))) {
                                user.setEmailID(basicInfo.getString("email"));
                            }
                            if (basicInfo.has("name") && StringChecker.isNotBlank(basicInfo.getString("name"))) {
                                user.setUserName(basicInfo.getString("name"));
                            }
                            if (basicInfo.has("about") && StringChecker.isNotBlank(basicInfo.getString("about"))) {
                                user.setAboutUser(basicInfo.getString("about"));
                            }
                            if (basicInfo.has("profilepicture") && StringChecker.isNotBlank(basicInfo.getString("profilepicture"))) {
                                user.setPicUrl(basicInfo.getString("profilepicture"));
                            }
                            if (basicInfo.has("userCompany") && StringChecker.isNotBlank(basicInfo.getString("userCompany"))) {
                                user.setCompanyName(basicInfo.getString("userCompany"));
                            }
                            if (basicInfo.has("designation") && StringChecker.isNotBlank(basicInfo.getString("designation"))) {
                                user.setDesignation(basicInfo.getString("designation"));
                            }
                            if (basicInfo.has("phone") && StringChecker.isNotBlank(basicInfo.getString("phone"))) {
                                user.setPhoneNumber(basicInfo.getString("phone"));
                            }
                            if (basicInfo.has("country") && StringChecker.isNotBlank(basicInfo.getString("country"))) {
                                user.setCountryID(basicInfo.getString("country"));
                            }
                            if (basicInfo.has("showProfile") && StringChecker.isNotBlank(basicInfo.getString("showProfile"))) {
                                user.setShowme(basicInfo.getString("showProfile"));
                            }
                            if (basicInfo.has("autointroduce") && StringChecker.isNotBlank(basicInfo.getString("autointroduce"))) {
                                user.setIntroduceme(basicInfo.getString("autointroduce"));
                            }
                        }
                        // The loop stops at the first entry with id "15" and status "active",
                        // taking its dates when endDate and status are non-blank. Entries before
                        // it overwrite the gold fields in turn. Example: [{id 3, expired}, {id 15,
                        // active}] gives "active"; with no such entry the last entry's status
                        // remains.
                        int count = jsonArray.length();
                        if (count > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray.getJSONObject(i).getString("id").equals("15") && jsonArray.getJSONObject(i).getString("status").toLowerCase().equals("active")) {
                                    if (user != null) {
                                        if (StringChecker.isNotBlank(jsonArray.getJSONObject(i).getString("endDate")) && StringChecker.isNotBlank(jsonArray.getJSONObject(i).getString("status"))) {
                                            user.setGold_status(jsonArray.getJSONObject(i).getString("status"));
                                            user.setGold_member_end_date(jsonArray.getJSONObject(i).getString("endDate"));
                                            user.setGold_member_start_date(jsonArray.getJSONObject(i).getString("startDate"));
                                            AppController cacheObject = AppController.getInstance();
                                            cacheObject.saveUser(user);
                                            set_navigation_drawer_changes();
                                        }
                                    }
                                    break;
                                } else {
                                    user.setGold_status(jsonArray.getJSONObject(i).getString("status"));
                                    user.setGold_member_end_date(jsonArray.getJSONObject(i).getString("endDate"));
                                    user.setGold_member_start_date(jsonArray.getJSONObject(i).getString("startDate"));
                                    AppController cacheObject = AppController.getInstance();
                                    cacheObject.saveUser(user);
                                }
                            }
                        }
                        // The same gold and non-gold header styling as in onStart, applied at once
                        // so the drawer matches the fresh profile.
                        if (user != null && user.getGold_status() != null && user.getGold_status().toLowerCase().equals("active")) {
                            navigationView.getMenu().findItem(R.id.profile_views_segment).setVisible(true);
                            headertext.setTextColor(getResources().getColor(R.color.white));
                            headertextwo.setTextColor(getResources().getColor(R.color.white));
                            qrCodeImageBtn.setColorFilter(getResources().getColor(R.color.white));
                            frame_back_gold.setVisibility(View.VISIBLE);
                            cardGoldRing.setCardBackgroundColor(getResources().getColor(R.color.new_golden_color));
                        } else {
                            navigationView.getMenu().findItem(R.id.profile_views_segment).setVisible(false);
                            headertext.setTextColor(Color.parseColor("#444444"));
                            headertextwo.setTextColor(Color.parseColor("#444444"));
                            qrCodeImageBtn.setColorFilter(Color.parseColor("#444444"));
                            frame_back_gold.setVisibility(View.GONE);
                            cardGoldRing.setCardBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                        if (profileData.has("stats")) {
                            JSONObject statsObject = profileData.getJSONObject("stats");
                            if (statsObject.has("connections") && StringChecker.isNotBlank(statsObject.getString("connections"))) {
                                user.setUserConnectionCount(statsObject.getString("connections"));
                            }
                            if (user != null) {
                                AppController cacheObject = AppController.getInstance();
                                cacheObject.saveUser(user);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the profile tab's dialog, or refreshes explore with argument 2; other tabs ignore it.
     */
    public void closeDialog() {
        if (cFragment instanceof UserProfileScreen) {
            ((UserProfileScreen) cFragment).closeDialog();
        } else if (cFragment instanceof ExploreTabsFragment) {
            ((ExploreTabsFragment) cFragment).refreshExploreData(2);
        }
    }

    /**
     * Sends the "industryValue" from the launching intent as the user's industry interest, with
     * "confirmValue" -1. Nothing is sent when the extra is missing or blank.
     */
    void UploadUserInterest() {
        if (getIntent() != null && getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("industryValue"))) {
            Bundle bundle = new Bundle();
            bundle.putString("industryValue", getIntent().getExtras().getString("industryValue"));
            bundle.putString("confirmValue", "-1");
            ActionToServerAuthCall calling = new ActionToServerAuthCall(this, handler, bundle);
            calling.saveDataToAuth("userInterest", "industry");
        }
    }

    NavigationView navigationView;

    /**
     * Builds five bottom-bar highlights with matching styling and chains them as events, network,
     * explore, calendar, message, adding the event list's own target when that tab is current. It
     * starts the sequence and the intro dialog only when no walkthrough is running, then marks one
     * as running. Finishing or skipping stores "home_page" false, so the tour is not offered
     * again.
     */
    void WalkThrounghHomePage() {
        ShowCaseModel model1 = new ShowCaseModel();
        model1.setTitle("List of Events");
        model1.setSubTitle("Here you can view event list based on your set preferences/interests. Edit your interests through preference menu to get relevant suggestions");
        model1.setColorBackground("#e96400");
        model1.setClickable(false);
        model1.setInnerCircleColor(R.color.white);
        model1.setInnerCircleRadius(60);
        ShowCaseModel model2 = new ShowCaseModel();
        model2.setTitle("Grow your network");
        model2.setSubTitle("Connect and follow people of mutual interest and matching events");
        model2.setColorBackground("#e96400");
        model2.setClickable(false);
        model2.setInnerCircleColor(R.color.white);
        model2.setInnerCircleRadius(60);
        ShowCaseModel model3 = new ShowCaseModel();
        model3.setTitle("Manage Event Calendar");
        model3.setSubTitle("Track your events, give feedback on events you visited and invite your friends to events of your interest");
        model3.setColorBackground("#e96400");
        model3.setClickable(false);
        model3.setInnerCircleColor(R.color.white);
        model3.setInnerCircleRadius(60);
        ShowCaseModel model4 = new ShowCaseModel();
        model4.setTitle("Message");
        model4.setSubTitle("Chat with your connection and find pending connect requests/messages");
        model4.setColorBackground("#e96400");
        model4.setClickable(false);
        model4.setInnerCircleColor(R.color.white);
        model4.setInnerCircleRadius(60);
        ShowCaseModel model5 = new ShowCaseModel();
        model5.setTitle("Explore Feeds & Your Following");
        model5.setSubTitle("See your activities, details and add post in your event community");
        model5.setColorBackground("#e96400");
        model5.setClickable(false);
        model5.setInnerCircleColor(R.color.white);
        model5.setInnerCircleRadius(60);
        ShowCaseFlow tentimesTap1 = new ShowCaseFlow(this, mBottomNavigationView.findViewById(R.id.action_eventlisting));
        TapTarget target1 = tentimesTap1.TapShowCase(model1);
        ShowCaseFlow tentimesTap2 = new ShowCaseFlow(this, mBottomNavigationView.findViewById(R.id.action_network));
        TapTarget target2 = tentimesTap2.TapShowCase(model2);
        ShowCaseFlow tentimesTap3 = new ShowCaseFlow(this, mBottomNavigationView.findViewById(R.id.action_calendar));
        TapTarget target3 = tentimesTap3.TapShowCase(model3);
        ShowCaseFlow tentimesTap4 = new ShowCaseFlow(this, mBottomNavigationView.findViewById(R.id.action_message));
        TapTarget target4 = tentimesTap4.TapShowCase(model4);
        ShowCaseFlow tentimesTap5 = new ShowCaseFlow(this, mBottomNavigationView.findViewById(R.id.action_user));
        TapTarget target5 = tentimesTap5.TapShowCase(model5);
        if (cFragment instanceof EventListingFragment) {
            //add notification showcase
            TapTarget target6 = ((EventListingFragment) cFragment).showCase();
            tapTargetSequence = new TapTargetSequence(this).targets(target1, target2, target5, target3, target4, target6);
        } else {
            tapTargetSequence = new TapTargetSequence(this).targets(target1, target2, target5, target3, target4);
        }

        // With continueOnCancel, tapping outside a highlight moves to the next one rather than
        // ending the tour.
        tapTargetSequence.continueOnCancel(true);
        tapTargetSequence.listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceFinish() {
                if (showcasePref != null) {
                    SharedPreferences.Editor editor = showcasePref.edit();
                    editor.putBoolean("home_page", false);
                    editor.apply();
                }
                walkThrough = false;
                if (venuePopupPending) {
                    showVenuePopup();
                }
            }

            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {

            }
        });
        if (!walkThrough) {
            tapTargetSequence.start();
        }
        alertWalkthrough = new AlertDialog.Builder(this);
        alertWalkthrough.setTitle("Take a look around...");
        alertWalkthrough.setMessage("Get a guided tour of EventApp application and all its features.");
        alertWalkthrough.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                dialogInterface.dismiss();
            }
        });
        alertWalkthrough.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // skipping marks the walkthrough of every page as shown
                if (showcasePref != null) {
                    SharedPreferences.Editor editor = showcasePref.edit();
                    editor.putBoolean("home_page", false);
                    editor.putBoolean("event_page", false);
                    editor.putBoolean("user_page", false);
                    editor.apply();
                }
                walkThrough = false;
                if (venuePopupPending)
                    showVenuePopup();
                tapTargetSequence.cancel();
            }
        });
        // The intro dialog is added with commitAllowingStateLoss, because this can run from a
        // permission callback after the state may already be saved.
        walk_dialog = new walkthroughdialog();
        walk_dialog.setCancelable(false);
        if (!isFinishing() && !walkThrough) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(walk_dialog, "walkthrough_dialog_fragment");
            transaction.commitAllowingStateLoss();
        }

        walkThrough = true;


    }

    /**
     * Lets a fragment set walkThrough, which blocks the back button and defers the venue popup
     * while true.
     */
    public void DisableBackButton(boolean value) {
        walkThrough = value;
    }

    // Snackbar with a shortcut to the added connection's profile
    public void ViewProfileAction(final String value) {
        // The action opens the profile swiper with a one-item id list, so the visitor screen shows
        // only that person. Its result returns under VISITOR_PROFILE_REQUEST_CODE, which is
        // forwarded to the current fragment.
        Snackbar snackbar = Snackbar.make(mCoordinatelayout, "Added to your connection", Snackbar.LENGTH_LONG)
                .setAction("View Profile", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TenTimesMainPage.this,
                                UserProfileSwipeableActivity.class);
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.add(value);
                        intent.putExtra("visitor_ids_list", idsList);
                        intent.putExtra("visitor_id", value);
                        startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                        overridePendingTransition(R.anim.move_zoom_in_effect, R.anim.fade_out);

                    }
                });
        snackbar.setActionTextColor(getResources().getColor(R.color.action_button_color));
        snackbar.show();
    }

    /**
     * Searches for the nearest venue with upcoming events around the fix and keeps the coordinates
     * in a fresh bun. The reply comes back tagged "venue_search". Only when both coordinates are
     * blank does it return early.
     */
    public void load_venue_api(String lat, String lon) {
        if (StringChecker.isBlank(lat) && StringChecker.isBlank(lon)) {
            return;
        }
        venue_preferences = getSharedPreferences("venue_pop_check_file", MODE_PRIVATE);
        Double lat_encode = Double.parseDouble(lat);
        Double long_encode = Double.parseDouble(lon);
        // Coordinates are fixed to five decimals with an English locale, so the decimal separator
        // is a dot whatever the device locale. Example: 12.3456789 becomes "12.34568".
        String latEncode = String.format(Locale.ENGLISH, "%.5f", lat_encode);
        String longEncode = String.format(Locale.ENGLISH, "%.5f", long_encode);
        String url = "https://api.eventapp.example/index.php/v1/venue/search?" + "searchType=e&" + "location=" + latEncode + "," + longEncode + "&radius=0.6&max=1&sortBy=distance&upcomingEvents=1+";
        bun = new Bundle();
        bun.putString("mlat", lat);
        bun.putString("mlong", lon);
        APIService.callJsonObjectRequest(this, url, null, "venue_search", false, false, this);
    }

    /**
     * Venue data built by load_venue_api and updateVenueSearch and read by showVenuePopup and
     * setUpVenuePopup. A newer search replaces it, so later popup clicks use the latest venue.
     */
    Bundle bun;

    /**
     * Stores the nearest venue's id, name, city, country and their ids in bun. "venue_place"
     * becomes "City, Country", or the country alone. A popup is raised only when the reported
     * distance is 0.3 or less; while the walkthrough runs it is deferred. An empty data array
     * throws and is caught, so nothing is shown.
     */
    void updateVenueSearch(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray jsonArray = json.getJSONArray("data");
            bun.putString("venue_id", jsonArray.getJSONObject(0).getString("id"));
            bun.putString("venue_name", jsonArray.getJSONObject(0).getString("name"));
            String venue_city = jsonArray.getJSONObject(0).getJSONObject("location").getString("cityName");
            String venue_country = jsonArray.getJSONObject(0).getJSONObject("location").getString("countryName");
            bun.putString("venue_city", venue_city);
            bun.putString("venue_country", venue_country);
            bun.putString("city_id", jsonArray.getJSONObject(0).getJSONObject("location").getString("cityId"));
            bun.putString("country_id", jsonArray.getJSONObject(0).getJSONObject("location").getString("countryId"));
            String venue_place;
            if (StringChecker.isNotBlank(venue_city) && StringChecker.isNotBlank(venue_country)) {
                venue_place = venue_city + ", " + venue_country;
            } else {
                venue_place = venue_country;
            }
            bun.putString("venue_place", venue_place);
            Double venue_distance = Double.valueOf(jsonArray.getJSONObject(0).getJSONObject("stats").getString("distance"));
            if (venue_distance <= 0.3) {
                if (!walkThrough) {
                    showVenuePopup();
                } else {
                    venuePopupPending = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared counter to 3 after the user says "No", which stops venue-level popups for
     * any venue already recorded until a new country or city resets it.
     */
    public void set_no_venue_pop() {
        if (venue_preferences != null) {
            SharedPreferences.Editor editor = venue_preferences.edit();
            editor.putInt("counter_text", 3);
            editor.apply();
        }
    }

    /**
     * Picks one of three popups from "venue_pop_check_file", whose keys are the country, city and
     * venue id already seen, plus "counter_text". A new country is greeted first, then a new city;
     * both need the file to be non-empty. Otherwise the venue popup appears up to three times. Any
     * visible popup hides itself after 20 seconds.
     */
    public void showVenuePopup() {
        if (bun != null) {
            if (venue_preferences != null) {
                SharedPreferences.Editor editor = venue_preferences.edit();
                // On the very first run the file is empty, so the greeting branches are skipped
                // and the venue branch records the country and city for later comparisons.
                if (!venue_preferences.contains(bun.getString("venue_country")) && !venue_preferences.getAll().isEmpty()) {
                    bun.putBoolean("country_change", true);
                    editor.putString(bun.getString("venue_country"), "");
                    editor.putString(bun.getString("venue_city"), "");
                    editor.putInt("counter_text", 0);
                    editor.commit();
                    venueLocatedPopup.setVisibility(View.VISIBLE);
                    Animation slide_up = AnimationUtils.loadAnimation(TenTimesMainPage.this, R.anim.slide_up);
                    venueLocatedPopup.startAnimation(slide_up);
                    SpannableString spannedStringContext = new SpannableString("Welcome to " + bun.getString("venue_country"));
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.heading_color));
                            ds.setFakeBoldText(true);
                            ds.setUnderlineText(false);
                            ds.setTextSize((14) * Resources.getSystem().getDisplayMetrics().density);
                        }
                    };
                    // The span starts at 11, the length of "Welcome to ", so only the place name
                    // is styled.
                    spannedStringContext.setSpan(clickableSpan, 11, spannedStringContext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    venueNameText.setText(spannedStringContext);
                    yesButton.setVisibility(View.GONE);
                    noButton.setVisibility(View.GONE);
                    venueExploreButton.setVisibility(View.VISIBLE);
                    venueExploreButton.setOnClickListener(view -> {
                        if (fTracker != null)
                            fTracker.TrackAppUserLogs("event_country_listing", "venue_popup");
                        HideVenuePopup();
                        ArrayList<ConnectionCityFilterModel> arrayList = new ArrayList<>();
                        ConnectionCityFilterModel modelObj = new ConnectionCityFilterModel();
                        modelObj.setCityCountryCode(bun.getString("country_id"));
                        modelObj.setCityCountryName(bun.getString("venue_country"));
                        modelObj.setCityId(bun.getString("country_id"));
                        modelObj.setCheckFlag(true);
                        modelObj.setCityName(bun.getString("venue_country"));
                        arrayList.add(modelObj);
                        Intent intent = new Intent(TenTimesMainPage.this, DeepLinkEventlisting.class);
                        intent.putParcelableArrayListExtra("select_arr", arrayList);
                        intent.putExtra("country_name", bun.getString("venue_country"));
                        intent.putExtra("country", bun.getString("country_id"));
                        intent.putExtra("event_type", "0");
                        startActivity(intent);
                    });
                } else {
                    bun.putBoolean("country_change", false);
                    if (!venue_preferences.contains(bun.getString("venue_city")) && !venue_preferences.getAll().isEmpty()) {
                        bun.putBoolean("city_change", true);
                        editor.putString(bun.getString("venue_city"), "");
                        editor.putInt("counter_text", 0);
                        editor.commit();
                        venueLocatedPopup.setVisibility(View.VISIBLE);
                        Animation slide_up = AnimationUtils.loadAnimation(TenTimesMainPage.this, R.anim.slide_up);
                        venueLocatedPopup.startAnimation(slide_up);
                        SpannableString spannedStringContext = new SpannableString("Welcome to " + bun.getString("venue_city"));
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.heading_color));
                                ds.setFakeBoldText(true);
                                ds.setUnderlineText(false);
                                ds.setTextSize((14) * Resources.getSystem().getDisplayMetrics().density);
                            }
                        };
                        spannedStringContext.setSpan(clickableSpan, 11, spannedStringContext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        venueNameText.setText(spannedStringContext);
                        yesButton.setVisibility(View.GONE);
                        noButton.setVisibility(View.GONE);
                        venueExploreButton.setVisibility(View.VISIBLE);
                        venueExploreButton.setOnClickListener(view -> {
                            if (fTracker != null)
                                fTracker.TrackAppUserLogs("event_city_listing", "venue_popup");
                            HideVenuePopup();
                            ArrayList<ConnectionCityFilterModel> arrayList = new ArrayList<>();
                            ConnectionCityFilterModel modelObj = new ConnectionCityFilterModel();
                            modelObj.setCityCountryCode(bun.getString("country_id"));
                            modelObj.setCityCountryName(bun.getString("venue_country"));
                            modelObj.setCityId(bun.getString("city_id"));
                            modelObj.setCityName(bun.getString("venue_city"));
                            modelObj.setCheckFlag(true);
                            arrayList.add(modelObj);
                            Intent intent = new Intent(TenTimesMainPage.this, DeepLinkEventlisting.class);
                            intent.putParcelableArrayListExtra("select_arr", arrayList);
                            intent.putExtra("city_name", bun.getString("venue_city"));
                            intent.putExtra("city", bun.getString("city_id"));
                            intent.putExtra("country_name", bun.getString("venue_country"));
                            intent.putExtra("country", bun.getString("country_id"));
                            intent.putExtra("event_type", "0");
                            startActivity(intent);
                        });
                    } else {
                        bun.putBoolean("city_change", false);
                        // Example of the shared counter: a new venue is shown with the counter at
                        // 0; the next two visits raise it to 1, then 2, and are shown; at 2 a
                        // known venue is skipped. contains reads the stored file, not the pending
                        // edit, so a new venue still counts as unseen here.
                        if (!venue_preferences.contains(bun.getString("venue_id")) || venue_preferences.getInt("counter_text", 0) < 2) {
                            count_venue_pop = venue_preferences.getInt("counter_text", 0);
                            editor.putString(bun.getString("venue_id"), "");
                            editor.putString(bun.getString("venue_country"), "");
                            editor.putString(bun.getString("venue_city"), "");
                            editor.remove("counter_text");
                            if (venue_preferences.contains(bun.getString("venue_id"))) {
                                count_venue_pop += 1;
                            } else {
                                count_venue_pop = 0;
                            }
                            editor.putInt("counter_text", count_venue_pop);
                            editor.apply();
                            setUpVenuePopup(bun);
                        }
                    }
                }
            }
        }
        // Auto-hide runs on the UI thread 20 seconds later; an earlier tap may already have hidden
        // the popup.
        if (venueLocatedPopup.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(() -> runOnUiThread(() -> HideVenuePopup()), (20 * 1000));
        }
    }

    /**
     * Shows the "We found you are at" popup with Yes and No. Tapping the venue name opens its
     * profile, Yes opens the venue's event details, and No stops further venue popups through
     * set_no_venue_pop.
     */
    void setUpVenuePopup(Bundle bun) {
        venueLocatedPopup.setVisibility(View.VISIBLE);
        venueExploreButton.setVisibility(View.GONE);
        yesButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.VISIBLE);
        Animation slide_up = AnimationUtils.loadAnimation(TenTimesMainPage.this, R.anim.slide_up);
        venueLocatedPopup.startAnimation(slide_up);
        SpannableString spannedStringContext = new SpannableString("We found you are at " + bun.getString("venue_name"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("explore_venue_detail", "venue_popup");
                HideVenuePopup();
                Intent intent = new Intent(TenTimesMainPage.this, Venue_Profile.class);
                intent.putExtra("venue_id", bun.getString("venue_id"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.action_button_color));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
                ds.setTextSize((14) * Resources.getSystem().getDisplayMetrics().density);
            }
        };
        // 20 is the length of "We found you are at ", so the span covers just the venue name.
        spannedStringContext.setSpan(clickableSpan, 20, spannedStringContext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        venueNameText.setText(spannedStringContext);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        venueNameText.setMovementMethod(LinkMovementMethod.getInstance());
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("yes_at_venue", "venue_popup");
                }
                HideVenuePopup();
                Intent intent = new Intent(TenTimesMainPage.this, Venue_Event_detail.class);
                intent.putExtra("venue_id", bun.getString("venue_id"));
                intent.putExtra("venue_name", bun.getString("venue_name"));
                intent.putExtra("venue_place", bun.getString("venue_place"));
                startActivity(intent);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("not_at_venue", "venue_popup");
                }
                Toast.makeText(TenTimesMainPage.this, "Thanks For Your Confirmation", Toast.LENGTH_LONG).show();
                set_no_venue_pop();
                HideVenuePopup();
            }
        });
    }

    /**
     * Slides the popup down and sets it GONE only when the animation ends; a popup that is not
     * visible is left alone.
     */
    void HideVenuePopup() {
        if (venueLocatedPopup.getVisibility() == View.VISIBLE) {
            Animation slide_down = AnimationUtils.loadAnimation(TenTimesMainPage.this, R.anim.slide_down);
            venueLocatedPopup.startAnimation(slide_down);
            slide_down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    venueLocatedPopup.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Same result as the walkthrough's skip button: every showcase flag is marked shown, a
     * deferred venue popup is released, and the running sequence is cancelled.
     */
    public void skipDialog() {
        if (showcasePref != null) {
            SharedPreferences.Editor editor = showcasePref.edit();
            editor.putBoolean("home_page", false);
            editor.putBoolean("event_page", false);
            editor.putBoolean("user_page", false);
            editor.apply();
        }
        walkThrough = false;
        if (venuePopupPending)
            showVenuePopup();
        if (tapTargetSequence != null) {
            tapTargetSequence.cancel();
        }
    }

    /**
     * Connects to the Play install referrer service, shares the referrer string with the user id
     * when signed in, and logs any "referral" and "cid" values through the tracker. The connection
     * is ended after any response code.
     */
    public void getFirstTimeReferral() {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            if (user != null && user.getUser_id() != null) {
                                oneSignalTagAndDeviceAdd(user.getUser_id(), referrerUrl);
                            }
                            if (StringChecker.isNotBlank(referrerUrl)) {
                                // Only a referrer with "&" is split. Example:
                                // "src=x&referral=AB12&cid=7" gives referralCode "AB12" and cid
                                // "7". A part with no "=" throws, is caught, and leaves its value
                                // empty.
                                boolean valid = referrerUrl.contains("&");
                                String referralCode = "", cid = "";
                                if (valid) {
                                    String split[] = referrerUrl.split("&");
                                    for (String stringvalue : split) {
                                        try {
                                            if (stringvalue.contains("referral")) {
                                                referralCode = stringvalue.split("=")[1];
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            if (stringvalue.contains("cid")) {
                                                cid = stringvalue.split("=")[1];
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                if (StringChecker.isNotBlank(cid) || StringChecker.isNotBlank(referralCode)) {
                                    if (fTracker != null) {
                                        fTracker.TrackReferralLogs(referralCode, cid);
                                    }
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        break;
                }
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    private void oneSignalTagAndDeviceAdd(String userId, String data) {
    }

    /**
     * Asks the event list to show its toast; ignored on other tabs.
     */
    public void showToast() {
        if (cFragment instanceof EventListingFragment) {
            ((EventListingFragment) cFragment).showToast();
        }
    }

    /**
     * Called when the phone-book sync finishes; shows the "contact synced" prompt once, and
     * "Check" opens the opportunity screen.
     */
    @Override
    public void phoneBookData(String finalPhoneBookString) {
        if (showAlertDialog) {
            showAlertDialog = false;
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle("Your contact has been synced");
            alertBuilder.setMessage("See which events your friends are attending.");
            alertBuilder.setPositiveButton("Check", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("opportunity", "popup_contact_sync");
                    }
                    Intent intent = new Intent(TenTimesMainPage.this, OpportunityActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }
            });
            alertBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertBuilder.show();

        }

    }

    /**
     * The heart icon next to the explore card is filled only while the explore tab is selected.
     */
    void ChangeExploreButton(boolean selected) {
        if (selected) {
            exploreImageView.setImageResource(R.drawable.heart_filled_icon);
        } else {
            exploreImageView.setImageResource(R.drawable.heart_empty_icon);
        }
    }

    RecyclerView recyclerView;

    /**
     * Dispatches API replies by the tag given when each request was made: "user_action",
     * "user_profile" or "venue_search" with response "success" go to their parsers. An "error"
     * response leaves the screen unchanged.
     */
    @Override
    public void apiCallResult(String response, String dataObject, String jsonData) {
        switch (response){
            case "success":{
                switch (dataObject){
                    case "user_action":
                        updateUserAction(jsonData);
                        break;
                    case "user_profile":
                        updateProfile(jsonData);
                        break;
                    case "venue_search":
                        updateVenueSearch(jsonData);
                        break;
                }
            }
            case "error":{

            }
        }

    }

}
