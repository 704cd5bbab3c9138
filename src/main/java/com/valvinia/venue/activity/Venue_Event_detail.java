/*
 * Shows the events held at one venue, split into ongoing and upcoming lists, and lets the user
 * mark interest, bookmark and check in. The venue id from the launching intent drives paged search
 * requests. apiCallResult parses each page with Gson, and updatedata sorts the events by comparing
 * their dates with today, appending them to the two lists the adapter shares. Scrolling to the
 * last row requests the next page, guarded by the scroll and list_end flags. Row actions come back
 * through the handler as messages keyed by arg1; these send server calls, ask for location
 * permission, compare the device position with the event geocode, and keep the user's action for
 * each event in shared preferences.
 */
package com.valvinia.venue.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.Venue_event_adapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.fragment.CheckInFragmentDialog;
import com.valvinia.event_detail_info.fragment.CheckInTypeDialogFragment;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.ResModelEventListing;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.CheckInFunction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts both as the location listener, receiving LocationCallback, and as the API callback,
 * receiving apiCallResult for the requests it starts with itself as target.
 */
public class Venue_Event_detail extends AppCompatActivity implements LocationApiTracker, APIServiceCallback {

    Toolbar toolbar;
    ActionBar mActionBar;
    FireBaseAnalyticsTracker fTracker;
    RecyclerView venue_event_rv;
    View no_event_image;
    LinearLayoutManager ll_manager;
    Venue_event_adapter venue_adapter;
    /**
     * Events whose dates include today. Handler cases 101, 102 and 132 index this list by the
     * position carried in the message, so its order must match the rows the adapter shows.
     */
    ArrayList<EventListingModel> venueEventList_ongoing;
    /**
     * Events starting after today. Interest and bookmark results index this list when onGoingClick
     * is false.
     */
    ArrayList<EventListingModel> venueEventList_upcoming;
    ProgressBar venue_progress_bar, progress_pagenation;
    TextView venueName, venuePlace;
    CardView venueDetailClick;
    /**
     * Page number of the next search. It starts at 1, goes up before each follow-up request and
     * comes back down when that request fails.
     */
    int page_count = 1;
    /**
     * Set once a page returns no events. After that, scrolling to the end requests nothing more.
     */
    boolean list_end;
    String venue_id;
    /**
     * While scroll is true, a page is in flight or being processed, so further scroll events start
     * no other request. onGoingClick routes the next interest or bookmark result to the ongoing
     * list instead of the upcoming one.
     */
    boolean scroll = false, onGoingClick = false;
    User user;
    /**
     * Per-event store keyed by event id, holding the user's last action such as interested or
     * bookmark. It is read back as each page is built, so marks persist across visits.
     */
    SharedPreferences eventAction;
    /**
     * bundle is reused for every check-in dialog. actionPending holds an action a guest started
     * before logging in, and onStart replays it.
     */
    Bundle bundle, actionPending;
    GoogleLocationApiTracker mGoogleLoc;
    boolean check_in_flag = true;
    /**
     * Event picked for check-in by handler case 101; AdvanceCheckIn and LocationCallback read
     * these, so that case must run first. eventcheckinloc is a comma-separated latitude,longitude
     * pair.
     */
    String eventcheckinloc = "", eventId = "", eventEdition = "";
    /**
     * Ongoing-list index of that same event, used by case 132 to mark it visited.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue__event_detail);
        fTracker = new FireBaseAnalyticsTracker(this);
        venue_event_rv = findViewById(R.id.venue_event_rv);
        venue_progress_bar = findViewById(R.id.venue_progress_bar);
        venueEventList_ongoing = new ArrayList<>();
        venueEventList_upcoming = new ArrayList<>();
        no_event_image = findViewById(R.id.no_event_image);
        progress_pagenation = findViewById(R.id.progress_pagenation);
        venueName = findViewById(R.id.venue_name);
        venuePlace = findViewById(R.id.venue_place);
        venueDetailClick = findViewById(R.id.venue_detail_click);

        toolbar = findViewById(R.id.toolbar_venue_event);

        // Toolbar set-up errors are caught and ignored, so the screen still opens without a styled
        // action bar.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Events");
        } catch (Exception ex) {
        }

        // Each page URL reads this user's id, so the user must be set before EventsAtVenue runs.
        user = AppController.getInstance().getUser_2();
        // The adapter holds these same list objects and this handler. Rows see appended events
        // after notifyDataSetChanged and send their actions back as messages.
        venue_adapter = new Venue_event_adapter(this, venueEventList_ongoing, venueEventList_upcoming, handler);
        ll_manager = new LinearLayoutManager(Venue_Event_detail.this);
        venue_event_rv.setLayoutManager(ll_manager);
        venue_event_rv.setAdapter(venue_adapter);
        // Kept hidden until the first page arrives; updatedata then shows it or swaps in the
        // empty-state image.
        venue_event_rv.setVisibility(View.GONE);

        eventAction = getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);

        // The name and place labels come from the same intent, so they are filled only when a
        // venue id is present.
        if (getIntent() != null && StringChecker.isNotBlank(getIntent().getStringExtra("venue_id"))) {
            venue_id = getIntent().getStringExtra("venue_id");
            venueName.setText(getIntent().getStringExtra("venue_name"));
            venuePlace.setText(getIntent().getStringExtra("venue_place"));
        }
        EventsAtVenue(venue_id);

        venue_event_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 limits this to downward scrolls. The last visible position equal to the
                // last adapter index means the final row is on screen; with 10 rows, that is
                // position 9.
                if (dy > 0 && ll_manager.findLastVisibleItemPosition() == venue_adapter.getItemCount() - 1) {
                    Log.d("auto_feed_url", "on scroolllll");
                    // The scroll flag stops repeat requests while a page loads, and list_end stops
                    // paging after an empty page.
                    if (!scroll && venueEventList_upcoming != null && venueEventList_ongoing != null && !list_end) {
                        if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
                            progress_pagenation.setVisibility(View.VISIBLE);
                            // page_count is raised before the call because EventsAtVenue reads it
                            // for the page parameter. A failed call lowers it again in
                            // apiCallResult.
                            page_count++;
                            scroll = true;
                            EventsAtVenue(venue_id);
                        } else {
                            scroll = false;
                        }
                    }
                }
            }
        });

        venueDetailClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("venue_detail", "venue_page");
                }
                // Opens the profile screen for the same venue id.
                Intent venueIntent = new Intent(Venue_Event_detail.this, Venue_Profile.class);
                venueIntent.putExtra("venue_id", venue_id);
                startActivity(venueIntent);
            }
        });

    }

    /**
     * Requests one page of up to 10 events for the venue, with visitors included and the current
     * user id. The result comes back to apiCallResult under the venue_event type.
     */
    void EventsAtVenue(String venue_id) {
        String url_event = "https://api.events.example/index.php/v1/event/search?venue=" + venue_id
                + "&city=&country=&es=enabled&all_from_elastic=1&include=visitors&user=" + user.getUser_id() + "&max=10&page=" + page_count;

        APIService.callJsonObjectRequest(Venue_Event_detail.this, url_event, null, "venue_event", false, false, this);
    }

