/*
 * Shows the community feed for one event: a list of posts and polls topped by five fixed header
 * rows (post box, event, hotel, venue and registration cards). onActivityCreated builds the header
 * rows, fires the event-detail, hotel and optional venue requests, and asks GlobalFeedViewModel
 * for the first feed page. The JSON replies come back through apiCallResult and fill eventBundle
 * and eventInfoBundle, which are handed to GlobalFeedRecyclerAdapter. Feed pages arrive through
 * the two LiveData observers, and taps from the adapter come back as Messages to the shared
 * handler. All of these read and change the one globalFeedModelArrayList that the adapter
 * displays.
 */
package com.valvinia.ui.detail;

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

import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.GlobalFeedRecyclerAdapter;
import com.valvinia.adapter.UnitHorizontalRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.model.HotelListModel;
import com.valvinia.model.ResEventDetailModel;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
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

public class CommunityFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, APIServiceCallback {


    /**
     * Filter codes; only SUB_INDUSTRY_FILTER and CUSTOM_FILTER are used here, passed to the
     * hashtag filter row adapter.
     */
    private static final int SUB_COUNTRY_FILTER = 102, SUB_INDUSTRY_FILTER = 103, NEAR_ME_FILTER = -107, CUSTOM_FILTER = 108;
    RecyclerView recyclerView, filterRecyclerView;
    ArrayList<GlobalFeedModel> globalFeedModelArrayList;
    ArrayList<EventListingModel> venueEventList;
    GlobalFeedRecyclerAdapter globalFeedRecyclerAdapter;
    GlobalFeedViewModel globalFeedViewModel;
    LinearLayoutManager linearLayoutManager;
    TextView defaultTextView, fabTextView;
    ProgressBar progressBar;
    /**
     * dataLoaded is true while a next-page request is in flight, so repeated scroll-state events
     * at the bottom don't ask for the same page twice; both observers reset it.
     */
    private boolean onScroll, loadMore, dataLoaded;
    String EventId = "", EventName = "", EventLogo = "", search_value = "", registerId = "", events_edition = "";
    /**
     * featurecount holds the highest feed position already passed to ViewCountLoadFeatured, so
     * positions above it are reported and earlier ones are skipped.
     */
    int offset = 0, featurecount = 0;
    SwipeRefreshLayout swipeRefreshLayout;
    CardView fabButton;
    List<String> item1;
    UnitHorizontalRecyclerView unitview;
    User user;
    /**
     * Visibility flags for the header cards, set through CardFlagChange and read when
     * initAutoFeedData builds the rows; travelsCard has no header row of its own.
     */
    boolean venuesCard = false, eventInfosCard = false, registertionsCard = false, travelsCard = false, hotelsCard = false;
    /**
     * eventBundle gathers event stats and details from the server replies; eventInfoBundle holds
     * the event identity and the user id; actionPending keeps the Bundle of an action a guest
     * tried before the login dialog, so onStart can replay it.
     */
    Bundle eventInfoBundle, eventBundle, actionPending;
    Video_Handle_class video_handle_class;
    FireBaseAnalyticsTracker fTracker;
    ImageView image_pixel_view;


    /**
     * Preferences file mapping each feed id to the user's last action on it ("spam", "liked",
     * "disliked", "viewed" or the value returned by the post screen). The handler writes the same
     * file again by name.
     */
    SharedPreferences feedUserAction;
    int scrollPosition = 0;
    /**
     * Tells whether the header rows were built for the current load; reloads set it to false so
     * the observers rebuild them once.
     */
    boolean initData = false;

