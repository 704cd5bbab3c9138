package com.valvinia.event_listing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valvinia.R;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.adapter.FilterRecyclerViewAdapter;
import com.valvinia.event_listing.model.EventListApiModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterDataModel;
import com.valvinia.model.FilterDropDownModel;
import com.valvinia.utils.CalendarDateFunction;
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
 * Event listing screen. It receives pull-to-refresh, location, sort-toggle and filter-database
 * callbacks. The selected filter is kept in mDropdownText: the text holds the filter name and the
 * hint holds its numeric code as a string.
 */
public class TentimesEventlisting extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        LocationApiTracker, RadioGroup.OnCheckedChangeListener, DatabaseResult, FilterQueryResult{
    private List<EventListingModel> eventList, trendingeventlist;
    ArrayList<EventListingModel> suggestedEvent;
    RecyclerView recyclerView;
    EventRecyclerView eventRecyclerView;
    private int pageCount;
    int pagecount_s_e;
    FrameLayout background_view;
    RadioGroup eventtogglebtn, nearmeeventtoggle;
    ArrayList<FilterDropDownModel> filterdropdownlist;
    PopupWindow popupWindow;
    String customfilterName;
    RadioButton eventallbtn, eventpopularbtn, eventdatebtn, eventdistancebtn; // sorting functionality
    FrameLayout popup_close;
    private String sortby, popular, country_added, city_added;
    String trending_country;
    FireBaseAnalyticsTracker fTracker;
    /**
     * Static, so it is shared by every instance of this fragment. It starts at -1 and is set only
     * when a non-Around-Me filter is chosen from the popup menu.
     */
    private static int FILTER_CODE = -1;

    boolean checkgps;
    Double mlatt, mLongti;
    String countryId;

    //header view
    TextView mDropdownText;
    LinearLayout mDropdownmenu;
    String WorldWideFilterName;
    boolean trendingApi;

    ShimmerFrameLayout shimmer_Main_event_update;
    private EventListApiModel mEventListApiModel;
    LinearLayout nearme_location_layout;

