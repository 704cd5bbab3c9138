/*
 * Drives an event list screen: it picks a location filter, fetches event pages over Volley, parses
 * them with Gson and feeds one shared adapter that also shows featured, suggested, online,
 * upcoming and opportunity cards. The filter comes either from the device location (googleLoc,
 * then LocationCallback, then getAddress, then handler message -107) or from saved filters read
 * through FilterDataBase callbacks such as DB_Results and filterJsonData. Both routes end in
 * LoadEventData and LoadTrendingEventData. These reuse a Volley cache entry when one exists,
 * otherwise request the network, and fill the lists through updatedata or cacheupdatedata. UI
 * actions and adapter events reach eventlisthandler as messages keyed by arg1.
 */
package com.valvinia.event_listing.fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.adapter.Home_viewpager_top_adapter;
import com.valvinia.adapter.Quick_tag_adapter;
import com.valvinia.db.User;
import com.valvinia.event_listing.model.EventListApiModel;
import com.valvinia.model.Advertisement_model;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterDropDownModel;
import com.valvinia.model.LocationModel;
import com.valvinia.model.OpportunityModel;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import java.util.ArrayList;
import java.util.List;
import android.os.Message;
import android.widget.Toast;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.FilterDataModel;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import com.valvinia.R;
import com.valvinia.filters.EventFilterListActivity;
import android.view.Gravity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvinia.utils.CalendarDateFunction;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.valvinia.model.ResModelEventListing;
import com.valvinia.model.ResOpportunityListModel;
import com.valvinia.utils.VolleyLibraryErrorHandler;
import com.valvinia.utils.network.CachingVolleyNetworkData;
import java.io.UnsupportedEncodingException;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.StringUtils;
import android.Manifest;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import java.io.IOException;
import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import androidx.appcompat.widget.PopupMenu;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valvinia.adapter.FilterRecyclerViewAdapter;
import com.getkeepsafe.taptargetview.TapTarget;
import com.valvinia.model.Checked_City;
import com.valvinia.model.FilterRefModel;
import com.valvinia.model.ShowCaseModel;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.SQLlite.CheckedCityDB;
import com.valvinia.utils.ShowCaseFlow;
import com.valvinia.utils.TentimesDataBase;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;


/**
 * Event listing fragment: constants and fields
 * (views, adapters, preferences, lists and state flags).
 */
