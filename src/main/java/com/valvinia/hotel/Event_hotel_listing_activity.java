/*
 * Lists hotels around one event and lets the user search other events, change stay length and
 * guests, and re-sort the list. Loading is a chain of requests: the currency lookup runs first,
 * then the event detail. Its success sets the stay dates and coordinates and starts the deal
 * listing, the recommended listing and the first availability page. Deal and recommended ids are
 * priced through the availability service, and each availability page is followed by a details
 * request for photos and location. Each branch ends in FinalDataList, which merges rows into
 * hotel_list, the list the adapter shows, while offset, onScroll and loadData pace paging.
 */
package com.valvinia.hotel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.adapter.Event_hotel_list_adapter;
import com.valvinia.adapter.Sample_Adapter_cardrecycler_view;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.HotelListModel;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.StringUtils;
import com.valvinia.utils.network.ConnectionProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields shared by the request callbacks, which Volley delivers on the main thread,
 * so a later answer works on whatever the fields hold at that moment.
 */
public class Event_hotel_listing_activity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * The included event card; findview reads its child views through it, and its click either
     * goes back or opens the event detail.
     */
    View itemView;
    EditText edit_box_event;
    RelativeLayout search_event_layout;
    /**
     * Rows currently displayed. The adapter was given this same list, so each change to it is
     * followed by notifyDataSetChanged, and FinalDataList is the only method that adds to it.
     */
    ArrayList<HotelListModel> hotel_list;
    RecyclerView recyclerView, calendar_rv, other_rv;
    Bundle bundle;
    AppBarLayout appBarLayout;
    LinearLayoutManager linearLayoutManager;
    Calendar calendar;
    Toolbar toolbar;
    ActionBar mActionBar;
    ImageView clear_search;
    ProgressBar progress_bar;
    CardView card_event;
    LinearLayout mapViewButton, activity_layout, search_layout, search_event_card;
    TextView event_in_calendar, other_events, days_text, total_person, sort_text;
    TextView event_type, event_name_1, event_location, date_count, date_text, month_text, days_count;
    FrameLayout frame_date;
    /**
     * startDate and endDate are the check-in and checkout sent with every availability query, and
     * startDate is expected as yyyy-MM-dd because DaysLeft and the edit dialog parse it that way.
     * tempEventId keeps the id the screen was opened with while eventId follows updateId. coo is
     * the raw coordinate string of the event, and final_end_date is the checkout computed when the
     * event loaded, from which the stay dialog's max_days is worked out.
     */
    String search_event, eventId, startDate, endDate, up_day, up_person, event_edition, coo, tempEventId, final_end_date;
    /**
     * event_data holds the one loaded event and is shared with the hotel adapter; FinalDataList
     * writes the searched stay dates into its first entry, so that method needs the event loaded
     * first. The two search lists back the two result sections of the search box.
     */
    ArrayList<EventListingModel> event_data, search_events_list, other_events_list;
    Sample_Adapter_cardrecycler_view adapter_sample, adapter_other_sample;
    Event_hotel_list_adapter adapter_list;
    NestedScrollView nestedScrollView;
    RelativeLayout layout_search;
    ImageView image_pixel_view, circle_point;
    LinearLayout add_to_calendar_snippet;
    /**
     * Page number sent with both event searches; nothing here changes it, so searches always ask
     * for page 0.
     */
    int _pageCount = 0;
    TextView total_days, edit_text;
    /**
     * Set once the user has changed days or guests through update_days_person.
     */
    boolean date_update = false;
    User user;
    ProgressBar bar;
    /**
     * Guest string sent as room1, one A per guest, so the default of two guests is A,A;
     * update_days_person maps counts 1 to 4 to the same pattern.
     */
    String persons;
    /**
     * Event coordinates split from coo, latitude at index 0 and longitude at 1 when two parts
     * exist; the readers check for two parts before using them.
     */
    String[] latlong;
    /**
     * The three sources of rows: recommended hotels from the app's recommendation endpoint, deal
     * hotels from its booking listing, and pages from the availability search.
     */
    ArrayList<HotelListModel> recommend_hotel_list;
    ArrayList<HotelListModel> deal_hotel_list;
    ArrayList<HotelListModel> booking_hotel_list;
    /**
     * Every deal and recommended row in arrival order; when the sort is not popular, availability
     * rows take their tag and deal count from the first entry here with the same id.
     */
    ArrayList<HotelListModel> combine_list;
    ProgressBar list_progress;
    /**
     * Currency code for the user's country, or empty. When set it is sent with each availability
     * query and stamped on rows; when empty each row keeps the hotel's own currency code.
     */
    String currency = "";
    /**
     * Row offset of the next availability page, moved in steps of 10 to match rows=10 in the
     * query, and set back to 0 by updateId, updateCallData and sortByMethod.
     */
    int offset = 0;
    FireBaseAnalyticsTracker fTracker;
    /**
     * sortBy goes to order_by in availability queries, sortType records the menu choice and
     * decides both the checked menu item and how FinalDataList treats availability rows, and
     * orderBy goes to order_dir.
     */
    String sortBy = "distance";
    String sortType = "popular";
    String orderBy = "asc";
    /**
     * onScroll starts false and is set true by an availability page that returned rows; loadData
     * is true while a page request is outstanding.
     */
    boolean onScroll, loadData;


    /**
     * Binds the views and listeners, then starts the load chain with currencyCodeAPI. Its answer
     * arrives after onCreate returns, so the adapters created below already exist when ondataload
     * uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_hotel_listing_activity);

        findview();
        fTracker = new FireBaseAnalyticsTracker(this);

        // Any failure while setting up the action bar, such as getSupportActionBar returning null,
        // is swallowed so the rest of the screen still loads.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Hotel Deals");

        } catch (Exception ee) {
        }
        hotel_list = new ArrayList<>();
        event_data = new ArrayList<>();
        search_events_list = new ArrayList<>();
        other_events_list = new ArrayList<>();
        recommend_hotel_list = new ArrayList<>();
        deal_hotel_list = new ArrayList<>();
        booking_hotel_list = new ArrayList<>();
        combine_list = new ArrayList<>();
        // The id buffers are created before the chain starts because updateCallData reads them
        // even when no deal or recommended answer has arrived yet.
        dealbuffer = new StringBuilder();
        recommendbuffer = new StringBuilder();
        search_event = "";
        // Two guests by default, matching the 2 put into total_person when the event loads.
        persons = "A,A";
        event_edition = "";

        user = AppController.getInstance().getUser_2();
        // eventId may later change through updateId; tempEventId keeps this first value for the
        // event card's click.
        eventId = getIntent().getStringExtra("event_id");
        tempEventId = getIntent().getStringExtra("event_id");
        if (getIntent() != null) {
            // event_edition stays empty unless the intent carries an event_bundle, and while it is
            // empty PixelImageLoad requests nothing.
            if (getIntent().getBundleExtra("event_bundle") != null) {
                event_edition = getIntent().getBundleExtra("event_bundle").getString("event_edition");
            }
        }

        // Starts the chain: ondataload runs from its answer or its error, so the event and hotels
        // load only once the currency is known or its lookup has failed.
        currencyCodeAPI();
        calendar_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        other_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Both search adapters are given the lists that the search callbacks clear and refill,
        // which is why each refill ends with notifyDataSetChanged.
        adapter_sample = new Sample_Adapter_cardrecycler_view(this, search_events_list, null, 0);
        adapter_other_sample = new Sample_Adapter_cardrecycler_view(this, other_events_list, null, 0);
        calendar_rv.setAdapter(adapter_sample);
        other_rv.setAdapter(adapter_other_sample);

        ViewCompat.setNestedScrollingEnabled(nestedScrollView, false);
        linearLayoutManager = new LinearLayoutManager(Event_hotel_listing_activity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The hotel adapter receives hotel_list, event_data and the guest string; later guest
        // changes reach it through PersonCount.
        adapter_list = new Event_hotel_list_adapter(Event_hotel_listing_activity.this, hotel_list, event_data, persons);
        recyclerView.setAdapter(adapter_list);

        // One character only shows the clear button, while two or more also start both searches:
        // typing a shows the button, typing ab shows the spinner and sends the calendar search and
        // the other search.
        edit_box_event.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1) {
                    progress_bar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An emptied box cancels both pending searches by their tags, so a late answer
                // cannot reopen the result sections, and then hides them.
                if (s.length() > 0) {
                    clear_search.setVisibility(View.VISIBLE);
                    search_event_layout.setVisibility(View.VISIBLE);
                } else {
                    clear_search.setVisibility(View.GONE);
                    AppController.getInstance().cancelPendingRequests("search_api");
                    AppController.getInstance().cancelPendingRequests("search_api_one");
                    hidelayout();
                }

                // The text is trimmed and URL-encoded as UTF-8 because it is appended directly to
                // the search URLs; a blank value is left as it is.
                search_event = s.toString().trim();
                try {
                    if (StringChecker.isNotBlank(search_event)) {
                        search_event = URLEncoder.encode(search_event, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The length test uses the untrimmed text, so two spaces also send both searches,
                // with an empty query.
                if (s.length() > 1) {
                    progress_bar.setVisibility(View.VISIBLE);
                    loadSearchData();
                    loadOther_SearchData();
                }
            }
        });

        clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs afterTextChanged with an empty box, which cancels both
                // searches; the keyboard is then hidden from whichever view still has focus.
                edit_box_event.setText("");
                edit_box_event.clearFocus();
                if (!isFinishing()) {
                    View v = getCurrentFocus();
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
                hidelayout();
            }
        });
        sort_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("hotel_list_sort", "event_hotels_sort_button");
                }
                // The popup checks the current sortType and applies a new choice through
                // sortByMethod.
                onPopupWindowMenu(sort_text);
            }
        });
        edit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("hotel_list_filter", "event_hotels_edit_button");
                }
                // Opens the days and guests dialog with the current counts and max_days, the day
                // count from startDate to the end date worked out below.
                FragmentManager fragmentManager = getSupportFragmentManager();
                DialogFragment_sendInmail myDialogFragment = new DialogFragment_sendInmail();
                Bundle b = new Bundle();

                String todayDate, final_end_date;

                // All dates here use yyyy-MM-dd, the shape DaysLeft expects.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                todayDate = df.format(c.getTime());
                String eventStartDate = startDate;
                final_end_date = Event_hotel_listing_activity.this.final_end_date;

                // When the event start is still ahead, the end date is recomputed through
                // CalendarDateFunction from the day count between today and final_end_date;
                // otherwise, or on a parse failure, the stored final_end_date is used.
                try {
                    if (df.parse(eventStartDate).compareTo(df.parse(todayDate)) > 0) {
                        int max_days = (int) DaysLeft(todayDate, Event_hotel_listing_activity.this.final_end_date);
                        CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
                        final_end_date = calendarDateFunction.getDate(max_days);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // startDate here is the value ondataload chose, the event start if still ahead or
                // else today.
                b.putString("max_days", "" + (int) DaysLeft(startDate, final_end_date));
                b.putString("total_person", total_person.getText().toString());
                b.putString("total_days", total_days.getText().toString());

                myDialogFragment.setArguments(b);
                myDialogFragment.show(fragmentManager, "days_persons_dialog");
            }
        });

        // Hides the search results when the reported offset is positive and reaches the full
        // scroll range of the app bar.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && verticalOffset > 0) {
                    hidelayout();
                }
            }
        });

        // Infinite scroll: once the last row is visible and at least one full page of 10 is
        // listed, the next page is requested. loadData blocks a second request until a response
        // arrives. onScroll is re-armed by a response that returned rows, or by a failed page so it
        // is asked again, so paging stops at the first empty page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked when the scroll state changes, not on every scrolled pixel;
                // lastPos is the last row at least partly on screen.
                int lastPos = linearLayoutManager.findLastVisibleItemPosition();
                if (adapter_list != null) {
                    if (lastPos == adapter_list.getItemCount() - 1) {
                        // The count covers the whole list, deal and recommended rows included;
                        // with fewer than 10 rows no further page is asked.
                        if (hotel_list != null && hotel_list.size() >= 10) {
                            if (onScroll) {
                                if (!loadData) {
                                    loadData = true;
                                    if (ConnectionProvider.isConnectingToInternet(Event_hotel_listing_activity.this)) {
                                        // The offset moves before the request is sent; the error
                                        // listener steps it back if the page fails.
                                        offset += 10;
                                        list_progress.setVisibility(View.VISIBLE);
                                        onScroll = false;
                                        BookingHotelAvailabilityAPIMethod("hotel_avail", "");
                                    } else {
                                        // Offline, the guard is released at once and the offset is
                                        // left alone, so the next scroll tries again.
                                        loadData = false;
                                    }
                                }
                            }
                        }
                    }
                }
                // Any scroll state change also closes the search results.
                hidelayout();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward movement hides them here.
                if (dy > 0) {
                    hidelayout();
                }
            }
        });

        // The add-to-calendar snippet and the circle marker of the included card are hidden on
        // this screen.
        add_to_calendar_snippet.setVisibility(View.GONE);
        circle_point.setVisibility(View.GONE);
        // Sends the page-view pixel once per creation, if an event edition was passed.
        PixelImageLoad();
    }

    /**
     * Binds every view used by the screen and attaches the map button and event card clicks;
     * onCreate calls it before anything else touches a view. The card's children are looked up
     * inside itemView, the included card.
     */
    public void findview() {
        toolbar = findViewById(R.id.toolbar_event_hotel_list);
        recyclerView = findViewById(R.id.event_hotel_list_recycler_view);
        edit_box_event = findViewById(R.id.hotel_event_search);
        clear_search = findViewById(R.id.clear_search);
        progress_bar = findViewById(R.id.search_progress_bar);
        event_in_calendar = findViewById(R.id.events_in_your_calendar);
        other_events = findViewById(R.id.other_search);
        calendar_rv = findViewById(R.id.calendar_event_rv);
        other_rv = findViewById(R.id.other_event_rv);
        layout_search = findViewById(R.id.search_layout);
        edit_text = findViewById(R.id.edit_text);
        nestedScrollView = findViewById(R.id.nestedscrollview);
        appBarLayout = findViewById(R.id.app_bar_hotel_list);
        itemView = findViewById(R.id.event_unit_view_one);
        days_text = findViewById(R.id.days_text);
        sort_text = findViewById(R.id.sort_text);
        add_to_calendar_snippet = itemView.findViewById(R.id.snipat_addtocalender);
        event_type = itemView.findViewById(R.id.event_type);
        event_name_1 = itemView.findViewById(R.id.event_name);
        event_location = itemView.findViewById(R.id.event_place);
        date_count = itemView.findViewById(R.id.date_count);
        date_text = itemView.findViewById(R.id.date_txt);
        month_text = itemView.findViewById(R.id.month_text);
        days_count = itemView.findViewById(R.id.days_count_txt);
        frame_date = itemView.findViewById(R.id.date_background);
        circle_point = itemView.findViewById(R.id.circle_point);
        card_event = itemView.findViewById(R.id.card_click);
        total_days = findViewById(R.id.days_count);
        total_person = findViewById(R.id.person_count);
        activity_layout = findViewById(R.id.hotel_booking_search_l);
        search_layout = findViewById(R.id.search_hotel);
        bar = findViewById(R.id.hotel_list_progress_bar);
        search_event_card = findViewById(R.id.search_event_card);
        list_progress = findViewById(R.id.bar_hotel_list);
        search_event_layout = findViewById(R.id.search_event_hotel_list);
        mapViewButton = findViewById(R.id.map_view_button);
        image_pixel_view = findViewById(R.id.image_pixel_view);

        // The map screen gets the bundle built in ondataload with venue name, coordinates, event
        // id and user id; before the event loads bundle is null and it opens with no extras.
        mapViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_stay22_map", "event_hotels_headingbar");
                }
                Intent intent = new Intent(Event_hotel_listing_activity.this, HotelWidget.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });

        // While the card still shows the event the screen was opened for and the intent has no
        // screen_back_flow extra, the click goes back; after updateId switched events, or with
        // that extra, it opens the detail screen for the current eventId.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tempEventId.equals(eventId) && (getIntent().getExtras() == null || getIntent().getExtras().getString("screen_back_flow") == null)) {
                    onBackPressed();
                } else {
                    if (fTracker != null) {
                        fTracker.TrackOpenLogs("event_hotels_detail_card");
                    }
                    Intent intent = new Intent(Event_hotel_listing_activity.this, EventDetailActivity.class);
                    intent.putExtra("id", eventId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Searches events by name with the user's id and fills the section headed by
     * event_in_calendar. Each call cancels the previous request under the same tag first, so fast
     * typing leaves only the newest search pending, and errors leave the last results on screen.
     */
    public void loadSearchData() {
        String url = "https://api.eventsapp.example/index.php/v1/event/search/YOUR_API_KEY?type=0&category=&max=" + StringUtils.MAX_RESULT + "&page=" + _pageCount + "&userId=" + user.getUser_id() + "&published=1&include=visitors&q=" + search_event;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray event_array = response.getJSONObject("data").getJSONArray("events");
                            // The list is cleared only after the answer parses as far as the
                            // events array, so an answer without it keeps the old rows.
                            search_events_list.clear();
                            for (int i = 0; i < event_array.length(); i++) {
                                EventListingModel modal = new EventListingModel();
                                modal.setEventName(event_array.getJSONObject(i).getString("name"));
                                modal.setEventId(event_array.getJSONObject(i).getString("id"));
                                search_events_list.add(modal);
                            }

                            // The spinner is hidden here only when there are results; with none,
                            // the other search's answer hides it.
                            if (search_events_list != null && search_events_list.size() > 0) {
                                event_in_calendar.setVisibility(View.VISIBLE);
                                calendar_rv.setVisibility(View.VISIBLE);
                                progress_bar.setVisibility(View.GONE);
                                search_event_layout.setVisibility(View.VISIBLE);
                            } else {
                                event_in_calendar.setVisibility(View.GONE);
                                calendar_rv.setVisibility(View.GONE);
                            }

                            adapter_sample.notifyDataSetChanged();

                        } catch (Exception ignored) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        AppController.getInstance().cancelPendingRequests("search_api_one");
        AppController.getInstance().addToRequestQueue(jsObjRequest, "search_api_one");
    }

    /**
     * Runs the same search without the user id and drops any event whose id is already a key in
     * the user_event_detail preferences. Its tag is one of the two that afterTextChanged cancels
     * when the box is emptied.
     */
    public void loadOther_SearchData() {
        String url = "https://api.eventsapp.example/index.php/v1/event/search/YOUR_API_KEY?type=0&category=&max=" + StringUtils.MAX_RESULT + "&page=" + _pageCount + "&published=1&include=visitors&q=" + search_event;
        final SharedPreferences prefs = this.getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray event_array = response.getJSONObject("data").getJSONArray("events");
                            other_events_list.clear();
                            for (int i = 0; i < event_array.length(); i++) {
                                EventListingModel modal = new EventListingModel();

                                modal.setEventName(event_array.getJSONObject(i).getString("name"));
                                modal.setEventId(event_array.getJSONObject(i).getString("id"));

                                // contains checks keys only; the stored values are not read.
                                if (!prefs.contains(modal.getEventId())) {
                                    other_events_list.add(modal);
                                }
                            }
                            // Hidden on every parsed answer, so this search ends the spinner even
                            // when the other one found nothing.
                            progress_bar.setVisibility(View.GONE);

                            if (other_events_list != null && other_events_list.size() > 0) {
                                other_events.setVisibility(View.VISIBLE);
                                other_rv.setVisibility(View.VISIBLE);
                                search_event_layout.setVisibility(View.VISIBLE);
                                other_events.setText("Other Searches");
                            } else {
                                other_rv.setVisibility(View.GONE);
                                other_events.setText("");
                            }
                            // An empty answer shows No Event to Show; when events came back but
                            // all were filtered out, the header text is left blank instead.
                            if (event_array.length() == 0) {
                                other_events.setVisibility(View.VISIBLE);
                                other_events.setText("No Event to Show");
                            }

                            adapter_other_sample.notifyDataSetChanged();

                        } catch (Exception ignored) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        AppController.getInstance().cancelPendingRequests("search_api");
        AppController.getInstance().addToRequestQueue(jsObjRequest, "search_api");
    }

    /**
     * Hides the whole screen behind the progress bar and clears every hotel list, then reloads the
     * event. FinalDataList shows the screen again, or eventLoadFailed offers to load it again.
     */
    public void ondataload() {
        // latlong is reset to two empty parts, so readers find no coordinates until the event
        // answer is parsed.
        latlong = new String[]{"", ""};
        bar.setVisibility(View.VISIBLE);
        activity_layout.setVisibility(View.GONE);
        search_layout.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
        search_event_card.setVisibility(View.GONE);
        // A new model for each load, so no field of the previous event is carried over.
        final EventListingModel e_modal = new EventListingModel();
        String url = getUrl(eventId);

        // Every hotel list is emptied before the request, so rows of a previous event or stay
        // cannot survive a reload or a retry.
        event_data.clear();
        recommend_hotel_list.clear();
        deal_hotel_list.clear();
        booking_hotel_list.clear();
        hotel_list.clear();
        adapter_list.notifyDataSetChanged();

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            event_data.clear();
                            JSONObject data_object = response.getJSONObject("data");

                            JSONObject basic_object = data_object.getJSONObject("basic");
                            JSONObject location_object = data_object.getJSONObject("location");
                            JSONObject stat_object = data_object.getJSONObject("stats");

                            e_modal.setEventName(basic_object.getString("name"));
                            e_modal.setEventCity(location_object.getString("cityName"));
                            e_modal.setEventCountry(location_object.getString("countryName"));
                            e_modal.setEventId(basic_object.getString("id"));
                            e_modal.setEventeditionId(basic_object.getString("eventEdition"));
                            e_modal.setEventStartDate(basic_object.getString("startDate"));
                            e_modal.setEventEndDate(basic_object.getString("endDate"));
                            e_modal.setEventType(basic_object.getString("type"));
                            e_modal.setEventStatus(basic_object.getString("status"));
                            // userRegistrationId is optional in the stats object; a missing one is
                            // stored as empty.
                            if (stat_object.has("userRegistrationId")) {
                                e_modal.setEvent_user_register_id(stat_object.getString("userRegistrationId"));
                            } else {
                                e_modal.setEvent_user_register_id("");
                            }
                            event_data.add(e_modal);

                            if (event_data != null && event_data.size() == 1) {
                                event_name_1.setText(event_data.get(0).getEventName());

                                // Location reads city,country when both are present and differ
                                // ignoring case, otherwise the country alone, or empty; a city and
                                // country with the same name show that name once.
                                if (StringChecker.isNotBlank(event_data.get(0).getEventCity()) && StringChecker.isNotBlank(event_data.get(0).getEventCountry())) {
                                    if (!event_data.get(0).getEventCountry().toLowerCase().equals(event_data.get(0).getEventCity().toLowerCase())) {
                                        event_location.setText(event_data.get(0).getEventCity() + "," + event_data.get(0).getEventCountry());
                                    } else {
                                        if (StringChecker.isNotBlank(event_data.get(0).getEventCountry())) {
                                            event_location.setText(event_data.get(0).getEventCountry());
                                        } else {
                                            event_location.setText("");
                                        }
                                    }
                                } else {
                                    if (StringChecker.isNotBlank(event_data.get(0).getEventCountry())) {
                                        event_location.setText(event_data.get(0).getEventCountry());
                                    } else {
                                        event_location.setText("");
                                    }
                                }

                                event_type.setText(event_data.get(0).getEventType());
                                // loadDate(0) reads event_data, which now holds this event.
                                date_count.setText(loadDate(0));
                                // Month and day are cut from fixed positions, so the start date
                                // must be yyyy-MM-dd: characters 5 to 7 give the month number for
                                // loadmonth and 8 to 10 the day.
                                month_text.setText(loadmonth(event_data.get(0).getEventStartDate().substring(5, 7)));
                                date_text.setText(event_data.get(0).getEventStartDate().substring(8, 10));

                                // Event length in days from start to end. A one-day event gives 0
                                // and shows 1 Day with no extra count, while a three-day event
                                // gives 2 and shows +2 and 2 Days; total_days is overwritten
                                // further down.
                                long days_left = DaysLeft(event_data.get(0).getEventStartDate(), event_data.get(0).getEventEndDate());

                                if (days_left == 0) {
                                    total_days.setText("1");
                                    days_text.setText("Day");
                                    total_person.setText("2");
                                    days_count.setText("");

                                } else {
                                    days_count.setText("+" + days_left);
                                    total_days.setText("" + days_left);
                                    days_text.setText("Days");
                                    total_person.setText("2");

                                }

                                // diff, the days from today to the start, picks the badge colour
                                // for active events: more than 63 days, the range where loadDate
                                // shows only the year, gets one colour and nearer events the
                                // other.
                                Calendar c = Calendar.getInstance();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                String todayDate = "" + df.format(c.getTime());
                                long diff = DaysLeft(todayDate, event_data.get(0).getEventStartDate());

                                // Cancelled replaces the countdown text and sets its own colour;
                                // Postponed replaces the text and keeps whatever colour the badge
                                // already had.
                                if (event_data.get(0).getEventStatus().equals("Active")) {
                                    if (date_count.getText().equals("Ongoing")) {
                                        frame_date.setBackgroundColor(getResources().getColor(R.color.ongoing));
                                    } else {
                                        if (diff > 63) {
                                            frame_date.setBackgroundColor(getResources().getColor(R.color.Ten_black));
                                        } else {
                                            frame_date.setBackgroundColor(getResources().getColor(R.color.new_ten_times));
                                        }
                                    }
                                } else if (event_data.get(0).getEventStatus().equals("Cancelled")) {
                                    frame_date.setBackgroundColor(getResources().getColor(R.color.times_red));
                                    date_count.setText("Cancelled");
                                } else if (event_data.get(0).getEventStatus().equals("Postponed")) {
                                    date_count.setText("Postponed");
                                }

                                coo = location_object.getString("geoCoordinate");
                                if (latlong != null && latlong.length > 0) {
                                    latlong = null;
                                }
                                // The coordinate string is expected as "lat,long". With fewer than
                                // two parts, the map extras and computed distances are skipped and
                                // the availability search sends empty coordinates.
                                latlong = coo.split(",");

                                // startDate and endDate first take the event's own dates; the
                                // steps below move them to the stay that is actually searched.
                                startDate = event_data.get(0).getEventStartDate();
                                endDate = event_data.get(0).getEventEndDate();

                                try {
                                    // A fresh bundle per load feeds the map screen, with the user
                                    // id put in as empty when blank; without a venueName the
                                    // JSONException leaves this bundle empty but not null.
                                    bundle = new Bundle();
                                    bundle.putString("vname",location_object.getString("venueName"));
                                    if (latlong.length > 1) {
                                        bundle.putString("vlat",latlong[0]);
                                        bundle.putString("vlong",latlong[1]);
                                    }
                                    bundle.putString("event_id",eventId);

                                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                                        bundle.putString("userId", AppController.getInstance().getUser_2().getUser_id());
                                    } else {
                                        bundle.putString("userId", "");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar c_cal = Calendar.getInstance();
                                String fromStartDate = df1.format(c_cal.getTime());
                                String eventStartDate = startDate;

                                // Check-in is the event start if it is still ahead, otherwise
                                // today. total_days becomes the calendar days covered: a future
                                // three-day event has days_left 2 and shows 3, and a running event
                                // that ends in 4 days shows 1 + 4 = 5.
                                try {
                                    if (df1.parse(eventStartDate).compareTo(df1.parse(fromStartDate)) > 0) {
                                        startDate = event_data.get(0).getEventStartDate();
                                        total_days.setText("" + (days_left + 1));
                                    } else {
                                        startDate = fromStartDate;
                                        long total_eventDays = 1 + DaysLeft(fromStartDate, event_data.get(0).getEventEndDate());
                                        total_days.setText("" + total_eventDays);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Checkout comes from CalendarDateFunction.getDate with the day
                                // count from today to the event end plus one, and both branches
                                // pass the same count because in the first the end equals
                                // startDate; an end 4 days away passes 5. final_end_date keeps the
                                // result for the stay dialog.
                                if (endDate.equals(startDate)) {
                                    int max_days = (int) DaysLeft(fromStartDate, startDate);
                                    CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
                                    endDate = calendarDateFunction.getDate(max_days + 1);
                                    final_end_date = endDate;
                                } else {
                                    int max_days = (int) DaysLeft(fromStartDate, endDate);
                                    CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
                                    endDate = calendarDateFunction.getDate(max_days + 1);
                                    final_end_date = endDate;
                                }

                                // The three hotel sources start together once dates, guests and
                                // coordinates are set; their answers may come back in any order,
                                // and FinalDataList places each by its source.
                                dealHotelOnEvent(eventId);
                                recommendHotelOnEvent(eventId);
                                BookingHotelAvailabilityAPIMethod("hotel_avail", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            eventLoadFailed();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        eventLoadFailed();
                    }
                });

        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * The event could not be loaded: the progress bar gives way to a message whose Retry loads it
     * again.
     */
    void eventLoadFailed() {
        bar.setVisibility(View.GONE);
        // The layouts ondataload hid stay hidden until a retry succeeds, so the message is
        // anchored to the toolbar.
        Snackbar.make(toolbar, "Something went wrong. Please try again.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ondataload();
                    }
                })
                .show();
    }

    /**
     * Home goes back through onBackPressed, so a notification launch still opens the detail
     * screen; ic_action_reset opens the same map screen as the map button, with the event bundle
     * once it exists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.ic_action_reset:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_stay22_map", "event_hotels_headingbar");
                }
                Intent intent = new Intent(Event_hotel_listing_activity.this, HotelWidget.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Event detail URL for ondataload; the id and the user id are appended without encoding.
     */
    String getUrl(String id) {
        return "https://api.eventsapp.example/index.php/v1/event/detail/YOUR_API_KEY?id=" + id + "&user=" + user.getUser_id();
    }

    /**
     * Closes both search sections and their container; called when the box is cleared or emptied,
     * on each scroll state change, on downward scrolling and from the app bar listener.
     */
    public void hidelayout() {
        event_in_calendar.setVisibility(View.GONE);
        calendar_rv.setVisibility(View.GONE);
        other_events.setVisibility(View.GONE);
        other_rv.setVisibility(View.GONE);
        search_event_layout.setVisibility(View.GONE);
    }

    /**
     * Switches the screen to another event and reloads everything for it. The previous event's
     * pending hotel requests are cancelled, so their answers cannot reach the new lists, and
     * paging starts again from the first page.
     */
    public void updateId(String id) {
        eventId = id;
        // The tags are those of the deal and recommended listings, the three availability kinds
        // named as type plus _hotel_api, and the hotel details request.
        for (String tag : new String[]{"event_deal_hotel", "event_recommend_hotel", "deals_hotel_api", "recommend_hotel_api", "hotel_avail_hotel_api", "hotel_booking_api"}) {
            AppController.getInstance().cancelPendingRequests(tag);
        }
        // loadData is released too, since a cancelled page request never delivers the callback
        // that would clear it.
        offset = 0;
        loadData = false;
        hotel_list.clear();
        event_data.clear();
        adapter_list.notifyDataSetChanged();
        ondataload();
    }

    /**
     * Countdown text for event i from whole days between today and its start. 0 days, or a started
     * event whose end is still ahead, gives Ongoing; 1 to 6 days gives for example 3 Days to go; 7
     * to 63 counts whole weeks, so 20 gives 2 Weeks to go; 64 or more shows the start year. A
     * finished event goes to pastdate with the negative days from today to its end.
     */
    public String loadDate(int i) {
        String date = null;
        long diff = 0, diff_end;

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = "" + df.format(c.getTime());
        diff = DaysLeft(todayDate, event_data.get(i).getEventStartDate());

        if (diff <= 0) {
            if (diff == 0) {
                date = "Ongoing";
            } else {
                diff_end = DaysLeft(todayDate, event_data.get(i).getEventEndDate());
                if (diff_end > 0) {
                    date = "Ongoing";  
                } else {
                    date = pastdate(diff_end, i);
                }
            }
        } else if (diff < 7) {
            int days = (int) diff;
            if (days == 1) {
                date = days + " Day to go";
            } else
                date = days + " Days to go";
        } else if (diff >= 7 && diff < 64) {
            int weeks = (int) diff / 7;
            if (weeks == 1) {
                date = weeks + " Week to go";
            } else
                date = weeks + " Weeks to go";
        } else {
            date = event_data.get(i).getEventStartDate().substring(0, 4);
        }
        return date;
    }

    /**
     * Text for a finished event from the absolute day count: 0, an event ending today, gives
     * Ongoing; 1 gives 1 Day ago and 2 to 6 Days ago; 7 to 63 counts whole weeks, so 10 gives 1
     * Week ago; 64 or more shows the year of the end date.
     */
    public String pastdate(long diff, int i) {
        String date = null;
        diff = Math.abs(diff);
        if (diff < 7) {
            if (diff == 1) {
                int days = (int) diff;
                date = days + " Day ago";
            } else
                date = diff == 0 ? "Ongoing" : (int) diff + " Days ago";
        } else if (diff >= 7 && diff < 64) {
            int weeks = (int) diff / 7;
            if (weeks == 1) {
                date = weeks + " Week ago";
            } else
                date = weeks + " Weeks ago";
        } else {
            date = event_data.get(i).getEventEndDate().substring(0, 4);
        }

        return date;
    }

    /**
     * Whole days from fromDate to toDate, both yyyy-MM-dd. Each is split on - and rebuilt as dd MM
     * yyyy, parsed at midnight UTC so no daylight change can shift the count, and the millisecond
     * difference is truncated to days. Dates two days apart give 2, a toDate before fromDate gives
     * a negative count, and a date that does not parse gives 0, the same as equal dates.
     */
    long DaysLeft(String fromDate, String toDate) {

        SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            String[] date_split1 = fromDate.split("-");
            String[] date_split2 = toDate.split("-");

            String date_format1 = date_split1[2] + " " + date_split1[1] + " " + date_split1[0];
            String date_format2 = date_split2[2] + " " + date_split2[1] + " " + date_split2[0];

            Date d1 = formatter.parse(date_format1);
            Date d2 = formatter.parse(date_format2);

            long diff = d2.getTime() - d1.getTime();
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Maps a two-digit month from 01 to 12 to its English short name; anything else, such as 1
     * without the leading zero, gives an empty string.
     */
    public String loadmonth(String m) {
        String date = "";
        switch (m) {
            case "01":
                date = "Jan";
                break;
            case "02":
                date = "Feb";
                break;
            case "03":
                date = "Mar";
                break;
            case "04":
                date = "Apr";
                break;
            case "05":
                date = "May";
                break;
            case "06":
                date = "Jun";
                break;
            case "07":
                date = "Jul";
                break;
            case "08":
                date = "Aug";
                break;
            case "09":
                date = "Sep";
                break;
            case "10":
                date = "Oct";
                break;
            case "11":
                date = "Nov";
                break;
            case "12":
                date = "Dec";
                break;
        }
        return date;
    }

    /**
     * Applies a new guest count and stay length and rebuilds the list. Counts 1 to 4 map to that
     * many A entries and any other count keeps the previous guest string; up_day must be an
     * integer string or parseInt throws.
     */
    public void update_days_person(String up_person, String up_day) {
        total_person.setText(up_person);
        total_days.setText(up_day);
        date_update = true;
        this.up_day = up_day;
        this.up_person = up_person;
        hotel_list.clear();
        adapter_list.notifyDataSetChanged();
        switch (up_person) {
            case "1": {
                persons = "A";
                break;
            }
            case "2": {
                persons = "A,A";
                break;
            }
            case "3": {
                persons = "A,A,A";
                break;
            }
            case "4": {
                persons = "A,A,A,A";
                break;
            }
        }

        // Checkout is counted from today: diff is the days to startDate, so a check-in 3 days away
        // with a 2-day stay passes 5 to getDate.
        int days = Integer.parseInt(up_day);
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c_cal = Calendar.getInstance();
        String fromStartDate = df1.format(c_cal.getTime());
        int diff = (int) DaysLeft(fromStartDate, startDate);

        if (adapter_list != null) {
            adapter_list.PersonCount(persons);
        }
        CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
        endDate = calendarDateFunction.getDate(diff + days);

        // hotel_list was already cleared above, so updateCallData refills it from fresh prices.
        updateCallData();
    }

    /**
     * Re-prices the deal and recommended ids kept from their listings, skipping a buffer that is
     * still empty, and reloads availability from the first page. booking_hotel_list is cleared so
     * details answers fill only rows of the new query.
     */
    void updateCallData() {
        if (StringChecker.isNotBlank(dealbuffer.toString())) {
            BookingHotelAvailabilityAPIMethod("deals", dealbuffer.toString());
        }
        if (StringChecker.isNotBlank(recommendbuffer.toString())) {
            BookingHotelAvailabilityAPIMethod("recommend", recommendbuffer.toString());
        }
        offset = 0;
        bar.setVisibility(View.VISIBLE);
        booking_hotel_list.clear();
        BookingHotelAvailabilityAPIMethod("hotel_avail", "");
    }

    /**
     * Great-circle distance between two points given as decimal degree strings, using the
     * spherical law of cosines, in km as each row reads it. The angle in degrees times 60 gives
     * nautical miles, times 1.1515 statute miles and times 1.609344 km. For example, 1 degree of
     * latitude gives about 111.19. Non-numeric input throws NumberFormatException.
     */
    private String distance(String lat1, String lon1, String lat2, String lon2) {
        double theta, dist;
        double latitude1 = Double.parseDouble(lat1);
        double latitude2 = Double.parseDouble(lat2);
        double longitude = Double.parseDouble(lon1) - Double.parseDouble(lon2);
        theta = Math.cos(deg2rad(latitude1)) * Math.cos(deg2rad(latitude2)) * Math.cos(deg2rad(longitude))
                + Math.sin(deg2rad(latitude1)) * Math.sin(deg2rad(latitude2));
        dist = Math.acos(theta);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515 * 1.609344;
        return String.valueOf(dist);
    }

    private double deg2rad(double lat1) {
        return (lat1 * Math.PI / 180.0);
    }

    private double rad2deg(double dist) {
        return (dist * 180 / Math.PI);
    }

    /**
     * Spinner callbacks required by the interface; both do nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Two query shapes are used. "deals" and "recommend" price a fixed comma-separated id list.
     * Every other type searches around the event coordinates one page of 10 at a time, using the
     * current sort, direction and offset. Without two parts in latlong the coordinates go empty.
     */
    void BookingHotelAvailabilityAPIMethod(final String type, String hotelIds) {
        String url;
        if (type.equals("recommend") || type.equals("deals")) {
            // hotel_ids is the comma-joined buffer, sent unencoded; these queries carry no rows,
            // offset or order_dir.
            url = "https://distribution-xml.booking.com/2.3/json/hotelAvailability?checkin=" + startDate + "&checkout=" + endDate + "&room1=" + persons + "&extras=hotel_details&order_by=" + sortBy + "&hotel_ids=" + hotelIds + "&currency=" + currency;
        } else {
            url = "https://distribution-xml.booking.com/2.3/json/hotelAvailability?checkin=" + startDate + "&checkout=" + endDate + "&latitude=" + (latlong.length > 1 ? latlong[0] : "") + "&longitude=" + (latlong.length > 1 ? latlong[1] : "") + "&room1=" + persons + "&extras=hotel_details&rows=10&order_by=" + sortBy + "&order_dir=" + orderBy + "&currency=" + currency + "&offset=" + offset;
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Every answer, of any type, releases the paging guard before its rows are
                        // merged.
                        loadData = false;
                        UpdatedInfoMethod(type, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed availability page releases the paging guard and its spinners. A
                        // failed later page also steps the offset back and re-arms paging, so the
                        // next scroll asks for the same page again.
                        if (type.equals("hotel_avail")) {
                            loadData = false;
                            if (offset > 0) {
                                offset -= 10;
                                onScroll = true;
                            }
                            bar.setVisibility(View.GONE);
                            list_progress.setVisibility(View.GONE);
                        }
                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Basic authorization: user and password joined by a colon and Base64-encoded with
                // NO_WRAP, so no line break ends up inside the header value.
                Map<String, String> headers = new HashMap<String, String>();
                try {
                    headers.put("Authorization", "Basic " + Base64.encodeToString(("YOUR_BOOKING_USER" + ":" + "YOUR_BOOKING_PASSWORD").getBytes("UTF-8"), Base64.NO_WRAP));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return headers;
            }
        };
        // The tag is the type plus _hotel_api, the form updateId cancels.
        AppController.getInstance().addToRequestQueue(jsObjRequest, type + "_hotel_api");
    }

    /**
     * Fetches photos and details for the ids of one availability page and merges them through
     * UpdatedInfoMethod with hotel_info, which puts the rows on screen. On error only the paging
     * spinner is hidden, and that page's rows are not added to the list.
     */
    void BookingHotelsAPIMethod(String hotel_ids) {
        // language=en asks for the hotel text in English.
        String url = "https://distribution-xml.booking.com/2.3/json/hotels?hotel_ids=" + hotel_ids + "&extras=hotel_photos,hotel_info&language=en";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        UpdatedInfoMethod("hotel_info", response);
                        adapter_list.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        list_progress.setVisibility(View.GONE);
                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                try {
                    headers.put("Authorization", "Basic " + Base64.encodeToString(("YOUR_BOOKING_USER" + ":" + "YOUR_BOOKING_PASSWORD").getBytes("UTF-8"), Base64.NO_WRAP));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest, "hotel_booking_api");
    }

    /**
     * Loads recommended hotels for the event, stores each as a hidden row carrying its listing
     * price, and sends their ids to the availability service as recommend. The list is appended to
     * here and cleared by ondataload.
     */
    void recommendHotelOnEvent(String event_id) {
        String url = "https://api.eventsapp.example/index.php/v1/hotel/recommend/YOUR_API_KEY?event=" + event_id;

        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray object) {

                        // The buffer restarts so a second answer does not send the ids twice.
                        recommendbuffer.setLength(0);
                        for (int i = 0; i < object.length(); i++) {
                            HotelListModel modal = new HotelListModel();
                            try {
                                modal.setHotelId(object.getJSONObject(i).getString("hotelId"));
                                modal.setHotelName(object.getJSONObject(i).getString("hotelName"));
                                modal.setHotelAddress(object.getJSONObject(i).getString("address"));
                                modal.setHotelPicture(object.getJSONObject(i).getString("photoUrl"));
                                // minrate serves as the price until the availability answer
                                // replaces it for hotels it matches.
                                modal.setHotelPrice((object.getJSONObject(i).getString("minrate")));
                                modal.setHotelUrl((object.getJSONObject(i).getString("url")));
                                if (object.getJSONObject(i).has("dealsCount")) {
                                    modal.setHotel_deal_count(object.getJSONObject(i).getString("dealsCount"));
                                } else {
                                    modal.setHotel_deal_count("0");
                                }
                                modal.setShowHideFlag(false);
                                modal.setHotel_tag("recommended");
                                // With a known user currency each row carries it; otherwise the
                                // listing's own currencycode is kept.
                                if (StringChecker.isNotBlank(currency)) {
                                    modal.setHotelCurrencyCode(currency);
                                } else {
                                    modal.setHotelCurrencyCode(object.getJSONObject(i).getString("currencycode"));
                                }

                                // A non-blank distance from the listing wins; otherwise it is
                                // computed from the hotel and event coordinates, and it stays
                                // unset when the event has no two-part coordinates.
                                if (object.getJSONObject(i).has("distance") && StringChecker.isNotBlank(object.getJSONObject(i).getString("distance"))) {
                                    modal.setHotel_distance(object.getJSONObject(i).getString("distance"));
                                } else {
                                    if (coo != null && latlong != null && latlong.length > 1) {
                                        modal.setHotel_distance(distance(object.getJSONObject(i).getString("latitude"), object.getJSONObject(i).getString("longitude"), latlong[0], latlong[1]));
                                    }
                                }
                                modal.setGeocordinates(object.getJSONObject(i).getString("latitude") + "," + object.getJSONObject(i).getString("longitude"));

                                // A row is added only after all its fields parsed; a JSONException
                                // skips that hotel and the loop continues with the next.
                                recommend_hotel_list.add(modal);
                                combine_list.add(modal);
                                // Ids are comma-joined with no trailing comma, so three hotels
                                // give id1,id2,id3.
                                if (StringChecker.isNotBlank(recommendbuffer.toString())) {
                                    recommendbuffer.append(",");
                                }
                                recommendbuffer.append(modal.getHotelId());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Sent even after an empty answer, with an empty id list.
                        BookingHotelAvailabilityAPIMethod("recommend", recommendbuffer.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        AppController.getInstance().addToRequestQueue(jsObjRequest, "event_recommend_hotel");
    }

    /**
     * Loads up to 10 hotels with deals for the event, stores them as shown rows tagged Popular
     * Among Delegates, and has the availability service price them as deals. Any parse failure
     * abandons the whole answer, and then no pricing request is sent.
     */
    void dealHotelOnEvent(String event_id) {
        String url = "https://api.eventsapp.example/index.php/v1/booking/listing/YOUR_API_KEY?event=" + event_id + "&max=10" + "&include=hotels";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            dealbuffer.setLength(0);
                            JSONArray hotels_data = response.getJSONObject("data").getJSONArray("hotels");
                            for (int i = 0; i < hotels_data.length(); i++) {
                                JSONObject hotel_location = hotels_data.getJSONObject(i).getJSONObject("location");
                                HotelListModel model = new HotelListModel();
                                model.setHotelUrl(hotels_data.getJSONObject(i).getString("url"));
                                model.setHotelId(hotels_data.getJSONObject(i).getString("id"));
                                model.setHotelName(hotels_data.getJSONObject(i).getString("name"));
                                model.setHotel_deal_count(hotels_data.getJSONObject(i).getString("dealsCount"));
                                model.setHotelPicture(hotels_data.getJSONObject(i).getString("photoUrl"));
                                model.setHotel_distance(hotels_data.getJSONObject(i).getString("distance"));
                                model.setShowHideFlag(true);
                                model.setHotel_tag("Popular Among Delegates");
                                // Deals are priced in the user's currency when one is known, so
                                // they carry that code, as recommended hotels do.
                                if (StringChecker.isNotBlank(currency)) {
                                    model.setHotelCurrencyCode(currency);
                                }
                                // The address is city,country until an availability match replaces
                                // it with the hotel's own address.
                                model.setHotelAddress(hotel_location.getString("cityName") + "," + hotel_location.getString("countryName"));

                                deal_hotel_list.add(model);
                                combine_list.add(model);
                                if (StringChecker.isNotBlank(dealbuffer.toString())) {
                                    dealbuffer.append(",");
                                }
                                dealbuffer.append(model.getHotelId());
                            }
                            BookingHotelAvailabilityAPIMethod("deals", dealbuffer.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The app's own requests carry the api key and a User-Agent naming the package
                // version.
                HashMap<String, String> headers = new HashMap<>();
                String version = AppController.getInstance().getPackageVersion("abc");
                headers.put("api-key", "YOUR_API_KEY");
                headers.put("User-Agent", "Eventsapp(android," + version + ")");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest, "event_deal_hotel");
    }

    /**
     * Looks up the user's country and takes the currency of the first entry that has one; with
     * none it stays empty. Either outcome, and a failed request too, continues the chain with
     * ondataload.
     */
    void currencyCodeAPI() {
        String url = "https://api.eventsapp.example/index.php/autosuggest?for=country&iso=" + user.getCountryID();

        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray object) {
                        for (int i = 0; i < object.length(); i++) {
                            try {
                                if (object.getJSONObject(i).has("currency")) {
                                    currency = object.getJSONObject(i).getString("currency");
                                    break;
                                } else {
                                    currency = "";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ondataload();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ondataload();
                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                String version = AppController.getInstance().getPackageVersion("abc");
                headers.put("api-key", "YOUR_API_KEY");
                headers.put("User-Agent", "Eventsapp(android," + version + ")");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Comma-joined ids of the last deal and recommended listings, kept so updateCallData can
     * re-price them.
     */
    StringBuilder dealbuffer;
    StringBuilder recommendbuffer;

    /**
     * Merges one availability or details answer into the list its type names, matching by
     * hotel_id, and passes that list to FinalDataList; a row with no match keeps what it had.
     * hotel_avail instead creates new rows and continues with the details request.
     */
    void UpdatedInfoMethod(String type, JSONObject object) {

        switch (type) {
            case "hotel_info":
                // booking_hotel_list keeps every page of the current query, so details answers for
                // later pages walk earlier rows too, and FinalDataList skips ids already shown.
                if (booking_hotel_list != null) {
                    for (int i = 0; i < booking_hotel_list.size(); i++) {
                        HotelListModel modal = booking_hotel_list.get(i);
                        // The try covers one row, so a hotel whose details lack a field or have no
                        // photo loses only its own update.
                        try {
                            JSONArray result_array = object.getJSONArray("result");
                            for (int j = 0; j < result_array.length(); j++) {
                                JSONObject obj = result_array.getJSONObject(j);
                                if (obj.getString("hotel_id").equals(booking_hotel_list.get(i).getHotelId())) {
                                    JSONObject hotel_data = obj.getJSONObject("hotel_data");
                                    JSONObject location = hotel_data.getJSONObject("location");
                                    JSONArray hotel_photos = hotel_data.getJSONArray("hotel_photos");

                                    if (latlong != null && latlong.length > 1) {
                                        modal.setHotel_distance(distance(location.getString("latitude"), location.getString("longitude"), latlong[0], latlong[1]));
                                        modal.setGeocordinates(location.getString("latitude") + "," + location.getString("longitude"));
                                    }
                                    // The first photo's original-size URL becomes the row picture.
                                    modal.setHotelPicture(hotel_photos.getJSONObject(0).getString("url_original"));
                                    modal.setHotelUrl(hotel_data.getString("url"));
                                    modal.setShowHideFlag(true);
                                    modal.setHotelId(obj.getString("hotel_id"));
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    FinalDataList(type, booking_hotel_list);
                }
                break;

            case "deals":
                // Matched deals take price, address and, if none is set yet, the hotel's currency;
                // unmatched deals keep the true flag from their listing and stay shown without a
                // price from this answer.
                if (deal_hotel_list != null) {
                    for (int i = 0; i < deal_hotel_list.size(); i++) {
                        HotelListModel modal = deal_hotel_list.get(i);
                        try {
                            JSONArray result = object.getJSONArray("result");
                            for (int j = 0; j < result.length(); j++) {
                                JSONObject obj = result.getJSONObject(j);
                                if (obj.getString("hotel_id").equals(deal_hotel_list.get(i).getHotelId())) {
                                    modal.setShowHideFlag(true);
                                    modal.setHotelPrice(obj.getString("price"));
                                    if (StringChecker.isBlank(modal.getHotelCurrencyCode())) {
                                        modal.setHotelCurrencyCode(obj.getString("hotel_currency_code"));
                                    }
                                    modal.setHotelAddress(obj.getString("address"));
                                    modal.setHotelId(obj.getString("hotel_id"));
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    FinalDataList(type, deal_hotel_list);
                }
                break;

            case "recommend":
                if (recommend_hotel_list != null) {
                    for (int i = 0; i < recommend_hotel_list.size(); i++) {
                        HotelListModel modal = recommend_hotel_list.get(i);
                        // Shown again only if this answer offers it.
                        modal.setShowHideFlag(false);
                        try {
                            JSONArray result = object.getJSONArray("result");
                            for (int j = 0; j < result.length(); j++) {
                                JSONObject obj = result.getJSONObject(j);
                                if (obj.getString("hotel_id").equals(recommend_hotel_list.get(i).getHotelId())) {
                                    modal.setShowHideFlag(true);
                                    modal.setHotelPrice(obj.getString("price"));
                                    if (StringChecker.isBlank(modal.getHotelCurrencyCode())) {
                                        modal.setHotelCurrencyCode(obj.getString("hotel_currency_code"));
                                    }
                                    modal.setHotelAddress(obj.getString("address"));
                                    modal.setHotelId(obj.getString("hotel_id"));
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    FinalDataList(type, recommend_hotel_list);
                }
                break;

            // Each result becomes a new shown row with an empty tag; its picture, link and
            // distance come later from the details answer.
            case "hotel_avail":
                try {
                    StringBuilder buffer = new StringBuilder();
                    JSONArray hotel_array = object.getJSONArray("result");
                    for (int i = 0; i < hotel_array.length(); i++) {
                        JSONObject obj = hotel_array.getJSONObject(i);
                        HotelListModel modal = new HotelListModel();
                        modal.setShowHideFlag(true);
                        modal.setHotelPrice(obj.getString("price"));
                        if (StringChecker.isNotBlank(currency)) {
                            modal.setHotelCurrencyCode(currency);
                        } else {
                            modal.setHotelCurrencyCode(obj.getString("hotel_currency_code"));
                        }
                        modal.setHotelAddress(obj.getString("address"));
                        modal.setHotelId(obj.getString("hotel_id"));
                        modal.setHotelName(obj.getString("hotel_name"));
                        modal.setHotel_tag("");
                        booking_hotel_list.add(modal);

                        if (StringChecker.isNotBlank(buffer.toString())) {
                            buffer.append(",");
                        }
                        buffer.append(modal.getHotelId());
                    }

                    if (hotel_array.length() > 0) {
                        onScroll = true;
                    }
                    // An empty page still sends the details request, with an empty id list.
                    BookingHotelsAPIMethod(buffer.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Inserts the rows of list into hotel_list at a position chosen by source, skipping ids
     * already present, then reveals the screen. Deals go to the top, recommended rows after the
     * deals once both exist, and availability rows at the end.
     */
    synchronized void FinalDataList(String type, ArrayList<HotelListModel> list) {
        int next_finalindex = 0;

        switch (type) {
            case "recommend":
                // Recommended rows follow the deals only when deals exist and something is already
                // listed, otherwise they go to the top; a deals answer arriving later still goes
                // to index 0, above them.
                if (deal_hotel_list.size() > 0 && hotel_list.size() > 0) {
                    next_finalindex = deal_hotel_list.size();
                }
                break;

            case "deals":
                next_finalindex = 0;
                break;

            // Availability rows append at the current end; when all three lists are empty the end
            // is 0 anyway.
            case "hotel_info":
                if (deal_hotel_list.size() > 0 || hotel_list.size() > 0 || recommend_hotel_list.size() > 0) {
                    next_finalindex = hotel_list.size();
                }
                break;
        }

        // Walking list backwards while inserting at one fixed index keeps its order: for a, b, c
        // at index 2, c goes in, b pushes it to 3, then a pushes both, leaving a, b, c at 2, 3 and
        // 4.
        for (int i = list.size() - 1; i >= 0; i--) {
            boolean found = false;
            // Linear search by id, so a hotel sent again by a repeated answer or an overlapping
            // page is not listed twice.
            for (int j = 0; j < hotel_list.size(); j++) {
                if (list.get(i).getHotelId().equals(hotel_list.get(j).getHotelId())) {
                    found = true;
                    break;
                }
            }

            // Outside the popular sort, availability rows take their tag and deal count from a
            // matching deal or recommended hotel and are added whatever their flag; in every other
            // case only rows with the flag set are added.
            if (!sortType.equals("popular") && type.equals("hotel_info")) {
                for (int k = 0; k < combine_list.size(); k++) {
                    if (list.get(i).getHotelId().equals(combine_list.get(k).getHotelId())) {
                        list.get(i).setHotel_tag(combine_list.get(k).getHotel_tag());
                        list.get(i).setHotel_deal_count(combine_list.get(k).getHotel_deal_count());
                        break;
                    }
                }

                if (!found) {
                    hotel_list.add(next_finalindex, list.get(i));
                }
            } else {
                if (!found) {
                    if (list.get(i).isShowHideFlag()) {
                        hotel_list.add(next_finalindex, list.get(i));
                    }
                }
            }
        }

        bar.setVisibility(View.GONE);
        activity_layout.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        search_event_card.setVisibility(View.VISIBLE);
        // The searched stay dates are copied into the event entry the adapter holds, which needs
        // event_data to already hold the event.
        event_data.get(0).setEventStartDate(startDate);
        event_data.get(0).setEventEndDate(endDate);
        list_progress.setVisibility(View.GONE);
        adapter_list.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list for a sort. Popular puts back the stored deal rows, then the recommended
     * ones, so deals are listed first, and orders availability by distance; the other sorts start
     * from an empty list holding only availability rows, tagged from combine_list. Every choice
     * reloads availability from the first page.
     */
    public void sortByMethod(String Sort) {
        hotel_list.clear();
        booking_hotel_list.clear();
        adapter_list.notifyDataSetChanged();

        switch (Sort) {
            case "popular":
                if (deal_hotel_list != null && !deal_hotel_list.isEmpty()) {
                    FinalDataList("deals", deal_hotel_list);
                }
                if (recommend_hotel_list != null && !recommend_hotel_list.isEmpty()) {
                    FinalDataList("recommend", recommend_hotel_list);
                }
                sortBy = "distance";
                break;

            case "distance":
                sortBy = "distance";
                break;

            case "price":
                sortBy = "price";
                break;
        }
        bar.setVisibility(View.VISIBLE);
        offset = 0;
        BookingHotelAvailabilityAPIMethod("hotel_avail", "");
    }

    /**
     * Shows the sort menu with the current choice checked. Both price items send price to
     * sortByMethod and differ only in orderBy, asc for lowest first and desc for highest first.
     */
    public void onPopupWindowMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.getMenuInflater().inflate(R.menu.hotel_sorting_option, popupMenu.getMenu());
        switch (sortType) {
            case "popular":
                popupMenu.getMenu().findItem(R.id.popular).setChecked(true);
                break;
            case "distance":
                popupMenu.getMenu().findItem(R.id.distance).setChecked(true);
                break;
            case "price_low":
                popupMenu.getMenu().findItem(R.id.price_low).setChecked(true);
                break;
            case "price_high":
                popupMenu.getMenu().findItem(R.id.price_high).setChecked(true);
                break;
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.distance:
                        orderBy = "asc";
                        sortType = "distance";
                        sortByMethod("distance");
                        return true;
                    case R.id.popular:
                        orderBy = "asc";
                        sortType = "popular";
                        sortByMethod("popular");
                        return true;
                    case R.id.price_low:
                        orderBy = "asc";
                        sortType = "price_low";
                        sortByMethod("price");
                        return true;
                    case R.id.price_high:
                        orderBy = "desc";
                        sortType = "price_high";
                        sortByMethod("price");
                        return true;
                    default:
                        return false;
                }
            }
        });
        popupMenu.show();
    }

    /**
     * super runs first and finishes the screen; when the intent has screen_flow set to
     * notification_open and an event id is known, the event detail screen is then opened with
     * screen_flow deep_link.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent() != null && getIntent().getExtras() != null && StringChecker.isNotBlank(eventId)) {
            if (StringChecker.isNotBlank(getIntent().getExtras().getString("screen_flow"))) {
                if (getIntent().getExtras().getString("screen_flow").equals("notification_open")) {
                    Intent intent = new Intent(this, EventDetailActivity.class);
                    intent.putExtra("screen_flow", "deep_link");
                    intent.putExtra("id", eventId);
                    startActivity(intent);
                }
            }
        }
        // The custom transition applies to this screen as it closes.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    /**
     * Records the screen name and user property each time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("event_hotels", "event_details");
            fTracker.TrackFireBaseUserProperties("explorer", "deals");
        }
    }

    /**
     * Requests a page-view pixel image for the event edition and user. The URL ends in k= followed
     * by Md5HashCreation.md5 of everything before it, so the key covers the edition and the user
     * id; with no user id, no edition or a blank key nothing is loaded.
     */
    void PixelImageLoad() {
        if (user != null && user.getUser_id() != null) {
            if (StringChecker.isNotBlank(event_edition)) {
                String base = "https://im.eventsapp.example/1.png?c=app&s=eventdetail-hotels&p=pageview&e=" + event_edition + "&u=" + user.getUser_id() + "&k=";
                String key = Md5HashCreation.md5(base);
                if (StringChecker.isNotBlank(key)) {
                    String image_url = base + key;
                    GlideApp.with(AppController.getInstance()).load(image_url).into(image_pixel_view);
                }
            }
        }
    }
}
