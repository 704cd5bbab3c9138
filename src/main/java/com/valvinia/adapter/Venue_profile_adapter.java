/*
 * Binds a list of EventListingModel items into one of two row layouts. The layout depends on the
 * kind of the adapter's Context, not on the item: venue cards in Venue_listing_activity, event
 * rows everywhere else. For event rows, the bind sorts each active event into past, upcoming or
 * ongoing by comparing today with its start and end dates, and it colours and labels a date badge
 * to match. The same pass sets the shared past_event_flag field, and the icon logic later in that
 * bind reads it to choose an interest, bookmark or badge icon. Taps on that icon either send an
 * interest or bookmark action through ActionToServerAuthCall with the adapter's Handler, or post a
 * guest-login message to that Handler. Taps on the cards open EventDetailActivity, Venue_Profile
 * or BadgeActivity.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.model.EventListingModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.user.activity.BadgeActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.venue.activity.Venue_Profile;
import com.valvinia.venue.activity.Venue_listing_activity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Every row of one adapter instance uses the same holder type, because onCreateViewHolder picks
 * the layout from the Context and ignores viewType.
 */
public class Venue_profile_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The list is kept by reference. getItemCount reads its size, and each bind and each click
     * listener indexes it by the bound position.
     */
    ArrayList<EventListingModel>venue_list;
    /**
     * Holds the last bound venue holder. It is reassigned on every bind and read only within that
     * bind.
     */
    Single_venue_view_holder sv_holder;
    /**
     * Holds the last bound event holder. It is reassigned on every bind and read only within that
     * bind.
     */
    Profile_viewHolder v_up_holdeer;
    ImageView image;
    /**
     * Written by the date and status classification in onBindViewHolder and read by the icon logic
     * later in the same bind. If parsing fails for an active event, it keeps the value left by the
     * previous bind.
     */
    boolean past_event_flag;
    SharedPreferences preferences;
    /**
     * Target for ActionToServerAuthCall results and for the guest-login Message built in the icon
     * click listener.
     */
    Handler handler;
    FireBaseAnalyticsTracker fTracker;

    /**
     * The context must be an Activity, because the tracker is built from a cast that throws
     * ClassCastException for any other Context.
     */
    public Venue_profile_adapter(Context context, ArrayList<EventListingModel> venue_list, Handler handler) {
        this.context = context;
        this.venue_list = venue_list;
        this.handler = handler;
        fTracker = new FireBaseAnalyticsTracker((Activity) context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A Venue_listing_activity context gets venue cards. Any other context gets event rows.
        if (context instanceof Venue_listing_activity) {
            View view = LayoutInflater.from(context).inflate(R.layout.venue_single_unit_view,parent,false);

            return new Single_venue_view_holder(view);
        }
        else {

            View view = LayoutInflater.from(context).inflate(R.layout.event_visitor_list_view, parent, false);
            preferences = context.getSharedPreferences("user_event_detail",Context.MODE_PRIVATE);
            return new Profile_viewHolder(view);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // This is a one-element array so that the anonymous click listener can read a value
        // assigned later in this method. Captured locals must be effectively final, but the array
        // contents can still change. A fresh array is made on each bind, so each row's listener
        // sees only its own value.
        final boolean[] upcomingflag = new boolean[1];

        if (holder instanceof Profile_viewHolder) {

            upcomingflag[0] = true;
            v_up_holdeer = (Profile_viewHolder) holder;
            v_up_holdeer.circle_point.setVisibility(View.GONE);

            v_up_holdeer.event_name.setText(venue_list.get(position).getEventName());
            v_up_holdeer.event_place.setText(venue_list.get(position).getEventCity()+","+venue_list.get(position).getEventCountry());
            v_up_holdeer.event_type.setText(venue_list.get(position).getEventType());

            // Characters 5 and 6 of a yyyy-MM-dd start date are the month, which getmonth turns
            // into an abbreviation. A start date shorter than seven characters throws
            // StringIndexOutOfBoundsException.
            v_up_holdeer.month_text.setText(getmonth(venue_list.get(position).getEventStartDate().substring(5, 7)));


            v_up_holdeer.follow_count.setText(venue_list.get(position).getEventFollows());

            // The rating card is shown only for a non-blank rating. Otherwise it is hidden, so a
            // recycled row never keeps a stale rating.
            if (StringChecker.isNotBlank(venue_list.get(position).getEventRating()))
            {
                v_up_holdeer.rating_mini_view.setVisibility(View.VISIBLE);
                v_up_holdeer.event_rating.setText(venue_list.get(position).getEventRating());
            }
            else
                v_up_holdeer.rating_mini_view.setVisibility(View.GONE);

            // Characters 8 and 9 of the yyyy-MM-dd start date are the day of the month.
            v_up_holdeer.date_text.setText(venue_list.get(position).getEventStartDate().substring(8, 10));

            // Only the status "active", in any letter case, gets a date-based badge. Every other
            // status takes the branch below. A null status throws NullPointerException here.
            if (venue_list.get(position).getEventStatus().toLowerCase().equals("active")) {

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                String startdate = venue_list.get(position).getEventStartDate();

                // Today is formatted and parsed back, so today holds midnight. That makes the
                // comparisons with the parsed start and end dates work on whole days.
                String nowDateTimeString = format.format(Calendar.getInstance().getTime());
                String enddate = venue_list.get(position).getEventEndDate();
                Date endDay = null;
                Date today = null;
                Date startDay = null;
                try {
                    endDay = format.parse(enddate);
                    today = format.parse(nowDateTimeString);
                    startDay = format.parse(startdate);

                    // DaysLeft from start to end is the event's length in whole days. An event
                    // ending three days after it starts shows "+3". A single-day event gives 0, so
                    // the text is cleared.
                    if (DaysLeft(startdate,enddate) >  0)
                        v_up_holdeer.days_left.setText("+"+DaysLeft(startdate,enddate));
                    else
                        v_up_holdeer.days_left.setText("");

                    // The event is past when today is after the end day. The badge turns grey and
                    // shows the end year, the first four characters of the end date. upcomingflag
                    // is cleared so that the click listener reports the row as not upcoming.
                    if (today.compareTo(endDay) > 0) {

                        v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                        v_up_holdeer.date_count.setText(enddate.substring(0, 4));
                        past_event_flag = true;
                        upcomingflag[0] = false;

                    }
                    else
                        upcomingflag[0] = true;


                    // This branch is reached both by events still to come and by events that have
                    // started but not ended. For a started event diffInDays is zero or negative,
                    // so only the background is set here, and the ongoing check below overwrites
                    // it.
                    if (today.compareTo(endDay) < 0) {

                        past_event_flag = false;

                        v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));

                        // Counts whole days from today to the start day. Both strings are
                        // yyyy-MM-dd, so DaysLeft can rearrange them.
                        long diffInDays = DaysLeft(nowDateTimeString, startdate);
                        if (diffInDays > 0) {
                            // Under a week, the count is shown in days: 1 gives "1 day to go" and
                            // 5 gives "5 days to go".
                            if (diffInDays < 7) {
                                if (diffInDays==1)
                                    v_up_holdeer.date_count.setText(diffInDays + " day to go");
                                else
                                    v_up_holdeer.date_count.setText(diffInDays + " days to go");
                            } else {
                                // From 7 to 27 days, weeks come from integer division. 7 to 13
                                // days gives "1 week to go", and 20 days gives 20/7 = 2, so "2
                                // weeks to go".
                                if (diffInDays < 28) {
                                    int weeks = (int) (diffInDays / 7);
                                    if (weeks == 1)
                                        v_up_holdeer.date_count.setText(weeks + " week to go");
                                    else
                                        v_up_holdeer.date_count.setText(weeks + " weeks to go");
                                } else {
                                    // At 28 days or more, the badge turns black and shows the
                                    // start year instead of a countdown.
                                    past_event_flag = false;
                                    v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                                    v_up_holdeer.date_count.setText(startdate.substring(0, 4));
                                }
                            }
                        }

                    }

                    // This runs after the two checks above and overrides them. It catches the last
                    // day of the event (today equals the end day) and any day from the start day
                    // up to, but not including, the end day. An event starting today has
                    // diffInDays 0 above, so it is labelled Ongoing here.
                    if (today.compareTo(endDay) == 0 || (today.compareTo(startDay) >= 0 && today.compareTo(endDay) < 0)) {

                        past_event_flag = false;

                        v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                        v_up_holdeer.date_count.setText("Ongoing");
                    }

                } catch (ParseException e) {
                    // On a ParseException no badge text or colour is set, so the recycled view
                    // keeps the previous row's badge.
                    e.printStackTrace();
                }

            }
            else {
                // Cancelled and postponed events lose the "+N" length text and count as past. The
                // icon logic then treats them the same way as finished events.
                v_up_holdeer.days_left.setText("");
                if (venue_list.get(position).getEventStatus().toLowerCase().equals("cancelled"))
                {
                    past_event_flag = true;
                    v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.times_red));
                    v_up_holdeer.date_count.setText("Cancelled");
                }
                else
                {
                    past_event_flag = true;
                    v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.times_yellow));
                    v_up_holdeer.date_count.setText("Posponed");
                }
            }

            // The icon is set in two passes. This first pass picks the unfilled image. The pass
            // below replaces it with a filled image when the user has already acted on the event.
            v_up_holdeer.interest_icon11.setVisibility(View.VISIBLE);
            if (!past_event_flag) {
                // badge handling
                switch (venue_list.get(position).getBadge_enabled()) {
                    case "1":
                        if (venue_list.get(position).getRsvp_interest().equals("0")) {
                            v_up_holdeer.interest_icon11.setImageResource(R.drawable.ticket_image);
                            v_up_holdeer.interest_icon11.setOnClickListener(null);
                        } else if (venue_list.get(position).getRsvp_interest().equals("1") || venue_list.get(position).getRsvp_interest().equals("2")) {
                            v_up_holdeer.interest_icon11.setImageResource(R.drawable.empty_heart);
                            v_up_holdeer.interest_icon11.setOnClickListener(null);
                        }
                        break;
                    case "0":
                        if (venue_list.get(position).getRsvp_interest().equals("0")) {
                            v_up_holdeer.interest_icon11.setImageResource(R.drawable.star_rating_bar_empty_view);
                            v_up_holdeer.interest_icon11.setOnClickListener(null);
                        } else if (venue_list.get(position).getRsvp_interest().equals("1") || venue_list.get(position).getRsvp_interest().equals("2")) {
                            v_up_holdeer.interest_icon11.setImageResource(R.drawable.empty_heart);
                            v_up_holdeer.interest_icon11.setOnClickListener(null);
                        }
                        break;
                }

            }
            else {
                v_up_holdeer.interest_icon11.setImageResource(R.drawable.empty_heart);
                v_up_holdeer.interest_icon11.setOnClickListener(null);
            }
            // A non-blank user action other than "no action" means the user has already acted. The
            // icon becomes a filled image, and its click is cleared, except for the badge download
            // case.
            if (StringChecker.isNotBlank(venue_list.get(position).getEventUserAction()) && !venue_list.get(position).getEventUserAction().equals("no action"))
            {

                if (!past_event_flag) {

                    // badge handling
                    switch (venue_list.get(position).getBadge_enabled()) {
                        case "1":
                            // A badge-enabled event whose rsvp_interest is "0" shows a download
                            // icon that opens BadgeActivity for this event.
                            if (venue_list.get(position).getRsvp_interest().equals("0")) {
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.download_image);
                                v_up_holdeer.interest_icon11.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The badge page is opened only when the event id is not
                                        // blank.
                                        if (StringChecker.isNotBlank(venue_list.get(position).getEventId()))
                                            badge_page(venue_list.get(position).getEventId());
                                    }
                                });
                            } else if (venue_list.get(position).getRsvp_interest().equals("1") || venue_list.get(position).getRsvp_interest().equals("2")) {
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.filled_heart);
                                v_up_holdeer.interest_icon11.setOnClickListener(null);
                            }
                            break;
                        case "0":
                            if (venue_list.get(position).getRsvp_interest().equals("0")) {
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.star_rating_bar_filled_view);
                                v_up_holdeer.interest_icon11.setOnClickListener(null);
                            } else if (venue_list.get(position).getRsvp_interest().equals("1") || venue_list.get(position).getRsvp_interest().equals("2")) {
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.filled_heart);
                                v_up_holdeer.interest_icon11.setOnClickListener(null);
                            }
                            break;
                    }
                }
                else {
                    v_up_holdeer.interest_icon11.setImageResource(R.drawable.filled_heart);
                    v_up_holdeer.interest_icon11.setOnClickListener(null);
                }

            }
            else {

                // The user has not acted on this event yet, so tapping the icon sends the matching
                // action to the server.
                final boolean rowPastFlag = past_event_flag;
                v_up_holdeer.interest_icon11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network connection the tap is ignored and gives no feedback.
                        if (ConnectionProvider.isConnectingToInternet(context)) {
                            // The bundle goes either to ActionToServerAuthCall along with the
                            // handler or, for guests, onto the login Message. It carries the event
                            // id, the row's upcoming state and its adapter position.
                            Bundle b = new Bundle();
                            b.putString("event_id", venue_list.get(position).getEventId());
                            b.putBoolean("upcomingflag", upcomingflag[0]);
                            b.putInt("position", position);
                            // A blank user id is treated as a guest, which takes the login-popup
                            // branch below.
                            if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                                // rowPastFlag holds past_event_flag as it was when this row was
                                // bound, so the action matches this row.
                                if (!rowPastFlag) {


                                    // badge handling
                                    switch (venue_list.get(position).getBadge_enabled()) {
                                        // Both badge cases send the same requests: rsvp_interest
                                        // "0" registers an interest, and "1" or "2" registers a
                                        // bookmark. The badge flag changes only the icons drawn
                                        // earlier.
                                        case "1":
                                            if (venue_list.get(position).getRsvp_interest().equals("0")) {

                                                if (fTracker != null)
                                                    fTracker.TrackAppEventLogs("interested", "venue_page");
                                                b.putString("type", "interest");
                                                new ActionToServerAuthCall(context, handler, b).saveDataToAuth("interest", "register");
                                            } else if (venue_list.get(position).getRsvp_interest().equals("1") || venue_list.get(position).getRsvp_interest().equals("2")) {

                                                if (fTracker != null)
                                                    fTracker.TrackAppEventLogs("bookmarked", "venue_page");
                                                b.putString("type", "bookmark");
                                                new ActionToServerAuthCall(context, handler, b).saveDataToAuth("bookmark", "register");
                                            }
                                            break;
                                        case "0":
                                            if (venue_list.get(position).getRsvp_interest().equals("0")) {

                                                if (fTracker != null)
                                                    fTracker.TrackAppEventLogs("interested", "venue_page");

                                                b.putString("type", "interest");
                                                new ActionToServerAuthCall(context, handler, b).saveDataToAuth("interest", "register");
                                            } else if (venue_list.get(position).getRsvp_interest().equals("1") || venue_list.get(position).getRsvp_interest().equals("2")) {

                                                if (fTracker != null)
                                                    fTracker.TrackAppEventLogs("bookmarked", "venue_page");

                                                b.putString("type", "bookmark");
                                                new ActionToServerAuthCall(context, handler, b).saveDataToAuth("bookmark", "register");
                                            }
                                            break;
                                    }

                                } else {

                                    // Past, cancelled and postponed rows can only be bookmarked,
                                    // and only when rsvp_follow is "0". Any other value shows a
                                    // toast instead of calling the server.
                                    if (venue_list.get(position).getRsvp_follow().equals("0")) {

                                        if (fTracker != null)
                                            fTracker.TrackAppEventLogs("interested", "venue_page");

                                        b.putString("type", "bookmark");
                                        new ActionToServerAuthCall(context, handler, b).saveDataToAuth("bookmark", "register");
                                    } else
                                        Toast.makeText(context, "The function for this event is restricted by admin.", Toast.LENGTH_LONG).show();

                                }
                            } else {
                                // The Message is bound to the handler, so sendToTarget delivers it
                                // on that handler's thread. arg1 selects the guest-login popup,
                                // and action_pending records that an interest was being attempted.
                                Message message = Message.obtain(handler);
                                message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                                b.putString("action_pending", "interest");
                                message.setData(b);
                                message.sendToTarget();

                            }
                        }
                    }
                });

            }

            // Tapping the card logs an open event and starts EventDetailActivity, with the event
            // id in the "id" extra.
            v_up_holdeer.event_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (fTracker != null)
                        fTracker.TrackOpenLogs("venue_page");

                    Intent intent = new Intent(context, EventDetailActivity.class);

                    intent.putExtra("id", venue_list.get(position).getEventId());

                    context.startActivity(intent);
                }
            });

        }
        else if (holder instanceof Single_venue_view_holder) {

            // Venue cards reuse EventListingModel fields. The event name is the venue name,
            // event_logo is its image, event_member is its event count and eventdistance is a
            // distance in miles.
            sv_holder = (Single_venue_view_holder) holder;

            sv_holder.venue_name.setText(venue_list.get(position).getEventName());

            // Images load through Glide only when a context is present.
            if (context != null) {

                if (StringChecker.isNotBlank(venue_list.get(position).getEvent_logo())) {

                    GlideApp.with(context).load(venue_list.get(position).getEvent_logo()).into(sv_holder.venue_image);

                }
                else {

                    // With no logo, the image path is built from the lowercased first letter of
                    // the name. An empty name throws StringIndexOutOfBoundsException, and a failed
                    // load falls back to the placeholder drawable.
                    String url = "https://images.example/userimages/" + venue_list.get(position).getEventName().toLowerCase().charAt(0) + ".jpg";

                    GlideApp.with(context).load(url).error(R.drawable.city_event_placeholder).into(sv_holder.venue_image);

                }

            }

            // Location shows as "City,Country", or as whichever of the two is non-blank. When both
            // are blank the text is not set, so a recycled card keeps its previous location.
            if (StringChecker.isNotBlank(venue_list.get(position).getEventCountry()) && StringChecker.isNotBlank(venue_list.get(position).getEventCity()))
                sv_holder.venue_location.setText(venue_list.get(position).getEventCity() + "," + venue_list.get(position).getEventCountry());
            else if (StringChecker.isNotBlank(venue_list.get(position).getEventCity()))
                sv_holder.venue_location.setText(venue_list.get(position).getEventCity());
            else if (StringChecker.isNotBlank(venue_list.get(position).getEventCountry()))
                sv_holder.venue_location.setText(venue_list.get(position).getEventCountry());

            // event_member must be numeric, or parseInt throws NumberFormatException. A value of 1
            // gives "1 Event", 2 or more gives "N Events", and 0 or blank hides the view with
            // INVISIBLE, which keeps its space in the layout.
            if (StringChecker.isNotBlank(venue_list.get(position).getEvent_member()) && Integer.parseInt(venue_list.get(position).getEvent_member()) > 0) {
                sv_holder.venue_events.setVisibility(View.VISIBLE);
                if (Integer.parseInt(venue_list.get(position).getEvent_member()) > 1)
                    sv_holder.venue_events.setText(venue_list.get(position).getEvent_member() + " Events");
                else
                    sv_holder.venue_events.setText(venue_list.get(position).getEvent_member() + " Event");
            }
            else
                sv_holder.venue_events.setVisibility(View.INVISIBLE);

            // In this layout the status field holds a count of upcoming events and is parsed as an
            // int. A non-numeric value throws NumberFormatException. When it is blank, the row is
            // hidden.
            if (StringChecker.isNotBlank(venue_list.get(position).getEventStatus())) {

                if (context instanceof Venue_listing_activity) {

                    if (Integer.parseInt(venue_list.get(position).getEventStatus()) > 0) {

                        sv_holder.upcoming_event_ll.setVisibility(View.VISIBLE);
                        sv_holder.venue_upcoming_events.setText(venue_list.get(position).getEventStatus() + " Upcoming Events");
                    }
                    else
                        sv_holder.upcoming_event_ll.setVisibility(View.GONE);
                }
                else
                    sv_holder.upcoming_event_ll.setVisibility(View.GONE);

            }
            else
                sv_holder.upcoming_event_ll.setVisibility(View.GONE);

            // The distance row appears only for a non-blank distance. convertIntoKms formats the
            // value, and a non-numeric value throws there.
            if (StringChecker.isNotBlank(venue_list.get(position).getEventdistance())) {
                sv_holder.venue_distance_layout.setVisibility(View.VISIBLE);
                sv_holder.venue_distance.setText(convertIntoKms(venue_list.get(position).getEventdistance()));
            }
            else
                sv_holder.venue_distance_layout.setVisibility(View.GONE);

            // Tapping a venue card opens Venue_Profile, passing the item's event id as the venue
            // id.
            sv_holder.venue_card_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Venue_Profile.class);
                    intent.putExtra("venue_id",venue_list.get(position).getEventId());
                    context.startActivity(intent);
                }
            });

        }

    }

    /**
     * Takes two yyyy-MM-dd strings and returns the whole days from the first to the second,
     * negative when the second is earlier. A string without two '-' separators throws an uncaught
     * ArrayIndexOutOfBoundsException. An unparsable part returns 0. For example, day 01 to day 04
     * of the same month gives 259200000 ms, which is 3 days.
     */
    long DaysLeft(String startevent, String enddate){

        SimpleDateFormat dates = new SimpleDateFormat("dd MM yyyy");
        dates.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date1 = null;

        Date date2 = null;

        try {

            // The yyyy-MM-dd parts are rearranged into day, month and year order to match the "dd
            // MM yyyy" pattern.
            String[] days = startevent.split("-");
            String startdates = days[2] + " " + days[1] + " " +days[0];

            String[] days1 = enddate.split("-");
            String endnewdate = days1[2] + " " + days1[1] + " " +days1[0];

            date1 = dates.parse(startdates);

            date2 = dates.parse(endnewdate);

            long difference = date2.getTime() - date1.getTime();

            // TimeUnit.convert truncates toward zero. Both dates are parsed in UTC, so every
            // day in the span is a full 24 hours.
            return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;

    }

    /**
     * Maps a two-digit month string to its three-letter name. Any other input, such as "3" without
     * its leading zero, falls back to "Dec". A null month throws NullPointerException in the
     * switch.
     */
    public String getmonth(String month) {

        String month_name = "Dec";
        switch (month) {
            case "01":
                month_name = "Jan";
                break;
            case "02":
                month_name = "Feb";
                break;
            case "03":
                month_name = "Mar";
                break;
            case "04":
                month_name = "Apr";
                break;
            case "05":
                month_name = "May";
                break;
            case "06":
                month_name = "Jun";
                break;
            case "07":
                month_name = "Jul";
                break;
            case "08":
                month_name = "Aug";
                break;
            case "09":
                month_name = "Sep";
                break;
            case "10":
                month_name = "Oct";
                break;
            case "11":
                month_name = "Nov";
                break;
            case "12":
                month_name = "Dec";
                break;
        }

        return month_name;

    }

    /**
     * Converts a numeric miles string to kilometres with a factor of 1.609 and two decimals. "10"
     * gives "16.09 Km", and "2.5" gives 4.0225, shown as "4.02 Km". A non-numeric string throws
     * NumberFormatException. DecimalFormat uses the default locale, so the decimal separator
     * follows it.
     */
    public String convertIntoKms(String miles){
        double mile = Double.parseDouble(miles);
        mile = mile * 1.609;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        return decimalFormat.format(mile) + " Km";
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so any change to it needs a notify call before the next
        // layout.
        return venue_list.size();
    }

    /**
     * Looks up the event row's views once per holder and sets their fixed visibility at creation.
     * As an inner class, it reads the adapter's context for the card colour.
     */
    public class Profile_viewHolder extends RecyclerView.ViewHolder {

        TextView event_name, event_type, event_place, date_count, date_text, month_text, days_left;
        LinearLayout hide_ll, add_calendar_snipet, text_add_calendar;
        ConstraintLayout visitor_button;
        FrameLayout date_background, connect_button, calendar_button;
        ImageView circle_point, user_img_1, user_img_2, hot_event, share_icon, bookmark_button, promotion_type, calendar_fill, calendar_empty,interest_icon11;

        TextView follow_count,event_rating,text_interested;

        CardView rating_mini_view,checkin_card;
        CardView event_card,interested_card;

        public Profile_viewHolder(@NonNull View itemView) {
            super(itemView);

            event_name = itemView.findViewById(R.id.event_name);
            event_type = itemView.findViewById(R.id.event_type);
            event_place = itemView.findViewById(R.id.event_place);
            date_count = itemView.findViewById(R.id.date_count);
            date_text = itemView.findViewById(R.id.date_txt);
            month_text = itemView.findViewById(R.id.month_text);
            hide_ll = itemView.findViewById(R.id.snipat_addtocalender);
            days_left = itemView.findViewById(R.id.days_count_txt);
            add_calendar_snipet = itemView.findViewById(R.id.add_calendar_snipet);
            date_background = itemView.findViewById(R.id.date_background);
            circle_point = itemView.findViewById(R.id.circle_point);
            text_add_calendar = itemView.findViewById(R.id.snipat_addtocalender);
            visitor_button = itemView.findViewById(R.id.visitor_button);

            // text_add_calendar and hide_ll are looked up by the same id, so both name one view,
            // which is hidden here.
            text_add_calendar.setVisibility(View.GONE);
            visitor_button.setVisibility(View.GONE);

            follow_count = itemView.findViewById(R.id.follow_count);
            event_rating = itemView.findViewById(R.id.event_rating);

            user_img_1 = itemView.findViewById(R.id.user_image1);
            user_img_2 = itemView.findViewById(R.id.user_image2);
            hot_event = itemView.findViewById(R.id.hot_event);
            hot_event.setVisibility(View.GONE);
            share_icon = itemView.findViewById(R.id.share_button);
            bookmark_button = itemView.findViewById(R.id.bookmark_button);
            rating_mini_view = itemView.findViewById(R.id.rating_mini_view);
            checkin_card = itemView.findViewById(R.id.checkin_card);

            connect_button = itemView.findViewById(R.id.connect_button);
            connect_button.setVisibility(View.VISIBLE);

            promotion_type = itemView.findViewById(R.id.promotion_type_icon);
            calendar_fill = itemView.findViewById(R.id.calendar_fill);
            calendar_empty = itemView.findViewById(R.id.calendar_empty);
            interested_card = itemView.findViewById(R.id.interested_card);
            text_interested = itemView.findViewById(R.id.text_interested);
            interest_icon11 = itemView.findViewById(R.id.interest_icon11);

            event_card = itemView.findViewById(R.id.card_click);
            event_card.setCardBackgroundColor(context.getResources().getColor(R.color.white));


        }
    }
    /**
     * Holds the venue card's views. All of its content and visibility are set in onBindViewHolder.
     */
    public class Single_venue_view_holder extends RecyclerView.ViewHolder {

        ImageView venue_image;
        TextView venue_name,venue_location,venue_events;
        CardView venue_card_click;
        LinearLayout venue_distance_layout;
        TextView venue_distance;
        LinearLayout upcoming_event_ll;
        TextView venue_upcoming_events;

        public Single_venue_view_holder(@NonNull View itemView) {
            super(itemView);

            venue_image = itemView.findViewById(R.id.venue_image);
            venue_name = itemView.findViewById(R.id.venue_name);
            venue_location = itemView.findViewById(R.id.venue_location);
            venue_events = itemView.findViewById(R.id.venue_events);
            venue_card_click = itemView.findViewById(R.id.venue_card_click);
            venue_distance_layout = itemView.findViewById(R.id.venue_distance_layout);
            venue_distance = itemView.findViewById(R.id.venue_distance);
            upcoming_event_ll = itemView.findViewById(R.id.upcoming_event_ll);
            venue_upcoming_events = itemView.findViewById(R.id.venue_upcoming_events);
        }

    }

    /**
     * Opens BadgeActivity for the given event, passing its id in the "event_id" extra. It is
     * reached from the download icon on badge-enabled event rows.
     */
    public void badge_page(String event_id) {
        Intent intent = new Intent(context, BadgeActivity.class);
        intent.putExtra("event_id", event_id);
        context.startActivity(intent);
    }

}
