package com.valvinia.ui.detail;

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
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.custom_view.CenterTextProgressBar;
import com.valvinia.utils.custom_view.TagLayout;
import com.valvinia.utils.firebaseShortLinkCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.activity.TentimesWebView;
import com.valvinia.event_detail_info.fragment.CheckInTypeDialogFragment;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.ReportErrorCall;
import com.valvinia.utils.StallBookingApiCall;
import com.valvinia.utils.StringChecker;
import java.util.HashSet;
import android.content.Context;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvinia.app.AppController;
import com.valvinia.model.MediaModel;
import com.valvinia.responsemodel.FeedbackResModel;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.venue.activity.Venue_Profile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.valvinia.model.ResEventDetailModel;
import com.valvinia.utils.VolleyLibraryErrorHandler;
import java.util.Map;
import org.json.JSONArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.GlideApp;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.valvinia.event_detail_info.fragment.ReviewFragmentPage;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.event_detail_info.fragment.EventReportDialog;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.hotel.HotelWidget;
import com.valvinia.model.ConnectionCityFilterModel;
import java.util.List;
import android.text.Layout;
import android.view.MenuItem;
import com.valvinia.utils.CheckInFunction;
import com.valvinia.utils.custom_view.CircularSeekBar;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.valvinia.event_detail_info.fragment.New_After_interest_dialog;
import com.valvinia.utils.Md5HashCreation;
import java.io.IOException;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.event_detail_info.fragment.CheckInFragmentDialog;
import java.util.Iterator;
import android.util.Base64;
import com.android.volley.toolbox.JsonArrayRequest;
import com.getkeepsafe.taptargetview.TapTarget;
import com.valvinia.model.ShowCaseModel;
import com.valvinia.utils.ShowCaseFlow;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.valvinia.event_detail_info.fragment.Past_editions;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.user.fragment.FeedbackFragment;
import com.valvinia.utils.network.CachingVolleyNetworkData;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import com.google.android.material.tabs.TabLayoutMediator;
import com.valvinia.adapter.New_video_adapter;
import com.valvinia.feed.model.ReplayDataModel;
import com.valvinia.feed.model.VideoInfoModel;
import com.valvinia.user.activity.BadgeActivity;

/**
 * The activity is its own click listener, location callback, short-link callback and app bar
 * offset listener, so views and trackers can register `this` directly rather than separate
 * listener objects.
 *
 * Event detail screen. It records interest, going, bookmark, stall, feedback and check-in actions,
 * and mirrors each result in the toolbar buttons, the action bar and the stored preferences.
 *
 * Detail screen for one event. It acts as firebaseShortLinkCallback, LocationApiTracker, click
 * listener and AppBarLayout offset listener; the offset listener is registered in findViewIds.
 *
 * Event detail screen. It loads an event by id, either from a deep link or from intent extras. It
 * routes most taps through onClick, and it also listens for app bar offsets, location results and
 * short-link callbacks.
 *
 * Class Information:  EventDetailActivity is used to get the details
 * of that event whoose event id is given to this activity.
 *
 *
 * This is the event detail screen. It is its own click listener for the timing row and the
 * location callback target passed to GoogleLocationApiTracker.
 *
 * Event detail screen. The code here fetches an optional alert banner and the event's rating
 * summary, and shows up to three written reviews in a tabbed pager.
 *
 * Event detail screen. It receives every click through onClick and is also registered as the
 * short-link callback, the location callback and the app bar offset listener. Server-side actions
 * go through ActionToServerAuthCall, which gets this screen's handler and the shared actionBundle.
 *
 * Event detail screen. It receives short share links through firebaseShortLinkCallback, location
 * results through LocationApiTracker, and app bar scroll offsets.
 *
 * Event detail screen. Edition rows, ratings and post/feedback shortcuts read from actionBundle,
 * so it must be set before any of them run.
 */
public class EventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {
    AlertDialog alert;
    LinearLayoutManager alinearLayoutManager;
    /**
     * True when the agenda has four or more entries and "view all" is shown.
     *
     * Whether there are more agenda, speaker or visitor items than shown. They decide whether the
     * "all" links replace the expand arrows.
     */
    boolean aMore;
    boolean eMore;
    /**
     * True when the server visitor list has four or more entries and "view all" is shown.
     */
    boolean vMore;
    boolean sMore;

    boolean type;
    /**
     * Starts as null, unlike the string fields below that start as "". Any read before it is
     * assigned must handle null.
     *
     * Taken from the first pricingDetail entry. It stays null when that entry has no ticketurl.
     *
     * Stays null unless set elsewhere, and is passed to the pricing screen as it is.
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
     *
     * Ids and names start empty rather than null, so string concatenation and equals calls on them
     * stay valid before data loads.
     */
    String EventId = "";
    String EditionId = "";
    String Website = "";
    String VenueId = "";
    String CompanyId = "";
    String UserAction = "";
    /**
     * Set when any agenda item has a webcast URL. This method never clears it.
     */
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
     *
     * A value of 0 means feedback for the current edition has not been submitted.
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
     *
     * These states choose between the ticket, interested and following labels in the handler
     * below.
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

    /**
     * Set to true once a check-in result comes back, and never reset in this class.
     */
    boolean checkedIn = false, atLocation = false;

    /**
     * These defaults match no switch case or rsvp branch, so the UI is left alone until they are
     * set.
     */
    boolean postpone_event = false, cancelled_event = false;
    ImageView companyButton;
    ImageView companyCheckImg;
    ImageView venueCheckImg;
    ImageView websiteButton;
    TextView websiteTxtButton;
    TextView CompanyFollow;
    TextView VenueFollow;
    TextView RequestBoothBtn;
    /**
     * Server flags compared as strings: "0" means open and "1" or "2" mean restricted by the
     * organiser. The empty initial value matches none of these cases.
     */
    String exhibitor_rsvp = "", interest_rsvp = "";
    String badge_enabled = "";
    EventActionRecyclerView eventActionRecyclerView;
    RecyclerView actionRecyclerview;
    /**
     * These are the action strip entries. The second constructor argument is "0" when the section
     * has data and "1" when it is empty, and the strip is sorted on it before display.
     */
    ArrayList<ActionButtonClickable> actionbutton;
    /**
     * Null until assigned. Being a Set, it holds each edition id at most once.
     *
     * Collects the edition ids for which feedback has been posted from this screen.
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
     *
     * Gate for the rating listener. It is held false while a stored rating is written to the bar,
     * so that this write does not count as a new submission.
     */
    boolean past_rating_Check = true;
    CardView photoCard;
    TextView photo_all_click;
    ArrayList<FloorPlanModel> photoList;

    //Button Double tap prevention variable
    /**
     * Both flags start true and are set false once going or interest is recorded, so the same
     * action is not offered again.
     *
     * Cleared when Going is disabled for cancelled, postponed or ended events.
     *
     * Both flags start true, meaning the action has not been sent yet; false switches the matching
     * button to its "already done" behaviour.
     *
     * Both start true and are set false once the saved state shows the action was already taken.
     */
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
    /**
     * Values stored are "interested", "going" or "bookmark". The first file is keyed by event id
     * and the second by edition id.
     */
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
     *
     * Static, so the tracker is shared by every instance of this screen. Each use checks it for
     * null first.
     *
     * Static, so one tracker is shared by every instance of this activity and outlives each of
     * them. Every use in this method checks it for null first.
     *
     * Static, so it is shared by every instance of this screen. Each onCreate replaces it with a
     * tracker bound to the newest activity.
     *
     * Static, so it is shared by every instance of this screen. Every use is null-checked.
     *
     * Static, so one tracker is shared by every instance of this screen. Callers check it for null
     * before logging.
     *
     * Static so the static dialog classes can log events. It is null-checked before each use.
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
    /**
     * Set only when the location is the country-only "Online". This method never clears it.
     */
    boolean online_check = false;
    CenterTextProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5;

    String event_type;


    GridLayoutManager photoGridManager;

    TextView allAgenda, allSpeaker, allVisitor, allReview;

    //related event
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
    /*check in and other section required field*/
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
     *
     * Feedback results keyed by edition id, each holding the rating and event id.
     *
     * Keyed by event edition id. A later feedback for the same edition overwrites the earlier one.
     */
    HashMap<String, FeedBackModel> feedbackArraylist;


    FrameLayout similarEventBtn1, similarEventBtn2, similarEventBtn3, similarEventBtn4;

    TextView similarEventTxt1, similarEventTxt2, similarEventTxt3, similarEventTxt4;

    LinearLayout bookmarkClick, interestClick, shareClick, goingClick;