    void updatedata(ResModelEventListing response) {
        // A response missing its data or event list is ignored entirely: no flag, list or progress
        // bar changes.
        if (response != null && response.data != null && response.data.event != null) {
            // An empty page means no more results, so list_end is set and the lists stay as they
            // were.
            if (response.data.event.size() > 0) {
                // Set while the page is processed, then cleared once the page is done. That
                // clearing reopens paging.
                scroll = true;
                // Each event is copied into a model. Location, stats, organizer and the first
                // settings entry are read without null checks, so the response must carry them.
                for (ResModelEventListing.Data.Event data : response.data.event) {
                    EventListingModel eventModel = new EventListingModel();
                    eventModel.setEventId(data.event_id);
                    eventModel.setEventName(data.event_name);
                    eventModel.setEventStartDate(data.event_startdate);
                    eventModel.setEventEndDate(data.event_endDate);
                    eventModel.setEventType(data.event_type);
                    eventModel.setEventeditionId(data.edition_id);
                    eventModel.setEventPromotion(data.event_promotion);
                    eventModel.setEventCity(data.location.event_cityName);
                    eventModel.setEventCountry(data.location.event_country);
                    eventModel.setEventVenue(data.location.event_venue);

                    // A blank badge flag is stored as 0.
                    if (StringChecker.isNotBlank(data.badgeEnabled)) {
                        eventModel.setBadge_enabled(data.badgeEnabled);
                    } else {
                        eventModel.setBadge_enabled("0");
                    }

                    eventModel.setRsvp_interest(data.settings.get(0).rsvp_interest);
                    eventModel.setRsvp_follow(data.settings.get(0).rsvp_follow);

                    eventModel.setEventGeocode(data.location.event_geocode);

                    eventModel.setEventVenueId(data.location.event_venue_id);
                    eventModel.setEventAttends(data.stats.event_attends);
                    eventModel.setEventFollows(data.stats.event_follows);
                    eventModel.setEventRating(data.stats.rating_count);
                    // The user's earlier action on this event is looked up by event id in shared
                    // preferences, defaulting to no action.
                    if (eventAction.contains(data.event_id)) {
                        eventModel.setEventUserAction(eventAction.getString(data.event_id, "no action"));
                    } else {
                        eventModel.setEventUserAction("no action");
                    }
                    eventModel.setEventStatus(data.event_status);
                    eventModel.setEventUrl(data.event_url);
                    eventModel.setEventsmallwrapper(data.event_smallwrapper);
                    eventModel.setOrganizerPromotionType(data.organizer.organizer_PromotionType);
                    eventModel.setEventdistance("");

                    // Visitors become a list of name and picture models; an absent list gives an
                    // empty list, never null.
                    List<VisitorListModel> visitors_list = new ArrayList<>();
                    if (data.visitors != null && !data.visitors.isEmpty()) {
                        for (ResModelEventListing.Data.Event.Visitors visitors_model : data.visitors) {
                            VisitorListModel model = new VisitorListModel();
                            model.setVisitorName(visitors_model.visitorName);
                            model.setVisitorPic(visitors_model.visitorPic);
                            visitors_list.add(model);
                        }
                    }
                    eventModel.setVisitorListModels(visitors_list);

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String startdate = eventModel.getEventStartDate();
                    // Today is formatted, then parsed with the same day-only pattern, so all three
                    // dates are midnight values and the comparisons ignore time of day.
                    String todaydate = formatter.format(Calendar.getInstance().getTime());
                    String enddate = eventModel.getEventEndDate();

                    Date dateStart, dateToday, dateEnd;
                    try {
                        dateStart = formatter.parse(startdate);
                        dateToday = formatter.parse(todaydate);
                        dateEnd = formatter.parse(enddate);

                        // Start after today goes to upcoming. Start today, end today, or today
                        // strictly between start and end goes to ongoing. An event that ended
                        // before today matches no branch and is dropped. For example, one that
                        // began two days ago and ends next week is ongoing; one that ended
                        // yesterday is skipped.
                        if (dateStart.compareTo(dateToday) > 0) {//greater
                            Log.e("parse_date", "greater");
                            scroll = false;
                            venueEventList_upcoming.add(eventModel);
                        } else if (dateStart.compareTo(dateToday) == 0) {//equal
                            Log.e("parse_date", "equesl");
                            scroll = false;
                            venueEventList_ongoing.add(eventModel);
                        } else if (dateToday.compareTo(dateEnd) == 0) {//equal
                            Log.e("parse_date", "equesl");
                            scroll = false;
                            venueEventList_ongoing.add(eventModel);
                        } else if (dateToday.compareTo(dateStart) > 0 && dateToday.compareTo(dateEnd) < 0) {
                            Log.e("parse_date", "equesl");
                            scroll = false;
                            venueEventList_ongoing.add(eventModel);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                list_end = true;
            }
            scroll = false;
            venue_event_rv.setVisibility(View.VISIBLE);
            // When both lists are still empty after this page, the empty-state image replaces the
            // list, with its see_upcoming view hidden.
            if (venueEventList_ongoing.size() > 0 || venueEventList_upcoming.size() > 0) {
                venue_progress_bar.setVisibility(View.GONE);
            } else {
                venue_progress_bar.setVisibility(View.GONE);
                venue_event_rv.setVisibility(View.GONE);
                no_event_image.setVisibility(View.VISIBLE);
                no_event_image.findViewById(R.id.see_upcoming).setVisibility(View.GONE);
            }
            // The pagination spinner is hidden and the adapter rebinds all rows, since new events
            // may land in either list.
            progress_pagenation.setVisibility(View.GONE);
            venue_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives row actions and server results. arg1 selects the case and arg2 carries a list
     * position. Every case returns false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 101:
                    // Case 101 starts a check-in for the ongoing event at arg2, saving its id,
                    // edition, geocode and position for LocationCallback and AdvanceCheckIn.
                    eventId = venueEventList_ongoing.get(msg.arg2).getEventId();
                    eventEdition = venueEventList_ongoing.get(msg.arg2).getEventeditionId();
                    eventcheckinloc = venueEventList_ongoing.get(msg.arg2).getEventGeocode();
                    position = msg.arg2;
                    mGoogleLoc = new GoogleLocationApiTracker(Venue_Event_detail.this, Venue_Event_detail.this);
                    // When the permission helper returns true, a location fix is requested and
                    // arrives in LocationCallback; otherwise the check-in dialog opens with view
                    // type 0. Request code 121 matches onRequestPermissionsResult.
                    if (new AskRuntimePermission(Venue_Event_detail.this).askForPermission
                            (Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
                        if (mGoogleLoc != null) {
                            mGoogleLoc.requestloc(true);
                        }
                    } else {
                        CheckInDialog(0);
                    }
                    break;
                case 102:
                    // Case 102 registers interest in an ongoing event with check_in set, so the
                    // interest result in case 0 then posts case 101 for the same position.
                    Bundle data = new Bundle();
                    data.putBoolean("check_in", true);
                    data.putInt("position", msg.arg2);
                    data.putString("event_id", venueEventList_ongoing.get(msg.arg2).getEventId());
                    data.putString("event_edition", venueEventList_ongoing.get(msg.arg2).getEventeditionId());
                    onGoingClick = true;
                    new ActionToServerAuthCall(Venue_Event_detail.this, handler, data).saveDataToAuth("interest", "register");
                    break;
                // Case 132 marks the event at the saved position as visited and shows the check-in
                // type dialog, unless the activity is finishing.
                case 132:
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("checkin", "venue_event_listing");
                    }
                    venueEventList_ongoing.get(position).setEventUserAction("visited");
                    venue_adapter.notifyDataSetChanged();
                    FragmentManager fm = getSupportFragmentManager();
                    CheckInTypeDialogFragment mDialogFragment = new CheckInTypeDialogFragment();
                    if (!isFinishing()) {
                        mDialogFragment.show(fm, "check_in_type");
                    }
                    break;
                // Case 0 carries the result of an interest or bookmark call. The action is saved
                // under the event id so later pages show it, then the matching row is updated.
                // Other action values are not handled.
                case 0:
                    if (fTracker != null) {
                        fTracker.TrackLeadLogs("interested");
                    }

                    Bundle msgData = msg.getData();
                    SharedPreferences.Editor editor = eventAction.edit();
                    switch (msgData.getString("action")) {
                        case "interest":
                            editor.putString(msgData.getString("event_id"), "interested");
                            editor.apply();
                            editor.commit();

                            // onGoingClick picks the ongoing list, and the position must be below
                            // that list's size. Otherwise the upcoming list is tried with the same
                            // bounds check; a position outside both changes only the stored
                            // preference.
                            if (onGoingClick && msg.getData().getInt("position") < venueEventList_ongoing.size()) {
                                venueEventList_ongoing.get(msg.getData().getInt("position")).setEventUserAction("interested");
                                venue_adapter.notifyDataSetChanged();

                                // With check_in set, a case 101 message for the same position is
                                // posted, so the check-in starts after the interest is recorded.
                                if (msg.getData() != null && msg.getData().getBoolean("check_in")) {
                                    Message checkin = Message.obtain(handler);
                                    checkin.arg1 = 101;
                                    checkin.arg2 = msg.getData().getInt("position");
                                    checkin.sendToTarget();
                                }
                                onGoingClick = false;
                            } else if (msg.getData().getInt("position") < venueEventList_upcoming.size()) {
                                venueEventList_upcoming.get(msg.getData().getInt("position")).setEventUserAction("interested");
                                // Clearing actionPending ends a replay begun in onStart, so it
                                // won't run again.
                                if (actionPending != null) {
                                    actionPending.clear();
                                }
                                venue_adapter.notifyDataSetChanged();
                            }
                            break;
                        // Same flow as interest, storing bookmark instead.
                        case "bookmark":
                            editor.putString(msgData.getString("event_id"), "bookmark");
                            editor.apply();
                            editor.commit();
                            if (onGoingClick && msg.getData().getInt("position") < venueEventList_ongoing.size()) {
                                venueEventList_ongoing.get(msg.getData().getInt("position")).setEventUserAction("bookmark");
                                venue_adapter.notifyDataSetChanged();
                                if (msg.getData() != null && msg.getData().getBoolean("check_in")) {
                                    Message checkin = Message.obtain(handler);
                                    checkin.arg1 = 101;
                                    checkin.arg2 = msg.getData().getInt("position");
                                    checkin.sendToTarget();
                                }
                                onGoingClick = false;
                            } else if (msg.getData().getInt("position") < venueEventList_upcoming.size()) {
                                venueEventList_upcoming.get(msg.getData().getInt("position")).setEventUserAction("bookmark");
                                if (actionPending != null) {
                                    actionPending.clear();
                                }
                                venue_adapter.notifyDataSetChanged();
                            }
                            break;
                    }
                    break;
                // A guest tried an action. Its bundle is kept in actionPending and a login sheet
                // that can't be dismissed is shown; onStart replays the action once a user id
                // exists. This case falls through to default.
                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    if (msg.getData() != null) {
                        actionPending = msg.getData();
                    }
                    BottomDialog_screenfrag mbottomSheetDialog =
                            BottomDialog_screenfrag.newInstance("You need a Venuely account to continue");
                    mbottomSheetDialog.show(
                            getSupportFragmentManager(), "login_dialog_fragment");
                    mbottomSheetDialog.setCancelable(false);
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home-as-up arrow, goes back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends an advance check-in for the event saved by case 101, so it depends on that case having
     * run first; flag is sent as a string.
     */
    public void AdvanceCheckIn(int flag) {
        Bundle data = new Bundle();
        data.putString("event_id", eventId);
        data.putString("event_edition", eventEdition);
        data.putString("location_flag", "1");
        data.putString("check_in_advance_flag", String.valueOf(flag));
        new ActionToServerAuthCall(this, handler, data).saveDataToAuth("AdvanceCheckIn", "advance_check_in");
    }

    @Override
    public void LocationCallback(double lat, double lng) {
        if (StringChecker.isNotBlank(eventcheckinloc)) {
            // The geocode is split at the comma into latitude, then longitude; both parts must be
            // numbers, or parseDouble throws.
            String[] loc = eventcheckinloc.split(",");
            double eventLat = Double.parseDouble(loc[0]);
            double eventLng = Double.parseDouble(loc[1]);
            double distance = new CheckInFunction().CalculateDistance(lat, lng, eventLat, eventLng);
            // Check-in is sent only when check_in_flag is set and the distance CalculateDistance
            // returns is below 2.0; farther away, nothing happens and no dialog opens.
            if (check_in_flag && distance < 2.0) {
                Bundle passdata = new Bundle();
                passdata.putString("event_id", eventId);
                passdata.putString("event_edition", eventEdition);
                passdata.putString("location_flag", "1");
                passdata.putString("check_in_flag", "1");
                new ActionToServerAuthCall(this, handler, passdata).saveDataToAuth("CheckIn", "check_in");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 121 is the code case 101 uses to ask for location permission. On grant, the tracker
            // is rebuilt and the helper asked again before requesting the fix; on denial, nothing
            // is done.
            case 121:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mGoogleLoc = new GoogleLocationApiTracker(this, this);
                    if (new AskRuntimePermission(this)
                            .askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
                        if (mGoogleLoc != null) {
                            mGoogleLoc.requestloc(true);
                        }
                    } else {
                        CheckInDialog(0);
                    }
                } else if (grantResults.length > 0) {
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reuses the bundle field, so values put by earlier calls stay in it and only view_type is
     * overwritten. The fragment tag includes the flag, giving check_inn0 for flag 0.
     */
    public void CheckInDialog(int flag) {
        FragmentManager fm = getSupportFragmentManager();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("view_type", flag);
        CheckInFragmentDialog checkInFragmentDialog = CheckInFragmentDialog.newInstance(bundle);
        checkInFragmentDialog.show(fm, "check_inn" + flag);
    }


    @Override
    protected void onResume() {
        super.onResume();

        AppController application = (AppController) getApplicationContext();
        // Logs the screen name each time the activity comes to the front.
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("venue_event_listing", "venue_page");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After returning from the login sheet, a saved guest action is replayed only once the
        // current user has an id.
        if (actionPending != null && StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
            if (StringChecker.isNotBlank(actionPending.getString("action_pending", ""))) {
                switch (actionPending.getString("action_pending", "")) {
                    case "interest":
                        // onGoingClick is cleared so that the interest result in case 0 updates
                        // the upcoming list and clears actionPending there.
                        onGoingClick = false;
                        new ActionToServerAuthCall(this, handler, actionPending).saveDataToAuth("interest", "register");
                        break;
                    case "checkin":
                        // The adapter repeats the check-in for the saved position, and the pending
                        // action is cleared right away.
                        venue_adapter.callCheckMethod(actionPending.getInt("position"));
                        if (actionPending != null) {
                            actionPending.clear();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void apiCallResult(String status, String resulttype, String result) {

        // Only successful venue_event responses are handled. A failed follow-up page reopens paging
        // for the same page and hides its spinner; otherwise the lists and progress bars stay.
        if (status.equals("success")) {
            switch (resulttype) {
                case "venue_event":
                    Gson gson = new Gson();
                    // Parsed into the listing model and handed to updatedata; the case then falls
                    // through to default, which does nothing.
                    ResModelEventListing response = gson.fromJson(result, ResModelEventListing.class);
                    updatedata(response);
                default:
                    break;
            }
        } else if ("venue_event".equals(resulttype) && scroll) {
            scroll = false;
            page_count--;
            progress_pagenation.setVisibility(View.GONE);
        }
    }
}
