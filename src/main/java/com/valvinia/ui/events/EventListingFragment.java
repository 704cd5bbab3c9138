/*
 * Runs the main event feed screen. It picks a list mode (events around the device location, or a
 * saved country, city or worldwide filter), builds search URLs from an EventListApiModel plus
 * string fields such as country_added and sortby, and requests them through APIService. The JSON
 * replies become EventListingModel rows for one shared EventRecyclerView adapter. Most UI events
 * become a Message for eventlisthandler, whose arg1 selects a reload, a filter change or a login
 * follow-up, so reloads run on the main thread. Location flows from GoogleLocationApiTracker into
 * LocationCallback, through reverse geocoding on a worker thread in getAddress, and back as a
 * NEARBY_EVENT_LIST message; saved filters flow from the FilterDataBase callbacks into updateData
 * and the load methods, while paging state and the static FILTER_CHECK and FILTER_CODE are shared
 * by all these paths.
 */
package com.valvinia.ui.events;

import static android.content.Context.MODE_PRIVATE;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.getkeepsafe.taptargetview.TapTarget;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.adapter.FilterRecyclerViewAdapter;
import com.valvinia.adapter.Home_viewpager_top_adapter;
import com.valvinia.adapter.Quick_tag_adapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.filters.EventFilterListActivity;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.Advertisement_model;
import com.valvinia.model.Checked_City;
import com.valvinia.model.EventListApiModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterDataModel;
import com.valvinia.model.FilterDropDownModel;
import com.valvinia.model.FilterRefModel;
import com.valvinia.model.LocationModel;
import com.valvinia.model.OpportunityModel;
import com.valvinia.model.ResModelEventListing;
import com.valvinia.model.ShowCaseModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.SQLlite.CheckedCityDB;
import com.valvinia.utils.ShowCaseFlow;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.StringUtils;
import com.valvinia.utils.TentimesDataBase;
import com.valvinia.utils.network.ConnectionProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh, location, radio-group, filter-database and API callbacks itself, so each
 * helper created below is handed this fragment and reports back into its methods rather than
 * through separate listener objects.
 */
