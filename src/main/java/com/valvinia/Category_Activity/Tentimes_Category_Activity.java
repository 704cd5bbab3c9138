/*
 * Shows one category's detail screen: a header image whose colours tint the status bar, a follow
 * toggle, a member count with up to three member avatars, a horizontal pager of the category's
 * events and a vertical, paged feed of posts. onCreate reads the category id, name and follow
 * state from the launching intent, starts the category detail request and asks GlobalFeedViewModel
 * for the feed. Each emission of the view model's user action map starts the event request, so
 * every event can be tagged with the user's action on it. Server replies come back through
 * apiCallResult, routed by tag. Feed edits from adapter rows and child screens arrive through the
 * handler and onActivityResult; they change globalFeedArrayList in place and replay it through the
 * observer that renders view model emissions.
 */
package com.valvinia.Category_Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.adapter.Explore_tab_adapter;
import com.valvinia.adapter.GlobalFeedRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.GlobalFeedViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements APIServiceCallback so that both requests it starts, category detail and category
 * events, report back to apiCallResult, which tells them apart by the tag passed with each
 * request.
 */
public class Tentimes_Category_Activity extends AppCompatActivity implements APIServiceCallback {
    FireBaseAnalyticsTracker fTracker;


    //___widgets
    NestedScrollView nested_category_activity;
    /**
     * The activities list shows the feed vertically inside the nested scroll view, and the events
     * list is a horizontal pager.
     */
    RecyclerView rv_category_activities,rv_category_events;
    AppBarLayout app_bar_category_activity;
    CardView follow_card,card_view_back_button;
    TextView text_follow,text_category,seeAllEvent;
    TextView defaultText;
    /**
     * shimmerFrameLayout is the placeholder for the events pager; shimmerFrameLayout1 is the
     * placeholder for the feed. Each is stopped and hidden when its own data arrives.
     */
    ShimmerFrameLayout shimmerFrameLayout,shimmerFrameLayout1;
    CollapsingToolbarLayout collapsingToolbarLayoutl;
    Toolbar toolbar;
    TextView userCountTxt;
    ImageView userImg1,userImg2,userImg3,image_follow,category_wrapper;

    // layout manager for the recycler view
    LinearLayoutManager layout_manager_activity;
    LinearLayoutManager layout_manager_event;
    /**
     * Shared with the feed adapter so that video playback in feed rows can be paused in onPause
     * and released in onDestroy.
     */
    Video_Handle_class video_handle_class;

    // helper variables
    int temp_scroll_y = 0;
    boolean scroll = false;

    // store and load the data from the server
    ArrayList<EventListingModel> event_list;
    /**
     * event_list is the list the events adapter was built with, so it is filled in place and never
     * replaced.
     */
    ArrayList<EventListingModel> category_list;
    /**
     * Read from the intent in onCreate and used in every request URL, in the header image URL and
     * in the follow request. Each use depends on it being set before the requests start.
     */
    String category_id = "";
    String nextPage = "";

    // action bar section declaration
    ActionBar mActionBar;

    // store the user action data
    HashMap<String,String> userEventAction;
    /**
     * Keyed by feed id and updated from onActivityResult. Each update runs only when the map is
     * not null.
     */
    HashMap<String,String> userFeedbackAction;
    HashMap<String,String> userFeedAction;


    // check weather the user follwoing the category or not
    boolean categoryFollowFlag = false;

    GlobalFeedViewModel globalFeedViewModel;
    /**
     * The one list handed to the feed adapter. The observer refills it and the handler edits it,
     * so it must never be reassigned once the adapter exists.
     */
    ArrayList<GlobalFeedModel> globalFeedArrayList;

    GlobalFeedRecyclerAdapter globalFeedRecyclerAdapter;
    Explore_tab_adapter Explore_tab_adapter;


    ProgressBar progressBar;

