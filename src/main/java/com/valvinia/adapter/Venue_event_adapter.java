/*
 * Fills a RecyclerView list with a venue's events in two parts: an "Ongoing Events" header with
 * the ongoing list (or a single empty-state row when that list is empty), then an "Upcoming
 * Events" header with the upcoming list. getItemCount and getItemViewType decide the row layout,
 * and onBindViewHolder turns each adapter position back into an index into one of the two lists.
 * Binding reads each event's dates and status to choose a date badge, and sets click listeners.
 * The listeners open the detail or badge screen, call the server through ActionToServerAuthCall,
 * or post Message codes to the caller's Handler. The field past_event_flag is shared between
 * binds: each row's status logic sets it, and the icon logic later in the same bind reads it.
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
import com.valvinia.model.VisitorListModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.user.activity.BadgeActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Has four row kinds, and each uses its own ViewHolder subclass. onBindViewHolder tells them apart
 * with instanceof checks, not with the view type. The last holder bound of each kind is kept in a
 * field, and its value is replaced on every bind.
 */
public class Venue_event_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The first list holds the ongoing events and the second the upcoming ones. The adapter reads
     * both lists by index and never changes them. If the caller changes either list, it must
     * notify the adapter, or the position arithmetic will go out of step.
     */
    ArrayList<EventListingModel> venueEventList , venueEventList_upcoming;
    Venue_Head_vh head_holder;
    Venue_viewholder vholdeer;
    Venue_viewholder_upcoming v_up_holdeer;
    Venue_Head_vh_upcoming up_holder;
    /**
     * These are distinct view-type ids that getItemViewType returns and onCreateViewHolder
     * matches; their numeric values carry no other meaning. EVENT_POSITION has no branch of its
     * own in onCreateViewHolder, so it reaches the final else and gets a Venue_viewholder.
     */
    int ONGOING_POSITION = 11 , UPCOMING_POSITION = 22 , EVENT_POSITION = 33 , EVENT_POSITION_UPCOMING = 55 , no_event = 44;
    ImageView bb;
    SharedPreferences.Editor editor;
    /**
     * Receives the login-popup and check-in Messages built in this class, and is also passed to
     * every ActionToServerAuthCall, so results go back to whoever owns this handler.
     */
    Handler handler;
    /**
     * Written by the status logic while a row binds, then read by the interest-icon logic later in
     * the same bind. Its value is left over from the previous row until the current row's status
     * branch sets it.
     */
    boolean past_event_flag;
    FireBaseAnalyticsTracker fTracker;
    SharedPreferences preferences;

    int pos = 0;

    /**
     * The context is cast to Activity for the analytics tracker, so passing an application or
     * service context throws ClassCastException here. The Handler may not be null, because
     * Message.obtain(handler).sendToTarget() needs a target.
     */
    public Venue_event_adapter(Context context , ArrayList<EventListingModel> venueEventList , ArrayList<EventListingModel> venueEventList_upcoming , Handler  handler)
    {
        this.venueEventList = venueEventList;
        this.venueEventList_upcoming = venueEventList_upcoming;
        this.context = context;
        this.handler = handler;

        preferences = context.getSharedPreferences("user_event_detail",Context.MODE_PRIVATE);
        fTracker = new FireBaseAnalyticsTracker((Activity) context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header kinds inflate the same past-edition layout, and both event kinds inflate the
        // same visitor-list layout. The two holder classes then hide or show different child views
        // of that shared layout.
        RecyclerView.ViewHolder holder = null;

        if (viewType == UPCOMING_POSITION){
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.past_edition_adapter_layout , parent , false);
            holder = new Venue_Head_vh_upcoming(view);
        }
        else if (viewType == ONGOING_POSITION){
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.past_edition_adapter_layout , parent , false);
            holder = new Venue_Head_vh(view);
        }
        else if (viewType == no_event){
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.no_event_layout , parent , false);
            holder = new No_event_data(view);
        }
        else if (viewType == EVENT_POSITION_UPCOMING){
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.event_visitor_list_view , parent , false);
            holder = new Venue_viewholder_upcoming(view);
        }

        else{
            // Catches EVENT_POSITION and any other view type not listed above, so this method
            // never returns a null holder.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.event_visitor_list_view , parent , false);
            holder = new Venue_viewholder(view);
        }

        return holder;

    }

    /**
     * For every row whose holder is Venue_viewholder_upcoming or Venue_viewholder, this sets the
     * text, the badge, the icons and the listeners again. Because RecyclerView reuses holders,
     * each branch has to reset every view it changes, or values from an earlier row stay on
     * screen.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        // Both header holders only get a fixed title, and the past-edition strip of the shared
        // layout is hidden.
        if(holder instanceof Venue_Head_vh){
            head_holder = (Venue_Head_vh) holder;
            head_holder.head_name.setText("Ongoing Events");
            head_holder.past_view.setVisibility(View.GONE);
        }

        if(holder instanceof Venue_Head_vh_upcoming){
            up_holder = (Venue_Head_vh_upcoming) holder;
            up_holder.head_name.setText("Upcoming Events");
            up_holder.past_view.setVisibility(View.GONE);
        }

        if(holder instanceof Venue_viewholder_upcoming){

            v_up_holdeer = (Venue_viewholder_upcoming) holder;
            v_up_holdeer.circle_point.setVisibility(View.GONE);

            // Skip the header rows (and the ongoing list or its empty row) before the upcoming list
            int temp = i;

            // Example with three ongoing events: position 0 is the ongoing header, positions 1–3
            // are events, 4 is the upcoming header, and position 5 maps to 5−3−2 = 0. With no
            // ongoing events, position 0 is the header, 1 is the empty row and 2 is the upcoming
            // header, so position 3 maps to 3−3 = 0.
            if (venueEventList.size() > 0)
                temp = temp - venueEventList.size() - 2;
            else
                temp = temp - 3;


            // Only the text and date binding is inside this guard; the listener and icon code
            // below reads the list at the same temp.
            if (temp < venueEventList_upcoming.size())
            {
                v_up_holdeer.event_name.setText(venueEventList_upcoming.get(temp).getEventName());
                v_up_holdeer.event_place.setText(venueEventList_upcoming.get(temp).getEventCity()+","+venueEventList_upcoming.get(temp).getEventCountry());
                v_up_holdeer.event_type.setText(venueEventList_upcoming.get(temp).getEventType());
                // The start date is sliced as "yyyy-MM-dd": characters 5–7 are the month, and
                // getmonth turns them into a short name. Any other shape gives wrong slices, or
                // StringIndexOutOfBoundsException on a shorter string.
                v_up_holdeer.month_text.setText(getmonth(venueEventList_upcoming.get(temp).getEventStartDate().substring(5, 7)));
                v_up_holdeer.follow_count.setText(venueEventList_upcoming.get(temp).getEventFollows());

                // The rating chip shows only when the rating string is not blank, so an empty
                // rating hides the whole chip rather than showing an empty value.
                if (StringChecker.isNotBlank(venueEventList_upcoming.get(temp).getEventRating()))
                {
                    v_up_holdeer.rating_mini_view.setVisibility(View.VISIBLE);
                    v_up_holdeer.event_rating.setText(venueEventList_upcoming.get(temp).getEventRating());
                }
                else
                    v_up_holdeer.rating_mini_view.setVisibility(View.GONE);



                if (venueEventList_upcoming!= null)
                {
                    // With two or more visitors, both avatar slots are shown. The loop acts only
                    // at indexes 0 and 1, so any later visitors are ignored. Each picture is
                    // loaded through Glide and cropped to a circle.
                    if (venueEventList_upcoming.get(temp).getVisitorListModels().size()>1)
                    {
                        v_up_holdeer.user_img_1.setVisibility(View.VISIBLE);
                        v_up_holdeer.user_img_2.setVisibility(View.VISIBLE);
                        for (int i1 = 0; i1 < venueEventList_upcoming.get(temp).getVisitorListModels().size(); i1++)
                        {
                            if (i1 == 0)
                            {
                                GlideApp.with(context)
                                        .load(venueEventList_upcoming.get(temp).getVisitorListModels().get(0).getVisitorPic())
                                        .circleCrop()
                                        .into(v_up_holdeer.user_img_1);
                            }

                            if (i1 == 1)
                            {
                                GlideApp.with(context)
                                        .load(venueEventList_upcoming.get(temp).getVisitorListModels().get(1).getVisitorPic())
                                        .circleCrop()
                                        .into(v_up_holdeer.user_img_2);
                            }
                        }
                    }
                    else if (venueEventList_upcoming.get(temp).getVisitorListModels().size()==1)
                    {
                        // When there is exactly one visitor, the second slot is hidden so that a
                        // reused holder does not keep an avatar from an earlier row.
                        GlideApp.with(context)
                                .load(venueEventList_upcoming.get(temp).getVisitorListModels().get(0).getVisitorPic())
                                .circleCrop()
                                .into(v_up_holdeer.user_img_1);
                        v_up_holdeer.user_img_1.setVisibility(View.VISIBLE);
                        v_up_holdeer.user_img_2.setVisibility(View.GONE);
                    }
                    else
                    {
                        // With no visitors, both slots are hidden.
                        v_up_holdeer.user_img_2.setVisibility(View.GONE);
                        v_up_holdeer.user_img_1.setVisibility(View.GONE);
                    }
                }



                // Characters 8–10 of the "yyyy-MM-dd" start date are the day of the month shown on
                // the badge.
                v_up_holdeer.date_text.setText(venueEventList_upcoming.get(temp).getEventStartDate().substring(8, 10));
                // A status of "active" gets the date-based badge. "cancelled" gets a red badge,
                // and any other status gets a yellow badge. The match ignores case, so "Active"
                // also matches.
                if (venueEventList_upcoming.get(temp).getEventStatus().toLowerCase().equals("active"))
                {

                    // Today is formatted and then parsed back with the same pattern, which drops
                    // the time of day so today compares to the event dates as a whole day.
                    SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd");
                    String stdate = venueEventList_upcoming.get(temp).getEventStartDate();
                    String currentdate = dates.format(Calendar.getInstance().getTime());
                    String endate = venueEventList_upcoming.get(temp).getEventEndDate();
                    try {
                        Date enddatedate = dates.parse(endate);
                        Date curr = dates.parse(currentdate);
                        Date event_start_date = dates.parse(stdate);
                        // The event's length after the start day, in days. A one-day event gives 0
                        // and clears the text; an event that ends three days after it starts shows
                        // "+3".
                        long dayslefts = DaysLeft(stdate, endate);
                        if(dayslefts>0){
                            v_up_holdeer.days_left.setText("+"+DaysLeft(stdate, endate));
                        }else{
                            v_up_holdeer.days_left.setText("");
                        }
                        // An event whose end date is before today counts as past: it gets a grey
                        // badge showing the year of the end date, and the flag is set so the icon
                        // logic treats it as past.
                        if(curr.compareTo(enddatedate)>0){
                            past_event_flag = true;

                            v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                                v_up_holdeer.date_count.setText(endate.substring(0,4));
                        }
                        // For a future end date the event is first treated as upcoming. When today
                        // is already on or after the start day, daysToStart is 0 or less and no
                        // countdown text is set; the ongoing check below then overwrites both the
                        // colour and the text.
                        if(curr.compareTo(enddatedate)<0){
                            past_event_flag = false;

                            v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                            // Measured from today to the start date. The thresholds below turn it
                            // into a label: 1 gives "1 day to go", 5 gives "5 days to go", 20
                            // gives 20/7 = 2 "weeks to go", and 28 or more shows only the start
                            // year on a darker badge.
                            long daysToStart =  DaysLeft(currentdate,stdate);
                            if(daysToStart>0){

                            if(daysToStart<7){
                                if(daysToStart!=1){
                                    v_up_holdeer.date_count.setText(daysToStart+" days to go");
                                }else{
                                    v_up_holdeer.date_count.setText(daysToStart+" day to go");
                                }
                            }else if(daysToStart<28){
                                // Integer division rounds down, so anything from 7 to 13 days
                                // shows "1 week to go".
                                int weeksToStart =(int) daysToStart/7;
                                if(weeksToStart!=1){
                                    v_up_holdeer.date_count.setText(weeksToStart+" weeks to go");
                                }else{
                                    v_up_holdeer.date_count.setText(weeksToStart+" week to go");
                                }
                            }else{
                                past_event_flag = false;
                                v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                                    v_up_holdeer.date_count.setText(stdate.substring(0,4));
                            }
                            }
                        }
                        // Must run after the two checks above, because it overwrites their badge.
                        // It matches when today is the end day, or when today falls between the
                        // start day (included) and the end day (excluded), for example the second
                        // day of a three-day event.
                        if(curr.compareTo(enddatedate)==0  ||  (curr.compareTo(event_start_date)>=0 && curr.compareTo(enddatedate)<0) ){
                            past_event_flag = false;
                            v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                            v_up_holdeer.date_count.setText("Ongoing");

                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                else if (venueEventList_upcoming.get(temp).getEventStatus().toLowerCase().equals("cancelled"))
                {
                    // A cancelled event, and any status other than active or cancelled, sets the
                    // flag to true. That switches the interest icon to the heart and the click to
                    // the follow-based branch. The days-left text is cleared because no duration
                    // is shown for these.
                    past_event_flag = true;
                    v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.times_red));
                    v_up_holdeer.date_count.setText("Cancelled");
                    v_up_holdeer.days_left.setText("");
                }
                else
                {
                    past_event_flag = true;
                    v_up_holdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.times_yellow));
                    v_up_holdeer.date_count.setText("Posponed");
                    v_up_holdeer.days_left.setText("");
                }
            }

            // Copies of temp and of the flag for the listeners. The flag has to be copied now
            // because later rows overwrite the field before any click happens.
            final int finalI = temp;
            final boolean finalPastEventFlag = past_event_flag;
            // Tapping the card logs an open event when the tracker exists, then opens
            // EventDetailActivity with the event id as the "id" extra.
            v_up_holdeer.event_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(fTracker!=null){
                        fTracker.TrackOpenLogs("venue_event_listing");
                    }


                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id",venueEventList_upcoming.get(finalI).getEventId());
                    context.startActivity(intent);
                }
            });

            // A non-blank user action other than "no action" selects the filled icon set;
            // otherwise the empty set is used. Within each set, getBadge_enabled ("0" or "1") and
            // getRsvp_interest ("0" or "1") pick the drawable. Values outside these make the
            // switch or if-chain skip, which leaves the icon from a reused holder.
            v_up_holdeer.interest_icon11.setVisibility(View.VISIBLE);

            if (StringChecker.isNotBlank(venueEventList_upcoming.get(temp).getEventUserAction())
                    &&  !venueEventList_upcoming.get(temp).getEventUserAction().equals("no action") )
            {

                // This is the live field just set by the status code of this same bind, not the
                // copy taken above.
                if (!past_event_flag)
                {
                    // Switching on a String throws NullPointerException when getBadge_enabled
                    // returns null.
                    switch (venueEventList_upcoming.get(temp).getBadge_enabled())
                    {
                        case "0":
                            if(venueEventList_upcoming.get(temp).getRsvp_interest().equals("0")){
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.star_rating_bar_filled_view);
                                v_up_holdeer.interest_icon11.setOnClickListener(null);
                            }else if(venueEventList_upcoming.get(temp).getRsvp_interest().equals("1")){
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.filled_heart);
                                v_up_holdeer.interest_icon11.setOnClickListener(null);
                            }

                            break;

                        case "1":
                            if(venueEventList_upcoming.get(temp).getRsvp_interest().equals("0")){
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.download_image);
                                // Only a badge-enabled event with interest "0" and an action
                                // already taken gets a click. It opens the badge page, but only
                                // when the event id is not blank.
                                v_up_holdeer.interest_icon11.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(StringChecker.isNotBlank(venueEventList_upcoming.get(finalI).getEventId())){
                                            badge_page(venueEventList_upcoming.get(finalI).getEventId());
                                        }
                                    }
                                });
                            }else if(venueEventList_upcoming.get(temp).getRsvp_interest().equals("1")){
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.filled_heart);
                                v_up_holdeer.interest_icon11.setOnClickListener(null);
                            }

                            break ;
                    }
                }

                else
                {
                    // Past, cancelled or other inactive events show a filled heart and are not
                    // clickable.
                    v_up_holdeer.interest_icon11.setImageResource(R.drawable.filled_heart);
                    v_up_holdeer.interest_icon11.setOnClickListener(null);
                }

            }

            else
            {
                // In this branch every icon choice clears the listener, but the listener set after
                // the switch replaces it, so all rows with no action stay clickable.
                if (!past_event_flag)
                {
                    switch (venueEventList_upcoming.get(temp).getBadge_enabled())
                    {
                        case "0":
                            if(venueEventList_upcoming.get(temp).getRsvp_interest().equals("0")){
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.star_rating_bar_empty_view);
                                v_up_holdeer.interest_icon11.setOnClickListener(null);
                            }else if(venueEventList_upcoming.get(temp).getRsvp_interest().equals("1")){
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.empty_heart);
                                v_up_holdeer.interest_icon11.setOnClickListener(null);
                            }
                            break;

                        case "1":
                            if(venueEventList_upcoming.get(temp).getRsvp_interest().equals("0")){
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.ticket_image);
                                v_up_holdeer.interest_icon11.setOnClickListener(null);
                            }else if(venueEventList_upcoming.get(temp).getRsvp_interest().equals("1")){
                                v_up_holdeer.interest_icon11.setImageResource(R.drawable.empty_heart);
                                v_up_holdeer.interest_icon11.setOnClickListener(null);
                            }
                            break ;
                    }
                }

                else
                {
                    v_up_holdeer.interest_icon11.setImageResource(R.drawable.empty_heart);
                    v_up_holdeer.interest_icon11.setOnClickListener(null);
                }

                // Handles a tap for a row with no action. With no connection it returns quietly. A
                // signed-in user sends an interest or bookmark request to the server, and a guest
                // makes the handler show the login popup.
                v_up_holdeer.interest_icon11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // The check comes first, so nothing is logged or sent while offline.
                        if (!ConnectionProvider.isConnectingToInternet(context))
                        {
                            return;
                        }

                        // Every request carries the event id and the list index. The login popup
                        // reuses the same bundle, so the handler can retry the action afterwards.
                        Bundle bundle = new Bundle();

                        bundle.putString("event_id",venueEventList_upcoming.get(finalI).getEventId());
                        bundle.putInt("position",finalI);

                        // A blank user id on the app-wide user means a guest session.
                        if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())){

                                // The flag copied at bind time decides the branch, because the
                                // shared field may already hold a later row's value.
                                if (!finalPastEventFlag)
                                {
                                    // Both cases behave the same: interest "0" registers an
                                    // "interest" action, and interest "1" registers a "bookmark"
                                    // action. Each first logs a matching analytics event.
                                    switch (venueEventList_upcoming.get(finalI).getBadge_enabled())
                                    {
                                        case "0":
                                            if(venueEventList_upcoming.get(finalI).getRsvp_interest().equals("0")){

                                                if(fTracker!=null){
                                                    fTracker.TrackAppEventLogs("interested","venue_event_listing");
                                                }


                                                bundle.putString("type","interest");
                                                ActionToServerAuthCall model = new ActionToServerAuthCall(context, handler, bundle);
                                                model.saveDataToAuth("interest","register");

                                            }else if(venueEventList_upcoming.get(finalI).getRsvp_interest().equals("1")){
                                                if(fTracker!=null){
                                                    fTracker.TrackAppEventLogs("bookmarked","venue_event_listing");
                                                }

                                                bundle.putString("type","bookmark");
                                                ActionToServerAuthCall model = new ActionToServerAuthCall(context, handler, bundle);
                                                model.saveDataToAuth("bookmark","register");

                                            }
                                            break;

                                        case "1":
                                            if(venueEventList_upcoming.get(finalI).getRsvp_interest().equals("0")){

                                                if(fTracker!=null){
                                                    fTracker.TrackAppEventLogs("interested","venue_event_listing");
                                                }


                                                bundle.putString("type","interest");
                                                ActionToServerAuthCall model = new ActionToServerAuthCall(context, handler, bundle);
                                                model.saveDataToAuth("interest","register");

                                            }else if(venueEventList_upcoming.get(finalI).getRsvp_interest().equals("1")){
                                                if(fTracker!=null){
                                                    fTracker.TrackAppEventLogs("bookmarked","venue_event_listing");
                                                }

                                                bundle.putString("type","bookmark");
                                                ActionToServerAuthCall model = new ActionToServerAuthCall(context, handler, bundle);
                                                model.saveDataToAuth("bookmark","register");

                                            }
                                            break ;
                                    }
                                }

                                else
                                {
                                    // For past or inactive events only a bookmark can be sent, and
                                    // only when getRsvp_follow is "0". Any other value shows a
                                    // toast instead.
                                    if(venueEventList_upcoming.get(finalI).getRsvp_follow().equals("0")){

                                        if(fTracker!=null){
                                            fTracker.TrackAppEventLogs("bookmarked","venue_event_listing");
                                        }

                                        bundle.putString("type","bookmark");
                                        ActionToServerAuthCall model = new ActionToServerAuthCall(context, handler, bundle);
                                        model.saveDataToAuth("bookmark","register");
                                    }else{
                                        Toast.makeText(context, "The function for this event is restricted by admin." , Toast.LENGTH_LONG).show();
                                    }
                                }





                        }else{
                            // The Message carries GUEST_USER_LOGIN_POPUP in arg1, and its bundle
                            // records "interest" as the pending action so the handler can continue
                            // after login.
                            Message message = Message.obtain(handler);
                            message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                            bundle.putString("type","interest");
                            bundle.putString("action_pending","interest");

                            message.setData(bundle);
                            message.sendToTarget();
                        }

                    }
                });
            }

        }

        // Binds an ongoing event row. The date and status logic mirrors the upcoming branch, with
        // these differences: cancelled or postponed rows leave the flag false, ongoing rows show a
        // check-in state, and the action button leads to check-in rather than interest.
        if(holder instanceof Venue_viewholder){

            vholdeer = (Venue_viewholder) holder;
            vholdeer.circle_point.setVisibility(View.GONE);

            if (venueEventList.size() > 0){
                int temp = i;
                // Subtracting one skips the ongoing header at position 0, so position 1 is index
                // 0.
                temp = temp - 1;
                if (temp < venueEventList.size())
                {
                    vholdeer.event_name.setText(venueEventList.get(temp).getEventName());
                    vholdeer.event_place.setText(venueEventList.get(temp).getEventCity()+","+venueEventList.get(temp).getEventCountry());
                    vholdeer.event_type.setText(venueEventList.get(temp).getEventType());
                    // Uses the same "yyyy-MM-dd" slicing as the upcoming rows: characters 5–7 give
                    // the month and 8–10 the day.
                    vholdeer.month_text.setText(getmonth(venueEventList.get(temp).getEventStartDate().substring(5, 7)));
                    vholdeer.date_text.setText(venueEventList.get(temp).getEventStartDate().substring(8, 10));
                    if (venueEventList.get(temp).getEventStatus().toLowerCase().equals("active")){


                        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd");
                        String stdate = venueEventList.get(temp).getEventStartDate();
                        String currentdate = dates.format(Calendar.getInstance().getTime());
                        String edate = venueEventList.get(temp).getEventEndDate();
                        try {
                            Date enddate = dates.parse(edate);
                            Date curr = dates.parse(currentdate);
                            Date event_start_date = dates.parse(stdate);
                            long dayslefts = DaysLeft(stdate, edate);
                            if(dayslefts>0){
                                vholdeer.days_left.setText("+"+DaysLeft(stdate, edate));
                            }else{
                                vholdeer.days_left.setText("");
                            }
                            // An ongoing-list event whose end date has already passed still gets
                            // the grey badge with the end year.
                            if(curr.compareTo(enddate)>0){
                                past_event_flag = true;
                                vholdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                                vholdeer.date_count.setText(edate.substring(0,4));
                            }
                            if(curr.compareTo(enddate)<0){
                                past_event_flag = false;
                                vholdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                                long daysToStart =  DaysLeft(currentdate,stdate);
                                // The countdown labels use the same thresholds as the upcoming
                                // rows: under 7 days, weeks up to 27 days, and the start year from
                                // 28 days on.
                                if(daysToStart>0){
                                    if(daysToStart<7){
                                        if(daysToStart!=1){
                                            vholdeer.date_count.setText(daysToStart+" days to go");
                                        }else{
                                            vholdeer.date_count.setText(daysToStart+" day to go");
                                        }
                                    }else if(daysToStart<28){
                                        int weeksToStart =(int) daysToStart/7;
                                        if(weeksToStart!=1){
                                            vholdeer.date_count.setText(weeksToStart+" weeks to go");
                                        }else{
                                            vholdeer.date_count.setText(weeksToStart+" week to go");
                                        }
                                    }else{
                                        past_event_flag = false;
                                        vholdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                                        vholdeer.date_count.setText(stdate.substring(0,4));
                                    }
                                }
                            }
                            // While the event is running, the icon shows checked-in when the user
                            // action is exactly "visited", and not checked-in otherwise. The
                            // check-in card is hidden either way, so the state shows only through
                            // promotion_type.
                            if(curr.compareTo(enddate)==0 ||  (curr.compareTo(event_start_date)>=0 && curr.compareTo(enddate)<0) ){
                                past_event_flag = false;
                                vholdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                                vholdeer.date_count.setText("Ongoing");
                                // Calls equals on the action string directly, so a null user
                                // action throws NullPointerException here.
                                if (venueEventList.get(temp).getEventUserAction().equals("visited")){
                                    vholdeer.promotion_type.setVisibility(View.VISIBLE);
                                    vholdeer.checkin_card.setVisibility(View.GONE);
                                    vholdeer.check_in_text.setText("Checked-In");
                                    vholdeer.promotion_type.setImageDrawable(context.getResources().getDrawable(R.drawable.check_in_fill_icon));
                                }else{
                                    vholdeer.promotion_type.setVisibility(View.VISIBLE);
                                    vholdeer.checkin_card.setVisibility(View.GONE);
                                    vholdeer.check_in_text.setText("Check In");
                                    vholdeer.promotion_type.setImageDrawable(context.getResources().getDrawable(R.drawable.check_in_empty_icon));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else if (venueEventList.get(temp).getEventStatus().toLowerCase().equals("cancelled")){
                        // Unlike the upcoming rows, these statuses set the flag to false. The
                        // check-in card is hidden because check-in does not apply.
                        past_event_flag = false;
                        vholdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.times_red));
                        vholdeer.date_count.setText("Cancelled");
                        vholdeer.days_left.setText("");
                        vholdeer.checkin_card.setVisibility(View.GONE);
                    }else{
                        past_event_flag = false;
                        vholdeer.date_background.setBackgroundColor(context.getResources().getColor(R.color.times_yellow));
                        vholdeer.date_count.setText("Posponed");
                        vholdeer.days_left.setText("");
                        vholdeer.checkin_card.setVisibility(View.GONE);
                    }
                }
                // Copies the list index for the listeners, since temp is not effectively final.
                final int finalI = temp;
                // A signed-in user with interest "0" goes to callCheckMethod, and any other
                // interest value shows a restriction toast. A guest gets the login popup, with
                // "checkin" as the pending action and the list index, so the check-in can resume
                // after login.
                vholdeer.connect_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())){

                                if (venueEventList.get(finalI).getRsvp_interest().equals("0")){
                                    callCheckMethod(finalI);
                                }else{
                                    Toast.makeText(context, "The function for this event is restricted by admin" , Toast.LENGTH_LONG).show();
                                }
                        }else{

                            Message message = Message.obtain(handler);
                            message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("type","interest");
                            bundle3.putInt("position",finalI);
                            bundle3.putString("action_pending","checkin");
                            message.setData(bundle3);
                            message.sendToTarget();
                        }
                    }
                });

                // The card tap works the same as on upcoming rows: it logs an open event and opens
                // EventDetailActivity with the event id.
                vholdeer.event_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(fTracker!=null){
                            fTracker.TrackOpenLogs("venue_event_listing");
                        }

                        Intent intent = new Intent(context, EventDetailActivity.class);
                        intent.putExtra("id",venueEventList.get(finalI).getEventId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Returns whole days from d1 to d2, each given as "yyyy-MM-dd". If d2 is earlier than d1 the
     * result is negative.
     */
    long DaysLeft(String d1,String d2){
        SimpleDateFormat format =  new SimpleDateFormat("dd MM yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Each date is split on "-" and rebuilt as "dd MM yyyy" to match the parser. Input
            // without two hyphens throws ArrayIndexOutOfBoundsException, and this catch does not
            // handle it.
            String [] studate = d1.split("-");
            String std = studate[2]+" "+studate[1]+" "+studate[0];
            String [] enddate = d2.split("-");
            String ed = enddate[2]+" "+enddate[1]+" "+enddate[0];
            Date startdate1 = format.parse(std);
            Date enddate1 =format.parse(ed);
            // Both dates are parsed in UTC, so the gap is a whole number of 24-hour days with no
            // daylight-saving shift. Two days three apart give 3.
            long difference = enddate1.getTime() - startdate1.getTime();
            return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure is only printed, and the method returns 0. Callers treat that the same
        // as a one-day event or a start of today.
        return 0;
    }


    /**
     * Maps the two-digit month text to a short English name. Input must be zero-padded: "1" is not
     * "01", and any unmatched text, including "12", falls to "Dec".
     */
    public String getmonth(String value){
        switch (value){
            case "01":
                return "Jan";
            case "02":
                return "Feb";
            case "03":
                return "Mar";
            case "04":
                return "Apr";
            case "05":
                return "May";
            case "06":
                return "Jun";
            case "07":
                return "Jul";
            case "08":
                return "Aug";
            case "09":
                return "Sep";
            case "10":
                return "Oct";
            case "11":
                return "Nov";

            // The default catches December and every value not listed above.
            default:
                return "Dec";

        }
    }

    /**
     * The two header rows are always counted. When there are no ongoing events, a third row is
     * added for the empty-state placeholder.
     */
    @Override
    public int getItemCount() {
        if (venueEventList.size() > 0)
        {
            return venueEventList.size() + venueEventList_upcoming.size() + 2;
        }
        else
        {
            // Here venueEventList.size() is 0, so the count is the upcoming size plus three:
            // ongoing header, empty row and upcoming header.
            return venueEventList.size() + venueEventList_upcoming.size() + 3;
        }
    }

    /**
     * Must stay in step with getItemCount and the index arithmetic in onBindViewHolder. If any of
     * the three changes alone, rows and list indexes go out of step.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // Position 0 is always the ongoing header, even when there are no ongoing events.
        if (position == 0)
        {
            return ONGOING_POSITION;
        }
        else
        {
            // With two ongoing events, positions 1–2 are events, 3 is the upcoming header and 4
            // onwards are upcoming events.
            if (venueEventList.size() > 0)
            {
                if (position == venueEventList.size()+1)
                {
                    return UPCOMING_POSITION;
                }
                else if (position > (venueEventList.size()+1))
                {
                    return EVENT_POSITION_UPCOMING;
                }
                else
                {
                    return EVENT_POSITION;
                }
            }
            else
            {
                // With no ongoing events the size is 0, so position 1 is the empty row, 2 is the
                // upcoming header and 3 onwards are upcoming events.
                if (position == venueEventList.size()+1)
                {
                    return no_event;
                }
                else if (position == (venueEventList.size()+2))
                {
                    return UPCOMING_POSITION;
                }
                else
                {
                    return EVENT_POSITION_UPCOMING;
                }
            }


        }
    }


    /**
     * Header holder for the ongoing section. The upcoming header holder below has the same two
     * views, so onBindViewHolder can tell the two sections apart by holder class.
     */
    public class Venue_Head_vh extends RecyclerView.ViewHolder{
        TextView head_name;
        View past_view;

        public Venue_Head_vh(@NonNull View itemView) {
            super(itemView);
            past_view = itemView.findViewById(R.id.view_past_edition);
            head_name = itemView.findViewById(R.id.edition_name);
        }
    }

    /**
     * The empty-state row has no views to bind, so its layout is shown as it was inflated.
     */
    public class No_event_data extends RecyclerView.ViewHolder{

        public No_event_data(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class Venue_Head_vh_upcoming extends RecyclerView.ViewHolder{
        TextView head_name;
        View past_view;

        public Venue_Head_vh_upcoming(@NonNull View itemView) {
            super(itemView);
            past_view = itemView.findViewById(R.id.view_past_edition);
            head_name = itemView.findViewById(R.id.edition_name);
        }
    }

    /**
     * Ongoing-event holder. The constructor sets visibility once: the calendar snippet and
     * interested card are hidden, and the connect button and connect view are shown.
     * onBindViewHolder does not change these, so the layout stays fixed for the life of the
     * holder.
     */
    public class Venue_viewholder extends RecyclerView.ViewHolder {
        TextView event_name,  date_count, event_place, event_type,month_text,days_left, check_in_text;
        TextView date_text;
        LinearLayout hide_ll,add_calendar_snipet,connect_view;
        FrameLayout date_background,connect_button;
        ImageView circle_point, promotion_type;
        CardView checkin_card, interested_card,event_card;

        public Venue_viewholder(@NonNull View itemView) {
            super(itemView);
            event_name = (TextView)itemView.findViewById(R.id.event_name);
            event_type =(TextView)itemView.findViewById(R.id.event_type);
            event_place = (TextView)itemView.findViewById(R.id.event_place);
            date_count = (TextView)itemView.findViewById(R.id.date_count);
            date_text = (TextView) itemView.findViewById(R.id.date_txt);
            month_text = (TextView) itemView.findViewById(R.id.month_text);
            hide_ll = (LinearLayout) itemView.findViewById(R.id.snipat_addtocalender);
            // Hidden in the constructor because it never changes when the row is rebound.
            hide_ll.setVisibility(View.GONE);
            days_left = (TextView) itemView.findViewById(R.id.days_count_txt);
            add_calendar_snipet = (LinearLayout)itemView.findViewById(R.id.add_calendar_snipet);
            date_background = (FrameLayout)itemView.findViewById(R.id.date_background);
            circle_point =(ImageView)itemView.findViewById(R.id.circle_point);
            checkin_card = (CardView)itemView.findViewById(R.id.checkin_card);
            connect_button = (FrameLayout)itemView.findViewById(R.id.connect_button);
            promotion_type = (ImageView)itemView.findViewById(R.id.promotion_type_icon);
            connect_button.setVisibility(View.VISIBLE);
            interested_card = (CardView)itemView.findViewById(R.id.interested_card);
            interested_card.setVisibility(View.GONE);
            connect_view = (LinearLayout)itemView.findViewById(R.id.connect_view);
            connect_view.setVisibility(View.VISIBLE);
            event_card = (CardView)itemView.findViewById(R.id.card_click);
            check_in_text = (TextView)itemView.findViewById(R.id.check_in_text);

            // Uses the outer adapter's context, which is why the holder is an inner class and not
            // a static nested one.
            event_card.setCardBackgroundColor(context.getResources().getColor(R.color.white));

        }
    }

    /**
     * Upcoming-event holder. It looks up more views than the ongoing holder: visitor avatars,
     * rating, follow count and the interest icon. Parts that never change are hidden once here.
     */
    public class Venue_viewholder_upcoming extends RecyclerView.ViewHolder {
        TextView event_name,  date_count, event_place, event_type,month_text, follow_count, event_rating;
        TextView date_text,days_left;
        ImageView circle_point, user_img_1,user_img_2,hot_event, share_icon, bookmark_button;
        LinearLayout hide_ll,add_calendar_snipet,text_add_calendar;
        CardView rating_mini_view, checkin_card, interested_card,event_card;
        TextView text_interested;
        ConstraintLayout visitor_button;
        FrameLayout date_background, calendar_button,connect_button;
        ImageView promotion_type,calendar_fill,calendar_empty,interest_icon11;

        public Venue_viewholder_upcoming(@NonNull View itemView) {
            super(itemView);
            event_name = (TextView)itemView.findViewById(R.id.event_name);
            event_type =(TextView)itemView.findViewById(R.id.event_type);
            event_place = (TextView)itemView.findViewById(R.id.event_place);
            date_count = (TextView)itemView.findViewById(R.id.date_count);
            date_text = (TextView) itemView.findViewById(R.id.date_txt);
            month_text = (TextView) itemView.findViewById(R.id.month_text);
            hide_ll = (LinearLayout) itemView.findViewById(R.id.snipat_addtocalender);
            days_left = (TextView) itemView.findViewById(R.id.days_count_txt);
            add_calendar_snipet = (LinearLayout)itemView.findViewById(R.id.add_calendar_snipet);
            date_background = (FrameLayout)itemView.findViewById(R.id.date_background);
            circle_point =(ImageView)itemView.findViewById(R.id.circle_point);
            // This looks up the same view id as hide_ll, so both fields refer to one view, and
            // hiding it through text_add_calendar hides hide_ll too.
            text_add_calendar = (LinearLayout) itemView.findViewById(R.id.snipat_addtocalender);
            visitor_button = (ConstraintLayout) itemView.findViewById(R.id.visitor_button);
            text_add_calendar.setVisibility(View.GONE);

            visitor_button.setVisibility(View.GONE);
            follow_count = (TextView)itemView.findViewById(R.id.follow_count);
            event_rating = (TextView)itemView.findViewById(R.id.event_rating) ;
            user_img_1 = (ImageView)itemView.findViewById(R.id.user_image1);
            user_img_2 = (ImageView)itemView.findViewById(R.id.user_image2);
            hot_event = (ImageView) itemView.findViewById(R.id.hot_event);
            hot_event.setVisibility(View.GONE);
            share_icon = (ImageView) itemView.findViewById(R.id.share_button);
            bookmark_button = (ImageView)itemView.findViewById(R.id.bookmark_button);
            rating_mini_view = (CardView)itemView.findViewById(R.id.rating_mini_view);
            checkin_card = (CardView)itemView.findViewById(R.id.checkin_card);
            connect_button  = itemView.findViewById(R.id.connect_button);
            connect_button.setVisibility(View.VISIBLE);
            promotion_type = (ImageView)itemView.findViewById(R.id.promotion_type_icon);
            calendar_fill = (ImageView)itemView.findViewById(R.id.calendar_fill);
            calendar_empty = (ImageView)itemView.findViewById(R.id.calendar_empty);
            interested_card = (CardView)itemView.findViewById(R.id.interested_card);
            text_interested = (TextView)itemView.findViewById(R.id.text_interested);
            interest_icon11 = (ImageView)itemView.findViewById(R.id.interest_icon11);
            event_card = (CardView)itemView.findViewById(R.id.card_click);

            event_card.setCardBackgroundColor(context.getResources().getColor(R.color.white));


        }
    }

     /**
      * Chooses which Message code to post to the handler for the ongoing event at this list index,
      * based on its user action. arg2 carries the index so the handler can find the event.
      */
     public void callCheckMethod(int position) {

        // A non-blank action other than "visited" sends 101 when the action is "interested" or
        // "going", and 102 for any other value.
        if(StringChecker.isNotBlank(venueEventList.get(position).getEventUserAction())
                && !venueEventList.get(position).getEventUserAction().equals("visited")){

            if (!venueEventList.get(position).getEventUserAction().equals("interested")
                    && !venueEventList.get(position).getEventUserAction().equals("going")){

                Message  message = Message.obtain(handler);
                message.arg1 = 102;
                message.arg2 = position;
                message.sendToTarget();

            }else{
                Message  message = Message.obtain(handler);
                message.arg1 = 101;
                message.arg2 = position;
                message.sendToTarget();
            }
        }else{
            // Reached for a blank action or for "visited". A blank action sends 102, while
            // "visited" sends nothing, so a user who has already checked in gets no response.
            if (!venueEventList.get(position).getEventUserAction().equals("visited")){
                Message message = Message.obtain(handler);
                message.arg1 = 102;
                message.arg2 = position;
                message.sendToTarget();
            }
        }

    }

      /**
       * Opens BadgeActivity for one event and passes its id as the "event_id" extra; the
       * upcoming-row icon calls this only when the id is not blank.
       */
      public void badge_page(String event_id) {
          Intent intent = new Intent(context, BadgeActivity.class);
          intent.putExtra("event_id",event_id);
          context.startActivity(intent);
      }
}
