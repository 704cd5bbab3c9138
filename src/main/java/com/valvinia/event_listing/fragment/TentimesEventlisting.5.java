package com.valvinia.event_listing.fragment;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.event_listing.model.EventListApiModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.OpportunityModel;
import com.valvinia.model.ResModelEventListing;
import com.valvinia.model.ResOpportunityListModel;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.VolleyLibraryErrorHandler;
import com.valvinia.utils.network.CachingVolleyNetworkData;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TentimesEventlisting extends Fragment implements SwipeRefreshLayout.OnRefreshListener
        , LocationApiTracker, RadioGroup.OnCheckedChangeListener, DatabaseResult, FilterQueryResult {
    /**
     * Static, so every instance of this fragment shares it, and the last call to LoadEventData or
     * LoadTrendingEventData sets it.
     */
    private static int FILTER_CHECK = 1;
    ArrayList<EventListingModel> webinerEvent;
    int oppPageCount;
    long time1;
    Gson gson;
    ArrayList<OpportunityModel> visitor_arraylist;
    User user;
    boolean trendingApi;
    private int pageCount;
    private EventListApiModel mEventListApiModel;
    private List<EventListingModel> trendingeventlist, eventList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View vNetworkError;
    private ProgressBar progressBar;
    private boolean dataLoaded;
    EventRecyclerView eventRecyclerView;
    TextView mEventText;
    ShimmerFrameLayout shimmer_Main_event_update;
    TextView headingText, subHeadingText;
    ConstraintLayout defaultNoNearMeView;
    SharedPreferences eventUserActionPref;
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
                    // the adapter sync at 133–135 is skipped. Events already added stay in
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
                        // settings must hold at least one object. An empty array throws and ends
                        // parsing as above.
                        item.setRsvp_interest(settingsArr.getJSONObject(0).getString("rsvpInt"));
                        item.setRsvp_follow(settingsArr.getJSONObject(0).getString("rsvpFol"));
                        if (eventArr.getJSONObject(i).has("userAction")) {
                            item.setEventUserAction(eventArr.getJSONObject(i).getString("userAction"));
                        } else {
                            item.setEventUserAction("no action");
                        }
                        // Counts group categories taken so far. Entries without isGroup, or with
                        // any value other than "1", are ignored, and a third or later group is
                        // dropped.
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

                        // Case-sensitive match. Only events whose status is exactly "Cancelled"
                        // are left out of the list.
                        if (!item.getEventStatus().equals("Cancelled")) {
                            webinerEvent.add(item);
                        }

                    }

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

        // Cancelling the "webiner_event" tag first keeps at most one webinar request in flight.
        AppController.getInstance().cancelPendingRequests("webiner_event");
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "webiner_event");
    }

    /**
     * Requests 10 opportunities per page at oppPageCount. Returns an empty string when there is no
     * user.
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

    public void loadvisitordata(){

        String url = getOpportunityUrl();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null

                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Without a "data" key nothing happens. The progress bar and shimmer stay visible
                // and no error is handled.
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
            AppController.getInstance().addToRequestQueue(jsonObjectRequest, "opportunity_list");
        }

    }

    /**
     * Appends to visitor_arraylist; it never replaces it. Each visitor carries only its first
     * listed event. The user's action for that event is read from eventUserActionPref by event id,
     * with "no action" as the default.
     */
    void UpdateOpportunityData(ResOpportunityListModel resOpportunity) {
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
                // Visitors with a blank connection id are dropped.
                if (StringChecker.isNotBlank(opData.visitorConnectionId)) {
                    visitor_arraylist.add(resOpportunityModel);
                }

            }
        }else{
            // On an empty or missing result, one blank OpportunityModel is appended, but only if
            // earlier pages already added visitors. A first empty page adds nothing.
            if(visitor_arraylist!=null && !visitor_arraylist.isEmpty())
                visitor_arraylist.add(new OpportunityModel());

        }

        // CheckAndAddBlackArray runs before the adapter sync in both loaders, so the sync sees its
        // result.
        CheckAndAddBlackArray();
        eventRecyclerView.syncOppEvent(visitor_arraylist);
    }

    private void LoadEventData(int filterCheck) {

        time1 = System.currentTimeMillis();
        // Scrolls to the top only for the first page. Loading later pages keeps the scroll
        // position.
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
       // The shimmer starts only when the swipe spinner is not already showing and the shimmer is
       // hidden. This avoids two loading indicators or restarting a running shimmer.
       if(!mSwipeRefreshLayout.isRefreshing() && shimmer_Main_event_update.getVisibility()==View.GONE){
           shimmer_Main_event_update.setVisibility(View.VISIBLE);
           shimmer_Main_event_update.startShimmer();
       }

        // Recorded before the request, so it reflects this call even if the response never
        // arrives.
        FILTER_CHECK = filterCheck;

        String url = "" ;
        // Only 1 (default listing) and -107 (near-me) build a URL. Any other value leaves url
        // empty, and it is still looked up in the cache and requested.
        if(filterCheck==1) {
            url = getEventLoadUrl(mEventListApiModel);


        }else if (filterCheck == -107) {
            // near-me listing
            url = getNearMeEventUrl(mEventListApiModel);

        }

        Log.d("event_listing", "-- " + url);
        CachingVolleyNetworkData stringRequest=new CachingVolleyNetworkData(Request.Method.GET
                , url, 1
                , new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse arg2) {


                if (arg2 != null) {

                    try {
                        String json;
                        // The body is decoded as UTF-8 and re-parsed as JSONObject before Gson, so
                        // malformed JSON is caught as JSONException.
                        json = new String(arg2.data, "UTF-8");
                        ResModelEventListing eventListModel = new ResModelEventListing();
                        JSONObject jsonObject = new JSONObject(json);
                        // Parsing json
                        eventListModel = gson.fromJson(jsonObject.toString(), ResModelEventListing.class);
                        // The old list is cleared only when page-1 data arrives, so the previous
                        // results stay visible until then. trendingApi is also reset at that
                        // point.
                        if (pageCount == 1) {
                            trendingApi = false;
                            eventList.clear();
                            eventRecyclerView.notifyDataSetChanged();
                        }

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

                // Network failures are mapped to a message by VolleyLibraryErrorHandler and shown
                // through errorResolve. The trending and webinar loaders ignore errors.
                errorResolve(new VolleyLibraryErrorHandler().VolleyErrorHandle(error));
            }
        });

        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        // A cached entry for this exact URL is used instead of the network. The request built
        // above is then never queued, so a cached page is not refreshed here.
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


            // Only first-page responses are written to the Volley cache. Later pages always go to
            // the network.
            if (pageCount != 1)
                stringRequest.setShouldCache(false);

            // Cancelling the "events" tag first means only the newest listing request can deliver
            // a response. An older, slower page cannot overwrite it.
            AppController.getInstance().cancelPendingRequests("events");


            AppController.getInstance().addToRequestQueue(stringRequest, "events");
        }
    }

    private void LoadTrendingEventData(int filterCheck) {
        // Clears the previous trending items and adapter rows before the new load. The adapter
        // checks allow this to run before the view is bound.
        if (trendingeventlist!=null) {
            if(eventRecyclerView != null)
            eventRecyclerView.removeTreadingData();
            trendingeventlist.clear();
            if(eventRecyclerView != null)
            eventRecyclerView.notifyDataSetChanged();
        }
        time1 = System.currentTimeMillis();

        FILTER_CHECK = filterCheck;
        String url = getTrendingEventLoadUrl(mEventListApiModel, filterCheck);
        CachingVolleyNetworkData stringRequest=new CachingVolleyNetworkData(Request.Method.GET
                , url, 1
                , new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse arg2) {



                if (arg2 != null) {

                    try {
                        String json;
                        json = new String(arg2.data, "UTF-8");
                        ResModelEventListing eventListModel = new ResModelEventListing();
                        JSONObject jsonObject = new JSONObject(json);
                        // Parsing json
                        eventListModel = gson.fromJson(jsonObject.toString(), ResModelEventListing.class);
                        if (pageCount == 1) {
                            eventRecyclerView.removeTreadingData();
                            trendingeventlist.clear();
                            eventRecyclerView.notifyDataSetChanged();
                        }
                        // Trending results are always handed on as mode 3, whatever filterCheck
                        // was passed. The cached path at 426 does the same.
                        updatedata(eventListModel, 3);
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
        // Unlike the listing path, this checks only that the entry exists, not its data.
        if (entry != null) {
            try {
                String json = new String(entry.data, "UTF-8");
                ResModelEventListing eventListModel = new ResModelEventListing();
                JSONObject jsonObject = new JSONObject(json);
                // Parsing json
                eventListModel = gson.fromJson(jsonObject.toString(), ResModelEventListing.class);
                cacheupdatedata(eventListModel, 3);


            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            } catch (JSONException je) {

                je.printStackTrace();
            }

        } else {


            if (pageCount != 1)
                stringRequest.setShouldCache(false);

            // Same cancellation as the listing, under the separate "trendevents" tag. A trending
            // load therefore never cancels a listing load, and a listing load never cancels a
            // trending one.
            AppController.getInstance().cancelPendingRequests("trendevents");

            AppController.getInstance().addToRequestQueue(stringRequest, "trendevents");
        }

    }

}