public class EventListingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LocationApiTracker,
        RadioGroup.OnCheckedChangeListener, DatabaseResult, FilterQueryResult, APIServiceCallback {

    /**
     * Used in three ways: as a list mode stored in FILTER_CHECK, as a handler arg1 that reloads
     * the near-me list, and as the suffix of the request tag. The tag then reads
     * "event_listing_-107", which apiCallResult parses back into -107.
     */
    private static final int NEARBY_EVENT_LIST = -107;
    /**
     * The filtered upcoming mode, which tags its requests "event_listing_1"; its value 1 also
     * equals the arg1 that onCheckedChanged sends to reload the filtered list.
     */
    private static final int UPCOMING_EVENT_LIST = 1;
    /**
     * Tags the featured carousel request as "event_listing_3"; updatedata routes rows with this
     * code into trendingeventlist instead of eventList. Sent as a handler arg1, it fetches the
     * next carousel page.
     */
    private static final int TRENDING_EVENT_LIST = 3;
    /**
     * Handler arg1 that reloads the list for whichever mode FILTER_CHECK currently holds.
     */
    private static final int RADIO_CLICK = 4;
    private final String SCREEN_NAME = "Events";
    /**
     * Place line built by getAddress from the reverse-geocoded address; it is shown in the
     * location label and in CountryName for the near-me list.
     */
    private String fstLine = "";
    /**
     * Filter codes kept as text in the hint of mDropdownText: 1001 marks Around Me and 1002 the
     * custom or worldwide entry that DataBaseValue adds. Click handlers parse the hint back with
     * Integer.parseInt, so the hint has to hold a number.
     */
    private static final int Aroundmedropdown=1001;
    private static final int worldwidedropdown=1002;
    /**
     * Set when a scroll-triggered page request is sent and cleared when its reply is processed or
     * it fails, so reaching the end of the list again does not request the same page twice.
     */
    private boolean dataLoaded;
    /**
     * When set, a time-out retry in errorResolve steps pageCount back before reloading, so the
     * same page is fetched again.
     */
    private boolean loadMore;
    /**
     * Text fetched by AlertViewMsg and shown by showToast; an empty value means no toast.
     */
    String alertMsg ="";
    /**
     * Index of the banner page that AutoSwipeView moves to next.
     */
    int counter = 0;
    private LocationModel newCommonlocationModel;

    /**
     * Entries of the filter dropdown, rebuilt by DataBaseValue and filterBundle. Index 0 is Around
     * Me and index 1 the custom or worldwide filter, until the popup code moves the selected entry
     * to the front.
     */
    ArrayList<FilterDropDownModel> filterdropdownlist;
    private FrameLayout SelectCountry;
    private TextView CountryName;
    CoordinatorLayout showmsgcoordinatelayout;

    AppBarLayout appbar_layout_home;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    private int currentScrollState;
    EventRecyclerView eventRecyclerView;
    /**
     * Rows of the main list, shared by reference with EventRecyclerView. Besides events it holds
     * blank placeholder rows inserted by CheckAndAddBlackArray, so an index into it is not a count
     * of events.
     */
    private List<EventListingModel> eventList = new ArrayList<>();
    /**
     * Staging list that cacheupdatedata fills before appending its rows to eventList.
     */
    private List<EventListingModel> cacheeventlist = new ArrayList<>();
    /**
     * Featured carousel rows, shared with the adapter and refilled on every carousel request.
     */
    private List<EventListingModel> trendingeventlist = new ArrayList<>();
    /**
     * Collects nearby active events closer than 0.7 whose start day is today or earlier; it is
     * cleared at the start of each reply.
     */
    private List<EventListingModel> checkingeventlist = new ArrayList<>();
    ArrayList<EventListingModel> venue_list = new ArrayList<>();
    /**
     * Lists handed to the adapter constructor together with eventList; the fragment clears them on
     * refresh and the adapter draws its own sections from them.
     */
    ArrayList<EventListingModel> suggestedEvent = new ArrayList<>();
    ArrayList<EventListingModel> webinerEvent = new ArrayList<>();
    ArrayList<EventListingModel> upcomingEvent = new ArrayList<>();
    ArrayList<OpportunityModel> visitor_arraylist = new ArrayList<>();
    private ProgressBar progressBar;
    ProgressBar hProgressBar;
    /**
     * Static, so the mode of the last request is shared by every instance and outlives a recreated
     * fragment. Scroll paging, time-out retries and the carousel handler branch read it to pick
     * the URL builder.
     */
    private static int FILTER_CHECK=UPCOMING_EVENT_LIST;
    /**
     * Opened in onCreateView under the exact file names used there. Several keys, such as
     * "industry id ", carry a trailing space that every reader and writer must keep.
     */
    private SharedPreferences mDefaultPrefs;
    private SharedPreferences mUserPref;
    ImageView listPixelImage;
    ImageView featurePixelImage;
    private Context mcontext;
    ImageView locationIconImg;
    TextView near_location_text;
    SharedPreferences nearMeSharedPref;
    SharedPreferences customSharePref;
    /**
     * Current search parameters (date window, industry, event type, radius). It is replaced as a
     * whole whenever the mode or filter changes, and all three URL builders read it.
     */
    private EventListApiModel mEventListApiModel;
    TextView countryfilter;
    private TextView tvNoDataFound;
    private View vNetworkError;
    TextView headingText;
    TextView subHeadingText;
    FrameLayout background_view;

    LinearLayout mDropdownmenu;
    TextView mDropdownText;
    TextView mEventText;
    LinearLayout nearme_location_layout;
    GoogleLocationApiTracker mGoogleLoc;
    LinearLayout llNoDataFound;
    ShimmerFrameLayout shimmer_Main_event_update;
    SharedPreferences venue_preferences;
    View view;
    RecyclerView recyclerView;
    /**
     * Per-event user actions keyed by event id, with values such as "bookmark" or "interested".
     * updatedata reads it so that a reloaded page keeps the marks the user set.
     */
    SharedPreferences eventUserActionPref;
    /**
     * Holds up to three edition ids that wait to be sent by PixelImageLoad.
     */
    StringBuffer editionId = null;
    String countryname="";
    RadioButton eventallbtn, eventpopularbtn, eventdatebtn, eventdistancebtn;
    RadioGroup eventtogglebtn,nearmeeventtoggle;
    CardView update_filter;
    ConstraintLayout defaultNoNearMeView;
    /**
     * count is the number of ids currently in editionId (0 to 2). topcount, featurecount and
     * suggestcount hold the highest position already reported for the main list, the carousel and
     * the suggestions, and reloads reset the first two to 0.
     */
    int count = 0, topcount = 0, featurecount = 0, count_upcom = 0, suggestcount=0;
    /**
     * Extras of an action a guest started before logging in; onStart replays it once a user id
     * exists, and it is cleared afterwards.
     */
    Bundle actionPending;
    User user;
    int total_page = 4;
    /**
     * Page index that the banner ViewPager last reported as selected.
     */
    int current_page = 0;
    long time1;
    long time2;
    /**
     * Name of the saved custom filter, set by initializeCustomFilters; wherever it is blank, the
     * code falls back to "Worldwide".
     */
    String customfilterName;
    /**
     * Set to "Worldwide" when a saved filter has no countries; DataBaseValue uses it for the
     * second dropdown entry when no custom name exists.
     */
    String WorldWideFilterName = "";

    FrameLayout horizontal_action_layout;

    /**
     * Created on the thread that builds the fragment, the main thread, and serialises list
     * reloads. arg1 chooses the action, and getData carries filter codes or user-action details
     * from the adapter, the popups and ActionToServerAuthCall.
     */
    Handler eventlisthandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                // Reloads the filtered upcoming list; the all/popular radio buttons send this
                // after setting pageCount to 1. Both lists and their counters are emptied and the
                // shimmer placeholder is shown before the new requests go out.
                case 1:
                    trendingApi = false;
                    eventList.clear();
                    topcount = 0;
                    featurecount = 0;
                    eventRecyclerView.removeTreadingData();
                    trendingeventlist.clear();
                    eventRecyclerView.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    // The shimmer is started only when it is hidden, so a repeated reload does not
                    // restart its animation.
                    if (shimmer_Main_event_update.getVisibility() == View.GONE) {
                        shimmer_Main_event_update.setVisibility(View.VISIBLE);
                        shimmer_Main_event_update.startShimmer();
                    }
                    CountryName.setText(countryname);
                    // The near-me message row does not belong to the filtered list, so it is
                    // switched off before that list loads.
                    showMessage = false;
                    eventRecyclerView.showMessageFlag(false);
                    LoadEventData(UPCOMING_EVENT_LIST, true);
                    LoadTrendingEventData(UPCOMING_EVENT_LIST, true);
                    break;
                // Reloads the near-me list. getAddress and getLocationModel send this after a
                // location is resolved, and the date/distance radio buttons send it after changing
                // sortby.
                case NEARBY_EVENT_LIST:
                    trendingApi = false;
                    eventList.clear();
                    topcount = 0;
                    featurecount = 0;
                    eventRecyclerView.removeTreadingData();
                    trendingeventlist.clear();
                    eventRecyclerView.notifyDataSetChanged();
                    showMessage = false;
                    eventRecyclerView.showMessageFlag(false);
                    recyclerView.setVisibility(View.GONE);
                    if (shimmer_Main_event_update.getVisibility() == View.GONE) {
                        shimmer_Main_event_update.setVisibility(View.VISIBLE);
                        shimmer_Main_event_update.startShimmer();
                    }
                    CountryName.setText(fstLine);
                    // Main list and carousel are requested together; each reply is routed by its
                    // own tag in apiCallResult.
                    LoadEventData(NEARBY_EVENT_LIST, true);
                    LoadTrendingEventData(NEARBY_EVENT_LIST, true);
                    break;
                case RADIO_CLICK:
                    // Repeats the reload for the current mode without touching the sort fields.
                    if (FILTER_CHECK == NEARBY_EVENT_LIST) {
                        topcount = 0;
                        featurecount = 0;
                        trendingApi = false;
                        eventList.clear();
                        eventRecyclerView.removeTreadingData();
                        eventRecyclerView.notifyDataSetChanged();
                        eventRecyclerView.showMessageFlag(false);
                        showMessage = false;
                        trendingeventlist.clear();
                        if (shimmer_Main_event_update.getVisibility() == View.GONE) {
                            shimmer_Main_event_update.setVisibility(View.VISIBLE);
                            shimmer_Main_event_update.startShimmer();
                        }
                        recyclerView.setVisibility(View.GONE);
                        CountryName.setText(countryname);
                        LoadEventData(NEARBY_EVENT_LIST, true);
                        LoadTrendingEventData(NEARBY_EVENT_LIST, true);
                    } else {
                        topcount = 0;
                        featurecount = 0;
                        trendingApi = false;
                        eventList.clear();
                        eventRecyclerView.removeTreadingData();
                        eventRecyclerView.notifyDataSetChanged();
                        trendingeventlist.clear();
                        if (shimmer_Main_event_update.getVisibility() == View.GONE) {
                            shimmer_Main_event_update.setVisibility(View.VISIBLE);
                            shimmer_Main_event_update.startShimmer();
                        }
                        recyclerView.setVisibility(View.GONE);
                        CountryName.setText(fstLine);
                        LoadEventData(UPCOMING_EVENT_LIST, true);
                        LoadTrendingEventData(UPCOMING_EVENT_LIST, true);
                    }
                    break;
                // Fetches the next carousel page only when trendingpageload was armed. The flag is
                // cleared first, so a burst of these messages fetches a single page. Returning
                // true marks the message handled.
                case TRENDING_EVENT_LIST:
                    if (trendingpageload) {
                        trendpageCount = trendpageCount + 1;
                        trendingpageload = false;
                        if(FILTER_CHECK == NEARBY_EVENT_LIST){
                            LoadTrendingEventData(NEARBY_EVENT_LIST,true);
                        }else{
                            LoadTrendingEventData(UPCOMING_EVENT_LIST,true);
                        }
                    }
                    return true;
                // Shows the non-cancelable login sheet. The bundle, when present, becomes
                // actionPending so that onStart can finish the action after login.
                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    if(msg.getData() != null){
                        actionPending = msg.getData();
                    }
                    BottomDialog_screenfrag frag = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    frag.show(getChildFragmentManager(), "login_dialog_fragment");
                    frag.setCancelable(false);
                    break;
                // A dropdown entry was picked, either from the filter popup or from the location
                // label. Everything is cleared and page 1 is requested, through the location flow
                // for Around Me or through FilterDataBase for a saved code, whose JSON comes back
                // in filterJsonData.
                case 1019:
                    trendingApi = false;
                    eventList.clear();
                    eventRecyclerView.removeTreadingData();
                    trendingeventlist.clear();
                    eventRecyclerView.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    if (shimmer_Main_event_update.getVisibility() == View.GONE) {
                        shimmer_Main_event_update.setVisibility(View.VISIBLE);
                        shimmer_Main_event_update.startShimmer();
                    }
                    pageCount = 1;
                    // Around Me needs Google Play services. Without them the request falls to the
                    // saved-filter branch, which stores 1001 as FILTER_CODE and looks it up in the
                    // filter database.
                    if (msg.getData().getInt("filterCode") == Aroundmedropdown && checkPlayServices(getActivity())) {
                        mEventListApiModel = initializeNearMeFilter();
                        googleLoc();
                    }else{
                        FILTER_CODE = msg.getData().getInt("filterCode");
                        new FilterDataBase(getActivity(), EventListingFragment.this).getSingleFilterDataJson(msg.getData().getInt("filterCode"));
                    }
                    if(popupWindow != null){
                        popupWindow.dismiss();
                    }
                    break;
                // Edit request for a dropdown entry. It opens the filter screen with action 10, so
                // the code and type passed here are used instead of the current ones.
                case 1021:
                    if(msg.getData().getInt("filterCode") == Aroundmedropdown){
                        OpenFilterSetting(10,msg.getData().getInt("filterCode"),NEARBY_EVENT_LIST);
                    }else{
                        OpenFilterSetting(10,msg.getData().getInt("filterCode"),UPCOMING_EVENT_LIST);
                    }
                    if(popupWindow != null){
                        popupWindow.dismiss();
                    }
                    break;
                // Create-filter request. A logged-in user gets a new 180-day Worldwide filter row,
                // and newFilter makes the later filterCode callback open the editor for it. A
                // guest is sent to the login popup with action_pending "filter", which onStart
                // turns back into this message after login.
                case 1044:
                    if(getActivity() != null && StringChecker.isNotBlank(user.getUser_id())){
                        newFilter = true;
                        FilterDataModel filterDataModel = new FilterDataModel();
                        filterDataModel.setDays_count("180");
                        filterDataModel.setCategory_name("");
                        filterDataModel.setCategory_id("");
                        filterDataModel.setCategory_all("0");
                        filterDataModel.setEvent_type("0");
                        filterDataModel.setFilter_name("Worldwide");
                        new FilterDataBase(getActivity(), EventListingFragment.this).addDataToDBTABLE_1(filterDataModel, 1);
                    }else{
                        Message message = Message.obtain(eventlisthandler);
                        message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                        Bundle bundle = new Bundle();
                        bundle.putString("action_pending","filter");
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                    break;
                // Result of a user action on an event, posted by the adapter or by
                // ActionToServerAuthCall.
                case 0:
                    int actionType = -1;
                    if(msg.getData() != null){
                        // An event_type_action value marks an action on a suggested event; without
                        // one, the message is a bookmark added to or removed from a main-list row.
                        if (StringChecker.isNotBlank(msg.getData().getString("event_type_action")) ) {

                            if(fTracker != null){
                                fTracker.TrackLeadLogs("interested");
                            }

                            // position is an index into suggestedEvent carried as a string.
                            // "bookmark" maps to 0 and "interest" to 1; any other value leaves
                            // actionType at -1, so no row changes.
                            if(msg.getData() != null && StringChecker.isNotBlank(msg.getData().getString("position"))){
                                switch ((msg.getData().getString("event_type_action"))){
                                    case "bookmark":
                                        actionType = 0;
                                        break;
                                    case "interest":
                                        actionType = 1;
                                        break;
                                }
                                switch (actionType){
                                    case 0:
                                        suggestedEvent.get(Integer.parseInt(msg.getData().getString("position"))).setEventUserAction("bookmark");
                                        break;
                                    case 1:
                                        suggestedEvent.get(Integer.parseInt(msg.getData().getString("position"))).setEventUserAction("interested");
                                        break;
                                }
                            }
                            eventRecyclerView.syncSuggestedEvent(suggestedEvent);
                            if(msg != null){
                                // The mark is also stored under the event id, so later pages
                                // rebuilt by updatedata show it.
                                SharedPreferences.Editor eventUserActionPref = getActivity().getSharedPreferences("user_event_detail",MODE_PRIVATE).edit();
                                switch ((msg.getData().getString("event_type_action"))){
                                    case "bookmark":
                                        eventUserActionPref.putString(msg.getData().getString("event_id"),"bookmark");
                                        break;
                                    case "interest":
                                        eventUserActionPref.putString(msg.getData().getString("event_id"),"interested");
                                        break;
                                }
                                eventUserActionPref.apply();
                            }
                            if(getActivity() instanceof  TenTimesMainPage){
                                ((TenTimesMainPage)getActivity()).snackBarmethod("Thank you for showing interest in this event !",false);
                            }
                            // Clearing the pending action keeps onStart from replaying it.
                            if(actionPending != null){
                                actionPending.clear();
                            }
                        } else if(msg.getData() != null){
                            // remove_bookmarked resets the row at the given position and stores an
                            // empty value for the event; any other action is treated as an added
                            // bookmark.
                            if(StringChecker.isNotBlank(msg.getData().getString("action")) && msg.getData().getString("action").equals("remove_bookmarked")){
                                eventList.get(msg.getData().getInt("position")).setEventUserAction("no action");
                                if(getActivity() != null && getActivity() instanceof TenTimesMainPage){
                                    ((TenTimesMainPage)getActivity()).snackBarmethod("Event removed from your calendar",false);
                                }else{
                                    Toast.makeText(getContext(), "Event removed from your calendar", Toast.LENGTH_SHORT).show();
                                }
                                if(eventUserActionPref != null){
                                    SharedPreferences.Editor eventUserActionPref = EventListingFragment.this.eventUserActionPref.edit();
                                    eventUserActionPref.putString(msg.getData().getString("event_id"),"");
                                    eventUserActionPref.apply();
                                }
                            }else{
                                if(getActivity() != null && getActivity() instanceof TenTimesMainPage){
                                    ((TenTimesMainPage)getActivity()).snackBarmethod("Event added to your calendar",false);
                                }else{
                                    Toast.makeText(getContext(), "Event added to your calendar", Toast.LENGTH_SHORT).show();
                                }
                                if(fTracker != null) {
                                    fTracker.TrackLeadLogs("bookmarked");
                                }
                                eventList.get(msg.getData().getInt("position")).setEventUserAction("bookmark");
                                if(eventUserActionPref != null){
                                    SharedPreferences.Editor eventUserActionPref = EventListingFragment.this.eventUserActionPref.edit();
                                    eventUserActionPref.putString(msg.getData().getString("event_id"),"bookmark");
                                    eventUserActionPref.apply();
                                }
                            }
                            if(actionPending != null){
                                actionPending.clear();
                            }
                            eventRecyclerView.notifyDataSetChanged();

                            // drop the cached first page so the changed user action is not overwritten from cache
                            int bkpCount = pageCount;
                            // The page number is part of the URL, and Volley keys cached GET
                            // responses by URL. The counter is therefore set to 1 only while the
                            // first-page key is built, and then restored.
                            pageCount = 1;
                            // The visible dropdown label decides which URL builder produced the
                            // cached page that has to be dropped.
                            switch (mDropdownText.getText().toString().toLowerCase()){
                                case "around me":
                                    if (ConnectionProvider.isConnectingToInternet(getActivity()) && mEventListApiModel != null && mEventListApiModel.getStartDate() != null && mEventListApiModel.getEndDate() != null) {
                                        AppController.getInstance().getRequestQueue().getCache().remove(getNearMeEventUrl(mEventListApiModel));
                                    }
                                    break;
                                default:
                                    if (ConnectionProvider.isConnectingToInternet(getActivity()) && mEventListApiModel != null && mEventListApiModel.getStartDate() != null && mEventListApiModel.getEndDate() != null) {
                                        AppController.getInstance().getRequestQueue().getCache().remove(getEventLoadUrl(mEventListApiModel));
                                    }
                            }
                            pageCount = bkpCount;

                        }
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });



    /**
     * Active banners for the top pager. The list is refilled in place, so the pager adapter built
     * over it sees the new items.
     */
    ArrayList<Advertisement_model> advertise_list ;
    /**
     * Active quick tags, refilled in place for quick_tag_adapter.
     */
    ArrayList<Advertisement_model> quick_tag_list ;
    CardView event_in_country;
    ViewPager view_pager_home_page;
    Home_viewpager_top_adapter adapter;
    TabLayout tab_layout_home;
    Quick_tag_adapter quick_tag_adapter;
    RecyclerView quick_tag_rv;

    FireBaseAnalyticsTracker fTracker;
    boolean trendingApi;
    /**
     * Page of the main list that the next request asks for. It starts at 1, grows by one per
     * scroll load, and is read by the URL builders and by the first-page checks in LoadEventData
     * and updateEventListingData.
     */
    private int pageCount = 1;
    /**
     * Carousel page number; only the TRENDING_EVENT_LIST handler branch raises it.
     */
    private int trendpageCount = 1;
    private String filter_apply = null;
    /**
     * True once a non-empty page has arrived. An empty page sets it false, which stops scroll
     * paging until a later reply sets it again.
     */
    private boolean onScroll = false;
    /**
     * old marks that the shown location came from saved coordinates. oldDbSync makes filterCode
     * migrate legacy filters, and newFilter makes filterCode open the filter editor.
     */
    boolean old, oldDbSync, newFilter, deeplinkcheck;
    private ArrayList<String> CountryData=new ArrayList<>();
    /**
     * Working lists for updateData: city ids, the country ids of rows without a city, and the
     * country id of every row for the carousel.
     */
    private ArrayList<String> total_checked_city = new ArrayList<>();
    private ArrayList<String> total_checked_country = new ArrayList<>();
    private ArrayList<String> trending_checked_country = new ArrayList<>();
    /**
     * Extra query text for the filtered list: empty for date order, or "&trendingNew=true" for the
     * popular toggle.
     */
    private String popular = "";
    /**
     * Sort key for the near-me list, either "date" or "distance"; the radio buttons set it.
     */
    private String sortby = "date";
    /**
     * Comma-separated country ids for the filtered list. DB_Results leaves it empty when a filter
     * names a city, because city_added then carries the selection.
     */
    private String country_added = "";
    private String add_country;
    private String city_added = "";
    /**
     * Country code of the current location, taken from reverse geocoding or from the saved
     * preferences; the near-me URLs send it.
     */
    String countryId = "";
    String countryName = "";
    private String added_city;
    /**
     * Deduplicated comma-separated country ids that the filtered carousel URL sends.
     */
    String trending_country = "";
    PopupWindow popupWindow;
    FrameLayout popup_close;

    /**
     * Current coordinates. A value of 0.0 for both means no location, and getNearMeEventUrl then
     * returns an empty URL.
     */
    Double mlatt = 0.0, mLongti = 0.0;
    /**
     * Passed to requestloc. It is set back to true before each new location request and cleared
     * when a fix arrives.
     */
    boolean checkgps = true;
    /**
     * Must be true for a TRENDING_EVENT_LIST message to fetch another carousel page.
     */
    boolean trendingpageload = false;

    /**
     * Static code of the saved filter last applied. It starts at -1, which is also the code that
     * newOneTimeCallWorldwide and updateCountryData load.
     */
    private static int FILTER_CODE=-1;

    /**
     * Created in onCreateView; getLocationModel serialises with it.
     */
    Gson gson = null;

    /**
     * Alert text and switch value from AlertViewMsg; the text reaches the adapter only while the
     * switch value is "on".
     */
    String homeAlertMsg, homeAlertOn;

    int oppPageCount = 1;
    /**
     * Lets LocationCallback ask the host activity for venues only once per fragment instance.
     */
    boolean venueCard = true;
    /**
     * Handler and runnable of the pending auto-swipe step, kept so that onPause can cancel it.
     */
    Handler handler;
    Runnable runnable;
    /**
     * True only on the first creation that finds the update_new_two flag unset. It selects the
     * first-run branches that create the country and worldwide filters from the detected country.
     */
    private boolean firstOpen;

    /**
     * Gives eventList a fresh list. The adapter built in onCreateView shares this instance, so the
     * field must not be reassigned after that.
     */
    public EventListingFragment() {
        this.eventList = new ArrayList<>();
    }

    /**
     * Whether the adapter's message row is shown for the near-me list. It is set when a widened
     * radius still leaves fewer than two rows.
     */
    boolean showMessage = false;

    /**
     * Creates the analytics tracker here, so the listeners set up in onCreateView can use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        time1 = System.currentTimeMillis();
        fTracker = new FireBaseAnalyticsTracker(getActivity());
    }


    /**
     * Inflates the layout only once per instance. On later calls the kept view, with its lists,
     * adapter and scroll state, is detached from the container and returned, so none of the setup
     * below runs again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (this.view != null && container != null) {
            container.removeView(this.view);
            time1 = System.currentTimeMillis();
            return this.view;
        }
        this.view = inflater.inflate(R.layout.fragment_tentimes_eventlisting, container, false);
        mcontext = getActivity();

        // The file names and keys must match the other screens that use them character for
        // character, including odd spellings and trailing spaces.
        mDefaultPrefs = mcontext.getSharedPreferences("defualt preferece", MODE_PRIVATE);
        nearMeSharedPref = mcontext.getSharedPreferences("nearmefilter", MODE_PRIVATE);
        customSharePref = mcontext.getSharedPreferences("customfilter", MODE_PRIVATE);
        mUserPref = mcontext.getSharedPreferences("filter preference ", MODE_PRIVATE);
        eventUserActionPref = mcontext.getSharedPreferences("user_event_detail", MODE_PRIVATE);
        gson = new Gson();
        // Cached user, refreshed in onStart and getSuggestEventUrl; a blank user id means a guest.
        user = AppController.getInstance().getUser_2();

        view_pager_home_page = (ViewPager) view.findViewById(R.id.view_pager_home_page);
        tab_layout_home = (TabLayout) view.findViewById(R.id.tab_layout_home);
        update_filter = (CardView) view.findViewById(R.id.update_filter);
        event_in_country = (CardView) view.findViewById(R.id.event_in_country);
        countryfilter = (TextView) view.findViewById(R.id.country_filter_text);
        defaultNoNearMeView = view.findViewById(R.id.default_view_no_nearme);
        headingText = (TextView) view.findViewById(R.id.headingMessage);
        subHeadingText = (TextView) view.findViewById(R.id.subHeadingMessage);
        recyclerView = (RecyclerView) view.findViewById(R.id.event_recycler_view);
        SelectCountry = view.findViewById(R.id.ll_select_countryyy);
        CountryName = (TextView) view.findViewById(R.id.cities_name);
        listPixelImage = view.findViewById(R.id.list_pixel_image);
        featurePixelImage = view.findViewById(R.id.feature_pixel_image);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        eventtogglebtn = view.findViewById(R.id.toggleupcoming);
        nearmeeventtoggle = view.findViewById(R.id.togglenearme);
        eventdatebtn = view.findViewById(R.id.date);
        eventdistancebtn = view.findViewById(R.id.distance);
        eventallbtn = view.findViewById(R.id.allevent);
        eventpopularbtn = view.findViewById(R.id.popular);
        showmsgcoordinatelayout = view.findViewById(R.id.coordinatelayoutmsg);
        mDropdownmenu = (LinearLayout) view.findViewById(R.id.dropdownselect);
        mDropdownText = (TextView) view.findViewById(R.id.dropdowntextview);
        mEventText = (TextView) view.findViewById(R.id.moreeventtext);
        hProgressBar = (ProgressBar) view.findViewById(R.id.progressBar3);
        nearme_location_layout = (LinearLayout) view.findViewById(R.id.nearme_location_layout);
        background_view = (FrameLayout) view.findViewById(R.id.background_view);
        locationIconImg = (ImageView) view.findViewById(R.id.location_icon_img);
        near_location_text = (TextView) view.findViewById(R.id.nearmelocationtext);
        appbar_layout_home = (AppBarLayout) view.findViewById(R.id.appbar_layout_home);
        horizontal_action_layout = (FrameLayout) view.findViewById(R.id.horizontal_action_layout);
        quick_tag_rv = (RecyclerView) view.findViewById(R.id.quick_tag_rv);

        quick_tag_list = new ArrayList<>();
        quick_tag_adapter = new Quick_tag_adapter(getActivity(), quick_tag_list);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ten_times_orange, R.color.tentimes_dark_gray);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        llNoDataFound = view.findViewById(R.id.ll_no_data_found);
        shimmer_Main_event_update = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_Main_event_update);
        // The adapter receives the same list objects that the fragment mutates, plus the handler,
        // so its rows can post actions back. After changing a list, the fragment calls
        // notifyDataSetChanged itself.
        eventRecyclerView = new EventRecyclerView(getActivity(), eventlisthandler, eventList, trendingeventlist , visitor_arraylist , suggestedEvent ,upcomingEvent);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(eventRecyclerView);
        advertise_list = new ArrayList<>();

        // setHasFixedSize only states that item changes do not resize the RecyclerView; up to 10
        // off-screen rows are kept bound.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        eventtogglebtn.setOnCheckedChangeListener(this);
        nearmeeventtoggle.setOnCheckedChangeListener(this);
        filterdropdownlist = new ArrayList<>();
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        vNetworkError = view.findViewById(R.id.con_problem_view);
        // The dropdown stays disabled until a main-list page has been processed; updatedata
        // enables it again.
        mDropdownmenu.setEnabled(false);

        // Requests the quick tags and the top banners; their replies come back through
        // apiCallResult under the same names.
        set_api_detail("quick_tag");
        set_api_detail("home_snippet");


        // Tapping the location label only acts when it shows the saved-location text. It then
        // requests Around Me again through the same 1019 message that the dropdown uses.
        nearme_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(near_location_text.getText().toString().equals("Your Last Known Location")){
                    Message message = Message.obtain(eventlisthandler);
                    message.arg1 = 1019;
                    Bundle bundle = new Bundle();
                    bundle.putString("filterName","Around Me");
                    bundle.putInt("filterCode",Aroundmedropdown);
                    message.setData(bundle);
                    message.sendToTarget();
                }
            }
        });


        // Loads the dropdown entries without blocking; they arrive in DataBaseValue or
        // filterBundle.
        new FilterDataBase(getActivity(),this).getFilterName();

        mDropdownmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() != null && getActivity() instanceof TenTimesMainPage){
                    ((TenTimesMainPage)getActivity()).ShowHideAppBar(true);
                }
                onPopupWindowMenu(mDropdownmenu);
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("event_filter_lists","filter_menu_popup");
                }
            }
        });


        // Chooses the starting search model. Once newfilter is set, the near-me model is built
        // only if location permission was granted before. On the very first run
        // initDefaultApiAttribute builds the model and sets newfilter.
        if (mDefaultPrefs.getBoolean("newfilter", false)) {
            if (mDefaultPrefs.getBoolean("locPermission", false)) {
                Log.d("filterflow", "inside nearme filter");
                mEventListApiModel = initializeNearMeFilter();
            }
        } else {
            Log.d("filterflow", "inside default filter");
            mEventListApiModel = initDefaultApiAttribute();
        }
        // Reads the first-run flag and then stores false, so only this creation takes the
        // first-run branches in AfterTrendingEventList, getAddress and RevertBack. commit writes
        // synchronously, so the flag is saved before the code continues.
        firstOpen = mDefaultPrefs.getBoolean("update_new_two", true);
        if(mDefaultPrefs.getBoolean("update_new_two", true)){
            final SharedPreferences.Editor editor = mDefaultPrefs.edit();
            editor.putBoolean("update_new_two", false);
            editor.commit();
        }

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible banner page resumed. The
        // adapter is attached later, in set_home_view_pager, once banners exist.
        this.adapter = new Home_viewpager_top_adapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, advertise_list);

        // Tab clicks drive the pager; setupWithViewPager provides the link in the other direction.
        tab_layout_home.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                view_pager_home_page.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        view_pager_home_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                current_page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Starts from an empty, hidden list; AfterTrendingEventList then picks the mode and sends
        // the first load.
        trendingApi = false;
        eventList.clear();
        checkingeventlist.clear();
        eventRecyclerView.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
        AfterTrendingEventList();
        AlertViewMsg();

        ImageButton fabBtn = (ImageButton) view.findViewById(R.id.fabBtnId);

        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the paging spinner is visible the filter screen is refused. Otherwise its
                // result comes back to onActivityResult under FILTER_REQUEST_CODE.
                if(progressBar.getVisibility() == View.VISIBLE){
                    Toast.makeText(getActivity(), "Please wait", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(getActivity(), EventFilterListActivity.class);
                    startActivityForResult(intent, RequestCode.FILTER_REQUEST_CODE);
                    if(getActivity() != null)
                        getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when the last adapter row is visible, the list has at
                // least 15 rows, the last reply was not empty and no page request is outstanding.
                if(linearLayoutManager.findLastVisibleItemPosition() == eventRecyclerView.getItemCount()-1  && eventList != null && eventList.size() >= 15 && onScroll && !dataLoaded){
                    // dataLoaded is set before the connection check; offline it is reset at once,
                    // so the next scroll can try again.
                    dataLoaded = true;
                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                            // The counter grows before the request because the URL builders read
                            // pageCount; showNetworkError gives the page back if the load fails.
                            pageCount = pageCount + 1;
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        onScroll = false;

                        // The analytics label names the mode and, for filtered lists, whether a
                        // country filter is set.
                        switch (FILTER_CHECK){
                            case NEARBY_EVENT_LIST:
                                if(fTracker != null){
                                    fTracker.TrackAppUserLogs("aroundme_page_"+ pageCount,"scroll_event_listing");
                                }
                                LoadEventData(NEARBY_EVENT_LIST, true);
                                break;
                            default:
                                if(fTracker != null && StringChecker.isNotBlank(country_added)){
                                    fTracker.TrackAppUserLogs("country_page_"+ pageCount,"scroll_event_listing");
                                }else if(fTracker != null){
                                    fTracker.TrackAppUserLogs("worldwide_page_"+ pageCount,"scroll_event_listing");
                                }
                                LoadEventData(UPCOMING_EVENT_LIST, true);
                                break;
                        }

                    } else {
                        dataLoaded = false;
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(getActivity() != null && getActivity() instanceof  TenTimesMainPage) {
                    // Scrolling down hides the host's floating button text, and scrolling up shows
                    // it again.
                    if (dy > 0) {
                        ((TenTimesMainPage) getActivity()).HideShowFabText(false,0);
                    } else {
                        ((TenTimesMainPage) getActivity()).HideShowFabText(true,0);
                    }
                }
            }
        });

        // A TextView has to be selected before marquee scrolling can run, if the layout enables
        // it.
        near_location_text.setSelected(true);

        // Retry from the network error view. Only with a connection does it restart the whole mode
        // selection through AfterTrendingEventList.
        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ConnectionProvider.isConnectingToInternet(mcontext)){
                    vNetworkError.setVisibility(View.GONE);
                    if(shimmer_Main_event_update != null) {
                        shimmer_Main_event_update.setVisibility(View.VISIBLE);
                        shimmer_Main_event_update.startShimmer();
                    }
                    AfterTrendingEventList();
                }else {
                    vNetworkError.setVisibility(View.VISIBLE);
                    if(shimmer_Main_event_update != null){
                        shimmer_Main_event_update.setVisibility(View.GONE);
                        shimmer_Main_event_update.stopShimmer();
                    }
                }
            }
        });

        mEventText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter editor for the code in the dropdown hint, with the near-me type
                // when that code is 1001.
                if(Integer.parseInt(mDropdownText.getHint().toString()) == Aroundmedropdown){
                    OpenFilterSetting(10,Integer.parseInt(mDropdownText.getHint().toString()),NEARBY_EVENT_LIST);
                }else{
                    OpenFilterSetting(10,Integer.parseInt(mDropdownText.getHint().toString()),UPCOMING_EVENT_LIST);
                }
            }
        });

        event_in_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the second dropdown entry, the custom or worldwide filter, from the
                // no-nearby view. Index 1 exists only once the list has at least two entries.
                if(filterdropdownlist != null && filterdropdownlist.size() > 1){
                    progressBar.setVisibility(View.VISIBLE);
                    shimmer_Main_event_update.setVisibility(View.VISIBLE);
                    shimmer_Main_event_update.startShimmer();
                    defaultNoNearMeView.setVisibility(View.GONE);
                    Message message = Message.obtain(eventlisthandler);
                    message.arg1 = 1019;
                    Bundle bundle = new Bundle();
                    bundle.putString("filterName",filterdropdownlist.get(1).filtername);
                    bundle.putInt("filterCode",filterdropdownlist.get(1).filtercode);
                    message.setData(bundle);
                    message.sendToTarget();
                }
            }
        });

        update_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same editor launch as the "more events" link, reached from the update-filter
                // card.
                if(Integer.parseInt(mDropdownText.getHint().toString()) == Aroundmedropdown){
                    OpenFilterSetting(10,Integer.parseInt(mDropdownText.getHint().toString()),NEARBY_EVENT_LIST);
                }else{
                    OpenFilterSetting(10,Integer.parseInt(mDropdownText.getHint().toString()),UPCOMING_EVENT_LIST);
                }
            }
        });

        return view;
    }

    /**
     * Replaces the banner or quick-tag list with the active items (status "1") from a JSON array
     * reply. The matching list is cleared first, so a repeated reply does not duplicate items. A
     * malformed item is skipped by the inner catch, while an unparsable array leaves the list
     * empty. The view is shown only when at least one item survives.
     */
    void updateAdvertisementData(String response, String group_name){
        try {
            switch (group_name.toLowerCase()) {
                case "home_snippet":
                    advertise_list.clear();
                    break;
                case "quick_tag":
                    quick_tag_list.clear();
                    break;
            }
            final JSONArray response_array = new JSONArray(response);
            final int response_length = response_array.length();
            for (int i = 0; i < response_length; i++) {
                Advertisement_model model = new Advertisement_model();
                try {
                    JSONObject obj = response_array.getJSONObject(i);
                    model.setAction_button_text(obj.getString("action_button_text"));
                    model.setAd_description(obj.getString("description"));
                    model.setAd_id(obj.getString("id"));
                    model.setAd_title(obj.getString("title"));
                    model.setAd_group_name(obj.getString("group_name"));
                    model.setAd_img_url(obj.getString("imgUrl"));
                    model.setAd_type(obj.getString("type"));
                    model.setApp_version(obj.getString("app_version"));
                    model.setDisable(false);
                    model.setRedirect_url(obj.getString("redirect_url"));
                    model.setStatus(obj.getString("status"));


                    switch (group_name.toLowerCase()) {
                        case "home_snippet":
                            if (model.getStatus().equals("1")) {
                                advertise_list.add(model);
                            }
                            break;
                        case "quick_tag":
                            if (model.getStatus().equals("1")) {
                                quick_tag_list.add(model);
                            }
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            switch (group_name.toLowerCase()) {
                case "home_snippet":
                    if(!advertise_list.isEmpty()){
                        set_home_view_pager();
                    }
                    break;
                case "quick_tag":
                    if(!quick_tag_list.isEmpty()){
                        set_quick_view();
                    }
                    break;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Requests one advertisement group by name. The processData flag passed to APIService is true
     * only for names ending in "home_snippet", and the reply reaches apiCallResult with group_name
     * as its tag.
     */
    public void set_api_detail(final String group_name){
        String url = "https://api.eventsapp.example/index.php/v1/appAdvertisement/AppAdvertisementDetails?group_name=" + group_name;
        boolean processData;


        if(group_name.endsWith("home_snippet")){
            processData = true;
        }else {
            processData = false;
        }
        APIService.callJsonObjectRequest(getActivity(), url, null, group_name, true, processData, this);
    }

    /**
     * Shows the quick-tag row as a horizontal list; the adapter already wraps quick_tag_list.
     */
    public void set_quick_view(){
        quick_tag_rv.setVisibility(View.VISIBLE);
        quick_tag_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        quick_tag_rv.setAdapter(quick_tag_adapter);
    }

    /**
     * Attaches the banner adapter and links the tabs to the pager as page indicators.
     */
    public void set_home_view_pager(){
        view_pager_home_page.setVisibility(View.VISIBLE);
        tab_layout_home.setVisibility(View.VISIBLE);
        view_pager_home_page.setAdapter(adapter);
        tab_layout_home.setupWithViewPager(view_pager_home_page, true);
    }

    /**
     * Fetches the app-wide alert JSON through the shared Volley queue. home_message is always
     * read, but it reaches the adapter only when home_alert equals "on"; alert_message is kept for
     * showToast. A missing key throws before the later fields are read, and request errors are
     * ignored, so on failure no alert appears.
     */
    private void AlertViewMsg() {
        final String URL = "https://c1.eventsapp.example/app/app_alerts.json";
        JsonObjectRequest newObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            homeAlertMsg = response.getString("home_message");
                            if(response.has("home_alert") && StringChecker.isNotBlank(response.getString("home_alert")) && response.getString("home_alert").equals("on")) {
                                homeAlertOn = response.getString("home_alert");
                                eventRecyclerView.showMessageAlert(homeAlertMsg);
                                eventRecyclerView.notifyDataSetChanged();
                            }
                            alertMsg = response.getString("alert_message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });
        AppController.getInstance().addToRequestQueue(newObjectRequest, "alert_msg");
    }

    /**
     * Shows alertMsg in a custom layout, 40 pixels above the bottom, for the long duration;
     * nothing happens while it is blank.
     */
    public void showToast() {
        if(StringChecker.isNotBlank(alertMsg)){
            Toast toast = new Toast(getActivity());
            //Get the current Activity inflater
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastLayout = inflater.inflate(R.layout.toast_view_layout, null);
            TextView message = (TextView) toastLayout.findViewById(R.id.message);
            message.setText(alertMsg);
            //set the gravity of the toast
            toast.setGravity(Gravity.BOTTOM, 0,40);
            //Set the duration of the message
            toast.setDuration(Toast.LENGTH_LONG);
            //assign the layout view to the toast
            toast.setView(toastLayout);
            //finally display it
            toast.show();
        }
    }

    /**
     * Builds the suggestions search URL (50 results, page pagecount_s_e) from the dropdown hint.
     * For Around Me it searches the detected country or, without one, asks for trending events.
     * For other filters it searches around the current coordinates unless country_added is exactly
     * two characters long. Example: "AA" takes the trending branch, while "" or "AA,BB" uses the
     * location.
     */
    public String getSuggestEventUrl() {
        user = AppController.getInstance().getUser_2();
        String suggestEventUrlCheck;
        String catID = "";
        if(mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getIndustryId())){
            catID = mEventListApiModel.getIndustryId();
        }
        // The switch compares hint text, so the case is the string "1001" rather than the int
        // constant.
        switch (mDropdownText.getHint().toString()) {
            case "1001":
                if(StringChecker.isNotBlank(countryId)) {
                    suggestEventUrlCheck = "https://api.eventsapp.example/index.php/v1/event/search?country=" + countryId + "&category=" + catID + "&user=" + user.getUser_id() + "&max=50&page=" + pagecount_s_e;
                }else{
                    suggestEventUrlCheck = "https://api.eventsapp.example/index.php/v1/event/search?country=&category=" + catID + "&user=" + user.getUser_id() + "&trendingNew=true" + "&max=50&page=" + pagecount_s_e ;
                }
                break;
            default:
                if(mlatt != null && mLongti != null && country_added != null && country_added.length() != 2) {
                    // Coordinates are formatted with four decimals in the English locale, so the
                    // decimal separator is always a dot.
                    suggestEventUrlCheck = "https://api.eventsapp.example/index.php/v1/event/search?country=" + countryId + "&location=" + String.format(Locale.ENGLISH, "%.4f", mlatt) + "," + String.format(Locale.ENGLISH, "%.4f", mLongti) + "&category=" + catID + "&max=50&page=" + pagecount_s_e ;
                }else{
                    suggestEventUrlCheck = "https://api.eventsapp.example/index.php/v1/event/search?country=&category=" + catID + "&user=" + user.getUser_id() + "&trendingNew=true" + "&max=50&page=" + pagecount_s_e ;
                }
        }
        return suggestEventUrlCheck;
    }

    /**
     * Page number for suggestions; it is reset to 1 whenever the mode or filter changes.
     */
    int pagecount_s_e = 1;
    /**
     * Starts a request for the current page of the main list in mode ccode (upcoming or near me).
     * It hides the empty and error views, shows the shimmer unless a pull-to-refresh spinner is
     * already showing, records the mode in FILTER_CHECK and picks the URL builder. The reply
     * returns to apiCallResult tagged "event_listing_" plus ccode. The fourth APIService argument
     * is true only for page 1 with check set; onRefresh passes check false after evicting the
     * cached entries.
     */
    private void LoadEventData(int ccode, boolean check) {
        time1 = System.currentTimeMillis();
        // A new first page always starts at the top of the list.
        if (pageCount == 1) {
            scrollTop();
        }

        headingText.setVisibility(View.GONE);
        subHeadingText.setVisibility(View.GONE);
        defaultNoNearMeView.setVisibility(View.GONE);

        if (vNetworkError.getVisibility() == View.VISIBLE) {
            vNetworkError.setVisibility(View.GONE);
        }
        if (mEventText.getVisibility() == View.VISIBLE) {
            mEventText.setVisibility(View.GONE);
        }

        if(!mSwipeRefreshLayout.isRefreshing()){
            if(shimmer_Main_event_update.getVisibility() == View.GONE) {
                shimmer_Main_event_update.setVisibility(View.VISIBLE);
                shimmer_Main_event_update.startShimmer();
            }
        }
        FILTER_CHECK=ccode;
        String LoadUrl = "";
        // Any other ccode leaves the URL empty.
        switch (ccode) {
            case UPCOMING_EVENT_LIST:
                LoadUrl = getEventLoadUrl(mEventListApiModel);
                break;
            case NEARBY_EVENT_LIST:
                LoadUrl = getNearMeEventUrl(mEventListApiModel);
                break;
        }

        APIService.callJsonObjectRequest(getActivity(), LoadUrl, null, "event_listing_"+ccode, pageCount == 1 && check, false, this);
    }

    /**
     * Parses a listing reply with Gson and hands it to updatedata. For page 1 of the main list the
     * old rows are dropped first, because updatedata only appends; scrolled pages and the carousel
     * keep existing rows. A JSON syntax error is logged and the reply ignored.
     */
    void updateEventListingData(String response, int ccode){
        try {
            JSONObject object = new JSONObject(response);

            ResModelEventListing mResModelEventListing = gson.fromJson(object.toString(), ResModelEventListing.class);
            if (pageCount == 1) {
            if(ccode != TRENDING_EVENT_LIST){
                trendingApi = false;
                eventList.clear();
                eventRecyclerView.notifyDataSetChanged();
            }
        }
            updatedata(mResModelEventListing,ccode);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Requests one page (trendpageCount) of promoted events for the carousel. The carousel is
     * emptied first, so it holds only the page being fetched. It also sets FILTER_CHECK to ccode,
     * and the check flag is passed as given, without the page-1 condition used for the main list.
     */
    private void LoadTrendingEventData(int ccode, boolean check) {

        if(trendingeventlist != null){
            if(eventRecyclerView != null){
                eventRecyclerView.removeTreadingData();
            }
            trendingeventlist.clear();
            if(eventRecyclerView != null) {
                eventRecyclerView.notifyDataSetChanged();
            }
        }
        time1 = System.currentTimeMillis();
        FILTER_CHECK=ccode;
        String loadUrl = getTrendingEventLoadUrl(mEventListApiModel, ccode);

        APIService.callJsonObjectRequest(getActivity(), loadUrl, null, "event_listing_"+TRENDING_EVENT_LIST, check, false, this);
    }

    /**
     * Advances the banner pager every 4 seconds. Each run moves to the next index, wraps to 0 past
     * the last banner, and schedules the next step with a new Handler and Runnable kept in the
     * fields, so onPause cancels the pending one. With three banners and counter 0, the pages go
     * 1, 2, 0, 1. It stops rescheduling once the fragment has no activity.
     */
    void AutoSwipeView(){
        if(getActivity() != null){
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    if(getActivity() != null){
                        counter++;
                        if (counter > advertise_list.size() - 1) {
                            counter = 0;
                        }
                        view_pager_home_page.setCurrentItem(counter);
                        AutoSwipeView();
                    }
                }
            };
            handler.postDelayed(runnable, 4000);
        }
    }

    /**
     * Turns one listing reply into rows and appends them to trendingeventlist for the carousel
     * code, or to eventList otherwise. For the main list it then ends the loading state, enables
     * the controls again and decides whether paging continues; for an empty first near-me page it
     * widens the radius and asks again. Each call ends with CheckAndAddBlackArray.
     */
    synchronized void updatedata(ResModelEventListing mResModelEventListing, int ccode) {
        // Clearing dataLoaded lets the next scroll request another page.
        dataLoaded = false;
        checkingeventlist.clear();
        if (vNetworkError.getVisibility() == View.VISIBLE) {
            vNetworkError.setVisibility(View.GONE);
        }
        int i, j;
        // Checks for null down to the event list. An empty reply skips row building, but the UI
        // updates below still run.
        if (mResModelEventListing != null && mResModelEventListing.data != null && mResModelEventListing.data.event != null && mResModelEventListing.data.event.size() > 0) {
            for (i = 0; i < mResModelEventListing.data.event.size(); i++) {
                EventListingModel eventListingModel = new EventListingModel();
                eventListingModel.setEventId(mResModelEventListing.data.event.get(i).event_id);
                eventListingModel.setEventName(mResModelEventListing.data.event.get(i).event_name);
                eventListingModel.setEventStartDate(mResModelEventListing.data.event.get(i).event_startdate);
                eventListingModel.setEventEndDate(mResModelEventListing.data.event.get(i).event_endDate);
                eventListingModel.setEventType(mResModelEventListing.data.event.get(i).event_type);
                eventListingModel.setEventeditionId(mResModelEventListing.data.event.get(i).edition_id);
                eventListingModel.setEventPromotion(mResModelEventListing.data.event.get(i).event_promotion);
                eventListingModel.setEventCity(mResModelEventListing.data.event.get(i).location.event_cityName);
                eventListingModel.setEventCountry(mResModelEventListing.data.event.get(i).location.event_country);
                eventListingModel.setEventVenue(mResModelEventListing.data.event.get(i).location.event_venue);
                eventListingModel.setEventGeocode(mResModelEventListing.data.event.get(i).location.event_geocode);
                eventListingModel.setEventAttends(mResModelEventListing.data.event.get(i).stats.event_attends);
                eventListingModel.setEventFollows(mResModelEventListing.data.event.get(i).stats.event_follows);
                eventListingModel.setEventVerified(mResModelEventListing.data.event.get(i).eventVerified);
                eventListingModel.setEventVerifyBy(mResModelEventListing.data.event.get(i).eventVerifiedBy);
                eventListingModel.setEventFunctionality(mResModelEventListing.data.event.get(i).functionality);
                if(eventUserActionPref != null){
                    // A mark saved under the event id takes the place of the server value, and ""
                    // means no action.
                    eventListingModel.setEventUserAction(eventUserActionPref.getString(mResModelEventListing.data.event.get(i).event_id, "") );
                } else {
                    eventListingModel.setEventUserAction( "" );
                }
                eventListingModel.setEventVenueId(mResModelEventListing.data.event.get(i).location.event_venue_id);
                eventListingModel.setEventUrl(mResModelEventListing.data.event.get(i).event_url);
                eventListingModel.setEventStatus(mResModelEventListing.data.event.get(i).event_status);
                // Rows without a small wrapper image use the logo instead.
                if (StringChecker.isNotBlank(mResModelEventListing.data.event.get(i).event_smallwrapper)) {
                    eventListingModel.setEventsmallwrapper(mResModelEventListing.data.event.get(i).event_smallwrapper);
                } else {
                    eventListingModel.setEventsmallwrapper(mResModelEventListing.data.event.get(i).event_logo);
                }
                eventListingModel.setEvent_logo(mResModelEventListing.data.event.get(i).event_logo);
                List<VisitorListModel> visitorListModels = new ArrayList<>();
                if (mResModelEventListing.data.event.get(i).visitors != null && !mResModelEventListing.data.event.get(i).visitors.isEmpty()) {
                    for (j = 0; j < mResModelEventListing.data.event.get(i).visitors.size(); j++) {
                        VisitorListModel visitorListModel = new VisitorListModel();
                        visitorListModel.setVisitorName(mResModelEventListing.data.event.get(i).visitors.get(j).visitorName);
                        visitorListModel.setVisitorPic(mResModelEventListing.data.event.get(i).visitors.get(j).visitorPic);
                        visitorListModels.add(visitorListModel);
                    }
                }
                eventListingModel.setVisitorListModels(visitorListModels);
                eventListingModel.setOrganizerPromotionType(mResModelEventListing.data.event.get(i).organizer.organizer_PromotionType);
                eventListingModel.setEventRating(mResModelEventListing.data.event.get(i).stats.rating_count);
                if (ccode == NEARBY_EVENT_LIST) {
                    eventListingModel.setEventdistance(mResModelEventListing.data.event.get(i).distance);
                    try {
                        // Nearby events that are Active, closer than 0.7 in the reply's distance
                        // unit, and start today or earlier (DaysLeft of 0 or less) are also
                        // collected in checkingeventlist. A non-numeric distance is logged, and
                        // the row is still added.
                        if(mResModelEventListing.data.event.get(i).distance != null && Double.parseDouble(mResModelEventListing.data.event.get(i).distance) < 0.7 && mResModelEventListing.data.event.get(i).event_status != null && mResModelEventListing.data.event.get(i).event_status.equals("Active")){
                            Calendar cal = Calendar.getInstance();
                            String currentDate = ""+ new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                            long upCount = new CalendarDateFunction().DaysLeft(currentDate,mResModelEventListing.data.event.get(i).event_startdate);
                            if(upCount <= 0){
                                checkingeventlist.add(eventListingModel);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    eventListingModel.setEventdistance("");
                }
                // Carousel rows need a small wrapper image; events without one are left out.
                if (ccode == TRENDING_EVENT_LIST) {
                    if(StringChecker.isNotBlank(mResModelEventListing.data.event.get(i).event_smallwrapper)){
                        trendingeventlist.add(eventListingModel);
                    }
                } else {
                    eventList.add(eventListingModel);
                }
            }
            Log.d("encodeurl", "inside result "+ccode+"\n"+eventList.size());
            eventRecyclerView.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        }
        // After the carousel is synced, the row that hosts it is refreshed: index eventList.size()
        // while there are fewer than four rows, and index 4 otherwise, where CheckAndAddBlackArray
        // keeps a slot once the list is long enough. Example: with 2 rows item 2 is notified, with
        // 30 rows item 4.
        if (ccode == TRENDING_EVENT_LIST) {
            if(eventRecyclerView != null){
                eventRecyclerView.syncTrendingEvent(trendingeventlist);
                eventRecyclerView.notifyDataSetChanged();

                if(eventList.size() == 0){
                    eventRecyclerView.notifyItemChanged(eventList.size());
                }else if(eventList.size() < 4){
                    eventRecyclerView.notifyItemChanged(eventList.size());
                }else {
                    eventRecyclerView.notifyItemChanged(4);
                }
            }
        } else {
            // Once a main-list page has arrived, the paging spinner and the shimmer are hidden
            // together.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
                shimmer_Main_event_update.setVisibility(View.GONE);
                shimmer_Main_event_update.stopShimmer();
            }
            time2 = System.currentTimeMillis();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // Paging continues only while replies come back non-empty; the first empty page stops
            // it.
            if (mResModelEventListing != null && mResModelEventListing.data != null && mResModelEventListing.data.event != null && !mResModelEventListing.data.event.isEmpty()) {
                onScroll = true;
            } else {
                onScroll = false;
            }
            recyclerView.setVisibility(View.VISIBLE);
            eventRecyclerView.notifyDataSetChanged();
            // The "more events" link shows only while eventList is empty.
            if(eventList.size() == 0){
                mEventText.setVisibility(View.VISIBLE);
            } else {
                mEventText.setVisibility(View.GONE);
            }
            // An empty first near-me page moves the radius up: 50 or less becomes 100, and up to
            // 100 becomes 200. Each new value is saved with UpdateRadius and followed by a new
            // request, so from 50 at most two extra requests are made before the no-nearby view
            // appears. The message row is switched on while fewer than two rows exist.
            if ((mResModelEventListing == null || mResModelEventListing.data == null || mResModelEventListing.data.event == null || mResModelEventListing.data.event.size() <= 0) && ccode == NEARBY_EVENT_LIST && pageCount == 1) {
                // widen the search radius step by step when nothing is found nearby
                if (StringChecker.isNotBlank(mEventListApiModel.getRadius()) && Double.parseDouble(mEventListApiModel.getRadius()) <= 50 ) {
                    UpdateRadius("100");
                    mEventListApiModel.setRadius("100");
                    if(eventList.size() < 2){
                        showMessage = true;
                    }
                    LoadEventData(ccode, true);
                } else if (StringChecker.isNotBlank(mEventListApiModel.getRadius()) && Double.parseDouble(mEventListApiModel.getRadius()) <= 100 ) {
                    UpdateRadius("200");
                    mEventListApiModel.setRadius("200");
                    if(eventList.size() < 2){
                        showMessage = true;
                        }
                    LoadEventData(ccode, true);
                } else {
                    mEventText.setVisibility(View.GONE);
                    showMessage = false;
                    if(eventList.size() < 2) {
                        defaultNoNearMeView.setVisibility(View.VISIBLE);
                    }
                    if(filterdropdownlist != null && filterdropdownlist.size() > 1){
                        countryfilter.setText("Events in " + filterdropdownlist.get(1).filtername);
                    }
                }
            } else {
                defaultNoNearMeView.setVisibility(View.GONE);
            }

            // The message flag applies only to the near-me list; every other mode switches it off.
            if(ccode == NEARBY_EVENT_LIST && showMessage){
                eventRecyclerView.showMessageFlag(true);
            }else{
                eventRecyclerView.showMessageFlag(false);
            }

            // Controls disabled while a filter or sort change was loading are enabled again here.
            mDropdownmenu.setEnabled(true);
            eventdistancebtn.setEnabled(true);
            eventdatebtn.setEnabled(true);
            eventallbtn.setEnabled(true);
            eventpopularbtn.setEnabled(true);
            hProgressBar.setVisibility(View.GONE);
            // When the reply's stats carry zeroResultType "1", a snackbar says that other
            // recommended results are shown.
            if (mResModelEventListing != null &&
                    mResModelEventListing.data != null &&mResModelEventListing.data.stats != null &&
                    mResModelEventListing.data.stats.zeroResultType != null && mResModelEventListing.data.stats.zeroResultType.equals("1")) {
                Snackbar snackbar = Snackbar
                        .make(showmsgcoordinatelayout, "Showing other recommended results", Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }
        CheckAndAddBlackArray();
    }

    /**
     * Variant of updatedata that builds main-list rows into cacheeventlist and appends them to
     * eventList in one step. Without eventUserActionPref it takes the user action from the reply
     * instead of "". It does not hide the network error view or hProgressBar; the loading, paging
     * and radius steps otherwise match updatedata.
     */
    synchronized void cacheupdatedata(ResModelEventListing mResModelEventListing, int ccode) {
        dataLoaded = false;
        cacheeventlist.clear();
        checkingeventlist.clear();
        int i, j;
        if (mResModelEventListing != null && mResModelEventListing.data != null && mResModelEventListing.data.event != null && mResModelEventListing.data.event.size() > 0) {
            for (i = 0; i < mResModelEventListing.data.event.size(); i++) {
                EventListingModel eventListingModel = new EventListingModel();
                eventListingModel.setEventId(mResModelEventListing.data.event.get(i).event_id);
                eventListingModel.setEventName(mResModelEventListing.data.event.get(i).event_name);
                eventListingModel.setEventStartDate(mResModelEventListing.data.event.get(i).event_startdate);
                eventListingModel.setEventEndDate(mResModelEventListing.data.event.get(i).event_endDate);
                eventListingModel.setEventeditionId(mResModelEventListing.data.event.get(i).edition_id);
                eventListingModel.setEventType(mResModelEventListing.data.event.get(i).event_type);
                eventListingModel.setEventPromotion(mResModelEventListing.data.event.get(i).event_promotion);
                eventListingModel.setEventCity(mResModelEventListing.data.event.get(i).location.event_cityName);
                eventListingModel.setEventCountry(mResModelEventListing.data.event.get(i).location.event_country);
                eventListingModel.setEventVenue(mResModelEventListing.data.event.get(i).location.event_venue);
                eventListingModel.setEventGeocode(mResModelEventListing.data.event.get(i).location.event_geocode);
                eventListingModel.setEventAttends(mResModelEventListing.data.event.get(i).stats.event_attends);
                eventListingModel.setEventFollows(mResModelEventListing.data.event.get(i).stats.event_follows);
                eventListingModel.setEventVerified(mResModelEventListing.data.event.get(i).eventVerified);
                eventListingModel.setEventVerifyBy(mResModelEventListing.data.event.get(i).eventVerifiedBy);
                eventListingModel.setEventFunctionality(mResModelEventListing.data.event.get(i).functionality);

                if(eventUserActionPref != null){
                    eventListingModel.setEventUserAction(eventUserActionPref.getString(mResModelEventListing.data.event.get(i).event_id, "") );
                } else {
                    eventListingModel.setEventUserAction( mResModelEventListing.data.event.get(i).eventUserAction );
                }
                eventListingModel.setEventVenueId(mResModelEventListing.data.event.get(i).location.event_venue_id);
                eventListingModel.setEventUrl(mResModelEventListing.data.event.get(i).event_url);
                eventListingModel.setEventStatus(mResModelEventListing.data.event.get(i).event_status);
                if (StringChecker.isNotBlank(mResModelEventListing.data.event.get(i).event_smallwrapper)) {
                    eventListingModel.setEventsmallwrapper(mResModelEventListing.data.event.get(i).event_smallwrapper);
                } else {
                    eventListingModel.setEventsmallwrapper(mResModelEventListing.data.event.get(i).event_logo);
                }
                eventListingModel.setEvent_logo(mResModelEventListing.data.event.get(i).event_logo);
                List<VisitorListModel> visitorListModels = new ArrayList<>();
                if (mResModelEventListing.data.event.get(i).visitors != null && !mResModelEventListing.data.event.get(i).visitors.isEmpty()) {
                    for (j = 0; j < mResModelEventListing.data.event.get(i).visitors.size(); j++) {
                        VisitorListModel visitorListModel = new VisitorListModel();
                        visitorListModel.setVisitorName(mResModelEventListing.data.event.get(i).visitors.get(j).visitorName);
                        visitorListModel.setVisitorPic(mResModelEventListing.data.event.get(i).visitors.get(j).visitorPic);
                        visitorListModels.add(visitorListModel);
                    }
                }
                eventListingModel.setVisitorListModels(visitorListModels);
                eventListingModel.setOrganizerPromotionType(mResModelEventListing.data.event.get(i).organizer.organizer_PromotionType);
                eventListingModel.setEventRating(mResModelEventListing.data.event.get(i).stats.rating_count);
                if (ccode == NEARBY_EVENT_LIST) {
                    eventListingModel.setEventdistance(mResModelEventListing.data.event.get(i).distance);
                    try {
                        if(mResModelEventListing.data.event.get(i).distance != null && Double.parseDouble(mResModelEventListing.data.event.get(i).distance) < 0.7 && mResModelEventListing.data.event.get(i).event_status != null && mResModelEventListing.data.event.get(i).event_status.equals("Active")){
                            Calendar cal = Calendar.getInstance();
                            String currentDate = ""+ new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                            long upCount = new CalendarDateFunction().DaysLeft(currentDate,mResModelEventListing.data.event.get(i).event_startdate);
                            if(upCount <= 0){
                                checkingeventlist.add(eventListingModel);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    eventListingModel.setEventdistance("");
                }
                if (ccode == TRENDING_EVENT_LIST) {
                    if(StringChecker.isNotBlank(mResModelEventListing.data.event.get(i).event_smallwrapper)){
                        trendingeventlist.add(eventListingModel);
                    }
                } else {
                    cacheeventlist.add(eventListingModel);
                }
            }
        }
        if (ccode == TRENDING_EVENT_LIST) {
            if(eventRecyclerView != null){
                eventRecyclerView.syncTrendingEvent(trendingeventlist);
                eventRecyclerView.notifyDataSetChanged();

                if(eventList.size() == 0){
                    eventRecyclerView.notifyItemChanged(eventList.size());
                }else if(eventList.size() < 4){
                    eventRecyclerView.notifyItemChanged(eventList.size());
                }else {
                    eventRecyclerView.notifyItemChanged(4);
                }
            }
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
                shimmer_Main_event_update.setVisibility(View.GONE);
                shimmer_Main_event_update.stopShimmer();
            }
            time2 = System.currentTimeMillis();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mResModelEventListing != null && mResModelEventListing.data != null && mResModelEventListing.data.event != null && !mResModelEventListing.data.event.isEmpty()) {
                onScroll = true;
            } else {
                onScroll = false;
            }
            // eventList is not cleared here, so the new rows follow any rows it already holds.
            eventList.addAll(cacheeventlist);
            recyclerView.setVisibility(View.VISIBLE);
            eventRecyclerView.notifyDataSetChanged();
            if(eventList.size() == 0){
                mEventText.setVisibility(View.VISIBLE);
            } else {
                mEventText.setVisibility(View.GONE);
            }
            // Same radius widening as in updatedata: 50 to 100 to 200, then the no-nearby view.
            if ((mResModelEventListing == null || mResModelEventListing.data == null || mResModelEventListing.data.event == null || mResModelEventListing.data.event.size() <= 0) && ccode == NEARBY_EVENT_LIST && pageCount == 1) {
                if (StringChecker.isNotBlank(mEventListApiModel.getRadius()) && Double.parseDouble(mEventListApiModel.getRadius()) <= 50 ) {
                    UpdateRadius("100");
                    mEventListApiModel.setRadius("100");
                    if(eventList.size() < 2){
                        showMessage = true;
                    }
                    LoadEventData(ccode, true);
                } else if (StringChecker.isNotBlank(mEventListApiModel.getRadius()) && Double.parseDouble(mEventListApiModel.getRadius()) <= 100 ) {
                    UpdateRadius("200");
                    mEventListApiModel.setRadius("200");
                    if(eventList.size() < 2){
                        showMessage = true;
                    }
                    LoadEventData(ccode, true);
                } else {
                    mEventText.setVisibility(View.GONE);
                    showMessage = false;
                    if(eventList.size() < 2) {
                        defaultNoNearMeView.setVisibility(View.VISIBLE);
                    }
                    if(filterdropdownlist != null && filterdropdownlist.size() > 1){
                        countryfilter.setText("Events in " + filterdropdownlist.get(1).filtername);
                    }
                }
            } else {
                defaultNoNearMeView.setVisibility(View.GONE);
            }

            if(ccode == NEARBY_EVENT_LIST && showMessage){
                eventRecyclerView.showMessageFlag(true);
            }else{
                eventRecyclerView.showMessageFlag(false);
            }

            mDropdownmenu.setEnabled(true);
            eventdistancebtn.setEnabled(true);
            eventdatebtn.setEnabled(true);
            eventallbtn.setEnabled(true);
            eventpopularbtn.setEnabled(true);
            if (mResModelEventListing != null && mResModelEventListing.data != null &&
                    mResModelEventListing.data.stats != null && mResModelEventListing.data.stats.zeroResultType != null && mResModelEventListing.data.stats.zeroResultType.equals("1")) {
                Snackbar snackbar = Snackbar
                        .make(showmsgcoordinatelayout, "Showing other recommended results", Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }
        CheckAndAddBlackArray();
    }

    /**
     * Builds the first-run search model: a one-year window from today, the industry from the
     * default preferences (none when all industries are checked) and event type 0. It copies those
     * industry settings, the dates and the Around Me name into the nearmefilter preferences that
     * initializeNearMeFilter reads. It also sets newfilter, so later creations skip this step.
     */
    private EventListApiModel initDefaultApiAttribute(){
        EventListApiModel eventListApiModel = new EventListApiModel();

        Gson gson = new Gson();
        // Gson returns null for empty input, so the location model is null when no details were
        // saved.
        LocationModel newCommonlocationModel = gson.fromJson(mDefaultPrefs.getString("location details", ""), LocationModel.class);

        eventListApiModel.setLocationModel(newCommonlocationModel);

        // Dates are formatted as yyyy-MM-dd in the device locale.
        SimpleDateFormat indianDtFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String endDate, startDate;
        Calendar calendar = Calendar.getInstance();
        startDate = indianDtFmt.format(calendar.getTime());
        calendar.add(Calendar.YEAR, 1);
        endDate = indianDtFmt.format(calendar.getTime());
        eventListApiModel.setStartDate(startDate);
        eventListApiModel.setEndDate(endDate);
        String industryIdDefaultFilter = mDefaultPrefs.getString("industry id ", null);
        // Boolean.parseBoolean(null) is false, so a missing key reads as false.
        boolean checked_industry_all = mDefaultPrefs.getBoolean("checked industry all", Boolean.parseBoolean(null));
        String checked_industry_list = mDefaultPrefs.getString("checked industry id","");
        if(checked_industry_all){
            eventListApiModel.setIndustryId("");
        }else {
            eventListApiModel.setIndustryId(industryIdDefaultFilter);
        }
        eventListApiModel.setEventType(0);

        SharedPreferences nearmefilter = mcontext.getSharedPreferences("nearmefilter", MODE_PRIVATE);
        Editor editor = nearmefilter.edit();

        editor.putBoolean("checked industry all", checked_industry_all);
        editor.putString("industry id ", industryIdDefaultFilter);
        // The industry count is stored as a string in nearmefilter.
        editor.putString("industry_count", String.valueOf(mDefaultPrefs.getInt("industry_count", 0)));
        editor.putString("industry name ", mDefaultPrefs.getString("industry name ", ""));
        editor.putString("checked industry id", checked_industry_list);
        editor.putString("startDate", startDate);
        editor.putString("endDate", endDate);
        editor.putString("eventType", "0");
        editor.putString("filterName", "Around Me");
        // commit writes synchronously, so the values are saved before the near-me path can read
        // them.
        editor.commit();

        SharedPreferences pref = mDefaultPrefs;

        if(pref != null) {
            final SharedPreferences.Editor editor1 = pref.edit();
            editor1.putBoolean("newfilter", true);
            editor1.commit();
        }

        return eventListApiModel;
    }

    /**
     * Decides the starting mode in priority order. A filterCode fragment argument loads that saved
     * filter. On first run with Google Play services the list switches to Around Me and asks for a
     * location. Later runs use Around Me when location permission was granted earlier and Play
     * services exist, and fall back to saved coordinates offline. Otherwise the custom or
     * Worldwide filter in FILTER_CODE is loaded.
     */
    void AfterTrendingEventList(){
        mDropdownmenu.setEnabled(true);
        if (getArguments() != null && getArguments().getString("filterCode") != null) {
            // The argument is a string that must hold an integer; it also becomes the dropdown
            // hint.
            FILTER_CODE = Integer.parseInt(getArguments().getString("filterCode"));
            new FilterDataBase(getActivity(), EventListingFragment.this).getSingleFilterDataJson(Integer.parseInt(getArguments().getString("filterCode")));
            mDropdownText.setHint(String.valueOf(FILTER_CODE));
            return;
        }
        if (firstOpen) {
            if (checkPlayServices(getActivity())) {
                mDropdownText.setText("Around Me");
                mDropdownText.setHint(String.valueOf(Aroundmedropdown));
                eventtogglebtn.setVisibility(View.GONE);
                nearmeeventtoggle.setVisibility(View.VISIBLE);
                background_view.setVisibility(View.VISIBLE);
                checkgps = true;
                mEventListApiModel = initDefaultApiAttribute();
                googleLoc();
            } else {
                eventtogglebtn.setVisibility(View.VISIBLE);
                nearmeeventtoggle.setVisibility(View.GONE);
                background_view.setVisibility(View.GONE);
                if(StringChecker.isNotBlank(customfilterName)){
                    mDropdownText.setText(customfilterName);
                }else{
                    mDropdownText.setText("Worldwide");
                }
                mDropdownText.setHint(String.valueOf(FILTER_CODE));
                new FilterDataBase(getActivity(), EventListingFragment.this).getSingleFilterDataJson(FILTER_CODE);
            }
        } else if (mDefaultPrefs.getBoolean("locPermission", false) && checkPlayServices(getActivity())) {
            mDropdownText.setText("Around Me");
            eventtogglebtn.setVisibility(View.GONE);
            nearmeeventtoggle.setVisibility(View.VISIBLE);
            background_view.setVisibility(View.VISIBLE);
            checkgps = true;
            mEventListApiModel = initializeNearMeFilter();
            if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                googleLoc();
            } else {
                // Offline, RevertBack(true) uses the last saved coordinates when there are any.
                RevertBack(true);
            }
            mDropdownText.setHint(String.valueOf(Aroundmedropdown));
        } else {
            eventtogglebtn.setVisibility(View.VISIBLE);
            nearmeeventtoggle.setVisibility(View.GONE);
            background_view.setVisibility(View.GONE);
            if(StringChecker.isNotBlank(customfilterName)){
                mDropdownText.setText(customfilterName);
            }else{
                mDropdownText.setText("Worldwide");
            }
            mDropdownText.setHint(String.valueOf(FILTER_CODE));
            new FilterDataBase(getActivity(), EventListingFragment.this).getSingleFilterDataJson(FILTER_CODE);
        }
        time2 = System.currentTimeMillis();
        // Suggestions start again from page 1 for the new mode.
        pagecount_s_e=1;
    }
    /**
     * Builds the filtered-list URL from the city and country lists of the current filter, a
     * "start,end" date range only when both dates exist, the category, the event type (0 when
     * unset), 30 results for page pageCount, the popular suffix and the user id for logged-in
     * users. Example: country_added "AA,BB" with page 1 sends country=AA,BB, page=1 and type=0.
     */
    private String getEventLoadUrl(EventListApiModel mEventListApiModel) {
        User user = AppController.getInstance().getUser_2();
        String userID = "";
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            userID = "&user="+ user.getUser_id();
        }
        String startDate = "";
        if(mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getStartDate())){
            startDate = mEventListApiModel.getStartDate();
        }
        String endDate = "";
        if(mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getEndDate())){
            endDate = mEventListApiModel.getEndDate();
        }
        String dateDiff = "";
        if(StringChecker.isNotBlank(startDate) && StringChecker.isNotBlank(endDate)){
            dateDiff = startDate+","+endDate;
        }
        String catID = "";
        if(mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getIndustryId())){
            catID = mEventListApiModel.getIndustryId();
        }
        int type = 0;
        if(mEventListApiModel != null && mEventListApiModel.getEventType() != 0){
            type = mEventListApiModel.getEventType();
        }
        return "https://api.eventsapp.example/index.php/v1/event/search?city="+city_added+"&country="+country_added+"&date="+dateDiff+"&category="+catID+"&max=30&page="+pageCount +"&type="+type+"&filterType=or&published=1&include=visitors"+popular+userID;
    }

    /**
     * Builds the carousel URL: 8 promoted events per page for page trendpageCount, sorted by
     * promotion type in descending order, with the user id only when one exists. Near me searches
     * countryId; other modes search trending_country together with city_added.
     */
    private String getTrendingEventLoadUrl(EventListApiModel mEventListApiModel, int ccode) {
        User user = AppController.getInstance().getUser_2();
        String startDate = "";
        if(mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getStartDate())){
            startDate = mEventListApiModel.getStartDate();
        }
        String endDate = "";
        if(mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getEndDate())){
            endDate = mEventListApiModel.getEndDate();
        }
        String dateDiff = "";
        if(StringChecker.isNotBlank(startDate) && StringChecker.isNotBlank(endDate)){
            dateDiff = startDate+","+endDate;
        }
        String catID = "";
        if(mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getIndustryId())){
            catID = mEventListApiModel.getIndustryId();
        }

        if(ccode == NEARBY_EVENT_LIST) {
            return user != null && user.getUser_id() != null ? "https://api.eventsapp.example/index.php/v1/event/search?country="+countryId+"&date="+dateDiff+"&category="+catID+"&max=8&promotionType=10+&zeroResult=OFF&page="+trendpageCount +"&published=1&user="+ user.getUser_id() +"&sortType=desc&sortBy=promotionType" : "https://api.eventsapp.example/index.php/v1/event/search?country="+countryId+"&date="+dateDiff+"&category="+catID+"&max=8&promotionType=10+&zeroResult=OFF&page="+trendpageCount +"&published=1&sortType=desc&sortBy=promotionType";
        }else{
            return user != null && user.getUser_id() != null ? "https://api.eventsapp.example/index.php/v1/event/search?country="+trending_country +"&city="+city_added+"&date="+dateDiff+"&category="+catID+"&max=8&promotionType=10+&zeroResult=OFF&page="+trendpageCount +"&published=1&user="+ user.getUser_id() +"&sortType=desc&sortBy=promotionType": "https://api.eventsapp.example/index.php/v1/event/search?country="+trending_country+"&city="+city_added+"&date="+dateDiff+"&category="+catID+"&max=8&promotionType=10+&zeroResult=OFF&page="+trendpageCount +"&published=1&sortType=desc&sortBy=promotionType";
        }
    }

    /**
     * Builds the near-me URL from the current coordinates. The stored radius is divided by 1.6 and
     * rounded to a whole number, so "50" is sent as 31 and "200" as 125; an empty or "0" radius
     * sends 100 unchanged. Coordinates go with four decimals in the English locale. Without a
     * location (both 0.0) it returns an empty string.
     */
    private String getNearMeEventUrl(EventListApiModel mEventListApiModel) {
        User user = AppController.getInstance().getUser_2();
        String userID = "";
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            userID = "&user=" + user.getUser_id();
        }
        String radius = "100";
        if (mEventListApiModel != null && !mEventListApiModel.getRadius().equalsIgnoreCase("") && !mEventListApiModel.getRadius().equalsIgnoreCase("0")){
            radius = String.format(Locale.ENGLISH,"%.0f",Double.parseDouble(mEventListApiModel.getRadius())/1.6);
        }
        String startDate = "";
        if(mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getStartDate())){
            startDate = mEventListApiModel.getStartDate();
        }
        String endDate = "";
        if(mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getEndDate())){
            endDate = mEventListApiModel.getEndDate();
        }
        String dateDiff = "";
        if(StringChecker.isNotBlank(startDate) && StringChecker.isNotBlank(endDate)){
            dateDiff = startDate+","+endDate;
        }
        String catID = "";
        if(mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getIndustryId())){
            catID = mEventListApiModel.getIndustryId();
        }
        int type = 0;
        if(mEventListApiModel != null && mEventListApiModel.getEventType() != 0){
            type = mEventListApiModel.getEventType();
        }

        if(mlatt == 0.0 && mLongti == 0.0){
            return "";
        }else{
            return "https://api.eventsapp.example/index.php/v1/event/search?country="+countryId+"&date="+dateDiff+"&type="+type+"&category="+catID+"&max="+StringUtils.MAX_RESULT+"&page="+pageCount +"&radius="+radius+"&location="+String.format(Locale.ENGLISH,"%.4f",mlatt)+","+String.format(Locale.ENGLISH,"%.4f",mLongti)+"&published=1&include=visitors&sortBy="+ sortby +userID;
        }
    }

    /**
     * Reopens the user-action preferences, then adds a built-in "Online" filter once. The
     * online_filter flag is written before the row is inserted, so the insert runs only on the
     * first run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        eventUserActionPref = mcontext.getSharedPreferences("user_event_detail",MODE_PRIVATE);
        if(!mDefaultPrefs.getBoolean("online_filter", false)){
            Editor editor = mDefaultPrefs.edit();
            editor.putBoolean("online_filter",true);
            editor.apply();

            FilterDataModel filterDataModel = new FilterDataModel();
            filterDataModel.setCity_id("1");
            filterDataModel.setCity_name("Online");
            filterDataModel.setCountry_id("WW");
            filterDataModel.setCountry_name("Online");
            filterDataModel.setFilter_name("Online");
            filterDataModel.setEvent_type("0");
            filterDataModel.setDays_count("180");
            filterDataModel.setCategory_all("1");
            filterDataModel.setCategory_id("");
            filterDataModel.setCategory_name("");
            new FilterDataBase(getActivity(), EventListingFragment.this).addDataToDBTABLE_1(filterDataModel,1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Return from an event screen. The row at the given position takes the action stored
            // for its edition id in user_edition_detail; out-of-range positions are ignored, and
            // any exception is logged.
            case 410:
                if(data != null && data.getExtras() != null){
                    if(getActivity() != null ){
                        try {
                            if (eventList != null && eventList.size() > data.getExtras().getInt("position") && data.getExtras().getInt("position") >= 0) {
                                SharedPreferences editionAction = getActivity().getSharedPreferences("user_edition_detail", MODE_PRIVATE);
                                if (editionAction.contains(eventList.get(data.getExtras().getInt("position")).getEventeditionId())) {
                                    eventList.get(data.getExtras().getInt("position")).setEventUserAction(editionAction.getString(eventList.get(data.getExtras().getInt("position")).getEventeditionId(), ""));
                                    if (eventRecyclerView != null) {
                                        eventRecyclerView.notifyDataSetChanged();
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Result of the filter editor. OK clears the list and loads the chosen filter, through
            // the location flow for the near-me type when Play services exist. 1029 rebuilds the
            // dropdown. Any other result rebuilds it only when the list holds at most the Around
            // Me entry.
            case RequestCode.FILTER_REQUEST_CODE:
                if(resultCode == RequestCode.FILTER_REQUEST_CODE_OK){
                    System.out.println("It is in filter");
                    if (data.getExtras() != null) {
                        eventList.clear();
                        eventRecyclerView.removeTreadingData();
                        trendingeventlist.clear();
                        eventRecyclerView.notifyDataSetChanged();
                        recyclerView.setVisibility(View.GONE);
                        if (shimmer_Main_event_update.getVisibility() == View.GONE) {
                            shimmer_Main_event_update.setVisibility(View.VISIBLE);
                            shimmer_Main_event_update.startShimmer();
                        }
                        pageCount = 1;
                        if (data.getExtras().getInt("filterType") == NEARBY_EVENT_LIST && checkPlayServices(getActivity())) {
                            mEventListApiModel = initializeNearMeFilter();
                            googleLoc();
                        } else {
                            FILTER_CODE=data.getExtras().getInt("filterCode");
                            new FilterDataBase(getActivity(), EventListingFragment.this).getSingleFilterDataJson(data.getExtras().getInt("filterCode"));
                        }
                    }
                }
                else if(resultCode == 1029){
                    filterdropdownlist.clear();
                    new FilterDataBase(getActivity(),this).getFilterName();
                }
                else {
                    if(filterdropdownlist != null &&( filterdropdownlist.isEmpty() || filterdropdownlist.size() == 1)){
                        new FilterDataBase(getActivity(), EventListingFragment.this).getFilterName();
                    }
                }
                break;
        }
    }

    /**
     * Pull-to-refresh clears all lists, counters and suggestions, moves the start date to today
     * and sets the listing page to 1. It then removes the cached first-page listing and carousel
     * responses so the new requests read fresh data, and loads with check false.
     */
    @Override
    public void onRefresh() {
        trendingApi = false;
        eventList.clear();
        topcount = 0;
        featurecount = 0;
        if(showMessage){
            showMessage = false;
            eventRecyclerView.showMessageFlag(showMessage);
        }
        webinerEvent.clear();
        eventRecyclerView.removeTreadingData();
        trendingeventlist.clear();
        eventRecyclerView.removeSuggestedEvent();
        eventRecyclerView.removeOppEvent();

        visitor_arraylist.clear();
        suggestedEvent.clear();
        
        eventRecyclerView.notifyDataSetChanged();
        if(mEventListApiModel != null){
            mEventListApiModel.setStartDate(new CalendarDateFunction().getDate(0));
        }
        pagecount_s_e = 1;
        recyclerView.setVisibility(View.GONE);
        if (llNoDataFound.getVisibility() == View.VISIBLE) {
            llNoDataFound.setVisibility(View.GONE);
        }
        // pageCount is reset before the URLs are built, because the page number is part of the
        // cache key.
        pageCount = 1;
        // The mode is read from the dropdown label; "around me" in any letter case selects the
        // near-me URLs.
        switch (mDropdownText.getText().toString().toLowerCase()){
            case "around me":
                if (ConnectionProvider.isConnectingToInternet(getActivity()) && mEventListApiModel != null && mEventListApiModel.getStartDate() != null && mEventListApiModel.getEndDate() != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(getNearMeEventUrl(mEventListApiModel));
                    AppController.getInstance().getRequestQueue().getCache().remove(getTrendingEventLoadUrl(mEventListApiModel,NEARBY_EVENT_LIST));
                }
                LoadEventData(NEARBY_EVENT_LIST, false);
                LoadTrendingEventData(NEARBY_EVENT_LIST, false);
                break;
            default:
                if (ConnectionProvider.isConnectingToInternet(getActivity()) && mEventListApiModel != null && mEventListApiModel.getStartDate() != null && mEventListApiModel.getEndDate() != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(getEventLoadUrl(mEventListApiModel));
                    AppController.getInstance().getRequestQueue().getCache().remove(getTrendingEventLoadUrl(mEventListApiModel,UPCOMING_EVENT_LIST));
                }
                LoadEventData(UPCOMING_EVENT_LIST, false);
                LoadTrendingEventData(UPCOMING_EVENT_LIST, false);

        }
    }

    /**
     * Maps an error code from APIService to a reaction. A network problem shows the error view, a
     * time-out repeats the main-list request for the mode in FILTER_CHECK, and server overload
     * shows a retry dialog. Null and unknown codes are ignored.
     */
    public void errorResolve(String errorType){
        if(errorType != null){
            switch (errorType){
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                case "TIME_OUT_ISSUE":
                    if(getActivity() != null){
                        if(loadMore){
                            pageCount--;
                        }
                        if(FILTER_CHECK == NEARBY_EVENT_LIST){
                            LoadEventData(NEARBY_EVENT_LIST,true);
                        }else{
                            LoadEventData(UPCOMING_EVENT_LIST, true);
                        }
                    }
                    break;
                case "SERVER_OVERLOAD":
                    showAlertMeassage(getContext());
                    break;
            }
        }
    }
    /**
     * Puts the screen into a resting state after a failed request. The error view appears only
     * while no rows are shown, so a failed scroll load keeps the rows already loaded on screen.
     */
    private void showNetworkError() {
        // A failed scroll load gives its page back and allows the next scroll to try again.
        if (dataLoaded && pageCount > 1) {
            dataLoaded = false;
            onScroll = true;
            pageCount--;
        }
        if (eventList != null && eventList.size() == 0) {
            if (vNetworkError.getVisibility() == View.GONE) {
                vNetworkError.setVisibility(View.VISIBLE);
            }
            if (shimmer_Main_event_update != null){
                shimmer_Main_event_update.setVisibility(View.GONE);
                shimmer_Main_event_update.stopShimmer();
            }
        }
        defaultNoNearMeView.setVisibility(View.GONE);
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            shimmer_Main_event_update.setVisibility(View.GONE);
            shimmer_Main_event_update.stopShimmer();
        }
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (llNoDataFound.getVisibility() == View.VISIBLE) {
            llNoDataFound.setVisibility(View.GONE);
        }
        if(getActivity() != null){
            eventdatebtn.setEnabled(true);
            eventdistancebtn.setEnabled(true);
            mDropdownmenu.setEnabled(true);
            eventpopularbtn.setEnabled(true);
            eventallbtn.setEnabled(true);
        }
    }

    /**
     * Retry asks the host TenTimesMainPage to refresh the list; Cancel finishes the hosting
     * activity.
     */
    public void showAlertMeassage(Context context){
        new AlertDialog.Builder(context)
                .setTitle("Oops..")
                .setMessage("Server is under maintenance.\nPlease try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(getActivity() instanceof TenTimesMainPage){
                            ((TenTimesMainPage)getActivity()).refreshEventList(0);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(getActivity() != null){
                            getActivity().finish();
                        }
                    }
                })
                .show();
    }


    /**
     * Saves a filter row with a 180-day window, event type 0 and the industries from the default
     * preferences. With a name it is a country filter for checked_countyid. With a blank name it
     * becomes the Worldwide filter: it sets oldDbSync so that filterCode migrates legacy filters,
     * and takes its name and industries from the customfilter preferences. With worldwide true,
     * filter code -1 is then loaded.
     */
    void newOneTimeCallWorldwide(String name, String checked_countyid, boolean worldwide){
        FilterDataModel filterDataModel = new FilterDataModel();
        filterDataModel.setDays_count("180");
        filterDataModel.setEvent_type("0");
        filterDataModel.setCategory_id(mDefaultPrefs.getString("industry id ",""));
        filterDataModel.setCategory_name(mDefaultPrefs.getString("industry name ",""));
        if(mDefaultPrefs.getBoolean("checked industry all", Boolean.parseBoolean(null))) {
            filterDataModel.setCategory_all("1");
        }else{
            filterDataModel.setCategory_all("0");
        }
        if(StringChecker.isNotBlank(name)){
            filterDataModel.setFilter_name(name);
        }else{
            oldDbSync = true;
            filterDataModel.setFilter_name("Worldwide");
            SharedPreferences customfilter;
            customfilter = getActivity().getSharedPreferences("customfilter", MODE_PRIVATE);
            if(customfilter != null){
                if(customfilter.getBoolean("checked industry all", false)){
                    filterDataModel.setCategory_all("1");
                }else{
                    filterDataModel.setCategory_all("0");
                }
                filterDataModel.setCategory_id(customfilter.getString("industry id ",""));
                filterDataModel.setFilter_name(customfilter.getString("filterName","Worldwide"));
                filterDataModel.setCategory_name(customfilter.getString("industry name ",""));
            }
        }
        filterDataModel.setCountry_id(checked_countyid);
        filterDataModel.setCountry_name(name);
        new FilterDataBase(getActivity(), EventListingFragment.this).addDataToDBTABLE_1(filterDataModel,1);
        if(worldwide){
            new FilterDataBase(getActivity(),EventListingFragment.this).getSingleFilterDataJson(-1);
        }
    }

    /**
     * Refreshes the dropdown and the user, then replays an action that a guest started before
     * logging in. remove_bookmark, interest and bookmark go to the server through
     * ActionToServerAuthCall, which is handed eventlisthandler for its result; filter becomes
     * message 1044. Nothing runs without a user id or a pending action.
     */
    @Override
    public void onStart() {
        super.onStart();
        showMessage = false;
        new FilterDataBase(getActivity(), EventListingFragment.this).getFilterName();
        user = AppController.getInstance().getUser_2();
        if(actionPending != null && StringChecker.isNotBlank(user.getUser_id()) && StringChecker.isNotBlank(actionPending.getString("action_pending", ""))){
            int actionType = -1;
            switch (actionPending.getString("action_pending")){
                case "remove_bookmark":
                    actionType = 0;
                    break;
                case "filter":
                    actionType = 1;
                    break;
                case "interest":
                    actionType = 2;
                    break;
                case "bookmark":
                    actionType = 3;
                    break;
            }
            switch (actionType){
                case 0:
                    new ActionToServerAuthCall(getActivity(),eventlisthandler,actionPending).saveDataToAuth("remove_bookmarked","remove_bookmarked");
                    break;
                case 1:
                    Message message = Message.obtain(eventlisthandler);
                    message.arg1 = 1044;
                    message.sendToTarget();
                    if(actionPending != null){
                        actionPending.clear();
                    }
                    break;
                case 2:
                    new ActionToServerAuthCall(getActivity(),eventlisthandler,actionPending).saveDataToAuth("interest","community_register");
                    break;
                case 3:
                    new ActionToServerAuthCall(getActivity(),eventlisthandler,actionPending).saveDataToAuth("bookmark","register");
                    break;
            }
        }
    }

    /**
     * Receives a location fix. It stores the coordinates, marks them fresh (old false), asks the
     * host once for venues near them, and then reverse-geocodes on a new thread because Geocoder
     * blocks. getAddress saves the point and starts the near-me load.
     */
    @Override
    public void LocationCallback(double lat, double lon) {
        checkgps = false;
        old = false;
        mlatt = lat;
        mLongti = lon;
        if (StringChecker.isNotBlank(String.valueOf(lat))
                && StringChecker.isNotBlank(String.valueOf(lon))
                ) {
            if(venueCard){
                venueCard = false;
                if(getActivity() instanceof TenTimesMainPage){
                    ((TenTimesMainPage)getActivity()).load_venue_api(String.valueOf(lat),String.valueOf(lon));
                }
            }
        }

        // reverse geocoding blocks, so it runs off the main thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                countryId = getAddress();
            }
        });
        thread.start();
    }

    /**
     * Starts a location request through GoogleLocationApiTracker, whose fix comes back to
     * LocationCallback. Before Android 6 the permission is recorded as granted and the request
     * goes ahead. From Android 6 it goes ahead only when AskRuntimePermission reports fine
     * location (request code 121); otherwise the loading indicators are stopped.
     */
    void googleLoc() {
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("event_listing", "event_listing");
        }
        mGoogleLoc = new GoogleLocationApiTracker(getActivity(), this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Editor editor = mDefaultPrefs.edit();
            editor.putBoolean("locPermission", true);
            editor.commit();
            mGoogleLoc.requestloc(checkgps);
        } else if (((TenTimesMainPage)getContext()) != null && new AskRuntimePermission(((TenTimesMainPage) getContext())).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
            Editor editor = mDefaultPrefs.edit();
            editor.putBoolean("locPermission", true);
            editor.commit();
            mGoogleLoc.requestloc(checkgps);
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if(progressBar.getVisibility() == View.VISIBLE){
                progressBar.setVisibility(View.GONE);
                shimmer_Main_event_update.setVisibility(View.GONE);
                shimmer_Main_event_update.stopShimmer();
            }
        }
    }

    /**
     * Runs on a worker thread and reverse-geocodes the coordinates to one address. It builds
     * fstLine as "sublocality locality, country", or just the country when neither place part
     * exists, and removes any literal "null" text: no sublocality, "Riverton", "Freedonia" gives "
     * Riverton, Freedonia". The point, label and country code are saved, the label is updated on
     * the UI thread, and a near-me reload is posted. Returns the country code, or "" on failure.
     */
    public String getAddress() {
        if(getActivity() == null){
            return "";
        }
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> addresses;
        String addresscode = "";
        try {
            addresses = geocoder
                    .getFromLocation(mlatt, mLongti, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i)).append("\n");
                }
                try {
                    addresscode = address.getCountryCode();
                } catch (Exception e) {
                    e.printStackTrace();
                    addresscode = "";
                }
                String subLocName = "";
                String locName = "";
                String countyName = "";
                try {
                    subLocName = address.getSubLocality();
                } catch (Exception e) {
                    e.printStackTrace();
                    subLocName = "";
                }
                try {
                    locName = address.getLocality();
                } catch (Exception e) {
                    e.printStackTrace();
                    locName = "";
                }
                try {
                    countyName = address.getCountryName();
                } catch (Exception e) {
                    e.printStackTrace();
                    countyName = "";
                }
                if(StringChecker.isNotBlank(subLocName) || StringChecker.isNotBlank(locName)) {
                    fstLine = subLocName + " " + locName + ", " + countyName;
                }else if(StringChecker.isNotBlank(countyName)){
                    fstLine = countyName;
                }else{
                    fstLine = "";
                }
                fstLine = fstLine.replace("null","");
                // On first run, a detected country becomes a saved country filter plus a Worldwide
                // filter. Without a usable country, CountryForFirstTime asks the server instead.
                if(firstOpen){
                    if(StringChecker.isNotBlank(address.getCountryName()) && StringChecker.isNotBlank(address.getCountryCode())){
                        newOneTimeCallWorldwide(address.getCountryName(), address.getCountryCode(), false);
                        newOneTimeCallWorldwide("", "", false);
                        new FilterDataBase(getActivity(),EventListingFragment.this).getFilterName();
                    } else {
                        CountryForFirstTime();
                    }
                    firstOpen = false;
                }
            }
        } catch (java.lang.IllegalArgumentException e1) {
            Log.e("EventListing", "Unable connect to Geocoder", e1);
        } catch (IOException e) {
            Log.e("EventListing", "Unable connect to Geocoder", e);
        }
        countryId = addresscode;
        if(mlatt != null && mLongti != null && getActivity() != null) {
            SharedPreferences shr = getActivity().getSharedPreferences("nearmefilter",MODE_PRIVATE);
            Editor ed = shr.edit();
            // Saved with four decimals in the English locale; the readers also accept a comma
            // separator.
            ed.putString("mLat",String.valueOf(String.format(Locale.ENGLISH,"%.4f",mlatt)));
            ed.putString("mLong",String.valueOf(String.format(Locale.ENGLISH,"%.4f",mLongti)));
            ed.putString("mlocation",fstLine);
            ed.putString("nCountryId",addresscode);
            ed.commit();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // old is true when the coordinates came from RevertBack's saved point. The
                    // label then reads "Your Last Known Location" in grey and can be tapped to
                    // retry. A fresh fix shows the place line in the accent colour, or hides the
                    // label when the line is empty.
                    if (!old) {
                        if (StringChecker.isNotBlank(fstLine)) {
                            nearme_location_layout.setVisibility(View.VISIBLE);
                            near_location_text.setText(fstLine);
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    locationIconImg.setImageTintList(ResourcesCompat.getColorStateList(getActivity().getResources(), R.color.agenda_color, null));
                                } else {
                                    locationIconImg.setColorFilter(ContextCompat.getColor(getActivity(), R.color.agenda_color), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                        } else {
                            near_location_text.setText("");
                            nearme_location_layout.setVisibility(View.GONE);
                        }
                    } else {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                locationIconImg.setImageTintList(ResourcesCompat.getColorStateList(getActivity().getResources(), R.color.gray_btn_bg_color, null));
                            } else {
                                locationIconImg.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray_btn_bg_color), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                        near_location_text.setText("Your Last Known Location");
                        nearme_location_layout.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The reload is posted to the main-thread handler, because this method runs off the UI
            // thread and must not touch the list directly.
            Message msg = Message.obtain(eventlisthandler);
            msg.arg1 = NEARBY_EVENT_LIST;
            msg.sendToTarget();
        }

        return addresscode;
    }

    /**
     * Puts the nearby coordinates into the saved location-details JSON. The city, country, phone
     * and currency fields are copied when details exist and blanked otherwise; a near-me reload is
     * then posted.
     */
    protected void getLocationModel(Double lat, Double lon) {
        newCommonlocationModel=new Gson().fromJson(mDefaultPrefs.getString("location details", ""),LocationModel.class);
        LocationModel locationModel = new LocationModel();
        if (newCommonlocationModel != null) {
            Log.d("asdfgzxc","inside if near condition");

            locationModel.setCityID(newCommonlocationModel.getCityID());
            locationModel.setCityName(newCommonlocationModel.getCityName());
            locationModel.setCountryID(newCommonlocationModel.getCountryID());
            locationModel.setCountryName(newCommonlocationModel.getCountryName());

            locationModel.setPhoneCode(newCommonlocationModel.getPhoneCode());
            locationModel.setCurrencyCode(newCommonlocationModel.getCurrencyCode());

            locationModel.setLattitude(newCommonlocationModel.getLattitude());
            locationModel.setLongitude(newCommonlocationModel.getLongitude());
        } else {
            Log.d("asdfgzxc","inside else near condition");
            locationModel.setCityID("");
            locationModel.setCityName("");
            locationModel.setCountryID("");
            locationModel.setCountryName("");
            locationModel.setPhoneCode("");
            locationModel.setCurrencyCode("");
            locationModel.setLattitude(0.0);
            locationModel.setLongitude(0.0);
        }
        locationModel.setNearbyLat(lat);
        locationModel.setNeabyLongi(lon);
        String locationData = gson.toJson(locationModel, LocationModel.class);
        Editor mDefaultPrefsEdit = mDefaultPrefs.edit();
        mDefaultPrefsEdit.putString("location details", locationData);
        mDefaultPrefsEdit.commit();

        Message msg = Message.obtain(eventlisthandler);
        msg.arg1 = NEARBY_EVENT_LIST;
        msg.sendToTarget();
    }

    /**
     * Fallback for when no fresh location can be used. On first run it asks for the server's
     * country. Otherwise, with NearByLoad, it tries the saved coordinates: if both are non-zero,
     * it geocodes them in the background as an old location and returns; if not, it loads the
     * custom or Worldwide filter in FILTER_CODE. Without NearByLoad it switches to the filtered
     * layout and loads only while the list is empty.
     */
    public void RevertBack(boolean NearByLoad) {
        if (mDropdownmenu != null ) {
            mDropdownmenu.setEnabled(true);
        }
        if(getActivity() == null){
            return;
        }
        if(firstOpen){
            CountryForFirstTime();
            firstOpen = false;
        } else {
            if (NearByLoad) {
                SharedPreferences nearMePrefs;
                nearMePrefs = getActivity().getSharedPreferences("nearmefilter", MODE_PRIVATE);
                if(nearMePrefs != null){
                    try {
                        String savedLat = nearMePrefs.getString("mLat",String.valueOf(0.0));
                        // A comma decimal separator becomes a dot so that Double.valueOf can parse
                        // it; a value that still fails becomes 0.0.
                        if (savedLat.contains(",")) {
                            savedLat = savedLat.replace(",", ".");
                        }
                        mlatt = Double.valueOf(savedLat);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        mlatt = 0.0;
                    }

                    try {
                        String savedLong = nearMePrefs.getString("mLong",String.valueOf(0.0));
                        if (savedLong.contains(",")) {
                            savedLong = savedLong.replace(",", ".");
                        }
                        mLongti = Double.valueOf(savedLong);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        mLongti = 0.0;
                    }


                    // Both coordinates must be non-zero to count as a saved location.
                    if (mlatt != 0.0 && mLongti != 0.0) {
                        old = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getAddress();
                            }
                        }).start();
                        return;
                    }
                }
                if (mDropdownText != null) {
                    if(StringChecker.isNotBlank(customfilterName)){
                        mDropdownText.setText(customfilterName);
                    }else{
                        mDropdownText.setText("Worldwide");
                    }
                    mDropdownText.setHint(String.valueOf(FILTER_CODE));
                }
                nearmeeventtoggle.setVisibility(View.GONE);
                background_view.setVisibility(View.GONE);
                eventtogglebtn.setVisibility(View.VISIBLE);
                pageCount = 1;
                trendingApi = false;
                eventList.clear();
                eventRecyclerView.removeTreadingData();
                trendingeventlist.clear();
                eventRecyclerView.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                new FilterDataBase(getActivity(), EventListingFragment.this).getSingleFilterDataJson(FILTER_CODE);
            } else {
                if (mDropdownText != null) {
                    if(StringChecker.isNotBlank(customfilterName)){
                        mDropdownText.setText(customfilterName);
                    }else{
                        mDropdownText.setText("Worldwide");
                    }
                    mDropdownText.setHint(String.valueOf(FILTER_CODE));
                }
                nearmeeventtoggle.setVisibility(View.GONE);
                background_view.setVisibility(View.GONE);
                eventtogglebtn.setVisibility(View.VISIBLE);
                if (eventList == null || (eventList != null && eventList.size() == 0)) {

                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                        shimmer_Main_event_update.setVisibility(View.VISIBLE);
                        shimmer_Main_event_update.startShimmer();
                    }
                    pageCount = 1;
                    new FilterDataBase(getActivity(), EventListingFragment.this).getSingleFilterDataJson(FILTER_CODE);
                }
            }
        }
    }

    /**
     * Rebuilds the near-me model from the saved preferences and asks for a fresh location,
     * provided the fragment is attached.
     */
    public void UpdateNearByData() {
        if(getActivity() != null) {

            mEventListApiModel = initializeNearMeFilter();

            googleLoc();
        }
    }

    /**
     * Used when the location changes while the near-me list is showing. The cached first page is
     * evicted before the model is rebuilt, while the URL still holds the old point; the label then
     * shows latlon, and both lists are requested again. In other modes the call does nothing.
     */
    public void NewNearByData(String latlon) {

        if(FILTER_CHECK == NEARBY_EVENT_LIST && mEventListApiModel != null) {
            if (mEventListApiModel.getStartDate() != null && mEventListApiModel.getEndDate() != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(getNearMeEventUrl(mEventListApiModel));
            }
            near_location_text.setText(latlon);
            mEventListApiModel = initializeNearMeFilter();
            trendingApi = false;
            eventList.clear();
            eventRecyclerView.removeTreadingData();
            trendingeventlist.clear();
            eventRecyclerView.notifyDataSetChanged();
            LoadEventData(NEARBY_EVENT_LIST, true);
            LoadTrendingEventData(NEARBY_EVENT_LIST, true);
        }
    }



    //Opening the custom drop down for filtering
    public void onPopupWindowMenu(View v) {

        // Shows the full-screen filter list below the anchor. The adapter posts choices to
        // eventlisthandler, whose 1019 and 1021 branches dismiss this window.
        if(getActivity() == null){
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mLinearLayout = mLayoutInflater.inflate(R.layout.filter_drop_down_view, null);
        // Only one popup exists at a time; an older one is dismissed before the new one is built.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        RecyclerView mfilterDropDownRecyclerView = (RecyclerView) mLinearLayout.findViewById(R.id.recycler_view);
        popup_close = mLinearLayout.findViewById(R.id.popup_close);

        mfilterDropDownRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // move the currently selected filter to the top of the list
        for (int i = 0; i < filterdropdownlist.size(); i++) {
            // An entry matches only when both its name and its code equal the label text and hint.
            if (mDropdownText.getText().toString().equals(filterdropdownlist.get(i).filtername) && mDropdownText.getHint().toString().equals(String.valueOf(filterdropdownlist.get(i).filtercode))) {
                mDropdownText.setText(filterdropdownlist.get(i).filtername);
                mDropdownText.setHint(String.valueOf(filterdropdownlist.get(i).filtercode));
                filterdropdownlist.remove(i);
                filterdropdownlist.add(0, new FilterDropDownModel(mDropdownText.getText().toString(), Integer.parseInt(mDropdownText.getHint().toString())));
            }
        }

        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        mfilterDropDownRecyclerView.setAdapter(new FilterRecyclerViewAdapter(getActivity(), filterdropdownlist, eventlisthandler));

        // Creating the PopupWindow
        popupWindow = new PopupWindow(mLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Displaying the popup below the anchor view
        popupWindow.showAsDropDown(v);
    }

    /**
     * PopupMenu version of the filter chooser, with filter codes as menu item ids. Once the
     * current filter has moved to the front it is left out of the menu, and order values start at
     * 0 from the second entry. Picking Around Me (hint 1001) starts the location flow when Play
     * services exist; any other code clears the list and loads that saved filter.
     */
    public void onPopupButtonClick(final View button) {
        button.refreshDrawableState();
        button.clearFocus();

        final ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(),R.style.popup);
        final PopupMenu popup = new PopupMenu(ctw, button, 1, 0, android.R.style.Animation);

        if (popup.getMenu() != null) {
            popup.getMenu().clear();
        }
        int i;
        boolean changed = false;
        for (i = 0; i < filterdropdownlist.size(); i++) {
            if (mDropdownText.getText().toString().equals(filterdropdownlist.get(i).filtername) && mDropdownText.getHint().toString().equals(String.valueOf(filterdropdownlist.get(i).filtercode))) {
                mDropdownText.setText(filterdropdownlist.get(i).filtername);
                mDropdownText.setHint(String.valueOf(filterdropdownlist.get(i).filtercode));
                filterdropdownlist.remove(i);
                filterdropdownlist.add(0, new FilterDropDownModel(mDropdownText.getText().toString(), Integer.parseInt(mDropdownText.getHint().toString())));
                changed = true;
            }
        }
        if (filterdropdownlist != null) {
            if(!changed){
                for (int k = 0; k < filterdropdownlist.size(); k++) {
                    popup.getMenu().add(0, filterdropdownlist.get(k).filtercode, k, filterdropdownlist.get(k).filtername);
                }
            }else {
                // Index 0 now holds the current filter, so it is skipped and the remaining entries
                // keep their order from 0.
                for (int k = 1; k < filterdropdownlist.size(); k++) {
                    popup.getMenu().add(0, filterdropdownlist.get(k).filtercode, k - 1, filterdropdownlist.get(k).filtername);
                }
            }
        }

        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                for (int b = 0; b < filterdropdownlist.size(); b++) {
                    if (item.getTitle().equals(filterdropdownlist.get(b).filtername) && item.getItemId() == filterdropdownlist.get(b).filtercode) {
                        mDropdownText.setText(filterdropdownlist.get(b).filtername);
                        mDropdownText.setHint(String.valueOf(filterdropdownlist.get(b).filtercode));
                        filterdropdownlist.remove(b);
                        filterdropdownlist.add(0, new FilterDropDownModel(mDropdownText.getText().toString(), Integer.parseInt(mDropdownText.getHint().toString())));
                    }
                }
                switch (mDropdownText.getHint().toString()){
                    case "1001":
                        if(checkPlayServices(getActivity())){
                            mDropdownText.setText(item.getTitle().toString().trim());
                            mDropdownmenu.setEnabled(false);
                            pageCount = 1;
                            mEventListApiModel = initializeNearMeFilter();
                            if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                                googleLoc();
                            } else {
                                RevertBack(true);
                            }
                            if (suggestedEvent != null ){
                                suggestedEvent.clear();
                                eventRecyclerView.removeSuggestedEvent();
                                eventRecyclerView.notifyDataSetChanged();
                                pagecount_s_e = 1;
                            }
                        }
                        break;
                    default:
                        trendingApi = false;
                        eventList.clear();
                        eventRecyclerView.removeTreadingData();
                        trendingeventlist.clear();
                        eventRecyclerView.notifyDataSetChanged();
                        recyclerView.setVisibility(View.GONE);
                        if (shimmer_Main_event_update.getVisibility() == View.GONE) {
                            shimmer_Main_event_update.setVisibility(View.VISIBLE);
                            shimmer_Main_event_update.startShimmer();
                        }
                        pageCount = 1;

                        FILTER_CODE=Integer.parseInt(mDropdownText.getHint().toString());
                        new FilterDataBase(getActivity(), EventListingFragment.this).getSingleFilterDataJson(Integer.parseInt(mDropdownText.getHint().toString()));
                }
                popup.dismiss();
                return true;
            }
        });

        // The menu is emptied on dismiss, so the next popup starts from an empty menu.
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                menu.getMenu().clear();
            }
        });
    }

    /**
     * Switches the controls to the near-me layout and builds the near-me model from the
     * nearmefilter preferences. It reads the saved coordinates and country code, the event type, a
     * window from today to today plus days (180 by default), the industry (none when all are
     * checked) and the radius ("50" by default). The dropdown is set to Around Me and its entries
     * reloaded. Detached, it returns a blank model.
     */
    private EventListApiModel initializeNearMeFilter()
    {
        Log.d("filterflow", "inside NearMe filter apply");
        if (shimmer_Main_event_update.getVisibility() == View.GONE) {
            shimmer_Main_event_update.setVisibility(View.VISIBLE);
            shimmer_Main_event_update.startShimmer();
        }
        nearmeeventtoggle.setVisibility(View.VISIBLE);
        background_view.setVisibility(View.VISIBLE);
        eventtogglebtn.setVisibility(View.GONE);

        EventListApiModel mEventApiModel = new EventListApiModel();

        if(getActivity() == null){
            return mEventApiModel;
        }

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("nearmefilter",MODE_PRIVATE);
        if(sharedPreferences != null) {
            try {
                String savedLat = sharedPreferences.getString("mLat",String.valueOf(0.0));
                if (savedLat.contains(",")) {
                    savedLat = savedLat.replace(",", ".");
                }
                mlatt = Double.valueOf(savedLat);
            }catch (NumberFormatException e){
                e.printStackTrace();
                mlatt = 0.0;
            }

            try {
                String savedLong = sharedPreferences.getString("mLong",String.valueOf(0.0));
                if (savedLong.contains(",")) {
                    savedLong = savedLong.replace(",", ".");
                }
                mLongti = Double.valueOf(savedLong);
            }catch (NumberFormatException e){
                e.printStackTrace();
                mLongti = 0.0;
            }

            countryId = sharedPreferences.getString("nCountryId","");
            checkgps = true;

            // eventType and days are stored as numeric strings, which parseInt requires.
            mEventApiModel.setEventType(Integer.parseInt(sharedPreferences.getString("eventType","0")));
            mEventApiModel.setStartDate(new CalendarDateFunction().getDate(0));
            mEventApiModel.setEndDate(new CalendarDateFunction().getDate(Integer.parseInt(sharedPreferences.getString("days", "180"))));
            if (sharedPreferences.getBoolean("checked industry all", false)) {
                mEventApiModel.setIndustryId("");
            } else {
                mEventApiModel.setIndustryId(sharedPreferences.getString("industry id ", ""));
            }
            mEventApiModel.setRadius(sharedPreferences.getString("eventRadius","50"));
            mDropdownText.setText("Around Me");
            mDropdownText.setHint(String.valueOf(Aroundmedropdown));

            filterdropdownlist.clear();
            new FilterDataBase(getActivity(), EventListingFragment.this).getFilterName();

        }
        return mEventApiModel;
    }

    /**
     * Handles both toggle groups by the checked button. All/popular change the popular suffix and
     * reload the filtered list (arg1 1); date/distance change sortby and reload the near-me list.
     * Each resets to page 1 and disables the other button until updatedata or showNetworkError
     * enables it again; the chosen button turns light grey.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.allevent:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("event_date_sort","event_sort_toggle");
                }
                popular="";
                pageCount = 1;
                eventpopularbtn.setEnabled(false);
                eventallbtn.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.light_grey, null));
                eventpopularbtn.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                Message msg = Message.obtain(eventlisthandler);
                msg.arg1 = 1;
                msg.sendToTarget();
                break;

            case R.id.popular:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("event_popular_sort","event_sort_toggle");
                }
                popular="&trendingNew=true";
                pageCount = 1;
                eventallbtn.setEnabled(false);
                eventpopularbtn.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.light_grey, null));
                eventallbtn.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                Message msg1 = Message.obtain(eventlisthandler);
                msg1.arg1 = 1;
                msg1.sendToTarget();
                break;

            case R.id.date:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("event_date_sort","event_aroundme_sort_toggle");
                }
                sortby = "date";
                pageCount = 1;
                eventdistancebtn.setEnabled(false);
                eventdatebtn.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.light_grey, null));
                eventdistancebtn.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                Message msg2 = Message.obtain(eventlisthandler);
                msg2.arg1 = NEARBY_EVENT_LIST;
                msg2.sendToTarget();
                break;

            case R.id.distance:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("event_distance_sort","event_aroundme_sort_toggle");
                }
                sortby = "distance";
                pageCount = 1;
                eventdatebtn.setEnabled(false);
                eventdistancebtn.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.light_grey, null));
                eventdatebtn.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                Message msg3 = Message.obtain(eventlisthandler);
                msg3.arg1 = NEARBY_EVENT_LIST;
                msg3.sendToTarget();
                break;
        }
    }

    /**
     * Returns whether Google Play services can be used. On failure it shows the library's
     * resolution dialog (request code 9000) when the user can fix the problem, and a toast
     * otherwise. A null context counts as available, and the context must be an Activity for the
     * dialog.
     */
    public static boolean checkPlayServices(Context ctx) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        if (ctx != null) {
            int result = googleAPI.isGooglePlayServicesAvailable(ctx);
            if (result != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(result)) {
                    googleAPI.getErrorDialog((Activity) ctx, result, 9000).show();
                } else {
                    Toast.makeText(ctx, "This device is not supported.", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Applies a saved filter row from FilterDataBase: a 180-day window from today, its event type
     * and category, and either its city id (with the country left empty) or its country id when no
     * city is set. The carousel always uses the country id. Both lists then reload from page 1,
     * and a null row falls back to RevertBack(true).
     */
    @Override
    public void DB_Results(FilterDataModel filterDataModel) {
        if(filterDataModel != null){
            if (shimmer_Main_event_update.getVisibility() == View.GONE) {
                shimmer_Main_event_update.setVisibility(View.VISIBLE);
                shimmer_Main_event_update.startShimmer();
            }
            if(nearme_location_layout.getVisibility() == View.VISIBLE){
                nearme_location_layout.setVisibility(View.GONE);
            }
            nearmeeventtoggle.setVisibility(View.GONE);
            background_view.setVisibility(View.GONE);
            eventtogglebtn.setVisibility(View.VISIBLE);
            pageCount = 1;
            checkgps = true;
            EventListApiModel mEventApiModel = new EventListApiModel();
            // event_type must be a numeric string.
            mEventApiModel.setEventType(Integer.parseInt(filterDataModel.getEvent_type()));
            mEventApiModel.setStartDate(new CalendarDateFunction().getDate(0));
            mEventApiModel.setEndDate(new CalendarDateFunction().getDate(180));
            mEventApiModel.setIndustryId(filterDataModel.getCategory_id());
            city_added = "";
            city_added = filterDataModel.getCity_id();
            if(StringChecker.isBlank(filterDataModel.getCity_id())){
                country_added = filterDataModel.getCountry_id();
            }else{
                country_added = "";
            }
            trending_country = "";
            trending_country = filterDataModel.getCountry_id();
            Log.d("filterflow", "inside DB filter apply -- ");

            mDropdownText.setText(filterDataModel.getFilter_name());

            mEventListApiModel = mEventApiModel;
            trendingApi = false;
            eventList.clear();
            eventRecyclerView.removeTreadingData();
            trendingeventlist.clear();
            eventRecyclerView.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);

            LoadEventData(UPCOMING_EVENT_LIST, true);
            LoadTrendingEventData(UPCOMING_EVENT_LIST, true);
        } else {
            RevertBack(true);
        }
    }

    /**
     * Rebuilds the dropdown: Around Me (1001), then the custom name, the remembered worldwide name
     * or "Worldwide" under 1002, then each saved filter name with its code. The name and code
     * lists are paired by index, so they must be the same length.
     */
    @Override
    public void DataBaseValue(Bundle bundle) {
        if(filterdropdownlist != null){
            filterdropdownlist.clear();
        }
        filterdropdownlist.add(new FilterDropDownModel("Around Me", Aroundmedropdown));
        if(StringChecker.isNotBlank(customfilterName)){
            filterdropdownlist.add(new FilterDropDownModel(customfilterName, worldwidedropdown));
        } else if(StringChecker.isNotBlank(WorldWideFilterName)){
            filterdropdownlist.add(new FilterDropDownModel(WorldWideFilterName, worldwidedropdown));
        } else {
            filterdropdownlist.add(new FilterDropDownModel("Worldwide", worldwidedropdown));
        }
        ArrayList<String> filtername = bundle.getStringArrayList("filter_name");
        ArrayList<Integer> filtercode = bundle.getIntegerArrayList("filter_code");
        if(filtercode != null && filtername != null){
            for(int i = 0; i < filtername.size(); i++){
                filterdropdownlist.add(new FilterDropDownModel(filtername.get(i), filtercode.get(i)));
            }
        }

    }

    /**
     * Copies each legacy filter into the filter table with a 180-day window and category_all "0";
     * entries with a blank name are called Worldwide.
     */
    @Override
    public void DataArrayList(List<FilterDataModel> list) {
        if(list != null){
            for (int i = 0; i < list.size(); i++) {
                FilterDataModel filterDataModel = new FilterDataModel();
                filterDataModel.setDays_count("180");
                filterDataModel.setEvent_type(list.get(i).getEvent_type());
                if(StringChecker.isNotBlank(list.get(i).getFilter_name())){
                    filterDataModel.setFilter_name(list.get(i).getFilter_name());
                }else{
                    filterDataModel.setFilter_name("Worldwide");
                }
                filterDataModel.setCategory_all("0");
                filterDataModel.setCity_id(list.get(i).getCity_id());
                filterDataModel.setCity_name(list.get(i).getCity_name());
                filterDataModel.setCountry_id(list.get(i).getCountry_id());
                filterDataModel.setCountry_name(list.get(i).getCountry_name());
                filterDataModel.setCategory_id(list.get(i).getCategory_id());
                filterDataModel.setCategory_name(list.get(i).getCategory_name());
                new FilterDataBase(getActivity(), EventListingFragment.this).addDataToDBTABLE_1(filterDataModel,1);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Receives a filter code from FilterDataBase. oldDbSync migrates legacy city filters under
     * that code, and newFilter opens the editor for it. Each flag is cleared before use, so each
     * follow-up runs once per flag.
     */
    @Override
    public void filterCode(int filtercode) {
        if(oldDbSync){
            oldDbSync = false;
            OldFilterSynMethod(filtercode);
        }
        if(newFilter){
            newFilter = false;
            if(popupWindow != null){
                popupWindow.dismiss();
            }
            OpenFilterSetting(10,filtercode,UPCOMING_EVENT_LIST);
        }
    }

    /**
     * Dropdown rebuild without the worldwide entry: Around Me followed by the saved filters,
     * paired by index.
     */
    @Override
    public void filterBundle(Bundle bundle) {
        if(filterdropdownlist != null){
            filterdropdownlist.clear();
        }
        filterdropdownlist.add(new FilterDropDownModel("Around Me", Aroundmedropdown));
        ArrayList<String> filtername = bundle.getStringArrayList("filter_name");
        ArrayList<Integer> filtercode = bundle.getIntegerArrayList("filter_code");
        if(filtercode != null && filtername != null){
            for(int i = 0; i < filtername.size(); i++){
                filterdropdownlist.add(new FilterDropDownModel(filtername.get(i), filtercode.get(i)));
            }
        }
    }

    /**
     * Parses a saved filter's JSON with Gson and applies it through updateData; malformed JSON is
     * logged and nothing loads.
     */
    @Override
    public void filterJsonData(String response) {
        Gson gson = new Gson();
        FilterRefModel model = new FilterRefModel();
        try {
            JSONObject object = new JSONObject(response);
            model = gson.fromJson(object.toString(), FilterRefModel.class);
            updateData(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Turns a saved filter into query values. A country row with an empty city id adds its country
     * to country_added, other rows add their city id to city_added, and every country id goes,
     * without duplicates, into trending_country. Example: rows (AA,""), (BB,"12"), (AA,"34") give
     * country_added "AA", city_added "12,34" and AA and BB for the carousel. An entry without
     * countries means Worldwide. The values are rebuilt per data entry, so the last entry wins.
     */
    void updateData(FilterRefModel model){
        if(model != null){
            for(FilterRefModel.Data data : model.data){
                city_added = "";
                country_added = "";
                add_country = "";
                added_city = "";
                trending_country = "";
                total_checked_city.clear();
                total_checked_country.clear();
                trending_checked_country.clear();
                if(data.countries != null){
                    for(int j = 0; j < data.countries.size(); j++){
                        added_city = data.countries.get(j).city_id;
                        add_country = data.countries.get(j).country_id;
                        if (added_city.equals("")) {
                            total_checked_country.add(add_country);
                        } else {
                            total_checked_city.add(added_city);
                        }
                        trending_checked_country.add(add_country);
                        // List.toString gives "[a, b]"; stripping brackets and spaces leaves
                        // "a,b".
                        String tempcity = total_checked_city.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
                        String tempcountry = total_checked_country.toString().replace("[", "").replace(" ", "").replace("]", "").trim();
                        city_added = tempcity;
                        country_added = tempcountry;
                        trending_country = trending_checked_country.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
                        // drop duplicate country ids
                        List<String> myList = new ArrayList<String>(Arrays.asList(trending_country.split(",")));
                        // A HashSet keeps no order, so the carousel countries can come out in a
                        // different order than in the filter.
                        Set<String> s = new HashSet<>();
                        s.addAll(myList);
                        myList.clear();
                        myList.addAll(s);
                        trending_country = "";
                        for (int m = 0; m < myList.size(); m++) {
                            if (trending_country.equalsIgnoreCase("")) {
                                trending_country = myList.get(m);
                            } else {
                                trending_country = trending_country + "," + myList.get(m);
                            }
                        }
                    }
                    if(fTracker != null) {
                        fTracker.TrackFireBaseScreenName("event_listing_country","event_listing");
                    }
                } else {
                    city_added = "";
                    country_added = "";
                    trending_country = "";
                    CountryName.setText("Worldwide");
                    WorldWideFilterName = "Worldwide";
                    if(fTracker != null) {
                        fTracker.TrackFireBaseScreenName("event_listing_worldwide","event_listing");
                    }
                }
            }
            // The first data entry supplies dates, type, industry and the dropdown label; a null
            // result keeps the previous model.
            EventListApiModel eventListApiModel = initializeCustomFilters(model);
            if(eventListApiModel != null){
                mEventListApiModel = eventListApiModel;
            }
        }
        // The loads also run when model is null, and then use the previous settings.
        LoadEventData(UPCOMING_EVENT_LIST, true);
        LoadTrendingEventData(UPCOMING_EVENT_LIST, true);
        if(suggestedEvent != null ){
            suggestedEvent.clear();
            eventRecyclerView.removeSuggestedEvent();
            eventRecyclerView.notifyDataSetChanged();
            pagecount_s_e = 1;
        }
    }

    /*Initializing the country data of the custom filter */
    private EventListApiModel initializeCustomFilters(FilterRefModel model){
        // Always switches the controls to the filtered layout, and returns null when the model has
        // no data. category_flag "1" means all industries, so no category is sent; daysCount sets
        // the window end, 180 days by default. filter_code is kept as the dropdown hint.
        Log.d("filterflow", "inside custom filter apply");
        nearmeeventtoggle.setVisibility(View.GONE);
        background_view.setVisibility(View.GONE);
        eventtogglebtn.setVisibility(View.VISIBLE);

        if(model != null && model.data != null && model.data.size() > 0) {
            EventListApiModel eventApiModel = new EventListApiModel();

            if (nearme_location_layout.getVisibility() == View.VISIBLE) {
                nearme_location_layout.setVisibility(View.GONE);
            }

            if(StringChecker.isNotBlank(model.data.get(0).event_type))
                eventApiModel.setEventType(Integer.parseInt(model.data.get(0).event_type));
            else eventApiModel.setEventType(0);
            eventApiModel.setStartDate(new CalendarDateFunction().getDate(0));
            if(StringChecker.isNotBlank(model.data.get(0).daysCount)) {
                eventApiModel.setEndDate(new CalendarDateFunction().getDate(Integer.parseInt(model.data.get(0).daysCount)));
            }else{
                eventApiModel.setEndDate(new CalendarDateFunction().getDate(180));
            }

            if(StringChecker.isNotBlank(model.data.get(0).category_flag) && model.data.get(0).category_flag.equals("1")) {
                eventApiModel.setIndustryId("");

            } else {
                if(StringChecker.isNotBlank(model.data.get(0).category_id)) {
                    eventApiModel.setIndustryId(model.data.get(0).category_id);
                }else{
                    eventApiModel.setIndustryId("");
                }
            }
            customfilterName = model.data.get(0).filter_name;
            if(StringChecker.isNotBlank(customfilterName)) {
                mDropdownText.setText(customfilterName);
            }else{
                mDropdownText.setText("Worldwide");
            }
            mDropdownText.setHint(String.valueOf(model.data.get(0).filter_code));
            filterdropdownlist.clear();
            new FilterDataBase(getActivity(), EventListingFragment.this).getFilterName();
            return eventApiModel;
        }
        return null;
    }


    //Scroll top when filter apply
    public void scrollTop(){
        // Jumps without animation, so a new first page is shown from its top row.
        if(recyclerView != null){
            recyclerView.scrollToPosition(0);
        }
    }

    //Filter Open Setting
    public void OpenFilterSetting(int action ,int filtercode, int filterType) {
        // Opens the filter editor. Action 0 sends the current FILTER_CODE and FILTER_CHECK, while
        // any other value sends the code and type given. The analytics name depends on FILTER_CODE
        // and on whether add_country is set. The editor is started from the host activity, so its
        // result goes to the activity's onActivityResult.
        String filterName;
        if(FILTER_CODE == Aroundmedropdown){
            filterName = "event_aroundme_filter";
        }else {
            if (StringChecker.isBlank(add_country)) {
                filterName = "event_worldwide_filter";
            } else {
                filterName = "event_country_filter";
            }
        }

        if(fTracker != null) {
            fTracker.TrackAppUserLogs("edit_filter",filterName);
        }
        if(getActivity() != null) {
            final Intent mFilterIntent = new Intent(getActivity(), EventFilterListActivity.class);
            if(action == 0){
                mFilterIntent.putExtra("filterCode", FILTER_CODE);
                mFilterIntent.putExtra("filterType", FILTER_CHECK);
            }else {
                mFilterIntent.putExtra("filterCode", filtercode);
                mFilterIntent.putExtra("filterType", filterType);
            }
            getActivity().startActivityForResult(mFilterIntent, RequestCode.FILTER_REQUEST_CODE);
        }
    }

    //Setting up country details based on IP - code
    void updateCountryData(String response){
        // Handles the server's country reply. A country with both name and code becomes a saved
        // country filter plus a Worldwide filter, and filter -1 is loaded. Without a usable
        // country, the Worldwide filter is still created and loaded. The dropdown is then
        // refreshed; a reply without a country key changes nothing.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.has("country")){
                try{
                    JSONObject obj = jsonObject.getJSONObject("country");
                    String countryName = obj.getString("text");
                    String countryCode = obj.getString("id");
                    if(StringChecker.isNotBlank(countryName) && StringChecker.isNotBlank(countryCode)){
                        newOneTimeCallWorldwide(countryName, countryCode,false);
                        newOneTimeCallWorldwide("", "",true);
                    }else{
                        newOneTimeCallWorldwide("", "",true);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    newOneTimeCallWorldwide("", "",true);
                }
                new FilterDataBase(getActivity(),EventListingFragment.this).getFilterName();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the server's location endpoint for a country; the reply reaches updateCountryData
     * through the ip_country tag.
     */
    void CountryForFirstTime(){
        String Url = "https://api.eventsapp.example/index.php/v2/getLocation";
        APIService.callJsonObjectRequest(getActivity(), Url , null, "ip_country", false, false, this);
    }

    /**
     * Moves filters from the legacy checked-city database, when its file exists, into filter table
     * 2 under filtercode. For rows with an empty city, the "all" text becomes the country name;
     * other rows use it as the city name, with brackets and spaces removed. The filter list is
     * then requested from TentimesDataBase.
     */
    void OldFilterSynMethod(int filtercode){
        if(getActivity() != null && mcontext.getDatabasePath("checkedCityDB.db").exists()) {
            List<Checked_City> contact = new CheckedCityDB(mcontext).getAllContacts();
            List<FilterDataModel> filterDataModelList = new ArrayList<>();
            for (Checked_City i : contact) {
                FilterDataModel filterDataModel = new FilterDataModel();
                filterDataModel.setCity_id(i.getChecked_City());
                filterDataModel.setCountry_id(i.getChecked_country());
                String all = i.getAll();
                if (StringChecker.isNotBlank(all)) {
                    all = all.replace("[", "").replace("]", "").replace(" ", "");
                }
                if (i.getChecked_City().equals("")) {
                    filterDataModel.setCity_name("");
                    filterDataModel.setCountry_name(all);
                } else {
                    filterDataModel.setCity_name(all);
                    filterDataModel.setCountry_name("");
                }
                filterDataModelList.add(filterDataModel);
            }
            new FilterDataBase(getActivity(), EventListingFragment.this).addDataToDBTABLE_2(filterDataModelList, filtercode);
        }
        new TentimesDataBase(getActivity(),EventListingFragment.this).getFilterDataList();
    }



    /**
     * Reports viewed main-list rows in batches of three edition ids. Positions below the highest
     * one already seen (topcount) are ignored. Example: positions 2, 3 and 4 collect "e2,e3,e4",
     * which is sent before a new batch starts; a batch of one or two waits for more rows.
     */
    public void PixelImageLoad(int topCountNest){
        if (eventList != null && topcount <= topCountNest) {
            // An empty list has no row at the given position, so nothing is collected.
            if (eventList != null && eventList.size() == 0) return;
            topcount = topCountNest;
            // edition ids are sent in batches of three
            if (count == 0) {
                editionId = new StringBuffer();
                editionId.append(eventList.get(topCountNest).getEventeditionId());
                count++;
            } else {
                editionId.append(",");
                editionId.append(eventList.get(topCountNest).getEventeditionId());
                count++;
            }
            if (count == 3) {
                count = 0;
                PixelImageLoad(editionId.toString());
            }
        }
    }
    /**
     * Loads a tracking image whose URL carries the edition ids and the user id, with the MD5 of
     * that URL appended as k. Loading it through Glide into listPixelImage sends the request. It
     * is skipped without a user id, without ids, or when the hash is blank.
     */
    void PixelImageLoad(String eventid){
        User user = AppController.getInstance().getUser_2();
        if(user != null && user.getUser_id() != null && StringChecker.isNotBlank(eventid)){
            String ImageLoadURL = "https://im.eventsapp.example/1.png?c=app&s=eventlisting-home&p=eventsnippet_listing&e="+eventid+"&u="+user.getUser_id()+"&k=";
            String encode =  Md5HashCreation.md5(ImageLoadURL);
            if(StringChecker.isNotBlank(encode)) {
                ImageLoadURL = ImageLoadURL + encode;
                GlideApp.with(this).load(ImageLoadURL).into(listPixelImage);
            }
        }
    }

    /**
     * Reports one featured row at a time for positions at or beyond featurecount, using the same
     * signed image URL scheme as PixelImageLoad.
     */
    public void PixelImageLoadFeatured(int topCountNest){
        if(trendingeventlist != null && featurecount <= topCountNest){
            if(trendingeventlist != null && trendingeventlist.size() == 0 && trendingeventlist.size() <= topCountNest){
                return;
            }
            featurecount = topCountNest;
            String editionId = trendingeventlist.get(topCountNest).getEventeditionId();
            User user = AppController.getInstance().getUser_2();
            if(user != null && user.getUser_id() != null && StringChecker.isNotBlank(editionId)){
                String ImageLoadURL = "https://im.eventsapp.example/1.png?c=app&s=eventlisting&p=featuredevents&e="+editionId+"&u="+user.getUser_id()+"&k=";
                String encode =  Md5HashCreation.md5(ImageLoadURL);
                if(StringChecker.isNotBlank(encode)) {
                    ImageLoadURL = ImageLoadURL + encode;
                    GlideApp.with(this).load(ImageLoadURL).into(featurePixelImage);
                }
            }
        }
    }
    /**
     * Same as PixelImageLoadFeatured for suggested rows, tracked by suggestcount and also drawn
     * into featurePixelImage.
     */
    public void PixelImageLoadRecommended(int topCountNest){
        if(suggestedEvent != null && suggestcount <= topCountNest){
            if(suggestedEvent != null && suggestedEvent.size() == 0 && suggestedEvent.size() <= topCountNest){
                return;
            }
            suggestcount = topCountNest;
            String editionId = suggestedEvent.get(topCountNest).getEventeditionId();
            User user = AppController.getInstance().getUser_2();
            if(user != null && user.getUser_id() != null && StringChecker.isNotBlank(editionId)){
                String ImageLoadURL = "https://im.eventsapp.example/1.png?c=app&s=eventlisting&p=recommended&e="+editionId+"&u="+user.getUser_id()+"&k=";
                String encode =  Md5HashCreation.md5(ImageLoadURL);
                if(StringChecker.isNotBlank(encode)) {
                    ImageLoadURL = ImageLoadURL + encode;
                    GlideApp.with(this).load(ImageLoadURL).into(featurePixelImage);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner auto-swipe, which onPause cancels.
        AutoSwipeView();
    }

    @Override
    public void onPause() {
        // Removes the pending swipe step, so the pager does not move while the fragment is paused.
        super.onPause();
        if(handler != null && runnable != null)
            handler.removeCallbacks(runnable);
    }

    /**
     * Builds the onboarding target for the filter dropdown with fixed texts, colours and radius.
     */
    public TapTarget showCase(){
        ShowCaseModel s_model = new ShowCaseModel();
        s_model.setTitle("Customised Filters");
        s_model.setSubTitle("Customise and save filters to get list of events around you and based on set locations");
        s_model.setColorBackground("#e96400");
        s_model.setClickable(false);
        s_model.setInnerCircleColor(R.color.white);
        s_model.setInnerCircleRadius(84);
        return new ShowCaseFlow(getActivity(),mDropdownmenu).TapShowCase(s_model);
    }

    // inserts empty placeholder rows where the adapter shows its extra sections
    void CheckAndAddBlackArray(){
        // Slots are checked in increasing order, and each insertion shifts later rows by one, so
        // later indices refer to the already shifted list. Example: with 30 events, insertions at
        // 0 and 1 move the events to 2..31, then slots 4, 8, 10, 15, 25 and 28 are filled where
        // events sit. A row with a blank id counts as a placeholder already in place, so a call
        // after the next page does not insert twice.
        if(eventList != null){
            // EventRecyclerView always draws rows 0, 1, 8, 15 and 28 itself (alert, message or upcoming, carousels)
            if(eventList.size() > 0  &&StringChecker.isNotBlank(eventList.get(0).getEventId())){
                eventList.add(0, new EventListingModel());
            }
            if(this.upcomingEvent != null){
                if(eventList.size() > 1 && StringChecker.isNotBlank(eventList.get(1).getEventId())){
                    eventList.add(1, new EventListingModel());
                }
            }
            // Slot 4 is kept only when the carousel has rows; it matches the item that updatedata
            // refreshes for the carousel.
            if(trendingeventlist != null && trendingeventlist.size() > 0){
                if(eventList.size() > 4 && StringChecker.isNotBlank(eventList.get(4).getEventId())){
                    eventList.add(4, new EventListingModel());
                }
            }
            if(webinerEvent != null){
                if(eventList.size() > 8 && StringChecker.isNotBlank(eventList.get(8).getEventId())){
                    eventList.add(8, new EventListingModel());
                }
            }
            if(eventList.size() > 10 && StringChecker.isNotBlank(eventList.get(10).getEventId())){
                eventList.add(10, new EventListingModel());
            }
            if(suggestedEvent != null){
                if(eventList.size() > 15 && StringChecker.isNotBlank(eventList.get(15).getEventId())){
                    eventList.add(15, new EventListingModel());
                }
            }
            if(eventList.size() > 25 && StringChecker.isNotBlank(eventList.get(25).getEventId())){
                eventList.add(25, new EventListingModel());
            }
            if(visitor_arraylist != null){
                if(eventList.size() > 28 && StringChecker.isNotBlank(eventList.get(28).getEventId())){
                    eventList.add(28, new EventListingModel());
                }
            }
            if(eventList.size() > 40 && StringChecker.isNotBlank(eventList.get(40).getEventId())){
                eventList.add(40, new EventListingModel());
            }
            if(eventList.size() > 50 && StringChecker.isNotBlank(eventList.get(50).getEventId())){
                eventList.add(50, new EventListingModel());
            }
        }
        if(eventRecyclerView != null){
            eventRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * Saves the widened radius to nearmefilter, so the next near-me model starts from it.
     */
    private void UpdateRadius(String key){
        if(getActivity() != null){
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("nearmefilter", MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();
            editor.putString("eventRadius",key);
            editor.apply();
        }
    }

    /**
     * Routes APIService results by tag. Ad groups go to updateAdvertisementData, ip_country to
     * updateCountryData, and any event_listing_ tag to updateEventListingData with the code after
     * the prefix ("event_listing_-107" gives -107). On error, a carousel time-out retries only the
     * carousel in the current mode, and other listing errors pass the reply text to errorResolve
     * as the code. suggest_event and online_event results are not processed here.
     */
    @Override
    public void apiCallResult(String result, String apiName, String response) {
        if(result.equals("success")){
            switch (apiName){
                case "home_snippet":
                    updateAdvertisementData(response, "home_snippet");
                    break;
                case "quick_tag":
                    updateAdvertisementData(response, "quick_tag");
                    break;
                case "suggest_event":
                    break;
                case "online_event":
                    break;
                case "ip_country":
                    updateCountryData(response);
                    break;
                default:
                    if(apiName.contains("event_listing_")){
                        updateEventListingData(response, Integer.parseInt(apiName.replace("event_listing_","")));
                    }

            }
        }else {
            switch (result){
                case "error":
                    if(apiName.equals("event_listing_"+TRENDING_EVENT_LIST) && "TIME_OUT_ISSUE".equals(response)){
                        if(getActivity() != null){
                            LoadTrendingEventData(FILTER_CHECK == NEARBY_EVENT_LIST ? NEARBY_EVENT_LIST : UPCOMING_EVENT_LIST, true);
                        }
                    } else if(apiName.contains("event_listing_")){
                        errorResolve(response);
                    }
                    break;
            }
        }
    }

    @Override
    public void DataBaseResult(String result, int action) {

    }

    /**
     * Fixed first-page search for 20 events with country WW, independent of the current filter.
     */
    public String getWebinerEventUrl(){
        return "https://api.eventsapp.example/index.php/v1/event/search?country=WW&category=&max=20&page=1";
    }

}
