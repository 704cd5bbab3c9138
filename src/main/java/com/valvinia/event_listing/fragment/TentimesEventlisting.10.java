package com.valvinia.event_listing.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.getkeepsafe.taptargetview.TapTarget;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.event_listing.model.EventListApiModel;
import com.valvinia.filters.EventFilterListActivity;
import com.valvinia.model.Checked_City;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterDataModel;
import com.valvinia.model.FilterDropDownModel;
import com.valvinia.model.FilterRefModel;
import com.valvinia.model.OpportunityModel;
import com.valvinia.model.ShowCaseModel;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.SQLlite.CheckedCityDB;
import com.valvinia.utils.ShowCaseFlow;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.TentimesDataBase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event listing screen. It applies saved custom filters, reloads the lists and the filter
 * dropdown, and sends view-tracking pixels. Database and filter callbacks arrive through
 * DatabaseResult and FilterQueryResult.
 */
public class TentimesEventlisting extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LocationApiTracker,
        RadioGroup.OnCheckedChangeListener, DatabaseResult, FilterQueryResult {

    private Context mcontext;
    private static int FILTER_CHECK = 1;
    private static int FILTER_CODE = -1;
    RecyclerView recyclerView;
    private EventListApiModel mEventListApiModel;
    PopupWindow popupWindow;
    ArrayList<FilterDropDownModel> filterdropdownlist;
    EventRecyclerView eventRecyclerView;
    FrameLayout background_view;
    LinearLayout nearme_location_layout;
    private TextView CountryName;
    String WorldWideFilterName;
    TextView mDropdownText;
    LinearLayout mDropdownmenu;
    RadioGroup eventtogglebtn, nearmeeventtoggle;
    String homeAlertMsg;
    FireBaseAnalyticsTracker fTracker;
    private List<EventListingModel> eventList, trendingeventlist;
    ImageView listPixelImage, featurePixelImage;
    int topcount,featurecount,suggestcount, pagecount_s_e;
    int count;
    private String city_added, country_added, add_country, added_city;
    String trending_country;
    StringBuffer editionId;
    private ArrayList<String> total_checked_city, total_checked_country, trending_checked_country;
    ArrayList<EventListingModel> suggestedEvent, upcomingEvent, webinerEvent;
    ArrayList<OpportunityModel> visitor_arraylist;
    String customfilterName;
    boolean oldDbSync, newFilter;

    @Override
    public void filterCode(int i) {
        // Each flag is cleared before its action runs, so each action happens once per setting of
        // the flag even if this callback fires again.
        if (oldDbSync) {
            oldDbSync = false;
            OldFilterSynMethod(i);
        }
        if (newFilter) {
            newFilter = false;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // Request code 10 is not 0, so OpenFilterSetting uses the code passed here rather than
            // the stored FILTER_CODE.
            OpenFilterSetting(10, i, 1);
        }
    }

    @Override
    public void filterBundle(Bundle bundle) {
        if (filterdropdownlist != null)
            filterdropdownlist.clear();

        // "Around Me" with code 1001 is always the first dropdown entry. Saved filters follow it.
        filterdropdownlist.add(new FilterDropDownModel("Around Me", 1001));

        ArrayList<String> temp1 = bundle.getStringArrayList("filter_name");
        ArrayList<Integer> temp2 = bundle.getIntegerArrayList("filter_code");

        // Names and codes are paired by index, so the code list must have at least as many entries
        // as the name list.
        if (temp2 != null && temp1 != null)
            for (int i = 0; i < temp1.size(); i++) {
                filterdropdownlist.add(new FilterDropDownModel(temp1.get(i), temp2.get(i)));
            }
    }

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
     * Resets the location strings from the filter rows, rebuilds the API model, then reloads the
     * event, trending and suggested lists. The fields are reset on every pass over
     * mfilterRefModel.data, so only the last row's locations survive.
     */
    void updateData(FilterRefModel mfilterRefModel) {
        if (mfilterRefModel != null) {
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
                        // An empty city id marks a whole-country entry, so the country id goes to
                        // the country list. Otherwise the city id goes to the city list. Every
                        // entry's country is also collected for trending.
                        if (added_city.equals("")) {
                            total_checked_country.add(add_country);
                        } else {
                            total_checked_city.add(added_city);
                        }

                        trending_checked_country.add(add_country);

                        // These strings are rebuilt from the full lists on each pass, so after the
                        // loop they hold every entry. For example, ["12", "34"] becomes "12,34".
                        String temp1 = total_checked_city.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
                        String temp2 = total_checked_country.toString().replace("[", "").replace(" ", "").replace("]", "").trim();
                        city_added = temp1;
                        country_added = temp2;
                        trending_country = trending_checked_country.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
                        // Duplicates are removed through a HashSet, so order is not kept. For
                        // example, "IN,IN,US" becomes "IN,US" or "US,IN".
                        List<String> aList = new ArrayList<>(Arrays.asList(trending_country.split(",")));
                        Set<String> mSet = new HashSet<>();
                        mSet.addAll(aList);
                        aList.clear();
                        aList.addAll(mSet);
                        trending_country = "";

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
                    // No countries means the filter is worldwide: location strings are emptied and
                    // the label reads "Worldwide".
                    city_added = "";
                    country_added = "";
                    trending_country = "";
                    CountryName.setText("Worldwide");
                    WorldWideFilterName = "Worldwide";

                    if (fTracker != null)
                        fTracker.TrackFireBaseScreenName("event_listing_worldwide", "event_listing");

                }
            }
            // The current API model is only replaced when the filter has data. With no rows, the
            // previous model stays in use.
            EventListApiModel model = initializeCustomFilters(mfilterRefModel);
            if (model != null)
                this.mEventListApiModel = model;
        }
        LoadEventData(1);
        LoadTrendingEventData(1);
        if (suggestedEvent != null) {
            suggestedEvent.clear();
            eventRecyclerView.removeSuggestedEvent();
            eventRecyclerView.notifyDataSetChanged();
            // Suggested events restart from page 1 after a filter change, so old pages are not
            // appended to the new results.
            pagecount_s_e = 1;
            loadSuggestedEvent();
        }
    }

    /**
     * Hides the near-me controls and shows the event toggle in every case. It only returns a model
     * when the filter has at least one row, and all settings come from the first row only.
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

            if (StringChecker.isNotBlank(mfilterRefModel.data.get(0).event_type)) {
                // A non-numeric event_type throws NumberFormatException, which is not caught here.
                model.setEventType(Integer.parseInt(mfilterRefModel.data.get(0).event_type));
            } else {
                model.setEventType(0);

            }
            // The date window starts today and ends daysCount days later. Without daysCount it
            // ends 180 days later.
            model.setStartDate(new CalendarDateFunction().getDate(0));

            if (StringChecker.isNotBlank(mfilterRefModel.data.get(0).daysCount)) {
                model.setEndDate(new CalendarDateFunction().getDate(Integer.parseInt(mfilterRefModel.data.get(0).daysCount)));
            } else {
                model.setEndDate(new CalendarDateFunction().getDate(180));
            }
            // category_flag "1" sends an empty industry id even when category_id is set.
            if (StringChecker.isNotBlank(mfilterRefModel.data.get(0).category_flag) && mfilterRefModel.data.get(0).category_flag.equals("1")) {
                model.setIndustryId("");
            } else if (StringChecker.isNotBlank(mfilterRefModel.data.get(0).category_id)) {
                model.setIndustryId(mfilterRefModel.data.get(0).category_id);
            } else {
                model.setIndustryId("");
            }
            if (StringChecker.isNotBlank(customfilterName = mfilterRefModel.data.get(0).filter_name)) {
                mDropdownText.setText(customfilterName);
            } else {

                mDropdownText.setText("Worldwide");
            }
            // The selected filter's code is kept as the hint text of the dropdown label.
            mDropdownText.setHint(String.valueOf(mfilterRefModel.data.get(0).filter_code));
            // The list is emptied here and refilled asynchronously when FilterDataBase calls back
            // into filterBundle.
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

        String TrackFireBaseEventName;
        // 1001 is the code of the "Around Me" dropdown entry. Other filters are tracked as
        // worldwide or country depending on whether add_country is blank.
        if (FILTER_CODE == 1001)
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

            // Request code 0 ignores the passed arguments and uses the stored FILTER_CODE and
            // FILTER_CHECK.
            if (requestCode == 0) {
                intent_filter.putExtra("filterCode", FILTER_CODE);
                intent_filter.putExtra("filterType", FILTER_CHECK);
            } else {
                intent_filter.putExtra("filterCode", filterCode);
                intent_filter.putExtra("filterType", filterType);

            }
            // Started from the activity, so the result with request code 1001 goes to the
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intent_filter, 1001);
        }
    }

    /**
     * Looks up the user's country by IP on first run. It creates a country filter when the
     * response gives both a name and an id, and it always creates the worldwide filter.
     */
    void CountryForFirstTime() {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://api.events-app.example/index.php/v2/getLocation", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // A successful response without a "country" key triggers neither filter creation
                // nor the dropdown reload.
                if (response.has("country")) {
                    try {
                        JSONObject country_obj = response.getJSONObject("country");
                        String country_name = country_obj.getString("text");
                        String country_id = country_obj.getString("id");
                        if (StringChecker.isNotBlank(country_name) && StringChecker.isNotBlank(country_id)) {
                            // The country filter is created before the worldwide one.
                            newOneTimeCallWorldwide(country_name, country_id, false);
                            newOneTimeCallWorldwide("", "", true);
                        } else {
                            newOneTimeCallWorldwide("", "", true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        newOneTimeCallWorldwide("", "", true);
                    }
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

    /**
     * Copies cities and countries from the old checked-city database into the new filter table
     * when that database file exists. The filter data list is requested whether or not anything
     * was copied.
     */
    void OldFilterSynMethod(int filter_count) {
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
                if (StringChecker.isNotBlank(cityName))
                    cityName = cityName.replace("[", "").replace("]", "").replace(" ", "");

                // An empty city id means the row is a country, so the name is stored as the
                // country name.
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
        TentimesDataBase mDatabase = new TentimesDataBase(getActivity(), this);
        mDatabase.getFilterDataList();
    }

    public void PixelImageLoad(int position) {


        // topcount only moves forward. Positions at or below an already tracked one are not sent
        // again when scrolling back up.
        if (eventList != null && topcount <= position) {
            if (eventList != null && eventList.size() == 0)
                return;

            topcount = position;
            // Edition ids are collected into one comma-separated string. For example, positions 3,
            // 4 and 5 give "id3,id4,id5", which is sent when count reaches 3. Fewer than three
            // pending ids are not sent until the batch fills.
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
                count = 0;
                PixelImageLoad(editionId.toString());
            }

        }
    }



    void PixelImageLoad(String eventId) {
        String url;
        User user = AppController.getInstance().getUser_2();

        if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(eventId)) {
            // The key is the MD5 of the whole URL up to and including "&k=", and it is appended
            // after it. If hashing yields a blank string, no request is made.
            url = "https://im.events-app.example/1.png?c=app&s=eventlisting-home&p=eventsnippet_listing&e=" + eventId + "&u=" + user.getUser_id() + "&k=";
            String secKey = Md5HashCreation.md5(url);
            if (StringChecker.isNotBlank(secKey)) {
                url = url + secKey;
                // Loading the URL into the pixel ImageView is what issues the tracking request.
                GlideApp.with(this).load(url).into(listPixelImage);
            }
        }

    }


    public void PixelImageLoadFeatured(int position) {


        // Uses its own counter, featurecount, so featured and listing positions are tracked
        // independently.
        if (trendingeventlist != null && featurecount <= position) {
            if (trendingeventlist != null && trendingeventlist.size() == 0)
                if (trendingeventlist.size() <= position)
                    return;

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

    public void PixelImageLoadRecommended(int position) {

        // Same scheme as the featured pixel, with suggestcount and the "recommended" page tag.
        if (suggestedEvent!= null && suggestcount <= position) {
            if (suggestedEvent != null && suggestedEvent.size() == 0)
                if (suggestedEvent.size() <= position)
                    return;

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
        ShowCaseModel showCaseModel = new ShowCaseModel();
        showCaseModel.setTitle("Customised Filters");
        showCaseModel.setSubTitle("Customise and save filters to get list of events around you and based on set locations");
        showCaseModel.setColorBackground("#e96400");
        showCaseModel.setClickable(false);
        showCaseModel.setInnerCircleColor(R.color.white);
        showCaseModel.setInnerCircleRadius(84);
        return new ShowCaseFlow(getActivity(), mDropdownmenu).TapShowCase(showCaseModel);

    }


    /**
     * Inserts blank event models at fixed positions of the event list as slots for the extra cards
     * **/

    void CheckAndAddBlackArray() {
        if (eventList != null) {

            // Inserts blank models as slots for extra cards. Each insert shifts later items down
            // by one, so the order of these checks decides the final positions. A slot is only
            // added when the item already at that index has a non-blank event id, so running this
            // again does not stack a second blank at the same index.
            if (StringChecker.isNotBlank(homeAlertMsg) && eventList.size() > 0 && StringChecker.isNotBlank(eventList.get(0).getEventId()))
                eventList.add(0, new EventListingModel());
            if (upcomingEvent != null && upcomingEvent.size() > 0 && eventList.size() > 1 && StringChecker.isNotBlank(eventList.get(1).getEventId()))
                eventList.add(1, new EventListingModel());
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

        if (null != eventRecyclerView)
            eventRecyclerView.notifyDataSetChanged();
    }

    private void UpdateRadius(String radius) {

        if (getActivity() != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences nearme = getActivity().getSharedPreferences("nearmefilter", 0);
            SharedPreferences.Editor editor = nearme.edit();
            editor.putString("eventRadius", radius);
            editor.apply();
        }
    }

    @Override
    public void DataBaseResult(String new_appVersion, int oldappversion) {

    }

    public String getWebinerEventUrl(){
        String webinerFilter= "https://api.events-app.example/index.php/v1/event/search/YOUR_API_KEY?country=WW&category=&max=20&page=1";
        return  webinerFilter;
    }
}
