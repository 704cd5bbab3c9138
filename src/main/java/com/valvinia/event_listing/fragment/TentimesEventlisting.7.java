package com.valvinia.event_listing.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.event_listing.model.EventListApiModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterDataModel;
import com.valvinia.model.FilterDropDownModel;
import com.valvinia.model.OpportunityModel;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.StringUtils;
import com.valvinia.utils.network.ConnectionProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment listing events under a filter picked from a dropdown: "Around Me" (location based), a
 * saved filter, or "Worldwide". It builds the search URLs for the main and trending lists and
 * reacts to refresh, filter results and load errors.
 */
public class TentimesEventlisting extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LocationApiTracker, RadioGroup.OnCheckedChangeListener, DatabaseResult, FilterQueryResult {

    SharedPreferences eventUserActionPref;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<EventListingModel> eventList;
    private List<EventListingModel> trendingeventlist;

    private boolean loadMore;
    private int pageCount;
    private int trendpageCount;

    private View vNetworkError;

    private ProgressBar progressBar;
    EventRecyclerView eventRecyclerView;
    private String sortby;
    RecyclerView recyclerView;
    private String popular;
    boolean checkgps;

    TextView mDropdownText;
    LinearLayout mDropdownmenu;
    private Context mcontext;
    LinearLayout llNoDataFound;
    private String city_added;
    private String country_added;

    RadioGroup nearmeeventtoggle;
    Double mlatt;
    Double mLongti;
    private SharedPreferences mDefaultPrefs;
    String countryId;
    String trending_country;
    RadioButton eventallbtn;
    RadioGroup eventtogglebtn;
    RadioButton eventdistancebtn;
    RadioButton eventdatebtn;
    RadioButton eventpopularbtn;
    FrameLayout background_view;
    /**
     * Both codes are static, so their values are shared by every instance of this fragment and
     * survive it being recreated.
     */
    private static int FILTER_CHECK = 1;
    private static int FILTER_CODE = -1;
    ArrayList<FilterDropDownModel> filterdropdownlist;

    ConstraintLayout defaultNoNearMeView;
    int topcount;
    int featurecount;
    ShimmerFrameLayout shimmer_Main_event_update;
    private boolean firstOpen;
    ArrayList<EventListingModel> suggestedEvent;
    ArrayList<EventListingModel> webinerEvent;
    ArrayList<OpportunityModel> visitor_arraylist;
    String customfilterName;
    long time2;
    int pagecount_s_e;
    boolean showMessage;

    private EventListApiModel mEventListApiModel;
    boolean trendingApi;


