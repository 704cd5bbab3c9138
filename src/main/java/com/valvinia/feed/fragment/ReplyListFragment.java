/*
 * Shows a paged list of recorded event sessions, and each row carries the signed-in user's action
 * on its event. onCreateView sets up the list and scroll paging, then LoadUserAction reads the
 * user's event actions from the Volley cache or the network and, once that settles,
 * LoadReplayApiData requests the first page. Each page's rows are appended to arrayList, which the
 * adapter shares. The adapter reports bookmarks back through handler, which updates the row and
 * the action map and drops the cached actions. pageCount and onScroll together keep paging to one
 * request at a time.
 */
package com.valvinia.feed.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.feed.adapter.ReplayListAdapter;
import com.valvinia.feed.model.ReplayDataModel;
import com.valvinia.feed.model.VideoInfoModel;
import com.valvinia.utils.network.CachingVolleyNetworkData;
import com.valvinia.utils.network.ConnectionProvider;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Backing list, shared by reference with the adapter. Pages are appended to it, and it is
     * replaced only when the view is created again.
     */
    ArrayList<ReplayDataModel>arrayList;
    ReplayListAdapter adapter;
    /**
     * Maps event id to action string for the current user. It is null until a user-actions result
     * is parsed, and each later parse replaces it with a new map.
     */
    Map<String,String>userEventAction;
    Video_Handle_class video_handle_class;
    LinearLayoutManager linearLayoutManager;
    ProgressBar progressBar;
    /**
     * Gates paging. It is set after a page returns at least one item or a page request fails, and
     * cleared as soon as the next page is requested. So at most one page request is in flight, and
     * an empty page ends paging.
     */
    boolean onScroll;
    /**
     * One-based page number read by getUrl. It is raised before each page request and lowered
     * again if the request fails.
     */
    int pageCount =1;
    boolean dataLoaded;

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static ReplyListFragment newInstance() {
        ReplyListFragment fragment = new ReplyListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reply_list, container, false);
         recyclerView = view.findViewById(R.id.recycler_view);
         progressBar = view.findViewById(R.id.progress_bar);


        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // A new view starts over with an empty list at page 1, and the adapter below is built on
        // this new list.
        arrayList = new ArrayList<>();
        pageCount = 1;


         video_handle_class = new Video_Handle_class(getActivity());
         // The adapter gets handler so that a row can report a bookmark back to this fragment.
         adapter = new ReplayListAdapter(getActivity(),arrayList,handler);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The next page is requested on a scroll state change while the last adapter row
                // is visible, paging is open and a connection exists. For example, with 10 rows
                // loaded, position 9 on screen triggers page 2.
                if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1&&onScroll&&
                        ConnectionProvider.isConnectingToInternet(getActivity())) {

                    // Raised before LoadReplayApiData because getUrl reads pageCount when the
                    // request is built.
                    pageCount++;

                    if(progressBar.getVisibility()== View.GONE){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // Closed before the request is queued, so further scroll state changes while
                    // it runs cannot start a second request.
                    onScroll=false;
                   LoadReplayApiData();

                }


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Replay pages are first requested from LoadUserAction's paths, so the first page waits
        // until the user actions are read and rows can be tagged with them.
        LoadUserAction();

        return view ;
    }


    /**
     * Asks for ten records per page ordered by recent. The page number is read at call time, so it
     * must be set before the request is built.
     */
    String getUrl(){
        return "https://api.events-portal.example/index.php/v1/agenda/search/YOUR_API_KEY?recStatus=1&max=10&orderBy=recent&page="+pageCount;
    }

    void LoadReplayApiData(){

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getUrl(), null, new Response
                .Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                Log.d("replay_data", "-- "+"\n" + response.toString() );

                // A response without a data key is ignored, and the progress bar and onScroll keep
                // their current values.
                if (response.has("data")) {


                    try {
                        JSONArray array = response.getJSONArray("data");

                        // Any missing key throws and abandons the rest of the page. Rows added
                        // before the failure stay in arrayList and are shown from the catch.
                        for(int i=0;i < array.length();i++){
                            Log.d("replay_data", "--loop-- "+"\n"+i );
                            ReplayDataModel model = new ReplayDataModel();

                            JSONObject object = array.getJSONObject(i);

                            JSONObject agendaEventDetail = object.getJSONObject("agendaEventDetail");
                            model.setEventId(agendaEventDetail.getString("id"));
                            model.setEventName(agendaEventDetail.getString("name"));
                            model.setEventCityId(agendaEventDetail.getString("cityId"));
                            model.setEventCityName(agendaEventDetail.getString("cityName"));
                            model.setEventCountryId(agendaEventDetail.getString("countryId"));
                            model.setEventCountryName(agendaEventDetail.getString("countryName"));
                            model.setEventUrl(agendaEventDetail.getString("url"));
                            model.setEventType(agendaEventDetail.getString("eventType"));
                            model.setEventStatus(agendaEventDetail.getString("status"));
                            model.setEventStartDate(agendaEventDetail.getString("startDate"));
                            model.setEventEndDate(agendaEventDetail.getString("endDate"));


                            // A null map leaves the row's action unset, and an event with no entry
                            // in the map gets null from get.
                            if(userEventAction!=null){
                                model.setUserEventAction(userEventAction.get(agendaEventDetail.getString("id")));
                            }

                            model.setTitle(object.getString("title"));
                            model.setDescription(object.getString("description"));


                            // Videos are read only when attachment is a JSON array. Any other
                            // value leaves the row without a video list, and a missing
                            // recordingHls or attachment throws into the catch.
                            if(object.getJSONObject("recordingHls").get("attachment") instanceof JSONArray){
                                JSONArray vidArray = object.getJSONObject("recordingHls").getJSONArray("attachment");

                                ArrayList<VideoInfoModel>videoInfoList = new ArrayList<>();

                                for(int k=0 ;k<vidArray.length();k++){
                                    JSONObject jo_vid = vidArray.getJSONObject(k);
                                    VideoInfoModel videoInfo = new VideoInfoModel();
                                    videoInfo.setMediaUrl(jo_vid.getString("hlsUrl"));
                                    videoInfo.setThumbNailImg(jo_vid.getString("thumbnail"));
                                    videoInfo.setTitle(jo_vid.getString("title"));
                                    videoInfo.setId(jo_vid.getString("id"));
                                    videoInfo.setCreated(jo_vid.getString("created"));
                                    videoInfoList.add(videoInfo);
                                }

                                model.setVideoInfoModelList(videoInfoList);
                            }

                            arrayList.add(model);
                        }

                        if(array.length()>0){
                            onScroll = true;
                        }

                        progressBar.setVisibility(View.GONE);

                        // Rebinds the whole list, since the adapter is not told which positions
                        // the new page occupies.
                        adapter.notifyDataSetChanged();



                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        // Paging reopens after a parse error without lowering pageCount, so a
                        // failure on page 3 makes the next scroll ask for page 4.
                        onScroll = true;
                        adapter.notifyDataSetChanged();
                        Log.d("replay_data", "--e-- "+"\n"+e.getMessage() );
                    }






                }


            }

        }, new Response.ErrorListener() {
            // A failed page hides the progress bar and re-enables paging, so the next scroll
            // requests the same page again.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment from the scroll listener. If page 3 fails, pageCount goes
                // back to 2, and the next trigger raises it to 3.
                pageCount--;
                progressBar.setVisibility(View.GONE);
                onScroll = true;
            }
        });

        // Queued on the app-wide Volley queue through AppController, with no tag.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Calls on_pause on the video handler. Any exception it throws is printed, so super.onPause
     * still runs.
     */
    @Override
    public void onPause() {
        try{
            if(video_handle_class!=null) {
                video_handle_class.on_pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onPause();
    }

    /**
     * Releases the video handler with exceptions caught, so a failing release does not keep
     * super.onDestroy from running.
     */
    @Override
    public void onDestroy() {
        try{
            if(video_handle_class!=null) {
                video_handle_class.mp_release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }


    /**
     * Built from the current user's id in AppController. The same string is the Volley cache key
     * that LoadUserAction reads and handler removes.
     */
    String getUserAcctionUrl() {
        return "https://api.events-portal.example/index.php/v1/user/actions/YOUR_API_KEY?id=" + AppController.getInstance().getUser_2().getUser_id() + "&include=eventActions,eventFeeds,getFeedbackLikes";

    }

    void LoadUserAction() {

        String api_url = getUserAcctionUrl();

        CachingVolleyNetworkData cvnd = new CachingVolleyNetworkData(
                Request.Method.GET,api_url, 2, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {


                // With a null response, neither the action map nor the replay list is loaded.
                if (response != null) {

                    try {
                        String jsonString = new String(response.data,
                                "UTF-8");

                        // The map is replaced before parsing, so a JSON error leaves an empty map
                        // rather than null, and rows then get null actions.
                        userEventAction =new HashMap<>();
                        try {
                            JSONObject obj = new JSONObject(jsonString).getJSONObject("data");
                            obj = obj.getJSONObject("eventActions");
                            Iterator<String> keys = obj.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // Each value is stored through getString, so non-string values are
                                // kept in their string form.
                                userEventAction.put(key, obj.getString(key));


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not parsing succeeded, so the replay list loads even without
                    // user actions.
                    LoadReplayApiData();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed user-action request still loads replays. userEventAction keeps its
                // previous value, which is null on a first load.
                LoadReplayApiData();


            }
        });


        // A cached response for this URL is used directly with no network call, whatever its age.
        // handler removes it after a bookmark, so the next load goes to the network.
        Cache.Entry entry = AppController.getInstance().getRequestQueue()
                .getCache().get(api_url);

        if (entry != null) {
            String jsonString = null;
            try {
                jsonString = new String(entry.data,
                        "UTF-8");
                userEventAction =new HashMap<>();

                try {
                    JSONObject obj = new JSONObject(jsonString).getJSONObject("data");
                    obj = obj.getJSONObject("eventActions");
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        userEventAction.put(key, obj.getString(key));


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after JSON errors too, since those are caught inside.
                LoadReplayApiData();
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
                LoadReplayApiData();

            }

        } else {

            //Cached response doesn't exists. Request data from network.

            AppController.getInstance().cancelPendingRequests("explore_user_action");
            // Any request still pending under this tag is cancelled before the new one is queued
            // under it.
            AppController.getInstance().addToRequestQueue(cvnd, "explore_user_action");

        }


    }

    /**
     * Receives messages from the adapter. Only arg1 0 with action bookmark is handled, and every
     * other message falls through.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            if(msg.arg1 ==0) {

                if(msg.getData() !=null) {
                    String action = msg.getData().getString("action","");

                    switch (action){
                        case "bookmark":
                            if(msg.getData() !=null) {

                                // Drops the cached user actions so the next LoadUserAction fetches
                                // them from the network instead of using the copy without this
                                // bookmark.
                                AppController.getInstance().getRequestQueue()
                                        .getCache().remove(getUserAcctionUrl());
                                if(arrayList !=null && !arrayList.isEmpty()) {
                                    if(userEventAction!=null){
                                        userEventAction.put(msg.getData().getString("event_id",""),"bookmarked");
                                    }
                                    // position defaults to 0 when absent. The row is changed in
                                    // place, so the list shows the bookmark without reloading.
                                    arrayList.get(msg.getData().getInt("position", 0)).setUserEventAction("bookmarked");

                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;
                    }

                }

            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });





}
