package com.valvinia.event_listing.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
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
import com.valvinia.R;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.adapter.Home_viewpager_top_adapter;
import com.valvinia.adapter.Quick_tag_adapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.event_listing.model.EventListApiModel;
import com.valvinia.filters.EventFilterListActivity;
import com.valvinia.model.Advertisement_model;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterDropDownModel;
import com.valvinia.model.OpportunityModel;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import java.util.ArrayList;
import java.util.List;

/**
 * Home event list fragment: it wires the filter bar, the near-me and country shortcuts,
 * pull-to-refresh and scroll paging, and gets filter and location results through the callback
 * interfaces it implements.
 */
public class TentimesEventlisting extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, LocationApiTracker,
        RadioGroup.OnCheckedChangeListener, DatabaseResult, FilterQueryResult {


    /**
     * Static, so the value is shared by every instance and survives view recreation; the scroll
     * listener treats -107 as the around-me paging mode and anything else as mode 1.
     */
    private static int FILTER_CHECK = 1;
    private Context mcontext;
    private SharedPreferences mDefaultPrefs, mUserPref;
    private View vNetworkError;
    private List<EventListingModel> eventList;
    private List<EventListingModel> trendingeventlist;

    private List<EventListingModel> checkingeventlist;
    private int pageCount;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean onScroll;
    private boolean dataLoaded;
    private boolean firstOpen;

    LinearLayoutManager linearLayoutManager;
    View view;
    TextView headingText, subHeadingText, mDropdownText, mEventText;
    private TextView CountryName;
    private ProgressBar progressBar;
    ProgressBar hProgressBar;
    RecyclerView recyclerView;

    EventRecyclerView eventRecyclerView;
    ShimmerFrameLayout shimmer_Main_event_update;
    //за фильтр бар настраиваем выпадающее меню
    ArrayList<FilterDropDownModel> filterdropdownlist;
    RadioButton eventallbtn, eventdistancebtn, eventdatebtn, eventpopularbtn;
    RadioGroup eventtogglebtn, nearmeeventtoggle;
    LinearLayout mDropdownmenu, nearme_location_layout, llNoDataFound;
    CoordinatorLayout showmsgcoordinatelayout;
    private FrameLayout SelectCountry;

    //за апи
    private EventListApiModel mEventListApiModel;
    SharedPreferences nearMeSharedPref;
    SharedPreferences eventUserActionPref;
    ConstraintLayout defaultNoNearMeView;
    private String popular;
    private String country_added;
    SharedPreferences customSharePref;

    ArrayList<Advertisement_model> advertise_list;
    TextView near_location_text, countryfilter;
    AppBarLayout appbar_layout_home;
    FrameLayout horizontal_action_layout, background_view;
    ViewPager view_pager_home_page;
    Home_viewpager_top_adapter adapter;
    TabLayout tab_layout_home;
    int current_page;
    CardView update_filter, event_in_country;
    ImageView locationIconImg, listPixelImage, featurePixelImage;

    Handler eventlisthandler;
    ArrayList<EventListingModel> upcomingEvent, suggestedEvent;
    ArrayList<OpportunityModel> visitor_arraylist;

    RecyclerView quick_tag_rv;

    ArrayList<Advertisement_model> quick_tag_list;
    Quick_tag_adapter quick_tag_adapter;
    long time1;
    boolean trendingApi;
    FireBaseAnalyticsTracker fTracker;
    User user;
    Gson gson;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records when the fragment was created; it is reset when a cached view is reused.
        time1 = System.currentTimeMillis();
        fTracker = new FireBaseAnalyticsTracker(getActivity());
        
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built earlier is detached from its old parent and returned as is, because a View
        // can have only one parent; all setup below therefore runs only on the first inflation for
        // this instance.
        if (view != null && container != null) {
            container.removeView(view);
            time1 = System.currentTimeMillis();
            return view;
        }
        view = inflater.inflate(R.layout.fragment_tentimes_eventlisting,
                container, false);

        mcontext = getActivity();
        // Mode 0 is MODE_PRIVATE; these names, spelling and trailing spaces included, select the
        // preference files, so changing one reads a different, empty file.
        mDefaultPrefs = mcontext.getSharedPreferences("defualt preferece", 0);
        nearMeSharedPref = mcontext.getSharedPreferences("nearmefilter", 0);
        customSharePref = mcontext.getSharedPreferences("customfilter",0);
        mUserPref = mcontext.getSharedPreferences("filter preference ", 0);
        eventUserActionPref = mcontext.getSharedPreferences("user_event_detail", 0);
        gson = new Gson();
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
        quick_tag_adapter = new Quick_tag_adapter(getActivity(), quick_tag_list);



        mSwipeRefreshLayout.setColorSchemeResources(R.color.ten_times_orange, R.color.tentimes_dark_gray);
        mSwipeRefreshLayout.setOnRefreshListener(this);//swipe refresh layout

        llNoDataFound = (LinearLayout) view.findViewById(R.id.ll_no_data_found);
        shimmer_Main_event_update = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_Main_event_update);

        eventRecyclerView = new EventRecyclerView(getActivity(), eventlisthandler,eventList, trendingeventlist, visitor_arraylist, suggestedEvent, upcomingEvent);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(eventRecyclerView);

        advertise_list = new ArrayList<>();


        // Item changes never resize the RecyclerView, and up to 10 offscreen item views are kept
        // for reuse.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);


        eventtogglebtn.setOnCheckedChangeListener(this);
        nearmeeventtoggle.setOnCheckedChangeListener(this);
        filterdropdownlist = new ArrayList<>();
        filterdropdownlist.clear();


        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        vNetworkError = view.findViewById(R.id.con_problem_view);


        // A disabled view gets no clicks, so the dropdown listener set below has no effect until
        // the view is enabled again.
        mDropdownmenu.setEnabled(false);


        set_api_detail("quick_tag");
        set_api_detail("home_snippet");

        // tapping the last known location switches to the "Around Me" filter
        nearme_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This matches the exact label text, so it only fires while that label is shown;
                // arg1 1019 with filterName/filterCode is the same message the country card sends,
                // so both go through one handler path.
                if (near_location_text.getText().toString().equals("Your Last Known Location")) {
                    // obtain(handler) sets the message target, and sendToTarget posts it to that
                    // handler.
                    Message message = Message.obtain(eventlisthandler);
                    message.arg1 = 1019;
                    Bundle convert = new Bundle();
                    convert.putString("filterName", "Around Me");
                    convert.putInt("filterCode", 1001);
                    message.setData(convert);
                    message.sendToTarget();

                }
            }
        });

        // The filter names come back through the DatabaseResult callback this fragment implements.
        FilterDataBase data_en= new FilterDataBase(getActivity(), this);
        data_en.getFilterName();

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
            // With newfilter set but no locPermission, neither branch assigns mEventListApiModel,
            // so it keeps whatever value it had.
            if (mDefaultPrefs.getBoolean("locPermission", false)) {
                Log.d("filterflow", "inside nearme filter");
                mEventListApiModel = initializeNearMeFilter();
            }
        } else {
            Log.d("filterflow", "inside default filter");
            mEventListApiModel = initDefaultApiAttribute();
        }


        // remember whether this is the first open and clear the flag
        firstOpen = mDefaultPrefs.getBoolean("update_new_two", true);
        if (mDefaultPrefs.getBoolean("update_new_two", true)) {
            SharedPreferences.Editor tt = mDefaultPrefs.edit();
            tt.putBoolean("update_new_two", false);
            tt.commit();
        }


        adapter = new Home_viewpager_top_adapter(getChildFragmentManager(), 1, advertise_list);


        // keep the tabs and the view pager in sync
        tab_layout_home.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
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
        // Lists are cleared in place and the adapter notified before the reload, so it never binds
        // positions that no longer exist; the list stays hidden until data arrives.
        eventList.clear();
        checkingeventlist.clear();
        eventRecyclerView.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);


        AfterTrendingEventList();


        AlertViewMsg();
        ImageButton customfbtn = (ImageButton) view.findViewById(R.id.fabBtnId);
        customfbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible progress bar means a load is running, so the filter screen is not
                // opened; its result returns to onActivityResult with request code 1001.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getActivity(), "Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), EventFilterListActivity.class);
                    startActivityForResult(intent, 1001);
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

                // Paging starts only when the last item is visible, at least 15 events are loaded,
                // onScroll allows it and no page load is pending.
                if (linearLayoutManager.findLastVisibleItemPosition() == eventRecyclerView.getItemCount() - 1) {
                    if (eventList != null && eventList.size() >= 15 && onScroll && !dataLoaded) {
                        // Set before the network check so repeated scroll events cannot start
                        // parallel loads; it is reset when offline so a later scroll can retry.
                        dataLoaded = true;
                        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                            // Incremented before the request, so from 0 the first scroll load asks
                            // for page 1 and logs e.g. "worldwide_page_1".
                            pageCount = pageCount + 1;
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            onScroll = false;
                            if (FILTER_CHECK == -107) {
                                if (fTracker != null) {
                                    fTracker.TrackAppUserLogs("aroundme_page_" + pageCount, "scroll_event_listing");
                                }
                                LoadEventData(-107);
                            } else {
                                // A non-blank country_added logs the page as a country page,
                                // otherwise as worldwide.
                                if (fTracker != null && StringChecker.isNotBlank(country_added)) {
                                    fTracker.TrackAppUserLogs("country_page_" + pageCount, "scroll_event_listing");
                                } else if (fTracker != null) {
                                    fTracker.TrackAppUserLogs("worldwide_page_" + pageCount, "scroll_event_listing");
                                }
                                LoadEventData(1);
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
                if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                    // Positive dy means the content scrolled down, so the FAB text is hidden; any
                    // other dy shows it again.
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
        // A TextView with marquee ellipsize only scrolls while it is selected.
        near_location_text.setSelected(true);
        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: online hides the error and restarts the shimmer and the load; offline
                // keeps the error view and stops the shimmer.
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
                // The dropdown hint must hold an integer filter code, or parseInt throws
                // NumberFormatException; 1001 is the code sent with "Around Me" above, so it maps
                // to the -107 load mode.
                if (Integer.parseInt(mDropdownText.getHint().toString()) == 1001) {
                    OpenFilterSetting(10, Integer.parseInt(mDropdownText.getHint().toString()), -107);
                } else {
                    OpenFilterSetting(10, Integer.parseInt(mDropdownText.getHint().toString()), 1);
                }
            }
        });
        // switch to the second entry of the filter dropdown list
        event_in_country.setOnClickListener((View v) -> {
            // Uses entry index 1, so at least two dropdown entries are needed; with fewer the tap
            // does nothing. Progress and shimmer are shown before the switch message is posted.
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

        // Same mapping as the "more events" text: hint 1001 opens the around-me settings (-107),
        // any other code uses mode 1.
        update_filter.setOnClickListener((View v) -> {
            if (Integer.parseInt(mDropdownText.getHint().toString()) == 1001) {
                OpenFilterSetting(10, Integer.parseInt(mDropdownText.getHint().toString()), -107);
            } else {
                OpenFilterSetting(10, Integer.parseInt(mDropdownText.getHint().toString()), 1);
            }
        });

        return view;
    }

}