public class TentimesEventlisting extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, LocationApiTracker,RadioGroup.OnCheckedChangeListener,DatabaseResult,
		FilterQueryResult {
	 /**
	  * Mode value for the location-based listing, used three ways: as the mode argument of
	  * LoadEventData and LoadTrendingEventData, as the value stored in FILTER_CHECK, and as a
	  * message arg1 that eventlisthandler treats as a full near-me reload. Being negative keeps it
	  * apart from the small positive message codes 0, 1, 3 and 4.
	  */
	 private static final int NEARBY_EVENT_LIST = -107;
	 /**
	  * Type passed to updatedata and cacheupdatedata so parsed rows go into trendingeventlist
	  * instead of eventList. The same number 3 is also a handler arg1, where it means loading the
	  * next featured page; the two uses do not interact.
	  */
	 private static final int TRENDING_EVENT_LIST = 3;
	 /**
	  * Mode for saved-filter listings, whose URL is built by getEventLoadUrl. Its value 1 equals
	  * the handler case 1, which is how the All and Popular toggles in onCheckedChanged ask for a
	  * reload of this list.
	  */
	 private static final int UPCOMING_EVENT_LIST = 1;
	/**
	 * Dropdown codes kept as text in the hint of mDropdownText. Some checks parse the hint with
	 * Integer.parseInt and compare it to these constants, others compare the raw string "1001"
	 * (getSuggestEventUrl, onPopupButtonClick), so both forms must stay in step if a code changes.
	 */
	private static final int Aroundmedropdown =1001;
	private static final int worldwidedropdown =1002;
	/**
	 * Same value as the literal case 4 in eventlisthandler, which reloads whichever list
	 * FILTER_CHECK names.
	 */
	private static final int RADIO_CLICK = 4;


	private SwipeRefreshLayout mSwipeRefreshLayout;
	EventRecyclerView eventRecyclerView;
	/**
	 * Location helper created anew by each googleLoc call; it reports a fix back through
	 * LocationCallback.
	 */
	GoogleLocationApiTracker mGoogleLoc;

	/**
	 * Bottom progress bar for page loads. Its visibility is also read as a running-load flag: the
	 * floating filter button refuses to open while it shows.
	 */
	private ProgressBar progressBar;
	private TextView tvNoDataFound;
	LinearLayout llNoDataFound;
	RecyclerView recyclerView;

	Quick_tag_adapter quick_tag_adapter;
    RecyclerView quick_tag_rv;

    private TextView CountryName;
	/**
	 * Full-screen network error view; tapping it retries the start sequence when a connection is
	 * available.
	 */
	private View vNetworkError;

	FrameLayout popup_close;
	TextView near_location_text;
	LinearLayout nearme_location_layout;
	ImageView locationIconImg;
	/**
	 * The filter dropdown popup, kept so a new popup or a handler selection can dismiss the old
	 * one.
	 */
	PopupWindow popupWindow;
	User user;
	FrameLayout background_view;
	/**
	 * Set to true when a scroll has started a next-page request and cleared when a page, an
	 * opportunity list or a network error comes back. While true, further scroll events do not
	 * request another page, so at most one extra page is pending at a time.
	 */
	private boolean dataLoaded;
	private Context mcontext;
	/**
	 * Read only in errorResolve: when true, a timed-out request steps pageCount back by one before
	 * retrying, so the retry asks for the same page number again.
	 */
	private boolean loadMore;
	private int currentScrollState;
	/**
	 * True only on the first run after install, taken from the "update_new_two" preference in
	 * onCreateView. It makes AfterTrendingEventList default to Around Me and makes getAddress or
	 * RevertBack seed the initial country and Worldwide filters, after which it is set back to
	 * false.
	 */
	private boolean firstOpen;
	TextView headingText;
	RadioGroup eventtogglebtn;
	RadioGroup nearmeeventtoggle;

	RadioButton eventallbtn;
	RadioButton eventpopularbtn;
	RadioButton eventdatebtn;
	RadioButton eventdistancebtn;
	View view;
	 TextView mEventText;
	 private String add_country;
	 private String added_city;
	 LinearLayout mDropdownmenu;
	 TextView mDropdownText,countryfilter;
	 TextView subHeadingText;
	 /**
	  * Items from set_api_detail: quick_tag_list feeds the horizontal quick-tag strip,
	  * advertise_list the top view pager. Only entries with status "1" are added, and both lists
	  * are appended to, never cleared.
	  */
	 ArrayList<Advertisement_model> quick_tag_list,advertise_list;
	 SharedPreferences nearMeSharedPref;
	 private LocationModel newCommonlocationModel;
	 private SharedPreferences mUserPref;
	ShimmerFrameLayout shimmer_Main_event_update;

	/**
	 * Entries of the filter dropdown. DataBaseValue and filterBundle rebuild it with "Around Me"
	 * at index 0; the popup code moves the selected entry to index 0, and the in-country card
	 * reads index 1.
	 */
	ArrayList<FilterDropDownModel> filterdropdownlist;
	SharedPreferences eventUserActionPref,customSharePref,venue_preferences;
	String homeAlertOn,homeAlertMsg;
	TabLayout tab_layout_home;
	ViewPager view_pager_home_page;
	AppBarLayout appbar_layout_home;
	Home_viewpager_top_adapter adapter;
	/**
	 * Query parameters of the current listing: dates, industry, event type and, for Around Me, the
	 * radius. It is replaced whenever a filter is applied and read by every URL builder. It can be
	 * null until the first filter is chosen, which the URL builders check before reading it.
	 */
	private  EventListApiModel mEventListApiModel;
	LinearLayoutManager linearLayoutManager;
	CardView event_in_country,update_filter;
	/**
	 * Bundle of an action a guest tried before logging in, saved by the login-popup handler case.
	 * onStart replays it once the user has an id; it is cleared after use so the action runs only
	 * once.
	 */
	Bundle actionPending;
	long time1;
	FrameLayout horizontal_action_layout;
	FireBaseAnalyticsTracker fTracker;
	long time2;
	CoordinatorLayout showmsgcoordinatelayout;
	private FrameLayout SelectCountry;
	ProgressBar hProgressBar;
	/**
	 * Default preference file holding the first-run flags (update_new_two, newfilter,
	 * online_filter), the locPermission flag and setup values such as the industry and "location
	 * details".
	 */
	private SharedPreferences mDefaultPrefs;

	ImageView featurePixelImage,listPixelImage;
	/**
	 * No-results view for near-me lists, shown once the radius fallback is used up; its card
	 * offers the second dropdown filter.
	 */
	ConstraintLayout defaultNoNearMeView;
	/**
	 * Name of the last applied saved filter, set by initializeCustomFilters; it becomes the
	 * dropdown text and the name of the 1002 dropdown entry.
	 */
	String customfilterName;
	TextView alert;

    /**
     * Mode of the last listing load, NEARBY_EVENT_LIST or UPCOMING_EVENT_LIST, written by
     * LoadEventData and LoadTrendingEventData. Scroll paging, timeout retries, handler cases 3 and
     * 4 and NewNearByData read it to reload the same list. Being static, one value is shared by
     * every instance of this fragment.
     */
    private static int FILTER_CHECK = 1;
    private final String SCREEN_NAME = "Events";
    /**
     * Code of the saved filter currently in use, passed to FilterDataBase.getSingleFilterDataJson.
     * It starts at -1 and is static, so its last value survives recreation of the fragment within
     * the same process.
     */
    private static int FILTER_CODE = -1;
    /**
     * Rows of the main list, shared by reference with EventRecyclerView, so changes here become
     * visible after a notify call. Besides parsed events it holds blank EventListingModel entries
     * that CheckAndAddBlackArray inserts at fixed positions.
     */
    private List<EventListingModel> eventList = new ArrayList<>();
    /**
     * Staging list for one cached page in cacheupdatedata; it is cleared on each call and then
     * appended to eventList.
     */
    private List<EventListingModel> cacheeventlist = new ArrayList<>();
    private List<EventListingModel> trendingeventlist = new ArrayList<>();
    /**
     * Near-me events that are active, closer than 0.7 by the server distance field, and start
     * today or earlier. It is cleared and refilled on each updatedata or cacheupdatedata call.
     */
    private List<EventListingModel> checkingeventlist = new ArrayList<>();
    ArrayList<EventListingModel> venue_list = new ArrayList<>();
    /**
     * Lists also handed to the adapter: suggestedEvent from loadSuggestedEvent, webinerEvent from
     * loadWebinerEvent, upcomingEvent from load_upcoming_events and, below, visitor_arraylist from
     * UpdateOpportunityData.
     */
    ArrayList<EventListingModel> suggestedEvent = new ArrayList<>();
    ArrayList<EventListingModel> webinerEvent = new ArrayList<>();
    ArrayList<EventListingModel> upcomingEvent = new ArrayList<>();
    ArrayList<OpportunityModel> visitor_arraylist = new ArrayList<>();
    Gson gson = null;
    /**
     * Comma-joined city and country ids of the active saved filter, used by getEventLoadUrl.
     * DB_Results fills country_added only when the filter has no city, so a city filter searches
     * by city alone.
     */
    private String city_added = "", country_added = "";
    /**
     * Working lists for updateData: city ids, country ids of country-only rows, and all country
     * ids for the featured search.
     */
    private ArrayList<String> total_checked_city = new ArrayList<>();
    private ArrayList<String> total_checked_country = new ArrayList<>();
    private ArrayList<String> trending_checked_country = new ArrayList<>();
    /**
     * Comma-joined, de-duplicated country ids for the featured search of saved filters.
     */
    String trending_country = "";
    /**
     * Page of the main listing, starting at 1. Page 1 scrolls to the top and replaces the list;
     * later pages append and are not stored in the Volley cache. Every filter or sort change
     * resets it to 1.
     */
    private int pageCount = 1;
    /**
     * Page of the featured listing, advanced only by handler case 3.
     */
    private int trendpageCount = 1;
    private String filter_apply = null;
    /**
     * True when the last main page returned at least one event. Scroll paging requires it, so an
     * empty page ends paging until a new page with events arrives.
     */
    private boolean onScroll = false;
    private ArrayList<String> CountryData = new ArrayList<>();
    /**
     * popular is appended as-is to the saved-filter URL, either empty or "&trendingNew=true";
     * sortby is the near-me sortBy value, "date" or "distance".
     */
    private String popular = "", sortby = "date";
    /**
     * Passed to GoogleLocationApiTracker.requestloc; set to true before location requests and to
     * false once a fix arrives.
     */
    boolean checkgps = true;
    /**
     * Gate for handler case 3, which clears it as soon as it starts a featured page.
     */
    boolean trendingpageload = false;
    /**
     * Coordinates for the near-me search. Both at 0.0 means no position is known, and
     * getNearMeEventUrl then returns an empty URL.
     */
    Double mlatt = 0.0, mLongti = 0.0;
    /**
     * Country code from the geocoder or from the stored "nCountryId"; used as the country of
     * near-me and featured near-me searches.
     */
    String countryId = "";
    /**
     * Display line built by getAddress from sub-locality, locality and country name, shown in the
     * header and in the location row.
     */
    private String fstLine = "";
    String countryname = "";
    /**
     * old is true when the coordinates came from storage rather than a fresh fix, which changes
     * how getAddress shows the location row. oldDbSync and newFilter are one-shot flags read by
     * the next filterCode callback.
     */
    boolean old = false,oldDbSync=false,newFilter=false,deeplinkcheck=false;
    /**
     * Name for the 1002 dropdown entry when no custom name exists; updateData sets it to
     * "Worldwide" for filters without countries.
     */
    String WorldWideFilterName = "",countryName="";
    /**
     * Highest adapter positions already reported to the pixel methods, reset to 0 when the list
     * reloads; count_upcom counts group categories per upcoming event.
     */
    int topcount = 0, featurecount = 0, count_upcom = 0, suggestcount = 0;
    boolean trendingApi = false;
    /**
     * Page of the suggested-events search, reset to 1 before each fresh loadSuggestedEvent chain,
     * and the page of the opportunity list.
     */
    int pagecount_s_e = 1, oppPageCount = 1;
    /**
     * Lets LocationCallback start the host's venue load only for the first fix of this fragment
     * instance.
     */
    boolean venueCard = true;
    /**
     * When true, the adapter shows a notice above near-me results; set when the radius had to be
     * widened while fewer than two rows are listed.
     */
    boolean showMessage=false;
    /**
     * Page index of the top view pager, updated on each page change.
     */
    int current_page = 0;
    int total_page = 4;
    /**
     * Text from the alert feed shown by showToast; while empty, showToast does nothing.
     */
    String alertMsg="";

    // Reacts to filter changes, reloads, paging and bookmark/interest actions, keyed by arg1.
    Handler eventlisthandler = new Handler(new Handler.Callback() {
        // Messages come from this fragment's own listeners, the adapter and the filter popup, all
        // of which hold this handler. Only case 3 returns true; every other case ends by returning
        // false, which lets the Handler's own handleMessage run as well.
        @Override
        public boolean handleMessage(Message message) {
            switch (message.arg1){
                // Full reload of the near-me list, sent after getAddress or getLocationModel
                // resolves a location and by the Date and Distance toggles. Lists are cleared and
                // the adapter told before the shimmer shows, so no stale rows stay visible.
                // pageCount is not reset here; onCheckedChanged sets it to 1 before sending.
                case NEARBY_EVENT_LIST:
                    topcount = 0;
                    featurecount = 0;
                    trendingApi = false;
                    eventList.clear();
                    eventRecyclerView.removeTreadingData();
                    trendingeventlist.clear();
                    showMessage=false;
                    eventRecyclerView.showMessageFlag(false);
                    eventRecyclerView.notifyDataSetChanged();
                    // The shimmer is started only when hidden, so an animation already running is
                    // not restarted.
                    if(shimmer_Main_event_update.getVisibility()==View.GONE) {
                        shimmer_Main_event_update.setVisibility(View.VISIBLE);
                        shimmer_Main_event_update.startShimmer();
                    }
                    recyclerView.setVisibility(View.GONE);
                    // fstLine is the geocoded address line built by getAddress.
                    CountryName.setText(fstLine);
                    LoadEventData(NEARBY_EVENT_LIST);
                    LoadTrendingEventData(NEARBY_EVENT_LIST);
                    break;
                // Same reload for the saved-filter list, with the country name in the header. arg1
                // 1 is sent by the All and Popular toggles after they set popular and pageCount.
                case 1:
                    topcount = 0;
                    featurecount = 0;
                    trendingApi = false;
                    eventList.clear();
                    eventRecyclerView.removeTreadingData();
                    trendingeventlist.clear();
                    if (shimmer_Main_event_update.getVisibility() == View.GONE) {
                        shimmer_Main_event_update.setVisibility(View.VISIBLE);
                        shimmer_Main_event_update.startShimmer();
                    }
                    eventRecyclerView.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    CountryName.setText(countryname);
                    showMessage=false;
                    eventRecyclerView.showMessageFlag(false);
                    LoadEventData(UPCOMING_EVENT_LIST);
                    LoadTrendingEventData(UPCOMING_EVENT_LIST);
                    break;
                // Reloads whichever list FILTER_CHECK last loaded, so the sender does not need to
                // know the current mode.
                case 4:
                    if (FILTER_CHECK == NEARBY_EVENT_LIST){
                        topcount = 0;
                        featurecount = 0;
                        trendingApi = false;
                        eventList.clear();
                        eventRecyclerView.removeTreadingData();
                        showMessage=false;
                        eventRecyclerView.showMessageFlag(false);
                        trendingeventlist.clear();
                        if(shimmer_Main_event_update.getVisibility()==View.GONE) {
                            shimmer_Main_event_update.setVisibility(View.VISIBLE);
                            shimmer_Main_event_update.startShimmer();
                        }
                        eventRecyclerView.notifyDataSetChanged();
                        recyclerView.setVisibility(View.GONE);
                        CountryName.setText(countryname);
                        LoadEventData(NEARBY_EVENT_LIST);
                        LoadTrendingEventData(NEARBY_EVENT_LIST);
                    }else {
                        topcount = 0;
                        featurecount = 0;
                        trendingApi = false;
                        eventList.clear();
                        eventRecyclerView.removeTreadingData();
                        trendingeventlist.clear();
                        if(shimmer_Main_event_update.getVisibility()==View.GONE) {
                            shimmer_Main_event_update.setVisibility(View.VISIBLE);
                            shimmer_Main_event_update.startShimmer();
                        }
                        eventRecyclerView.notifyDataSetChanged();
                        recyclerView.setVisibility(View.GONE);
                        CountryName.setText(fstLine);
                        LoadEventData(UPCOMING_EVENT_LIST);
                        LoadTrendingEventData(UPCOMING_EVENT_LIST);
                    }
                    break;
                // A guest tried an action that needs login. The message bundle, holding keys such
                // as action_pending, is kept in actionPending so onStart can replay it after
                // login. setCancelable(false) stops the dialog from closing on back or an outside
                // tap.
                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    if (message.getData() != null) {
                        actionPending = message.getData();
                    }
                    BottomDialog_screenfrag loginDialog = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    loginDialog.show(getChildFragmentManager(), "login_dialog_fragment");
                    loginDialog.setCancelable(false);
                    break;
                // Result of a user action on an event. A bundle with event_type_action updates
                // suggestedEvent and the stored action; any other bundle acts on eventList at the
                // int "position", removing a bookmark when action is remove_bookmarked and adding
                // one otherwise.
                case 0:
                    if (message.getData() != null
                            && StringChecker.isNotBlank(message.getData().getString("event_type_action"))) {

                        if (fTracker != null) {
                            fTracker.TrackLeadLogs("interested");
                        }

                        if (message.getData() != null && StringChecker.isNotBlank(message.getData().getString("position"))) {
                            switch (message.getData().getString("event_type_action")) {
                                case "bookmark":
                                    // Here position arrives as a string and is parsed; a value
                                    // outside suggestedEvent throws IndexOutOfBoundsException.
                                    suggestedEvent.get(Integer.parseInt(message.getData().getString("position"))).setEventUserAction("bookmark");
                                    break;
                                case "interest":
                                    suggestedEvent.get(Integer.parseInt(message.getData().getString("position"))).setEventUserAction("interested");
                                    break;
                            }
                        }

                        // The adapter holds its own reference to the suggested list, so the
                        // updated list is pushed to it.
                        eventRecyclerView.syncSuggestedEvent(suggestedEvent);

                        if (message != null) {
                            // The action "interest" is saved as "interested", matching the value
                            // set on the model above.
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("user_event_detail", Context.MODE_PRIVATE).edit();

                            switch (message.getData().getString("event_type_action")) {
                                case "bookmark":
                                    editor.putString(message.getData().getString("event_id"), "bookmark");
                                    break;
                                case "interest":
                                    editor.putString(message.getData().getString("event_id"), "interested");
                                    break;
                            }
                            editor.apply();
                        }

                        // The snackbar needs the host TenTimesMainPage; with another host no
                        // confirmation is shown.
                        if (getActivity() instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) getActivity())
                                    .snackBarmethod("Thank you for showing interest in this event !", false);
                        }

                        // Clearing stops onStart from replaying the same action again.
                        if (actionPending != null) {
                            actionPending.clear();
                        }
                    } else if (message.getData() != null) {
                        // Unlike the branch above, position is read with getInt here.
                        if (StringChecker.isNotBlank(message.getData().getString("action"))
                                && message.getData().getString("action").equals("remove_bookmarked")) {
                            eventList.get(message.getData().getInt("position")).setEventUserAction("no action");
                            if (getActivity() != null && getActivity() instanceof TenTimesMainPage)
                                ((TenTimesMainPage) getActivity()).snackBarmethod("Event removed from your calendar", false);
                            else Toast.makeText(getContext(), "Event removed from your calendar", Toast.LENGTH_SHORT).show();
                            if (eventUserActionPref != null) {
                                SharedPreferences.Editor editor = eventUserActionPref.edit();
                                // An empty string is stored rather than the key removed, so
                                // updatedata reads "" for this event, while loadSuggestedEvent,
                                // which tests contains(), still treats the id as acted on.
                                editor.putString(message.getData().getString("event_id"), "");
                                editor.apply();
                            }
                        } else {
                            // No remove action: the result counts as a new bookmark, confirmed to
                            // the user and stored under the event id.
                            if (getActivity() != null && getActivity() instanceof TenTimesMainPage)
                                ((TenTimesMainPage) getActivity()).snackBarmethod("Event added to your calendar", false);
                            else Toast.makeText(getContext(), "Event added to your calendar", Toast.LENGTH_SHORT).show();
                            if (fTracker != null) {
                                fTracker.TrackLeadLogs("bookmarked");
                            }
                            eventList.get(message.getData().getInt("position")).setEventUserAction("bookmark");
                            if (eventUserActionPref != null) {
                                SharedPreferences.Editor editor = eventUserActionPref.edit();
                                editor.putString(message.getData().getString("event_id"), "bookmark");
                                editor.apply();
                            }
                        }

                        if (actionPending != null) {
                            actionPending.clear();
                        }
                        eventRecyclerView.notifyDataSetChanged();

                        // pageCount is set to 1 only while the URL is built, so the removed cache
                        // entry is the first page's; the next first-page load then comes from the
                        // network with the new bookmark state. The old page number is restored so
                        // scroll paging continues where it was.
                        int temppageCount = pageCount;
                        pageCount = 1;
                        // The visible dropdown text decides the listing type here, compared in
                        // lower case.
                        String dropdown_string = mDropdownText.getText().toString().toLowerCase();
                        switch (dropdown_string) {
                            case "around me":
                                if (ConnectionProvider.isConnectingToInternet(getActivity()) && mEventListApiModel!=null && mEventListApiModel.getStartDate()!=null && mEventListApiModel.getEndDate()!=null) {
                                    AppController.getInstance().getRequestQueue().getCache().remove(getNearMeEventUrl(mEventListApiModel));
                                }
                                break;
                            default:
                                if (ConnectionProvider.isConnectingToInternet(getActivity()) && mEventListApiModel!=null && mEventListApiModel.getStartDate()!=null && mEventListApiModel.getEndDate()!=null) {
                                    AppController.getInstance().getRequestQueue().getCache().remove(getEventLoadUrl(mEventListApiModel));
                                }
                        }
                        pageCount = temppageCount;
                    }

                    break;

                // A logged-in user gets a new "Worldwide" filter row saved (180 days, event type
                // 0, no category); newFilter makes the following filterCode callback open the
                // filter screen for that row. A guest instead gets the login popup with
                // action_pending "filter", and onStart sends 1044 again after login.
                case 1044:
                    if(getActivity()!=null && StringChecker.isNotBlank(user.getUser_id())) {
                        newFilter = true;
                        FilterDataModel filterDataModel = new FilterDataModel();
                        filterDataModel.setDays_count("180");
                        filterDataModel.setCategory_name("");
                        filterDataModel.setCategory_id("");
                        filterDataModel.setCategory_all("0");
                        filterDataModel.setEvent_type("0");
                        filterDataModel.setFilter_name("Worldwide");
                        new FilterDataBase(getActivity(), TentimesEventlisting.this).addDataToDBTABLE_1(filterDataModel,1);
                    } else {

                        // Message.obtain with the handler as target, so sendToTarget posts the
                        // login popup request to this same handler.
                        Message pendingMessage = Message.obtain(eventlisthandler);
                        pendingMessage.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;

                        Bundle pendingBundle = new Bundle();
                        pendingBundle.putString("action_pending", "filter");

                        pendingMessage.setData(pendingBundle);

                        pendingMessage.sendToTarget();
                    }
                    break;
                // A filter chosen by code, sent by the last-known-location row and the in-country
                // card among others. The list is cleared and paging restarted first. Around Me
                // goes through the location flow; every other code, and Around Me without Play
                // services, is looked up as a saved filter whose data arrives in DB_Results or
                // filterJsonData.
                case 1019:
                    trendingApi=false;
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
                    // Near-me needs both code 1001 and Play services; initializeNearMeFilter also
                    // moves the dropdown to Around Me.
                    if(message.getData().getInt("filterCode") == Aroundmedropdown && TentimesEventlisting.checkPlayServices(getActivity())){
                        mEventListApiModel = initializeNearMeFilter();
                        googleLoc();
                    }else {
                        // FILTER_CODE is set before the lookup so later reloads and RevertBack use
                        // this filter.
                        FILTER_CODE = message.getData().getInt("filterCode");
                        new FilterDataBase(getActivity(),TentimesEventlisting.this).getSingleFilterDataJson(message.getData().getInt("filterCode"));
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                // Opens the filter screen for the code in the bundle: in near-me mode for 1001, in
                // saved-filter mode for any other code.
                case 1021:
                    if (message.getData().getInt("filterCode") == Aroundmedropdown) {
                        OpenFilterSetting(10, message.getData().getInt("filterCode"), NEARBY_EVENT_LIST);
                    } else {
                        OpenFilterSetting(10, message.getData().getInt("filterCode"), UPCOMING_EVENT_LIST);
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                // Next featured page. trendingpageload must be true, and it is cleared at once so
                // repeated messages before the load cannot skip pages.
                case 3:
                    if(trendingpageload) {
                        trendpageCount++;
                        trendingpageload = false;
                        if (FILTER_CHECK == NEARBY_EVENT_LIST) {
                            LoadTrendingEventData(NEARBY_EVENT_LIST);
                        }else {
                            LoadTrendingEventData(UPCOMING_EVENT_LIST);
                        }
                    }
                    return true;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Number of edition ids in the current PixelImageLoad batch, 0 to 2 between calls, followed by
     * the comma-joined batch itself.
     */
    int count = 0;
    StringBuffer editionId = null;

    /**
     * Only analytics and timing are set up here; views are built in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        time1 = System.currentTimeMillis();
        fTracker = new FireBaseAnalyticsTracker(getActivity());
        
    }

    /**
     * When view already exists and a container is supplied, the earlier view is detached from that
     * container and returned as it is, so adapters, lists and listeners set up below keep their
     * state and no second load starts.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null && container != null) {
            container.removeView(view);
            time1 = System.currentTimeMillis();
            return view;
        }
        view = inflater.inflate(R.layout.fragment_tentimes_eventlisting,
                container, false);

        // Activity context kept for preferences and later callbacks.
        mcontext = getActivity();
        // These names, spelling and trailing spaces included, select the preference files, so
        // changing one reads a different, empty file.
        mDefaultPrefs = mcontext.getSharedPreferences("defualt preferece", Context.MODE_PRIVATE);
        nearMeSharedPref = mcontext.getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);
        customSharePref = mcontext.getSharedPreferences("customfilter",Context.MODE_PRIVATE);
        mUserPref = mcontext.getSharedPreferences("filter preference ", Context.MODE_PRIVATE);
        eventUserActionPref = mcontext.getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);
        gson = new Gson();
        // Current user; the URL builders read its id to add a user parameter.
        user = AppController.getInstance().getUser_2();
        view_pager_home_page = (ViewPager) view.findViewById(R.id.view_pager_home_page);
        tab_layout_home = view.findViewById(R.id.tab_layout_home);
        update_filter = view.findViewById(R.id.update_filter);
        event_in_country = view.findViewById(R.id.event_in_country);
        countryfilter = view.findViewById(R.id.country_filter_text);
        defaultNoNearMeView = view.findViewById(R.id.default_view_no_nearme);
        headingText = (TextView) view.findViewById(R.id.headingMessage);
        subHeadingText = (TextView) view.findViewById(R.id.subHeadingMessage);
        recyclerView = (RecyclerView) view.findViewById(R.id.event_recycler_view);

        SelectCountry = view.findViewById(R.id.ll_select_countryyy);
        CountryName = view.findViewById(R.id.cities_name);

        listPixelImage = view.findViewById(R.id.list_pixel_image);
        featurePixelImage  = view.findViewById(R.id.feature_pixel_image);


        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        eventtogglebtn = (RadioGroup) view.findViewById(R.id.toggleupcoming);
        nearmeeventtoggle = (RadioGroup) view.findViewById(R.id.togglenearme);
        eventdatebtn = (RadioButton) view.findViewById(R.id.date);
        eventdistancebtn = (RadioButton) view.findViewById(R.id.distance);
        eventallbtn = (RadioButton) view.findViewById(R.id.allevent);
        eventpopularbtn = (RadioButton) view.findViewById(R.id.popular);
        showmsgcoordinatelayout = (CoordinatorLayout) view.findViewById(R.id.coordinatelayoutmsg);
        mDropdownmenu = (LinearLayout) view.findViewById(R.id.dropdownselect);
        mDropdownText = (TextView) view.findViewById(R.id.dropdowntextview);
        mEventText = (TextView) view.findViewById(R.id.moreeventtext);
        hProgressBar = (ProgressBar) view.findViewById(R.id.progressBar3);
        nearme_location_layout = (LinearLayout) view.findViewById(R.id.nearme_location_layout);
        background_view = (FrameLayout) view.findViewById(R.id.background_view);
        locationIconImg = (ImageView) view.findViewById(R.id.location_icon_img);
        near_location_text = (TextView)
                view.findViewById(R.id.nearmelocationtext);
        appbar_layout_home = (AppBarLayout) view.findViewById(R.id.appbar_layout_home);
        horizontal_action_layout = (FrameLayout) view.findViewById(R.id.horizontal_action_layout);
        quick_tag_rv = view.findViewById(R.id.quick_tag_rv);
        quick_tag_list = new ArrayList<>();
        // The adapter is bound to quick_tag_list now but attached to quick_tag_rv only when
        // set_api_detail finds at least one active tag.
        quick_tag_adapter = new Quick_tag_adapter(getActivity(), quick_tag_list);



        mSwipeRefreshLayout.setColorSchemeResources(R.color.ten_times_orange, R.color.tentimes_dark_gray);
        mSwipeRefreshLayout.setOnRefreshListener(this);//swipe refresh layout

        llNoDataFound = (LinearLayout) view.findViewById(R.id.ll_no_data_found);
        shimmer_Main_event_update = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_Main_event_update);

        // The adapter receives the same list objects this fragment mutates, plus eventlisthandler
        // so card actions can post messages back.
        eventRecyclerView = new EventRecyclerView(getActivity(), eventlisthandler,eventList, trendingeventlist, visitor_arraylist, suggestedEvent, upcomingEvent);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(eventRecyclerView);

        advertise_list = new ArrayList<>();


        // setHasFixedSize tells RecyclerView that item changes do not change its own size; the
        // view cache keeps up to 10 off-screen rows bound.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);


        eventtogglebtn.setOnCheckedChangeListener(this);
        nearmeeventtoggle.setOnCheckedChangeListener(this);
        filterdropdownlist = new ArrayList<>();
        filterdropdownlist.clear();


        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        vNetworkError = view.findViewById(R.id.con_problem_view);


        // The dropdown stays disabled until a load path enables it again: AfterTrendingEventList,
        // updatedata, cacheupdatedata, showNetworkError or RevertBack.
        mDropdownmenu.setEnabled(false);


        // Two independent requests; each fills its own list and shows its strip or pager only when
        // something active comes back.
        set_api_detail("quick_tag");
        set_api_detail("home_snippet");

        // tapping the last known location switches to the "Around Me" filter
        nearme_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // That text is what getAddress writes when it shows stored coordinates, so only a
                // stale location row reacts; it then requests a fresh near-me load through handler
                // case 1019.
                if (near_location_text.getText().toString().equals("Your Last Known Location")) {
                    Message message = Message.obtain(eventlisthandler);
                    message.arg1 = 1019;
                    Bundle convert = new Bundle();
                    convert.putString("filterName", "Around Me");
                    convert.putInt("filterCode", Aroundmedropdown);
                    message.setData(convert);
                    message.sendToTarget();

                }
            }
        });

        // Filter names come back asynchronously through DataBaseValue or filterBundle, which
        // rebuild filterdropdownlist.
        FilterDataBase filterDataBase= new FilterDataBase(getActivity(), this);
        filterDataBase.getFilterName();

        //Set menu dropdown
        mDropdownmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                    ((TenTimesMainPage) getActivity()).ShowHideAppBar(true);
                }
                onPopupWindowMenu(mDropdownmenu);
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_filter_lists",
                            "filter_menu_popup");
                }
            }
        });


        // initialize the filter from the saved preferences
        if (mDefaultPrefs.getBoolean("newfilter", false)) {
            // Once newfilter is set, the near-me model is built only if location permission was
            // granted earlier; otherwise mEventListApiModel stays as it was until
            // AfterTrendingEventList picks a filter.
            if (mDefaultPrefs.getBoolean("locPermission", false)) {
                Log.d("filterflow", "inside nearme filter");
                mEventListApiModel = initializeNearMeFilter();
            }
        } else {
            // First launch path: initDefaultApiAttribute also writes newfilter, so later launches
            // take the branch above.
            Log.d("filterflow", "inside default filter");
            mEventListApiModel = initDefaultApiAttribute();
        }


        // remember whether this is the first open and clear the flag
        firstOpen = mDefaultPrefs.getBoolean("update_new_two", true);
        // firstOpen is read before the flag is cleared; commit writes synchronously, so a quick
        // restart already sees false.
        if (mDefaultPrefs.getBoolean("update_new_two", true)) {
            SharedPreferences.Editor editor = mDefaultPrefs.edit();
            editor.putBoolean("update_new_two", false);
            editor.commit();
        }


        // The pager adapter shares advertise_list, which set_api_detail fills later.
        adapter = new Home_viewpager_top_adapter(getChildFragmentManager(), 1, advertise_list);


        // keep the tabs and the view pager in sync
        tab_layout_home.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tabs drive the pager here, and setupWithViewPager in set_home_view_pager
                        // links the other direction.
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
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current_page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //получаем данные с сервера
        trendingApi = false;
        // Start from an empty, hidden list; the shimmer covers it until the first page arrives.
        eventList.clear();
        checkingeventlist.clear();
        eventRecyclerView.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);


        // Chooses the initial filter and starts the first loads; it needs the views, preferences
        // and adapter set up above.
        AfterTrendingEventList();


        // Fetches the optional home alert; its message may add a blank row at the top through
        // CheckAndAddBlackArray.
        AlertViewMsg();
        ImageButton customfbtn = (ImageButton) view.findViewById(R.id.fabBtnId);
        customfbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible progress bar means a page load is running, so the filter screen is not
                // opened.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getActivity(), "Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), EventFilterListActivity.class);
                    startActivityForResult(intent, RequestCode.FILTER_REQUEST_CODE);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }
                }
            }
        });


        //Устанавливаем прокрутку списка
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Runs when scrolling settles with the last row visible. A next page is requested
                // only when the list holds at least 15 rows, the last page had events (onScroll)
                // and no page is pending (dataLoaded). For example, with 30 rows and page 1
                // loaded, reaching row 29 requests page 2.
                if (linearLayoutManager.findLastVisibleItemPosition() == eventRecyclerView.getItemCount() - 1) {
                    if (eventList != null && eventList.size() >= 15 && onScroll && !dataLoaded) {
                        dataLoaded = true;
                        // Offline, dataLoaded is cleared again and pageCount is left alone, so the
                        // next scroll retries the same page.
                        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                            // The page number is advanced before the request; showNetworkError and
                            // errorResolve can step it back if that request fails.
                            pageCount = pageCount + 1;
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            // onScroll stays false until updatedata or cacheupdatedata sees events
                            // on the new page.
                            onScroll = false;
                            if (FILTER_CHECK == NEARBY_EVENT_LIST) {
                                if (fTracker != null) {
                                    fTracker.TrackAppUserLogs("aroundme_page_" + pageCount, "scroll_event_listing");
                                }
                                LoadEventData(NEARBY_EVENT_LIST);
                            } else {
                                if (fTracker != null && StringChecker.isNotBlank(country_added)) {
                                    fTracker.TrackAppUserLogs("country_page_" + pageCount, "scroll_event_listing");
                                } else if (fTracker != null) {
                                    fTracker.TrackAppUserLogs("worldwide_page_" + pageCount, "scroll_event_listing");
                                }
                                LoadEventData(UPCOMING_EVENT_LIST);
                            }
                        } else {
                            dataLoaded = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the host TenTimesMainPage reacts: scrolling down hides the floating button
                // text, scrolling up or no movement shows it.
                if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                    if (dy > 0) {
                        ((TenTimesMainPage) getActivity()).HideShowFabText(false, 0);
                        // Scrolling down
                    } else {
                        ((TenTimesMainPage) getActivity()).HideShowFabText(true, 0);
                        // Scrolling up
                    }
                }
            }
        });
        near_location_text.setSelected(true);
        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the network error view: only when connected is the view hidden and
                // the full start sequence run again.
                if (ConnectionProvider.isConnectingToInternet(mcontext)) {
                    vNetworkError.setVisibility(View.GONE);
                    progressBar.getVisibility();
                    if (shimmer_Main_event_update != null) {
                        shimmer_Main_event_update.setVisibility(View.VISIBLE);
                        shimmer_Main_event_update.startShimmer();
                    }
                    AfterTrendingEventList();
                } else {
                    vNetworkError.setVisibility(View.VISIBLE);
                    if (shimmer_Main_event_update != null) {
                        shimmer_Main_event_update.setVisibility(View.GONE);
                        shimmer_Main_event_update.stopShimmer();
                    }
                }
            }
        });


        mEventText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint holds the active filter code as text; code 1001 opens the filter screen
                // in near-me mode.
                if (Integer.parseInt(mDropdownText.getHint().toString()) == Aroundmedropdown) {
                    OpenFilterSetting(10, Integer.parseInt(mDropdownText.getHint().toString()), NEARBY_EVENT_LIST);
                } else {
                    OpenFilterSetting(10, Integer.parseInt(mDropdownText.getHint().toString()), UPCOMING_EVENT_LIST);
                }
            }
        });
        // switch to the second entry of the filter dropdown list
        event_in_country.setOnClickListener((View v) -> {
            // Index 1 is the entry after Around Me: the Worldwide or custom filter added by
            // DataBaseValue, or the first saved filter added by filterBundle. Nothing happens with
            // fewer than two entries.
            if (filterdropdownlist != null && filterdropdownlist.size() > 1) {
                progressBar.setVisibility(View.VISIBLE);
                shimmer_Main_event_update.setVisibility(View.VISIBLE);
                shimmer_Main_event_update.startShimmer();
                defaultNoNearMeView.setVisibility(View.GONE);
                Message message = Message.obtain(eventlisthandler);
                message.arg1 = 1019;
                Bundle convert = new Bundle();
                convert.putString("filterName", filterdropdownlist.get(1).filtername);
                convert.putInt("filterCode", filterdropdownlist.get(1).filtercode);
                message.setData(convert);
                message.sendToTarget();
            }
        });

        // Same behaviour as mEventText: open the filter screen for the current code.
        update_filter.setOnClickListener((View v) -> {
            if (Integer.parseInt(mDropdownText.getHint().toString()) == Aroundmedropdown) {
                OpenFilterSetting(10, Integer.parseInt(mDropdownText.getHint().toString()), NEARBY_EVENT_LIST);
            } else {
                OpenFilterSetting(10, Integer.parseInt(mDropdownText.getHint().toString()), UPCOMING_EVENT_LIST);
            }
        });

        return view;
    }

    /**
     * Fetches promotional items of one group, quick_tag or home_snippet, and appends those with
     * status "1" to the matching list. Results are appended, never cleared, so calling it twice
     * for a group adds the items twice.
     */
    public void set_api_detail(String filter_group) {
        String add_url = "https://api.eventsapp.example/index.php/v1/appAdvertisement/AppAdvertisementDetails/"
                + "API_KEY_PLACEHOLDER?group_name=" + filter_group;

        JsonArrayRequest jsonArrayRequest;
        jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, add_url, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            Advertisement_model data = new Advertisement_model();
                            // Each item is parsed on its own: a missing key throws JSONException,
                            // that item is skipped and the loop goes on.
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                data.setAction_button_text(jsonObject.getString("action_button_text"));
                                data.setAd_description(jsonObject.getString("description"));
                                data.setAd_id(jsonObject.getString("id"));
                                data.setAd_title(jsonObject.getString("title"));
                                data.setAd_group_name(jsonObject.getString("group_name"));
                                data.setAd_img_url(jsonObject.getString("imgUrl"));
                                data.setAd_type(jsonObject.getString("type"));
                                data.setApp_version(jsonObject.getString("app_version"));
                                data.setDisable(false);
                                data.setRedirect_url(jsonObject.getString("redirect_url"));
                                data.setStatus(jsonObject.getString("status"));

                                switch (filter_group.toLowerCase()) {
                                    case "quick_tag":
                                        if (data.getStatus().equals("1")) {
                                            quick_tag_list.add(data);
                                        }
                                        break;
                                    case "home_snippet":
                                        if (data.getStatus().equals("1")) {
                                            advertise_list.add(data);
                                        }
                                        break;
                                    default:

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The strip or pager is attached only once its list has items, so an empty
                        // response leaves it as the layout set it.
                        switch (filter_group.toLowerCase()) {
                            case "quick_tag":
                                if (!quick_tag_list.isEmpty()) {
                                    set_quick_view();
                                }
                                break;
                            case "home_snippet":
                                if (!advertise_list.isEmpty()) {
                                    set_home_view_pager();
                                }
                                break;
                            default:

                        }
                    }
                }, new Response.ErrorListener() {
                    // Failures are ignored and nothing is retried.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    public void set_quick_view() {
        quick_tag_rv.setVisibility(View.VISIBLE);
        quick_tag_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        quick_tag_rv.setAdapter(quick_tag_adapter);
    }

    /**
     * setupWithViewPager makes one tab per pager page and, with the second argument true,
     * refreshes the tabs when the adapter's data changes.
     */
    public void set_home_view_pager() {
        view_pager_home_page.setVisibility(View.VISIBLE);
        tab_layout_home.setVisibility(View.VISIBLE);
        view_pager_home_page.setAdapter(adapter);
        tab_layout_home.setupWithViewPager(view_pager_home_page, true);
    }

    /**
     * Reads a small alert feed. home_message is read first, so a response without it throws
     * JSONException and sets nothing. The home alert is shown in the adapter only when home_alert
     * equals "on"; alert_message is kept for showToast.
     */
    private void AlertViewMsg() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://c1.eventsapp.example/app/app_alerts.json", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    homeAlertMsg = response.getString("home_message");
                    if (response.has("home_alert") && StringChecker.isNotBlank(response.getString("home_alert"))) {
                        if (response.getString("home_alert").equals("on")) {
                            homeAlertOn = response.getString("home_alert");
                            eventRecyclerView.showMessageAlert(homeAlertMsg);
                            eventRecyclerView.notifyDataSetChanged();
                        }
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

        // The "alert_msg" tag lets other code cancel this request by name.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "alert_msg");
    }

    /**
     * Shows alertMsg in a custom long toast near the bottom, offset 40 pixels up; nothing happens
     * while alertMsg is blank.
     */
    public void showToast() {
        if (StringChecker.isNotBlank(alertMsg)) {
            Toast toast = new Toast(getActivity());
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.toast_view_layout, null);
            TextView textView = view.findViewById(R.id.message);
            textView.setText(alertMsg);
            toast.setGravity(Gravity.BOTTOM, 0, 40);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        }
    }

    /**
     * Builds the suggested-events search URL from the dropdown code in the hint. Around Me (1001)
     * searches the geocoded country when known, otherwise the trending search without a country.
     * Other filters search around the stored coordinates unless country_added is exactly two
     * characters long; for example the Online filter's country id "WW" gives the trending search.
     * pagecount_s_e selects the page of 50.
     */
    public String getSuggestEventUrl() {
        user = AppController.getInstance().getUser_2();
        String suggestedEventUrl;
        String industryId = "";
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getIndustryId())) {
            industryId = mEventListApiModel.getIndustryId();
        }

        switch (mDropdownText.getHint().toString()) {
            case "1001":
                if (StringChecker.isNotBlank(countryId)) {
                    suggestedEventUrl = "https://api.eventsapp.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + countryId + "&category=" + industryId + "&user=" + user.getUser_id() +
                            "&max=50&page=" + pagecount_s_e;
                } else {
                    suggestedEventUrl = "https://api.eventsapp.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + "&category=" + industryId + "&user=" + user.getUser_id() +
                            "&trendingNew=true&max=50&page=" + pagecount_s_e;
                }
                break;
            default:
                if (mlatt != null && mLongti != null && country_added != null && country_added.length() != 2) {
                    // Coordinates are written with four decimals in Locale.ENGLISH so the decimal
                    // separator is always a dot, e.g. 12.345678 becomes "12.3457".
                    suggestedEventUrl = "https://api.eventsapp.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + countryId + "&location=" + String.format(Locale.ENGLISH, "%.4f", mlatt) + "," + String.format(Locale.ENGLISH, "%.4f", mLongti) + "&category=" + industryId + "&max=50&page=" + pagecount_s_e;
                } else {
                    suggestedEventUrl = "https://api.eventsapp.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + "&category=" + industryId + "&user=" + user.getUser_id() + "&trendingNew=true&max=50&page=" + pagecount_s_e;
                }
        }
        return suggestedEventUrl;
    }

    /**
     * Loads up to 10 events for the signed-in user from today to seven days ahead into
     * upcomingEvent, replacing its contents. Nothing is requested for a user without an id, and
     * cancelled events are left out.
     */
    public void load_upcoming_events() {
        upcomingEvent.clear();
        Calendar cals = Calendar.getInstance();
        // SimpleDateFormat uses the default locale here; the end date comes from
        // CalendarDateFunction.getDate(7).
        String curnt_date = "" + new SimpleDateFormat("yyyy-MM-dd").format(cals.getTime());
        String next7days_date = "" + new CalendarDateFunction().getDate(7);

        if (StringChecker.isNotBlank(user.getUser_id())) {
            String upc_final_api = "https://api.eventsapp.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + "&userId=" + user.getUser_id() + "&category=&max=10&page=1&date=" + curnt_date + "," + next7days_date;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, upc_final_api, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject data = response.getJSONObject("data");
                        JSONArray eventArray = data.getJSONArray("events");
                        for (int i = 0; i < eventArray.length(); i++) {
                            // count_upcom is reset for each event, so the two interest fields hold
                            // that event's first two group categories.
                            count_upcom = 0;
                            EventListingModel eventModel = new EventListingModel();
                            JSONObject statObject = eventArray.getJSONObject(i).getJSONObject("stats");
                            JSONObject locObject = eventArray.getJSONObject(i).getJSONObject("location");
                            JSONArray catArray = eventArray.getJSONObject(i).getJSONArray("category");
                            JSONArray settingsArray = eventArray.getJSONObject(i).getJSONArray("settings");
                            eventModel.setEventName(eventArray.getJSONObject(i).getString("name"));
                            eventModel.setEventId(eventArray.getJSONObject(i).getString("id"));
                            eventModel.setEventType(eventArray.getJSONObject(i).getString("type"));
                            eventModel.setEventStartDate(eventArray.getJSONObject(i).getString("startDate"));
                            eventModel.setEventEndDate(eventArray.getJSONObject(i).getString("endDate"));
                            eventModel.setEventStatus(eventArray.getJSONObject(i).getString("status"));
                            eventModel.setEventCity(locObject.getString("cityName"));
                            eventModel.setEventCountry(locObject.getString("countryName"));
                            eventModel.setEventVenue(locObject.getString("venueName"));
                            eventModel.setEvent_member(statObject.getString("follows"));
                            eventModel.setEventeditionId(eventArray.getJSONObject(i).getString("edition"));
                            eventModel.setEventUserAction("");
                            eventModel.setBadge_enabled(eventArray.getJSONObject(i).getString("badgeEnabled"));
                            // Only the first settings entry is read. An event with an empty
                            // settings array throws JSONException, which ends the loop and skips
                            // the placeholder check and adapter notify below; events parsed before
                            // it stay in upcomingEvent.
                            eventModel.setRsvp_interest(settingsArray.getJSONObject(0).getString("rsvpInt"));

                            eventModel.setRsvp_follow(settingsArray.getJSONObject(0).getString("rsvpFol"));

                            for (int j = 0; j < catArray.length(); j++) {
                                if (catArray.getJSONObject(j).has("isGroup") && catArray.getJSONObject(j).getString("isGroup").equals("1")) {
                                    if (count_upcom == 0) {
                                        eventModel.setEvent_interest_one(catArray.getJSONObject(j).getString("name"));
                                        count_upcom++;
                                    } else if (count_upcom == 1) {
                                        eventModel.setEvent_interest_two(catArray.getJSONObject(j).getString("name"));
                                        count_upcom++;
                                    }
                                }
                            }
                            // Status is compared exactly with "Cancelled"; any other status is
                            // kept.
                            if (!eventModel.getEventStatus().equals("Cancelled")) {
                                upcomingEvent.add(eventModel);
                            }
                        }
                        // Placeholder rows are rechecked because a non-empty upcomingEvent may
                        // need its slot at index 1.
                        CheckAndAddBlackArray();
                        eventRecyclerView.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /*
   load suggested event to recyclerview
    * */
    private void loadSuggestedEvent() {
        // Loads one page of suggested events and appends them. Callers reset pagecount_s_e to 1
        // and clear suggestedEvent before starting a chain; the response handler may then request
        // following pages itself.
        String suggestEventUrl = getSuggestEventUrl();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, suggestEventUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    JSONArray eventArray = data.getJSONArray("events");
                    for (int i = 0; i < eventArray.length(); i++) {
                        EventListingModel eventModel = new EventListingModel();
                        JSONObject statObject = eventArray.getJSONObject(i).getJSONObject("stats");
                        JSONObject locObject = eventArray.getJSONObject(i).getJSONObject("location");
                        JSONArray catArray = eventArray.getJSONObject(i).getJSONArray("category");
                        JSONArray settingsArray = eventArray.getJSONObject(i).getJSONArray("settings");
                        eventModel.setEventName(eventArray.getJSONObject(i).getString("name"));
                        eventModel.setEventId(eventArray.getJSONObject(i).getString("id"));
                        eventModel.setEventType(eventArray.getJSONObject(i).getString("type"));
                        eventModel.setEventStartDate(eventArray.getJSONObject(i).getString("startDate"));
                        eventModel.setEventEndDate(eventArray.getJSONObject(i).getString("endDate"));
                        eventModel.setEventStatus(eventArray.getJSONObject(i).getString("status"));
                        eventModel.setEventCity(locObject.getString("cityName"));
                        eventModel.setEventCountry(locObject.getString("countryName"));
                        eventModel.setEventVenue(locObject.getString("venueName"));
                        eventModel.setEvent_member(statObject.getString("follows"));
                        eventModel.setEventeditionId(eventArray.getJSONObject(i).getString("edition"));
                        eventModel.setBadge_enabled(eventArray.getJSONObject(i).getString("badgeEnabled"));
                        eventModel.setRsvp_interest(settingsArray.getJSONObject(0).getString("rsvpInt"));

                        eventModel.setRsvp_follow(settingsArray.getJSONObject(0).getString("rsvpFol"));

                        // A missing userAction means the user has not acted on the event.
                        if (eventArray.getJSONObject(i).has("userAction")) {
                            eventModel.setEventUserAction(eventArray.getJSONObject(i).getString("userAction"));
                        } else {
                            eventModel.setEventUserAction("no action");
                        }

                        for (int j = 0, count = 0; j < catArray.length(); j++) {
                            if (catArray.getJSONObject(j).has("isGroup") && catArray.getJSONObject(j).getString("isGroup").equals("1"))
                                if (count == 0) {
                                    eventModel.setEvent_interest_one(catArray.getJSONObject(j).getString("name"));
                                    count++;
                                } else if (count == 1) {
                                    eventModel.setEvent_interest_two(catArray.getJSONObject(j).getString("name"));
                                    count++;
                                }

                        }
                        if (!eventModel.getEventStatus().equals("Cancelled")) {
                            // Events with any stored entry in user_event_detail are left out,
                            // including entries stored as an empty string.
                            if (eventUserActionPref == null || !eventUserActionPref.contains(eventModel.getEventId())) {
                                suggestedEvent.add(eventModel);
                            }
                        }
                    }
                    CheckAndAddBlackArray();

                    eventRecyclerView.syncSuggestedEvent(suggestedEvent);
                    eventRecyclerView.notifyDataSetChanged();
                    // Keeps paging until at least 10 events are kept or a page comes back empty.
                    // For example, page 1 with 50 events of which 46 are already acted on keeps 4,
                    // so page 2 is requested; the page counter is only advanced here.
                    if (eventArray.length() > 0 && suggestedEvent.size() < 10) {
                        pagecount_s_e++;
                        loadSuggestedEvent();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Cancelling the tag first drops an unfinished earlier request, so only the newest page of
        // the chain is pending.
        AppController.getInstance().cancelPendingRequests("suggested_event");
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "suggested_event");
    }

    /**
     * Loads the fixed online-events search from getWebinerEventUrl and appends non-cancelled
     * events to webinerEvent; onRefresh clears that list before calling it again.
     */
    private void loadWebinerEvent() {
        String url = getWebinerEventUrl();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null

                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventListingModel item;
                        try {

                    JSONObject jsonData = response.getJSONObject("data");
                    JSONArray eventArr = jsonData.getJSONArray("events");


                    // Any missing key in an event throws JSONException. That stops the loop, and
                    // the adapter sync after the loop is skipped. Events already added stay in
                    // webinerEvent, which is appended to and never cleared here.
                    for (int i = 0; i < eventArr.length(); i++) {
                        item = new EventListingModel();
                        JSONObject jsonObject = eventArr.getJSONObject(i).getJSONObject("stats");
                        JSONObject locationJson = eventArr.getJSONObject(i).getJSONObject("location");
                        JSONArray categoryArr = eventArr.getJSONObject(i).getJSONArray("category");
                        JSONArray settingsArr = eventArr.getJSONObject(i).getJSONArray("settings");

                        item.setEventName(eventArr.getJSONObject(i).getString("name"));
                        item.setEventId(eventArr.getJSONObject(i).getString("id"));
                        item.setEventType(eventArr.getJSONObject(i).getString("type"));
                        item.setEventStartDate(eventArr.getJSONObject(i).getString("startDate"));
                        item.setEventEndDate(eventArr.getJSONObject(i).getString("endDate"));
                        item.setEventStatus(eventArr.getJSONObject(i).getString("status"));
                        item.setEventCity(locationJson.getString("cityName"));
                        item.setEventCountry(locationJson.getString("countryName"));
                        item.setEventVenue(locationJson.getString("venueName"));
                        item.setEvent_member(jsonObject.getString("follows"));
                        item.setEventeditionId(eventArr.getJSONObject(i).getString("edition"));
                        item.setBadge_enabled(eventArr.getJSONObject(i).getString("badgeEnabled"));
                        item.setRsvp_interest(settingsArr.getJSONObject(0).getString("rsvpInt"));
                        item.setRsvp_follow(settingsArr.getJSONObject(0).getString("rsvpFol"));
                        if (eventArr.getJSONObject(i).has("userAction")) {
                            item.setEventUserAction(eventArr.getJSONObject(i).getString("userAction"));
                        } else {
                            item.setEventUserAction("no action");
                        }
                        int count = 0;

                        // Only the first two group categories are shown as interests
                        for (int j = 0; j < categoryArr.length(); j++) {
                            if (categoryArr.getJSONObject(j).has("isGroup")) {
                                if (categoryArr.getJSONObject(j).getString("isGroup").equals("1")) {

                                    if (count == 0) {
                                        item.setEvent_interest_one(categoryArr.getJSONObject(j).getString("name"));
                                        count += 1;
                                    } else if (count == 1) {
                                        item.setEvent_interest_two(categoryArr.getJSONObject(j).getString("name"));
                                        count += 1;
                                    }

                                }
                            }


                        }

                        if (!item.getEventStatus().equals("Cancelled")) {
                            webinerEvent.add(item);
                        }

                    }

                            // Placeholder rows are rechecked because more than two online events
                            // give the list a slot at index 8.
                            CheckAndAddBlackArray();
                            eventRecyclerView.syncWebinerEvent(webinerEvent);
                            eventRecyclerView.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Only the newest online-events request stays queued.
        AppController.getInstance().cancelPendingRequests("webiner_event");
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "webiner_event");
    }

    /**
     * Builds the opportunity list URL for the current user and oppPageCount, 10 results per page.
     * Without a user it returns an empty string.
     */
    String getOpportunityUrl() {
        User u = AppController.getInstance().getUser_2();
        if (u != null) {
            return "https://api.tentimes.example/index.php/v2/" + "get?" +
                    "type=user" +
                    "&id=" + u.getUser_id() +
                    "&key=" + "YOUR_API_KEY" +
                    "&keyuser=" + "YOUR_API_KEY_USER" +
                    "&ctoken=" + u.getEncodeKey() +
                    "&max_result=" + 10 +
                    "&page=" + oppPageCount +
                    "&opportunity=1";
        }
        return "";
    }

    /**
     * Requests the opportunity list and hands the parsed result to UpdateOpportunityData. The
     * request is queued only for a user with an id.
     */
    public void loadvisitordata(){

        String url = getOpportunityUrl();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null

                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Only a response with a data key clears the loading indicators and is parsed; any
                // other response is ignored.
                if (response.has("data")) {
                    progressBar.setVisibility(View.GONE);
                    shimmer_Main_event_update.setVisibility(View.GONE);
                    shimmer_Main_event_update.stopShimmer();

                    Gson gson = new Gson();
                    ResOpportunityListModel resModelOpp = gson.fromJson(response.toString(), ResOpportunityListModel.class);
                    UpdateOpportunityData(resModelOpp);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
          /*Adding request to the queue*/
        if (user != null && (StringChecker.isNotBlank(user.getUser_id()))) {
            // The "opportunity_list" tag lets the request be cancelled by name.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest, "opportunity_list");
        }

    }

    /**
     * Turns opportunity entries into OpportunityModel rows in visitor_arraylist and syncs the
     * adapter. Each row takes its event fields from the first listed event and the user's stored
     * action for that event, defaulting to "no action".
     */
    void UpdateOpportunityData(ResOpportunityListModel resOpportunity) {
        // A response counts as a finished load, so scroll paging is allowed again.
        dataLoaded = false;
        if (resOpportunity != null &&
                resOpportunity.data != null &&
                resOpportunity.data.opportunityLists != null && !resOpportunity.data.opportunityLists.isEmpty()) {


            for (ResOpportunityListModel.Data.OpportunityList opData : resOpportunity.data.opportunityLists) {
                OpportunityModel resOpportunityModel = new OpportunityModel();
                resOpportunityModel.setVisitorId(opData.visitorId);
                resOpportunityModel.setVisitorName(opData.visitorName);
                resOpportunityModel.setVisitorTitle(opData.visitorTitle);
                resOpportunityModel.setVisitorUserStatus(opData.visitorUserStatus);
                resOpportunityModel.setVisitorOpportunityCount(opData.visitorOpportunityCount);
                resOpportunityModel.setVisitorConnectionId(opData.visitorConnectionId);
                resOpportunityModel.setVisitorProfilePic(opData.visitorProfilePic);
                resOpportunityModel.setVisitorCity(opData.location.visitorCity);
                resOpportunityModel.setVisitorCountry(opData.location.visitorCountry);
                resOpportunityModel.setVisitorEventStatus(opData.visitorAction);
                resOpportunityModel.setUserEventAction("no action");
                if (opData.eventLists != null && !opData.eventLists.isEmpty()) {
                    resOpportunityModel.setVisitorEventId(opData.eventLists.get(0).EventId);
                    resOpportunityModel.setVisitorEventName(opData.eventLists.get(0).EventName);
                    resOpportunityModel.setVisitorEventStartDate(opData.eventLists.get(0).EventStartDate);
                    resOpportunityModel.setVisitorEventEndDate(opData.eventLists.get(0).EventEndDate);
                    resOpportunityModel.setEventCity(opData.eventLists.get(0).location.eventCity);
                    resOpportunityModel.setEventCountry(opData.eventLists.get(0).location.eventCountry);
                    if (eventUserActionPref != null) {
                        resOpportunityModel.setUserEventAction(eventUserActionPref.getString(opData.eventLists.get(0).EventId, "no action"));
                    } else {
                        resOpportunityModel.setUserEventAction("no action");
                    }
                }
                // Rows without a connection id are dropped.
                if (StringChecker.isNotBlank(opData.visitorConnectionId)) {
                    visitor_arraylist.add(resOpportunityModel);
                }

            }
        }else{
            // With no entries in the response, one blank OpportunityModel is appended, but only
            // when the list already has rows; an empty list stays empty.
            if(visitor_arraylist!=null && !visitor_arraylist.isEmpty())
                visitor_arraylist.add(new OpportunityModel());

        }

        // More than two rows here open the slot at index 28 in CheckAndAddBlackArray.
        CheckAndAddBlackArray();
        eventRecyclerView.syncOppEvent(visitor_arraylist);
    }

    private void LoadEventData(int filterCheck) {

        // Loads one page, pageCount, of the main list in the given mode and stores the mode in
        // FILTER_CHECK. If the Volley cache already holds an entry for the URL it is parsed at
        // once and no network request is made; otherwise a request tagged "events" is queued. Page
        // 1 scrolls the list to the top.
        time1 = System.currentTimeMillis();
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
       // While the swipe-to-refresh spinner is showing, the shimmer is not added on top of it.
       if(!mSwipeRefreshLayout.isRefreshing() && shimmer_Main_event_update.getVisibility()==View.GONE){
           shimmer_Main_event_update.setVisibility(View.VISIBLE);
           shimmer_Main_event_update.startShimmer();
       }

        FILTER_CHECK = filterCheck;

        String url = "" ;
        // Any mode other than these two leaves url empty.
        if(filterCheck==UPCOMING_EVENT_LIST) {
            url = getEventLoadUrl(mEventListApiModel);


        }else if (filterCheck == NEARBY_EVENT_LIST) {
            // near-me listing
            url = getNearMeEventUrl(mEventListApiModel);

        }

        Log.d("event_listing", "-- " + url);
        CachingVolleyNetworkData stringRequest=new CachingVolleyNetworkData(Request.Method.GET
                , url, 1
                , new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {


                if (response != null) {

                    try {
                        String json;
                        json = new String(response.data, "UTF-8");
                        ResModelEventListing eventListModel = new ResModelEventListing();
                        JSONObject jsonObject = new JSONObject(json);
                        // Parsing json
                        eventListModel = gson.fromJson(jsonObject.toString(), ResModelEventListing.class);
                        // A first page replaces whatever rows are present; later pages append in
                        // updatedata.
                        if (pageCount == 1) {
                            trendingApi = false;
                            eventList.clear();
                            eventRecyclerView.notifyDataSetChanged();
                        }

                        // filterCheck is the mode captured when the request was built, not
                        // FILTER_CHECK at arrival time.
                        updatedata(eventListModel, filterCheck);


                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    } catch (JSONException je) {

                        je.printStackTrace();
                    }

                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The error is reduced to a code string; errorResolve may show the network view, a
                // maintenance dialog, or retry.
                errorResolve(new VolleyLibraryErrorHandler().VolleyErrorHandle(error));
            }
        });

        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        // The cached entry is used without checking its expiry here. It goes through
        // cacheupdatedata, which appends to eventList without clearing it, so a first-page cache
        // hit relies on the caller having cleared the list.
        if (entry != null && entry.data != null) {
            try {
                String json = new String(entry.data, "UTF-8");
                ResModelEventListing eventListModel = new ResModelEventListing();
                JSONObject jsonObject = new JSONObject(json);
                // Parsing json
                eventListModel = gson.fromJson(jsonObject.toString(), ResModelEventListing.class);
                cacheupdatedata(eventListModel, filterCheck);


            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            } catch (JSONException je) {

                je.printStackTrace();
            }

        } else {


            // Later pages are not written to the cache, so only first pages can be served from it.
            if (pageCount != 1)
                stringRequest.setShouldCache(false);

            // cancelPendingRequests is asked to drop earlier requests tagged "events", so only the
            // newest listing request should answer and a quick filter change does not append the
            // previous filter's page.
            AppController.getInstance().cancelPendingRequests("events");


            AppController.getInstance().addToRequestQueue(stringRequest, "events");
        }
    }

    private void LoadTrendingEventData(int filterCheck) {
        // Loads featured events for the current filter. The featured list is emptied first so the
        // adapter never shows rows from the previous filter while loading.
        if (trendingeventlist!=null) {
            if(eventRecyclerView != null)
            eventRecyclerView.removeTreadingData();
            trendingeventlist.clear();
            if(eventRecyclerView != null)
            eventRecyclerView.notifyDataSetChanged();
        }
        time1 = System.currentTimeMillis();

        // The featured load also writes FILTER_CHECK, so both loads started together leave the
        // same mode.
        FILTER_CHECK = filterCheck;
        // Featured URLs use trendpageCount, eight results per page, sorted by promotion type.
        String url = getTrendingEventLoadUrl(mEventListApiModel, filterCheck);
        CachingVolleyNetworkData stringRequest=new CachingVolleyNetworkData(Request.Method.GET
                , url, 1
                , new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {



                if (response != null) {

                    try {
                        String json;
                        json = new String(response.data, "UTF-8");
                        ResModelEventListing eventListModel = new ResModelEventListing();
                        JSONObject jsonObject = new JSONObject(json);
                        // Parsing json
                        eventListModel = gson.fromJson(jsonObject.toString(), ResModelEventListing.class);
                        // The main list's pageCount, not trendpageCount, decides whether the
                        // featured list is replaced.
                        if (pageCount == 1) {
                            eventRecyclerView.removeTreadingData();
                            trendingeventlist.clear();
                            eventRecyclerView.notifyDataSetChanged();
                        }
                        // Trending results are always handed on as mode 3, whatever filterCheck
                        // was passed. The cached path, cacheupdatedata, does the same.
                        updatedata(eventListModel, TRENDING_EVENT_LIST);
                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    } catch (JSONException je) {

                        je.printStackTrace();
                    }

                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });


        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        // A cache hit is parsed on the spot and passed on as the featured type; no request is
        // made.
        if (entry != null) {
            try {
                String json = new String(entry.data, "UTF-8");
                ResModelEventListing eventListModel = new ResModelEventListing();
                JSONObject jsonObject = new JSONObject(json);
                // Parsing json
                eventListModel = gson.fromJson(jsonObject.toString(), ResModelEventListing.class);
                cacheupdatedata(eventListModel, TRENDING_EVENT_LIST);


            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            } catch (JSONException je) {

                je.printStackTrace();
            }

        } else {


            // Same rule as the main list: only page 1 is cached, and the "trendevents" tag keeps
            // one featured request pending.
            if (pageCount != 1)
                stringRequest.setShouldCache(false);

            AppController.getInstance().cancelPendingRequests("trendevents");

            AppController.getInstance().addToRequestQueue(stringRequest, "trendevents");
        }

    }

    /**
     * Turns one network page into EventListingModel rows and updates the screen. For the featured
     * type rows go to trendingeventlist; for every other type they are appended to eventList and
     * the loading UI, paging flag, empty-state views and near-me radius fallback are updated.
     * synchronized serialises calls on this instance together with cacheupdatedata.
     */
    synchronized void updatedata(ResModelEventListing resModel, int type) {

        dataLoaded = false;
        // checkingeventlist only reflects the page being processed.
        checkingeventlist.clear();

        if (vNetworkError.getVisibility() == View.VISIBLE) {
            vNetworkError.setVisibility(View.GONE);
        }
        if (resModel != null && resModel.data != null && resModel.data.event != null && resModel.data.event.size() > 0) {
            for (ResModelEventListing.Data.Event event : resModel.data.event) {
                EventListingModel eventData = new EventListingModel();
                eventData.setEventId(event.event_id);
                eventData.setEventName(event.event_name);
                eventData.setEventStartDate(event.event_startdate);
                eventData.setEventEndDate(event.event_endDate);
                eventData.setEventType(event.event_type);
                eventData.setEventeditionId(event.edition_id);
                eventData.setEventPromotion(event.event_promotion);
                eventData.setEventCity(event.location.event_cityName);
                eventData.setEventCountry(event.location.event_country);
                eventData.setEventVenue(event.location.event_venue);
                eventData.setEventGeocode(event.location.event_geocode);
                eventData.setEventAttends(event.stats.event_attends);
                eventData.setEventFollows(event.stats.event_follows);
                eventData.setEventVerified(event.eventVerified);
                eventData.setEventVerifyBy(event.eventVerifiedBy);
                eventData.setEventFunctionality(event.functionality);
                // The stored user action for this event id, or "" when none, is used instead of
                // anything from the server.
                if (eventUserActionPref != null) {
                    eventData.setEventUserAction(eventUserActionPref.getString(event.event_id, ""));
                } else {
                    eventData.setEventUserAction("");
                }
                eventData.setEventVenueId(event.location.event_venue_id);
                eventData.setEventUrl(event.event_url);
                eventData.setEventStatus(event.event_status);

                // Without a small wrapper image the logo is used in its place.
                if (StringChecker.isNotBlank(event.event_smallwrapper)) {
                    eventData.setEventsmallwrapper(event.event_smallwrapper);
                } else {
                    eventData.setEventsmallwrapper(event.event_logo);
                }
                eventData.setEvent_logo(event.event_logo);
                // Visitors are copied into a new list per event; a missing or empty visitors array
                // gives an empty list.
                List<VisitorListModel> visitorListModels = new ArrayList<>();
                if (event.visitors != null && !event.visitors.isEmpty())
                    for (ResModelEventListing.Data.Event.Visitors visitors : event.visitors) {
                        VisitorListModel visitorListModel = new VisitorListModel();
                        visitorListModel.setVisitorName(visitors.visitorName);
                        visitorListModel.setVisitorPic(visitors.visitorPic);
                        visitorListModels.add(visitorListModel);
                    }
                eventData.setVisitorListModels(visitorListModels);
                eventData.setOrganizerPromotionType(event.organizer.organizer_PromotionType);
                eventData.setEventRating(event.stats.rating_count);

                if (type == NEARBY_EVENT_LIST) {
                    eventData.setEventdistance(event.distance);

                    try {
                        // Example: distance "0.4", status "Active" and a start date of today give
                        // DaysLeft 0, so the event is added. A distance that is not a number
                        // throws NumberFormatException, which is caught and only skips this check;
                        // the event is still listed.
                        if (event.distance != null && Double.parseDouble(event.distance) < 0.7) {
                            if (event.event_status != null) {
                                if (event.event_status.equals("Active")) {

                                    final Calendar c = Calendar.getInstance();
                                    SimpleDateFormat sdfnow1 = new SimpleDateFormat("yyyy-MM-dd");

                                    String strTodaydate = "" + sdfnow1.format(c.getTime());

                                    CalendarDateFunction calendarDateFunction = new CalendarDateFunction();

                                    long numberofdays = calendarDateFunction.DaysLeft(strTodaydate, event.event_startdate);
                                    if (numberofdays <= 0) {
                                        checkingeventlist.add(eventData);
                                    }

                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    eventData.setEventdistance("");
                }

                // Featured rows need a non-blank small wrapper, checked on the raw server value
                // rather than on the logo substitute above.
                if (type == TRENDING_EVENT_LIST) {
                    if (StringChecker.isNotBlank(event.event_smallwrapper)) {
                        trendingeventlist.add(eventData);

                    }

                } else {
                    eventList.add(eventData);
                }


            }
        }


        if (type == TRENDING_EVENT_LIST) {
            if (eventRecyclerView != null) {
                eventRecyclerView.syncTrendingEvent(trendingeventlist);
                eventRecyclerView.notifyDataSetChanged();
                // Refreshes the row where the featured block sits: index eventList.size() for
                // fewer than 4 rows, else index 4. For example 2 rows gives 2 and 10 rows gives 4,
                // the slot CheckAndAddBlackArray opens at index 4.
                if (eventList.size() == 0) {
                    eventRecyclerView.notifyItemChanged(eventList.size());
                } else if (eventList.size() < 4) {
                    eventRecyclerView.notifyItemChanged(eventList.size());
                } else {
                    eventRecyclerView.notifyItemChanged(4);
                }
            }
        } else {
            // The shimmer is hidden together with the progress bar, and only when that bar is
            // showing.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
                shimmer_Main_event_update.setVisibility(View.GONE);
                shimmer_Main_event_update.stopShimmer();
            }
            time2 = System.currentTimeMillis();

            // Ends a swipe-to-refresh once the page is in.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // An empty page stops scroll paging; a page with events allows the next one.
            if (resModel != null && resModel.data != null && resModel.data.event != null && !resModel.data.event.isEmpty()) {
                onScroll = true;
            } else {
                onScroll = false;
            }

            recyclerView.setVisibility(View.VISIBLE);
            eventRecyclerView.notifyDataSetChanged();

            // mEventText, which offers to edit the filter, appears only when nothing is listed.
            if (eventList.size() == 0) {
                mEventText.setVisibility(View.VISIBLE);
            } else {
                mEventText.setVisibility(View.GONE);
            }

            // The || binds after the && chain, so any type other than -107, or any page after the
            // first, always hides the no-near-me view, and for type -107 the radius fallback runs
            // only when the first page had no events.
            if (resModel != null && resModel.data != null && resModel.data.event != null && resModel.data.event.size() > 0 || type != NEARBY_EVENT_LIST || pageCount > 1) {

                defaultNoNearMeView.setVisibility(View.GONE);
            } else {
                // No nearby events: widen the search radius step by step before giving up
                if (StringChecker.isNotBlank(mEventListApiModel.getRadius())) {
                    // Radius steps: up to 50 becomes 100, up to 100 becomes 200, each saved
                    // through UpdateRadius and followed by a new load in the same mode. For
                    // example a stored "50" with no results loads again at 100, then at 200, and a
                    // third empty page shows defaultNoNearMeView. The notice flag is set while
                    // fewer than two rows are listed.
                    if (Double.parseDouble(mEventListApiModel.getRadius()) <= 50) {
                        UpdateRadius("100");
                        mEventListApiModel.setRadius("100");
                        if (eventList.size() < 2) {
                            showMessage = true;
                        }
                        // The chain ends because each step raises the radius; above 100 no further
                        // load is started.
                        LoadEventData(type);
                    } else if (Double.parseDouble(mEventListApiModel.getRadius()) <= 100) {
                        UpdateRadius("200");
                        mEventListApiModel.setRadius("200");
                        if (eventList.size() < 2) {
                            showMessage = true;
                        }
                        LoadEventData(type);
                    } else {
                        // Out of steps: the no-results view appears when fewer than two rows
                        // exist, and its card names the second dropdown entry as an alternative.
                        mEventText.setVisibility(View.GONE);
                        showMessage = false;
                        if (eventList.size() < 2) {
                            defaultNoNearMeView.setVisibility(View.VISIBLE);
                        }
                        if (filterdropdownlist != null && filterdropdownlist.size() > 1) {
                            countryfilter.setText("Events in " + filterdropdownlist.get(1).filtername);
                        }
                    }

                } else {
                    // No stored radius: give up at once with the same no-results view.
                    mEventText.setVisibility(View.GONE);
                    showMessage = false;
                    if (eventList.size() < 2) {
                        defaultNoNearMeView.setVisibility(View.VISIBLE);
                    }
                    if (filterdropdownlist != null && filterdropdownlist.size() > 1) {
                        countryfilter.setText("Events in " + filterdropdownlist.get(1).filtername);
                    }
                }
            }

            // The notice only appears for near-me lists.
            if (type == NEARBY_EVENT_LIST && showMessage) {
                eventRecyclerView.showMessageFlag(true);
            } else {
                eventRecyclerView.showMessageFlag(false);
            }


            // Controls disabled by the sort toggles or the dropdown are enabled again once a page
            // has been handled.
            mDropdownmenu.setEnabled(true);
            eventdistancebtn.setEnabled(true);
            eventdatebtn.setEnabled(true);
            eventallbtn.setEnabled(true);
            eventpopularbtn.setEnabled(true);
            hProgressBar.setVisibility(View.GONE);
            // A zeroResultType of "1" in the stats makes a snackbar say that other recommended
            // results are shown.
            if (resModel != null && resModel.data != null && resModel.data.stats != null && resModel.data.stats.zeroResultType != null && resModel.data.stats.zeroResultType.equals("1")) {
                Snackbar.make(showmsgcoordinatelayout, "Showing other recommended results", Snackbar.LENGTH_LONG).show();
            }
        }
        // Runs for both types, so placeholder rows are rechecked whenever any list changes.
        CheckAndAddBlackArray();
    }


    /**
     * Same conversion as updatedata for a page read from the Volley cache. Differences: rows are
     * gathered in cacheeventlist and then appended to eventList, the user action falls back to the
     * server value when eventUserActionPref is null, the network view and hProgressBar are left
     * alone, and the radius fallback condition has no pageCount clause.
     */
    synchronized void cacheupdatedata(ResModelEventListing resModel, int type) {

        dataLoaded = false;
        cacheeventlist.clear();
        checkingeventlist.clear();

        if (resModel != null && resModel.data != null && resModel.data.event != null && resModel.data.event.size() > 0) {
            for (ResModelEventListing.Data.Event event : resModel.data.event) {
                EventListingModel eventData = new EventListingModel();
                eventData.setEventId(event.event_id);
                eventData.setEventName(event.event_name);
                eventData.setEventStartDate(event.event_startdate);
                eventData.setEventEndDate(event.event_endDate);
                eventData.setEventeditionId(event.edition_id);
                eventData.setEventType(event.event_type);
                eventData.setEventPromotion(event.event_promotion);
                eventData.setEventCity(event.location.event_cityName);
                eventData.setEventCountry(event.location.event_country);
                eventData.setEventVenue(event.location.event_venue);
                eventData.setEventGeocode(event.location.event_geocode);
                eventData.setEventAttends(event.stats.event_attends);
                eventData.setEventFollows(event.stats.event_follows);
                eventData.setEventVerified(event.eventVerified);
                eventData.setEventVerifyBy(event.eventVerifiedBy);
                eventData.setEventFunctionality(event.functionality);
                if (eventUserActionPref != null) {
                    eventData.setEventUserAction(eventUserActionPref.getString(event.event_id, ""));
                } else {
                    eventData.setEventUserAction(event.eventUserAction);
                }
                eventData.setEventVenueId(event.location.event_venue_id);
                eventData.setEventUrl(event.event_url);
                eventData.setEventStatus(event.event_status);

                if (StringChecker.isNotBlank(event.event_smallwrapper)) {
                    eventData.setEventsmallwrapper(event.event_smallwrapper);
                } else {
                    eventData.setEventsmallwrapper(event.event_logo);
                }
                eventData.setEvent_logo(event.event_logo);

                List<VisitorListModel> visitorListModels = new ArrayList<>();
                if (event.visitors != null && !event.visitors.isEmpty())
                    for (ResModelEventListing.Data.Event.Visitors visitors : event.visitors) {
                        VisitorListModel visitorListModel = new VisitorListModel();
                        visitorListModel.setVisitorName(visitors.visitorName);
                        visitorListModel.setVisitorPic(visitors.visitorPic);
                        visitorListModels.add(visitorListModel);
                    }
                eventData.setVisitorListModels(visitorListModels);
                eventData.setOrganizerPromotionType(event.organizer.organizer_PromotionType);
                eventData.setEventRating(event.stats.rating_count);

                if (type == NEARBY_EVENT_LIST) {
                    eventData.setEventdistance(event.distance);

                    try {
                        if (event.distance != null && Double.parseDouble(event.distance) < 0.7) {
                            if (event.event_status != null) {
                                if (event.event_status.equals("Active")) {

                                    final Calendar c = Calendar.getInstance();
                                    SimpleDateFormat sdfnow1 = new SimpleDateFormat("yyyy-MM-dd");

                                    String strTodaydate = "" + sdfnow1.format(c.getTime());

                                    CalendarDateFunction calendarDateFunction = new CalendarDateFunction();

                                    long numberofdays = calendarDateFunction.DaysLeft(strTodaydate, event.event_startdate);
                                    if (numberofdays <= 0) {
                                        checkingeventlist.add(eventData);
                                    }

                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    eventData.setEventdistance("");
                }


                if (type == TRENDING_EVENT_LIST) {
                    if (StringChecker.isNotBlank(event.event_smallwrapper)) {
                        trendingeventlist.add(eventData);

                    }
                } else {
                    cacheeventlist.add(eventData);
                }


            }
        }


        if (type == TRENDING_EVENT_LIST) {
            if (eventRecyclerView != null) {
                eventRecyclerView.syncTrendingEvent(trendingeventlist);
                eventRecyclerView.notifyDataSetChanged();
                if (eventList.size() == 0) {
                    eventRecyclerView.notifyItemChanged(eventList.size());
                } else if (eventList.size() < 4) {
                    eventRecyclerView.notifyItemChanged(eventList.size());
                } else {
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
            if (resModel != null && resModel.data != null && resModel.data.event != null && !resModel.data.event.isEmpty()) {
                onScroll = true;
            } else {
                onScroll = false;
            }

            // The page is appended; a first-page cache hit relies on the caller having cleared
            // eventList.
            eventList.addAll(cacheeventlist);
            recyclerView.setVisibility(View.VISIBLE);
            eventRecyclerView.notifyDataSetChanged();
            if (eventList.size() == 0) {
                mEventText.setVisibility(View.VISIBLE);
            } else {
                mEventText.setVisibility(View.GONE);
            }

            // Without the pageCount clause used in updatedata, an empty cached near-me page always
            // starts the radius fallback.
            if (resModel != null && resModel.data != null && resModel.data.event != null && resModel.data.event.size() > 0 || type != NEARBY_EVENT_LIST) {
                defaultNoNearMeView.setVisibility(View.GONE);
            } else {
                // No nearby events: widen the search radius step by step before giving up
                if (StringChecker.isNotBlank(mEventListApiModel.getRadius())) {
                    if (Double.parseDouble(mEventListApiModel.getRadius()) <= 50) {
                        UpdateRadius("100");
                        mEventListApiModel.setRadius("100");
                        if (eventList.size() < 2) {
                            showMessage = true;
                        }
                        LoadEventData(type);
                    } else if (Double.parseDouble(mEventListApiModel.getRadius()) <= 100) {
                        UpdateRadius("200");
                        mEventListApiModel.setRadius("200");
                        if (eventList.size() < 2) {
                            showMessage = true;
                        }
                        LoadEventData(type);
                    } else {
                        mEventText.setVisibility(View.GONE);
                        showMessage = false;
                        if (eventList.size() < 2) {
                            defaultNoNearMeView.setVisibility(View.VISIBLE);
                        }
                        if (filterdropdownlist != null && filterdropdownlist.size() > 1) {
                            countryfilter.setText("Events in " + filterdropdownlist.get(1).filtername);
                        }
                    }

                } else {
                    mEventText.setVisibility(View.GONE);
                    showMessage = false;
                    if (eventList.size() < 2) {
                        defaultNoNearMeView.setVisibility(View.VISIBLE);
                    }
                    if (filterdropdownlist != null && filterdropdownlist.size() > 1) {
                        countryfilter.setText("Events in " + filterdropdownlist.get(1).filtername);
                    }
                }
            }


            if (type == NEARBY_EVENT_LIST && showMessage) {
                eventRecyclerView.showMessageFlag(true);
            } else {
                eventRecyclerView.showMessageFlag(false);
            }


            mDropdownmenu.setEnabled(true);
            eventdistancebtn.setEnabled(true);
            eventdatebtn.setEnabled(true);
            eventallbtn.setEnabled(true);
            eventpopularbtn.setEnabled(true);
            if (resModel != null && resModel.data != null && resModel.data.stats != null && resModel.data.stats.zeroResultType != null && resModel.data.stats.zeroResultType.equals("1")) {
                Snackbar.make(showmsgcoordinatelayout, "Showing other recommended results", Snackbar.LENGTH_LONG).show();
            }
        }
        CheckAndAddBlackArray();
    }

    /**
     * Builds the first-run listing model: today to one year ahead, the industry chosen during
     * setup (empty when all industries were chosen) and event type 0. It copies these settings
     * into the "nearmefilter" preferences named Around Me and sets newfilter in the default
     * preferences.
     */
    private EventListApiModel initDefaultApiAttribute() {
        EventListApiModel eventListApiModel = new EventListApiModel();

        // An empty stored string makes Gson return null, so the location model may be null.
        eventListApiModel.setLocationModel(new Gson().fromJson(mDefaultPrefs.getString("location details", ""), LocationModel.class));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        String stDate = sdf.format(c.getTime());
        // The end date is one calendar year after today, on the same day and month.
        c.add(Calendar.YEAR, 1);
        String edDate = sdf.format(c.getTime());

        eventListApiModel.setStartDate(stDate);
        eventListApiModel.setEndDate(edDate);

        String industryId = mDefaultPrefs.getString("industry id ", null);
        // Boolean.parseBoolean(null) is false, so the default here is false.
        boolean allIndstryChkd = mDefaultPrefs.getBoolean("checked industry all", Boolean.parseBoolean(null));

        String checkedIndustryId = mDefaultPrefs.getString("checked industry id", "");

        // When all industries are checked the category is sent empty, which puts no category into
        // the search.
        if (allIndstryChkd) {
            eventListApiModel.setIndustryId("");
        } else {
            eventListApiModel.setIndustryId(industryId);
        }

        eventListApiModel.setEventType(0);

        // Store the default filter as the "near me" filter settings
        SharedPreferences default_settings = mcontext.getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefferencesEditor = default_settings.edit();
        prefferencesEditor.putBoolean("checked industry all", allIndstryChkd);
        prefferencesEditor.putString("industry id ", industryId);
        // industry_count is read as an int from the defaults but stored as a string here.
        prefferencesEditor.putString("industry_count", String.valueOf(mDefaultPrefs.getInt("industry_count", 0)));
        prefferencesEditor.putString("industry name ", mDefaultPrefs.getString("industry name ", ""));
        prefferencesEditor.putString("checked industry id", checkedIndustryId);
        prefferencesEditor.putString("startDate", stDate);
        prefferencesEditor.putString("endDate", edDate);
        prefferencesEditor.putString("eventType", "0");
        prefferencesEditor.putString("filterName", "Around Me");
        prefferencesEditor.commit();

        // newfilter makes onCreateView take the near-me path on later starts.
        if (mDefaultPrefs != null) {
            SharedPreferences.Editor spe = mDefaultPrefs.edit();
            spe.putBoolean("newfilter", true);
            spe.commit();
        }

        return eventListApiModel;
    }

    /**
     * Chooses the starting filter and starts loading. A "filterCode" string in the fragment
     * arguments wins and loads that saved filter only. Otherwise first runs use Around Me when
     * Play services are available, and later runs only when location permission was granted
     * before; other cases load the saved filter FILTER_CODE. Suggested and online events load only
     * in the argument-less path.
     */
    void AfterTrendingEventList() {
        // The dropdown becomes usable as soon as a filter is chosen, before any page arrives.
        mDropdownmenu.setEnabled(true);
        if (getArguments() != null && getArguments().getString("filterCode") != null) {
            // The argument is a string parsed with Integer.parseInt; the hint is then set to the
            // same code.
            FILTER_CODE = Integer.parseInt(getArguments().getString("filterCode"));
            new FilterDataBase(getActivity(), this).getSingleFilterDataJson(Integer.parseInt(getArguments().getString("filterCode")));
            mDropdownText.setHint(String.valueOf(FILTER_CODE));
        } else {
            if (firstOpen) {

                // checkPlayServices may show a dialog or toast when services are missing.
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

                    if (StringChecker.isNotBlank(customfilterName)) {
                        mDropdownText.setText(customfilterName);
                    } else {
                        mDropdownText.setText("Worldwide");
                    }

                    mDropdownText.setHint(String.valueOf(FILTER_CODE));
                    new FilterDataBase(getActivity(), this).getSingleFilterDataJson(FILTER_CODE);
                }
            } else {

                // Later runs use Around Me only with both the stored permission flag and Play
                // services.
                if (mDefaultPrefs.getBoolean("locPermission", false) && checkPlayServices(getActivity())) {
                    mDropdownText.setText("Around Me");
                    eventtogglebtn.setVisibility(View.GONE);
                    nearmeeventtoggle.setVisibility(View.VISIBLE);
                    background_view.setVisibility(View.VISIBLE);
                    checkgps = true;
                    mEventListApiModel = initializeNearMeFilter();
                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                        googleLoc();
                    } else {
                        // Offline, RevertBack(true) tries the last stored coordinates before
                        // falling back to a saved filter.
                        RevertBack(true);
                    }
                    mDropdownText.setHint(String.valueOf(Aroundmedropdown));

                } else {
                    eventtogglebtn.setVisibility(View.VISIBLE);
                    nearmeeventtoggle.setVisibility(View.GONE);
                    background_view.setVisibility(View.GONE);
                    if (StringChecker.isNotBlank(customfilterName)) {
                        mDropdownText.setText(customfilterName);
                    } else {
                        mDropdownText.setText("Worldwide");
                    }

                    mDropdownText.setHint(String.valueOf(FILTER_CODE));
                    new FilterDataBase(getActivity(), this).getSingleFilterDataJson(FILTER_CODE);
                }
            }

            time2 = System.currentTimeMillis();
            // Suggested events restart at page 1 for the new filter.
            pagecount_s_e = 1;
            loadSuggestedEvent();
            loadWebinerEvent();
        }
    }

    /**
     * Builds the saved-filter search URL. date is sent only when both ends are set, as
     * "start,end"; category is the industry id; type defaults to 0; the page is pageCount with 30
     * per page; popular is appended raw and the user id only for a signed-in user. The URL is also
     * the Volley cache key, so any change to it changes which cache entry is read.
     */
    private String getEventLoadUrl(EventListApiModel mEventListApiModel) {
        User user = AppController.getInstance().getUser_2();
        String userIdParam = "";
        // Guests get no user parameter, so their URLs and cache keys differ from a signed-in
        // user's.
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            userIdParam = "&user=" + user.getUser_id();
        }
        String startDate = "";
        String endDate = "";
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getStartDate())) {
            startDate = mEventListApiModel.getStartDate();
        }
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getEndDate())) {
            endDate = mEventListApiModel.getEndDate();
        }
        String date = "";
        // With start and end both set the URL carries date=start,end; if either is blank the date
        // parameter is sent empty.
        if (StringChecker.isNotBlank(startDate) && StringChecker.isNotBlank(endDate) ) {
            date = startDate + "," + endDate;
        }
        String category = "";
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getIndustryId())) {
            category = mEventListApiModel.getIndustryId();
        }
        int eventType = 0;
        if (mEventListApiModel != null && mEventListApiModel.getEventType() != 0) {
            eventType = mEventListApiModel.getEventType();
        }
        return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?city=" + city_added + "&country=" + country_added + "&date=" + date + "&category=" + category + "&max=30&page=" + pageCount + "&type=" + eventType + "&filterType=or&published=1&include=visitors" + popular + userIdParam;
    }

    /**
     * Builds the featured search URL, eight per page at trendpageCount. Near-me uses the geocoded
     * countryId only; saved filters use trending_country and city_added. The user id is added
     * whenever it is not null.
     */
    private String getTrendingEventLoadUrl(EventListApiModel mEventListApiModel, int filterId) {
        User user = AppController.getInstance().getUser_2();
        String startDate = "";
        String endDate = "";
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getStartDate())) {
            startDate = mEventListApiModel.getStartDate();
        }
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getEndDate())) {
            endDate = mEventListApiModel.getEndDate();
        }
        String date = "";
        if (StringChecker.isNotBlank(startDate) && StringChecker.isNotBlank(endDate)) {
            date = startDate + "," + endDate;
        }
        String category = "";
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getIndustryId())) {
            category = mEventListApiModel.getIndustryId();
        }

        // -107 is the "Around Me" filter: search by country only
        if (filterId == NEARBY_EVENT_LIST) {
            if (user != null && user.getUser_id() != null) {
                return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + countryId + "&date=" + date + "&category=" + category + "&max=8&promotionType=10+&zeroResult=OFF&page=" + trendpageCount + "&published=1&user=" + user.getUser_id() + "&sortType=desc&sortBy=promotionType";
            } else
                return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + countryId + "&date=" + date + "&category=" + category + "&max=8&promotionType=10+&zeroResult=OFF&page=" + trendpageCount + "&published=1&sortType=desc&sortBy=promotionType";
        } else {
            if (user != null && user.getUser_id() != null) {
                return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + trending_country + "&city=" + city_added + "&date=" + date + "&category=" + category + "&max=8&promotionType=10+&zeroResult=OFF&page=" + trendpageCount + "&published=1&user=" + user.getUser_id() + "&sortType=desc&sortBy=promotionType";
            } else {
                return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + trending_country + "&city=" + city_added + "&date=" + date + "&category=" + category + "&max=8&promotionType=10+&zeroResult=OFF&page=" + trendpageCount + "&published=1&sortType=desc&sortBy=promotionType";
            }
        }

    }

    /**
     * Builds the near-me search URL around mlatt and mLongti. The stored radius is divided by 1.6
     * and rounded to a whole number, e.g. "200" gives "125" and "50" gives "31". With both
     * coordinates at 0 it returns an empty string.
     */
    private String getNearMeEventUrl(EventListApiModel mEventListApiModel) {
        User user = AppController.getInstance().getUser_2();
        String userIdParam = "";
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            userIdParam = "&user=" + user.getUser_id();
        }
        // Used when the model has no radius or it is "0"; this default is sent without the
        // division below.
        String radius = "100";
        if (mEventListApiModel != null && !mEventListApiModel.getRadius().equalsIgnoreCase("") && !mEventListApiModel.getRadius().equalsIgnoreCase("0")) {
            radius = String.format(Locale.ENGLISH, "%.0f", (Double.parseDouble(mEventListApiModel.getRadius()) / 1.6));
        }
        String startDate = "";
        String endDate = "";
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getStartDate())) {
            startDate = mEventListApiModel.getStartDate();
        }
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getEndDate())) {
            endDate = mEventListApiModel.getEndDate();
        }
        String date = "";
        if (StringChecker.isNotBlank(startDate) && StringChecker.isNotBlank(endDate)) {
            date = startDate + "," + endDate;
        }
        String category = "";
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getIndustryId())) {
            category = mEventListApiModel.getIndustryId();
        }
        int eventType = 0;
        if (mEventListApiModel != null && mEventListApiModel.getEventType() != 0) {
            eventType = mEventListApiModel.getEventType();
        }
        // 0,0 means no position has been read yet.
        if (mlatt == 0 && mLongti == 0) {
            return "";
        } else {
            // sortby picks date or distance ordering; the page size is StringUtils.MAX_RESULT.
            return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + countryId + "&date=" + date + "&type=" + eventType + "&category=" + category + "&max=" + StringUtils.MAX_RESULT + "&page=" + pageCount + "&radius=" + radius + "&location=" + String.format(Locale.ENGLISH, "%.4f", mlatt) + "," + String.format(Locale.ENGLISH, "%.4f", mLongti) + "&published=1&include=visitors&sortBy=" + sortby + userIdParam;
        }
    }

    /**
     * Reloads the action preferences and, once per install, saves a built-in "Online" filter:
     * country "WW", city "1", all categories, 180 days. The flag is set before the insert, so the
     * filter is added only once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        eventUserActionPref = mcontext.getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);

        // Add the built-in "Online" filter once
        if (!mDefaultPrefs.getBoolean("online_filter", false)) {
            SharedPreferences.Editor editor = mDefaultPrefs.edit();
            editor.putBoolean("online_filter", true);
            editor.apply();

            FilterDataModel model = new FilterDataModel();
            model.setCity_id("1");
            model.setCity_name("Online");
            model.setCountry_id("WW");
            model.setCountry_name("Online");
            model.setFilter_name("Online");
            model.setEvent_type("0");
            model.setDays_count("180");
            model.setCategory_all("1");
            model.setCategory_id("");
            model.setCategory_name("");
            new FilterDataBase(getActivity(), this).addDataToDBTABLE_1(model, 1);
        }
    }

    /**
     * Handles results of the filter screen and the event detail screen. OpenFilterSetting starts
     * the filter screen on the activity, whose result goes to the activity's onActivityResult; the
     * floating button starts it from this fragment, so that result arrives here directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCode.FILTER_REQUEST_CODE:
                // A confirmed filter clears all lists and restarts at page 1, then takes the
                // near-me route for filterType -107 with Play services, otherwise loads the
                // returned saved filter code.
                if (resultCode == RequestCode.FILTER_REQUEST_CODE_OK) {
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
                        // getInt returns 0 when filterType is missing, so that case takes the
                        // saved-filter branch.
                        if (data.getExtras().getInt("filterType") == NEARBY_EVENT_LIST && checkPlayServices(getActivity())) {
                            mEventListApiModel = initializeNearMeFilter();
                            googleLoc();
                        } else {
                            FILTER_CODE = data.getExtras().getInt("filterCode");
                            new FilterDataBase(getActivity(), this).getSingleFilterDataJson(data.getExtras().getInt("filterCode"));
                        }
                    }
                } else if (resultCode == 1029) {
                    // Result code 1029 rebuilds the dropdown from the database; any other result
                    // reloads it only when it has at most one entry.
                    filterdropdownlist.clear();
                    new FilterDataBase(getActivity(), this).getFilterName();
                } else if (filterdropdownlist != null && (filterdropdownlist.isEmpty() || filterdropdownlist.size() == 1)) {
                    new FilterDataBase(getActivity(), this).getFilterName();
                }
                break;
            // Return from an event screen: copies the user's stored action for that event's
            // edition into the row at "position".
            case 410:
                if (data != null && data.getExtras() != null && getActivity()!=null) {
                    try {
                        // The returned position is checked against the current list size because
                        // rows may have changed while the other screen was open.
                        if(eventList!=null&&eventList.size()>data.getExtras().getInt("position")&&data.getExtras().getInt("position")>=0) {

                            // This preference file is keyed by edition id, not by event id like
                            // user_event_detail.
                            SharedPreferences eventUserEdition = getActivity().getSharedPreferences("user_edition_detail", Context.MODE_PRIVATE);
                            if (eventUserEdition.contains(eventList.get(data.getExtras().getInt("position")).getEventeditionId())) {
                                eventList.get(data.getExtras().getInt("position")).setEventUserAction(eventUserEdition.getString(eventList.get(data.getExtras().getInt("position")).getEventeditionId(), ""));
                                if(eventRecyclerView!=null) {
                                    eventRecyclerView.notifyDataSetChanged();
                                }
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Swipe-to-refresh: clears every list the adapter shows, restarts suggested and online events,
     * moves the start date to today and reloads both listings from page 1. When online, the
     * first-page cache entries are removed so the reload goes to the network; offline they stay
     * and the cached data is shown again.
     */
    @Override
    public void onRefresh() {

        topcount = 0;
        featurecount = 0;
        trendingApi = false;
        eventList.clear();
        if (showMessage) {
            showMessage = false;
            eventRecyclerView.showMessageFlag(false);
        }
        // Online events are cleared here because loadWebinerEvent only appends.
        webinerEvent.clear();
        eventRecyclerView.removeTreadingData();
        trendingeventlist.clear();
        eventRecyclerView.removeSuggestedEvent();
        eventRecyclerView.removeOppEvent();
        visitor_arraylist.clear();
        suggestedEvent.clear();
        eventRecyclerView.notifyDataSetChanged();

        // Only the start date moves to today; the end date stays as the filter set it.
        if (mEventListApiModel != null) {
            mEventListApiModel.setStartDate(new CalendarDateFunction().getDate(0));
        }
        pagecount_s_e = 1;
        loadSuggestedEvent();
        loadWebinerEvent();

        recyclerView.setVisibility(View.GONE);
        if (llNoDataFound.getVisibility() == View.VISIBLE) {
            llNoDataFound.setVisibility(View.GONE);
        }

        // pageCount must be 1 before the cache keys below are built, because the page number is
        // part of each URL.
        pageCount = 1;

        switch (mDropdownText.getText().toString().toLowerCase()) {
            case "around me":
                // Offline, the cached first page stays, so LoadEventData can show it again instead
                // of failing.
                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    if (mEventListApiModel != null && mEventListApiModel.getStartDate() != null && mEventListApiModel.getEndDate() != null) {
                        AppController.getInstance().getRequestQueue().getCache().remove(getNearMeEventUrl(mEventListApiModel));
                        AppController.getInstance().getRequestQueue().getCache().remove(getTrendingEventLoadUrl(mEventListApiModel, NEARBY_EVENT_LIST));
                    }
                }
                LoadEventData(NEARBY_EVENT_LIST);
                LoadTrendingEventData(NEARBY_EVENT_LIST);
                break;
            default:
                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    if (mEventListApiModel != null && mEventListApiModel.getStartDate() != null && mEventListApiModel.getEndDate() != null) {
                        AppController.getInstance().getRequestQueue().getCache().remove(getEventLoadUrl(mEventListApiModel));
                        AppController.getInstance().getRequestQueue().getCache().remove(getTrendingEventLoadUrl(mEventListApiModel, UPCOMING_EVENT_LIST));
                    }
                }
                LoadEventData(UPCOMING_EVENT_LIST);
                LoadTrendingEventData(UPCOMING_EVENT_LIST);
                break;
        }
    }

    /**
     * Reacts to the code from VolleyLibraryErrorHandler: NETWORK_ISSUE shows the network view,
     * SERVER_OVERLOAD the maintenance dialog, and TIME_OUT_ISSUE retries the main list. Null or
     * other codes are ignored.
     */
    public void errorResolve(String error) {
        if (error != null) {
            switch (error) {
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                case "SERVER_OVERLOAD":
                    showAlertMeassage(getContext());
                    break;
                case "TIME_OUT_ISSUE":
                    if (getActivity() == null) {
                        return;
                    }
                    // With loadMore set the page counter steps back before the retry.
                    if (loadMore) {
                        pageCount--;
                    }
                    // The retry uses FILTER_CHECK, the mode of the last load started.
                    if (FILTER_CHECK == NEARBY_EVENT_LIST) {
                        LoadEventData(NEARBY_EVENT_LIST);
                    } else {
                        LoadEventData(UPCOMING_EVENT_LIST);
                    }
                    break;
            }
        }
    }

    /**
     * Shows the network error state. The full-screen error view appears only when the list is
     * empty, so rows already shown stay visible; loading indicators stop and the controls are
     * enabled again.
     */
    private void showNetworkError() {
        // A failed scroll load gives its page back and allows the next scroll to try again.
        if (dataLoaded && pageCount > 1) {
            dataLoaded = false;
            onScroll = true;
            pageCount--;
        }
        // With rows already listed, the failure only stops the indicators.
        if (eventList != null && eventList.size() == 0) {
            if (vNetworkError.getVisibility() == View.GONE) {
                vNetworkError.setVisibility(View.VISIBLE);
            }
            if (shimmer_Main_event_update != null) {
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

        if (getActivity() != null) {
            eventdatebtn.setEnabled(true);
            eventdistancebtn.setEnabled(true);
            mDropdownmenu.setEnabled(true);
            eventpopularbtn.setEnabled(true);
            eventallbtn.setEnabled(true);
        }
    }

    /**
     * Maintenance dialog: Retry asks the host TenTimesMainPage to refresh the list, Cancel closes
     * the host activity.
     */
    public void showAlertMeassage(final Context context){
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Oops..")
                .setMessage("Server is under maintenance.\nPlease try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof TenTimesMainPage){
                            ((TenTimesMainPage) getActivity()).refreshEventList(0);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (getActivity() !=null){
                            getActivity().finish();
                        }
                    }
                })
                .show();
    }

    /**
     * Saves one filter row for 180 days and event type 0. With a country name it is named after
     * that country and takes the industry from the default preferences. With an empty name it
     * becomes the Worldwide filter built from the "customfilter" preferences, and oldDbSync makes
     * the next filterCode callback migrate the old city database.
     */
    void newOneTimeCallWorldwide(String countryName, String countryId, boolean strtFlag){
        FilterDataModel models =new FilterDataModel();
        models.setDays_count("180");
        models.setEvent_type("0");
        models.setCategory_id(mDefaultPrefs.getString("industry id ", ""));
        models.setCategory_name(mDefaultPrefs.getString("industry name ", ""));
        boolean industryALl = mDefaultPrefs.getBoolean("checked industry all", Boolean.parseBoolean(null));
        // Boolean.parseBoolean(null) is false, so a missing flag means not all categories.
        if (industryALl){
            models.setCategory_all("1");
        }else {
            models.setCategory_all("0");
        }
        if(StringChecker.isNotBlank(countryName)){
            models.setFilter_name(countryName);
        }else{
            oldDbSync = true;
            models.setFilter_name("Worldwide");
            // Take the saved custom filter values, if any
            SharedPreferences filterData = getActivity().getSharedPreferences("customfilter", Context.MODE_PRIVATE);
            if (filterData != null){
                if (filterData.getBoolean("checked industry all", false)){
                    models.setCategory_all("1");
                }else {
                    models.setCategory_all("0");
                }
                models.setCategory_id(filterData.getString("industry id ", ""));
                models.setFilter_name(filterData.getString("filterName", "Worldwide"));
                models.setCategory_name(filterData.getString("industry name ", ""));

            }
        }
        // Country id and name are stored as passed, empty for the Worldwide row.
        models.setCountry_id(countryId);
        models.setCountry_name(countryName);
        FilterDataBase filterDataBase = new FilterDataBase(getActivity(), this);
        filterDataBase.addDataToDBTABLE_1(models, 1);
        // Only a call with strtFlag true starts a load, so callers saving two rows pass true on
        // the last one.
        if (strtFlag){
            new FilterDataBase(getActivity(), this).getSingleFilterDataJson(-1);
        }
    }

    /**
     * Each start reloads the dropdown names and the user, then replays an action a guest started
     * before logging in. Bookmark, remove-bookmark and interest calls go to ActionToServerAuthCall
     * with eventlisthandler; handler case 0 clears actionPending when a result is handled there. A
     * pending filter becomes message 1044 and is cleared here.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The near-me notice starts off on every start.
        showMessage = false;
        new FilterDataBase(getActivity(), this).getFilterName();
        user = AppController.getInstance().getUser_2();
        // Carry out the action stored in actionPending
        if (actionPending != null && StringChecker.isNotBlank(user.getUser_id())
                && StringChecker.isNotBlank(actionPending.getString("action_pending", ""))) {
            // Each stored action maps to a server call with its own pair of action names.
            switch (actionPending.getString("action_pending")) {
                case "remove_bookmark":
                    new ActionToServerAuthCall(getActivity(), eventlisthandler, actionPending)
                            .saveDataToAuth("remove_bookmarked", "remove_bookmarked");
                    break;
                case "bookmark":
                    new ActionToServerAuthCall(getActivity(), eventlisthandler, actionPending)
                            .saveDataToAuth("bookmark", "register");
                    break;
                case "interest":
                    new ActionToServerAuthCall(getActivity(), eventlisthandler, actionPending)
                            .saveDataToAuth("interest", "community_register");
                    break;
                case "filter":
                    Message message = Message.obtain(eventlisthandler);
                    message.arg1 = 1044;
                    message.sendToTarget();
                    actionPending.clear();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives a fresh position. It stores it, asks the host once per fragment for venues near it,
     * then resolves the address on a new thread because Geocoder can block. getAddress posts view
     * changes through runOnUiThread and reloads through handler message -107.
     */
    @Override
    public void LocationCallback(double lat, double longi) {
        // checkgps false and old false mark a fresh fix for getAddress.
        checkgps = false;
        old = false;
        mlatt = lat;
        mLongti = longi;
        // String.valueOf of a double is never blank, so venueCard alone decides and the venue load
        // runs only for the first fix.
        if (StringChecker.isNotBlank(String.valueOf(lat)) && StringChecker.isNotBlank(String.valueOf(longi)) && venueCard) {
            venueCard = false;
            if (getActivity() instanceof TenTimesMainPage) {
                ((TenTimesMainPage) getActivity()).load_venue_api(String.valueOf(lat), String.valueOf(longi));
            }
        }
        // Geocoder lookup runs off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getAddress also sets countryId itself; this assignment stores the returned value
                // again.
                countryId = getAddress();
            }
        }).start();
    }

    /**
     * Fallback when no fresh location is used, for example offline or when no saved filter row was
     * found. On the first run it asks the network for the country instead. With flag true it first
     * tries stored coordinates and shows them as the last known location. Otherwise it switches
     * the UI to the saved filter FILTER_CODE.
     */
    public void RevertBack(boolean flag){
        if (mDropdownmenu !=null){
            mDropdownmenu.setEnabled(true);
        }
        // After the dropdown is enabled, a detached fragment stops here.
        if (getActivity() ==null){
            return;
        }
        // firstOpen is cleared here so this branch runs only once.
        if (firstOpen){
            CountryForFirstTime();
            firstOpen = false;
            return;
        }
        if (flag){
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);
            if (sharedPreferences !=null){
                try{
                    // Stored values may use a comma as decimal separator, e.g. "12,3457" becomes
                    // "12.3457"; a value that still fails to parse counts as 0.
                    String tempLat = sharedPreferences.getString("mLat", String.valueOf(0.0));
                    if (tempLat != null && tempLat.contains(",")){
                        tempLat = tempLat.replace(",", ".");
                    }
                    mlatt = Double.valueOf(tempLat);

                }catch (NumberFormatException e){
                    e.printStackTrace();
                    mlatt = 0.0;

                }
                try {
                    String tempLong = sharedPreferences.getString("mLong", String.valueOf(0.0));
                    if (tempLong != null && tempLong.contains(",")){
                        tempLong = tempLong.replace(",", ".");
                    }
                    mLongti = Double.valueOf(tempLong);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    mLongti = 0.0;
                }
                // Both coordinates must be non-zero; old marks the display as last known location.
                // Here getAddress runs on the calling thread, unlike in LocationCallback.
                if (mlatt !=0 && mLongti !=0){
                    old = true;
                    getAddress();
                    return;
                }
            }
        }
        if (mDropdownText !=null){
            if(StringChecker.isNotBlank( customfilterName)){
                mDropdownText.setText(customfilterName);
            }else{
                mDropdownText.setText("Worldwide");
            }
            mDropdownText.setHint(String.valueOf(FILTER_CODE));
        }
        eventtogglebtn.setVisibility(View.VISIBLE);
        nearmeeventtoggle.setVisibility(View.GONE);
        background_view.setVisibility(View.GONE);
        // With flag true the lists are cleared and the saved filter loads again at once.
        if (flag){
            pageCount = 1;
            trendingApi = false;
            eventList.clear();
            eventRecyclerView.removeTreadingData();
            trendingeventlist.clear();
            eventRecyclerView.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
            new FilterDataBase(getActivity(), this).getSingleFilterDataJson(FILTER_CODE);
        }else{
            // With flag false, rows already shown are kept and a load starts only when nothing is
            // listed.
            if ((eventList == null) || ((eventList != null)&&eventList.size() ==0)){
                if(progressBar.getVisibility()== View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                    shimmer_Main_event_update.setVisibility(View.VISIBLE);
                    shimmer_Main_event_update.startShimmer();
                }
                pageCount = 1;
                new FilterDataBase(getActivity(), this).getSingleFilterDataJson(FILTER_CODE);
            }
        }
    }
    /**
     * Starts a location request with checkgps. Below API level 23 (M) permissions are granted at
     * install, so the locPermission flag is stored and the request goes out. From level 23 on, the
     * request goes out only when AskRuntimePermission returns true for fine location with request
     * code 121; otherwise refresh and loading indicators stop.
     */
    void googleLoc() {
        if (fTracker !=null) {
            fTracker.TrackFireBaseScreenName("event_listing", "event_listing");
        }
        // A new tracker is built on each call, with this fragment as its LocationApiTracker
        // callback.
        mGoogleLoc = new GoogleLocationApiTracker(getActivity(), this) ;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SharedPreferences.Editor edito = mDefaultPrefs.edit();
            edito.putBoolean("locPermission", true);
            edito.commit();
            mGoogleLoc.requestloc(checkgps) ;


        }
        else {

            // The host must be TenTimesMainPage for this cast.
            TenTimesMainPage tenTimesMainPage
                    = (TenTimesMainPage) getContext();
            if (tenTimesMainPage != null
                    && new AskRuntimePermission(tenTimesMainPage).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    121)) {


                SharedPreferences.Editor edito = mDefaultPrefs.edit();
                edito.putBoolean("locPermission", true);
                edito.commit();

                mGoogleLoc.requestloc(checkgps) ;

            } else {

                if (mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (progressBar.getVisibility() == View.VISIBLE) {

                    progressBar.setVisibility(View.GONE);
                    shimmer_Main_event_update.setVisibility(View.GONE);
                    shimmer_Main_event_update.stopShimmer();
                }
            }
        }

    }
    /**
     * Reverse-geocodes mlatt and mLongti to one address, builds fstLine and returns the country
     * code, also stored in countryId. It saves the coordinates, address line and country code in
     * "nearmefilter", updates the location row on the UI thread and posts message -107 to reload
     * the near-me list. On the first run it also seeds the country and Worldwide filters.
     */
    public String getAddress() {
        FragmentActivity activity = getActivity();
        // A detached fragment returns "" at once.
        if (activity ==null){
            return "";
        }
        String countryCde = "";
        // Geocoder uses the device locale, so place names come back in the device language.
        Geocoder coder = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> address;
        String inputNullAddress=null;
        Address location;
        StringBuilder addressLines;
        String cityadd=null;
        try {
            // A geocoder failure (IOException) or out-of-range coordinates
            // (IllegalArgumentException) is logged and leaves the country code empty; the save and
            // reload below still run.
            address = coder.getFromLocation((double) mlatt, (double) mLongti, 1);
            if (address != null && address.size() > 0) {
                location = address.get(0);
                addressLines=new StringBuilder();
                for(int i=0;i<location.getMaxAddressLineIndex();i++) {
                    addressLines.append(location.getAddressLine(i));
                    addressLines.append("\n");
                }
                // Each field is read in its own try, so one failing getter only leaves that part
                // empty.
                try{
                    countryCde = location.getCountryCode();
                }catch (Exception e){
                    e.printStackTrace();
                    countryCde  = "";
                }

                try{
                    inputNullAddress = location.getSubLocality();
                }catch (Exception e){
                    e.printStackTrace();
                    inputNullAddress  = "";
                }

                try{
                    cityadd = location.getLocality();
                }catch (Exception e){
                    e.printStackTrace();
                    cityadd  = "";
                }
                String countryName;
                try{
                    countryName = location.getCountryName();
                }catch (Exception exp){
                    exp.printStackTrace();
                    countryName = "";
                }
                // String concatenation turns a null part into the text "null", which is removed
                // below. Example: no sub-locality, locality "Riverside", country "Canada" gives
                // "null Riverside, Canada", then " Riverside, Canada".
                if ((StringChecker.isNotBlank(inputNullAddress)||(StringChecker.isNotBlank(cityadd)))){
                    fstLine = inputNullAddress+" "+cityadd+", "+countryName ;
                }else {
                    if(StringChecker.isNotBlank(countryName)){
                        fstLine = countryName;
                    }else {
                        fstLine = "";
                    }
                }
                fstLine = fstLine.replace("null", "");

                // First run: seed a country filter and a Worldwide filter, then reload the
                // dropdown; without a country from the geocoder, ask the network for it instead.
                if (firstOpen){
                    if (StringChecker.isNotBlank(location.getCountryName()) && StringChecker.isNotBlank(location.getCountryCode())){
                        newOneTimeCallWorldwide(location.getCountryName(), location.getCountryCode(), false);
                        newOneTimeCallWorldwide("", "", false);
                        new FilterDataBase(getActivity(), this).getFilterName();
                    }else{
                        CountryForFirstTime();
                    }
                    firstOpen = false;
                }
            }

        } catch (IllegalArgumentException e) {
            Log.e("gaurav", "Unable connect to Geocoder", e);
        }catch (IOException e2) {
            Log.e("gaurav", "Unable connect to Geocoder", e2);
        }
        // countryId is set even after a geocoder failure, then to an empty string.
        countryId = countryCde;
        if (mlatt !=null && mLongti !=null){
            if (getActivity() !=null){
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Locale.ENGLISH keeps a dot as decimal separator with four decimals, e.g.
                // 12.3457; the readers of these keys also accept commas.
                editor.putString("mLat", String.valueOf(String.format(Locale.ENGLISH, "%.4f", mlatt)));
                editor.putString("mLong", String.valueOf(String.format(Locale.ENGLISH, "%.4f", mLongti)));
                editor.putString("mlocation", fstLine);
                editor.putString("nCountryId", countryCde);
                editor.commit();
                // View changes must run on the UI thread because this method can run on the worker
                // thread started by LocationCallback.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh fix shows the address with the active tint; stored coordinates
                        // show "Your Last Known Location" in gray, the text the row's click
                        // listener checks for.
                        if (!old){
                            if (StringChecker.isNotBlank(fstLine)){
                                nearme_location_layout.setVisibility(View.VISIBLE);
                                near_location_text.setText(fstLine);

                                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
                                    locationIconImg.setImageTintList(ResourcesCompat.getColorStateList(getActivity().getResources(), R.color.agenda_color, null));
                                }else{
                                    locationIconImg.setColorFilter(ContextCompat.getColor(getActivity(), R.color.agenda_color), PorterDuff.Mode.MULTIPLY);
                                }

                            }else{
                                near_location_text.setText("");
                                nearme_location_layout.setVisibility(View.GONE);
                            }
                        }else{
                            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
                                locationIconImg.setImageTintList(ResourcesCompat.getColorStateList(getActivity().getResources(), R.color.gray_btn_bg_color, null));
                            }else{
                                locationIconImg.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray_btn_bg_color), PorterDuff.Mode.MULTIPLY);
                            }
                            near_location_text.setText("Your Last Known Location");
                            nearme_location_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // The reload is posted to the handler's thread after the preferences are written.
                final Message message = Message.obtain(eventlisthandler);
                message.arg1 = NEARBY_EVENT_LIST;
                message.sendToTarget();
            }
        }
        return countryCde;
    }

    /**
     * Copies the stored common location, or blank values when there is none, adds the given nearby
     * coordinates, saves it back under "location details" and reloads the near-me list through
     * message -107.
     */
    protected void getLocationModel(Double nearby_lat,Double nearby_longi)
    {
        newCommonlocationModel = new Gson()
                .fromJson(mDefaultPrefs.getString("location details", ""), LocationModel.class);

        // Without stored details every field is blank and both coordinates are 0.0.
        LocationModel eventListLocationModel = new LocationModel();
        if (newCommonlocationModel != null) {
            Log.d("asdfgzxc", "inside if near condition");
            eventListLocationModel.setCityID(newCommonlocationModel.getCityID());
            eventListLocationModel.setCityName(newCommonlocationModel.getCityName());
            eventListLocationModel.setCountryID(newCommonlocationModel.getCountryID());
            eventListLocationModel.setCountryName(newCommonlocationModel.getCountryName());
            eventListLocationModel.setPhoneCode(newCommonlocationModel.getPhoneCode());
            eventListLocationModel.setCurrencyCode(newCommonlocationModel.getCurrencyCode());
            eventListLocationModel.setLattitude(newCommonlocationModel.getLattitude());
            eventListLocationModel.setLongitude(newCommonlocationModel.getLongitude());
        } else {
            Log.d("asdfgzxc", "inside else near condition");
            eventListLocationModel.setCityID("");
            eventListLocationModel.setCityName("");
            eventListLocationModel.setCountryID("");
            eventListLocationModel.setCountryName("");
            eventListLocationModel.setPhoneCode("");
            eventListLocationModel.setCurrencyCode("");
            eventListLocationModel.setLattitude(0.0);
            eventListLocationModel.setLongitude(0.0);
        }

        eventListLocationModel.setNearbyLat(nearby_lat);
        eventListLocationModel.setNeabyLongi(nearby_longi);

        String location_detail_json = gson.toJson(eventListLocationModel, LocationModel.class);

        SharedPreferences.Editor edito = mDefaultPrefs.edit();
        edito.putString("location details", location_detail_json);
        edito.commit();

        final Message message = Message.obtain(eventlisthandler);
        message.arg1 = NEARBY_EVENT_LIST;
        message.sendToTarget();
    }

    /** this method is used to update the old near by Event**/
    public void UpdateNearByData(){
        if (getActivity() == null) {
            return;
        }
        // Rebuilds the near-me filter from preferences and asks for a new position; the reload
        // follows from LocationCallback.
        mEventListApiModel = initializeNearMeFilter();
        googleLoc();
    }

    /**
     * this method is used to update the old near by Event
     */
    public void NewNearByData(String loc_check){
        // Only acts while the near-me list is the current mode. The cache entry for the URL at the
        // current pageCount is dropped, the row shows loc_check, and both lists reload with filter
        // settings reread from preferences.
        if (FILTER_CHECK == NEARBY_EVENT_LIST){
            if (mEventListApiModel !=null){
                if (mEventListApiModel.getStartDate()!=null && mEventListApiModel.getEndDate() !=null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(getNearMeEventUrl(mEventListApiModel));
                }
                near_location_text.setText(loc_check);
                mEventListApiModel = initializeNearMeFilter();
                trendingApi = false;
                eventList.clear();
                eventRecyclerView.removeTreadingData();
                trendingeventlist.clear();
                eventRecyclerView.notifyDataSetChanged();
                LoadEventData(NEARBY_EVENT_LIST);
                LoadTrendingEventData(NEARBY_EVENT_LIST);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Shows the filter list as a full-screen popup under the given view. The selected filter is
     * moved to the top first. The adapter gets eventlisthandler, and handler cases 1019 and 1021
     * dismiss this popup after acting.
     */
    public void onPopupWindowMenu(View view) {

        if (getActivity() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.filter_drop_down_view, null);

        // A popup already open is dismissed so only one is shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        RecyclerView recycler = popupView.findViewById(R.id.recycler_view);
        popup_close = popupView.findViewById(R.id.popup_close);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // move the currently selected filter to the top of the list
        for (int i = 0; i < filterdropdownlist.size(); i++) {
            // The match is the entry whose name and code equal the dropdown text and hint.
            // Removing it and inserting at 0 shifts the earlier entries down by one, so the loop
            // does not meet it again.
            if (mDropdownText.getText().toString().equals(filterdropdownlist.get(i).filtername)
                    && mDropdownText.getHint().toString().equals(String.valueOf(filterdropdownlist.get(i).filtercode))) {
                mDropdownText.setText(filterdropdownlist.get(i).filtername);
                mDropdownText.setHint(String.valueOf(filterdropdownlist.get(i).filtercode));
                filterdropdownlist.remove(i);
                FilterDropDownModel selectedFilter = new FilterDropDownModel(mDropdownText.getText().toString(), Integer.parseInt(mDropdownText.getHint().toString()));
                filterdropdownlist.add(0, selectedFilter);
            }
        }
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        recycler.setAdapter(new FilterRecyclerViewAdapter(getActivity(), filterdropdownlist, eventlisthandler));

        // MATCH_PARENT in both directions lets the popup fill the space below the anchor.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(view);

    }

    /**
     * PopupMenu version of the filter chooser. Item ids are filter codes and the order is the list
     * index; when the current filter was found it sits at index 0 and is left out. A chosen item
     * is moved to the top and applied as Around Me or as a saved filter.
     */
    public void onPopupButtonClick(View button) {
        button.refreshDrawableState();
        button.clearFocus();
        // Creating the instance of PopupMenu
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.popup);
        PopupMenu popup = new PopupMenu(ctw, button, Gravity.CENTER_HORIZONTAL, 0, android.R.style.Animation);

        if (popup.getMenu() != null) {
            popup.getMenu().clear();
        }

        // toggle records whether the current filter was found and moved to index 0.
        boolean toggle = false;
        for (int i = 0; i < filterdropdownlist.size(); i++) {
            if (mDropdownText.getText().toString().equals(filterdropdownlist.get(i).filtername)
                    && mDropdownText.getHint().toString().equals(String.valueOf(filterdropdownlist.get(i).filtercode))) {
                mDropdownText.setText(filterdropdownlist.get(i).filtername);
                mDropdownText.setHint(String.valueOf(filterdropdownlist.get(i).filtercode));
                filterdropdownlist.remove(i);
                FilterDropDownModel selectedFilter = new FilterDropDownModel(mDropdownText.getText().toString(), Integer.parseInt(mDropdownText.getHint().toString()));
                filterdropdownlist.add(0, selectedFilter);
                toggle = true;
            }
        }


        if (filterdropdownlist != null) {
            if (toggle == false) {
                for (int i = 0; i < filterdropdownlist.size(); i++) {
                    popup.getMenu().add(0, filterdropdownlist.get(i).filtercode, i, filterdropdownlist.get(i).filtername);
                }
            } else {
                // the selected filter sits at index 0 and is left out of the menu
                for (int i = 1; i < filterdropdownlist.size(); i++) {
                    popup.getMenu().add(0, filterdropdownlist.get(i).filtercode, i - 1, filterdropdownlist.get(i).filtername);
                }
            }
        }

        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                String selection = item.getTitle().toString().replace(" ", "");
                selection = selection.trim();
                for (int i = 0; i < filterdropdownlist.size(); i++) {
                    if (item.getTitle().equals(filterdropdownlist.get(i).filtername)
                            && item.getItemId() == filterdropdownlist.get(i).filtercode) {
                        mDropdownText.setText(filterdropdownlist.get(i).filtername);
                        mDropdownText.setHint(String.valueOf(filterdropdownlist.get(i).filtercode));
                        filterdropdownlist.remove(i);
                        FilterDropDownModel selectedFilter = new FilterDropDownModel(mDropdownText.getText().toString(), Integer.parseInt(mDropdownText.getHint().toString()));
                        filterdropdownlist.add(0, selectedFilter);
                    }
                }
                // The decision uses the hint, which the loop above has set to the chosen item's
                // code.
                selection = mDropdownText.getHint().toString();
                switch (selection){
                    case "1001" :

                        // Without Play services, choosing Around Me does nothing beyond the
                        // reordering above.
                        if(checkPlayServices(getActivity())) {

                            // The title text also becomes the dropdown text, trimmed.
                            mDropdownText.setText(item.getTitle().toString().trim());
                            mDropdownmenu.setEnabled(false);
                            pageCount = 1;

                            mEventListApiModel = initializeNearMeFilter();

                            if(ConnectionProvider.isConnectingToInternet(getActivity())){
                                googleLoc();
                            }else {
                                RevertBack(true);
                            }
                            // Suggestions restart for the new filter; the location flow reloads
                            // the main lists.
                            if (suggestedEvent != null) {
                                suggestedEvent.clear();
                                eventRecyclerView.removeSuggestedEvent();
                                eventRecyclerView.notifyDataSetChanged();
                                pagecount_s_e = 1;
                                loadSuggestedEvent();
                            }

                        }
                        break;

                        // Any other code: clear the lists, restart paging and load the saved
                        // filter; its data arrives in DB_Results or filterJsonData.
                        default : {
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
                            FILTER_CODE = Integer.parseInt(mDropdownText.getHint().toString());
                            new FilterDataBase(getActivity(), TentimesEventlisting.this).getSingleFilterDataJson(Integer.parseInt(mDropdownText.getHint().toString()));
                            break;
                        }

                }


                popup.dismiss();
                return true;
            }
        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            public void onDismiss(PopupMenu menu) {
                menu.getMenu().clear();
            }
        });
    }


    /**
     * Builds the near-me listing model from the "nearmefilter" preferences and switches the UI to
     * near-me. Besides returning the model it sets mlatt, mLongti, countryId and checkgps, sets
     * the dropdown to Around Me and reloads the dropdown names. Dates run from today for "days"
     * days, 180 by default, and the radius defaults to "50". Without an activity an empty model is
     * returned.
     */
    private EventListApiModel initializeNearMeFilter() {
       Log.d("filterflow","inside NearMe filter apply");
        // The shimmer shows at once because a location lookup and load follow.
        if (shimmer_Main_event_update.getVisibility() == View.GONE) {
            shimmer_Main_event_update.setVisibility(View.VISIBLE);
            shimmer_Main_event_update.startShimmer();
        }
        nearmeeventtoggle.setVisibility(View.VISIBLE);
        background_view.setVisibility(View.VISIBLE);
        eventtogglebtn.setVisibility(View.GONE);

        EventListApiModel mEventListApiModel = new EventListApiModel();

        if (getActivity() != null) {
            SharedPreferences mNearMeLocationFilter = getActivity().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);
            if (mNearMeLocationFilter != null) {

                String lat = null;
                String lng = null;
                // stored coordinates may use a comma as decimal separator
                try {
                    // Defaults are the text "0.0", so with nothing stored both coordinates are 0
                    // and no near-me URL is built until a fix arrives.
                    lat = mNearMeLocationFilter.getString("mLat", String.valueOf(0d));
                    if (lat.contains(",")) {
                        lat = lat.replace(",", ".");
                    }
                    mlatt = Double.valueOf(lat);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mlatt = 0d;
                }
                try {
                    lng = mNearMeLocationFilter.getString("mLong", String.valueOf(0d));
                    if (lng.contains(",")) {
                        lng = lng.replace(",", ".");
                    }
                    mLongti = Double.valueOf(lng);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mLongti = 0d;
                }

                // Country stored by the last getAddress call.
                countryId = mNearMeLocationFilter.getString("nCountryId", "");

                checkgps = true;
                // A stored event type that is not a number throws NumberFormatException; the
                // default is "0".
                String eventTypeNearMe = mNearMeLocationFilter.getString("eventType", "0");
                mEventListApiModel.setEventType(Integer.parseInt(eventTypeNearMe));

                CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
                mEventListApiModel.setStartDate(calendarDateFunction.getDate(0));
                mEventListApiModel.setEndDate(calendarDateFunction.getDate(Integer.parseInt(mNearMeLocationFilter.getString("days", "180"))));

                boolean allcategory = mNearMeLocationFilter.getBoolean("checked industry all", false);
                if (allcategory) {
                    mEventListApiModel.setIndustryId("");
                } else {
                    mEventListApiModel.setIndustryId(mNearMeLocationFilter.getString("industry id ", ""));
                }

                // The radius may already have been widened by UpdateRadius after an earlier empty
                // search.
                String miles = mNearMeLocationFilter.getString("eventRadius", "50");
                mEventListApiModel.setRadius(miles);
                mDropdownText.setText("Around Me");
                mDropdownText.setHint(String.valueOf(Aroundmedropdown));
                // The dropdown list is cleared and refilled through the database callbacks.
                filterdropdownlist.clear();
                new FilterDataBase(getActivity(), this).getFilterName();

            }
        }

        return mEventListApiModel;
    }


    /**
     * Handles both toggle groups. The checked id is read from the group, so each case matches the
     * button now checked. Each case records the sort, restarts at page 1, disables the other
     * button of the pair until updatedata enables it, and posts 1 for the saved-filter list or
     * -107 for near-me.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.allevent:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_date_sort", "event_sort_toggle");
                }
                // An empty popular adds nothing to the saved-filter URL.
                popular = "";
                pageCount = 1;
                // The other button is disabled until the list arrives, so a second tap cannot
                // start a parallel reload.
                eventpopularbtn.setEnabled(false);
                eventallbtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.light_grey, null));
                eventpopularbtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.new_ten_times, null));
                Message message = Message.obtain(eventlisthandler);
                message.arg1 = 1;
                message.sendToTarget();
                break;
            case R.id.popular:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_popular_sort", "event_sort_toggle");
                }
                // Appended raw to the saved-filter URL.
                popular = "&trendingNew=true";
                pageCount = 1;
                eventallbtn.setEnabled(false);
                eventpopularbtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.light_grey, null));
                eventallbtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.new_ten_times, null));
                message = Message.obtain(eventlisthandler);
                message.arg1 = 1;
                message.sendToTarget();
                break;

            case R.id.date:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_date_sort", "event_aroundme_sort_toggle");
                }
                // sortby is sent as the near-me sortBy parameter.
                sortby = "date";
                pageCount = 1;
                eventdistancebtn.setEnabled(false);
                eventdatebtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.light_grey, null));
                eventdistancebtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.new_ten_times, null));

                Message mMessage = Message.obtain(eventlisthandler);
                mMessage.arg1 = NEARBY_EVENT_LIST;
                mMessage.sendToTarget();
                break;

            case R.id.distance:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_distance_sort", "event_aroundme_sort_toggle");
                }
                sortby = "distance";
                pageCount = 1;
                eventdatebtn.setEnabled(false);
                eventdistancebtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.light_grey, null));
                eventdatebtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.new_ten_times, null));

                mMessage = Message.obtain(eventlisthandler);
                mMessage.arg1 = NEARBY_EVENT_LIST;
                mMessage.sendToTarget();
                break;
        }
    }

    /**
     * Returns whether Google Play services can be used. On failure it shows the resolution dialog
     * with request code 9000 when the user can resolve the error, or a toast otherwise; the
     * context must be an Activity for that dialog.
     */
    public static boolean checkPlayServices(Context mContext) {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // A null context counts as available, so callers go on with the location flow.
        if (mContext == null) {
            return true;
        }
        int result = googleAPI.isGooglePlayServicesAvailable(mContext);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog((Activity) mContext, result,
                        9000).show();
            } else {
                Toast.makeText(mContext, "This device is not supported.", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Applies one saved filter row from the database: resets the UI to saved-filter mode, builds a
     * model for today plus 180 days with the row's type and category, and loads both lists. A null
     * row falls back to RevertBack(true). Only the dropdown text is updated, not its hint.
     */
    @Override
    public void DB_Results(FilterDataModel mFilteredDataModel) {
        if(mFilteredDataModel != null) {
            if(shimmer_Main_event_update.getVisibility() == View.GONE) {
                shimmer_Main_event_update.setVisibility(View.VISIBLE);
                shimmer_Main_event_update.startShimmer();
            }
            if (nearme_location_layout.getVisibility() == View.VISIBLE) {
                nearme_location_layout.setVisibility(View.GONE);
            }
            nearmeeventtoggle.setVisibility(View.GONE);
            background_view.setVisibility(View.GONE);
            eventtogglebtn.setVisibility(View.VISIBLE);
            // A filter change restarts paging.
            pageCount = 1;
            checkgps = true;
            EventListApiModel mEventListApiModel = new EventListApiModel();
            mEventListApiModel.setEventType(Integer.parseInt(mFilteredDataModel.getEvent_type()));
            CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
            mEventListApiModel.setStartDate(calendarDateFunction.getDate(0));
            // The row's days_count is not read here; the range is always 180 days.
            mEventListApiModel.setEndDate(calendarDateFunction.getDate(180));
            mEventListApiModel.setIndustryId(mFilteredDataModel.getCategory_id());
            city_added = "";
            city_added = mFilteredDataModel.getCity_id();

            // Example: a row with city id 7 and country A searches city 7 only in the main list,
            // while the featured search gets country A.
            if (StringChecker.isBlank(mFilteredDataModel.getCity_id())) {
                country_added = mFilteredDataModel.getCountry_id();
            } else {
                country_added = "";
            }
            trending_country = "";
            trending_country = mFilteredDataModel.getCountry_id();

            Log.d("filterflow", "inside DB filter apply -- ");

            mDropdownText.setText(mFilteredDataModel.getFilter_name());
            this.mEventListApiModel = mEventListApiModel;
            trendingApi = false;
            eventList.clear();
            eventRecyclerView.removeTreadingData();
            trendingeventlist.clear();
            eventRecyclerView.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
            LoadEventData(UPCOMING_EVENT_LIST);
            LoadTrendingEventData(UPCOMING_EVENT_LIST);
        }else {
            RevertBack(true);
        }
    }

    /**
     * Rebuilds the dropdown from database names: Around Me (1001), then one 1002 entry named
     * customfilterName, else WorldWideFilterName, else "Worldwide", then each stored name with its
     * code.
     */
    @Override
    public void DataBaseValue(Bundle bundle) {
        if (filterdropdownlist != null) {
            filterdropdownlist.clear();
        }
        filterdropdownlist.add(new FilterDropDownModel("Around Me", Aroundmedropdown));
        if (StringChecker.isNotBlank(customfilterName)) {
            filterdropdownlist.add(new FilterDropDownModel(customfilterName, worldwidedropdown));
        } else {
            if (StringChecker.isNotBlank(WorldWideFilterName)) {
                filterdropdownlist.add(new FilterDropDownModel(WorldWideFilterName, worldwidedropdown));
            } else {
                filterdropdownlist.add(new FilterDropDownModel("Worldwide", worldwidedropdown));
            }
        }

        // Parallel lists: the name and code at the same index belong together, so filter_code
        // needs at least as many entries as filter_name.
        ArrayList<String> filterlist = bundle.getStringArrayList("filter_name");
        ArrayList<Integer> filtercode = bundle.getIntegerArrayList("filter_code");

        if (filtercode != null && filterlist != null) {
            for (int i = 0; i < filterlist.size(); i++) {
                filterdropdownlist.add(new FilterDropDownModel(filterlist.get(i), filtercode.get(i)));
            }
        }
    }

    /**
     * Copies each returned filter row into table 1 as a new filter, naming it "Worldwide" when the
     * row has no name.
     */
    @Override
    public void DataArrayList(List<FilterDataModel> mFilteredDataModel) {

        if (mFilteredDataModel != null) {
            for (int i = 0; i < mFilteredDataModel.size(); i++) {

                FilterDataModel saveFilterData = new FilterDataModel();
                // Migrated rows always get 180 days and category_all "0".
                saveFilterData.setDays_count(String.valueOf(180));
                saveFilterData.setEvent_type(mFilteredDataModel.get(i).getEvent_type());
                if (StringChecker.isNotBlank(mFilteredDataModel.get(i).getFilter_name())) {
                    saveFilterData.setFilter_name(mFilteredDataModel.get(i).getFilter_name());
                } else {
                    saveFilterData.setFilter_name("Worldwide");
                }
                saveFilterData.setCategory_all("0");
                saveFilterData.setCity_id(mFilteredDataModel.get(i).getCity_id());
                saveFilterData.setCity_name(mFilteredDataModel.get(i).getCity_name());
                saveFilterData.setCountry_id(mFilteredDataModel.get(i).getCountry_id());
                saveFilterData.setCountry_name(mFilteredDataModel.get(i).getCountry_name());
                saveFilterData.setCategory_id(mFilteredDataModel.get(i).getCategory_id());
                saveFilterData.setCategory_name(mFilteredDataModel.get(i).getCategory_name());
                new FilterDataBase(getActivity(), TentimesEventlisting.this).addDataToDBTABLE_1(saveFilterData, 1);
            }
        }
    }

    /**
     * Called with the code of a newly saved filter. oldDbSync, set by newOneTimeCallWorldwide,
     * migrates old city data into it; newFilter, set by handler case 1044, opens the filter screen
     * for it. Each flag is cleared before acting so it runs once.
     */
    @Override
    public void filterCode(int i) {
        if (oldDbSync) {
            oldDbSync = false;
            OldFilterSynMethod(i);
        }
        if (newFilter) {
            newFilter = false;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            OpenFilterSetting(10, i, UPCOMING_EVENT_LIST);
        }
    }

    /**
     * Rebuilds the dropdown as Around Me followed by the database names and codes, without the
     * fixed 1002 entry that DataBaseValue adds.
     */
    @Override
    public void filterBundle(Bundle bundle) {
        if (filterdropdownlist != null)
            filterdropdownlist.clear();

        filterdropdownlist.add(new FilterDropDownModel("Around Me", Aroundmedropdown));

        ArrayList<String> filterNames = bundle.getStringArrayList("filter_name");
        ArrayList<Integer> filterCodes = bundle.getIntegerArrayList("filter_code");

        if (filterCodes != null && filterNames != null)
            for (int i = 0; i < filterNames.size(); i++) {
                filterdropdownlist.add(new FilterDropDownModel(filterNames.get(i), filterCodes.get(i)));
            }
    }

    /**
     * Parses a saved filter's JSON into FilterRefModel and applies it. Invalid JSON is only logged
     * and no load starts.
     */
    @Override
    public void filterJsonData(String filterJsonData) {
        Gson gson = new Gson();
        FilterRefModel filterRefModel = new FilterRefModel();
        try {
            JSONObject jsonObject1 = new JSONObject(filterJsonData);
            filterRefModel = gson.fromJson(jsonObject1.toString(), FilterRefModel.class);
            updateData(filterRefModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a saved filter: turns its location rows into comma-joined id strings, builds the
     * model from the first entry, then loads both lists and restarts suggestions. The loads start
     * even when mfilterRefModel is null.
     */
    void updateData(FilterRefModel mfilterRefModel) {
        if (mfilterRefModel != null) {
            // All location state is reset for each data entry, so with several entries the last
            // one wins.
            for (FilterRefModel.Data data : mfilterRefModel.data) {
                city_added = "";
                country_added = "";
                add_country = "";
                added_city = "";
                trending_country = "";
                total_checked_city.clear();
                total_checked_country.clear();
                trending_checked_country.clear();

                if (data.countries != null) {
                    for (int i = 0; i < data.countries.size(); i++) {

                        added_city = data.countries.get(i).city_id;
                        add_country = data.countries.get(i).country_id;
                        // A row with an empty city id is a whole country; otherwise the city is
                        // searched and its country only goes to the featured search.
                        if (added_city.equals("")) {
                            total_checked_country.add(add_country);
                        } else {
                            total_checked_city.add(added_city);
                        }

                        trending_checked_country.add(add_country);

                        // List.toString gives "[A, B]", stripped to "A,B". Example: rows (city "",
                        // country A), (city 7, country A), (city "", country B) give country_added
                        // "A,B", city_added "7" and featured countries A and B once each.
                        String cityIds = total_checked_city.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
                        String countryIds = total_checked_country.toString().replace("[", "").replace(" ", "").replace("]", "").trim();
                        city_added = cityIds;
                        country_added = countryIds;
                        trending_country = trending_checked_country.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
                        // The HashSet removes duplicates but does not keep order, so
                        // trending_country may list countries in any order.
                        List<String> aList = new ArrayList<>(Arrays.asList(trending_country.split(",")));
                        Set<String> mSet = new HashSet<>();
                        mSet.addAll(aList);
                        aList.clear();
                        aList.addAll(mSet);
                        trending_country = "";

                        // Rejoins the de-duplicated ids with commas and no spaces.
                        for (int j = 0; j < aList.size(); j++) {
                            if (trending_country.equalsIgnoreCase("")) {
                                trending_country = aList.get(j);
                            } else {
                                trending_country = trending_country + "," + aList.get(j);
                            }
                        }
                    }
                    if (fTracker != null)
                        fTracker.TrackFireBaseScreenName("event_listing_country", "event_listing");
                } else {
                    // No countries means a Worldwide filter: empty location parameters and
                    // "Worldwide" in the header.
                    city_added = "";
                    country_added = "";
                    trending_country = "";
                    CountryName.setText("Worldwide");
                    WorldWideFilterName = "Worldwide";

                    if (fTracker != null)
                        fTracker.TrackFireBaseScreenName("event_listing_worldwide", "event_listing");

                }
            }
            // A null model keeps the previous mEventListApiModel.
            EventListApiModel model = initializeCustomFilters(mfilterRefModel);
            if (model != null)
                this.mEventListApiModel = model;
        }
        LoadEventData(UPCOMING_EVENT_LIST);
        LoadTrendingEventData(UPCOMING_EVENT_LIST);
        // Suggestions follow the new filter, starting again at page 1.
        if (suggestedEvent != null) {
            suggestedEvent.clear();
            eventRecyclerView.removeSuggestedEvent();
            eventRecyclerView.notifyDataSetChanged();
            pagecount_s_e = 1;
            loadSuggestedEvent();
        }
    }

    /**
     * Builds the listing model from the first entry of a saved filter and switches the UI to
     * saved-filter mode. With no entries it returns null, though the toggles are still switched.
     */
    private EventListApiModel initializeCustomFilters(FilterRefModel mfilterRefModel) {
        Log.d("filterflow", "inside custom filter apply");
        EventListApiModel model;
        nearmeeventtoggle.setVisibility(View.GONE);
        background_view.setVisibility(View.GONE);
        eventtogglebtn.setVisibility(View.VISIBLE);

        if (mfilterRefModel != null && mfilterRefModel.data != null && mfilterRefModel.data.size() > 0) {
            model = new EventListApiModel();

            if (nearme_location_layout.getVisibility() == View.VISIBLE) {
                nearme_location_layout.setVisibility(View.GONE);
            }

            // event_type must be numeric when it is not blank; blank means 0.
            if (StringChecker.isNotBlank(mfilterRefModel.data.get(0).event_type)) {
                model.setEventType(Integer.parseInt(mfilterRefModel.data.get(0).event_type));
            } else {
                model.setEventType(0);

            }
            model.setStartDate(new CalendarDateFunction().getDate(0));

            // daysCount sets the range length, e.g. "30" ends the search 30 days from today; blank
            // means 180.
            if (StringChecker.isNotBlank(mfilterRefModel.data.get(0).daysCount)) {
                model.setEndDate(new CalendarDateFunction().getDate(Integer.parseInt(mfilterRefModel.data.get(0).daysCount)));
            } else {
                model.setEndDate(new CalendarDateFunction().getDate(180));
            }
            // A category_flag of "1" means all categories and sends an empty industry.
            if (StringChecker.isNotBlank(mfilterRefModel.data.get(0).category_flag) && mfilterRefModel.data.get(0).category_flag.equals("1")) {
                model.setIndustryId("");
            } else if (StringChecker.isNotBlank(mfilterRefModel.data.get(0).category_id)) {
                model.setIndustryId(mfilterRefModel.data.get(0).category_id);
            } else {
                model.setIndustryId("");
            }
            // The assignment inside the condition stores the filter name in customfilterName even
            // when it is blank.
            if (StringChecker.isNotBlank(customfilterName = mfilterRefModel.data.get(0).filter_name)) {
                mDropdownText.setText(customfilterName);
            } else {

                mDropdownText.setText("Worldwide");
            }
            // The hint takes the filter's code so later checks parse it as this filter.
            mDropdownText.setHint(String.valueOf(mfilterRefModel.data.get(0).filter_code));
            filterdropdownlist.clear();
            new FilterDataBase(getActivity(), this).getFilterName();
        } else {
            model = null;
        }
        return model;
    }

    /*Scroll to top*/
    public void scrollTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    //================================FILTER OPENING METHOD============================================
    //requestCode 0 means regular setup flow
    public void OpenFilterSetting(int requestCode, int filterCode, int filterType) {

        // The analytics name depends on FILTER_CODE and on whether updateData saw a country.
        String TrackFireBaseEventName;
        if (FILTER_CODE == Aroundmedropdown)
            TrackFireBaseEventName = "event_aroundme_filter";
        else {
            if (StringChecker.isBlank(add_country)) {
                TrackFireBaseEventName = "event_worldwide_filter";
            } else {
                TrackFireBaseEventName = "event_country_filter";
            }
        }

        if (fTracker != null) {
            fTracker.TrackAppUserLogs("edit_filter", TrackFireBaseEventName);
        }

        if (getActivity() != null) {
            Intent intent_filter = new Intent(getActivity(), EventFilterListActivity.class);

            // requestCode 0 sends the current FILTER_CODE and FILTER_CHECK, any other value the
            // given code and type; the activity request code is always FILTER_REQUEST_CODE.
            if (requestCode == 0) {
                intent_filter.putExtra("filterCode", FILTER_CODE);
                intent_filter.putExtra("filterType", FILTER_CHECK);
            } else {
                intent_filter.putExtra("filterCode", filterCode);
                intent_filter.putExtra("filterType", filterType);

            }
            // Started on the activity, so the result reaches the activity's onActivityResult.
            getActivity().startActivityForResult(intent_filter, RequestCode.FILTER_REQUEST_CODE);
        }
    }

    /**
     * First-run fallback that asks a location service for the country by network. With a country
     * it saves a country filter without loading it, then a Worldwide filter that loads filter -1;
     * on a blank country, bad JSON or a failed request only the Worldwide filter is saved and
     * loaded.
     */
    void CountryForFirstTime() {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://api.events-app.example/index.php/v2/getLocation", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Without a country key nothing is saved and no load starts.
                if (response.has("country")) {
                    try {
                        JSONObject country_obj = response.getJSONObject("country");
                        String country_name = country_obj.getString("text");
                        String country_id = country_obj.getString("id");
                        if (StringChecker.isNotBlank(country_name) && StringChecker.isNotBlank(country_id)) {
                            newOneTimeCallWorldwide(country_name, country_id, false);
                            newOneTimeCallWorldwide("", "", true);
                        } else {
                            newOneTimeCallWorldwide("", "", true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        newOneTimeCallWorldwide("", "", true);
                    }
                    // The dropdown names reload after the rows are saved.
                    new FilterDataBase(getActivity(), TentimesEventlisting.this).getFilterName();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                newOneTimeCallWorldwide("", "", true);
                new FilterDataBase(getActivity(), TentimesEventlisting.this).getFilterName();
            }
        });
        // Adding the request to the queue along with a unique string tag
        AppController.getInstance().addToRequestQueue(jsonObjReq, "IpCountry");
    }

    void OldFilterSynMethod(int filter_count) {
        // Runs only when the old checkedCityDB database file exists. Its rows become location rows
        // of table 2 for filter filter_count.
        if (getActivity() != null && mcontext.getDatabasePath("checkedCityDB.db").exists()) {
            List<Checked_City> check_city_list;
            CheckedCityDB dbcheck = new CheckedCityDB(mcontext);
            check_city_list = dbcheck.getAllContacts();
            List<FilterDataModel> loc_data = new ArrayList<>();
            for (Checked_City c : check_city_list) {
                FilterDataModel data = new FilterDataModel();
                data.setCity_id(c.getChecked_City());
                data.setCountry_id(c.getChecked_country());
                String cityName = c.getAll();
                // Brackets and all spaces are stripped, e.g. "[New York]" becomes "NewYork".
                if (StringChecker.isNotBlank(cityName))
                    cityName = cityName.replace("[", "").replace("]", "").replace(" ", "");

                // An empty city id means a country row, so the cleaned name becomes the country
                // name.
                if (c.getChecked_City().equals("")) {
                    data.setCity_name("");
                    data.setCountry_name(cityName);
                } else {
                    data.setCity_name(cityName);
                    data.setCountry_name("");
                }
                loc_data.add(data);
            }
            FilterDataBase db = new FilterDataBase(getActivity(), this);
            db.addDataToDBTABLE_2(loc_data, filter_count);
        }
        // The filter list is then read again; results come back through this fragment's
        // DatabaseResult callbacks.
        TentimesDataBase mDatabase = new TentimesDataBase(getActivity(), this);
        mDatabase.getFilterDataList();
    }

    /**
     * Collects edition ids of list rows as they are reported and sends them in groups of three.
     * Only positions at or beyond topcount are counted, so scrolling back up adds nothing, but the
     * same position reported twice is added twice. Example: positions 0, 1, 2 build "e0,e1,e2",
     * send it, and count returns to 0.
     */
    public void PixelImageLoad(int position) {


        if (eventList != null && topcount <= position) {
            if (eventList != null && eventList.size() == 0)
                return;

            // topcount moves to this position, so lower ones are ignored from now on.
            topcount = position;
            if (count == 0) {
                editionId = new StringBuffer();
                editionId.append(eventList.get(position).getEventeditionId());
                count++;
            } else {
                editionId.append(",");
                editionId.append(eventList.get(position).getEventeditionId());
                count++;
            }

            // ids are sent in batches of three
            if (count == 3) {
                // Ids that do not fill a group of three wait for the next rows.
                count = 0;
                PixelImageLoad(editionId.toString());
            }

        }
    }



    /**
     * Requests a one-pixel image whose query carries the edition ids and the user id; loading it
     * into listPixelImage sends the request. Nothing is sent without a user, without ids, or when
     * the hash comes back blank.
     */
    void PixelImageLoad(String eventId) {
        String url;
        User user = AppController.getInstance().getUser_2();

        if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(eventId)) {
            url = "https://im.events-app.example/1.png?c=app&s=eventlisting-home&p=eventsnippet_listing&e=" + eventId + "&u=" + user.getUser_id() + "&k=";
            // The hash is computed over the URL ending in "k=" and then appended as the k value.
            String secKey = Md5HashCreation.md5(url);
            if (StringChecker.isNotBlank(secKey)) {
                url = url + secKey;
                GlideApp.with(this).load(url).into(listPixelImage);
            }
        }

    }


    /**
     * Reports one featured row per call into featurePixelImage, only for positions at or beyond
     * featurecount.
     */
    public void PixelImageLoadFeatured(int position) {


        if (trendingeventlist != null && featurecount <= position) {
            // The early return needs both an empty list and a position at or past its size.
            if (trendingeventlist != null && trendingeventlist.size() == 0)
                if (trendingeventlist.size() <= position)
                    return;

            // featurecount moves to this position so lower ones are not sent again.
            featurecount = position;
            String eventId = trendingeventlist.get(position).getEventeditionId();
            String url;
            User user = AppController.getInstance().getUser_2();

            if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(eventId)) {
                url = "https://im.events-app.example/1.png?c=app&s=eventlisting&p=featuredevents&e=" + eventId + "&u=" + user.getUser_id() + "&k=";
                String secKey = Md5HashCreation.md5(url);
                if (StringChecker.isNotBlank(secKey)) {
                    url = url + secKey;
                    GlideApp.with(this).load(url).into(featurePixelImage);
                }
            }
        }
    }

    /**
     * Same as PixelImageLoadFeatured for suggested rows, tracked by suggestcount and also drawn
     * into featurePixelImage.
     */
    public void PixelImageLoadRecommended(int position) {

        if (suggestedEvent!= null && suggestcount <= position) {
            if (suggestedEvent != null && suggestedEvent.size() == 0)
                if (suggestedEvent.size() <= position)
                    return;

            // suggestcount moves to this position so lower ones are not sent again.
            suggestcount = position;
            String eventId = suggestedEvent.get(position).getEventeditionId();
            String url;
            User user = AppController.getInstance().getUser_2();

            if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(eventId)) {
                url = "https://im.events-app.example/1.png?c=app&s=eventlisting&p=recommended&e=" + eventId + "&u=" + user.getUser_id() + "&k=";
                String secKey = Md5HashCreation.md5(url);
                if (StringChecker.isNotBlank(secKey)) {
                    url = url + secKey;
                    GlideApp.with(this).load(url).into(featurePixelImage);
                }
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * showCase Method For check filter details
     * **/
    public TapTarget showCase() {
        // Builds the intro highlight for the filter dropdown; the caller decides when to show the
        // returned TapTarget.
        ShowCaseModel showCaseModel = new ShowCaseModel();
        showCaseModel.setTitle("Customised Filters");
        showCaseModel.setSubTitle("Customise and save filters to get list of events around you and based on set locations");
        showCaseModel.setColorBackground("#e96400");
        showCaseModel.setClickable(false);
        showCaseModel.setInnerCircleColor(R.color.white);
        showCaseModel.setInnerCircleRadius(84);
        // ShowCaseFlow targets the dropdown menu view.
        return new ShowCaseFlow(getActivity(), mDropdownmenu).TapShowCase(showCaseModel);

    }


    /**
     * Inserts blank event models at fixed positions of the event list as slots for the extra cards
     * **/

    void CheckAndAddBlackArray() {
        // Each insert happens only when the target index holds a real event, so calling this after
        // every load does not stack blanks at the same index. Example: with homeAlertMsg set and
        // eventList [e1, e2], the first call gives [blank, e1, e2]; the next call sees the blank
        // at 0 and adds nothing there.
        if (eventList != null) {

            // Alert slot at 0, added when a home alert message exists.
            if (StringChecker.isNotBlank(homeAlertMsg) && eventList.size() > 0 && StringChecker.isNotBlank(eventList.get(0).getEventId()))
                eventList.add(0, new EventListingModel());
            // Inserts shift later rows, so the order of these checks fixes where each blank ends
            // up: 0, 1 and 4 first, then 15, 8 and 28, then 10, 25, 40 and 50.
            if (upcomingEvent != null && upcomingEvent.size() > 0 && eventList.size() > 1 && StringChecker.isNotBlank(eventList.get(1).getEventId()))
                eventList.add(1, new EventListingModel());
            // Featured slot at 4, the row refreshed by updatedata after a featured load.
            if (trendingeventlist != null && trendingeventlist.size() > 0 && eventList.size() > 4 && StringChecker.isNotBlank(eventList.get(4).getEventId()))
                eventList.add(4, new EventListingModel());

            //suggestedEvent
            if (suggestedEvent != null && suggestedEvent.size() > 2 && eventList.size() > 15 && StringChecker.isNotBlank(eventList.get(15).getEventId()))
                eventList.add(15, new EventListingModel());

            //webinerEvent
            if (webinerEvent != null && webinerEvent.size() > 2 && eventList.size() > 8 && StringChecker.isNotBlank(eventList.get(8).getEventId()))
                eventList.add(8, new EventListingModel());

            //visitor_arraylist
            if (visitor_arraylist != null && visitor_arraylist.size() > 2 && eventList.size() > 28 && StringChecker.isNotBlank(eventList.get(28).getEventId()))
                eventList.add(28, new EventListingModel());

            /*blank event models at further fixed positions*/
            if (eventList.size() > 10 && StringChecker.isNotBlank(eventList.get(10).getEventId()))
                eventList.add(10, new EventListingModel());
            if (eventList.size() > 25 && StringChecker.isNotBlank(eventList.get(25).getEventId()))
                eventList.add(25, new EventListingModel());
            if (eventList.size() > 40 && StringChecker.isNotBlank(eventList.get(40).getEventId()))
                eventList.add(40, new EventListingModel());
            if (eventList.size() > 50 && StringChecker.isNotBlank(eventList.get(50).getEventId()))
                eventList.add(50, new EventListingModel());

        }

        // The adapter is told after every pass, even when nothing was inserted.
        if (null != eventRecyclerView)
            eventRecyclerView.notifyDataSetChanged();
    }

    /**
     * Saves the widened radius in "nearmefilter" so the next initializeNearMeFilter starts from
     * it; apply writes in the background.
     */
    private void UpdateRadius(String radius) {

        // Skipped when the fragment is detached.
        if (getActivity() != null) {
            SharedPreferences nearme = getActivity().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = nearme.edit();
            editor.putString("eventRadius", radius);
            editor.apply();
        }
    }

    @Override
    public void DataBaseResult(String new_appVersion, int oldappversion) {

    }

    /**
     * Fixed search: country "WW", any category, 20 results, page 1; the same URL is requested on
     * every call.
     */
    public String getWebinerEventUrl(){
        return "https://api.events-app.example/index.php/v1/event/search/YOUR_API_KEY?country=WW&category=&max=20&page=1";
    }
}
