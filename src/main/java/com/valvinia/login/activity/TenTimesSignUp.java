/*
 * Runs the sign-up and log-in screen: an email form plus buttons that start Google, Facebook and
 * LinkedIn sign-in, with auth requests sent through PostDataToServerAuthCall and replies handed
 * back to the handler field. The "Type_code" extra picks which form onCreate shows and which
 * request the submit button sends. The "Call_code" extra lets onResume start one social sign-in
 * without a tap. Replies arrive as Messages keyed on arg1 and lead to an OTP or password-reset
 * fragment in frame_layout, a result for the calling activity, or a stored session built by
 * saveData. The "guest_enable" extra (backFlow) changes several of these exits.
 */
package com.valvinia.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TentimesWebView;
import com.valvinia.db.User;
import com.valvinia.login.fragment.TenTimeOtpPassword;
import com.valvinia.login.fragment.TenTimesPasswordReset;
import com.valvinia.utils.CommonMethod;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.LinkedInFetchData;
import com.valvinia.utils.LoginCallback;
import com.valvinia.utils.LoginSessionSaveData;
import com.valvinia.utils.MyFonts;
import com.valvinia.utils.PostDataToServerAuthCall;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every button wired in onCreate. It also receives button callbacks
 * from the OTP and password-reset fragments, Google API client connection events, and
 * LoginCallback completion from LoginSessionSaveData.
 */
