/*
 * Shows the URL given as the intent's data in a WebView titled from the "pageName" extra, and
 * offers to open the page in Chrome instead. Without data the activity closes at once. With
 * extras, a "hotels" page first has its redirect target resolved on a background thread, a ".htm"
 * URL is handed straight to Chrome when it is installed, and any other URL loads in place. The
 * urls field holds the address that ActionFuntion gives to Chrome. The progress callback hides the
 * spinner and shows the Chrome snackbar once.
 */
package com.valvinia.app.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.utils.StringChecker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class TentimesWebView extends AppCompatActivity {
    WebView webView;
    Toolbar toolbar;
    ActionBar mActionBar;
    ProgressBar progressBar;
    /**
     * Starts as the intent's URL and, for "hotels", is replaced by the resolved redirect target,
     * so Chrome opens the same address the WebView shows.
     */
    String urls = "";
    /**
     * Switched to "Privacy Policy" when the URL contains "privacy".
     */
    String SCREEN_NAME ="Terms of Service";
    /**
     * Cleared the first time progress reaches 85, so the Chrome snackbar is offered at most once
     * per activity instance.
     */
    boolean actionbtn =true;
    CoordinatorLayout coordinatorLayout;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentimes_web_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        coordinatorLayout = findViewById(R.id.coordinate_layout);
         // Setup failures are swallowed; mActionBar is still used for the title further down.
         try {
            setSupportActionBar(toolbar);
            mActionBar = this.getSupportActionBar();

            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);

             mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        } catch (Exception e) {
        }
        webView = (WebView) findViewById(R.id.webviewlayout);
        if (getIntent().getData() !=null) {
            urls = getIntent().getData().toString();

            if (getIntent().getExtras()!= null){
                mActionBar.setTitle(getIntent().getExtras().getString("pageName"));
                // The comparison is lower-cased, so "Hotels" or "HOTELS" also take the redirect
                // path.
                if (getIntent().getExtras().getString("pageName").toLowerCase().equals("hotels"))
                {
                    // Resolve the redirect target off the main thread, then load it
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                HttpURLConnection connection = (HttpURLConnection)
                                        new URL(getIntent().getData().toString()).openConnection();
                                // With redirects not followed, the first response's Location
                                // header can be read instead of the redirect being taken; a 302
                                // pointing to X loads X, while a response without Location loads
                                // the original URL.
                                connection.setInstanceFollowRedirects(false);

                                String location = connection.getHeaderField("Location");
                                connection.disconnect();
                                final URL secondURL =
                                        new URL(location != null ? location : getIntent().getData().toString());
                                secondURL.openConnection();
                                // loadUrl and the update of urls are posted to the UI thread
                                // because the WebView must be used from there.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        urls = secondURL.toString();
                                        webView.loadUrl(secondURL.toString());
                                    }
                                });
                            } catch (IOException e) {
                                // On an IOException only the stack trace is printed, and no page
                                // is loaded.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                else if (StringChecker.isNotBlank(getIntent().getData().toString()) && getIntent().getData().toString().endsWith(".htm") && appInstalledOrNot("com.android.chrome")) {
                    // Hands off to Chrome and finishes, so this WebView never loads the page.
                    ActionFuntion();
                }
                else
                    webView.loadUrl(getIntent().getData().toString());
            }
            else
                webView.loadUrl(getIntent().getData().toString());
            // JavaScript and the progress client are set after loadUrl has been called on the
            // direct paths.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // The spinner is hidden at 80 percent rather than waiting for a full load.
                    if (progress >= 80) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (progress >= 85 && actionbtn){
                        // The flag is cleared whether or not Chrome is installed, so the check
                        // runs only once.
                        actionbtn = false;
                        final String appPackageName = "com.android.chrome";
                        if (appInstalledOrNot(appPackageName))
                        {
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "Open in Chrome", Snackbar.LENGTH_LONG)
                                    .setAction("OPEN", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActionFuntion();
                                        }
                                    });
                            snackbar.show();
                        }
                    }
                }

            });
            // Only the screen name changes here; the title comes from "pageName".
            if (getIntent().getData() !=null)
            if (getIntent().getData().toString().contains("privacy"))
            SCREEN_NAME ="Privacy Policy";
        }
        else {
            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in,R.anim.ten_times_anim_theme_out);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow finishes directly with the custom transition.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in,R.anim.ten_times_anim_theme_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling and then applies the custom transition.
        finish();
        overridePendingTransition(R.anim.ten_times_anim_theme_in,R.anim.ten_times_anim_theme_out);
    }

    /**
     * Does nothing when Chrome is absent. Otherwise it opens Chrome's launch intent with urls as
     * its data, or TenTimesMainPage if Chrome has no launch intent, and then finishes. An
     * ActivityNotFoundException also finishes the activity.
     */
    void ActionFuntion() {
        final String appPackageName = "com.android.chrome";
        if (appInstalledOrNot(appPackageName))
        {
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
                if (intent != null) {
                    intent.setData(Uri.parse(urls));
                    startActivity(intent);
                }
                else
                {
                    startActivity(new Intent(TentimesWebView.this,TenTimesMainPage.class));
                }
                finish();
            } catch (ActivityNotFoundException e) {
                finish();
            }
        }
    }
    /**
     * Returns true when the package manager finds the package; NameNotFoundException is the
     * not-installed result and gives false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException ignored)
        {

        }

        return false;
    }
}
