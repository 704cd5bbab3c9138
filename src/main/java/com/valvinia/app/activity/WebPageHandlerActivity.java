/*
 * Routes an incoming deep link to the screen that matches it. onCreate sets up the toolbar, the
 * in-app WebView and a retry view, then starts Firebase Dynamic Links resolution. That resolution
 * gives either the resolved link or, through checkUrl, the intent's own data URL; short links on
 * the link host are first followed one redirect on a worker thread. RedirectFlow matches URL
 * fragments and query keys to native screens. Anything it cannot match goes to eventCheck, whose
 * lookup returns through apiCallResult into updateNOtFoundData. That method opens an event, builds
 * a listing filter whose result returns through DataBaseResult or filterCode, or falls back to
 * loading the page in the WebView. passUrl and Data hold the last routed link across these
 * asynchronous hops.
 */
package com.valvinia.app.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.feed.activity.FeedBackCommentActivity;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.gold_membership.MileStone_activity;
import com.valvinia.gold_membership.TentimesGoldMemberFeature;
import com.valvinia.login.activity.TenTimesLoginScreen;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.FilterDataModel;
import com.valvinia.ui.detail.CommunityFeedCommentsActivity;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.user.activity.EditProfileScreen;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageHandlerActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, DatabaseResult, FilterQueryResult, APIServiceCallback {

    /**
     * In-app browser used only through startOwnWebView, which loads a URL only when it passes
     * isSitePage; its progress drives the dialog and splash handling set up in onCreate.
     */
    WebView WebpageViewhandler;
    Toolbar toolbar;
    /**
     * mSplashscreen covers the screen until the first page reaches 100% progress; mNetworkIssue is
     * the connection-problem view, which also acts as the retry button.
     */
    View mSplashscreen, mNetworkIssue;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ActionBar mActionBar;
    /**
     * Last link being routed. checkUrl and RedirectUrl reassign it, and the retry button reuses
     * it.
     */
    String Data;
    /**
     * Extras collected by the listing branch of updateNOtFoundData and later attached to the
     * DeepLinkEventlisting intent in DataBaseResult or filterCode, so it must be filled before the
     * filter lookup reports back.
     */
    Bundle b = new Bundle();
    /**
     * Link last handed to RedirectFlow; swipe-to-refresh, the not-found API fallback and
     * updateNOtFoundData all reload or inspect this value rather than the intent's data.
     */
    String passUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page_handler);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Action bar setup is wrapped so that a missing support action bar leaves mActionBar null
        // instead of stopping onCreate; later title updates check mActionBar for null for this
        // reason.
        try {
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setTitle("");

        } catch (Exception e) {

        }
        // Link resolution is asynchronous; its listeners call RedirectFlow or checkUrl, which use
        // the views found just below.
        DynamicLink();
        mSplashscreen = findViewById(R.id.splashscreen);
        WebpageViewhandler = (WebView) findViewById(R.id.webpageViewhandler);
        mSwipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.webRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mNetworkIssue=findViewById(R.id.con_problem_view);
        // JavaScript is enabled for pages opened with startOwnWebView, which only loads http or
        // https URLs on the site domain or its subdomains.
        WebpageViewhandler.getSettings().setJavaScriptEnabled(true);
        final ProgressDialog progressDialog_webview = new ProgressDialog(this);
        WebpageViewhandler.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Called on every progress step, so the dialog is shown again each time;
                // isFinishing guards against showing a dialog after the activity has begun to
                // close.
                if (progressDialog_webview != null && (!WebPageHandlerActivity.this.isFinishing())) {

                    progressDialog_webview.setMessage("Please Wait....");
                    progressDialog_webview.setCancelable(false);
                    progressDialog_webview.setCanceledOnTouchOutside(false);
                    progressDialog_webview.show();
                }

                // Only full progress counts as loaded: the dialog is cancelled, the toolbar shown
                // and the splash removed, so a page that stalls below 100 keeps the splash and
                // dialog up.
                if (newProgress == 100) {
                    if (progressDialog_webview != null && (!WebPageHandlerActivity.this.isFinishing())) {
                        progressDialog_webview.cancel();
                    }
                    if (toolbar != null) {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                    if (mSplashscreen != null) {
                        mSplashscreen.setVisibility(View.GONE);
                    }
                } else {
                    if (progressDialog_webview != null && (!WebPageHandlerActivity.this.isFinishing())) {
                        progressDialog_webview.show();
                    }
                }
            }
        });
        // Captured once at creation; the retry handler below uses this snapshot, not any guest
        // user that RedirectFlow may save later.
        final User user = AppController.getInstance().getUser_2();
        if(getIntent().getData()!=null){
            Data = getIntent().getData().toString();
        }
        // Retry handler: with a connection it reruns Dynamic Links resolution when a user was
        // present at creation, otherwise it reopens the last link Data outside the app; without a
        // connection it keeps the problem view visible.
        mNetworkIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(ConnectionProvider.isConnectingToInternet(WebPageHandlerActivity.this)){
                if (user!=null) {
                    DynamicLink();
                }else if(Data!=null){
                    startWebView(Data);
                }
                if(mNetworkIssue.getVisibility()== View.VISIBLE){
                    mNetworkIssue.setVisibility(View.GONE);
                }
            }else{
                if(mNetworkIssue.getVisibility()== View.GONE){
                    mNetworkIssue.setVisibility(View.VISIBLE);
                }
                }

            }
        });
    }
    /**
     * Reads the intent's data URL and either routes it directly or, for the short-link host,
     * resolves one redirect first; nothing happens when the intent has no data.
     */
    void checkUrl(){
        if (getIntent().getData() != null) {
            Data = getIntent().getData().toString();
            if(Data.split("/")[2].contains("links.eventhub.example")){
                // short links are resolved through their redirect target
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            URL url = new URL(Data);
                            HttpURLConnection conn =  (HttpURLConnection)url.openConnection();
                            final URL secondURL;
                            try {
                                // Redirects are not followed so the first Location header can be
                                // read as the target.
                                conn.setInstanceFollowRedirects(false);

                                // The two-argument URL constructor resolves a relative Location
                                // against the short link, so "/event/x" becomes an absolute URL on
                                // the same host.
                                secondURL = new URL(url, conn.getHeaderField("Location"));
                            } finally {
                                // The connection is released in finally so that it is closed
                                // whether or not reading the header throws.
                                conn.disconnect();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    RedirectFlow(secondURL.toString());
                                }
                            });
                        } catch (IOException e) {
                            // Any I/O failure during the lookup shows the connection-problem view,
                            // from which the user can retry.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mNetworkIssue.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });
                thread.start();
            }else {
                RedirectFlow(Data);
            }
        }
    }

    void RedirectUrl(String url) {
        String[] splitvalue = url.split("/");
        Data= url;
        if (splitvalue.length > 3) {
            if (splitvalue[3] != null) {
                if (splitvalue[3].equals("dashboard")) {
                    if (splitvalue.length > 4) {
                        switch (splitvalue[4]) {
                        }
                        // The first four characters of the second segment decide the target:
                        // "edit-profile" gives "edit" and opens the native profile editor; other
                        // dashboard pages open outside the app.
                        if (splitvalue[4].substring(0, 4).contains("edit")) {
                            startActivity(new Intent(getApplicationContext(), EditProfileScreen.class));
                            WebPageHandlerActivity.this.finish();
                        } else {
                            startWebView(url);
                        }
                    } else {
                        startWebView(url);
                    }
                } else if (splitvalue[3].equals("about")) {
                    // The about screen is opened with the "indexed" flag, and this activity stays
                    // open in this branch.
                    Intent i = new Intent(this,AboutFragment.class);
                    i.putExtra("indexed",true);
                    startActivity(i);
                } else if (splitvalue[3].equals("requestaccept")) {
                    startWebView(url);
                } else if (splitvalue[3].equals("apd")) {
                    // Sends a signed-in user to the main page and a user with a blank id to the
                    // login screen; either way this activity finishes.
                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                        startActivity(new Intent(WebPageHandlerActivity.this, TenTimesMainPage.class));
                        finish();
                    } else {
                        startActivity(new Intent(WebPageHandlerActivity.this, TenTimesLoginScreen.class));
                        finish();
                    }
                } else if (splitvalue[3].equals("privacy-policy")) { // privacy

                    // Legal pages stay inside the app's WebView, with a fixed title set on the
                    // action bar.
                    startOwnWebView(url);
                    mActionBar.setTitle("Privacy policy");
                } else if (splitvalue[3].equals("terms-of-service")) { // term of service

                    startOwnWebView(url);
                    mActionBar.setTitle("Terms of service");
                } else if (splitvalue[3].equals("user")) { // user data
                    startWebView(url);
                }else if (splitvalue[3].equals("ticket_transaction")) {
                    startWebView(url);
                }else if (splitvalue[3].equals("venues")) {
                    startWebView(url);
                } else {
                    // Unknown first segments are resolved by the server lookup in eventCheck.
                    eventCheck(url);

                }

            }

        } else {
            // Fewer than four parts means there is no path segment to route on, so the main page
            // opens.
            startActivity(new Intent(getApplicationContext(), TenTimesMainPage.class));
            WebPageHandlerActivity.this.finish();
        }
    }

    /**
     * Up navigation restarts the main page as the root of a new task, clearing the back stack,
     * rather than returning to whatever launched this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent intent = new Intent(this,TenTimesMainPage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            WebPageHandlerActivity.this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens the URL outside the app and closes this activity on every path, including when no
     * activity can handle the intent.
     */
    private void startWebView(String url) {

        // When the package com.android.chrome is installed, its launcher intent is given the URL
        // as data; if that package has no launcher intent, the main page opens instead.
        if (appInstalledOrNot("com.android.chrome")) {
            try {
                Intent app = getPackageManager().getLaunchIntentForPackage("com.android.chrome");
                if (app!=null){
                    app.setData(Uri.parse(url));
                    startActivity(app);
                }else
                    startActivity(new Intent(this,TenTimesMainPage.class) );
                finish();

            } catch (ActivityNotFoundException ex) {

                finish();
            }
        } else {
            //Indicating that the Chrome browser is not installed
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                finish();
            }
            Log.d("checkapp", "inside else");
        }
    }
    /**
     * Presence check by package name: getPackageInfo throws NameNotFoundException when no such
     * package is installed, which maps to false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Only loads the URL when isSitePage accepts it; any other URL leaves the WebView unchanged
     * with no message.
     */
    private void startOwnWebView(String url) {
        if (isSitePage(url)) {
            WebpageViewhandler.loadUrl(url);
        }
    }

    private boolean isSitePage(String url) {
        // URLs with a backslash are rejected before parsing, as are null URLs.
        if (url == null || url.contains("\\")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!scheme.equalsIgnoreCase("https") && !scheme.equalsIgnoreCase("http")) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language, so the host comparison
        // does not change with locale-specific case rules.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("eventhub.example") || host.endsWith(".eventhub.example");
    }

    /**
     * Back leaves this screen and starts the main page as a fresh task, so the user never returns
     * to the deep-link handler.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this,TenTimesMainPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        WebPageHandlerActivity.this.finish();
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads passUrl, the last routed link, not the WebView's current page,
        // and only when a connection is available; the spinner is stopped in both branches.
        if(ConnectionProvider.isConnectingToInternet(WebPageHandlerActivity.this)){
            startOwnWebView(passUrl);
            mSwipeRefreshLayout.setRefreshing(false);
        }else{
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void filterJsonData(String json) {

    }

    @Override
    public void filterBundle(Bundle bundle) {

    }

    public void eventCheck(String url){
        String itemUrl = url.replace("https://eventhub.example/", "");
        itemUrl = itemUrl.replace("http://eventhub.example/", "");
        String callNotfound="https://api.eventhub.example/index.php/v1/others/notFound?url=";
        if (itemUrl.contains("?")) {
            final String[] splitdata = itemUrl.split("\\?");
            itemUrl = splitdata[0];
        }
        callNotfound=callNotfound+itemUrl;
        APIService.callJsonObjectRequest(this,callNotfound,null,"not_found", false,false,this);
    }

    /**
     * Handles the lookup reply: entity type "event" opens event screens, "listing" builds a filter
     * and hands it to FilterDataBase, and other types or any non-200 status load passUrl in the
     * WebView. A reply with no "status" key does nothing.
     */
    void updateNOtFoundData(String notFoundJson, String passUrl){
        try {
            JSONObject NotFound=new JSONObject(notFoundJson);
            if (NotFound.has("status")){
                try {
                    if (NotFound.getString("status")!=null && NotFound.getString("status").equals("200")) {
                        JSONObject Entity=NotFound.getJSONObject("entity");
                        if(Entity.has("entity_type")){
                            if(Entity.getString("entity_type")!=null){
                                switch (Entity.getString("entity_type")){
                                    case "event":{
                                        // A query "action" of "visitors" opens the event's visitor
                                        // tab and leaves this activity open; "addpost" opens the
                                        // post composer and finishes; any other non-blank action
                                        // starts nothing.
                                        if (passUrl.contains("action=")) {
                                            Uri uri= Uri.parse(passUrl);
                                            String action;
                                            action = uri.getQueryParameter("action");
                                            if (StringChecker.isNotBlank(action)) {
                                                switch (action) {
                                                    case "visitors":
                                                        Intent intent = new Intent(getApplicationContext(), EventCommunityVisitorActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("event_id", Entity.getString("id"));
                                                        bundle.putString("event_edition", Entity.getString("edition"));
                                                        bundle.putString("tab_call", "visitor");
                                                        bundle.putString("screen_flow","notification_open");
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                        break;
                                                    case "addpost":
                                                        Intent feedInt = new Intent(WebPageHandlerActivity.this, PostEventFeed.class);
                                                        feedInt.putExtra("event_id", Entity.getString("id"));
                                                        feedInt.putExtra("event_name","");
                                                        feedInt.putExtra("screen_flow","notification_open");
                                                        startActivity(feedInt);
                                                        WebPageHandlerActivity.this.finish();
                                                        break;
                                                }
                                            } else {
                                                Intent intent = new Intent(WebPageHandlerActivity.this, EventDetailActivity.class);
                                                intent.putExtra("id", Entity.getString("id"));
                                                intent.putExtra("screen_flow","deep_link");
                                                startActivity(intent);
                                                WebPageHandlerActivity.this.finish();
                                            }
                                        } else {
                                            Intent intent = new Intent(WebPageHandlerActivity.this, EventDetailActivity.class);
                                            intent.putExtra("id", Entity.getString("id"));
                                            intent.putExtra("screen_flow","deep_link");
                                            startActivity(intent);
                                            WebPageHandlerActivity.this.finish();
                                        }
                                        break;
                                    }
                                    case "listing":{
                                        // Each filter field is written both to the extras bundle
                                        // b, for the listing screen, and to passValue, for the
                                        // database match; missing keys default to "0" for event
                                        // type and to empty strings for the rest.
                                        FilterDataModel passValue=new FilterDataModel();

                                        if(Entity.has("event_type")){
                                            b.putString("event_type",Entity.getString("event_type"));
                                            passValue.setEvent_type(Entity.getString("event_type"));
                                        }else{
                                            b.putString("event_type","0");
                                            passValue.setEvent_type("0");
                                        }
                                        if(Entity.has("country")){
                                            b.putString("country",Entity.getString("country"));
                                            passValue.setCountry_id(Entity.getString("country"));
                                        }else{
                                            b.putString("country","");
                                            passValue.setCountry_id("");

                                        }
                                        if(Entity.has("city")){
                                            b.putString("city",Entity.getString("city"));
                                            passValue.setCity_id(Entity.getString("city"));
                                        }else{
                                            b.putString("city","");
                                            passValue.setCity_id("");
                                        }

                                        if(Entity.has("country_shortname")){
                                            b.putString("country_shortname",Entity.getString("country_shortname"));
                                        }else{
                                            b.putString("country_shortname","");
                                        }

                                        if(Entity.has("city_name")){
                                            b.putString("city_name",Entity.getString("city_name"));
                                        }else{
                                            b.putString("city_name","");
                                        }

                                        if(Entity.has("industry")){
                                            b.putString("industry",Entity.getString("industry"));
                                            passValue.setCategory_id(Entity.getString("industry"));
                                        }else{
                                            b.putString("industry","");
                                            passValue.setCategory_id("");
                                        }

                                        if(Entity.has("industry_name")){
                                            b.putString("industry_name",Entity.getString("industry_name"));
                                        }else{
                                            b.putString("industry_name","");
                                        }

                                        // When a country is present, one pre-selected location
                                        // entry is built: the city if city_name is non-blank,
                                        // otherwise the country short name with an empty city id.
                                        if(Entity.has("country")){
                                            ArrayList<ConnectionCityFilterModel> select_arr = new ArrayList<>();
                                            ConnectionCityFilterModel model = new ConnectionCityFilterModel();
                                            if (Entity.has("city_name") && StringChecker.isNotBlank(Entity.getString("city_name"))) {
                                                model.setCityName(Entity.getString("city_name"));
                                                model.setCityId(Entity.getString("city"));
                                                model.setCityCountryCode(Entity.getString("country"));
                                                model.setCityCountryName(Entity.getString("country_shortname"));
                                            } else {
                                                model.setCityName(Entity.getString("country_shortname"));
                                                model.setCityId("");
                                                model.setCityCountryCode(Entity.getString("country"));
                                                model.setCityCountryName(Entity.getString("country_shortname"));
                                            }
                                            model.setCheckFlag(true);
                                            select_arr.add(model);
                                            b.putParcelableArrayList("select_arr", select_arr);
                                        }

                                        // This activity is passed as both listeners; the match
                                        // result comes back through DataBaseResult or filterCode,
                                        // which open the listing or main screen using b.
                                        FilterDataBase fdb = new FilterDataBase(this,this);
                                        fdb.getMatchValue(passValue);
                                        break;
                                    }
                                    // Unknown entity types keep the user in the app's WebView on
                                    // passUrl, which still only loads when it is a site URL.
                                    default:{
                                        if (mActionBar!=null){
                                            mActionBar.setTitle("EventHub");
                                        }
                                        if (WebpageViewhandler!=null){
                                            startOwnWebView(passUrl);
                                        }

                                        break;
                                    }
                                }
                            }
                        }
                    }else{
                        if (mActionBar!=null){
                            mActionBar.setTitle("EventHub");
                        }
                        if (WebpageViewhandler!=null){
                            startOwnWebView(passUrl);
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    if (mActionBar!=null){
                        mActionBar.setTitle("EventHub");
                    }
                    if (WebpageViewhandler!=null){
                        startOwnWebView(passUrl);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mActionBar!=null){
                mActionBar.setTitle("EventHub");
            }
            if (WebpageViewhandler!=null){
                startOwnWebView(passUrl);
            }
        }
    }

    @Override
    public void DataBaseValue(Bundle bundle) {

    }

    @Override
    public void DB_Results(FilterDataModel filterDataModel) {

    }

    @Override
    public void DataArrayList(List<FilterDataModel> filterDataModel) {

    }

    /**
     * A positive db_flag means a stored filter matched, so the main page opens with that filter
     * code; otherwise the listing screen gets the extras in b with callAction true. Both paths
     * clear the task and finish.
     */
    @Override
    public void DataBaseResult(String fc, int db_flag) {
        if (db_flag > 0) {
            Intent intent = new Intent(this,TenTimesMainPage.class);
            intent.putExtra("flow", "deeplink");
            intent.putExtra("filtercode", fc);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
             finish();
        } else {
            Intent i = new Intent(this,DeepLinkEventlisting.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtras(b);
            i.putExtra("screen_flow","deep_link");
            i.putExtra("callAction",true);
            startActivity(i);
            overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            finish();
        }
    }

    /**
     * Zero or above counts as a match and opens the main page with the integer code under
     * "filterCode"; a negative code opens the listing with b and callAction false.
     */
    @Override
    public void filterCode(int code) {
        if (code>= 0) {
            Intent intent = new Intent(this,TenTimesMainPage.class);
            intent.putExtra("screen_flow","deep_link");
            intent.putExtra("filterCode", code);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            finish();
        } else {
            Intent i = new Intent(this,DeepLinkEventlisting.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("screen_flow","deep_link");
            i.putExtra("callAction",false);
            i.putExtras(b);
            startActivity(i);
            overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            finish();
        }
    }

    /**
     * Asks Firebase Dynamic Links to resolve the launching intent. A resolved, non-blank link goes
     * to RedirectFlow; no link or a failed lookup falls back to checkUrl and the intent's own
     * data. Activity-scoped listeners are removed when the activity stops.
     */
    void DynamicLink(){
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        if (deepLink != null && StringChecker.isNotBlank(deepLink.toString())) {
                            RedirectFlow(deepLink.toString());
                        } else {
                            checkUrl();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        checkUrl();
                    }
                });
    }

    /**
     * Stores a placeholder user with an empty id and the guest display name, and clears the
     * "islogout" preference. commit writes synchronously, so the flag is saved before routing
     * continues.
     */
    void GuestLogin(){
        User user = new User();
        user.setUser_id("");
        user.setUserName("Welcome Guest");
        user.setCityName("");
        user.setCountryName("");
        user.setCityID("");
        user.setCountryID("");
        user.setCompanyName("");
        user.setDesignation("");
        user.setGoogleAuthKey("");
        user.setPicUrl("");
        user.setAboutUser("");
        user.setEmailID("");
        user.setPhoneNumber("");
        user.setEncodeKey("");
        AppController.getInstance().saveUser(user);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(WebPageHandlerActivity.this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("islogout", false);
        editor.commit();
    }
    /**
     * Sends a link to a native screen by testing fragments in a fixed order, so the first match
     * wins; for example a URL containing both "/about" and "pid=" opens the about screen.
     * Unmatched links go to eventCheck.
     */
    void RedirectFlow(String url){
        passUrl = url;
        // The user is read before GuestLogin may run, so the gold-milestone check below still sees
        // a missing or blank user and takes the non-member path.
        User user = AppController.getInstance().getUser_2();
        AppController.getInstance().ShareReferralLink(url);
        if (user==null || StringChecker.isBlank(user.getUser_id())){
            GuestLogin();
        }
        try{
            FireBaseAnalyticsTracker analyticsTracker = new FireBaseAnalyticsTracker(WebPageHandlerActivity.this);
            // Referral tracking takes the query after the first "?" and splits it on "&";
            // parameters are matched by substring, e.g. "?cid=5&sid=9" logs sid "9" and cid "5".
            // Any exception here is logged and routing continues.
            if (url.contains("sid=") || url.contains("cid=")){
                String [] paramecci = url.split("\\?")[1].split("&");
                String cid = "";
                String sid = "";
                for (String paramss : paramecci) {
                    if (paramss.contains("cid")) {
                        cid = paramss.replace("cid=", "");
                    }
                    if (paramss.contains("sid")) {
                        sid = paramss.replace("sid=", "");
                    }
                }
                if (StringChecker.isNotBlank(cid) || StringChecker.isNotBlank(sid)) {
                    analyticsTracker.TrackReferralLogs(sid,cid);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
         if (url.contains("/about")){
            Intent i  = new Intent(this,AboutFragment.class);
            i.putExtra("indexed", true);
            startActivity(i);
            finish();
         }else if (url.contains("/gold")){
             // The milestone page needs a signed-in user; its title depends on an "active" gold
             // status. Without a user, the gold feature screen replaces the whole task through
             // finishAffinity.
             if (url.contains("page=milestone")){
                 if (user!=null && StringChecker.isNotBlank(user.getUser_id())){
                     Intent intent = new Intent(this,MileStone_activity.class);
                     if (StringChecker.isNotBlank(user.getGold_status())&& user.getGold_status().toLowerCase().equals("active")) {
                         intent.putExtra("page_title","Gold Space");
                     }else{
                         intent.putExtra("page_title","Milestones");
                     }
                     startActivity(intent);
                     finish();
                 }else{
                     Intent i=new Intent(this,TentimesGoldMemberFeature.class);
                     i.putExtra("screen_flow","notification_open");
                     i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     startActivity(i);
                     finishAffinity();
                 }
             }else{
                 startActivity(new Intent(this,TentimesGoldMemberFeature.class));
                 finish();
             }
        }else if(url.contains("pid=")){
            // Post links open the comments screen: for "?pid=7&eid=3&sid=9" feed_id is "7",
            // event_id is "3", and sid "9" is logged as a post share.
            Intent comment = new Intent(getApplicationContext(), CommunityFeedCommentsActivity.class);
            Bundle bundl = new Bundle();
            bundl.putInt("position", 0);
            String[] param = url.split("\\?")[1].split("&");
            for (String paramss: param) {
                if (paramss.contains("pid")){
                    bundl.putString("feed_id",paramss.replace("pid=",""));
                }
                if (paramss.contains("eid")){
                    bundl.putString("event_id",paramss.replace("eid=",""));
                }
                if (paramss.contains("sid")){
                    String sid = paramss.replace("sid=","");
                    new FireBaseAnalyticsTracker(this).TrackSharedLogs("post_share",sid);
                }
            }
            comment.putExtra("screen_flow","notification_open");
            comment.putExtras(bundl);
            startActivity(comment);
            finish();
        }else if(url.contains("fid=")){
            // Feedback links follow the same parsing as post links, with fid giving feedback_id
            // and shares logged under feedback_share.
            Intent intent = new Intent(getApplicationContext(), FeedBackCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            String[] param = url.split("\\?")[1].split("&");
            for (String paramss: param) {
                if (paramss.contains("fid")){
                    bundle.putString("feedback_id",paramss.replace("fid=",""));
                }
                if (paramss.contains("eid")){
                    bundle.putString("event_id",paramss.replace("eid=",""));
                }
                if (paramss.contains("sid")){
                    String sid = paramss.replace("sid=","");
                    new FireBaseAnalyticsTracker(this).TrackSharedLogs("feedback_share",sid);
                }
            }
            intent.putExtra("screen_flow","notification_open");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if(url.contains("eid=")){
            Intent intent = new Intent(getApplicationContext(), EventDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "comment");
            bundle.putInt("position", 0);
            String[] param = url.split("\\?")[1].split("&");
            // The event screen is started as soon as the eid parameter is seen, but the loop goes
            // on so a sid after it is still logged as an event share.
            for (String paramss: param) {
                if (paramss.contains("eid")){
                    bundle.putString("id",paramss.replace("eid=",""));
                    intent.putExtras(bundle);
                    intent.putExtra("screen_flow","deep_link");
                    startActivity(intent);
                    finish();
                }
                if (paramss.contains("sid")){
                    String sid = paramss.replace("sid=","");
                    new FireBaseAnalyticsTracker(this).TrackSharedLogs("event_share",sid);
                }
            }
        } else if(url.contains("/profile") || url.contains("vid=")){
            Intent intent = new Intent(this, UserProfileSwipeableActivity.class);

            String visitor_id = "";
            if (url.contains("vid=")){
                String[] param = url.split("\\?")[1].split("&");
                for (String paramss : param){
                    if (paramss.contains("vid")){
                        visitor_id = paramss.replace("vid=","");
                    }
                    if (paramss.contains("sid")){
                        String sid = paramss.replace("sid=","");
                        new FireBaseAnalyticsTracker(this).TrackSharedLogs("visitor_share",sid);
                    }
                }
            }else{
                // the visitor id is the last dash-separated part of the last path segment
                String [] uarr= url.split("\\?")[0].split("/");
                String title=uarr[(uarr.length)-1];
                String [] titlearr=title.split("-");
                visitor_id=titlearr[titlearr.length-1];
            }

            // The profile screen gets the id both alone and as a one-item list.
            ArrayList<String> visitor_list=new ArrayList<>();
            visitor_list.add(visitor_id);
            intent.putExtra("visitor_ids_list",visitor_list);
            intent.putExtra("visitor_id", visitor_id);
            startActivity(intent);
            finish();
        } else if (url.contains("/apd") || url.contains("/app")){
             // App links log any sid as an app share before choosing a destination.
             if (url.contains("sid=")) {
                 String[] param = url.split("\\?")[1].split("&");
                 for (String paramss : param) {
                     if (paramss.contains("sid")) {
                         String sid = paramss.replace("sid=", "");
                         new FireBaseAnalyticsTracker(this).TrackSharedLogs("app_share", sid);
                     }
                 }
             }
            // page=gold wins over sign-in state; otherwise a non-blank stored user id opens the
            // main page and a blank one the login screen.
            if (url.contains("page=gold")){
                startActivity(new Intent(this, TentimesGoldMemberFeature.class));
                finish();
            } else if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                startActivity(new Intent(this, TenTimesMainPage.class));
                finish();
            } else {
                startActivity(new Intent(this, TenTimesLoginScreen.class));
                finish();
            }
        }else{
            eventCheck(url);
        }
    }

    /**
     * Only replies tagged "not_found" are handled: success parses the lookup, error falls back to
     * loading passUrl in the WebView with the app title; other statuses are ignored.
     */
    @Override
    public void apiCallResult(String status, String tag, String response) {
        if (status.equals("success")){
            if (tag.equals("not_found")){
                updateNOtFoundData(response,passUrl);
            }
        }else if (status.equals("error")){
            if (tag.equals("not_found")){
                if (mActionBar!=null){
                    mActionBar.setTitle("EventHub");
                }
                if (WebpageViewhandler!=null){
                    startOwnWebView(passUrl);
                }
            }
        }
    }
}