    /**
     * Runs for every feed emission from the view model, and also directly from the handler and
     * onActivityResult after a local edit. Each emission refills globalFeedArrayList in place.
     * The adapter is built only once, from globalFeedArrayList; later calls only
     * notify it.
     */
    Observer<ArrayList<GlobalFeedModel>> globalListUpdateObserver = new Observer<ArrayList<GlobalFeedModel>>() {
        @Override
        public void onChanged(ArrayList<GlobalFeedModel> globalFeedModels) {
            // Hides the bottom progress bar that the scroll listener shows while it asks the view
            // model for the next page.
            progressBar.setVisibility(View.GONE);
            // The handler and onActivityResult pass this same list back after editing it. Clearing
            // it and then adding from itself would empty it, so the copy runs only for a different
            // list from the view model.
            if (globalFeedModels != globalFeedArrayList) {
                globalFeedArrayList.clear();
                globalFeedArrayList.addAll(globalFeedModels);
            }

            // An empty emission shows the default text and a non-empty one hides it.
            if (globalFeedArrayList.isEmpty())
                defaultText.setVisibility(View.VISIBLE);
            else
                defaultText.setVisibility(View.GONE);

            shimmerFrameLayout1.stopShimmer();
            shimmerFrameLayout1.setVisibility(View.GONE);


            // Building the adapter only once keeps the list it holds the same as
            // globalFeedArrayList, so later edits only need a notify.
            if (globalFeedRecyclerAdapter == null) {
                globalFeedRecyclerAdapter = new GlobalFeedRecyclerAdapter(Tentimes_Category_Activity.this, globalFeedArrayList, handler, video_handle_class);
                rv_category_activities.setAdapter(globalFeedRecyclerAdapter);
                // Posted so the scroll to the top runs after the first layout pass. Without it,
                // adding the feed rows could leave the nested scroll view partway down the page.
                nested_category_activity.post(new Runnable() {
                    @Override
                    public void run() {
                        nested_category_activity.fullScroll(View.FOCUS_UP);
                    }
                });
            } else {
                globalFeedRecyclerAdapter.notifyDataSetChanged();
            }
        }
    };

    Observer<HashMap<String, String>> userActionObserver = new Observer<HashMap<String, String>>() {
        @Override
        public void onChanged(HashMap<String, String> userAction) {
            // Stored before the event request starts, because updateEventData reads this map to
            // give each event its user action.
            userEventAction = userAction;
            // Each new action map starts a fresh event request. updateEventData appends to
            // event_list.
            Load_category_events();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentimes__category_);

        // banner
        toolbar = findViewById(R.id.toolbar_category_activity);

        // widgets
        nested_category_activity = findViewById(R.id.nested_category_activity);
        app_bar_category_activity = findViewById(R.id.app_bar_category_activity);
        card_view_back_button = findViewById(R.id.card_view_back_button);
        // The text that the feed observer shows when the feed is empty.
        defaultText=findViewById(R.id.default_user);
        follow_card = findViewById(R.id.follow_card);
        text_follow = findViewById(R.id.text_follow);
        image_follow = findViewById(R.id.image_heart);
        text_category = findViewById(R.id.category_name);
        category_wrapper = findViewById(R.id.category_wrapper);
        seeAllEvent = findViewById(R.id.see_all_event);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_event);
        shimmerFrameLayout1 = findViewById(R.id.shimmer_view_advance);
        collapsingToolbarLayoutl = findViewById(R.id.collapsing_toolbar_category);
        userCountTxt= findViewById(R.id.user_count);
        userImg1 = findViewById(R.id.image_connection_glide_1);
        userImg2 = findViewById(R.id.image_connection_glide_2);
        userImg3 = findViewById(R.id.image_connection_glide_3);
        progressBar = findViewById(R.id.progress_bar);

        // init section
        video_handle_class = new Video_Handle_class(Tentimes_Category_Activity.this);
        event_list = new ArrayList<EventListingModel>();
        fTracker = new FireBaseAnalyticsTracker(Tentimes_Category_Activity.this);

        // setting the action bar
        try {
            // If the action bar setup throws, the exception is swallowed and mActionBar may stay
            // null. The title code below checks for null, but the app bar offset listener does
            // not.
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
        }catch (Exception e){

        }


