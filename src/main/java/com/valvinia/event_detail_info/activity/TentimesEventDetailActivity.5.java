package com.valvinia.event_detail_info.activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.valvinia.adapter.Sample_Adapter_cardrecycler_view;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.ResEventDetailModel;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.VolleyLibraryErrorHandler;
import com.valvinia.utils.firebaseShortLinkCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Information:  TentimesEventDetailActivity is used to get the details
 * of that event whoose event id is given to this activity.
 *
 */
public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {
    String EventId = "";
    String event_Id;

    RecyclerView actionRecyclerview;
    AppBarLayout appBarLayout;
    FrameLayout loaderView;
    NestedScrollView nestedScrollView;

    //related event
    LinearLayout related_event_layout;
    ArrayList<EventListingModel> sugg_event_array;
    Sample_Adapter_cardrecycler_view event_adapter;

    boolean actionEnable = false;
    ShimmerFrameLayout shimmer_event_detail_update;
    SharedPreferences eventActionPref;
    String event_type, event_city, event_country,
            categoryId1 = "", categoryId2 = "";


    int pagecount_s_e = 0;

    /**
     * Builds the related-events search URL. "city" filters by city and country, and any other
     * value filters by country only. The event type maps case-insensitively: tradeshow to 1,
     * conference to 2, workshop to 3, and anything else or blank to 0. The two category ids are
     * always joined with a comma, so "12" and "" give "category=12,". The page number comes from
     * pagecount_s_e.
     */
    public String related_event_url(String str) {
        String eventType = "0";
        if (StringChecker.isNotBlank(event_type)) {
            if (event_type.equalsIgnoreCase("tradeshow"))
                eventType = "1";
            else if (event_type.equalsIgnoreCase("conference"))
                eventType = "2";
            else if (event_type.equalsIgnoreCase("workshop"))
                eventType = "3";
        }
        String relatedEventUrl = "";
        if (str.equals("city"))
            relatedEventUrl = "https://api.events.example/index.php/v1/event/search/" + "YOUR_API_KEY" + "?city=" + event_city + "&country=" + event_country + "&type=" + eventType + "&category=" + categoryId1 + "," + categoryId2 + "&trendingNew=true&max=10" + "&page=" + pagecount_s_e;
        else
            relatedEventUrl = "https://api.events.example/index.php/v1/event/search/" + "YOUR_API_KEY" + "?country=" + event_country + "&type=" + eventType + "&category=" + categoryId1 + "," + categoryId2 + "&trendingNew=true&max=10" + "&page=" + pagecount_s_e;
        return relatedEventUrl;
    }

    /**
     * Fills sugg_event_array with at most five suggestions. City matches come first and country
     * matches fill the remaining slots.
     */
    public void related_event()
    {
        // Cleared so that suggestions from an earlier call are not mixed into this one.
        sugg_event_array.clear();
        String requestCityUrl = related_event_url("city");
        String requestCountryUrl = related_event_url("country");

        JsonObjectRequest postRequest3 = new JsonObjectRequest(Request.Method.GET, requestCountryUrl,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray eventData = response.getJSONObject("data").getJSONArray("events");
                    // An empty country result hides the related section at once, and the loop
                    // below then adds nothing.
                    if(eventData.length()<=5)
                    {
                        if(eventData.length()==0)
                            related_event_layout.setVisibility(View.GONE);
                        else
                            eventData.length();
                    }
                    // Only the first five entries of each response are examined, even if some of
                    // them are filtered out below.
                    for (int i = 0; i < eventData.length(); i++)
                    {
                        if (i >= 5) {
                            break;
                        }
                        int event_interest=0;
                        EventListingModel eventListingModel = new EventListingModel();
                        // Any missing key or an empty settings array throws. The catch below then
                        // drops this entry, every later entry, and the visibility update at the
                        // end.
                        JSONObject stats = eventData.getJSONObject(i).getJSONObject("stats");
                        JSONObject location = eventData.getJSONObject(i).getJSONObject("location");
                        JSONArray category = eventData.getJSONObject(i).getJSONArray("category");
                        JSONArray setting = eventData.getJSONObject(i).getJSONArray("settings");

                        eventListingModel.setEventName(eventData.getJSONObject(i).getString("name"));
                        eventListingModel.setEventId(eventData.getJSONObject(i).getString("id"));
                        eventListingModel.setEventType(eventData.getJSONObject(i).getString("type"));
                        eventListingModel.setEventStartDate(eventData.getJSONObject(i).getString("startDate"));
                        eventListingModel.setEventEndDate(eventData.getJSONObject(i).getString("endDate"));
                        eventListingModel.setEventStatus(eventData.getJSONObject(i).getString("status"));
                        eventListingModel.setEventCity(location.getString("cityName"));
                        eventListingModel.setEventCountry(location.getString("countryName"));
                        eventListingModel.setEventVenue(location.getString("venueName"));
                        eventListingModel.setEvent_member(stats.getString("follows"));
                        eventListingModel.setEventeditionId(eventData.getJSONObject(i).getString("edition"));
                        // Only the first settings object is read.
                        eventListingModel.setRsvp_follow(setting.getJSONObject(0).getString("rsvpFol"));
                        eventListingModel.setRsvp_interest(setting.getJSONObject(0).getString("rsvpInt"));
                        eventListingModel.setBadge_enabled(eventData.getJSONObject(i).getString("badgeEnabled"));
                        // The saved action is looked up by event id and defaults to "no action".
                        eventListingModel.setEventUserAction(eventActionPref.getString(eventListingModel.getEventId(),"no action"));

                        // The first two categories with isGroup "1" become interest one and two.
                        // Any further group categories are ignored.
                        for (int cat = 0; cat < category.length(); cat++) {
                            if (category.getJSONObject(cat).has("isGroup"))
                                if (category.getJSONObject(cat).getString("isGroup").equals("1")) {
                                    if(event_interest==0) {
                                        eventListingModel.setEvent_interest_one(category.getJSONObject(cat).getString("name"));
                                        event_interest++;
                                    }
                                    else if(event_interest==1){
                                        eventListingModel.setEvent_interest_two(category.getJSONObject(cat).getString("name"));
                                        event_interest++;
                                    }
                                }
                        }

                        // Cancelled events and the event shown on this screen (event_Id) are
                        // skipped. The list stays capped at five with no repeated ids, because the
                        // city and country searches can return the same event.
                        if (!eventListingModel.getEventStatus().equals("Cancelled") && !eventListingModel.getEventId().equals(event_Id)) {
                            if(sugg_event_array.size()<5) {
                                boolean exist = false;
                                for (int m = 0; m < sugg_event_array.size(); m++) {
                                    if (eventListingModel.getEventId().equals(sugg_event_array.get(m).getEventId()))
                                        exist = true;
                                }
                                if (!exist)
                                    sugg_event_array.add(eventListingModel);
                            }
                        }
                    }
                    // The section is shown only when at least two suggestions were collected, and
                    // otherwise it is hidden. The shimmer is stopped only on this path.
                    if(sugg_event_array!=null && sugg_event_array.size()>=2) {
                        shimmer_event_detail_update.setVisibility(View.GONE);
                        shimmer_event_detail_update.stopShimmer();
                        event_adapter.notifyDataSetChanged();
                    }else
                        related_event_layout.setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { }
        });
        // City results are collected first; the country request is queued once they are in
        JsonObjectRequest postRequest2 = new JsonObjectRequest(Request.Method.GET, requestCityUrl,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If parsing throws anywhere in this handler, the country request below is
                    // never queued.
                    JSONArray eventData = response.getJSONObject("data").getJSONArray("events");
                    for (int i = 0; i < eventData.length(); i++) {
                        if (i >= 5) {
                            break;
                        }
                        int event_interest=0;
                        EventListingModel eventListingModel = new EventListingModel();
                        JSONObject stats = eventData.getJSONObject(i).getJSONObject("stats");
                        JSONObject location = eventData.getJSONObject(i).getJSONObject("location");
                        JSONArray category = eventData.getJSONObject(i).getJSONArray("category");
                        JSONArray setting = eventData.getJSONObject(i).getJSONArray("settings");

                        eventListingModel.setEventName(eventData.getJSONObject(i).getString("name"));
                        eventListingModel.setEventId(eventData.getJSONObject(i).getString("id"));
                        eventListingModel.setEventType(eventData.getJSONObject(i).getString("type"));
                        eventListingModel.setEventStartDate(eventData.getJSONObject(i).getString("startDate"));
                        eventListingModel.setEventEndDate(eventData.getJSONObject(i).getString("endDate"));
                        eventListingModel.setEventStatus(eventData.getJSONObject(i).getString("status"));
                        eventListingModel.setEventCity(location.getString("cityName"));
                        eventListingModel.setEventCountry(location.getString("countryName"));
                        eventListingModel.setEventVenue(location.getString("venueName"));
                        eventListingModel.setEvent_member(stats.getString("follows"));
                        eventListingModel.setEventeditionId(eventData.getJSONObject(i).getString("edition"));
                        eventListingModel.setRsvp_follow(setting.getJSONObject(0).getString("rsvpFol"));
                        eventListingModel.setRsvp_interest(setting.getJSONObject(0).getString("rsvpInt"));
                        eventListingModel.setBadge_enabled(eventData.getJSONObject(i).getString("badgeEnabled"));
                        eventListingModel.setEventUserAction(eventActionPref.getString(eventListingModel.getEventId(),"no action"));


                        for (int cat = 0; cat < category.length(); cat++) {
                            if (category.getJSONObject(cat).has("isGroup"))
                                if (category.getJSONObject(cat).getString("isGroup").equals("1")) {
                                    if(event_interest==0) {
                                        eventListingModel.setEvent_interest_one(category.getJSONObject(cat).getString("name"));
                                        event_interest++;
                                    }
                                    else if(event_interest==1){
                                        eventListingModel.setEvent_interest_two(category.getJSONObject(cat).getString("name"));
                                        event_interest++;
                                    }
                                }
                        }
                        if (!eventListingModel.getEventStatus().equals("Cancelled") && !eventListingModel.getEventId().equals(event_Id)) {
                            if(sugg_event_array.size()<5) {
                                boolean exist = false;
                                for (int m = 0; m < sugg_event_array.size(); m++) {
                                    if (eventListingModel.getEventId().equals(sugg_event_array.get(m).getEventId()))
                                        exist = true;
                                }
                                if (!exist)
                                    sugg_event_array.add(eventListingModel);
                            }
                        }
                    }
                    // Queued only after the city loop finishes without an exception, so the
                    // country results can only fill whatever room is left.
                    AppController.getInstance().addToRequestQueue(postRequest3);
                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { }
        });
        AppController.getInstance().addToRequestQueue(postRequest2);
    }

    FrameLayout default_msg_view;
    User user;
    /**
     * Requests the full detail of EventId, including schedule, timing, pricing, visitors, floor
     * plan, highlights, media, ranking and concurrent and parallel events.
     */
    void EventDetailLoadData() {
        actionRecyclerview.setVisibility(View.VISIBLE);

        String event_Url="";
        // The user parameter is added only when a user with a non-null id is present.
        if(user!=null && user.getUser_id()!=null)
            event_Url= "https://api.events.example/index.php/v1/"+"event/detail/"+"YOUR_API_KEY"+"?id="+EventId+"&include=schedule,timing,pricingDetail,visitors,floorPlan,eventHighlights,media,ranking,concurrentEvents,parallelEvents&user="+user.getUser_id();
        else
            event_Url= "https://api.events.example/index.php/v1/"+"event/detail/"+"YOUR_API_KEY"+"?id="+EventId+"&include=schedule,timing,pricingDetail,visitors,floorPlan,eventHighlights,media,ranking,concurrentEvents,parallelEvents";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                event_Url , null,
                response -> {
                    // A response without a "status" object is ignored, and the loader stays
                    // visible.
                    if (response.has("status")) {
                        try {
                            JSONObject jStatus = response.getJSONObject("status");
                            // Only status code 1 counts as success. Any other code hides the
                            // loader and content and shows the default message view.
                            if (jStatus.has("code") && jStatus.getInt("code") == 1) {
                                ResEventDetailModel model1 = new ResEventDetailModel();

                                if (nestedScrollView.getVisibility() == View.GONE)
                                    nestedScrollView.setVisibility(View.VISIBLE);
                                // If "data" is missing or is not an object, the content view is
                                // shown but the loader stays and no detail is bound.
                                if (response.has("data") && response.get("data") instanceof JSONObject) {
                                    Gson gson = new Gson();
                                    // Gson maps the whole response, status included, not only the
                                    // "data" object.
                                    model1 = gson.fromJson(response.toString(), ResEventDetailModel.class);
                                    loaderView.setVisibility(View.GONE);
                                    appBarLayout.setExpanded(true);
                                    // Actions are enabled only after a detail response has been
                                    // parsed.
                                    actionEnable=true;
                                    // Views are not updated once the activity is finishing.
                                    if (!isFinishing())
                                        UpdateEventDetailData(model1,response);
                                }
                            } else {
                                loaderView.setVisibility(View.GONE);
                                nestedScrollView.setVisibility(View.GONE);
                                default_msg_view.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {
                    // Network and server errors are turned into a result by
                    // VolleyLibraryErrorHandler and passed to errorResolve.
                    errorResolve(new VolleyLibraryErrorHandler().VolleyErrorHandle(error));
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap();
                // The User-Agent carries the app version from AppController, e.g.
                // "EventApp(android,<version>)".
                headers.put("User-Agent", "EventApp(android," + AppController.getInstance().getPackageVersion("abc") + ")");
                return headers;
            }
        };

        // A 30 s timeout with one retry and a backoff multiplier of 1.0 gives the retry another 30
        // s, so up to about 60 s can pass before the error callback runs.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0F));

        AppController.getInstance().addToRequestQueue(jsonObjReq, "eventDetailUrl");
    }

}
