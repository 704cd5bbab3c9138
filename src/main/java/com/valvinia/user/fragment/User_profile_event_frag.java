/*
 * Shows a paged list of events from a user profile. The list holds speaker events or visitor
 * events, chosen by the "screenName" argument. Each page is a Volley GET, built by getUrl from
 * visitorId and pageCount and parsed into EventListingModel items in event_list, the list the
 * adapter displays. The first page is requested in onActivityCreated. Later pages are requested
 * when scrolling reaches the last item. dataLoaded blocks paging while a request is running and
 * stays set after an empty page. A non-empty page or an error clears it.
 */
package com.valvinia.user.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvinia.R;
import com.valvinia.adapter.ProfileEventAdapter;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_profile_event_frag extends Fragment {
    NestedScrollView scrollView;
    View view;
    RecyclerView rv;
    ProgressBar bar;
    ProfileEventAdapter adapter;
    /**
     * The page currently requested; it is raised before a paging request and lowered again if that
     * request fails.
     */
    int pageCount = 1;
    ArrayList<EventListingModel> event_list;
    LinearLayoutManager layoutManager;
    String url;
    User user;
    /**
     * True while a page request is running or after an empty page; the scroll listener does
     * nothing while it is set.
     */
    boolean dataLoaded = false;
    long time1;
    ArrayList<Connection_Model> con_list;
    ArrayList<VisitorListModel> vis_list;
    ArrayList<String> add_event_list;
    int eventcount = 0;
    int visitorId;
    TextView noevent;
    String screenName = "";
    Bundle bundle;

    public User_profile_event_frag() {
    }

    /**
     * Arguments are set with setArguments so they survive recreation, and are also held in a field.
     */
    public User_profile_event_frag(Bundle arguments) {
        setArguments(arguments);
        bundle = arguments;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read again from getArguments, so the bundle is set even when the no-argument constructor
        // was used during recreation.
        bundle = getArguments();
        view = inflater.inflate(R.layout.fragment_user_profile_event_frag, container, false);
        rv = view.findViewById(R.id.user_p_frag_recycle);
        noevent = view.findViewById(R.id.no_event);
        if (bundle != null && StringChecker.isNotBlank(bundle.getString("screenName"))) {
            screenName = bundle.getString("screenName");
        }
        layoutManager = new LinearLayoutManager(getContext());
        pageCount = 1;
        event_list = new ArrayList<>();
        // The adapter keeps this list instance, so the items added later appear after
        // notifyDataSetChanged.
        adapter = new ProfileEventAdapter(getContext(), event_list, screenName);
        rv.setAdapter(adapter);
        vis_list = new ArrayList<>();
        add_event_list = new ArrayList<>();
        if (bundle != null) {
            // A missing "visitor_id" gives 0; a value that is not a number makes parseInt throw.
            visitorId = Integer.parseInt(bundle.getString("visitor_id", "0"));
        }

        bar = view.findViewById(R.id.progress_bar_event_frag);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the last item is visible
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && event_list != null && event_list.size() >= 8 && dataLoaded == false) {
                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                        // The page number is raised before getUrl runs, because getUrl reads
                        // pageCount.
                        pageCount = pageCount + 1;
                        url = getUrl();
                        // Set before the request starts, so repeated onScrolled calls during the
                        // same scroll do not send duplicates.
                        dataLoaded = true;
                        if (bar.getVisibility() == View.GONE) {
                            bar.setVisibility(View.VISIBLE);
                        }
                        loadurl();
                    } else {
                        // When offline, pageCount is left alone, so a later scroll asks for the
                        // same next page.
                        dataLoaded = false;
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageCount = 1;
        // The user must be read before getUrl, which adds the token parameters only when a user
        // with an encode key exists.
        user = AppController.getInstance().getUser_2();
        url = getUrl();
        loadurl();

    }

    public void loadall_data() {
        JsonObjectRequest obreq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The response must contain data.profileData with basicInfo, stats and events.
                    // If any of them is missing, the catch below only hides the progress bar.
                    JSONObject dataobj = response.getJSONObject("data");
                    JSONObject profileData = dataobj.getJSONObject("profileData");
                    JSONObject basicInfoObj = profileData.getJSONObject("basicInfo");
                    JSONObject statsObj = profileData.getJSONObject("stats");
                    JSONObject userEventObj = profileData.getJSONObject("events");

                    JSONArray event_array = null;

                    // Speaker events are used only when screenName is exactly "speaker"; any other
                    // value uses visitor events.
                    if (StringChecker.isNotBlank(screenName) && screenName.equals("speaker")) {
                        event_array = userEventObj.getJSONArray("speaker");
                    } else {
                        event_array = userEventObj.getJSONArray("visitor");
                    }
                    // An empty page means there is nothing more to load
                    if (event_array.length() == 0) {
                        dataLoaded = true;
                    } else {
                        dataLoaded = false;
                    }
                    // A missing "allEvents" is only logged, and eventcount keeps its previous
                    // value.
                    try {
                        eventcount = statsObj.getInt("allEvents");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // One VisitorListModel is appended for each response, and every event points
                    // at this same growing vis_list.
                    VisitorListModel vlm = new VisitorListModel();
                    // The arguments bundle must be present here, or this line throws inside the
                    // response handler.
                    vlm.setVisitorId(bundle.getString("visitor_id"));
                    vlm.setVisitorName(basicInfoObj.getString("name"));
                    if (basicInfoObj.has("connectStatus")) {
                        vlm.setVisitorConnectStatus(basicInfoObj.getString("connectStatus"));
                    }
                    if (StringChecker.isNotBlank(bundle.getString("accept_id"))) {
                        vlm.setVisitorConnectId(bundle.getString("accept_id"));
                    }
                    vis_list.add(vlm);
                    // If the fragment has been detached, the events from this page are skipped,
                    // but the view updates below still run.
                    if (getActivity() != null) {

                        // Events marked as added to the calendar are stored under their event id
                        // in this preferences file. A non-blank value for the id means "Added To
                        // Calendar".
                        SharedPreferences userEvent = getActivity().getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);

                        for (int i = 0; i < event_array.length(); i++) {
                            EventListingModel elm = new EventListingModel();
                            elm.setEventName(event_array.getJSONObject(i).getString("name"));
                            elm.setEventCity(event_array.getJSONObject(i).getString("city"));
                            elm.setEventCountry(event_array.getJSONObject(i).getString("country"));
                            elm.setEventId(event_array.getJSONObject(i).getString("id"));
                            elm.setEventeditionId(event_array.getJSONObject(i).getString("edition"));
                            elm.setEventStartDate(event_array.getJSONObject(i).getString("start_date"));
                            elm.setEventEndDate(event_array.getJSONObject(i).getString("end_date"));
                            // Only "1" is mapped to tradeshow; every other value, including an
                            // empty one, becomes conference.
                            if (event_array.getJSONObject(i).getString("eventType").toLowerCase().equals("1")) {
                                elm.setEventType("tradeshow");
                            } else {
                                elm.setEventType("conference");
                            }
                            elm.setEventStatus(event_array.getJSONObject(i).getString("eventStatus"));

                            // The status is mapped like this: blank gives "Active", "C" gives
                            // "Cancelled", "P" gives "Postponed" and "U" gives "Unverified". Any
                            // other code is shown as received.
                            if (StringChecker.isBlank(event_array.getJSONObject(i).getString("status"))) {
                                elm.setEventStatus("Active");
                            } else {
                                if (event_array.getJSONObject(i).getString("status").equals("C")) {
                                    elm.setEventStatus("Cancelled");
                                } else if (event_array.getJSONObject(i).getString("status").equals("P")) {
                                    elm.setEventStatus("Postponed");
                                } else if (event_array.getJSONObject(i).getString("status").equals("U")) {
                                    elm.setEventStatus("Unverified");
                                } else {
                                    elm.setEventStatus(event_array.getJSONObject(i).getString("status"));
                                }
                            }
                            elm.setVisitorListModels(vis_list);
                            String isAdded = userEvent.getString(elm.getEventId(), null);
                            if (StringChecker.isNotBlank(isAdded)) {
                                elm.setEvent_added("Added To Calendar");
                            } else {
                                elm.setEvent_added("Add To My Calendar");
                            }
                            event_list.add(elm);
                        }

                    }

                    bar.setVisibility(View.GONE);


                    rv.setVisibility(View.VISIBLE);
                    rv.setLayoutManager(layoutManager);
                    // The empty-list message is shown only when no events have arrived at all, and
                    // nothing here hides it again.
                    if (event_list.size() <= 0) {
                        noevent.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    bar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                bar.setVisibility(View.GONE);
                // Undoes the page increment, so a failed page 3 sets pageCount back to 2, and the
                // next scroll asks for page 3 again.
                if (pageCount > 1) {
                    pageCount = pageCount - 1;
                }
                // Cleared so that scrolling can retry after a failure.
                dataLoaded = false;
            }
        });

        // The request is queued under the tag "user_event", the same tag just passed to
        // cancelPendingRequests.
        AppController.getInstance().cancelPendingRequests("user_event");
        AppController.getInstance().addToRequestQueue(obreq, "user_event");
    }

    public void loadurl() {
        // Runs only while the fragment is attached. Otherwise no request is sent, and dataLoaded
        // keeps the value set by the caller.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    loadall_data();
                }
            });
        }
    }


    /**
     * Reads visitorId and pageCount when called, so it must run after both are set. The token and
     * user id parameters are added only when the user and its encode key are non-null.
     */
    String getUrl() {
        if (user != null && user.getEncodeKey() != null) {
            return "https://api.eventsapp.example/index.php/v2/profile?type=user&id=" + visitorId + "&key=YOUR_API_KEY&keyuser=YOUR_KEY_USER&ctoken=" + user.getEncodeKey() + "&user_id=" + user.getUser_id() + "&page=" + pageCount;
        } else {
            return "https://api.eventsapp.example/index.php/v2/profile?type=user&id=" + visitorId + "&key=YOUR_API_KEY&keyuser=YOUR_KEY_USER&page=" + pageCount;
        }
    }
}
