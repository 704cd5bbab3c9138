package com.valvinia.event_listing.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.event_listing.model.EventListApiModel;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterDataModel;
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

public class TentimesEventlisting extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, LocationApiTracker,
        RadioGroup.OnCheckedChangeListener, DatabaseResult, FilterQueryResult {
    /**
     * Static, so the last filter mode outlives this fragment instance and is shared by every
     * instance. Cases 3 and 4 compare it against -107 to pick which loader mode to use.
     */
    private static int FILTER_CHECK = 1;
    private final String SCREEN_NAME = "Events";
    /**
     * Static as well. Case 1019 overwrites it with the incoming filterCode unless the near-me path
     * is taken.
     */
    private static int FILTER_CODE = -1;
    private TextView CountryName;
    Bundle actionPending;
    EventRecyclerView eventRecyclerView;
    SharedPreferences eventUserActionPref;
    FireBaseAnalyticsTracker fTracker;
    TextView mDropdownText;
    PopupWindow popupWindow;
    RecyclerView recyclerView;
    User user;
    private List<EventListingModel> eventList = new ArrayList<>();
    private List<EventListingModel> cacheeventlist = new ArrayList<>();
    private List<EventListingModel> trendingeventlist = new ArrayList<>();
    private List<EventListingModel> checkingeventlist = new ArrayList<>();
    ArrayList<EventListingModel> venue_list = new ArrayList<>();
    ArrayList<EventListingModel> suggestedEvent = new ArrayList<>();
    ArrayList<EventListingModel> webinerEvent = new ArrayList<>();
    ArrayList<EventListingModel> upcomingEvent = new ArrayList<>();
    ArrayList<OpportunityModel> visitor_arraylist = new ArrayList<>();
    Gson gson = null;
    private String city_added = "", country_added = "";
    private ArrayList<String> total_checked_city = new ArrayList<>();
    private ArrayList<String> total_checked_country = new ArrayList<>();
    private ArrayList<String> trending_checked_country = new ArrayList<>();
    String trending_country = "";
    /**
     * Paging is 1-based, and every full reload resets it to 1.
     */
    private int pageCount = 1;
    private int trendpageCount = 1;
    private String filter_apply = null;
    private boolean onScroll = false;
    private ArrayList<String> CountryData = new ArrayList<>();
    private String popular = "", sortby = "date";
    boolean checkgps = true;
    boolean trendingpageload = false;
    Double mlatt = 0.0, mLongti = 0.0;
    String countryId = "";
    private String fstLine = "";
    String countryname = "";
    boolean old = false,oldDbSync=false,newFilter=false,deeplinkcheck=false;
    String WorldWideFilterName = "",countryName="";
    int topcount = 0, featurecount = 0, count_upcom = 0, suggestcount = 0;
    boolean trendingApi = false;
    int pagecount_s_e = 1, oppPageCount = 1;
    boolean venueCard = true;
    boolean showMessage=false;
    int current_page = 0;
    int total_page = 4;
    String alertMsg="";

    ShimmerFrameLayout shimmer_Main_event_update;

    private EventListApiModel mEventListApiModel;

    // Reacts to filter changes, reloads, paging and bookmark/interest actions, keyed by arg1.
    Handler eventlisthandler = new Handler(new Handler.Callback() {
        // Only case 3 returns true. Every other path returns false, which lets
        // Handler.handleMessage run too, though that does nothing on a plain Handler.
        @Override
        public boolean handleMessage(Message message) {
            switch (message.arg1){
                // Full reload in mode -107. Lists and counters are cleared and the adapter is
                // notified before the list is hidden, so stale rows never reappear. The main list
                // and the trending list are then requested in that order.
                case -107:
                    topcount = 0;
                    featurecount = 0;
                    trendingApi = false;
                    eventList.clear();
                    eventRecyclerView.removeTreadingData();
                    trendingeventlist.clear();
                    showMessage=false;
                    eventRecyclerView.showMessageFlag(false);
                    eventRecyclerView.notifyDataSetChanged();
                    // The shimmer is started only when it is hidden, so repeated reloads don't
                    // restart an animation already running.
                    if(shimmer_Main_event_update.getVisibility()==View.GONE) {
                        shimmer_Main_event_update.setVisibility(View.VISIBLE);
                        shimmer_Main_event_update.startShimmer();
                    }
                    recyclerView.setVisibility(View.GONE);
                    CountryName.setText(fstLine);
                    LoadEventData(-107);
                    LoadTrendingEventData(-107);
                    break;
                // Same reset as -107, but the header shows countryname instead of fstLine and both
                // loads use mode 1.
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
                    LoadEventData(1);
                    LoadTrendingEventData(1);
                    break;
                // Replays the reset using the stored FILTER_CHECK. Here mode -107 shows
                // countryname and any other mode shows fstLine.
                case 4:
                    if (FILTER_CHECK == -107){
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
                        LoadEventData(-107);
                        LoadTrendingEventData(-107);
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
                        LoadEventData(1);
                        LoadTrendingEventData(1);
                    }
                    break;
                // The bundle is kept in actionPending so the action can be finished after login.
                // It is cleared once cases 0 handle the action.
                case 600:
                    if (message.getData() != null) {
                        actionPending = message.getData();
                    }
                    BottomDialog_screenfrag loginDialog = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    loginDialog.show(getChildFragmentManager(), "login_dialog_fragment");
                    // Non-cancelable: the dialog can only close through its own buttons.
                    loginDialog.setCancelable(false);
                    break;
                // With event_type_action this updates suggestedEvent; without it, it updates
                // eventList. Both paths persist the new state by event_id.
                case 0:
                    if (message.getData() != null
                            && StringChecker.isNotBlank(message.getData().getString("event_type_action"))) {

                        if (fTracker != null) {
                            fTracker.TrackLeadLogs("interested");
                        }

                        if (message.getData() != null && StringChecker.isNotBlank(message.getData().getString("position"))) {
                            switch (message.getData().getString("event_type_action")) {
                                case "bookmark":
                                    // position arrives as a String. A non-numeric value throws
                                    // NumberFormatException, and a value outside suggestedEvent
                                    // throws IndexOutOfBoundsException.
                                    suggestedEvent.get(Integer.parseInt(message.getData().getString("position"))).setEventUserAction("bookmark");
                                    break;
                                case "interest":
                                    suggestedEvent.get(Integer.parseInt(message.getData().getString("position"))).setEventUserAction("interested");
                                    break;
                            }
                        }

                        eventRecyclerView.syncSuggestedEvent(suggestedEvent);

                        if (message != null) {
                            // Mode 0 is MODE_PRIVATE. The action "interest" is saved as
                            // "interested", matching the value set on the model above.
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("user_event_detail", 0).edit();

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

                        if (getActivity() instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) getActivity())
                                    .snackBarmethod("Thank you for showing interest in this event !", false);
                        }

                        if (actionPending != null) {
                            actionPending.clear();
                        }
                    } else if (message.getData() != null) {
                        if (StringChecker.isNotBlank(message.getData().getString("action"))
                                && message.getData().getString("action").equals("remove_bookmarked")) {
                            // Bundle.getInt returns 0 when "position" is absent, so a missing
                            // position changes the first row.
                            eventList.get(message.getData().getInt("position")).setEventUserAction("no action");
                            if (getActivity() != null && getActivity() instanceof TenTimesMainPage)
                                ((TenTimesMainPage) getActivity()).snackBarmethod("Event removed from your calendar", false);
                            else Toast.makeText(getContext(), "Event removed from your calendar", Toast.LENGTH_SHORT).show();
                            if (eventUserActionPref != null) {
                                SharedPreferences.Editor editor = eventUserActionPref.edit();
                                // A removed bookmark is stored as an empty string rather than
                                // deleted, so the key stays in the file.
                                editor.putString(message.getData().getString("event_id"), "");
                                editor.apply();
                            }
                        } else {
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

                        // pageCount is forced to 1 only while the cache key is built, then
                        // restored so paging continues from the page already reached.
                        int temppageCount = pageCount;
                        pageCount = 1;
                        // The visible dropdown label decides which cached response is dropped.
                        // Only "around me", in any letter case, selects the near-me URL.
                        String dropdown_string = mDropdownText.getText().toString().toLowerCase();
                        switch (dropdown_string) {
                            case "around me":
                                // The cache is cleared only when online and both dates are set.
                                // Offline, the previous response stays available.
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

                case 1044:
                    // Needs a non-blank user id. user itself must be non-null here, or this
                    // throws.
                    if(getActivity()!=null && StringChecker.isNotBlank(user.getUser_id())) {
                        newFilter = true;
                        FilterDataModel filterDataModel = new FilterDataModel();
                        // Defaults saved for a new filter: 180 days, no category, labelled
                        // "Worldwide". The results come back through this fragment's
                        // DatabaseResult/FilterQueryResult callbacks.
                        filterDataModel.setDays_count("180");
                        filterDataModel.setCategory_name("");
                        filterDataModel.setCategory_id("");
                        filterDataModel.setCategory_all("0");
                        filterDataModel.setEvent_type("0");
                        filterDataModel.setFilter_name("Worldwide");
                        new FilterDataBase(getActivity(), TentimesEventlisting.this).addDataToDBTABLE_1(filterDataModel,1);
                    } else {

                        // Not signed in: this re-posts as case 600 with action_pending = "filter",
                        // so the login dialog knows a filter was requested.
                        Message pendingMessage = Message.obtain(eventlisthandler);
                        pendingMessage.arg1 = 600;

                        Bundle pendingBundle = new Bundle();
                        pendingBundle.putString("action_pending", "filter");

                        pendingMessage.setData(pendingBundle);

                        pendingMessage.sendToTarget();
                    }
                    break;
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
                    // Any newly chosen filter restarts from the first page.
                    pageCount = 1;
                    // Code 1001 is the near-me filter. It takes the location path only when Play
                    // Services is available; otherwise it falls through to the stored-filter
                    // lookup like any other code.
                    if(message.getData().getInt("filterCode") == 1001 && TentimesEventlisting.checkPlayServices(getActivity())){
                        mEventListApiModel = initializeNearMeFilter();
                        googleLoc();
                    }else {
                        FILTER_CODE = message.getData().getInt("filterCode");
                        // A missing filterCode reads as 0 and is looked up as such.
                        new FilterDataBase(getActivity(),TentimesEventlisting.this).getSingleFilterDataJson(message.getData().getInt("filterCode"));
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case 1021:
                    // Filter settings opened for code 1001 use mode -107; all others use mode 1.
                    if (message.getData().getInt("filterCode") == 1001) {
                        OpenFilterSetting(10, message.getData().getInt("filterCode"), -107);
                    } else {
                        OpenFilterSetting(10, message.getData().getInt("filterCode"), 1);
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case 3:
                    // trendingpageload acts as a one-shot gate, so only one next-page request is
                    // sent until it is set true again. The page counter is advanced before the
                    // request so the load fetches the next page.
                    if(trendingpageload) {
                        trendpageCount++;
                        trendingpageload = false;
                        if (FILTER_CHECK == -107) {
                            LoadTrendingEventData(-107);
                        }else {
                            LoadTrendingEventData(1);
                        }
                    }
                    return true;
                default:
                    break;
            }
            return false;
        }
    });
    int count = 0;
    StringBuffer editionId = null;

}
