/*
 * Shows a paged, filterable list of the exhibitors at one event and lets the user bookmark,
 * request brochures from, or book meetings with them. onCreate reads the event ids and dates from
 * the "bundle_exhibitor" extra, builds the filter chip row and the list, then sends three separate
 * Volley requests: the user's meetings, the user's bookmarks and the first exhibitor page.
 * LoadData builds its URL from the shared filter fields and _pageCount, and UpdateData appends the
 * parsed rows and sets onScroll and loadData, which the scroll listener reads to decide when to
 * fetch the next page. Filter and sort changes clear the list and reset the page to 1 before
 * reloading. Action results come back as Messages on handler, and a guest's attempted action is
 * kept in actionPending and replayed in onStart once a logged-in user is present.
 */
package com.valvinia.event_detail_info.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.ExhibitorRecyclerViewAdapter;
import com.valvinia.adapter.VisitorFilterRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.chat.activity.Schedule_meeting;
import com.valvinia.db.User;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.ExhibitorListingModel;
import com.valvinia.model.ResExhibitorListModel;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.VolleyLibraryErrorHandler;
import com.valvinia.utils.network.ConnectionProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* Exhibitors page activity*/
public class TenTimesExhibitorPage extends AppCompatActivity {

    RecyclerView listView;
    ExhibitorRecyclerViewAdapter adapter;
    /**
     * This same list instance is handed to ExhibitorRecyclerViewAdapter, so it is always cleared
     * or appended in place and followed by notifyDataSetChanged, never reassigned.
     */
    ArrayList<ExhibitorListingModel> arrayList;
    ProgressBar mProgressBar;
    String EventId;
    String EditionId, Eventname;
    /**
     * One-based page number sent as "page=". The scroll listener raises it, a filter or sort
     * change resets it to 1, and showNetworkError lowers it again when a later page fails.
     */
    int _pageCount = 1;
    TextView defaultTxt;
    /**
     * onScroll true means another page may be requested. loadData true means a request is in
     * flight or the last page came back empty. booth becomes true once any row has a booth number.
     */
    boolean onScroll, loadData, loadMore, booth = false;
    ActionBar mActionBar;
    LinearLayoutManager elinearLayoutManager;
    View mNetworkIssue;
    User user;
    SharedPreferences preferences;
    CoordinatorLayout messageView;
    Gson gson;
    /**
     * Holds the action a guest tried, taken from a GUEST_USER_LOGIN_POPUP message. It stays until
     * onStart replays it, or until handler case 0 clears it after the action's result arrives.
     */
    Bundle actionPending;
    RecyclerView filter_rv;
    ArrayList<VisitorFilterListModel> filter_list;
    VisitorFilterRecyclerView filtre_adapter;
    /**
     * The three *_buf fields hold comma-separated ids, and an empty string means no filter. sort
     * is sent as sortBy. city_data equal to "data" makes LoadData send the location ids as city
     * instead of country.
     */
    String product_buf, edition_buf, location_buf, sort, city_data, event_strt_date, event_end_date;
    private View loading_footer_view, no_data_footer_view;
    /**
     * Shared with the filter adapter at construction; UpdateData writes "booth_present" into it
     * when a row has a booth number.
     */
    Bundle bundle;
    /**
     * Timestamps taken when LoadData starts and when UpdateData finishes.
     */
    long time1, time2;

    // Bookmarked exhibitor ids and exhibitor ids with meetings
    HashSet<String> bookmark_list, user_action;


    TextView no_data_footer_txt;
    ImageView image_pixel_view;


