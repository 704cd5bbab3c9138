/*
 * Shows a paged list of recorded agenda videos with the user's like and bookmark state and
 * per-video counts. onCreateView sets up the list and first requests the user's actions. That
 * reply, or its failure, starts the first page request, and each parsed item fires its own stats
 * request whose tag carries the item's list index. All replies return through apiCallResult, which
 * dispatches on the request tag. Scrolling to the end loads the next page, swipe-to-refresh clears
 * the list and restarts from the user-action request, and the adapter reports like, unlike and
 * bookmark taps through the handler, which patches the list and the action maps.
 */
package com.valvinia.ui.explore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.feed.adapter.ReplayListAdapter;
import com.valvinia.feed.model.ReplayDataModel;
import com.valvinia.feed.model.VideoInfoModel;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListFragment extends Fragment implements APIServiceCallback, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Passed to the adapter at creation. Every change here is followed by notifyDataSetChanged so
     * the rows match.
     */
    ArrayList<ReplayDataModel> arrayList;
    ReplayListAdapter adapter;
    /**
     * Keyed by event id and by video id as a string. Both are rebuilt on every user-action reply
     * and are null until the first one, in which case parsed items get no action state.
     */
    Map<String, String> userEventAction, userVideoAction;
    /**
     * 1-based page number placed in the list URL. It is raised before a scroll load and lowered
     * again if that load fails.
     */
    int pageCount = 1;
    ProgressBar progressBar;
    /**
     * onScroll gates the next-page request. It is cleared when a request starts and set again
     * when a page returns at least one item or a page request fails, so an empty page ends paging
     * until refresh.
     */
    boolean onScroll, dataLoaded;
    Video_Handle_class video_handle_class;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Receives messages from the adapter. Only arg1 == 0 is handled, and the bundle's "action"
     * string picks the case. A missing "position" defaults to 0, so item 0 would be the one
     * updated.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.arg1 == 0 && message.getData() != null) {
                switch (message.getData().getString("action", "")) {
                    case "like":
                        //clear cache data for user action
                        if (message.getData() != null) {
                            // Evicts the cached user-action reply from the request queue cache, so
                            // a later user-action request cannot be served the state from before
                            // this change.
                            AppController.getInstance().getRequestQueue().getCache().remove(getUserActionUrl());
                            if (arrayList != null && !arrayList.isEmpty()) {
                                if (userVideoAction != null)
                                    userVideoAction.put("" + message.getData().getInt("video_id", 0), "like");
                                arrayList.get(message.getData().getInt("position", 0)).setVideoUserAction("like");
                                // The like count is raised by one locally rather than refetched.
                                // The unlike case lowers it by one the same way.
                                arrayList.get(message.getData().getInt("position", 0)).setLikeCount(arrayList.get(message.getData().getInt("position", 0)).getLikeCount() + 1);
                                //notify adapter
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case "unlike":
                        if (message.getData() != null) {
                            AppController.getInstance().getRequestQueue().getCache().remove(getUserActionUrl());
                            if (arrayList != null && !arrayList.isEmpty()) {
                                if (userVideoAction != null)
                                    userVideoAction.put("" + message.getData().getInt("video_id", 0), "unlike");
                                arrayList.get(message.getData().getInt("position", 0)).setLikeCount(arrayList.get(message.getData().getInt("position", 0)).getLikeCount() - 1);
                                arrayList.get(message.getData().getInt("position", 0)).setVideoUserAction("unlike");
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case "bookmark":
                        if (message.getData() != null) {
                            AppController.getInstance().getRequestQueue().getCache().remove(getUserActionUrl());
                            if (arrayList != null && !arrayList.isEmpty()) {
                                if (userEventAction != null)
                                    userEventAction.put(message.getData().getString("event_id", ""), "bookmarked");
                                arrayList.get(message.getData().getInt("position", 0)).setUserEventAction("bookmarked");
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    public ReplyListFragment() {
        // Required empty public constructor
    }

    public static ReplyListFragment newInstance() {
        ReplyListFragment fragment = new ReplyListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reply_list, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refer_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Every view creation starts from an empty list at page 1, so a recreated view reloads
        // from the first page.
        arrayList = new ArrayList<>();
        pageCount = 1;
        video_handle_class = new Video_Handle_class(getActivity());
        adapter = new ReplayListAdapter(getActivity(), arrayList, handler);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when the last row is visible, a previous page has
                // re-enabled paging, and a connection is available. This runs on scroll state
                // changes, not on each scrolled pixel.
                if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && onScroll && ConnectionProvider.isConnectingToInternet(getActivity())) {
                    pageCount = pageCount + 1;
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);

                    // Cleared before the request, so further scroll events cannot start a second
                    // load while this page is in flight.
                    onScroll = false;
                    LoadReplayApiData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        //get like dislike and other data
        APIService.callJsonObjectRequest(getActivity(), getUserActionUrl(), null, "user_action", true, false, this);

        return view;
    }


    //load replay fragment data
    String getUrl() {
        // pageCount is read when the URL is built, so it must be updated before LoadReplayApiData
        // is called.
        return "https://api.eventhub.example/index.php/v1/agenda/search?recStatus=1&max=10&orderBy=recent&page=" + pageCount;
    }

    void LoadReplayApiData() {
        APIService.callJsonObjectRequest(getActivity(), getUrl(), null, "replay_list", false, false, this);
    }


    /**
     * Each of the two blocks has its own catch, so a reply without eventActions still fills the
     * video map. A block that fails leaves its map empty rather than null. getString turns
     * non-string values into their text form.
     */
    void userEventAction(JSONObject jsonObject) {
        userEventAction = new HashMap<>();
        try {
            JSONObject eventAction = jsonObject.getJSONObject("data").getJSONObject("eventActions");
            Iterator<String> iterator = eventAction.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                userEventAction.put(key, eventAction.getString(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        userVideoAction = new HashMap<>();
        //get video like data
        try {
            JSONObject video = jsonObject.getJSONObject("data").getJSONObject("video");
            Iterator<String> iterator = video.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                userVideoAction.put(key, video.getString(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Continues to the list load even when both parses failed.
        LoadReplayApiData();
    }

    /**
     * Appends to arrayList, so a refresh must clear it first. A missing required field throws.
     * That abandons the rest of the page, shows the items already added, and sets onScroll
     * again.
     */
    void UpdateDataResponse(JSONObject jsonObject) {
        if (jsonObject.has("data")) {
            try {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    Log.d("replay_data", "--loop-- \n" + i);
                    ReplayDataModel model = new ReplayDataModel();
                    JSONObject jsonObj = data.getJSONObject(i);

                    JSONObject event = jsonObj.getJSONObject("agendaEventDetail");
                    model.setEventId(event.getString("id"));
                    model.setEventName(event.getString("name"));
                    model.setEventCityId(event.getString("cityId"));
                    model.setEventCityName(event.getString("cityName"));
                    model.setEventCountryId(event.getString("countryId"));
                    model.setEventCountryName(event.getString("countryName"));
                    model.setEventUrl(event.getString("url"));
                    model.setEventType(event.getString("eventType"));
                    model.setEventStatus(event.getString("status"));
                    model.setEventStartDate(event.getString("startDate"));
                    model.setEventEndDate(event.getString("endDate"));
                    if (userEventAction != null) {
                        // Gets null when the map has no entry for this event id.
                        model.setUserEventAction(userEventAction.get(event.getString("id")));
                    }

                    model.setTitle(jsonObj.getString("title"));
                    model.setDescription(jsonObj.getString("description"));


                    // A missing id gives 0. arrayList.size() is read before the add at the end of
                    // the loop, so it is the index this model will take. For example, with 10
                    // items loaded, the fourth item of page 2 gets index 13. The stats reply is
                    // matched back by that index and the video id.
                    model.setVideoId(jsonObj.getJSONObject("recordingHls").optInt("id", 0));
                    getVideoCount(model.getVideoId(), arrayList.size());

                    if (userVideoAction != null)
                        model.setVideoUserAction(userVideoAction.get("" + model.getVideoId()));


                    // Attachments are read only when present as a JSON array. Otherwise the
                    // model's video list is left unset.
                    if (jsonObj.getJSONObject("recordingHls").opt("attachment") instanceof JSONArray) {
                        JSONArray attachment = jsonObj.getJSONObject("recordingHls").getJSONArray("attachment");
                        ArrayList<VideoInfoModel> videoListArray;

                        videoListArray = new ArrayList<>();
                        for (int v = 0; v < attachment.length(); v++) {
                            JSONObject videoObjt = attachment.getJSONObject(v);
                            VideoInfoModel videoInfoModel = new VideoInfoModel();
                            videoInfoModel.setMediaUrl(videoObjt.getString("hlsUrl"));
                            videoInfoModel.setThumbNailImg(videoObjt.getString("thumbnail"));
                            videoInfoModel.setTitle(videoObjt.getString("title"));
                            videoInfoModel.setId(videoObjt.getString("id"));
                            videoInfoModel.setCreated(videoObjt.getString("created"));
                            videoListArray.add(videoInfoModel);
                        }
                        model.setVideoInfoModelList(videoListArray);
                    }
                    arrayList.add(model);
                }
                if (data.length() > 0) {
                    onScroll = true;
                }
                // Hides both loading indicators, whether the request came from the first load, a
                // next-page scroll or a refresh.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                onScroll = true;
                adapter.notifyDataSetChanged();
                Log.d("replay_data", "--e-- \n" + e.getMessage());
            }

        }


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 1992 with RESULT_OK. A missing "position" reads as -1 and
        // fails the range check, so nothing changes.
        if (requestCode == 1992 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && arrayList != null && adapter != null) {
            if (data.getExtras().getInt("position", -1) >= 0 && data.getExtras().getInt("position", -1) < arrayList.size()) {
                // Removing and then adding at the same index replaces the item with the returned
                // parcelable, keeping the order and the size.
                arrayList.remove(data.getExtras().getInt("position"));
                arrayList.add(data.getExtras().getInt("position"), (ReplayDataModel) data.getExtras().getParcelable("replay_data"));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        // Errors from pausing are logged so that super.onPause still runs. onDestroy does the same
        // around release.
        try {
            if (video_handle_class != null)
                video_handle_class.on_pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            if (video_handle_class != null)
                video_handle_class.mp_release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    String getUserActionUrl() {

        return "https://api.eventhub.example/index.php/v1/user/actions?id=" + AppController.getInstance().getUser_2().getUser_id() + "&include=eventActions,eventFeeds,getFeedbackLikes,videoLikes";

    }

    /**
     * pos must be the index the item will take in arrayList. UpdateDataResponse passes the list
     * size before the add.
     */
    void getVideoCount(int video_id, int pos) {
        String url = "https://serve.eventhub.example/index.php/v1/agenda/videoresponse?videoId=" + video_id + "&infoType=stats";

        // The list index and video id travel in the request tag, for example "video_state_13_"
        // followed by the video id, and are parsed back in apiCallResult.
        APIService.callJsonObjectRequest(getActivity(), url, null, "video_state_" + pos + "_" + video_id, false, false, this);
    }

    void updateVideoState(String response, int pos) {

        // Stats for an index past the current list end, for example after a refresh cleared it,
        // are ignored.
        if (arrayList.size() > pos) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.getJSONObject("data");
                Iterator<String> iterator = data.keys();
                // Each key overwrites the same three counts, so with several keys the last one
                // read wins. "views", "comment" and "likes" are required, and a missing one ends
                // the update with the counts set so far.
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject countObj = data.getJSONObject(key);
                    arrayList.get(pos).setViewCount(countObj.getInt("views"));
                    arrayList.get(pos).setCommentCount(countObj.getInt("comment"));
                    arrayList.get(pos).setLikeCount(countObj.getInt("likes"));
                }
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    //api call result
    @Override
    public void apiCallResult(String callResult, String callResultType, String response) {
        Log.d("encodeurl", "-- " + callResult + "\n" + callResultType);
        // Results other than "success" and "error" are ignored.
        if (callResult.equals("success")) {
            //success result
            switch (callResultType) {
                case "user_action":
                    //store user actions, then load the replay list
                    try {
                        // If the reply is not a JSON object, userEventAction is never called, so
                        // the list load it starts does not happen either.
                        userEventAction(new JSONObject(response));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "replay_list":

                    try {
                        // A reply that is not a JSON object is only logged. onScroll and the
                        // loading indicators keep their current state.
                        UpdateDataResponse(new JSONObject(response));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    if (callResultType.contains("video_state")) {
                        // The tag suffix is the list index and video id set in getVideoCount.
                        // Stats whose index now holds a different video are dropped.
                        String[] parts = callResultType.replace("video_state_", "").split("_");
                        int pos = Integer.parseInt(parts[0]);
                        if (pos < arrayList.size() && arrayList.get(pos).getVideoId() == Integer.parseInt(parts[1]))
                            updateVideoState(response, pos);
                    }
                    break;
            }
        } else if (callResult.equals("error")) {
            //error result
            switch (callResultType) {
                case "user_action":
                    // A failed user-action request still loads the list. The maps keep whatever
                    // they held, which is null on the first load.
                    LoadReplayApiData();
                    break;
                // A failed page hides the progress bar and re-enables paging, so the next scroll
                // requests the same page again.
                case "replay_list":
                    // Example: a failed page 3 request sets pageCount back to 2, and the next
                    // end-of-list scroll raises it to 3 again.
                    pageCount--;
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    onScroll = true;
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Offline, a refresh only stops the spinner and keeps the current list.
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            // Clearing is needed because UpdateDataResponse appends. Stats replies still in flight
            // for old indexes are then dropped, either by the size check or by the video id match.
            arrayList.clear();
            pageCount = 1;
            adapter.notifyDataSetChanged();
            APIService.callJsonObjectRequest(getActivity(), getUserActionUrl(), null, "user_action", true, false, this);
        } else
            swipeRefreshLayout.setRefreshing(false);
    }
}
