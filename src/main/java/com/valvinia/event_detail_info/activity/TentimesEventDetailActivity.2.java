package com.valvinia.event_detail_info.activity;
import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.adapter.Sample_Adapter_cardrecycler_view;
import com.valvinia.app.activity.TentimesWebView;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.fragment.CheckInTypeDialogFragment;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FeedBackModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.ReportErrorCall;
import com.valvinia.utils.StallBookingApiCall;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Event detail screen. It records interest, going, bookmark, stall, feedback and check-in actions,
 * and mirrors each result in the toolbar buttons, the action bar and the stored preferences.
 */
public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {
    GoogleLocationApiTracker mGoogleLoc;
    Bundle hotelbundle;
    /**
     * Both flags start true and are set false once going or interest is recorded, so the same
     * action is not offered again.
     */
    boolean goingClickFlag = true, interestClickFlag = true;
    String EventId = "", EditionId = "";
    String Website = "",UserAction="";
    /**
     * These states choose between the ticket, interested and following labels in the handler
     * below.
     */
    boolean pastEventFlag = false, ongoingEventFlag = false, postpone_event = false, cancelled_event = false;
    String interest_rsvp = "";
    String badge_enabled = "";
    Bundle actionBundle;
    /**
     * Holds a suggested-event action while a login is pending. It is cleared after a successful
     * interest.
     */
    Bundle actionPending;

    LinearLayout goingClick, interestClick, bookmarkClick;
    TextView CompanyFollow;
    TextView VenueFollow;
    CoordinatorLayout message_coordinate_view;
    ArrayList<EventListingModel> sugg_event_array;

    Sample_Adapter_cardrecycler_view event_adapter;
    /**
     * Static, so the tracker is shared by every instance of this screen. Each use checks it for
     * null first.
     */
    static FireBaseAnalyticsTracker fTracker;

    /**
     * Values stored are "interested", "going" or "bookmark". The first file is keyed by event id
     * and the second by edition id.
     */
    SharedPreferences eventActionPref,editionActionPref;
    /**
     * Collects the edition ids for which feedback has been posted from this screen.
     */
    Set<String> editionIdList;

    CollapsingToolbarLayout collapsingToolbarLayout;

    ProgressBar review_submit_progress;
    /*check in and other section required field*/
    ImageView interestedImage, goingImage, bookmarkImageButton, bookmarkImage, checkInActionImage, interestActionImage, goingActionImage, venueCheckImg, companyCheckImg;
    LinearLayout checkInActionButton, interestActionButton;
    TextView checkInActionText, interestActionText;
    Switch aSwitch;
    CardView interestActionCountView, goingActionCountView;

    /**
     * Feedback results keyed by edition id, each holding the rating and event id.
     */
    HashMap<String, FeedBackModel> feedbackArraylist;
    String follow_rsvp,register_id;
    User user;
    TextView dateStatusTxt;
    DialogFragment fragment;
    MaterialRatingBar past_rating;

    ActionBar mActionBar;
    Toolbar toolbar;
    // Handles the results of event actions, feedback, stall booking, check-in and error reports, keyed by arg1
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A case that returns true ends dispatch. A case that breaks falls through to return
            // false, which lets Handler.handleMessage run next; on a plain Handler that does
            // nothing more.
            switch (msg.arg1) {
                case 0:
                    // Without an "action" value nothing changes on screen, yet the message still
                    // counts as handled.
                    if (msg.getData() != null && msg.getData().getString("action") != null) {
                        // The "remind me" label is matched in any letter case. Once an action
                        // succeeds it is hidden and its click listener removed, so it cannot fire
                        // again.
                        if (dateStatusTxt.getText().toString().toLowerCase().equals("remind me")) {
                            dateStatusTxt.setVisibility(View.GONE);
                            dateStatusTxt.setOnClickListener(null);
                        }
                        // An action string not listed here changes nothing. The visitor_id step
                        // after the switch still runs for it.
                        switch (msg.getData().getString("action")) {
                            case "interest":
                                if (fTracker != null)
                                    fTracker.TrackLeadLogs("interested");
                                interestedImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                interestClick.setEnabled(false);
                                bookmarkClick.setEnabled(false);
                                interestClickFlag = false;
                                // countAdd is called with 0 for interest, 1 for going and 2 for
                                // bookmark throughout this class.
                                countAdd(0);
                                bookmarkImage.setImageResource(R.drawable.bookmark_icon_filled);
                                bookmarkImageButton.setImageResource(R.drawable.blue_bookmark_filled_icon);
                                bookmarkImageButton.setOnClickListener(null);
                                UserAction="interested";
                                // For a past event, badge and rsvp do not matter, and the action
                                // button always reads "Following" with both counts hidden.
                                if (!pastEventFlag) {
                                    // badge_enabled is expected to be "0" or "1" and interest_rsvp
                                    // "0", "1" or "2". Any other value skips the action-button
                                    // update but still saves the action below.
                                    switch (badge_enabled) {
                                        case "0":
                                            // With rsvp "0", an active event shows "Interested". A
                                            // postponed or cancelled one falls back to "Following"
                                            // and hides both counts.
                                            if (interest_rsvp.equals("0")) {
                                                if (!postpone_event && !cancelled_event) {
                                                    interestActionImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                                    interestActionText.setText("Interested");
                                                    FbPost();
                                                } else {
                                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                                    interestActionText.setText("Following");
                                                    interestActionCountView.setVisibility(View.GONE);
                                                    goingActionCountView.setVisibility(View.GONE);
                                                }
                                            } else if (interest_rsvp.equals("1")) {
                                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                                interestActionText.setText("Following");
                                                interestActionCountView.setVisibility(View.GONE);
                                                goingActionCountView.setVisibility(View.GONE);
                                                FbPost();
                                            } else if (interest_rsvp.equals("2")) {
                                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                                interestActionText.setText("Following");
                                                goingActionCountView.setVisibility(View.GONE);
                                                interestActionCountView.setVisibility(View.GONE);
                                                FbPost();
                                            }
                                            break;
                                        case "1":
                                            // With badge "1" and rsvp "0", an active event shows
                                            // "View Ticket" and a registration note, and FbPost is
                                            // not called on this path.
                                            if (interest_rsvp.equals("0")) {
                                                if (!postpone_event && !cancelled_event) {
                                                    interestActionImage.setImageResource(R.drawable.download_image);
                                                    interestActionText.setText("View Ticket");
                                                    Snackbar.make(message_coordinate_view, "Thanks for Register", Snackbar.LENGTH_LONG).show();
                                                } else {
                                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                                    interestActionText.setText("Following");
                                                    interestActionCountView.setVisibility(View.GONE);
                                                    goingActionCountView.setVisibility(View.GONE);
                                                    Snackbar.make(message_coordinate_view, "Thanks for Following", Snackbar.LENGTH_LONG).show();
                                                }
                                            } else if (interest_rsvp.equals("1")) {
                                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                                interestActionText.setText("Following");
                                                interestActionCountView.setVisibility(View.GONE);
                                                goingActionCountView.setVisibility(View.GONE);
                                                FbPost();
                                            } else if (interest_rsvp.equals("2")) {
                                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                                interestActionText.setText("Following");
                                                goingActionCountView.setVisibility(View.GONE);
                                                interestActionCountView.setVisibility(View.GONE);
                                            }
                                            break;
                                    }
                                } else {
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                    interestActionCountView.setVisibility(View.GONE);
                                    goingActionCountView.setVisibility(View.GONE);
                                }

                                // The action is stored under the event id in one preference file
                                // and under the edition id in the other. Either file may be null,
                                // and then that write is skipped.
                                if (eventActionPref != null) {
                                    SharedPreferences.Editor editor = eventActionPref.edit();
                                    editor.putString(msg.getData().getString("event_id"), "interested");
                                    editor.apply();
                                }
                                if(editionActionPref!=null){
                                    SharedPreferences.Editor editor = editionActionPref.edit();
                                    editor.putString(msg.getData().getString("event_edition"), "interested");
                                    editor.apply();
                                }
                                aSwitch.setChecked(true);
                                ActionTaken();
                                break;
                            case "company_follow":
                                CompanyFollow.setOnClickListener(null);
                                CompanyFollow.setText("Following");
                                CompanyFollow.setTypeface(null, Typeface.NORMAL);
                                companyCheckImg.setVisibility(View.VISIBLE);
                                Snackbar.make(message_coordinate_view, "You started following this organizer.", Snackbar.LENGTH_SHORT).show();
                                break;
                            case "venue_follow":
                                VenueFollow.setOnClickListener(null);
                                VenueFollow.setText("Following");
                                VenueFollow.setTypeface(null, Typeface.NORMAL);
                                venueCheckImg.setVisibility(View.VISIBLE);
                                Snackbar.make(message_coordinate_view, "You started following this venue.", Snackbar.LENGTH_SHORT).show();
                                break;
                            case "going":
                                if (fTracker != null)
                                    fTracker.TrackLeadLogs("going");
                                goingImage.setImageResource(R.drawable.going_icon_filled);
                                goingClickFlag = false;
                                interestClickFlag = false;
                                interestClick.setEnabled(false);
                                bookmarkClick.setEnabled(false);
                                goingActionImage.setImageResource(R.drawable.going_icon_filled);
                                countAdd(1);
                                bookmarkImage.setImageResource(R.drawable.bookmark_icon_filled);
                                bookmarkImageButton.setImageResource(R.drawable.blue_bookmark_filled_icon);
                                bookmarkImageButton.setOnClickListener(null);
                                UserAction="going";
                                aSwitch.setChecked(true);
                                if (eventActionPref != null) {
                                    SharedPreferences.Editor editor = eventActionPref.edit();
                                    editor.putString(msg.getData().getString("event_id"), "going");
                                    editor.apply();
                                }
                                if(editionActionPref!=null){
                                    SharedPreferences.Editor editor = editionActionPref.edit();
                                    editor.putString(msg.getData().getString("event_edition"), "going");
                                    editor.apply();
                                }
                                // A "going" action yields a ticket or follow label only when
                                // badges are on and rsvp is "0". Every other combination posts
                                // through FbPost and shows the plain confirmation.
                                if (badge_enabled.equals("1") && interest_rsvp.equals("0")) {
                                    if (!cancelled_event && !postpone_event) {
                                        interestedImage.setImageResource(R.drawable.download_image);
                                        interestActionImage.setImageResource(R.drawable.download_image);
                                        interestActionText.setText("View Ticket");
                                        Snackbar.make(message_coordinate_view, "Thanks for Register", Snackbar.LENGTH_LONG).show();
                                    } else {
                                        interestedImage.setImageResource(R.drawable.filled_heart);
                                        interestActionImage.setImageResource(R.drawable.filled_heart);
                                        interestActionText.setText("Following");
                                        Snackbar.make(message_coordinate_view, "Thanks for Following", Snackbar.LENGTH_LONG).show();
                                    }
                                } else {
                                    FbPost();
                                    Snackbar.make(message_coordinate_view, "Thank you for your confirmation", Snackbar.LENGTH_SHORT).show();
                                }
                                ActionTaken();
                                // Only the "going" action reports RESULT_OK to the calling screen.
                                setResult(RESULT_OK);
                                break;
                            case "bookmark":
                                if (fTracker != null)
                                    fTracker.TrackLeadLogs("bookmarked");
                                UserAction="bookmark";
                                bookmarkImageButton.setOnClickListener(null);
                                bookmarkImageButton.setImageResource(R.drawable.blue_bookmark_filled_icon);
                                countAdd(2);
                                bookmarkClick.setEnabled(false);
                                bookmarkImage.setImageResource(R.drawable.bookmark_icon_filled);
                                if (eventActionPref != null) {
                                    SharedPreferences.Editor editor = eventActionPref.edit();
                                    editor.putString(msg.getData().getString("event_id"), "bookmark");
                                    editor.apply();
                                }
                                if(editionActionPref!=null){
                                    SharedPreferences.Editor editor = editionActionPref.edit();
                                    editor.putString(msg.getData().getString("event_edition"), "bookmark");
                                    editor.apply();
                                }
                                // In these states the interest button reads "Following", and
                                // follow_rsvp is set to "-1".
                                if(interest_rsvp.equals("1") || interest_rsvp.equals("2") || pastEventFlag || postpone_event || cancelled_event){
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                    interestActionCountView.setVisibility(View.GONE);
                                    goingActionCountView.setVisibility(View.GONE);
                                    follow_rsvp = "-1";
                                }
                                Snackbar.make(message_coordinate_view, "Event added to your calendar", Snackbar.LENGTH_SHORT).show();
                                ActionTaken();
                                break;
                            // A stall action shows the custom dialog first and then marks the
                            // event. Only eventActionPref is written here, so editionActionPref
                            // keeps its earlier value for this edition.
                            case "stall":
                                UserAction="bookmark";
                                if (fTracker != null)
                                    fTracker.TrackLeadLogs("bookmarked");
                                myCustomAlertDialog alertDialog = new myCustomAlertDialog(TentimesEventDetailActivity.this, actionBundle, handler);
                                alertDialog.show();

                                interestClick.setEnabled(false);
                                bookmarkClick.setEnabled(false);
                                interestActionButton.setEnabled(false);
                                interestClickFlag = false;
                                interestActionImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                bookmarkImageButton.setImageResource(R.drawable.blue_bookmark_filled_icon);
                                bookmarkImageButton.setOnClickListener(null);
                                if (eventActionPref != null) {
                                    SharedPreferences.Editor editor = eventActionPref.edit();
                                    editor.putString(msg.getData().getString("event_id"), "bookmark");
                                    editor.apply();
                                }

                                bookmarkImage.setImageResource(R.drawable.bookmark_icon_filled);
                                interestedImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                // The counter bumped is index 0, the same as for interest,
                                // although UserAction is set to "bookmark".
                                countAdd(0);
                                ActionTaken();

                                break;
                        }
                        // Passing "" as the default keeps a missing visitor_id from being null. A
                        // blank id leaves register_id and both bundles as they were.
                        if (StringChecker.isNotBlank(msg.getData().getString("visitor_id", ""))) {
                            register_id = msg.getData().getString("visitor_id");
                            // Both bundles are filled only if they already exist. A bundle created
                            // later will not get the register_id from this message.
                            if (actionBundle != null) {
                                actionBundle.putString("register_id", register_id);
                            }
                            if (hotelbundle != null) {
                                hotelbundle.putString("register_id", register_id);
                            }
                        }
                    }
                    return true;
                case 1:
                    // The progress bar is hidden before the feedback screen opens, so it does not
                    // stay visible on return.
                    review_submit_progress.setVisibility(View.GONE);
                    review_submit_progress.setVisibility(View.GONE);
                    Intent moreDetail=new Intent(TentimesEventDetailActivity.this,New_FeedBack_Activity.class);
                    Bundle more_details=new Bundle();
                    Bundle responseBundle=msg.getData();
                    FeedBackModel mod=new FeedBackModel();
                    mod.setFrating(responseBundle.getString("event_rating"));
                    mod.setFevent_name_id(responseBundle.getString("event_id"));
                    // The rating is cached by edition id, so a later result for the same edition
                    // replaces the earlier one.
                    feedbackArraylist.put(responseBundle.getString("event_edition"),mod);
                    more_details.putString("event_type",responseBundle.getString("event_type"));
                    more_details.putString("rating",responseBundle.getString("event_rating"));
                    more_details.putString("event_id",responseBundle.getString("event_id"));
                    more_details.putString("event_edition",responseBundle.getString("event_edition"));
                    // The details travel as one nested bundle under "rating_bundle" rather than as
                    // separate extras.
                    moreDetail.putExtra("rating_bundle",more_details);
                    startActivity(moreDetail);
                    return true;
                case 2:
                    // The rating must be an integer string, because Integer.parseInt throws
                    // NumberFormatException on a missing or non-numeric "event_rating" and that
                    // would end handling of this message.
                    ShowRatingPreviewDialog(msg.getData().getString("message"), Integer.parseInt(msg.getData().getString("event_rating")), msg.getData(), false);
                    return true;
                case 11:
                    Snackbar.make(message_coordinate_view, "Your request has been sent to the organiser", Snackbar.LENGTH_SHORT).show();
                    // The same message bundle is forwarded to the stall mail endpoint, so it must
                    // still hold whatever the organiser mail needs.
                    new StallBookingApiCall(TentimesEventDetailActivity.this, handler, msg.getData()).saveDataToAuth("http://api.eventsite.example/index.php/user/sendStallMail", "email_org");
                    return true;
                case 12:
                    UserAction="bookmark";
                    bookmarkImageButton.setOnClickListener(null);
                    bookmarkImageButton.setImageResource(R.drawable.blue_bookmark_filled_icon);
                    countAdd(2);
                    bookmarkClick.setEnabled(false);
                    bookmarkImage.setImageResource(R.drawable.bookmark_icon_filled);
                    if (eventActionPref != null) {
                        SharedPreferences.Editor editor = eventActionPref.edit();
                        editor.putString(msg.getData().getString("event_id"), "bookmark");
                        editor.apply();
                    }
                    // The bookmark is recorded before the web page opens, so the filled icons are
                    // already in place when the user comes back. An empty Website still starts the
                    // activity, with an empty Uri.
                    Intent webIntent=new Intent(TentimesEventDetailActivity.this, TentimesWebView.class);
                    webIntent.putExtra("pageName", Website);
                    webIntent.setData(Uri.parse(Website));
                    startActivity(webIntent);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    return true;
                case 300:
                    Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();
                    return true;
                // This case records a "going" action and also fills in the interest button by
                // badge and rsvp, the same way as case 140 and case 132.
                case 90:
                    if (fTracker != null)
                        fTracker.TrackLeadLogs("interested");
                    interestClick.setEnabled(false);
                    bookmarkClick.setEnabled(false);
                    interestClickFlag = false;
                    UserAction="going";
                    switch (badge_enabled) {
                        case "0":
                            if (interest_rsvp.equals("0")) {
                                if (!cancelled_event && !postpone_event) {
                                    interestedImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                    interestActionImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                    interestActionText.setText("Interested");
                                } else {
                                    interestedImage.setImageResource(R.drawable.filled_heart);
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                }
                            } else if (interest_rsvp.equals("1")) {
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                            } else if (interest_rsvp.equals("2")) {
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                            break;
                        case "1":
                            if (interest_rsvp.equals("0")) {
                                if (!cancelled_event && !postpone_event) {
                                    interestedImage.setImageResource(R.drawable.download_image);
                                    interestActionImage.setImageResource(R.drawable.download_image);
                                    interestActionText.setText("View Ticket");
                                } else {
                                    interestedImage.setImageResource(R.drawable.filled_heart);
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                }
                            } else if (interest_rsvp.equals("1")) {
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                            } else if (interest_rsvp.equals("2")) {
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                            break;
                    }
                    // Going marks the bookmark as done too, and its click listener is removed so
                    // it cannot be sent twice.
                    goingClickFlag = false;
                    goingActionImage.setImageResource(R.drawable.going_icon_filled);
                    countAdd(1);
                    bookmarkImage.setImageResource(R.drawable.bookmark_icon_filled);
                    bookmarkImageButton.setOnClickListener(null);
                    bookmarkImageButton.setImageResource(R.drawable.blue_bookmark_filled_icon);
                    aSwitch.setChecked(true);

                    // A message of this kind must carry an "action" string. Calling equals on a
                    // null value throws before the check-in flow is reached.
                    if(msg.getData().getString("action").equals("check_in")) {
                        // A location-based check-in is tried only while the event is ongoing and
                        // not past. Any other state opens CheckInDialog(-1) right away.
                        if (ongoingEventFlag && !pastEventFlag){
                            mGoogleLoc=new GoogleLocationApiTracker(TentimesEventDetailActivity.this,TentimesEventDetailActivity.this);
                            boolean location_flag_on;
                            AskRuntimePermission ask_permission = new AskRuntimePermission(TentimesEventDetailActivity.this);
                            // 121 is the request code passed to the permission helper. If the
                            // permission is not already granted, the code falls back to
                            // CheckInDialog(0) and does not wait for a location.
                            location_flag_on = ask_permission.askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121);
                            if (location_flag_on) {
                                if(mGoogleLoc!=null)
                                    mGoogleLoc.requestloc(true);
                            }
                            else
                                CheckInDialog(0);
                        }
                        else
                            CheckInDialog(-1);
                    }
                    // Unlike case 0, this path does not write either preference file.
                    break;
                case 140:
                    if (fTracker != null)
                        fTracker.TrackLeadLogs("interested");
                    // editionIdList must be set up before this message arrives, because adding to
                    // a null set throws.
                    editionIdList.add(msg.getData().getString("event_edition"));
                    // This overwrites any "event_rating" already in the bundle with the rating
                    // bar's value cut to a whole number, so a bar showing 3.5 sends "3". It runs
                    // before the bundle is handed to ActionToServerAuthCall, so the server sees
                    // the bar's value.
                    msg.getData().putString("event_rating", String.valueOf((int) past_rating.getRating()));
                    new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, msg.getData()).saveDataToAuth("feedback", "post_feedback");
                    // The feedback is posted for any edition, but this screen's buttons change
                    // only when the edition matches the one shown. Feedback for another edition
                    // adds its id to editionIdList and leaves the UI alone.
                    if (EditionId.equals(msg.getData().getString("event_edition"))) {
                        interestClick.setEnabled(false);
                        bookmarkClick.setEnabled(false);
                        interestClickFlag = false;
                        switch (badge_enabled) {
                            case "0":
                                if (interest_rsvp.equals("0")) {
                                    if (!postpone_event && !cancelled_event) {
                                        interestedImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                        interestActionImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                        interestActionText.setText("Interested");
                                    } else {
                                        interestedImage.setImageResource(R.drawable.filled_heart);
                                        interestActionImage.setImageResource(R.drawable.filled_heart);
                                        interestActionText.setText("Following");
                                    }
                                } else if (interest_rsvp.equals("1")) {
                                    interestedImage.setImageResource(R.drawable.filled_heart);
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                } else if (interest_rsvp.equals("2")) {
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                    goingActionCountView.setVisibility(View.GONE);
                                    interestActionCountView.setVisibility(View.GONE);
                                }
                                break;
                            case "1":
                                if (interest_rsvp.equals("0")) {
                                    if (!postpone_event && !cancelled_event) {
                                        interestedImage.setImageResource(R.drawable.download_image);
                                        interestActionImage.setImageResource(R.drawable.download_image);
                                        interestActionText.setText("View Ticket");
                                    } else {
                                        interestedImage.setImageResource(R.drawable.filled_heart);
                                        interestActionImage.setImageResource(R.drawable.filled_heart);
                                        interestActionText.setText("Following");
                                    }
                                } else if (interest_rsvp.equals("1")) {
                                    interestedImage.setImageResource(R.drawable.filled_heart);
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                } else if (interest_rsvp.equals("2")) {
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                    goingActionCountView.setVisibility(View.GONE);
                                    interestActionCountView.setVisibility(View.GONE);
                                }
                                break;
                        }
                        countAdd(0);
                        bookmarkImage.setImageResource(R.drawable.bookmark_icon_filled);
                        bookmarkImageButton.setImageResource(R.drawable.blue_bookmark_filled_icon);
                        bookmarkImageButton.setOnClickListener(null);
                        UserAction="interested";
                        if (eventActionPref != null) {
                            SharedPreferences.Editor editor = eventActionPref.edit();
                            editor.putString(msg.getData().getString("event_id"), "interested");
                            // This is the one place that writes the action with commit, which
                            // blocks until it is stored. The other cases use apply, which writes
                            // in the background.
                            editor.commit();
                        }
                        aSwitch.setChecked(true);
                        ActionTaken();
                    }
                    break;
                // After a check-in request is accepted, call_dialog takes over the next step.
                case 133:
                    Snackbar.make(message_coordinate_view, "Thank you for check In", Snackbar.LENGTH_LONG).show();
                    call_dialog();
                    break;
                case 1199:
                    Snackbar.make(message_coordinate_view, "Report Error is sent successfully", Snackbar.LENGTH_SHORT).show();
                    break;
                // A confirmed check-in disables check-in, going, interest and bookmark, and then
                // saves "going" under the event id.
                case 132:
                    if (fTracker != null)
                        fTracker.TrackLeadLogs("checkin");
                    checkInActionText.setText("Checked-In");
                    Snackbar.make(message_coordinate_view, "Checked in successfully", Snackbar.LENGTH_LONG).show();
                    checkInActionImage.setImageResource(R.drawable.check_in_fill_icon);
                    checkInActionButton.setEnabled(false);
                    FragmentManager fm = getSupportFragmentManager();
                    CheckInTypeDialogFragment editNameDialogFragment = new CheckInTypeDialogFragment();
                    // The check-in type dialog is skipped while the activity is finishing, because
                    // a fragment dialog cannot be shown on a screen that is closing.
                    if(!isFinishing()) {
                        editNameDialogFragment.show(fm, "check_in_type");
                    }
                    goingClick.setEnabled(false);
                    goingImage.setImageResource(R.drawable.going_icon_filled);
                    switch (badge_enabled) {
                        case "0":
                            if (interest_rsvp.equals("0")) {
                                if (!cancelled_event && !postpone_event) {
                                    interestedImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                    interestActionImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                    interestActionText.setText("Interested");
                                } else {
                                    interestedImage.setImageResource(R.drawable.filled_heart);
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                }
                            } else if (interest_rsvp.equals("1")) {
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                            } else if (interest_rsvp.equals("2")) {
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                            break;
                        case "1":
                            if (interest_rsvp.equals("0")) {
                                if (!cancelled_event && !postpone_event) {
                                    interestedImage.setImageResource(R.drawable.download_image);
                                    interestActionImage.setImageResource(R.drawable.download_image);
                                    interestActionText.setText("View Ticket");
                                } else {
                                    interestedImage.setImageResource(R.drawable.filled_heart);
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                }
                            } else if (interest_rsvp.equals("1")) {
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                            } else if (interest_rsvp.equals("2")) {
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                            break;
                    }
                    interestClickFlag = false;
                    interestClick.setEnabled(false);
                    bookmarkClick.setEnabled(false);
                    goingClickFlag = false;
                    goingActionImage.setImageResource(R.drawable.going_icon_filled);
                    countAdd(1);
                    bookmarkImage.setImageResource(R.drawable.bookmark_icon_filled);
                    bookmarkImageButton.setImageResource(R.drawable.blue_bookmark_filled_icon);
                    bookmarkImageButton.setOnClickListener(null);
                    if (eventActionPref != null) {
                        SharedPreferences.Editor editor = eventActionPref.edit();
                        editor.putString(msg.getData().getString("event_id"), "going");
                        editor.apply();
                    }
                    UserAction="going";
                    aSwitch.setChecked(true);
                    ActionTaken();
                    break;
                case 1191:
                    // The reply bundle is reused and this event's id is added to it. The email is
                    // added only when a user with an email is known, so the report is sent without
                    // one otherwise.
                    Bundle userBundle=msg.getData();
                    userBundle.putString("event_id", EventId);
                    if (user!=null && user.getEmailID()!=null) {
                        userBundle.putString("email_id",user.getEmailID());
                    }
                    new ReportErrorCall(TentimesEventDetailActivity.this,handler).authCall("event", userBundle);
                    break;
            }
            return false;
        }
        });
    // Handles interest and login requests coming from the suggested events list
    Handler sugg_handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                    Bundle suggBundle=msg.getData();
                    // The position must be an integer string that is a valid index into
                    // sugg_event_array, or parseInt or get will throw.
                    if (suggBundle != null && StringChecker.isNotBlank(suggBundle.getString("position"))) {
                        sugg_event_array.get(Integer.parseInt(suggBundle.getString("position", "0"))).setEventUserAction("interest");
                        event_adapter.notifyDataSetChanged();
                    }
                    if (suggBundle != null) {
                        // Interest in a suggested event is saved by event id in
                        // "user_event_detail", apart from the edition store used for the main
                        // event.
                        SharedPreferences.Editor editor = getSharedPreferences("user_event_detail", MODE_PRIVATE).edit();
                        editor.putString(suggBundle.getString("event_id"), "interested");
                        editor.apply();
                    }
                    Snackbar.make(message_coordinate_view, "Thank you for showing interest in this event !", Snackbar.LENGTH_SHORT).show();
                    // A successful interest clears any action saved while the login dialog was
                    // showing, so it is not sent again.
                    if (actionPending != null) {
                        actionPending.clear();
                    }
                    break;
                case 600:
                    loginActionDialog("");
                    // The action that needed a login is kept here. A later login request replaces
                    // it, and a success message clears it.
                    actionPending = msg.getData();
                    break;
            }
            return false;
        }
    });

    /**
     * Sets up the toolbar as the action bar with an up arrow and blank titles. The expanded title
     * is made transparent so only the collapsed bar shows text, in black.
     */
    void initDesign(){
        // Any exception here, such as a missing toolbar view, is ignored. The rest of the toolbar
        // setup is then skipped.
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar((toolbar));
            mActionBar = getSupportActionBar();
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setTitle("");
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
            collapsingToolbarLayout.setTitle("");
            collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
            collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        }
        catch (Exception e){}
    }
}
