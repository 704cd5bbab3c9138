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

/**
 * Event listing fragment: constants and fields
 * (views, adapters, preferences, lists and state flags).
 */
public class TentimesEventlisting extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, LocationApiTracker,RadioGroup.OnCheckedChangeListener,DatabaseResult,
		FilterQueryResult {

    /**
     * Final but not static, so every constructor must assign it exactly once or the class will not
     * compile.
     */
    private final String SCREEN_NAME;
	 /**
	  * The three list-type codes (-107, 3, 1) are distinct values. Keep them unique if they are
	  * compared against each other.
	  */
	 private static final int NEARBY_EVENT_LIST = -107;
	 private static final int TRENDING_EVENT_LIST = 3;
	 private static final int UPCOMING_EVENT_LIST = 1;
	/**
	 * The two dropdown codes, 1001 and 1002, differ from each other and from the list-type codes
	 * above.
	 */
	private static final int Aroundmedropdown =1001;
	private static final int worldwidedropdown =1002;
	private static final int RADIO_CLICK = 4;
	 /**
	  * All list fields start as null until assigned, so they must be created before any add or
	  * size call.
	  */
	 private List<EventListingModel> eventList;
	 private List<EventListingModel> cacheeventlist;
	 private List<EventListingModel> trendingeventlist;
	 private List<EventListingModel> checkingeventlist;
     ArrayList<EventListingModel> venue_list;
	 ArrayList<EventListingModel> suggestedEvent;
	 ArrayList<EventListingModel> webinerEvent;
	 ArrayList<EventListingModel> upcomingEvent;

	 ArrayList<OpportunityModel> visitor_arraylist;


	private SwipeRefreshLayout mSwipeRefreshLayout;
	EventRecyclerView eventRecyclerView;
	GoogleLocationApiTracker mGoogleLoc;

	private ProgressBar progressBar;
	private TextView tvNoDataFound;
	LinearLayout llNoDataFound;
	RecyclerView recyclerView;

	Quick_tag_adapter quick_tag_adapter;
    RecyclerView quick_tag_rv;

    private TextView CountryName;
	private View vNetworkError;

	FrameLayout popup_close;
	TextView near_location_text;
	LinearLayout nearme_location_layout;
	ImageView locationIconImg;
	PopupWindow popupWindow;

	Gson gson;
	User user;
	FrameLayout background_view;
	String countryId;
	private String sortby;
	private boolean dataLoaded;
	private Context mcontext;
	private boolean loadMore;
	private int currentScrollState;
	/**
	 * Page counters start at 0 by default, not 1.
	 */
	private int pageCount;
	private int trendpageCount;

	private String filter_apply;
	private boolean onScroll;
	private ArrayList<String> CountryData;
	private boolean firstOpen;
	private String popular;
	private String fstLine;
	String countryname;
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
	 private String city_added;
	 private String country_added;
	 private String added_city;
	 LinearLayout mDropdownmenu;
	 TextView mDropdownText,countryfilter;
	 TextView subHeadingText;
	 ArrayList<Advertisement_model> quick_tag_list,advertise_list;
	 SharedPreferences nearMeSharedPref;
	 private LocationModel newCommonlocationModel;
	 String trending_country;
	 boolean checkgps;
      private ArrayList<String> total_checked_city;


	private ArrayList<String> total_checked_country;
	private ArrayList<String> trending_checked_country;

	 /**
	  * Boxed Double starts as null. Unboxing it before a value is set throws NullPointerException.
	  * The same applies to mLongti.
	  */
	 Double mlatt;
	 /**
	  * Static and not final, so this value is shared by every instance of the fragment and
	  * survives the fragment being recreated while the process lives. A change made by one
	  * instance is seen by all others.
	  */
	 private static int FILTER_CHECK = 1;
	 /**
	  * Static and mutable like FILTER_CHECK. It starts at -1 and keeps whatever value was last
	  * written, for the whole process.
	  */
	 private static int FILTER_CODE=-1;
	 Double mLongti;
	 private SharedPreferences mUserPref;
	 boolean trendingpageload;
	 String  countryName;
	ShimmerFrameLayout shimmer_Main_event_update;
	boolean deeplinkcheck;

	ArrayList<FilterDropDownModel> filterdropdownlist;
	SharedPreferences eventUserActionPref,customSharePref,venue_preferences;
	String homeAlertOn,homeAlertMsg;
	TabLayout tab_layout_home;
	ViewPager view_pager_home_page;
	AppBarLayout appbar_layout_home;
	Home_viewpager_top_adapter adapter;
	private  EventListApiModel mEventListApiModel;
	LinearLayoutManager linearLayoutManager;
	CardView event_in_country,update_filter;
	Bundle actionPending;
	boolean newFilter;
	/**
	 * Starts at 0 until a time is stored. The same applies to time2.
	 */
	long time1;
	FrameLayout horizontal_action_layout;
	FireBaseAnalyticsTracker fTracker;

	boolean oldDbSync;

	String WorldWideFilterName;
	boolean showMessage;
	long time2;
	CoordinatorLayout showmsgcoordinatelayout;
    boolean old;
	int topcount;
	int suggestcount;
	int featurecount;
	int count_upcom;
	private FrameLayout SelectCountry;
	boolean trendingApi;
	int pagecount_s_e,oppPageCount;
	boolean venueCard;
	ProgressBar hProgressBar;
	String alertMsg;
	int count;
	/**
	 * StringBuffer is synchronized, unlike StringBuilder. The field starts as null.
	 */
	StringBuffer editionId;
	int current_page,total_page;
	Handler eventlisthandler;
	private SharedPreferences mDefaultPrefs;

	ImageView featurePixelImage,listPixelImage;
	ConstraintLayout defaultNoNearMeView;
	String customfilterName;
	TextView alert;
}
