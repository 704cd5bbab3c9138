package com.valvinia.event_listing.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.adapter.Home_viewpager_top_adapter;
import com.valvinia.adapter.Quick_tag_adapter;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.event_listing.model.EventListApiModel;
import com.valvinia.model.Advertisement_model;
import com.valvinia.model.EventListingModel;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the event listing from several endpoints. Each response callback fills a shared list and
 * then refreshes eventRecyclerView.
 */
public class TentimesEventlisting extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        LocationApiTracker, RadioGroup.OnCheckedChangeListener, DatabaseResult, FilterQueryResult {
    ArrayList<EventListingModel> upcomingEvent;
    ArrayList<EventListingModel> suggestedEvent;
    EventRecyclerView eventRecyclerView;
    /**
     * pagecount_s_e is the page index for the suggested search, starting at 0.
     */
    int pagecount_s_e = 0, count_upcom = 0;
    User user;
    View view;
    Double mlatt;
    Double mLongti;
    TextView mDropdownText;
    String alertMsg;
    SharedPreferences eventUserActionPref;
    private EventListApiModel mEventListApiModel;
    private String country_added;
    ArrayList<Advertisement_model> advertise_list, quick_tag_list;
    Quick_tag_adapter quick_tag_adapter;
    RecyclerView quick_tag_rv;
    Home_viewpager_top_adapter adapter;
    TabLayout tab_layout_home;
    ViewPager view_pager_home_page;
    String countryId, homeAlertMsg, homeAlertOn;

