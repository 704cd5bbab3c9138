package com.valvinia.event_detail_info.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valvinia.adapter.AgendaRecyclerViewAdapter;
import com.valvinia.adapter.ConcurrentEventAdapter;
import com.valvinia.adapter.EventActionRecyclerView;
import com.valvinia.adapter.ParallelEventAdapter;
import com.valvinia.adapter.PhotoRecyclerViewAdapter;
import com.valvinia.adapter.Sample_Adapter_cardrecycler_view;
import com.valvinia.adapter.SpeakerRecyclerViewAdapter;
import com.valvinia.adapter.VisitorRecyclerViewAdapter;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.adapter.FloorPlanRecyclerAdapter;
import com.valvinia.event_detail_info.model.SpeakerListingModel;
import com.valvinia.model.ActionButtonClickable;
import com.valvinia.model.AgendaModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.ExhibitorListingModel;
import com.valvinia.model.FeedBackModel;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.model.HotelListModel;
import com.valvinia.model.Pricing_List_Model;
import com.valvinia.model.Timing_modal_class;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.custom_view.CenterTextProgressBar;
import com.valvinia.utils.custom_view.TagLayout;
import com.valvinia.utils.firebaseShortLinkCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The activity is its own click listener, location callback, short-link callback and app bar
 * offset listener, so views and trackers can register `this` directly rather than separate
 * listener objects.
 */