        // The collapsing layout's own title is disabled, so the title shown is the one the offset
        // listener writes to the toolbar.
        collapsingToolbarLayoutl.setTitleEnabled(false);
        // getting the data from the profile category list
        if(getIntent() != null && getIntent().getExtras() != null) {
            // The launcher passes category_id, category_name and category_follow. With no extras,
            // the id stays empty and the button stays in its layout's default state.
            category_id = getIntent().getStringExtra("category_id");
            text_category.setText(getIntent().getExtras().getString("category_name",""));
            categoryFollowFlag = getIntent().getExtras().getBoolean("category_follow",false);
            // Only the following state is set here. The unfollowed look comes from the layout, and
            // later changes come from the handler's userInterest case.
            if(categoryFollowFlag){
                image_follow.setImageResource(R.drawable.filled_heart);
                text_follow.setText("Following");
            }
        }

        // The header image and the status bar colour come from the same image URL, built from the
        // category id.
        GlideApp.with(Tentimes_Category_Activity.this).load("https://images.events-app.example/industry/"+category_id+"-wrapper.jpg").into(category_wrapper);
        // PaintColor does its loading on a background thread. The try only covers starting that
        // thread.
        try {
            PaintColor("https://images.events-app.example/industry/"+category_id+"-wrapper.jpg");
        }catch (Exception e){

        }

        // The title is read back from text_category, so it is the intent's category_name or empty
        // if none was passed.
        toolbar.setTitle(text_category.getText().toString());
        collapsingToolbarLayoutl.setTitle(text_category.getText().toString());
        if(mActionBar != null) {
            mActionBar.setTitle(text_category.getText().toString());
        }

