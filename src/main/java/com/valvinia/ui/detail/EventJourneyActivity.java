/*
 * Shows one user's progress through a single event edition as a checklist of steps: marking
 * intent, inviting, connecting, posting, planning stay and travel, checking in, answering whether
 * they visited, and giving feedback. Network replies arrive in apiCallResult, which routes each
 * one by its reason tag to an update method. Server actions started from clicks report back
 * through the shared handler, keyed by arg1. Each finished step becomes a key in map; change_steps
 * then colours the matching progress circle and ImageLoadView sets its icon. The working bundle
 * carries ids, dates and choices between all of these and is returned on back.
 */
package com.valvinia.ui.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.adroitandroid.chipcloud.ChipCloud;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.adapter.SpinnerEditionListAdapter;
import com.valvinia.event_detail_info.fragment.CheckInFragmentDialog;
import com.valvinia.event_detail_info.fragment.CheckInTypeDialogFragment;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.model.ContactListModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FeedBackModel;
import com.valvinia.model.MediaModel;
import com.valvinia.model.Travel_model;
import com.valvinia.responsemodel.FeedbackResModel;
import com.valvinia.user.fragment.FeedbackFragment;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.BookingTypePostAPI;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.CheckInFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, spinner listener, location callback and network
 * callback, so every view and request on the screen reports back to this one instance. The
 * switches in onClick, the handler and apiCallResult are the dispatch points to extend when a view
 * or request is added.
 */
public class EventJourneyActivity extends AppCompatActivity implements View.OnClickListener, LocationApiTracker, AdapterView.OnItemSelectedListener, APIServiceCallback {
    /**
     * Holds the event model parsed by updateEventData. LoadEventData swaps in an empty list before
     * each request, so code that reads get(0) depends on a detail reply having arrived; the
     * feedback edit and location paths check isEmpty first for that reason.
     */
    ArrayList<EventListingModel> event_data;
    GoogleLocationApiTracker mGoogleLoc;
    LinearLayout hotel_ll,
            travel_card,
            hotel_card,
            checkin_ll,
            connect_ll,
            invite_ll,
            share_ll,
            intent_ll,
            feedback_ll,
            travel_ll,
            visited_ll,
            hide_ll;
    CardView checkin_card,
            feedback_card,
            intent_card,
            invite_card,
            share_card,
            connect_card, invited_card, goingCardFrame;
    ImageView connect_arrow,
            invite_arrow,
            share_arrow,
            intent_arrow,
            hotel_arrow,
            checkin_arrow,
            feedback_arrow,
            travel_arrow,
            visited_arrow;
    CardView step_1_card,
            step_2_card,
            step_3_card,
            step_4_card,
            step_5_card,
            step_6_card,
            step_7_card,
            step_8_card,
            staying_card,
            find_hotel,
            travel_going_card, request_card;

    ImageView step_1_image,
            step_2_image,
            step_3_image,
            step_4_image,
            step_5_image,
            step_6_image,
            step_7_image,
            step_8_image;
    FrameLayout date_background;
    TextView hotel_select_text,
            travel_select_text,
            travel_title_text, hotel_title_text, travel_by_text, staying_text;

    ImageView icon_connect,
            icon_invite,
            icon_share,
            icon_intent,
            icon_hotel,
            icon_checkin,
            icon_travel,
            icon_feedback, icon_visited;
    CardView int_card,
            going_card,
            intrested_card, yes_in_card,
            no_in_card;

    TextView confirm_request_text, pending_request_text, total_request_text,
            total_invite_text,
            pending_invite_text,
            confirm_invite_text,
            intrested_txt, going_txt;
    ImageView circle_point;
    LinearLayout connectCardView, inviteCardView;
    Spinner spinnerView;
    TextView no_text, yes_text;
    TextView event_type,
            total_post_text,
            event_name,
            event_place,
            date_count,
            date_text,
            days_left,
            month_text,
            editButton;
    /**
     * Preferences file "user_edition_detail", mapping an edition id to the last intent answer
     * stored on this device, such as "going", "interested", "visited" or "not visited".
     * LoadEventDetailUIData reads it to restore the buttons without a request, and
     * UpdateEditionList uses it to decide which past editions stay in the spinner.
     */
    SharedPreferences userEditionActionPre;
    SharedPreferences.Editor editor;
    CardView post_card;
    Toolbar toolbar;
    ActionBar mActionBar;
    View event_view;
    /**
     * Raw "total" string from the feed stats reply, kept as text so the count is shown exactly as
     * received in the post card label.
     */
    String total_post = "";

    User user;
    TextView jouney_complete;
    ArrayList<ContactListModel> inviteeList;
    /**
     * Expansion flags for the collapsible sections: true means the card under that header is
     * showing, and each header tap flips the flag together with its arrow. The intent flag must be
     * written as this.intent in onClick, because a local Intent named intent is declared in the
     * same switch block.
     */
    boolean invite, share, intent, hotel, checkin, feed;
    /**
     * invitecheck turns true once the invite summary reports at least one invite, and only then
     * does expanding the invite section also show the invited card; visited_click is the expansion
     * flag of the visited section.
     */
    boolean invitecheck, visited_click;
    ChipCloud chip;
    /**
     * connect_check plays the same role for connections: it is true when the connection summary
     * has a total above zero, and the connect header toggle shows the sent-requests card only in
     * that case.
     */
    boolean connect, travel;
    boolean connect_check;

    FireBaseAnalyticsTracker fTracker;
    /**
     * Gate for the feedback card: false until updateEventData finds an active event that has
     * started or ended, and set back to false by ResetColorImage when another edition is chosen.
     */
    boolean feedbackClick = false;
    /**
     * Step keys in the order their icons were assigned to the progress circles. Position j here is
     * drawn into imageViews.get(j), so entries are only ever appended, and the list is cleared
     * together with map so a new edition starts again at the first circle.
     */
    ArrayList<String> imagelist;
    TextView checkInText;
    TextView feedbackHeadText, checkInButtonText, feedbackButtonText;
    /**
     * The eight step circle images in step order, filled at the end of initViewId; ImageLoadView
     * indexes this list with the same positions as imagelist.
     */
    ArrayList<ImageView> imageViews;
    MaterialRatingBar ratingBar;
    TextView feedbackComment;
    ImageView feedbackOne, feedbackTwo, feedbackThree, feedbackFour;
    CardView feedbackGivenCard;
    /**
     * Working state shared by every request and launched screen: event and edition ids, dates,
     * city, country, status, register_id and chosen booking types. It starts as the launcher's
     * event_data extra, is changed in place throughout, is replaced wholesale by handler case 12,
     * and is returned as the result in onBackPressed.
     */
    Bundle bundle;
    /**
     * check_in_flag is true only while a check-in can be made: set when an active event has
     * started, cleared once a check-in is recorded. interestClick and goingClick stop repeat
     * intent requests after one succeeds, hotelClick turns off hotel search once the event has
     * ended, and online_check is set when the country reads "online".
     */
    boolean check_in_flag = false, interestClick = true, goingClick = true, hotelClick = true, online_check;

    /**
     * Booking options offered by the travel and stay popups, filled by UpdateBookingTypeList; the
     * menu item id given to each popup entry is its index in the matching list.
     */
    ArrayList<Travel_model> travel_list;
    ArrayList<Travel_model> stay_list;
    /**
     * Pending booking group, "Travel" or "Stay", recorded when the user picks an option before a
     * register_id exists. Handler case 0 posts the booking once registration replies and resets
     * this to empty, so the booking is sent only once.
     */
    String bookingCall = "";
    //    arraylist for review
    ArrayList<FeedBackModel> reviewArraylist;
    /**
     * Editions kept for the spinner after filtering in UpdateEditionList; spinner positions in
     * onItemSelected index straight into this list.
     */
    ArrayList<EventListingModel> edition_array_list;

    SpinnerEditionListAdapter spinnerAdapter;
    /**
     * past_mode is true when the selected edition ended before today, computed in
     * LoadEventDetailUIData. It swaps planning wording for retrospective wording, hides invite and
     * connect, shows the visited question, and changes what an intent tap sends. visited and
     * notvisited record which stored answer was restored.
     */
    boolean past_mode = false, visited = false, notvisited = false;
    boolean feed_given = false;
    /**
     * Copies of the event's badgeEnabled, rsvpInt and rsvpFol settings from the detail reply. They
     * stay empty until that reply arrives, and while empty the badge_enabled switches in the
     * popups and feedback card match no case, so those taps send nothing.
     */
    String badge_enabled = "", rsvp_int = "", rsvp_follow = "";
    /**
     * Created while the activity is constructed on the main thread, so the callback runs on that
     * thread and may touch views directly. The helpers given this handler post messages whose arg1
     * picks the branch below; returning false lets the Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // Codes without a case here are ignored; the same handler is shared by the intent,
            // booking, check-in and feedback helpers, so a new code needs a new case.
            switch (message.arg1) {

                case 1:
                    // Shows the yes answer to the visited question and stores "visited" under the
                    // edition id, so LoadEventDetailUIData restores it when the screen opens
                    // again; commit writes synchronously before the preferences are fetched again.
                    enable_visited_yes();
                    if (userEditionActionPre != null) {
                        editor = userEditionActionPre.edit();
                        editor.putString(bundle.getString("event_edition"), "visited");
                        editor.commit();
                        userEditionActionPre = getSharedPreferences("user_edition_detail", Context.MODE_PRIVATE);

                    }
                    break;
                case 3:
                    // Records the negative answer to the visited question. In past mode the
                    // visited step still counts as done, because answering either way completes
                    // it.
                    if (past_mode) {
                        map.put("visited", true);
                        change_steps();
                    }
                    // While neither a check-in nor feedback exists the answer can still be
                    // changed, so only the opposite card keeps a listener: after "not visited" the
                    // yes card listens and the no card does not.
                    if (!map.containsKey("check_in") && !map.containsKey("feedback")) {
                        yes_in_card.setOnClickListener(EventJourneyActivity.this);
                        no_in_card.setOnClickListener(null);
                    }
                    no_in_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                    no_text.setTextColor(getResources().getColor(R.color.white));
                    yes_in_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                    yes_text.setTextColor(getResources().getColor(R.color.action_button_color));
                    if (userEditionActionPre != null) {
                        editor = userEditionActionPre.edit();
                        editor.putString(bundle.getString("event_edition"), "not visited");
                        editor.commit();
                        userEditionActionPre = getSharedPreferences("user_edition_detail", Context.MODE_PRIVATE);

                    }
                    break;
                case 0:
                    // A reply to an intent request. The action string in the message data decides
                    // whether the going look or the interested look is applied; data without an
                    // action skips straight to the pending booking check below.
                    if (message.getData() != null) {
                        if (message.getData().getString("action") != null) {
                            if (message.getData().getString("action").equals("going")) {
                                // The visitor_id from the reply becomes register_id, which the
                                // stay and travel popups check to decide between posting a booking
                                // directly and registering first.
                                bundle.putString("register_id", message.getData().getString("visitor_id"));
                                going_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                                intrested_txt.setTextColor(getResources().getColor(R.color.white));
                                going_txt.setTextColor(getResources().getColor(R.color.white));
                                int_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                                intrested_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                                // Both intent cards stop taking clicks, because going also covers
                                // interest and no further intent request is needed.
                                going_card.setClickable(false);
                                intrested_card.setClickable(false);
                                map.put("intent", true);
                                // Stored per edition so reopening the screen restores the going
                                // state from preferences before any request returns.
                                editor = userEditionActionPre.edit();
                                editor.putString(bundle.getString("event_edition"), "going");
                                editor.commit();
                                userEditionActionPre = getSharedPreferences("user_edition_detail", Context.MODE_PRIVATE);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    icon_intent.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ongoing)));
                                }
                                change_steps();
                                interestClick = false;
                                goingClick = false;
                            } else if (message.getData().getString("action").equals("interest")
                                    || message.getData().getString("action").equals("bookmark")
                            ) {
                                // Interest and bookmark replies share one branch and both are
                                // stored as "interested"; only the interested card is switched on
                                // and the going card stays available.
                                bundle.putString("register_id", message.getData().getString("visitor_id"));
                                interestClick = false;
                                intrested_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                                intrested_txt.setTextColor(getResources().getColor(R.color.white));
                                intrested_card.setClickable(false);
                                map.put("intent", true);
                                editor = userEditionActionPre.edit();
                                editor.putString(bundle.getString("event_edition"), "interested");
                                editor.commit();
                                userEditionActionPre = getSharedPreferences("user_edition_detail", Context.MODE_PRIVATE);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    icon_intent.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ongoing)));
                                }
                                // Relabels the intent button as a confirmed state. With rsvpInt
                                // "0" and a normal status it reads Interested for badge "0" or
                                // Registered for badge "1" and keeps the going button; rsvpInt "1"
                                // or "2", a postponed or cancelled status, or a past edition show
                                // Following and hide going.
                                if (!past_mode) {
                                    switch (event_data.get(0).getBadge_enabled()) {
                                        case "0":
                                            if (event_data.get(0).getRsvp_interest().equals("0")) {

                                                if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                    intrested_txt.setText("Following");
                                                    goingCardFrame.setVisibility(View.GONE);
                                                } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                    intrested_txt.setText("Following");
                                                    goingCardFrame.setVisibility(View.GONE);
                                                } else {
                                                    intrested_txt.setText("Interested");
                                                    goingCardFrame.setVisibility(View.VISIBLE);
                                                }
                                            } else if (event_data.get(0).getRsvp_interest().equals("1")
                                                    || event_data.get(0).getRsvp_interest().equals("2")) {

                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            }
                                            break;
                                        case "1":
                                            if (event_data.get(0).getRsvp_interest().equals("0")) {

                                                if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                    intrested_txt.setText("Following");
                                                    goingCardFrame.setVisibility(View.GONE);
                                                } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                    intrested_txt.setText("Following");
                                                    goingCardFrame.setVisibility(View.GONE);
                                                } else {
                                                    intrested_txt.setText("Registered");
                                                    goingCardFrame.setVisibility(View.VISIBLE);
                                                }
                                            } else if (event_data.get(0).getRsvp_interest().equals("1")
                                                    || event_data.get(0).getRsvp_interest().equals("2")) {

                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            }
                                            break;
                                    }
                                } else {
                                    intrested_txt.setText("Following");
                                    goingCardFrame.setVisibility(View.GONE);
                                }

                                change_steps();
                            }
                        }
                    }
                    // Runs for every case-0 message. If a stay or travel option was picked before
                    // registration, it is posted now that the register_id is in the bundle;
                    // clearing bookingCall afterwards stops a later intent reply from posting it
                    // again.
                    if (StringChecker.isNotBlank(bookingCall)) {
                        if (bookingCall.equals("Travel")) {
                            new BookingTypePostAPI(EventJourneyActivity.this, bundle, handler).SendBookingType("Travel");
                        } else {
                            new BookingTypePostAPI(EventJourneyActivity.this, bundle, handler).SendBookingType("Stay");
                        }
                        bookingCall = "";
                    }
                    break;
                case 132:
                    // Check-in accepted: the step is recorded, the button text changes, and
                    // check_in_flag is cleared so another tap on the check-in card does not start
                    // a second location check.
                    map.put("check_in", true);
                    change_steps();
                    icon_checkin.setColorFilter(getResources().getColor(R.color.ongoing));
                    checkInButtonText.setText("Thank you for confirming your visit.");
                    check_in_flag = false;
                    bundle.putString("checkin_status", "1");
                    FragmentManager fm = getSupportFragmentManager();
                    // After a check-in the type dialog is shown. The isFinishing guard skips it
                    // when the activity is closing, since a fragment cannot be shown on an
                    // activity that is going away.
                    CheckInTypeDialogFragment mcheckinfrag = new CheckInTypeDialogFragment();
                    if (!isFinishing())
                        mcheckinfrag.show(fm, "check_in_type");
                    break;
                case 12:

                    // The message's data replaces the whole working bundle, so later reads of
                    // event_id, event_edition and the other keys come from this message. Only one
                    // of stay or travel is applied, with stay checked first.
                    bundle = message.getData();
                    if (StringChecker.isNotBlank(bundle.getString("stay_display_name"))) {
                        hotel_select_text.setText(bundle.getString("stay_display_name"));
                        hotel_select_text.setVisibility(View.VISIBLE);
                        icon_hotel.setColorFilter(getResources().getColor(R.color.ongoing));
                        map.put("hotel", true);
                        change_steps();
                    } else if (StringChecker.isNotBlank(bundle.getString("travel_display_name"))) {
                        travel_select_text.setText(bundle.getString("travel_display_name"));
                        icon_travel.setColorFilter(getResources().getColor(R.color.ongoing));
                        travel_select_text.setVisibility(View.VISIBLE);
                        map.put("travel", true);
                        change_steps();
                    }

                    break;
            }
            return false;
        }
    });
    boolean post_check;
    CardView visited_action_card;
    View intent_v1;
    TextView intentHeadingTxt;
    TextView intentSubHeadingTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_journey_);


        // Toolbar and signed-in user are read before anything else, because the request URLs built
        // later all use the user id.
        toolbar = findViewById(R.id.toolbar_event_journey);
        user = AppController.getInstance().getUser_2();

        // Action bar setup is wrapped so a failure here, such as a null bar, is dropped and the
        // screen continues loading.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(
                    ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
                            | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_TITLE
                            | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Event Journey");
        } catch (Exception e) {
        }

        fTracker = new FireBaseAnalyticsTracker(this);
        // Views are bound before map, the bundle and the loaders are used, because
        // LoadEventDetailUIData and change_steps write to these views straight away.
        initViewId();
        // map must exist before LoadEventDetailUIData runs, since its restore step adds keys from
        // preferences and calls change_steps.
        map = new HashMap<>();
        imagelist = new ArrayList<>();

        travel_list = new ArrayList<>();
        stay_list = new ArrayList<>();
        userEditionActionPre = getSharedPreferences("user_edition_detail", Context.MODE_PRIVATE);
        // Without an event_data extra the bundle stays null, no first render happens, and the
        // later loaders run without event ids.
        if (getIntent().getBundleExtra("event_data") != null) {
            bundle = getIntent().getBundleExtra("event_data");
            // When the launcher gave no visitor_id, the signed-in user's id is used so later
            // helper calls have one.
            if (!bundle.containsKey("visitor_id")) {
                bundle.putString("visitor_id", user.getUser_id());
            }
            // First render uses only what the launcher passed, so name, place and dates appear
            // before any reply. badge_enabled and rsvp_int are still empty here, so the badge
            // switch matches nothing and the intent label is only set when the edition is already
            // past.
            LoadEventDetailUIData();
            // Edition and feed lookups need an event id; the detail request below runs regardless
            // and sends an empty id when none was passed.
            if (StringChecker.isNotBlank(bundle.getString("event_id"))) {
                LoadEditionLists();
                LoadFeedListData();
            }
        }

        // The count may already be above zero, because the restore step in LoadEventDetailUIData
        // can add an intent or visited key from preferences.
        jouney_complete.setText("You have completed " + map.size() + " steps of your journey");

        // Both requests use the reason "booking_type" and land in UpdateBookingTypeList, which
        // sorts each option by its own group rather than by which request it answered.
        LoadBookingTypeList("Travel");
        LoadBookingTypeList("stay");
        // Requested last; its reply fills event_data, copies the RSVP settings and calls
        // LoadEventDetailUIData again, so the screen is re-rendered with the server's values.
        LoadEventData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connections and invites only matter for upcoming editions. past_mode was already
        // computed by the first render in onCreate, and running here again refreshes the counts
        // each time the user returns from the invite or visitor screens.
        if (!past_mode) {
            check_connections();
            LoadInvitedList();
        }
    }

    /**
     * Asks for the connection summary of this user at this edition; the reply comes back through
     * apiCallResult with reason "connection" and is handled by updateConnection.
     */
    public void check_connections() {

        String connectUrl = "https://api.10times.com/index.php/v1/event/visitors?id=" + bundle.getString("event_id") + "&edition=" + bundle.getString("event_edition") + "&user=" + user.getUser_id() + "&page=1&max=1000&listConnectionOnly=1";
        APIService.callJsonObjectRequest(this, connectUrl, null, "connection", false, false, this);
    }

