/*
 * Shows one venue's profile: its details, ranks and category chips, the user's follow state, and
 * its events split into upcoming and past lists that load page by page as the user scrolls.
 * onCreate reads the venue id from the intent and starts the detail, first events page and
 * follow-state requests. APIService answers each request through apiCallResult, which routes the
 * answer by tag to updateVenueDetail, updatedata or updateVenueFollow. Upcoming pages are fetched
 * first; once one comes back empty, past events, bounded by yesterday's date, are paged the same
 * way. Follow and per-event actions go through ActionToServerAuthCall and come back as messages to
 * the shared handler, which records each event action in shared preferences; a guest's attempted
 * action is held in actionPending and replayed in onStart after sign-in.
 */
package com.valvinia.venue.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.Venue_profile_adapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.ResModelEventListing;
import com.valvinia.model.VisitorListModel;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.ui.detail.EventFloorPlanActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements APIServiceCallback so that each APIService request started here reports its outcome
 * to apiCallResult, keyed by the tag it was sent with.
 */
public class Venue_Profile extends AppCompatActivity implements APIServiceCallback {

    RecyclerView ongoing_rv,upcoming_rv,past_rv;
    LinearLayoutManager ongoing_manager,upcoming_manager,past_manager;
    ArrayList <EventListingModel> ongoing_list,upcoming_list,past_list;
    Venue_profile_adapter upcoming_adater,past_adater;
    /**
     * Per-event user action ("bookmark" or "interested") stored under the event id, written by the
     * handler and read back by updatedata when event models are rebuilt.
     */
    SharedPreferences userActionPref;
    TextView venue_name,venue_location,venue_rating,venue_followers,get_direction,venue_event_hosted,
            rank_city,venue_category_txt,venue_category_rank;
    ProgressBar mprogress_bar,progress_pagenation;
    Toolbar toolbar;
    NestedScrollView nested_scroll;
    ActionBar mActionBar;
    CardView follow_button,venue_getDirection;
    ImageView venue_image,venueCheckImg;
    View no_event;
    User user;
    TextView follow_text;
    /**
     * Data of the action a guest tried before signing in, with its "action_pending" kind; onStart
     * replays it once a user id exists, and the handler clears it after a successful action.
     */
    Bundle actionPending;
    String venue_id;
    /**
     * page_count and past_page are the 1-based page numbers last requested for upcoming and past
     * events; each is raised just before a paging request and lowered again in apiCallResult if
     * that request fails.
     */
    int page_count=1,past_page=1,upcomimg_list_count=0;
    /**
     * scroll_upcoming and scroll_past mark a page request in flight so the scroll listener does
     * not start another; upcom_list_end and past_list_end are set when a page comes back empty,
     * and past paging waits for upcom_list_end.
     */
    boolean scroll_upcoming=false, upcom_list_end,past_list_end,scroll_past=false;
    /**
     * Filled from the venue's geoCoordinate by updateVenueDetail; the directions button uses its
     * first two parts.
     */
    String[] coordinates = new String[2];
    long venue_lat=0,venue_long=0;
    TextView alertMsgText;
    CardView venue_rating_layout;
    LinearLayout alertViewFrame;
    /**
     * Logo URL of the venue, set only when the detail answer has a non-blank logo; the image tap
     * opens the viewer only when it is set.
     */
    String image_url;
    FrameLayout category_layout,city_layout;
    View view_tohide;
    ChipCloud chip_cloud_group;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue__profile);
        toolbar=(Toolbar)findViewById(R.id.toolbar_venue_profile);
        // Any failure while styling the action bar is swallowed so the screen still loads;
        // mActionBar is used again by updateVenueDetail to set the venue name as the title.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);

            mActionBar.setTitle("");
        }
        catch (Exception e)
        {

        }
        // Views must be looked up before the layout managers, adapters and listeners below are
        // attached to them.
        findid();
        ongoing_list=new ArrayList<>();
        upcoming_list=new ArrayList<>();
        past_list=new ArrayList<>();
        userActionPref = getSharedPreferences("user_event_detail", MODE_PRIVATE);
        // Both adapters receive the handler, so their actions arrive as messages there; updatedata
        // later adds to these same list fields and calls notifyDataSetChanged.
        upcoming_adater=new Venue_profile_adapter(this,upcoming_list,handler);
        past_adater=new Venue_profile_adapter(this,past_list,handler);
        user=AppController.getInstance().getUser_2();
        ongoing_manager=new LinearLayoutManager(this);
        upcoming_manager=new LinearLayoutManager(this);
        past_manager=new LinearLayoutManager(this);
        ongoing_rv.setLayoutManager(ongoing_manager);
        upcoming_rv.setLayoutManager(upcoming_manager);
        past_rv.setLayoutManager(past_manager);
        upcoming_rv.setAdapter(upcoming_adater);
        past_rv.setAdapter(past_adater);

        // venue_id is taken only when the extra is present and not blank; otherwise it stays null
        // and is still passed to the requests below.
        if(getIntent()!=null&&StringChecker.isNotBlank(getIntent().getStringExtra("venue_id")))
        {
            venue_id=getIntent().getStringExtra("venue_id");
        }
        // The alert is answered by its own Volley listener; the detail, first upcoming page and
        // follow-state requests are each answered by tag in apiCallResult.
        AlertViewMsg();
        call_venue_data(venue_id);
        call_Event_data(venue_id);
        LoadFollowData();
        // With nested scrolling off, the outer NestedScrollView does the scrolling, which is why
        // paging watches its scroll position instead of the lists' own.
        upcoming_rv.setNestedScrollingEnabled(false);
        past_rv.setNestedScrollingEnabled(false);
        nested_scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // diff is how far the last child's bottom lies below the visible area; for
                // example, a child ending at 3000 px, a view 1800 px high and scrollY 1200 give 0.
                View view = nested_scroll.getChildAt(nested_scroll.getChildCount() - 1);
                float diff = view.getBottom() - (nested_scroll.getHeight() + nested_scroll.getScrollY());
                // scrolled to the very bottom: load the next page of upcoming, then past events
                if ( diff == 0.0 ) {
                    // Upcoming paging needs the last upcoming row in view, no request in flight,
                    // and more than 8 rows, so a short first page does not trigger it from here.
                    if(!upcom_list_end&&upcoming_manager.findLastVisibleItemPosition()==
                            (upcoming_adater.getItemCount()-1))
                            if(!scroll_upcoming&&upcoming_list!=null
                            &&upcoming_list.size()>8&&!upcom_list_end)
                            {
                                // When offline nothing is requested and the flag is left clear, so
                                // the next scroll to the bottom tries again.
                                if(ConnectionProvider.isConnectingToInternet(getApplicationContext()))
                            {
                                progress_pagenation.setVisibility(View.VISIBLE);
                                page_count=page_count+1;
                                scroll_upcoming=true;
                                call_Event_data(venue_id);
                            }
                                else
                                    scroll_upcoming=false;
                    }
                    // Past events are paged only after the upcoming list has ended, and under the
                    // same conditions of last row visible, more than 8 rows and no request in
                    // flight.
                    if(upcom_list_end&&past_manager.findLastVisibleItemPosition()==
                            (past_adater.getItemCount()-1))
                        if(!scroll_past&&past_list!=null
                                &&past_list.size()>8&&!past_list_end&&upcom_list_end)
                        {
                            if(ConnectionProvider.isConnectingToInternet(getApplicationContext()))
                            {
                                progress_pagenation.setVisibility(View.VISIBLE);
                                past_page=past_page+1;
                                scroll_past=true;
                                call_past_data(venue_id);
                            }
                            else
                                scroll_past=false;
                        }
                }
            }
        });
        venue_getDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coordinates!=null && coordinates.length > 1)
                {
                    // Builds a maps directions URL whose destination is the first two coordinate
                    // parts joined by a comma, and hands it to any app that can view it.
                    String uri = "http://maps.google.com/maps?daddr=" +coordinates[0] + "," +coordinates[1];
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(uri));
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(Venue_Profile.this,R.string.no_venue,Toast.LENGTH_SHORT).show();
                }
            }
        });

        venue_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EventFloorPlanActivity is opened in "photo" mode; if no logo URL was loaded, the
                // tap builds the intent but starts nothing.
                Intent intent=new Intent(Venue_Profile.this,EventFloorPlanActivity.class);
                intent.putExtra("type","photo");
                if(StringChecker.isNotBlank(image_url))
                {
                    // The photo viewer takes the picture as a one-item list.
                    FloorPlanModel photo = new FloorPlanModel();
                    photo.setFloorPlanImageUrl(image_url);
                    ArrayList<FloorPlanModel> photoList = new ArrayList<>();
                    photoList.add(photo);
                    intent.putParcelableArrayListExtra("floorplanlist",photoList);
                    startActivity(intent);

                }
            }
        });

        // Offline taps do nothing; a signed-in user follows straight away, while a guest's tap
        // becomes a login prompt that carries action_pending "follow" for onStart to replay.
        follow_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConnectionProvider.isConnectingToInternet(Venue_Profile.this))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("venue_id", venue_id);
                    // The user is read again here instead of from the field, so a sign-in made
                    // after onCreate is seen.
                    String userId = AppController.getInstance().getUser_2().getUser_id();
                    if (StringChecker.isNotBlank(userId)) {
                        ActionToServerAuthCall actionToServerAuthCall = new ActionToServerAuthCall(Venue_Profile.this,
                                handler, bundle);
                        actionToServerAuthCall.saveDataToAuth("venue_follow", "venue_follow");
                    } else {
                        bundle.putString("action_pending", "follow");
                        Message message = Message.obtain(handler);
                        message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                        message.setData(bundle);
                        message.sendToTarget();
                    }

                }
            }
        });
    }

    public void call_venue_data(String id)
    {
        // The answer comes back through apiCallResult under the tag "venue_detail".
        String Venue_URl="https://api.eventhub.example/index.php/v1/venue/detail?id="+id;
        APIService.callJsonObjectRequest(Venue_Profile.this,Venue_URl,null,
                "venue_detail",false,false,Venue_Profile.this);
    }
    /**
     * Fills the header from data.basic, data.location and data.stats, then ranks and chips; the
     * spinner gives way to the content only if every required read succeeds.
     */
    void updateVenueDetail(String response){
            try {
                JSONObject jsonObject=new JSONObject(response);
                JSONObject data=jsonObject.getJSONObject("data");
                JSONObject basics=data.getJSONObject("basic");
                venue_name.setText(basics.getString("name"));
                mActionBar.setTitle(basics.getString("name"));
                // No image load is started for an activity that is finishing, or destroyed, as it
                // is when the phone was turned while this answer was on its way.
                if(!Venue_Profile.this.isFinishing() && !Venue_Profile.this.isDestroyed()){
                    if(StringChecker.isNotBlank(basics.getString("logo")))
                    {
                        image_url=basics.getString("logo");
                        GlideApp.with(Venue_Profile.this).load(basics.getString("logo")).
                                circleCrop().into(venue_image);
                    }else {
                        GlideApp.with(Venue_Profile.this).load(R.drawable.city_event_placeholder)
                                .circleCrop().into(venue_image);
                    }
                }
                JSONObject location=data.getJSONObject("location");
                // A city equal to its country, compared ignoring case, is shown once; for example,
                // cityName "Singapore" with countryName "Singapore" shows "Singapore", while
                // "Lyon" with "France" shows "Lyon, France".
                if(StringChecker.isNotBlank(location.getString("cityName"))&&
                        StringChecker.isNotBlank(location.getString("countryName"))&&
                        !location.getString("cityName").equalsIgnoreCase(location.getString("countryName")))
                    venue_location.setText(location.getString("cityName")+", "+location.getString("countryName"));
                else if(StringChecker.isNotBlank(location.getString("countryName")))
                    venue_location.setText(location.getString("countryName"));
                else
                    venue_location.setText("");
                // A venue whose country is "Online" has no place to go, so the directions card is
                // hidden.
                if(StringChecker.isNotBlank(location.getString("countryName")) &&
                        location.getString("countryName").equalsIgnoreCase("Online")) {
                    venue_getDirection.setVisibility(View.GONE);
                }
                // The coordinate string is split on commas; the click handler checks for at least
                // two parts before using them.
                coordinates=location.getString("geoCoordinate").split(",");
                JSONObject stats=data.getJSONObject("stats");
                if(StringChecker.isNotBlank(stats.getString("totalEvents")))
                {
                    // Counts longer than four digits drop their last three digits and gain "k":
                    // "12345" shows "12k", while "1234" stays as it is.
                    if(stats.getString("totalEvents").length()>4)
                    {
                        venue_event_hosted.setText(stats.getString("totalEvents").substring
                                (0,stats.getString("totalEvents").length() - 3)+"k");
                    }
                    else
                        venue_event_hosted.setText(stats.getString("totalEvents"));
                }
                else
                    venue_event_hosted.setText("");
                if(StringChecker.isNotBlank(stats.getString("venueFollower")))
                {
                    // Follower counts use the same rule with a " Followers" suffix: "25300" shows
                    // "25k Followers", and "980" shows "980 Followers".
                    if(stats.getString("venueFollower").length()>4)
                    {
                        venue_followers.setText(stats.getString("venueFollower").substring
                                (0,stats.getString("venueFollower").length() - 3)+"k Followers");
                    }
                    else
                    venue_followers.setText(stats.getString("venueFollower")+" Followers");
                }
                else
                    venue_followers.setText("");

                // The rating card is shown only when rating is a number above 0; a null, empty or
                // missing rating hides it.
                if(stats.optDouble("rating")>0){
                    venue_rating_layout.setVisibility(View.VISIBLE);
                    venue_rating.setText(""+stats.getString("rating"));
                }
                else{
                    venue_rating_layout.setVisibility(View.GONE);
                }
                // Errors in the ranking block are caught here so that they hide only the rank row
                // and do not stop the spinner from being removed below.
                try{
                    if(stats.has("ranking"))
                    {
                        JSONObject ranking = stats.getJSONObject("ranking");
                        if(ranking.has("aggregate")) {
                            JSONObject aggregate = ranking.getJSONObject("aggregate");
                            // getInt throws when city is not a number, which sends control to the
                            // catch below and hides the whole rank row.
                            if(aggregate.has("city")&&(StringChecker.isNotBlank(String.valueOf(aggregate.getInt("city")))))
                            rank_city.setText(get_suffix(aggregate.getInt("city"))+" Rank in City");
                            else {
                                view_tohide.setVisibility(View.GONE);
                                city_layout.setVisibility(View.GONE);
                            }
                            // getJSONArray throws when data has no category array, so such a venue
                            // also ends in the catch below with its rank row hidden and no chips
                            // added.
                            JSONArray jsonC=data.getJSONArray("category");
                            if(aggregate.has("category")&&(StringChecker.isNotBlank(String.valueOf(aggregate.getInt("category")))))
                            venue_category_txt.setText(get_suffix(aggregate.getInt("category"))+" Rank in " +
                                    jsonC.getJSONObject(0).getString("name"));
                            else {
                                view_tohide.setVisibility(View.GONE);
                                category_layout.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            view_tohide.setVisibility(View.GONE);
                            city_layout.setVisibility(View.GONE);
                            category_layout.setVisibility(View.GONE);
                        }
                        // Category chips are added only inside the ranking branch, so a venue
                        // whose stats have no ranking shows no chips.
                        if(data.has("category")){
                            JSONArray jsonC=data.getJSONArray("category");
                            for (int i = 0; i < jsonC.length(); i++) {
                                chip_cloud_group.addChip(jsonC.getJSONObject(i).getString("name"));
                            }
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    view_tohide.setVisibility(View.GONE);
                    city_layout.setVisibility(View.GONE);
                    category_layout.setVisibility(View.GONE);
                }

                // Reached only when no JSONException was thrown above; otherwise the spinner stays
                // up and the content stays hidden.
                mprogress_bar.setVisibility(View.GONE);
                nested_scroll.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        void call_Event_data(String id)
        {
            // Requests up to 20 events per page for this venue, with visitors included and the
            // current user's id; the answer is tagged "venue_event".
            String Venue_event_url="https://api.eventhub.example/index.php/v1/event/search?"+
                    "venue="+id+"&city=&country=&es=enabled&all_from_elastic=1&" +
                    "include=visitors&user="+user.getUser_id()+
                    "&max=20&page="+page_count;
            APIService.callJsonObjectRequest(Venue_Profile.this,Venue_event_url,null,
                    "venue_event",false,false,Venue_Profile.this);
        }

        public void call_past_data(String id)
        {
            // Past events use a date bound of yesterday in yyyy-MM-dd form, placed after "null,"
            // in the date parameter, and 10 events per page; the answer is tagged
            // "venue_past_event".
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar myCal = Calendar.getInstance();
            myCal.add(Calendar.DATE, -1);
            String date = dateFormat.format(myCal.getTime());
            String Venue_event_url="https://api.eventhub.example/index.php/v1/event/search?"+
                    "venue="+id+"&city=&country=&es=enabled&all_from_elastic=1&" +
                    "include=visitors&user="+user.getUser_id()+"&max=10&date=null,"+date+
            "&page="+past_page;
            APIService.callJsonObjectRequest(Venue_Profile.this,Venue_event_url,null,
                    "venue_past_event",false,false,Venue_Profile.this);
        }

        /**
         * Turns one page of search results into EventListingModel rows, sorts each into the past
         * or upcoming list by its dates, refreshes both adapters, and decides whether to fetch
         * more; venue_type says which request the page answers.
         */
        void updatedata(ResModelEventListing response,String venue_type)
        {
            if (response != null) {
                ResModelEventListing data = response;
                if (data.data != null && data.data.event != null) {
                    if (data.data.event.size() > 0) {
                        // The in-flight flag for this list is set here and cleared once the page
                        // is done, even when the page adds nothing to its list.
                        if (venue_type.equals("upcoming"))
                        scroll_upcoming = true;
                        if (venue_type.equals("past"))
                        scroll_past = true;
                        for (int i = 0; i < data.data.event.size(); i++) {

                            ResModelEventListing.Data.Event event = data.data.event.get(i);
                            EventListingModel eventListingModels = new EventListingModel();
                            eventListingModels.setEventId(event.event_id);
                            eventListingModels.setEventName(event.event_name);
                            eventListingModels.setEventStartDate(event.event_startdate);
                            eventListingModels.setEventEndDate(event.event_endDate);
                            eventListingModels.setEventType(event.event_type);
                            eventListingModels.setEventeditionId(event.edition_id);
                            eventListingModels.setEventPromotion(event.event_promotion);
                            eventListingModels.setEventCity(event.location.event_cityName);
                            eventListingModels.setEventCountry(event.location.event_country);
                            eventListingModels.setEventVenue(event.location.event_venue);
                            if(StringChecker.isNotBlank(event.badgeEnabled))
                            eventListingModels.setBadge_enabled(event.badgeEnabled);
                            else
                            eventListingModels.setBadge_enabled("0");

                            // Both RSVP values come from the first settings entry of the event.
                            eventListingModels.setRsvp_interest(event.settings.get(0).rsvp_interest);
                            eventListingModels.setRsvp_follow(event.settings.get(0).rsvp_follow);
                            eventListingModels.setEventGeocode(event.location.event_geocode);
                            eventListingModels.setEventVenueId(event.location.event_venue_id);
                            eventListingModels.setEventAttends(event.stats.event_attends);
                            eventListingModels.setEventFollows(event.stats.event_follows);
                            eventListingModels.setEventRating(event.stats.rating_count);
                            // A stored action for this event id takes precedence; without one the
                            // row shows "no action".
                            if (userActionPref != null && userActionPref.contains(event.event_id)) {
                                eventListingModels
                                        .setEventUserAction(userActionPref.getString(event.event_id, "no action"));
                            } else
                                eventListingModels.setEventUserAction("no action");
                            eventListingModels.setEventStatus(event.event_status);
                            eventListingModels.setEventUrl(event.event_url);
                            eventListingModels.setEventsmallwrapper(event.event_smallwrapper);
                            eventListingModels.setOrganizerPromotionType(event.organizer.organizer_PromotionType);
                            eventListingModels.setEventdistance("");
                            List<VisitorListModel> visitorListModels = new ArrayList<>();
                            if (event.visitors != null && !event.visitors.isEmpty()) {
                                for (ResModelEventListing.Data.Event.Visitors visitor : event.visitors) {
                                    VisitorListModel visitorListModel = new VisitorListModel();
                                    visitorListModel.setVisitorName(visitor.visitorName);
                                    visitorListModel.setVisitorPic(visitor.visitorPic);
                                    visitorListModels.add(visitorListModel);
                                }
                            }
                            eventListingModels.setVisitorListModels(visitorListModels);

                            // Today is formatted and parsed back so that it carries no time of
                            // day, letting compareTo compare whole days with the parsed start and
                            // end dates.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String currentData = dateFormat.format(Calendar.getInstance().getTime());
                            Date event_date = null;
                            try {
                                String startdateStr = eventListingModels.getEventStartDate();
                                String enddateStr = eventListingModels.getEventEndDate();
                            event_date = dateFormat.parse(startdateStr);
                            Date current_date = dateFormat.parse(currentData);
                            Date ed = dateFormat.parse(enddateStr);
                            // ended events go to the past list, running and future ones to upcoming
                            if (event_date.compareTo(current_date) <= 0 &&
                                        ((current_date.compareTo(ed) > 0) || (current_date.compareTo(event_date) < 0))) {
                                if (event_date.compareTo(current_date) < 0) {
                                    scroll_past=false;
                                     Log.e("parse_date","past");
                                    past_list.add(eventListingModels);
                                }
                            }
                            else {
                                scroll_upcoming = false;
                                Log.e("parse_date","greater");
                                upcoming_list.add(eventListingModels);
                            }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                        if (venue_type.equals("upcoming"))
                        scroll_upcoming = false;
                        if (venue_type.equals("past"))
                        scroll_past = false;

                        // The empty-state view appears only when both lists are empty, with its
                        // see_upcoming link hidden.
                        if (upcoming_list.size() == 0 && past_list.size() == 0) {
                            no_event.setVisibility(View.VISIBLE);
                            no_event.findViewById(R.id.see_upcoming).setVisibility(View.GONE);
                        }
                        else
                            no_event.setVisibility(View.GONE);

                        progress_pagenation.setVisibility(View.GONE);
                        upcoming_adater.notifyDataSetChanged();
                        past_adater.notifyDataSetChanged();
                        // A short upcoming list is topped up without waiting for a scroll: for
                        // example, if page 1 returns 6 events that all land in upcoming, the list
                        // holds 6, so page 2 is requested at once.
                        if(venue_type.equals("upcoming")&&
                                (upcoming_list.size()>0&&upcoming_list.size()<10)&&
                                (data.data.event.size()>0&&data.data.event.size()<10)
                        ) {
                            Log.e("upcoming_data_test", "upcoming_data_test");
                            scroll_upcoming=true;
                            page_count = page_count + 1;
                            call_Event_data(venue_id);
                        }
                        } else {
                            // An empty page ends its list; once upcoming has ended and past has
                            // not, the past request is sent at the current past_page, which is 1
                            // on the first switch.
                            if(venue_type.equals("upcoming")) {
                                upcom_list_end=true;
                            }
                            if(upcom_list_end&&!past_list_end)
                            {
                                call_past_data(venue_id);
                            }
                            if(venue_type.equals("past")) {
                                past_list_end=true;
                            }
                            if (upcoming_list.size() == 0 && past_list.size() == 0) {
                                no_event.setVisibility(View.VISIBLE);
                                no_event.findViewById(R.id.see_upcoming).setVisibility(View.GONE);
                            }
                            else
                                no_event.setVisibility(View.GONE);
                            progress_pagenation.setVisibility(View.GONE);
                        }

                    }
                }
            }

        /**
         * The follow state is fetched only for a user with an id, as the user's actions including
         * venues; the answer is tagged "venue_follow".
         */
        void LoadFollowData()
        {
            user=AppController.getInstance().getUser_2();
            if(user!=null&&user.getUser_id()!=null)
            {
                String follow_url="https://api.eventhub.example/index.php/v1/user/actions?id="+
                        user.getUser_id()+"&include=venues";
                APIService.callJsonObjectRequest(Venue_Profile.this,follow_url,null,
                        "venue_follow",false,false,Venue_Profile.this);
            }
        }

        /**
         * data.venues is keyed by venue id, so the presence of this venue's id means the user
         * already follows it.
         */
        void updateVenueFollow(String response){
            try {
                JSONObject jsonObject=new JSONObject(response);
                JSONObject data=jsonObject.getJSONObject("data");
                if(data.has("venues"))
                {
                    JSONObject venue_array=data.getJSONObject("venues");
                    if(venue_array.has(venue_id)){
                        // Once following, the click listener is removed, so this screen offers no
                        // way to follow again or to unfollow.
                        follow_button.setOnClickListener(null);
                        follow_button.setClickable(false);
                        follow_text.setText("Following");
                        venueCheckImg.setVisibility(View.VISIBLE);
                    }
                    else{
                        follow_button.setClickable(true);
                        follow_text.setText("Follow");
                        venueCheckImg.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void findid()
    {
        alertMsgText = findViewById(R.id.alert_msg);
        alertViewFrame = findViewById(R.id.alert_view);
        ongoing_rv=(RecyclerView)findViewById(R.id.ongoig_rv);
        upcoming_rv=(RecyclerView)findViewById(R.id.upcoming_rv);
        past_rv=(RecyclerView)findViewById(R.id.past_rv);
        venue_name=(TextView)findViewById(R.id.venue_name);
        venue_location=(TextView)findViewById(R.id.venue_location);
        venue_rating=(TextView)findViewById(R.id.venue_rating);
        venue_followers=(TextView)findViewById(R.id.venue_follower);
        follow_button=(CardView)findViewById(R.id.venue_follow_button);
        get_direction=(TextView)findViewById(R.id.venue_get_direction);
        venue_image=(ImageView)findViewById(R.id.venue_image);
        venue_event_hosted=(TextView)findViewById(R.id.venue_event_hosted);
        rank_city=(TextView)findViewById(R.id.venue_rank);
        venue_category_txt=(TextView)findViewById(R.id.venue_category_txt);
        venue_category_rank=(TextView)findViewById(R.id.venue_category_rank);
        nested_scroll=(NestedScrollView)findViewById(R.id.nested_scroll_view);
        mprogress_bar=(ProgressBar)findViewById(R.id.progress_venue_page);
        venue_getDirection=(CardView)findViewById(R.id.venue_get_direction_card);
        no_event=findViewById(R.id.no_event_layout);
        venueCheckImg=(ImageView)findViewById(R.id.follow_check);
        follow_text=(TextView)findViewById(R.id.follow_text);
        venue_rating_layout=(CardView)findViewById(R.id.venue_rating_layout);
        progress_pagenation=(ProgressBar)findViewById(R.id.progress_pagenation);
        view_tohide=findViewById(R.id.view_tohide);
        city_layout=(FrameLayout) findViewById(R.id.city_layout);
        category_layout=(FrameLayout) findViewById(R.id.category_layout);
        chip_cloud_group=(ChipCloud) findViewById(R.id.chip_cloud_group);
    }
        /**
         * Builds an English ordinal; ranks up to 20 use the whole number, so 2 gives "2nd" and 12
         * gives "12th", while larger ranks use the last digit, so 22 gives "22nd" and 23 gives
         * "23rd".
         */
        public String get_suffix(int rank)
        {
            String suffix = "th";
            int digit = rank % 10;
            if(rank > 20)
            {
                digit = rank % 10;
            }
            else
            {
                digit=rank;
            }
            switch (digit) {
                case 1: suffix = "st";
                    break;
                case 2: suffix = "nd";
                    break;
                case 3: suffix = "rd";
                    break;
                default: suffix = "th";
            }
            return rank+suffix;
        }
    /**
     * A field initializer, so the handler exists before onCreate hands it to the adapters; it is
     * also given to each ActionToServerAuthCall, whose results arrive here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    // The data of the guest's attempt is kept so onStart can replay it after
                    // sign-in.
                    if(msg.getData() != null) {
                        actionPending = msg.getData();
                    }
                    // The login sheet cannot be dismissed by tapping outside it or pressing back.
                    BottomDialog_screenfrag bottomSheetFragment = BottomDialog_screenfrag.newInstance("You need an EventHub account to continue");
                    bottomSheetFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    bottomSheetFragment.setCancelable(false);

                    break;
                // A message with arg1 0 carries a completed action in its data; "bookmark" and
                // "interest" are stored for the event id and shown on the row at the given
                // position.
                case 0:
                    if(msg.getData() != null && StringChecker.isNotBlank(msg.getData().getString("action"))) {

                        SharedPreferences.Editor editor = userActionPref.edit();
                        switch (msg.getData().getString("action")) {
                            case "bookmark": {
                                editor.putString(msg.getData().getString("event_id"), "bookmark");
                                editor.apply();
                                editor.commit();
                                // The position is used only after checking that it is within the
                                // size of the list it indexes into.
                                if(msg.getData().getBoolean("upcomingflag",false)&&
                                (upcoming_list.size()>msg.getData().getInt("position")))
                                {
                                    upcoming_list.get(msg.getData().getInt("position")).setEventUserAction("bookmark");
                                    upcoming_adater.notifyDataSetChanged();
                                }
                                else
                                {
                                    if((past_list.size()>msg.getData().getInt("position"))) {
                                        past_list.get(msg.getData().getInt("position")).setEventUserAction("bookmark");
                                        past_adater.notifyDataSetChanged();
                                    }
                                }
                                break;
                            }
                            case "interest": {
                                editor.putString(msg.getData().getString("event_id"), "interested");
                                editor.apply();
                                editor.commit();
                                if(msg.getData().getBoolean("upcomingflag",false)&&
                                (upcoming_list.size()>msg.getData().getInt("position")))
                                {
                                    upcoming_list.get(msg.getData().getInt("position")).setEventUserAction("interested");
                                    upcoming_adater.notifyDataSetChanged();
                                }
                                else
                                {
                                    if((past_list.size()>msg.getData().getInt("position"))) {
                                        past_list.get(msg.getData().getInt("position")).setEventUserAction("interested");
                                        past_adater.notifyDataSetChanged();
                                    }
                                }
                                break;
                            }
                            case "venue_follow":{
                                follow_button.setOnClickListener(null);
                                follow_button.setClickable(false);
                                follow_text.setText("Following");
                                venueCheckImg.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        // Clearing the pending action keeps onStart from sending it again on the
                        // next return to this screen.
                        if(actionPending != null) {
                            actionPending.clear();
                        }
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onStart() {
        super.onStart();
        // Replays the parked action only when a user id now exists, meaning the guest signed in
        // from the login sheet.
        if(actionPending != null && StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())
                && StringChecker.isNotBlank(actionPending.getString("action_pending", ""))) {
            String action = actionPending.getString("action_pending", "");
            switch (action) {
                case "interest": {
                    ActionToServerAuthCall actionToServerAuthCall = new ActionToServerAuthCall(this,
                            handler, actionPending);
                    actionToServerAuthCall.saveDataToAuth("interest", "register");
                    break;
                }
                case "follow": {
                    ActionToServerAuthCall actionToServerAuthCall = new ActionToServerAuthCall(this,
                            handler, actionPending);
                    actionToServerAuthCall.saveDataToAuth("venue_follow", "venue_follow");
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back goes to the main page instead of the previous
        // screen.
        if(getIntent() != null && getIntent().getExtras() != null && StringChecker
                .isNotBlank(getIntent().getExtras().getString("screen_flow"))
                && getIntent().getExtras().getString("screen_flow").equals("notification_open")) {
            Intent mainpage = new Intent(Venue_Profile.this, TenTimesMainPage.class);
            startActivity(mainpage);
        }
        else
            super.onBackPressed();
    }


    @Override
        protected void onResume() {
            super.onResume();
            // The screen name is logged on each resume, including each return from another screen.
            new FireBaseAnalyticsTracker(this)
                    .TrackFireBaseScreenName("venue_page","venue_page");

        }
    /**
     * Fetches the shared app alert JSON directly through the Volley queue; home_message fills the
     * banner text, and the banner is shown only when home_alert is "on".
     */
    private void AlertViewMsg()
    {
        String url="https://cdn.eventhub.example/app/app_alerts.json";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String alert_msg=response.getString("home_message");
                            alertMsgText.setText(alert_msg);
                            if ((response.has("home_alert")) && StringChecker.isNotBlank(response.getString("home_alert"))
                                    && response.getString("home_alert").equals("on")){
                                alertViewFrame.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    // An error response changes nothing on screen.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        AppController.getInstance().addToRequestQueue(jsObjRequest, "alert_msg");
    }

    @Override
    public void apiCallResult(String callStatus, String tag, String response) {
        // Successful calls are handled by tag; a failed detail call leaves the spinner showing,
        // and a failed follow-up page reopens paging for the same page. Tags must match the ones
        // passed to callJsonObjectRequest.
        if (callStatus.equals("success")){
            switch (tag){
                case "venue_detail":{
                    updateVenueDetail(response);
                    break;
                }
                case "venue_event":{
                    ResModelEventListing data = new Gson().fromJson(response, ResModelEventListing.class);
                    updatedata(data,"upcoming");
                    break;
                }
                case "venue_past_event":
                    ResModelEventListing data = new Gson().fromJson(response, ResModelEventListing.class);
                    updatedata(data,"past");
                    break;
                case "venue_follow":
                    updateVenueFollow(response);
                    break;
            }
        } else if (tag.equals("venue_event") && scroll_upcoming) {
            scroll_upcoming = false;
            // Undoes the raise made before the request: page 2 fails, page_count returns to 1, and
            // the next scroll to the bottom asks for page 2 again.
            page_count = page_count - 1;
            progress_pagenation.setVisibility(View.GONE);
        } else if (tag.equals("venue_past_event") && scroll_past) {
            scroll_past = false;
            past_page = past_page - 1;
            progress_pagenation.setVisibility(View.GONE);
        }
    }
}