    private final String SCREEN_NAME = "Event Exhibitors";
    Toolbar toolbar;
    /*
    * Handler for results of user actions and login prompts*/
    Handler handler = new Handler(new Handler.Callback() {
        // arg1 selects the case: 0 carries the result of a finished row action, while
        // GUEST_USER_LOGIN_POPUP means the user must log in first. Other values are ignored.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0: {
                    Bundle bundle = msg.getData();
                    // position is read with getInt, which yields 0 when absent. The type string
                    // chooses which row flag to set.
                    if (StringChecker.isNotBlank(String.valueOf(bundle.getInt("position"))) && bundle.getString("type") != null) {
                        switch (bundle.getString("type")) {
                            case "brochure": {
                                // Each successful row action ends with check_interest_action, so
                                // acting on any exhibitor also registers interest in the event
                                // itself, once.
                                arrayList.get(bundle.getInt("position")).setRequest_boucher(true);
                                adapter.notifyDataSetChanged();
                                filtre_adapter.notifyDataSetChanged();
                                MessageView("Request has been forwarded to exhibitor");
                                check_interest_action();
                                break;
                            }
                            case "meeting": {
                                check_interest_action();
                                break;
                            }
                            case "bookmark": {
                                arrayList.get(bundle.getInt("position")).setBookmark(true);
                                // The id also goes into bookmark_list, the set the adapter was
                                // given, so the row still shows as bookmarked after the list is
                                // cleared and reloaded.
                                bookmark_list.add(bundle.getString("exhibitor_id"));
                                adapter.notifyDataSetChanged();
                                filtre_adapter.notifyDataSetChanged();
                                check_interest_action();
                                break;
                            }
                        }

                    }
                    // meet_position travels as a String, put there by onActivityResult for request
                    // 132. For example "3" marks row 3 as having a meeting.
                    if (StringChecker.isNotBlank(bundle.getString("meet_position"))) {
                        int index = Integer.parseInt(bundle.getString("meet_position"));
                        arrayList.get(index).setMeet_done(true);
                        adapter.notifyDataSetChanged();
                    }

                    // Clearing here stops onStart from replaying an action whose result has
                    // already come back.
                    if (actionPending != null) {
                        actionPending.clear();
                    }
                    break;
                }
                // Keeping the bundle lets onStart redo the action after login. The dialog is made
                // non-cancelable, so it cannot be dismissed by back or outside taps.
                case RequestCode.GUEST_USER_LOGIN_POPUP: {
                    if (msg.getData() != null) {
                        Bundle bundle = msg.getData();
                        actionPending = bundle;
                    }
                    BottomDialog_screenfrag bottm_frag = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    bottm_frag.show(getSupportFragmentManager(), "login_dialog_fragment");
                    bottm_frag.setCancelable(false);
                    break;
                }

            }