    /**
     * Expected argument keys are event_id, event_name, event_logo, register_id, event_edition and,
     * optionally, venue_id.
     */
    public static CommunityFeedFragment newInstance(Bundle args) {
        CommunityFeedFragment fragment = new CommunityFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker is built once per fragment instance and null-checked before each use below.
        fTracker = new FireBaseAnalyticsTracker(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_community_feed, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);
        filterRecyclerView = v.findViewById(R.id.tag_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        eventBundle = new Bundle();
        defaultTextView = v.findViewById(R.id.default_text);
        progressBar = v.findViewById(R.id.progress_bar);
        fabTextView = v.findViewById(R.id.fab_text_view);
        fabButton = v.findViewById(R.id.fab_button);
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        image_pixel_view = v.findViewById(R.id.image_pixel_view);
        swipeRefreshLayout.setOnRefreshListener(this);
        video_handle_class = new Video_Handle_class(getActivity());
        // Without an attached activity feedUserAction stays null, and every preference write
        // through it is skipped.
        if (getActivity() != null)
            feedUserAction = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE);


        // The view model is built straight from the application-wide factory, with the application
        // instance from AppController.
        globalFeedViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppController.getInstance()).create(GlobalFeedViewModel.class);
        // Both observers use the fragment as lifecycle owner, so they receive updates only while
        // the fragment is started.
        globalFeedViewModel.getUserMutableLiveData().observe(CommunityFeedFragment.this, globalListUpdateObserver);
        globalFeedViewModel.getDataAvailableFlag().observe(CommunityFeedFragment.this, dataObserver);

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fTracker != null)

                    fTracker.TrackAppUserLogs("post_comment", "event_community_floating_button");

                // A non-blank user id counts as logged in; this uses the user field, which is
                // assigned further down in this method before any click can happen.
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    Intent intent = new Intent(getActivity(), PostEventFeed.class);
                    intent.putExtra("event_id", EventId);
                    intent.putExtra("event_name", EventName);
                    if (eventBundle != null)
                        intent.putExtra("user_action", eventBundle.getString("user_action"));
                    if (getActivity() != null) {

                        // Started from the host activity with request code 2131, so the result is
                        // delivered to the activity's onActivityResult, not straight to this
                        // fragment.
                        getActivity().startActivityForResult(intent, 2131);

                    }
                } else {
                    // Guests get the login sheet instead of the post screen; it can't be dismissed
                    // by tapping outside.
                    BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    bottomDialog_screenfrag.show(getChildFragmentManager(), "add_photo_dialog_fragment");
                    bottomDialog_screenfrag.setCancelable(false);
                }


            }
        });

        // Must be read before eventInfoBundle is filled, because that step reads the user id.
        user = AppController.getInstance().getUser_2();

        // Any missing argument leaves the field null instead of the "" default, since getString
        // returns null for an absent key.
        if (getArguments() != null) {
            EventId = getArguments().getString("event_id");
            EventName = getArguments().getString("event_name");
            EventLogo = getArguments().getString("event_logo");
            registerId = getArguments().getString("register_id");
            events_edition = getArguments().getString("event_edition");

        }


        // eventInfoBundle starts with the values from the arguments; updateEventDetail later
        // replaces the logo and adds the event URL from the server.
        eventInfoBundle = new Bundle();
        eventInfoBundle.putString("event_name", EventName);
        eventInfoBundle.putString("event_logo", EventLogo);
        eventInfoBundle.putString("event_id", EventId);
        eventInfoBundle.putString("user_id", user.getUser_id());
        eventInfoBundle.putString("register_id", registerId);

        recyclerView.setLayoutManager(linearLayoutManager);

        // One row laid out horizontally, so the hashtag chips scroll sideways in a single line.
        StaggeredGridLayoutManager filtergrid = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        filterRecyclerView.setLayoutManager(filtergrid);

        item1 = new ArrayList<>();
        item1.add("All");
        item1.add("#eventinfo");
        item1.add("#registration");
        item1.add("#venue");
        item1.add("#travel");
        item1.add("#accommodation");
        // The first label, "All", stands for the unfiltered feed, and the others are hashtag
        // categories; the labels are shown in this order.
        unitview = new UnitHorizontalRecyclerView(getActivity(), item1, SUB_INDUSTRY_FILTER, CUSTOM_FILTER);
        filterRecyclerView.setAdapter(unitview);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int pos = linearLayoutManager.findLastVisibleItemPosition();
                int count = globalFeedRecyclerAdapter.getItemCount();


                // Load the next page once the last item is shown and a full page is already loaded
                if (pos == count - 1 && globalFeedModelArrayList != null && globalFeedModelArrayList.size() >= 15 && !dataLoaded) {
                    // The flag is set before the connectivity check, so a second scroll-state
                    // event can't start a duplicate request while this one is in flight.
                    dataLoaded = true;
                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {

                        if (progressBar.getVisibility() == View.GONE)
                            progressBar.setVisibility(View.VISIBLE);
                        if (globalFeedViewModel != null)
                            globalFeedViewModel.scrollPage();

                    } else {
                        // Offline, nothing is requested, so the flag is cleared at once; the next
                        // scroll at the bottom tries again.
                        dataLoaded = false;
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Scrolling down (positive dy) hides the label next to the floating button; any
                // other movement, including dy of 0, shows it again.
                if (dy > 0) {
                    fabTextView.setVisibility(View.GONE);

                } else {
                    fabTextView.setVisibility(View.VISIBLE);
                }

            }
        });

        // Runs after the arguments are read, because the pixel needs events_edition.
        PixelImageLoad();


        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // A fresh bundle drops values left from an earlier view of this fragment, such as
        // user_action or online_event.
        eventBundle = new Bundle();

        // The list must exist before initAutoFeedData, which calls isEmpty on it; clearing it
        // means the five header rows are always inserted at the front.
        if (globalFeedModelArrayList != null) {

            globalFeedModelArrayList.clear();

        } else {

            globalFeedModelArrayList = new ArrayList<>();

        }

        offset = 0;
        initAutoFeedData();
        // These three requests run in parallel; their replies call into globalFeedRecyclerAdapter,
        // which is created at the end of this method.
        eventDetail(EventId);
        HotelInfo(EventId);
        if (getArguments() != null && StringChecker.isNotBlank(getArguments().getString("venue_id"))) {
            venueInfo(getArguments().getString("venue_id"));
        }

        if (globalFeedViewModel != null) {
            // The first load uses an empty search value, which means the unfiltered feed.
            globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", "", "", EventId);
        }
        // The adapter takes the same list object the fragment changes, so later edits only need
        // notifyDataSetChanged.
        globalFeedRecyclerAdapter = new GlobalFeedRecyclerAdapter(getActivity(), globalFeedModelArrayList, handler, video_handle_class);
        recyclerView.setAdapter(globalFeedRecyclerAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The user is read again because a guest may have logged in through the bottom dialog
        // while the fragment was stopped.
        user = AppController.getInstance().getUser_2();

        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {

            if (globalFeedModelArrayList != null && globalFeedModelArrayList.size() > 0) {

                // Row 0 is the add_post row built by initAutoFeedData; making it visible shows the
                // post box to the user who just logged in.
                globalFeedModelArrayList.get(0).setShowGlobalFeedFlag(true);

                if (globalFeedRecyclerAdapter != null)
                    globalFeedRecyclerAdapter.notifyDataSetChanged();

                // Resume the action that was interrupted by the login dialog
                if (actionPending != null && StringChecker.isNotBlank(actionPending.getString("action_pending", ""))) {

                    switch (actionPending.getString("action_pending", "")) {

                        // like_view has no break, so it runs the comment_view branch and opens the
                        // comments for the pending feed item.
                        case "like_view":


                        case "comment_view":

                            if (globalFeedRecyclerAdapter != null)
                                globalFeedRecyclerAdapter.openFeedComment(actionPending);
                            actionPending.clear();

                            break;

                        // This branch leaves actionPending as it is; the handler's case 0 clears
                        // it after the like result comes back through a message.
                        case "like_action":

                            if (globalFeedModelArrayList != null)
                                globalFeedRecyclerAdapter.feedAction(actionPending);

                            break;

                        // The visitor to show is sent both as a one-item id list and as the full
                        // pending Bundle in the extras.
                        case "user_view":

                            Intent intent = new Intent(getActivity(), UserProfileSwipeableActivity.class);

                            ArrayList<String> feed_visitor = new ArrayList<>();
                            feed_visitor.add(actionPending.getString("visitor_id"));

                            intent.putExtra("visitor_ids_list", feed_visitor);
                            intent.putExtras(actionPending);

                            startActivity(intent);
                            actionPending.clear();

                            break;

                        // The reply to this call is given the same handler, so its outcome can
                        // arrive through the message cases below.
                        case "interest":


                            new ActionToServerAuthCall(getActivity(), handler, actionPending).saveDataToAuth("interest", "community_register");


                            break;

                    }

                }

            }

        }

    }

    /**
     * Inserts the five header rows, each only where the list is still short enough: on an empty
     * list this gives add_post, event_info, hotel_info, venue_info, register_info at positions 0
     * to 4. On a list of 3 or more items, add_post, event_info and hotel_info are skipped, and
     * venue_info and register_info are still inserted at 3 and 4. On a list of 5 or more items
     * nothing is added.
     */
    void initAutoFeedData() {

        initData = true;

        GlobalFeedModel globalFeedModel = new GlobalFeedModel();
        globalFeedModel.setGlobalType("add_post");


        // Only a logged-in user sees the add_post row; the card rows take their visibility from
        // the card flags as they are at this moment.
        if (user != null && StringChecker.isNotBlank(user.getUser_id()))
            globalFeedModel.setShowGlobalFeedFlag(true);
        else
            globalFeedModel.setShowGlobalFeedFlag(false);

        if (globalFeedModelArrayList.isEmpty()) {
            globalFeedModelArrayList.add(0, globalFeedModel);
        }

        GlobalFeedModel globalFeedModel_eventinfo = new GlobalFeedModel();
        globalFeedModel_eventinfo.setGlobalType("event_info");
        globalFeedModel_eventinfo.setShowGlobalFeedFlag(eventInfosCard);

        if (globalFeedModelArrayList.size() < 2) {
            globalFeedModelArrayList.add(1, globalFeedModel_eventinfo);
        }

        GlobalFeedModel globalFeedModel_hotelinfo = new GlobalFeedModel();
        globalFeedModel_hotelinfo.setGlobalType("hotel_info");
        globalFeedModel_hotelinfo.setShowGlobalFeedFlag(hotelsCard);

        if (globalFeedModelArrayList.size() < 3) {
            globalFeedModelArrayList.add(2, globalFeedModel_hotelinfo);
        }

        GlobalFeedModel globalFeedModel_venueinfo = new GlobalFeedModel();
        globalFeedModel_venueinfo.setGlobalType("venue_info");
        globalFeedModel_venueinfo.setShowGlobalFeedFlag(venuesCard);

        if (globalFeedModelArrayList.size() < 4) {
            globalFeedModelArrayList.add(3, globalFeedModel_venueinfo);
        }

        GlobalFeedModel globalFeedModel_registerinfo = new GlobalFeedModel();
        globalFeedModel_registerinfo.setGlobalType("register_info");
        globalFeedModel_registerinfo.setShowGlobalFeedFlag(registertionsCard);

        if (globalFeedModelArrayList.size() < 5) {
            globalFeedModelArrayList.add(4, globalFeedModel_registerinfo);
        }

        // The adapter is null on the first call from onActivityCreated, because it is created
        // after this method runs.
        if (globalFeedRecyclerAdapter != null) {
            globalFeedRecyclerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Receives messages from the adapter and from the server-action helpers. arg1 0 carries a feed
     * action named in the "action" key, 11 carries a poll answer, and GUEST_USER_LOGIN_POPUP asks
     * for login. Positions in the data are indexes into globalFeedModelArrayList, header rows
     * included.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.arg1) {
                case 0:

                    switch (message.getData().getString("action", "")) {

                        // The row is removed only when the position is inside the list, and the
                        // feed id is stored as "spam" so later view reports for it are skipped.
                        case "spam":

                            if (message.getData().getInt("position") < globalFeedModelArrayList.size())
                                globalFeedModelArrayList.remove(message.getData().getInt("position"));

                            globalFeedRecyclerAdapter.notifyDataSetChanged();

                            if (feedUserAction != null) {
                                SharedPreferences.Editor editor = feedUserAction.edit();
                                editor.putString(message.getData().getString("feed_id"), "spam");
                                editor.apply();
                            }

                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "You have marked this post spam", Toast.LENGTH_SHORT).show();


                            break;

                        // Same position check as spam, but nothing is written to preferences.
                        case "delete":

                            if (message.getData().getInt("position") < globalFeedModelArrayList.size())
                                globalFeedModelArrayList.remove(message.getData().getInt("position"));

                            globalFeedRecyclerAdapter.notifyDataSetChanged();

                            break;

                        // The view model's removecachedata is called first, and then only the
                        // local row is updated.
                        case "like":

                            if (globalFeedViewModel != null)
                                globalFeedViewModel.removecachedata();

                            if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {

                                // For feedbackAction the feedback flag is set to "1"; any other
                                // like marks the post "liked" and records it under its feed id in
                                // the shared preferences file.
                                if (message.getData().getString("type", "").equals("feedbackAction")) {
                                    globalFeedModelArrayList.get(message.getData().getInt("position")).setcUserFeedbackAction("1");
                                } else {
                                    globalFeedModelArrayList.get(message.getData().getInt("position")).setcUserFeedAction("liked");

                                    if (getActivity() != null) {
                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString(message.getData().getString("feed_id"), "liked");
                                        editor.apply();
                                    }

                                }

                                // The like count is stored as a string: parsed, changed by one and
                                // written back, so "4" becomes "5". A count that isn't an integer
                                // throws NumberFormatException.
                                globalFeedModelArrayList.get(message.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedModelArrayList.get(message.getData().getInt("position")).getGlobalLikeCount()) + 1));
                            }

                            // The rows are copied, the list cleared, then the copy fed through the
                            // list observer. Since initData is normally already true, no header
                            // rows are added again and addAll puts every row back, then the
                            // adapter is notified.
                            ArrayList<GlobalFeedModel> updatedList = new ArrayList<>(globalFeedModelArrayList);
                            globalFeedModelArrayList.clear();
                            globalListUpdateObserver.onChanged(updatedList);


                            break;

                        // The mirror of "like": feedback flag "0" or "disliked", and the count
                        // goes down by one, so "5" becomes "4".
                        case "dislike":


                            if (globalFeedViewModel != null)
                                globalFeedViewModel.removecachedata();

                            if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {

                                if (message.getData().getString("type", "").equals("feedbackAction")) {
                                    globalFeedModelArrayList.get(message.getData().getInt("position")).setcUserFeedbackAction("0");
                                } else {
                                    globalFeedModelArrayList.get(message.getData().getInt("position")).setcUserFeedAction("disliked");

                                    if (getActivity() != null) {
                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString(message.getData().getString("feed_id"), "disliked");
                                        editor.apply();
                                    }

                                }

                                globalFeedModelArrayList.get(message.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedModelArrayList.get(message.getData().getInt("position")).getGlobalLikeCount()) - 1));
                            }

                            ArrayList<GlobalFeedModel> updatedLists = new ArrayList<>(globalFeedModelArrayList);
                            globalFeedModelArrayList.clear();
                            globalListUpdateObserver.onChanged(updatedLists);

                            break;

                        // Recording "viewed" makes ViewCountLoadFeatured skip this feed id from
                        // now on, because it checks whether the key is already in this file.
                        case "view":

                            if (feedUserAction != null) {
                                SharedPreferences.Editor editor = feedUserAction.edit();
                                editor.putString(message.getData().getString("feed_id"), "viewed");
                                editor.apply();
                            }

                            break;

                        // Setting RESULT_OK tells the host activity's caller that the user acted;
                        // user_action "interest" is then pushed to the event card through
                        // EventInfo.
                        case "interest":

                            if (fTracker != null)

                                fTracker.TrackLeadLogs("interested");

                            if (getActivity() != null) {

                                getActivity().setResult(Activity.RESULT_OK);

                            }

                            if (eventBundle != null) {

                                eventBundle.putString("user_action", "interest");

                                if (globalFeedRecyclerAdapter != null)
                                    globalFeedRecyclerAdapter.EventInfo(eventBundle, eventInfoBundle);

                            }


                            break;

                        // The position defaults to 0 when it is missing, and the row is refreshed
                        // through the same copy and re-observe path as likes.
                        case "bookmark":

                            if (message.getData() != null) {

                                if (globalFeedViewModel != null)
                                    globalFeedViewModel.removecachedata();

                                if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {

                                    globalFeedModelArrayList.get(message.getData().getInt("position", 0)).setcUserEventAction("bookmarked");

                                    ArrayList<GlobalFeedModel> bookmrklist = new ArrayList<>(globalFeedModelArrayList);
                                    globalFeedModelArrayList.clear();
                                    globalListUpdateObserver.onChanged(bookmrklist);

                                }

                            }


                            break;

                    }

                    // Any action replayed from onStart ends here, so it is cleared and won't run
                    // again on the next start.
                    if (actionPending != null)
                        actionPending.clear();

                    break;

                // A poll answer: the row at the given position is marked as answered with the
                // chosen option, and removecachedata is called on the view model.
                case 11:

                    if (globalFeedModelArrayList != null && !globalFeedModelArrayList.isEmpty()) {
                        int position = message.getData().getInt("position");
                        globalFeedModelArrayList.get(position).setResponse_given(true);
                        globalFeedModelArrayList.get(position).setResponse_given_option(message.getData().getString("option_value"));
                        if (globalFeedRecyclerAdapter != null)
                            globalFeedRecyclerAdapter.notifyDataSetChanged();
                        if (globalFeedViewModel != null)
                            globalFeedViewModel.removecachedata();
                    }

                    break;

                // The message data is kept as actionPending before the dialog opens, so onStart
                // can run the action once the user has logged in.
                case RequestCode.GUEST_USER_LOGIN_POPUP:

                    if (message.getData() != null)
                        actionPending = message.getData();

                    BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("You need an EventHub account to continue");
                    bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                    bottomDialog_screenfrag.setCancelable(false);

                    break;
            }


            // Returning false lets Handler.handleMessage run as well; on a plain Handler that does
            // nothing more.
            return false;
        }
    });


    /**
     * Appends each page of GlobalFeedModel items delivered by the view model to the shared list,
     * and ends the spinner, the pull-to-refresh and the paging lock.
     */
    Observer<ArrayList<GlobalFeedModel>> globalListUpdateObserver = new Observer<ArrayList<GlobalFeedModel>>() {
        @Override
        public void onChanged(ArrayList<GlobalFeedModel> globalFeedModels) {

            progressBar.setVisibility(View.GONE);

            // After a reload has cleared the list and reset initData, the header rows are rebuilt
            // here before the first page is appended, so they stay at the top.
            if (globalFeedModelArrayList.isEmpty() && !initData)
                initAutoFeedData();

            globalFeedModelArrayList.addAll(globalFeedModels);
            swipeRefreshLayout.setRefreshing(false);
            dataLoaded = false;

            // The empty text depends only on this batch: a later page with no items shows it even
            // when earlier rows are on screen.
            if (globalFeedModels.size() > 0) {
                defaultTextView.setVisibility(View.GONE);
            } else {
                defaultTextView.setVisibility(View.VISIBLE);
            }

            // The adapter is created here if no page arrived before onActivityCreated; otherwise
            // the same adapter is just refreshed.
            if (globalFeedRecyclerAdapter == null) {
                globalFeedRecyclerAdapter = new GlobalFeedRecyclerAdapter(getActivity(), globalFeedModelArrayList, handler, video_handle_class);
                recyclerView.setAdapter(globalFeedRecyclerAdapter);
            } else {
                globalFeedRecyclerAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Only a false flag is acted on. It ends loading the same way as an empty page: spinner off,
     * header rows built if still missing, refresh stopped and paging unlocked.
     */
    Observer<Boolean> dataObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {

            if (!aBoolean) {

                progressBar.setVisibility(View.GONE);

                Log.d("testing_gloabl", "inside jsjsjs " + aBoolean);

                if (!initData) {
                    Log.d("testing_gloabl", "inside dataobserver " + aBoolean);
                    initAutoFeedData();
                }

                swipeRefreshLayout.setRefreshing(false);
                dataLoaded = false;

                if (globalFeedRecyclerAdapter != null)
                    globalFeedRecyclerAdapter.notifyDataSetChanged();


            }

        }
    };

    /**
     * The reply arrives in apiCallResult under the "venue_info" method name and is parsed by
     * updateVenueInfo.
     */
    void venueInfo(String id) {

        String BASE_URL;

        BASE_URL = "https://api.eventhub.example/index.php/v1/venue/detail?id=" + id;


        APIService.callJsonObjectRequest(getActivity(), BASE_URL, null, "venue_info", false, false, this);

    }

    /**
     * Builds the venue card data: event totals, plus a rating summary only when more than 40
     * percent of ratings are three stars or higher. Any missing key ends the parse through
     * JSONException, and the card isn't updated.
     */
    void updateVenueInfo(String venuedata) {

        Bundle venueBundle;

        try {
            venueBundle = new Bundle();
            JSONObject jsonobject = new JSONObject(venuedata).getJSONObject("data");
            JSONObject jsonStats = jsonobject.getJSONObject("stats");
            venueBundle.putInt("total_event", jsonStats.getInt("totalEvents"));
            venueBundle.putInt("upcoming_count", jsonStats.getInt("upcomingEvents"));

            int total_rating = jsonStats.getInt("totalRatingCount");
            int reviews_perc = 0;
            int above3stars = 0;

            jsonStats.getString("rating");
            JSONArray ratingList = jsonStats.getJSONArray("ratingbyscore");

            // Count the ratings of three stars and above
            for (int i = 0; i < ratingList.length(); i++) {

                String dataRating = ratingList.getJSONObject(i).getString("rating_count");
                if (StringChecker.isNotBlank(dataRating)) {
                    if (ratingList.getJSONObject(i).getInt("rating") >= 3) {
                        above3stars = above3stars + Integer.parseInt(dataRating);

                    }
                }
            }

            // Integer math with truncation, for example 20 of 30 ratings at three stars or more
            // gives 2000 / 30 = 66; with no ratings the percentage stays 0.
            if (total_rating != 0)
                reviews_perc = (above3stars * 100) / total_rating;


            // With 66 the card gets venue_avg "66" and venue_user_count "30"; at 40 or below both
            // keys are left out.
            if (reviews_perc > 40) {

                venueBundle.putString("venue_avg", String.valueOf(reviews_perc));
                venueBundle.putString("venue_user_count", String.valueOf(total_rating));

            }


            venueBundle.putString("event_name", EventName);
            venueBundle.putString("event_logo", EventLogo);

            // Needs the adapter from onActivityCreated to exist when the reply arrives.
            globalFeedRecyclerAdapter.venueEventInfo(venueBundle);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requested only after the event-detail reply has been handled; its reply goes to
     * updateEventInfo.
     */
    void eventInfo(String id) {


        String BASE_URL = "https://api.eventhub.example/index.php/v1/event/detail?id=" + id + "&infoType=stats";
        APIService.callJsonObjectRequest(getActivity(), BASE_URL, null, "event_info", false, false, this);

    }

    /**
     * Adds the follow, going, local and international counts to the same eventBundle filled by
     * updateEventDetail and sends both bundles to the adapter again. A missing key stops the
     * update through JSONException.
     */
    void updateEventInfo(String data) {

        try {
            JSONObject jsonobject = new JSONObject(data);
            jsonobject = jsonobject.getJSONObject("data");

            eventBundle.putString("event_name", EventName);
            eventBundle.putString("event_logo", EventLogo);

            eventBundle.putInt("follow_count", jsonobject.getInt("following"));
            eventBundle.putInt("going_count", jsonobject.getInt("going"));
            eventBundle.putInt("local_count", jsonobject.getInt("Local"));
            eventBundle.putInt("international_count", jsonobject.getInt("International"));


            if (globalFeedModelArrayList != null) {

                globalFeedRecyclerAdapter.EventInfo(eventBundle, eventInfoBundle);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    void eventDetail(String id) {

        String BASE_URL;

        // The user id is added when the user has one, even a blank one; otherwise it is left off
        // the query.
        if (user != null && user.getUser_id() != null)
            BASE_URL = "https://api.eventhub.example/index.php/v1/event/detail?id=" + id + "&include=visitors,pastEditions,parallelEvents" + "&user=" + user.getUser_id();
        else
            BASE_URL = "https://api.eventhub.example/index.php/v1/event/detail?id=" + id + "&include=visitors,pastEditions,parallelEvents";


        APIService.callJsonObjectRequest(getActivity(), BASE_URL, null, "event_detail", false, false, this);

    }

    /**
     * Maps the event-detail JSON with Gson into ResEventDetailModel and copies fields into
     * eventBundle, then pushes the bundles to the adapter and chains the stats request. Each
     * section is used only when it is present.
     */
    void updateEventDetail(@NonNull JSONObject jsonObject) {

        ArrayList<EventListingModel> eventListingModelArrayList = new ArrayList<>();
        ResEventDetailModel res_eventModel = new ResEventDetailModel();
        Gson gson = new Gson();
        res_eventModel = gson.fromJson(jsonObject.toString(), ResEventDetailModel.class);


        if (res_eventModel.data != null && res_eventModel.data.basic != null) {

            EventName = res_eventModel.data.basic.event_name;
            // eventBundle keeps the logo passed in the arguments when there was one; only a blank
            // logo is taken from the server.
            if (StringChecker.isBlank(EventLogo))
                EventLogo = res_eventModel.data.basic.eventlogo;

            eventBundle.putString("edition_num", res_eventModel.data.basic.eventeditionNum);
            eventBundle.putString("frequency", res_eventModel.data.basic.event_frequency);
            eventBundle.putString("pricing", res_eventModel.data.basic.event_pricingType);
            eventBundle.putString("event_id", res_eventModel.data.basic.event_id);
            eventBundle.putString("event_edition", res_eventModel.data.basic.event_edition);
            eventBundle.putString("event_name", EventName);
            eventBundle.putString("event_logo", EventLogo);

            // After eventBundle is filled, the field takes the server logo anyway, so
            // eventInfoBundle always carries the server value.
            EventLogo = res_eventModel.data.basic.eventlogo;

            eventInfoBundle.putString("event_logo", EventLogo);
            eventInfoBundle.putString("event_url", res_eventModel.data.basic.event_url);


        }

        // Each parallel event becomes an EventListingModel; the list is stored even when empty, so
        // the key is always present.
        if (res_eventModel.data != null && res_eventModel.data.parallelEvents != null && res_eventModel.data.parallelEvents.size() > 0) {

            for (ResEventDetailModel.Data.ParallelEvents paralleldata : res_eventModel.data.parallelEvents) {
                EventListingModel eventModel = new EventListingModel();
                eventModel.setEventId(paralleldata.cEventId);
                eventModel.setEventName(paralleldata.cEventName);
                eventModel.setEventCity(paralleldata.location.cityName);
                eventModel.setEventCountry(paralleldata.location.countryName);
                eventModel.setEventStartDate(paralleldata.cEventStartDate);
                eventModel.setEventEndDate(paralleldata.cEventEndDate);

                eventListingModelArrayList.add(eventModel);
            }

        }


        eventBundle.putParcelableArrayList("parallel_event", eventListingModelArrayList);


        if (res_eventModel.data != null && res_eventModel.data.location != null) {

            // A city named "Online", in any letter case, marks the event as online; the key is
            // only ever set to true here.
            if (res_eventModel.data.location.event_cityName.equalsIgnoreCase("Online")) {
                eventBundle.putBoolean("online_event", true);
            }

        }

        if (res_eventModel.data != null && res_eventModel.data.stats != null) {

            eventBundle.putString("user_action", res_eventModel.data.stats.event_action);
            eventBundle.putString("follower_count", res_eventModel.data.stats.event_followers);

            if (res_eventModel.data.stats.sVisitor != null)
                eventBundle.putString("visitor_count", res_eventModel.data.stats.sVisitor.sTotal_count);

            if (res_eventModel.data.stats.sExhibitor != null)
                eventBundle.putString("exhibitor_count", res_eventModel.data.stats.sExhibitor.sTotal_count);


        }

        if (res_eventModel.data != null && res_eventModel.data.visitorslist != null && res_eventModel.data.visitorslist.size() > 0) {
            ArrayList<String> visitor_list = new ArrayList<>();
            for (int i = 0; i < res_eventModel.data.visitorslist.size(); i++) {

                visitor_list.add(res_eventModel.data.visitorslist.get(i).event_visitorPic);

            }
            eventBundle.putStringArrayList("visitor_list", visitor_list);
        }

        // The venue is looked up from the event's location only when no venue_id argument was
        // given, because onActivityCreated has already requested it otherwise.
        if (getArguments() != null && StringChecker.isBlank(getArguments().getString("venue_id")) && res_eventModel.data != null && res_eventModel.data.location != null && res_eventModel.data.location.event_venueId != null) {
            venueInfo(res_eventModel.data.location.event_venueId);
        }


        // The adapter is updated with the detail values before the stats arrive, and updated again
        // when updateEventInfo runs.
        globalFeedRecyclerAdapter.EventInfo(eventBundle, eventInfoBundle);

        // Chaining the stats request here makes it run after the detail request, so
        // updateEventInfo always adds to a bundle that already holds the detail values.
        eventInfo(EventId);

    }

    void HotelInfo(String id) {

        String BASE_URL = "https://api.eventhub.example/index.php/v1/hotel/recommend?event=" + id;
        APIService.callJsonObjectRequest(getActivity(), BASE_URL, null, "hotel_recommend", false, false, this);

    }

    /**
     * The hotel reply is a top-level JSON array. An empty array leaves the hotel card as it is.
     */
    void updateHotelInfoData(JSONArray jsonArray) {
        HotelListModel hotelListModel;

        if (jsonArray.length() > 0) {

            ArrayList<HotelListModel> hotelListModelArrayList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {

                // Each hotel is parsed on its own, so one entry with a missing key is skipped and
                // the others are still shown.
                try {

                    JSONObject focusEvent = jsonArray.getJSONObject(i);
                    hotelListModel = new HotelListModel();
                    hotelListModel.setHotelId(focusEvent.getString("hotelId"));
                    hotelListModel.setHotelName(focusEvent.getString("hotelName"));
                    hotelListModel.setHotelAddress(focusEvent.getString("address"));
                    hotelListModel.setHotelUrl(focusEvent.getString("url"));
                    hotelListModel.setHotelPicture(focusEvent.getString("photoUrl"));
                    hotelListModel.setHotelPrice(focusEvent.getString("minrate"));
                    hotelListModel.setHotelCurrencyCode(focusEvent.getString("currencycode"));
                    hotelListModel.setHotel_distance(focusEvent.getString("distance"));
                    hotelListModelArrayList.add(hotelListModel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            globalFeedRecyclerAdapter.HotelInfo(hotelListModelArrayList);

        }

    }

    /**
     * Only RESULT_OK results are handled. Request 3001 returns the edited state of one post; any
     * other request code reloads the whole feed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {


            // The returned like count, action and comment count replace the row's values, and the
            // action is stored under the post's feed id in preferences.
            if (requestCode == 3001) {
                if (data.getExtras() != null && globalFeedModelArrayList != null && data.getExtras().getInt("position") >= 0 && globalFeedModelArrayList.size() > data.getExtras().getInt("position")) {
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
            } else {
                // A full reload: the list is emptied and the header rows and detail requests are
                // rebuilt, then the current search_value is requested again, so an active category
                // filter is kept.
                offset = 0;

                if (globalFeedModelArrayList != null) {
                    globalFeedModelArrayList.clear();
                } else {
                    globalFeedModelArrayList = new ArrayList<>();
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (globalFeedRecyclerAdapter != null) {
                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                }
                // initData is reset so that the header rows and the detail requests are always
                // rebuilt here.
                initData = false;
                if (!initData) {
                    initAutoFeedData();
                    eventDetail(EventId);
                    HotelInfo(EventId);
                    if (getArguments() != null && StringChecker.isNotBlank(getArguments().getString("venue_id"))) {
                        venueInfo(getArguments().getString("venue_id"));
                    }
                }
                if (globalFeedViewModel != null) {
                    globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", search_value, "", EventId);
                }
            }


        }

        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Reloads the feed for a category: the detail requests are fired again, the list is emptied
     * and a new page is requested. The header rows come back when the first observer callback
     * finds the list empty with initData false.
     */
    public void RefreshFeedData(String value) {
        // The value is the category that this and later loads of the feed are narrowed to; ""
        // loads the whole feed.
        search_value = value;
        offset = 0;
        initData = false;
        eventDetail(EventId);
        HotelInfo(EventId);
        if (getArguments() != null && StringChecker.isNotBlank(getArguments().getString("venue_id"))) {
            venueInfo(getArguments().getString("venue_id"));
        }
        if (globalFeedModelArrayList != null) {
            globalFeedModelArrayList.clear();
            globalFeedRecyclerAdapter.notifyDataSetChanged();
            if (globalFeedViewModel != null)
                globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", search_value, "", EventId);
        }

    }

    // Reports a view of the feed item at the given position once per item
    public void ViewCountLoadFeatured(int positioncount) {

        // The view is reported only for a position at or past featurecount and inside the list.
        // For example, with featurecount 5, position 3 is skipped and position 7 moves it to 7.
        if (globalFeedModelArrayList != null && featurecount <= positioncount) {
            if (globalFeedModelArrayList.size() == 0 || globalFeedModelArrayList.size() <= positioncount)
                return;

            featurecount = positioncount;
            String globalid = globalFeedModelArrayList.get(positioncount).getGlobalId();

            User user = AppController.getInstance().getUser_2();

            // Feed ids that already have any stored action (viewed, liked, spam and so on) aren't
            // reported again; the reply comes back through the handler as "view".
            if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(globalid) && !feedUserAction.contains(globalid)) {
                Bundle bundle = new Bundle();
                bundle.putString("feed_id", globalid);
                bundle.putInt("position", positioncount);
                new FeedDataPostAction(getActivity(), handler, bundle).saveDataToAuth("view", "feedAction", "https://api.eventhub.example/index.php/v1/event/feedResponse");

            }

        }
    }

    /**
     * Sets the flag of the card named by feed_type; unknown names change nothing. A true flag also
     * hides the progress bar, and the header rows pick up the flags the next time initAutoFeedData
     * runs.
     */
    public void CardFlagChange(String feed_type, boolean flag) {

        switch (feed_type) {

            case "venue_feed":
                venuesCard = flag;
                break;

            case "registration_feed":
                registertionsCard = flag;
                break;

            case "travel_feed":
                travelsCard = flag;
                break;

            case "hotel_feed":
                hotelsCard = flag;
                break;

            case "event_feed":
                eventInfosCard = flag;
                break;

        }

        if (flag) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();


        if (fTracker != null)
            fTracker.TrackFireBaseScreenName("event_community", "event_details");


    }

    /**
     * Offline, or without an activity, the spinner is stopped at once; otherwise the feed reloads
     * with an empty category, which clears any hashtag filter.
     */
    @Override
    public void onRefresh() {

        if (getActivity() != null) {
            if (!ConnectionProvider.isConnectingToInternet(getActivity())) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            RefreshFeedData("");
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    // Loads the page-view tracking pixel, signed with the MD5 of its own URL
    void PixelImageLoad() {

        // The pixel needs both a user id and the event edition; without either nothing is loaded.
        if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(events_edition)) {

            String pixel_value, imagepix_url;
            pixel_value = "https://im.eventhub.example/1.png?c=app&s=eventdetail-community&p=pageview&e=" + events_edition + "&u=" + user.getUser_id() + "&k=";
            // The hash is taken over the full URL up to the trailing "k=" and appended after it;
            // if the hash comes back blank, no request is made.
            String md_key = Md5HashCreation.md5(pixel_value);

            if (StringChecker.isNotBlank(md_key)) {

                imagepix_url = pixel_value + md_key;
                GlideApp.with(AppController.getInstance()).load(imagepix_url).into(image_pixel_view);

            }

        }

    }

    @Override
    public void onPause() {
        // Errors from pausing video are logged instead of thrown, so super.onPause still runs, as
        // the framework requires.
        try {
            if (video_handle_class != null) {
                video_handle_class.on_pause();
            }
        } catch (Exception vs) {
            vs.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The media player is released here; as in onPause, a failure is logged so super.onDestroy
        // still runs.
        try {
            if (video_handle_class != null) {
                video_handle_class.mp_release();
            }
        } catch (Exception vd) {
            vd.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Routes each successful JSON reply to its parser by the method name given when the request
     * was made; any type other than "success" is ignored.
     */
    @Override
    public void apiCallResult(String type, String method, String data) {

        // The event-detail and hotel replies are parsed here first; a body that isn't valid JSON
        // is logged and no card is updated.
        if (type.equals("success")) {
            switch (method) {

                case "event_detail":
                    JSONObject res_obj = null;
                    try {
                        res_obj = new JSONObject(data);
                        updateEventDetail(res_obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;

                case "hotel_recommend":

                    JSONArray res_array = null;
                    try {
                        res_array = new JSONArray(data);
                        updateHotelInfoData(res_array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                case "event_info":

                    updateEventInfo(data);

                    break;

                case "venue_info":

                    updateVenueInfo(data);


                    break;


            }
        }

    }


}
