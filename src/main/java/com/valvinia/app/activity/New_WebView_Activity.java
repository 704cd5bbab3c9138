/*
 * Shows a web page whose address arrives as the launching intent's data, inside a WebView under a
 * white toolbar with an up button. Without intent data the screen closes at once with a custom
 * exit animation. When extras are present, the extra "pageName" becomes the title, and an address
 * ending in ".htm" goes to ActionFuntion, which hands it to an installed browser app or else loads
 * it in place. A WebChromeClient hides the progress bar once loading passes 80 percent.
 */
package com.valvinia.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.valvinia.R;
import com.valvinia.utils.StringChecker;

public class New_WebView_Activity extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar mActionBar;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Empty until onCreate copies the intent data into it; ActionFuntion reads it, so that copy
     * must come before the call.
     */
    String urls = "";
    String SCREEN_NAME = "Terms of Service";
    boolean actionbtn = true;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__web_view_);

        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        coordinatorLayout = findViewById(R.id.coordinate_layout);
        // Any exception during toolbar setup is swallowed, leaving mActionBar possibly unset for
        // the later setTitle call.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));

            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_SHOW_TITLE);
        } catch (Exception e) { }
        webView = findViewById(R.id.webviewlayout);
        if (getIntent().getData() != null) {
            urls = getIntent().getData().toString();
            if (getIntent().getExtras() != null) {
                mActionBar.setTitle(getIntent().getExtras().getString("pageName"));
                // Only ".htm" addresses leave the app; for example ".../terms.htm" goes to
                // ActionFuntion while ".../terms.html" loads here.
                if(StringChecker.isNotBlank(getIntent().getData().toString()) && getIntent().getData().toString().endsWith(".htm")) {
                    ActionFuntion();
                }else{
                    webView.loadUrl(getIntent().getData().toString());
                }
            }
            else
                webView.loadUrl(getIntent().getData().toString());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    // Values of 80 and above hide the bar; anything lower, including a new page
                    // starting at 0, shows it again.
                    if(progress>= 80){
                        progressBar.setVisibility(View.GONE);
                    }else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if((progress>=85) && actionbtn)
                        actionbtn = false;
                }
            });
        } else {
            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        }
    }


    @Override
    public void onBackPressed() {
        // The transition is set after finish so the exit uses the custom animation pair.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }


    /**
     * When the named package is installed, its launch intent gets the saved address as data and is
     * started; with no launch intent the main page activity opens instead. Either way, or if no
     * activity can be found, this screen finishes. Without the package, the address loads in the
     * WebView.
     */
    void ActionFuntion(){
        if(appInstalledOrNot("com.android.chrome")) {
            try {
                Intent i = getPackageManager()
                        .getLaunchIntentForPackage("com.android.chrome");
                if (i != null) {
                    i.setData(Uri.parse(urls));
                    startActivity(i);
                } else {
                    startActivity(new Intent(this, TenTimesMainPage.class));
                }
                finish();
            } catch (ActivityNotFoundException evt) {
                finish();
            }
        } else {
            webView.loadUrl(urls);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the return true means it exists.
     */
    private boolean appInstalledOrNot(String chrome) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(chrome, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }
}