    /**
     * A "filterCode" argument takes precedence over everything else. It must be numeric, or
     * Integer.parseInt throws. The dropdown hint carries the active filter code as text, with 1001
     * for "Around Me".
     */
    void AfterTrendingEventList() {
        mDropdownmenu.setEnabled(true);
        if (getArguments() != null && getArguments().getString("filterCode") != null) {
            FILTER_CODE = Integer.parseInt(getArguments().getString("filterCode"));
            new FilterDataBase(getActivity(), this).getSingleFilterDataJson(Integer.parseInt(getArguments().getString("filterCode")));
            mDropdownText.setHint(String.valueOf(FILTER_CODE));
        } else {
            // On first open, "Around Me" is chosen whenever Play Services is available. Later
            // opens also need the stored "locPermission" flag.
            if (firstOpen) {

                if (checkPlayServices(getActivity())) {
                    mDropdownText.setText("Around Me");
                    mDropdownText.setHint(String.valueOf(1001));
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

                if (mDefaultPrefs.getBoolean("locPermission", false) && checkPlayServices(getActivity())) {
                    mDropdownText.setText("Around Me");
                    eventtogglebtn.setVisibility(View.GONE);
                    nearmeeventtoggle.setVisibility(View.VISIBLE);
                    background_view.setVisibility(View.VISIBLE);
                    checkgps = true;
                    mEventListApiModel = initializeNearMeFilter();
                    // When offline, RevertBack(true) runs instead of a location lookup. The hint
                    // is still set to 1001 either way.
                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                        googleLoc();
                    } else {
                        RevertBack(true);
                    }
                    mDropdownText.setHint(String.valueOf(1001));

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

            // Suggested and webinar lists load only on this path, not when a "filterCode" argument
            // was given. They restart from page 1.
            time2 = System.currentTimeMillis();
            pagecount_s_e = 1;
            loadSuggestedEvent();
            loadWebinerEvent();
        }
    }

    /**
     * Main list URL, with 30 results for page pageCount. The date is sent only when both start and
     * end are set, as "start,end". Otherwise it is left empty, and event type falls back to 0. The
     * popular value is appended as is.
     */
    private String getEventLoadUrl(EventListApiModel mEventListApiModel) {
        User user = AppController.getInstance().getUser_2();
        String userIdParam = "";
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
     * Trending URL, with 8 results per page from trendpageCount. The user parameter is added only
     * when a user id exists.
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
        if (filterId == -107) {
            if (user != null && user.getUser_id() != null) {
                return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + countryId + "&date=" + date + "&category=" + category + "&max=8&promotionType=10+&zeroResult=OFF&page=" + trendpageCount + "&published=1&user=" + user.getUser_id() + "&sortType=desc&sortBy=promotionType";
            } else
                return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + countryId + "&date=" + date + "&category=" + category + "&max=8&promotionType=10+&zeroResult=OFF&page=" + trendpageCount + "&published=1&sortType=desc&sortBy=promotionType";
        } else {
            // Filters other than -107 search by trending_country plus city_added rather than
            // countryId.
            if (user != null && user.getUser_id() != null) {
                return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + trending_country + "&city=" + city_added + "&date=" + date + "&category=" + category + "&max=8&promotionType=10+&zeroResult=OFF&page=" + trendpageCount + "&published=1&user=" + user.getUser_id() + "&sortType=desc&sortBy=promotionType";
            } else {
                return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + trending_country + "&city=" + city_added + "&date=" + date + "&category=" + category + "&max=8&promotionType=10+&zeroResult=OFF&page=" + trendpageCount + "&published=1&sortType=desc&sortBy=promotionType";
            }
        }

    }

    /**
     * Near me URL. It returns "" when both coordinates are exactly 0. mlatt and mLongti are
     * unboxed here, so both must be non-null before the call.
     */
    private String getNearMeEventUrl(EventListApiModel mEventListApiModel) {
        User user = AppController.getInstance().getUser_2();
        String userIdParam = "";
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            userIdParam = "&user=" + user.getUser_id();
        }
        // getRadius() must be non-null and numeric. "" or "0" keeps the default of 100. Any other
        // value is divided by 1.6 and rounded to a whole number: "160" gives "100", "50" gives
        // "31".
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
        if (mlatt == 0 && mLongti == 0) {
            return "";
        } else {
            // Locale.ENGLISH keeps "." as the decimal separator on any device locale. Coordinates
            // go out with 4 decimals, e.g. 28.61393 becomes "28.6139".
            return "https://api.eventlisting.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + countryId + "&date=" + date + "&type=" + eventType + "&category=" + category + "&max=" + StringUtils.MAX_RESULT + "&page=" + pageCount + "&radius=" + radius + "&location=" + String.format(Locale.ENGLISH, "%.4f", mlatt) + "," + String.format(Locale.ENGLISH, "%.4f", mLongti) + "&published=1&include=visitors&sortBy=" + sortby + userIdParam;
        }
    }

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
            // The built-in Online filter covers 180 days, all categories and event type 0.
            model.setDays_count("180");
            model.setCategory_all("1");
            model.setCategory_id("");
            model.setCategory_name("");
            new FilterDataBase(getActivity(), this).addDataToDBTABLE_1(model, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // 1019 carries a chosen filter. data is dereferenced without a null check on this
                // path. Lists, adapter sections and pageCount are reset before the new load
                // starts, so the old results do not mix with the new ones.
                if (resultCode == 1019) {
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
                        // Near me is used only if Play Services is also available. Otherwise the
                        // filter code from the result is loaded.
                        if (data.getExtras().getInt("filterType") == -107 && checkPlayServices(getActivity())) {
                            mEventListApiModel = initializeNearMeFilter();
                            googleLoc();
                        } else {
                            FILTER_CODE = data.getExtras().getInt("filterCode");
                            new FilterDataBase(getActivity(), this).getSingleFilterDataJson(data.getExtras().getInt("filterCode"));
                        }
                    }
                } else if (resultCode == 1029) {
                    filterdropdownlist.clear();
                    new FilterDataBase(getActivity(), this).getFilterName();
                } else if (filterdropdownlist != null && (filterdropdownlist.isEmpty() || filterdropdownlist.size() == 1)) {
                    new FilterDataBase(getActivity(), this).getFilterName();
                }
                break;
            case 410:
                if (data != null && data.getExtras() != null && getActivity()!=null) {
                    try {
                        // The returned position is checked against eventList before use, because
                        // the list may have changed while the other screen was open.
                        if(eventList!=null&&eventList.size()>data.getExtras().getInt("position")&&data.getExtras().getInt("position")>=0) {

                            SharedPreferences eventUserEdition = getActivity().getSharedPreferences("user_edition_detail", Context.MODE_PRIVATE);
                            // User actions are stored in "user_edition_detail" under the edition
                            // id. The row is updated only when that id has an entry.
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
        webinerEvent.clear();
        eventRecyclerView.removeTreadingData();
        trendingeventlist.clear();
        eventRecyclerView.removeSuggestedEvent();
        eventRecyclerView.removeOppEvent();
        visitor_arraylist.clear();
        suggestedEvent.clear();
        eventRecyclerView.notifyDataSetChanged();

        // The start date is reset before the URLs below are built, so the cache entries removed
        // match the refreshed request.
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

        // pageCount must be 1 before the switch, since the URLs built there include the page
        // number.
        pageCount = 1;

        // This matches the "Around Me" text set in AfterTrendingEventList, compared in lower case.
        switch (mDropdownText.getText().toString().toLowerCase()) {
            case "around me":
                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    if (mEventListApiModel != null && mEventListApiModel.getStartDate() != null && mEventListApiModel.getEndDate() != null) {
                        // Volley caches responses by URL. Removing these entries makes the reload
                        // fetch from the network instead of returning the cached page. This
                        // happens only when online and both dates are set.
                        AppController.getInstance().getRequestQueue().getCache().remove(getNearMeEventUrl(mEventListApiModel));
                        AppController.getInstance().getRequestQueue().getCache().remove(getTrendingEventLoadUrl(mEventListApiModel, -107));
                    }
                }
                LoadEventData(-107);
                LoadTrendingEventData(-107);
                break;
            default:
                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    if (mEventListApiModel != null && mEventListApiModel.getStartDate() != null && mEventListApiModel.getEndDate() != null) {
                        AppController.getInstance().getRequestQueue().getCache().remove(getEventLoadUrl(mEventListApiModel));
                        AppController.getInstance().getRequestQueue().getCache().remove(getTrendingEventLoadUrl(mEventListApiModel, 1));
                    }
                }
                LoadEventData(1);
                LoadTrendingEventData(1);
                break;
        }
    }

    /**
     * Errors are routed by string code. Unknown codes and null are ignored.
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
                    // The retry uses pageCount minus one when a load-more request timed out.
                    if (loadMore) {
                        pageCount--;
                    }
                    // FILTER_CHECK picks between the near me (-107) and default reload.
                    if (FILTER_CHECK == -107) {
                        LoadEventData(-107);
                    } else {
                        LoadEventData(1);
                    }
                    break;
            }
        }
    }

    private void showNetworkError() {
        // The full-screen error shows only when nothing is loaded yet. Rows already shown stay
        // visible.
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

        // The toggle buttons and dropdown are re-enabled only while the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            eventdatebtn.setEnabled(true);
            eventdistancebtn.setEnabled(true);
            mDropdownmenu.setEnabled(true);
            eventpopularbtn.setEnabled(true);
            eventallbtn.setEnabled(true);
        }
    }
}