        // The view model is created from the application-wide factory rather than scoped to this
        // activity, so it does not outlive this screen as a shared instance.
        globalFeedViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppController.getInstance()).create(GlobalFeedViewModel.class);
        // globalFeedArrayList is created later in onCreate. LiveData only delivers to an observer
        // once its owner is started, so the list exists before the first onChanged runs.
        globalFeedViewModel.getUserMutableLiveData().observe(Tentimes_Category_Activity.this, globalListUpdateObserver);
        globalFeedViewModel.getUserActionMap().observe(Tentimes_Category_Activity.this, userActionObserver);
        // Every data-available flag, true or false, hides the bottom progress bar.
        globalFeedViewModel.getDataAvailableFlag().observe(this,dataObserver);


        // setting the layout manager
        rv_category_activities = findViewById(R.id.rv_category_activities);
        rv_category_events = findViewById(R.id.rv_category_events);
        layout_manager_activity = new LinearLayoutManager(Tentimes_Category_Activity.this);
        layout_manager_event = new LinearLayoutManager(Tentimes_Category_Activity.this,LinearLayoutManager.HORIZONTAL,false);
        rv_category_activities.setLayoutManager(layout_manager_activity);
        rv_category_events.setLayoutManager(layout_manager_event);
        // Scrolling is handed to the outer NestedScrollView. That is why paging is detected by the
        // scroll listener below and not by the RecyclerView.
        rv_category_activities.setNestedScrollingEnabled(false);
        // PagerSnapHelper makes the horizontal events list stop on one card per swipe.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_category_events);

        // shimmer view
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout1.startShimmer();


        // Built with the empty event_list. updateEventData fills that list and notifies this
        // adapter.
        Explore_tab_adapter = new Explore_tab_adapter(Tentimes_Category_Activity.this, "recommended", event_list,null);
        rv_category_events.setAdapter(Explore_tab_adapter);

        // listener of the app-bar for the check weather to hide the title or not
        app_bar_category_activity.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded over the header image. The
                // bar is then made transparent with no title; once it collapses, the bar turns
                // white and shows the category name.
                if (verticalOffset == 0) {
                    mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.transparent, null)));
                    toolbar.setTitle("");
                    collapsingToolbarLayoutl.setTitle("");
                } else {
                    mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
                    toolbar.setTitle(text_category.getText().toString());
                }
            }
        });

        // listener of the see all events text
        seeAllEvent.setOnClickListener(view -> {
            all_Event_call();
        });



        // scroll change listener over the nested scroll view
        nested_category_activity.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The last child of the scroll view is its content. diff is the distance in pixels
                // from the visible bottom to the end of that content.
                View view = nested_category_activity.getChildAt(nested_category_activity.getChildCount() - 1);

                // Example: content bottom 3000, view height 1800 and scrollY 1200 give diff 0,
                // meaning the end is reached. At scrollY 1100 the diff is 100 and nothing loads.
                int diff = view.getBottom() - (nested_category_activity.getHeight() + nested_category_activity.getScrollY());

                // The next page is requested only at the exact bottom and while a network
                // connection is available. The progress bar stays visible until the feed or data
                // flag observer hides it.
                if(diff == 0 && ConnectionProvider.isConnectingToInternet(Tentimes_Category_Activity.this)) {
                    if ((globalFeedViewModel != null)) {
                        progressBar.setVisibility(View.VISIBLE);
                        globalFeedViewModel.scrollPage();
                    }
                }
            }
        });

        // listener of the back view button
        card_view_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // listener on the follow button
        follow_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server call takes a JSON array of industry ids. Gson turns the single
                // category id into a one-element array string.
                ArrayList<String> industryArray = new ArrayList<String>();
                industryArray.add(category_id);

                Gson gson = new Gson();
                String gsonString = gson.toJson(industryArray);

                Bundle bundle = new Bundle();
                bundle.putString("industryValue", gsonString);
                // confirmValue "1" follows and "-1" unfollows, chosen from the current flag. The
                // button itself is only flipped in the handler's userInterest case, based on the
                // confirmValue it receives.
                if(categoryFollowFlag){
                    bundle.putString("confirmValue", "-1");
                }else {
                    bundle.putString("confirmValue", "1");
                }

                // The handler is passed so that the result of this call can reach the userInterest
                // branch of handleMessage.
                ActionToServerAuthCall androidActionToServerAuthCall = new ActionToServerAuthCall(Tentimes_Category_Activity.this,
                        handler ,bundle);
                androidActionToServerAuthCall.saveDataToAuth("userInterest", "industry");
            }
        });

        // init the global arraylist
        globalFeedArrayList = new ArrayList<GlobalFeedModel>();

        // fetch the category data over the server
        LoadCategoryData();

        if (globalFeedViewModel != null) {
            // The empty string arguments leave every other filter unset, so the feed is requested
            // for this category alone.
            globalFeedViewModel.CallDataApi("",category_id,"","");
        }
    }

    void LoadCategoryData(){
        // Asks for the category together with its user count. The reply reaches updateCategoryData
        // through apiCallResult with the tag category_detail.
        String url = "https://api.events-app.example/index.php/v1/category/search?id="+category_id+"&include=userCount";
        APIService.callJsonObjectRequest(this, url,
                null, "category_detail", false, false, Tentimes_Category_Activity.this);
    }

    void updateCategoryData(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Only the first element of data is used. An empty array leaves the count and avatars
            // as the layout set them.
            if(jsonArray.length() > 0){

                JSONObject object = jsonArray.getJSONObject(0);

                if(StringChecker.isNotBlank(object.getString("userCount"))){
                    // Counts longer than four digits drop their last three digits and add k. For
                    // example, 12345 becomes 12k, while 1234 is shown as it is. The result is
                    // truncated, not rounded, so 12999 also shows 12k.
                    if(object.getString("userCount").length() > 4) {
                        userCountTxt.setText(object.getString("userCount").substring(0,
                                object.getString("userCount").length() - 3)+"k");
                    }else {
                        userCountTxt.setText(object.getString("userCount"));
                    }
                }else{
                    userCountTxt.setText("");
                }

                // A missing userDetail key throws JSONException, which is caught below after the
                // count has already been set.
                JSONArray usersArray = object.getJSONArray("userDetail");

                if(usersArray.length() > 0){
                    // At most three avatars are loaded, and the order is reversed: the first user
                    // goes into userImg3 and the third into userImg1. With fewer users, the later
                    // slots keep their layout image.
                    for(int i=0;i<3;i++){
                        if(i < usersArray.length()) {
                            switch (i) {
                                case 0:
                                    // Glide is not started for an activity that is finishing,
                                    // because the reply can arrive after the screen is closed.
                                    if (!Tentimes_Category_Activity.this.isFinishing()) {
                                        GlideApp.with(Tentimes_Category_Activity.this).load(usersArray.getJSONObject(i).getString("profilePicture")).error(R.drawable.ic_launcher).into(userImg3);
                                    }
                                    break;
                                case 1:
                                    if (!Tentimes_Category_Activity.this.isFinishing()) {
                                        GlideApp.with(Tentimes_Category_Activity.this).load(usersArray.getJSONObject(i).getString("profilePicture")).error(R.drawable.ic_launcher).into(userImg2);
                                    }
                                    break;
                                case 2:
                                    if (!Tentimes_Category_Activity.this.isFinishing()) {
                                        GlideApp.with(Tentimes_Category_Activity.this).load(usersArray.getJSONObject(i).getString("profilePicture")).error(R.drawable.ic_launcher).into(userImg1);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home arrow, closes the screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    public void Load_category_events() {
        // Always asks for page 1 with at most 10 published events of this category. The reply
        // reaches updateEventData with the tag category_event.
        String url = "https://api.events-app.example/index.php/v1/event/search?category=" + category_id + "&max=10&filterType=or&page=1&type=0&published=1&trendingNew=true";
        APIService.callJsonObjectRequest(this, url, null, "category_event", false,
                false, Tentimes_Category_Activity.this);
    }

    void updateEventData(String response){
        try {
            // The events shimmer is hidden before parsing, so it also disappears when the reply
            // cannot be parsed.
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            JSONObject data_object = new JSONObject(response);
            JSONObject  eventjsonObject = data_object.getJSONObject("data");
            JSONArray eventJsonArray = eventjsonObject.getJSONArray("events");

            // Every field read with getString is required. A missing one throws JSONException,
            // which ends the loop. Events parsed before it stay in event_list, but the adapter is
            // not notified.
            for(int i = 0; i < eventJsonArray.length(); i++){
                EventListingModel model = new EventListingModel();

                JSONObject eventStatJsonObject = eventJsonArray.getJSONObject(i).getJSONObject("stats");
                JSONObject eventLocJsonObject = eventJsonArray.getJSONObject(i).getJSONObject("location");
                model.setEventName(eventJsonArray.getJSONObject(i).getString("name"));
                model.setEventId(eventJsonArray.getJSONObject(i).getString("id"));
                model.setEvent_member(eventStatJsonObject.getString("follows"));
                model.setEventType(eventJsonArray.getJSONObject(i).getString("type"));
                model.setEventStatus(eventJsonArray.getJSONObject(i).getString("status"));
                model.setEventCity(eventLocJsonObject.getString("cityName"));
                model.setEventCountry(eventLocJsonObject.getString("countryName"));
                model.setEventEndDate(eventJsonArray.getJSONObject(i).getString("endDate"));
                model.setEventStartDate(eventJsonArray.getJSONObject(i).getString("startDate"));
                model.setEventRating(eventStatJsonObject.getString("rating"));
                // Venue name and id are optional and read only when present, so events without a
                // venue still parse.
                if(eventLocJsonObject.has("venueName")) {
                    model.setEventVenue(eventLocJsonObject.getString("venueName"));
                }
                if(eventLocJsonObject.has("venueId")) {
                    model.setEventVenueId(eventLocJsonObject.getString("venueId"));
                }
                model.setEvent_logo(eventJsonArray.getJSONObject(i).getString("logo"));

                // Each event takes the user's action from the map stored by userActionObserver,
                // keyed by event id. If the map is not there yet or has no entry, the event gets
                // No Action.
                if(userEventAction != null && userEventAction.containsKey(eventJsonArray.getJSONObject(i).getString("id"))) {
                    model.setEventUserAction(userEventAction.get(eventJsonArray.getJSONObject(i).getString("id")));
                }else {
                    model.setEventUserAction("No Action");
                }
                event_list.add(model);
            }
            // Notified only after the whole loop, so the pager redraws once per reply.
            Explore_tab_adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // open the event listing screen for all events of this category
    public void all_Event_call() {
        // The user id comes from AppController's stored user and is passed in the listing bundle.
        User user = AppController.getInstance().getUser_2();
        Bundle bundle = new Bundle();
        // Country and city filters are left empty, so the listing is filtered by this category
        // alone. It is sorted by date with trending events on.
        bundle.putString("event_type", "0");
        bundle.putString("country", "");
        bundle.putString("city", "");
        bundle.putString("country_shortname", "");
        bundle.putString("city_name", "");
        bundle.putString("industry", category_id);
        bundle.putString("industry_name", text_category.getText().toString());
        bundle.putString("sort", "&sortBy=date&trendingNew=true");
        bundle.putString("user_id", user.getUser_id());
        Intent i = new Intent(Tentimes_Category_Activity.this, DeepLinkEventlisting.class);
        i.putExtras(bundle);
        // callAction is sent as false to the listing screen.
        i.putExtra("callAction", false);
        startActivity(i);
        overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
    }

    String getUserAcctionUrl(){
        User user_2 = AppController.getInstance().getUser_2();
        String userId = user_2.getUser_id();
        // Used as a cache key. The handler and onActivityResult remove this URL from the request
        // queue cache after a local change, so the next user action fetch goes to the server.
        return "https://api.events-app.example/index.php/v1/user/actions?id="+userId+"&include=eventActions,eventFeeds,getFeedbackLikes,polls&detail=1";
    }

    public void PaintColor(String url){
        // Picasso's get() loads the image synchronously, so it runs on a new thread and not on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Picasso.with(AppController.getInstance()).load(url).get();
                    if(bitmap != null) {
                        // The swatch getters are given 0 as their default, so 0 below means the
                        // palette had no swatch of that kind.
                        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                if (palette == null) {
                                    return;
                                }
                                int finalVibrant = palette.getVibrantColor(0);
                                int finalLightVibrant = palette.getLightVibrantColor(0);
                                int finalVibrantDark = palette.getDarkVibrantColor(0);
                                int finalMuted = palette.getMutedColor(0);
                                int finalMutedLight = palette.getLightMutedColor(0);
                                int finalMutedDark = palette.getDarkMutedColor(0);
                                int finalDominantcolor = palette.getDominantColor(0);

                                // Window colours can only be set on the UI thread, so the chosen
                                // colour is posted back to it.
                                Tentimes_Category_Activity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // setStatusBarColor exists from API 21. The dark
                                            // vibrant swatch is preferred, the dominant colour is
                                            // the fallback, and if both are 0 the status bar keeps
                                            // its colour.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                if (finalVibrantDark != 0) {
                                                    getWindow().setStatusBarColor(finalVibrantDark);
                                                } else if (finalDominantcolor != 0) {
                                                    getWindow().setStatusBarColor(finalDominantcolor);
                                                }
                                            }
                                        } catch (Resources.NotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Receives results from feed rows and from the follow request. arg1 0 carries a named action
     * in the data bundle, and arg1 11 records a response chosen in a feed item. Returning false
     * leaves the message unhandled for any other callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.arg1){
                case 0:
                    if(message.getData() != null) {
                        String action = message.getData().getString("action","");
                        switch (action){
                            case "bookmark":
                                if(message.getData() != null){
                                    // Removing the cached user action reply forces the next fetch
                                    // of user actions to come from the server, so the change just
                                    // made is reflected.
                                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                                    if(globalFeedArrayList != null && !globalFeedArrayList.isEmpty()){
                                        // position defaults to 0 when absent. The emptiness check
                                        // guards only the empty list, not a position beyond its
                                        // end.
                                        globalFeedArrayList.get(message.getData().getInt("position", 0)).setcUserEventAction("bookmarked");
                                        // Replaying the same list through the observer skips the
                                        // refill and only notifies the existing adapter.
                                        globalListUpdateObserver.onChanged(globalFeedArrayList);
                                    }
                                }
                                break;
                            case "spam":
                                if(message.getData() != null){
                                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                                    if(globalFeedArrayList != null && !globalFeedArrayList.isEmpty()){
                                        // A post marked as spam is removed from the feed locally,
                                        // which shifts every later position down by one.
                                        globalFeedArrayList.remove(message.getData().getInt("position", 0));
                                        globalListUpdateObserver.onChanged(globalFeedArrayList);
                                    }
                                }
                                break;
                            case "like":
                                AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                                if(globalFeedArrayList != null && !globalFeedArrayList.isEmpty()){
                                    // A feedback like sets the feedback action to 1. A plain feed
                                    // like is also saved in the user_feed_detail preferences under
                                    // its feed id, so it persists beyond this screen.
                                    if(message.getData().getString("type", "").equals("feedbackAction")){
                                        globalFeedArrayList.get(message.getData().getInt("position")).setcUserFeedbackAction("1");
                                    }else {
                                        globalFeedArrayList.get(message.getData().getInt("position")).setcUserFeedAction("liked");
                                        SharedPreferences userFeedAction = getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor=userFeedAction.edit();
                                        editor.putString(message.getData().getString("feed_id"),"liked");
                                        editor.apply();
                                    }
                                    // The like count is kept as a string, so it is parsed, raised
                                    // by one and written back. For example, "7" becomes "8".
                                    globalFeedArrayList.get(message.getData().getInt("position")).setGlobalLikeCount(String.valueOf
                                                (Integer.parseInt(globalFeedArrayList.get(message.getData().getInt("position")).getGlobalLikeCount())
                                                        + 1));
                                }
                                globalListUpdateObserver.onChanged(globalFeedArrayList);
                                break;
                            case "dislike":
                                AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                                if(globalFeedArrayList != null && !globalFeedArrayList.isEmpty()){
                                    if(message.getData().getString("type", "").equals("feedbackAction")){
                                        globalFeedArrayList.get(message.getData().getInt("position")).setcUserFeedbackAction("0");
                                    }else {
                                        globalFeedArrayList.get(message.getData().getInt("position")).setcUserFeedAction("disliked");
                                        SharedPreferences userFeedAction = getSharedPreferences("user_feed_detail", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor=userFeedAction.edit();
                                        editor.putString(message.getData().getString("feed_id"),"disliked");
                                        editor.apply();
                                    }
                                    // A dislike lowers the count by one the same way. For example,
                                    // "8" becomes "7".
                                    globalFeedArrayList.get(message.getData().getInt("position")).setGlobalLikeCount(String.valueOf
                                            (Integer.parseInt(globalFeedArrayList.get(message.getData().getInt("position")).getGlobalLikeCount()) - 1));
                                }
                                globalListUpdateObserver.onChanged(globalFeedArrayList);
                                break;
                            case "userInterest":
                                // A blank or missing confirmValue leaves the follow state
                                // unchanged. Otherwise, 1 means now following and any other value
                                // means not following.
                                if(StringChecker.isNotBlank(message.getData().getString("confirmValue"))){
                                    if(message.getData().getString("confirmValue").equals("1")){
                                        categoryFollowFlag = true;
                                        text_follow.setText("Following");
                                        image_follow.setImageResource(R.drawable.filled_heart);
                                    }else {
                                        categoryFollowFlag = false;
                                        text_follow.setText("Follow");
                                        image_follow.setImageResource(R.drawable.empty_heart);
                                    }
                                    // The flag is written into this activity's own intent and set
                                    // as the result, so the screen that opened this one can learn
                                    // the new follow state when it gets the result.
                                    Intent returnIntent = getIntent();
                                    returnIntent.putExtra("follow_value",categoryFollowFlag);
                                    setResult(RESULT_OK,returnIntent);
                                }
                                break;
                        }
                    }
                    break;
                case 11:
                    if(globalFeedArrayList != null && !globalFeedArrayList.isEmpty()){
                        // Marks the item at position as answered with the option value, then
                        // clears the view model's cached feed so a reload shows the new state.
                        int position = message.getData().getInt("position");
                        globalFeedArrayList.get(position).setResponse_given(true);
                        globalFeedArrayList.get(position).setResponse_given_option(message.getData().getString("option_value"));
                        if(globalFeedRecyclerAdapter != null){
                            globalFeedRecyclerAdapter.notifyDataSetChanged();
                        }
                        globalListUpdateObserver.onChanged(globalFeedArrayList);
                        if (globalFeedViewModel != null){
                            globalFeedViewModel.removecachedata();
                        }
                    }
                    break;
            }
            return false;
        }
    });


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 3001){
            if(resultCode == Activity.RESULT_OK){
                // Code 3001 is the result of a post's detail screen. The bounds check keeps a
                // stale or missing position, which reads as 0, from going outside the list. The
                // like count, user action and comment count are copied onto that post.
                if (data != null && data.getExtras() != null && globalFeedArrayList != null &&  data.getExtras().getInt("position") >= 0 && globalFeedArrayList.size() > data.getExtras().getInt("position")){
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalLikeCount(data.getExtras().getString("like_count"));
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setcUserFeedAction(data.getExtras().getString("user_action"));
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalCommentCount(data.getExtras().getString("comment_count"));
                    globalListUpdateObserver.onChanged(globalFeedArrayList);
                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                    if (userFeedAction != null) {
                        userFeedAction.put(globalFeedArrayList.get(data.getExtras().getInt("position")).getGlobalId(),data.getExtras().getString("user_action") );

                    }
                }
            }
        }else if(requestCode == 3002){
            if(resultCode == Activity.RESULT_OK){
                // Code 3002 is the same update for feedback items. The user action goes into the
                // feedback action field rather than the feed action.
                if (data != null && data.getExtras() != null && globalFeedArrayList != null &&  data.getExtras().getInt("position") >= 0 && globalFeedArrayList.size() > data.getExtras().getInt("position")){
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalLikeCount(data.getExtras().getString("like_count"));
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setcUserFeedbackAction(data.getExtras().getString("user_action"));
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalCommentCount(data.getExtras().getString("comment_count"));
                    globalListUpdateObserver.onChanged(globalFeedArrayList);
                    AppController.getInstance().getRequestQueue().getCache().remove(getUserAcctionUrl());
                    if (userFeedbackAction != null) {
                        userFeedbackAction.put(globalFeedArrayList.get(data.getExtras().getInt("position")).getGlobalId(),data.getExtras().getString("user_action") );
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // track the firebase analytics tracker
        if(fTracker != null){
            // Logged in onResume, so the screen is recorded each time it comes back to the
            // foreground, not only when it is created.
            fTracker.TrackFireBaseScreenName("category_detail","category_screen");
        }
    }

    @Override
    protected void onPause() {
        try {
            // Feed video playback is paused before the activity pauses.
            if (video_handle_class != null) {
                video_handle_class.on_pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            if (video_handle_class != null) {
                // Releases the feed's media player when the screen is destroyed. Errors are
                // printed and not thrown, so super.onDestroy still runs.
                video_handle_class.mp_release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    Observer<Boolean> dataObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean flag) {
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void apiCallResult(String status, String tag, String response) {
        // Only success replies are handled, routed by the tag given when each request started. Any
        // other status leaves the shimmers and lists as they are.
        switch (status){
            case "success":
                if(tag.equals("category_event")){
                    updateEventData(response);
                }else if(tag.equals("category_detail")){
                    updateCategoryData(response);
                }
        }
    }
}
