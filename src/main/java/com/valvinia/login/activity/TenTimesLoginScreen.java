/*
 * Runs the app's entry screen: an animated four-page intro carousel above sign-up, login, guest,
 * Google, LinkedIn and Facebook buttons. Every button lands in onClick. Guest entry is handled
 * there directly, sign-up and login are posted to loginHandler, and the social buttons launch
 * provider screens whose answers come back through onActivityResult. Social results are handed to
 * PostDataToServerAuthCall or LinkedInFetchData with loginHandler as the reply target, and
 * loginHandler saves a returned response and moves on to LocationActivity. The Google client is
 * connected in onStart and disconnected in onStop, and onStart also reloads the flag that
 * onBackPressed reads.
 */
package com.valvinia.login.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.LocationActivity;
import com.valvinia.db.User;
import com.valvinia.login.fragment.Login_screen_frag;
import com.valvinia.utils.CommonMethod;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.LinkedInFetchData;
import com.valvinia.utils.MyFonts;
import com.valvinia.utils.PostDataToServerAuthCall;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

/**
 * Serves as the click listener for every button and as the Google client's connection listener, so
 * all of these callbacks arrive on this one instance.
 */
public class TenTimesLoginScreen extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {
    /**
     * Tag for the Log.d calls in the handler and the Google button path.
     */
    private static String TAG = "NewLoginPage";
    User user;
    FireBaseAnalyticsTracker fTracker;

    final String connection_issue_msg = "Please check your internet connection";
    final String login_error_msg = "Something went wrong please try again";

    /**
     * Request codes for startActivityForResult. SIGN_UP_CODE and LOG_IN_CODE are also sent as the
     * "Type_code" extra, so one TenTimesSignUp screen opens in either mode, and onActivityResult
     * tells the returns apart by these values.
     */
    final int SIGN_UP_CODE = 1101;
    final int LOG_IN_CODE = 1201;
    final int GoogleCode = 1303;
    final int FacebookCode = 1404;
    final int LinkedinCode = 1505;

    TextView option_btn;
    TextView option_text;

    LinearLayout linearLayoutView;
    Button sign_up_btn;
    Button login_btn;
    FrameLayout guest_login_btn;
    View msignUpLayout;
    AppCompatEditText editText_email;
    AppCompatEditText editText_name;
    Button submit_login_btn;

    LinearLayout linearLayout;

    CardView linkedin_btn;
    CardView google_btn;
    CardView facebook_btn;


    String SCREEN_NAME = "Login";
    GoogleApiClient mGoogleApiClient;

    TextView first_text;
    TextView second_text;
    TextView third_text;

    CoordinatorLayout coordinatorLayout;

    com.google.android.material.tabs.TabLayout tab_login;
    ViewPager view_pager_login;

    FragmentPage fragmentPage;

    /**
     * Refreshed in onStart from preferences. When true, pressing back shows the exit-or-guest
     * dialog instead of closing the screen straight away.
     */
    boolean backDialogView = true;