public class TenTimesSignUp  extends AppCompatActivity implements View.OnClickListener,
        TenTimeOtpPassword.FragButton,
        TenTimesPasswordReset.ResetPasswordButton,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,
        LoginCallback{
    Button sign_up_btn;
    Button login_btn;
    LinearLayout linearLayout;
    View msignUpLayout;
    Toolbar toolbar;
    TextView text_toolbar;
    FrameLayout frame_layout;
    TextView option_text,option_btn,bottomInfo;
    AppCompatEditText editText_email,editText_name,editText_password;
    Button submit_login_btn;
    ImageView close_btn;
    CardView google_btn,facebook_btn,linkedin_btn;
    CoordinatorLayout coordinatorLayout;
    ActionBar mActionBar;
    /**
     * SIGN_UP_CODE and LOG_IN_CODE are compared with the "Type_code" extra and Btn_type. The next
     * three are request codes for startActivityForResult, matched again in onActivityResult.
     */
    final int SIGN_UP_CODE = 1101;
    final int LOG_IN_CODE  = 1201;
    final int GoogleCode   = 1303;
    final int FacebookCode = 1404;
    final int LinkedinCode = 1505;
    /**
     * Holds the form mode read from "Type_code" in onCreate. It stays 0 when the intent has no
     * extras, so neither form is set up and TextClick takes its bottom-text branch.
     */
    int Btn_type;
    CardView toolbar_layout;
    TextView top_terms_text;
    CheckBox checkBox;
    ConstraintLayout termsView;
    
    
    final String connection_issue_msg = "Please check your internet connection";
    final String login_error_msg = "Something went wrong please try again";



    GoogleApiClient mGoogleApiClient;
    String SCREEN_NAME = "Sign Up";
    FireBaseAnalyticsTracker fTracker;
    /**
     * onResume runs again each time a sign-in activity returns, so this flag makes the "Call_code"
     * auto-start happen only once per activity instance.
     */
    boolean directCall = true;
    /**
     * logout, user, appVersion and strLOGOUT are only assigned inside saveData. appVersion is then
     * sent as a push tag.
     */
    SharedPreferences logout;
    User user;
    String appVersion;
    String strLOGOUT;
    /**
     * True when the caller passed "guest_enable". The cancel button then finishes outright, the
     * option button is hidden, a login reply goes to LoginSessionSaveData instead of saveData, and
     * OTP success switches this screen to the reset form.
     */
    boolean backFlow = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ten_times_sign_up);
        fTracker = new FireBaseAnalyticsTracker(this);
        checkBox = findViewById(R.id.check_box);
        top_terms_text = findViewById(R.id.topInfo);

        termsView = (ConstraintLayout)findViewById(R.id.terms_layout);
        close_btn = (ImageView)findViewById(R.id.cancel_btn);
        text_toolbar = (TextView)findViewById(R.id.text_toolbar);
        toolbar_layout = (CardView)findViewById(R.id.toolbar_layout);
        sign_up_btn = (Button) findViewById(R.id.button5);
        login_btn = (Button) findViewById(R.id.button6);
        linearLayout = (LinearLayout)findViewById(R.id.linearlayout_signup);
        msignUpLayout = findViewById(R.id.layout_include);
        option_text  = (TextView)msignUpLayout.findViewById(R.id.option_text);
        option_btn = (TextView)msignUpLayout.findViewById(R.id.option_btn);
        bottomInfo = (TextView)msignUpLayout.findViewById(R.id.bottomInfo);
        editText_email = (AppCompatEditText)msignUpLayout.findViewById(R.id.login_email_edit_text);
        editText_name  = (AppCompatEditText)msignUpLayout.findViewById(R.id.login_name_edit_text);
        editText_password = (AppCompatEditText)msignUpLayout.findViewById(R.id.login_password_edit_text);
        submit_login_btn = (Button)msignUpLayout.findViewById(R.id.signup_btn);
        coordinatorLayout =  (CoordinatorLayout)findViewById(R.id.coordinate_layout_showmsg);
        frame_layout = (FrameLayout)findViewById(R.id.frame_layout_login);
        google_btn = (CardView)findViewById(R.id.google_login_btn);
        linkedin_btn = (CardView)findViewById(R.id.linkedin_login_btn);
        facebook_btn = (CardView)findViewById(R.id.facebook_login_btn);
        // Every listener is this activity, so all these clicks meet in onClick, dispatched by view
        // id.
        sign_up_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        google_btn.setOnClickListener(this);
        close_btn.setOnClickListener(this);
        submit_login_btn.setOnClickListener(this);
        facebook_btn.setOnClickListener(this);
        linkedin_btn.setOnClickListener(this);
        text_toolbar.setTypeface(MyFonts.getTestThinTypeFace(getApplicationContext()));
        editText_email.setTypeface(MyFonts.getTestThinTypeFace(getApplicationContext()));
        editText_name.setTypeface(MyFonts.getTestThinTypeFace(getApplicationContext()));
        editText_password.setTypeface(MyFonts.getTestThinTypeFace(getApplicationContext()));
        submit_login_btn.setTypeface(MyFonts.getTestThinTypeFace(getApplicationContext()));
        option_text.setTypeface(MyFonts.getTestThinTypeFace(getApplicationContext()));
        option_btn.setTypeface(MyFonts.getTestThinTypeFace(getApplicationContext()));



        // Btn_type must be set here before TextClick runs below, because TextClick picks the
        // terms-text layout from it. Codes other than the two form codes leave the layout
        // unchanged.
        if(getIntent().getExtras()!=null){
            Btn_type = getIntent().getExtras().getInt("Type_code");
            switch (getIntent().getExtras().getInt("Type_code")){
                case SIGN_UP_CODE:
                    SCREEN_NAME = "signup_screen";
                    SignUp();
                    break;
                case LOG_IN_CODE:
                    SCREEN_NAME = "login_screen";
                    Login();
                    break;
            }
            // Read after the form is set up, so hiding option_btn overrides the listener that
            // SignUp or Login attached to it.
            backFlow= getIntent().getExtras().getBoolean("guest_enable", false);
            if(backFlow){
                option_btn.setVisibility(View.GONE);
            }
        }

        TextClick();


        // Asks Google for an ID token and the email address. onActivityResult reads the email, the
        // display name and the server auth code from the returned account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getResources().getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // With enableAutoManage the client is tied to this activity's lifecycle, and connection
        // failures are reported to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage (this, this )
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    @Override
    protected void onResume() {
        super.onResume();
         // "Call_code" starts a social sign-in directly: "google", "facebook" or "linkedin"; any
         // other value is ignored. This path skips the connectivity and OS-version checks that the
         // button handlers in onClick make.
         if(getIntent().getExtras()!=null && getIntent().getExtras().getString("Call_code")!= null){
             if(directCall){
                 directCall = false;
                 switch (getIntent().getExtras().getString("Call_code")){
                     case "google":
                         // Google sign-in is started from a new thread after a pause rather than
                         // straight from onResume.
                         new Thread(new Runnable() {
                             @Override
                             public void run() {
                                try{
                                    // Joining the current thread cannot end early by that thread
                                    // finishing, so this waits out the full 1000 ms timeout unless
                                    // interrupted.
                                    Thread.currentThread().join(1000);
                                    GoogleLogin();
                                }catch (InterruptedException e){
                                e.printStackTrace();
                                }
                             }
                         }).start();

                         break;
                     case "facebook":
                         FacebookLogin();
                         break;
                     case "linkedin":
                         LinkedinLogin();
                         break;
                 }
             }
         }

        // The screen name is logged on every resume. It is "signup_screen" or "login_screen" when
        // Type_code matched, otherwise "Sign Up".
        if(fTracker != null)
            fTracker.TrackFireBaseScreenName(SCREEN_NAME,"app_activity");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // In backFlow the screen closes. Otherwise the first press hides an open OTP or reset
            // fragment container and restores the form title, and only a press with no container
            // open goes back.
            case R.id.cancel_btn :
                if(backFlow){
                    this.finish();
                }else {
                    if(frame_layout.getVisibility()==View.VISIBLE){
                        // Only the container is hidden; the fragment stays attached, and the next
                        // case 8 or 10 message replaces it.
                        frame_layout.setVisibility(View.GONE);
                        if(Btn_type == SIGN_UP_CODE){
                            text_toolbar.setText("Sign up");
                        }else  if(Btn_type == LOG_IN_CODE){
                            text_toolbar.setText("Log in");
                        }
                    }else{
                        onBackPressed();
                    }
                }
                break;
            case R.id.google_login_btn :

                if (fTracker != null)
                    fTracker.TrackLoginLogs("google");

                GoogleLogin();
                break;
            case R.id.facebook_login_btn :
                if (fTracker != null)
                    fTracker.TrackLoginLogs("facebook");
                if( ConnectionProvider.isConnectingToInternet(this))
                    FacebookLogin();
                else{
                    Snackbar.make(coordinatorLayout, "Please check your internet connection", Snackbar.LENGTH_SHORT) .show();
                }
                break;
            case R.id.linkedin_login_btn :
                if (fTracker != null)
                    fTracker.TrackLoginLogs("linkedin");
                if( ConnectionProvider.isConnectingToInternet(this)){
                    // On API 21 exactly, LinkedIn sign-in is refused with a message instead of
                    // opening LinkedInWebView.
                    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP){
                        Snackbar.make(coordinatorLayout, "Linkedin login not available for this OS version", Snackbar.LENGTH_LONG).show();

                    }else{
                        LinkedinLogin();
                    }
                }else{
                    Snackbar.make(coordinatorLayout, "Please check your internet connection", Snackbar.LENGTH_SHORT) .show();
                }
                break;
            case R.id.signup_btn:
                // The form is posted only when checkvildation passes. Its reply comes to handler,
                // where a "signup" reply is routed by arg1.
                if(checkvildation()){
                    if( ConnectionProvider.isConnectingToInternet(this)){
                        Bundle bundle = new Bundle();
                        bundle.putString("email_id", editText_email.getText().toString());
                        // Only the name is trimmed; email and password are sent as typed. All
                        // three keys are sent in both modes, so a hidden field goes as whatever
                        // text it holds.
                        bundle.putString("name", editText_name.getText().toString().trim());
                        bundle.putString("password", editText_password.getText().toString());
                        // If Btn_type is neither form code, the bundle is built but no request is
                        // sent.
                        if(Btn_type == LOG_IN_CODE){
                            if(fTracker != null)
                                fTracker.TrackLoginLogs("email_login");
                            new PostDataToServerAuthCall(this,handler,bundle).saveDataToAuth("signup", "Login");

                        }else if(Btn_type == SIGN_UP_CODE){
                            if(fTracker != null)
                                fTracker.TrackLoginLogs("email_signup");
                            new PostDataToServerAuthCall(this,handler,bundle).saveDataToAuth("signup", "SignUp");
                        }
                    }else{
                        Snackbar.make(coordinatorLayout, "Please check your internet connection", Snackbar.LENGTH_SHORT) .show();
                    }
                }
                break;

        }
    }

    public void GoogleLogin(){
        try{
            // Signing out of the cached Google account first makes the account chooser appear on
            // each attempt instead of silently reusing the last account.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            // The chosen account is read back in onActivityResult under GoogleCode.
            startActivityForResult(signInIntent, GoogleCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void FacebookLogin(){
        // The "fblogin" extra asks ShareAndLoginSocial for a login. Its result codes are compared
        // with RequestCode constants in onActivityResult.
        Intent share_social = new Intent(this,  ShareAndLoginSocial.class);
        share_social.putExtra("fblogin",true);
        // This preference is written before the Facebook activity starts, so it is already set
        // while that activity runs.
        CommonMethod.setPrefrenceBool(getApplicationContext(),"PREFRENCE_FB_ON_OFF",true);
        startActivityForResult(share_social, FacebookCode);
    }
    public void LinkedinLogin(){
        // A RESULT_OK reply is expected to carry an "access_token" extra, which onActivityResult
        // passes on to LinkedInFetchData.
        Intent linkedin_login = new Intent(this, LinkedInWebView.class);
        startActivityForResult(linkedin_login, LinkedinCode);
    }
    /**
     * Sign-up mode shows only name and email. checkvildation still marks the hidden password field
     * blank, but its sign-up branch only looks at the email and name errors.
     */
    void SignUp(){
        linearLayout.setVisibility(View.GONE);
        msignUpLayout.setVisibility(View.VISIBLE);
        option_text.setText(getString(R.string.signup_text));
        option_btn.setText(getString(R.string.signup_option));
        text_toolbar.setText("Sign up");
        editText_name.setVisibility(View.VISIBLE);
        editText_email.setVisibility(View.VISIBLE);
        editText_password.setVisibility(View.GONE);
        option_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("login", "signup_already_member_button");
                // Here the option button does not switch forms in place. It returns RESULT_OK with
                // the typed email, so the caller can open the log-in form with that address.
                setResult(RESULT_OK, new Intent().putExtra("email", editText_email.getText().toString()));
                    finish();

            }
        });
        submit_login_btn.setText("Sign up");
    }
    /**
     * Log-in mode shows email and password and turns option_btn into a reset-password request for
     * the typed email.
     */
    void Login(){

        linearLayout.setVisibility(View.GONE);
        msignUpLayout.setVisibility(View.VISIBLE);
        editText_name.setVisibility(View.GONE);
        editText_email.setVisibility(View.VISIBLE);
        editText_password.setVisibility(View.VISIBLE);
        text_toolbar.setText("Log in");
        option_text.setText(getString(R.string.login_text));
        option_btn.setText(getString(R.string.login_option));
        option_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a non-blank email that matches isValidEmail and a connection. The
                // "password" request is then posted, and its reply is handled by handler case 212.
                if(StringChecker.isNotBlank(editText_email.getText().toString())){
                    if(editText_email.getText()!=null){
                        if( isValidEmail(editText_email.getText().toString())){
                            Bundle bundle;
                            if(ConnectionProvider.isConnectingToInternet(TenTimesSignUp.this)){
                                if(fTracker != null)
                                    fTracker.TrackAppUserLogs("forget_password", "login_forget_password_button");
                                bundle = new Bundle();
                                bundle.putString("email_id", editText_email.getText().toString());
                                new PostDataToServerAuthCall(TenTimesSignUp.this,handler,bundle).saveDataToAuth("password", "password");
                            }else{
                                Snackbar.make(coordinatorLayout, "Please check your internet connection", Snackbar.LENGTH_SHORT) .show();
                            }
                        }else{
                            Snackbar.make(coordinatorLayout, "Please enter valid email id", Snackbar.LENGTH_LONG).show();
                            editText_email.setError("Please enter valid email id");
                            editText_email.requestFocus();
                        }
                    }
                }else{
                    editText_email.requestFocus();

                    Snackbar.make(coordinatorLayout, "Please enter your email id", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        submit_login_btn.setText("Log in");
        // Runs only on the path that came through the extras, and also when case 9 rewrites the
        // intent extras and calls this again.
        try {
            if(StringChecker.isNotBlank(getIntent().getExtras().getString("email"))){
                editText_email.setText(getIntent().getExtras().getString("email"));
            }
            // With "flow" equal to "reset" the whole extras bundle is forwarded to case 10 to open
            // the reset fragment. Any other present value shows the verification-link dialog. When
            // "flow" is missing, the exception from calling equals on null is caught and neither
            // happens.
            if(getIntent().getExtras().getString("flow").equals("reset")){
                // The message is posted, not handled inline, so case 10 runs on a later turn of
                // the main looper, after this method has finished setting up the form.
                Message msg = Message.obtain(handler);
                msg.arg1 = 10;
                msg.setData(getIntent().getExtras());
                msg.sendToTarget();
            }else{
                showDialog("Verification link is sent to your email id");
            }
        }catch (Exception exp){
            exp.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {

        // While an OTP or reset fragment container is visible, back does nothing; the cancel
        // button is the way to close it. The pull-down animation applies only when the activity
        // actually goes back.
        if(frame_layout.getVisibility() == View.GONE){
            super.onBackPressed();
            overridePendingTransition(R.anim.pull_down_in,R.anim.pull_down_out);
        }

    }
    /**
     * Created as a field while the activity is being constructed on the main thread, so it is
     * bound to the main looper. Callbacks from the network helpers therefore touch views on the UI
     * thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages are routed on arg1. Case 8 is also sent from case 1, and case 10 from
            // Login(), which case 9 calls. Returning false lets Handler's own handleMessage run as
            // well.
            switch (msg.arg1){
                // A login or sign-up success reply: "response" holds the server JSON and
                // "google_auth_key" is present only for Gmail sign-in. The key defaults to an
                // empty string, so saveData never receives null for it.
                case 0:
                    if(msg.getData() == null || msg.getData().getString("response") ==null )return false;
                    String google_auth_ky="";
                    if(StringChecker.isNotBlank(msg.getData().getString("google_auth_key"))){
                        google_auth_ky = msg.getData().getString("google_auth_key");
                    }

                        // In backFlow the session is saved by LoginSessionSaveData with this
                        // activity as its LoginCallback, and onLoginComplete then finishes the
                        // screen.
                        if(backFlow){
                            new LoginSessionSaveData(TenTimesSignUp.this,TenTimesSignUp.this).SaveData(msg.getData().getString("response"), google_auth_ky);
                        }else{
                            // saveData returns false unless the JSON status is "1". In that case
                            // the screen stays open and only the toast is shown.
                            if(saveData(msg.getData().getString("response"),TenTimesSignUp.this, google_auth_ky)){
                                setResult(RESULT_OK, new Intent().putExtra("logintype",msg.getData().getString("logintype")));
                                finish();
                            }else {
                            Toast.makeText(TenTimesSignUp.this, "Unable to sign-up. Please try using other methods.",Toast.LENGTH_SHORT).show();
                            }
                        }

                    break;
                // In sign-up mode the caller gets the email back with flow "Pass" and this screen
                // closes. In log-in mode, for example after the forgot-password button, a
                // confirmation dialog is shown instead.
                case 212:
                    if(Btn_type ==  SIGN_UP_CODE){
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("email",msg.getData().getString("email_id"));
                        resultIntent.putExtra("flow","Pass");
                        setResult(RESULT_OK,resultIntent);
                        finish();
                    }else{
                        showDialog("Password reset link is sent to your email id");
                    }
                    break;
                // Fills frame_layout with TenTimesPasswordReset, whose arguments are the message
                // data. On the Login path that is the full intent extras, including "email" and
                // "otp_password" when case 9 set them. That fragment's ResetPassword callback
                // sends the "NewPassword" request.
                case 10:
                    if(fTracker != null)
                        fTracker.TrackFireBaseScreenName("password_reset","app_activity");

                    TenTimesPasswordReset tenTimesPasswordReset = new TenTimesPasswordReset();
                    tenTimesPasswordReset.setArguments(msg.getData());
                    if(frame_layout.getVisibility()==View.GONE){
                        frame_layout.setVisibility(View.VISIBLE);
                    }
                    text_toolbar.setText("Create password");
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_login,tenTimesPasswordReset).commit();
                    break;
                // Handles the reply to a sign-up post that has userData.userExists. An existing
                // user with a password gets a snackbar offering a reset, and an existing user
                // without one gets an OTP request. Otherwise a mail_send of "otp" moves on to case
                // 8, and any other mail_send reports that the email exists.
                case 1:
                    if(msg.getData()==null || msg.getData().getString("response") == null )return false;

                    try{
                        String resposnse = msg.getData().getString("response");
                        JSONObject jsonObject = new JSONObject(resposnse);
                        if(jsonObject.has("userData")){
                            JSONObject userData = jsonObject.getJSONObject("userData");
                            if (userData.has("userExists")){
                                if(userData.getInt("userExists") == 1){
                                    // A missing hasPassword counts as false, so that user is sent
                                    // down the OTP request branch below.
                                    if(userData.optBoolean("hasPassword", false)){
                                        Snackbar.make(coordinatorLayout, "This email already exist!", Snackbar.LENGTH_LONG )
                                                .setAction("Forget Password ?", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Bundle bundle;
                                                        bundle = new Bundle();
                                                        bundle.putString("email_id", editText_email.getText().toString());
                                                        new PostDataToServerAuthCall(TenTimesSignUp.this,handler,bundle).saveDataToAuth("password", "password");
                                                    }
                                                })
                                                .show();
                                    }else{
                                        // Re-posts the current form values as a
                                        // "getOTP"/"requestOTP" request. The reply arrives on this
                                        // same handler.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("email_id", editText_email.getText().toString());
                                        bundle.putString("name", editText_name.getText().toString().trim());
                                        bundle.putString("password", editText_password.getText().toString());
                                        new PostDataToServerAuthCall(TenTimesSignUp.this,handler,bundle).saveDataToAuth("getOTP", "requestOTP");
                                    }
                               }else{
                                     // The original reply data is forwarded unchanged as a new
                                     // arg1 8 message. The OTP fragment then receives the same
                                     // bundle, including "response".
                                     if(userData.has("mail_send")){
                                        if(userData.getString("mail_send").equals("otp")){
                                            Log.d("wereve"," -4- ");
                                            Message message = Message.obtain(handler);
                                            message.arg1 = 8;
                                            message.setData(msg.getData());
                                            message.sendToTarget();
                                        }else{
                                            Snackbar.make(coordinatorLayout,"Email Id already exist", Snackbar.LENGTH_LONG).show();
                                        }
                                   }
                                }
                            }
                        }
                    }catch (JSONException exp){
                        exp.printStackTrace();
                    }

                    break;
                // Opens TenTimeOtpPassword in frame_layout with the message data as its arguments.
                // Its Fragmentutton callback later posts the entered code as an "OTP" request.
                case 8:
                    if (fTracker != null)
                        fTracker.TrackFireBaseScreenName("signup_verification","app_activity");
                    TenTimeOtpPassword tenTimeOtpPassword = new TenTimeOtpPassword();
                    tenTimeOtpPassword.setArguments(msg.getData());
                    if(frame_layout.getVisibility()==View.GONE){
                        frame_layout.setVisibility(View.VISIBLE);
                    }
                    text_toolbar.setText("Verification code");
                    showDialog("Verification code is sent to your email id");
                    // commitAllowingStateLoss lets the transaction run even if the activity's
                    // state has already been saved, for example when the reply lands while the
                    // screen is in the background. The commit call used in case 10 throws in that
                    // situation.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_login,tenTimeOtpPassword).commitAllowingStateLoss();
                break;
                // Reached after OTP verification, with "email_id" and "password" in the data.
                // Outside backFlow the caller receives them with flow "OTP" and this screen
                // closes.
                case 9:

                    if(backFlow){

                        // The intent's own extras are rewritten so that Login reads "flow" =
                        // "reset" and forwards email and otp_password to case 10. This keeps the
                        // reset step inside this screen.
                        getIntent().putExtra("Type_code",LOG_IN_CODE);
                        getIntent().putExtra("flow","reset");
                        getIntent().putExtra("otp_password",msg.getData().getString("password"));
                        getIntent().putExtra("email",msg.getData().getString("email_id"));
                        Login();

                    }else{
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("email",msg.getData().getString("email_id"));
                        resultIntent.putExtra("flow","OTP");
                        resultIntent.putExtra("otp_password",msg.getData().getString("password"));
                        setResult(RESULT_OK,resultIntent);
                        finish();
                    }

                    break;
                // Sends the message data unchanged as a "signup" request of type "li". The local
                // handler is the same object as the field.
                case 122:
                    Handler handler = TenTimesSignUp.this.handler;
                    Bundle data1 = msg.getData();
                    new PostDataToServerAuthCall(TenTimesSignUp.this, handler, data1).saveDataToAuth("signup", "li");
                    break;
                // Shows the "msg" string from an error reply. A reply without it is dropped
                // silently.
                case 404:
                    String error = msg.getData().getString("msg");
                    if(error !=null)
                    Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG) .show();
                    break;
            }
            return false;
        }
    });
    /**
     * Turns a success reply into a stored User and returns true only when status is "1". Anything
     * else, or unparsable JSON, returns false with nothing saved. On success it also sends push
     * tags through OneSignal and writes islogout = false. The context argument is used for
     * preferences, while the device id lookup uses the application context.
     */
    public boolean saveData(String response ,Context context, String auth_key){
        strLOGOUT = CommonMethod.getPrefsData(context, "logout", "1");
        user = AppController.getInstance().getUser_2();
        appVersion = AppController.getInstance().getPackageVersion("abc");
        logout = PreferenceManager.getDefaultSharedPreferences(context);

        try {
            JSONObject jsonObject = new JSONObject(response);
            String mainData = jsonObject.optString("status");


            String encode_code = null;
            // encodeuser is read before the status check, and a missing key only leaves it null.
            try {
                encode_code = jsonObject.getString("encodeuser");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mainData.equals("1")) {


                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = jsonObject.getJSONObject("userData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each profile field is read in its own try block. A missing key, for example no
                // "phone", leaves that one value null and is stored as null, instead of rejecting
                // the whole login.
                String userId = null;
                try {
                    userId = jsonObject1.get("id").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String userName = null;
                try {
                    userName = jsonObject1.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String cityID = null;
                try {
                    cityID = jsonObject1.getString("city");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String countryID = null;
                try {
                    countryID = jsonObject1.getString("country");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String companyName = null;
                try {
                    companyName = jsonObject1.getString("userCompany");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String about = null;
                try {
                    about = jsonObject1.getString("about");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String picUrl = null;
                try {
                    picUrl = jsonObject1.getString("profilepicture");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String desigation = null;
                try {
                    desigation = jsonObject1.getString("designation");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String cityname = null;

                try {
                    cityname = jsonObject1.getString("cityName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String countryName = null;
                try {
                    countryName = jsonObject1.getString("countryName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String phone_no = null;
                try {
                    phone_no = jsonObject1.getString("phone");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String emailID = null;
                try {
                    emailID = jsonObject1.getString("email");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                User user = new User();
                user.setUser_id(userId);
                user.setUserName(userName);
                user.setCityName(cityname);
                user.setCountryName(countryName);
                user.setCityID(cityID);
                user.setCountryID(countryID);
                user.setCompanyName(companyName);
                user.setDesignation(desigation);
                user.setGoogleAuthKey(auth_key);
                if(picUrl != null && picUrl.contains("graph.facebook.com")){
                    if(!picUrl.contains("https")){
                        picUrl = picUrl.replace("http", "https");
                        picUrl.trim();
                    }
                }
                user.setPicUrl(picUrl);
                user.setAboutUser(about);
                user.setEmailID(emailID);
                user.setPhoneNumber(phone_no);
                user.setEncodeKey(encode_code);
                // The User is stored before the push tags are sent, so it is in place even if a
                // tag step below fails and is only logged.
                AppController.getInstance().saveUser(user);

                String android_id = null;

                try {
                    // If the secure settings lookup fails, the device_id tag is sent with a null
                    // value.
                    android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject userIdTagJson = new JSONObject();
                try {
                    userIdTagJson.put("user_id", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    userIdTagJson.put("device_id", android_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    userIdTagJson.put("login_value", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    userIdTagJson.put("version_num", appVersion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Tags the push subscription with user id, device id, a login flag and the app
                // version from AppController.
                OneSignal.sendTags(userIdTagJson);


                // commit writes the flag synchronously, so it is on disk before true is returned
                // and the handler finishes the activity.
                SharedPreferences.Editor editor = logout.edit();
                editor.putBoolean("islogout", false);
                editor.commit();
                return true;
            }
            else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A plain message dialog whose only button dismisses it. It is used for the "link sent" and
     * "code sent" notices.
     */
    void showDialog(String message){
        new AlertDialog.Builder(TenTimesSignUp.this)
                .setMessage(message)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
    //=====================================GMAIL==============================


    @Override
    protected void onStop() {
        super.onStop();
        // Paired with connect in onStart, so the Google client is connected only while the
        // activity is visible.
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * No work is needed on connect or suspend; sign-in only needs the client passed to the
     * GoogleSignInApi calls.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // getErrorDialog returns null when Play services offers no user fix for the error code, so
        // nothing is shown in that case.
        Dialog errorDialog = googleApiAvailability.getErrorDialog(this, connectionResult.getErrorCode(), 10);
        if (errorDialog != null)
            errorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Google result is examined only with a connection present. An unsuccessful or
        // account-less result is dropped without any message.
        if(requestCode == GoogleCode) {
            if(ConnectionProvider.isConnectingToInternet(this)){
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    if (null != acct) {
                        Bundle bundle = new Bundle();
                        bundle.putString("email_id", acct.getEmail());
                        bundle.putString("name", acct.getDisplayName());
                        // The Gmail sign-up reply is handled by handler case 0, which passes this
                        // auth code to saveData or LoginSessionSaveData.
                        bundle.putString("google_auth_key", acct.getServerAuthCode());
                        new PostDataToServerAuthCall(TenTimesSignUp.this,handler,bundle).saveDataToAuth("signup", "Gmail");
                    }
                }
            }else{
                Snackbar.make(coordinatorLayout, "Please check your internet connection", Snackbar.LENGTH_SHORT) .show();
            }

        }
        if(requestCode == FacebookCode){
            // result codes returned by ShareAndLoginSocial
            if(resultCode == RequestCode.FACEBOOK_LOGIN_REQUEST_CODE){
                        // The Facebook activity's "callBack" string is sent as "metadata" in a
                        // "signup" request of type "fb".
                        Bundle bundle = new Bundle();
                        bundle.putString("metadata", data.getStringExtra("callBack"));
                        new PostDataToServerAuthCall(TenTimesSignUp.this,handler,bundle).saveDataToAuth("signup", "fb");
            }else if(resultCode == 11113){
                Snackbar.make(coordinatorLayout, login_error_msg, Snackbar.LENGTH_LONG) .show();
            }else if(resultCode == RequestCode.FACEBOOK_ERROR_LOGIN_REQUEST_CODE){
                Snackbar.make(coordinatorLayout, login_error_msg, Snackbar.LENGTH_LONG) .show();
            }
        }

        // Only a non-blank "access_token" extra leads on to LinkedInFetchData, which is given
        // handler for its reply. RESULT_OK without a token shows the generic error, and a cancel
        // shows its own message.
        if(requestCode == LinkedinCode){
                if (resultCode == RESULT_OK) {
                   Bundle bundle1 =  new Bundle();
                    Bundle data_bundle = data.getBundleExtra("bundle");
                    if (data != null && data.getExtras() != null && StringChecker.isNotBlank(data.getExtras().getString("access_token"))) {
                        new LinkedInFetchData(this, handler).FetchEmailFromLinkedin(data.getExtras().getString("access_token"));
                        } else {
                        Snackbar.make(coordinatorLayout, login_error_msg, Snackbar.LENGTH_LONG).show();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Snackbar.make(coordinatorLayout, "LinkedIn Login Cancelled", Snackbar.LENGTH_LONG).show();
                }
        }

    }

    public final static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

   /**
    * Marks every problem field with setError, including fields hidden in the current mode, and
    * then decides only from the fields that mode shows. Sign-up checks the email and name errors
    * plus the terms checkbox; log-in checks the email and password errors. The last field that
    * fails ends up with focus.
    */
   boolean checkvildation(){
        boolean is_pass = false;

        // Blank here means whatever StringChecker.isBlank accepts; the password is not otherwise
        // checked for length or content.
        if (StringChecker.isBlank(editText_password.getText().toString())){
            editText_password.setError("Please enter your password");
            editText_password.requestFocus();

        }
        if(StringChecker.isNotBlank(editText_email.getText().toString())){
            if(!isValidEmail(editText_email.getText().toString())){
                editText_email.setError("Please enter valid email id");
                editText_email.requestFocus();
            }
        }else{
            editText_email.setError("Please enter your email id");
            editText_email.requestFocus();
        }

        // A name of one or two characters is rejected, for example "Al", while "Ali" passes. The
        // length is measured on the untrimmed text.
        if(StringChecker.isNotBlank(editText_name.getText())){
            if(editText_name.getText().toString().length()>0 && editText_name.getText().toString().length()<3){
                editText_name.setError("Please enter name with mim 3 character");
                editText_name.requestFocus();
            }
        }else {
            editText_name.setError("Please enter your name.");
            editText_name.requestFocus();
        }

        // The decision reads the error text each field holds, so any error already set on a
        // visible field blocks submission.
        if(Btn_type == SIGN_UP_CODE){
            if(!( (editText_email.getError()!=null && editText_email.getError().length()>0) ||
                        (editText_name.getError() != null && editText_name.getError().length()>0)) )  {
                //no email or name error
            }else {
                is_pass = false;
                Log.d("validation","inside if condition");
                    return is_pass;
                }
            }else if(Btn_type == LOG_IN_CODE){
            //LOGIN
            if(!((editText_email.getError()!=null && editText_email.getError().length()>0 )
                         || (editText_password.getError()!=null && editText_password.getError().length()>0))){
                            //all is fine
                        }else {
                            is_pass = false;
                            return is_pass;
                        }
        }
        // The checkbox is enforced only when TextClick made termsView visible, which happens just
        // in sign-up mode.
        if (Btn_type == SIGN_UP_CODE && termsView.getVisibility() == View.VISIBLE){
            if (!checkBox.isChecked()){
                Snackbar.make(coordinatorLayout, "Accept terms of service and privacy policy", Snackbar.LENGTH_LONG).show();
                return false;
            }

        }


       Log.d("validation","inside else condition");
        return true;
    }

    /**
     * Called by TenTimeOtpPassword with the entered code. The reply is handled by handler, where
     * OTP success is case 9.
     */
    @Override
    public void Fragmentutton(Bundle bundle) {

        new PostDataToServerAuthCall(TenTimesSignUp.this,handler,bundle).saveDataToAuth("signup", "OTP");
    }

    /**
     * Called by TenTimesPasswordReset. The "NewPassword" reply goes to handler like every other
     * request here.
     */
    @Override
    public void ResetPassword(Bundle bundle) {
        new PostDataToServerAuthCall(TenTimesSignUp.this,handler,bundle).saveDataToAuth("NewPassword", "NewPassword");
    }
    /**
     * Turns part of a string resource into two tappable links, terms of service and privacy
     * policy. It uses the top text plus checkbox layout in sign-up mode, and the bottom text in
     * any other mode.
     */
    void TextClick(){

        // Needs Btn_type already set by onCreate. When called before that, the sign-up terms
        // layout would never show.
        if (SIGN_UP_CODE == Btn_type && top_terms_text != null){

            termsView.setVisibility(View.VISIBLE);
            bottomInfo.setVisibility(View.GONE);

            SpannableString s = new SpannableString(getString(R.string.privacyPolicySignup));
            ClickableSpan clickspanOne = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (fTracker != null)
                        fTracker.TrackAppUserLogs("privacypolicy", "signup_privacypolicy");
                    if (ConnectionProvider.isConnectingToInternet(TenTimesSignUp.this)){
                        // On API 21 exactly the link opens in an outside browser through
                        // ACTION_VIEW instead of the in-app TentimesWebView.
                        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP){
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.eventportal.example/privacy-policy"));
                            startActivity(i);
                        }else{
                            Intent privacypolicy = new Intent(TenTimesSignUp.this, TentimesWebView.class);
                            privacypolicy.putExtra("pageName","Privacy policy");
                            privacypolicy.setData(Uri.parse("https://www.eventportal.example/privacy-policy"));
                            startActivity(privacypolicy);
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }

                    }else{
                        Toast.makeText(TenTimesSignUp.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }



                }
            };
            ClickableSpan clickspanTwo = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (fTracker != null)
                        fTracker.TrackAppUserLogs("termofservice", "signup_termofservice");
                    if (ConnectionProvider.isConnectingToInternet(TenTimesSignUp.this)){
                        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP){
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.eventportal.example/terms-of-service"));
                            startActivity(i);
                        }else{

                            Intent termofservice = new Intent(TenTimesSignUp.this, TentimesWebView.class);
                            termofservice.putExtra("pageName","Terms of service");
                            termofservice.setData(Uri.parse("https://www.eventportal.example/terms-of-service"));
                            startActivity(termofservice);
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                        }
                    }else{
                        Toast.makeText(TenTimesSignUp.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }


                }
            };
            // The offsets are fixed character positions in R.string.privacyPolicySignup:
            // characters 19 to 34 become the terms link and 40 to the end the privacy link.
            // Rewording the string moves the links, and an offset past its length makes setSpan
            // throw.
            s.setSpan(clickspanTwo,19,35,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(clickspanOne,40,s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            top_terms_text.setText(s);
            top_terms_text.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (bottomInfo != null){
            bottomInfo.setVisibility(View.VISIBLE);

            termsView.setVisibility(View.GONE);

            SpannableString s = new SpannableString(getString(R.string.privacyPolicy));
            ClickableSpan clickspanOne = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (fTracker != null)
                        fTracker.TrackAppUserLogs("privacypolicy", "signup_privacypolicy");
                    if (ConnectionProvider.isConnectingToInternet(TenTimesSignUp.this)){
                        Intent privacypolicy = new Intent(TenTimesSignUp.this, TentimesWebView.class);
                        privacypolicy.putExtra("pageName","Privacy policy");
                        privacypolicy.setData(Uri.parse("https://www.eventportal.example/privacy-policy"));
                        startActivity(privacypolicy);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                    }else{
                        Toast.makeText(TenTimesSignUp.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }


                }
            };
            ClickableSpan clickspanTwo = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (fTracker != null)
                        fTracker.TrackAppUserLogs("termofservice", "signup_termofservice");
                    if (ConnectionProvider.isConnectingToInternet(TenTimesSignUp.this)){
                        Intent termofservice = new Intent(TenTimesSignUp.this, TentimesWebView.class);
                        termofservice.putExtra("pageName","Terms of service");
                        termofservice.setData(Uri.parse("https://www.eventportal.example/terms-of-service"));
                        startActivity(termofservice);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                    }else{
                        Toast.makeText(TenTimesSignUp.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }


                }
            };
            // Same pattern on R.string.privacyPolicy: characters 31 to 46 link to the terms and 52
            // to the end to the privacy policy.
            s.setSpan(clickspanTwo,31,47,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(clickspanOne,52,s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottomInfo.setText(s);
            bottomInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }
    /**
     * Invoked through LoginCallback once LoginSessionSaveData finishes in the backFlow path of
     * case 0. Unlike the saveData path, no result is set before finishing.
     */
    @Override
    public void onLoginComplete() {
    this.finish();
    }
}
