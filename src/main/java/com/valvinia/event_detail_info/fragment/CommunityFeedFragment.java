/*
 * Shows an event's community feed as one list: initAutoFeedData puts up to five header cards
 * (add_post, event_info, hotel_info, venue_info, register_info) at the front, and
 * globalListUpdateObserver appends the feed posts delivered through the GlobalFeedViewModel
 * LiveData. onActivityCreated, RefreshFeedData and the non-3001 branch of onActivityResult each
 * rebuild those headers and send Volley requests for event detail, hotels and, when a venue id is
 * known, the venue; their responses push bundles into the adapter, and eventDetail always chains
 * to eventInfo. The adapter reports user actions through the Handler, which patches the shared
 * globalFeedModelArrayList, records per-feed state in the "user_feed_detail" preferences and
 * passes the list through the observer again. A login popup stores the requested action in
 * actionPending, and onStart replays it once a user id is present.
 */
package com.valvinia.event_detail_info.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.GlobalFeedRecyclerAdapter;
import com.valvinia.adapter.UnitHorizontalRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.db.User;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.model.HotelListModel;
import com.valvinia.model.ResEventDetailModel;
import com.valvinia.user.activity.User_Profile_Data;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FeedDataPostAction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.GlobalFeedViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the SwipeRefreshLayout in onCreateView, so a pull-to-refresh calls
 * onRefresh, which reloads the whole feed only when a connection is available.
 */