public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {
    AlertDialog alert;
    LinearLayoutManager alinearLayoutManager;
    boolean aMore;
    boolean eMore;
    boolean vMore;
    boolean sMore;

    boolean type;
    /**
     * Starts as null, unlike the string fields below that start as "". Any read before it is
     * assigned must handle null.
     */
    String ticketUrl = null;
    String follow_rsvp;

    Menu menu;
    User user;
    long time1, time2;

    Gson gson;


    Point p;


    String register_id;

    Video_Handle_class video_handle_class;


    CardView getDirectionBtn;
    CardView DirectionButton;


    View view_one;
    ViewTreeObserver vto1;
    Rect scrollBounds;
    CoordinatorLayout message_coordinate_view;
    FrameLayout default_msg_view;
    TextView alertMessageText;
    LinearLayout alertViewFrame;

    ImageView hotelImg;
    View floatingActionMenu;
    private boolean Indexed;

    FrameLayout have_question_layout;
    FrameLayout decor_view;
    CardView reviewCard;
    View review_rating;
    /**
     * These identifiers start as "" rather than null, so calls like equals or length on them work
     * before event data is filled in. An empty value means "not yet known", not a real id.
     */
    String EventId = "";
    String EditionId = "";
    String Website = "";
    String VenueId = "";
    String CompanyId = "";
    String UserAction = "";
    boolean live_strem_present;
    CardView live_stream_button;
    /**
     * All start empty for the same reason. Code that joins them into labels or parameters gets
     * empty text, not "null", until they are assigned.
     */
    String countryName = "", countryId = "", cityName = "", cityId = "", categoryName1 = "",
            categoryId1 = "", categoryName2 = "", categoryId2 = "", startDate = "";

    /**
     * Starts true, so the first tap is accepted before any response has come back.
     */
    boolean goingClickable = true;

    /**
     * Created at declaration, unlike most lists here, so these two are never null. They are empty
     * until filled. Other lists such as agendaList or hotel_list stay null until assigned, so
     * callers must check them first.
     */
    ArrayList<String> imagelist = new ArrayList<String>();
    ArrayList<String> textlist = new ArrayList<String>();

    /**
     * Counts up from zero. Zero means no badge has been shown yet.
     */
    int badgedisplaycount = 0;
    View FeaturedBadge;
    View RecurringBadge;
    View VerifiedBadge;
    View RankBadge;
    View ExhibitorActionBadge;
    View SpeakerActionBadge;
    View VisitorActionBadge;

    /**
     * False by default, so actions stay off until explicitly enabled.
     */
    boolean actionEnable = false;
    String EventEditionNo = "";
    /**
     * An int flag starting at 0. Any non-zero value is set elsewhere.
     */
    int FeedbackPostFlag = 0;


    FrameLayout loaderView;

    boolean isMoreInfo = false;
    boolean isBadgeInfo = false;
    boolean highlightCheck=false;


    CardView pastEditionCard, priceCard;


    View badge_line_view;

    /**
     * Both flags start false, so the event is treated as upcoming until dates say otherwise.
     */
    boolean pastEventFlag = false, ongoingEventFlag = false;

    String SCREEN_NAME = "Event Details";
    String GA_CATEGORY = "Event";

    LinearLayoutManager vlinearLayoutManager;

    int pagecount_s_e = 0;
    boolean eventPrivate = false;

    String category_id_1 = "";
    String category_id_2 = "";

    CardView exhibitorCard, agendaCard, speakerCard;
    CardView visitorCard, floorPlanCard, organizerCard;
    RecyclerView visitorRecyclerView, agendaRecyclerView, floorPlanRecyclerView, speakerRecyclerView;
    RecyclerView exhibitorRecyclerView;
    /**
     * Each section click flag starts true, so the first tap on each section is accepted.
     */
    boolean agendaClick = true, speakerClick = true, exhibitorClick = true, ratingClick = true;
    SpeakerRecyclerViewAdapter speakerAdapter;
    FloorPlanRecyclerAdapter floorPlanAdapter;
    PhotoRecyclerViewAdapter photoRecyclerViewAdapter;
    RecyclerView photoRecyclerView;
    ConcurrentEventAdapter concurrentEventAdapter;
    ParallelEventAdapter parallelEventAdapter;
    VisitorRecyclerViewAdapter visitorRecyclerViewAdapter;
    AgendaRecyclerViewAdapter agendaAdapter;
    LinearLayout visitorDetail, agendaDetail, pastEditionDetail, priceDetail, speakerDetail, floorPlanDetail;
    LinearLayout exhibitorDetail, organizerDetail;

    boolean checkedIn = false, atLocation = false;

    boolean postpone_event = false, cancelled_event = false;
    ImageView companyButton;
    ImageView companyCheckImg;
    ImageView venueCheckImg;
    ImageView websiteButton;
    TextView websiteTxtButton;
    TextView CompanyFollow;
    TextView VenueFollow;
    TextView RequestBoothBtn;
    String exhibitor_rsvp = "", interest_rsvp = "";
    String badge_enabled = "";
    EventActionRecyclerView eventActionRecyclerView;
    RecyclerView actionRecyclerview;
    ArrayList<ActionButtonClickable> actionbutton;
    /**
     * Null until assigned. Being a Set, it holds each edition id at most once.
     */
    Set<String> editionIdList;
    SharedPreferences mDefaultPrefs;
    SharedPreferences editionActionPref;
    SharedPreferences showcasePref;
    ActionBar mActionBar;
    FragmentManager manager;

    //Action Button View Declaration
    LinearLayout checkInActionButton, goingActionButton, interestActionButton, addPostActionButton;
    ImageView checkInActionImage, goingActionImage, interestActionImage;
    TextView checkInActionText, goingActionText, interestActionText;
    TextView goingActionCount, interestActionCount;
    CardView goingActionCountView, interestActionCountView;
    //Badge region
    CardView verifiedBadge, featuredBadge;

    TextView verifiedText;
    ImageView verifiedImage;
    LinearLayout verifiedView;

    //Edition Area
    LinearLayout event_journey_view2;
    TextView editiontxt, deal_text, eventPunchLine;

    TextView organizerName, organizerPlace, organizerAdd, orgReputationCount, venueReputationCount;

    CardView eventaction, rating_mini_view, videos_card, inviteCardButton, Card_visitor_view;
    ConstraintLayout dateview;
    LinearLayout eventJourneyText, rating_view, highlightView, reviewTopView;
    ImageView organizerLogo, date_circle_view, edition_circle, dateStatusImg, rating_star_mini;
    TextView dateStatusTxt;

    RecyclerView recycle_view_events;
    /**
     * Starts true, unlike most flags here, so the first past-rating check passes.
     */
    boolean past_rating_Check = true;
    CardView photoCard;
    TextView photo_all_click;
    ArrayList<FloorPlanModel> photoList;

    //Button Double tap prevention variable
    boolean goingClickFlag = true;
    /**
     * Starts true, like goingClickFlag, so the first interest tap goes through.
     */
    boolean interestClickFlag = true;

    TextView pricing_tag, readMoreTxt;
    TextView price_text, pricingButton;
    ImageView priceImageView;


    TextView report_error_btn;

    ImageView expand_text_img;

    ProgressBar review_submit_progress;

    ViewGroup parent;

    TagLayout tagLayout;

    MaterialRatingBar past_rating;
    LinearLayout past_rating_layout;

    View similarView3;
    TextView similartext;

    GoogleLocationApiTracker mGoogleLoc;
    SharedPreferences eventActionPref;


    boolean venueAvailable;
    CardView venueCard;
    TextView upcoming_event_venue;

    boolean collapse = false;
    AppBarLayout appBarLayout;
    boolean expanded = true;
    Toolbar toolbar;
    LinearLayoutManager elinearLayoutManager, plinearLayoutManager, flinearLayoutManager, slinearLayoutManager;
    LinearLayoutManager event_layout_manager;


    ViewPager reviewViewPager;
    ViewPager2 viewpager_video;

    //Timing View Section
    LinearLayout timingView, timing_view;
    TextView timingtypetxt, timingtext;
    ImageView timing_new_arrow;

    DialogFragment fragment;

    /**
     * Static, so one tracker is shared by every instance of this activity and outlives any single
     * instance. It must not hold per-screen state that a later instance would wrongly inherit.
     */
    static FireBaseAnalyticsTracker fTracker;

    TextView ratingCount, ratingTxt, eventRatingCount, eventRating, category_tag_text, title_text_view;
    TextView categorytxt1, categorytxt2;
    CollapsingToolbarLayout collapsingToolbarLayout;

    TextView eProfileTxt, eventDescription, eventVenueName, eventVenueAddress;
    TextView event_view_all, more_info_text, exhibitorProfileText, floorPlaneTxt;
    Switch aSwitch;

    FrameLayout more_about_venue_layout, scroll_action_click, hotel_snippet, concurrent_card, parallel_card;
    TextView more_about_venue_txt, hotel_booking_txt;
    LinearLayout event_journey_view, event_journey_layout;

    ShimmerFrameLayout shimmer_event_detail_update ;


    TextView eventType;

    String event_Id, event_city, event_country;

    ArrayList<EventListingModel> edition_array_list;
    ArrayList<EventListingModel> related_events;
    ArrayList<EventListingModel> sugg_event_array;

    Sample_Adapter_cardrecycler_view event_adapter;

    ImageView more_time_icon, onlineImageIcon;
    FrameLayout hotelClickView, agendaBtn, speakerBtn, organizerBtn, priceBtn, pastEditionBtn, floorPlanBtn, visitorBtn;
    CardView hotelsCard;
    ImageView visitorView, agendaView, speakerView, organizerView, priceView, pastEditionView, floorPlanView;
    ImageView floorPlanImage;

    NestedScrollView nestedScrollView;
    FrameLayout expandListArrow;

    RecyclerView concurrentView,parallelView;

    boolean rsvp_api_check = false;
    boolean online_check = false;
    CenterTextProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5;

    String event_type;


    GridLayoutManager photoGridManager;

    TextView allAgenda, allSpeaker, allVisitor, allReview;

    LinearLayout related_event_layout;

    ArrayList<HotelListModel> hotel_list;
    ArrayList<Pricing_List_Model> pricing_list;
    ArrayList<EventListingModel> relate_event, relate_event_1;
    boolean more_time_check;
    TextView viewmoretime;
    Bundle hotelbundle;

    ArrayList<AgendaModel> agendaList;
    ArrayList<SpeakerListingModel> speakerList;
    ArrayList<EventListingModel> concurrentlist,parallelList;
    ArrayList<FloorPlanModel> floorPlanList;
    ArrayList<VisitorListModel> visitorList;
    ArrayList<ExhibitorListingModel> exhibitorList;

    ArrayList<Timing_modal_class> timing_array_list;

    TabLayout tabLayout,tablayout_video;

    LinearLayoutManager hlinearLayoutManager,concurrentlayoutmanager,parallellinearLayoutManager;
    TextView goingTxt, goingTxt1, bookmarkTxt;
    CardView goingCountView, goingCountView1, bookmarkCountView;

    TextView interestCountTxt;
    ImageView goingImage, interestedImage, shareImageButton, bookmarkImageButton, bookmarkImage;

    ImageView eventWrapper, eventLogo, eventPixelImage;
    CardView eventLogoCard;
    TextView eventName, eventLocation, eventDate, hoteltextview;


    TextView eventHighLightHead, eventHighlightTxt;
    LinearLayout reviewDetail;


    boolean rating_check = false;


    TextView exhibitorButton, speakerButton, visitorButton, agendaButton;


    ArrayList<FeedBackModel> reviewArraylist;
    /**
     * Keyed by string, so a second entry with the same key replaces the first rather than adding a
     * duplicate. This differs from reviewArraylist, which keeps duplicates in order.
     */
    HashMap<String, FeedBackModel> feedbackArraylist;


    FrameLayout similarEventBtn1, similarEventBtn2, similarEventBtn3, similarEventBtn4;

    TextView similarEventTxt1, similarEventTxt2, similarEventTxt3, similarEventTxt4;

    LinearLayout bookmarkClick, interestClick, shareClick, goingClick;


    Bundle actionBundle;
    /**
     * Starts null. A null value means no action is waiting, so it must be checked before it is
     * used.
     */
    Bundle actionPending = null;
    TextView pricetxt;
     TapTargetSequence tapTargetSequence;

     FrameLayout topActionFrameView;
     View topActionView;
     RecyclerView topactionRecyclerview;
     LinearLayoutManager actionlinearLayout;
    Bundle moreEventParamBundle;

    CardView bookHotelBtn;

    View networkProblemView;
}
