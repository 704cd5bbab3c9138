/*
 * Shows an explore tab with a horizontal row of interest categories above a vertical global feed.
 * The category LiveData builds a comma-joined id string, and the first delivery after creation or
 * onStop uses it to request the feed. Feed LiveData then refills one shared list that the adapter,
 * the Handler and the scroll listener all read. Adapters report likes, bookmarks, spam, polls and
 * interest toggles through the Handler, which edits items in place, drops the cached user-actions
 * response and redraws. Pull-to-refresh, paging at the list end, child-screen results and a
 * blinking live icon run by onStart and onStop make up the rest.
 */
package com.valvinia.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvinia.CategoryListActivity;
import com.valvinia.R;
import com.valvinia.adapter.CategoryImageRecyclerAdapter;
import com.valvinia.adapter.GlobalFeedRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.model.CategoryModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.CategoryInfoViewModel;
import com.valvinia.viewmodel.GlobalFeedViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Works as the refresh listener of its own SwipeRefreshLayout, so a pull gesture lands in
 * onRefresh.
 */
public class Explore_Tab_fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Kept between onCreateView calls so that an already built view can be handed back when there
     * is no connection.
     */
    View view;
    CategoryImageRecyclerAdapter categoryAdapter;
    GlobalFeedRecyclerAdapter globalFeedRecyclerAdapter;
    RecyclerView categoryRecyclerView, gloablFeedRecyclerView;

    LinearLayoutManager layoutManager_1, layoutManager_2;
    TextView textView_1, seeAllCategory;
    ArrayList<CategoryModel> categoryArrList;
    ArrayList<GlobalFeedModel> globalFeedArrayList;
    boolean scroll = false;
    /**
     * Comma-separated category ids sent with every feed request. Rebuilt on each category delivery
     * and reused by onRefresh.
     */
    String categoryIds = "";
    /**
     * True until the first non-empty category delivery has sent a feed request, and set back to
     * true in onStop, so each return to the screen loads the feed once.
     */
    boolean callglobalfeed = true;

    ShimmerFrameLayout shimmerFrameLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    GlobalFeedViewModel globalFeedViewModel;
    CategoryInfoViewModel categoryViewModel;
    ArrayList<EventListingModel> event_list;
    ArrayList<EventListingModel> arrayList_event;
    Post_list_dialog dialog;
    String nextPage;
    HashMap<String, String> userEventAction, userFeedAction, userPollAnswer, userFeedbackAction;
    FireBaseAnalyticsTracker fTracker;

    Video_Handle_class video_handle_class;
    ImageView liveFeedImg;
    /**
     * The blink worker currently allowed to toggle the icon. Posted toggles compare themselves
     * against it, so replacing it or setting it to null ends older chains.
     */
    Thread thread;
    /**
     * When false, scrolling the feed leaves the host's floating button text alone.
     */
    boolean scrollFabFlag=true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Lets the host switch the scroll-driven show and hide of its floating button text on or off.
     */
    public void isnotonscreen(boolean fabflag){
        scrollFabFlag =fabflag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         // Created before the early return so the click and resume logging also work on a reused
         // view.
         fTracker = new FireBaseAnalyticsTracker(getActivity());
        // With no connection, the earlier view and its filled lists are shown again instead of an
        // empty new layout. The view is first detached from the container because a View may have
        // only one parent.
        if (view != null && !ConnectionProvider.isConnectingToInternet(getActivity()) && container != null) {
            container.removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.fragment_explore__tab_fragment, container, false);
        video_handle_class = new Video_Handle_class(getActivity());
        seeAllCategory = view.findViewById(R.id.see_all_calendar_events);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_advance);
        progressBar = view.findViewById(R.id.progress_bar);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        globalFeedArrayList = new ArrayList<>();

        textView_1 = view.findViewById(R.id.explore_text_1);

        categoryRecyclerView = view.findViewById(R.id.categoryRecyclerView);
        liveFeedImg = view.findViewById(R.id.live_feed);
        gloablFeedRecyclerView = view.findViewById(R.id.global_feed_recycler_view);
        gloablFeedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests the next page when the last item is visible. For example, with 20
                // items, a last visible position of 19 calls scrollPage and shows the bottom
                // progress bar. This check runs on every scroll-state change, not only when
                // scrolling stops.
                if (layoutManager_2.findLastVisibleItemPosition() == globalFeedArrayList.size() - 1) {
                    if (globalFeedViewModel != null) {
                        globalFeedViewModel.scrollPage();
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the host's floating button text and any other
                // movement shows it. This applies only inside TenTimesMainPage and only while
                // scrollFabFlag is set.
                if (getActivity() != null && getActivity() instanceof TenTimesMainPage && scrollFabFlag) {
                        if (dy > 0) {
                            ((TenTimesMainPage) getActivity()).HideShowFabText(false, 0);
                        } else {
                            ((TenTimesMainPage) getActivity()).HideShowFabText(true, 0);
                        }
                        }
            }
        });
        // Logs the tap and then opens the full category list.
        seeAllCategory.setOnClickListener(view -> {
            if(fTracker!=null)
                fTracker.TrackAppUserLogs("see_all_category", "explore_snippet");
            Intent intent = new Intent(getActivity(), CategoryListActivity.class);
            // Inside TenTimesMainPage the screen is started from the activity with code 1234, so
            // its result goes to the activity and not to this fragment's onActivityResult.
            if (getActivity() instanceof TenTimesMainPage) {
                getActivity().startActivityForResult(intent, 1234);
               ((TenTimesMainPage) getActivity()).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            }else {
                startActivity(intent);
            }
        });

        // The fade animation runs on the live icon in addition to the visibility toggling that
        // blink performs.
        Animation a = AnimationUtils.loadAnimation(AppController.getInstance(),R.anim.fade_effect);
        liveFeedImg.startAnimation(a);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Builds the adapters, view models and layout managers after the view exists. onRefresh
        // and the scroll listener depend on these fields, so they must not run before this method.
        super.onActivityCreated(savedInstanceState);

        event_list = new ArrayList<>();
        // From here on the feed list is changed only in place, through clear, addAll, remove and
        // item setters. The adapter, the handler and the scroll listener therefore all work on the
        // same list.
        // A view reused in onCreateView keeps its list and adapter.
        if (gloablFeedRecyclerView.getAdapter() == null) {
            globalFeedArrayList = new ArrayList<>();
            globalFeedRecyclerAdapter = new GlobalFeedRecyclerAdapter(getActivity(), globalFeedArrayList, handler, video_handle_class);
            gloablFeedRecyclerView.setAdapter(globalFeedRecyclerAdapter);
        }

        // The factory's create builds a new view model on every call rather than fetching a stored
        // one, so each pass through here starts with fresh LiveData.
        categoryViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppController.getInstance())
                        .create(CategoryInfoViewModel.class);
        // Observers are bound to the fragment's lifecycle, so they receive values only while it is
        // started.
        categoryViewModel.getUserMutableLiveData().observe(this, userListUpdateObserver);
        globalFeedViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppController.getInstance())
                .create(GlobalFeedViewModel.class);
        globalFeedViewModel.getUserMutableLiveData().observe(this, globalListUpdateObserver);
        globalFeedViewModel.getDataAvailableFlag().observe(this, dataObserver);
        // Starts the chain: categories arrive, their observer builds categoryIds, and that
        // observer requests the feed.
        categoryViewModel.LoadUserInterestData();

        layoutManager_1 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        layoutManager_2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        categoryRecyclerView.setLayoutManager(layoutManager_1);
        categoryRecyclerView.setNestedScrollingEnabled(false);
        gloablFeedRecyclerView.setLayoutManager(layoutManager_2);
        // The shimmer placeholder stays until the feed observer's first delivery hides it.
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the user's categories. It keeps them for the userInterest action, updates the
     * horizontal adapter and rebuilds categoryIds.
     */
    Observer<ArrayList<CategoryModel>> userListUpdateObserver = new Observer<ArrayList<CategoryModel>>() {
        @Override
        public void onChanged(@Nullable ArrayList<CategoryModel> categoryModels) {
            categoryArrList = categoryModels;
            // The adapter is built once, from the first delivered list. Later deliveries reattach
            // it if the RecyclerView has no adapter, or otherwise just notify it.
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryImageRecyclerAdapter(getActivity(), categoryModels, handler,false);
                categoryRecyclerView.setAdapter(categoryAdapter);
            } else {
                if(categoryRecyclerView.getAdapter() == null){
                    categoryRecyclerView.setAdapter(categoryAdapter);
                }else
                categoryAdapter.notifyDataSetChanged();
            }
            // An empty delivery leaves categoryIds and the feed as they were.
            if (!categoryModels.isEmpty()) {
                categoryIds = "";
                    // The choice depends only on the first category. If it is flagged, the ids of
                    // all flagged categories are joined: flags true, false, true with ids 4, 7, 9
                    // give "4,9". If it is not flagged, the first ten ids are taken whatever their
                    // flags, so 15 categories give ten ids.
                    if(categoryModels.get(0).isCategoryFlag()) {
                        for (CategoryModel categoryModel : categoryModels) {
                            if (categoryModel.isCategoryFlag()) {
                                // The blank check keeps a comma from appearing before the first
                                // id.
                                if (StringChecker.isBlank(categoryIds))
                                    categoryIds = categoryModel.getCategoryId();
                                else
                                    categoryIds += "," + categoryModel.getCategoryId();
                            }
                        }
                }else {
                    for(int i = 0; (i < 10 && i < categoryModels.size()) ; i++){
                        if (StringChecker.isBlank(categoryIds))
                            categoryIds = categoryModels.get(i).getCategoryId();
                        else
                            categoryIds += "," + categoryModels.get(i).getCategoryId();
                    }
                }
                // Only the first delivery since the flag was reset requests the feed. Later
                // deliveries, such as an interest toggle, only rebuild categoryIds for the next
                // refresh.
                if (callglobalfeed) {
                    callglobalfeed = false;
                    nextPage = "";
                    if (globalFeedViewModel != null) {
                        globalFeedViewModel.CallDataApi("", categoryIds, "","");
                    }
                }
            }
        }
    };
    /**
     * Receives the feed from the view model. Any delivery, empty or not, hides the shimmer, the
     * bottom progress bar and the refresh spinner.
     */
    Observer<ArrayList<GlobalFeedModel>> globalListUpdateObserver = new Observer<ArrayList<GlobalFeedModel>>() {
        @Override
        public void onChanged(@Nullable ArrayList<GlobalFeedModel> globalFeedModels) {
            Log.d("global_arr", "size -- " + globalFeedModels.size());
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            // A non-empty delivery replaces every item, so each delivered list is treated as the
            // whole feed. An empty delivery keeps what is shown.
            if (globalFeedModels != null && !globalFeedModels.isEmpty()) {
                globalFeedArrayList.clear();
            }if(globalFeedModels!=null)
                globalFeedArrayList.addAll(globalFeedModels);
            if (globalFeedRecyclerAdapter != null) {
                globalFeedRecyclerAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Hides the paging progress bar whenever the availability flag changes, whatever its value.
     */
    Observer<Boolean> dataObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            progressBar.setVisibility(View.GONE);

        }
    };

    /**
     * Receives item actions from the adapters. arg1 picks the kind: 0 carries an action name in
     * its data, 11 a poll answer to record locally, and 90 a poll answer to post. Returning false
     * also lets the Handler's own handleMessage run.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            int position = 0;
            switch (msg.arg1) {
                case 0:
                    if (msg.getData() != null) {
                        switch (msg.getData().getString("action", "")) {
                            case "bookmark":
                                if (msg.getData() != null) {
                                    // Removes the cached user-actions response stored under that
                                    // URL, so the next load fetches the changed actions from the
                                    // server.
                                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                                    if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                        // A missing position falls back to 0, the first item.
                                        position = msg.getData().getInt("position", 0);
                                        globalFeedArrayList.get(position).setcUserEventAction("bookmarked");
                                        if (globalFeedRecyclerAdapter != null)
                                            globalFeedRecyclerAdapter.notifyDataSetChanged();
                                        else
                                            globalListUpdateObserver.onChanged(globalFeedArrayList);
                                    }
                                }
                                break;
                            case "like":
                                AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());

                                if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                    // A feedbackAction like only sets the feedback flag to "1". A
                                    // feed like is also saved in the "user_feed_detail"
                                    // preferences under its feed id, so it can be read outside
                                    // this list.
                                    if (msg.getData().getString("type", "").equals("feedbackAction")) {
                                        globalFeedArrayList.get(msg.getData().getInt("position")).setcUserFeedbackAction("1");
                                    } else {
                                        globalFeedArrayList.get(msg.getData().getInt("position")).setcUserFeedAction("liked");
                                        if (getActivity() != null) {
                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE).edit();
                                            editor.putString(msg.getData().getString("feed_id"), "liked");
                                            editor.apply();
                                        }

                                    }
                                    // The like count is kept as a string, so it is parsed,
                                    // incremented and stored back: "12" becomes "13". A count that
                                    // is not a number makes parseInt throw NumberFormatException.
                                    globalFeedArrayList.get(msg.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedArrayList.get(msg.getData().getInt("position")).getGlobalLikeCount()) + 1));
                                }
                                if (globalFeedRecyclerAdapter != null)
                                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                                else
                                    globalListUpdateObserver.onChanged(globalFeedArrayList);
                                break;

                            case "dislike":
                                AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());

                                if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                    // Mirrors the like branch, with "0" for feedback and
                                    // "disliked" for feeds, stored under the same preference key.
                                    if (msg.getData().getString("type", "").equals("feedbackAction")) {
                                        globalFeedArrayList.get(msg.getData().getInt("position")).setcUserFeedbackAction("0");
                                    } else {
                                        globalFeedArrayList.get(msg.getData().getInt("position")).setcUserFeedAction("disliked");
                                        if (getActivity() != null) {
                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE).edit();
                                            editor.putString(msg.getData().getString("feed_id"), "disliked");
                                            editor.apply();
                                        }
                                    }
                                    // Decrements the count with no lower bound: "13" becomes "12",
                                    // and "0" becomes "-1".
                                    globalFeedArrayList.get(msg.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedArrayList.get(msg.getData().getInt("position")).getGlobalLikeCount()) - 1));

                                }
                                if (globalFeedRecyclerAdapter != null)
                                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                                else
                                    globalListUpdateObserver.onChanged(globalFeedArrayList);

                                break;

                            case "spam":
                                if (msg.getData() != null) {
                                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                                    if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                        // getInt returns an int, so remove(int) drops the item at
                                        // that index. The default is position, which is still 0
                                        // here.
                                        globalFeedArrayList.remove(msg.getData().getInt("position", position));
                                        if (globalFeedRecyclerAdapter != null)
                                            globalFeedRecyclerAdapter.notifyDataSetChanged();
                                        else
                                            globalListUpdateObserver.onChanged(globalFeedArrayList);
                                    }
                                }
                                break;
                                case "userInterest":
                                    if(StringChecker.isNotBlank(msg.getData().getString("confirmValue"))){
                                    // A confirmValue of "1" flags the category and any other value
                                    // unflags it. Running the category observer again redraws the
                                    // row and rebuilds categoryIds. It requests the feed only if
                                    // callglobalfeed is true again.
                                    categoryArrList.get(msg.getData().getInt("position")).setCategoryFlag(msg.getData().getString("confirmValue", "1").equals("1") ? true : false);
                                    userListUpdateObserver.onChanged(categoryArrList);
                                  }

                                    break;
                        }

                    }
                    break;

                // The server call has already been made, so this only records the chosen option on
                // the item and clears the cached actions.
                case 11:
                    if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                        position = msg.getData().getInt("position");
                        globalFeedArrayList.get(position).setResponse_given(true);
                        globalFeedArrayList.get(position).setResponse_given_option(msg.getData().getString("option_value"));
                        if (globalFeedRecyclerAdapter != null)
                            globalFeedRecyclerAdapter.notifyDataSetChanged();
                        else
                            globalListUpdateObserver.onChanged(globalFeedArrayList);

                        AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                    }
                    break;

                // Sends the answer to the server. The item is updated only when the response
                // arrives in select_poll_data.
                case 90:
                    select_poll_data(msg.getData().getString("mapping_id"), msg.getData().getString("poll_id"), msg.getData().getString("option_value"));
                    break;


            }
            return false;
        }
    });

    /**
     * Runs the feed observer with the emptied list to hide the loaders and stop the spinner. The
     * shimmer is shown again only after that call, because the observer hides it. The request then
     * reuses the current categoryIds, which are still "" if no categories have arrived yet.
     */
    @Override
    public void onRefresh() {
        globalFeedArrayList.clear();
        globalFeedRecyclerAdapter.notifyDataSetChanged();
        nextPage = "";
        globalListUpdateObserver.onChanged(globalFeedArrayList);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        // Clears the cached actions so the reloaded feed shows up-to-date user actions.
        AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
        if (globalFeedViewModel != null) {
            globalFeedViewModel.CallDataApi("", categoryIds, "","");
        }

    }

    /**
     * Builds the user-actions request URL from the current user's id. Here it is used only as the
     * key whose cache entry is removed after each change.
     */
    String getUserAcctionUrl() {
        return "https://api.events-portal.example/index.php/v1/user/actions/YOUR_API_KEY?id=" + AppController.getInstance().getUser_2().getUser_id()
                + "&include=eventActions,eventFeeds,getFeedbackLikes,polls&detail=1";
    }



    //    select the poll option
    public void select_poll_data(String mapping_id, String id, String option) {

        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, "https://api.events-portal.example/index.php/v1/poll/answer/YOUR_API_KEY?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                            for (int i = 0; i < globalFeedArrayList.size(); i++) {
                                if (globalFeedArrayList.get(i).getGlobalId() != null && globalFeedArrayList.get(i).getGlobalId().equals(id)) {
                                    globalFeedArrayList.get(i).setResponse_given(true);
                                    globalFeedArrayList.get(i).setResponse_given_option(option);
                                    if (globalFeedRecyclerAdapter != null)
                                        globalFeedRecyclerAdapter.notifyDataSetChanged();
                                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                                    break;
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            /** Form parameters of the poll answer */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("pollMappingId", mapping_id);
                params.put("answer", option);
                // The signed-in user's id is sent as the one making the change.
                params.put("changesMadeBy", AppController.getInstance().getUser_2().getUser_id());
                return params;
            }
        };

        // The request is queued on the app-wide queue. Its callbacks update the shared feed list.
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }


    /**
     * Clears the category view model through RemoveCrash and reloads the categories. The feed is
     * requested again only when callglobalfeed is true.
     */
    public void RefreshCategory() {
        if (categoryViewModel != null) {
            categoryViewModel.RemoveCrash();
            Log.d("qrcodetest", "--sojdfj category");
            categoryViewModel.LoadUserInterestData();
        }

    }


    /**
     * The dialog opens only while attached and when the user has a non-blank id. It is kept in a
     * field so closeDialog can dismiss it later.
     */
    public void popUpOption() {
        User user = AppController.getInstance().getUser_2();

        if (getActivity() != null && StringChecker.isNotBlank(user.getUser_id())) {

            FragmentManager manager = getActivity().getSupportFragmentManager();
            dialog = new Post_list_dialog(arrayList_event,"");
            dialog.show(manager, "post_dialog");
        }
    }


    public void closeDialog() {
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Starts the blink chain each time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        blink();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-arms the one-time feed request, so the next category delivery reloads the feed.
        callglobalfeed = true;
        if(thread!=null) {
            // Interrupting wakes the sleeping worker so it returns. Setting the field to null
            // makes any toggle already posted fail its identity check, which ends the chain.
            thread.interrupt();
            thread = null;
        }

    }

    /**
     * Each cycle starts a new thread that sleeps 1200 ms and then posts a toggle to a Handler made
     * on the calling thread. The toggle calls blink again, so the icon changes every 1.2 s and
     * takes 2.4 s for a full on and off.
     */
    private void blink() {
        final Handler handler = new Handler();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Thread self = Thread.currentThread();
                try {
                    Thread.sleep(1200);
                } catch (Exception e) {
                    // interrupted in onStop: stop blinking
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A toggle posted by a replaced worker does nothing and does not
                        // reschedule. If onStart starts a second chain, only the newest one
                        // survives.
                        if (thread != self) return;
                        if (liveFeedImg.getVisibility() == View.VISIBLE) {
                            liveFeedImg.setVisibility(View.INVISIBLE);
                        } else {
                            liveFeedImg.setVisibility(View.VISIBLE);
                        }
                        blink();
                    }
                });
            }
        });

        thread.start();
    }


    /**
     * Applies edits made in detail screens to the item at the returned position. The position must
     * be inside the list: with 5 items, 5 is rejected. A missing position reads as 0. Code 3001
     * carries a feed action, 3002 a feedback action, and a successful 1231 reloads the whole feed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3001) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                if (globalFeedArrayList != null && data.getExtras().getInt("position") >= 0
                        && globalFeedArrayList.size() > data.getExtras().getInt("position")) {
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalLikeCount(data.getExtras().getString("like_count"));
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setcUserFeedAction(data.getExtras().getString("user_action"));
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalCommentCount(data.getExtras().getString("comment_count"));
                    if (globalFeedRecyclerAdapter != null)
                        globalFeedRecyclerAdapter.notifyDataSetChanged();
                    else
                        globalListUpdateObserver.onChanged(globalFeedArrayList);
                    // The action map is updated only when it exists. The cache is always cleared.
                    if (userFeedAction != null) {
                        userFeedAction.put(globalFeedArrayList.get(data.getExtras().getInt("position")).getGlobalId(),
                                data.getExtras().getString("user_action"));
                    }
                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                }
            }

        }else if (requestCode == 3002) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                if (globalFeedArrayList != null && data.getExtras().getInt("position") >= 0
                        && globalFeedArrayList.size() > data.getExtras().getInt("position")) {
                    // Same as the 3001 branch, except the returned action is stored as the
                    // feedback action.
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalLikeCount(data.getExtras().getString("like_count"));
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setcUserFeedbackAction(data.getExtras().getString("user_action"));
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalCommentCount(data.getExtras().getString("comment_count"));
                    if (globalFeedRecyclerAdapter != null)
                        globalFeedRecyclerAdapter.notifyDataSetChanged();
                    else
                        globalListUpdateObserver.onChanged(globalFeedArrayList);
                    if (userFeedbackAction != null) {
                        userFeedbackAction.put(globalFeedArrayList.get(data.getExtras().getInt("position")).getGlobalId(),
                                data.getExtras().getString("user_action"));
                    }
                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                }
            }

        }else if(resultCode == Activity.RESULT_OK && requestCode == 1231 ){
            onRefresh();
        }
    }

    /**
     * Logs the screen view each time the tab resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(fTracker!=null)
            fTracker.TrackFireBaseScreenName("Explore Screen", "user_activity");
    }

    @Override
    public void onPause() {
       // The video is paused before super.onPause. An exception is printed so the pause can still
       // finish.
       try {
           if (video_handle_class != null)
               video_handle_class.on_pause();//pause video
       }catch (Exception e){
           e.printStackTrace();
       }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the video player when the fragment is destroyed. A failure is printed rather
        // than stopping the destroy.
        try {
            if (video_handle_class != null)
                video_handle_class.mp_release();//release video
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
