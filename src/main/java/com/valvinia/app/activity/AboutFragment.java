/*
 * Shows an "about" screen: a WebView loads the about page while a progress overlay stays visible
 * until loading reaches 80 percent, a label shows the app version, and four buttons open the store
 * listing, privacy and terms pages, or a feedback email. Both the back key and the toolbar up
 * button go through MyFinish, which uses the "indexed" launch extra and a saved "location details"
 * preference to decide whether LocationActivity is opened before this screen closes. The screen
 * name is sent to the analytics tracker on every resume.
 */
package com.valvinia.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.network.ConnectionProvider;


public class AboutFragment extends AppCompatActivity {


    WebView webView;
    Button btn_rateus,btn_privacy,btn_terms,btn_feedback;
    Toolbar toolbar;
    private ActionBar mActionBar;
    private MenuItem add;
    private Menu menu;
    private View view;
    private TextView txt_check_update;
    LinearLayout buttonView;
    NestedScrollView nestedScrollView;
    /**
     * Set only in onCreate from the "indexed" launch extra and read only by MyFinish; it stays
     * false when the activity is started without extras.
     */
    private boolean isIndexed = false;
    /**
     * Overlay layout that onProgressChanged shows or hides depending on how far the WebView has
     * loaded.
     */
    LinearLayout progress_bar;

    private TextView txt_ver;
    static final Uri APP_URI = Uri.parse("android-app://com.valvinia/http/meetorbit.example/about");
    static final Uri WEB_URL = Uri.parse("http://meetorbit.example/about");
    static final Uri EMPTY_WEB_URL = Uri.parse("");
    String SCREEN_NAME="About Us";
    public SharedPreferences mDefaultPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // If any call here throws, such as when getSupportActionBar returns null, the exception is
        // swallowed and onCreate goes on without the styled action bar.
        try{
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(31);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("About us");
        }
        catch (Exception e)
        {

        }
        buttonView = (LinearLayout) findViewById(R.id.linearViewLayout);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestView);
        txt_ver = (TextView) findViewById(R.id.btn_version);
        webView=(WebView)findViewById(R.id.web_view);
        btn_rateus=(Button)findViewById(R.id.btn_rate_us);
        btn_privacy=(Button)findViewById(R.id.btn_privacy_policy);
        btn_terms=(Button)findViewById(R.id.btn_terms_policy);
        btn_feedback=(Button)findViewById(R.id.btn_feedback);
        progress_bar=(LinearLayout)findViewById(R.id.progress_bar_layout);
        // MyFinish reads "location details" from this preferences file, so the file name must stay
        // exactly as written.
        mDefaultPrefs = getSharedPreferences("defualt preferece", MODE_PRIVATE);


        // The label shows "v" followed by whatever AppController returns for this call.
        txt_ver.setText("v"+ AppController.getInstance().getPackageVersion("abc"));


        webView.loadUrl("https://meetorbit.example/about");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            // WebView reports progress from 0 to 100: at 79 the overlay stays visible, and from 80
            // up it is hidden. A later lower value, such as at the start of another navigation
            // inside the WebView, makes it visible again.
            public void onProgressChanged(WebView view, int progress)
            {



                //Hide the progress bar once the page is mostly loaded
                if(progress >=80) {
                    progress_bar.setVisibility(View.GONE);
                }
                else{
                    progress_bar.setVisibility(View.VISIBLE);
                }

            }
        });


        btn_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: URI opens the store app. If no activity can handle it,
                // ActivityNotFoundException is thrown and the same listing opens through the web
                // store URL instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent=new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }

            }
        });

        btn_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before leaving the screen. Online, TentimesWebView gets
                // the page title as the "pageName" extra and the address as intent data. Offline,
                // only a toast appears.
                if(ConnectionProvider.isConnectingToInternet(AboutFragment.this))
                {
                    Intent intent = new Intent(AboutFragment.this, TentimesWebView.class);
                    intent.putExtra("pageName","Privacy policy");

                    intent.setData(Uri.parse("https://meetorbit.example/privacy-policy"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }
                else
                {
                    Toast.makeText(AboutFragment.this,"Please check your internet connection",Toast.LENGTH_SHORT).show();
                }

            }
        });

        btn_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the privacy button; only the "pageName" extra and the data URL
                // differ.
                if(ConnectionProvider.isConnectingToInternet(AboutFragment.this))
                {
                    Intent intent = new Intent(AboutFragment.this, TentimesWebView.class);
                    intent.putExtra("pageName","Terms of service");

                    intent.setData(Uri.parse("https://meetorbit.example/terms-of-service"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                }
                else
                {
                    Toast.makeText(AboutFragment.this,"Please check your internet connection",Toast.LENGTH_SHORT).show();
                }

            }
        });


        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // getPackageInfo on the app's own package may throw NameNotFoundException. Here
                 // it is only printed, so a tap then does nothing visible.
                 try {
                            sendfeedbackNorm();
                 } catch (PackageManager.NameNotFoundException e) {
                             e.printStackTrace();
                 }


            }
        });

        // The "indexed" flag is read only when the intent has extras; otherwise isIndexed keeps
        // its false default.
        if(getIntent().getExtras() != null) {
            isIndexed = getIntent().getBooleanExtra("indexed", false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            // Routing the up button through MyFinish makes it behave exactly like the back key,
            // including the custom exit transition.
            case android.R.id.home:
                MyFinish();
                return true;
        }
    }  @Override
    public void onResume() {
        super.onResume();
        // A new tracker is created on each resume, so the screen is logged again when returning
        // from the web pages or the email chooser.
        FireBaseAnalyticsTracker tracker=new FireBaseAnalyticsTracker(this);
        tracker.TrackFireBaseScreenName("about_us","app_activity");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called; MyFinish alone decides how the activity closes.
        MyFinish();
    }

    /**
     * There are three outcomes and only one of them opens another screen. If isIndexed is true and
     * the preference holds a non-null "location details" string, LocationActivity is started and
     * then this activity finishes. In the other two cases the activity simply finishes. Every path
     * applies the same exit animation after finish().
     */
    public void MyFinish(){

        if(isIndexed){

            if(mDefaultPrefs.getString("location details",null)!=null){
                startActivity(new Intent(AboutFragment.this, LocationActivity.class));
                finish();
                overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
            }else{
                finish();
                overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
            }
        }else{
            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        }
    }
    /**
     * Builds and launches the feedback email. getPackageInfo can throw NameNotFoundException,
     * which is declared so the click listener handles it.
     */
    private void sendfeedbackNorm() throws PackageManager.NameNotFoundException {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        // The message/rfc822 type asks for apps that handle email, and EXTRA_EMAIL pre-fills the
        // single recipient.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"android@meetorbit.example"});

        String deviceinfo =
                Build.MODEL + "  " +"Android version-"+
                        Build.VERSION.RELEASE;
        // The subject ends with the device model, two spaces, "Android version-" plus the OS
        // release, then "App version" and the installed versionName appended directly. The body is
        // left empty.
        deviceinfo=deviceinfo+"App version"+getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Meetorbit android app"
                +"\n Sent from ="+deviceinfo);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        // The chooser is launched for a result under RequestCode.FEEDBACK_REQUEST_CODE.
        startActivityForResult(Intent.createChooser(emailIntent, "Choose"),RequestCode.FEEDBACK_REQUEST_CODE);
    }
}