    ActionBar mActionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_ten_times_login_screen);
        fTracker = new FireBaseAnalyticsTracker(this);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(TenTimesLoginScreen.this.getResources().getColor(R.color.tentimes_dark_gray));
        }

        sign_up_btn = (Button) findViewById(R.id.button5);
        login_btn = (Button) findViewById(R.id.button6);
        guest_login_btn = (FrameLayout) findViewById(R.id.button7);
        linearLayout = (LinearLayout) findViewById(R.id.linearlayout_signup);
        msignUpLayout = findViewById(R.id.layout_include);
        // These views sit inside the included layout, so they are looked up within msignUpLayout's
        // subtree rather than the whole activity.
        option_text = (TextView) msignUpLayout.findViewById(R.id.option_text);
        option_btn = (TextView) msignUpLayout.findViewById(R.id.option_btn);
        editText_email = (AppCompatEditText) msignUpLayout.findViewById(R.id.login_email_edit_text);
        editText_name = (AppCompatEditText) msignUpLayout.findViewById(R.id.login_name_edit_text);
        submit_login_btn = (Button) msignUpLayout.findViewById(R.id.signup_btn);

        google_btn = (CardView) findViewById(R.id.google_login_btn);
        linkedin_btn = (CardView) findViewById(R.id.linkedin_login_btn);
        facebook_btn = (CardView) findViewById(R.id.facebook_login_btn);

        first_text = (TextView) findViewById(R.id.first_text);
        second_text = (TextView) findViewById(R.id.second_text);
        third_text = (TextView) findViewById(R.id.third_text);
        linearLayoutView = (LinearLayout) findViewById(R.id.Linear_layout_view);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.msg_coordinate_layout);

        tab_login = findViewById(R.id.tab_loginScreen);
        view_pager_login = findViewById(R.id.view_pager_loginScreen);

        fragmentPage = new FragmentPage(getSupportFragmentManager());

        // Html.fromHtml turns the font and b tags into styled spans, which render the highlighted
        // words in bold.
        first_text.setText(Html.fromHtml("Discover <font color='#0000000'><b>events , trade-shows </b></font>and <font color='#0000000'><b>conferences</b></font> all around the globe."));
        second_text.setText(Html.fromHtml("See all the <font color='#0000000'><b> events </b></font> that you are <font color='#000000'><b>interested</b></font> in at one place."));
        third_text.setText(Html.fromHtml("Connect with <font color='#000000'><b>event-goers</b></font> around the globe."));


        first_text.setTypeface(MyFonts.getTestThinTypeFace(getApplicationContext()));
        second_text.setTypeface(MyFonts.getTestThinTypeFace(getApplicationContext()));
        third_text.setTypeface(MyFonts.getTestThinTypeFace(getApplicationContext()));


        // Forces the guest entry visible whatever the layout declares, since onBackPressed's guest
        // option also depends on this button.
        guest_login_btn.setVisibility(View.VISIBLE);
        sign_up_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        google_btn.setOnClickListener(this);
        linkedin_btn.setOnClickListener(this);
        facebook_btn.setOnClickListener(this);
        guest_login_btn.setOnClickListener(this);


        // Asks Google sign-in for an ID token tied to the web client id from resources, plus the
        // user's email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getResources().getString(
                        R.string.default_web_client_id)).requestEmail()
                .build();

        // enableAutoManage binds the client to this activity's lifecycle, and the second this
        // receives connection failures in onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();


        // Keeps the tab indicator in step while the user swipes pages.
        view_pager_login.addOnPageChangeListener(new com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener(tab_login));

        view_pager_login.setPageTransformer(false, new ZoomPageTransformer());

        // The autoRefresh flag lets the tabs follow adapter changes, so attaching the adapter
        // afterwards still fills in the four tab dots.
        tab_login.setupWithViewPager(view_pager_login,true);

        view_pager_login.setAdapter(fragmentPage);



        // The reverse direction: tapping a tab moves the pager to that page.
        tab_login.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                view_pager_login.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {

            }
        });

    }




    /**
     * Position is the page's offset from the centred page in page widths: 0 is centred and -1 is
     * one full page to the left. Pages shrink to at most 90% and fade down to 50% as they move
     * away. Example: position 0.05 gives scale max(0.9, 0.95) = 0.95 and alpha 0.5 + (0.05 / 0.1)
     * * 0.5 = 0.75. Any offset of 0.1 or more clamps to scale 0.9 and alpha 0.5.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;
        private static final float MIN_ALPHA = 0.5f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]

                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Shrinking by scaleFactor leaves (1 - scaleFactor) / 2 of each dimension as empty
                // space on each side. For a 1000x1600 page at 0.9 that is 50 px horizontally and
                // 80 px vertically.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Moves the shrunken page back toward the centre. With the numbers above, a
                // left-hand page shifts 50 - 80 / 2 = 10 px right, and a right-hand page shifts 10
                // px left.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Resets the animation and clears any running one first, so the effect replays from its start
     * on every call rather than resuming partway.
     */
    private void RunAnimation(View view) {
        Animation a = AnimationUtils.loadAnimation(TenTimesLoginScreen.this, R.anim.text_effect);
        a.reset();
        view.clearAnimation();
        view.startAnimation(a);
    }

    /**
     * Builds each carousel page from FragmentData(position). The fixed count of 4 matches the four
     * cases that FragmentData fills.
     */
    class FragmentPage extends FragmentPagerAdapter {
        public FragmentPage(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = FragmentData(position);
            return Login_screen_frag.newInstance(bundle);
        }

        @Override
        public int getCount() {
            return 4;
        }
    }


    /**
     * Gives each page a drawable id under "image" and an HTML caption under "text_one". A position
     * outside 0 to 3 matches no case and returns an empty bundle.
     */
    public Bundle FragmentData(int pos) {
        Bundle bundle = new Bundle();
        switch (pos) {
            case 0:
                bundle.putInt("image", R.drawable.e2);
                bundle.putString("text_one", "Discover <font color='#444444'><b>Events</b></font>, <font color='#444444'><b>TradeShows</b></font> and <font color='" + "#444444" + "'><b>Conferences</b></font>");
                break;
            case 1:
                bundle.putInt("image", R.drawable.e1);
                bundle.putString("text_one", "<font color='#444444'><b>Connect</b></font> and <font color='#444444'><b>Chat</b></font> with fellow Event <font color='#444444'><b>Attendees</b></font>");
                break;
            case 2:
                bundle.putInt("image", R.drawable.e3);
                bundle.putString("text_one", "Manage <font color='#444444'><b>Calendar</b></font> and <font color='#444444'><b>Events</b></font> at one place" );
                break;
            case 3:
                bundle.putInt("image", R.drawable.e4);
                bundle.putString("text_one", "Find Opportunities to <font color='#444444'><b>Meet your Connections</b></font>");
                break;
        }
        return bundle;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the intro text block animates again whenever the user comes
        // back to this screen.
        RunAnimation(linearLayoutView);

        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("signin_screen", "app_activity");
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect in onStop, so the Google client is connected only while the
        // screen is visible.
        mGoogleApiClient.connect();

        // The preference is read again on each start, so a change written elsewhere takes effect
        // on the next visit. The default of true means the exit dialog shows when the key has
        // never been written.
        SharedPreferences prefrences = getSharedPreferences("defualt preferece",
                Context.MODE_PRIVATE);
        backDialogView = prefrences.getBoolean("App open First time", true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        mGoogleApiClient.disconnect();
    }

    /**
     * Created with the activity, so its messages run on the main thread, and it dispatches on
     * arg1. 0 carries a server "response" to save, 5 and 6 open TenTimesSignUp in sign-up or login
     * mode, 122 forwards a bundle to the auth call under the "li" label, and 404 shows an error.
     * Both auth helpers get this handler as their reply target, so their answers come back into
     * this switch.
     */
    Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.arg1) {
                case 0:

                    if (message.getData() != null) {
                        if (message.getData().getString("response") != null) {
                            // Non-Google flows carry no key, so saveData receives an empty string
                            // instead of null.
                            String g_key = "";
                            if (StringChecker.isNotBlank(message.getData().getString("google_auth_key")))
                                g_key = message.getData().getString("google_auth_key");

                            // Whether the save succeeds decides between moving on to
                            // LocationActivity and staying here with a toast.
                            boolean isDataSaved = new TenTimesSignUp().saveData(message.getData().getString("response"), AppController.getInstance(), g_key);

                            if (isDataSaved) {
                                // finish() takes this screen off the back stack, so pressing back
                                // from LocationActivity does not return to login.
                                AppController.getInstance().callInviteReferral();
                                Context localContext = TenTimesLoginScreen.this.getApplicationContext();
                                Intent intent = new Intent(localContext, LocationActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(TenTimesLoginScreen.this, "Unable to sign-up. Please try using other methods.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    break;

                case 5:
                    Log.d(TAG, " Sign-up action");
                    Intent intent = new Intent(TenTimesLoginScreen.this, TenTimesSignUp.class);
                    intent.putExtra("Type_code", SIGN_UP_CODE);
                    // The request code matches the Type_code extra, so onActivityResult knows
                    // which mode finished.
                    startActivityForResult(intent, SIGN_UP_CODE);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    return true;

                case 6:
                    Log.d(TAG, " Login action");
                    Intent intent2 = new Intent(TenTimesLoginScreen.this, TenTimesSignUp.class);
                    intent2.putExtra("Type_code", LOG_IN_CODE);
                    startActivityForResult(intent2, LOG_IN_CODE);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    return true;

                case 122:
                    // Passes this same handler on, so the auth call's reply arrives back at case 0
                    // here.
                    Handler mhandler = loginHandler;
                    Bundle data = message.getData();
                    PostDataToServerAuthCall to_server = new PostDataToServerAuthCall(TenTimesLoginScreen.this, mhandler, data);
                    to_server.saveDataToAuth("signup", "li");
                    break;
                case 404:
                    /*
                     * error case
                     */
                    Snackbar.make(coordinatorLayout, "Something went wrong please try again", Snackbar.LENGTH_LONG).show();
                    break;
            }
            return false;
        }
    });


    @Override
    public void onClick(View v) {
        // Obtaining the message from loginHandler sets it as the target. sendToTarget then queues
        // the message, so cases 5 and 6 run on a later pass of the main loop rather than inside
        // the click.
        Message message = Message.obtain(loginHandler);

        switch (v.getId()) {
            case R.id.button5:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("signup", "signin_signup_button");
                }
                message.arg1 = 5;
                message.sendToTarget();
                break;
            case R.id.button6:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("login", "signin_login_button");
                }
                message.arg1 = 6;
                message.sendToTarget();
                break;
            case R.id.button7:
                if (fTracker != null) {
                    fTracker.TrackLoginLogs("guest");
                }

                // Builds a user whose only non-empty field is the greeting name, saves it as the
                // current user, and clears the "islogout" flag before leaving for
                // LocationActivity.
                user = AppController.getInstance().getUser_2();
                User guestUser = new User();
                guestUser.setUser_id("");
                guestUser.setUserName("Welcome Guest");
                guestUser.setCityName("");
                guestUser.setCountryName("");
                guestUser.setCityID("");
                guestUser.setCountryID("");
                guestUser.setCompanyName("");
                guestUser.setDesignation("");
                guestUser.setGoogleAuthKey("");
                guestUser.setPicUrl("");
                guestUser.setAboutUser("");
                guestUser.setEmailID("");
                guestUser.setPhoneNumber("");
                guestUser.setEncodeKey("");

                AppController.getInstance().saveUser(guestUser);
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor ed = pref.edit();
                ed.putBoolean("islogout", false);
                // commit writes synchronously, so the flag is stored before the next activity
                // starts reading preferences.
                ed.commit();

                Intent intent2 = new Intent(getApplicationContext(), LocationActivity.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.google_login_btn:
                Log.d(TAG, " Google Login action");

                if (fTracker != null) {
                    fTracker.TrackLoginLogs("google");
                }

                GoogleLogin();
                break;
            case R.id.linkedin_login_btn:

                // Connectivity is checked before tracking, so offline taps are neither logged nor
                // sent to LinkedIn.
                if (ConnectionProvider.isConnectingToInternet(this)) {
                    if (fTracker != null) {
                        fTracker.TrackLoginLogs("linkedin");
                    }

                    // Compares with ==, so only API 21 is blocked. API 22 and newer proceed to
                    // LinkedinLogin.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        Snackbar.make(coordinatorLayout, "Linkedin login not available for this OS version", Snackbar.LENGTH_LONG).show();
                    } else {
                        LinkedinLogin();
                    }
                } else {
                    Snackbar.make(coordinatorLayout, connection_issue_msg, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.facebook_login_btn:

                if (ConnectionProvider.isConnectingToInternet(this)) {
                    if (fTracker != null) {
                        fTracker.TrackLoginLogs("facebook");
                    }
                    FacebookLogin();
                } else {
                    Snackbar.make(coordinatorLayout, connection_issue_msg, Snackbar.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Turns the "PREFRENCE_FB_ON_OFF" preference on before launching ShareAndLoginSocial in
     * Facebook-login mode. Its result returns under FacebookCode with one of the RequestCode
     * result values.
     */
    public void FacebookLogin() {

        Intent intent = new Intent(this, ShareAndLoginSocial.class);
        intent.putExtra("fblogin", true);
        CommonMethod.setPrefrenceBool(getApplicationContext(),
                "PREFRENCE_FB_ON_OFF", true);
        startActivityForResult(intent, FacebookCode);
    }

    /**
     * Opens LinkedInWebView, and its answer is read in onActivityResult under LinkedinCode, where
     * an "access_token" extra is expected.
     */
    public void LinkedinLogin() {
        Intent i = new Intent(this, LinkedInWebView.class);
        startActivityForResult(i, LinkedinCode);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This feature is temporarily discontinued by Service Provider. We will be back with this soon. Meanwhile, please use other login methods.");
        builder.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Signs out first, which clears the remembered Google account so the chooser appears instead
     * of silently reusing it. Any exception is printed and the screen stays as it was.
     */
    public void GoogleLogin() {

        try {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);

            Intent in = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);

            startActivityForResult(in, GoogleCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each block below is a separate if, so one result can go through more than one of them. The
     * final try block runs for every RESULT_OK, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {


        super.onActivityResult(requestCode, resultCode, intent);

        Bundle bundle;

        if (requestCode == LOG_IN_CODE && resultCode == Activity.RESULT_OK) {

            AppController.getInstance().callInviteReferral();
            startActivity(new Intent(getApplicationContext(), LocationActivity.class));
            finish();
        }

        // A finished sign-up leads straight into the login form with the same email. An "OTP" flow
        // becomes "reset" and passes the OTP password along. If the "flow" extra is missing, the
        // lookup throws, the throw is caught, and the form opens with no "flow" extra.
        if (requestCode == SIGN_UP_CODE && resultCode == Activity.RESULT_OK) {

            Intent login_form = new Intent(TenTimesLoginScreen.this, TenTimesSignUp.class);
            login_form.putExtra("Type_code", LOG_IN_CODE);

            try {
                if (intent.getExtras().getString("flow").equals("OTP")) {
                    login_form.putExtra("flow", "reset");
                    String temp_password = intent.getExtras().getString("otp_password");
                    login_form.putExtra("otp_password", temp_password);
                } else {
                    login_form.putExtra("flow", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            login_form.putExtra("email", intent.getStringExtra("email"));
            startActivityForResult(login_form, LOG_IN_CODE);
            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        }


        // The result code is not checked here. The sign-in outcome is decoded from the returned
        // intent, and nothing happens unless it succeeded and holds an account.
        if (requestCode == GoogleCode) {


            if (ConnectionProvider.isConnectingToInternet(this)) {

                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

                if (result.isSuccess()) {
                    GoogleSignInAccount acc = result.getSignInAccount();
                    if (acc != null) {

                        bundle = new Bundle();
                        // The email, display name and server auth code go to the auth call, and
                        // its reply lands in loginHandler case 0, which reads a "google_auth_key"
                        // from the reply's data.
                        bundle.putString("email_id", acc.getEmail());
                        bundle.putString("name", acc.getDisplayName());
                        bundle.putString("google_auth_key", acc.getServerAuthCode());
                        PostDataToServerAuthCall to_server = new PostDataToServerAuthCall(TenTimesLoginScreen.this, loginHandler, bundle);
                        to_server.saveDataToAuth("signup", "Gmail");
                    }
                }
            } else {
                Snackbar.make(coordinatorLayout, connection_issue_msg, Snackbar.LENGTH_SHORT).show();
            }
        }


        if (requestCode == LinkedinCode) {
            if (resultCode == RESULT_OK) {
                Bundle bun = null;
                if (intent != null) {
                    bun = intent.getExtras();
                }

                // A blank or missing token, or a missing intent, is treated as a failed login.
                // Otherwise LinkedInFetchData reports back through loginHandler.
                if (bun != null && StringChecker.isNotBlank(bun.getString("access_token"))) {
                    LinkedInFetchData linkFetch = new LinkedInFetchData(TenTimesLoginScreen.this, loginHandler);
                    linkFetch.FetchEmailFromLinkedin(bun.getString("access_token"));
                } else {
                    Snackbar.make(coordinatorLayout, login_error_msg, Snackbar.LENGTH_LONG).show();
                }

            } else if (resultCode == RESULT_CANCELED) {
                Snackbar.make(coordinatorLayout, "LinkedIn Login Cancelled", Snackbar.LENGTH_LONG).show();
            }

        }

        if (requestCode == FacebookCode) {

            // Success carries the provider's "callBack" string, which is forwarded unchanged as
            // "metadata". Result 11113 and the error code both show the same generic error.
            if (resultCode == RequestCode.FACEBOOK_LOGIN_REQUEST_CODE) {
                bundle = new Bundle();
                String callback_string = intent.getStringExtra("callBack");
                bundle.putString("metadata", callback_string);
                PostDataToServerAuthCall to_server = new PostDataToServerAuthCall(TenTimesLoginScreen.this, loginHandler, bundle);
                to_server.saveDataToAuth("signup", "fb");

            } else if (resultCode == 11113) {
                Snackbar.make(coordinatorLayout, login_error_msg, Snackbar.LENGTH_LONG).show();

            } else if (resultCode == RequestCode.FACEBOOK_ERROR_LOGIN_REQUEST_CODE) {
                Snackbar.make(coordinatorLayout, login_error_msg, Snackbar.LENGTH_LONG).show();
            }

        }


        // Any OK result whose extras name a login type other than "SignUp" or "Login" goes on to
        // LocationActivity. Missing extras or a missing "logintype" throw inside the try and are
        // caught, so no navigation happens.
        try {
            if (resultCode == Activity.RESULT_OK) {
                String logintype = intent.getExtras().getString("logintype");

                if (logintype.equals("SignUp") || logintype.equals("Login")) {

                } else {
                    AppController.getInstance().callInviteReferral();
                    startActivity(new Intent(getApplicationContext(), LocationActivity.class));
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // getErrorDialog returns null when the user cannot resolve the error, and then nothing is
        // shown. The value 10 is the request code for the resolution activity.
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        Dialog dialog = api.getErrorDialog(this, connectionResult.getErrorCode(), 10);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit ?\nYou can explore as Guest");

        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();

            }

        });

        builder.setPositiveButton("Continue as Guest", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Goes through the guest button's own click path, so the guest user is saved
                // exactly as in onClick before LocationActivity opens.
                guest_login_btn.callOnClick();
                dialog.dismiss();

            }
        });

        // The flag comes from preferences in onStart. When it is false, back falls through to the
        // default behaviour and closes the screen.
        if (backDialogView) {

            builder.show();
        } else {
            super.onBackPressed();

        }
    }

    /**
     * Required by ConnectionCallbacks. Nothing is needed on connect or suspend, because sign-in
     * starts only when the Google button is tapped.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }
}
