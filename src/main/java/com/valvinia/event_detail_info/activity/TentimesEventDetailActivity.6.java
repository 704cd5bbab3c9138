package com.valvinia.event_detail_info.activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.adapter.AgendaRecyclerViewAdapter;
import com.valvinia.adapter.ConcurrentEventAdapter;
import com.valvinia.adapter.EventActionRecyclerView;
import com.valvinia.adapter.ParallelEventAdapter;
import com.valvinia.adapter.PhotoRecyclerViewAdapter;
import com.valvinia.adapter.VisitorRecyclerViewAdapter;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.adapter.FloorPlanRecyclerAdapter;
import com.valvinia.event_listing.activity.DeepLinkEventlisting;
import com.valvinia.model.ActionButtonClickable;
import com.valvinia.model.AgendaModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.model.Pricing_List_Model;
import com.valvinia.model.ResEventDetailModel;
import com.valvinia.model.Timing_modal_class;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.TagLayout;
import com.valvinia.utils.firebaseShortLinkCallback;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the event detail screen. It is its own click listener for the timing row and the
 * location callback target passed to GoogleLocationApiTracker.
 */
public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener,
        LocationApiTracker,
        AppBarLayout.OnOffsetChangedListener {

    CardView Card_visitor_view;
    CardView DirectionButton;
    View FeaturedBadge;
    View RankBadge;
    TextView RequestBoothBtn;
    View VerifiedBadge;
    /**
     * True when the agenda has four or more entries and "view all" is shown.
     */
    boolean aMore;
    Bundle actionBundle;
    RecyclerView actionRecyclerview;
    /**
     * These are the action strip entries. The second constructor argument is "0" when the section
     * has data and "1" when it is empty, and the strip is sorted on it before display.
     */
    ArrayList<ActionButtonClickable> actionbutton;
    AgendaRecyclerViewAdapter agendaAdapter;
    TextView agendaButton;
    CardView agendaCard;
    ArrayList<AgendaModel> agendaList;
    TextView allAgenda;
    TextView allVisitor;
    View badge_line_view;
    CardView bookmarkCountView;
    ImageView bookmarkImageButton;
    TextView bookmarkTxt;
    LinearLayout checkInActionButton;
    ImageView checkInActionImage;
    TextView checkInActionText;
    ConcurrentEventAdapter concurrentEventAdapter;
    FrameLayout concurrent_card;
    ArrayList<EventListingModel> concurrentlist;
    ImageView dateStatusImg;
    TextView dateStatusTxt;
    ImageView date_circle_view;
    ImageView edition_circle;
    TextView editiontxt;
    EventActionRecyclerView eventActionRecyclerView;
    TextView eventDate;
    TextView eventDescription;
    TextView eventHighLightHead;
    TextView eventHighlightTxt;
    TextView eventLocation;
    ImageView eventLogo;
    CardView eventLogoCard;
    TextView eventName;
    TextView eventPunchLine;
    TextView eventRating;
    TextView eventRatingCount;
    TextView eventType;
    TextView eventVenueAddress;
    TextView eventVenueName;
    ImageView eventWrapper;
    String event_Id;
    String event_city;
    String event_country;
    LinearLayout event_journey_layout;
    String event_type;
    TextView exhibitorButton;
    CardView featuredBadge;
    View floatingActionMenu;
    FloorPlanRecyclerAdapter floorPlanAdapter;
    CardView floorPlanCard;
    ArrayList<FloorPlanModel> floorPlanList;
    String follow_rsvp;
    CardView getDirectionBtn;
    LinearLayout goingActionButton;
    TextView goingActionCount;
    CardView goingActionCountView;
    TextView goingActionText;
    LinearLayout goingClick;
    CardView goingCountView;
    CardView goingCountView1;
    ImageView goingImage;
    TextView goingTxt;
    TextView goingTxt1;
    FrameLayout hotel_snippet;
    Bundle hotelbundle;
    TextView interestActionCount;
    CardView interestActionCountView;
    ImageView interestActionImage;
    TextView interestActionText;
    TextView interestCountTxt;
    ImageView interestedImage;
    CardView live_stream_button;
    /**
     * Set when any agenda item has a webcast URL. This method never clears it.
     */
    boolean live_strem_present;
    GoogleLocationApiTracker mGoogleLoc;
    CoordinatorLayout message_coordinate_view;
    boolean more_time_check;
    ImageView more_time_icon;
    ImageView onlineImageIcon;
    /**
     * Set only when the location is the country-only "Online". This method never clears it.
     */
    boolean online_check;
    TextView organizerAdd;
    CardView organizerCard;
    ImageView organizerLogo;
    TextView organizerName;
    TextView organizerPlace;
    ParallelEventAdapter parallelEventAdapter;
    ArrayList<EventListingModel> parallelList;
    FrameLayout parallel_card;
    ViewGroup parent;
    CardView pastEditionCard;
    LinearLayout past_rating_layout;
    CardView photoCard;
    GridLayoutManager photoGridManager;
    ArrayList<FloorPlanModel> photoList;
    RecyclerView photoRecyclerView;
    PhotoRecyclerViewAdapter photoRecyclerViewAdapter;
    CardView priceCard;
    LinearLayout priceDetail;
    ImageView priceImageView;
    TextView price_text;
    TextView pricetxt;
    TextView pricingButton;
    ArrayList<Pricing_List_Model> pricing_list;
    TextView pricing_tag;
    CardView rating_mini_view;
    LinearLayout rating_view;
    String register_id;
    CardView reviewCard;
    LinearLayout reviewDetail;
    LinearLayout reviewTopView;
    ImageView shareImageButton;
    SharedPreferences showcasePref;
    FrameLayout similarEventBtn1;
    TextView speakerButton;
    TagLayout tagLayout;
    long time2;
    ArrayList<Timing_modal_class> timing_array_list;
    ImageView timing_new_arrow;
    LinearLayout timing_view;
    TextView timingtext;
    TextView timingtypetxt;
    TextView title_text_view;
    User user;
    /**
     * True when the server visitor list has four or more entries and "view all" is shown.
     */
    boolean vMore;
    boolean venueAvailable;
    CardView venueCard;
    CardView verifiedBadge;
    ImageView verifiedImage;
    TextView verifiedText;
    LinearLayout verifiedView;
    View view_one;
    TextView viewmoretime;
    TextView visitorButton;
    CardView visitorCard;
    ArrayList<VisitorListModel> visitorList;
    VisitorRecyclerViewAdapter visitorRecyclerViewAdapter;
    TextView websiteTxtButton;
    /**
     * Taken from the first pricingDetail entry. It stays null when that entry has no ticketurl.
     */
    String ticketUrl = null;
    /**
     * Cleared when Going is disabled for cancelled, postponed or ended events.
     */
    boolean goingClickFlag = true;
    String EventId = "";
    String EditionId = "";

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
                        GlideApp.with(TentimesEventDetailActivity.this).load(post.data.basic.eventlogo)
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
                            GlideApp.with(TentimesEventDetailActivity.this).load(post.data.basic.event_wrapper_two_by_one).placeholder(R.drawable.background_place_holder)
                                    .error(R.drawable.background_place_holder).into(eventWrapper);
                        }
                    } else {
                        if (!isFinishing()) {
                            GlideApp.with(TentimesEventDetailActivity.this).load(post.data.basic.event_wrapper_two_by_one).placeholder(R.drawable.background_place_holder)
                                    .error(R.drawable.background_place_holder).into(eventWrapper);
                        }
                    }


                } else if (StringChecker.isNotBlank(post.data.basic.eventwrapper)) {
                    actionBundle.putString("wrapper", post.data.basic.eventwrapper);
                    PaintColor(post.data.basic.eventwrapper);
                    if (post.data.basic.event_type.equals("Tradeshow")) {
                        if (!isFinishing()) {
                            GlideApp.with(TentimesEventDetailActivity.this).load(post.data.basic.eventwrapper).placeholder(R.drawable.background_place_holder)
                                    .error(R.drawable.background_place_holder).into(eventWrapper);
                        }
                    } else {
                        if (!isFinishing()) {
                            GlideApp.with(TentimesEventDetailActivity.this).load(post.data.basic.eventwrapper).placeholder(R.drawable.background_place_holder)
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
                    Drawable d = ContextCompat.getDrawable(TentimesEventDetailActivity.this, R.drawable.event_membership_star);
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
                            Toast toast = Toast.makeText(TentimesEventDetailActivity.this, "Featured event", Toast.LENGTH_SHORT);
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
                        GlideApp.with(TentimesEventDetailActivity.this).load(post.data.organizer.organizerLogo).into(organizerLogo);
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
                            Drawable d = ContextCompat.getDrawable(TentimesEventDetailActivity.this, R.drawable.event_membership_star);
                            int h = eventName.getLineHeight() * 5 / 6;
                            d.setBounds(10, 10, h, h);
                            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                            ss.setSpan(span, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            ClickableSpan span1 = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    Toast toast = Toast.makeText(TentimesEventDetailActivity.this, "Featured event", Toast.LENGTH_SHORT);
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
                            Intent deepLinkIntent = new Intent(TentimesEventDetailActivity.this, DeepLinkEventlisting.class);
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
                            TextView imageview = inflatedLayout.findViewById(R.id.event_timing);
                            textview.setVisibility(View.GONE);
                            imageview.setAllCaps(false);
                            imageview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            if (StringChecker.isNotBlank(String.valueOf(array.get(i)))) {
                                highlightCheck = true;
                                imageview.setText("\u2022 " + array.get(i));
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
                                    // The currency must be an ISO 4217 code, or
                                    // Currency.getInstance throws IllegalArgumentException, which
                                    // the JSONException catch does not handle. "na" in any case
                                    // skips the symbol. For "USD" and amount "50", the text is the
                                    // symbol, a space and the amount, such as "$ 50" in a US
                                    // English locale. An amount of "0" shows "free".
                                    if (obj_unit.has("currency") && StringChecker.isNotBlank(obj_unit.getString("currency")) && !obj_unit.getString("currency").toLowerCase().equals("na")) {
                                        textview2.setText((Currency.getInstance(obj_unit.getString("currency"))).getSymbol() + " " + obj_unit.getString("amount"));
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
                            if (new AskRuntimePermission(this).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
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


}
