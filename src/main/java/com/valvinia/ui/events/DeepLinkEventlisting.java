/*
 * Shows a paged list of events for a filter and keeps that filter in step with shared preferences.
 * onCreate reads the extras into the filter fields, saves them, builds the chip bar and loads page
 * 1. Later changes from the sort popup, the Online and Top 100 chips and the filter screens edit
 * those fields and call reload, which redraws the chips and title and requests page 1 again.
 * getEventLoadUrl builds each request from the fields, and a response reaches
 * updateEventListingData only if no newer request has started. Bookmark results arrive through
 * eventlisthandler, and view pixels go out in batches of three edition ids.
 */
package com.valvinia.ui.events;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.EventListingRecyclerAdapter;
import com.valvinia.adapter.VisitorFilterRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.ResModelEventListing;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Event list for the filter carried in the extras (city, country, industry, event_type, sort,
 * date_type, geo_location, exclude_event, select_arr, ...). The choice is also written to the
 * "advance_filter" preferences, which CombineEventFilter and UniversalFilterActivity read and
 * write; the chip bar and the refine screen change it and the list reloads.
 */
public class DeepLinkEventlisting extends AppCompatActivity implements APIServiceCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request codes matched in onActivityResult; REFINE_FILTER is the one this class starts, for
     * CombineEventFilter.
     */
    private static final int ADVANCE_FILTER = 193;
    private static final int REFINE_FILTER = 195;
    private static final int EVENT_DETAIL = 410;
    /**
     * Caps the list in top-100 mode, both in the scroll check and while appending a page.
     */
    private static final int TOP_LIMIT = 100;
    private final String SCREEN_NAME = "Event Listing Search";
    Toolbar toolbar;
    ActionBar mActionBar;
    RecyclerView recyclerView, filterView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progressBar;
    TextView mEventText, refineText;
    ImageView listPixelImage;
    LinearLayoutManager linearLayoutManager;
    EventListingRecyclerAdapter eventAdapter;
    VisitorFilterRecyclerView filterAdapter;
    ArrayList<EventListingModel> eventList = new ArrayList<>();
    ArrayList<VisitorFilterListModel> filterList = new ArrayList<>();
    SharedPreferences advanceFilterData, eventUserActionPref;
    Gson gson = new Gson();
    User user;
    /**
     * Bookmark request captured while the user was a guest; onStart sends it once a user id
     * exists, and handler case 0 clears it.
     */
    Bundle actionPending;
    /**
     * sort is a ready-made query fragment appended verbatim to the URL. eventType "0" and dateType
     * "0" are the defaults, and date "0" means no date filter.
     */
    String city = "", country = "", industry = "", eventType = "0", sort = "&sortBy=date", dateType = "0";
    /**
     * excludeEvent and redirectingUrl are appended to the URL as they are, so each must already
     * carry its own "&key=" prefix when not empty.
     */
    String geoLocation = "", excludeEvent = "", redirectingUrl = "", locationName = "", screenFlow = "";
    /**
     * Location saved by clearLocation(true) so that clearLocation(false) can restore it.
     */
    String lastCity = "", lastCountry = "", lastGeoLocation = "";
    boolean topHundred = false, online = false;
    /**
     * Pages are 1-based; 1 means the list is replaced rather than extended.
     */
    int pageCount = 1;
    /**
     * Increases on every request, so only the newest request's answer is applied.
     */
    int loadGeneration = 0;
    /**
     * onScroll is true while the last page held events. dataLoaded is true while a request is in
     * flight, so despite its name it blocks further page requests until an answer comes back.
     */
    boolean onScroll = false, dataLoaded = false;
    String alertMsg = "";
    /**
     * topcount is the highest row reported for pixels, and count is how many edition ids the
     * current batch of three holds.
     */
    int topcount = 0, count = 0;
    StringBuffer editionId;

    // Results of the bookmark actions posted by EventListingRecyclerAdapter, keyed by arg1.
    Handler eventlisthandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    // Not logged in: the action is kept and replayed in onStart after login.
                    if (msg.getData() != null) {
                        actionPending = msg.getData();
                    }
                    BottomDialog_screenfrag frag = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    frag.show(getSupportFragmentManager(), "login_dialog_fragment");
                    frag.setCancelable(false);
                    break;
                case 0:
                    // The position is checked against the current list, because a reload can
                    // shrink it between the request and the reply.
                    if (msg.getData() != null && msg.getData().getInt("position", -1) >= 0 && msg.getData().getInt("position") < eventList.size()) {
                        int position = msg.getData().getInt("position");
                        SharedPreferences.Editor editor = eventUserActionPref.edit();
                        // Any action other than remove_bookmarked is treated as a bookmark.
                        if ("remove_bookmarked".equals(msg.getData().getString("action"))) {
                            eventList.get(position).setEventUserAction("no action");
                            // Stored by event_id so that rows loaded later read the same state in
                            // updateEventListingData.
                            editor.putString(msg.getData().getString("event_id"), "");
                            Toast.makeText(DeepLinkEventlisting.this, "Event removed from your calendar", Toast.LENGTH_SHORT).show();
                        } else {
                            eventList.get(position).setEventUserAction("bookmark");
                            editor.putString(msg.getData().getString("event_id"), "bookmark");
                            Toast.makeText(DeepLinkEventlisting.this, "Event added to your calendar", Toast.LENGTH_SHORT).show();
                        }
                        editor.apply();
                        eventAdapter.notifyDataSetChanged();
                    }
                    // The pending action is cleared after any result so that onStart does not send
                    // it a second time.
                    if (actionPending != null) {
                        actionPending.clear();
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; the base version does
            // nothing.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link_eventlisting);
        toolbar = findViewById(R.id.toolbar);
        // Action bar failures are swallowed; setTitleText checks for a null bar later.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
            mActionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        recyclerView = findViewById(R.id.recycler_view);
        filterView = findViewById(R.id.filter_view);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        progressBar = findViewById(R.id.progress_bar);
        mEventText = findViewById(R.id.no_event_text);
        refineText = findViewById(R.id.refine_text);
        listPixelImage = findViewById(R.id.list_pixel_image);

        user = AppController.getInstance().getUser_2();
        advanceFilterData = getSharedPreferences("advance_filter", Context.MODE_PRIVATE);
        eventUserActionPref = getSharedPreferences("user_event_detail", MODE_PRIVATE);

        // readExtras must run before saveAdvanceFilter and setTitleText, because both use the
        // location name and category_name it sets.
        if (getIntent() != null && getIntent().getExtras() != null) {
            readExtras(getIntent().getExtras());
            screenFlow = getIntent().getExtras().getString("screen_flow", "");
        }
        // Writes the starting filter so the filter screens open on this choice.
        saveAdvanceFilter();
        setTitleText();

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        eventAdapter = new EventListingRecyclerAdapter(this, eventList, eventlisthandler);
        recyclerView.setAdapter(eventAdapter);
        filterView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new VisitorFilterRecyclerView(this, filterList, "", sort, null);
        filterView.setAdapter(filterAdapter);
        // Must come after filterAdapter is created, because filter_data notifies it.
        filter_data();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        refineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeepLinkEventlisting.this, CombineEventFilter.class);
                intent.putExtra("flow", "deeplinkpage");
                intent.putExtra("sort", sort);
                intent.putExtra("geo_location", geoLocation);
                intent.putExtra("location_name", locationName);
                intent.putExtra("online_event", online ? 1 : 0);
                startActivityForResult(intent, REFINE_FILTER);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is asked for once the last row shows and the last page was not
                // empty. A top-100 list stops at 100 events.
                if (linearLayoutManager.findLastVisibleItemPosition() == eventAdapter.getItemCount() - 1
                        && onScroll && !dataLoaded && !(topHundred && eventList.size() >= TOP_LIMIT)) {
                    // When offline, pageCount is left unchanged, so the next scroll asks for the
                    // same page.
                    if (ConnectionProvider.isConnectingToInternet(DeepLinkEventlisting.this)) {
                        pageCount++;
                        LoadEventData();
                    }
                }
            }
        });
        // Fetches the alert text ahead of time; showToast shows it only once it has arrived.
        AlertViewMsg();
        LoadEventData();
        // Opens the location picker on arrival when the caller asks for it.
        if (getIntent() != null && getIntent().getBooleanExtra("change_location", false)) {
            filterAdapter.send_data_tofilter_location("location");
        }
    }

    /**
     * Takes the filter from a bundle: the caller's extras, or the result of CombineEventFilter.
     * Only keys that are present change the current values.
     */
    void readExtras(Bundle bundle) {
        // Keys that are present overwrite the value even when it is empty, so a caller can clear
        // city, country or industry. event_type and date_type change only when non-blank, so a
        // blank value keeps the previous one.
        if (bundle.containsKey("city")) city = bundle.getString("city", "");
        if (bundle.containsKey("country")) country = bundle.getString("country", "");
        if (bundle.containsKey("industry")) industry = bundle.getString("industry", "");
        if (StringChecker.isNotBlank(bundle.getString("event_type"))) eventType = bundle.getString("event_type");
        if (bundle.containsKey("sort")) sort = bundle.getString("sort", "");
        if (StringChecker.isNotBlank(bundle.getString("date_type"))) {
            dateType = bundle.getString("date_type");
        } else if (StringChecker.isNotBlank(bundle.getString("date"))) {
            dateType = bundle.getString("date");
        }
        if (bundle.containsKey("geo_location")) geoLocation = bundle.getString("geo_location", "");
        if (bundle.containsKey("exclude_event")) excludeEvent = bundle.getString("exclude_event", "");
        if (bundle.containsKey("redirecting_url")) redirectingUrl = bundle.getString("redirecting_url", "");
        // Name priority is city_name, then country_name, then country_shortname. It is applied
        // only when one of these keys exists, so other bundles keep the old name.
        if (bundle.containsKey("city_name") || bundle.containsKey("country_name") || bundle.containsKey("country_shortname")) {
            if (StringChecker.isNotBlank(bundle.getString("city_name"))) {
                locationName = bundle.getString("city_name");
            } else if (StringChecker.isNotBlank(bundle.getString("country_name"))) {
                locationName = bundle.getString("country_name");
            } else {
                locationName = bundle.getString("country_shortname", "");
            }
        }
        // Worked out again on every call; for example city "1" with country "WW", the pair
        // clearLocation(true) sets, means online.
        online = "Online".equalsIgnoreCase(locationName) || ("1".equals(city) && "WW".equals(country));
        SharedPreferences.Editor editor = getSharedPreferences("advance_filter", Context.MODE_PRIVATE).edit();
        // select_arr holds the chosen locations; a Gson string of the same list comes back from
        // CombineEventFilter as location_array.
        ArrayList<ConnectionCityFilterModel> select_arr = bundle.getParcelableArrayList("select_arr");
        if (select_arr != null) {
            editor.putString("location_array", gson.toJson(select_arr));
        } else if (bundle.containsKey("location_array")) {
            editor.putString("location_array", bundle.getString("location_array", ""));
        } else if (bundle.containsKey("city") || bundle.containsKey("country")) {
            editor.putString("location_array", "");
        }
        if (bundle.containsKey("industry_name")) {
            editor.putString("category_name", bundle.getString("industry_name", ""));
        } else if (bundle.containsKey("industry")) {
            editor.putString("category_name", "");
        }
        // apply updates the in-memory preferences at once, so setTitleText right after already
        // reads the new category_name.
        editor.apply();
    }

    /**
     * Writes the current choice where the filter screens read it.
     */
    void saveAdvanceFilter() {
        SharedPreferences.Editor editor = advanceFilterData.edit();
        editor.putString("city_ids", city);
        editor.putString("country_ids", country);
        editor.putString("category_ids", industry);
        editor.putString("city_name", locationName);
        // Stores "Online" as the country name in online mode; the ADVANCE_FILTER result reads it
        // back to restore online.
        editor.putString("country_name", online ? "Online" : locationName);
        editor.putString("event_type", eventType);
        editor.putString("date_type", dateType);
        editor.apply();
    }

    void setTitleText() {
        // Title priority is title_name, then tag_name, both from the launching intent, so they
        // still win after a reload. Otherwise the title is built from the filter, for example
        // category "Medical" with location "Berlin" gives "Medical in Berlin".
        String title = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (StringChecker.isNotBlank(bundle.getString("title_name"))) {
                title = bundle.getString("title_name");
            } else if (StringChecker.isNotBlank(bundle.getString("tag_name"))) {
                title = bundle.getString("tag_name");
            }
        }
        if (StringChecker.isBlank(title)) {
            String category = advanceFilterData.getString("category_name", "");
            if (StringChecker.isNotBlank(category) && StringChecker.isNotBlank(locationName)) {
                title = category + " in " + locationName;
            } else if (StringChecker.isNotBlank(category)) {
                title = category;
            } else if (StringChecker.isNotBlank(locationName)) {
                title = "Events in " + locationName;
            } else {
                title = "Events";
            }
        }
        // Null when the action bar setup failed, in which case no title is set.
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    /**
     * The chip bar: Sort, Location, Category, Date, Online and Top 100. VisitorFilterRecyclerView
     * reads the Online chip as the second to last.
     */
    public void filter_data() {
        // Rebuilt from the current fields on every reload, so the chip counts always match the
        // active filter.
        filterList.clear();
        VisitorFilterListModel sortChip = new VisitorFilterListModel();
        sortChip.setFilterText("Sort");
        sortChip.setFilterType("single");
        sortChip.setSelected(true);
        filterList.add(sortChip);

        VisitorFilterListModel location = new VisitorFilterListModel();
        location.setFilterText("Location");
        location.setFilterType("multiple");
        int locationCount = 0;
        // Counts comma-separated ids; for example city "4,9" with country "IN" gives 3. The count
        // is forced to "0" in online mode.
        if (StringChecker.isNotBlank(city)) locationCount += city.split(",").length;
        if (StringChecker.isNotBlank(country)) locationCount += country.split(",").length;
        location.setCount(online ? "0" : String.valueOf(locationCount));
        filterList.add(location);

        VisitorFilterListModel category = new VisitorFilterListModel();
        category.setFilterText("Category");
        category.setFilterType("multiple");
        category.setCount(StringChecker.isNotBlank(industry) ? String.valueOf(industry.split(",").length) : "0");
        filterList.add(category);

        VisitorFilterListModel date = new VisitorFilterListModel();
        date.setFilterText("Date");
        date.setFilterType("multiple");
        // Any non-zero date type gives -1 rather than a number of choices.
        date.setCount("0".equals(dateType) ? "0" : "-1");
        filterList.add(date);

        VisitorFilterListModel onlineChip = new VisitorFilterListModel();
        onlineChip.setFilterText("Online");
        onlineChip.setFilterType("single");
        onlineChip.setSelected(online);
        filterList.add(onlineChip);

        VisitorFilterListModel top = new VisitorFilterListModel();
        top.setFilterText("Top 100");
        top.setFilterType("single");
        top.setSelected(topHundred);
        filterList.add(top);
        filterAdapter.notifyDataSetChanged();
    }

    String getEventLoadUrl() {
        String userID = "";
        // The user parameter is added only for a logged-in user with an id.
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            userID = "&user=" + user.getUser_id();
        }
        String location = "";
        // The geo location is left out in online mode.
        if (StringChecker.isNotBlank(geoLocation) && !online) {
            location = "&location=" + geoLocation;
        }
        String popular = topHundred ? "&trendingNew=true" : "";
        // 30 events per page; for example pageCount 2 asks for events 31 to 60 of the same search.
        return "https://api.eventsapp.example/index.php/v1/event/search?city=" + city + "&country=" + country + "&date=" + getDateRange(dateType)
                + "&category=" + industry + "&max=30&page=" + pageCount + "&type=" + eventType + "&filterType=or&published=1&include=visitors"
                + location + sort + popular + excludeEvent + redirectingUrl + userID;
    }

    /**
     * date_type is an index into Any Time, Today, Tomorrow, This Week, Next Week, This Month and
     * Next Month; 7 is the custom range the date picker saved. The result is "start,end" in
     * yyyy-MM-dd, or "" for any time.
     */
    String getDateRange(String type) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        switch (type) {
            // Today: start and end are both the current date.
            case "1":
                break;
            case "2":
                start.add(Calendar.DAY_OF_MONTH, 1);
                end.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case "3":
                // This week runs from today to the last day of the current week; with Sunday as
                // first day, a Wednesday ends on Saturday.
                end.set(Calendar.DAY_OF_WEEK, end.getFirstDayOfWeek());
                end.add(Calendar.DAY_OF_MONTH, 6);
                break;
            case "4":
                // Next week runs from the first day of the following week to six days later.
                start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
                start.add(Calendar.DAY_OF_MONTH, 7);
                end.setTime(start.getTime());
                end.add(Calendar.DAY_OF_MONTH, 6);
                break;
            case "5":
                // This month runs from today to the month's last day.
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case "6":
                // The month is added before moving to day 1. For example, Jan 31 becomes a
                // February date, then Feb 1, and the end becomes the last day of February.
                start.add(Calendar.MONTH, 1);
                start.set(Calendar.DAY_OF_MONTH, 1);
                end.setTime(start.getTime());
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case "7":
                // A custom range is returned exactly as the date picker saved it.
                return advanceFilterData.getString("date_range", "");
            default:
                // "0" and any unknown type give an empty range, which means no date filter.
                return "";
        }
        return format.format(start.getTime()) + "," + format.format(end.getTime());
    }

    void LoadEventData() {
        // Marks a request as running so the scroll listener does not start another one.
        dataLoaded = true;
        mEventText.setVisibility(View.GONE);
        // The spinner shows only for a first page that is not a swipe refresh, since a swipe shows
        // its own indicator.
        if (pageCount == 1 && !mSwipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Only the answer to the latest request is shown; older ones are dropped.
        final int generation = ++loadGeneration;
        APIService.callJsonObjectRequest(this, getEventLoadUrl(), null, "event_listing", false, false, new APIServiceCallback() {
            @Override
            public void apiCallResult(String result, String apiName, String response) {
                if (generation == loadGeneration) {
                    DeepLinkEventlisting.this.apiCallResult(result, apiName, response);
                }
            }
        });
    }

    void updateEventListingData(String response) {
        dataLoaded = false;
        progressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        try {
            // Parsing comes before any clearing, so a non-JSON response leaves the shown list as
            // it was.
            ResModelEventListing mResModelEventListing = gson.fromJson(new JSONObject(response).toString(), ResModelEventListing.class);
            // Page 1 replaces the list and restarts the pixel batching.
            if (pageCount == 1) {
                eventList.clear();
                topcount = 0;
                count = 0;
            }
            // An absent or empty page sets onScroll to false, which stops further page requests
            // until a reload.
            if (mResModelEventListing != null && mResModelEventListing.data != null && mResModelEventListing.data.event != null && !mResModelEventListing.data.event.isEmpty()) {
                for (ResModelEventListing.Data.Event event : mResModelEventListing.data.event) {
                    // In top-100 mode, appending stops once 100 events are shown, even partway
                    // through a page.
                    if (topHundred && eventList.size() >= TOP_LIMIT) {
                        break;
                    }
                    EventListingModel eventListingModel = new EventListingModel();
                    eventListingModel.setEventId(event.event_id);
                    eventListingModel.setEventName(event.event_name);
                    eventListingModel.setEventStartDate(event.event_startdate);
                    eventListingModel.setEventEndDate(event.event_endDate);
                    eventListingModel.setEventType(event.event_type);
                    eventListingModel.setEventeditionId(event.edition_id);
                    eventListingModel.setEventPromotion(event.event_promotion);
                    if (event.location != null) {
                        eventListingModel.setEventCity(event.location.event_cityName);
                        eventListingModel.setEventCountry(event.location.event_country);
                        eventListingModel.setEventVenue(event.location.event_venue);
                        eventListingModel.setEventGeocode(event.location.event_geocode);
                        eventListingModel.setEventVenueId(event.location.event_venue_id);
                    }
                    if (event.stats != null) {
                        eventListingModel.setEventAttends(event.stats.event_attends);
                        eventListingModel.setEventFollows(event.stats.event_follows);
                        eventListingModel.setEventRating(event.stats.rating_count);
                    }
                    eventListingModel.setEventVerified(event.eventVerified);
                    eventListingModel.setEventVerifyBy(event.eventVerifiedBy);
                    eventListingModel.setEventFunctionality(event.functionality);
                    // The bookmark state comes from the stored user actions keyed by event_id, not
                    // from the server.
                    eventListingModel.setEventUserAction(eventUserActionPref.getString(event.event_id, ""));
                    eventListingModel.setEventUrl(event.event_url);
                    eventListingModel.setEventStatus(event.event_status);
                    // Falls back to the logo when no small wrapper image is sent.
                    if (StringChecker.isNotBlank(event.event_smallwrapper)) {
                        eventListingModel.setEventsmallwrapper(event.event_smallwrapper);
                    } else {
                        eventListingModel.setEventsmallwrapper(event.event_logo);
                    }
                    eventListingModel.setEvent_logo(event.event_logo);
                    List<VisitorListModel> visitorListModels = new ArrayList<>();
                    if (event.visitors != null) {
                        for (ResModelEventListing.Data.Event.Visitors visitor : event.visitors) {
                            VisitorListModel visitorListModel = new VisitorListModel();
                            visitorListModel.setVisitorName(visitor.visitorName);
                            visitorListModel.setVisitorPic(visitor.visitorPic);
                            visitorListModels.add(visitorListModel);
                        }
                    }
                    eventListingModel.setVisitorListModels(visitorListModels);
                    if (event.organizer != null) {
                        eventListingModel.setOrganizerPromotionType(event.organizer.organizer_PromotionType);
                    }
                    // Distance is shown only when a geo location is in use.
                    eventListingModel.setEventdistance(StringChecker.isNotBlank(geoLocation) ? event.distance : "");
                    eventList.add(eventListingModel);
                }
                onScroll = true;
            } else {
                onScroll = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        eventAdapter.notifyDataSetChanged();
        mEventText.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void apiCallResult(String result, String apiName, String response) {
        if ("event_listing".equals(apiName)) {
            if ("success".equals(result)) {
                updateEventListingData(response);
            } else {
                dataLoaded = false;
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed later page rolls back the page number, so for example a failed page 3
                // makes the next scroll ask for page 3 again.
                if (pageCount > 1) {
                    pageCount--;
                }
                mEventText.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Resets paging and sets onScroll to false, so scrolling cannot fetch more until page 1
     * answers. It also redraws the chips and title for the new filter.
     */
    void reload() {
        pageCount = 1;
        onScroll = false;
        filter_data();
        setTitleText();
        LoadEventData();
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads page 1 only; the chips and title are left as they are.
        pageCount = 1;
        LoadEventData();
    }

    private void AlertViewMsg() {
        final String URL = "https://c1.eventsapp.example/app/app_alerts.json";
        JsonObjectRequest newObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A failed fetch leaves alertMsg empty, so showToast then shows nothing.
                        alertMsg = response.optString("alert_message");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(newObjectRequest, "alert_msg");
    }

    public void showToast() {
        if (StringChecker.isNotBlank(alertMsg)) {
            Toast toast = new Toast(this);
            View toastLayout = LayoutInflater.from(this).inflate(R.layout.toast_view_layout, null);
            TextView message = toastLayout.findViewById(R.id.message);
            message.setText(alertMsg);
            toast.setGravity(Gravity.BOTTOM, 0, 40);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayout);
            toast.show();
        }
    }

    /**
     * Sends the view pixel for every third event shown, as the home list does.
     */
    public void PixelImageLoad(int topCountNest) {
        if (topcount <= topCountNest && topCountNest < eventList.size()) {
            topcount = topCountNest;
            if (count == 0) {
                editionId = new StringBuffer();
                editionId.append(eventList.get(topCountNest).getEventeditionId());
            } else {
                editionId.append(",");
                editionId.append(eventList.get(topCountNest).getEventeditionId());
            }
            count++;
            if (count == 3) {
                count = 0;
                PixelImageLoad(editionId.toString());
            }
        }
    }

    void PixelImageLoad(String eventid) {
        if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(eventid)) {
            // The URL ends with "&k=", and its own MD5 hash is appended as the k value.
            String ImageLoadURL = "https://im.eventsapp.example/1.png?c=app&s=eventlisting-search&p=eventsnippet_listing&e=" + eventid + "&u=" + user.getUser_id() + "&k=";
            String encode = Md5HashCreation.md5(ImageLoadURL);
            if (StringChecker.isNotBlank(encode)) {
                GlideApp.with(this).load(ImageLoadURL + encode).into(listPixelImage);
            }
        }
    }

    public void callsort_popup(View view) {
        final PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.popup), view);
        // Date is checked when the sort has neither distance nor trendingNew. Distance is offered
        // only with a geo location; otherwise Popular takes the second slot.
        popup.getMenu().add(0, 0, 0, "Date").setCheckable(true).setChecked(!sort.contains("distance") && !sort.contains("trendingNew"));
        if (StringChecker.isNotBlank(geoLocation)) {
            popup.getMenu().add(0, 1, 1, "Distance").setCheckable(true).setChecked(sort.contains("distance"));
        } else {
            popup.getMenu().add(0, 2, 1, "Popular").setCheckable(true).setChecked(sort.contains("trendingNew"));
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        sort = "&sortBy=distance";
                        break;
                    case 2:
                        sort = "&sortBy=date&trendingNew=true";
                        break;
                    default:
                        sort = "&sortBy=date";
                }
                // The adapter is told the new sort before reload redraws the chips.
                filterAdapter.update_sort_type(sort);
                reload();
                return true;
            }
        });
        popup.show();
    }

    public void set_top_100(boolean flag) {
        topHundred = flag;
        reload();
    }

    /**
     * true swaps the location for online events, false brings the location back.
     */
    public void clearLocation(boolean flag) {
        if (flag) {
            lastCity = city;
            lastCountry = country;
            lastGeoLocation = geoLocation;
            city = "1";
            country = "WW";
            geoLocation = "";
        } else {
            city = lastCity;
            country = lastCountry;
            geoLocation = lastGeoLocation;
        }
        online = flag;
        // Saved before reloading so the filter screens see the online choice.
        saveAdvanceFilter();
        reload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The user is read again because a login may have happened in the dialog while the screen
        // was hidden.
        user = AppController.getInstance().getUser_2();
        // A bookmark asked for before login is sent once a user id exists.
        if (actionPending != null && user != null && StringChecker.isNotBlank(user.getUser_id())
                && StringChecker.isNotBlank(actionPending.getString("action_pending", ""))) {
            // Only "remove_bookmark" removes the bookmark; any other pending action registers one.
            if (actionPending.getString("action_pending").equals("remove_bookmark")) {
                new ActionToServerAuthCall(this, eventlisthandler, actionPending).saveDataToAuth("remove_bookmarked", "remove_bookmarked");
            } else {
                new ActionToServerAuthCall(this, eventlisthandler, actionPending).saveDataToAuth("bookmark", "register");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADVANCE_FILTER:
                // UniversalFilterActivity saved the new choice in the advance_filter preferences.
                if (resultCode == RESULT_OK) {
                    city = advanceFilterData.getString("city_ids", "");
                    country = advanceFilterData.getString("country_ids", "");
                    industry = advanceFilterData.getString("category_ids", "");
                    dateType = advanceFilterData.getString("date_type", "0");
                    String countryName = advanceFilterData.getString("country_name", "");
                    online = "Online".equalsIgnoreCase(countryName);
                    locationName = countryName;
                    // An explicit location or online mode replaces the geo location, so distance
                    // no longer applies.
                    if (StringChecker.isNotBlank(city) || StringChecker.isNotBlank(country) || online) {
                        geoLocation = "";
                    }
                    reload();
                }
                break;
            case REFINE_FILTER:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    // The refine result goes through the same reading as the launch extras, then
                    // is saved and reloaded.
                    readExtras(data.getExtras());
                    saveAdvanceFilter();
                    reload();
                }
                break;
            case EVENT_DETAIL:
                // The event page may have changed the user's action on this row.
                if (data != null && data.getExtras() != null) {
                    // Runs whatever the result code is. The row is updated only when
                    // user_edition_detail holds its edition id.
                    int position = data.getExtras().getInt("position", -1);
                    if (position >= 0 && position < eventList.size()) {
                        SharedPreferences editionAction = getSharedPreferences("user_edition_detail", MODE_PRIVATE);
                        if (editionAction.contains(eventList.get(position).getEventeditionId())) {
                            eventList.get(position).setEventUserAction(editionAction.getString(eventList.get(position).getEventeditionId(), ""));
                            eventAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A deep link opened this screen in a new task, so back goes to the main page.
        if ("deep_link".equals(screenFlow)) {
            startActivity(new Intent(this, TenTimesMainPage.class));
            finish();
        } else {
            super.onBackPressed();
        }
        // The transition is applied on both paths.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }
}
