/*
 * Shows a user's posts and polls in a scrolling list fed by a GlobalFeedViewModel. onCreateView
 * inflates or reuses the view, wires the RecyclerView and scroll paging, and subscribes two
 * observers to the view model's LiveData. onActivityCreated then asks the view model for data,
 * with the user id chosen from the constructor bundle. Emissions fill globalFeedModelArrayList,
 * which a GlobalFeedRecyclerAdapter built on the first emission displays. The handler given to
 * both adapters, and onActivityResult, edit items in that same list by position, record actions in
 * SharedPreferences and refresh the adapter, while video playback follows onPause and onStop.
 */
package com.valvinia.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.CommunityRecyclerAdapter;
import com.valvinia.adapter.GlobalFeedRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.db.User;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.FeedDataModel;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.GlobalFeedViewModel;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class User_profile_post_frag extends Fragment {
    /**
     * One instance is shared by both adapters; it is paused in onPause and released in onStop.
     */
    Video_Handle_class video_handle_class;
    RecyclerView recyclerView;
    ProgressBar post_progress_bar;
    LinearLayout noPostView;
    CommunityRecyclerAdapter communityAdapter;
    GlobalFeedRecyclerAdapter globalFeedRecyclerAdapter;
    ArrayList<FeedDataModel> arrayList;
    /**
     * The list the global adapter holds; the handler and onActivityResult change its items in
     * place by position, so positions must match what the adapter shows.
     */
    ArrayList<GlobalFeedModel> globalFeedModelArrayList;
    /**
     * Set only on paging and reset in onActivityCreated; with 20 items held, a page request sets
     * it to 20 - 6 = 14.
     */
    int offset = 0;
    User user;
    Bundle bundle;
    LinearLayoutManager linearLayoutManager;
    SharedPreferences feedUserAction, eventUserActionPref;
    long time1;
    /**
     * With an "event_id" of "e5" in the bundle this becomes "&event=e5"; otherwise it stays empty.
     */
    String additionalUrl = "";
    GlobalFeedViewModel globalFeedViewModel;
    /**
     * Gates the page request in the scroll listener together with the last-row and 10-item checks.
     */
    boolean dataLoaded = false;
    /**
     * Kept so onCreateView can hand back the same hierarchy instead of inflating and wiring a new
     * one.
     */
    View view;
    Observer<Boolean> dataObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean dataAvailable) {
            // The empty view appears only when the view model reports no data and nothing is held,
            // so a later empty page leaves posts already shown; for example, false with 12 items
            // held keeps the list.
            if (!dataAvailable && (globalFeedModelArrayList == null || globalFeedModelArrayList.isEmpty()))
                noPostView.setVisibility(View.VISIBLE);
            post_progress_bar.setVisibility(View.GONE);
        }
    };
    /**
     * Each emission replaces the contents of globalFeedModelArrayList with a copy of the emitted
     * list. The adapter is built once, from globalFeedModelArrayList itself; later
     * emissions only call notifyDataSetChanged on it.
     */
    Observer<ArrayList<GlobalFeedModel>> globalListUpdateObserver = new Observer<ArrayList<GlobalFeedModel>>() {
        @Override
        public void onChanged(ArrayList<GlobalFeedModel> feedModels) {
            post_progress_bar.setVisibility(View.GONE);
            // Clearing rather than replacing keeps the same list object the adapter was built on,
            // so notifyDataSetChanged sees the new contents.
            if (globalFeedModelArrayList == null)
                globalFeedModelArrayList = new ArrayList<>();
            else
                globalFeedModelArrayList.clear();
            globalFeedModelArrayList.addAll(feedModels);
            // An empty emission shows noPostView but leaves recyclerView visibility as it was.
            if (feedModels.size() > 0) {
                noPostView.setVisibility(View.GONE);
                post_progress_bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else
                noPostView.setVisibility(View.VISIBLE);

            if (globalFeedRecyclerAdapter == null) {
                globalFeedRecyclerAdapter = new GlobalFeedRecyclerAdapter(getActivity(), globalFeedModelArrayList, handler, video_handle_class);
                recyclerView.setAdapter(globalFeedRecyclerAdapter);
            } else
                globalFeedRecyclerAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Used when the framework recreates the fragment; bundle is then null, additionalUrl stays
     * empty and onActivityCreated requests data with an empty user id.
     */
    public User_profile_post_frag() {
        // Required empty public constructor
    }

    /**
     * Keys read from the bundle are "event_id" here and "match" and "visitor_id" in
     * onActivityCreated. The bundle is held in a field, not passed with setArguments.
     */
    public User_profile_post_frag(Bundle bundle) {
        this.bundle = bundle;
        if (bundle != null && StringChecker.isNotBlank(bundle.getString("event_id")))
            additionalUrl = "&event=" + bundle.getString("event_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path: the cached view is detached from the container and returned without
        // re-wiring or re-observing, since the observers were registered with the fragment as
        // owner. If view exists but container is null, a fresh view is inflated and wired again.
        if (view != null && container != null) {
            container.removeView(view);
            time1 = System.currentTimeMillis();
            return view;
        } else
            view = inflater.inflate(R.layout.fragment_user_profile_post_frag, container, false);
        // Per-feed action strings keyed by feed id; the same preferences are fetched again in
        // onActivityCreated.
        if (getActivity() != null)
            feedUserAction = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE);

        recyclerView = view.findViewById(R.id.recycle_view_post);
        post_progress_bar = view.findViewById(R.id.progress_bar_user_post);
        noPostView = view.findViewById(R.id.no_posts_view);
        arrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        video_handle_class = new Video_Handle_class(getActivity());
        // Gives the list an adapter before any data arrives; globalListUpdateObserver swaps in
        // globalFeedRecyclerAdapter on the first emission.
        communityAdapter = new CommunityRecyclerAdapter(getActivity(), arrayList, handler, null, video_handle_class);
        recyclerView.setAdapter(communityAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is requested only when the last row of globalFeedRecyclerAdapter is
                // visible, at least 10 items are held and dataLoaded is false.
                if (globalFeedRecyclerAdapter != null && linearLayoutManager.findLastVisibleItemPosition() == globalFeedRecyclerAdapter.getItemCount() - 1 && (globalFeedModelArrayList != null && globalFeedModelArrayList.size() >= 10) && !dataLoaded) {
                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                        // Loading starts only when connected; the progress bar is hidden again by
                        // either observer when the view model emits.
                        offset = globalFeedModelArrayList.size() - 6;
                        post_progress_bar.setVisibility(View.VISIBLE);
                        if (globalFeedViewModel != null)
                            globalFeedViewModel.scrollPage();
                    } else {
                        // Offline, nothing is requested and dataLoaded stays false, so the next
                        // scroll to the last row tries again.
                        dataLoaded = false;
                    }
                }
            }
        });

        // Created straight from the application factory rather than through
        // ViewModelProvider(this).get, so the instance is not kept in a ViewModelStore and each
        // full inflation gets a new one.
        globalFeedViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppController.getInstance()).create(GlobalFeedViewModel.class);
        // The fragment, not getViewLifecycleOwner, is the owner, so both observers stay active
        // until the fragment itself is destroyed.
        globalFeedViewModel.getUserMutableLiveData().observe(this, globalListUpdateObserver);
        globalFeedViewModel.getDataAvailableFlag().observe(this, dataObserver);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a current user no request is made and the list keeps its initial state.
        user = AppController.getInstance().getUser_2();
        offset = 0;
        if (getActivity() != null) {
            feedUserAction = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE);
            eventUserActionPref = getActivity().getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);
        }

        if (user != null) {
            if (globalFeedViewModel != null) {
                if (bundle != null) {
                    // User id choice: "match" true loads the signed-in user's own posts, false
                    // loads the profile in "visitor_id", and no bundle sends an empty id; the
                    // first argument is the same in all three calls.
                    if (bundle.getBoolean("match")) {
                        globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", "", user.getUser_id(), "");
                    } else {
                        globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", "", bundle.getString("visitor_id"), "");
                    }
                } else {
                    globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", "", "", "");
                }
            }
            arrayList.clear();
        }
    }

    /**
     * Dispatches on msg.arg1: 0 carries an item action named by the "action" string, 11 a poll
     * answer, and GUEST_USER_LOGIN_POPUP a login prompt. Returning false lets the Handler's own
     * handleMessage run afterwards.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only NumberFormatException is caught, which comes from Integer.parseInt on a like
            // count.
            try {
                switch (msg.arg1) {
                    case 0:
                        switch (msg.getData().getString("action", "")) {
                            // Like: cached view-model data is dropped, the item's feedback or feed
                            // action is set and its count rises, for example "7" to "8". A
                            // non-numeric count ends the case at parseInt with the action already
                            // set and no refresh.
                            case "like":
                                if (globalFeedViewModel != null)
                                    globalFeedViewModel.removecachedata();
                                if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {
                                    if (msg.getData().getString("type", "").equals("feedbackAction")) {
                                        globalFeedModelArrayList.get(msg.getData().getInt("position")).setcUserFeedbackAction("1");
                                    } else {
                                        globalFeedModelArrayList.get(msg.getData().getInt("position")).setcUserFeedAction("liked");

                                        if (getActivity() != null) {
                                            SharedPreferences.Editor editor = getActivity().
                                                    getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE).edit();
                                            editor.putString(msg.getData().getString("feed_id"), "liked");
                                            editor.apply();
                                        }
                                    }
                                    globalFeedModelArrayList.get(msg.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedModelArrayList.get(msg.getData().getInt("position")).getGlobalLikeCount()) + 1));
                                }
                                // A copy is required because the observer clears
                                // globalFeedModelArrayList before addAll; passing the list itself
                                // would leave it empty.
                                ArrayList<GlobalFeedModel> likeset = new ArrayList<GlobalFeedModel>(globalFeedModelArrayList);
                                globalFeedModelArrayList.clear();
                                globalListUpdateObserver.onChanged(likeset);
                                break;
                            // Mirrors "like" with "0" and "disliked", stores "disliked" under
                            // feed_id, and lowers the count, for example "8" to "7".
                            case "dislike":
                                if (globalFeedViewModel != null)
                                    globalFeedViewModel.removecachedata();
                                if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {
                                    if (msg.getData().getString("type", "").equals("feedbackAction")) {
                                        globalFeedModelArrayList.get(msg.getData().getInt("position")).setcUserFeedbackAction("0");
                                    } else {
                                        globalFeedModelArrayList.get(msg.getData().getInt("position")).setcUserFeedAction("disliked");
                                        if (getActivity() != null) {
                                            SharedPreferences.Editor editor = getActivity().
                                                    getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE).edit();
                                            editor.putString(msg.getData().getString("feed_id"), "disliked");
                                            editor.apply();
                                        }
                                    }

                                    globalFeedModelArrayList.get(msg.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedModelArrayList.get(msg.getData().getInt("position")).getGlobalLikeCount()) - 1));
                                }
                                ArrayList<GlobalFeedModel> dislikeSet = new ArrayList<GlobalFeedModel>(globalFeedModelArrayList);
                                globalFeedModelArrayList.clear();
                                globalListUpdateObserver.onChanged(dislikeSet);
                                break;
                            // Spam: removes the item when position is in range, refreshes, stores
                            // "spam" under feed_id and tells the user with a toast.
                            case "spam":
                                if (msg.getData().getInt("position") < globalFeedModelArrayList.size())
                                    globalFeedModelArrayList.remove(msg.getData().getInt("position"));
                                globalFeedRecyclerAdapter.notifyDataSetChanged();
                                if (feedUserAction != null) {
                                    SharedPreferences.Editor editor = feedUserAction.edit();
                                    editor.putString(msg.getData().getString("feed_id"), "spam");
                                    editor.apply();
                                }
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), "You have marked this post spam", Toast.LENGTH_SHORT).show();
                                break;
                            // Bookmark: marks the item at "position", defaulting to 0, and replays
                            // the list through the observer to refresh it.
                            case "bookmark":
                                if (msg.getData() != null) {
                                    if (globalFeedViewModel != null)
                                        globalFeedViewModel.removecachedata();
                                    if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {
                                        globalFeedModelArrayList.get(msg.getData().getInt("position", 0)).setcUserEventAction("bookmarked");
                                        ArrayList<GlobalFeedModel> bookmarkset = new ArrayList<GlobalFeedModel>(globalFeedModelArrayList);
                                        globalFeedModelArrayList.clear();
                                        globalListUpdateObserver.onChanged(bookmarkset);
                                    }
                                }
                                break;
                            // Delete removes the item when position is in range and refreshes;
                            // nothing is stored.
                            case "delete":
                                if (msg.getData().getInt("position") < globalFeedModelArrayList.size())
                                    globalFeedModelArrayList.remove(msg.getData().getInt("position"));
                                globalFeedRecyclerAdapter.notifyDataSetChanged();
                                break;
                            // Interest: sets RESULT_OK on the host activity so whatever started it
                            // sees a change, then stores "interested" under event_id in the event
                            // preferences. Only the adapter refreshes; the item itself is not
                            // edited.
                            case "interest":
                                if (getActivity() != null) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                }
                                int position = msg.getData().getInt("position", 0);
                                if (globalFeedModelArrayList != null && position < globalFeedModelArrayList.size()) {
                                    SharedPreferences.Editor editor = getActivity().
                                            getSharedPreferences("user_event_detail", Context.MODE_PRIVATE).edit();
                                    editor.putString(msg.getData().getString("event_id"), "interested");
                                    editor.apply();
                                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                                }
                                break;
                            // View records "viewed" under feed_id and touches neither the list nor
                            // the adapter.
                            case "view":
                                if (feedUserAction != null) {
                                    SharedPreferences.Editor editor = feedUserAction.edit();
                                    editor.putString(msg.getData().getString("feed_id"), "viewed");
                                    editor.apply();
                                }
                                break;
                        }
                        break;
                    // Poll answer: marks the item at "position" as answered with "option_value",
                    // refreshes, then drops cached view-model data so a reload shows the answer.
                    case 11:
                        if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {
                            int pos = msg.getData().getInt("position");
                            globalFeedModelArrayList.get(pos).setResponse_given(true);
                            globalFeedModelArrayList.get(pos).setResponse_given_option(msg.getData().getString("option_value"));
                            if (globalFeedRecyclerAdapter != null)
                                globalFeedRecyclerAdapter.notifyDataSetChanged();
                            if (globalFeedViewModel != null)
                                globalFeedViewModel.removecachedata();
                        }
                        break;
                    // The prompt is shown in the child fragment manager, tied to this fragment,
                    // and made non-cancelable so it must be answered.
                    case RequestCode.GUEST_USER_LOGIN_POPUP:
                        BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("You need a 10Times account to continue");
                        bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                        bottomDialog_screenfrag.setCancelable(false);
                        break;

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3001 returns the updated like count, user action and comment count for one item.
        // They are applied only on RESULT_OK and when "position" lies within the shown
        // globalFeedModelArrayList; a missing "position" reads as 0.
        if (requestCode == 3001) {
            if (resultCode == Activity.RESULT_OK && data.getExtras() != null &&
                    globalFeedModelArrayList != null && data.getExtras().getInt("position") >= 0 && globalFeedModelArrayList.size() > data.getExtras().getInt("position")) {
                // The three values replace the item's fields as returned strings, without parsing.
                globalFeedModelArrayList.get(data.getExtras().getInt("position")).setGlobalLikeCount(data.getExtras().getString("like_count"));
                globalFeedModelArrayList.get(data.getExtras().getInt("position")).setcUserFeedAction(data.getExtras().getString("user_action"));
                globalFeedModelArrayList.get(data.getExtras().getInt("position")).setGlobalCommentCount(data.getExtras().getString("comment_count"));
                globalFeedRecyclerAdapter.notifyDataSetChanged();
                if (feedUserAction != null) {
                    SharedPreferences.Editor editor = feedUserAction.edit();
                    // Stores the returned action under the item's global id, keeping the same
                    // "user_feed_detail" keys the handler writes.
                    editor.putString(globalFeedModelArrayList.get(data.getExtras().getInt("position")).getGlobalId(), data.getExtras().getString("user_action"));
                    editor.apply();
                }
            }
        }
    }

    @Override
    public void onPause() {
        try {
            if (video_handle_class != null) {
                // Exceptions are printed and swallowed so super.onPause, which the framework
                // requires, still runs.
                video_handle_class.on_pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        try {
            if (video_handle_class != null) {
                // Released in onStop with errors swallowed so super.onStop always runs; the reuse
                // path in onCreateView keeps this same instance.
                video_handle_class.mp_release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }


}