    void updateConnection(String json) {
        try {
            // Reads total, pending and confirmed from the "summary" object; any absent key throws
            // JSONException and the whole update is skipped, leaving the previous counts on
            // screen.
            JSONObject connectSummaryObject = (new JSONObject(json)).getJSONObject("summary");
            String totalConnection = connectSummaryObject.getString("total");
            String pendingConnection = connectSummaryObject.getString("pending");
            String confirmedConnection = connectSummaryObject.getString("confirmed");
            total_request_text.setText(totalConnection + " Request sent");
            pending_request_text.setText(pendingConnection);
            confirm_request_text.setText(confirmedConnection);
            // Any request sent, confirmed or not, completes the connect step. A total of "0"
            // leaves connect_check false, so the sent-requests card stays hidden even when the
            // section is expanded.
            if (Integer.parseInt(totalConnection) > 0) {
                connect_check = true;
                icon_connect.setColorFilter(getResources().getColor(R.color.ongoing));
                map.put("connect", true);
                change_steps();
                // The sent-requests card appears at once only when the connect section is already
                // open; otherwise the connect_ll toggle shows it later by checking connect_check.
                if (connect) {
                    request_card.setVisibility(View.VISIBLE);
                }

            } else {
                connect_check = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whole days from s1 to s2, both "yyyy-MM-dd"; negative when s2 is earlier. The parts are
     * reordered to "dd MM yyyy" and parsed in UTC. Example: s2 three days after
     * s1 gives 3, the reverse gives -3. Partial days truncate toward zero. An unparsable date
     * returns 0, which callers read as "today"; fewer than three dash-separated parts throw before
     * parsing.
     */
    long DaysLeft(String s1, String s2) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MM yyyy");
        // Both dates are parsed in UTC, where every day is exactly 24 hours, so a daylight-saving
        // change between the two dates cannot turn a full day into 23 hours that would then
        // truncate to one day fewer.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {

            String[] eventsplit = s1.split("-");
            String[] eventsplit1 = s2.split("-");
            // A "yyyy-MM-dd" value splits into year, month and day; joining them in reverse order
            // gives the "dd MM yyyy" layout the formatter expects.
            s1 = eventsplit[2] + " " + eventsplit[1] + " " + eventsplit[0];
            s2 = eventsplit1[2] + " " + eventsplit1[1] + " " + eventsplit1[0];
            Date nowdate = simpleDateFormat.parse(s1);
            Date futuredate = simpleDateFormat.parse(s2);
            long diff1 = futuredate.getTime() - nowdate.getTime();
            return TimeUnit.DAYS.convert(diff1, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the ones passed to startActivityForResult in onClick: 123 comes from
        // the post screen opened by the share card, 414 from the feedback edit screen.
        switch (requestCode) {
            case 123:
                if (resultCode == RESULT_OK) {
                    // A visitor_id in the result means the post flow also registered the user, so
                    // the interested look is applied, register_id is stored and the intent step is
                    // recorded.
                    if (data != null && data.getExtras() != null && data.getExtras().getString("visitor_id") != null) {
                        bundle.putString("register_id", data.getExtras().getString("visitor_id"));
                        intrested_txt.setTextColor(getResources().getColor(R.color.white));
                        intrested_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                        int_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                        going_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                        going_txt.setTextColor(getResources().getColor(R.color.action_button_color));

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            icon_intent.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ongoing)));
                        }
                        map.put("intent", true);
                        change_steps();
                    }

                    // Runs for any OK result from the post screen, with or without a visitor_id,
                    // so the post count picks up the new post.
                    LoadFeedListData();
                }
                break;

            case 414:
                // Feedback is reloaded only once the event has been loaded and the edit screen
                // returned OK; the reply rebuilds the feedback card through
                // updateInitFeedbackData.
                if (event_data != null && !event_data.isEmpty() && resultCode == RESULT_OK) {
                    LoadFeedbackData(bundle.getString("event_id"), bundle.getString("event_edition", ""));
                }
                break;
        }

    }

    /**
     * Asks for the user's feeds for this event with max=1, because only the "stats" total is read
     * from the reply in updateFeedsData.
     */
    public void LoadFeedListData() {
        String getfeedUrl = "https://api.10times.com/index.php/v1/feed/search?user=" + user.getUser_id() + "&include=feeds&max=1&offset=0&event=" + bundle.getString("event_id");
        APIService.callJsonObjectRequest(this, getfeedUrl, null, "feeds", false, false, this);
    }

    void updateFeedsData(String json) {
        try {
            JSONObject feedObject = (new JSONObject(json)).getJSONObject("stats");
            int totalCount = 0;
            total_post = feedObject.getString("total");
            // A blank total leaves the count at 0 and hides the post card; a non-blank total is
            // parsed as an integer.
            boolean is_Number = StringChecker.isNotBlank(total_post);
            if (is_Number) {
                totalCount = Integer.parseInt(total_post);
            }
            // One or more posts completes the share step and sets post_check, which lets the share
            // header toggle show the post card from then on.
            if (totalCount > 0) {
                map.put("share", true);
                icon_share.setColorFilter(getResources().getColor(R.color.ongoing));
                post_check = true;
                if (share) {
                    post_card.setVisibility(View.VISIBLE);
                }
                // The label is singular only for exactly one post: a total of "1" gives "1 Post",
                // a total of "3" gives "3 Posts".
                if (totalCount == 1) {
                    total_post_text.setText(total_post + " Post");
                } else {
                    total_post_text.setText(total_post + " Posts");
                }
                change_steps();
            } else {
                post_check = false;
                post_card.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours only the circle at position map.size(), so every map.put must be followed by a call
     * here for each circle to be coloured in turn. Example: with keys intent and share, size is 2,
     * step_2_card turns the ongoing colour and the text reads 2 steps. Putting share again keeps
     * the size at 2, so nothing advances.
     */
    public void change_steps() {


        // A size of 0 or above 8 matches no case, so neither a card nor the progress text changes;
        // the icon pass below still runs.
        switch (map.size()) {

            case 1:
                step_1_card.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                jouney_complete.setText("You have completed " + map.size() + " steps of your journey");
                break;
            case 2:
                step_2_card.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                jouney_complete.setText("You have completed " + map.size() + " steps of your journey");
                break;

            case 3:
                step_3_card.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                jouney_complete.setText("You have completed " + map.size() + " steps of your journey");
                break;

            case 4:
                step_4_card.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                jouney_complete.setText("You have completed " + map.size() + " steps of your journey");
                break;

            case 5:
                step_5_card.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                jouney_complete.setText("You have completed " + map.size() + " steps of your journey");
                break;

            case 6:
                step_6_card.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                jouney_complete.setText("You have completed " + map.size() + " steps of your journey");
                break;

            case 7:
                step_7_card.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                jouney_complete.setText("You have completed " + map.size() + " steps of your journey");
                break;

            case 8:
                step_8_card.setCardBackgroundColor(getResources().getColor(R.color.ongoing));
                jouney_complete.setText("You have completed " + map.size() + " steps of your journey");
                break;
        }

        // Icons are refreshed on every call, so a new key always receives an icon in the next free
        // circle.
        ImageLoadView();
    }

    /**
     * Binds every view, wires listeners and sets the collapsed starting state; it must run before
     * any method that writes to these views.
     */
    public void initViewId() {


        inviteCardView = findViewById(R.id.invite_card_view);
        connectCardView = findViewById(R.id.connect_card_view);

        yes_in_card = findViewById(R.id.yes_in_card);
        no_in_card = findViewById(R.id.no_in_card);
        yes_text = findViewById(R.id.yes_text);
        no_text = findViewById(R.id.no_text);

        intentSubHeadingTxt = findViewById(R.id.intent_sub_heading_text);
        intentHeadingTxt = findViewById(R.id.intent_heading_text);

        visited_action_card = findViewById(R.id.visited_card);
        spinnerView = findViewById(R.id.dropdownselect);
        event_view = findViewById(R.id.event_unit_view_one);
        // The event summary card is an included layout, so its text views are looked up inside
        // event_view rather than in the activity layout.
        event_name = event_view.findViewById(R.id.event_name);
        event_type = event_view.findViewById(R.id.event_type);
        event_place = event_view.findViewById(R.id.event_place);
        date_count = event_view.findViewById(R.id.date_count);
        date_text = event_view.findViewById(R.id.date_txt);
        month_text = event_view.findViewById(R.id.month_text);
        hide_ll = event_view.findViewById(R.id.snipat_addtocalender);
        days_left = event_view.findViewById(R.id.days_count_txt);
        intrested_card = findViewById(R.id.card_intrested);
        going_card = findViewById(R.id.card_going);
        intrested_txt = findViewById(R.id.interested_text);
        going_txt = findViewById(R.id.going_txt);
        int_card = findViewById(R.id.int_card);
        circle_point = findViewById(R.id.circle_point);
        hotel_arrow = findViewById(R.id.hotel_arrow);
        hotel_card = findViewById(R.id.hotel_card_ll);
        hotel_ll = findViewById(R.id.hotel_ll);
        intent_arrow = findViewById(R.id.intent_arrow);

        intent_ll = findViewById(R.id.intent_ll);
        intent_card = findViewById(R.id.intent_card);
        invite_arrow = findViewById(R.id.invite_arrow);

        invite_card = findViewById(R.id.invite_card);
        invite_ll = findViewById(R.id.invite_ll);
        share_arrow = findViewById(R.id.share_arrow);

        share_card = findViewById(R.id.share_card);
        share_ll = findViewById(R.id.share_ll);
        checkin_card = findViewById(R.id.checkin_card_1);


        checkin_ll = findViewById(R.id.checkin_ll);
        checkin_arrow = findViewById(R.id.checkin_arrow);
        feedback_arrow = findViewById(R.id.feedback_arrow);

        feedback_card = findViewById(R.id.feedback_card);
        feedback_ll = findViewById(R.id.feedback_ll);
        travel_arrow = findViewById(R.id.travel_arrow);

        travel_card = findViewById(R.id.travel_card_ll);
        travel_ll = findViewById(R.id.travel_ll);
        step_1_card = findViewById(R.id.step_1_card);
        step_2_card = findViewById(R.id.step_2_card);
        step_3_card = findViewById(R.id.step_3_card);
        step_4_card = findViewById(R.id.step_4_card);
        step_5_card = findViewById(R.id.step_5_card);
        step_6_card = findViewById(R.id.step_6_card);
        step_7_card = findViewById(R.id.step_7_card);
        step_8_card = findViewById(R.id.step_8_card);

        step_1_image = findViewById(R.id.step_1_image);
        step_2_image = findViewById(R.id.step_2_image);
        step_3_image = findViewById(R.id.step_3_image);
        step_4_image = findViewById(R.id.step_4_image);
        step_5_image = findViewById(R.id.step_5_image);
        step_6_image = findViewById(R.id.step_6_image);
        step_7_image = findViewById(R.id.step_7_image);
        step_8_image = findViewById(R.id.step_8_image);

        icon_checkin = findViewById(R.id.icon_checkin);
        icon_feedback = findViewById(R.id.icon_feedback);
        icon_travel = findViewById(R.id.icon_travel);
        icon_hotel = findViewById(R.id.icon_hotel);
        icon_share = findViewById(R.id.icon_share);
        icon_invite = findViewById(R.id.icon_invite);
        icon_intent = findViewById(R.id.icon_intent);

        jouney_complete = findViewById(R.id.journey_complete);

        post_card = findViewById(R.id.post_card);
        total_post_text = findViewById(R.id.total_post_text);
        staying_card = findViewById(R.id.staying_card);
        find_hotel = findViewById(R.id.find_hotel_card);
        travel_going_card = findViewById(R.id.travel_card);
        date_background = findViewById(R.id.date_background);
        hotel_select_text = findViewById(R.id.selected_hotel_text);
        travel_select_text = findViewById(R.id.selected_travel_text);
        connect_ll = findViewById(R.id.connect_ll);
        connect_card = findViewById(R.id.connect_card);
        request_card = findViewById(R.id.connect_sent_card);
        icon_connect = findViewById(R.id.icon_connect);
        connect_arrow = findViewById(R.id.connect_arrow);
        total_request_text = findViewById(R.id.total_request_text);
        pending_request_text = findViewById(R.id.pending_request_text);
        confirm_request_text = findViewById(R.id.confirm_request_text);
        total_invite_text = findViewById(R.id.total_invite_text);
        pending_invite_text = findViewById(R.id.pending_invite_text);
        confirm_invite_text = findViewById(R.id.confirm_invite_text);
        invited_card = findViewById(R.id.invited_card);
        checkInText = findViewById(R.id.check_in_text_1);
        checkInButtonText = findViewById(R.id.check_in_button_text);
        goingCardFrame = findViewById(R.id.going_card_frame);
        feedbackOne = findViewById(R.id.image_one);
        feedbackTwo = findViewById(R.id.image_two);
        feedbackThree = findViewById(R.id.image_three);
        feedbackFour = findViewById(R.id.image_four);
        feedbackComment = findViewById(R.id.comments);
        editButton = findViewById(R.id.edit_feedback);

        ratingBar = findViewById(R.id.rating_bar);
        feedbackHeadText = findViewById(R.id.feedback_text);
        feedbackGivenCard = findViewById(R.id.feedback_given_card);
        chip = findViewById(R.id.chip_cloud_tags);
        feedbackButtonText = findViewById(R.id.feedback_button_text);
        message_coordinate_view = findViewById(R.id.message_coordinate_view);
        visited_ll = findViewById(R.id.visited_ll);
        visited_arrow = findViewById(R.id.visited_arrow);
        icon_visited = findViewById(R.id.icon_visited);
        intent_v1 = findViewById(R.id.intent_v1);

        travel_title_text = findViewById(R.id.travel_title_text);
        hotel_title_text = findViewById(R.id.hotel_title_text);
        travel_by_text = findViewById(R.id.travel_by_text);
        staying_text = findViewById(R.id.staying_txt);

        // Every clickable view is routed to onClick. The yes and no cards start with listeners
        // here; later code removes or swaps them to lock the visited answer once feedback or a
        // check-in exists.
        editButton.setOnClickListener(this);
        hotel_ll.setOnClickListener(this);
        travel_ll.setOnClickListener(this);
        share_ll.setOnClickListener(this);
        intent_ll.setOnClickListener(this);
        invite_ll.setOnClickListener(this);
        checkin_ll.setOnClickListener(this);
        connect_ll.setOnClickListener(this);
        feedback_ll.setOnClickListener(this);
        intrested_card.setOnClickListener(this);
        going_card.setOnClickListener(this);
        share_card.setOnClickListener(this);
        invite_card.setOnClickListener(this);

        staying_card.setOnClickListener(this);
        find_hotel.setOnClickListener(this);
        travel_going_card.setOnClickListener(this);
        connect_card.setOnClickListener(this);
        invited_card.setOnClickListener(this);
        feedback_card.setOnClickListener(this);
        request_card.setOnClickListener(this);
        post_card.setOnClickListener(this);
        checkin_card.setOnClickListener(this);
        visited_ll.setOnClickListener(this);

        event_view.setOnClickListener(this);
        spinnerView.setOnItemSelectedListener(this);

        yes_in_card.setOnClickListener(this);
        no_in_card.setOnClickListener(this);


        // hide the add-to-calendar snippet of the event card
        hide_ll.setVisibility(View.GONE);

        // cards start collapsed and are shown on arrow click
        circle_point.setVisibility(View.GONE);
        hotel_card.setVisibility(View.GONE);
        share_card.setVisibility(View.GONE);

        invite_card.setVisibility(View.GONE);
        intent_card.setVisibility(View.GONE);
        checkin_card.setVisibility(View.GONE);

        feedback_card.setVisibility(View.GONE);
        travel_card.setVisibility(View.GONE);
        post_card.setVisibility(View.GONE);
        connect_card.setVisibility(View.GONE);

        visited_ll.setVisibility(View.GONE);
        visited_action_card.setVisibility(View.GONE);

        // Order matters: ImageLoadView draws the icon for imagelist position j into element j, so
        // step_1_image must stay first.
        imageViews = new ArrayList<>();
        imageViews.add(step_1_image);
        imageViews.add(step_2_image);
        imageViews.add(step_3_image);
        imageViews.add(step_4_image);
        imageViews.add(step_5_image);
        imageViews.add(step_6_image);
        imageViews.add(step_7_image);
        imageViews.add(step_8_image);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back leads to the event detail screen through a deep
        // link with the event id. super.onBackPressed is not called in that branch, so this
        // activity is not finished there.
        if (getIntent() != null && getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("screen_flow"))
                && getIntent().getExtras().getString("screen_flow").equals("notification_open")) {
            Intent intent = new Intent(this, EventDetailActivity.class);
            intent.putExtra("screen_flow", "deep_link");
            intent.putExtra("id", bundle.getString("event_id"));
            startActivity(intent);
        } else {
            // Otherwise the current bundle, with any new register_id, booking choices and edition,
            // is handed back as an OK result before closing.
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.card_going:
                // goingClick turns false after a going reply, after the event ends, or for
                // cancelled or postponed events, so a disabled going card ignores taps. The reply
                // arrives at handler case 0.
                if (goingClick) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("going", "event_journey_markintentcard");
                    }
                    new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("going", "register");

                }
                break;
            case R.id.card_intrested:
                // Interest is sent as a bookmark whenever the event restricts interest (rsvpInt
                // "1" or "2") or is postponed or cancelled; only a normal upcoming event with
                // rsvpInt "0" sends "interest".
                if (interestClick) {
                    if (!past_mode) {
                        if (rsvp_int.equals("2") || rsvp_int.equals("1")) {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("bookmarked", "event_journey_markintentcard");
                            }
                            new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                        } else {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("interested", "event_journey_markintentcard");
                            }
                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                            } else {
                                new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("interest", "register");
                            }

                        }
                    } else {
                        // For a past edition every branch sends a bookmark, and only when rsvpFol
                        // is "0"; any other value shows the restricted message and sends nothing.
                        if (rsvp_follow.equals("0")) {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("interested", "event_journey_markintentcard");
                            }
                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                            } else {
                                new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");

                            }
                        } else {
                            Snackbar.make(message_coordinate_view, "The function for this event is restricted by admin.", Snackbar.LENGTH_LONG).show();
                        }
                    }

                }
                break;

            case R.id.checkin_card_1:
                // With no intent recorded, tapping check-in first registers the user as going,
                // unless rsvpInt is "1" or "2", where the restricted message is shown instead.
                if (!map.containsKey("intent")) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("going", "event_journey_markintentcard");
                    }
                    if (rsvp_int.equals("2") || rsvp_int.equals("1")) {
                        Snackbar.make(message_coordinate_view, "The function for this event is restricted by admin.", Snackbar.LENGTH_LONG).show();
                    } else {
                        new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("going", "register");
                    }

                }
                // The location check runs only while check_in_flag is set, which needs an active
                // event that has started and no recorded check-in.
                if (check_in_flag) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("checkin", "event_journey_checkin_card");
                    }
                    mGoogleLoc = new GoogleLocationApiTracker(this, this);
                    AskRuntimePermission mAskRuntimePermission = new AskRuntimePermission(this);
                    // Request code 121 ties this call to onRequestPermissionsResult. When
                    // askForPermission returns true the location is requested and arrives in
                    // LocationCallback; otherwise the check-in dialog opens with view type 0.
                    if (mAskRuntimePermission.askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
                        if (mGoogleLoc != null)
                            mGoogleLoc.requestloc(true);
                    } else {
                        CheckInDialog(0);
                    }
                }
                break;
            case R.id.checkin_ll:
                // Header toggle: the flag records whether the card is open, and the arrow switches
                // between right and down to match. The other section headers below follow the same
                // pattern.
                if (checkin) {
                    checkin_card.setVisibility(View.GONE);
                    checkin_arrow.setImageResource(R.drawable.arrow_right_icon);
                    checkin = false;
                } else {
                    checkin_card.setVisibility(View.VISIBLE);
                    checkin_arrow.setImageResource(R.drawable.down_arrow);
                    checkin = true;
                }
                break;
            case R.id.connect_card:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_member", "event_journey_meetingcard");
                }
                // Opens the visitor list of this event with the whole bundle; tab_call is written
                // into the shared bundle, so it stays there for later screens as well.
                Intent intent = new Intent(this, EventCommunityVisitorActivity.class);
                bundle.putString("tab_call", "visitor");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.connect_ll:
                if (connect) {
                    connect_card.setVisibility(View.GONE);
                    connect_arrow.setImageResource(R.drawable.arrow_right_icon);
                    // The sent-requests card follows the section only when at least one request
                    // exists, so it never shows for a zero total.
                    if (connect_check) {
                        request_card.setVisibility(View.GONE);
                    }
                    connect = false;
                } else {
                    connect_card.setVisibility(View.VISIBLE);
                    connect_arrow.setImageResource(R.drawable.down_arrow);
                    if (connect_check)
                        request_card.setVisibility(View.VISIBLE);
                    connect = true;
                }
                break;
            case R.id.connect_sent_card:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("event_user_connection", "event_journey_meetingcard");
                }
                Intent connect_intent = new Intent(EventJourneyActivity.this, EventCommunityVisitorActivity.class);
                bundle.putString("tab_call", "visitor");
                // Same visitor screen as the connect card, with the extra "type" set to
                // "connection"; the bundle extras are added after it.
                connect_intent.putExtra("type", "connection");
                connect_intent.putExtras(bundle);
                startActivity(connect_intent);

                break;
            case R.id.edit_feedback:


                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("edit_feedback", "event_journey_feedback_card");
                }


                // With an existing review, the edit screen is opened with that review's rating,
                // comment and question ids, and its OK result is handled under 414. Without one,
                // the feedback dialog opens and reports through the handler.
                if (reviewArraylist != null && !reviewArraylist.isEmpty() && !event_data.isEmpty()) {
                    Intent event_intent = new Intent(this, EventFeedbackActivity.class);
                    Bundle event_card_bundle = new Bundle();
                    event_card_bundle.putString("event_type", event_data.get(0).getEventType());
                    event_card_bundle.putString("rating", reviewArraylist.get(0).getFrating());
                    event_card_bundle.putString("event_id", bundle.getString("event_id"));
                    event_card_bundle.putString("comment", reviewArraylist.get(0).getFmessage());
                    event_card_bundle.putString("event_ques_id", reviewArraylist.get(0).getFevent_name_id());
                    event_card_bundle.putString("organiser_ques_id", reviewArraylist.get(0).getForganiser_name_id());
                    event_card_bundle.putString("venue_ques_id", reviewArraylist.get(0).getFvenue_name_id());
                    event_card_bundle.putString("event_edition", bundle.getString("event_edition"));
                    event_intent.putExtra("rating_bundle", event_card_bundle);
                    startActivityForResult(event_intent, 414);
                } else {
                    FragmentManager fm = getSupportFragmentManager();
                    FeedbackFragment mfeedbackfrag = new FeedbackFragment(bundle, handler);
                    mfeedbackfrag.show(fm, "feedback sample");
                }

                break;
            case R.id.event_unit_view_one:
                // The event card opens the full event detail only when this screen was entered
                // from the home screen flow.
                if (getIntent().getExtras() != null && bundle != null && getIntent().getExtras().getString("screen_flow", "").equals("home_screen")) {
                    Intent event_intent = new Intent(this, EventDetailActivity.class);
                    event_intent.putExtra("id", bundle.getString("event_id"));
                    startActivity(event_intent);
                }
                break;
            case R.id.feedback_card:
                // feedbackClick is set only once an active event has started or ended, so before
                // that the card ignores taps.
                if (feedbackClick) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("feedback", "event_journey_feedback_card");
                    }
                    // Feedback needs an intent, so with none recorded an interest or bookmark
                    // request is sent first, following the same status and rsvpInt rules as the
                    // intent card. A badge value other than "0" or "1" sends nothing, and the
                    // dialog opens either way.
                    if (!map.containsKey("intent")) {
                        switch (badge_enabled) {
                            case "0":
                                if (rsvp_int.equals("0")) {
                                    if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                        new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                                    } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                        new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                                    } else {
                                        new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("interest", "register");
                                    }
                                } else {
                                    new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                                }
                                break;
                            case "1":
                                if (rsvp_int.equals("0")) {
                                    if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                        new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                                    } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                        new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                                    } else {
                                        new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("interest", "register");
                                    }
                                } else {
                                    new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("bookmark", "register");
                                }
                                break;
                        }

                    }
                    FragmentManager fm = getSupportFragmentManager();
                    FeedbackFragment mfeedbackfrag = new FeedbackFragment(bundle, handler);
                    mfeedbackfrag.show(fm, "feeback sample");
                }
                break;
            case R.id.feedback_ll:
                // Opening the feedback section shows the given-feedback card when a review was
                // loaded and the empty feedback card otherwise; closing hides both.
                if (feed) {
                    feedback_card.setVisibility(View.GONE);
                    feedbackGivenCard.setVisibility(View.GONE);
                    feedback_arrow.setImageResource(R.drawable.arrow_right_icon);
                    feed = false;
                } else {
                    if (reviewArraylist != null && !reviewArraylist.isEmpty()) {
                        feedbackGivenCard.setVisibility(View.VISIBLE);
                    } else {
                        feedback_card.setVisibility(View.VISIBLE);
                    }
                    feedback_arrow.setImageResource(R.drawable.down_arrow);
                    feed = true;
                }
                break;

            case R.id.find_hotel_card:
                // hotelClick is turned off once the event has ended, so hotel search is offered
                // only for current and future events.
                if (hotelClick) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("event_hotels", "event_journey_plan_your_stay_card");
                    }
                    Intent i = new Intent(this, HotelsNearEventActivity.class);
                    i.putExtra("event_id", bundle.getString("event_id"));
                    startActivity(i);
                }
                break;

            case R.id.hotel_ll:
                if (hotel) {
                    hotel_card.setVisibility(View.GONE);
                    hotel_arrow.setImageResource(R.drawable.arrow_right_icon);
                    hotel = false;
                } else {
                    hotel_card.setVisibility(View.VISIBLE);
                    hotel_arrow.setImageResource(R.drawable.down_arrow);
                    hotel = true;
                }
                break;

            case R.id.intent_ll:
                // this.intent is the expansion flag of the intent section, not the local Intent
                // variables declared elsewhere in this switch.
                if (this.intent) {
                    intent_card.setVisibility(View.GONE);
                    intent_arrow.setImageResource(R.drawable.arrow_right_icon);
                    this.intent = false;
                } else {
                    intent_card.setVisibility(View.VISIBLE);
                    intent_arrow.setImageResource(R.drawable.down_arrow);
                    this.intent = true;
                }
                break;
            case R.id.invite_card:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("invite", "event_journey_invitecard");
                }

                // Opens the invite screen with the whole bundle and the event id under "id",
                // passing request code 412.
                Intent invite_page_intent = new Intent(EventJourneyActivity.this, EventUserInviteActivity.class);
                invite_page_intent.putExtras(bundle);
                invite_page_intent.putExtra("id", bundle.getString("event_id"));
                startActivityForResult(invite_page_intent, 412);
                break;
            case R.id.invite_ll:
                // The invited-people card follows the section only when invitecheck shows at least
                // one invite.
                if (invite) {
                    invite_card.setVisibility(View.GONE);
                    if (invitecheck) {
                        invited_card.setVisibility(View.GONE);
                    }
                    invite_arrow.setImageResource(R.drawable.arrow_right_icon);
                    invite = false;
                } else {
                    invite_card.setVisibility(View.VISIBLE);
                    if (invitecheck) {
                        invited_card.setVisibility(View.VISIBLE);
                    }
                    invite_arrow.setImageResource(R.drawable.down_arrow);
                    invite = true;
                }
                break;
            case R.id.invited_card:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("invitee_list", "event_journey_invitecard");
                }
                // Passes the invitee list built by updateInviteList as parcelables; it is empty
                // when no invite reply has arrived yet.
                Intent intent_card_view = new Intent(this, FragmentHandleActivity.class);
                intent_card_view.putExtra("type", "invitee");
                Bundle bundleInviteModel = new Bundle();
                bundleInviteModel.putParcelableArrayList("invitee_list", inviteeList);
                intent_card_view.putExtras(bundleInviteModel);
                startActivity(intent_card_view);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            case R.id.no_in_card:
                // The no answer is accepted only while neither a check-in nor feedback exists;
                // after either one both cards lose their listeners, which locks the answer.
                if (!map.containsKey("check_in") && !map.containsKey("feedback")) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("didnotvisit", "event_journey_visit_card");
                    }
                    mark_visit_no();
                } else {
                    yes_in_card.setOnClickListener(null);
                    no_in_card.setOnClickListener(null);
                }
                // Called whether or not an answer was accepted, so the progress text and icons are
                // refreshed in both cases.
                change_steps();
                break;
            case R.id.post_card:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("post_list", "event_journey_communitycard");
                }
                // Opens the user's own posts for this event in the shared fragment host, using the
                // same slide animation as the invitee list.
                Intent post_card_view = new Intent(this, FragmentHandleActivity.class);
                post_card_view.putExtra("type", "user_feed");
                post_card_view.putExtras(bundle);
                startActivity(post_card_view);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                break;
            case R.id.share_card:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("add_post", "event_journey_communitycard");
                }
                // Opens the post composer with request code 123; onActivityResult then reloads the
                // feed count and may record registration.
                Intent mPostEventFeed = new Intent(this, PostEventFeed.class);
                mPostEventFeed.putExtra("event_id", bundle.getString("event_id"));
                mPostEventFeed.putExtra("user_action", bundle.getString("event_action"));
                mPostEventFeed.putExtra("event_name", bundle.getString("event_name"));
                startActivityForResult(mPostEventFeed, 123);
                break;

            case R.id.share_ll:
                // The post card follows the section only when post_check shows at least one
                // existing post.
                if (share) {
                    share_card.setVisibility(View.GONE);
                    share_arrow.setImageResource(R.drawable.arrow_right_icon);
                    if (post_check) {
                        post_card.setVisibility(View.GONE);
                    }
                    share = false;
                } else {
                    share_card.setVisibility(View.VISIBLE);
                    share_arrow.setImageResource(R.drawable.down_arrow);
                    share = true;
                    if (post_check) {
                        post_card.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.staying_card:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("plan_your_stay", "event_journey_plan_your_stay_card");
                }
                // The stay popup lists every option whose group is "stay" in any case, and marks
                // the option matching the stay_booking_type already stored in the bundle.
                PopupMenu popup_stay = new PopupMenu(EventJourneyActivity.this, v);
                for (int stay_booking = 0; stay_booking < stay_list.size(); stay_booking++) {

                    if (stay_list.get(stay_booking).getBooking_group().toLowerCase().equals("stay")) {
                        popup_stay.getMenu().add(0, stay_booking, 0, stay_list.get(stay_booking).getDisplay_name());
                    }
                    if (StringChecker.isNotBlank(bundle.getString("stay_booking_type"))) {
                        if (bundle.getString("stay_booking_type").equals(stay_list.get(stay_booking).getBooking_type())) {
                            popup_stay.getMenu().getItem(stay_booking).setChecked(true);
                        }
                    }
                }
                // Group 0 is made checkable but not exclusive, so items show check boxes; only the
                // item picked in this session and a stored match are checked.
                popup_stay.getMenu().setGroupCheckable(0, true, false);
                popup_stay.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The picked title is matched against display names to find its booking
                        // type; with no match the bundle keeps the previous stay_booking_type.
                        menuItem.setChecked(true);
                        for (int stay_list_index = 0; stay_list_index < stay_list.size(); stay_list_index++) {
                            if (menuItem.getTitle().equals(stay_list.get(stay_list_index).getDisplay_name())) {
                                bundle.putString("stay_booking_type", stay_list.get(stay_list_index).getBooking_type());
                            }
                        }
                        // Once registered, the choice completes the hotel step and is posted at
                        // once. Without a register_id the booking waits in bookingCall while a
                        // registration request is sent, and handler case 0 posts it after the
                        // reply.
                        if (StringChecker.isNotBlank(bundle.getString("register_id"))) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                icon_hotel.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ongoing)));
                            }
                            map.put("hotel", true);
                            hotel_select_text.setText(menuItem.getTitle().toString());
                            hotel_select_text.setTextColor(getResources().getColor(R.color.text_color));
                            change_steps();
                            new BookingTypePostAPI(EventJourneyActivity.this, bundle, handler).SendBookingType("Stay");
                        } else {
                            bookingCall = "Stay";
                            // A past edition registers only as a bookmark when rsvpFol is "0";
                            // with rsvpFol "1" nothing is sent, so bookingCall stays set until a
                            // later registration reply arrives.
                            if (past_mode) {
                                if (rsvp_follow.equals("0")) {
                                    new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                } else if (rsvp_follow.equals("1")) {

                                }
                            } else {
                                // Upcoming editions follow the intent card's rules: bookmark when
                                // rsvpInt is "1" or "2" or the event is postponed or cancelled,
                                // interest otherwise. A badge value other than "0" or "1" sends
                                // nothing.
                                switch (badge_enabled) {
                                    case "1":
                                        if (rsvp_int.equals("2") || rsvp_int.equals("1")) {
                                            new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                        } else if (rsvp_int.equals("0")) {
                                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                            } else {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("interest", "register");
                                            }

                                        }
                                        break;
                                    case "0":
                                        if (rsvp_int.equals("2") || rsvp_int.equals("1")) {
                                            new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                        } else if (rsvp_int.equals("0")) {
                                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                            } else {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("interest", "register");
                                            }
                                        }
                                        break;
                                }
                            }
                        }

                        return true;
                    }
                });

                popup_stay.show();


                break;
            case R.id.travel_card:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("plan_your_travel", "event_journey_plan_your_travel_card");
                }

                // Same build as the stay popup, for options whose group is "travel".
                PopupMenu popup = new PopupMenu(EventJourneyActivity.this, v);
                for (int travel_booking = 0; travel_booking < travel_list.size(); travel_booking++) {
                    if (past_mode && travel_list.get(travel_booking).getDisplay_name().equals("I'm driving")) {

                        if (travel_list.get(travel_booking).getDisplay_name().equals(bundle.getString("travel_type_name"))) {

                            popup.getMenu().add(0, travel_booking, 0, "Driving").setCheckable(true).setChecked(true);
                        } else {
                            popup.getMenu().add(0, travel_booking, 0, "Driving").setCheckable(true);
                        }
                    } else {
                        if (travel_list.get(travel_booking).getBooking_group().toLowerCase().equals("travel")) {

                            popup.getMenu().add(0, travel_booking, 0, travel_list.get(travel_booking).getDisplay_name());
                        }
                        if (StringChecker.isNotBlank(bundle.getString("travel_booking_type"))) {
                            if (bundle.getString("travel_booking_type").equals(travel_list.get(travel_booking).getBooking_type())) {

                                popup.getMenu().getItem(travel_booking).setChecked(true);
                            }
                        }
                    }

                }
                popup.getMenu().setGroupCheckable(0, true, false);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        item.setChecked(true);

                        for (int travel_list_index = 0; travel_list_index < travel_list.size(); travel_list_index++) {
                            // The shortened "Driving" title is turned back into the full display
                            // name so it can match travel_list.
                            String itemData = item.getTitle().toString();
                            if (itemData.equals("Driving")) {
                                itemData = "I'm driving";
                            }
                            if (itemData.equals(travel_list.get(travel_list_index).getDisplay_name())) {
                                bundle.putString("travel_booking_type", travel_list.get(travel_list_index).getBooking_type());
                            }
                        }

                        // Registered users get the travel step and an immediate post; others go
                        // through the same deferred path as stay, with bookingCall set to
                        // "Travel".
                        if (StringChecker.isNotBlank(bundle.getString("register_id"))) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                icon_travel.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ongoing)));
                            }

                            map.put("travel", true);
                            travel_select_text.setText(item.getTitle().toString());
                            travel_select_text.setTextColor(getResources().getColor(R.color.text_color));
                            change_steps();
                            // send the chosen travel type to the server
                            new BookingTypePostAPI(EventJourneyActivity.this, bundle, handler).SendBookingType("Travel");
                        } else {
                            bookingCall = "Travel";
                            if (past_mode) {
                                if (rsvp_follow.equals("0")) {
                                    new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                } else if (rsvp_follow.equals("1")) {

                                }
                            } else {
                                switch (badge_enabled) {
                                    case "1":
                                        if (rsvp_int.equals("2") || rsvp_int.equals("1")) {
                                            new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                        } else if (rsvp_int.equals("0")) {
                                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                            } else {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("interest", "register");
                                            }
                                        }
                                        break;
                                    case "0":
                                        if (rsvp_int.equals("2") || rsvp_int.equals("1")) {
                                            new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                        } else if (rsvp_int.equals("0")) {
                                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("bookmark", "register");
                                            } else {
                                                new ActionToServerAuthCall(EventJourneyActivity.this, handler, bundle).saveDataToAuth("interest", "register");
                                            }
                                        }
                                        break;
                                }
                            }
                        }

                        return true;
                    }


                });

                popup.show();
                break;
            case R.id.travel_ll:
                if (travel) {
                    travel_card.setVisibility(View.GONE);
                    travel_arrow.setImageResource(R.drawable.arrow_right_icon);
                    travel = false;
                } else {
                    travel_card.setVisibility(View.VISIBLE);
                    travel_arrow.setImageResource(R.drawable.down_arrow);
                    travel = true;
                }
                break;
            case R.id.visited_ll:
                // Header toggle for the visited question, shown only for past editions by
                // LoadEventDetailUIData.
                if (!visited_click) {
                    visited_arrow.setImageResource(R.drawable.down_arrow);
                    visited_click = true;
                    visited_action_card.setVisibility(View.VISIBLE);
                } else {
                    visited_arrow.setImageResource(R.drawable.arrow_right_icon);
                    visited_click = false;
                    visited_action_card.setVisibility(View.GONE);
                }
                break;
            case R.id.yes_in_card:
                // The yes answer follows the same lock as the no answer: accepted only while
                // neither a check-in nor feedback exists.
                if (!map.containsKey("check_in") && !map.containsKey("feedback")) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("visited", "event_journey_visit_card");
                    }
                    mark_visit_yes();
                } else {
                    yes_in_card.setOnClickListener(null);
                    no_in_card.setOnClickListener(null);
                }
                change_steps();
                break;
        }


    }

    /**
     * Applied when a visit is proven by a check-in, feedback or a stored "visited" answer: the
     * intent label reads Going and the visited step is recorded.
     */
    public void verified_visit() {

        intrested_txt.setText("Going");
        enable_visited_yes();
        map.put("visited", true);
        change_steps();
    }

    /**
     * Shows the yes answer as selected and, while the answer can still change, leaves only the no
     * card listening. In past mode the visited step is recorded here as well.
     */
    public void enable_visited_yes() {
        if (past_mode)
            map.put("visited", true);
        if (!map.containsKey("check_in") && !map.containsKey("feedback")) {
            no_in_card.setOnClickListener(EventJourneyActivity.this);
            yes_in_card.setOnClickListener(null);
        }
        yes_in_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
        yes_text.setTextColor(getResources().getColor(R.color.white));
        no_in_card.setCardBackgroundColor(getResources().getColor(R.color.white));
        no_text.setTextColor(getResources().getColor(R.color.action_button_color));
        icon_visited.setColorFilter(getResources().getColor(R.color.ongoing));
        change_steps();
    }

    /**
     * Sends the visited answer as a feedback post and turns the feedback card back on in its
     * active colours, since a visitor can now rate the event.
     */
    public void mark_visit_yes() {
        new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("feedback", "post_feedback");
        icon_feedback.setColorFilter(getResources().getColor(R.color.action_button_color));
        feedback_card.setOnClickListener(this);
        feedbackButtonText.setTextColor(getResources().getColor(R.color.text_color));
        feedbackHeadText.setTextColor(getResources().getColor(R.color.text_color));

    }

    /**
     * Sends the did-not-go answer with event_answer_not_visited set to 0, then greys out the
     * feedback card and removes its listener, because someone who did not attend cannot leave
     * feedback.
     */
    public void mark_visit_no() {
        bundle.putInt("event_answer_not_visited", 0);
        new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("feedback", "feedback_did_not_go");
        icon_feedback.setColorFilter(getResources().getColor(R.color.gray_text_color));
        feedback_card.setOnClickListener(null);
        feedbackHeadText.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
        feedbackButtonText.setTextColor(getResources().getColor(R.color.gray_text_color));

    }

    /**
     * Detail request for one event scoped to the current user and edition; an absent edition adds
     * an empty edition parameter.
     */
    String getUrl(String id) {
        return "https://api.10times.com/index.php/v1/event/detail?id=" + id + "&user=" + user.getUser_id() + "&edition=" + bundle.getString("event_edition", "");
    }

    /**
     * Replaces event_data with an empty list before asking, so updateEventData can tell the first
     * model of this load by a size of 1. With a null bundle no request is made.
     */
    public void LoadEventData() {
        event_data = new ArrayList<>();
        if (bundle != null) {
            APIService.callJsonObjectRequest(this, getUrl(bundle.getString("event_id", "")), null, "event_detail", false, false, this);
        }

    }

    /**
     * Any absent key in data, basic, location, stats or settings throws JSONException, and the
     * whole update is skipped, including the re-render at the end.
     */
    void updateEventData(String json) {
        try {
            JSONObject eventObject = new JSONObject(json);
            JSONObject dataObject = eventObject.getJSONObject("data");
            JSONObject basicObject = dataObject.getJSONObject("basic");
            JSONObject locationObject = dataObject.getJSONObject("location");
            JSONObject statsObject = dataObject.getJSONObject("stats");
            JSONArray settingsArray = dataObject.getJSONArray("settings");
            EventListingModel mEventDataModel = new EventListingModel();
            mEventDataModel.setEventName(basicObject.getString("name"));
            mEventDataModel.setEventId(basicObject.getString("id"));
            mEventDataModel.setEventeditionId(basicObject.getString("eventEdition"));
            mEventDataModel.setEventStartDate(basicObject.getString("startDate"));
            mEventDataModel.setEventEndDate(basicObject.getString("endDate"));
            mEventDataModel.setEventType(basicObject.getString("type"));
            mEventDataModel.setEventStatus(basicObject.getString("status"));
            mEventDataModel.setBadge_enabled(basicObject.getString("badgeEnabled"));

            mEventDataModel.setEventCity(locationObject.getString("cityName"));
            mEventDataModel.setEventCountry(locationObject.getString("countryName"));
            mEventDataModel.setEventGeocode(locationObject.getString("geoCoordinate"));

            // Only the first settings entry is read; the RSVP values are also copied into fields
            // below because the click handlers read the fields, not the model.
            mEventDataModel.setRsvp_follow(settingsArray.getJSONObject(0).getString("rsvpFol"));
            mEventDataModel.setRsvp_interest(settingsArray.getJSONObject(0).getString("rsvpInt"));

            mEventDataModel.setRsvp_speaker(settingsArray.getJSONObject(0).getString("rsvpSpk"));
            mEventDataModel.setRsvp_sponsr(settingsArray.getJSONObject(0).getString("rsvpSpo"));


            rsvp_int = settingsArray.getJSONObject(0).getString("rsvpInt");
            badge_enabled = basicObject.getString("badgeEnabled");
            rsvp_follow = settingsArray.getJSONObject(0).getString("rsvpFol");

            // A country of "online" in any case marks the event as online; LoadEventDetailUIData
            // then labels the going button Joining.
            if (mEventDataModel.getEventCountry().toLowerCase().equals("online")) {
                online_check = true;
            } else {
                online_check = false;
            }

            event_data.add(mEventDataModel);
            // The bundle is updated only for the first model after LoadEventData reset the list.
            if (event_data != null && event_data.size() == 1) {
                if (bundle != null) {
                    bundle.putString("event_name", event_data.get(0).getEventName());

                    // take the dates only when the loaded edition is the selected one
                    if (bundle.getString("event_edition", "").equals(event_data.get(0).getEventeditionId())) {


                        bundle.putString("startdate", event_data.get(0).getEventStartDate());
                        bundle.putString("enddate", event_data.get(0).getEventEndDate());

                        bundle.putString("event_edition", event_data.get(0).getEventeditionId());
                    }
                    // City, country and status are always overwritten from the detail reply, so
                    // later status checks use the server's value rather than the launcher's.
                    bundle.putString("cityname", event_data.get(0).getEventCity());
                    bundle.putString("countryname", event_data.get(0).getEventCountry());
                    bundle.putString("eventstatus", event_data.get(0).getEventStatus());
                }
                event_name.setText(event_data.get(0).getEventName());
                // City and country are both shown only when both are present and differ, ignoring
                // case; otherwise the country alone, or an empty place when there is no country.
                if (StringChecker.isNotBlank(event_data.get(0).getEventCity()) && StringChecker.isNotBlank(event_data.get(0).getEventCountry()) && !event_data.get(0).getEventCountry().toLowerCase().equals(event_data.get(0).getEventCity().toLowerCase())) {
                    event_place.setText(event_data.get(0).getEventCity() + "," + event_data.get(0).getEventCountry());

                } else if (StringChecker.isNotBlank(event_data.get(0).getEventCountry())) {
                    event_place.setText(event_data.get(0).getEventCountry());
                } else {
                    event_place.setText("");
                }
                event_type.setText(event_data.get(0).getEventType());

                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String today_date = "" + df.format(c.getTime());
                // Day counts from today to start and end, preferring the bundle's dates over the
                // model's. Example: a start two days ago gives daysleft -2, an end in three days
                // gives daysleft2 3.
                long daysleft = DaysLeft(today_date, bundle.getString("startdate", event_data.get(0).getEventStartDate()));
                long daysleft2 = DaysLeft(today_date, bundle.getString("enddate", event_data.get(0).getEventEndDate()));

                // Only an "Active" event unlocks feedback and check-in. Ended events (end before
                // today) allow feedback but no hotel search or going; started events allow
                // check-in and feedback.
                if (event_data.get(0).getEventStatus().equals("Active")) {
                    if (daysleft2 < 0) {
                        feedbackClick = true;
                        hotelClick = false;
                        feedbackHeadText.setTextColor(getResources().getColor(R.color.text_color));
                        feedbackButtonText.setTextColor(getResources().getColor(R.color.text_color));
                        icon_feedback.setColorFilter(getResources().getColor(R.color.action_button_color));
                        LoadFeedbackData(basicObject.getString("id"), bundle.getString("event_edition", ""));
                        goingClick = false;
                    } else if (daysleft <= 0) {
                        check_in_flag = true;
                        feedbackClick = true;
                        LoadFeedbackData(basicObject.getString("id"), bundle.getString("event_edition", ""));
                        feedbackHeadText.setTextColor(getResources().getColor(R.color.text_color));
                        feedbackButtonText.setTextColor(getResources().getColor(R.color.text_color));
                        icon_feedback.setColorFilter(getResources().getColor(R.color.action_button_color));
                        icon_checkin.setColorFilter(getResources().getColor(R.color.action_button_color));
                        checkInText.setTextColor(getResources().getColor(R.color.text_color));
                        checkInButtonText.setTextColor(getResources().getColor(R.color.light_text_color));
                    }
                } else if (event_data.get(0).getEventStatus().equals("Cancelled")) {
                    goingClick = false;
                    goingCardFrame.setCardBackgroundColor(getResources().getColor(R.color.button_disable_color));
                    going_card.setCardBackgroundColor(getResources().getColor(R.color.button_disable_color));
                    going_txt.setTextColor(getResources().getColor(R.color.white));
                } else if (event_data.get(0).getEventStatus().equals("Postponed")) {
                    goingClick = false;
                    goingCardFrame.setCardBackgroundColor(getResources().getColor(R.color.button_disable_color));
                    going_card.setCardBackgroundColor(getResources().getColor(R.color.button_disable_color));
                    going_txt.setTextColor(getResources().getColor(R.color.white));
                }
                // A positive userCheckInStatus after the start marks the check-in done and stops
                // new check-ins. For a past edition it also proves the visit, and both visited
                // cards lose their listeners to lock the answer.
                if (statsObject.has("userCheckInStatus") && statsObject.getInt("userCheckInStatus") > 0 && daysleft <= 0) {
                    check_in_flag = false;
                    icon_checkin.setColorFilter(getResources().getColor(R.color.ongoing));
                    checkInText.setTextColor(getResources().getColor(R.color.text_color));
                    checkInButtonText.setTextColor(getResources().getColor(R.color.light_text_color));
                    checkInButtonText.setText("Thank you for confirming your visit.");
                    map.put("check_in", true);
                    change_steps();
                    if (past_mode) {
                        verified_visit();
                        yes_in_card.setOnClickListener(null);
                        no_in_card.setOnClickListener(null);
                    }
                } else {
                    // With no check-in recorded, past editions state that no check-in happened,
                    // while current ones explain that checking in is done during the event.
                    if (past_mode) {
                        checkInButtonText.setText("You didn't checked in on the event");
                        checkInButtonText.setTextColor(getResources().getColor(R.color.text_color));
                    } else {
                        checkInButtonText.setText("During the event to verify your visit.");
                        checkInButtonText.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }
                }
                // A registration id means the user is registered, so it becomes register_id and
                // the stored stay and travel bookings are fetched.
                if (statsObject.has("userRegistrationId") && StringChecker.isNotBlank(statsObject.getString("userRegistrationId"))) {
                    bundle.putString("register_id", statsObject.getString("userRegistrationId"));
                    LoadBookingStatus();
                }

            }
            // Re-rendered here because badge_enabled, rsvp_int, status and online_check are only
            // known now; the first render in onCreate ran without them.
            LoadEventDetailUIData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for at most one feedback of this user for the event and edition, with media in either
     * published state.
     */
    String getFeedbackUrl(String event_id, String event_edition) {
        return "https://api.10times.com/index.php/v1/feedback/search?user=" + user.getUser_id() + "&max=1&offset=0&event=" + event_id + "&edition=" + event_edition + "&mediaPublished=0,1";
    }

    void LoadFeedbackData(String event_id, String event_edition) {
        String feed_url = getFeedbackUrl(event_id, event_edition);
        APIService.callJsonObjectRequest(this, feed_url, null, "feedback", false, false, this);
    }

    /**
     * A reply without "data" changes nothing. An empty "data" array hides the given-feedback card
     * and, if the section is open, shows the empty feedback card.
     */
    void updateInitFeedbackData(JSONObject feedbackObject) {
        if (feedbackObject.has("data")) {
            try {
                if (feedbackObject.getJSONArray("data").length() > 0) {
                    updateFeedbackData(new Gson().fromJson(feedbackObject.toString(), FeedbackResModel.class));
                } else {
                    feedbackGivenCard.setVisibility(View.GONE);
                    if (feed) {
                        feedback_card.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a fresh review list and clears the tag chips first, so chips from an earlier edition
     * or earlier reply do not pile up.
     */
    void updateFeedbackData(FeedbackResModel feedbackModel) {
        reviewArraylist = new ArrayList<>();
        if (chip != null) {
            chip.removeAllViews();
        }
        if (feedbackModel != null) {
            for (FeedbackResModel.Feedback feedback : feedbackModel.feedbacks) {
                FeedBackModel mfeed = new FeedBackModel();
                mfeed.setFattendStatus(feedback.attendStatus);
                mfeed.setFmessage(feedback.feedbackmessage);
                mfeed.setFrating(feedback.rating);
                mfeed.setFcity(feedback.userData.location.city);
                mfeed.setFcountry(feedback.userData.location.country);
                mfeed.setFuserName(feedback.userData.username);
                mfeed.setFuserTitle(feedback.userData.usertitle);
                mfeed.setfProfilepic(feedback.userData.profilePicture);
                mfeed.setFeedbackId(feedback.feedbackId);
                mfeed.setFuserId(feedback.userData.userid);
                mfeed.setFeedbackDate(feedback.mFeedbackDate);
                mfeed.setFevent_name(feedback.feventname);
                mfeed.setFvenue_name(feedback.fvenuename);
                mfeed.setForganiser_name(feedback.forganisername);
                mfeed.setFevent_name_id(feedback.feventnameid);
                mfeed.setFvenue_name_id(feedback.fvenuenameid);
                mfeed.setForganiser_name_id(feedback.forganisernameid);
                mfeed.setVerifyFlag(false);
                // A review counts as verified when the booking status is "stayed", the check-in
                // flag is above zero, or any media is attached.
                if (StringChecker.isNotBlank(feedback.booking_status) && feedback.booking_status.toLowerCase().equals("stayed")) {
                    mfeed.setVerifyFlag(true);
                }
                if (StringChecker.isNotBlank(feedback.check_in_flag) && Integer.parseInt(feedback.check_in_flag) > 0) {
                    mfeed.setVerifyFlag(true);
                }
                if (!feedback.media.isEmpty()) {
                    mfeed.setVerifyFlag(true);
                    ArrayList<MediaModel> media = new ArrayList<>();
                    for (FeedbackResModel.Feedback.MediaFile file : feedback.media) {
                        MediaModel mediaModel = new MediaModel();
                        mediaModel.setId(file.media_id);
                        mediaModel.setUrl(file.media_url);
                        media.add(mediaModel);
                    }
                    mfeed.setMediaArr(media);
                }
                reviewArraylist.add(mfeed);

                // Each added review completes the feedback step, swaps an open empty card for the
                // given-feedback card, and in past mode proves the visit and locks the visited
                // answer.
                if (!reviewArraylist.isEmpty()) {
                    if (feedback_card.getVisibility() == View.VISIBLE) {
                        feedback_card.setVisibility(View.GONE);
                        feedbackGivenCard.setVisibility(View.VISIBLE);
                    }
                    feedbackHeadText.setTextColor(getResources().getColor(R.color.text_color));

                    feedbackButtonText.setTextColor(getResources().getColor(R.color.light_text_color));

                    icon_feedback.setColorFilter(getResources().getColor(R.color.ongoing));
                    feed_given = true;
                    map.put("feedback", true);
                    change_steps();
                    if (past_mode) {
                        verified_visit();
                        yes_in_card.setOnClickListener(null);
                        no_in_card.setOnClickListener(null);
                    }
                    // Called per review, but showFeedBack always draws reviewArraylist.get(0).
                    showFeedBack();
                } else {
                    feedbackGivenCard.setVisibility(View.GONE);
                }
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 121:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mGoogleLoc = new GoogleLocationApiTracker(this, this);
                    AskRuntimePermission mAskRuntimePermission = new AskRuntimePermission(this);
                    if (mAskRuntimePermission.askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
                        if (mGoogleLoc != null)
                            mGoogleLoc.requestloc(true);
                    } else {
                        CheckInDialog(0);
                    }
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Snackbar.make(message_coordinate_view, "Mark check-in by giving location permission", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            settingsIntent.setData(Uri.parse("package:" + AppController.getInstance().getPackageName()));
                            startActivityForResult(settingsIntent, 121);

                        }
                    }).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Set of finished journey steps; the values are always true and only the keys matter. Its size
     * drives change_steps and its keys drive ImageLoadView. Keys used: intent, visited, check_in,
     * hotel, travel, connect, share, feedback and invite.
     */
    HashMap<String, Boolean> map;

    /**
     * Draws the first review: its rating, the comment when present, one chip per non-blank event,
     * venue or organiser name, and the chip cloud is hidden when no chip was added.
     */
    void showFeedBack() {
        if (reviewArraylist != null && reviewArraylist.size() > 0) {
            if (StringChecker.isNotBlank(reviewArraylist.get(0).getFrating())) {
                ratingBar.setRating(Float.parseFloat(reviewArraylist.get(0).getFrating()));
                if (StringChecker.isNotBlank(reviewArraylist.get(0).getFmessage())) {
                    feedbackComment.setText(reviewArraylist.get(0).getFmessage());
                    feedbackComment.setVisibility(View.VISIBLE);
                } else {
                    feedbackComment.setVisibility(View.GONE);
                }
                chip.setVisibility(View.VISIBLE);
                if (StringChecker.isNotBlank(reviewArraylist.get(0).getFevent_name())) {
                    chip.addChip(reviewArraylist.get(0).getFevent_name());
                }
                if (StringChecker.isNotBlank(reviewArraylist.get(0).getFvenue_name())) {
                    chip.addChip(reviewArraylist.get(0).getFvenue_name());
                }
                if (StringChecker.isNotBlank(reviewArraylist.get(0).getForganiser_name())) {
                    chip.addChip(reviewArraylist.get(0).getForganiser_name());
                }
                if (chip.getChildCount() == 0) {
                    chip.setVisibility(View.GONE);
                }

                // Up to four media images are loaded with Glide into the four image slots in list
                // order; a fifth or later file matches no case and is skipped.
                if (reviewArraylist.get(0).getMediaArr() != null && !reviewArraylist.get(0).getMediaArr().isEmpty()) {
                    if (getBaseContext() != null) {
                        int index = 0;
                        for (MediaModel file : reviewArraylist.get(0).getMediaArr()) {
                            switch (index) {
                                case 0:
                                    GlideApp.with(EventJourneyActivity.this)
                                            .load(file.getUrl())
                                            .into(feedbackOne);
                                    feedbackOne.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    GlideApp.with(EventJourneyActivity.this)
                                            .load(file.getUrl())
                                            .into(feedbackTwo);
                                    feedbackTwo.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    GlideApp.with(EventJourneyActivity.this)
                                            .load(file.getUrl())
                                            .into(feedbackThree);
                                    feedbackThree.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    GlideApp.with(EventJourneyActivity.this)
                                            .load(file.getUrl())
                                            .into(feedbackFour);
                                    feedbackFour.setVisibility(View.VISIBLE);
                                    break;
                            }
                            index++;
                        }
                    }
                }
            }
        }

    }

    /**
     * Anchor view for every snackbar on this screen, bound in initViewId.
     */
    CoordinatorLayout message_coordinate_view;

    /**
     * Passes the view type through the shared bundle, and the fragment tag includes it, so dialogs
     * of different types get different tags.
     */
    public void CheckInDialog(int view_type) {
        FragmentManager fm = getSupportFragmentManager();
        bundle.putInt("view_type", view_type);
        CheckInFragmentDialog mcheckinfrag = CheckInFragmentDialog.newInstance(bundle);
        mcheckinfrag.show(fm, "check_inn" + view_type);
    }

    /**
     * Marks the location flag, stores the advance type as a string in the bundle, and sends an
     * advance check-in through the handler-backed helper.
     */
    public void AdvanceCheckIn(int type) {
        bundle.putString("location_flag", "1");
        bundle.putString("check_in_advance_flag", String.valueOf(type));

        new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("AdvanceCheckIn", "advance_check_in");
    }

    @Override
    public void LocationCallback(double cur_latitude, double cur_longitude) {
        if (!event_data.isEmpty() && StringChecker.isNotBlank(event_data.get(0).getEventGeocode())) {
            String[] splitgeocode = event_data.get(0).getEventGeocode().split(",");
            double latitude = Double.parseDouble(splitgeocode[0]);
            double longitude = Double.parseDouble(splitgeocode[1]);
            double distance = new CheckInFunction().CalculateDistance(cur_latitude, cur_longitude, latitude, longitude);
            if (check_in_flag) {
                if (distance < 2) {
                    bundle.putString("location_flag", "1");
                    new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("CheckIn", "at_location");
                } else {
                    Snackbar.make(message_coordinate_view, "Your current location didn't match with the event venue.", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    //    load invite_list
    public void LoadInvitedList() {
        // The invite list is emptied before the request, so the invited card never shows another
        // edition's people while the reply is pending.
        inviteeList = new ArrayList<>();
        String getInviteUrl = "https://api.10times.com/index.php/v1/user/me?id=" + user.getUser_id() + "&include=invite&entityId=" + bundle.getString("event_edition");
        APIService.callJsonObjectRequest(this, getInviteUrl, null, "invite", false, false, this);
    }

    /**
     * Counts come from "summary"; TotalInvite above zero completes the invite step and fills the
     * total label, "1 Invite" for one and "N Invites" otherwise.
     */
    void updateInviteList(String json) {
        try {
            JSONObject inviteObject = (new JSONObject(json)).getJSONObject("data");
            JSONObject summaryObject = inviteObject.getJSONObject("summary");
            int totalInvite = summaryObject.getInt("TotalInvite");
            int confirmInvite = summaryObject.getInt("confirm");
            int pendingInvite = summaryObject.getInt("pending");
            confirm_invite_text.setText(String.valueOf(confirmInvite));
            pending_invite_text.setText(String.valueOf(pendingInvite));
            if (totalInvite > 0) {
                invitecheck = true;
                if (invite) {
                    invited_card.setVisibility(View.VISIBLE);
                }
                icon_invite.setColorFilter(getResources().getColor(R.color.ongoing));
                map.put("invite", true);
                change_steps();
                if (totalInvite == 1) {
                    total_invite_text.setText(totalInvite + " Invite");
                } else {
                    total_invite_text.setText(totalInvite + " Invites");
                }
            }
            JSONArray inviteListArray = inviteObject.getJSONArray("invite");
            // Cleared again before filling, because onStart and LoadEventDetailUIData can both
            // request invites and a later reply must replace, not extend, the list.
            inviteeList.clear();
            if (inviteListArray.length() > 0) {

                for (int invite_data = 0; invite_data < inviteListArray.length(); invite_data++) {
                    JSONObject inviteUser = inviteListArray.getJSONObject(invite_data);
                    ContactListModel model = new ContactListModel();
                    model.setName(inviteUser.getString("userName"));
                    model.setCityName(inviteUser.getString("cityName"));
                    model.setCityId(inviteUser.getString("cityId"));
                    model.setCountryName(inviteUser.getString("countryName"));
                    model.setCountryId(inviteUser.getString("countryId"));
                    model.setId(inviteUser.getString("userId"));
                    model.setProfilePic(inviteUser.getString("profilePicture"));
                    model.setStatus(inviteUser.getString("inviteStatus"));
                    inviteeList.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs register_id, so it is only called after the detail reply supplies a registration id.
     */
    void LoadBookingStatus() {
        String booking_status_url = "https://api.10times.com/index.php/v1/booking/search?event_id=" + bundle.getString("event_id") + "&edition_id=" + bundle.getString("event_edition") + "&visitor_id=" + bundle.getString("register_id");
        APIService.callJsonObjectRequest(this, booking_status_url, null, "booking_status", false, false, this);
    }

    /**
     * Each booking with group "Travel" or "Stay" fills its selection text, completes the matching
     * step and stores its option id and booking type in the bundle, which is later passed to
     * BookingTypePostAPI; other groups are ignored.
     */
    void updateBookingStatus(String json) {
        try {
            JSONArray bookingArray = (new JSONObject(json)).getJSONArray("data");
            if (bookingArray.length() > 0) {
                for (int index = 0; index < bookingArray.length(); index++) {
                    JSONObject bookingObject = bookingArray.getJSONObject(index);
                    if (bookingObject.getString("itemGroup") != null) {
                        switch (bookingObject.getString("itemGroup")) {
                            case "Travel":
                                // In past mode the driving option is shown as "Driving", the same
                                // short title the travel popup uses.
                                if (past_mode && bookingObject.getString("displayTypeName").equals("I'm driving")) {
                                    travel_select_text.setText("Driving");
                                } else {
                                    travel_select_text.setText(bookingObject.getString("displayTypeName"));
                                }
                                icon_travel.setColorFilter(getResources().getColor(R.color.ongoing));
                                bundle.putString("travel_option_id", bookingObject.getString("id"));
                                bundle.putString("travel_booking_type", bookingObject.getString("bookingType"));
                                map.put("travel", true);
                                change_steps();
                                break;
                            case "Stay":
                                hotel_select_text.setText(bookingObject.getString("displayTypeName"));
                                icon_hotel.setColorFilter(getResources().getColor(R.color.ongoing));
                                bundle.putString("stay_option_id", bookingObject.getString("id"));
                                bundle.putString("stay_booking_type", bookingObject.getString("bookingType"));
                                map.put("hotel", true);
                                change_steps();
                                break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * The list for the asked group is emptied first: "Travel" clears travel_list and any other
     * value clears stay_list.
     */
    public void LoadBookingTypeList(String group) {
        String bookingTypeURL = "https://api.10times.com/v1/booking/bookingtype?group=" + group;
        if (group.equals("Travel")) {
            travel_list.clear();
        } else {
            stay_list.clear();
        }
        APIService.callJsonObjectRequest(this, bookingTypeURL, null, "booking_type", true, false, this);
    }

    /**
     * Each option is sorted by its own itemGroup: exactly "Travel" goes to travel_list and any
     * other group to stay_list.
     */
    void UpdateBookingTypeList(String json) {
        try {
            JSONArray bookingArray = (new JSONObject(json)).getJSONArray("data");
            for (int booking_array_index = 0; booking_array_index < bookingArray.length(); booking_array_index++) {
                String booking_type = bookingArray.getJSONObject(booking_array_index).getString("itemType");
                String booking_group = bookingArray.getJSONObject(booking_array_index).getString("itemGroup");
                String booking_display_name = bookingArray.getJSONObject(booking_array_index).getString("displayName");
                Travel_model tModel = new Travel_model();
                tModel.setBooking_type(booking_type);
                tModel.setBooking_group(booking_group);
                tModel.setDisplay_name(booking_display_name);
                if (booking_group.equals("Travel")) {
                    travel_list.add(tModel);
                } else {
                    stay_list.add(tModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each key of map not yet in imagelist, then draws every listed key's icon at its
     * position. Example: imagelist [intent] and map {intent, share} gives [intent, share], so step
     * 2 shows the share icon. Several keys new at once follow HashMap order, and positions beyond
     * the eighth circle are skipped.
     */
    void ImageLoadView() {
        Set<String> keySet = map.keySet();
        ArrayList<String> array_contactlist = new ArrayList<>(keySet);
        for (int i = 0; i < array_contactlist.size(); i++) {
            boolean flag = true;
            for (int j = 0; j < imagelist.size(); j++) {
                if (imagelist.get(j).equals(array_contactlist.get(i))) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                imagelist.add(array_contactlist.get(i));
            }
        }
        if (imagelist != null && imagelist.size() > 0) {
            for (int j = 0; j < imagelist.size(); j++) {
                switch (imagelist.get(j)) {
                    case "invite":
                        if (j < imageViews.size())
                            imageViews.get(j).setImageDrawable(getResources().getDrawable(R.drawable.promoting));
                        break;
                    case "share":
                        if (j < imageViews.size())
                            imageViews.get(j).setImageDrawable(getResources().getDrawable(R.drawable.share_post));
                        break;
                    case "intent":
                        if (j < imageViews.size())
                            imageViews.get(j).setImageDrawable(getResources().getDrawable(R.drawable.touch_icon));
                        break;
                    case "check_in":
                        if (j < imageViews.size())
                            imageViews.get(j).setImageDrawable(getResources().getDrawable(R.drawable.checkin_location_icon));
                        break;
                    case "hotel":
                        if (j < imageViews.size())
                            imageViews.get(j).setImageDrawable(getResources().getDrawable(R.drawable.bed));
                        break;
                    case "travel":
                        if (j < imageViews.size())
                            imageViews.get(j).setImageDrawable(getResources().getDrawable(R.drawable.travel));
                        break;
                    case "feedback":
                        if (j < imageViews.size())
                            imageViews.get(j).setImageDrawable(getResources().getDrawable(R.drawable.star));
                        break;
                    case "connect":
                        if (j < imageViews.size()) {
                            imageViews.get(j).setImageDrawable(getResources().getDrawable(R.drawable.connect));
                        }
                        break;
                    case "visited":
                        if (j < imageViews.size()) {
                            imageViews.get(j).setImageDrawable(getResources().getDrawable(R.drawable.going_icon_filled));
                        }
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("event_journey", "event_details");
        }
    }


    /**
     * Renders the event card, intent labels, restored answers and section layout from the bundle,
     * and sets past_mode. It runs at startup, after each detail reply and after each edition
     * change, so everything it sets must be derived from the current bundle and fields.
     */
    void LoadEventDetailUIData() {
        if (bundle != null) {
            event_name.setText(bundle.getString("event_name", ""));
            if (StringChecker.isNotBlank(bundle.getString("cityname")) && StringChecker.isNotBlank(bundle.getString("countryname")) && !bundle.getString("countryname").equalsIgnoreCase(bundle.getString("cityname"))) {
                event_place.setText(bundle.getString("cityname") + ", " + bundle.getString("countryname"));
            } else {
                event_place.setText(bundle.getString("countryname", ""));
            }
            // Online events have no stay, travel or check-in; their headers lose listeners and
            // their icons turn grey.
            if (bundle.getString("countryname", "").equalsIgnoreCase("Online")) {
                hotel_ll.setOnClickListener(null);
                travel_ll.setOnClickListener(null);
                checkin_ll.setOnClickListener(null);
                icon_checkin.setColorFilter(getResources().getColor(R.color.gray_text_color));
                icon_hotel.setColorFilter(getResources().getColor(R.color.gray_text_color));
                icon_travel.setColorFilter(getResources().getColor(R.color.gray_text_color));
            }
            // The date badge needs both dates; with either one absent every date label is blanked
            // and past_mode keeps its previous value.
            if (bundle.getString("enddate") != null && bundle.getString("startdate") != null) {

                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String today_date = "" + df.format(c.getTime());
                // Day counts here come from CalendarDateFunction, not this class's DaysLeft;
                // days_event_duration is the number of days from start to end.
                long daysleft = new CalendarDateFunction().DaysLeft(today_date, bundle.getString("startdate"));
                long daysleft2 = new CalendarDateFunction().DaysLeft(today_date, bundle.getString("enddate"));
                long days_event_duration = new CalendarDateFunction().DaysLeft(bundle.getString("startdate"), bundle.getString("enddate"));

                Datepicker datepicker;
                // For an event already underway the date shown starts at today, so the card shows
                // the remaining span rather than the first day.
                if (daysleft < 0 && daysleft2 >= 0) {
                    datepicker = new Datepicker(today_date, bundle.getString("enddate"), "EEE");
                } else {
                    datepicker = new Datepicker(bundle.getString("startdate"), bundle.getString("enddate"), "EEE");
                }
                if (datepicker.eventStartDate != null) {
                    date_text.setText(datepicker.eventStartDate);
                } else {
                    date_text.setText("");
                }
                if (datepicker.eventMonth != null) {
                    month_text.setText(datepicker.eventMonth);
                } else {
                    month_text.setText("");
                }

                // Badge rules: 2 to 30 days ahead gives "N Days to go", for example 5 gives "5
                // Days to go"; 1 gives "Tomorrow"; started and not ended gives "Ongoing".
                // Otherwise the year is shown, on black when the end is still ahead and on grey
                // when it has passed.
                if (daysleft > 1 && daysleft < 31) {
                    date_background.setBackgroundColor(getResources().getColor(R.color.new_ten_times));
                    date_count.setText(daysleft + " Days to go");
                } else if (daysleft == 1) {
                    date_background.setBackgroundColor(getResources().getColor(R.color.new_ten_times));
                    date_count.setText("Tomorrow");
                } else if (daysleft <= 0 && daysleft2 >= 0) {
                    date_background.setBackgroundColor(getResources().getColor(R.color.ongoing));
                    date_count.setText("Ongoing");
                } else {
                    if (daysleft2 > 0) {
                        date_background.setBackgroundColor(getResources().getColor(R.color.Ten_black));
                    } else {
                        date_background.setBackgroundColor(getResources().getColor(R.color.gray_text_color));
                    }
                    date_count.setText("");
                    if (datepicker.eventStartYear != null) {
                        date_count.setText(datepicker.eventStartYear);
                    }
                }
                // An end date before today puts the screen in past mode; an event ending today
                // still counts as current.
                if (daysleft2 < 0) {
                    past_mode = true;
                } else {
                    past_mode = false;
                }
                // An ongoing event shows the days left until the end, for example "+3". Otherwise
                // the duration is shown when it is positive and the end is not today, for example
                // start in 10 days and end in 12 gives "+2"; a one-day event shows nothing.
                if (daysleft < 0 && daysleft2 > 0) {
                    days_left.setText("+" + daysleft2);
                } else if (days_event_duration > 0 && daysleft2 != 0) {
                    days_left.setText("+" + days_event_duration);
                } else {
                    days_left.setText("");
                }
                // A cancelled or postponed status overrides the date badge colour and text set
                // above.
                if (StringChecker.isNotBlank(bundle.getString("eventstatus"))) {
                    if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                        date_background.setBackgroundColor(getResources().getColor(R.color.times_red));
                        date_count.setText("Cancelled");
                    } else if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                        date_background.setBackgroundColor(getResources().getColor(R.color.times_yellow));
                        date_count.setText("Postponed");
                    }
                }

            } else {
                date_text.setText("");
                days_left.setText("");
                month_text.setText("");
                date_count.setText("");
            }

            // Intent button label before any answer: Register with badge "1" or Interested with
            // badge "0" when rsvpInt is "0" and the status is normal. rsvpInt "1" or "2",
            // postponed or cancelled events and past editions read Follow and hide the going
            // button.
            if (!past_mode) {
                switch (badge_enabled) {
                    case "1":
                        if (rsvp_int.equals("0")) {
                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                intrested_txt.setText("Follow");
                                goingCardFrame.setVisibility(View.GONE);
                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                intrested_txt.setText("Follow");
                                goingCardFrame.setVisibility(View.GONE);
                            } else {
                                intrested_txt.setText("Register");
                                goingCardFrame.setVisibility(View.VISIBLE);
                            }
                        } else if (rsvp_int.equals("1")
                                || rsvp_int.equals("2")) {

                            intrested_txt.setText("Follow");
                            goingCardFrame.setVisibility(View.GONE);
                        }
                        break;
                    case "0":
                        if (rsvp_int.equals("0")) {
                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                intrested_txt.setText("Follow");
                                goingCardFrame.setVisibility(View.GONE);
                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                intrested_txt.setText("Follow");
                                goingCardFrame.setVisibility(View.GONE);
                            } else {
                                intrested_txt.setText("Interested");
                                goingCardFrame.setVisibility(View.VISIBLE);
                            }
                        } else if (rsvp_int.equals("1")
                                || rsvp_int.equals("2")) {

                            intrested_txt.setText("Follow");
                            goingCardFrame.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                intrested_txt.setText("Follow");
                goingCardFrame.setVisibility(View.GONE);
            }


            // restore the intent saved for this edition

            if (userEditionActionPre != null && bundle != null) {
                // Restores the answer stored for this edition without a request. Each branch
                // redraws the buttons, records the intent step and switches labels to their
                // confirmed form, following the same rules as the unconfirmed labels above.
                if (userEditionActionPre.contains(bundle.getString("event_edition"))) {
                    String action = userEditionActionPre.getString(bundle.getString("event_edition"), "");
                    switch (action) {
                        case "going":
                            going_txt.setTextColor(getResources().getColor(R.color.white));
                            going_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            int_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            intrested_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            intrested_txt.setTextColor(getResources().getColor(R.color.white));

                            icon_intent.setColorFilter(getResources().getColor(R.color.ongoing));
                            goingClick = false;
                            interestClick = false;
                            map.put("intent", true);
                            if (!past_mode) {
                                switch (badge_enabled) {
                                    case "1":
                                        if (rsvp_int.equals("0")) {
                                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else {
                                                intrested_txt.setText("Registered");
                                                goingCardFrame.setVisibility(View.VISIBLE);
                                            }
                                        } else if (rsvp_int.equals("1")
                                                || rsvp_int.equals("2")) {

                                            intrested_txt.setText("Following");
                                            goingCardFrame.setVisibility(View.GONE);
                                        }
                                        break;
                                    case "0":
                                        if (rsvp_int.equals("0")) {
                                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else {
                                                intrested_txt.setText("Interested");
                                                goingCardFrame.setVisibility(View.VISIBLE);
                                            }
                                        } else if (rsvp_int.equals("1")
                                                || rsvp_int.equals("2")) {

                                            intrested_txt.setText("Following");
                                            goingCardFrame.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                            } else {
                                intrested_txt.setText("Following");
                                goingCardFrame.setVisibility(View.GONE);
                            }
                            change_steps();
                            break;
                        case "interested":
                            intrested_txt.setTextColor(getResources().getColor(R.color.white));
                            intrested_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            int_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            going_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                            going_txt.setTextColor(getResources().getColor(R.color.action_button_color));
                            icon_intent.setColorFilter(getResources().getColor(R.color.ongoing));
                            interestClick = false;
                            map.put("intent", true);
                            if (!past_mode) {
                                switch (badge_enabled) {
                                    case "1":
                                        if (rsvp_int.equals("0")) {
                                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else {
                                                intrested_txt.setText("Registered");
                                                goingCardFrame.setVisibility(View.VISIBLE);
                                            }
                                        } else if (rsvp_int.equals("1")
                                                || rsvp_int.equals("2")) {

                                            intrested_txt.setText("Following");
                                            goingCardFrame.setVisibility(View.GONE);
                                        }
                                        break;
                                    case "0":
                                        if (rsvp_int.equals("0")) {
                                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else {
                                                intrested_txt.setText("Interested");
                                                goingCardFrame.setVisibility(View.VISIBLE);
                                            }
                                        } else if (rsvp_int.equals("1")
                                                || rsvp_int.equals("2")) {

                                            intrested_txt.setText("Following");
                                            goingCardFrame.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                            } else {
                                intrested_txt.setText("Following");
                                goingCardFrame.setVisibility(View.GONE);
                            }
                            change_steps();
                            break;

                        // A stored "not visited" counts as intent. For a past edition without
                        // check-in or feedback it also shows the no answer as chosen, locks it,
                        // disables feedback and records the visited step.
                        case "not visited":
                            goingClick = false;
                            interestClick = false;
                            notvisited = true;
                            icon_intent.setColorFilter(getResources().getColor(R.color.ongoing));
                            intrested_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            intrested_txt.setTextColor(getResources().getColor(R.color.white));

                            map.put("intent", true);
                            change_steps();
                            if (past_mode && !map.containsKey("check_in") && !map.containsKey("feedback")) {
                                no_in_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                                no_text.setTextColor(getResources().getColor(R.color.white));
                                icon_visited.setColorFilter(getResources().getColor(R.color.ongoing));
                                no_in_card.setOnClickListener(null);
                                icon_feedback.setColorFilter(getResources().getColor(R.color.gray_text_color));
                                feedbackButtonText.setTextColor(getResources().getColor(R.color.gray_text_color));
                                feedbackHeadText.setTextColor(getResources().getColor(R.color.gray_text_color));
                                feedback_card.setOnClickListener(null);
                                map.put("visited", true);
                                change_steps();
                            }
                            break;
                        // A stored "visited" shows the going state; in past mode it proves the
                        // visit and removes the yes card's listener.
                        case "visited":
                            goingClick = false;
                            interestClick = false;
                            visited = true;
                            going_txt.setTextColor(getResources().getColor(R.color.white));
                            going_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            int_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            intrested_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            intrested_txt.setTextColor(getResources().getColor(R.color.white));
                            icon_intent.setColorFilter(getResources().getColor(R.color.ongoing));
                            map.put("intent", true);
                            change_steps();
                            if (past_mode) {
                                verified_visit();
                                yes_in_card.setOnClickListener(null);
                            }
                            break;

                        // A stored "bookmark" is shown like "interested", with the going card left
                        // unselected.
                        case "bookmark":
                            intrested_txt.setTextColor(getResources().getColor(R.color.white));
                            intrested_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            int_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
                            going_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                            going_txt.setTextColor(getResources().getColor(R.color.action_button_color));
                            icon_intent.setColorFilter(getResources().getColor(R.color.ongoing));
                            interestClick = false;
                            map.put("intent", true);
                            if (!past_mode) {
                                switch (badge_enabled) {
                                    case "1":
                                        if (rsvp_int.equals("0")) {
                                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else {
                                                intrested_txt.setText("Registered");
                                                goingCardFrame.setVisibility(View.VISIBLE);
                                            }
                                        } else if (rsvp_int.equals("1")
                                                || rsvp_int.equals("2")) {

                                            intrested_txt.setText("Following");
                                            goingCardFrame.setVisibility(View.GONE);
                                        }
                                        break;
                                    case "0":
                                        if (rsvp_int.equals("0")) {
                                            if (bundle.getString("eventstatus").equalsIgnoreCase("postponed")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else if (bundle.getString("eventstatus").equalsIgnoreCase("cancelled")) {
                                                intrested_txt.setText("Following");
                                                goingCardFrame.setVisibility(View.GONE);
                                            } else {
                                                intrested_txt.setText("Interested");
                                                goingCardFrame.setVisibility(View.VISIBLE);
                                            }
                                        } else if (rsvp_int.equals("1")
                                                || rsvp_int.equals("2")) {

                                            intrested_txt.setText("Following");
                                            goingCardFrame.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                            } else {
                                intrested_txt.setText("Following");
                                goingCardFrame.setVisibility(View.GONE);
                            }
                            change_steps();
                            break;
                    }
                }
            }
            // online_check is set from the detail reply, so the first render always shows Going
            // and an online event switches to Joining after the reply.
            if (online_check) {
                going_txt.setText("Joining");
            } else {
                going_txt.setText("Going");
            }


            event_type.setText(bundle.getString("event_type", ""));
            // Past editions swap to retrospective wording, hide the eighth circle and the invite
            // and connect sections, and show the visited question.
            if (past_mode) {
                intentHeadingTxt.setText("Your Intent");
                intentSubHeadingTxt.setText("Your marked intent to the event.");
                step_8_card.setVisibility(View.GONE);
                staying_text.setText("Stayed At");
                hotel_title_text.setText("Where did you stay");
                travel_title_text.setText("How did you travel");
                travel_by_text.setText("Traveled by");
                invite_ll.setVisibility(View.GONE);
                connect_ll.setVisibility(View.GONE);
                visited_ll.setVisibility(View.VISIBLE);
                inviteCardView.setVisibility(View.GONE);
                connectCardView.setVisibility(View.GONE);
            } else {
                // Upcoming editions refresh invites and connections on each render, so an edition
                // change also reloads them.
                LoadInvitedList();
                check_connections();
                intentHeadingTxt.setText("Mark your Intent");
                step_8_card.setVisibility(View.VISIBLE);
                visited_ll.setVisibility(View.GONE);
                invite_ll.setVisibility(View.VISIBLE);
                inviteCardView.setVisibility(View.VISIBLE);
                connectCardView.setVisibility(View.VISIBLE);
                connect_ll.setVisibility(View.VISIBLE);
                visited_action_card.setVisibility(View.GONE);
                staying_text.setText("Staying At");
                hotel_title_text.setText("Plan your stay");
                travel_title_text.setText("Plan your Travel");
                travel_by_text.setText("Going by");
                intentSubHeadingTxt.setText("Mark your confirmation to find updates.");
            }


        }
    }

    /**
     * Lists up to 20 editions of the event with venue information; bundle.get is used, so the id
     * is turned into text whatever its stored type.
     */
    String getEditionListUrl() {
        return "https://api.10times.com/index.php/v1/event/editions?id=" +
                bundle.get("event_id") + "&include=venueInfo&max=20";
    }

    public void LoadEditionLists() {
        String url = getEditionListUrl();
        APIService.callJsonObjectRequest(this, url, null, "edition", true, false, this);
    }

    /**
     * Builds the spinner list from the editions reply, working out past or upcoming for each
     * edition against today with this class's DaysLeft.
     */
    void UpdateEditionList(String json) {
        try {

            JSONArray editionListArray = new JSONObject(json).getJSONArray("data");
            edition_array_list = new ArrayList<>();
            int position = 0;
            if (editionListArray.length() > 0) {
                for (int edition_index = 0; edition_index < editionListArray.length(); edition_index++) {
                    EventListingModel mEvent = new EventListingModel();
                    mEvent.setEventeditionId(editionListArray.getJSONObject(edition_index).getString("id"));
                    mEvent.setEventEndDate(editionListArray.getJSONObject(edition_index).getString("endDate"));
                    mEvent.setEventStartDate(editionListArray.getJSONObject(edition_index).getString("startDate"));
                    mEvent.setEventRating(String.valueOf(Integer.parseInt("5")));
                    mEvent.setFeedbackFlag(false);
                    if (editionListArray.getJSONObject(edition_index).has("venueInfo") && editionListArray.getJSONObject(edition_index).getJSONObject("venueInfo").has("location")) {
                        mEvent.setEventCity(editionListArray.getJSONObject(edition_index).getJSONObject("venueInfo").getJSONObject("location").getString("cityName"));
                        mEvent.setEventCountry(editionListArray.getJSONObject(edition_index).getJSONObject("venueInfo").getJSONObject("location").getString("countryName"));
                        mEvent.setEventVenueId(editionListArray.getJSONObject(edition_index).getJSONObject("venueInfo").getString("id"));
                        mEvent.setEventVenue(editionListArray.getJSONObject(edition_index).getJSONObject("venueInfo").getString("name"));
                    }

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String userDate = simpleDateFormat.format(Calendar.getInstance().getTime());
                    String edition_end_date_string = editionListArray.getJSONObject(edition_index).getString("endDate");

                    // An edition that ends today gives 0 and stays upcoming; only an end before
                    // today makes it past.
                    int daysleft2 = (int) DaysLeft(userDate, edition_end_date_string);

                    if (daysleft2 < 0) {
                        mEvent.setEventStatus("past");
                    } else {
                        mEvent.setEventStatus("upcoming");
                    }

                    // past editions are listed only when selected or when the user has a saved action for them
                    if (mEvent.getEventStatus().equals("upcoming") || bundle.getString("event_edition", "").equals(mEvent.getEventeditionId())
                            || userEditionActionPre != null && userEditionActionPre.contains(editionListArray.getJSONObject(edition_index).getString("id"))
                            && StringChecker.isNotBlank(userEditionActionPre.getString(editionListArray.getJSONObject(edition_index).getString("id"), ""))
                            && !userEditionActionPre.getString(editionListArray.getJSONObject(edition_index).getString("id"), "").equals("unBookmarked")) {
                        // Reached when the edition is upcoming, is the selected one, or has a
                        // stored answer that is neither blank nor "unBookmarked". Because && binds
                        // tighter than ||, the three preference checks form a single alternative.
                        edition_array_list.add(mEvent);
                        // position is the selected edition's index in the filtered list, not in
                        // the reply, so it matches the spinner rows.
                        if (bundle.getString("event_edition", "").equals(mEvent.getEventeditionId())) {
                            position = edition_array_list.size() - 1;
                        }
                    }
                }
            }

            // Setting the adapter makes the spinner report its first selection, which
            // onItemSelected ignores when it is the edition already in the bundle. With no
            // editions kept the spinner is hidden.
            if (edition_array_list.size() > 0) {
                spinnerAdapter = new SpinnerEditionListAdapter(this, R.layout.edition_spinner_unit_view, edition_array_list, position);
                spinnerView.setAdapter(spinnerAdapter);
                // Position 0 is the spinner's default, so setSelection is only needed for a later
                // row.
                if (position > 0) {
                    spinnerView.setSelection(position);
                }
                spinnerView.setVisibility(View.VISIBLE);
            } else {
                spinnerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (edition_array_list != null && position >= 0 && edition_array_list.size() > position)
            if (bundle != null && !bundle.getString("event_edition", "").equals(edition_array_list.get(position).getEventeditionId())) {
                bundle.putString("event_edition", edition_array_list.get(position).getEventeditionId());
                bundle.putString("cityname", edition_array_list.get(position).getEventCity());
                bundle.putString("countryname", edition_array_list.get(position).getEventCountry());
                bundle.putString("startdate", edition_array_list.get(position).getEventStartDate());
                bundle.putString("enddate", edition_array_list.get(position).getEventEndDate());
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("edition_drop_down", "event_journey_dropdown");
                }
                // Reset comes before the loads so their replies land on a cleared map, cleared
                // circles and default buttons.
                ResetColorImage();
                LoadEventData();
                LoadFeedListData();
                LoadFeedbackData(bundle.getString("event_id"), bundle.getString("event_edition"));
            }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Returns the screen to its state before any step: clears map and imagelist, re-enables the
     * intent buttons, resets the step visuals, the visited cards and icon colours, drops booking
     * choices from the bundle, then renders again.
     */
    void ResetColorImage() {
        map.clear();
        imagelist.clear();
        jouney_complete.setText("You have completed " + map.size() + " steps of your journey");
        interestClick = true;
        goingClick = true;
        hotelClick = true;
        check_in_flag = false;
        feedbackClick = false;
        invitecheck = false;
        going_card.setClickable(true);
        intrested_card.setClickable(true);
        step_1_image.setImageBitmap(null);
        step_2_image.setImageBitmap(null);
        step_3_image.setImageBitmap(null);
        step_4_image.setImageBitmap(null);
        step_5_image.setImageBitmap(null);
        step_6_image.setImageBitmap(null);
        step_7_image.setImageBitmap(null);
        step_8_image.setImageBitmap(null);
        step_1_card.setCardBackgroundColor(getResources().getColor(R.color.circle_default_color));
        step_2_card.setCardBackgroundColor(getResources().getColor(R.color.circle_default_color));
        step_3_card.setCardBackgroundColor(getResources().getColor(R.color.circle_default_color));
        step_4_card.setCardBackgroundColor(getResources().getColor(R.color.circle_default_color));
        step_5_card.setCardBackgroundColor(getResources().getColor(R.color.circle_default_color));
        step_6_card.setCardBackgroundColor(getResources().getColor(R.color.circle_default_color));
        step_7_card.setCardBackgroundColor(getResources().getColor(R.color.circle_default_color));
        step_8_card.setCardBackgroundColor(getResources().getColor(R.color.circle_default_color));
        intrested_txt.setTextColor(getResources().getColor(R.color.action_button_color));
        intrested_card.setCardBackgroundColor(getResources().getColor(R.color.white));
        int_card.setCardBackgroundColor(getResources().getColor(R.color.action_button_color));
        going_card.setCardBackgroundColor(getResources().getColor(R.color.white));
        going_txt.setTextColor(getResources().getColor(R.color.action_button_color));
        if (reviewArraylist != null) {
            reviewArraylist.clear();
            feedbackGivenCard.setVisibility(View.GONE);
        }
        yes_in_card.setCardBackgroundColor(getResources().getColor(R.color.white));
        yes_text.setTextColor(getResources().getColor(R.color.action_button_color));

        no_in_card.setCardBackgroundColor(getResources().getColor(R.color.white));
        no_text.setTextColor(getResources().getColor(R.color.action_button_color));
        no_in_card.setOnClickListener(this);
        yes_in_card.setOnClickListener(this);
        travel_select_text.setText("Click to select");
        hotel_select_text.setText("Click to select");
        intrested_txt.setText("Interested");
        icon_hotel.setColorFilter(getResources().getColor(R.color.action_button_color));
        icon_checkin.setColorFilter(getResources().getColor(R.color.gray_text_color));
        icon_travel.setColorFilter(getResources().getColor(R.color.action_button_color));
        icon_connect.setColorFilter(getResources().getColor(R.color.action_button_color));
        icon_feedback.setColorFilter(getResources().getColor(R.color.gray_text_color));
        feedbackHeadText.setTextColor(getResources().getColor(R.color.gray_text_color));
        icon_intent.setColorFilter(getResources().getColor(R.color.action_button_color));
        icon_invite.setColorFilter(getResources().getColor(R.color.action_button_color));
        icon_share.setColorFilter(getResources().getColor(R.color.action_button_color));
        icon_visited.setColorFilter(getResources().getColor(R.color.action_button_color));
        // Booking keys are removed so the popups do not pre-check the previous edition's choices;
        // updateBookingStatus fills them again if this edition has bookings.
        bundle.remove("travel_option_id");
        bundle.remove("travel_booking_type");
        bundle.remove("stay_option_id");
        bundle.remove("stay_booking_type");
        LoadEventDetailUIData();
    }

    @Override
    public void apiCallResult(String result, String reason, String jsonData) {

        if (result.equals("success")) {
            switch (reason) {
                case "edition":
                    UpdateEditionList(jsonData);
                    break;
                case "event_detail":
                    updateEventData(jsonData);
                    break;
                case "invite":
                    updateInviteList(jsonData);
                    break;
                case "booking_type":
                    UpdateBookingTypeList(jsonData);
                    break;
                case "booking_status":
                    updateBookingStatus(jsonData);
                    break;
                case "feeds":
                    updateFeedsData(jsonData);
                    break;
                case "feedback":
                    // The feedback reply is parsed here, because updateInitFeedbackData takes a
                    // JSONObject instead of the raw string.
                    try {
                        JSONObject feedObject = new JSONObject(jsonData);
                        updateInitFeedbackData(feedObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "connection":
                    updateConnection(jsonData);
                    break;
            }
        }
    }
}
