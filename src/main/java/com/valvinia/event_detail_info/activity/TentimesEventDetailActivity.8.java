package com.valvinia.event_detail_info.activity;
import android.Manifest;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TentimesWebView;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.fragment.EventReportDialog;
import com.valvinia.event_listing.activity.DeepLinkEventlisting;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.hotel.HotelWidget;
import com.valvinia.model.AgendaModel;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.Pricing_List_Model;
import com.valvinia.model.Timing_modal_class;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;
import com.valvinia.utils.network.ConnectionProvider;
import java.util.ArrayList;
import java.util.List;

/**
 * Event detail screen. It receives every click through onClick and is also registered as the
 * short-link callback, the location callback and the app bar offset listener. Server-side actions
 * go through ActionToServerAuthCall, which gets this screen's handler and the shared actionBundle.
 */
public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {

    /**
     * Static, so it is shared by every instance of this screen. Every use is null-checked.
     */
    static FireBaseAnalyticsTracker fTracker;
    /**
     * Stays null unless set elsewhere, and is passed to the pricing screen as it is.
     */
    String ticketUrl = null;

    /**
     * Both flags start true, meaning the action has not been sent yet; false switches the matching
     * button to its "already done" behaviour.
     */
    boolean goingClickFlag = true;
    boolean interestClickFlag = true;
    /**
     * Ids and names start empty rather than null, so string concatenation and equals calls on them
     * stay valid before data loads.
     */
    String EventId = "";
    String Website = "";
    String VenueId = "";
    String CompanyId = "";
    String UserAction = "";
    String countryName = "";
    String countryId = "";
    String cityName = "";
    String cityId = "";
    String categoryName1 = "";
    String categoryId1 = "";
    String categoryName2 = "";
    String categoryId2 = "";
    boolean pastEventFlag = false;
    boolean ongoingEventFlag = false;
    boolean more_time_check;
    boolean agendaClick = true;
    boolean speakerClick = true;
    boolean exhibitorClick = true;
    boolean ratingClick = true;
    boolean postpone_event = false;
    boolean cancelled_event = false;
    boolean venueAvailable;
    /**
     * Whether there are more agenda, speaker or visitor items than shown. They decide whether the
     * "all" links replace the expand arrows.
     */
    boolean aMore, sMore, vMore;
    String register_id;
    ArrayList<AgendaModel> agendaList;
    Bundle actionBundle;
    Bundle hotelbundle;
    Bundle moreEventParamBundle;
    ArrayList<Pricing_List_Model> pricing_list;
    ArrayList<Timing_modal_class> timing_array_list;
    FrameLayout visitorBtn, organizerBtn, speakerBtn, priceBtn, pastEditionBtn;
    FrameLayout loaderView;
    View networkProblemView, floatingActionMenu;
    FrameLayout have_question_layout, expandListArrow;
    ImageView organizerView, speakerView, agendaView, visitorView, priceView, pastEditionView, floorPlanView, expand_text_img, more_time_icon;
    LinearLayout organizerDetail, speakerDetail, agendaDetail, visitorDetail, priceDetail, pastEditionDetail, floorPlanDetail, timing_view;
    TextView allSpeaker, allVisitor, allAgenda, pricetxt, eventName, eventLocation, dateStatusTxt, eventDescription,
            report_error_btn, readMoreTxt, viewmoretime, hotel_booking_txt;
    ImageView timing_new_arrow;
    LinearLayout timingView;
    CardView rating_mini_view, live_stream_button;
    RecyclerView actionRecyclerview;
    GoogleLocationApiTracker mGoogleLoc;
    CoordinatorLayout message_coordinate_view;
    /**
     * Server flags compared as strings: "0" means open and "1" or "2" mean restricted by the
     * organiser. The empty initial value matches none of these cases.
     */
    String exhibitor_rsvp = "", interest_rsvp = "", badge_enabled = "";
    User user;
    /**
     * One click handler for the whole screen, dispatched on the view id. Most server actions first
     * require a non-blank user id, otherwise they open the login dialog tagged with the action
     * name. Network actions also check connectivity and show a Snackbar when offline.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.organizerBtn:

                // A selected arrow means the section is expanded. The selected state is the only
                // record of that, so each branch flips it together with the visibility.
                if (organizerView.isSelected()) {
                    organizerView.setSelected(false);
                    organizerDetail.setVisibility(View.GONE);
                } else {
                    organizerView.setSelected(true);
                    organizerDetail.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.priceBtn:

                // Toggle driven by the arrow's selected state: while expanded, the arrow hides but
                // keeps its space, and the detail shows.
                if (priceView.isSelected()) {
                    priceView.setSelected(false);
                    priceView.setVisibility(View.VISIBLE);
                    priceDetail.setVisibility(View.GONE);
                } else {
                    priceView.setSelected(true);
                    priceView.setVisibility(View.INVISIBLE);
                    priceDetail.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pastEditionBtn:
                if (pastEditionView.isSelected()) {
                    pastEditionView.setSelected(false);
                    pastEditionView.setVisibility(View.VISIBLE);
                    pastEditionDetail.setVisibility(View.GONE);
                } else {
                    pastEditionView.setSelected(true);
                    pastEditionView.setVisibility(View.INVISIBLE);
                    pastEditionDetail.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.expand_list_button:
                // Expansion state is read from the second edition list's own visibility, not from
                // a field. The arrow is rotated 180 degrees while the list is open.
                if (findViewById(R.id.edition_list_view2).getVisibility() == View.GONE) {
                    findViewById(R.id.edition_list_view2).setVisibility(View.VISIBLE);
                    expandListArrow.setVisibility(View.GONE);
                    ImageView arrowView = expandListArrow.findViewById(R.id.expand_image_view);
                    arrowView.setRotation(180);

                } else {
                    findViewById(R.id.edition_list_view2).setVisibility(View.GONE);
                    ImageView arrowView = expandListArrow.findViewById(R.id.expand_image_view);
                    arrowView.setRotation(0);
                }
                break;
            case R.id.speakerBtn:
                if (speakerView.isSelected()) {
                    speakerView.setSelected(false);
                    allSpeaker.setVisibility(View.GONE);
                    speakerView.setVisibility(View.VISIBLE);
                    speakerDetail.setVisibility(View.GONE);
                } else {
                    speakerView.setSelected(true);
                    // With more speakers than shown, the "all" link takes the arrow's place: GONE
                    // frees its space. Otherwise the arrow becomes INVISIBLE, keeping its space so
                    // the header does not shift.
                    if(sMore){
                        allSpeaker.setVisibility(View.VISIBLE);
                        speakerView.setVisibility(View.GONE);
                    }else{
                        allSpeaker.setVisibility(View.GONE);
                        speakerView.setVisibility(View.INVISIBLE);
                    }
                    speakerDetail.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.agendabtn:
                if (agendaView.isSelected()) {
                    agendaView.setSelected(false);
                    allAgenda.setVisibility(View.GONE);
                    agendaView.setVisibility(View.VISIBLE);
                    agendaDetail.setVisibility(View.GONE);
                } else {
                    agendaView.setSelected(true);
                    // Same rule as speakers: aMore swaps the arrow for the "all agenda" link,
                    // otherwise the arrow only hides and keeps its slot.
                    if(aMore){
                        allAgenda.setVisibility(View.VISIBLE);
                        agendaView.setVisibility(View.GONE);
                    }else{
                        allAgenda.setVisibility(View.GONE);
                        agendaView.setVisibility(View.INVISIBLE);
                    }
                    agendaDetail.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.visitorBtn:
                if (visitorView.isSelected()) {
                    visitorView.setSelected(false);
                    allVisitor.setVisibility(View.GONE);
                    visitorView.setVisibility(View.VISIBLE);
                    visitorDetail.setVisibility(View.GONE);
                } else {
                    visitorView.setSelected(true);
                    // Same rule for visitors, driven by vMore.
                    if(vMore){
                        allVisitor.setVisibility(View.VISIBLE);
                        visitorView.setVisibility(View.GONE);
                    }else{
                        allVisitor.setVisibility(View.GONE);
                        visitorView.setVisibility(View.INVISIBLE);
                    }
                    visitorDetail.setVisibility(View.VISIBLE);

                }
                break;

            case R.id.con_problem:

                // Retry from the network error view: only when connected are the loader, error
                // view and action menu reset before the data reload. The visibility checks make
                // the retry safe to repeat.
                if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {
                    if (loaderView.getVisibility() == View.GONE) {
                        loaderView.setVisibility(View.VISIBLE);
                    }
                    if (networkProblemView.getVisibility() == View.VISIBLE) {
                        networkProblemView.setVisibility(View.GONE);
                    }
                    if (floatingActionMenu.getVisibility() == View.GONE) {
                        floatingActionMenu.setVisibility(View.VISIBLE);
                    }
                    EventDetailLoadData();
                } else {
                    if (networkProblemView.getVisibility() == View.GONE) {
                        networkProblemView.setVisibility(View.VISIBLE);
                    }
                    if (floatingActionMenu.getVisibility() == View.VISIBLE) {
                        floatingActionMenu.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.have_question_layout:
                // Posting a question requires a non-null user with a non-blank id; otherwise the
                // login dialog opens for "post".
                if(user != null && StringChecker.isNotBlank(user.getUser_id())) {
                    Ask_question_autopost();
                }else{
                    loginActionDialog("post");
                }
                break;
            case R.id.report_error_btn:
                // Reporting requires a logged-in user. The report sheet gets this screen's handler
                // to return its result.
                if(StringChecker.isNotBlank(user.getUser_id())){
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("report_error", "event_report_error_button");
                    }
                    EventReportDialog errBtmSheet = new EventReportDialog();
                    errBtmSheet.initView(this,handler);
                }else{
                    loginActionDialog("report_error");
                }
                break;
            case R.id.check_in_action:
                // Check-in is refused for online events. That is detected only from the displayed
                // location text, which must be "Online" in any letter case.
                if(!eventLocation.getText().toString().equalsIgnoreCase("Online")) {
                if (StringChecker.isNotBlank(user.getUser_id())) {


                    // A user who already has an action, meaning anything other than "no action" in
                    // any case, and has a register id is treated as registered and goes down the
                    // check-in path. Everyone else goes down the pre-register path below.
                    if (StringChecker.isNotBlank(UserAction)&& !UserAction.toLowerCase().equals("no action") &&
                            StringChecker.isNotBlank(register_id)) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("checkin", "event_floating_actionbar");
                        }
                        // Location check-in is attempted only while the event is ongoing and not
                        // past. Any other state opens the dialog with -1.
                        if (ongoingEventFlag && !pastEventFlag) {
                            mGoogleLoc = new GoogleLocationApiTracker(this, this);
                            AskRuntimePermission runtimePermission = new AskRuntimePermission(TentimesEventDetailActivity.this);
                            // 121 is the request code that identifies this location permission
                            // request in the permission result. Location is requested straight
                            // away only when askForPermission returns true; otherwise the dialog
                            // opens with 0.
                            if (runtimePermission.askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
                                if (mGoogleLoc != null) {
                                    mGoogleLoc.requestloc(true);
                                }
                            } else {
                                CheckInDialog(0);
                            }
                        } else {
                            CheckInDialog(-1);
                        }
                    } else {
                        if (!pastEventFlag) {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("going", "event_floating_actionbar");
                            }
                            // Only badge_enabled "0" and "1" are handled. Any other value,
                            // including the initial empty string, falls through without feedback.
                            switch (badge_enabled) {
                                case "0":
                                    if (interest_rsvp.equals("0")) {
                                        // Under badge_enabled "0", postponed or cancelled events
                                        // block pre-registration. The "1" branch below does not
                                        // check those flags.
                                        if (postpone_event || cancelled_event) {
                                            Snackbar.make(message_coordinate_view, "This feature is restricted", Snackbar.LENGTH_SHORT).show();

                                        } else {
                                            ActionToServerAuthCall mAuth = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
                                            mAuth.saveDataToAuth("check_in", "pre_register");
                                        }
                                    } else if (interest_rsvp.equals("1") || interest_rsvp.equals("2")) {
                                        Snackbar.make(message_coordinate_view, "This feature is restricted by organiser", Snackbar.LENGTH_SHORT).show();

                                    }
                                    break;
                                case "1":
                                    if (interest_rsvp.equals("0")) {
                                        ActionToServerAuthCall mAuth = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
                                        mAuth.saveDataToAuth("check_in", "pre_register");
                                    } else if (interest_rsvp.equals("1") || interest_rsvp.equals("2")) {
                                        Snackbar.make(message_coordinate_view, "This feature is restricted by organiser", Snackbar.LENGTH_SHORT).show();


                                    }
                                    break;
                            }
                        }
                    }

                } else {
                    loginActionDialog("checkin");
                }
                }else{
                    Snackbar.make(message_coordinate_view,"This feature is not available for online events",Snackbar.LENGTH_LONG).show();

                }
                break;
            case R.id.interest_click_action:
                if (StringChecker.isNotBlank(user.getUser_id())) {
                        // Cancellation is judged from the status label text, so the label and this
                        // literal "Cancelled" have to stay in step.
                        if (!dateStatusTxt.getText().equals("Cancelled")) {
                            // interestClickFlag starts true, meaning interest has not yet been
                            // sent. Once it is false, a second tap only opens the badge page, when
                            // interest_rsvp is "0", badge_enabled is "1" and a register id exists.
                            if (interestClickFlag) {
                                if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {
                                    if (fTracker != null) {
                                        fTracker.TrackAppEventLogs("bookmarked", "event_floating_actionbar");
                                    }
                                    send_auth_action();
                                } else {
                                    Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();

                                }
                            } else {
                                if (interest_rsvp.equals("0") && badge_enabled.equals("1")) {
                                    if (StringChecker.isNotBlank(register_id)) {
                                        badge_page(register_id, eventName.getText().toString(), EventId);
                                    }
                                } else {
                                    Snackbar.make(message_coordinate_view, "You have already marked your interest", Snackbar.LENGTH_SHORT).show();

                                }
                            }
                    } else {
                            Snackbar.make(message_coordinate_view, "Cannot mark interest on cancelled the event.", Snackbar.LENGTH_SHORT).show();

                        }
                } else {
                    loginActionDialog("interest");
                }
                break;
            case R.id.request_booth:
                if (StringChecker.isNotBlank(user.getUser_id())) {

                        // Booth requests are allowed only for upcoming events: not cancelled, not
                        // past and not ongoing.
                        if (!dateStatusTxt.getText().equals("Cancelled") && !pastEventFlag && !ongoingEventFlag) {
                            if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this) && StringChecker.isNotBlank(exhibitor_rsvp)) {
                                // exhibitor_rsvp "0" means booth requests are open. Any other
                                // non-blank value shows the organiser restriction.
                                if (exhibitor_rsvp.equals("0")) {
                                    if (fTracker != null) {
                                        fTracker.TrackAppEventLogs("request_a_booth", "event_company_card");
                                    }
                                    // The booth call also records the user's own action:
                                    // "interest" when interest_rsvp is "0" and the event is
                                    // neither postponed nor cancelled, otherwise "bookmark".
                                    if (interest_rsvp.equals("0")) {
                                        if (postpone_event || cancelled_event) {
                                            // actionBundle is one shared bundle, and this write
                                            // stays in it. Every later ActionToServerAuthCall or
                                            // Intent built from actionBundle carries the last
                                            // "event_action" set here or in the visitor card.
                                            actionBundle.putString("event_action", "bookmark");
                                        } else {
                                            actionBundle.putString("event_action", "interest");
                                        }
                                    } else {
                                        actionBundle.putString("event_action", "bookmark");
                                    }
                                    ActionToServerAuthCall mAuth = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
                                    mAuth.saveDataToAuth("stall", "stall");
                                } else {
                                    Snackbar.make(message_coordinate_view, "Not allowed by organiser", Snackbar.LENGTH_SHORT).show();

                                }
                            } else {
                                Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();

                            }
                        }else{
                            Snackbar.make(message_coordinate_view, "Not allowed by organiser on cancelled/past/ongoing event.", Snackbar.LENGTH_SHORT).show();

                        }
                    } else {
                    loginActionDialog("request");
                }
                break;

            case R.id.FloorPlanBtn:

                // Same selected-state toggle for the floor plan section.
                if (floorPlanView.isSelected()) {
                    floorPlanView.setSelected(false);
                    floorPlanView.setVisibility(View.VISIBLE);
                    floorPlanDetail.setVisibility(View.GONE);
                } else {
                    floorPlanView.setSelected(true);
                    floorPlanView.setVisibility(View.INVISIBLE);
                    floorPlanDetail.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.website_button1:
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("event_website", "event_company_card");
                        }
                        if (StringChecker.isNotBlank(Website)) {
                            // A user who already has an action goes straight to the site in the
                            // in-app web view. Without one, the tap records a bookmark first
                            // through the auth call, with "website" as the source.
                            if (!StringChecker.isBlank(UserAction) &&  !UserAction.toLowerCase().equals("no action")) {
                                Intent intent = new Intent(TentimesEventDetailActivity.this, TentimesWebView.class);
                                intent.putExtra("pageName", Website);
                                intent.setData(Uri.parse(Website));
                                startActivity(intent);
                                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            } else {
                                ActionToServerAuthCall mAuth = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
                                mAuth.saveDataToAuth("bookmark", "website");
                            }
                        } else {
                            DefaultMessage();
                        }
                    } else {
                        Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    loginActionDialog("website");
                }
                break;
            case R.id.add_post_action:
                if(StringChecker.isNotBlank(user.getUser_id())) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("add_post", "event_floating_actionbar");
                    }
                    Intent intent = new Intent(this, PostEventFeed.class);
                    intent.putExtra("event_id", EventId);
                    intent.putExtra("user_action", UserAction);
                    intent.putExtra("event_name", eventName.getText().toString());
                    // 1231 identifies this post screen in onActivityResult.
                    startActivityForResult(intent, 1231);
                }else{
                    loginActionDialog("post");
                }
                break;
            case R.id.company_button:
                DefaultMessage();
                break;

            case R.id.exhibitor_button:
                // exhibitorClick, speakerClick, ratingClick and agendaClick default to true and
                // gate only whether the listing screen opens; otherwise a Snackbar explains why.
                if(exhibitorClick) {
                    Intent exhibitorPage = new Intent(TentimesEventDetailActivity.this, TenTimesExhibitorPage.class);
                    exhibitorPage.putExtra("bundle_exhibitor",actionBundle);
                    startActivity(exhibitorPage);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }else{
                    Snackbar.make(message_coordinate_view,"Exhibitors Information Not Available",Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.speaker_button:

                if(speakerClick) {
                    Intent intent = new Intent(TentimesEventDetailActivity.this, TentimeSpeakerScreen.class);
                    intent.putExtra("id", EventId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }else{
                    Snackbar.make(message_coordinate_view,"Speakers Information Not Available",Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.rating_mini_view:
                if(ratingClick) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("event_rating", "event_rating_card");
                    }
                    Intent ratingIntent = new Intent(this, TenTimesEventReviewScreen.class);
                    ratingIntent.putExtra("id", EventId);
                    startActivity(ratingIntent);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }else{
                    Snackbar.make(message_coordinate_view,"Rating Not Available",Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.agenda_button:
                // Unlike the live stream entry, this path parcels agendaList into the Intent under
                // "agendalist". The list type must stay Parcelable for putParcelableArrayList.
                if(agendaClick) {
                    Intent agendaIntent = new Intent(TentimesEventDetailActivity.this, FragmentHandleActivity.class);
                    agendaIntent.putExtra("type", "agenda");
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("agendalist", agendaList);
                    agendaIntent.putExtras(args);
                    startActivity(agendaIntent);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }else{
                    Snackbar.make(message_coordinate_view,"Agenda Information Not Available",Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.venue_follow_button:
                if(StringChecker.isNotBlank(user.getUser_id())) {
                    if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {
                        if(venueAvailable) {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("venue_follow", "event_venue_card");
                            }
                            // Adds the venue id to the shared actionBundle just before the follow
                            // call. The key then stays in the bundle for every later action.
                            actionBundle.putString("venue_id", VenueId);
                            ActionToServerAuthCall mAuth = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
                            mAuth.saveDataToAuth("venue_follow", "venue_follow");
                        }else{
                            Snackbar.make(message_coordinate_view, "Venue not available", Snackbar.LENGTH_SHORT).show();

                        }
                    } else {
                        Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();

                    }
                }else{
                    loginActionDialog("venue");
                }
                break;
            case R.id.org_follow_button:
                if(StringChecker.isNotBlank(user.getUser_id())) {
                    if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("company_follow", "event_company_card");
                        }
                        // Same pattern as venue follow: the company id is put into the shared
                        // actionBundle right before the auth call and stays there afterwards.
                        actionBundle.putString("company_id", CompanyId);
                        ActionToServerAuthCall mAuth = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
                        mAuth.saveDataToAuth("company_follow", "company_follow");
                    } else {
                        Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();

                    }
                }else{
                    loginActionDialog("org");
                }
                break;
            case R.id.directionbtn:
                if (hotelbundle != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + hotelbundle.getString("vlat") + "," + hotelbundle.getString("vlong"))));
                } else {
                    Toast.makeText(this, R.string.no_venue, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.getdirectionbtn:
                if (hotelbundle != null) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("get_direction", "event_venue_card");
                    }
                    // Same destination URL as directionbtn, logged as a direction request first.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + hotelbundle.getString("vlat") + "," + hotelbundle.getString("vlong"))));
                } else {
                    Toast.makeText(this, R.string.no_venue, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.hotel_book_click_view:
                if (fTracker != null) {
                    fTracker.TrackAppEventLogs("event_stay22_map", "event_venue_card");
                }
                // The hotel widget opens even without hotelbundle, just with no extras. The two
                // hotel cases below behave the same way.
                Intent hotelintent = new Intent(TentimesEventDetailActivity.this, HotelWidget.class);
                if (hotelbundle != null) {
                    hotelintent.putExtras(hotelbundle);
                }
                startActivity(hotelintent);
                break;
            case R.id.bookhotelbtn:
                if (fTracker != null) {
                    fTracker.TrackAppEventLogs("event_stay22_map", "event_venue_card");
                }
                Intent hotelbookbtn = new Intent(TentimesEventDetailActivity.this, HotelWidget.class);
                if (hotelbundle != null) {
                    hotelbookbtn.putExtras(hotelbundle);
                }
                startActivity(hotelbookbtn);
                break;
            case R.id.hotel_booking_txt:
                if (fTracker != null) {
                    fTracker.TrackAppEventLogs("event_stay22_map", "event_venue_card");
                }
                Intent hotelbook = new Intent(TentimesEventDetailActivity.this, HotelWidget.class);
                if (hotelbundle != null) {
                    hotelbook.putExtras(hotelbundle);
                }
                startActivity(hotelbook);
                break;
            case R.id.bookmark_image:
                if(StringChecker.isNotBlank(user.getUser_id())) {
                    if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("bookmarked", "event_bookmark_headingbar");
                            }
                            ActionToServerAuthCall mAuth = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
                            mAuth.saveDataToAuth("bookmark", "register");

                    } else {
                        Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();

                    }
                }else{
                    loginActionDialog("bookmark");
                }
                break;
            case R.id.share_image:
                if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {
                    // Logged-in users get the invite screen with the shared actionBundle and the
                    // share option opened. Others get the in-page invite view.
                    if (StringChecker.isNotBlank(user.getUser_id())) {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("share", "event_share_headingbar");
                            }
                            Intent inviteFri = new Intent(this, EventUserInviteActivity.class);
                            inviteFri.putExtras(actionBundle);
                            inviteFri.putExtra("id", EventId);
                            inviteFri.putExtra("share_option", "open");
                            startActivity(inviteFri);
                    } else {
                        showInviteView();
                    }
                } else {
                    Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();
                }

                break;
            case R.id.scroll_menu:
                // Each tap scrolls the action row 700 pixels to the right. RecyclerView clamps the
                // scroll at the end of its content.
                actionRecyclerview.scrollBy(700,0);
                break;
            case R.id.timing_view:
                timingView.setVisibility(View.VISIBLE);
                more_time_icon.setVisibility(View.GONE);
                break;
            case R.id.event_date:
                // The date and first timing open the fee and timing screen only when
                // more_time_check is set; otherwise the tap does nothing.
                if (more_time_check) {
                    if(fTracker != null) {
                        fTracker.TrackAppEventLogs("event_fee_timing", "event_timing_button");
                    }
                    Intent intent = new Intent(TentimesEventDetailActivity.this, Pricing_Info_Activity.class);
                    intent.putParcelableArrayListExtra("pricinglist", pricing_list);
                    intent.putParcelableArrayListExtra("timinglist", timing_array_list);
                    intent.putExtra("ticketUrl", ticketUrl);
                    intent.putExtra("event_date", actionBundle.getString("startdate"));
                    startActivity(intent);
                }
                break;
            case R.id.event_timing_one:
                if (more_time_check) {
                    if(fTracker != null) {
                        fTracker.TrackAppEventLogs("event_fee_timing", "event_timing_button");
                    }
                    Intent intent = new Intent(TentimesEventDetailActivity.this, Pricing_Info_Activity.class);
                    intent.putParcelableArrayListExtra("pricinglist", pricing_list);
                    intent.putParcelableArrayListExtra("timinglist", timing_array_list);
                    intent.putExtra("ticketUrl", ticketUrl);
                    intent.putExtra("event_date", actionBundle.getString("startdate"));
                    startActivity(intent);
                }
                break;
            case R.id.timing_more_txt:
                timingView.setVisibility(View.VISIBLE);
                viewmoretime.setVisibility(View.GONE);
                break;
            case R.id.timing_new_arrow:
                if(fTracker != null) {
                    fTracker.TrackAppEventLogs("event_fee_timing", "event_timing_button");
                }
                // Unlike the date and timing rows, this arrow opens the fee and timing screen
                // unconditionally.
                Intent intent = new Intent(TentimesEventDetailActivity.this, Pricing_Info_Activity.class);
                intent.putParcelableArrayListExtra("pricinglist", pricing_list);
                intent.putParcelableArrayListExtra("timinglist", timing_array_list);
                intent.putExtra("ticketUrl", ticketUrl);
                intent.putExtra("event_date", actionBundle.getString("startdate"));
                startActivity(intent);
                break;
            case R.id.read_more_txt:
                // Integer.MAX_VALUE removes the line limit so the full description shows.
                eventDescription.setMaxLines(Integer.MAX_VALUE);
                readMoreTxt.setVisibility(View.GONE);
                break;
            case R.id.price_type_txt:
                // The pricing screen opens only when the displayed price is not "not available",
                // in any letter case.
                if(!pricetxt.getText().toString().equalsIgnoreCase("not available")) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("event_fee_timing", "event_timing_button");
                    }
                    Intent pricing = new Intent(TentimesEventDetailActivity.this, Pricing_Info_Activity.class);
                    pricing.putExtra("ticketUrl", ticketUrl);
                    pricing.putParcelableArrayListExtra("pricinglist", pricing_list);
                    pricing.putParcelableArrayListExtra("timinglist", timing_array_list);
                    pricing.putExtra("event_date", actionBundle.getString("startdate"));
                    startActivity(pricing);
                }
                break;
            case R.id.live_stream_button:
                Intent agendaIntent = new Intent(TentimesEventDetailActivity.this, FragmentHandleActivity.class);
                agendaIntent.putExtra("type", "agenda");
                agendaIntent.putExtra("event_edition",actionBundle.getString("event_edition"));
                Bundle args = new Bundle();
                // The agenda list goes through DataHolder rather than the Intent, so it is not
                // parcelled and the args bundle stays empty. The receiving screen has to take it
                // with DataHolder.getData(), which empties the holder.
                DataHolder.setData(agendaList);
                agendaIntent.putExtras(args);
                startActivity(agendaIntent);
                break;
            case R.id.price_arrow_view:
                // Same guard as price_type_txt: a price shown as "not available" in any case opens
                // nothing.
                if(!pricetxt.getText().toString().equalsIgnoreCase("not available")) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("event_fee_timing", "event_timing_button");
                    }
                    Intent pricing = new Intent(TentimesEventDetailActivity.this, Pricing_Info_Activity.class);
                    pricing.putParcelableArrayListExtra("pricinglist", pricing_list);
                    pricing.putExtra("ticketUrl", ticketUrl);
                    pricing.putParcelableArrayListExtra("timinglist", timing_array_list);
                    pricing.putExtra("event_date", actionBundle.getString("startdate"));
                    startActivity(pricing);
                }
                break;
            case R.id.date_status_text:


                // This status-label tap sends a bookmark with "register" as the source, without
                // the login check the other server actions use.
                if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {

                    ActionToServerAuthCall mAuth = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
                    mAuth.saveDataToAuth("bookmark", "register");

                } else {
                    Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.expand_text:
                eventDescription.setMaxLines(Integer.MAX_VALUE);
                // Both gradient stops use the same colour, so the text paints in one flat colour
                // and replaces whatever shader the paint carried. Without this, a previous shader
                // would keep applying after expansion.
                Shader textShader = new LinearGradient(0, 0, 0, 200,
                        new int[]{getResources().getColor(R.color.text_color), getResources().getColor(R.color.text_color)},
                        new float[]{0, 1}, Shader.TileMode.CLAMP);
                eventDescription.getPaint().setShader(textShader);
                expand_text_img.setVisibility(View.GONE);
                break;
            case R.id.event_description:
                eventDescription.setMaxLines(Integer.MAX_VALUE);
                // Same full-colour shader reset as expand_text, so tapping the description itself
                // expands it identically.
                Shader textShader1 = new LinearGradient(0, 0, 0, 200,
                        new int[]{getResources().getColor(R.color.text_color), getResources().getColor(R.color.text_color)},
                        new float[]{0, 1}, Shader.TileMode.CLAMP);
                eventDescription.getPaint().setShader(textShader1);
                expand_text_img.setVisibility(View.GONE);
                break;
            case R.id.going_click_action:
                if(StringChecker.isNotBlank(user.getUser_id())) {
                    Log.e("going_click", "vasvasvfv");
                    // goingClickFlag starts true. Once it is false, the tap only reports that
                    // confirmation is already recorded.
                    if (goingClickFlag) {
                        // The "going" event is logged only in the interest_rsvp "0" branches
                        // below, before the postponed or cancelled check.
                        if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {
                            // Same gate as pre-registration: only badge_enabled "0" or "1" act,
                            // interest_rsvp "0" lets the user go, and "1" or "2" show the
                            // restriction. Unlike the check-in path, both badge branches refuse
                            // postponed or cancelled events.
                            switch (badge_enabled) {
                                case "0":
                                    if (interest_rsvp.equals("0")) {
                                        if (fTracker != null) {
                                            fTracker.TrackAppEventLogs("going", "event_floating_actionbar");
                                        }
                                        if (postpone_event || cancelled_event) {
                                            Snackbar.make(message_coordinate_view, "This feature is restricted", Snackbar.LENGTH_SHORT).show();

                                        } else {

                                            ActionToServerAuthCall mAuth = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
                                            mAuth.saveDataToAuth("going", "register");
                                        }
                                    } else if (interest_rsvp.equals("1") || interest_rsvp.equals("2")) {
                                        Snackbar.make(message_coordinate_view, "This feature is restricted by organiser", Snackbar.LENGTH_SHORT).show();

                                    }
                                    break;
                                case "1":
                                    if (interest_rsvp.equals("0")) {
                                        if (fTracker != null) {
                                            fTracker.TrackAppEventLogs("going", "event_floating_actionbar");
                                        }
                                        if (postpone_event || cancelled_event) {
                                            Snackbar.make(message_coordinate_view, "This feature is restricted", Snackbar.LENGTH_SHORT).show();

                                        } else {
                                            ActionToServerAuthCall mAuth = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
                                            mAuth.saveDataToAuth("going", "register");
                                        }
                                    } else if (interest_rsvp.equals("1") || interest_rsvp.equals("2")) {
                                        Snackbar.make(message_coordinate_view, "This feature is restricted by organiser", Snackbar.LENGTH_SHORT).show();

                                    }
                                    break;
                            }
                        } else {
                            Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();

                        }
                    } else {
                        Snackbar.make(message_coordinate_view, "You have already marked your confirmation", Snackbar.LENGTH_SHORT).show();

                    }
                }else{
                    loginActionDialog("going");
                }
                break;
            case R.id.review_all_click:
                Intent review = new Intent(this, TenTimesEventReviewScreen.class);
                review.putExtra("id",EventId);
                startActivity(review);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            case R.id.agenda_all_click:
                if(agendaClick) {
                    Intent agenda = new Intent(TentimesEventDetailActivity.this, FragmentHandleActivity.class);
                    agenda.putExtra("type", "agenda");
                    Bundle args1 = new Bundle();
                    args1.putParcelableArrayList("agendalist", agendaList);
                    agenda.putExtras(args1);
                    startActivity(agenda);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }else{
                    Snackbar.make(message_coordinate_view,"Agenda Information Not Available",Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.custom_visitor_view:
                if(fTracker != null) {
                    fTracker.TrackAppEventLogs("event_member", "event_member_card");
                }
                Intent intent1 = new Intent(this, EventVisitorScreen.class);
                // These keys are written into the shared actionBundle before it is copied into the
                // Intent. They remain in it for later actions on this screen too, for example
                // "tab_call" set to "visitor".
                actionBundle.putBoolean("eventflag",pastEventFlag);
                actionBundle.putString("event_action",UserAction);
                actionBundle.putString("venue_id",VenueId);
                actionBundle.putString("tab_call","visitor");
                intent1.putExtras(actionBundle);
                startActivity(intent1);
                break;
            case R.id.similar_btn1:
                if(fTracker != null) {
                    fTracker.TrackAppEventLogs("event_listing_city", "event_similar_event_button");
                }
                // A fresh bundle is built for each similar-events button, so filters from an
                // earlier tap never leak into the next listing.
                moreEventParamBundle = new Bundle();
                moreEventParamBundle.putString("event_type","0");
                moreEventParamBundle.putString("country","");
                // City listing: only the city id and name are set, and a single selected city
                // filter is passed, with country and industry left empty.
                moreEventParamBundle.putString("city",cityId);
                moreEventParamBundle.putString("country_shortname","");
                moreEventParamBundle.putString("city_name",cityName);
                moreEventParamBundle.putString("industry","");
                moreEventParamBundle.putString("industry_name","");
                ArrayList<ConnectionCityFilterModel> cum_arr = new ArrayList<>();
                ConnectionCityFilterModel model = new ConnectionCityFilterModel();
                model.setCityId(cityId);
                model.setCityName(cityName);
                model.setCityCountryName(countryName);
                model.setCityCountryCode(countryId);
                model.setCheckFlag(true);
                cum_arr.add(model);
                Intent i = new Intent(this, DeepLinkEventlisting.class);
                i.putExtras(moreEventParamBundle);
                i.putExtra("callAction",false);
                // The current event is excluded through a query-style fragment. For example,
                // EventId "123" gives "&exclude=123".
                i.putExtra("exclude_event","&exclude="+EventId);
                i.putParcelableArrayListExtra("select_arr", cum_arr);
                startActivity(i);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            case R.id.similar_btn2:
                if(fTracker != null) {
                    fTracker.TrackAppEventLogs("event_listing_country", "event_similar_event_button");
                }
                moreEventParamBundle = new Bundle();
                moreEventParamBundle.putString("event_type","0");
                // Country listing narrowed to the first category. Country and category are sent as
                // ids, with their names alongside.
                moreEventParamBundle.putString("country",countryId);
                moreEventParamBundle.putString("city","");
                moreEventParamBundle.putString("country_shortname",countryName);
                moreEventParamBundle.putString("city_name","");
                moreEventParamBundle.putString("industry",categoryId1);
                moreEventParamBundle.putString("industry_name",categoryName1);
                ArrayList<ConnectionCityFilterModel> cum_arr1 = new ArrayList<>();
                // For an "Online" country no location filter is added, and select_arr is then left
                // out of the Intent entirely.
                if(!countryName.equals("Online")) {
                    ConnectionCityFilterModel model1 = new ConnectionCityFilterModel();
                    model1.setCityId("");
                    model1.setCityName(countryName);
                    model1.setCityCountryName(countryName);
                    model1.setCityCountryCode(countryId);
                    model1.setCheckFlag(true);
                    cum_arr1.add(model1);
                }
                Intent j = new Intent(this, DeepLinkEventlisting.class);
                j.putExtras(moreEventParamBundle);
                j.putExtra("callAction",false);
                j.putExtra("exclude_event","&exclude="+EventId);
                if(!cum_arr1.isEmpty()) {
                    j.putParcelableArrayListExtra("select_arr", cum_arr1);
                }
                startActivity(j);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            case R.id.similar_btn3:
                if(fTracker != null) {
                    fTracker.TrackAppEventLogs("event_listing_category", "event_similar_event_button");
                }
                moreEventParamBundle = new Bundle();
                moreEventParamBundle.putString("event_type","0");
                moreEventParamBundle.putString("country",countryId);
                moreEventParamBundle.putString("city","");
                moreEventParamBundle.putString("country_shortname",countryName);
                moreEventParamBundle.putString("city_name","");
                // Same as the country listing, but with the second category.
                moreEventParamBundle.putString("industry",categoryId2);
                moreEventParamBundle.putString("industry_name",categoryName2);
                ArrayList<ConnectionCityFilterModel> cum_arr2 = new ArrayList<>();
                if(!countryName.equals("Online")) {
                    ConnectionCityFilterModel model2 = new ConnectionCityFilterModel();
                    model2.setCityId("");
                    model2.setCityName(countryName);
                    model2.setCityCountryName(countryName);
                    model2.setCityCountryCode(countryId);
                    model2.setCheckFlag(true);
                    cum_arr2.add(model2);
                }
                j = new Intent(this, DeepLinkEventlisting.class);
                j.putExtras(moreEventParamBundle);
                j.putExtra("callAction",false);
                j.putExtra("exclude_event","&exclude="+EventId);
                if(!cum_arr2.isEmpty()) {
                    j.putParcelableArrayListExtra("select_arr", cum_arr2);
                }
                startActivity(j);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                break;
            case R.id.similar_btn4:
                if(fTracker != null) {
                    fTracker.TrackAppEventLogs("event_listing_category", "event_similar_event_button");
                }
                moreEventParamBundle = new Bundle();
                moreEventParamBundle.putString("event_type","0");
                moreEventParamBundle.putString("country",countryId);
                moreEventParamBundle.putString("city","");
                moreEventParamBundle.putString("country_shortname",countryName);
                moreEventParamBundle.putString("city_name","");
                // Country-only listing: the industry is cleared.
                moreEventParamBundle.putString("industry","");
                moreEventParamBundle.putString("industry_name","");
                ArrayList<ConnectionCityFilterModel> cum_arr3 = new ArrayList<>();
                if(!countryName.equals("Online")) {
                    ConnectionCityFilterModel model3 = new ConnectionCityFilterModel();
                    model3.setCityId("");
                    model3.setCityName(countryName);
                    model3.setCityCountryName(countryName);
                    model3.setCityCountryCode(countryId);
                    model3.setCheckFlag(true);
                    cum_arr3.add(model3);
                }
                Intent k = new Intent(this, DeepLinkEventlisting.class);
                k.putExtras(moreEventParamBundle);
                k.putExtra("callAction",false);
                k.putExtra("exclude_event","&exclude="+EventId);
                if(!cum_arr3.isEmpty()) {
                    k.putParcelableArrayListExtra("select_arr", cum_arr3);
                }
                startActivity(k);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                break;
        }
    }

    /**
     * Single-slot holder for an agenda list handed from this screen to the next without putting it
     * in an Intent. Since an enum has exactly one instance, every caller shares the same slot, and
     * a later setData replaces an earlier list.
     */
    public enum DataHolder {
        INSTANCE; /** holds data temporarily */
        private List<AgendaModel> mObjectList;

        /**
         * True for any non-null list, empty ones included; only a cleared slot or setData(null)
         * makes it false.
         */
        public static boolean hasData() {
            return INSTANCE.mObjectList != null;
        }//returns true if data is available
        public static void setData(List<AgendaModel> objectList) {INSTANCE.mObjectList = objectList;}

        /**
         * Reads the list and clears the slot in the same call, so only the first reader gets the
         * list; a second call returns null until setData runs again.
         */
        public static List<AgendaModel> getData() {
            List<AgendaModel> objectList = INSTANCE.mObjectList;
            INSTANCE.mObjectList = null;
            return objectList;
        } //returns the data once and clears it
    }
}