    Handler eventlisthandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Shows the filter list as a full-screen drop-down under the given view. The adapter gets
     * eventlisthandler, so selections from this list are delivered to that handler.
     */
    public void onPopupWindowMenu(View view) {

        if (getActivity() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.filter_drop_down_view, null);

        // Only one filter window is kept open, because the field is replaced by the new window
        // further down.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        RecyclerView recycler = popupView.findViewById(R.id.recycler_view);
        popup_close = popupView.findViewById(R.id.popup_close);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // move the currently selected filter to the top of the list
        for (int i = 0; i < filterdropdownlist.size(); i++) {
            // An entry matches only when both its name and its code equal the current text and
            // hint. After remove(i) and add(0), the entries before i shift up by one, so the loop
            // still reaches every entry that has not been checked. Integer.parseInt needs the hint
            // to be numeric.
            if (mDropdownText.getText().toString().equals(filterdropdownlist.get(i).filtername)
                    && mDropdownText.getHint().toString().equals(String.valueOf(filterdropdownlist.get(i).filtercode))) {
                mDropdownText.setText(filterdropdownlist.get(i).filtername);
                mDropdownText.setHint(String.valueOf(filterdropdownlist.get(i).filtercode));
                filterdropdownlist.remove(i);
                FilterDropDownModel pp = new FilterDropDownModel(mDropdownText.getText().toString(), Integer.parseInt(mDropdownText.getHint().toString()));
                filterdropdownlist.add(0, pp);
            }
        }
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the field at click time, so it dismisses the window created below,
                // not an earlier one.
                popupWindow.dismiss();
            }
        });


        recycler.setAdapter(new FilterRecyclerViewAdapter(getActivity(), filterdropdownlist, eventlisthandler));

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(view);

    }

    /**
     * Builds a popup menu of filters. Each item's id is its filter code, so the click handler can
     * match a title and code pair against filterdropdownlist.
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

        boolean toggle = false;
        for (int i = 0; i < filterdropdownlist.size(); i++) {
            if (mDropdownText.getText().toString().equals(filterdropdownlist.get(i).filtername)
                    && mDropdownText.getHint().toString().equals(String.valueOf(filterdropdownlist.get(i).filtercode))) {
                mDropdownText.setText(filterdropdownlist.get(i).filtername);
                mDropdownText.setHint(String.valueOf(filterdropdownlist.get(i).filtercode));
                filterdropdownlist.remove(i);
                FilterDropDownModel pp = new FilterDropDownModel(mDropdownText.getText().toString(), Integer.parseInt(mDropdownText.getHint().toString()));
                filterdropdownlist.add(0, pp);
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
                    // The order is shifted down by one so the remaining filters are numbered from
                    // 0.
                    popup.getMenu().add(0, filterdropdownlist.get(i).filtercode, i - 1, filterdropdownlist.get(i).filtername);
                }
            }
        }

        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                String WorldWide = item.getTitle().toString().replace(" ", "");
                WorldWide = WorldWide.trim();
                for (int i = 0; i < filterdropdownlist.size(); i++) {
                    // After this loop the hint holds the clicked item's code. If nothing matches,
                    // the previous selection's code stays in place.
                    if (item.getTitle().equals(filterdropdownlist.get(i).filtername)
                            && item.getItemId() == filterdropdownlist.get(i).filtercode) {
                        mDropdownText.setText(filterdropdownlist.get(i).filtername);
                        mDropdownText.setHint(String.valueOf(filterdropdownlist.get(i).filtercode));
                        filterdropdownlist.remove(i);
                        FilterDropDownModel pp = new FilterDropDownModel(mDropdownText.getText().toString(), Integer.parseInt(mDropdownText.getHint().toString()));
                        filterdropdownlist.add(0, pp);
                    }
                }
                WorldWide = mDropdownText.getHint().toString();
                switch (WorldWide){
                    // 1001 is the Around Me code, the same one DataBaseValue and
                    // initializeNearMeFilter use.
                    case "1001" :

                        // If Play Services is unavailable, the selection UI is not updated and no
                        // request is made. checkPlayServices has already shown a dialog or a
                        // toast.
                        if(checkPlayServices(getActivity())) {

                            mDropdownText.setText(item.getTitle().toString().trim());
                            // The filter dropdown stays disabled from here on; this method does
                            // not re-enable it.
                            mDropdownmenu.setEnabled(false);
                            pageCount = 1;

                            mEventListApiModel = initializeNearMeFilter();

                            // Without connectivity the location lookup is skipped and
                            // RevertBack(true) runs instead.
                            if(ConnectionProvider.isConnectingToInternet(getActivity())){
                                googleLoc();
                            }else {
                                RevertBack(true);
                            }
                            // Suggested events are cleared and reloaded from page 1 so they match
                            // the new filter.
                            if (suggestedEvent != null) {
                                suggestedEvent.clear();
                                eventRecyclerView.removeSuggestedEvent();
                                eventRecyclerView.notifyDataSetChanged();
                                pagecount_s_e = 1;
                                loadSuggestedEvent();
                            }

                        }
                        break;

                        // Any other code, including 1002, clears the lists and shows the shimmer.
                        // It then asks FilterDataBase for the saved filter with that code, passing
                        // this fragment as the callback.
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
        // The menu is rebuilt from filterdropdownlist on every button click, so clearing it here
        // loses nothing.
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            public void onDismiss(PopupMenu menu) {
                menu.getMenu().clear();
            }
        });
    }


    /**
     * Builds request parameters from the "nearmefilter" preferences. Defaults are latitude and
     * longitude 0, event type "0", "180" days and radius "50". If there is no activity, an empty
     * model is returned. The end date is getDate(days), for example getDate(30) when "days" is
     * "30".
     */
    private EventListApiModel initializeNearMeFilter() {
       Log.d("filterflow","inside NearMe filter apply");
        if (shimmer_Main_event_update.getVisibility() == View.GONE) {
            shimmer_Main_event_update.setVisibility(View.VISIBLE);
            shimmer_Main_event_update.startShimmer();
        }
        nearmeeventtoggle.setVisibility(View.VISIBLE);
        background_view.setVisibility(View.VISIBLE);
        eventtogglebtn.setVisibility(View.GONE);

        EventListApiModel mEventListApiModel = new EventListApiModel();

        if (getActivity() != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences mNearMeLocationFilter = getActivity().getSharedPreferences("nearmefilter", 0);
            if (mNearMeLocationFilter != null) {

                String lat = null;
                String lng = null;
                // stored coordinates may use a comma as decimal separator
                try {
                    lat = mNearMeLocationFilter.getString("mLat", String.valueOf(0d));
                    if (lat.contains(",")) {
                        lat = lat.replace(",", ".");
                    }
                    // For example, "12,97" becomes "12.97" and parses to 12.97. A value that
                    // cannot be parsed falls back to 0 instead of aborting.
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

                countryId = mNearMeLocationFilter.getString("nCountryId", "");

                checkgps = true;
                String eventTypeNearMe = mNearMeLocationFilter.getString("eventType", "0");
                // Unlike the coordinates, a non-numeric "eventType" or "days" is not caught here
                // and throws NumberFormatException.
                mEventListApiModel.setEventType(Integer.parseInt(eventTypeNearMe));

                CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
                mEventListApiModel.setStartDate(calendarDateFunction.getDate(0));
                mEventListApiModel.setEndDate(calendarDateFunction.getDate(Integer.parseInt(mNearMeLocationFilter.getString("days", "180"))));

                // These key names, including the trailing space in "industry id ", must match
                // exactly the keys written into these preferences.
                boolean allcategory = mNearMeLocationFilter.getBoolean("checked industry all", false);
                if (allcategory) {
                    mEventListApiModel.setIndustryId("");
                } else {
                    mEventListApiModel.setIndustryId(mNearMeLocationFilter.getString("industry id ", ""));
                }

                String miles = mNearMeLocationFilter.getString("eventRadius", "50");
                mEventListApiModel.setRadius(miles);
                // Marks Around Me as selected, then clears the dropdown list and refills it from
                // the filter database.
                mDropdownText.setText("Around Me");
                mDropdownText.setHint(String.valueOf(1001));
                filterdropdownlist.clear();
                new FilterDataBase(getActivity(), this).getFilterName();

            }
        }

        return mEventListApiModel;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this listener. Switching on the group's checked id covers the
        // all/popular toggle and the date/distance toggle.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.allevent:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_date_sort", "event_sort_toggle");
                }
                // An empty string adds nothing to the request. The popular branch instead appends
                // "&trendingNew=true".
                popular = "";
                pageCount = 1;
                eventpopularbtn.setEnabled(false);
                eventallbtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.light_grey, null));
                eventpopularbtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.new_ten_times, null));
                // Message.obtain(handler) sets the target, so sendToTarget posts to
                // eventlisthandler. arg1 is 1 for the all/popular group and -107 for the
                // date/distance group, and that handler must branch on these same values.
                Message message = Message.obtain(eventlisthandler);
                message.arg1 = 1;
                message.sendToTarget();
                break;
            case R.id.popular:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_popular_sort", "event_sort_toggle");
                }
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
                sortby = "date";
                pageCount = 1;
                eventdistancebtn.setEnabled(false);
                eventdatebtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.light_grey, null));
                eventdistancebtn.setTextColor(ResourcesCompat.getColorStateList(this.getResources(), R.color.new_ten_times, null));

                Message mMessage = Message.obtain(eventlisthandler);
                mMessage.arg1 = -107;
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
                mMessage.arg1 = -107;
                mMessage.sendToTarget();
                break;
        }
    }

    /**
     * A null context is treated as available. When the error is user-resolvable, the context is
     * cast to Activity, so in that case it must be one. Any other error shows a toast, and both
     * cases return false.
     */
    public static boolean checkPlayServices(Context mContext) {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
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
            pageCount = 1;
            checkgps = true;
            EventListApiModel mEventListApiModel = new EventListApiModel();
            // The event type must be numeric text, or parseInt throws.
            mEventListApiModel.setEventType(Integer.parseInt(mFilteredDataModel.getEvent_type()));
            CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
            mEventListApiModel.setStartDate(calendarDateFunction.getDate(0));
            // Saved filters always span 180 days, unlike Around Me, which uses the stored "days"
            // value.
            mEventListApiModel.setEndDate(calendarDateFunction.getDate(180));
            mEventListApiModel.setIndustryId(mFilteredDataModel.getCategory_id());
            city_added = "";
            city_added = mFilteredDataModel.getCity_id();

            // The country is sent only when no city is set. For example, city "" and country "IN"
            // give country_added "IN", while city "5" gives "". trending_country always gets the
            // country id.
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
            LoadEventData(1);
            LoadTrendingEventData(1);
        }else {
            RevertBack(true);
        }
    }

    @Override
    public void DataBaseValue(Bundle bundle) {
        if (filterdropdownlist != null) {
            filterdropdownlist.clear();
        }
        filterdropdownlist.add(new FilterDropDownModel("Around Me", 1001));
        if (StringChecker.isNotBlank(customfilterName)) {
            filterdropdownlist.add(new FilterDropDownModel(customfilterName, 1002));
        } else {
            if (StringChecker.isNotBlank(WorldWideFilterName)) {
                filterdropdownlist.add(new FilterDropDownModel(WorldWideFilterName, 1002));
            } else {
                filterdropdownlist.add(new FilterDropDownModel("Worldwide", 1002));
            }
        }

        ArrayList<String> filterlist = bundle.getStringArrayList("filter_name");
        ArrayList<Integer> filtercode = bundle.getIntegerArrayList("filter_code");

        if (filtercode != null && filterlist != null) {
            // Names and codes are paired by index, so filter_code must have at least as many
            // entries as filter_name, or get(i) throws.
            for (int i = 0; i < filterlist.size(); i++) {
                filterdropdownlist.add(new FilterDropDownModel(filterlist.get(i), filtercode.get(i)));
            }
        }
    }

    @Override
    public void DataArrayList(List<FilterDataModel> mFilteredDataModel) {

        if (mFilteredDataModel != null) {
            for (int i = 0; i < mFilteredDataModel.size(); i++) {

                FilterDataModel saveFilterData = new FilterDataModel();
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
}