            // Returning false tells Handler that the message was not consumed, so the Handler's
            // own handleMessage also runs.
            return false;
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten_times_exhibitor_page);

        // null for a guest. In that case the exhibitor URL carries no user parameter, and
        // bookmark_api, get_userAction and PixelImageLoad return without requesting anything.
        user = AppController.getInstance().getUser_2();
        defaultTxt = findViewById(R.id.default_txt);
        mProgressBar = findViewById(R.id.progressbar);
        listView = findViewById(R.id.exhibitorList);
        mNetworkIssue = findViewById(R.id.con_problem_view);
        messageView = findViewById(R.id.coordinate_layout);
        gson = new Gson();
        toolbar = findViewById(R.id.toolbar);
        loading_footer_view = View.inflate(this, R.layout.view_footerloading, null);
        no_data_footer_view = View.inflate(this, R.layout.view_footernodata, null);
        no_data_footer_txt = no_data_footer_view.findViewById(R.id.no_data_footer_txt);


        filter_rv = findViewById(R.id.exhibitor_filter_rv);
        image_pixel_view = findViewById(R.id.image_pixel_view);
        // check_interest_action looks for a key equal to EventId in this store to decide whether
        // interest is already recorded.
        preferences = getSharedPreferences("user_event_detail", MODE_PRIVATE);

        filter_list = new ArrayList<>();
        user_action = new HashSet<>();
        bundle = new Bundle();
        bookmark_list = new HashSet<>();


        // Empty buffers make the first request send empty products, edition and country values.
        // The Sort chip starts on popularity_desc.
        location_buf = "";
        edition_buf = "";
        product_buf = "";
        sort = "popularity_desc";
        //set toolbar


        try {
            // Any exception while setting up the action bar is caught and ignored, so the list
            // still loads without a styled toolbar.
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setTitle("Exhibitors");
        } catch (Exception ex) {

        }

        arrayList = new ArrayList<>();

        if (getIntent().getExtras() != null) {


            Bundle bundle = new Bundle();
            // Reads the ids and dates. EditionId and event_end_date are later used by UpdateData
            // to decide which rows may request a meeting, and the start and end dates are passed
            // on to the meeting screen.
            bundle = getIntent().getExtras().getBundle("bundle_exhibitor");
            EventId = bundle.getString("event_id");
            EditionId = bundle.getString("event_edition");
            event_strt_date = bundle.getString("startdate");
            event_end_date = bundle.getString("enddate");
            Eventname = bundle.getString("event_name");
            // The filter row appears only when there is an event id. Note that this.bundle, the
            // field, is passed to the adapter, not the local bundle declared above.
            if (StringChecker.isNotBlank(EventId)) {
                filtre_adapter = new VisitorFilterRecyclerView(TenTimesExhibitorPage.this, filter_list, EventId, sort, this.bundle);
                filter_rv.setLayoutManager(new LinearLayoutManager(TenTimesExhibitorPage.this, LinearLayoutManager.HORIZONTAL, false));
                filter_rv.setAdapter(filtre_adapter);
                filter_data();
            } else {
                filter_rv.setVisibility(View.GONE);
            }


        }


        // The adapter receives handler, so row actions report back to this screen, and
        // bookmark_list, so the bookmark state comes from that shared set.
        elinearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(elinearLayoutManager);
        adapter = new ExhibitorRecyclerViewAdapter(this, arrayList, handler, bookmark_list);
        listView.setAdapter(adapter);
        // All three requests run independently, so their responses can arrive in any order.
        // get_userAction therefore also marks rows that are already loaded, and bookmark_api
        // refreshes the adapter when it finishes.
        get_userAction();
        bookmark_api();
        LoadData();
        PixelImageLoad();

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the last row is visible, at least 20 rows exist, the
                // previous page allowed more and no load is running. For example, after a 20-row
                // first page, reaching row 19 and stopping the scroll requests page 2.
                if (elinearLayoutManager.findLastVisibleItemPosition() == (adapter.getItemCount() - 1) && arrayList != null && arrayList.size() >= 20 && onScroll == true && !loadData) {
                    // loadData is set before the connectivity check so that repeated scroll events
                    // cannot start a second request. It is released again when offline.
                    loadData = true;
                    if (ConnectionProvider.isConnectingToInternet(TenTimesExhibitorPage.this)) {
                        _pageCount++;
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }

                        // Stays false until UpdateData re-enables it for the page that is now
                        // loading.
                        onScroll = false;
                        LoadData();
                    } else {
                        loadData = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Tapping the network-problem view retries the current page when online, otherwise it
        // shows the error state again.
        mNetworkIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionProvider.isConnectingToInternet(TenTimesExhibitorPage.this)) {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    if (mNetworkIssue.getVisibility() == View.VISIBLE) {
                        mNetworkIssue.setVisibility(View.GONE);
                    }
                    LoadData();
                } else {
                    showNetworkError();
                }

            }
        });

    }

    /**
     * Registers the user's interest in the event only when the preferences hold no entry keyed by
     * EventId. When offline it shows a toast instead and sends nothing.
     */
    public void check_interest_action() {

        if (!preferences.contains(EventId)) {
            if (ConnectionProvider.isConnectingToInternet(TenTimesExhibitorPage.this)) {
                new FireBaseAnalyticsTracker(TenTimesExhibitorPage.this).TrackAppEventLogs("interested", "event_exhibitors_button");
                Bundle bundle = new Bundle();
                bundle.putString("event_id", EventId);
                new ActionToServerAuthCall(TenTimesExhibitorPage.this, handler, bundle).saveDataToAuth("interest", "register");
            } else {
                Toast.makeText(TenTimesExhibitorPage.this, "Please Check Your Internet Connection.", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Builds one of four URLs, with or without the user parameter and with city or country for the
     * location ids. The filter buffers are appended as they are, and the response goes to
     * UpdateData or, on error, to errorResolve.
     */
    void LoadData() {
        mProgressBar.setVisibility(View.VISIBLE);
        //get system time in milisecond
        time1 = System.currentTimeMillis();
        String url = null;
        if (user != null && user.getUser_id() != null) {
            // The non-blank check comes before equals, so a null city_data selects the country
            // variant.
            if (StringChecker.isNotBlank(city_data) && city_data.equals("data")) {
                url = "https://api.eventsapp.example/index.php/v1/event/exhibitors/YOUR_API_KEY?id=" + EventId + "&user=" + user.getUser_id() + "&page=" + _pageCount + "&products=" + product_buf + "&edition=" + edition_buf + "&city=" + location_buf + "&sortBy=" + sort;
            } else {
                url = "https://api.eventsapp.example/index.php/v1/event/exhibitors/YOUR_API_KEY?id=" + EventId + "&user=" + user.getUser_id() + "&page=" + _pageCount + "&products=" + product_buf + "&edition=" + edition_buf + "&country=" + location_buf + "&sortBy=" + sort;
            }

        } else {
            if (StringChecker.isNotBlank(city_data) && city_data.equals("data")) {
                url = "https://api.eventsapp.example/index.php/v1/event/exhibitors/YOUR_API_KEY?id=" + EventId + "&page=" + _pageCount + "&products=" + product_buf + "&edition=" + edition_buf + "&city=" + location_buf + "&sortBy=" + sort;
            } else {
                url = "https://api.eventsapp.example/index.php/v1/event/exhibitors/YOUR_API_KEY?id=" + EventId + "&page=" + _pageCount + "&products=" + product_buf + "&edition=" + edition_buf + "&country=" + location_buf + "&sortBy=" + sort;
            }

        }
        Log.d("url_exhibitor", "-->" + url + EditionId);
        // Hides the empty-list message while a request runs; UpdateData shows it again if the list
        // stays empty.
        defaultTxt.setVisibility(View.GONE);

        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                ResExhibitorListModel resExhibitorListModel = new ResExhibitorListModel();
                // Gson maps the whole JSON body onto ResExhibitorListModel, whose data list
                // UpdateData converts row by row.
                resExhibitorListModel = gson.fromJson(response.toString(), ResExhibitorListModel.class);
                UpdateData(resExhibitorListModel);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error is reduced to a type string, which errorResolve turns into a
                // retry, the network view or a maintenance dialog.
                String errorType = new VolleyLibraryErrorHandler().VolleyErrorHandle(error);
                errorResolve(errorType);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only a User-Agent header is added, carrying the app's package version.
                Map<String, String> headers = new HashMap<String, String>();
                String api_version = AppController.getInstance().getPackageVersion("abc");
                headers.put("User-Agent", "EventsApp(android," + api_version + ")");
                return headers;
            }
        };
        // Queued under the tag "exhibitorPage".
        AppController.getInstance().addToRequestQueue(request, "exhibitorPage");

    }

    /**
     * The keys of data.exhibitorBookmark are taken as bookmarked exhibitor ids, and their values
     * are not read. On a JSON error the ids read so far are kept and the adapter is still
     * refreshed, while a request error leaves the set as it is.
     */
    public void bookmark_api() {
        if (user == null) {
            return;
        }
        String url = "https://api.eventsapp.example/index.php/v1/user/actions/YOUR_API_KEY?id=" + user.getUser_id() + "&include=exhibitorBookmark";

        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject dataObj = response.getJSONObject("data");
                    JSONObject meetsObj = dataObj.getJSONObject("exhibitorBookmark");
                    Iterator x = meetsObj.keys();

                    while (x.hasNext()) {
                        String key = (String) x.next();
                        bookmark_list.add(key);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(objectRequest);
    }

    /**
     * Appends four chips in a fixed order: Sort, which is selected and single-choice, then
     * Product, Location and Edition, which are multi-choice. Because it only appends, callers
     * clear filter_list before calling it again.
     */
    public void filter_data() {
        //filter list for sort
        VisitorFilterListModel visitorFilterListModel = new VisitorFilterListModel();
        visitorFilterListModel.setSelected(true);

        visitorFilterListModel.setDisableFlag(false);
        visitorFilterListModel.setFilterText("Sort");
        visitorFilterListModel.setFilterType("single");
        filter_list.add(visitorFilterListModel);

        //filter  list for product

        VisitorFilterListModel onlinefilterListModel = new VisitorFilterListModel();
        onlinefilterListModel.setSelected(false);

        onlinefilterListModel.setDisableFlag(false);
        onlinefilterListModel.setFilterText("Product");
        onlinefilterListModel.setFilterType("multiple");
        if (StringChecker.isNotBlank(product_buf)) {
            // The count is the number of comma-separated ids; for example, "12,45,7" gives "3".
            onlinefilterListModel.setCount("" + product_buf.split(",").length);
            onlinefilterListModel.setProduct_id(product_buf);
        }

        filter_list.add(onlinefilterListModel);


        //filter  list for location

        VisitorFilterListModel locationfilterListModel = new VisitorFilterListModel();
        locationfilterListModel.setSelected(false);

        locationfilterListModel.setDisableFlag(false);
        locationfilterListModel.setFilterText("Location");
        locationfilterListModel.setFilterType("multiple");
        if (StringChecker.isNotBlank(location_buf)) {
            locationfilterListModel.setCount("" + location_buf.split(",").length);
            locationfilterListModel.setLocation_id(location_buf);
        }
        filter_list.add(locationfilterListModel);


        VisitorFilterListModel editionFilterListModel = new VisitorFilterListModel();
        editionFilterListModel.setSelected(false);

        editionFilterListModel.setDisableFlag(false);
        editionFilterListModel.setFilterText("Edition");
        editionFilterListModel.setFilterType("multiple");
        if (StringChecker.isNotBlank(edition_buf)) {
            editionFilterListModel.setCount("" + edition_buf.split(",").length);
            editionFilterListModel.setEdition_id(edition_buf);
        }
        filter_list.add(editionFilterListModel);

        filtre_adapter.notifyDataSetChanged();


    }

    /*
    * This method : update existing list with fresh data
    * */
    void UpdateData(ResExhibitorListModel listModel) {

        // Rows are appended, not replaced, so successive pages build up in arrayList until a
        // filter or sort change clears it.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if ((listModel != null) && (listModel.data != null && listModel.data.size() > 0)) {
            for (int i = 0; i < listModel.data.size(); i++) {
                ExhibitorListingModel model = new ExhibitorListingModel();
                model.setExhibitorName(listModel.data.get(i).exhibitor_name);
                model.setExhibitorId(listModel.data.get(i).exhibitor_Id);
                model.setExhibitorLogo(listModel.data.get(i).exhibitor_logo);
                model.setExhibitorProduct(listModel.data.get(i).exhibitor_products);
                model.setExhibitorWebsite(listModel.data.get(i).exhibitor_website);
                // location and company are read without a null check, so the response is expected
                // to carry both objects on every row.
                model.setExhibitorCity(listModel.data.get(i).location.exhibitor_cityName);
                model.setExhibitorCountry(listModel.data.get(i).location.exhibitor_countryName);
                model.setExhibitorAddress(listModel.data.get(i).location.exhibitor_address);
                model.setExhibitorBoothNo(listModel.data.get(i).exhibitor_boothNo);
                model.setEdition_id(listModel.data.get(i).edition_id);
                model.setEvent_id(EventId);
                // "1" marks the exhibitor as verified and any other value as not verified. A
                // missing value leaves the model's default.
                if (listModel.data.get(i).company.exhibitor_companyVerified != null) {
                    if (listModel.data.get(i).company.exhibitor_companyVerified.equals("1")) {
                        model.setVerified_flag(true);
                    } else {
                        model.setVerified_flag(false);

                    }
                }


                // The meeting flag comes from user_action, which get_userAction fills
                // asynchronously. Rows built before that response arrives are flagged by it.
                if (user_action.size() > 0 && user_action.contains(listModel.data.get(i).exhibitor_Id)) {
                    // Rows parsed after get_userAction has answered take the flag here; earlier
                    // rows are flagged by get_userAction itself.
                    model.setMeet_done(true);
                } else {
                    model.setMeet_done(false);
                }
                // Both dates are formatted as yyyy-MM-dd, so the comparison works at whole-day
                // precision. On the event's last day the comparison gives 0 and a meeting may
                // still be requested.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                String Current_date = dateFormat.format(Calendar.getInstance().getTime());

                // Only rows of the current edition can request a meeting. For such rows after the
                // end date, or when a date fails to parse, the flag is left unset.
                if (EditionId.equals(listModel.data.get(i).edition_id)) {
                    try {
                        Date current_date = dateFormat.parse(Current_date);
                        Date event_date = dateFormat.parse(event_end_date);
                        if (current_date.compareTo(event_date) <= 0) {
                            model.setReq_meeiting(true);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    model.setReq_meeiting(false);
                }


                if (StringChecker.isNotBlank(listModel.data.get(i).exhibitor_boothNo)) {
                    booth = true;
                    // Recorded in the bundle shared with the filter adapter once any row on any
                    // page has a booth number. It is not cleared on reload.
                    bundle.putBoolean("booth_present", true);
                }


                // Every product entry becomes a sub-model. Entries with a blank name are still
                // added, but with no name or id set.
                ArrayList<ExhibitorListingModel> list_product = new ArrayList<>();
                for (int j = 0; j < listModel.data.get(i).productlist.size(); j++) {
                    ExhibitorListingModel model_product = new ExhibitorListingModel();
                    if (StringChecker.isNotBlank(listModel.data.get(i).productlist.get(j).exhibitor_product_name)) {

                        model_product.setExhibitor_product_name(listModel.data.get(i).productlist.get(j).exhibitor_product_name);
                        model_product.setExhibitor_product_id(listModel.data.get(i).productlist.get(j).exhibitor_product_id);

                    }

                    list_product.add(model_product);
                }
                model.setList_product(list_product);
                arrayList.add(model);

            }

        } else if (arrayList.size() == 0) {

            // An empty response with nothing loaded yet shows the default no-data text.
            mProgressBar.setVisibility(View.GONE);
            defaultTxt.setVisibility(View.VISIBLE);

        }
        // An empty page stops paging: onScroll false with loadData true blocks the scroll trigger.
        // A non-empty page, or a response without data, re-enables it.
        if (listModel != null && listModel.data != null) {
            if (listModel.data.isEmpty()) {
                onScroll = false;
                loadData = true;
                System.out.println("inside first else condition...");
            } else {

                onScroll = true;
                loadData = false;


            }
        } else {
            onScroll = true;
            loadData = false;


        }
        listView.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
        time2 = System.currentTimeMillis();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar Up arrow closes the screen with the same animations as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * TIME_OUT_ISSUE repeats the same request immediately, NETWORK_ISSUE shows the offline state,
     * and SERVER_OVERLOAD offers a retry dialog. A null or unknown type does nothing.
     */
    public void errorResolve(String type) {
        if (type != null) {
            switch (type) {
                case "TIME_OUT_ISSUE": {
                    if (loadMore) {
                        _pageCount--;
                    }
                    LoadData();
                    break;
                }
                case "NETWORK_ISSUE": {
                    showNetworkError();
                    break;
                }
                case "SERVER_OVERLOAD": {
                    showAlertMeassage(this);
                    break;
                }
            }
        }

    }

    /**
     * If nothing is loaded, the full-screen network view appears. Otherwise the page counter steps
     * back so the next scroll asks for the same page again; for example, a failed page 3 sets it
     * to 2, and the next scroll raises it to 3 again.
     */
    private void showNetworkError() {
        if (adapter != null) {
            if (arrayList.size() == 0) {
                if (mNetworkIssue.getVisibility() == View.GONE) {
                    mNetworkIssue.setVisibility(View.VISIBLE);
                }
                if (arrayList.size() > 29) {
                    onScroll = true;
                    loadData = false;
                }
            } else {
                if (_pageCount > 1) {
                    _pageCount--;
                }
                onScroll = true;
                loadData = false;
            }
        }

        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Retry repeats LoadData with the current page and filters, while Cancel closes the screen.
     */
    public void showAlertMeassage(Context c) {
        new AlertDialog.Builder(c)
                .setTitle("Oops..")
                .setMessage("Server is under maintenance." + '\n' + "Please try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LoadData();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
                        finish();
                    }
                })
                .show();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /*
         * This is main method in which
         * refresh list with
         * new filter specified  parameters change from filter page*/

        if (requestCode == 456) {
            // Request 456 is the filter result. type chooses which buffer id_buffer replaces, and
            // the other buffers keep their values.
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    if (data.getStringExtra("type") != null) {
                        if (data.getStringExtra("type").equals("location")) {
                            location_buf = data.getStringExtra("id_buffer");
                        } else if (data.getStringExtra("type").equals("product")) {
                            product_buf = data.getStringExtra("id_buffer");
                        } else if (data.getStringExtra("type").equals("edition")) {
                            edition_buf = data.getStringExtra("id_buffer");
                        }
                    }

                    // city_data is only overwritten with a non-blank value, so once set to "data"
                    // it stays for later filter changes.
                    if (StringChecker.isNotBlank(data.getStringExtra("city_data"))) {
                        city_data = data.getStringExtra("city_data");
                    }

                    /**
                     * reset page counter and refresh list
                     */
                    arrayList.clear();
                    // Resets to the first page, then rebuilds the chips. filter_list is cleared
                    // first because filter_data appends, so the new counts replace the old chips
                    // instead of duplicating them.
                    _pageCount = 1;
                    adapter.notifyDataSetChanged();
                    filtre_adapter.notifyDataSetChanged();
                    filter_list.clear();
                    filter_data();
                    LoadData();

                }
            }
        }

        /*Get result from meeting page
         * And perform meeting action*/

        if (requestCode == 132) {
            // Request 132 is the meeting screen's result. It joins the date and time with a space,
            // falls back to the date alone, or sends an empty string.
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    String result_date_time;
                    if (StringChecker.isNotBlank(data.getExtras().getString("result_date")) && StringChecker.isNotBlank(data.getStringExtra("result_time"))) {
                        result_date_time = data.getExtras().getString("result_date") + " " + data.getStringExtra("result_time");

                    } else if (StringChecker.isNotBlank(data.getExtras().getString("result_date"))) {
                        result_date_time = data.getExtras().getString("result_date");

                    } else {
                        result_date_time = "";
                    }
                    Bundle information = new Bundle();
                    // position comes back as the String that set_request_meeting put in. It is
                    // sent as meet_position so that handler case 0 marks that row as meeting done
                    // once the server call succeeds.
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    information.putString("exhibitor_id", arrayList.get(position).getExhibitorId());
                    information.putString("meet_date", result_date_time);
                    information.putString("meet_position", "" + position);
                    information.putString("type", "meeting");
                    information.putString("position", "" + position);
                    new ActionToServerAuthCall(TenTimesExhibitorPage.this, handler, information).saveDataToAuth("exhibitorconnect", "exhibitor_meeting");

                }
            }
        }
    }

    /**
     * Stores the new sort, drops all loaded rows, restarts at page 1 and reloads, then passes the
     * sort type on to the filter adapter.
     */
    public void sort_update(String sort_type) {
        sort = sort_type;
        filtre_adapter.notifyDataSetChanged();
        arrayList.clear();
        adapter.notifyDataSetChanged();
        _pageCount = 1;
        LoadData();
        filtre_adapter.update_sort_type(sort);
    }

    @Override
    public void onBackPressed() {
        // Runs the same close animation as the toolbar Up arrow.
        super.onBackPressed();
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume, including the return from the meeting and filter screens.
        new FireBaseAnalyticsTracker(this).TrackFireBaseScreenName("event_exhibitors", "event_details");
    }

    public void MessageView(String mesg) {
        Snackbar snackbar = Snackbar
                .make(messageView, mesg, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Opens the meeting screen with the event dates and name. The row position travels as a String
     * and comes back in onActivityResult under request 132.
     */
    public void set_request_meeting(int position) {
        Intent i = new Intent(TenTimesExhibitorPage.this, Schedule_meeting.class);
        i.putExtra("start_date", event_strt_date);
        i.putExtra("end_date", event_end_date);
        i.putExtra("event_name", Eventname);
        i.putExtra("position", "" + position);
        startActivityForResult(i, 132);
    }


    /**
     * Loads the ids of exhibitors the user already has meetings with
     */
    public void get_userAction() {
        // The keys of data.exhibitorMeetings are the exhibitor ids. After collecting them it marks
        // matching rows already in arrayList, because rows parsed earlier missed the set. A
        // request error is ignored.
        if (user == null) {
            return;
        }
        String url = "https://api.eventsapp.example/index.php/v1/user/actions/YOUR_API_KEY?id=" + user.getUser_id() + "&include=exhibitorMeetings";
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject dataObj = response.getJSONObject("data");
                    JSONObject meetsObj = dataObj.getJSONObject("exhibitorMeetings");
                    Iterator x = meetsObj.keys();

                    while (x.hasNext()) {
                        String key = (String) x.next();
                        user_action.add(key);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (ExhibitorListingModel model : arrayList) {
                    if (user_action.contains(model.getExhibitorId())) {
                        model.setMeet_done(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The user is read again because a login may have finished in the bottom dialog while this
        // screen was stopped.
        user = AppController.getInstance().getUser_2();
        // Replays the guest's pending action for a logged-in user: connect sends the bookmark
        // call, enquiry sends the brochure request, and meeting opens the meeting screen.
        if (actionPending != null && user != null && StringChecker.isNotBlank(user.getUser_id())) {
            if (StringChecker.isNotBlank(actionPending.getString("action_pending", ""))) {
                switch (actionPending.getString("action_pending", "")) {
                    case "connect": {
                        new ActionToServerAuthCall(TenTimesExhibitorPage.this, handler, actionPending).saveDataToAuth("exhibitorconnect", "exhibitor_bookmark");

                        break;
                    }
                    case "enquiry": {
                        new ActionToServerAuthCall(TenTimesExhibitorPage.this, handler, actionPending).saveDataToAuth("enquiry", "enquiry_brochure");

                        break;
                    }
                    case "meeting": {

                        // A meeting opens another screen instead of waiting for a server result,
                        // so the pending action is cleared at once; otherwise it would run again
                        // on the next onStart.
                        set_request_meeting(actionPending.getInt("position"));
                        if (actionPending != null) {
                            actionPending.clear();
                        }

                        break;
                    }
                }
            }

        }
    }

    /*
     * These methods used for pixel Image
     * Load Pixel Images Into GLideLoader
     * */
    void PixelImageLoad() {
        // Sends a page-view pixel only for a logged-in user with an edition id. The MD5 of the URL
        // built so far is appended as the k value, and Glide loads the result into
        // image_pixel_view.
        if (user != null && user.getUser_id() != null) {
            if (StringChecker.isNotBlank(EditionId)) {
                String pixel_url = "https://im.eventsapp.example/1.png?c=app&s=eventdetail-exhibitors&p=pageview&e=" + EditionId + "&u=" + user.getUser_id() + "&k=";
                String hashVal = Md5HashCreation.md5(pixel_url);
                if (StringChecker.isNotBlank(hashVal)) {
                    pixel_url = pixel_url + hashVal;
                    GlideApp.with(AppController.getInstance()).load(pixel_url).into(image_pixel_view);
                }


            }
        }

    }
}