    public void set_api_detail(String filter_group) {
        String add_url = "https://api.eventsapp.example/index.php/v1/appAdvertisement/AppAdvertisementDetails/"
                + "API_KEY_PLACEHOLDER?group_name=" + filter_group;

        JsonArrayRequest jsonArrayRequest;
        jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, add_url, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            Advertisement_model data = new Advertisement_model();
                            // The try sits inside the loop, so a malformed advert is skipped and
                            // the remaining items are still parsed.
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
                                // Every parsed advert starts out enabled.
                                data.setDisable(false);
                                data.setRedirect_url(jsonObject.getString("redirect_url"));
                                data.setStatus(jsonObject.getString("status"));

                                // The group name is matched in lower case. Only items with status
                                // "1" are kept. Any other group is parsed and then discarded.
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
                        // The view is set up only if the matching list is non-empty. Both lists
                        // are only ever added to, so repeated calls append to what is already
                        // there.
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
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    public void set_quick_view() {
        quick_tag_rv.setVisibility(View.VISIBLE);
        // The quick tags scroll horizontally in normal, non-reversed order.
        quick_tag_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        quick_tag_rv.setAdapter(quick_tag_adapter);
    }

    public void set_home_view_pager() {
        view_pager_home_page.setVisibility(View.VISIBLE);
        tab_layout_home.setVisibility(View.VISIBLE);
        view_pager_home_page.setAdapter(adapter);
        // Passing true makes the tabs rebuild whenever the pager adapter's data changes.
        tab_layout_home.setupWithViewPager(view_pager_home_page, true);
    }

    private void AlertViewMsg() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://c1.eventsapp.example/app/app_alerts.json", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // home_message is read first. If it is missing, the exception skips both the
                    // alert check and alert_message, so alertMsg keeps its previous value.
                    homeAlertMsg = response.getString("home_message");
                    // The home alert shows only when home_alert is present, non-blank and exactly
                    // "on".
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

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "alert_msg");
    }

    /**
     * alertMsg is filled asynchronously by AlertViewMsg, so calling this before that response
     * arrives shows nothing.
     */
    public void showToast() {
        if (StringChecker.isNotBlank(alertMsg)) {
            Toast toast = new Toast(getActivity());
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.toast_view_layout, null);
            TextView textView = view.findViewById(R.id.message);
            textView.setText(alertMsg);
            // The toast sits at the bottom, offset 40 pixels upward.
            toast.setGravity(Gravity.BOTTOM, 0, 40);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        }
    }

    public String getSuggestEventUrl() {
        // The user field is refreshed here. load_upcoming_events reads the same field without
        // refreshing it, so it relies on this method having run first.
        user = AppController.getInstance().getUser_2();
        String suggestedEventUrl;
        String industryId = "";
        if (mEventListApiModel != null && StringChecker.isNotBlank(mEventListApiModel.getIndustryId())) {
            industryId = mEventListApiModel.getIndustryId();
        }

        // The dropdown's hint, not its text, picks the query. A hint of "1001" selects the
        // country/user search, and any other value tries the location search.
        switch (mDropdownText.getHint().toString()) {
            case "1001":
                // When countryId is blank, the country parameter is sent empty and
                // trendingNew=true is added.
                if (StringChecker.isNotBlank(countryId)) {
                    suggestedEventUrl = "https://api.eventsapp.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + countryId + "&category=" + industryId + "&user=" + user.getUser_id() +
                            "&max=50&page=" + pagecount_s_e;
                } else {
                    suggestedEventUrl = "https://api.eventsapp.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + "&category=" + industryId + "&user=" + user.getUser_id() +
                            "&trendingNew=true&max=50&page=" + pagecount_s_e;
                }
                break;
            default:
                // The location search needs both coordinates and a non-null country_added whose
                // length is not 2. Otherwise the request falls back to the trending search.
                if (mlatt != null && mLongti != null && country_added != null && country_added.length() != 2) {
                    // Locale.ENGLISH keeps a dot as the decimal separator on every device. "%.4f"
                    // rounds to four places, for example 28.61394 becomes "28.6139".
                    suggestedEventUrl = "https://api.eventsapp.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + countryId + "&location=" + String.format(Locale.ENGLISH, "%.4f", mlatt) + "," + String.format(Locale.ENGLISH, "%.4f", mLongti) + "&category=" + industryId + "&max=50&page=" + pagecount_s_e;
                } else {
                    suggestedEventUrl = "https://api.eventsapp.example/index.php/v1/event/search/API_KEY_PLACEHOLDER?country=" + "&category=" + industryId + "&user=" + user.getUser_id() + "&trendingNew=true&max=50&page=" + pagecount_s_e;
                }
        }
        return suggestedEventUrl;
    }

    public void load_upcoming_events() {
        // The list is emptied before the request is sent. It stays empty if the user id is blank
        // or the request fails.
        upcomingEvent.clear();
        Calendar cals = Calendar.getInstance();
        String curnt_date = "" + new SimpleDateFormat("yyyy-MM-dd").format(cals.getTime());
        // The date filter spans today to 7 days ahead and is sent as "start,end" in yyyy-MM-dd
        // form.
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
                            // The counter is reset for each event, so every event picks its own
                            // first two group categories.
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
                            // Only the first settings entry is read. An empty settings array
                            // throws, and because the try wraps the whole loop, parsing stops
                            // there. Events added before that point stay in the list, but the
                            // adapter refresh below is skipped.
                            eventModel.setRsvp_interest(settingsArray.getJSONObject(0).getString("rsvpInt"));

                            eventModel.setRsvp_follow(settingsArray.getJSONObject(0).getString("rsvpFol"));

                            // Only categories with isGroup equal to "1" count. The first two, in
                            // array order, become interest one and interest two; any further ones
                            // are ignored.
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
                            if (!eventModel.getEventStatus().equals("Cancelled")) {
                                upcomingEvent.add(eventModel);
                            }
                        }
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

                        // A missing userAction becomes "no action", whereas upcoming events always
                        // get an empty string.
                        if (eventArray.getJSONObject(i).has("userAction")) {
                            eventModel.setEventUserAction(eventArray.getJSONObject(i).getString("userAction"));
                        } else {
                            eventModel.setEventUserAction("no action");
                        }

                        // Same two-category rule as the upcoming list, but with a loop-local
                        // counter.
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
                        // The "Cancelled" status is matched exactly and case-sensitively, so other
                        // spellings are kept.
                        if (!eventModel.getEventStatus().equals("Cancelled")) {
                            // Events whose id is already a key in eventUserActionPref are hidden.
                            // When the preference object is null, nothing is filtered out.
                            if (eventUserActionPref == null || !eventUserActionPref.contains(eventModel.getEventId())) {
                                suggestedEvent.add(eventModel);
                            }
                        }
                    }
                    CheckAndAddBlackArray();

                    // The whole accumulated list is passed on every page, not just the new events.
                    eventRecyclerView.syncSuggestedEvent(suggestedEvent);
                    eventRecyclerView.notifyDataSetChanged();
                    // Paging rule: fetch the next page while the server still returns events and
                    // fewer than 10 have been kept. The list is never cleared here, so the count
                    // adds up across pages. For example, if page 0 returns 50 events and 4 are
                    // kept, page 1 is requested. Paging stops at the first empty page or once 10
                    // are kept.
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
        // Any request still pending under the "suggested_event" tag is dropped before this one is
        // queued under the same tag, so each paging step replaces the previous one.
        AppController.getInstance().cancelPendingRequests("suggested_event");
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "suggested_event");
    }

}
