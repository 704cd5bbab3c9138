/*
 * Shows a horizontal strip of interest categories above a vertical, paged feed, with
 * swipe-to-refresh and a blinking live indicator. onCreateView builds the view, or hands back the
 * old one when offline. onActivityCreated attaches the feed adapter, creates two view models,
 * observes their LiveData and asks for the categories. The category observer joins category ids
 * into categoryIds and, once per start cycle, requests the first feed page. The feed observer then
 * refills the one globalFeedArrayList the adapter holds. Both adapters report user actions through
 * the shared handler, which edits list items in place, notifies the adapter and drops the cached
 * user-actions response.
 */
package com.valvinia.ui.explore;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvinia.CategoryListActivity;
import com.valvinia.R;
import com.valvinia.adapter.CategoryImageRecyclerAdapter;
import com.valvinia.adapter.GlobalFeedRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.CategoryModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.user.fragment.Post_list_dialog;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.utils.network.CustomRequest;
import com.valvinia.viewmodel.CategoryInfoViewModel;
import com.valvinia.viewmodel.GlobalFeedViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implementing OnRefreshListener lets the SwipeRefreshLayout call onRefresh directly on a
 * pull-down gesture.
 */
public class GlobalFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    FireBaseAnalyticsTracker fTracker;
    CategoryImageRecyclerAdapter categoryAdapter;
    RecyclerView categoryRecyclerView;
    ArrayList<CategoryModel> categoryArrList;

    ArrayList<EventListingModel> event_list;
    ArrayList<EventListingModel> arrayList_event;

    /**
     * The feed adapter holds this exact instance, so the code below changes its contents with
     * clear, addAll, set and remove rather than assigning a new list.
     */
    ArrayList<GlobalFeedModel> globalFeedArrayList;
    RecyclerView gloablFeedRecyclerView;
    GlobalFeedRecyclerAdapter globalFeedRecyclerAdapter;

    SwipeRefreshLayout swipeRefreshLayout;

    Video_Handle_class video_handle_class;

    CategoryInfoViewModel categoryViewModel;
    GlobalFeedViewModel globalFeedViewModel;

    LinearLayoutManager layoutManager_1,layoutManager_2;
    TextView textView_1,seeAllCategory;
    boolean scroll=false;
    String nextPage;
    /**
     * Holds the current blink thread; a posted toggle compares itself against this field to know
     * whether its chain is still live.
     */
    Thread thread;
    ImageView liveFeedImg;
    TextView noRecordFound;
    ProgressBar progressBar;
    Post_list_dialog dialog;
    View view;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Comma-joined ids of the categories used for feed requests, for example "4,9", rebuilt on
     * each category delivery.
     */
    String categoryIds = "";
    /**
     * True means the next category delivery should start the first feed load; it is cleared once
     * that load is requested and set again in onStop.
     */
    boolean callglobalfeed = true;
    boolean scrollFabFlag = true;// whether scrolling may toggle the fab text in TenTimesMainPage
    HashMap<String,String> userPollAnswer,userEventAction,userFeedAction,userFeedbackAction;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Passing false stops onScrolled from calling the host activity's HideShowFabText; true lets
     * scrolling drive it again.
     */
    public void isnotonscreen(boolean onscreen){
        scrollFabFlag = onscreen;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tracker is recreated on every call, including the early return below, so the click
        // listener and onResume always find one.
        fTracker = new FireBaseAnalyticsTracker(getActivity());
        // When a view already exists and there is no connection, the old view and its loaded list
        // are kept instead of inflating an empty one. It is first detached from the container,
        // because a view with a parent cannot be attached again. The scroll and click listeners
        // are already on that view, so skipping the setup below loses nothing.
        if(view != null && !ConnectionProvider.isConnectingToInternet(getActivity()) && container != null) {
            container.removeView(view);
            return view;
        }
        // Every findViewById field below is rebound to this new view, replacing references to any
        // earlier one.
        view = inflater.inflate(R.layout.fragment_explore__tab_fragment, container, false);
        video_handle_class = new Video_Handle_class(getActivity());
        seeAllCategory=view.findViewById(R.id.see_all_calendar_events);

        shimmerFrameLayout=view.findViewById(R.id.shimmer_view_advance);

        noRecordFound=view.findViewById(R.id.no_record_found);
        progressBar=view.findViewById(R.id.progress_bar);

        swipeRefreshLayout=view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // For a new view onActivityCreated makes this list again before building the adapter; see
        // its comment.
        globalFeedArrayList = new ArrayList<>();

        textView_1=view.findViewById(R.id.explore_text_1);

       categoryRecyclerView=view.findViewById(R.id.categoryRecyclerView);
        liveFeedImg=view.findViewById(R.id.live_feed);

        gloablFeedRecyclerView=view.findViewById(R.id.global_feed_recycler_view);
        gloablFeedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                    // load the next page once the last item is visible
                    int pos=layoutManager_2.findLastVisibleItemPosition();
                    // Pages only when the last visible row is the last item, e.g. 20 items and
                    // last visible position 19 calls scrollPage. layoutManager_2 is set in
                    // onActivityCreated, before any scroll can happen. The spinner shown here is
                    // hidden again by the feed observer or by dataObserver receiving false.
                    if(globalFeedArrayList.isEmpty()!=true && pos == globalFeedArrayList.size()-1 && globalFeedViewModel!=null ){

                        globalFeedViewModel.scrollPage();
                        progressBar.setVisibility(View.VISIBLE);
                    }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the list moved toward later items, which passes false; a zero
                // or negative dy passes true.
                if(getActivity() !=null && getActivity() instanceof TenTimesMainPage && scrollFabFlag) {
                    if (dy > 0) {
                        ((TenTimesMainPage) getActivity()).HideShowFabText(false,0);
                    } else {
                        ((TenTimesMainPage) getActivity()).HideShowFabText(true,0);
                    }
                }

            }
        });

        // Logs the tap and then opens the full category list.
        seeAllCategory.setOnClickListener(v->{
            if(fTracker != null) {
                fTracker.TrackAppUserLogs("see_all_category", "explore_snippet");
            }
            Intent intent = new Intent(getActivity(), CategoryListActivity.class);
            if(getActivity() instanceof TenTimesMainPage) {
                // Launched from the host activity with request code 1234, so that result goes to
                // the activity, not to this fragment's onActivityResult; any other host starts it
                // with no result expected.
                getActivity().startActivityForResult(intent, 1234);
                ((TenTimesMainPage) getActivity()).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            }else{
                startActivity(intent);
            }

        });
        // This fade runs alongside blink(), which toggles the same image's visibility separately.
        Animation anim = AnimationUtils.loadAnimation(AppController.getInstance(), R.anim.fade_effect);
        liveFeedImg.startAnimation(anim);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built empty on each call; only arrayList_event is handed to the post dialog in
        // popUpOption.
        event_list = new ArrayList<>();
        // For a newly inflated view this replaces the list made in onCreateView; a reused view
        // keeps its list and adapter. The adapter is built on this instance, and
        // every later change mutates it in place and calls notifyDataSetChanged. Reassigning the
        // field after this point would leave the adapter showing a stale list.
        if (gloablFeedRecyclerView.getAdapter() == null) {
            globalFeedArrayList = new ArrayList<>();
            globalFeedRecyclerAdapter = new GlobalFeedRecyclerAdapter(getActivity(), globalFeedArrayList,handler,video_handle_class);
            gloablFeedRecyclerView.setAdapter(globalFeedRecyclerAdapter);
        }
        // Calling create on the factory makes a new view model every time this runs, rather than
        // fetching one held by a ViewModelStore.
        categoryViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppController.getInstance()).create(CategoryInfoViewModel.class);
        // Observing with the view's lifecycle owner detaches these observers when the view is
        // destroyed, so a re-created view does not get duplicate callbacks.
        categoryViewModel.getUserMutableLiveData().observe(getViewLifecycleOwner(), userListUpdateObserver);

        globalFeedViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppController.getInstance()).create(GlobalFeedViewModel.class);
        globalFeedViewModel.getUserMutableLiveData().observe(getViewLifecycleOwner(), globalListUpdateObserver);
        globalFeedViewModel.getDataAvailableFlag().observe(getViewLifecycleOwner(), dataObserver);
        // The feed view model is assigned just above, so when the category observer reacts to this
        // load its CallDataApi call finds it non-null.
        categoryViewModel.LoadUserInterestData();

        // Horizontal manager for categories, vertical one for the feed; the scroll listener reads
        // layoutManager_2 to find the last visible row.
        layoutManager_1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager_2 = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
        categoryRecyclerView.setLayoutManager(layoutManager_1);
        categoryRecyclerView.setNestedScrollingEnabled(false);
       gloablFeedRecyclerView.setLayoutManager(layoutManager_2);
        // The shimmer stays up until the feed observer's first delivery hides it.
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);

    }
    @Override
    public void onRefresh() {
        // The list must be emptied before the observer call below, because that call passes the
        // adapter's own list as the new data.
        globalFeedArrayList.clear();
        globalFeedRecyclerAdapter.notifyDataSetChanged();
       nextPage= "";
        // With r being the now-empty list, the observer skips its clear, adds nothing and shows
        // the no-record text. It also hides the shimmer, spinner and refresh indicator; the next
        // two lines bring the shimmer back while the request runs.
        globalListUpdateObserver.onChanged(globalFeedArrayList);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        // Dropping the cached user-actions response makes the next fetch read fresh like, bookmark
        // and poll state from the server.
        AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
        if(globalFeedViewModel != null){
            globalFeedViewModel.CallDataApi("",categoryIds, "","");
        }
    }
    /**
     * Keeps categoryArrList pointing at the latest delivery; the handler's userInterest case edits
     * that list and runs this observer again.
     */
    Observer<ArrayList<CategoryModel>> userListUpdateObserver = new Observer<ArrayList<CategoryModel>>() {
        @Override
        public void onChanged(ArrayList<CategoryModel> r) {
            categoryArrList = r;
            // The adapter is built once with the first list delivered; later deliveries only
            // reattach or notify it.
            if(categoryAdapter == null) {
                categoryAdapter=new CategoryImageRecyclerAdapter(getActivity(),r,handler,false);
                categoryRecyclerView.setAdapter(categoryAdapter);
            } else {
                // Reached when the view was inflated again, giving a new RecyclerView with no
                // adapter, while the fragment kept the old adapter.
                if(categoryRecyclerView.getAdapter() == null) {
                    categoryRecyclerView.setAdapter(categoryAdapter);
                } else {
                    categoryAdapter.notifyDataSetChanged();
                }

            }
            if(!r.isEmpty()) {
                categoryIds = "";
                // selected categories if any, otherwise the first ten
                if( r.get(0).isCategoryFlag()){
                    for(CategoryModel categoryModel:r){
                        if(categoryModel.isCategoryFlag()){
                            if(StringChecker.isBlank(categoryIds)){
                                categoryIds = categoryModel.getCategoryId();
                            } else {
                                categoryIds = categoryIds + ","+ categoryModel.getCategoryId();
                            }
                        }
                    }

                } else {
                    for(int i = 0; i < 10 && i < r.size(); i++){
                        if(StringChecker.isBlank(categoryIds)){
                            categoryIds = r.get(i).getCategoryId();
                        } else {
                            categoryIds = categoryIds + ","+ r.get(i).getCategoryId();
                        }
                    }
                }


                // Later deliveries in the same start cycle, such as an interest toggle, only
                // update categoryIds for the next refresh and do not reload the feed.
                if(callglobalfeed) {
                    callglobalfeed = false;
                    nextPage = "";
                    if (globalFeedViewModel != null) {
                        globalFeedViewModel.CallDataApi("",categoryIds, "", "");
                    }
                }

            }
        }
    };

    /**
     * A non-empty delivery replaces the whole list, so each one must hold every item to show,
     * earlier pages included. A null or empty delivery keeps the current items and only hides the
     * loading views.
     */
    Observer<ArrayList<GlobalFeedModel>> globalListUpdateObserver = new Observer<ArrayList<GlobalFeedModel>>() {
        @Override
        public void onChanged(ArrayList<GlobalFeedModel> r) {
            Log.d("global_arr","size -- "+r.size());
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);

            if(r != null && !r.isEmpty()){
                globalFeedArrayList.clear();
            }

            if(r != null) {
                globalFeedArrayList.addAll(r);
            }

            // The no-record text depends on the merged list, so an empty delivery over existing
            // items keeps it hidden.
            if(globalFeedArrayList.isEmpty()){noRecordFound.setVisibility(View.VISIBLE);}
            else {noRecordFound.setVisibility(View.GONE);}

            if(globalFeedRecyclerAdapter != null) {
                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                }

        }
    };


    /**
     * Shared by both adapters as their callback channel and dispatched on msg.arg1. It is created
     * with the fragment on the main thread, so its messages run there and can touch views and the
     * list directly.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:// user actions on feed items and categories

                    if(msg.getData() != null) {
                        String action = msg.getData().getString("action", "");
                        switch (action) {
                            // A like sets the feedback flag to "1" for the feedbackAction type.
                            // Otherwise it marks the feed "liked" and stores that under the feed
                            // id in the user_feed_detail preferences. The count is then raised by
                            // one.
                            case "like":
                                AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                                if(globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                    if(msg.getData().getString("type","").equals("feedbackAction")){
                                     globalFeedArrayList.get(msg.getData().getInt("position")).setcUserFeedbackAction("1");
                                    }else {
                                        globalFeedArrayList.get(msg.getData().getInt("position")).setcUserFeedAction("liked");
                                        if (getActivity() != null) {
                                            SharedPreferences preferences = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putString(msg.getData().getString("feed_id"), "liked");
                                            editor.apply();
                                        }
                                    }
                                    // The stored count must be a decimal string for parseInt; "12"
                                    // becomes "13". The position comes from the message and
                                    // indexes the current list.
                                    globalFeedArrayList.get(msg.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedArrayList.get(msg.getData().getInt("position")).getGlobalLikeCount()) + 1));
                                }
                                // The else branch only runs when no adapter exists; the observer
                                // call then re-applies the same list to refresh the empty-state
                                // text.
                                if (globalFeedRecyclerAdapter != null) {
                                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                                } else {
                                    globalListUpdateObserver.onChanged(globalFeedArrayList);
                                }

                                break;
                            // Mirrors like: feedback flag "0" or feed action "disliked" saved to
                            // preferences, then the count drops by one, e.g. "13" to "12".
                            case "dislike":
                                AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                                if(globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                   if(msg.getData().getString("type","").equals("feedbackAction")){
                                       globalFeedArrayList.get(msg.getData().getInt("position")).setcUserFeedbackAction("0");
                                    }else {
                                       globalFeedArrayList.get(msg.getData().getInt("position")).setcUserFeedAction("disliked");
                                       if (getActivity() != null) {
                                           SharedPreferences preferences = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE);
                                           SharedPreferences.Editor editor = preferences.edit();
                                           editor.putString(msg.getData().getString("feed_id"), "disliked");
                                           editor.apply();
                                       }
                                    }
                                    globalFeedArrayList.get(msg.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedArrayList.get(msg.getData().getInt("position")).getGlobalLikeCount()) - 1));
                                }
                                if (globalFeedRecyclerAdapter != null) {
                                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                                } else {
                                    globalListUpdateObserver.onChanged(globalFeedArrayList);
                                }

                                break;
                            // Bookmarking changes only the item's event action; a missing position
                            // defaults to the first item, and no count or preference is touched.
                            case "bookmark":
                                if(msg.getData() != null) {

                                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());

                                    if(globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                        globalFeedArrayList.get(msg.getData().getInt("position", 0)).setcUserEventAction("bookmarked");
                                        if (globalFeedRecyclerAdapter != null) {
                                            globalFeedRecyclerAdapter.notifyDataSetChanged();
                                        } else {
                                            globalListUpdateObserver.onChanged(globalFeedArrayList);
                                        }

                                    }
                                }
                                break;
                            case "spam":// remove the reported feed

                                if(msg.getData() != null) {
                                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                                    if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                        // Removing shifts every later item down by one index; the
                                        // full notify rebinds all rows so adapters see the new
                                        // positions.
                                        globalFeedArrayList.remove(msg.getData().getInt("position", 0));
                                        if (globalFeedRecyclerAdapter != null) {
                                            globalFeedRecyclerAdapter.notifyDataSetChanged();
                                        } else {
                                            globalListUpdateObserver.onChanged(globalFeedArrayList);
                                        }

                                    }
                                }
                                break;
                            // A confirmValue of "1" flags the category and any other non-blank
                            // value unflags it. Re-running the observer rebuilds categoryIds but
                            // does not reload the feed until a refresh or a new start cycle. This
                            // relies on categoryArrList having been set by an earlier delivery.
                            case "userInterest":
                                 if(StringChecker.isNotBlank(msg.getData().getString("confirmValue"))){
                                     categoryArrList.get(msg.getData().getInt("position")).setCategoryFlag(
                                             msg.getData().getString("confirmValue","1").equals("1")
                                     );
                                     userListUpdateObserver.onChanged(categoryArrList);
                                 }
                             break;
                        }
                    }
                    break;
                // Records the chosen option on the item locally; the cache entry is dropped only
                // when the list had items.
                case 11:// poll answered
                    if(globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                        globalFeedArrayList.get(msg.getData().getInt("position")).setResponse_given(true);
                        globalFeedArrayList.get(msg.getData().getInt("position")).setResponse_given_option(msg.getData().getString("option_value"));
                        if (globalFeedRecyclerAdapter != null) {
                            globalFeedRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            globalListUpdateObserver.onChanged(globalFeedArrayList);
                        }
                        AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                    }

                    break;
                // Sends the answer to the server; the matching item is marked answered when the
                // response arrives.
                case 90:// send poll answer

                    select_poll_data(msg.getData().getString("mapping_id"), msg.getData().getString("poll_id"), msg.getData().getString("option_value"));


                    break;
                // A guest's like, vote or comment asks for sign-in.
                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    // Shown through the child fragment manager, so the dialog belongs to this
                    // fragment rather than to the host activity.
                    BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("You need a Eventora account to continue");
                    bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                    bottomDialog_screenfrag.setCancelable(false);
                    break;

            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });
    /**
     * Used only as the Volley cache key when invalidating the cached user actions response, so it
     * matches GlobalFeedViewModel's request.
     */
    String getUserAcctionUrl(){
        // The user id is read on each call, so the key follows whichever user is signed in, and it
        // must match the view model's request character for character to hit the cached entry.
        return "https://api.events.example/index.php/v1/user/actions?id="+
                AppController.getInstance().getUser_2().getUser_id()+
                "&include=eventActions,eventFeeds,getFeedbackLikes,polls&detail=1";

    }
    /**
     * Only a false value hides the paging spinner; true leaves the spinner as it is.
     */
    Observer<Boolean> dataObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if(!aBoolean){
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Posts the poll answer with the mapping id, chosen option and current user id.
     */
    public void select_poll_data(String mapping_id, String poll_id, String option)
    {
        Map<String, String> params = new HashMap<>();
        params.put("pollMappingId", mapping_id);
        params.put("answer", option);
        params.put("changesMadeBy",AppController.getInstance().getUser_2().getUser_id());

        String url= "https://api.eventfeed.example/index.php/v1/poll/answer";
        CustomRequest customRequest = new CustomRequest(com.android.volley.Request.Method.POST, url, params, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Scans for the first item whose global id equals poll_id, marks it answered,
                // notifies the adapter, drops the cached actions and stops. The response body is
                // not read, and a poll id with no match changes nothing.
                if(globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                  for(int index = 0; index < globalFeedArrayList.size(); index++){
                      if(globalFeedArrayList.get(index).getGlobalId() != null &&  globalFeedArrayList.get(index).getGlobalId().equals(poll_id)){
                          globalFeedArrayList.get(index).setResponse_given(true);
                          globalFeedArrayList.get(index).setResponse_given_option(option);
                          if (globalFeedRecyclerAdapter != null) {
                              globalFeedRecyclerAdapter.notifyDataSetChanged();
                          }
                          AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                          break;
                      }
                  }
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            // Failures are ignored, so the list keeps whatever state case 11 set locally.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });
        AppController.getInstance().addToRequestQueue(customRequest);

    }

    /**
     * Does nothing until onActivityCreated has made the view model; new data then reaches
     * userListUpdateObserver.
     */
    public void RefreshCategory(){
        if(categoryViewModel != null){
            categoryViewModel.RemoveCrash();
            Log.d("qrcodetest","--sojdfj category");
            categoryViewModel.LoadUserInterestData();
        }
    }

    /**
     * Opens the post dialog only for a signed-in user with a non-blank id while the fragment is
     * attached, and keeps it so closeDialog can dismiss it.
     */
    public void popUpOption() {
        User user = AppController.getInstance().getUser_2();
        if (getActivity() != null && StringChecker.isNotBlank(user.getUser_id())) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            dialog = new Post_list_dialog(arrayList_event, "");
            dialog.show(fm, "post_dialog");
        }
    }


    public void closeDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Starts a new blink chain each time the fragment becomes visible; onStop ends it.
        blink();
    }

    @Override
    public void onStop() {
        super.onStop();
         // Lets the next category delivery after a restart load the feed again.
         callglobalfeed = true;
        if(thread != null){
            // Interrupting wakes a sleeping thread, which then returns. Clearing the field makes
            // any toggle already posted stop, because its thread check then fails.
            thread.interrupt();
            thread = null;
        }
    }

    // toggles the live feed indicator every 1.2 seconds
    private void blink() {
        // blink is called from onStart and from the posted runnable, both on the main thread, so
        // this handler posts to the main looper.
        final Handler handler = new Handler();
        thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                final Thread self = Thread.currentThread();
                try {
                    // An interrupt from onStop makes sleep throw, and the return ends this chain
                    // without posting.
                    Thread.sleep(1200);
                }
                catch (Exception e) {
                    // interrupted in onStop
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against toggles posted just before onStop. If the fragment stops
                        // and starts again within 1.2 seconds, the old toggle finds thread set to
                        // the new chain's thread and returns, leaving one chain.
                        if(thread != self) return;
                        if(liveFeedImg.getVisibility() == View.VISIBLE) {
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3001 and 3002 carry a detail screen's updated counts and user action back to the item at
        // the given position. 3001 sets the feed action and 3002 the feedback action. A missing
        // position reads as 0, and an index outside the list skips the update.
        if(requestCode == 3001){
            if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && globalFeedArrayList != null && data.getExtras().getInt("position") >= 0 && globalFeedArrayList.size() > data.getExtras().getInt("position")){
                globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalLikeCount(data.getExtras().getString("like_count"));
                globalFeedArrayList.get(data.getExtras().getInt("position")).setcUserFeedAction(data.getExtras().getString("user_action"));
                globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalCommentCount(data.getExtras().getString("comment_count"));
                if(globalFeedRecyclerAdapter != null){
                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                }else{
                    globalListUpdateObserver.onChanged(globalFeedArrayList);
                }
                if(userFeedAction != null){
                    userFeedAction.put(globalFeedArrayList.get(data.getExtras().getInt("position")).getGlobalId(),data.getExtras().getString("user_action"));
                }
                AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
            }
        } else if(requestCode == 3002){
            if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && globalFeedArrayList != null && data.getExtras().getInt("position") >= 0 && globalFeedArrayList.size() > data.getExtras().getInt("position")){
                globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalLikeCount(data.getExtras().getString("like_count"));
                globalFeedArrayList.get(data.getExtras().getInt("position")).setcUserFeedbackAction(data.getExtras().getString("user_action"));
                globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalCommentCount(data.getExtras().getString("comment_count"));
                if(globalFeedRecyclerAdapter != null){
                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                }else{
                    globalListUpdateObserver.onChanged(globalFeedArrayList);
                }
                if(userFeedbackAction != null){
                    userFeedbackAction.put(globalFeedArrayList.get(data.getExtras().getInt("position")).getGlobalId(),data.getExtras().getString("user_action"));
                }
                AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
            }
        }else if(resultCode == Activity.RESULT_OK && requestCode == 1231){
            // Request 1231 returning OK reloads the feed from its first page.
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(fTracker != null) {
            // Logs the screen view each time the fragment resumes.
            fTracker.TrackFireBaseScreenName("Explore Screen", "user_activity");
        }
    }

    @Override
    public void onPause() {
        // Video errors are printed and swallowed so super.onPause, which Fragment requires to be
        // called, still runs.
        try {
            if (video_handle_class != null) {
                video_handle_class.on_pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the video player before the fragment is destroyed; as in onPause, a failure
        // cannot skip the super call.
        try {
            if (video_handle_class != null) {
                video_handle_class.mp_release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