    Bundle actionBundle;
    /**
     * Starts null. A null value means no action is waiting, so it must be checked before it is
     * used.
     *
     * Holds a suggested-event action while a login is pending. It is cleared after a successful
     * interest.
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
                                myCustomAlertDialog alertDialog = new myCustomAlertDialog(EventDetailActivity.this, actionBundle, handler);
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
                    Intent moreDetail=new Intent(EventDetailActivity.this,EventFeedbackActivity.class);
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
                    new StallBookingApiCall(EventDetailActivity.this, handler, msg.getData()).saveDataToAuth("http://api.eventsite.example/index.php/user/sendStallMail", "email_org");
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
                    Intent webIntent=new Intent(EventDetailActivity.this, TentimesWebView.class);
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
                            mGoogleLoc=new GoogleLocationApiTracker(EventDetailActivity.this,EventDetailActivity.this);
                            boolean location_flag_on;
                            AskRuntimePermission ask_permission = new AskRuntimePermission(EventDetailActivity.this);
                            // 121 is the request code passed to the permission helper. If the
                            // permission is not already granted, the code falls back to
                            // CheckInDialog(0) and does not wait for a location.
                            location_flag_on = ask_permission.askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_PERMISSION_REQUEST);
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
                    new ActionToServerAuthCall(EventDetailActivity.this, handler, msg.getData()).saveDataToAuth("feedback", "post_feedback");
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
                    new ReportErrorCall(EventDetailActivity.this,handler).authCall("event", userBundle);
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
                case RequestCode.GUEST_USER_LOGIN_POPUP:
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
        badge_line_view = findViewById(R.id.badge_line_view);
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
        actionlinearLayout = new LinearLayoutManager(EventDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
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

        review_rating = findViewById(R.id.review_rating);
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
        eventActionRecyclerView = new EventActionRecyclerView(actionbutton, EventDetailActivity.this);
        actionRecyclerview.setAdapter(eventActionRecyclerView);
        // A fresh layout manager is required here. A LinearLayoutManager already attached to
        // actionRecyclerview cannot be attached to a second RecyclerView; setLayoutManager would
        // throw IllegalArgumentException.
        topactionRecyclerview.setLayoutManager(new LinearLayoutManager(EventDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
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
        networkProblemView = findViewById(R.id.con_problem);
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
        photoRecyclerViewAdapter = new PhotoRecyclerViewAdapter(EventDetailActivity.this, photoList);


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
        agendaAdapter = new AgendaRecyclerViewAdapter(EventDetailActivity.this, agendaList, 10);
        agendaRecyclerView.setAdapter(agendaAdapter);
        agendaRecyclerView.setNestedScrollingEnabled(false);
        slinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        speakerRecyclerView.setNestedScrollingEnabled(false);
        speakerList = new ArrayList<>();

        speakerRecyclerView.setLayoutManager(slinearLayoutManager);
        speakerAdapter = new SpeakerRecyclerViewAdapter(EventDetailActivity.this, speakerList, "0");
        speakerRecyclerView.setAdapter(speakerAdapter);
        actionRecyclerview.setNestedScrollingEnabled(false);
        flinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        floorPlanRecyclerView.setLayoutManager(flinearLayoutManager);
        floorPlanList = new ArrayList<>();
        floorPlanAdapter = new FloorPlanRecyclerAdapter(EventDetailActivity.this, floorPlanList);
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


    /**
     * Makes this activity the click handler for every listed view. It must run after findViewIds,
     * or these fields are still null. A view holds one click listener, so any listener set later
     * in onCreate replaces this one.
     */
    void initOnClick() {

        priceImageView.setOnClickListener(this);
        have_question_layout.setOnClickListener(this);
        more_about_venue_layout.setOnClickListener(this);
        expandListArrow.setOnClickListener(this);
        timing_new_arrow.setOnClickListener(this);
        Card_visitor_view.setOnClickListener(this);
        pricingButton.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
        companyButton.setOnClickListener(this);
        VenueFollow.setOnClickListener(this);
        CompanyFollow.setOnClickListener(this);
        websiteTxtButton.setOnClickListener(this);
        RequestBoothBtn.setOnClickListener(this);
        DirectionButton.setOnClickListener(this);
        interestActionButton.setOnClickListener(this);
        goingActionButton.setOnClickListener(this);
        addPostActionButton.setOnClickListener(this);
        checkInActionButton.setOnClickListener(this);
        scroll_action_click.setOnClickListener(this);
        getDirectionBtn.setOnClickListener(this);
        bookHotelBtn.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);
        bookmarkImageButton.setOnClickListener(this);
        priceBtn.setOnClickListener(this);
        viewmoretime.setOnClickListener(this);
        floorPlanBtn.setOnClickListener(this);
        speakerBtn.setOnClickListener(this);
        allSpeaker.setOnClickListener(this);
        visitorBtn.setOnClickListener(this);
        allVisitor.setOnClickListener(this);
        agendaBtn.setOnClickListener(this);
        allAgenda.setOnClickListener(this);
        readMoreTxt.setOnClickListener(this);
        expand_text_img.setOnClickListener(this);
        allReview.setOnClickListener(this);
        similarEventBtn1.setOnClickListener(this);
        similarEventBtn2.setOnClickListener(this);
        similarEventBtn3.setOnClickListener(this);
        similarEventBtn4.setOnClickListener(this);
        pastEditionBtn.setOnClickListener(this);
        networkProblemView.setOnClickListener(this);
        exhibitorButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        agendaButton.setOnClickListener(this);
        hotel_booking_txt.setOnClickListener(this);
        dateStatusTxt.setOnClickListener(this);
        rating_mini_view.setOnClickListener(this);
        goingClick.setOnClickListener(this);
        interestClick.setOnClickListener(this);
        bookmarkClick.setOnClickListener(this);
        shareClick.setOnClickListener(this);
        eventDescription.setOnClickListener(this);
        eventDate.setOnClickListener(this);
        report_error_btn.setOnClickListener(this);
        pricetxt.setOnClickListener(this);
        timingtext.setOnClickListener(this);
        hotelClickView.setOnClickListener(this);
        live_stream_button.setOnClickListener(this);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail_screen_view);
        initDesign();
        user = AppController.getInstance().getUser_2();
        fTracker = new FireBaseAnalyticsTracker(this);

        findViewIds();
        initOnClick();
        hotel_list = new ArrayList<>();
        edition_array_list = new ArrayList<>();
        video_handle_class = new Video_Handle_class(EventDetailActivity.this);

        // Guests, meaning users with a blank user id, get a login prompt every sixth visit. Visits
        // one to five store 1 to 5. The sixth visit reads 5, which is greater than 4, so it shows
        // the dialog and stores 0 to restart the cycle.
        if (StringChecker.isBlank(user.getUser_id())) {
            SharedPreferences preff = getSharedPreferences("showcase_detail", Context.MODE_PRIVATE);
            int count = (preff.getInt("event_guest_count", 0));
            if (count > 4) {
                loginActionDialog("");
                count = 0;
            } else {
                count = count + 1;
            }
            SharedPreferences.Editor editor = preff.edit();
            editor.putInt("event_guest_count", count);
            editor.apply();
        }

        eventActionPref = getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);
        editionActionPref = getSharedPreferences("user_edition_detail", Context.MODE_PRIVATE);

        // The adapter is attached before any suggestions are loaded, so later data only needs the
        // adapter notified.
        event_adapter = new Sample_Adapter_cardrecycler_view(EventDetailActivity.this, sugg_event_array, sugg_handler, 0);
        recycle_view_events.setAdapter(event_adapter);
        shimmer_event_detail_update.setVisibility(View.VISIBLE);
        shimmer_event_detail_update.startShimmer();

        mDefaultPrefs = getSharedPreferences("defualt preferece", Context.MODE_PRIVATE);

        // A data string is present only when the screen is opened from a URI. Otherwise the event
        // id comes from the "id" extra.
        String categoryapidata = getIntent().getDataString();
        time1 = System.currentTimeMillis();

        if (categoryapidata == null) {

            if ((getIntent().getExtras() != null)) {
                EventId = getIntent().getExtras().getString("id");
                // With no "id" extra, nothing is requested and the shimmer stays visible.
                if (EventId != null)
                    if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {
                        if (StringChecker.isNotBlank(getIntent().getExtras().getString("event_edition_id"))) {
                            EventEditionNo = getIntent().getExtras().getString("event_edition_id");
                        }

                        EventDetailLoadData();
                    } else {
                        // Offline path: collapse and disable the app bar, and hide the content,
                        // loader and menu. Only the network problem view is left, and its taps
                        // reach onClick.
                        appBarLayout.setExpanded(false);
                        appBarLayout.setEnabled(false);
                        actionRecyclerview.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.GONE);
                        networkProblemView.setVisibility(View.VISIBLE);
                        loaderView.setVisibility(View.GONE);
                        floatingActionMenu.setVisibility(View.GONE);
                    }
            }

        } else {

            try {

                // The event id is the fourth path segment of the deep link
                EventId = categoryapidata.split("/")[3];
                // Set only on the deep-link path.
                Indexed = true;
                if (EventId.contains("?")) {
                    String[] event_db_id = EventId.split("\\?");
                    if (event_db_id[0] != null)
                        EventId = event_db_id[0];

                }
                // Any failure here is swallowed and nothing is loaded. That includes a link with
                // fewer than four "/"-separated parts, which throws an index exception.
                EventDetailLoadData();

            } catch (Exception e) {


            }
        }

        actionBundle.putString("event_id", EventId);


        actionRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Position of the last visible item plus one. With 6 buttons and index 5 visible
                // this gives 6, so the slider arrow hides. An empty list reports -1, which gives
                // 0.
                int totalItemCount = actionlinearLayout.findLastVisibleItemPosition() + 1;

                /**For last item not fit on screen we kept slider**/
                if (actionbutton != null && totalItemCount == actionbutton.size()) {
                    scroll_action_click.setVisibility(View.GONE);
                } else {
                    scroll_action_click.setVisibility(View.VISIBLE);

                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Mirrors each scroll onto the top action row so the two rows stay aligned.
                topactionRecyclerview.scrollBy(dx, dy);

            }
        });


        hotel_snippet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fTracker != null) {
                    fTracker.TrackAppEventLogs("event_hotels", "event_hotel_card");
                }

                Intent intent = new Intent(EventDetailActivity.this, HotelsNearEventActivity.class);
                // The event id and bundle go to the hotel list only when an id is known.
                if (EventId != null) {
                    intent.putExtra("event_id", EventId);
                    intent.putExtra("event_bundle", actionBundle);
                }
                startActivity(intent);

            }
        });


        photo_all_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fTracker != null) {
                    fTracker.TrackAppEventLogs("event_photos", "event_photo_card");
                }

                Intent intent = new Intent(EventDetailActivity.this, EventPhotoGalleryActivity.class);
                if (photoList != null) {
                    intent.putParcelableArrayListExtra("photo_list", photoList);
                }
                startActivity(intent);

            }
        });

        // Only a logged-in user can submit a rating. Guests get the login dialog instead.
        past_rating.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar materialRatingBar, float v) {
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    if (EventId != null) {
                        if (EditionId != null) {
                            // A value of 0 is ignored, which lets dismissdialog clear the bar
                            // without submitting. Writes made while past_rating_Check is false are
                            // ignored too.
                            if (v > 0 && past_rating_Check) {
                                review_submit_progress.setVisibility(View.VISIBLE);
                                RatingEditionSelection();
                            }
                        }
                    }
                } else {
                    loginActionDialog("rating");

                }

            }
        });

        // A caller that passes "event_past_rating" hides the rating row. The value must be an
        // integer string, or parseInt throws NumberFormatException.
        if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getStringExtra("event_past_rating"))) {
            String past_ratings = getIntent().getStringExtra("event_past_rating");
            Float.valueOf(Integer.parseInt(past_ratings));
            past_rating_layout.setVisibility(View.GONE);
            rating_check = true;
        } else {
            past_rating_layout.setVisibility(View.VISIBLE);
            rating_check = false;
        }

        // Venue taps do nothing until VenueId has been filled in.
        eventVenueName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringChecker.isNotBlank(VenueId)) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("venue_page", "event_venue_card");
                    }

                    Intent intent = new Intent(EventDetailActivity.this, Venue_Profile.class);
                    intent.putExtra("venue_id", VenueId);
                    startActivity(intent);
                }

            }
        });


        eventVenueAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringChecker.isNotBlank(VenueId)) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("venue_page", "event_venue_card");
                    }

                    Intent intent = new Intent(EventDetailActivity.this, Venue_Profile.class);
                    intent.putExtra("venue_id", VenueId);
                    startActivity(intent);
                }

            }
        });

        // Replaces the listener that initOnClick set on this view, so taps open the venue profile
        // only when VenueId is known.
        more_about_venue_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (StringChecker.isNotBlank(VenueId)) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("venue_page", "event_more_venue_card");
                    }

                    Intent in = new Intent(EventDetailActivity.this, Venue_Profile.class);
                    in.putExtra("venue_id", VenueId);
                    startActivity(in);
                }
            }
        });

        Agend_Video_api();
    }

    /**
     * Fetches at most 100 feedbacks starting at offset 0, with no paging. The user id and event id
     * are inserted as they are.
     */
    String getFeedbackUrl() {
        return "https://api.events.example/index.php/v1/feedback/search/YOUR_API_KEY?user=" + user.getUser_id() + "&max=100&offset=0&event=" + EventId + "&mediaPublished=0,1";
    }

    /**
     * Loads feedback, then the edition list. LoadEditionLists runs only when the response has a
     * "data" key, whether that array is empty or not. A missing key, a non-array "data" or a
     * network error skips it, and errors are ignored.
     */
    void LoadFeedbackData() {
        String feedback_url = getFeedbackUrl();

        JsonObjectRequest jSonArrayRequest = new JsonObjectRequest(Request.Method.GET, feedback_url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject anObject) {

                if (anObject.has("data")) {
                    try {

                        // Gson parsing and model building happen only when there is at least one
                        // entry.
                        if (anObject.getJSONArray("data").length() > 0) {
                            Gson gson = new Gson();
                            FeedbackResModel model = gson.fromJson(anObject.toString(), FeedbackResModel.class);

                            updateFeedbackData(model);


                        }

                        LoadEditionLists();

                    } catch (JSONException e1) {
                        e1.printStackTrace();


                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError anError) {
            }
        });

        AppController.getInstance().addToRequestQueue(jSonArrayRequest, "feedback");


    }

    /**
     * Converts each server feedback into a FeedBackModel and files it under its edition id. When
     * the current edition has a rating, that rating is shown on the bar. A null model does
     * nothing.
     */
    void updateFeedbackData(FeedbackResModel model) {
        if (model != null) {
            for (FeedbackResModel.Feedback feedback : model.feedbacks) {
                FeedBackModel feedbackModel = new FeedBackModel();
                feedbackModel.setFattendStatus(feedback.attendStatus);
                feedbackModel.setFmessage(feedback.feedbackmessage);
                feedbackModel.setFrating(feedback.rating);

                // Each feedback must carry userData with a location, or these reads throw.
                feedbackModel.setFcity(feedback.userData.location.city);
                feedbackModel.setFcountry(feedback.userData.location.country);
                feedbackModel.setFuserName(feedback.userData.username);
                feedbackModel.setFuserTitle(feedback.userData.usertitle);
                feedbackModel.setfProfilepic(feedback.userData.profilePicture);
                feedbackModel.setFeedbackId(feedback.feedbackId);
                feedbackModel.setFuserId(feedback.userData.userid);
                feedbackModel.setFeedbackDate(feedback.mFeedbackDate);
                feedbackModel.setFevent_name(feedback.feventname);
                feedbackModel.setFvenue_name(feedback.fvenuename);
                feedbackModel.setForganiser_name(feedback.forganisername);
                feedbackModel.setFevent_name_id(feedback.feventnameid);
                feedbackModel.setFvenue_name_id(feedback.fvenuenameid);
                feedbackModel.setForganiser_name_id(feedback.forganisernameid);
                feedbackModel.setVerifyFlag(false);

                // Overwritten on each pass, so the bundle keeps the attend status of the last
                // feedback in the list.
                actionBundle.putString("event_attend_status", feedback.attendStatus);
                // A feedback is marked verified if any of these hold: booking status "stayed" (in
                // any case), a check-in flag above 0, or attached media.
                if (StringChecker.isNotBlank(feedback.booking_status) && feedback.booking_status.toLowerCase().equals("stayed")) {
                    feedbackModel.setVerifyFlag(true);
                }

                // check_in_flag must be an integer string, or parseInt throws.
                if (StringChecker.isNotBlank(feedback.check_in_flag) && Integer.parseInt(feedback.check_in_flag) > 0) {
                    feedbackModel.setVerifyFlag(true);
                }

                if (!feedback.media.isEmpty()) {
                    feedbackModel.setVerifyFlag(true);
                    ArrayList<MediaModel> list = new ArrayList<>();
                    for (FeedbackResModel.Feedback.MediaFile mediaFile : feedback.media) {
                        MediaModel model1 = new MediaModel();
                        model1.setId(mediaFile.media_id);
                        model1.setUrl(mediaFile.media_url);
                        list.add(model1);
                    }
                    feedbackModel.setMediaArr(list);
                }

                feedbackArraylist.put(feedback.feventedition, feedbackModel);
                if (StringChecker.isNotBlank(EditionId) && EditionId.equals(feedback.feventedition)) {
                    // The view is not touched once the activity is finishing. The rating must be a
                    // numeric string for Float.valueOf.
                    if (StringChecker.isNotBlank(feedbackModel.getFrating()) && !isFinishing()) {
                        // Suppress the rating listener while showing the stored rating
                        past_rating_Check = false;
                        past_rating.setRating(Float.valueOf(feedbackModel.getFrating()));
                        past_rating_Check = true;

                    }
                }

            }
        }
    }

    //Determining the remaining number of days.
    long DaysLeft(String startdate, String endate) {
        // Returns end minus start in whole days. Both arguments are "yyyy-MM-dd" strings,
        // reordered here into the "dd MM yyyy" pattern. For example, the 1st and the 5th of the
        // same month give 4. An end before the start gives a negative count.
        java.util.Date date;
        SimpleDateFormat dates = new SimpleDateFormat("dd MM yyyy");
        dates.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        long difference = 0;
        try {
            // Each date needs three dash-separated parts. Fewer throws an index exception, which
            // is not caught here. A ParseException leaves the result at 0.
            String[] arr = startdate.split("-");
            String[] endarr = endate.split("-");
            date = dates.parse(arr[2] + " " + arr[1] + " " + arr[0]);
            java.util.Date date1 = dates.parse(endarr[2] + " " + endarr[1] + " " + endarr[0]);
            long differ = date1.getTime() - date.getTime();
            // DAYS.convert truncates toward zero, so a span under 24 hours counts as 0.
            difference = TimeUnit.DAYS.convert(differ, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difference;
    }

    /**
     * Closes the open dialog if there is one and hides the submit spinner. With reset true the bar
     * goes back to 0, which the rating listener ignores because it only acts on values above 0.
     */
    public void dismissdialog(boolean reset) {
        if (fragment != null)
            fragment.dismiss();
        review_submit_progress.setVisibility(View.GONE);
        if(reset)
        past_rating.setRating(0);

    }


    /**
     * Builds the related-events search URL. "city" filters by city and country, and any other
     * value filters by country only. The event type maps case-insensitively: tradeshow to 1,
     * conference to 2, workshop to 3, and anything else or blank to 0. The two category ids are
     * always joined with a comma, so "12" and "" give "category=12,". The page number comes from
     * pagecount_s_e.
     */
    public String related_event_url(String scope) {
        String eventType = "0";
        if (StringChecker.isNotBlank(event_type)) {
            if (event_type.equalsIgnoreCase("tradeshow"))
                eventType = "1";
            else if (event_type.equalsIgnoreCase("conference"))
                eventType = "2";
            else if (event_type.equalsIgnoreCase("workshop"))
                eventType = "3";
        }
        String relatedEventUrl = "";
        if (scope.equals("city"))
            relatedEventUrl = "https://api.events.example/index.php/v1/event/search/" + "YOUR_API_KEY" + "?city=" + event_city + "&country=" + event_country + "&type=" + eventType + "&category=" + categoryId1 + "," + categoryId2 + "&trendingNew=true&max=10" + "&page=" + pagecount_s_e;
        else
            relatedEventUrl = "https://api.events.example/index.php/v1/event/search/" + "YOUR_API_KEY" + "?country=" + event_country + "&type=" + eventType + "&category=" + categoryId1 + "," + categoryId2 + "&trendingNew=true&max=10" + "&page=" + pagecount_s_e;
        return relatedEventUrl;
    }

    /**
     * Fills sugg_event_array with at most five suggestions. City matches come first and country
     * matches fill the remaining slots.
     */
    public void related_event()
    {
        // Cleared so that suggestions from an earlier call are not mixed into this one.
        sugg_event_array.clear();
        String requestCityUrl = related_event_url("city");
        String requestCountryUrl = related_event_url("country");

        JsonObjectRequest postRequest3 = new JsonObjectRequest(Request.Method.GET, requestCountryUrl,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray eventData = response.getJSONObject("data").getJSONArray("events");
                    // An empty country result hides the related section at once, and the loop
                    // below then adds nothing.
                    if(eventData.length()<=5)
                    {
                        if(eventData.length()==0)
                            related_event_layout.setVisibility(View.GONE);
                        else
                            eventData.length();
                    }
                    // Only the first five entries of each response are examined, even if some of
                    // them are filtered out below.
                    for (int i = 0; i < eventData.length(); i++)
                    {
                        if (i >= 5) {
                            break;
                        }
                        int event_interest=0;
                        EventListingModel eventListingModel = new EventListingModel();
                        // Any missing key or an empty settings array throws. The catch below then
                        // drops this entry, every later entry, and the visibility update at the
                        // end.
                        JSONObject stats = eventData.getJSONObject(i).getJSONObject("stats");
                        JSONObject location = eventData.getJSONObject(i).getJSONObject("location");
                        JSONArray category = eventData.getJSONObject(i).getJSONArray("category");
                        JSONArray setting = eventData.getJSONObject(i).getJSONArray("settings");

                        eventListingModel.setEventName(eventData.getJSONObject(i).getString("name"));
                        eventListingModel.setEventId(eventData.getJSONObject(i).getString("id"));
                        eventListingModel.setEventType(eventData.getJSONObject(i).getString("type"));
                        eventListingModel.setEventStartDate(eventData.getJSONObject(i).getString("startDate"));
                        eventListingModel.setEventEndDate(eventData.getJSONObject(i).getString("endDate"));
                        eventListingModel.setEventStatus(eventData.getJSONObject(i).getString("status"));
                        eventListingModel.setEventCity(location.getString("cityName"));
                        eventListingModel.setEventCountry(location.getString("countryName"));
                        eventListingModel.setEventVenue(location.getString("venueName"));
                        eventListingModel.setEvent_member(stats.getString("follows"));
                        eventListingModel.setEventeditionId(eventData.getJSONObject(i).getString("edition"));
                        // Only the first settings object is read.
                        eventListingModel.setRsvp_follow(setting.getJSONObject(0).getString("rsvpFol"));
                        eventListingModel.setRsvp_interest(setting.getJSONObject(0).getString("rsvpInt"));
                        eventListingModel.setBadge_enabled(eventData.getJSONObject(i).getString("badgeEnabled"));
                        // The saved action is looked up by event id and defaults to "no action".
                        eventListingModel.setEventUserAction(eventActionPref.getString(eventListingModel.getEventId(),"no action"));

                        // The first two categories with isGroup "1" become interest one and two.
                        // Any further group categories are ignored.
                        for (int cat = 0; cat < category.length(); cat++) {
                            if (category.getJSONObject(cat).has("isGroup"))
                                if (category.getJSONObject(cat).getString("isGroup").equals("1")) {
                                    if(event_interest==0) {
                                        eventListingModel.setEvent_interest_one(category.getJSONObject(cat).getString("name"));
                                        event_interest++;
                                    }
                                    else if(event_interest==1){
                                        eventListingModel.setEvent_interest_two(category.getJSONObject(cat).getString("name"));
                                        event_interest++;
                                    }
                                }
                        }

                        // Cancelled events and the event shown on this screen (event_Id) are
                        // skipped. The list stays capped at five with no repeated ids, because the
                        // city and country searches can return the same event.
                        if (!eventListingModel.getEventStatus().equals("Cancelled") && !eventListingModel.getEventId().equals(event_Id)) {
                            if(sugg_event_array.size()<5) {
                                boolean exist = false;
                                for (int m = 0; m < sugg_event_array.size(); m++) {
                                    if (eventListingModel.getEventId().equals(sugg_event_array.get(m).getEventId()))
                                        exist = true;
                                }
                                if (!exist)
                                    sugg_event_array.add(eventListingModel);
                            }
                        }
                    }
                    // The section is shown only when at least two suggestions were collected, and
                    // otherwise it is hidden. The shimmer is stopped only on this path.
                    if(sugg_event_array!=null && sugg_event_array.size()>=2) {
                        shimmer_event_detail_update.setVisibility(View.GONE);
                        shimmer_event_detail_update.stopShimmer();
                        event_adapter.notifyDataSetChanged();
                    }else
                        related_event_layout.setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { }
        });
        // City results are collected first; the country request is queued once they are in
        JsonObjectRequest postRequest2 = new JsonObjectRequest(Request.Method.GET, requestCityUrl,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If parsing throws anywhere in this handler, the country request below is
                    // never queued.
                    JSONArray eventData = response.getJSONObject("data").getJSONArray("events");
                    for (int i = 0; i < eventData.length(); i++) {
                        if (i >= 5) {
                            break;
                        }
                        int event_interest=0;
                        EventListingModel eventListingModel = new EventListingModel();
                        JSONObject stats = eventData.getJSONObject(i).getJSONObject("stats");
                        JSONObject location = eventData.getJSONObject(i).getJSONObject("location");
                        JSONArray category = eventData.getJSONObject(i).getJSONArray("category");
                        JSONArray setting = eventData.getJSONObject(i).getJSONArray("settings");

                        eventListingModel.setEventName(eventData.getJSONObject(i).getString("name"));
                        eventListingModel.setEventId(eventData.getJSONObject(i).getString("id"));
                        eventListingModel.setEventType(eventData.getJSONObject(i).getString("type"));
                        eventListingModel.setEventStartDate(eventData.getJSONObject(i).getString("startDate"));
                        eventListingModel.setEventEndDate(eventData.getJSONObject(i).getString("endDate"));
                        eventListingModel.setEventStatus(eventData.getJSONObject(i).getString("status"));
                        eventListingModel.setEventCity(location.getString("cityName"));
                        eventListingModel.setEventCountry(location.getString("countryName"));
                        eventListingModel.setEventVenue(location.getString("venueName"));
                        eventListingModel.setEvent_member(stats.getString("follows"));
                        eventListingModel.setEventeditionId(eventData.getJSONObject(i).getString("edition"));
                        eventListingModel.setRsvp_follow(setting.getJSONObject(0).getString("rsvpFol"));
                        eventListingModel.setRsvp_interest(setting.getJSONObject(0).getString("rsvpInt"));
                        eventListingModel.setBadge_enabled(eventData.getJSONObject(i).getString("badgeEnabled"));
                        eventListingModel.setEventUserAction(eventActionPref.getString(eventListingModel.getEventId(),"no action"));


                        for (int cat = 0; cat < category.length(); cat++) {
                            if (category.getJSONObject(cat).has("isGroup"))
                                if (category.getJSONObject(cat).getString("isGroup").equals("1")) {
                                    if(event_interest==0) {
                                        eventListingModel.setEvent_interest_one(category.getJSONObject(cat).getString("name"));
                                        event_interest++;
                                    }
                                    else if(event_interest==1){
                                        eventListingModel.setEvent_interest_two(category.getJSONObject(cat).getString("name"));
                                        event_interest++;
                                    }
                                }
                        }
                        if (!eventListingModel.getEventStatus().equals("Cancelled") && !eventListingModel.getEventId().equals(event_Id)) {
                            if(sugg_event_array.size()<5) {
                                boolean exist = false;
                                for (int m = 0; m < sugg_event_array.size(); m++) {
                                    if (eventListingModel.getEventId().equals(sugg_event_array.get(m).getEventId()))
                                        exist = true;
                                }
                                if (!exist)
                                    sugg_event_array.add(eventListingModel);
                            }
                        }
                    }
                    // Queued only after the city loop finishes without an exception, so the
                    // country results can only fill whatever room is left.
                    AppController.getInstance().addToRequestQueue(postRequest3);
                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { }
        });
        AppController.getInstance().addToRequestQueue(postRequest2);
    }
    /**
     * Requests the full detail of EventId, including schedule, timing, pricing, visitors, floor
     * plan, highlights, media, ranking and concurrent and parallel events.
     */
    void EventDetailLoadData() {
        actionRecyclerview.setVisibility(View.VISIBLE);

        String event_Url="";
        // The user parameter is added only when a user with a non-null id is present.
        if(user!=null && user.getUser_id()!=null)
            event_Url= "https://api.events.example/index.php/v1/"+"event/detail/"+"YOUR_API_KEY"+"?id="+EventId+"&include=schedule,timing,pricingDetail,visitors,floorPlan,eventHighlights,media,ranking,concurrentEvents,parallelEvents&user="+user.getUser_id();
        else
            event_Url= "https://api.events.example/index.php/v1/"+"event/detail/"+"YOUR_API_KEY"+"?id="+EventId+"&include=schedule,timing,pricingDetail,visitors,floorPlan,eventHighlights,media,ranking,concurrentEvents,parallelEvents";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                event_Url , null,
                response -> {
                    // A response without a "status" object is ignored, and the loader stays
                    // visible.
                    if (response.has("status")) {
                        try {
                            JSONObject jStatus = response.getJSONObject("status");
                            // Only status code 1 counts as success. Any other code hides the
                            // loader and content and shows the default message view.
                            if (jStatus.has("code") && jStatus.getInt("code") == 1) {
                                ResEventDetailModel model1 = new ResEventDetailModel();

                                if (nestedScrollView.getVisibility() == View.GONE)
                                    nestedScrollView.setVisibility(View.VISIBLE);
                                // If "data" is missing or is not an object, the content view is
                                // shown but the loader stays and no detail is bound.
                                if (response.has("data") && response.get("data") instanceof JSONObject) {
                                    Gson gson = new Gson();
                                    // Gson maps the whole response, status included, not only the
                                    // "data" object.
                                    model1 = gson.fromJson(response.toString(), ResEventDetailModel.class);
                                    loaderView.setVisibility(View.GONE);
                                    appBarLayout.setExpanded(true);
                                    // Actions are enabled only after a detail response has been
                                    // parsed.
                                    actionEnable=true;
                                    // Views are not updated once the activity is finishing.
                                    if (!isFinishing())
                                        UpdateEventDetailData(model1,response);
                                }
                            } else {
                                loaderView.setVisibility(View.GONE);
                                nestedScrollView.setVisibility(View.GONE);
                                default_msg_view.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {
                    // Network and server errors are turned into a result by
                    // VolleyLibraryErrorHandler and passed to errorResolve.
                    errorResolve(new VolleyLibraryErrorHandler().VolleyErrorHandle(error));
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap();
                // The User-Agent carries the app version from AppController, e.g.
                // "EventApp(android,<version>)".
                headers.put("User-Agent", "EventApp(android," + AppController.getInstance().getPackageVersion("abc") + ")");
                return headers;
            }
        };

        // A 30 s timeout with one retry and a backoff multiplier of 1.0 gives the retry another 30
        // s, so up to about 60 s can pass before the error callback runs.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0F));

        AppController.getInstance().addToRequestQueue(jsonObjReq, "eventDetailUrl");
    }


    // Binds the loaded event detail data to the views of the page
    void UpdateEventDetailData(ResEventDetailModel post, JSONObject jobj_new) {
        // Records when this binding pass started.
        time2 = System.currentTimeMillis();
        // All data binding is skipped when post or post.data is null, or when the activity is
        // finishing. The walkthrough and the check-in extra at the end of the method still run in
        // that case.
        if (post != null && post.data != null && !isFinishing()) { // if not null condition start here
            if (post.data.basic != null) {
                if (StringChecker.isNotBlank(post.data.basic.event_verifiedBy)) {
                    // Only the exact string "100" triggers AlertViewMsg.
                    if (post.data.basic.event_verifiedBy.equals("100"))
                        AlertViewMsg();
                }


                EditionId = post.data.basic.event_edition;
                eventName.setText(post.data.basic.event_name);
                title_text_view.setText(post.data.basic.event_name);
                eventType.setText(post.data.basic.event_type);
                event_type = post.data.basic.event_type;
                // location is read here before the null check on post.data.location further down,
                // so this block needs location to be present whenever basic is.
                event_city = post.data.location.event_cityId;// event city id
                event_country = post.data.location.event_countryId;// event country id
                event_Id = post.data.basic.event_id;
                badge_enabled = post.data.basic.eventbadgeEnabled;
                actionBundle.putString("event_name", post.data.basic.event_name);
                actionBundle.putString("event_url", post.data.basic.event_url);
                actionBundle.putString("startdate", post.data.basic.event_startDate);
                actionBundle.putString("enddate", post.data.basic.event_endDate);
                actionBundle.putString("eventstatus", post.data.basic.event_status);
                actionBundle.putString("event_edition", post.data.basic.event_edition);
                actionBundle.putString("event_logo", post.data.basic.eventlogo);
                actionBundle.putString("event_type", post.data.basic.event_type);
                actionBundle.putString("event_coordinates", post.data.location.event_geoCoordinate);
                // Community is always added as enabled ("0"). This method only appends to
                // actionbutton, so each call adds another full set of entries.
                actionbutton.add(new ActionButtonClickable("Community", "0", R.drawable.user__icon));
                eventDescription.setText(post.data.basic.event_description);


                Website = post.data.basic.event_website;
                ReadMoreVisible(0);

                if (StringChecker.isNotBlank(post.data.basic.eventpunchLine)) {
                    eventPunchLine.setText("\"" + post.data.basic.eventpunchLine + "\"");
                } else {
                    eventPunchLine.setVisibility(View.GONE);
                }

                if (StringChecker.isNotBlank(post.data.basic.eventlogo)) {
                    if (!isFinishing()) {
                        GlideApp.with(EventDetailActivity.this).load(post.data.basic.eventlogo)
                                .error(R.drawable.event_place_holder)
                                .into(eventLogo);
                    }
                } else {
                    eventLogoCard.setVisibility(View.GONE);
                }


                // The 2:1 wrapper is preferred, and eventwrapper is used only when it is blank.
                // PaintColor receives the same URL that is loaded into the header.
                if (StringChecker.isNotBlank(post.data.basic.event_wrapper_two_by_one)) {

                    actionBundle.putString("wrapper", post.data.basic.event_wrapper_two_by_one);
                    PaintColor(post.data.basic.event_wrapper_two_by_one);
                    if (post.data.basic.event_type.equals("Tradeshow")) {
                        if (!isFinishing()) {
                            GlideApp.with(EventDetailActivity.this).load(post.data.basic.event_wrapper_two_by_one).placeholder(R.drawable.background_place_holder)
                                    .error(R.drawable.background_place_holder).into(eventWrapper);
                        }
                    } else {
                        if (!isFinishing()) {
                            GlideApp.with(EventDetailActivity.this).load(post.data.basic.event_wrapper_two_by_one).placeholder(R.drawable.background_place_holder)
                                    .error(R.drawable.background_place_holder).into(eventWrapper);
                        }
                    }


                } else if (StringChecker.isNotBlank(post.data.basic.eventwrapper)) {
                    actionBundle.putString("wrapper", post.data.basic.eventwrapper);
                    PaintColor(post.data.basic.eventwrapper);
                    if (post.data.basic.event_type.equals("Tradeshow")) {
                        if (!isFinishing()) {
                            GlideApp.with(EventDetailActivity.this).load(post.data.basic.eventwrapper).placeholder(R.drawable.background_place_holder)
                                    .error(R.drawable.background_place_holder).into(eventWrapper);
                        }
                    } else {
                        if (!isFinishing()) {
                            GlideApp.with(EventDetailActivity.this).load(post.data.basic.eventwrapper).placeholder(R.drawable.background_place_holder)
                                    .error(R.drawable.background_place_holder).into(eventWrapper);
                        }
                    }
                }

                // Feedback is loaded only when the user id is non-blank.
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    LoadFeedbackData();
                }

                startDate = post.data.basic.event_startDate;
                Calendar cal = Calendar.getInstance();
                // Today is passed to DaysLeft as a yyyy-MM-dd string, while event_startDate is
                // handed over unchanged. Both must be in a form DaysLeft can compare.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String tdate = sdf.format(cal.getTime()) + "";
                long daysLeft = new CalendarDateFunction().DaysLeft(tdate, startDate);

                Datepicker date = new Datepicker(post.data.basic.event_startDate, post.data.basic.event_endDate, "EEE");
                ShowData(eventDate, date);


                if (StringChecker.isNotBlank(post.data.basic.event_pricingType)) {
                    // toLowerCase makes "not_available" and "freeandpaid" match in any case. Any
                    // other value is shown exactly as sent.
                    if (post.data.basic.event_pricingType.toLowerCase().equals("not_available")) {
                        pricetxt.setText("Not Available");
                        priceImageView.setVisibility(View.GONE);
                    } else {
                        priceImageView.setVisibility(View.VISIBLE);
                        if (post.data.basic.event_pricingType.toLowerCase().equals("freeandpaid")) {
                            price_text.setVisibility(View.VISIBLE);
                            pricetxt.setText("Free and Paid");
                        } else {
                            pricetxt.setText(post.data.basic.event_pricingType);
                        }

                    }
                }


                // An edition number of "0" hides the edition text and its circle, the same as a
                // blank one.
                if (StringChecker.isNotBlank(post.data.basic.eventeditionNum) && !post.data.basic.eventeditionNum.equals("0")) {
                    editiontxt.setText(NumberGrade(post.data.basic.eventeditionNum) + " edition");
                } else {
                    editiontxt.setVisibility(View.GONE);
                    edition_circle.setVisibility(View.GONE);
                }

                if (StringChecker.isNotBlank(post.data.basic.event_frequency)) {
                    NextEventDateText(post.data.basic.event_frequency);
                }


                if (post.data.ranking != null) {
                    if (post.data.ranking.rankdata != null) {
                        // The global rank wins. Industry ranks are consulted only when the global
                        // rank is blank or "0".
                        if (StringChecker.isNotBlank(post.data.ranking.rankdata.globalRank) && !post.data.ranking.rankdata.globalRank.equals("0")) {
                            RankBadge = BadgeViewMethod("text", "Global Rank", "Rank", NumberGrade(post.data.ranking.rankdata.globalRank));
                            badgedisplaycount = badgedisplaycount + 1;
                            isBadgeInfo = true;
                        } else {
                            if (post.data.ranking.rankdata.industryRanks != null) {
                                // best (lowest) industry rank
                                int ranking = -1;
                                // This picks the smallest rank among the non-blank entries, so
                                // "12", "", "3" gives 3. -1 means no rank has been seen yet. Each
                                // rank must parse as an int, because Integer.parseInt throws
                                // NumberFormatException and nothing here catches it.
                                for (int i = 0; i < post.data.ranking.rankdata.industryRanks.size(); i++) {
                                    if (StringChecker.isNotBlank(post.data.ranking.rankdata.industryRanks.get(i).rank)) {
                                        if (ranking == -1) {
                                            ranking = Integer.parseInt(post.data.ranking.rankdata.industryRanks.get(i).rank);
                                        } else {
                                            if (ranking > Integer.parseInt(post.data.ranking.rankdata.industryRanks.get(i).rank)) {
                                                ranking = Integer.parseInt(post.data.ranking.rankdata.industryRanks.get(i).rank);
                                            }
                                        }
                                    }
                                }
                                // A smallest rank of 0 or below produces no badge.
                                if (ranking > 0) {
                                    RankBadge = BadgeViewMethod("text", "Industry Rank", "Rank", NumberGrade(String.valueOf(ranking)));
                                    badgedisplaycount = badgedisplaycount + 1;
                                    isBadgeInfo = true;
                                }
                            }
                        }
                    }
                }

                // An event promotion of 10 or more adds the featured and verified badges and the
                // star after the name. When the value is non-blank it must be numeric, since
                // Integer.parseInt throws NumberFormatException otherwise.
                if (StringChecker.isNotBlank(post.data.basic.event_promotionType)
                        && Integer.parseInt(post.data.basic.event_promotionType) >= 10) {
                    FeaturedBadge = BadgeViewMethod("image", "Featured", "Reputation", "star");
                    VerifiedBadge = BadgeViewMethod("image", "Verified", "Reputation", "check");
                    isBadgeInfo = true;
                    // The count rises by one for the featured and verified pair together. The
                    // organizer branch below adds one for each badge it builds.
                    badgedisplaycount = badgedisplaycount + 1;

                    // A trailing space is appended so the star image and the click target both sit
                    // on that one character and cover no letter of the name. The spannable is
                    // built from the current eventName text, so this must run after the name has
                    // been set.
                    SpannableString ss = new SpannableString(eventName.getText().toString() + " ");
                    Drawable d = ContextCompat.getDrawable(EventDetailActivity.this, R.drawable.event_membership_star);
                    // The star is scaled to five sixths of the line height with integer division,
                    // so a 48 px line gives h = 40. Because the bounds start at 10,10, the drawn
                    // star is h - 10 pixels square, which is 30 px here. A line height of 12 px or
                    // less gives h of 10 or less, and the box is then empty or inverted.
                    int h = eventName.getLineHeight() * 5 / 6;
                    d.setBounds(10, 10, h, h);
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                    ss.setSpan(span, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ClickableSpan span1 = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            Toast toast = Toast.makeText(EventDetailActivity.this, "Featured event", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    };
                    ss.setSpan(span1, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // A ClickableSpan only receives taps when the TextView uses
                    // LinkMovementMethod. Without it, tapping the star shows no toast.
                    eventName.setMovementMethod(LinkMovementMethod.getInstance());
                    eventName.setText(ss);

                    verifiedView.setVisibility(View.VISIBLE);
                } else {
                    featuredBadge.setVisibility(View.GONE);
                }




                /*
                 * This block holds the logic of displaying the date widget on the event detail page
                 */

                String frontIntervalEventStartDate = new CalendarDateFunction().CompareCurrentDate(post.data.basic.event_startDate);
                String frontIntervalEventEndDate = new CalendarDateFunction().CompareCurrentDate(post.data.basic.event_endDate);

                // pastEventFlag depends only on the end date. The same flag later hides hotels,
                // disables Going, sets the "Ended" text and forces the Follow button.
                if (frontIntervalEventEndDate.equals("P")) {
                    pastEventFlag = true;
                } else {
                    pastEventFlag = false;
                }

                // The event counts as ongoing when CompareCurrentDate returns "E" or "P" for the
                // start date and anything but "P" for the end date. The letters must match exactly
                // what CompareCurrentDate returns.
                if ((frontIntervalEventStartDate.equals("E") || frontIntervalEventStartDate.equals("P")) && !frontIntervalEventEndDate.equals("P")) {
                    // event currently going on
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dateStatusImg.setImageTintList(ResourcesCompat.getColorStateList(getResources(), R.color.ongoing, null));
                    } else {
                        dateStatusImg.setColorFilter(ContextCompat.getColor(this, R.color.ongoing), PorterDuff.Mode.MULTIPLY);
                    }
                    ongoingEventFlag = true;

                    dateStatusTxt.setText("Ongoing");
                    date_circle_view.setVisibility(View.VISIBLE);
                    dateStatusTxt.setTextColor(getResources().getColor(R.color.ongoing));
                    dateStatusTxt.setOnClickListener(null);
                    dateStatusTxt.setVisibility(View.VISIBLE);

                } else {
                    // Countdown ranges work as follows:
                    if (daysLeft > 0) {
                        date_circle_view.setVisibility(View.VISIBLE);
                        if (daysLeft < 7) {
                            if (daysLeft == 1) {
                                dateStatusTxt.setText("Tomorrow");
                            } else {
                                dateStatusTxt.setText(daysLeft + " Days To Go");
                            }
                            dateStatusTxt.setTextColor(getResources().getColor(R.color.ten_times_orange));
                            dateStatusTxt.setOnClickListener(null);
                            dateStatusTxt.setVisibility(View.VISIBLE);
                        } else if (daysLeft < 30) {
                            int weekInt = (int) (daysLeft / 7);
                            if (weekInt == 1) {
                                dateStatusTxt.setText(weekInt + " Week To Go");
                            } else {
                                dateStatusTxt.setText(weekInt + " Weeks to Go");
                            }
                            dateStatusTxt.setTextColor(getResources().getColor(R.color.ten_times_orange));
                            dateStatusTxt.setOnClickListener(null);
                            dateStatusTxt.setVisibility(View.VISIBLE);
                        } else if (daysLeft == 30) {
                            dateStatusTxt.setText("1 Month to Go");
                            dateStatusTxt.setTextColor(getResources().getColor(R.color.ten_times_orange));
                            dateStatusTxt.setOnClickListener(null);
                            dateStatusTxt.setVisibility(View.VISIBLE);
                        } else {
                            dateStatusTxt.setText("");
                            dateStatusTxt.setOnClickListener(null);
                            dateStatusTxt.setVisibility(View.GONE);
                            date_circle_view.setVisibility(View.GONE);
                        }
                        ongoingEventFlag = false;
                    }
                }


                /*** Set Cancelled and POSTPONE event ***/

                if (post.data.basic.event_status != null) {
                    if (post.data.basic.event_status.equalsIgnoreCase("Cancelled")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            dateStatusImg.setImageTintList(ResourcesCompat.getColorStateList(getResources(), R.color.times_red, null));
                        } else {
                            dateStatusImg.setColorFilter(ContextCompat.getColor(this, R.color.times_red), PorterDuff.Mode.MULTIPLY);
                        }
                        dateStatusTxt.setTextColor(getResources().getColor(R.color.times_red));
                        dateStatusTxt.setText("Cancelled");
                        cancelled_event = true;
                        dateStatusTxt.setOnClickListener(null);
                        goingClickable = false;
                        eventDate.setPaintFlags(eventDate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        dateStatusTxt.setVisibility(View.VISIBLE);
                        date_circle_view.setVisibility(View.VISIBLE);
                        checkInActionButton.setEnabled(false);
                        hotel_snippet.setVisibility(View.GONE);
                        event_journey_layout.setVisibility(View.GONE);
                    }

                    if (post.data.basic.event_status.equalsIgnoreCase("Postponed")) {
                        postpone_event = true;
                        dateStatusTxt.setText("Postponed");
                        dateStatusTxt.setTextColor(getResources().getColor(R.color.times_yellow));
                        dateStatusTxt.setOnClickListener(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            dateStatusImg.setImageTintList(ResourcesCompat.getColorStateList(getResources(), R.color.times_yellow, null));
                        } else {
                            dateStatusImg.setColorFilter(ContextCompat.getColor(this, R.color.times_yellow), PorterDuff.Mode.MULTIPLY);
                        }
                        goingClickable = false;
                        event_journey_layout.setVisibility(View.GONE);
                        dateStatusTxt.setVisibility(View.VISIBLE);
                        date_circle_view.setVisibility(View.VISIBLE);
                        checkInActionButton.setEnabled(false);

                        eventDate.setPaintFlags(eventDate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    if (post.data.basic.event_status.equalsIgnoreCase("Unverified") || post.data.basic.event_functionality.equals("draft")) {
                        verifiedView.setVisibility(View.VISIBLE);
                        verifiedImage.setColorFilter(getResources().getColor(R.color.times_red));
                        verifiedText.setText("Unverified");
                        verifiedText.setTextColor(getResources().getColor(R.color.times_red));
                    }
                }
            }


            // The verified view shows in three cases: the event promotion is 10 or more, the
            // organizer promotion is 5 or more, or event_verified is non-blank.
            if (((post.data.basic != null && post.data.basic.event_promotionType != null && Integer.parseInt(post.data.basic.event_promotionType) >= 10) ||
                    (post.data.organizer != null && post.data.organizer.organizer_PromotionType != null && Integer.parseInt(post.data.organizer.organizer_PromotionType) >= 5)
                    || (post.data.basic != null && StringChecker.isNotBlank(post.data.basic.event_verified)))
                    && !pastEventFlag && post.data.basic != null && !post.data.basic.event_status.equalsIgnoreCase("Unverified")) {

                verifiedView.setVisibility(View.VISIBLE);
            }


            if (post.data.location != null) {


                countryName = post.data.location.event_countryName;
                countryId = post.data.location.event_countryId;
                cityName = post.data.location.event_cityName;
                cityId = post.data.location.event_cityId;
                actionBundle.putString("cityname", post.data.location.event_cityName);
                actionBundle.putString("countryname", post.data.location.event_countryName);
                actionBundle.putString("venuename", post.data.location.event_venueName);
                VenueId = post.data.location.event_venueId;
                call_venue_Upcoming_data();

                // City and country are joined only when both are present and they differ. When the
                // city is blank or equal to the country, only the country is shown, and only in
                // that case is "Online" detected. For example, city "Online" with country "Online"
                // still counts as online.
                if (StringChecker.isNotBlank(post.data.location.event_cityName) && StringChecker.isNotBlank(post.data.location.event_countryName) && !post.data.location.event_cityName.equals(post.data.location.event_countryName)) {
                    eventLocation.setText(post.data.location.event_cityName + ", " + post.data.location.event_countryName);
                } else if (StringChecker.isNotBlank(post.data.location.event_countryName)) {
                    eventLocation.setText(post.data.location.event_countryName);
                    if (post.data.location.event_countryName.equals("Online")) {
                        onlineImageIcon.setVisibility(View.VISIBLE);
                        venueCard.setVisibility(View.GONE);
                        online_check = true;
                    }
                }

                // Update Text for the going btn in case of online event
                if (online_check) {
                    goingActionText.setText("Joining");
                } else {
                    goingActionText.setText("Going");
                }

                if (StringChecker.isNotBlank(post.data.location.event_geoCoordinate)) {
                    try {
                        // The coordinate is expected as "lat,long", and index 1 is read directly.
                        // The catch covers only NullPointerException. hotelbundle stays null when
                        // there is no coordinate, which the register_id step below checks for.
                        String[] latitude = post.data.location.event_geoCoordinate.split(",");
                        hotelbundle = new Bundle();
                        hotelbundle.putString("vname", post.data.location.event_venueName);
                        hotelbundle.putString("vlat", latitude[0]);
                        hotelbundle.putString("vlong", latitude[1]);
                        hotelbundle.putString("event_id", EventId);
                        hotelbundle.putString("userId", user.getUser_id());
                        Stay22Hotels(post.data.location.event_geoCoordinate);
                        load_min_price(latitude[0], latitude[1], post.data.basic.event_startDate, post.data.basic.event_endDate);

                    } catch (NullPointerException e) {
                    }

                }


                if (StringChecker.isNotBlank(post.data.location.event_venueName)) {
                    eventVenueName.setText(post.data.location.event_venueName);
                    venueAvailable = true;
                    DirectionButton.setVisibility(View.VISIBLE);
                } else {
                    if (StringChecker.isNotBlank(post.data.location.event_countryName) && post.data.location.event_countryName.equals("Online")) {
                        eventVenueName.setText("Online");
                    } else {
                        eventVenueName.setText(R.string.no_venue);
                    }
                    eventVenueAddress.setVisibility(View.GONE);
                    DirectionButton.setVisibility(View.GONE);
                    venueAvailable = false;
                }

                if (StringChecker.isNotBlank(post.data.location.event_venueAddress)) {
                    eventVenueAddress.setText(post.data.location.event_venueAddress);
                } else {
                    eventVenueAddress.setVisibility(View.GONE);
                }


                // && binds tighter than ||, so directions are hidden for an online event or for
                // any coordinate containing a minus sign, such as a negative latitude or
                // longitude.
                if (StringChecker.isNotBlank(post.data.location.event_countryName) && post.data.location.event_countryName.equals("Online") ||
                        (StringChecker.isNotBlank(post.data.location.event_geoCoordinate) && post.data.location.event_geoCoordinate.contains("-"))) {
                    getDirectionBtn.setVisibility(View.GONE);
                }

            }


            if (post.data.schedule != null && post.data.schedule.size() > 0) {
                isMoreInfo = true;
                for (int i = 0; i < post.data.schedule.size(); i++) {
                    AgendaModel agendamodel = new AgendaModel();
                    agendamodel.setAgendaDate(post.data.schedule.get(i).event_schedule_day);
                    agendamodel.setAgendaStartTime(post.data.schedule.get(i).event_schedule_start_time);
                    agendamodel.setAgendaEndTime(post.data.schedule.get(i).event_schedule_end_time);
                    agendamodel.setAgendaDescription(post.data.schedule.get(i).event_schedule_description);
                    agendamodel.setAgendaTitle(post.data.schedule.get(i).event_schedule_title);
                    agendamodel.setAgendaHall(post.data.schedule.get(i).event_schedule_hall);
                    agendamodel.setAgendaType(post.data.schedule.get(i).event_schedule_type);
                    agendamodel.setAgendaColor(post.data.schedule.get(i).event_schedule_color);
                    agendamodel.setAgendaWholeStartTime(post.data.schedule.get(i).event_whole_start_time);
                    agendamodel.setAgendaWholeEndTime(post.data.schedule.get(i).event_whole_end_time);

                    if (post.data.schedule.get(i).attachment != null) {
                        if (StringChecker.isNotBlank(post.data.schedule.get(i).attachment.hostedby)) {
                            agendamodel.setHosted_by(post.data.schedule.get(i).attachment.hostedby);
                        }
                        if (StringChecker.isNotBlank(post.data.schedule.get(i).attachment.webcasturl)) {
                            agendamodel.setWebcasturl(post.data.schedule.get(i).attachment.webcasturl);
                            live_strem_present = true;

                        }
                    }
                    if (post.data.schedule.get(i).recordingUrl != null) {

                        // The three recording lists are kept in step. Each non-blank recording URL
                        // adds one entry to each list, using "" when the thumbnail or title is
                        // blank, so index n refers to the same recording in all three. Blank URLs
                        // are skipped in all three, and the schedule item's title is repeated for
                        // every recording.
                        ArrayList<String> recorded_url_link = new ArrayList<>();
                        ArrayList<String> recorded_url_link_title = new ArrayList<>();
                        ArrayList<String> recorded_url_link_thumbnail = new ArrayList<>();
                        for (int j = 0; j < post.data.schedule.get(i).recordingUrl.size(); j++) {
                            if (StringChecker.isNotBlank(post.data.schedule.get(i).recordingUrl.get(j).recording_url)) {
                                recorded_url_link.add(post.data.schedule.get(i).recordingUrl.get(j).recording_url);
                                if (StringChecker.isNotBlank(post.data.schedule.get(i).recordingUrl.get(j).thumbnail)) {
                                    recorded_url_link_thumbnail.add(post.data.schedule.get(i).recordingUrl.get(j).thumbnail);
                                } else {
                                    recorded_url_link_thumbnail.add("");
                                }
                                if (StringChecker.isNotBlank(post.data.schedule.get(i).event_schedule_title)) {
                                    recorded_url_link_title.add(post.data.schedule.get(i).event_schedule_title);
                                } else {
                                    recorded_url_link_title.add("");
                                }
                            }
                        }
                        agendamodel.setRecorded_video_list(recorded_url_link);
                        agendamodel.setThumbnail_list(recorded_url_link_thumbnail);
                        agendamodel.setTitle_list(recorded_url_link_title);
                    }

                    ArrayList<VisitorListModel> delegates_list = new ArrayList<>();
                    // setDelegates_list is called only when the item has at least one delegate.
                    if (post.data.schedule.get(i).delegate != null && post.data.schedule.get(i).delegate.size() > 0) {
                        for (int k = 0; k < post.data.schedule.get(i).delegate.size(); k++) {
                            VisitorListModel one_speaker = new VisitorListModel();
                            one_speaker.setVisitorId(post.data.schedule.get(i).delegate.get(k).delegate_id);
                            one_speaker.setVisitorName(post.data.schedule.get(i).delegate.get(k).delegate_name);
                            one_speaker.setVisitorPic(post.data.schedule.get(i).delegate.get(k).delegate_image);
                            one_speaker.setVisitorCity(post.data.schedule.get(i).delegate.get(k).delegate_city);
                            one_speaker.setVisitorCountry(post.data.schedule.get(i).delegate.get(k).delegate_country);
                            one_speaker.setVisitorTitle(post.data.schedule.get(i).delegate.get(k).delegate_title);
                            delegates_list.add(one_speaker);
                        }
                        agendamodel.setDelegates_list(delegates_list);
                    }
                    agendaList.add(agendamodel);
                }
                // notify adapter that data set has changed
                agendaAdapter.notifyDataSetChanged();

                // Any agenda item with a webcast URL sets live_strem_present. The button shows
                // only while the event is ongoing and is neither Unverified nor draft. Either
                // branch overrides the date-status visibility set above. If basic, its status or
                // its functionality is null, the catch leaves both views as they were.
                try {
                    if (live_strem_present && ongoingEventFlag
                            && !post.data.basic.event_status.equalsIgnoreCase("Unverified")
                            && !post.data.basic.event_functionality.equals("draft")) {
                        live_stream_button.setVisibility(View.VISIBLE);
                        dateStatusTxt.setVisibility(View.GONE);
                    } else {
                        live_stream_button.setVisibility(View.GONE);
                        dateStatusTxt.setVisibility(View.VISIBLE);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                aMore = true;
                // The "view all" link shows only with 4 or more agenda items. The agenda card
                // itself is hidden either way, so the agenda is reached through agendaButton and
                // the "Agenda" action entry.
                if (agendaList.size() < 4) {
                    allAgenda.setVisibility(View.GONE);
                    aMore = false;
                }

                agendaButton.setVisibility(View.VISIBLE);
                agendaCard.setVisibility(View.GONE);
                actionbutton.add(new ActionButtonClickable("Agenda", "0", R.drawable.event_agenda));
                agendaClick = true;
            } else {
                agendaClick = false;
                actionbutton.add(new ActionButtonClickable("Agenda", "1", R.drawable.event_agenda));
                agendaCard.setVisibility(View.GONE);
                agendaButton.setTextColor(getResources().getColor(R.color.disable_txt_color));

            }

            if (post.data.visitorslist != null && post.data.visitorslist.size() > 0) {

                for (int j = 0; j < post.data.visitorslist.size(); j++) {
                    VisitorListModel visitor = new VisitorListModel();
                    visitor.setVisitorId(post.data.visitorslist.get(j).event_visitorId);
                    visitor.setVisitorName(post.data.visitorslist.get(j).event_visitorName);
                    visitor.setVisitorCity(post.data.visitorslist.get(j).vLocation.event_visitorCity);
                    visitor.setVisitorCountry(post.data.visitorslist.get(j).vLocation.event_visitorCountry);
                    visitor.setVisitorTitle(post.data.visitorslist.get(j).event_visitorTitle);
                    visitor.setVisitorPic(post.data.visitorslist.get(j).event_visitorPic);
                    visitor.setVisitorRegId("");
                    visitor.setVisitorProfileScore("");
                    visitor.setVisitorConnectStatus(post.data.visitorslist.get(j).event_vConnectStatus);
                    visitor.setVisitorConnectId(post.data.visitorslist.get(j).event_vConnectId);
                    visitor.setEventId(EventId);
                    imagelist.add(post.data.visitorslist.get(j).event_visitorPic);
                    textlist.add(post.data.visitorslist.get(j).event_visitorName);
                    if (post.data.basic != null && post.data.basic.event_name != null)
                        visitor.setEventName(post.data.basic.event_name);
                    else
                        visitor.setEventName("");

                    // Only the first three visitors go into the card list. Every visitor's picture
                    // and name go into imagelist and textlist, which visitorPieChart uses next.
                    // vLocation is read without a null check, so every visitor entry needs one.
                    if (j < 3) {
                        visitorList.add(visitor);
                    }
                }


                visitorPieChart();
                visitorRecyclerViewAdapter.notifyDataSetChanged();
                vMore = true;
                // allVisitor shows only when the server list holds 4 or more visitors, which is
                // more than the three shown.
                if (post.data.visitorslist.size() < 4) {
                    allVisitor.setVisibility(View.GONE);
                    vMore = false;
                }

            } else {
                visitorCard.setVisibility(View.GONE);
            }

            if (post.data.organizer != null) {
                CompanyId = post.data.organizer.event_orgId;
                organizerName.setText(post.data.organizer.event_organizerName);

                if (StringChecker.isNotBlank(post.data.organizer.event_organizerAdd)) {
                    organizerAdd.setText(post.data.organizer.event_organizerAdd);
                } else {
                    organizerAdd.setVisibility(View.GONE);
                }

                if (StringChecker.isNotBlank(post.data.organizer.event_organizerCity) && StringChecker.isNotBlank(post.data.organizer.event_organizerCountry)) {
                    organizerPlace.setText(post.data.organizer.event_organizerCity + ", " + post.data.organizer.event_organizerCountry);
                } else if (StringChecker.isNotBlank(post.data.organizer.event_organizerCountry)) {
                    organizerPlace.setText(post.data.organizer.event_organizerCountry);
                } else {
                    organizerPlace.setVisibility(View.GONE);
                }
                if (StringChecker.isNotBlank(post.data.organizer.organizerLogo)) {
                    if (!isFinishing()) {
                        GlideApp.with(EventDetailActivity.this).load(post.data.organizer.organizerLogo).into(organizerLogo);
                    }
                } else {
                    organizerLogo.setVisibility(View.GONE);
                }

                // An organizer promotion of 15 or more adds the featured and verified badges. The
                // lower threshold of 5 above only shows verifiedView.
                if (StringChecker.isNotBlank(post.data.organizer.organizer_PromotionType)) {
                    if (Integer.parseInt(post.data.organizer.organizer_PromotionType) >= 15) {
                        verifiedView.setVisibility(View.VISIBLE);
                        // The null check stops the star and the badges being added a second time
                        // when the event's own promotion type already created them above. That way
                        // the name never ends with two stars, and the badge count is not raised
                        // twice for the same badge.
                        if (FeaturedBadge == null) {
                            FeaturedBadge = BadgeViewMethod("image", "Featured", "Reputation", "star");
                            isBadgeInfo = true;
                            badgedisplaycount = badgedisplaycount + 1;

                            SpannableString ss = new SpannableString(eventName.getText().toString() + " ");
                            Drawable d = ContextCompat.getDrawable(EventDetailActivity.this, R.drawable.event_membership_star);
                            int h = eventName.getLineHeight() * 5 / 6;
                            d.setBounds(10, 10, h, h);
                            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                            ss.setSpan(span, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            ClickableSpan span1 = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    Toast toast = Toast.makeText(EventDetailActivity.this, "Featured event", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            };
                            ss.setSpan(span1, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            eventName.setMovementMethod(LinkMovementMethod.getInstance());
                            eventName.setText(ss);
                        }
                        if (VerifiedBadge == null) {
                            VerifiedBadge = BadgeViewMethod("image", "Verified", "Reputation", "check");
                            isBadgeInfo = true;
                            badgedisplaycount = badgedisplaycount + 1;
                        }
                    }
                } else {
                    // This hides the lower-case verifiedBadge card field, not the VerifiedBadge
                    // view built by BadgeViewMethod. The two names differ only in case.
                    verifiedBadge.setVisibility(View.GONE);
                }

            } else {
                organizerCard.setVisibility(View.GONE);
            }


            if (post.data.stats != null) {
                register_id = post.data.stats.event_userRegistrationId;
                // hotelbundle is null unless a geo coordinate was parsed above, hence the check.
                if (hotelbundle != null)
                    hotelbundle.putString("register_id", post.data.stats.event_userRegistrationId);

                if (actionBundle != null)
                    actionBundle.putString("register_id", post.data.stats.event_userRegistrationId);


                if (StringChecker.isNotBlank(post.data.stats.event_exhibitorCount) && !post.data.stats.event_exhibitorCount.equals("0")) {

                    isMoreInfo = true;
                    exhibitorButton.setText("Exhibitors");
                    exhibitorButton.setVisibility(View.VISIBLE);
                    exhibitorClick = true;
                    actionbutton.add(new ActionButtonClickable("Exhibitors", "0", R.drawable.event_exhibitor));
                } else {
                    exhibitorClick = false;
                    actionbutton.add(new ActionButtonClickable("Exhibitors", "1", R.drawable.event_exhibitor));
                    exhibitorButton.setTextColor(getResources().getColor(R.color.disable_txt_color));

                }
                if (StringChecker.isNotBlank(post.data.stats.event_speakerCount) && !post.data.stats.event_speakerCount.equals("0")) {

                    isMoreInfo = true;
                    speakerButton.setText("Speakers");
                    speakerButton.setVisibility(View.VISIBLE);
                    speakerClick = true;
                    actionbutton.add(new ActionButtonClickable("Speakers", "0", R.drawable.event_speaker));
                } else {
                    speakerClick = false;
                    actionbutton.add(new ActionButtonClickable("Speakers", "1", R.drawable.event_speaker));
                    speakerButton.setTextColor(getResources().getColor(R.color.disable_txt_color));

                }


                if (pastEventFlag) {
                    dateStatusTxt.setVisibility(View.GONE);
                    goingClickable = false;
                }

                // Event Feedback Status
                if (StringChecker.isNotBlank(post.data.stats.event_userPostStatus)) {
                    // A non-blank post status must be numeric, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    FeedbackPostFlag = Integer.parseInt(post.data.stats.event_userPostStatus);
                }

                // A check-in flag above 0 marks the user as checked in: the icon is filled, the
                // button is disabled and the flag is stored in actionBundle.
                if (StringChecker.isNotBlank(post.data.stats.user_checkInFlag) && Integer.parseInt(post.data.stats.user_checkInFlag) > 0) {
                    checkInActionImage.setImageResource(R.drawable.check_in_fill_icon);
                    checkInActionButton.setEnabled(false);
                    actionBundle.putString("checkin_flag", post.data.stats.user_checkInFlag);
                    checkInActionText.setText("Checked-In");
                    checkedIn = true;
                }

                if (StringChecker.isNotBlank(post.data.stats.user_atLocation) && Integer.parseInt(post.data.stats.user_atLocation) > 0) {
                    atLocation = true;
                }

            }


            if (post.data.stats != null) {

                // A rating that parses to 0, such as "0.0", counts as no rating and disables the
                // Reviews entry. Non-numeric rating text throws NumberFormatException.
                if (StringChecker.isNotBlank(post.data.stats.event_rating) && Float.parseFloat(post.data.stats.event_rating) > 0) {
                    eventRating.setText(post.data.stats.event_rating);
                    ratingClick = true;
                    actionbutton.add(new ActionButtonClickable("Reviews", "0", R.drawable.star_rating_bar));
                } else {
                    eventRating.setText("");
                    ratingClick = false;
                    actionbutton.add(new ActionButtonClickable("Reviews", "1", R.drawable.star_rating_bar));
                    rating_mini_view.setCardBackgroundColor(getResources().getColorStateList(R.color.Ten_lg));
                    reviewCard.setVisibility(View.GONE);
                    rating_view.setVisibility(View.INVISIBLE);


                }
                // A blank review count leaves the count text and the review card unchanged.
                if (StringChecker.isNotBlank(post.data.stats.event_reviewCount)) {
                    if (Integer.parseInt(post.data.stats.event_reviewCount) > 1) {
                        ReviewData();
                        eventRatingCount.setText(post.data.stats.event_reviewCount + " Reviews");
                    } else if (Integer.parseInt(post.data.stats.event_reviewCount) == 1) {
                        ReviewData();
                        eventRatingCount.setText(post.data.stats.event_reviewCount + " Review");
                    } else {
                        eventRatingCount.setText("");
                        reviewCard.setVisibility(View.GONE);
                        reviewDetail.setVisibility(View.GONE);
                    }
                }


                // Exactly "1" gets the singular "Member". The follower count also fills the
                // bookmark badge.
                if (StringChecker.isNotBlank(post.data.stats.event_followers) && !post.data.stats.event_followers.equals("0")) {


                    if (post.data.stats.event_followers.equals("1")) {
                        visitorButton.setText(post.data.stats.event_followers + " Member For Networking");
                    } else {
                        visitorButton.setText(post.data.stats.event_followers + " Members For Networking");
                    }
                    Card_visitor_view.setVisibility(View.VISIBLE);
                    bookmarkCountView.setVisibility(View.VISIBLE);
                    bookmarkTxt.setText(post.data.stats.event_followers);
                } else {
                    bookmarkCountView.setVisibility(View.GONE);
                    Card_visitor_view.setVisibility(View.GONE);
                }


                // "0" and blank both hide the going counts.
                if (StringChecker.isNotBlank(post.data.stats.event_goingCount) && !post.data.stats.event_goingCount.equals("0")) {
                    goingCountView1.setVisibility(View.VISIBLE);
                    goingTxt1.setText(post.data.stats.event_goingCount);
                    goingActionCount.setText(post.data.stats.event_goingCount);
                } else {
                    goingActionCountView.setVisibility(View.GONE);
                    goingCountView1.setVisibility(View.GONE);
                }


                // interested and going counts
                if (StringChecker.isNotBlank(post.data.stats.event_followers) && !post.data.stats.event_followers.equals("0") &&
                        StringChecker.isNotBlank(post.data.stats.event_visitors) && !post.data.stats.event_visitors.equals("0")) {
                    String interest = post.data.stats.event_followers + " Interested" + " - " + post.data.stats.event_visitors + " Going";
                    interestCountTxt.setText(interest);
                    goingTxt.setText(post.data.stats.event_visitors);
                    interestActionCount.setText(post.data.stats.event_visitors);
                    goingCountView.setVisibility(View.VISIBLE);
                } else if (StringChecker.isNotBlank(post.data.stats.event_followers) && !post.data.stats.event_followers.equals("0")) {
                    String interest = post.data.stats.event_followers + " Interested";
                    interestCountTxt.setText(interest);
                } else if (StringChecker.isNotBlank(post.data.stats.event_visitors) && !post.data.stats.event_visitors.equals("0")) { // going event
                    String visitorText = post.data.stats.event_visitors + " Going";
                    interestCountTxt.setText(visitorText);
                    goingTxt.setText(post.data.stats.event_visitors);
                    interestActionCount.setText(post.data.stats.event_visitors);
                    goingCountView.setVisibility(View.VISIBLE);
                } else {
                    interestCountTxt.setText("Be the first one to follow this event");
                    goingTxt.setText(post.data.stats.event_visitors);
                    interestActionCount.setText(post.data.stats.event_visitors);
                    interestActionCountView.setVisibility(View.GONE);
                    goingCountView.setVisibility(View.GONE);
                }

            }


            // Hotels are disabled for ended and online events, and the hotel snippet is hidden in
            // the same cases.
            if (pastEventFlag || (post.data != null && post.data.location != null && StringChecker.isNotBlank(post.data.location.event_countryName) &&
                    post.data.location.event_countryName.equals("Online"))) {
                hotel_snippet.setVisibility(View.GONE);
                actionbutton.add(new ActionButtonClickable("Hotels", "1", R.drawable.company_contact_icon));
            } else {
                actionbutton.add(new ActionButtonClickable("Hotels", "0", R.drawable.company_contact_icon));
            }

            if (post.data != null && post.data.location != null && StringChecker.isNotBlank(post.data.location.event_countryName) &&
                    post.data.location.event_countryName.equals("Online")) {
                similarEventBtn1.setVisibility(View.GONE);
                view_one.setVisibility(View.GONE);
            }

            if (post.data.concurrentEvent != null && post.data.concurrentEvent.size() > 0) {
                for (ResEventDetailModel.Data.ConcurrentEvent event : post.data.concurrentEvent) {
                    //creating concurrent_event_model object
                    EventListingModel concurrent_event_model = new EventListingModel();
                    concurrent_event_model.setEventId(event.cEventId);
                    concurrent_event_model.setEventName(event.cEventName);
                    // Each concurrent event must carry a non-null location.
                    concurrent_event_model.setEventCity(event.location.cityName);
                    concurrent_event_model.setEventCountry(event.location.countryName);
                    concurrent_event_model.setEventStartDate(event.cEventStartDate);
                    concurrent_event_model.setEventEndDate(event.cEventEndDate);
                    //adding an concurrent_event_model object into arraylist
                    concurrentlist.add(concurrent_event_model);
                }
                // notify adapter that data set has changed
                concurrentEventAdapter.notifyDataSetChanged();
            } else {
                concurrent_card.setVisibility(View.GONE);
            }


            if (post.data.parallelEvents != null && post.data.parallelEvents.size() > 0) {

                for (ResEventDetailModel.Data.ParallelEvents event : post.data.parallelEvents) {
                    //creating parallel_event_model object
                    EventListingModel parallel_event_model = new EventListingModel();
                    parallel_event_model.setEventId(event.cEventId);
                    parallel_event_model.setEventName(event.cEventName);
                    // Each parallel event must carry a non-null location.
                    parallel_event_model.setEventCity(event.location.cityName);
                    parallel_event_model.setEventCountry(event.location.countryName);
                    parallel_event_model.setEventStartDate(event.cEventStartDate);
                    parallel_event_model.setEventEndDate(event.cEventEndDate);
                    parallelList.add(parallel_event_model);
                }
                // notify adapter that data set has changed
                parallelEventAdapter.notifyDataSetChanged();
            } else {
                parallel_card.setVisibility(View.GONE);
            }


            if (post.data.floorPlan != null && post.data.floorPlan.size() > 0) {
                for (int i = 0; i < post.data.floorPlan.size(); i++) {
                    FloorPlanModel floorPlanModel = new FloorPlanModel();
                    floorPlanModel.setFloorPlanImageUrl(post.data.floorPlan.get(i).floorplan_url);
                    floorPlanModel.setFloorPlanTitle(post.data.floorPlan.get(i).floorplan_title);
                    floorPlanList.add(floorPlanModel);
                }
                // notify adapter that data set has changed
                floorPlanAdapter.notifyDataSetChanged();
                // The floor plan card is hidden even when plans exist. Plans are reached through
                // the enabled "Floor Plan" action entry.
                floorPlanCard.setVisibility(View.GONE);
                actionbutton.add(new ActionButtonClickable("Floor Plan", "0", R.drawable.img_place));
            } else {
                floorPlanCard.setVisibility(View.GONE);
                actionbutton.add(new ActionButtonClickable("Floor Plan", "1", R.drawable.img_place));
            }


            if (post.data.timing != null && post.data.timing.size() > 0) {

                for (int i = 0; i < post.data.timing.size(); i++) {
                    Timing_modal_class timing_modal = new Timing_modal_class();
                    timing_modal.setEvent_timing_day(post.data.timing.get(i).event_timing_day);
                    timing_modal.setEvent_timing_end_time(post.data.timing.get(i).event_timing_end_time);
                    timing_modal.setEvent_timing_start_time(post.data.timing.get(i).event_timing_start_time);
                    timing_modal.setEvent_timing_type(post.data.timing.get(i).event_timing_type);
                    timing_modal.setEvent_timezone(post.data.timing.get(i).event_timezone);
                    timing_modal.setEvent_timezoneCountry(post.data.timing.get(i).event_timezonecountry);// adding timezonecountry

                    String text = "";
                    // A day value containing a comma is treated as "start,end" and becomes "
                    // (<date> <month> - <date> <month>)" with a three-letter month. When only the
                    // start parses, only the start is shown, and when nothing parses the text
                    // stays empty.
                    if (StringChecker.isNotBlank(post.data.timing.get(i).event_timing_day) && post.data.timing.get(i).event_timing_day.contains(",")) {
                        String[] date = post.data.timing.get(i).event_timing_day.split(",");
                        if (date.length > 1) {
                            Bundle start_date = new CalendarDateFunction().initDate(date[0], "MMM");
                            Bundle end_date = new CalendarDateFunction().initDate(date[1], "MMM");
                            if (start_date != null && StringChecker.isNotBlank(start_date.getString("month")) && end_date != null && StringChecker.isNotBlank(end_date.getString("month"))) {
                                text = " (" + start_date.getString("date") + " " + start_date.getString("month") + " - " + end_date.getString("date") + " " + end_date.getString("month") + ")";
                            } else if (start_date != null && StringChecker.isNotBlank(start_date.getString("month"))) {
                                text = " (" + start_date.getString("date") + " " + start_date.getString("month") + ")";
                            }
                        }
                    } else {
                        Bundle start_date = new CalendarDateFunction().initDate(post.data.timing.get(i).event_timing_day, "MMM");
                        if (start_date != null && StringChecker.isNotBlank(start_date.getString("month"))) {
                            text = " (" + start_date.getString("date") + " " + start_date.getString("month") + ")";
                        }
                    }


                    // The first timing entry fills the header views, including its time zone.
                    // Every later entry is inflated into timingmoreview and gets the date-range
                    // text instead of the time zone.
                    if (i == 0) {
                        timingtypetxt.setText(post.data.timing.get(i).event_timing_type);
                        String startTime = post.data.timing.get(i).event_timing_start_time + " - " + post.data.timing.get(i).event_timing_end_time;

                        if (StringChecker.isNotBlank(post.data.timing.get(i).event_timezone)) {
                            timingtext.setText(" (" + startTime + ") " + post.data.timing.get(i).event_timezone);
                        } else {
                            timingtext.setText(" (" + startTime + ")");
                        }

                    } else {
                        View inflatedLayout = null;
                        ViewGroup insertPoint = findViewById(R.id.timingmoreview);
                        inflatedLayout = LayoutInflater.from(this).inflate(R.layout.event_timing_view, insertPoint, false);

                        TextView timingtype = inflatedLayout.findViewById(R.id.event_timing_type);
                        TextView timing = inflatedLayout.findViewById(R.id.event_timing);

                        if (StringChecker.isNotBlank(post.data.timing.get(i).event_timing_type)) {
                            timingtype.setText(post.data.timing.get(i).event_timing_type);
                            // A row's type label is made visible only when its type differs from
                            // the previous entry's type. Otherwise it keeps the visibility set in
                            // event_timing_view, so consecutive entries of one type can share one
                            // label.
                            if (StringChecker.isNotBlank(post.data.timing.get(i - 1).event_timing_type) &&
                                    !post.data.timing.get(i).event_timing_type.equals(post.data.timing.get(i - 1).event_timing_type))
                                timingtype.setVisibility(View.VISIBLE);
                        }
                        String startTime = post.data.timing.get(i).event_timing_start_time + " - " + post.data.timing.get(i).event_timing_end_time;
                        timing.setText(startTime + text);
                        insertPoint.addView(inflatedLayout);
                    }
                    timing_array_list.add(timing_modal);
                }

                // The expand click and the icon are wired only when there is more than one timing
                // entry.
                if (post.data.timing.size() > 1) {
                    more_time_icon.setVisibility(View.VISIBLE);
                    timing_view.setOnClickListener(this);
                } else {
                    viewmoretime.setVisibility(View.GONE);
                    more_time_icon.setVisibility(View.GONE);
                }

                timing_new_arrow.setVisibility(View.VISIBLE);
                more_time_check = true;
            } else {
                timingtypetxt.setText("Not Available");
                timingtext.setText("");
                timing_new_arrow.setVisibility(View.GONE);
                more_time_check = false;
            }


            pastEditionCard.setVisibility(View.GONE);

            if (post.data.category != null && post.data.category.size() > 0) {
                boolean flag = false;
                for (int i = 0; i < post.data.category.size(); i++) {
                    // A group category ("1" in event_catIsGroup) at index 0 fills slot 1 and sets
                    // flag. After that, every later group category overwrites slot 2, so the last
                    // one wins. For example, group values 1, 0, 1, 1 give slot 1 from index 0 and
                    // slot 2 from index 3. category_id_1 is taken only from index 0, and
                    // event_catIsGroup must be non-null for every entry.
                    if (i == 0) {
                        if (post.data.category.get(i).event_catIsGroup.equals("1")) {
                            flag = true;
                            categoryName1 = post.data.category.get(i).event_catName;
                            categoryId1 = post.data.category.get(i).event_catId;
                            category_id_1 = post.data.category.get(i).event_catId;

                        }
                    } else {

                        if (post.data.category.get(i).event_catIsGroup.equals("1")) {
                            if (flag) {
                                categoryName2 = post.data.category.get(i).event_catName;
                                categoryId2 = post.data.category.get(i).event_catId;
                            } else {
                                categoryName1 = post.data.category.get(i).event_catName;
                                categoryId1 = post.data.category.get(i).event_catId;
                            }
                            category_id_2 = post.data.category.get(i).event_catId;
                        }

                    }
                    if (StringChecker.isNotBlank(event_type) && StringChecker.isNotBlank(event_city) && StringChecker.isNotBlank(event_country) && StringChecker.isNotBlank(categoryId1) && StringChecker.isNotBlank(event_Id))
                        related_event();
                    View inflatedLayout = LayoutInflater.from(this).inflate(R.layout.tag_unit_view, tagLayout, false);
                    CardView background_view = inflatedLayout.findViewById(R.id.card_background_view);
                    TextView textview = inflatedLayout.findViewById(R.id.unittextview);
                    background_view.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    textview.setText("# " + post.data.category.get(i).event_catName);
                    inflatedLayout.setClickable(true);
                    inflatedLayout.setFocusable(true);
                    tagLayout.addView(inflatedLayout);

                    // The index is copied into a final local so the listener can look up this
                    // category when it is tapped.
                    final int finalI = i;
                    inflatedLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent deepLinkIntent = new Intent(EventDetailActivity.this, DeepLinkEventlisting.class);
                            deepLinkIntent.putExtra("industry_name", post.data.category.get(finalI).event_catName);
                            deepLinkIntent.putExtra("industry", post.data.category.get(finalI).event_catId);
                            SharedPreferences preferences = getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);
                            if (preferences != null) {
                                // Stored coordinates are parsed from strings, with "0.0" as the
                                // default. A latitude of exactly 0.0 is treated as no location,
                                // and no geo_location extra is sent.
                                Double latitude = Double.valueOf(preferences.getString("mLat", "0.0"));
                                Double longitude = Double.valueOf(preferences.getString("mLong", "0.0"));
                                if (latitude != 0.0) {
                                    deepLinkIntent.putExtra("geo_location", latitude + "," + longitude);
                                }
                            }
                            deepLinkIntent.putExtra("event_type", "0");
                            startActivity(deepLinkIntent);
                        }
                    });
                }
            }

            if (jobj_new != null) {
                try {
                    // Highlights, media and pricing come from the raw JSON, not from the parsed
                    // model. A missing "data" object, or a JSONException in any part, skips the
                    // rest of this block, including the Photos and Event Fee action entries.
                    JSONObject obj = jobj_new.getJSONObject("data");
                    if (obj.has("eventHighlights")) {
                        JSONArray array = obj.getJSONArray("eventHighlights");
                        for (int i = 0; i < array.length(); i++) {
                            ViewGroup insertPoint = findViewById(R.id.highlight_linear_view);
                            View inflatedLayout = LayoutInflater.from(this).inflate(R.layout.event_timing_view, insertPoint, false);
                            TextView textview = inflatedLayout.findViewById(R.id.event_timing_type);
                            TextView highlightText = inflatedLayout.findViewById(R.id.event_timing);
                            textview.setVisibility(View.GONE);
                            highlightText.setAllCaps(false);
                            highlightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            if (StringChecker.isNotBlank(String.valueOf(array.get(i)))) {
                                highlightCheck = true;
                                highlightText.setText("\u2022 " + array.get(i));
                                insertPoint.addView(inflatedLayout);
                            }
                        }
                    }
                    if (obj.has("media")) {
                        JSONArray array1 = obj.getJSONArray("media");
                        for (int j = 0; j < array1.length(); j++) {
                            // YouTube and Vimeo player links are left out of the photo grid.
                            if (StringChecker.isNotBlank(String.valueOf(array1.get(j))) && !String.valueOf(array1.get(j)).contains("www.youtube.com") && !String.valueOf(array1.get(j)).contains("player.vimeo.com")) {
                                FloorPlanModel floorPlanModel = new FloorPlanModel();
                                floorPlanModel.setFloorPlanTitle("");
                                floorPlanModel.setFloorPlanImageUrl(String.valueOf(array1.get(j)));
                                photoList.add(floorPlanModel);
                            }
                        }

                        // The column count uses the raw media count, including skipped video
                        // links. 1 or 2 entries give 2 columns, while 0 or 3 and more give 3.
                        if (array1.length() < 3 && array1.length() > 0) {
                            photoGridManager = new GridLayoutManager(this, 2);
                        } else {
                            photoGridManager = new GridLayoutManager(this, 3);
                        }
                        photoRecyclerView.setLayoutManager(photoGridManager);
                        photoRecyclerView.setAdapter(photoRecyclerViewAdapter);
                        photoRecyclerViewAdapter.notifyDataSetChanged();

                        if (photoList.size() == 0) {
                            photoCard.setVisibility(View.GONE);
                            actionbutton.add(new ActionButtonClickable("Photos", "1", R.drawable.ic_menu_camera));

                        } else {
                            actionbutton.add(new ActionButtonClickable("Photos", "0", R.drawable.ic_menu_camera));

                        }
                    } else {
                        photoCard.setVisibility(View.GONE);
                        actionbutton.add(new ActionButtonClickable("Photos", "1", R.drawable.ic_menu_camera));

                    }

                    if (obj.has("pricingDetail")) {
                        JSONArray array = obj.getJSONArray("pricingDetail");

                        try {
                            if (array.length() > 0) {
                                // Index 0 of pricingDetail supplies only the ticket URL. Price
                                // rows start at index 1.
                                if (array.getJSONObject(0).has("ticketurl")) {
                                    ticketUrl = array.getJSONObject(0).getString("ticketurl");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        for (int i = 1; i < array.length(); i++) {
                            JSONObject obj_unit = array.getJSONObject(i);
                            Pricing_List_Model pricinlistmodel = new Pricing_List_Model();
                            // getString throws JSONException when a key is absent, so each row
                            // needs type, comment, currency and amount. The has() checks below are
                            // reached only after these reads succeed.
                            pricinlistmodel.setPricingType(obj_unit.getString("type"));
                            pricinlistmodel.setPricingComment(obj_unit.getString("comment"));
                            pricinlistmodel.setPricingCurrency(obj_unit.getString("currency"));
                            pricinlistmodel.setPricingNum(obj_unit.getString("amount"));
                            pricing_list.add(pricinlistmodel);

                            ViewGroup insertPoint = findViewById(R.id.priceDetail);
                            View inflatedLayout = LayoutInflater.from(this).inflate(R.layout.past_edition_unit_view, insertPoint, false);
                            TextView textview1 = inflatedLayout.findViewById(R.id.text_view_one);
                            TextView textview2 = inflatedLayout.findViewById(R.id.text_view_two);
                            TextView textview3 = inflatedLayout.findViewById(R.id.text_view_three);
                            LinearLayout unit_lay_layout = inflatedLayout.findViewById(R.id.linear_view);

                            if (obj_unit.has("type") && StringChecker.isNotBlank(obj_unit.getString("type"))) {
                                textview1.setText(obj_unit.getString("type"));
                            } else {
                                textview1.setVisibility(View.GONE);
                            }

                            if (obj_unit.has("amount") && StringChecker.isNotBlank(obj_unit.getString("amount"))) {
                                if (!obj_unit.getString("amount").equals("0")) {
                                    // A currency that is not an ISO 4217 code is shown as it
                                    // is, without a symbol. "na" in any case
                                    // skips the symbol. For "USD" and amount "50", the text is the
                                    // symbol, a space and the amount, such as "$ 50" in a US
                                    // English locale. An amount of "0" shows "free".
                                    if (obj_unit.has("currency") && StringChecker.isNotBlank(obj_unit.getString("currency")) && !obj_unit.getString("currency").toLowerCase().equals("na")) {
                                        try {
                                            textview2.setText((Currency.getInstance(obj_unit.getString("currency"))).getSymbol() + " " + obj_unit.getString("amount"));
                                        } catch (IllegalArgumentException e) {
                                            textview2.setText(obj_unit.getString("currency") + " " + obj_unit.getString("amount"));
                                        }
                                    } else {
                                        textview2.setText(obj_unit.getString("amount"));
                                    }
                                } else {
                                    textview2.setText("free");
                                }
                            } else {
                                textview2.setVisibility(View.GONE);
                            }

                            if (obj_unit.has("comment") && StringChecker.isNotBlank(obj_unit.getString("comment"))) {
                                textview3.setText(obj_unit.getString("comment"));
                            } else {
                                textview3.setVisibility(View.GONE);
                            }

                            // Rows alternate white and light gray, starting with white because the
                            // first row has i = 1.
                            if (i % 2 != 0) {
                                unit_lay_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                unit_lay_layout.setBackgroundColor(Color.parseColor("#f2f2f2"));
                            }
                            insertPoint.addView(inflatedLayout);
                        }
                        // if the pricing details only hold the ticket url, hide the pricing button
                        if (array.length() <= 1) {
                            priceCard.setVisibility(View.GONE);
                            pricingButton.setVisibility(View.GONE);
                            actionbutton.add(new ActionButtonClickable("Event Fee", "1", R.drawable.event_ticket_info));

                        } else {
                            pricing_tag.setVisibility(View.GONE);
                            priceCard.setVisibility(View.GONE);
                            pricingButton.setVisibility(View.VISIBLE);
                            actionbutton.add(new ActionButtonClickable("Event Fee", "0", R.drawable.event_ticket_info));
                        }

                    } else {
                        actionbutton.add(new ActionButtonClickable("Event Fee", "1", R.drawable.event_ticket_info));
                        pricingButton.setVisibility(View.GONE);
                        priceCard.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // parent is hidden when no badge was built. It may be null, hence the check.
            if (isBadgeInfo && badgedisplaycount > 0) {
                badge_line_view.setVisibility(View.VISIBLE);
            } else {
                if (parent != null) {
                    parent.setVisibility(View.GONE);
                }
            }


            if (highlightCheck) {
                eventHighLightHead.setText("About");
                eventHighlightTxt.setVisibility(View.VISIBLE);
            } else {
                eventHighlightTxt.setVisibility(View.GONE);
                eventHighLightHead.setText("About");
            }


            if (ongoingEventFlag || pastEventFlag) {

                // For an ongoing or ended event, the review card is forced visible with its top
                // part hidden, even when there were no reviews, so that past_rating_layout can be
                // shown inside it.
                if (ongoingEventFlag) {
                    if (reviewCard.getVisibility() == View.GONE) {
                        reviewTopView.setVisibility(View.GONE);
                        reviewCard.setVisibility(View.VISIBLE);
                    }
                    past_rating_layout.setVisibility(View.VISIBLE);
                }

                // This runs after the status block, so for an event whose end date has passed,
                // "Ended" and the gray colour replace any Cancelled or Postponed text. The status
                // image tint set earlier is left unchanged.
                if (pastEventFlag) {
                    dateStatusTxt.setText("Ended");
                    hotel_snippet.setVisibility(View.GONE);
                    dateStatusTxt.setVisibility(View.VISIBLE);
                    date_circle_view.setVisibility(View.VISIBLE);
                    if (reviewCard.getVisibility() == View.GONE) {
                        reviewTopView.setVisibility(View.GONE);
                        reviewCard.setVisibility(View.VISIBLE);
                    }
                    past_rating_layout.setVisibility(View.VISIBLE);
                    dateStatusTxt.setTextColor(getResources().getColor(R.color.gray_text_color));
                }
            }

            LoadFollowData();
            SimilarEventMethod();
            PixelImageLoad();

            // Only the first settings entry is read, so a non-null list must hold at least one.
            // The three rsvp values change only when rsvp_exhibitor is non-blank.
            if (post.data.settings != null && StringChecker.isNotBlank(post.data.settings.get(0).rsvp_exhibitor)) {
                exhibitor_rsvp = post.data.settings.get(0).rsvp_exhibitor;
                interest_rsvp = post.data.settings.get(0).rsvp_interest;
                follow_rsvp = post.data.settings.get(0).rsvp_follow;
            }


            // An ended event always shows Follow, regardless of badge_enabled or interest_rsvp.
            if (pastEventFlag) {
                interestActionText.setText("Follow");
                interestActionImage.setImageResource(R.drawable.empty_heart);
                interestedImage.setImageResource(R.drawable.empty_heart);
            } else {
                // This is a String switch, so badge_enabled must be non-null or it throws
                // NullPointerException. Values other than "1" and "0" leave the buttons unchanged.
                switch (badge_enabled) {
                    case "1":
                        if (interest_rsvp.equals("0")) {
                            if (postpone_event || cancelled_event) {
                                interestActionImage.setImageResource(R.drawable.empty_heart);
                                interestActionText.setText("Follow");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            } else {
                                interestActionImage.setImageResource(R.drawable.ticket_image);
                                interestActionText.setText("Register");
                            }
                        } else if (interest_rsvp.equals("1")) {
                            interestActionImage.setImageResource(R.drawable.empty_heart);
                            interestActionText.setText("Follow");
                            goingActionCountView.setVisibility(View.GONE);
                            interestActionCountView.setVisibility(View.GONE);
                        } else if (interest_rsvp.equals("2")) {
                            interestActionImage.setImageResource(R.drawable.empty_heart);
                            interestActionText.setText("Follow");
                            goingActionCountView.setVisibility(View.GONE);
                            interestActionCountView.setVisibility(View.GONE);
                        }
                        break;
                    case "0":
                        if (interest_rsvp.equals("0")) {
                            if (postpone_event || cancelled_event) {
                                interestActionImage.setImageResource(R.drawable.empty_heart);
                                interestActionText.setText("Follow");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                        } else if (interest_rsvp.equals("1")) {
                            interestActionImage.setImageResource(R.drawable.empty_heart);
                            interestActionText.setText("Follow");
                            goingActionCountView.setVisibility(View.GONE);
                            interestActionCountView.setVisibility(View.GONE);
                        } else if (interest_rsvp.equals("2")) {
                            interestActionImage.setImageResource(R.drawable.empty_heart);
                            interestActionText.setText("Follow");
                            goingActionCountView.setVisibility(View.GONE);
                            interestActionCountView.setVisibility(View.GONE);
                        }
                        break;
                }
            }


            UserActionMethod();

            if (StringChecker.isNotBlank(EventEditionNo)) {
                PostReviewMethod();
            }


            if (actionbutton != null && actionbutton.size() > 1) {
                // Sorting on the clickable flag as text puts every "0" entry ahead of every "1"
                // entry. Collections.sort is stable, so entries with the same flag keep the order
                // they were added in. For example, Community "0", Agenda "1", Exhibitors "0"
                // becomes Community, Exhibitors, Agenda. Any new flag value must sort correctly as
                // a string.
                Collections.sort(actionbutton, new Comparator<ActionButtonClickable>() {
                    @Override
                    public int compare(ActionButtonClickable o1, ActionButtonClickable o2) {
                        return o1.getClickable().toLowerCase().compareTo(o2.getClickable().toLowerCase());
                    }
                });
            }

            // goingClickable is turned off above for cancelled, postponed and ended events. Both
            // Going entry points then lose their listeners, and goingClickFlag records the state.
            if (goingClickable == false) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    goingImage.setImageTintList(ResourcesCompat.getColorStateList(getResources(), R.color.disable_bg_color, null));
                } else {
                    goingImage.setColorFilter(ContextCompat.getColor(this, R.color.disable_bg_color), PorterDuff.Mode.MULTIPLY);
                }
                goingClick.setEnabled(false);
                goingClick.setOnClickListener(null);
                goingClickFlag = false;
                goingActionButton.setOnClickListener(null);
                goingCountView.setVisibility(View.GONE);
            }
            // The adapter is notified only after the sort, so the strip is drawn in its final
            // order rather than in insertion order.
            eventActionRecyclerView.notifyDataSetChanged();



            /*
             * Events that are neither open nor draft are private: hide the interactive parts of the page
             */

            if (post.data != null && post.data.basic != null && StringChecker.isNotBlank(post.data.basic.event_functionality) && !post.data.basic.event_functionality.equals("open")
                    && !post.data.basic.event_functionality.equals("draft")) {
                floatingActionMenu.setVisibility(View.GONE);
                Card_visitor_view.setVisibility(View.GONE);
                reviewCard.setVisibility(View.GONE);
                actionRecyclerview.setVisibility(View.GONE);
                event_journey_layout.setVisibility(View.GONE);
                websiteTxtButton.setOnClickListener(null);
                RequestBoothBtn.setOnClickListener(null);
                getDirectionBtn.setOnClickListener(null);
                DirectionButton.setOnClickListener(null);
                bookmarkImageButton.setOnClickListener(null);
                shareImageButton.setOnClickListener(null);
                Snackbar.make(message_coordinate_view, "This is a private event!!", Snackbar.LENGTH_INDEFINITE).show();
            }
            showHideMenu(true);

            if (ongoingEventFlag) {
                if (!pastEventFlag) {
                    // The check-in prompt applies only to an ongoing event the user marked as
                    // going, with the match on "going" ignoring case. The whole displayed location
                    // text is compared, so only the country-only text "Online" excludes the event.
                    if (UserAction.toLowerCase().equals("going") && goingClickable && !eventLocation.getText().toString().equalsIgnoreCase("Online")) {

                        // A user who has not checked in gets the check-in dialog. A user who is
                        // checked in but not at the location triggers a location request, but only
                        // when askForPermission returns true for fine location.
                        if (!checkedIn) {
                            CheckInDialog(0);
                        } else if (checkedIn && !atLocation) {

                            mGoogleLoc = new GoogleLocationApiTracker(this, this);
                            if (new AskRuntimePermission(this).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_PERMISSION_REQUEST)) {
                                if (mGoogleLoc != null) {
                                    mGoogleLoc.requestloc(false);
                                }
                            }

                        }
                    }
                }
            }
        } // if not null condition ends here

        // This runs even when post was null or the activity is finishing. The walkthrough shows
        // while "event_page" in showcase_detail is unset or true.
        showcasePref = getSharedPreferences("showcase_detail", MODE_PRIVATE);
        if (showcasePref != null) {
            boolean show_showcase = showcasePref.getBoolean("event_page", true);
            if (show_showcase)
                WalkThrounghHomePage();
        }

        // This runs last, even when post was null, and only when the launching intent's
        // call_method extra is "checkin". It taps the check-in button from code.
        if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("call_method"))) {
            if (getIntent().getExtras().getString("call_method").equals("checkin")) {
                checkInActionButton.callOnClick();
            }
        }
    }


    private void AlertViewMsg() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://c1.eventsapp.example/app/app_alerts.json", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    String alertMessage = response.getString("alert_message");
                    alertMessageText.setText(alertMessage);
                    // The frame is shown only when "alert" is exactly "on". A missing
                    // "alert_message" throws and is caught, so neither the text nor the frame
                    // changes.
                    if (response.has("alert") && StringChecker.isNotBlank(response.getString("alert")) && response.getString("alert").equals("on")) {
                        alertViewFrame.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "alert_msg");
    }

    void ReviewData() {
        // max=5 asks the server for up to five entries; UpdateReviewData keeps at most three of
        // them.
        String url = "https://api.eventsapp.example/index.php/v1/event/comments/sdghfbf$ghh@fghjkjhcv$*?id=" + EventId + "&include=feedback&user=" + user.getUser_id() + "&max=5&commentsOnly=1&sortBy=popularity";
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                reviewCard.setVisibility(View.VISIBLE);
                reviewTopView.setVisibility(View.VISIBLE);
                if(rating_check) {
                    past_rating_layout.setVisibility(View.GONE);
                } else{
                    past_rating_layout.setVisibility(View.VISIBLE);
                }
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    UpdateState(jsonObject);
                    FeedbackResModel feedbackResModel = gson.fromJson(jsonObject.toString(), FeedbackResModel.class);
                    // Only the pager setup is skipped once the activity is finishing. The
                    // visibility changes and UpdateState above still run.
                    if (!EventDetailActivity.this.isFinishing()) {
                        UpdateReviewData(feedbackResModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(objectRequest, "EventReview");
    }

    /**
     * Fills the rating summary from the "stats" object in the response data. Without "stats"
     * nothing changes. A JSONException part way through leaves any views already updated as they
     * are.
     */
    void UpdateState(JSONObject responseObject) {
        try {
            if (responseObject.has("stats")) {
                reviewCard.setVisibility(View.VISIBLE);
                if(rating_check) {
                    past_rating_layout.setVisibility(View.GONE);
                } else{
                    past_rating_layout.setVisibility(View.VISIBLE);
                }
                JSONObject stateObject = responseObject.getJSONObject("stats");
                String totalRating = "";
                if (stateObject.has("total_ratings"))
                    totalRating = stateObject.getString("total_ratings");

                String reviewCount = "";
                if (stateObject.has("ratingWithReviews"))
                    reviewCount = stateObject.getString("ratingWithReviews");
                // Only the exact string "0" hides the review details. A missing key leaves
                // reviewCount empty, so they stay visible.
                if (reviewCount.equals("0")) {
                    reviewDetail.setVisibility(View.GONE);
                    allReview.setVisibility(View.GONE);
                }

                // For example, 12 and 4 give "12 Ratings | 4 Reviews"; with no review count the
                // text is "12 Ratings"; with no total it is empty.
                if (StringChecker.isNotBlank(totalRating) && StringChecker.isNotBlank(reviewCount)) {
                    ratingCount.setText(totalRating + " Ratings" + " | " + reviewCount + " Reviews");
                } else {
                    if (StringChecker.isNotBlank(totalRating)) {
                        ratingCount.setText(totalRating + " Ratings");
                    } else {
                        ratingCount.setText("");
                    }
                }
                if (stateObject.has("averageRating")) {

                    ratingTxt.setText(stateObject.getString("averageRating") + "/5");
                    // && binds tighter than ||, so the card stays when the average is at least 3
                    // or there are at least 5 ratings. For example, average "2.5" with total "8"
                    // keeps it, while "2.5" with "3" hides the top view.
                    if (StringChecker.isNotBlank(stateObject.getString("averageRating")) && Float.parseFloat(stateObject.getString("averageRating")) >= 3 || StringChecker.isNotBlank(totalRating) && Float.parseFloat(totalRating) >= 5) {
                        reviewCard.setVisibility(View.VISIBLE);
                        if(rating_check) {
                            past_rating_layout.setVisibility(View.GONE);
                        } else{
                            past_rating_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        reviewTopView.setVisibility(View.GONE);
                    }
                }

                if (stateObject.has("ratings")) {
                    JSONObject object = stateObject.getJSONObject("ratings");
                    // max becomes the largest count among the star keys present. Each bar gets the
                    // running max at its own step, so with counts 1:4 and 2:10 bar 1 gets max 4
                    // and bar 2 gets max 10. The second pass below replaces these maxima.
                    int max = 0;
                    if (object.has("1")) {
                        max = object.getInt("1");
                        progressBar1.setText(String.valueOf(object.getInt("1")));
                        progressBar1.setMax(max);
                        progressBar1.setProgress(object.getInt("1"));
                        progressBar1.setTextColor(Color.parseColor("#ffffff"));
                        // Converts 9 dp to pixels for the display density; at density 3 this is 27
                        // px.
                        progressBar1.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar1.setProgress(0);
                    }
                    if (object.has("2")) {
                        if (max < object.getInt("2")) {
                            max = object.getInt("2");
                        }
                        progressBar2.setText(String.valueOf(object.getInt("2")));
                        progressBar2.setMax(max);
                        progressBar2.setProgress(object.getInt("2"));
                        progressBar2.setTextColor(Color.parseColor("#ffffff"));
                        progressBar2.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar2.setProgress(0);
                    }
                    if (object.has("3")) {
                        if (max < object.getInt("3")) {
                            max = object.getInt("3");
                        }
                        progressBar3.setText(String.valueOf(object.getInt("3")));
                        progressBar3.setMax(max);
                        progressBar3.setProgress(object.getInt("3"));
                        progressBar3.setTextColor(Color.parseColor("#ffffff"));
                        progressBar3.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar3.setProgress(0);
                    }
                    if (object.has("4")) {
                        if (max < object.getInt("4")) {
                            max = object.getInt("4");
                        }
                        progressBar4.setMax(max);
                        progressBar4.setText(String.valueOf(object.getInt("4")));
                        progressBar4.setProgress(object.getInt("4"));
                        progressBar4.setTextColor(Color.parseColor("#ffffff"));
                        progressBar4.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar4.setProgress(0);
                    }
                    if (object.has("5")) {
                        if (max < object.getInt("5")) {
                            max = object.getInt("5");
                        }
                        progressBar5.setText(String.valueOf(object.getInt("5")));
                        progressBar5.setMax(max);
                        progressBar5.setProgress(object.getInt("5"));
                        progressBar5.setTextColor(Color.parseColor("#ffffff"));
                        progressBar5.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar5.setProgress(0);
                    }
                    // Rescale every bar against the largest count; p1 tracks the largest scaled value
                    int p1 = 0, p2 = 0, p3 = 0, p4 = 0, p5 = 0;
                    // The progress read back here is the raw count set in the first pass. Bars
                    // whose key was absent hold 0, are skipped, and keep a scaled value of 0.
                    if (progressBar1.getProgress() > 0) {
                        p1 = CalculateProgressVal(max, progressBar1.getProgress());
                        progressBar1.setMax(p1);
                        progressBar1.setProgress(p1);
                    }
                    if (progressBar2.getProgress() > 0) {
                        p2 = CalculateProgressVal(max, progressBar2.getProgress());
                        if (p2 > p1) {
                            p1 = p2;
                        }
                        progressBar2.setMax(p1);
                        progressBar2.setProgress(p2);
                    }
                    if (progressBar3.getProgress() > 0) {
                        p3 = CalculateProgressVal(max, progressBar3.getProgress());
                        if (p3 > p1) {
                            p1 = p3;
                        }
                        progressBar3.setMax(p1);
                        progressBar3.setProgress(p3);
                    }
                    if (progressBar4.getProgress() > 0) {
                        p4 = CalculateProgressVal(max, progressBar4.getProgress());
                        if (p4 > p1) {
                            p1 = p4;
                        }
                        progressBar4.setMax(p1);
                        progressBar4.setProgress(p4);
                    }
                    if (progressBar5.getProgress() > 0) {
                        p5 = CalculateProgressVal(max, progressBar5.getProgress());
                        if (p5 > p1) {
                            p1 = p5;
                        }
                        progressBar5.setMax(p1);
                        progressBar5.setProgress(p5);
                    }
                    // All five bars end up on one shared scale, the largest scaled value p1. The
                    // per-bar setMax calls above only hold until this point.
                    progressBar1.setMax(p1);
                    progressBar2.setMax(p1);
                    progressBar3.setMax(p1);
                    progressBar4.setMax(p1);
                    progressBar5.setMax(p1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void UpdateReviewData(FeedbackResModel feedbackResModel) {
        // The list is rebuilt on every call, replacing the previous reviews.
        reviewArraylist = new ArrayList<>();
        if (feedbackResModel != null) {
            for (FeedbackResModel.Feedback feedback : feedbackResModel.feedback) {
                // Entries with a blank message are skipped, and collection stops adding once three
                // reviews are kept, even if later entries have text.
                if (StringChecker.isNotBlank(feedback.feedbackmessage) && reviewArraylist.size() < 3) {
                    FeedBackModel feedBackModel = new FeedBackModel();
                    feedBackModel.setFattendStatus(feedback.attendStatus);
                    feedBackModel.setFmessage(feedback.feedbackmessage);
                    feedBackModel.setFrating(feedback.rating);
                    feedBackModel.setFcity(feedback.userData.location.city);
                    feedBackModel.setFcountry(feedback.userData.location.country);
                    feedBackModel.setFuserName(feedback.userData.username);
                    feedBackModel.setFuserTitle(feedback.userData.usertitle);
                    feedBackModel.setfProfilepic(feedback.userData.profilePicture);
                    feedBackModel.setFeedbackId(feedback.feedbackId);
                    feedBackModel.setFuserId(feedback.userData.userid);
                    feedBackModel.setFeedbackDate(feedback.mFeedbackDate);
                    feedBackModel.setFevent_name(feedback.feventname);
                    feedBackModel.setFvenue_name(feedback.fvenuename);
                    feedBackModel.setForganiser_name(feedback.forganisername);
                    // A review is marked verified if any one holds: booking status "stayed" in any
                    // letter case, a check-in count above zero, or attached media.
                    feedBackModel.setVerifyFlag(false);
                    if (StringChecker.isNotBlank(feedback.booking_status) && feedback.booking_status.toLowerCase().equals("stayed")) {
                        feedBackModel.setVerifyFlag(true);
                    }
                    if (StringChecker.isNotBlank(feedback.check_in_flag) && Integer.parseInt(feedback.check_in_flag) > 0) {
                        feedBackModel.setVerifyFlag(true);
                    }
                    if (!feedback.media.isEmpty()) {
                        feedBackModel.setVerifyFlag(true);
                    }

                    reviewArraylist.add(feedBackModel);
                }
            }
            ReviewVPA reviewVPA = new ReviewVPA(getSupportFragmentManager());
            reviewViewPager.setAdapter(reviewVPA);
            reviewViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // Passing true makes the tabs repopulate whenever the adapter's data changes.
            tabLayout.setupWithViewPager(reviewViewPager, true);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    reviewViewPager.setCurrentItem(tab.getPosition());
                    reviewViewPager.getAdapter();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }
    }

    /**
     * Pages are built from the shared reviewArraylist. Each page fragment is created fresh in
     * getItem, and off-screen pages may be destroyed and recreated from saved state.
     */
    class ReviewVPA extends FragmentStatePagerAdapter {
        public ReviewVPA(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ReviewFragmentPage reviewFragmentPage = new ReviewFragmentPage();
            Bundle bundle = new Bundle();
            // Every page receives the whole list plus its own position, and picks what to show
            // from those.
            bundle.putParcelableArrayList("reviewArray", reviewArraylist);
            bundle.putInt("position", position);
            bundle.putString("id", EventId);
            reviewFragmentPage.setArguments(bundle);
            return reviewFragmentPage;
        }

        @Override
        public int getCount() {
            if (reviewArraylist != null && !reviewArraylist.isEmpty()) {
                // There is one more page than there are reviews, so 3 reviews give 4 pages. A null
                // or empty list gives no pages.
                return reviewArraylist.size() + 1;
            } else {
                return 0;
            }
        }
    }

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
                if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {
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
                            AskRuntimePermission runtimePermission = new AskRuntimePermission(EventDetailActivity.this);
                            // 121 is the request code that identifies this location permission
                            // request in the permission result. Location is requested straight
                            // away only when askForPermission returns true; otherwise the dialog
                            // opens with 0.
                            if (runtimePermission.askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_PERMISSION_REQUEST)) {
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
                                            ActionToServerAuthCall mAuth = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
                                            mAuth.saveDataToAuth("check_in", "pre_register");
                                        }
                                    } else if (interest_rsvp.equals("1") || interest_rsvp.equals("2")) {
                                        Snackbar.make(message_coordinate_view, "This feature is restricted by organiser", Snackbar.LENGTH_SHORT).show();

                                    }
                                    break;
                                case "1":
                                    if (interest_rsvp.equals("0")) {
                                        ActionToServerAuthCall mAuth = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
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
                                if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {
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
                            if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this) && StringChecker.isNotBlank(exhibitor_rsvp)) {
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
                                    ActionToServerAuthCall mAuth = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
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
                    if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("event_website", "event_company_card");
                        }
                        if (StringChecker.isNotBlank(Website)) {
                            // A user who already has an action goes straight to the site in the
                            // in-app web view. Without one, the tap records a bookmark first
                            // through the auth call, with "website" as the source.
                            if (!StringChecker.isBlank(UserAction) &&  !UserAction.toLowerCase().equals("no action")) {
                                Intent intent = new Intent(EventDetailActivity.this, TentimesWebView.class);
                                intent.putExtra("pageName", Website);
                                intent.setData(Uri.parse(Website));
                                startActivity(intent);
                                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            } else {
                                ActionToServerAuthCall mAuth = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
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
                    Intent exhibitorPage = new Intent(EventDetailActivity.this, EventExhibitorsActivity.class);
                    exhibitorPage.putExtra("bundle_exhibitor",actionBundle);
                    startActivity(exhibitorPage);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }else{
                    Snackbar.make(message_coordinate_view,"Exhibitors Information Not Available",Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.speaker_button:

                if(speakerClick) {
                    Intent intent = new Intent(EventDetailActivity.this, EventSpeakersActivity.class);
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
                    Intent ratingIntent = new Intent(this, EventReviewsActivity.class);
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
                    Intent agendaIntent = new Intent(EventDetailActivity.this, FragmentHandleActivity.class);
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
                    if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {
                        if(venueAvailable) {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("venue_follow", "event_venue_card");
                            }
                            // Adds the venue id to the shared actionBundle just before the follow
                            // call. The key then stays in the bundle for every later action.
                            actionBundle.putString("venue_id", VenueId);
                            ActionToServerAuthCall mAuth = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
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
                    if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("company_follow", "event_company_card");
                        }
                        // Same pattern as venue follow: the company id is put into the shared
                        // actionBundle right before the auth call and stays there afterwards.
                        actionBundle.putString("company_id", CompanyId);
                        ActionToServerAuthCall mAuth = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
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
                Intent hotelintent = new Intent(EventDetailActivity.this, HotelWidget.class);
                if (hotelbundle != null) {
                    hotelintent.putExtras(hotelbundle);
                }
                startActivity(hotelintent);
                break;
            case R.id.bookhotelbtn:
                if (fTracker != null) {
                    fTracker.TrackAppEventLogs("event_stay22_map", "event_venue_card");
                }
                Intent hotelbookbtn = new Intent(EventDetailActivity.this, HotelWidget.class);
                if (hotelbundle != null) {
                    hotelbookbtn.putExtras(hotelbundle);
                }
                startActivity(hotelbookbtn);
                break;
            case R.id.hotel_booking_txt:
                if (fTracker != null) {
                    fTracker.TrackAppEventLogs("event_stay22_map", "event_venue_card");
                }
                Intent hotelbook = new Intent(EventDetailActivity.this, HotelWidget.class);
                if (hotelbundle != null) {
                    hotelbook.putExtras(hotelbundle);
                }
                startActivity(hotelbook);
                break;
            case R.id.bookmark_image:
                if(StringChecker.isNotBlank(user.getUser_id())) {
                    if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("bookmarked", "event_bookmark_headingbar");
                            }
                            ActionToServerAuthCall mAuth = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
                            mAuth.saveDataToAuth("bookmark", "register");

                    } else {
                        Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();

                    }
                }else{
                    loginActionDialog("bookmark");
                }
                break;
            case R.id.share_image:
                if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {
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
                    Intent intent = new Intent(EventDetailActivity.this, EventTicketPricingInfoActivity.class);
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
                    Intent intent = new Intent(EventDetailActivity.this, EventTicketPricingInfoActivity.class);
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
                Intent intent = new Intent(EventDetailActivity.this, EventTicketPricingInfoActivity.class);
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
                    Intent pricing = new Intent(EventDetailActivity.this, EventTicketPricingInfoActivity.class);
                    pricing.putExtra("ticketUrl", ticketUrl);
                    pricing.putParcelableArrayListExtra("pricinglist", pricing_list);
                    pricing.putParcelableArrayListExtra("timinglist", timing_array_list);
                    pricing.putExtra("event_date", actionBundle.getString("startdate"));
                    startActivity(pricing);
                }
                break;
            case R.id.live_stream_button:
                Intent agendaIntent = new Intent(EventDetailActivity.this, FragmentHandleActivity.class);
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
                    Intent pricing = new Intent(EventDetailActivity.this, EventTicketPricingInfoActivity.class);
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
                if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {

                    ActionToServerAuthCall mAuth = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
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
                        if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {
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

                                            ActionToServerAuthCall mAuth = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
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
                                            ActionToServerAuthCall mAuth = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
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
                Intent review = new Intent(this, EventReviewsActivity.class);
                review.putExtra("id",EventId);
                startActivity(review);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
            case R.id.agenda_all_click:
                if(agendaClick) {
                    Intent agenda = new Intent(EventDetailActivity.this, FragmentHandleActivity.class);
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
                Intent intent1 = new Intent(this, EventCommunityVisitorActivity.class);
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



    @Override
    public void LocationCallback(double 
                                         latitude, double longitude) {
        // Acts only when the venue bundle carries a non-blank "vlat". "vlong" is parsed without
        // its own check.
        if (hotelbundle != null && StringChecker.isNotBlank(hotelbundle.getString("vlat"))) {
            double hotelLat = Double.parseDouble(hotelbundle.getString("vlat"));
            double hotelLong = Double.parseDouble(hotelbundle.getString("vlong"));
            double calculatedDistance = new CheckInFunction().CalculateDistance(latitude, longitude
                    , hotelLat, hotelLong);
            // If the user is not checked in, this attempts a check-in. If they are checked in but
            // not yet marked at the venue, it reports whether they are now within range. If they
            // are checked in and at the venue, nothing is sent.
            if (!checkedIn) {
                CheckIn(calculatedDistance);
            } else if (checkedIn && !atLocation) {
                // The 2.0 threshold is in whatever unit CalculateDistance returns. It matches the
                // one used in CheckIn.
                if (calculatedDistance < 2.0) {
                    hotelbundle.putString("location_flag", "1");
                    auth_checkin();
                } else {
                    hotelbundle.putString("location_flag", "0");
                    auth_checkin();
                }
            }
        }
    }

    /**
     * Within range, this sends a real check-in with both flags set to "1". Otherwise it offers the
     * dialog with 1 and shows a snackbar, and nothing is sent to the server.
     */
    public void CheckIn(double distance) {
        if (distance < 2.0) {
            hotelbundle.putString("location_flag", "1");
            hotelbundle.putString("check_in_flag", "1");
            new ActionToServerAuthCall(EventDetailActivity.this, handler, hotelbundle).
                    saveDataToAuth("CheckIn", "check_in");
        } else {
            CheckInDialog(1);
            Snackbar.make(message_coordinate_view, "Not at event venue.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * location_flag is always "1" here, whatever status is passed. Only check_in_advance_flag
     * carries status.
     */
    public void AdvanceCheckIn(int status) {
        /*pass check in flag 1 means at location whereas 0 means not at location*/
        hotelbundle.putString("location_flag", "1");
        hotelbundle.putString("check_in_advance_flag", String.valueOf(status));
        new ActionToServerAuthCall(EventDetailActivity.this, handler, hotelbundle).
                saveDataToAuth("AdvanceCheckIn", "advance_check_in");
    }

    public void auth_checkin() {
        new ActionToServerAuthCall(EventDetailActivity.this, handler, hotelbundle)
                .saveDataToAuth("CheckIn", "at_location");
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A full collapse equals the whole scroll range. At that point the toolbar title is shown
        // in place of the header.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            //  Collapsed
            title_text_view.setVisibility(View.VISIBLE);

        } else if (verticalOffset - toolbar.getHeight() <= 0) {
            // Expanded
            title_text_view.setVisibility(View.GONE);
        } else {

            //Somewhere in between
            title_text_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void shortdynamiclink(String string, Bundle dataBundle) {
        String msg = "Hi, \n\n I am attending this event, thought this might be of interest to you. \n\n" +
                "Check it now: \n" + string;
        // With a data bundle, the message names the event from "title". Without one, a generic
        // message is used.
        if (dataBundle != null) {
            String event_name = dataBundle.getString("title");
            msg = "Hi, \nI am attending an event named " + event_name + ", thought this might be of interest to you. \n\n" +
                    "Check it now: \n" + string;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Found this event on 10times. Are you interested?");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share & Invite Via"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Ids 0 and 1 are menu items added in code rather than from a menu resource.
            case 0:
                // Bookmarking needs a logged-in user and a connection. A blank user id routes to
                // the login dialog instead.
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    if (ConnectionProvider.isConnectingToInternet(EventDetailActivity.this)) {
                        if (fTracker != null)
                            fTracker.TrackAppEventLogs("bookmarked", "event_bookmark_headingbar");
                        new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle)
                                .saveDataToAuth("bookmark", "register");
                    } else {
                        Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    loginActionDialog("bookmark");
                }
                return true;
            case 1:
                // Logged-in users go straight to the invite screen with the event bundle and id.
                // Everyone else gets the invite view.
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("share", "event_share_headingbar");
                    Intent intent = new Intent(EventDetailActivity.this, EventUserInviteActivity.class);
                    intent.putExtras(actionBundle);
                    intent.putExtra("id", EventId);
                    intent.putExtra("share_option", "open");
                    startActivity(intent);
                } else {
                    showInviteView();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        menu.add(R.id.groupone, 0, 0, "Bookmark");
        menu.add(R.id.grouptwo, 1, 1, "Share");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Collapses repeated parts of the range. A single day shows "D Mon Y". Days in one month show
     * "D1 - D2 Mon Y". Different months show "D1 Mon1 - D2 Mon2 Y". When the years differ, the end
     * year is appended after a dash.
     */
    void ShowData(TextView textView, Datepicker eventCal) {
        if (eventCal.eventStartYear.equals(eventCal.eventEndYear)) {
            if (eventCal.eventMonth.equals(eventCal.eventEndMonth)) {
                if (eventCal.eventStartDate.equals(eventCal.eventEndDate)) {
                    //date month same
                    textView.setText(eventCal.eventStartDate + " "
                            + eventCal.eventMonth + " " + eventCal.getEventStartYear());
                } else {
                    //date different month same
                    textView.setText(eventCal.eventStartDate + " - " + eventCal.eventEndDate + " "
                            + eventCal.eventMonth + " " + eventCal.getEventStartYear());
                }
            } else {
                //different date, different month
                textView.setText(eventCal.eventStartDate + " " + eventCal.eventMonth + " - "
                        + eventCal.eventEndDate + " " + eventCal.eventEndMonth + " " + eventCal.getEventStartYear());
            }

        } else {
            if (eventCal.eventMonth.equals(eventCal.eventEndMonth)) {
                if (eventCal.eventStartDate.equals(eventCal.eventEndDate)) {
                    //date month same
                    textView.setText(eventCal.eventStartDate + " "
                            + eventCal.eventMonth + " " + eventCal.getEventStartYear() + " - "
                            + eventCal.eventEndYear);
                } else {
                    //date different month same
                    textView.setText(eventCal.eventStartDate + " - " + eventCal.eventEndDate + " "
                            + eventCal.eventMonth + " " + eventCal.getEventStartYear() + "-"
                            + eventCal.eventEndYear);
                }
            } else {
                //different date, different month
                textView.setText(eventCal.eventStartDate + " " + eventCal.eventMonth + " - "
                        + eventCal.eventEndDate + " " + eventCal.eventEndMonth + " "
                        + eventCal.getEventStartYear() + "-" + eventCal.eventEndYear);
            }
        }


    }

    void ReadMoreVisible(int lineCount) {
        if (lineCount == 0) {
            // Line count is only known after layout, so the check waits for the next global
            // layout. It does nothing when lineCount is non-zero.
            eventDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Removed first so the check runs once, not on every later layout pass.
                    eventDescription.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    Layout layout = eventDescription.getLayout();
                    // getLayout() can still be null if the view has not been laid out with text.
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0)
                            if (layout.getEllipsisCount(lines - 1) > 0) {
                                readMoreTxt.setVisibility(View.GONE);
                                // Vertical gradient over the first 200 px, from text_color to
                                // light_grey. CLAMP keeps every line below 200 px light grey.
                                Shader textShader = new LinearGradient(0, 0, 0, 200,
                                        new int[]{getResources().getColor(R.color.text_color), getResources().getColor(R.color.light_grey)},
                                        new float[]{0, 1}, Shader.TileMode.CLAMP);
                                eventDescription.getPaint().setShader(textShader);
                                expand_text_img.setVisibility(View.VISIBLE);
                            } else {
                                readMoreTxt.setVisibility(View.GONE);
                                expand_text_img.setVisibility(View.GONE);
                            }
                    }

                }
            });
        }
    }

    void SimilarEventMethod() {
        if (StringChecker.isNotBlank(cityName))
            similarEventTxt1.setText("Events in " + cityName);
        if (StringChecker.isNotBlank(countryName))
            similarEventTxt4.setText("Events in " + countryName);
        if (StringChecker.isNotBlank(categoryName1) && StringChecker.isNotBlank(countryName)) {
            similarEventTxt2.setText(categoryName1 + " Events in " + countryName);
        } else {
            similarEventTxt2.setText("Events in " + countryName);
        }
        // The fourth button and its divider appear only when both the second category and the
        // country are known.
        if (StringChecker.isNotBlank(categoryName2) && StringChecker.isNotBlank(countryName)) {
            similarEventTxt3.setText(categoryName2 + " Events in " + countryName);
            similarEventBtn3.setVisibility(View.VISIBLE);
            similarView3.setVisibility(View.VISIBLE);
        } else {
            similarEventBtn3.setVisibility(View.GONE);
            similarView3.setVisibility(View.GONE);
        }
    }

    /**
     * Every listed recurring frequency adds the same "Recurring Event" badge and sets isBadgeInfo.
     * "One-time" and any unlisted value add nothing.
     */
    void NextEventDateText(String string) {
        switch (string) {
            case "One-time":
                break;
            case "Weekly":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Monthly":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Biennial":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Quinquennial":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Triennial":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Bi-annual":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Annual":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Quarterly":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
        }
    }

    public void moreHotels() {
        String urlForHotels = "https://www.booking.com/country/" + countryId.toLowerCase() + ".html";
        Intent intent = new Intent(EventDetailActivity.this, TentimesWebView.class);
        intent.putExtra("pageName", countryName);
        intent.setData(Uri.parse(urlForHotels));
        startActivity(intent);

        // Must follow startActivity to apply to this transition.
        overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
    }

    /**
     * latLong is expected as "lat,lng". With fewer than two parts, no map image is loaded.
     */
    public void Stay22Hotels(String latLong) {
        String[] str = latLong.split(",");
        if (str.length > 1) {
            String imgUrl = "https://static.stay22.com/embed/gm?" +
                    "lat=" + str[0] + "&lng=" + str[1] + "&hidenavbar=true&hidenavbuttons=true&hidebrandlogo=true&navbarcolor=e96400";

            // Skips the Glide load once the activity is finishing, so the image is not loaded into
            // a view that is going away.
            if (!isFinishing())
                GlideApp.with(EventDetailActivity.this).load(imgUrl).into(hotelImg);
        }
    }


    /**
     * Maps progressValue as a share of maxProgressVal onto a badge value of 9 * sqrt(p) - 8, with
     * a floor of 10. The percentage uses integer division and is truncated before sqrt, and a
     * maxProgressVal of 0 throws ArithmeticException. For example, maxProgressVal=200 and
     * progressValue=50 give p=25, so 9*5-8=37. For maxProgressVal=100 and progressValue=1, p=1
     * gives 1, which is raised to 10. For progressValue equal to maxProgressVal, p=100 gives 82.
     */
    synchronized int CalculateProgressVal(int maxProgressVal, int progressValue) {
        double progressPercentage = (progressValue * 100 / maxProgressVal);
        // maxProgressVal---100
        // progressValue---progress%
        double valCalulate = (Math.sqrt(progressPercentage) * 8) +
                (Math.sqrt(progressPercentage)) - 8;
        // Results below 10 are raised to 10 so a small share still shows a visible arc.
        if ((int) Math.ceil(valCalulate) < 10) {
            return 10;
        } else {
            return (int) Math.ceil(valCalulate);
        }
    }

    /**
     * Positional arguments: [0] is "text" or "image", [1] is the badge text, [2] is the title, and
     * [3] is the centre text or the icon key "star", "check" or "refresh". Missing or blank
     * entries leave the layout default. A missing [1] hides the text frame.
     */
    View BadgeViewMethod(String... strings) {
        parent = findViewById(R.id.linear_badge_action_view);
        LayoutInflater inflater = LayoutInflater.from(EventDetailActivity.this);
        // Inflated without attaching so the parent's layout params apply. It is then added
        // explicitly below.
        View badgeView = inflater.inflate(R.layout.circular_badge_view, parent, false);
        CircularSeekBar seekBar;
        TextView centerTxt, thankyouTxt;
        FrameLayout frameLayout;
        ImageView imgView;

        seekBar = badgeView.findViewById(R.id.badge_circle);
        centerTxt = badgeView.findViewById(R.id.center_text);
        thankyouTxt = badgeView.findViewById(R.id.badge_text);
        frameLayout = badgeView.findViewById(R.id.badge_text_view);
        TextView badge_title = badgeView.findViewById(R.id.badge_title);
        imgView = badgeView.findViewById(R.id.badge_img);
        // The seek bar is display-only, so the user cannot drag the progress.
        seekBar.setIsTouchEnabled(false);

        if (strings.length > 0 && StringChecker.isNotBlank(strings[0]))
            switch (strings[0]) {
                case "text":
                    centerTxt.setVisibility(View.VISIBLE);
                    imgView.setVisibility(View.GONE);
                    if (strings.length > 3 && StringChecker.isNotBlank(strings[3]))
                        centerTxt.setText(strings[3]);
                    break;
                case "image":
                    centerTxt.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                    if (strings.length > 3 && StringChecker.isNotBlank(strings[3]))
                        switch (strings[3]) {
                            case "star":
                                imgView.setImageResource(R.drawable.event_membership_star);
                                break;
                            case "check":
                                imgView.setImageResource(R.drawable.send_tick_icon);
                                break;
                            case "refresh":
                                imgView.setImageResource(R.drawable.recurring_icon);
                                break;
                        }
                    break;
            }

        if (strings.length > 1 && StringChecker.isNotBlank(strings[1]))
            thankyouTxt.setText(strings[1]);
        else frameLayout.setVisibility(View.GONE);
        if (strings.length > 2 && StringChecker.isNotBlank(strings[2]))
            badge_title.setText(strings[2]);

        // Every call appends a new badge, so calling this twice with the same arguments shows two
        // badges.
        parent.addView(badgeView);
        return badgeView;

    }


    /**
     * Builds a ten-segment bar. The first ReputationCount(reputation) segments are coloured and
     * the rest keep their layout look. All coloured segments share one colour, picked from the
     * count: 1–4 low, 5–7 medium, 8 or more high. For example, a count of 6 colours segments 1–6
     * medium. Counts above 10 colour only the ten segments that exist.
     */
    View ReputationView(Double  reputation,ViewGroup parent){

        View reputationInnerView= LayoutInflater.from(this).inflate(R.layout.reputation_bar_view,parent,false);
        ImageView view_one=reputationInnerView.findViewById(R.id.view_one);
        FrameLayout view_two=reputationInnerView.findViewById(R.id.view_two);
        FrameLayout view_three=reputationInnerView.findViewById(R.id.view_three);
        FrameLayout view_four=reputationInnerView.findViewById(R.id.view_four);
        FrameLayout view_five=reputationInnerView.findViewById(R.id.view_five);
        FrameLayout view_six=reputationInnerView.findViewById(R.id.view_six);
        FrameLayout view_seven=reputationInnerView.findViewById(R.id.view_seven);
        FrameLayout view_eight=reputationInnerView.findViewById(R.id.view_eight);
        FrameLayout view_nine=reputationInnerView.findViewById(R.id.view_nine);
        ImageView view_ten=reputationInnerView.findViewById(R.id.view_ten);


        // Zero width with weight 1 gives the two end images an equal share of the row. The same
        // params object is reused for both ends.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.FILL_PARENT, 1.0f
        );
        // The 0.7dp margin is converted to pixels and truncated to int. At density 3.0 that is
        // 2.1, so 2px. At density 1.0 it is 0.7, so 0px.
        int margin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.7f, getResources().getDisplayMetrics());
        layoutParams.setMargins(0,margin, 0,margin );

        int ReputationCount=ReputationCount(reputation);
        for(int j=1;j<=ReputationCount;j++) {

            switch (j){
                case 1:
                    if (ReputationCount > 0)
                        view_one.setLayoutParams(layoutParams);

                        if(ReputationCount>0 && ReputationCount <=4){
                            // setImageTintList needs API 21. Older devices get a MULTIPLY colour
                            // filter with the same colour instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_one.setImageTintList(getResources().getColorStateList(R.color.reputation_low));
                            else
                                view_one.setColorFilter(ContextCompat.getColor(this, R.color.reputation_low), PorterDuff.Mode.MULTIPLY);
                        }
                        else if(ReputationCount>4 && ReputationCount<=7){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_one.setImageTintList(getResources().getColorStateList(R.color.reputation_medium));
                            else
                                view_one.setColorFilter(ContextCompat.getColor(this, R.color.reputation_medium), PorterDuff.Mode.MULTIPLY);
                        }
                        else if(ReputationCount>7){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_one.setImageTintList(getResources().getColorStateList(R.color.reputation_high));
                            else
                                view_one.setColorFilter(ContextCompat.getColor(this, R.color.reputation_high), PorterDuff.Mode.MULTIPLY);
                        }
                    break;
                case 2:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_two.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_two.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_two.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 3:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_three.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_three.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_three.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 4:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_four.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_four.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_four.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 5:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_five.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_five.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_five.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 6:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_six.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_six.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_six.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 7:
                    if(ReputationCount>0 && ReputationCount<=4)
                        view_seven.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_seven.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_seven.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 8:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_eight.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_eight.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_eight.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 9:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_nine.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_nine.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_nine.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 10:
                    if (ReputationCount > 0)
                        view_ten.setLayoutParams(layoutParams);

                    if(ReputationCount>0 && ReputationCount <=4) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_ten.setImageTintList(getResources().getColorStateList(R.color.reputation_low));
                        else
                            view_ten.setColorFilter(ContextCompat.getColor(this, R.color.reputation_low), PorterDuff.Mode.MULTIPLY);
                    }
                    else if(ReputationCount>4 && ReputationCount<=7){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_ten.setImageTintList(getResources().getColorStateList(R.color.reputation_medium));
                        else
                            view_ten.setColorFilter(ContextCompat.getColor(this, R.color.reputation_medium), PorterDuff.Mode.MULTIPLY);
                    }
                    else if(ReputationCount>7){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_ten.setImageTintList(getResources().getColorStateList(R.color.reputation_high));
                        else
                            view_ten.setColorFilter(ContextCompat.getColor(this, R.color.reputation_high), PorterDuff.Mode.MULTIPLY);
                    }
                    break;
            }

        }
        return reputationInnerView;
    }

    /**
     * Shows up to five attendee avatars from imagelist and wires the invite card. The row is added
     * to the container on every call, so calling twice adds two rows.
     */
    void visitorPieChart(){
        ViewGroup visitor_hot=findViewById(R.id.circle_network);
        View child= LayoutInflater.from(this).inflate(R.layout.visitor_single_row_view_two,visitor_hot,false);
        int[] image={R.id.image1,R.id.image2,R.id.image3,R.id.image4,R.id.image5};

        // The i<5 bound matches the five slots in image. More entries are ignored, and fewer leave
        // the remaining slots unloaded.
        for(int i=0;i<imagelist.size() && i<5;i++){

            int imageid=image[i];
            ImageView image_child=child.findViewById(imageid);

            // No image loads are started while the activity is finishing.
            if (!isFinishing()) {
                GlideApp.with(this)
                        .load(imagelist.get(i))
                        .apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.user_place_holder_large)
                        .placeholder(R.drawable.user_place_holder_large)
                        .into(image_child);
            }
        }

        inviteCardButton=child.findViewById(R.id.invite_card);
        inviteCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Assumes user was set before the card is tapped. Users without an id are sent to
                // the login dialog with the "invite" action instead.
                if (StringChecker.isNotBlank(user.getUser_id())) {

                    if(fTracker!=null)
                        fTracker.TrackAppEventLogs("invite","event_member_card");

                    Intent inviteIntent = new Intent(EventDetailActivity.this, EventUserInviteActivity.class);
                    inviteIntent.putExtra("id", EventId);
                    // Every entry in actionBundle is forwarded to the invite screen along with the
                    // event id.
                    inviteIntent.putExtras(actionBundle);
                    EventDetailActivity.this.startActivity(inviteIntent);
                } else {
                    loginActionDialog("invite");
                }
            }
        });

        visitor_hot.addView(child);
    }

    /**
     * Adds an English ordinal suffix, for example "3" gives "3rd", "12" gives "12th" and "22"
     * gives "22nd". Up to 20 the value itself picks the suffix, so 11–13 fall to "th". Above 20
     * only the last digit counts. Text that is not an integer throws NumberFormatException.
     */
    String NumberGrade(String grade){
        int position=Integer.parseInt(grade);
        if(position>20)
            position= Integer.parseInt(grade)%10;
        switch (position){
            case 1:
                return  grade+"st";
            case 2:
                return  grade+"nd";
            case 3:
                return  grade+"rd";
            default:
                return  grade+"th";
        }
    }

    /**
     * Increments the counters shown on screen. The bookmark count always goes up. going 0 also
     * raises the interest counters, going 1 raises both interest and going, and any other value
     * touches only the bookmark count. Blank or "0" text restarts at 1, and "7" becomes "8".
     * Non-numeric text throws NumberFormatException.
     */
    void countAdd(int going){
        if(StringChecker.isNotBlank(bookmarkTxt.getText()) && !bookmarkTxt.getText().toString().equals("0")){
            int count=Integer.parseInt(bookmarkTxt.getText().toString())+1;
            bookmarkTxt.setText(String.valueOf(count));
        }
        else{
            bookmarkTxt.setText(String.valueOf(1));
        }

        if(going==0 || going==1) {
            if (StringChecker.isNotBlank(goingTxt.getText()) && !goingTxt.getText().toString().equals("0")) {
                int count = Integer.parseInt(goingTxt.getText().toString()) + 1;
                goingTxt.setText(String.valueOf(count));
                // The interest count is mirrored into the action button, so both views stay equal.
                interestActionCount.setText(String.valueOf(count));
            } else {
                goingTxt.setText(String.valueOf(1));
                interestActionCount.setText(String.valueOf(1));
            }
        }

        if(going==1){
            if(StringChecker.isNotBlank(goingTxt1.getText()) && !goingTxt1.getText().toString().equals("0")){
                int count=Integer.parseInt(goingTxt1.getText().toString())+1;
                goingTxt1.setText(String.valueOf(count));
                goingActionCount.setText(String.valueOf(count));
            }
            else{
                goingTxt1.setText(String.valueOf(1));
                goingActionCount.setText(String.valueOf(1));
            }
        }

    }

    public void showMessage(String message) {
        Snackbar.make(message_coordinate_view, message, Snackbar.LENGTH_LONG).show();
    }

    void showHideMenu(boolean show){
        // menu is null until the options menu has been created. Calls made before that do nothing.
        if(menu!=null) {
            menu.setGroupVisible(R.id.groupone, show);
            menu.setGroupVisible(R.id.grouptwo, show);
        }
    }

    /**
     * Builds the share bundle and asks for a short dynamic link. The result comes back to this
     * activity through firebaseShortLinkCallback.
     */
    private void showInviteView() {
        Bundle shareBundle =new Bundle();
        if(user!=null && StringChecker.isNotBlank(user.getUser_id())) {
            // Logged-in users add their id as sid, giving event_url?eid=<event_id>&sid=<user id>.
            // Others get only eid.
            shareBundle.putString("share_url", actionBundle.getString("event_url") + "?eid=" + actionBundle.getString("event_id") + "&sid=" + user.getUser_id());
        }
        else{
            shareBundle.putString("share_url", actionBundle.getString("event_url") + "?eid=" + actionBundle.getString("event_id"));
        }

        shareBundle.putString("title",actionBundle.getString("event_name"));
        // The wrapper image is preferred when it is on the media host and not under industry/. It
        // is moved to the share host and stretched to 720x480. The logo fallback is letterboxed to
        // keep its proportions. If neither matches, image_url is an empty string.
        if(StringChecker.isNotBlank(actionBundle.getString("wrapper")) && actionBundle.getString("wrapper").contains("https://media-cdn.example/") && !(actionBundle.getString("wrapper").contains("https://media-cdn.example/industry/"))){
            shareBundle.putString("image_url", actionBundle.getString("wrapper").replace("https://media-cdn.example/","https://share-img.example/")+"?imgeng=/w_720/h_480/m_stretch/f_jpg");
        }
        else if(StringChecker.isNotBlank(actionBundle.getString("event_logo")) && actionBundle.getString("event_logo").contains("https://media-cdn.example/")){
            shareBundle.putString("image_url", actionBundle.getString("event_logo").replace("https://media-cdn.example/","https://share-img.example/")+"?imgeng=/w_720/h_480/m_letterbox/f_jpg");
        }
        else{
            shareBundle.putString("image_url", "");
        }
        shareBundle.putString("description","Found this event on Evently. Are you interested?");
        shareBundle.putString("campaign_id", "event_share");
        AppController.getInstance().getShortDynamicLink(this, this, shareBundle);

    }

    /**
     * Null errors are ignored. A timeout reloads straight away, an overloaded server asks the user
     * first, and anything else shows the offline view.
     */
    public void errorResolve(String error){
        if(error!=null){
            switch (error){
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                case "TIME_OUT_ISSUE":
                    EventDetailLoadData();
                    break;
                case "SERVER_OVERLOAD":
                    showAlertMeassage(this);
                    break;
                default:
                    showNetworkError();
                    break;
            }
        }
    }

    /**
     * Shows only the offline view and hides loader, content and floating menu. appBarLayout is
     * null-checked, but the other views must already be bound.
     */
    private void showNetworkError() {
        if (networkProblemView.getVisibility() == View.GONE)
            networkProblemView.setVisibility(View.VISIBLE);
        if (appBarLayout != null) appBarLayout.setExpanded(false);
        if (floatingActionMenu.getVisibility() == View.VISIBLE)
            floatingActionMenu.setVisibility(View.GONE);
        if (loaderView.getVisibility() == View.VISIBLE)
            loaderView.setVisibility(View.GONE);
        if (nestedScrollView.getVisibility() == View.VISIBLE)
            nestedScrollView.setVisibility(View.GONE);
    }

    public void showAlertMeassage(Context context){
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle("Oops..")
                .setMessage("Server is under maintenance.\nPlease try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventDetailLoadData();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The custom exit animation is set just before finish so that it applies
                        // to this close.
                        EventDetailActivity.this.overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
                        EventDetailActivity.this.finish();
                    }
                })
        .show();
    }

    //Sets the status bar color from the image's palette
    public void PaintColor(final String url) {
       // Picasso's get() blocks, and Picasso refuses it on the main thread, so the download runs
       // on its own thread.
       new Thread(new Runnable() {
            @Override
            public void run() {

                    try {
                        // On IOException the status bar keeps its current colour.
                        final Bitmap bitmap = Picasso.with(AppController.getInstance()).load(url).get();
                        if (bitmap != null) {

                            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    if (palette == null) {
                                        return;
                                    }

                                    // 0 stands for a missing swatch. Dark vibrant is used first
                                    // and dominant second. If both are 0, the status bar is left
                                    // unchanged.
                                    palette.getVibrantColor(0);
                                    palette.getLightVibrantColor(0);
                                    final int darkVibrantColor = palette.getDarkVibrantColor(0);  //Very Dark Color
                                    palette.getMutedColor(0);
                                    palette.getLightMutedColor(0);
                                    palette.getDarkMutedColor(0);
                                    final int dominantColor = palette.getDominantColor(0);


                                    // Palette reports on a background thread, and window changes
                                    // must run on the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // setStatusBarColor exists only from API 21.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    if (darkVibrantColor != 0) {
                                                        getWindow().setStatusBarColor(darkVibrantColor);
                                                    } else if (dominantColor != 0) {
                                                        getWindow().setStatusBarColor(dominantColor);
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

    void FbPost(){
        New_After_interest_dialog afterInterestDialog =new New_After_interest_dialog(actionBundle);
        FragmentManager fragmentManager =getSupportFragmentManager();
        FragmentTransaction ft =fragmentManager.beginTransaction();
        ft.add(afterInterestDialog,"after_interest");
        // Allowing state loss lets the dialog be added after onSaveInstanceState without throwing.
        // It may then be dropped when the activity is restored.
        ft.commitAllowingStateLoss();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each request code is handled on its own. Cancelled results and unknown codes do nothing
        // beyond the super call.
        if (requestCode == RequestCode.INVITATION_REQUEST_CODE) {
        if (resultCode == RESULT_OK) {
            Snackbar.make(message_coordinate_view, "Thank you for sharing", Snackbar.LENGTH_SHORT).show();
        }
    }
        else if (requestCode == 102) {
        Log.d("checking", "inside on activity request permission storage");
        if (resultCode == RESULT_OK) {
            if (mGoogleLoc != null)
                mGoogleLoc.requestloc(true);
        }
    }
        else if(requestCode == 10011){
        if(resultCode==RESULT_OK && intent!=null && intent.getExtras()!=null){
            if(intent.getExtras().getString("register_id")!=null) {
                // The new register_id is copied into both bundles, so screens opened later from
                // either bundle carry it.
                register_id = intent.getExtras().getString("register_id");
                if (actionBundle != null)
                    actionBundle.putString("register_id",register_id);

                if(hotelbundle!=null)
                    hotelbundle.putString("register_id",register_id);
            }
            if(intent.getExtras().getString("checkin_status")!=null && intent.getExtras().getString("checkin_status").equals("1")){
                checkInActionImage.setImageResource(R.drawable.check_in_fill_icon);
                // The button is disabled after a check-in so the same check-in cannot be sent
                // twice from this screen.
                checkInActionButton.setEnabled(false);
                checkInActionText.setText("Checked-In");
                checkedIn = true;
            }

            // Runs for every successful result that has extras, even when neither register_id nor
            // checkin_status is present.
            UserActionMethod();
        }
    }

    }

    /**
     * Sends a page-view pixel only when a user id and a non-blank EditionId exist.
     */
    void PixelImageLoad(){
        if (user!=null && user.getUser_id()!=null && StringChecker.isNotBlank(EditionId)) {
            String pixel = "https://pixel.example/1.png?c=app&s=eventdetail-about&p=pageview&e=" + EditionId + "&u=" + user.getUser_id()+ "&k=";
            // The hash is taken over the full URL ending in "&k=" and then appended as the k
            // value. Changing any parameter before hashing changes k.
            String md5 = Md5HashCreation.md5(pixel);
            if (StringChecker.isNotBlank(md5)) {
                pixel = pixel + md5;
                // Loading with the application context keeps the request from being tied to this
                // activity's lifecycle.
                GlideApp.with(AppController.getInstance())
                        .load(pixel)
                        .into(eventPixelImage);
            }
        }
    }


    /**
     * The same code is used for the location permission request and for returning from the
     * settings screen.
     */
    static final int LOCATION_PERMISSION_REQUEST = 121;

    @Override
    protected void onResume() {
        super.onResume();
        // fTracker is static and can be null, so every tracking call checks it first.
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("event_detail_about", "event_details");
            fTracker.TrackFireBaseUserProperties("explorer", "event");
        }

        // User actions are refreshed on every resume, not only on the first one.
        UserActionMethod();
    }

    public void PreFeedBack(String visited) {
        // "visited" is stored in the shared actionBundle and stays for later requests built from
        // it.
        actionBundle.putString("visited", visited);

        ActionToServerAuthCall action = new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle);
        action.saveDataToAuth("feedback", "pre_feedback");
    }

    void PostReviewMethod() {
        // Feedback is offered only for a past event, and only when the shown edition is the one
        // recorded in EventEditionNo.
        if (StringChecker.isNotBlank(EventEditionNo) && EditionId.equals(EventEditionNo) && pastEventFlag) {
                // A FeedbackPostFlag of 0 means no feedback has been sent for this edition yet.
                if (FeedbackPostFlag == 0) {
                    Bundle args = new Bundle();
                    args.putString("event_id",EventId);
                    args.putString("event_edition",EventEditionNo);
                    ShowRatingDialog("",0f,args);
                } else {
                    Snackbar.make(message_coordinate_view, "You have already submitted feedback for this edition", Snackbar.LENGTH_SHORT).show();
                }

        }
    }

    void ShowRatingDialog(String msg, float rating, Bundle bundle) {
        CustomAlertDialogs customAlertDialogs = new CustomAlertDialogs(EventDetailActivity.this, bundle, msg, rating,handler);
        customAlertDialogs.show();
    }

    public void ShowRatingPreviewDialog(String reviewText,float rateValue,Bundle args,boolean link_flag) {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(EventDetailActivity.this);
        View view_dialog = LayoutInflater.from(EventDetailActivity.this)
                .inflate(R.layout.event_review_preview, null);

        MaterialRatingBar rating_bar =  view_dialog.findViewById(R.id.event_rating_bar);

        TextView heading_txt = view_dialog.findViewById(R.id.header_txt);

        TextView msg_txt = view_dialog.findViewById(R.id.rating_msg_txt_4);

        // A blank review hides the message line, so only the rating shows.
        if(StringChecker.isNotBlank(reviewText)){
            msg_txt.setText(reviewText);
        }else {
            msg_txt.setText("");
            msg_txt.setVisibility(View.GONE);
        }

        // The preview is read-only, so the rating cannot be changed from here.
        rating_bar.setIsIndicator(true);
        rating_bar.setRating(rateValue);
        dialog.setView(view_dialog);

        dialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen first. If the screen was opened from a deep link, the main
        // page is then started so the user stays in the app.
        if(getIntent()!=null && getIntent().getExtras()!=null && StringChecker.isNotBlank(getIntent().getExtras().getString("screen_flow")) &&
                getIntent().getExtras().getString("screen_flow").equals("deep_link")) {
            startActivity(new Intent(EventDetailActivity.this, TenTimesMainPage.class));
        }
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    public void MoreInfoActionClick(String actionName) {

            // Matching is on the lower-cased label, so "Venue" and "venue" are treated the same.
            // Labels not listed do nothing, and actionName must not be null.
            switch (actionName.toLowerCase()) {

                case "venue":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("venue_page", "event_horizontalbar");

                    appBarLayout.setExpanded(false);
                    // The offset adds the card's own top to the top of its grandparent, so it is
                    // only right while the card sits exactly two levels below the scroll content.
                    // The app bar is collapsed first so the card is not left under the expanded
                    // header.
                    int y = ((View) venueCard.getParent().getParent()).getTop() + venueCard.getTop();
                    nestedScrollView.smoothScrollTo(0, y);
                    break;

                case "speakers":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_speakers", "event_horizontalbar");

                    Intent intent2 = new Intent(EventDetailActivity.this, EventSpeakersActivity.class);
                    intent2.putExtra("id", EventId);
                    intent2.putExtra("event_edition", actionBundle.getString("event_edition"));
                    startActivity(intent2);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;

                case "agenda":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_agenda", "event_horizontalbar");

                    Intent intent4 = new Intent(EventDetailActivity.this, FragmentHandleActivity.class);
                    intent4.putExtra("type", "agenda");
                    intent4.putExtra("event_edition", actionBundle.getString("event_edition"));
                    Bundle bundle = new Bundle();
                    // The agenda list goes through DataHolder, not the intent extras, and the
                    // bundle attached below is empty. The next screen can take the list only once,
                    // because getData clears it.
                    DataHolder.setData(agendaList);
                    intent4.putExtras(bundle);
                    startActivity(intent4);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;

                case "exhibitors":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_exhibitors", "event_horizontalbar");

                    Intent intent = new Intent(EventDetailActivity.this, EventExhibitorsActivity.class);
                    intent.putExtra("bundle_exhibitor", actionBundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;
                case "photos":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_photos", "event_horizontalbar");

                    Intent intent3 = new Intent(EventDetailActivity.this, EventPhotoGalleryActivity.class);
                    intent3.putParcelableArrayListExtra("photo_list", photoList);
                    intent3.putExtra("event_edition", actionBundle.getString("event_edition"));
                    startActivity(intent3);
                    break;
                case "floor plan":
                    // The floor plan always opens at the first item.
                    floorPlanAdapter.openMain(0, null);
                    break;
                case "event fee":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_fee_timing", "event_horizontalbar");

                    Intent intent6 = new Intent(EventDetailActivity.this, EventTicketPricingInfoActivity.class);
                    intent6.putParcelableArrayListExtra("pricinglist", pricing_list);
                    intent6.putParcelableArrayListExtra("timinglist", timing_array_list);
                    intent6.putExtra("ticketUrl", ticketUrl);
                    intent6.putExtra("event_date", actionBundle.getString("startdate"));
                    startActivity(intent6);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;
                case "hotels":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_hotels", "event_horizontalbar");

                    Intent intent1 = new Intent(EventDetailActivity.this, HotelsNearEventActivity.class);
                    if (EventId != null) {
                        intent1.putExtra("event_id", EventId);
                        intent1.putExtra("event_bundle", actionBundle);
                    }
                    startActivity(intent1);
                    break;
                case "community":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_community", "event_horizontalbar");

                    Intent i = new Intent(EventDetailActivity.this, EventCommunityVisitorActivity.class);
                    // These keys are written into the shared actionBundle and stay there, so later
                    // screens given actionBundle (exhibitors, hotels, similar events) receive them
                    // too.
                    actionBundle.putBoolean("eventflag", pastEventFlag);
                    actionBundle.putString("event_action", UserAction);
                    actionBundle.putString("venue_id", VenueId);
                    actionBundle.putString("tab_call", "community");
                    i.putExtras(actionBundle);
                    startActivity(i);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;

                case "reviews":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_reviews", "event_horizontalbar");


                    Intent intent7 = new Intent(EventDetailActivity.this, EventReviewsActivity.class);
                    intent7.putExtra("id", EventId);
                    intent7.putExtra("event_edition", actionBundle.getString("event_edition"));
                    startActivity(intent7);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;

            }

    }


    public void DefaultMessage(){
        Snackbar.make(message_coordinate_view, "Not Available", Snackbar.LENGTH_SHORT).show();
    }

    void LoadFollowData() {
        user = AppController.getInstance().getUser_2();

        // Without a logged-in user id, no follow state is loaded.
        if (user != null && user.getUser_id() != null) {
            //CHECK USER FOLLOW DETAILS
            String url = "https://api.events.example/index.php/v1/user/actions/YOUR_API_KEY?id="
                    + user.getUser_id() + "&include=venues,organizers,editionActions";

            JsonObjectRequest request_follow = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response.has("data")) {
                        try {
                            JSONObject obj = response.getJSONObject("data");
                            if (obj.has("venues")) {
                                // Following is decided by whether the id is present as a key. The
                                // value under the key is ignored. Removing the listener stops a
                                // second follow request.
                                if (obj.getJSONObject("venues").has(VenueId)) {
                                    VenueFollow.setOnClickListener(null);
                                    VenueFollow.setText("Following");
                                    venueCheckImg.setVisibility(View.VISIBLE);
                                }
                            }
                            if (obj.has("organizers")) {
                                if (obj.getJSONObject("organizers").has(CompanyId)) {
                                    CompanyFollow.setText("Following");

                                    CompanyFollow.setOnClickListener(null);

                                    companyCheckImg.setVisibility(View.VISIBLE);
                                }
                            }
                            if (obj.has("editionActions")) {
                                JSONObject jsonObject = obj.getJSONObject("editionActions");
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String edition_id = keys.next();
                                    // The keys go into a Set, so repeated edition ids are stored
                                    // once. editionIdList must be created before this response
                                    // arrives.
                                    editionIdList.add(edition_id);

                                }
                            }
                        } catch (JSONException e) {
                            // Views already switched to "Following" before a parse error stay that
                            // way.
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            AppController controller = AppController.getInstance();
            controller.addToRequestQueue(request_follow, "follow_data");

        }


    }
    public void CheckInDialog(int viewType) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Activity.LAYOUT_INFLATER_SERVICE);

        FragmentManager fm = getSupportFragmentManager();
        // hotelbundle is changed in place, so the view type stays set for later uses of the
        // bundle.
        hotelbundle.putInt("view_type", viewType);

        CheckInFragmentDialog checkInDialog = CheckInFragmentDialog.newInstance(hotelbundle);
        // The tag includes the view type, for example viewType 0 gives "check_inn0", so each type
        // gets its own fragment tag.
        checkInDialog.show(fm, "check_inn"+viewType);


    }

    @Override
    protected void onStart() {
        super.onStart();

        user = AppController.getInstance().getUser_2();
        //REGISTER ACTION PENDING
        if (actionBundle != null && StringChecker.isNotBlank(actionBundle.getString("action_pending")) && user != null && StringChecker.isNotBlank(user.getUser_id())) {

            String action_pending_txt = actionBundle.getString("action_pending");

            switch (action_pending_txt) {
                case "bookmark":
                    bookmarkImageButton.callOnClick();
                    break;

                case "checkin":
                    checkInActionButton.callOnClick();
                    break;

                case "going":
                    goingActionButton.callOnClick();
                    break;

                case "interest":
                    interestActionButton.callOnClick();
                    break;

                case "venue":
                    VenueFollow.callOnClick();
                    break;

                case "org":
                    CompanyFollow.callOnClick();
                    break;

                case "invite":
                    inviteCardButton.callOnClick();
                    break;

                case "post":
                    addPostActionButton.callOnClick();
                    break;

                case "website":
                    websiteTxtButton.callOnClick();
                    break;

                case "report_error":
                    report_error_btn.callOnClick();
                    break;

                case "request":
                    RequestBoothBtn.callOnClick();
                    break;

                case "journey":
                    event_journey_view2.callOnClick();
                    break;

                case "rating":
                    // A rating is replayed only if the rating bar already holds a value above
                    // zero.
                    if (past_rating.getRating() > 0.0f) {
                        RatingEditionSelection();
                    }
                    break;
            }
            //DELETING ACTION PENDING WHICH WAS STORED FOR CALLING ONLY ONCE
            actionBundle.putString("action_pending", "");
        }

        //ACTION PENDING FOR COMMUNITY INTERESTED
        if (actionPending != null && user != null && StringChecker.isNotBlank(user.getUser_id())) {
            ActionToServerAuthCall communityAction = new ActionToServerAuthCall(EventDetailActivity.this, sugg_handler, actionPending);
            communityAction.saveDataToAuth("interest", "community_register");
        }



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                // An empty grantResults array counts as neither granted nor denied, and nothing
                // happens.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    mGoogleLoc = new GoogleLocationApiTracker(this, EventDetailActivity.this);
                    // After the grant, location is requested only if AskRuntimePermission reports
                    // true. Otherwise the check-in dialog opens with view type 0.
                    boolean check_flag = new AskRuntimePermission(this).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_PERMISSION_REQUEST);
                    if (check_flag) {
                        if (mGoogleLoc != null) {
                            mGoogleLoc.requestloc(true);
                        }
                    } else {
                        CheckInDialog(0);
                    }

                } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    Snackbar.make(message_coordinate_view, "Mark check-in by giving location permission", Snackbar.LENGTH_LONG)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    // This opens this app's details page in system settings,
                                    // reusing the permission request code.
                                    startActivityForResult(intent, LOCATION_PERMISSION_REQUEST);
                                }
                            }).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void similarEvent_call(){
        if (fTracker != null)
            fTracker.TrackAppEventLogs("similar_event", "after_action_popup");

        // Types other than tradeshow, conference or workshop, and a blank type, are all sent as
        // "0".
        String event_type_val = "0";
        if (StringChecker.isNotBlank(event_type)) {
            if (event_type.equalsIgnoreCase("tradeshow"))
                event_type_val = "1";
            else if (event_type.equalsIgnoreCase("conference"))
                event_type_val = "2";
            else if (event_type.equalsIgnoreCase("workshop"))
                event_type_val = "3";

        }


        Bundle similarEventBundle = new Bundle();
        similarEventBundle.putString("event_type", event_type_val);
        similarEventBundle.putString("country", countryId);
        similarEventBundle.putString("city", cityId);
        similarEventBundle.putString("country_shortname", countryName);
        similarEventBundle.putString("city_name", cityName);

        // Combine both categories into comma-separated ids and names
        String indus = categoryId1, indus_name = categoryName1;

        // Example: categoryId1 "5" and categoryId2 "9" give "5,9". A blank first id gives "9". A
        // blank second id keeps the first one unchanged. Names are joined the same way, but only
        // when categoryId2 is non-blank.
        if (StringChecker.isNotBlank(categoryId2)) {
            if (StringChecker.isNotBlank(indus))
                indus = indus + "," + categoryId2;
            else
                indus = categoryId2;

            if (StringChecker.isNotBlank(indus_name)) {
                indus_name = indus_name + "," + categoryName2;
            } else
                indus_name = categoryName2;

        }


        similarEventBundle.putString("industry", indus);
        similarEventBundle.putString("industry_name", indus_name);

        if (StringChecker.isNotBlank(event_Id)) {
            similarEventBundle.putString("event_id", event_Id);
        }

        if (StringChecker.isNotBlank(register_id)) {
            similarEventBundle.putString("register_id", register_id);
        } else {
            similarEventBundle.putString("register_id", "");
        }


        similarEventBundle.putString("sort", "&sortBy=date&trendingNew=true");
        // user must be non-null here. It is set in onStart and LoadFollowData.
        similarEventBundle.putString("user_id", user.getUser_id());
        ArrayList<ConnectionCityFilterModel> cityFilterModels = new ArrayList<>();

        // Online events get no location filter, so "select_arr" is not sent for them.
        if (!countryName.equalsIgnoreCase("Online")) {
            ConnectionCityFilterModel filterModel = new ConnectionCityFilterModel();
            filterModel.setCityId("");
            filterModel.setCityName(countryName);
            filterModel.setCityCountryName(countryName);
            filterModel.setCityCountryCode(countryId);

            // These calls replace the city values set just above. The model ends with cityId and
            // cityName, plus countryName and countryId as its country.
            filterModel.setCityId(cityId);
            filterModel.setCityName(cityName);
            filterModel.setCheckFlag(true);
            cityFilterModels.add(filterModel);
        }

        Intent similarEventIntent = new Intent(EventDetailActivity.this, DeepLinkEventlisting.class);
        similarEventIntent.putExtras(similarEventBundle);
        similarEventIntent.putExtra("callAction", false);
        // Example: EventId "123" gives "&exclude=123", which keeps the current event out of the
        // results.
        similarEventIntent.putExtra("exclude_event", "&exclude=" + EventId);
        similarEventIntent.putExtra("event_bundle", actionBundle);
        if (!cityFilterModels.isEmpty())
            similarEventIntent.putParcelableArrayListExtra("select_arr", cityFilterModels);
        // Hotels are flagged for the listing only while the hotel snippet is shown.
        if (hotel_snippet.getVisibility() == View.VISIBLE)
            similarEventIntent.putExtra("hotel_list", "1");

        startActivity(similarEventIntent);
        overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
    }



    /**
     * Shows the lowest hotel price near lat/lon for the event dates. checkInDate is the start
     * date and checkOutDate the end date, both in yyyy-MM-dd. Two requests run in sequence: the
     * user's country currency first, then hotel availability in that currency.
     */
    public void load_min_price(String lat, String lon, String checkInDate, String checkOutDate)
    {
        // A one-element array so the anonymous listener below can write into it. It stays "" when
        // no entry has a "currency" key.
        final String currency[] = {""};
        String today_date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date c = Calendar.getInstance().getTime();
        today_date = sdf.format(c);
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(checkInDate);
            d2 = sdf.parse(today_date);
            // A start date on or before today is moved to today, so check-in is never in the past.
            // If either date fails to parse, checkInDate stays as passed.
            if(d1.compareTo(d2) <= 0)
                checkInDate = today_date;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        CalendarDateFunction ob = new CalendarDateFunction();

        // diff is the DaysLeft value from today to the possibly moved start date. It is used only
        // in the next step.
        int diff = (int)ob.DaysLeft(today_date, checkInDate);
        // This compares against the start date after it may have been moved. A check-out equal to
        // check-in would be a zero-night stay, so check-out is recomputed from diff + 1.
        if(checkOutDate.equals(checkInDate))
            checkOutDate = ob.getDate(diff+1);

        final String start_date = checkInDate;
        final String end_date = checkOutDate;

        String url = "https://api.10times.com/index.php/autosuggest?for=country&iso="+user.getCountryID();
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Every entry that has "currency" overwrites the previous one, so the last such
                // entry wins.
                for (int i = 0; i < response.length(); i++)
                {
                    try {
                        if (response.getJSONObject(i).has("currency"))
                            currency[0] = response.getJSONObject(i).getString("currency").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Built inside the first response because it needs the currency found there. If
                // the country lookup fails, its error listener is empty, so this request is never
                // sent and price_text keeps its old text.
                final String url2 = "https://distribution-xml.booking.com/2.3/json/hotelAvailability?checkin="+start_date+"&checkout="+end_date+"&latitude="+lat+"&longitude="+lon+"&room1=A,A&extras=hotel_details&rows=1&order_by=price&order_dir=asc&currency="+currency[0];
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url2, null, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray results = response.getJSONArray("result");
                            // The request asks for one row ordered by ascending price, so index 0
                            // is the cheapest result. Math.round on a float gives an int, so
                            // "89.5" shows as 90. An empty "result" array throws a JSONException,
                            // which is caught, and the text is left unchanged.
                            int price = Math.round(Float.parseFloat(results.getJSONObject(0).getString("price")));
                            // The country currency is preferred. The hotel's own currency code is
                            // used only when the lookup gave none; in that case the URL was also
                            // sent with an empty currency parameter.
                            if(StringChecker.isNotBlank(currency[0]))
                                price_text.setText(Currency.getInstance(currency[0]).getSymbol() + " " + price);
                            else
                                price_text.setText(Currency.getInstance(results.getJSONObject(0).getString("hotel_currency_code")).getSymbol() + " " + price);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        String creds = null;
                        try {
                            creds = String.format("%s:%s", "YOUR_BOOKING_USERNAME", "YOUR_BOOKING_PASSWORD");
                            String auth = "Basic " + Base64.encodeToString(creds.getBytes("UTF-8"), Base64.DEFAULT);
                            headers.put("Authorization", auth);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        return headers;
                    }
                };

                AppController.getInstance().addToRequestQueue(jsonObjectRequest);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String key = "abc" ;
                String variant=AppController.getInstance().getPackageVersion(key);
                Map<String, String> mapHeader = new HashMap<String, String>();
                mapHeader.put("api-key", "YOUR_API_KEY");
                mapHeader.put("User-Agent", "10Timesapp(android,"+variant+")");
                return  mapHeader;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Runs the feature tour on the event page. It stops early when the activity is finishing,
     * because the overlays and dialog would have no live window to attach to.
     */
    void WalkThrounghHomePage() {
        if(isFinishing())
            return;

        ShowCaseModel sm = new ShowCaseModel();
        sm.setTitle("Bookmark this Event");
        sm.setSubTitle("Don't miss the event updates and get details about marked event from your calendar");
        sm.setColorBackground("#e96400");
        sm.setClickable(false);
        sm.setInnerCircleColor(R.color.white);
        sm.setInnerCircleRadius(60);

        ShowCaseModel sm2 = new ShowCaseModel();
        sm2.setTitle("Share this Event");
        sm2.setInnerCircleColor(R.color.white);
        sm2.setSubTitle("Share the event and invite your friend to accompany you during your event visit");
        sm2.setColorBackground("#e96400");
        sm2.setClickable(false);
        sm2.setInnerCircleRadius(60);

        ShowCaseModel sm3 = new ShowCaseModel();
        sm3.setTitle("Mark your Interest");
        sm3.setSubTitle("Don't miss the event updates and mark your interest to get details about the event");
        sm3.setColorBackground("#e96400");
        sm3.setClickable(false);
        sm3.setInnerCircleColor(R.color.trans_black_dark);
        sm3.setInnerCircleRadius(60);

        ShowCaseModel sm4 = new ShowCaseModel();
        sm4.setTitle("Confirm your going");
        sm4.setSubTitle("Connect with other event goers and enhance your event experience ");
        sm4.setColorBackground("#e96400");
        sm4.setClickable(false);
        sm4.setInnerCircleColor(R.color.trans_black_dark);
        sm4.setInnerCircleRadius(60);

        ShowCaseModel sm5 = new ShowCaseModel();
        sm5.setTitle("Add a Post");
        sm5.setSubTitle("Share post and get answers to all your queries in event community");
        sm5.setColorBackground("#e96400");
        sm5.setInnerCircleColor(R.color.trans_black_dark);
        sm5.setClickable(false);
        sm5.setInnerCircleRadius(60);

        ShowCaseModel sm6 = new ShowCaseModel();
        sm6.setTitle("Mark your check-in");
        sm6.setSubTitle("Mark your visit on event-venue and unlock exclusive benefits");
        sm6.setColorBackground("#e96400");
        sm6.setClickable(false);
        sm6.setInnerCircleColor(R.color.trans_black_dark);
        sm6.setInnerCircleRadius(60);

        TapTarget target1 = new ShowCaseFlow(EventDetailActivity.this, bookmarkImageButton).TapShowCase(sm);
        TapTarget target2 = new ShowCaseFlow(EventDetailActivity.this, interestActionButton).TapShowCase(sm3);
        TapTarget target3 = new ShowCaseFlow(EventDetailActivity.this, goingActionButton).TapShowCase(sm4);
        TapTarget target5 = new ShowCaseFlow(EventDetailActivity.this, addPostActionButton).TapShowCase(sm5);
        TapTarget target6 = new ShowCaseFlow(EventDetailActivity.this, checkInActionButton).TapShowCase(sm6);



        // The tour order is bookmark, interest, going, add post, then check-in. sm2 is built but
        // no target uses it.
        tapTargetSequence = new TapTargetSequence(EventDetailActivity.this)
                .targets(target1,target2,target3,target5,target6);
        // Cancelling one target moves on to the next one instead of ending the whole tour.
        tapTargetSequence.continueOnCancel(true);
        tapTargetSequence.listener(new TapTargetSequence.Listener() {
            // This listener will tell us when interesting(tm) events happen in regards
            // to the sequence
            @Override
            public void onSequenceFinish() {
                // Reaching the end clears "event_page" in showcasePref, the same as pressing Skip.
                if (showcasePref != null) {
                    SharedPreferences.Editor editor = showcasePref.edit();
                    editor.putBoolean("event_page", false);
                    editor.apply();
                }

            }

            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {

            }
        });
        // The dialog is shown after the sequence has started, so it sits on top of the first
        // target.
        tapTargetSequence.start();

        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(
                EventDetailActivity.this);

        alert.setTitle("Take a look around...");
        alert.setMessage("Get a guided tour of its features.");

        alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                // Continue only dismisses the dialog and leaves the running sequence in place.
                dialog.dismiss();
            } // End of onClick(DialogInterface dialog, int whichButton)
        });
        alert.setNegativeButton("Skip", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                if (showcasePref != null) {
                    SharedPreferences.Editor editor = showcasePref.edit();
                    editor.putBoolean("event_page", false);
                    editor.apply();
                }

                // Skip clears the flag first and then cancels the sequence, so the flag is written
                // even though the tour stops here.
                tapTargetSequence.cancel();
            } // End of onClick(DialogInterface dialog, int whichButton)
        }); // End of alert.setNegativeButton
        alert.show();
    }

    /**
     * Returns the caller's "position" extra as a RESULT_OK result, so the opener can tell which
     * item changed. Without extras the result is still RESULT_OK, but with no position. getInt
     * gives 0 when only the key is missing.
     */
    public void ActionTaken() {

        Intent intent = new Intent();
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtra("position", getIntent().getExtras().getInt("position"));
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * Restores the bookmark, follow and going UI from the actions saved for this event and
     * edition. Nothing happens unless "user_event_detail" holds an entry for EventId.
     */
    public void UserActionMethod(){
        eventActionPref = getSharedPreferences("user_event_detail", MODE_PRIVATE);
        if(eventActionPref != null && eventActionPref.contains(EventId)) {
            // This assignment inside the condition sets UserAction. Any non-blank value except
            // "unbookmarked" (in any case) counts as bookmarked.
            if (StringChecker.isNotBlank(UserAction = eventActionPref.getString(EventId, "")) && !UserAction.toLowerCase().equals("unbookmarked")) {
                bookmarkImageButton.setOnClickListener(null);
                bookmarkImageButton.setImageResource(R.drawable.blue_bookmark_filled_icon);
                bookmarkClick.setEnabled(false);
                bookmarkImage.setImageResource(R.drawable.bookmark_icon_filled);

                // Once the event is bookmarked, the "remind me" prompt is hidden and made inert.
                if(dateStatusTxt.getText().toString().toLowerCase().equals("remind me")){
                    dateStatusTxt.setVisibility(View.GONE);
                    dateStatusTxt.setOnClickListener(null);
                }
                editionActionPref = getSharedPreferences("user_edition_detail", MODE_PRIVATE);
                // The default "bookmark" means a bookmarked event with no edition entry is still
                // treated as a bookmark action below.
                UserAction = editionActionPref.getString(EditionId, "bookmark");

            } else {
                editionActionPref = getSharedPreferences("user_edition_detail", MODE_PRIVATE);
                // When the event is not bookmarked, a missing edition entry gives "" and matches
                // no action.
                UserAction = editionActionPref.getString(EditionId, "");
            }
            // Called on both paths above, so reaching this point always reports RESULT_OK to the
            // caller.
            ActionTaken();

            // A past event ignores badge_enabled and interest_rsvp and only shows Follow or
            // Following.
            if (pastEventFlag) {
                if (StringChecker.isNotBlank(UserAction) &&
                        (UserAction.toLowerCase().equals("interested") ||
                                UserAction.toLowerCase().equals("going") ||
                                UserAction.toLowerCase().equals("visited") ||
                                UserAction.toLowerCase().equals("bookmark"))) {
                    aSwitch.setChecked(true);
                    interestClick.setEnabled(false);
                    // A false flag records that the interest action is already taken.
                    interestClickFlag = false;
                    interestActionImage.setImageResource(R.drawable.filled_heart);
                    interestedImage.setImageResource(R.drawable.filled_heart);
                    interestActionText.setText("Following");
                    interestActionCountView.setVisibility(View.GONE);

                    // Going or visited also fills the going icons on top of the Following state.
                    if (UserAction.toLowerCase().equals("going") ||
                            UserAction.toLowerCase().equals("visited")) {
                        aSwitch.setChecked(true);
                        goingClickFlag = false;
                        goingActionImage.setImageResource(R.drawable.going_icon_filled);
                        goingImage.setImageResource(R.drawable.going_icon_filled);
                    }

                } else {
                    interestActionImage.setImageResource(R.drawable.empty_heart);
                    interestActionText.setText("Follow");
                    goingActionCountView.setVisibility(View.GONE);
                    interestActionCountView.setVisibility(View.GONE);
                }
            } else {
                // Only "0" and "1" are handled. Any other value, including the default "", leaves
                // the action views as they are.
                switch (badge_enabled) {

                    case "0":
                        // interest_rsvp values other than "0", "1" and "2" also leave the views
                        // untouched.
                        if (interest_rsvp.equals("0")) {

                            if (!postpone_event && !cancelled_event) {
                                // This list has no "bookmark", and the branch has no else. A
                                // bookmark-only action therefore changes nothing here.
                                if (StringChecker.isNotBlank(UserAction) &&
                                        (UserAction.toLowerCase().equals("interested") ||
                                                UserAction.toLowerCase().equals("going") ||
                                                UserAction.toLowerCase().equals("visited") ||
                                                UserAction.toLowerCase().equals("not visited")||
                                                UserAction.toLowerCase().equals("may be going"))) {
                                    aSwitch.setChecked(true);
                                    interestClick.setEnabled(false);
                                    interestClickFlag = false;
                                    interestActionImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                    interestedImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                    interestActionText.setText("Interested");

                                    if (UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited")) {
                                        aSwitch.setChecked(true);
                                        goingClickFlag = false;
                                        goingActionImage.setImageResource(R.drawable.going_icon_filled);
                                        goingImage.setImageResource(R.drawable.going_icon_filled);
                                    }

                                }

                            }else {
                                // For a postponed or cancelled event the button becomes Follow or
                                // Following, and a bookmark counts as following.
                                if (StringChecker.isNotBlank(UserAction) &&
                                        (UserAction.toLowerCase().equals("interested") ||
                                                UserAction.toLowerCase().equals("bookmark") ||
                                                UserAction.toLowerCase().equals("going") ||
                                                UserAction.toLowerCase().equals("visited") ||
                                                UserAction.toLowerCase().equals("not visited"))) {
                                    aSwitch.setChecked(true);
                                    interestClick.setEnabled(false);
                                    interestClickFlag = false;
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestedImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                    interestActionCountView.setVisibility(View.GONE);

                                } else {
                                    interestActionImage.setImageResource(R.drawable.empty_heart);
                                    interestActionText.setText("Follow");
                                    goingActionCountView.setVisibility(View.GONE);
                                    interestActionCountView.setVisibility(View.GONE);
                                }
                            }

                        } else if (interest_rsvp.equals("1")) {

                            // This is the widest match: a bookmark and "may be going" both count.
                            // Going and visited also update the going icons.
                            if (StringChecker.isNotBlank(UserAction) &&
                                    (UserAction.toLowerCase().equals("interested") ||
                                            UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited") ||
                                            UserAction.toLowerCase().equals("bookmark")||
                                            UserAction.toLowerCase().equals("not visited")||
                                            UserAction.toLowerCase().equals("may be going"))) {
                                aSwitch.setChecked(true);
                                interestClick.setEnabled(false);
                                interestClickFlag = false;
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                interestActionCountView.setVisibility(View.GONE);

                                if (UserAction.toLowerCase().equals("going") ||
                                        UserAction.toLowerCase().equals("visited")) {
                                    aSwitch.setChecked(true);
                                    goingClickFlag = false;
                                    goingActionImage.setImageResource(R.drawable.going_icon_filled);
                                    goingImage.setImageResource(R.drawable.going_icon_filled);
                                }


                            } else {
                                interestActionImage.setImageResource(R.drawable.empty_heart);
                                interestActionText.setText("Follow");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                        } else if (interest_rsvp.equals("2")) {
                            // The match list is the same as for "1", but the going icons are never
                            // updated for "2".
                            if (StringChecker.isNotBlank(UserAction) &&
                                    (UserAction.toLowerCase().equals("interested") ||
                                            UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited") ||
                                            UserAction.toLowerCase().equals("bookmark")||
                                            UserAction.toLowerCase().equals("not visited")||
                                            UserAction.toLowerCase().equals("may be going"))) {
                                aSwitch.setChecked(true);
                                interestClick.setEnabled(false);
                                interestClickFlag = false;
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                interestActionCountView.setVisibility(View.GONE);

                            } else {
                                interestActionImage.setImageResource(R.drawable.empty_heart);
                                interestActionText.setText("Follow");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }

                        }


                        break;

                    case "1":
                        if (interest_rsvp.equals("0")) {

                            if (!postpone_event && !cancelled_event) {
                                // With badges on, a live event whose user has acted shows "View
                                // Ticket". Otherwise it shows "Register". The count views are not
                                // hidden in either case.
                                if (StringChecker.isNotBlank(UserAction) &&
                                        (UserAction.toLowerCase().equals("interested") ||
                                                UserAction.toLowerCase().equals("going") ||
                                                UserAction.toLowerCase().equals("visited") ||
                                                UserAction.toLowerCase().equals("not visited")||
                                                UserAction.toLowerCase().equals("may be going"))) {
                                    aSwitch.setChecked(true);
                                    interestClick.setEnabled(false);
                                    interestClickFlag = false;
                                    interestActionImage.setImageResource(R.drawable.download_image);
                                    interestedImage.setImageResource(R.drawable.download_image);
                                    interestActionText.setText("View Ticket");

                                    if (UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited")) {
                                        aSwitch.setChecked(true);
                                        goingClickFlag = false;
                                        goingActionImage.setImageResource(R.drawable.going_icon_filled);
                                        goingImage.setImageResource(R.drawable.going_icon_filled);
                                    }

                                } else {
                                    interestActionImage.setImageResource(R.drawable.ticket_image);
                                    interestActionText.setText("Register");
                                }
                            }else {
                                // Unlike badge "0", a bookmark does not count as following for a
                                // postponed or cancelled event.
                                if (StringChecker.isNotBlank(UserAction) &&
                                        (UserAction.toLowerCase().equals("interested") ||
                                                UserAction.toLowerCase().equals("going") ||
                                                UserAction.toLowerCase().equals("visited") ||
                                                UserAction.toLowerCase().equals("not visited"))) {
                                    aSwitch.setChecked(true);
                                    interestClick.setEnabled(false);
                                    interestClickFlag = false;
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestedImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                    interestActionCountView.setVisibility(View.GONE);

                                } else {
                                    interestActionImage.setImageResource(R.drawable.empty_heart);
                                    interestActionText.setText("Follow");
                                    goingActionCountView.setVisibility(View.GONE);
                                    interestActionCountView.setVisibility(View.GONE);
                                }
                            }

                        } else if (interest_rsvp.equals("1")) {

                            // Neither a bookmark nor "may be going" counts here.
                            if (StringChecker.isNotBlank(UserAction) &&
                                    (UserAction.toLowerCase().equals("interested") ||
                                            UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited") ||
                                            UserAction.toLowerCase().equals("not visited"))) {

                                aSwitch.setChecked(true);
                                interestClick.setEnabled(false);
                                interestClickFlag = false;
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                interestActionCountView.setVisibility(View.GONE);

                            } else {
                                interestActionImage.setImageResource(R.drawable.empty_heart);
                                interestActionText.setText("Follow");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                        } else if (interest_rsvp.equals("2")) {
                            // Only interested, going and visited count for this mode.
                            if (StringChecker.isNotBlank(UserAction) &&
                                    (UserAction.toLowerCase().equals("interested") ||
                                            UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited"))) {

                                aSwitch.setChecked(true);
                                interestClick.setEnabled(false);
                                interestClickFlag = false;
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                interestActionCountView.setVisibility(View.GONE);

                            } else {
                                interestActionImage.setImageResource(R.drawable.empty_heart);
                                interestActionText.setText("Follow");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Dialog shown after check-in. Each button opens its screen and then dismisses, so the dialog
     * never stays over the opened screen.
     */
    private class myCustom extends AlertDialog {
        protected myCustom(final Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.new_after_checkin_dialog, null);
            setView(view);
           TextView share_post_after_checkin =  view.findViewById(R.id.share_post_after_checkin);

                share_post_after_checkin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open_post();
                        dismiss();
                    }
                });


            TextView share_feedback_after_checkin =  view.findViewById(R.id.share_feedback_after_checkin);

            share_feedback_after_checkin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open_feedbackscreen();
                    dismiss();
                }
            });

        }
        }
    public void call_dialog() {
        alert = new myCustom(this);
        alert.show();
    }

    /**
     * actionBundle must be non-null. The extras are copied from its "event_id", "event_action" and
     * "event_name" keys.
     */
    public void open_post() {
        if(fTracker!= null)
            fTracker.TrackAppEventLogs("event_post","share_post_alert");
        Intent intent = new Intent(this, PostEventFeed.class);
        intent.putExtra("event_id", actionBundle.getString("event_id"));
        intent.putExtra("user_action", actionBundle.getString("event_action"));
        intent.putExtra("event_name", actionBundle.getString("event_name"));
        startActivity(intent);
    }

    public void After_interest_autopost(){
        if(fTracker!= null)
            fTracker.TrackAppEventLogs("event_post","share_post_popup");
        Intent intent = new Intent(this, PostEventFeed.class);
        intent.putExtra("event_id", actionBundle.getString("event_id"));
        intent.putExtra("user_action", actionBundle.getString("event_action"));
        intent.putExtra("event_name", actionBundle.getString("event_name"));
        intent.putExtra("introduce_me",true);
        startActivity(intent);
    }

    public void Ask_question_autopost(){
        if(fTracker!= null)
            fTracker.TrackAppEventLogs("event_post","organizer_post_card");
        Intent intent = new Intent(this, PostEventFeed.class);
        intent.putExtra("event_id", actionBundle.getString("event_id"));
        intent.putExtra("user_action", actionBundle.getString("event_action"));
        intent.putExtra("event_name", actionBundle.getString("event_name"));
        intent.putExtra("organiser_question",true);
        startActivity(intent);
    }
    public void open_feedbackscreen() {
        if(fTracker!= null)
            fTracker.TrackAppEventLogs("event_feedback","share_feedback_alert");

        FragmentManager manager = getSupportFragmentManager();
        FeedbackFragment feedbackFragment = new FeedbackFragment(actionBundle,handler);
        feedbackFragment.show(manager,"feeback sample");
    }


    /**
     * The request is sent even when VenueId is blank. The isNotBlank check in onResponse keeps the
     * layout hidden in that case. On a network error the layout keeps whatever visibility it had.
     */
    public void call_venue_Upcoming_data() {
        String url = "https://api.events.example/index.php/v1/venue/detail/YOUR_ACCESS_TOKEN?id=" + VenueId;
        if(StringChecker.isBlank(VenueId)) {
            more_about_venue_layout.setVisibility(View.GONE);
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                 JSONObject object=response.getJSONObject("data");
                 JSONObject status_Object=object.getJSONObject("stats");
                    JSONObject basic_object= object.getJSONObject("basic");
                 int upcoming=status_Object.getInt("upcomingEvents");

                    // The block needs more than one upcoming event, so a venue with exactly one
                    // upcoming event stays hidden.
                    if (upcoming > 1 &&  StringChecker.isNotBlank(VenueId)) {
                        more_about_venue_layout.setVisibility(View.VISIBLE);
                        more_about_venue_txt.setText("More about " + basic_object.getString("name"));
                        upcoming_event_venue.setText(upcoming + " more upcoming events at the venue");
                    } else {
                        more_about_venue_layout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * action must be non-null because equals is called on it. The listed actions and a blank
     * action get the account message; anything else gets the generic one.
     */
    public void loginActionDialog(String action) {
        String message = "Personalise your Event Experience";
        if (action.equals("interest") || action.equals("going") || action.equals("checkin") || action.equals("bookmark")
                ||action.equals("post")||action.equals("invite") || action.equals("rating")||StringChecker.isBlank(action)) {
            message = "You need a Gatherly account to continue";
        }

        if (actionBundle != null) {
            // The pending action is recorded only when actionBundle exists. Without it the login
            // sheet still opens but nothing is stored.
            actionBundle.putString("action_pending", action);
        }

        BottomDialog_screenfrag bottomSheetDialogFragment = BottomDialog_screenfrag.newInstance(message);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
        // The sheet cannot be dismissed by back or an outside tap.
        bottomSheetDialogFragment.setCancelable(false);
    }

    public void openEventJourney(){
        if(fTracker!= null)
            fTracker.TrackAppEventLogs("event_journey","event_journey_popup");
        Intent intent=new Intent(this,EventJourneyActivity.class);
        // UserAction is written into the shared actionBundle before it is sent, so later readers
        // of "event_action" see this value too.
        actionBundle.putString("event_action",UserAction);
        intent.putExtra("event_data",actionBundle);
        // 10011 is the same request code the current-edition rows use, so both paths return
        // through the same result handling.
        this.startActivityForResult(intent,10011);
    }


    String getEditionListUrl(){
        return "https://api.events.example/index.php/v1/event/editions/YOUR_ACCESS_TOKEN?id="+
                EventId+"&max=5";
    }

    // Edition list
    public void LoadEditionLists(){
        String url=getEditionListUrl();
        // Any cached entry for this URL is used as is, whatever its age, and no request is sent.
        // Only a cache miss reaches the network.
        CachingVolleyNetworkData request = new CachingVolleyNetworkData(Request.Method.GET, url, 14, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                if (response != null) {
                    try {
                        String responseString = new String(response.data, "UTF-8");
                        UpdateEditionList(responseString);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            String cacheData = null;
            try {
                cacheData = new String(entry.data, "UTF-8");
                UpdateEditionList(cacheData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        else {
            // Requests tagged "events" are cancelled before this one is queued under
            // "edition_request".
            AppController.getInstance().cancelPendingRequests("events");
            AppController.getInstance().addToRequestQueue(request,"edition_request");
        }
    }

    /**
     * The list is cleared first. An edition array of length 0 or 1 leaves it empty, which hides
     * the edition card.
     */
    void UpdateEditionList(String response){
        try {
            JSONArray result_array_size=new JSONObject(response).getJSONArray("data");
            edition_array_list.clear();
            // A single edition is treated like none, since there is no other edition to list.
            if (result_array_size.length()>1){
            for (int j = 0; j < result_array_size.length(); j++) {

                EventListingModel model = new EventListingModel();
                model.setEventeditionId(result_array_size.getJSONObject(j).getString("id"));
                model.setEventEndDate(result_array_size.getJSONObject(j).getString("endDate"));
                model.setEventStartDate(result_array_size.getJSONObject(j).getString("startDate"));
                model.setEventRating(String.valueOf(Integer.parseInt("5")));

                if (feedbackArraylist != null) {
                    model.setFeedbackFlag(feedbackArraylist.containsKey(result_array_size.getJSONObject(j).getString("id")));
                }else{
                    model.setFeedbackFlag(false);
                }
                // Today's device date in yyyy-MM-dd is compared with each startDate. A DaysLeft
                // result of zero or less marks the edition past.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String currentTime = format.format(Calendar.getInstance().getTime());
                String startdate = result_array_size.getJSONObject(j).getString("startDate");
                int daysLeft = (int) DaysLeft(currentTime, startdate);
                if (daysLeft <= 0) {
                    model.setEventStatus("past");
                } else {
                    model.setEventStatus("upcoming");
                }

                edition_array_list.add(model);

            }
            }

            if (edition_array_list.size() > 0) {
                MakeUserEditionListCard();
            } else {
                findViewById(R.id.user_edition_card).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first edition goes into edition_list_view and every later one into edition_list_view2.
     */
    void MakeUserEditionListCard(){
        int count = 0;
        // stays true while no edition row was added and no edition has a saved action
        boolean hideEditionCard=true;

        for (EventListingModel model: edition_array_list) {
            ViewGroup mViewGroup;
            if(count==0){
                mViewGroup = findViewById(R.id.edition_list_view);
            }else{
                mViewGroup = findViewById(R.id.edition_list_view2);
            }

            LayoutInflater inflater = LayoutInflater.from(this);
            View mView = inflater.inflate(R.layout.edition_list_unit_view, mViewGroup, false);

            ImageView journeyButton=mView.findViewById(R.id.journey_button);
            TextView editionDateEventTxt=mView.findViewById(R.id.edition_date_txt);
            TextView userActionTxt=mView.findViewById(R.id.user_action_text);
            ImageView userActionImage=mView.findViewById(R.id.user_action_image);
            Datepicker datePicker = new Datepicker(model.getEventStartDate(), model.getEventEndDate(),"EEE");
            CalendarDateFunction.setDateInTextView(editionDateEventTxt, datePicker,1);

            userActionImage.setVisibility(View.VISIBLE);
            // A saved action counts only if it is present, non-blank and not "unBookmarked". Any
            // other edition row shows the follow/interest prompt.
            if(editionActionPref!=null && editionActionPref.contains(model.getEventeditionId()) && StringChecker.isNotBlank(editionActionPref.getString(model.getEventeditionId(),""))
                    &&!editionActionPref.getString(model.getEventeditionId(),"").equals("unBookmarked")) {

               
               // A saved "bookmark" reads Following when interest_rsvp is "1" or "2", otherwise
               // Bookmarked. Any other saved value is shown verbatim.
               if( editionActionPref.getString(model.getEventeditionId(), "").equalsIgnoreCase("bookmark")) {
                   if(interest_rsvp.equals("1")||interest_rsvp.equals("2"))
                       userActionTxt.setText("Following");
                   else {
                       userActionTxt.setText("Bookmarked");
                   }
               }else{

                    userActionTxt.setText(editionActionPref.getString(model.getEventeditionId(), ""));
                }
                userActionImage.setImageDrawable(getResources().getDrawable(R.drawable.send_tick_icon));
                userActionTxt.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("event_id",EventId);
                    bundle.putString("event_edition",model.getEventeditionId());
                    bundle.putString("startdate",model.getEventStartDate());
                    bundle.putString("enddate",model.getEventEndDate());
                    if(editionActionPref!=null) {
                        bundle.putString("event_action", editionActionPref.getString(model.getEventeditionId(), "no action"));
                    }
                    Intent intent=new Intent(this,EventJourneyActivity.class);
                    intent.putExtra("event_data",bundle);

                    // Only the current edition opens with a result code, so returning from another
                    // edition's journey triggers no result handling here.
                    if(model.getEventeditionId().equals(EditionId)){
                        startActivityForResult(intent,10011);
                    }else {
                        startActivity(intent);
                    }
                });
                // This also clears the hide flag for the fifth row, which is built but never
                // added.
                hideEditionCard=false;

            }
               else {
                     if(interest_rsvp.equals("1")||interest_rsvp.equals("2"))
                       userActionTxt.setText("Follow");
                     else
                       userActionTxt.setText("Interested");
                    // The row is actionable only for upcoming editions, when the date status is
                    // not "Cancelled" and the floating action menu is visible. Otherwise its
                    // action is blanked and its listener removed.
                    if (model.getEventStatus().equals("upcoming")&&!dateStatusTxt.getText().equals("Cancelled")&&floatingActionMenu.getVisibility()==View.VISIBLE) {
                        userActionTxt.setOnClickListener(view -> {
                            if(interest_rsvp.equals("1")||interest_rsvp.equals("2"))
                                userActionTxt.setText("Following");
                            else
                            userActionTxt.setText("Interested");
                            userActionImage.setImageDrawable(getResources().getDrawable(R.drawable.show_icon));
                            Bundle bundle=new Bundle();
                            bundle.putString("event_id",EventId);
                            bundle.putString("event_edition",model.getEventeditionId());
                            bundle.putString("startdate",model.getEventStartDate());
                            bundle.putString("enddate",model.getEventEndDate());

                            // After the first tap this listener replaces the current one. Later
                            // taps only open the journey with "interested" and do not send the
                            // action again.
                            view.setOnClickListener(view1 -> {
                                bundle.putString("event_action","interested");
                                Intent intent;
                                intent= new Intent(this,EventJourneyActivity.class);
                                intent.putExtra("event_data",bundle);
                                if(model.getEventeditionId().equals(EditionId)){
                                    startActivityForResult(intent,10011);
                                }else {
                                    startActivity(intent); }
                            });

                            userActionImage.setImageDrawable(getResources().getDrawable(R.drawable.send_tick_icon));
                            // The current edition goes through send_auth_action, blocked for
                            // cancelled or postponed events. Other editions are saved directly as
                            // "interest" with "random_edition_action".
                            if(model.getEventeditionId().equals(EditionId)) {
                                if(!cancelled_event && !postpone_event)
                                    send_auth_action();
                                else{
                                    Snackbar.make(message_coordinate_view,"This feature is restricted",Snackbar.LENGTH_SHORT).show();
                                }
                            }else{
                                ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,bundle);
                                call.saveDataToAuth("interest","random_edition_action");
                            }

                        });
                    }else{
                        userActionImage.setVisibility(View.GONE);
                        userActionTxt.setText("");
                        userActionTxt.setOnClickListener(null);
                    }
                }

            count++;
            // The break comes before addView, so at most four rows are added. With max=5 in the
            // URL, the fifth edition is inflated but never shown.
            if(count==5){
                break;
            }
            mViewGroup.addView(mView);
            hideEditionCard=false;
        }

           // The expand arrow appears once more than one row has been counted.
           if(count>1){
               expandListArrow.setVisibility(View.VISIBLE);
           }

        if(hideEditionCard){
            findViewById(R.id.user_edition_card).setVisibility(View.GONE);
        }

    }
    /**
     * Does nothing when edition_array_list is null, so review_submit_progress stays as it was.
     */
    void RatingEditionSelection(){

        if(edition_array_list!=null){
            if(edition_array_list.size()>1){
                review_submit_progress.setVisibility(View.GONE);
                // Any earlier picker is dismissed first so repeated taps do not stack dialogs.
                if(fragment!=null)
                fragment.dismiss();
                fragment = new Past_editions(edition_array_list);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(fragment,"all_edition");
                // commitAllowingStateLoss lets this run after the state is saved. The picker may
                // then be missing after the activity is restored.
                transaction.commitAllowingStateLoss();
            }else{
                if(fTracker!= null)
                    fTracker.TrackAppEventLogs("event_rating","event_rating_card");

                // With at most one edition, the rating goes straight to the current EditionId.
                if(!cancelled_event && !postpone_event)
                    SubmitFeedbackRating(EditionId);
                else{
                    past_rating.setRating(0);
                    review_submit_progress.setVisibility(View.GONE);
                    Snackbar.make(message_coordinate_view,"This feature is restricted on cancelled/postponed",Snackbar.LENGTH_SHORT).show();

                }
            }
        }
    }

    public void SubmitFeedbackRating(String editionId){
        // A zero rating sends nothing. The cancelled/postponed restriction applies only to the
        // current edition; past editions can still be rated.
        if(past_rating.getRating()==0 ||(editionId.equals(EditionId)&&(cancelled_event|| postpone_event))){
            dismissdialog(false);
            if(editionId.equals(EditionId)&&(cancelled_event|| postpone_event)){
                Snackbar.make(message_coordinate_view,"This feature is restrictedon cancelled/postponed",Snackbar.LENGTH_SHORT).show();
                review_submit_progress.setVisibility(View.GONE);
                past_rating.setRating(0);
            }
        }else{

            // A rating-only submission: the answers are empty and all question ids are 0.
            Bundle bundle = new Bundle();
            bundle.putString("event_answer", "" );
            bundle.putString("venue_answer", "" );
            bundle.putString("organiser_answer", "" );
            bundle.putInt("event_question_id", 0);
            bundle.putInt("venue_question_id", 0 );
            bundle.putInt("organiser_question_id", 0 );
            // The rating is truncated, so 3.5 stars is sent as "3".
            bundle.putString("event_rating", "" + (int) past_rating.getRating());
            bundle.putString("event_id", EventId);
            bundle.putString("event_edition", editionId);
            bundle.putString("event_type", event_type);
            // Editions already in editionIdList get the feedback call. Others are first saved as
            // an interest or a bookmark.
            if(editionIdList!=null && editionIdList.contains(editionId)) {
                ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,bundle);
                call.saveDataToAuth("feedback","post_feedback");

            }else{
                if(interest_rsvp.equals("0")) {
                    if(postpone_event) {
                        // Cancelled and postponed events send actionBundle, not the rating bundle,
                        // so the rating value is not part of this call.
                        ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,actionBundle);
                        call.saveDataToAuth("bookmark","past_edition_action");
                    }else if(cancelled_event){
                        ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,actionBundle);
                        call.saveDataToAuth("bookmark","past_edition_action");

                    }else{
                        ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,bundle);
                        call.saveDataToAuth("interest","past_edition_action");
                    }

                }else {
                    ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,bundle);
                    call.saveDataToAuth("bookmark","past_edition_action");

                }
            }
            // RESULT_OK is set after any of these calls, before its outcome is known.
            setResult(RESULT_OK);

        }
    }

    /**
     * position must be a valid index into sugg_event_array. Nothing loads without a logged-in user
     * with an id and a non-blank edition id.
     */
    public void PixelImageLoadRecommended (int position){
        if(sugg_event_array!=null && sugg_event_array.size()>0) {
            String editionId = sugg_event_array.get(position).getEventeditionId();
            User user=AppController.getInstance().getUser_2();
            if(user!=null && user.getUser_id()!=null && StringChecker.isNotBlank(editionId)) {
                // The URL ends in "&k=" so the MD5 of the full URL can be appended as its value. A
                // blank hash skips the load.
                String url = "https://im.events.example/1" + ".png?c=app&s=eventdetail&p=similarevents&e=" + editionId + "&u=" + user.getUser_id() + "&k=";
                String key= Md5HashCreation.md5(url);
                if(StringChecker.isNotBlank(key)){
                    url=url+key;
                    GlideApp.with(this).load(url).into(eventPixelImage);
                }
            }
        }
    }


    /**
     * For a past event, follow_rsvp decides: "0" registers a bookmark, "1" and "-1" only show a
     * message, and any other value does nothing. It must be set before this runs, because
     * switching on a null String throws.
     */
    public void send_auth_action() {

        if (pastEventFlag) {
            switch (follow_rsvp) {
                case "0":
                    new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle).saveDataToAuth("bookmark", "register");
                    break;
                case "1":

                    Snackbar.make(message_coordinate_view, " The function for this event is restricted by admin.", Snackbar.LENGTH_SHORT).show();

                    break;

                case "-1":

                    Snackbar.make(message_coordinate_view, "Event already added to your calendar.", Snackbar.LENGTH_SHORT).show();

                    break;

            }

        } else {

            // Interest "1" or "2" is checked before the postponed and cancelled flags. All three
            // send a bookmark; only an upcoming event that matches none of them sends an interest.
            if (interest_rsvp.equals("1") || interest_rsvp.equals("2")) {

                new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle).saveDataToAuth("bookmark", "register");


            } else if (postpone_event) {


                new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle).saveDataToAuth("bookmark", "register");


            } else if (cancelled_event) {

                new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle).saveDataToAuth("bookmark", "register");


            } else {

                new ActionToServerAuthCall(EventDetailActivity.this, handler, actionBundle).saveDataToAuth("interest", "register");

            }

        }

    }



    //--------------------badge activity open--------------------
    public void badge_page(String visitorId, String eventName, String eventId) {

        Intent in = new Intent(EventDetailActivity.this, BadgeActivity.class);
        in.putExtra("visitor_id", visitorId);
        in.putExtra("event_name", eventName);
        in.putExtra("event_id", eventId);
        startActivity(in);

    }


    //*********************************Agenda video****************************


    public void Agend_Video_api() {


        ArrayList<ReplayDataModel> replayDataList;
        replayDataList = new ArrayList<>();

        // Builds the replay video card from the agenda list for this event. Each data entry
        // becomes one page, even if it has no videos.
        String agenda_detail_url = "https://api.events-platform.example/index.php/v1/agenda/search/YOUR_API_KEY*?recStatus=1&event=" + EventId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, agenda_detail_url, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            JSONArray data_msg_array = response.getJSONArray("data");

                            for (int i = 0; i < data_msg_array.length(); i++) {

                                ReplayDataModel replayDataModel = new ReplayDataModel();
                                JSONObject jsonObject = data_msg_array.getJSONObject(i);


                                // "attachment" may or may not be an array. Only an array fills the
                                // video list; otherwise the entry is still added without one.
                                Object videoObji = jsonObject.getJSONObject("recordingHls").get("attachment");
                                ArrayList<VideoInfoModel> listVideoInfo = new ArrayList<>();


                                if (videoObji instanceof JSONArray) {

                                    JSONArray videoArr = jsonObject.getJSONObject("recordingHls").getJSONArray("attachment");

                                    for (int j = 0; j < videoArr.length(); j++) {

                                        JSONObject video_obj = videoArr.getJSONObject(j);

                                        VideoInfoModel videoInfoModel = new VideoInfoModel();
                                        videoInfoModel.setMediaUrl(video_obj.getString("hlsUrl"));
                                        videoInfoModel.setThumbNailImg(video_obj.getString("thumbnail"));
                                        videoInfoModel.setTitle(video_obj.getString("title"));
                                        videoInfoModel.setId(video_obj.getString("id"));
                                        videoInfoModel.setCreated(video_obj.getString("created"));
                                        listVideoInfo.add(videoInfoModel);

                                    }

                                    replayDataModel.setVideoInfoModelList(listVideoInfo);
                                }

                                replayDataList.add(replayDataModel);

                            }

                            // The card is shown whenever there is at least one agenda entry,
                            // whether or not any entry has videos.
                            if (replayDataList.size() > 0) {
                                videos_card.setVisibility(View.VISIBLE);

                                New_video_adapter mychannelsAdapter = new New_video_adapter(EventDetailActivity.this, replayDataList);
                                viewpager_video.setAdapter(mychannelsAdapter);

                                // Tabs get no text, so they only mark the pages. The mediator is
                                // attached again on every successful response.
                                new TabLayoutMediator(tablayout_video, viewpager_video,
                                        new TabLayoutMediator.TabConfigurationStrategy() {
                                            @Override public void onConfigureTab(TabLayout.Tab tab, int position) {
                                            }
                                        }
                                ).attach();


                            } else {
                                videos_card.setVisibility(View.GONE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so the card also keeps its current visibility here.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    @Override
    protected void onPause() {
        try {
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
                video_handle_class.mp_release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    // -----------------------------get the TextInfo of Badge Type-----------------------
    String BadgeReputationText(double rating) {
        if (rating <= 1.7) {
            return null;
        } else if (1.7 < rating && rating <= 2.9) {
            return "Average";
        } else if (2.9 < rating && rating <= 4.0) {
            return "Good";
        } else if (4.0 < rating && rating <= 4.4) {
            return "Very Good";
        } else if (4.4 < rating && rating <= 4.7) {
            return "Awesome";
        } else {
            return "Must Visit";
        }
    }

    // -----------------------------get the countBadge-----------------------
    int ReputationCount(double rating) {
        int noBadge = 0;
        if (0.0 < rating && rating <= 0.5) {
            noBadge = 1;
        } else if (0.5 < rating && rating <= 1.1) {
            noBadge = 2;
        } else if (1.1 < rating && rating <= 1.7) {
            noBadge = 3;
        } else if (1.7 < rating && rating <= 2.3) {
            noBadge = 4;
        } else if (2.3 < rating && rating <= 2.9) {
            noBadge = 5;
        } else if (2.9 < rating && rating <= 3.5) {
            noBadge = 6;
        } else if (3.5 < rating && rating <= 4.0) {
            noBadge = 7;
        } else if (4.0 < rating && rating <= 4.4) {
            noBadge = 8;
        } else if (4.4 < rating && rating <= 4.7) {
            noBadge = 9;
        } else if (4.7 < rating) {
            noBadge = 10;
        }
        return noBadge;
    }


    // custom dialog popup of review and rating
    private static class CustomAlertDialogs extends androidx.appcompat.app.AlertDialog {
        /**
         * The caller's bundle b is filled in and sent as the feedback request, so the caller sees
         * these keys afterwards.
         */
        protected CustomAlertDialogs(Context context, Bundle b, String feedmsg, float rating_value, Handler mhandler) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.rating_dialog_view, null);

            MaterialRatingBar ratingbar = view.findViewById(R.id.event_rating_bar);
            TextView send_rating_btn = view.findViewById(R.id.send_rating_btn);
            ratingbar.setRating(rating_value);
            setView(view);

            send_rating_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog closes before the network check, so it is gone even when offline.
                    dismiss();

                    // code to call feedback API
                    if (ConnectionProvider.isConnectingToInternet(context)) {

                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("rating", "event_rating_popup");
                        }

                        if (StringChecker.isNotBlank(feedmsg)) {
                            b.putString("message", feedmsg);
                        } else {

                            // A blank feedback text is sent as an empty message instead of leaving
                            // the key out.
                            b.putString("message", "");
                        }

                        // The rating is cut to a whole number: 3.5 is sent as "3".
                        b.putString("event_rating", String.valueOf((int) ratingbar.getRating()));
                        b.putString("visited", "1");
                        new ActionToServerAuthCall(context, mhandler, b).saveDataToAuth("feedback", "post_feedback");

                    } else {
                        // Offline, the handler gets arg1 = 300 instead of a request.
                        Message msg_obj = Message.obtain(mhandler);
                        msg_obj.arg1 = 300;
                        msg_obj.sendToTarget();
                    }

                }
            });

            // This listener is set after setRating, so the starting rating does not trigger it.
            // Only a user change enables and recolours the send button.
            ratingbar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(MaterialRatingBar ratingBar, float rating1) {
                    send_rating_btn.setEnabled(true);
                    send_rating_btn.setTextColor(context.getResources().getColor(R.color.new_ten_times));

                }
            });


        }


    }

    private static class myCustomAlertDialog extends androidx.appcompat.app.AlertDialog {
        /**
         * Index 0 is a placeholder prompt. The spinner position is used directly as an index here,
         * so the spinner entries must stay in the same order as this array.
         */
        String areaOptions[] = {"Please Select Area...", "Small (Less than 9 square metres)", "Standard (upto 9 square metres)", "Medium (9 to 18 square metres)", "Large (above 18 square metres)", "Not Sure"};


        protected myCustomAlertDialog(Context context, Bundle c,  Handler mhandler) {
            super(context);

            User user;
            user= AppController.getInstance().getUser_2();

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.stall_booking_dialog_view, null);


            final Spinner spinner_view = view.findViewById(R.id.spinner_view);
            final TextView spinner_req_txt = view.findViewById(R.id.spinner_req_txt);
            final TextView comment_req_txt = view.findViewById(R.id.comment_req_txt);
            final EditText comment_edit_txt = view.findViewById(R.id.comment_edit_txt);
            final Button submit_button = view.findViewById(R.id.submit_button);
            final TextView user_name_txt = view.findViewById(R.id.user_name_txt);
            final TextView event_name_txt = view.findViewById(R.id.event_name_txt);

            if (null != user && null != user.getUserName() )
                user_name_txt.setText(user.getUserName() + ", just a little more info and you are done");

            if (null != c && StringChecker.isNotBlank(c.getString("event_name"))){
                event_name_txt.setText(c.getString("event_name"));
            }


            submit_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean result1 = false;
                    boolean result2 = false;

                    // Both checks always run, so a missing area and a missing comment are both
                    // flagged at once.
                    int position = spinner_view.getSelectedItemPosition();
                    if (position > 0) {
                        spinner_req_txt.setVisibility(View.GONE);
                        result1 = true;
                    } else {
                        result1 = false;
                        spinner_req_txt.setVisibility(View.VISIBLE);
                    }

                    // Any non-empty text passes, including whitespace only.
                    if (comment_edit_txt.getText().length() > 0) {
                        comment_req_txt.setVisibility(View.GONE);
                        result2 = true;
                    } else {
                        result2 = false;
                        comment_req_txt.setVisibility(View.VISIBLE);
                    }


                    if (result1 && result2) {

                        // Without a bundle no request is sent, but the dialog still closes below.
                        if (c != null && areaOptions[spinner_view.getSelectedItemPosition()] != null) {

                            c.putString("area", areaOptions[spinner_view.getSelectedItemPosition()]);
                            c.putString("comment", comment_edit_txt.getText().toString());

                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("request_a_booth", "event_popup_button");
                            }

                            new StallBookingApiCall(context, mhandler, c).saveDataToAuth("https://api.events-platform.example/index.php/user/visitorAnswer", "visitorAnswer");

                        }


                        dismiss();
                    }

                }
            });

            setView(view);
        }
    }
}