public class CommunityFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    LinearLayoutManager fLinearLayoutManager;
    /**
     * Filled from the fragment arguments in onCreateView; eventDetail later overwrites EventName,
     * and may overwrite EventLogo, with the values from the detail response.
     */
    String EventId="",EventName="",EventLogo="",search_value="";
    UnitHorizontalRecyclerView unitview;
    String registerId="",events_edition="";
   /**
    * dataLoaded guards paging: the scroll listener sets it before asking for the next page, and it
    * is cleared again when the observer receives data or when there is no connection, so one
    * scroll to the end sends at most one page request until data arrives.
    */
   private boolean loadMore,onScroll,dataLoaded;
    private static final int SUB_COUNTRY_FILTER =102;
    /**
     * SUB_INDUSTRY_FILTER and CUSTOM_FILTER are handed to the tag adapter built in onCreateView.
     */
    private static final int SUB_INDUSTRY_FILTER=103;
    private static final int NEAR_ME_FILTER=-107 ;
    private static final int CUSTOM_FILTER=108;
    List<String> item1;
    RecyclerView recyclerView, filterRecyclerView;
    GlobalFeedViewModel globalFeedViewModel;
    ImageView image_pixel_view;
    /**
     * eventBundle collects event data from eventDetail, eventInfo and the interest action;
     * eventInfoBundle holds the event's identity for the adapter; actionPending holds the action a
     * guest tried before the sign-in popup, so onStart can replay it.
     */
    Bundle eventBundle,eventInfoBundle,actionPending;
    ArrayList<EventListingModel>venueEventList;
    /**
     * The same list instance is given to the adapter, so the handler, the observer and the reload
     * paths change it in place and then notify the adapter rather than handing over a new list.
     */
    ArrayList<GlobalFeedModel> globalFeedModelArrayList;
    /**
     * offset is reset to 0 on every reload; featurecount is the highest position
     * ViewCountLoadFeatured has accepted, so view reports only move forward through the list.
     */
    int offset=0,featurecount=0;
    LinearLayoutManager linearLayoutManager;
    GlobalFeedRecyclerAdapter globalFeedRecyclerAdapter;
    TextView defaultTextView,fabTextView;
    ProgressBar progressBar;
    /**
     * Header-card visibility flags, set by CardFlagChange and read only when initAutoFeedData
     * creates the cards, so a later change does not affect cards already in the list.
     */
    boolean venuesCard=false,eventInfosCard=false,registertionsCard=false,travelsCard=false,hotelsCard=false;
    User user;
    Video_Handle_class video_handle_class;
    CardView fabButton;
    SharedPreferences feedUserAction;
    FireBaseAnalyticsTracker fTracker;
    SwipeRefreshLayout swipeRefreshLayout;
    int scrollPosition = 0;
    /**
     * Becomes true once initAutoFeedData has run; the observer checks it so it does not rebuild
     * header cards on an empty list a second time.
     */
    boolean initData=false;
    /**
     * The bundle is read back as arguments: event_id, event_name, event_logo, register_id and
     * event_edition in onCreateView, and an optional venue_id in the reload paths.
     */
    public static CommunityFeedFragment newInstance(Bundle bundle) {
        CommunityFeedFragment ef = new CommunityFeedFragment();
        ef.setArguments(bundle);
        return ef;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so the button, handler and onResume can use it, though
        // each of those calls still checks it for null.
        fTracker = new FireBaseAnalyticsTracker(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_feed, container, false);
        recyclerView=view.findViewById(R.id.recycler_view);
        filterRecyclerView = view.findViewById(R.id.tag_recycler_view);
        // The same manager is used by the scroll listener's findLastVisibleItemPosition check, so
        // it must stay the manager of recyclerView.
        linearLayoutManager=new LinearLayoutManager(getActivity());
        // Recreated with each view; the network callbacks keep adding keys to it, and nothing
        // removes a key until the view is created again.
        eventBundle= new Bundle();
        defaultTextView=view.findViewById(R.id.default_text);
        progressBar=view.findViewById(R.id.progress_bar);
        fabTextView=view.findViewById(R.id.fab_text_view);
        fabButton=view.findViewById(R.id.fab_button);
        swipeRefreshLayout=view.findViewById(R.id.swipe_refresh_layout);
        image_pixel_view=view.findViewById(R.id.image_pixel_view);
        swipeRefreshLayout.setOnRefreshListener(this);
        video_handle_class = new Video_Handle_class(getActivity());
        if(getActivity()!=null){
            // Per-feed state (viewed, liked, disliked, spam or a returned user action) keyed by
            // feed id; ViewCountLoadFeatured reads it to avoid reporting a feed twice.
            feedUserAction=getActivity().getSharedPreferences("user_feed_detail",Context.MODE_PRIVATE);
        }
        // The factory's create call builds the view model directly instead of getting it from the
        // fragment's ViewModelStore, so each view creation gets its own instance.
        globalFeedViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppController.getInstance())
                .create(GlobalFeedViewModel.class);
        // Every list posted on this LiveData goes through globalListUpdateObserver, which appends
        // it to the shared list.
        globalFeedViewModel.getUserMutableLiveData().observe(this, globalListUpdateObserver);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fTracker!=null){
                    // Logged before the sign-in check, so taps by guests are counted too.
                    fTracker.TrackAppUserLogs("post_comment","event_community_floating_button");
                }
                // user is assigned further down in this method, which finishes before any click
                // can reach this listener, so it is set by the time this runs.
                if(StringChecker.isNotBlank(user.getUser_id())){
                    Intent intent=new Intent(getActivity(), PostEventFeed.class);
                    intent.putExtra("event_id",EventId);
                    intent.putExtra("event_name",EventName);
                    if(eventBundle!=null){
                        intent.putExtra("user_action",eventBundle.getString("user_action"));
                    }
                    if(getActivity()!=null){
                        // Started from the host activity with request code 2131, so the result
                        // goes to the activity first; when this fragment's onActivityResult gets
                        // RESULT_OK with any code other than 3001, it reloads the whole feed.
                        getActivity().startActivityForResult(intent,2131);
                    }
                }else{
                    BottomDialog_screenfrag bottomSignInDialog = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    // The sign-in sheet is shown from the child fragment manager and cannot be
                    // dismissed by tapping outside it.
                    bottomSignInDialog.show(getChildFragmentManager(), "add_photo_dialog_fragment");
                    bottomSignInDialog.setCancelable(false);
                }

            }
        });
        user = AppController.getInstance().getUser_2();
        if(getArguments()!=null){
            // Bundle.getString returns null for a missing key, so these fields can become null
            // instead of keeping their empty-string defaults.
            EventId= getArguments().getString("event_id");
            EventName=getArguments().getString("event_name");
            EventLogo=getArguments().getString("event_logo");
            registerId=getArguments().getString("register_id");
            events_edition=getArguments().getString("event_edition");
        }
        eventInfoBundle=new Bundle();
        eventInfoBundle.putString("event_name",EventName);
        eventInfoBundle.putString("event_logo",EventLogo);
        eventInfoBundle.putString("event_id",EventId);
        // The user id is copied now; a sign-in that happens later does not update this bundle.
        eventInfoBundle.putString("user_id",user.getUser_id());
        eventInfoBundle.putString("register_id",registerId);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A single-row horizontal staggered grid, so the tags scroll sideways in one line.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        filterRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        item1= new ArrayList<>();
        // The first entry is a plain "All" label and the rest are hashtag categories;
        // UnitHorizontalRecyclerView receives them with the two filter codes.
        item1.add("All");
        item1.add("#eventinfo");
        item1.add("#registration");
        item1.add("#venue");
        item1.add("#travel");
        item1.add("#accommodation");
        unitview = new UnitHorizontalRecyclerView(getActivity(), item1,SUB_INDUSTRY_FILTER,CUSTOM_FILTER);
        filterRecyclerView.setAdapter(unitview);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the floating button's text while the list scrolls down (dy > 0) and shows
                // it when scrolling up or when dy is 0.
                if (dy > 0) {
                    fabTextView.setVisibility(View.GONE);
                } else {
                    fabTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages only when the last visible position is the adapter's last item, the list
                // holds at least 15 entries (the header cards count), and no page request is
                // pending; for example, with 20 entries the next page is asked for once position
                // 19 is visible.
                if (linearLayoutManager.findLastVisibleItemPosition() ==
                        globalFeedRecyclerAdapter.getItemCount() - 1 && globalFeedModelArrayList != null && globalFeedModelArrayList.size() >= 15 &&
                        !dataLoaded) {
                    dataLoaded=true;
                    if(ConnectionProvider.isConnectingToInternet(getActivity())){
                        if(progressBar.getVisibility()==View.GONE){
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        if(globalFeedViewModel!=null){
                            globalFeedViewModel.scrollPage();
                        }
                    }else{
                        dataLoaded=false;
                    }

                }
            }
        });
        // Runs after user and events_edition are set above, because the pixel needs both.
        PixelImageLoad();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list object is kept if it already exists, so an adapter built on it still sees the
        // same instance after it is cleared.
        if(globalFeedModelArrayList!=null){
            globalFeedModelArrayList.clear();
        }else{
            globalFeedModelArrayList= new ArrayList<>();
        }
        offset=0;
        // Header cards go in first, so the feed posts the observer appends come after them.
        initAutoFeedData();
        eventDetail(EventId);
        HotelInfo(EventId);
        // With no venue_id argument, eventDetail falls back to the venue id in the event's
        // location.
        if(getArguments()!=null && StringChecker.isNotBlank(getArguments().getString("venue_id"))) {
           venueInfo(getArguments().getString("venue_id"));
        }
        if(globalFeedViewModel!=null) {
            // The same arguments are used on every reload path, so the initial load and a refresh
            // ask for the same data.
            globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", "", "", EventId);
        }
        // Built here on the list that already holds the header cards; the observer builds one only
        // if this has not happened yet.
        globalFeedRecyclerAdapter= new GlobalFeedRecyclerAdapter(getActivity(),globalFeedModelArrayList,handler,video_handle_class);
        recyclerView.setAdapter(globalFeedRecyclerAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read again on each start, so a sign-in finished while the fragment was stopped shows the
        // add_post card and allows the pending action to be replayed.
        user= AppController.getInstance().getUser_2();
        if(user!=null && StringChecker.isNotBlank(user.getUser_id())){
            if(globalFeedModelArrayList!=null && globalFeedModelArrayList.size()>0) {
                // Index 0 holds the add_post card when initAutoFeedData built the list; it becomes
                // visible now that a user id exists.
                globalFeedModelArrayList.get(0).setShowGlobalFeedFlag(true);
                if(globalFeedRecyclerAdapter!=null){
                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                }
                if(actionPending!=null  && StringChecker.isNotBlank(actionPending.getString("action_pending",""))){
                    int pendingIndex;
                    String actionState = actionPending.getString("action_pending","");
                    // Maps the stored action name to an index for the switch below; an unknown
                    // name gives -1, which matches no case and leaves actionPending unchanged.
                    switch (actionState) {
                        case "user_view":
                            pendingIndex = 0;
                            break;
                        case "like_action":
                            pendingIndex = 1;
                            break;
                        case "comment_view":
                            pendingIndex = 2;
                            break;
                        case "like_view":
                            pendingIndex = 3;
                            break;
                        case "interest":
                            pendingIndex = 4;
                            break;
                        default:
                            pendingIndex = -1;
                            break;
                    }
                    switch (pendingIndex) {
                        case 0: {
                            Intent intent = new Intent(getActivity(), User_Profile_Data.class);
                            // The extras are copied into the intent before actionPending is
                            // cleared, so the profile screen still gets them and the action is not
                            // replayed on the next start.
                            intent.putExtras(actionPending);
                            actionPending = null;
                            startActivity(intent);
                            break;
                        }
                        case 1:
                            // actionPending is not cleared here; the handler's arg1 0 branch
                            // empties it when a feed-action result message arrives.
                            if(globalFeedModelArrayList!=null) {
                                globalFeedRecyclerAdapter.feedAction(actionPending);
                            }
                            break;
                        case 2:
                            // comment_view and like_view both open the comment screen with the
                            // saved bundle, then drop it.
                            if(globalFeedRecyclerAdapter!=null){
                                globalFeedRecyclerAdapter.openFeedComment(actionPending);
                            }
                            actionPending = null;
                            break;
                        case 3:
                            if(globalFeedRecyclerAdapter!=null){
                                globalFeedRecyclerAdapter.openFeedComment(actionPending);
                            }
                            actionPending = null;
                            break;
                        case 4:
                            // The server call reports back through the same handler, where an
                            // "interest" result updates eventBundle.
                            ActionToServerAuthCall actionToServerAuthCall = new ActionToServerAuthCall(getActivity(),handler,actionPending);
                            actionToServerAuthCall.saveDataToAuth("interest", "community_register");
                            break;
                    }

                }
            }
        }
    }

    // arg1: 0 = feed action result, 11 = poll answered, 600 = login required
    Handler handler = new Handler(msg -> {
        // arg1 picks the message kind; inside kind 0, the "action" string in the data picks the
        // feed operation.
        switch (msg.arg1) {
            case 0: {
                switch (msg.getData().getString("action", "")) {
                    case "view":
                        if (feedUserAction != null) {
                            SharedPreferences.Editor editor = feedUserAction.edit();
                            // Marks the feed as viewed, so ViewCountLoadFeatured's contains check
                            // skips it from now on.
                            editor.putString(msg.getData().getString("feed_id"), "viewed");
                            editor.apply();
                        }

                        break;
                    case "like":
                        if (globalFeedViewModel != null) {
                            // Cached view-model data is dropped before the local change, so a
                            // later load does not return the old like state.
                            globalFeedViewModel.removecachedata();
                        }
                        if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {
                            // Feedback-type items store "1" in a separate field; ordinary posts
                            // store "liked" both on the model and in preferences under feed_id.
                            if(msg.getData().getString("type","").equals("feedbackAction")){
                                globalFeedModelArrayList.get(msg.getData().getInt("position")).setcUserFeedbackAction("1");
                            }else {
                                globalFeedModelArrayList.get(msg.getData().getInt("position")).setcUserFeedAction("liked");
                                if (getActivity() != null) {
                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE).edit();
                                    editor.putString(msg.getData().getString("feed_id"), "liked");
                                    editor.apply();
                                }
                            }
                            // The count is held as a string, so it is parsed, raised by one and
                            // written back, for example "7" becomes "8"; it must be a decimal
                            // integer string for parseInt.
                            globalFeedModelArrayList.get(msg.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedModelArrayList.get(msg.getData().getInt("position")).getGlobalLikeCount()) + 1));
                        }
                        // Copies the list, clears it and passes the copy through the observer,
                        // which appends it back, hides the progress bar and notifies the adapter;
                        // since initAutoFeedData has already set initData, no second set of header
                        // cards is added.
                        ArrayList list = new ArrayList<>(globalFeedModelArrayList);
                        globalFeedModelArrayList.clear();
                        this.globalListUpdateObserver.onChanged(list);
                        break;
                    case "dislike":
                        if (globalFeedViewModel != null) {
                            globalFeedViewModel.removecachedata();
                        }
                        if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {
                            if(msg.getData().getString("type","").equals("feedbackAction")){
                                // The reverse of the like branch: feedback items store "0", posts
                                // store "disliked", and the count is lowered by one, so "8"
                                // becomes "7".
                                globalFeedModelArrayList.get(msg.getData().getInt("position")).setcUserFeedbackAction("0");
                            }else {
                                globalFeedModelArrayList.get(msg.getData().getInt("position")).setcUserFeedAction("disliked");
                                if (getActivity() != null) {
                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE).edit();
                                    editor.putString(msg.getData().getString("feed_id"), "disliked");
                                    editor.apply();
                                }
                            }
                            globalFeedModelArrayList.get(msg.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedModelArrayList.get(msg.getData().getInt("position")).getGlobalLikeCount()) - 1));
                        }
                        ArrayList dislikedList = new ArrayList<>(globalFeedModelArrayList);
                        globalFeedModelArrayList.clear();
                        this.globalListUpdateObserver.onChanged(dislikedList);
                        break;
                    case "interest":
                        if(fTracker!=null){
                            fTracker.TrackLeadLogs("interested");
                        }
                        if(getActivity()!=null){
                            // Sets RESULT_OK on the host activity, so whatever started it is told
                            // the user showed interest.
                            getActivity().setResult(RESULT_OK);
                        }
                        if (eventBundle != null) {
                            // The new user_action is pushed to the adapter along with the event
                            // bundles, so the event card can show the interest state.
                            eventBundle.putString("user_action", "interest");
                            if (globalFeedRecyclerAdapter != null) {
                                globalFeedRecyclerAdapter.EventInfo(eventBundle,eventInfoBundle);
                            }
                        }
                        break;
                    case "bookmark":
                        if (msg.getData() != null) {
                            if (globalFeedViewModel != null) {
                                globalFeedViewModel.removecachedata();
                            }
                            if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {
                                // A missing position key defaults to 0.
                                globalFeedModelArrayList.get(msg.getData().getInt("position", 0)).setcUserEventAction("bookmarked");
                                ArrayList bookmarkList = new ArrayList<>(globalFeedModelArrayList);
                                globalFeedModelArrayList.clear();
                                this.globalListUpdateObserver.onChanged(bookmarkList);
                            }
                        }
                        break;
                    case "spam":
                        // Removes the item only when the position is below the list size; the
                        // adapter is notified either way, and the spam mark is kept in
                        // preferences.
                        if (msg.getData().getInt("position") < globalFeedModelArrayList.size()) {
                            globalFeedModelArrayList.remove(msg.getData().getInt("position"));
                        }
                        globalFeedRecyclerAdapter.notifyDataSetChanged();
                        if (feedUserAction != null) {
                            SharedPreferences.Editor editor = feedUserAction.edit();
                            editor.putString(msg.getData().getString("feed_id"), "spam");
                            editor.apply();
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "You have marked this post spam", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "delete":
                        // The same bounds check as spam, but a delete leaves no preference record
                        // and shows no toast.
                        if (msg.getData().getInt("position") < globalFeedModelArrayList.size()) {
                            globalFeedModelArrayList.remove(msg.getData().getInt("position"));
                        }
                        globalFeedRecyclerAdapter.notifyDataSetChanged();

                        break;

                    default:
                        break;
                }
            if (actionPending != null) {
                // After any feed-action result the pending bundle is emptied rather than set to
                // null, so onStart's non-blank check on action_pending fails and nothing is
                // replayed twice.
                actionPending.clear();
            }
            break;
        }
        case 11:
            // Poll answer: marks the poll at that position as answered with the chosen option and
            // drops the cached view-model data, so a reload does not bring back an unanswered
            // poll.
            if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {
                Bundle bundle = msg.getData();
                int position = bundle.getInt("position");
                globalFeedModelArrayList.get(position).setResponse_given(true);
                globalFeedModelArrayList.get(position).setResponse_given_option(msg.getData().getString("option_value"));
                if (globalFeedRecyclerAdapter != null) {
                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                }
                if (globalFeedViewModel != null) {
                    globalFeedViewModel.removecachedata();
                }
            }
            break;
        case RequestCode.GUEST_USER_LOGIN_POPUP:
            if (msg.getData() != null) {
                // Keeps the message data as the pending action, so onStart can perform it once the
                // user has signed in from the popup.
                actionPending = msg.getData();
            }
            BottomDialog_screenfrag bottomSignInDialog = BottomDialog_screenfrag.newInstance("You need an EventPortal account to continue");
            bottomSignInDialog.show(getChildFragmentManager(), "login_dialog_fragment");
            bottomSignInDialog.setCancelable(false);
            break;
    }

        // Returning false lets the Handler's own handleMessage run too; no subclass overrides it
        // here.
        return false;
    });


    /**
     * Each batch is appended after any header cards. The progress bar, the swipe spinner and
     * dataLoaded are all reset, so both paging and pull-to-refresh can start again. The
     * empty-state text follows the size of this batch, not of the whole list, and the adapter is
     * built if it does not exist yet.
     */
    Observer<ArrayList<GlobalFeedModel>> globalListUpdateObserver = dataList -> {
        progressBar.setVisibility(View.GONE);
        // Header cards are rebuilt here only when the list is empty and initAutoFeedData has not
        // run yet.
        if (globalFeedModelArrayList.isEmpty() && !initData){
            initAutoFeedData();
        }
        globalFeedModelArrayList.addAll(dataList);
        swipeRefreshLayout.setRefreshing(false);
        dataLoaded = false;
        if(dataList.size()>0){
            defaultTextView.setVisibility(View.GONE);
        }else{
            defaultTextView.setVisibility(View.VISIBLE);
        }
        if(globalFeedRecyclerAdapter==null){
            globalFeedRecyclerAdapter= new GlobalFeedRecyclerAdapter(getActivity(),globalFeedModelArrayList,handler,video_handle_class);
            recyclerView.setAdapter(globalFeedRecyclerAdapter);
        }else{
            globalFeedRecyclerAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Each card is inserted only when the list is shorter than its slot, so the method can run
     * again without adding duplicates. On an empty list all five go in at indexes 0 to 4; on a
     * list of three entries, only venue_info and register_info are inserted, at 3 and 4.
     * Visibility comes from the card flags as they are at the time of the call.
     */
    void initAutoFeedData(){
        initData=true;
        GlobalFeedModel globalFeedModel0= new GlobalFeedModel();
        globalFeedModel0.setGlobalType("add_post");
        // The add_post card is shown only to a user with a non-blank id.
        if(user==null || !StringChecker.isNotBlank(user.getUser_id())){
            globalFeedModel0.setShowGlobalFeedFlag(false);
        }else{
            globalFeedModel0.setShowGlobalFeedFlag(true);
        }
        if(globalFeedModelArrayList.isEmpty()){
            globalFeedModelArrayList.add(0,globalFeedModel0);
        }
        GlobalFeedModel globalFeedModel1= new GlobalFeedModel();
        globalFeedModel1.setGlobalType("event_info");
        globalFeedModel1.setShowGlobalFeedFlag(eventInfosCard);
        if(globalFeedModelArrayList.size()<2){
            globalFeedModelArrayList.add(1,globalFeedModel1);
        }
        GlobalFeedModel globalFeedModel2= new GlobalFeedModel();
        globalFeedModel2.setGlobalType("hotel_info");
        globalFeedModel2.setShowGlobalFeedFlag(hotelsCard);
        if(globalFeedModelArrayList.size()<3){
            globalFeedModelArrayList.add(2,globalFeedModel2);
        }
        GlobalFeedModel globalFeedModel3= new GlobalFeedModel();
        globalFeedModel3.setGlobalType("venue_info");
        globalFeedModel3.setShowGlobalFeedFlag(venuesCard);
        if(globalFeedModelArrayList.size()<4){
            globalFeedModelArrayList.add(3,globalFeedModel3);
        }
        GlobalFeedModel globalFeedModel4= new GlobalFeedModel();
        globalFeedModel4.setGlobalType("register_info");
        globalFeedModel4.setShowGlobalFeedFlag(registertionsCard);
        if(globalFeedModelArrayList.size()<5){
            globalFeedModelArrayList.add(4,globalFeedModel4);
        }

    }

    void venueInfo(String VenueId){
        // The venue id is added to the query unencoded.
        String  venueUrlSt = "https://api.eventportal.example/index.php/v1/venue/detail/API_KEY_PLACEHOLDER?id="+VenueId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                venueUrlSt, null,
                response -> {
                    try {
                        Bundle venueBundle= new Bundle();
                        JSONObject responseObject = response.getJSONObject("data");
                        responseObject=responseObject.getJSONObject("stats");
                        // All counts come from data.stats; if any key is missing, JSONException
                        // stops the parse and the adapter gets no venue bundle.
                        venueBundle.putInt("total_event",responseObject.getInt("totalEvents"));
                        venueBundle.putInt("upcoming_count",responseObject.getInt("upcomingEvents"));
                        int userRatingCount=responseObject.getInt("totalRatingCount");
                        int rating = 0;
                        int ratingPercent = 0;
                        responseObject.getString("rating");
                        JSONArray eventRatingArray = responseObject.getJSONArray("ratingbyscore");
                        // Adds up the counts for scores of 3 and above, skipping blank counts;
                        // with scores 5:"4", 3:"2" and 1:"4", rating is 6.
                        for (int i = 0; i < eventRatingArray.length(); i++) {
                            String ratingByScore = eventRatingArray.getJSONObject(i).getString("rating_count");
                            if (StringChecker.isNotBlank(ratingByScore)) {
                                if (eventRatingArray.getJSONObject(i).getInt("rating") >= 3) {
                                    rating = rating + Integer.parseInt(ratingByScore);
                                }
                            }
                        }
                        // Integer percentage of ratings at 3 or above: 6 * 100 / 10 = 60. A total
                        // of 0 skips the division and leaves 0.
                        if (userRatingCount!=0) {
                            ratingPercent = (rating * 100) / (userRatingCount);
                        }
                        // The average and count are sent only when the percentage is above 40, so
                        // 60 adds them and 40 does not.
                        if(ratingPercent>40){
                            venueBundle.putString("venue_avg", String.valueOf(ratingPercent));
                            venueBundle.putString("venue_user_count", String.valueOf(userRatingCount));
                        }
                        venueBundle.putString("event_name",EventName);
                        venueBundle.putString("event_logo",EventLogo);
                        globalFeedRecyclerAdapter.venueEventInfo(venueBundle);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {

        });
        AppController.getInstance().addToRequestQueue(jsonObjReq, "venue_api");
    }
    /**
     * Fetches follow, going, local and international counts; eventDetail calls it both when its
     * request succeeds and when it fails.
     */
    void eventInfo(String eventId){
        String eventInfoUrl = "https://api.eventportal.example/index.php/v1/event/detail/API_KEY_PLACEHOLDER?id="+eventId+"&infoType=stats";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                eventInfoUrl, null,
                response -> {
                    try {
                        JSONObject responseObject = response.getJSONObject("data");
                        eventBundle.putString("event_name", EventName);
                        eventBundle.putString("event_logo", EventLogo);
                        // The key casing matches the response fields exactly; if any of them is
                        // missing, the adapter is not updated.
                        eventBundle.putInt("follow_count", responseObject.getInt("following"));
                        eventBundle.putInt("going_count", responseObject.getInt("going"));
                        eventBundle.putInt("local_count", responseObject.getInt("Local"));
                        eventBundle.putInt("international_count", responseObject.getInt("International"));
                        if(globalFeedModelArrayList!=null){
                            globalFeedRecyclerAdapter.EventInfo(eventBundle,eventInfoBundle);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {

        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "event_info");

    }


    void eventDetail(String EventId){
        String  eventDetailUrl = "https://api.eventportal.example/index.php/v1/event/detail/API_KEY_PLACEHOLDER?id="+EventId+"&include=visitors,pastEditions,parallelEvents&user="+user.getUser_id();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                eventDetailUrl, null,
                response -> {
                    ArrayList<EventListingModel>parallelEventListing= new ArrayList<>();
                    ResEventDetailModel eventDetailModel= new ResEventDetailModel();
                    Gson gson= new Gson();
                    // Gson maps the whole response; fields missing from the JSON stay null, which
                    // the null checks below handle.
                    eventDetailModel=gson.fromJson(response.toString(),ResEventDetailModel.class);
                    if(eventDetailModel.data!=null && eventDetailModel.data.basic!=null){
                        EventName=eventDetailModel.data.basic.event_name;
                        // An argument logo wins for eventBundle; only after that is EventLogo
                        // replaced by the response logo, which goes to eventInfoBundle, so the two
                        // bundles can carry different logos.
                        if(StringChecker.isBlank(EventLogo)) {
                            EventLogo = eventDetailModel.data.basic.eventlogo;
                        }
                        eventBundle.putString("edition_num",eventDetailModel.data.basic.eventeditionNum);
                        eventBundle.putString("frequency",eventDetailModel.data.basic.event_frequency);
                        eventBundle.putString("pricing",eventDetailModel.data.basic.event_pricingType);
                        eventBundle.putString("event_id",eventDetailModel.data.basic.event_id);
                        eventBundle.putString("event_edition",eventDetailModel.data.basic.event_edition);
                        eventBundle.putString("event_name",EventName);
                        eventBundle.putString("event_logo",EventLogo);
                        EventLogo = eventDetailModel.data.basic.eventlogo;
                        eventInfoBundle.putString("event_logo",EventLogo);
                        eventInfoBundle.putString("event_url",eventDetailModel.data.basic.event_url);
                    }
                    if(eventDetailModel.data!=null && eventDetailModel.data.parallelEvents!=null && eventDetailModel.data.parallelEvents.size() > 0) {
                        // Each parallel event becomes an EventListingModel; with no parallel
                        // events, an empty list is still stored under parallel_event.
                        for (ResEventDetailModel.Data.ParallelEvents eventListingModel : eventDetailModel.data.parallelEvents) {
                            EventListingModel eventListingModelTemp = new EventListingModel();
                            eventListingModelTemp.setEventId(eventListingModel.cEventId);
                            eventListingModelTemp.setEventName(eventListingModel.cEventName);
                            eventListingModelTemp.setEventCity(eventListingModel.location.cityName);
                            eventListingModelTemp.setEventCountry(eventListingModel.location.countryName);
                            eventListingModelTemp.setEventStartDate(eventListingModel.cEventStartDate);
                            eventListingModelTemp.setEventEndDate(eventListingModel.cEventEndDate);
                            parallelEventListing.add(eventListingModelTemp);
                        }
                    }
                    eventBundle.putParcelableArrayList("parallel_event",parallelEventListing);
                    // Marks the event online when the city name is "Online" in any letter case;
                    // the key is only ever set to true here.
                    if (eventDetailModel.data!=null && eventDetailModel.data.location!=null && eventDetailModel.data.location.event_cityName.equalsIgnoreCase("Online")){
                        eventBundle.putBoolean("online_event",true);
                    }
                    if(eventDetailModel.data!=null && eventDetailModel.data.stats!=null) {
                        // The server's user_action is stored here and later copied into the
                        // PostEventFeed intent by the floating button.
                        eventBundle.putString("user_action", eventDetailModel.data.stats.event_action);
                        eventBundle.putString("follower_count", eventDetailModel.data.stats.event_followers);
                        if(eventDetailModel.data.stats.sVisitor!=null){
                            eventBundle.putString("visitor_count", eventDetailModel.data.stats.sVisitor.sTotal_count);
                        }
                        if(eventDetailModel.data.stats.sExhibitor!=null){
                            eventBundle.putString("exhibitor_count", eventDetailModel.data.stats.sExhibitor.sTotal_count);
                        }
                    }
                    if(eventDetailModel.data!=null && eventDetailModel.data.visitorslist!=null && eventDetailModel.data.visitorslist.size()>0){
                        ArrayList<String> visitorList = new ArrayList<>();
                        for(int i=0;i<eventDetailModel.data.visitorslist.size();i++){
                            visitorList.add(eventDetailModel.data.visitorslist.get(i).event_visitorPic);
                        }
                        eventBundle.putStringArrayList("visitor_list",visitorList);
                    }
                    // Used only when no venue_id argument was given, and only when the fragment
                    // has arguments at all.
                    if(getArguments()!=null &&  StringChecker.isBlank(getArguments().getString("venue_id"))) {
                        if (eventDetailModel.data != null && eventDetailModel.data.location != null && eventDetailModel.data.location.event_venueId!=null) {
                            venueInfo(eventDetailModel.data.location.event_venueId);
                        }
                    }
                    // The bundles are pushed before eventInfo runs, and eventInfo pushes them
                    // again with its counts.
                    globalFeedRecyclerAdapter.EventInfo(eventBundle,eventInfoBundle);
                    eventInfo(this.EventId);
                }, error -> {

            // Called on failure as well, so the stats request runs whether or not the detail
            // request succeeded.
            eventInfo(this.EventId);
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq, "event_api");
    }

    void HotelInfo(String EventId){
        String  hotelInfoUrl = "https://api.eventportal.example/index.php/v1/hotel/recommend/API_KEY_PLACEHOLDER?event="+EventId;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                hotelInfoUrl, null,
                response -> {
                    // An empty array sends nothing to the adapter, so the hotel card gets no
                    // update.
                    if (response.length() > 0) {
                        ArrayList<HotelListModel> hotelListModels = new ArrayList<>();
                        HotelListModel hotelListModelTemp;
                        for(int i=0;i<response.length();i++){
                            // The try sits inside the loop, so a hotel missing a field is skipped
                            // and the others are still sent.
                            try {
                                JSONObject responseObject = response.getJSONObject(i);
                                hotelListModelTemp = new HotelListModel();
                                hotelListModelTemp.setHotelId(responseObject.getString("hotelId"));
                                hotelListModelTemp.setHotelName(responseObject.getString("hotelName"));
                                hotelListModelTemp.setHotelAddress(responseObject.getString("address"));
                                hotelListModelTemp.setHotelUrl(responseObject.getString("url"));
                                hotelListModelTemp.setHotelPicture(responseObject.getString("photoUrl"));
                                hotelListModelTemp.setHotelPrice(responseObject.getString("minrate"));
                                hotelListModelTemp.setHotelCurrencyCode(responseObject.getString("currencycode"));
                                hotelListModelTemp.setHotel_distance(responseObject.getString("distance"));
                                hotelListModels.add(hotelListModelTemp);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        globalFeedRecyclerAdapter.HotelInfo(hotelListModels);
                    }
                }, error -> {

        });

        AppController.getInstance().addToRequestQueue(jsonArrayRequest, "hotel_api");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; anything else just reaches super.
        if (resultCode == RESULT_OK) {
            if(requestCode==3001){
                // Updates one row from the returned like_count, user_action and comment_count, and
                // only when the position is at least 0 and below the list size; the user_action is
                // also stored in preferences under the feed's global id.
                if(data.getExtras()!=null && globalFeedModelArrayList!=null && data.getExtras().getInt("position")>=0 && globalFeedModelArrayList.size()>data.getExtras().getInt("position")){
                    globalFeedModelArrayList.get(data.getExtras().getInt("position")).setGlobalLikeCount(data.getExtras().getString("like_count"));
                    globalFeedModelArrayList.get(data.getExtras().getInt("position")).setcUserFeedAction(data.getExtras().getString("user_action"));
                    globalFeedModelArrayList.get(data.getExtras().getInt("position")).setGlobalCommentCount(data.getExtras().getString("comment_count"));
                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                    if (feedUserAction != null) {
                        SharedPreferences.Editor editor = feedUserAction.edit();
                        editor.putString(globalFeedModelArrayList.get(data.getExtras().getInt("position")).getGlobalId(), data.getExtras().getString("user_action"));
                        editor.apply();
                    }
                }
            }else {
                // Any other request code clears the list, shows the progress bar, rebuilds the
                // header cards and asks for every source again.
                offset=0;
                if(globalFeedModelArrayList!=null){
                    globalFeedModelArrayList.clear();
                }else{
                    globalFeedModelArrayList= new ArrayList<>();
                }
                if(progressBar!=null){
                    progressBar.setVisibility(View.VISIBLE);
                }
                if(globalFeedRecyclerAdapter!=null){
                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                }
                // initData is reset so that the header cards and the detail, hotel and venue
                // requests are always rebuilt here. The feed request below is sent as well.
                initData=false;
                if(!initData) {
                    initAutoFeedData();
                    eventDetail(EventId);
                    HotelInfo(EventId);
                    if (getArguments() != null && StringChecker.isNotBlank(getArguments().getString("venue_id"))) {
                        venueInfo(getArguments().getString("venue_id"));
                    }
                }
                if(globalFeedViewModel!=null) {
                    globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", "", "", EventId);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * category is stored in search_value. initAutoFeedData runs once before and once after the
     * clear: on a 30-item list the first call adds nothing, the clear empties it, and the second
     * call inserts five fresh header cards. Detail, hotel and venue requests are sent before the
     * clear.
     */
    public void RefreshFeedData(String category){
        search_value=category;
        offset=0;
        initData=false;
        initAutoFeedData();
        eventDetail(EventId);
        HotelInfo(EventId);
        if(getArguments()!=null && StringChecker.isNotBlank(getArguments().getString("venue_id"))) {
            venueInfo(getArguments().getString("venue_id"));
        }
        if(globalFeedModelArrayList!=null){
            globalFeedModelArrayList.clear();
            initAutoFeedData();
            globalFeedRecyclerAdapter.notifyDataSetChanged();
            if(globalFeedViewModel!=null) {
                globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", "", "", EventId);
            }
        }
    }
    public void ViewCountLoadFeatured(int i) {
        // Accepts only positions at or past the last one accepted; with featurecount 5, a call for
        // 3 is ignored and a call for 7 moves it to 7. Out-of-range positions return before
        // featurecount changes.
        if(globalFeedModelArrayList!=null && featurecount<=i) {
            if(globalFeedModelArrayList.size()==0 || globalFeedModelArrayList.size()<=i){
                return;
            }
            featurecount=i;
            String feed_id=globalFeedModelArrayList.get(i).getGlobalId();
            User user = AppController.getInstance().getUser_2();
            // Reports a view only for a signed-in user, a non-blank feed id and a feed not yet in
            // preferences; featurecount has already moved, even if this check fails.
            if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(feed_id) && !feedUserAction.contains(feed_id)) {
                Bundle bundle = new Bundle();
                bundle.putString("feed_id", feed_id);
                bundle.putInt("position", i);
                FeedDataPostAction feedDataPostAction = new FeedDataPostAction(getActivity(), handler, bundle);
                // The result comes back on the handler with this bundle's feed_id and position.
                feedDataPostAction.saveDataToAuth("view", "feedAction", "https://api.eventportal.example/index.php/v1/event/feedResponse/API_KEY_PLACEHOLDER?");
            }
        }
    }

    public void CardFlagChange(String type, boolean flag) {
        int switchAction;
        // Maps the feed type to an index for the switch below; unknown types give -1 and change no
        // flag.
        switch (type) {
            case "travel_feed":
                switchAction = 4;
                break;
            case "hotel_feed":
                switchAction = 1;
                break;
            case "registration_feed":
                switchAction = 3;
                break;
            case "event_feed":
                switchAction = 2;
                break;
            case "venue_feed":
                switchAction = 0;
                break;
            default:
                switchAction = -1;
                break;
        }

        switch (switchAction) {
            case 0:
                venuesCard =flag;
                break;
            case 1:
                hotelsCard =flag;
                break;
            case 2:
                eventInfosCard =flag;
                break;
            case 3 :
                registertionsCard =flag;
                break;
            case 4:
                travelsCard = flag;
                break;
        }
        // A flag set to true hides the progress bar; false leaves it alone.
        if(flag && progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(fTracker!=null){
            // Reports the screen name each time the fragment resumes.
            fTracker.TrackFireBaseScreenName("event_community","event_details");
        }

    }

    @Override
    public void onRefresh() {
        // Reloads only when online; offline the spinner is stopped at once, because without a
        // request the observer would never call setRefreshing(false).
        if(getActivity()!=null && ConnectionProvider.isConnectingToInternet(getActivity())) {
            RefreshFeedData("");
        }else{
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    // Page-view tracking pixel, signed with an MD5 of its own URL
    void PixelImageLoad(){
        // Runs only with a user id and a non-blank edition. The URL ends with an empty k
        // parameter, and its own MD5 is appended as the value of k; a blank hash skips the load.
        // Glide is given the application context, so the load is not tied to this fragment's
        // lifecycle.
        if(user!=null && user.getUser_id()!=null && StringChecker.isNotBlank(events_edition)) {
            String url = "https://im.eventportal.example/1.png?c=app&s=eventdetail-community&p=pageview&e="+events_edition+"&u="+user.getUser_id()+"&k=";
            String hashVal = Md5HashCreation.md5(url);
            if (StringChecker.isNotBlank(hashVal)) {
                String imageStr = url+hashVal;
                GlideApp.with(AppController.getInstance())
                        .load(imageStr)
                        .into(image_pixel_view);
            }
        }
    }
    @Override
    public void onPause() {
        // Pauses video playback; any exception is caught and logged so super.onPause still runs.
        try{
            if(video_handle_class!=null){
                video_handle_class.on_pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the media player the same way, so super.onDestroy always runs.
        try{
            if(video_handle_class!=null){
                video_handle_class.mp_release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
