package com.valvinia.event_detail_info.activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.Sample_Adapter_cardrecycler_view;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.db.User;
import com.valvinia.hotel.Event_hotel_listing_activity;
import com.valvinia.model.ActionButtonClickable;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FeedBackModel;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.model.HotelListModel;
import com.valvinia.model.MediaModel;
import com.valvinia.responsemodel.FeedbackResModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.venue.activity.Venue_Profile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event detail screen. It loads an event by id, either from a deep link or from intent extras. It
 * routes most taps through onClick, and it also listens for app bar offsets, location results and
 * short-link callbacks.
 */
public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {

    String EventId = "";
    String EditionId = "";
    String VenueId = "";
    String EventEditionNo = "";
    /**
     * Gate for the rating listener. It is held false while a stored rating is written to the bar,
     * so that this write does not count as a new submission.
     */
    boolean past_rating_Check = true;


    User user;
    Bundle actionBundle;

    /**
     * Static, so it is shared by every instance of this screen. Each onCreate replaces it with a
     * tracker bound to the newest activity.
     */
    static FireBaseAnalyticsTracker fTracker;

    CardView Card_visitor_view;
    TextView CompanyFollow;
    CardView DirectionButton;
    private boolean Indexed;
    TextView RequestBoothBtn;
    TextView VenueFollow;
    RecyclerView actionRecyclerview;
    ArrayList<ActionButtonClickable> actionbutton;
    LinearLayoutManager actionlinearLayout;
    LinearLayout addPostActionButton;
    FrameLayout agendaBtn;
    TextView agendaButton;
    TextView allAgenda;
    TextView allReview;
    TextView allSpeaker;
    TextView allVisitor;
    AppBarLayout appBarLayout;
    CardView bookHotelBtn;
    LinearLayout bookmarkClick;
    ImageView bookmarkImageButton;
    LinearLayout checkInActionButton;
    ImageView companyButton;
    TextView dateStatusTxt;
    SharedPreferences editionActionPref;
    ArrayList<EventListingModel> edition_array_list;
    SharedPreferences eventActionPref;
    TextView eventDate;
    TextView eventDescription;
    TextView eventVenueAddress;
    TextView eventVenueName;
    Sample_Adapter_cardrecycler_view event_adapter;
    TextView exhibitorButton;
    FrameLayout expandListArrow;
    ImageView expand_text_img;
    /**
     * Keyed by event edition id. A later feedback for the same edition overwrites the earlier one.
     */
    HashMap<String, FeedBackModel> feedbackArraylist;
    View floatingActionMenu;
    FrameLayout floorPlanBtn;
    DialogFragment fragment;
    CardView getDirectionBtn;
    LinearLayout goingActionButton;
    LinearLayout goingClick;
    FrameLayout have_question_layout;
    FrameLayout hotelClickView;
    TextView hotel_booking_txt;
    ArrayList<HotelListModel> hotel_list;
    FrameLayout hotel_snippet;
    LinearLayout interestActionButton;
    LinearLayout interestClick;
    CardView live_stream_button;
    FrameLayout loaderView;
    SharedPreferences mDefaultPrefs;
    FrameLayout more_about_venue_layout;
    NestedScrollView nestedScrollView;
    View networkProblemView;
    FrameLayout pastEditionBtn;
    MaterialRatingBar past_rating;
    LinearLayout past_rating_layout;
    ArrayList<FloorPlanModel> photoList;
    TextView photo_all_click;
    FrameLayout priceBtn;
    ImageView priceImageView;
    TextView pricetxt;
    TextView pricingButton;
    boolean rating_check;
    CardView rating_mini_view;
    TextView readMoreTxt;
    RecyclerView recycle_view_events;
    TextView report_error_btn;
    ProgressBar review_submit_progress;
    FrameLayout scroll_action_click;
    LinearLayout shareClick;
    ImageView shareImageButton;
    ShimmerFrameLayout shimmer_event_detail_update;
    FrameLayout similarEventBtn1;
    FrameLayout similarEventBtn2;
    FrameLayout similarEventBtn3;
    FrameLayout similarEventBtn4;
    FrameLayout speakerBtn;
    TextView speakerButton;
    ArrayList<EventListingModel> sugg_event_array;
    long time1;
    ImageView timing_new_arrow;
    TextView timingtext;
    RecyclerView topactionRecyclerview;
    Video_Handle_class video_handle_class;
    TextView viewmoretime;
    FrameLayout visitorBtn;
    ImageView websiteButton;
    TextView websiteTxtButton;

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
        video_handle_class = new Video_Handle_class(TentimesEventDetailActivity.this);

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
        event_adapter = new Sample_Adapter_cardrecycler_view(TentimesEventDetailActivity.this, sugg_event_array, sugg_handler, 0);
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
                    if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {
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

            } catch (Exception p) {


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

                Intent intent = new Intent(TentimesEventDetailActivity.this, Event_hotel_listing_activity.class);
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

                Intent intent = new Intent(TentimesEventDetailActivity.this, EventPhotoGallery.class);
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

                    Intent intent = new Intent(TentimesEventDetailActivity.this, Venue_Profile.class);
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

                    Intent intent = new Intent(TentimesEventDetailActivity.this, Venue_Profile.class);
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

                    Intent in = new Intent(TentimesEventDetailActivity.this, Venue_Profile.class);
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
        String url = "https://api.events.example/index.php/v1/feedback/search/YOUR_API_KEY?user=" + user.getUser_id() + "&max=100&offset=0&event=" + EventId + "&mediaPublished=0,1";
        return url;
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


}
