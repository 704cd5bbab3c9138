package com.valvinia.event_detail_info.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.AgendaRecyclerViewAdapter;
import com.valvinia.adapter.ConcurrentEventAdapter;
import com.valvinia.adapter.EventActionRecyclerView;
import com.valvinia.adapter.ParallelEventAdapter;
import com.valvinia.adapter.PhotoRecyclerViewAdapter;
import com.valvinia.adapter.SpeakerRecyclerViewAdapter;
import com.valvinia.adapter.VisitorRecyclerViewAdapter;
import com.valvinia.event_detail_info.adapter.FloorPlanRecyclerAdapter;
import com.valvinia.model.ActionButtonClickable;
import com.valvinia.model.AgendaModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FeedBackModel;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Detail screen for one event. It acts as firebaseShortLinkCallback, LocationApiTracker, click
 * listener and AppBarLayout offset listener; the offset listener is registered in findViewIds.
 */
public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {
    CardView Card_visitor_view;
    FrameLayout decor_view;
    ImageView eventPixelImage;
    LinearLayout alertViewFrame;
    ImageView interestedImage, goingImage, bookmarkImage;
    Set<String> editionIdList;
    HashMap<String, FeedBackModel> feedbackArraylist;
    Gson gson;
    TextView exhibitorProfileText;
    LinearLayoutManager concurrentlayoutmanager, hlinearLayoutManager,
            alinearLayoutManager, flinearLayoutManager;
    LinearLayoutManager actionlinearLayout;
    AgendaRecyclerViewAdapter agendaAdapter;
    FloorPlanRecyclerAdapter floorPlanAdapter;
    ConcurrentEventAdapter concurrentEventAdapter;
    LinearLayoutManager event_layout_manager;
    ArrayList<ActionButtonClickable> actionbutton;
    AppBarLayout appBarLayout;
    NestedScrollView nestedScrollView;

    ImageView eventLogo, dateStatusImg, companyButton, eventWrapper, more_time_icon, expand_text_img, date_circle_view, companyCheckImg;
    ImageView hotelImg, onlineImageIcon, edition_circle;
    LinearLayout eventJourneyText;
    LinearLayout highlightView;
    TextView organizerAdd, organizerName;
    CardView agendaCard, eventLogoCard, DirectionButton, getDirectionBtn, bookHotelBtn;
    TextView agendaButton, allAgenda, allSpeaker, allVisitor, exhibitorButton,hotel_booking_txt, more_about_venue_txt, more_info_text;
    TextView orgReputationCount;
    TextView RequestBoothBtn;
    Switch aSwitch;
    ConstraintLayout dateview;

    CardView live_stream_button;

    TextView dateStatusTxt, VenueFollow, eventDate, eventHighLightHead, editiontxt;
    TextView CompanyFollow, category_tag_text, interestCountTxt, eventVenueName, eventVenueAddress;
    View badge_line_view, networkProblemView;
    FrameLayout organizerBtn, have_question_layout, more_about_venue_layout, expandListArrow, floorPlanBtn, hotelClickView,
            agendaBtn, default_msg_view, concurrent_card, hotel_snippet;
    TextView eventName, floorPlaneTxt;
    TextView eventRating, eventType, deal_text, eventDescription, eventRatingCount, event_view_all, eventLocation, eventPunchLine, eventHighlightTxt;
    LinearLayout agendaDetail, floorPlanDetail, event_journey_layout, event_journey_view, event_journey_view2;
    View floatingActionMenu;
    LinearLayout goingClick, interestClick, bookmarkClick, addPostActionButton, checkInActionButton, interestActionButton, goingActionButton;
    CardView featuredBadge, goingCountView, bookmarkCountView, goingCountView1, interestActionCountView, goingActionCountView;
    TextView goingTxt, bookmarkTxt, goingTxt1;
    TextView interestActionCount, goingActionCount, interestActionText, goingActionText, checkInActionText;
    ImageView interestActionImage, goingActionImage, checkInActionImage;
    RecyclerView actionRecyclerview;
    Bundle actionBundle;
    ImageView floorPlanImage, bookmarkImageButton, floorPlanView, agendaView;
    RecyclerView floorPlanRecyclerView, agendaRecyclerView, concurrentView;
    CardView floorPlanCard;
    CoordinatorLayout message_coordinate_view;
    String event_type;
    FrameLayout loaderView;
    EventActionRecyclerView eventActionRecyclerView;
    TextView alertMessageText;
    ArrayList<FloorPlanModel> floorPlanList;
    TextView allReview;
    /**
     * Static, so one tracker is shared by every instance of this activity and outlives each of
     * them. Every use in this method checks it for null first.
     */
    static FireBaseAnalyticsTracker fTracker;
    ArrayList<EventListingModel> concurrentlist;
    ArrayList<AgendaModel> agendaList;


    // Looks up the screen's views and sets up their layout managers, adapters and click listeners.
    void findViewIds() {
        // Must run after the content view is set. Layout managers, adapters and listeners are
        // applied to the found views straight away, so a view missing from the layout makes
        // findViewById return null and the next call on it throws.
        live_stream_button = findViewById(R.id.live_stream_button);
        onlineImageIcon = findViewById(R.id.online_image);
        aSwitch = findViewById(R.id.switch_view);
        alertViewFrame = findViewById(R.id.alert_view);
        alertMessageText = findViewById(R.id.alert_msg);
        priceImageView = findViewById(R.id.price_arrow_view);
        nestedScrollView = findViewById(R.id.nestedscrollview);
        visitorCard = findViewById(R.id.visitor_card_view);
        reviewCard = findViewById(R.id.review_card_view);
        eventLogoCard = findViewById(R.id.event_logo_view);
        loaderView = findViewById(R.id.loaderview);
        appBarLayout = findViewById(R.id.appBarLayout);
        dateview = findViewById(R.id.date_view);
        eventName = findViewById(R.id.event_name_text);
        eventPunchLine = findViewById(R.id.event_punch_line);
        eventLocation = findViewById(R.id.event_location);
        eventType = findViewById(R.id.event_type);
        eventDescription = findViewById(R.id.event_description);
        eventDate = findViewById(R.id.event_date);
        eventRating = findViewById(R.id.event_rating);
        eventVenueName = findViewById(R.id.event_venue_name);
        eventVenueAddress = findViewById(R.id.event_venue_address);
        eventRatingCount = findViewById(R.id.event_rating_count);
        eventLogo = findViewById(R.id.event_logo);
        eventWrapper = findViewById(R.id.event_wrapper);
        reviewViewPager = findViewById(R.id.reviewViewPager);
        allReview = (TextView) findViewById(R.id.review_all_click);
        tabLayout = (TabLayout) findViewById(R.id.reviewTabLayout);
        visitorRecyclerView = findViewById(R.id.visitorRecyclerView);
        similartext = findViewById(R.id.more_event_page_text);
        rating_view = findViewById(R.id.rating_view);
        allVisitor = (TextView) findViewById(R.id.visitor_all_click);
        readMoreTxt = findViewById(R.id.read_more_txt);
        organizerAdd = findViewById(R.id.organizerAddress);
        organizerName = findViewById(R.id.organizerName);
        organizerPlace = findViewById(R.id.organizerPlace);
        organizerCard = findViewById(R.id.organizerCardview);
        organizerBtn = findViewById(R.id.organizerBtn);
        organizerView = findViewById(R.id.organizerView);
        organizerDetail = findViewById(R.id.organizerDetail);
        organizerLogo = findViewById(R.id.organizerlogo);
        agendaCard = findViewById(R.id.agendaCard);
        agendaBtn = findViewById(R.id.agendabtn);
        agendaDetail = findViewById(R.id.agendaDetail);
        allAgenda = (TextView) findViewById(R.id.agenda_all_click);
        agendaView = findViewById(R.id.agendaView);
        agendaRecyclerView = findViewById(R.id.agendaRecyclerView);
        exhibitorProfileText = findViewById(R.id.exhibitor_profile);

        visitorBtn = findViewById(R.id.visitorBtn);
        visitorDetail = findViewById(R.id.visitorDetail);
        visitorView = findViewById(R.id.visitorView);
        agendaButton = findViewById(R.id.agenda_button);
        speakerButton = findViewById(R.id.speaker_button);
        exhibitorButton = findViewById(R.id.exhibitor_button);
        visitorButton = findViewById(R.id.member_count_view);
        pricingButton = findViewById(R.id.more_price_txt);
        pricing_tag = findViewById(R.id.pricing_tag);
        more_time_icon = findViewById(R.id.more_time_icon);
        timing_view = findViewById(R.id.timing_view);
        Card_visitor_view = findViewById(R.id.custom_visitor_view);


        DirectionButton = findViewById(R.id.directionbtn);

        have_question_layout = findViewById(R.id.have_question_layout);
        more_about_venue_layout = findViewById(R.id.more_about_venue_layout);
        upcoming_event_venue = findViewById(R.id.upcoming_event_venue);
        timing_new_arrow = findViewById(R.id.timing_new_arrow);
        expandListArrow = findViewById(R.id.expand_list_button);
        // toolbar must already be assigned when this method runs, or these three lookups throw a
        // NullPointerException. Searching inside the toolbar keeps bookmark_image apart from the
        // view with the same id under topActionView.
        bookmarkImageButton = toolbar.findViewById(R.id.bookmark_image);
        shareImageButton = toolbar.findViewById(R.id.share_image);
        title_text_view = toolbar.findViewById(R.id.title_text_view);
        timing_array_list = new ArrayList<>();
        more_about_venue_txt = findViewById(R.id.more_about_venue_txt);
        more_info_text = findViewById(R.id.more_info_text);
        badge_line_view = (View) findViewById(R.id.badge_line_view);
        websiteButton = findViewById(R.id.website_button);
        companyButton = findViewById(R.id.company_button);
        VenueFollow = findViewById(R.id.venue_follow_button);
        CompanyFollow = findViewById(R.id.org_follow_button);
        companyCheckImg = (ImageView) findViewById(R.id.org_check_icon);
        venueCheckImg = (ImageView) findViewById(R.id.venue_check_icon);

        websiteTxtButton = findViewById(R.id.website_button1);

        hotel_booking_txt = findViewById(R.id.hotel_booking_txt);
        default_msg_view = findViewById(R.id.default_txt_view);
        message_coordinate_view = (CoordinatorLayout) findViewById(R.id.message_coordinate_view);
        RequestBoothBtn = findViewById(R.id.request_booth);

        rating_star_mini = findViewById(R.id.rating_star_mini);
        rating_mini_view = findViewById(R.id.rating_mini_view);


        eventPixelImage = findViewById(R.id.event_pixel_pic);
        verifiedView = (LinearLayout) findViewById(R.id.verified_view);
        actionRecyclerview = (RecyclerView) findViewById(R.id.action_recycler_view);
        actionlinearLayout = new LinearLayoutManager(TentimesEventDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        actionRecyclerview.setLayoutManager(actionlinearLayout);


        venueCard = findViewById(R.id.venue_card);
        edition_circle = findViewById(R.id.edition_circle);
        scroll_action_click = findViewById(R.id.scroll_menu);
        eventHighlightTxt = findViewById(R.id.highlight_txt);
        expand_text_img = findViewById(R.id.expand_text);
        date_circle_view = findViewById(R.id.date_circle_view);

        // The concurrent and parallel event lists each get their own horizontal layout manager and
        // adapter. Each adapter is given the list object held in the matching field.
        concurrentlayoutmanager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        concurrentView = findViewById(R.id.concurrent_event);
        concurrentView.setLayoutManager(concurrentlayoutmanager);
        concurrentlist = new ArrayList<>();
        concurrentEventAdapter = new ConcurrentEventAdapter(this, concurrentlist);
        concurrentView.setAdapter(concurrentEventAdapter);
        concurrent_card = findViewById(R.id.concurrent_card);

        parallelView = findViewById(R.id.parallel_event);
        parallel_card = findViewById(R.id.parallel_card);
        parallellinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        parallelView.setLayoutManager(parallellinearLayoutManager);
        parallelList = new ArrayList<>();
        parallelEventAdapter = new ParallelEventAdapter(this, parallelList);
        parallelView.setAdapter(parallelEventAdapter);
        // Nested scrolling is off for these inner lists, as for the other lists inside the
        // NestedScrollView. Vertical drags over them are then not dispatched as nested scroll, and
        // the page scrolls as one.
        parallelView.setNestedScrollingEnabled(false);
        concurrentView.setNestedScrollingEnabled(false);

        floatingActionMenu = findViewById(R.id.float_action_menu);
        // These lookups are scoped to the floating menu because the same ids (interested_count,
        // going_count, interestedcountview, goingcountview, interest_image, going_image) are also
        // looked up activity-wide further down. An activity-wide findViewById returns whichever
        // match it reaches first, so only the scoped search ties these fields to the menu's own
        // views.
        interestActionCount = floatingActionMenu.findViewById(R.id.interested_count);
        goingActionCount = floatingActionMenu.findViewById(R.id.going_count);
        interestActionCountView = floatingActionMenu.findViewById(R.id.interestedcountview);
        goingActionCountView = floatingActionMenu.findViewById(R.id.goingcountview);
        interestActionButton = floatingActionMenu.findViewById(R.id.interest_click_action);
        goingActionButton = floatingActionMenu.findViewById(R.id.going_click_action);
        addPostActionButton = floatingActionMenu.findViewById(R.id.add_post_action);
        checkInActionButton = floatingActionMenu.findViewById(R.id.check_in_action);

        interestActionImage = floatingActionMenu.findViewById(R.id.interest_image);
        goingActionImage = floatingActionMenu.findViewById(R.id.going_image);
        checkInActionImage = floatingActionMenu.findViewById(R.id.sample_checkInn_icon);
        interestActionText = floatingActionMenu.findViewById(R.id.sample_interest_icon_text);
        goingActionText = floatingActionMenu.findViewById(R.id.sample_going_icon_text);
        checkInActionText = floatingActionMenu.findViewById(R.id.sample_checkInn_text);


        event_view_all = findViewById(R.id.view_all_related_events);
        hotel_snippet = findViewById(R.id.hotel_snippet_layout);
        deal_text = findViewById(R.id.deal_text_event_detail);
        price_text = findViewById(R.id.price_text_event_detail);

        topActionFrameView = findViewById(R.id.top_action_recycler_view);
        topactionRecyclerview = (RecyclerView) findViewById(R.id.action_recycler_view_one);
        photo_all_click = (TextView) findViewById(R.id.photo_all_click);
        event_journey_layout = findViewById(R.id.event_journey_1);
        event_journey_view = findViewById(R.id.event_journey_2);
        eventJourneyText = findViewById(R.id.event_journey_text);
        event_journey_view2 = findViewById(R.id.event_journey_3);

        review_rating = (View) findViewById(R.id.review_rating);
        // These lookups are scoped to the review_rating view. past_rating is cast to
        // MaterialRatingBar, so the layout must use that type under this id or a
        // ClassCastException follows.
        past_rating = (MaterialRatingBar) review_rating.findViewById(R.id.past_rating);
        reviewTopView = review_rating.findViewById(R.id.review_top_view);
        past_rating_layout = review_rating.findViewById(R.id.layout_past_rating);
        review_submit_progress = review_rating.findViewById(R.id.review_submit_progress);
        verifiedText = findViewById(R.id.verified_text);
        verifiedImage = findViewById(R.id.verified_image);
        // A set, so a repeated edition id is stored once and iteration order is not defined.
        editionIdList = new HashSet<>();
        // Despite the name this is a map: one FeedBackModel per String key, and putting an
        // existing key replaces the earlier entry.
        feedbackArraylist = new HashMap<>();
        actionbutton = new ArrayList<>();
        // One adapter instance backs two rows of buttons. It is set on both actionRecyclerview and
        // topactionRecyclerview, so both always show the same actionbutton list and a single
        // notify on it refreshes both.
        eventActionRecyclerView = new EventActionRecyclerView(actionbutton, TentimesEventDetailActivity.this);
        actionRecyclerview.setAdapter(eventActionRecyclerView);
        // A fresh layout manager is required here. A LinearLayoutManager already attached to
        // actionRecyclerview cannot be attached to a second RecyclerView; setLayoutManager would
        // throw IllegalArgumentException.
        topactionRecyclerview.setLayoutManager(new LinearLayoutManager(TentimesEventDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        topactionRecyclerview.setAdapter(eventActionRecyclerView);


        report_error_btn = findViewById(R.id.report_error_btn);
        speakerCard = findViewById(R.id.speaker_card_view);
        speakerRecyclerView = findViewById(R.id.speakerRecyclerView);
        allSpeaker = (TextView) findViewById(R.id.speaker_all_click);
        speakerDetail = findViewById(R.id.speakerDetail);
        speakerView = findViewById(R.id.speakerView);
        speakerBtn = findViewById(R.id.speakerBtn);
        floorPlanBtn = findViewById(R.id.FloorPlanBtn);
        floorPlanCard = findViewById(R.id.floorplan_card_view);
        floorPlanView = findViewById(R.id.FloorPlanView);
        floorPlanImage = findViewById(R.id.floorplanImageview);
        floorPlanDetail = findViewById(R.id.floorPlanDetail);
        floorPlaneTxt = findViewById(R.id.floorPlanText);
        floorPlanRecyclerView = findViewById(R.id.floorPlanRecyclerView);
        recycle_view_events = findViewById(R.id.recycler_events_profile);
        shimmer_event_detail_update = findViewById(R.id.shimmer_event_detail_update);
        decor_view = (FrameLayout) findViewById(R.id.decor_view);
        pricing_list = new ArrayList<>();
        relate_event = new ArrayList<>();
        relate_event_1 = new ArrayList<>();
        networkProblemView = (View) findViewById(R.id.con_problem);
        timingtext = (TextView) findViewById(R.id.event_timing_one);
        timingtypetxt = (TextView) findViewById(R.id.event_timing_type);

        pricetxt = (TextView) findViewById(R.id.price_type_txt);
        editiontxt = (TextView) findViewById(R.id.edition_txt);
        viewmoretime = (TextView) findViewById(R.id.timing_more_txt);
        timingView = findViewById(R.id.timingmoreview);
        interestCountTxt = findViewById(R.id.interestcounttxt);
        highlightView = findViewById(R.id.highlight_linear_view);
        similarEventTxt1 = findViewById(R.id.similar_txt1);
        similarEventTxt2 = findViewById(R.id.similar_txt2);
        similarEventTxt3 = findViewById(R.id.similar_txt3);
        similarEventTxt4 = findViewById(R.id.similar_txt4);

        view_one = findViewById(R.id.view_one);

        similarEventBtn1 = findViewById(R.id.similar_btn1);
        similarEventBtn2 = findViewById(R.id.similar_btn2);
        similarEventBtn3 = findViewById(R.id.similar_btn3);
        similarEventBtn4 = findViewById(R.id.similar_btn4);
        similarView3 = findViewById(R.id.similar_view3);

        eventHighLightHead = findViewById(R.id.event_highlight_heading);
        hotelImg = (ImageView) findViewById(R.id.hotel_static_img);
        featuredBadge = findViewById(R.id.featuredimg);
        verifiedBadge = findViewById(R.id.verifiedImg);
        reviewDetail = (LinearLayout) findViewById(R.id.review_comment_view);
        ratingCount = (TextView) findViewById(R.id.rating_count);
        ratingTxt = (TextView) findViewById(R.id.rating_text);

        progressBar1 =  findViewById(R.id.progressBar1);
        progressBar2 =  findViewById(R.id.progressBar2);
        progressBar3 =  findViewById(R.id.progressBar3);
        progressBar4 =  findViewById(R.id.progressBar4);
        progressBar5 =  findViewById(R.id.progressBar5);
        topActionView = findViewById(R.id.four_button_view);
        goingClick = findViewById(R.id.going_click_btn);
        interestClick = findViewById(R.id.interest_click);
        // Share and bookmark views are searched inside topActionView. bookmark_image also exists
        // in the toolbar, so an activity-wide search could return that one instead.
        shareClick = topActionView.findViewById(R.id.share_click);
        bookmarkClick = topActionView.findViewById(R.id.bookmark_click);
        goingCountView = findViewById(R.id.interestedcountview);
        bookmarkCountView = topActionView.findViewById(R.id.bookmarkcountview);
        goingTxt = findViewById(R.id.interested_count);
        bookmarkTxt = topActionView.findViewById(R.id.bookmark_count);
        interestedImage = findViewById(R.id.interest_image);
        goingImage = findViewById(R.id.going_image);
        bookmarkImage = topActionView.findViewById(R.id.bookmark_image);

        goingCountView1 = findViewById(R.id.goingcountview);
        goingTxt1 = findViewById(R.id.going_count);

        photoRecyclerView = findViewById(R.id.photoRecyclerView);
        photoCard = findViewById(R.id.photo_card_view);
        photoList = new ArrayList<>();
        photoRecyclerView.setNestedScrollingEnabled(false);
        photoRecyclerViewAdapter = new PhotoRecyclerViewAdapter(TentimesEventDetailActivity.this, photoList);


        category_tag_text = (TextView) findViewById(R.id.category_tag_text);
        hlinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dateStatusTxt = findViewById(R.id.date_status_text);
        dateStatusImg = (ImageView) findViewById(R.id.event_date_circle);

        hotelClickView = (FrameLayout) findViewById(R.id.hotel_book_click_view);
        pastEditionBtn = findViewById(R.id.pastEditionBtn);
        pastEditionView = findViewById(R.id.pastEditionView);
        pastEditionCard = findViewById(R.id.pastEdition_card_view);
        pastEditionDetail = findViewById(R.id.pastEditionDetail);
        priceCard = findViewById(R.id.price_card_view);
        priceDetail = findViewById(R.id.priceDetail);
        priceView = findViewById(R.id.priceView);
        priceBtn = findViewById(R.id.priceBtn);
        venueReputationCount = findViewById(R.id.reputation_count);
        orgReputationCount = findViewById(R.id.org_reputation_count);

        getDirectionBtn = (CardView) findViewById(R.id.getdirectionbtn);
        bookHotelBtn = findViewById(R.id.bookhotelbtn);
        tagLayout = findViewById(R.id.tagLayout);

        related_event_layout = (LinearLayout) findViewById(R.id.related_event_layout);

        videos_card = (CardView) findViewById(R.id.videos_card);
        viewpager_video = findViewById(R.id.viewpager_video);
        tablayout_video = findViewById(R.id.tablayout_video);

        actionBundle = new Bundle();

        event_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // fTracker may still be null. Tracking is then skipped, but the related-events
                // call below still runs.
                if (fTracker != null)
                    fTracker.TrackAppEventLogs("view_all_related_event", "event_related_card");
                similarEvent_call();
            }
        });


        // Opening the journey from this card needs a logged-in user. Tracking runs only on that
        // path.
        event_journey_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user must be non-null by the time this card is tapped. A blank user id counts as
                // logged out and leads to the login dialog with the "journey" key instead of the
                // journey screen.
                if (StringChecker.isNotBlank(user.getUser_id())) {

                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_journey", "event_journey_card");
                    openEventJourney();
                } else {
                    loginActionDialog("journey");
                }
            }
        });

        // This view only shows a hint; it never opens the journey, whatever the login state.
        event_journey_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The snackbar is anchored to message_coordinate_view, which is found earlier in
                // this method, so it is set before any click can arrive.
                Snackbar.make(message_coordinate_view, "Complete the event journey to get better experience and exposure to the event", Snackbar.LENGTH_LONG).show();

            }
        });

        eventJourneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fTracker != null)
                    fTracker.TrackAppEventLogs("event_journey", "event_journey_card");
                // The flag is tested before login. While it is true the snackbar shows for every
                // user, logged in or not, and the journey never opens. The tracking call above
                // fires on every tap before any branch, unlike the journey card, where it fires
                // only for a logged-in user.
                if (interestClickFlag) {
                    Snackbar.make(message_coordinate_view, "Mark your interest/going to switch to Event Journey Mode", Snackbar.LENGTH_LONG).show();
                } else if (StringChecker.isNotBlank(user.getUser_id())) {
                    openEventJourney();
                } else {
                    loginActionDialog("journey");
                }

            }
        });

        // The activity registers itself, so its onOffsetChanged runs on every change of the app
        // bar's vertical offset from here on.
        appBarLayout.addOnOffsetChangedListener(this);
        // Starting selection states for the section toggles: visitor, speaker and organizer start
        // selected, while agenda, floor plan, past edition and price start unselected. Views drawn
        // from state lists take their look from this flag.
        visitorView.setSelected(true);
        agendaView.setSelected(false);
        speakerView.setSelected(true);
        organizerView.setSelected(true);
        floorPlanView.setSelected(false);
        pastEditionView.setSelected(false);
        priceView.setSelected(false);
        gson = new Gson();

        // The visitor and agenda lists use the default vertical orientation; the other lists built
        // in this method scroll horizontally.
        vlinearLayoutManager = new LinearLayoutManager(this);
        visitorRecyclerView.setLayoutManager(vlinearLayoutManager);
        visitorRecyclerView.setNestedScrollingEnabled(false);
        visitorList = new ArrayList<>();
        agendaList = new ArrayList<>();
        alinearLayoutManager = new LinearLayoutManager(this);
        agendaRecyclerView.setLayoutManager(alinearLayoutManager);
        agendaAdapter = new AgendaRecyclerViewAdapter(TentimesEventDetailActivity.this, agendaList, 10);
        agendaRecyclerView.setAdapter(agendaAdapter);
        agendaRecyclerView.setNestedScrollingEnabled(false);
        slinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        speakerRecyclerView.setNestedScrollingEnabled(false);
        speakerList = new ArrayList<>();

        speakerRecyclerView.setLayoutManager(slinearLayoutManager);
        speakerAdapter = new SpeakerRecyclerViewAdapter(TentimesEventDetailActivity.this, speakerList, "0");
        speakerRecyclerView.setAdapter(speakerAdapter);
        actionRecyclerview.setNestedScrollingEnabled(false);
        flinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        floorPlanRecyclerView.setLayoutManager(flinearLayoutManager);
        floorPlanList = new ArrayList<>();
        floorPlanAdapter = new FloorPlanRecyclerAdapter(TentimesEventDetailActivity.this, floorPlanList);
        floorPlanRecyclerView.setAdapter(floorPlanAdapter);
        // With a fixed size, the RecyclerView skips a full relayout when the adapter's items
        // change. If a change to the floor plan items would alter the list's own size, the view
        // will not resize for it.
        floorPlanRecyclerView.setHasFixedSize(true);
        floorPlanRecyclerView.setDrawingCacheEnabled(true);
        floorPlanRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        visitorRecyclerViewAdapter = new VisitorRecyclerViewAdapter(this, visitorList, 120);
        visitorRecyclerView.setAdapter(visitorRecyclerViewAdapter);
        // getHitRect fills the rect with the scroll view's bounds in its parent's coordinates as
        // of this call. This method does not refresh it when the layout later changes.
        scrollBounds = new Rect();
        nestedScrollView.getHitRect(scrollBounds);

        event_layout_manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycle_view_events.setLayoutManager(event_layout_manager);
        sugg_event_array = new ArrayList<>();
        related_events = new ArrayList<>();
    }

}
