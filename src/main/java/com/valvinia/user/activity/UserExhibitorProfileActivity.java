/*
 * Shows one exhibitor's profile from the launching intent: logo, name with an optional verified
 * badge, location, a product grid sized by product count, and a horizontal list of followers
 * fetched over the network. onCreate binds the views and fills them from the parcelable
 * "exhibitor_info" and "exhibitor_product" extras, then calls hit_user_follow, which loads
 * followers with Volley into peopleList for peopleAdapter. onClick sends follow or brochure
 * actions through ActionToServerAuthCall with the shared handler, or posts a login-popup message
 * to that same handler when no user id is set. The handler updates exhibitorModel and the screen
 * for arg1 0 and calls check_interest_action, which registers interest in the intent's event
 * unless the user_event_detail preferences already hold that event id.
 */
package com.valvinia.user.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.ExhibitorListingModel;
import com.valvinia.model.UserInfoModel;
import com.valvinia.user.adapter.ExhibitorEventProfileAdapter;
import com.valvinia.user.adapter.ExhibitorPeopleProfileAdapter;
import com.valvinia.user.adapter.ExhibitorProductProfileAdapter;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as click listener for six CardView buttons, but onClick acts only on the interest and
 * request buttons.
 */
public class UserExhibitorProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only from the "exhibitor_info" extra; hit_user_follow, onClick and the handler all
     * dereference it, so they rely on that extra being present.
     */
    ExhibitorListingModel exhibitorModel;
    TextView exhibitorName, exhibitorLocation;
    ImageView exhibitorLogo, productPlaceHolder;
    CardView scheduleMeetingButton, messageButton, websiteButton, callButton, interestedButton, requestBrochureButton;
    RecyclerView peopleRecyclerView, productRecyclerView, eventRecyclerView;
    StaggeredGridLayoutManager productLayoutManager;
    LinearLayoutManager peopleLayoutManager, eventLayoutManager;
    /**
     * Taken straight from the intent and may be null; onCreate treats null like an empty list when
     * showing the placeholder and choosing a span count of 1.
     */
    ArrayList<ExhibitorListingModel> productList;
    /**
     * Owned here and shared with peopleAdapter; hit_user_follow appends to it and then notifies
     * the adapter.
     */
    ArrayList<UserInfoModel> peopleList;
    ExhibitorProductProfileAdapter productAdapter;
    ExhibitorPeopleProfileAdapter peopleAdapter;
    ExhibitorEventProfileAdapter eventAdapter;
    TextView defaultPeopleText, peopleTitle, textNoProduct, followText;
    ActionBar mActionBar;
    CoordinatorLayout messageView;
    Toolbar toolbar;
    AppBarLayout app_bar_layout;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("MissingPermission")
        @Override
        public boolean handleMessage(Message msg) {
            // arg1 chooses the case: 0 carries a Bundle whose "type" says which action the message
            // reports, and GUEST_USER_LOGIN_POPUP opens the sign-in sheet.
            switch (msg.arg1) {
                case 0:
                    Bundle bundle = msg.getData();
                    if (StringChecker.isNotBlank(String.valueOf(bundle.getInt("position")))) {
                        if (bundle.getString("type") != null) {
                            switch (bundle.getString("type")) {
                                // Marks the brochure as requested, so the request button's check
                                // in onClick ignores further taps.
                                case "brochure":
                                    exhibitorModel.setRequest_boucher(true);
                                    MessageView("Request has been forwarded to exhibitor");
                                    check_interest_action();
                                    break;
                                case "meeting":
                                    check_interest_action();
                                    break;
                                // Marks the exhibitor as followed; the interest button's guard in
                                // onClick reads this flag.
                                case "bookmark":
                                    exhibitorModel.setBookmark(true);
                                    followText.setText("Following");
                                    check_interest_action();
                                    break;
                            }
                        }
                    }
                    break;

                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    // With setCancelable(false) the sheet cannot be dismissed by back press or by
                    // tapping outside it.
                    final BottomDialog_screenfrag loginDialog = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    loginDialog.show(getSupportFragmentManager(), "login_dialog_fragment");
                    loginDialog.setCancelable(false);
                    break;

            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_exhibitor_profile);
        toolbar = findViewById(R.id.toolbar);
        app_bar_layout = findViewById(R.id.app_bar_layout);
        // Any failure while styling the action bar, such as getSupportActionBar returning null, is
        // swallowed so the rest of the screen still loads.
        try{

            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(),R.color.white,null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Exhibitor");
        }catch (Exception ignore){
        }

        exhibitorName = findViewById(R.id.exhibitor_name);
        exhibitorLocation = findViewById(R.id.exhibitor_location);
        exhibitorLogo = findViewById(R.id.exhibitor_logo);

        scheduleMeetingButton = findViewById(R.id.schedule_meeting_button);
        messageButton = findViewById(R.id.message_button);
        websiteButton = findViewById(R.id.website_button);
        defaultPeopleText = findViewById(R.id.people_default_view);
        callButton = findViewById(R.id.call_button);
        peopleTitle = findViewById(R.id.people_title);
        textNoProduct = findViewById(R.id.text_no_product);
        followText = findViewById(R.id.follow_text);
        messageView = findViewById(R.id.message_view);
        productPlaceHolder = findViewById(R.id.image_no_product_image);
        interestedButton = findViewById(R.id.interest_button);
        requestBrochureButton = findViewById(R.id.request_button);

        peopleRecyclerView = findViewById(R.id.people_recycler_view);
        productRecyclerView = findViewById(R.id.product_recycler_view);
        eventRecyclerView = findViewById(R.id.event_recycler_view);

        // People and events each scroll horizontally in a single row.
        peopleLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        eventLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        peopleRecyclerView.setLayoutManager(peopleLayoutManager);
        eventRecyclerView.setLayoutManager(eventLayoutManager);

        websiteButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        requestBrochureButton.setOnClickListener(this);
        interestedButton.setOnClickListener(this);
        scheduleMeetingButton.setOnClickListener(this);

        // Every exhibitor field below is filled only when the parcelable extra is present;
        // otherwise the views keep their layout defaults.
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().getParcelable("exhibitor_info") != null) {
            exhibitorModel = getIntent().getExtras().getParcelable("exhibitor_info");
            // Glide loads the logo asynchronously and shows background_place_holder if loading
            // fails.
            GlideApp.with(this)
                    .load(exhibitorModel.getExhibitorLogo())
                    .error(R.drawable.background_place_holder)
                    .into(exhibitorLogo);

            if (exhibitorModel.isVerified_flag()) {
                // Trailing space carries the clickable verified badge
                SpannableString tag = new SpannableString(exhibitorModel.getExhibitorName() + " ");
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_outline_verified_user_24);
                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.md_green_700));
                // The badge size is five sixths of the name's line height; with a 48 px line
                // height it is 40, so bounds run from (4,2) to (40,40), giving a 36 by 38 px icon.
                int height = (exhibitorName.getLineHeight() * 5) / 6;
                drawable.setBounds(4, 2, height, height);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The image span replaces the single trailing space, the range from length-1 to
                // length.
                tag.setSpan(imageSpan, tag.length() - 1, tag.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Toast toast = Toast.makeText(UserExhibitorProfileActivity.this, "Verified Exhibitor", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    }
                };
                // The clickable span covers the same character as the badge, so only taps on the
                // badge show the toast.
                tag.setSpan(clickableSpan, tag.length() - 1, tag.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                exhibitorName.setMovementMethod(LinkMovementMethod.getInstance());
                exhibitorName.setText(tag);
            } else {
                exhibitorName.setText(exhibitorModel.getExhibitorName());
            }

            // The city appears only together with the country: "Paris, France" when both are set,
            // the country alone when only it is set, and the line is hidden otherwise, including
            // when only the city is set.
            if (StringChecker.isNotBlank(exhibitorModel.getExhibitorCity()) && StringChecker.isNotBlank(exhibitorModel.getExhibitorCountry())) {
                exhibitorLocation.setText(exhibitorModel.getExhibitorCity() + ", " + exhibitorModel.getExhibitorCountry());
            } else if (StringChecker.isNotBlank(exhibitorModel.getExhibitorCountry())) {
                exhibitorLocation.setText(exhibitorModel.getExhibitorCountry());
            } else {
                exhibitorLocation.setVisibility(View.GONE);
            }
            productList = getIntent().getParcelableArrayListExtra("exhibitor_product");
            // Only the label follows the "book_mark" extra here; onClick checks this extra
            // separately from exhibitorModel's bookmark flag.
            if (getIntent().getExtras().getBoolean("book_mark", false)) {
                followText.setText("Following");
            }
        }

        if (productList == null || productList.isEmpty()) {
            productPlaceHolder.setVisibility(View.VISIBLE);
            textNoProduct.setVisibility(View.VISIBLE);
        }
        // Number of rows grows with the product count
        int spanCount = 1;
        // Span count by size: 0 to 3 products give 1, 4 to 7 give 2, 8 to 11 give 3, 12 or more
        // give 4; for example 9 passes the checks for more than 3 and more than 7 but not more
        // than 11, giving 3. In a horizontal staggered grid the spans are rows.
        if (productList != null && productList.size() > 3) {
            if (productList.size() > 7) {
                if (productList.size() > 11) {
                    spanCount = 4;
                } else {
                    spanCount = 3;
                }
            } else {

                spanCount = 2;
            }
        }
        productLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
        productRecyclerView.setLayoutManager(productLayoutManager);
        productAdapter = new ExhibitorProductProfileAdapter(productList);
        productRecyclerView.setAdapter(productAdapter);

        // Starts empty; hit_user_follow fills it once the request returns.
        peopleList = new ArrayList<>();

        peopleAdapter = new ExhibitorPeopleProfileAdapter(this, peopleList);
        peopleRecyclerView.setAdapter(peopleAdapter);

        eventAdapter = new ExhibitorEventProfileAdapter();
        eventRecyclerView.setAdapter(eventAdapter);


        // Reads exhibitorModel, so it runs after the extras have been handled.
        hit_user_follow();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //***********************************************Api For people Follow
    public void hit_user_follow() {
        // Followers of this exhibitor are fetched with a GET whose id parameter is the exhibitor
        // id.
        String url = "https://api.events.example/index.php/v1/exhibitor/followerDetail?id=" + exhibitorModel.getExhibitorId();
        Log.d("exhibitor_follow", "--" + url);
        // Volley delivers both listeners on the main thread, so they update the adapter and views
        // directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Each entry needs id, name, profilePicture, title and a location object with
                    // cityName and countryName; any missing key throws JSONException, which ends
                    // the loop and skips the refresh below.
                    for (int jsonCount = 0; jsonCount < jsonArray.length(); jsonCount++) {
                        UserInfoModel exhibitorPeopleModel = new UserInfoModel();
                        exhibitorPeopleModel.setUserID(jsonArray.getJSONObject(jsonCount).getString("id"));
                        exhibitorPeopleModel.setUserName(jsonArray.getJSONObject(jsonCount).getString("name"));
                        exhibitorPeopleModel.setPicID(jsonArray.getJSONObject(jsonCount).getString("profilePicture"));
                        exhibitorPeopleModel.setDesignation(jsonArray.getJSONObject(jsonCount).getString("title"));
                        exhibitorPeopleModel.setCityName(jsonArray.getJSONObject(jsonCount).getJSONObject("location").getString("cityName"));
                        exhibitorPeopleModel.setCountryName(jsonArray.getJSONObject(jsonCount).getJSONObject("location").getString("countryName"));
                        // The current user is left out of the list, as is any entry with a blank
                        // name.
                        if (!AppController.getInstance().getUser_2().getUser_id().equals(exhibitorPeopleModel.getUserID()))
                            if (StringChecker.isNotBlank(exhibitorPeopleModel.getUserName()))
                                peopleList.add(exhibitorPeopleModel);

                    }

                    // When data was empty or every entry was filtered out, the default text shows
                    // instead of the list.
                    if (peopleList.size() > 0)
                        peopleAdapter.notifyDataSetChanged();
                    else
                        defaultPeopleText.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error shows the empty-state text; no retry is made here.
                defaultPeopleText.setVisibility(View.VISIBLE);

            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                // Each request carries an api-key header and a User-Agent that includes the app's
                // package version.
                HashMap<String, String> headers = new HashMap<>();
                String packageVersion = AppController.getInstance().getPackageVersion("abc");
                headers.put("api-key", "YOUR_API_KEY");
                headers.put("User-Agent", "EventApp(android," + packageVersion + ")");
                return headers;
            }
        };


        // The shared queue sends the request off the main thread.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }


    @Override
    public void onClick(View v) {
        // A fresh bundle per click carries the exhibitor id and action type either to
        // ActionToServerAuthCall or to the login-popup message.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.interest_button:

                // Follow proceeds only if neither the model's bookmark flag nor the "book_mark"
                // extra marks the exhibitor as already followed.
                if (!exhibitorModel.isBookmark()) {//for interest Event Screen Case Which normally known as "Follow" on Event Exhibitor Side
                    if (getIntent().getExtras() != null && !getIntent().getExtras().getBoolean("book_mark", false)) {
                        bundle.putString("exhibitor_id", exhibitorModel.getExhibitorId());
                        bundle.putString("type", "bookmark");
                        bundle.putInt("position", 0);
                        // A blank user id means a guest: nothing is sent, and the login sheet is
                        // shown instead with "action_pending" naming the deferred action.
                        if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())){
                            new ActionToServerAuthCall(UserExhibitorProfileActivity.this, handler, bundle).saveDataToAuth("exhibitorconnect","exhibitor_bookmark");
                            // Interest registration starts right away here; the handler's bookmark
                            // case also calls check_interest_action.
                            check_interest_action();
                        }
                        else {
                            Message msg = Message.obtain(handler);
                            msg.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                            bundle.putString("action_pending", "connect");
                            msg.setData(bundle);
                            msg.sendToTarget();

                        }


                    }
                }

                break;
            case R.id.request_button:

                // Once a brochure has been requested the button does nothing; the flag is set by
                // the handler's brochure case.
                if (!exhibitorModel.isRequest_boucher()) {

                    bundle.putString("exhibitor_id", exhibitorModel.getExhibitorId());
                    bundle.putString("type", "brochure");
                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                        new ActionToServerAuthCall(UserExhibitorProfileActivity.this, handler, bundle).saveDataToAuth("enquiry", "enquiry_brochure");
                    } else {
                        Message msg = Message.obtain(handler);
                        msg.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                        bundle.putString("action_pending", "enquiry");
                        msg.setData(bundle);
                        msg.sendToTarget();

                    }


                }

        }

    }

    /**
     * Registers interest in the event named by the "event_id" extra unless the user_event_detail
     * preferences already contain a key equal to that id. Offline it only shows a toast; online it
     * logs an analytics event and sends the register call through the same handler.
     */
    public void check_interest_action() {

        SharedPreferences user_event_detail = getSharedPreferences("user_event_detail", MODE_PRIVATE);
        if (getIntent().getExtras() != null && !user_event_detail.contains(getIntent().getExtras().getString("event_id", ""))) {
            if (ConnectionProvider.isConnectingToInternet(this)) {
                new FireBaseAnalyticsTracker(this).TrackAppEventLogs("interested", "event_exhibitors_button");

                Bundle bundle = new Bundle();
                bundle.putString("event_id", getIntent().getExtras().getString("event_id"));
                new ActionToServerAuthCall(UserExhibitorProfileActivity.this, handler, bundle).saveDataToAuth("interest", "register");
            } else {
                Toast.makeText(UserExhibitorProfileActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Shows a short Snackbar anchored to the coordinator layout view.
     */
    public void MessageView(String tag) {

        Snackbar.make(messageView, tag, Snackbar.LENGTH_SHORT).show();

    }


}
