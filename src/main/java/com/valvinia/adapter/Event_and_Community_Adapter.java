/*
 * Feeds a RecyclerView of event cards from a list of EventListingModel, showing at most five
 * events plus one trailing "view all" row. The constructor stores the context, a Bundle of flags
 * and the list. onCreateViewHolder inflates the card and loads the current user, whom the "view
 * all" click later reads. onBindViewHolder fills a card only when the bundle's "event_count"
 * string is non-blank, picking the join or see-community button from its "match" flag. It builds a
 * relative-time label through loadDate, DaysLeft and pastdate, and a date range through ShowData.
 * Card taps open event detail, community taps open the visitor list, and "view all" opens the
 * user's profile screen.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.model.AllMyEventsModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.StringChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Event_and_Community_Adapter extends RecyclerView.Adapter<Event_and_Community_Adapter.EventAndCommunityViewHolder>{
Context context;

/**
 * upcoming_list is the only list read when binding and counting rows; the adapter keeps the
 * caller's list rather than copying it, so changes to it show on the next bind.
 */
ArrayList<EventListingModel>upcoming_list,past_list,event_list;
ArrayList<AllMyEventsModel>arrayList;
    /**
     * Reassigned to the holder being bound at the start of every onBindViewHolder call, so it only
     * ever refers to the most recently bound row.
     */
    EventAndCommunityViewHolder echolder;
    int pageCount = 1;
    /**
     * Overwritten by getItemCount with the number of visible events (0 to 5), so its starting
     * value of 10 is never used for the row count.
     */
    int count = 10;

    Gson gson;
    /**
     * Must be non-null: onCreateViewHolder, onBindViewHolder and getItemViewType all call
     * getString on it for "event_count", and binding also reads the "match" boolean.
     */
    Bundle bundle;
    /**
     * Filled in onCreateViewHolder; since a holder is always created before it is bound, the "view
     * all" click can read the user's id.
     */
    User user;
    String visitorId;
    String url;
    public Event_and_Community_Adapter(Context context,Bundle bundle,ArrayList<EventListingModel>upcoming_list) {
        this.context = context;
        this.bundle=bundle;
        this.upcoming_list=upcoming_list;
    }

    @Override
    public EventAndCommunityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View imageCardView;
        // Both branches inflate eventcard_userprofile, so the "event_count" check does not change
        // which layout is used.
        if(StringChecker.isNotBlank(bundle.getString("event_count"))) {
            imageCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eventcard_userprofile, parent, false);
        }else
            imageCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eventcard_userprofile, parent, false);
        // Runs once per created holder, so the user and the helper objects are re-read or replaced
        // each time RecyclerView creates a new card.
        user = AppController.getInstance().getUser_2();
        event_list = new ArrayList<EventListingModel>();
        arrayList = new ArrayList<>();
        gson = new Gson();
        return new EventAndCommunityViewHolder(imageCardView);
        }
    /**
     * Turns the gap between today and the event's start date into a label. A gap of 0 gives
     * "Ongoing". A past start is checked against the end date. Gaps of 1 to 6 are counted in days,
     * 7 to 365 in whole weeks, and anything longer in whole years. For example, 20 days gives 20/7
     * = 2, "2 Weeks to go".
     */
    public String loadDate(int position)
    {


        long daysBetween;
        String edition = "";

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted as year-month-day with hyphens because DaysLeft splits both of its
        // arguments on "-" in that order.
        String c_date = df.format(c.getTime());


        daysBetween = DaysLeft(c_date, upcoming_list.get(position).getEventStartDate());


        if (daysBetween <= 0)
        {
            if (daysBetween==0)
            {

                edition = "Ongoing" ;
                return edition;

            }
            else
            {
                // The start has passed, so the gap is measured again against the end date. A
                // positive value means the event is still running. Zero or less goes to pastdate;
                // zero itself comes back from pastdate as "Ongoing", so the end day still counts
                // as ongoing.
                daysBetween = DaysLeft(c_date, upcoming_list.get(position).getEventEndDate());

                if (daysBetween>0)
                    edition = "Ongoing" ;
                else
                    edition=pastdate(daysBetween);

               return edition;            }
        }
        // Only positive gaps get here. 1 gives the singular "1 Day to go", while 2 to 6 give "N
        // Days to go".
        if (daysBetween < 7)
        {

            if (daysBetween == 1)
            {
                edition = (int) daysBetween + " Day to go";
                return edition;

            }
            else
            {
                edition = (int) daysBetween + " Days to go";
                return  edition;
            }

        }

        // A gap of 365 stays in weeks (365/7 = 52, "52 Weeks to go"), so years start at 366. For
        // example, 400/365 = 1 gives "1 Year to go".
        if (daysBetween >= 7 && daysBetween < 366)
        {
            int weeks = (int) daysBetween / 7;
            if (weeks == 1)
            {
                edition = weeks + " Week to go";
                return edition;

            }
            else
            {
                edition = weeks + " Weeks to go";
                return edition;

            }

        }

        int years = (int) daysBetween / 365;
        if (years == 1)
        {
            edition = years + " Year to go";
            return edition;

        }
        else
        {
            edition = years + " Years to go";
            return edition;

        }

    }


    /**
     * Labels a non-positive day gap as elapsed time, using the same day, week and year bands as
     * loadDate on the absolute value. For example, -3 gives "3 Days ago" and -10 gives 10/7 = 1,
     * "1 Week ago".
     */
    public String pastdate(long daysBetween) {
        String edition = "";
        if (Math.abs(daysBetween) < 7){

            if (Math.abs(daysBetween) == 1){
                edition = (int) Math.abs(daysBetween) + " Day ago";
                return edition;
            } else if(Math.abs(daysBetween) == 0){
                edition="Ongoing";
                return edition;
            } else {
                edition = (int) Math.abs(daysBetween) + " Days ago";
                return edition;
            }
        }
        if (Math.abs(daysBetween) >= 7 && Math.abs(daysBetween) < 366){
            int weeks = (int) Math.abs(daysBetween) / 7;
            if (weeks == 1) {
                edition = weeks + " Week ago";
                return edition;
            } else {
                edition = weeks + " Weeks ago";
                return edition;
            }
        }
        // Gaps of 366 or more end up here. For example, -800 gives 800/365 = 2, "2 Years ago".
        int years = (int) Math.abs(daysBetween) / 365;
        if (years == 1) {
            edition = years + " Year ago";
            return edition;
        } else {
            edition = years + " Years ago";
            return edition;
        }
    }

    /**
     * Returns the whole days from currentDate to eventDate, negative when the event is earlier.
     * Both strings must be year-month-day joined by hyphens with at least three parts, or indexing
     * the split array fails.
     */
    long DaysLeft(String currentDate, String eventDate)
    {
        long daysBetween=0;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            String cdate[] = currentDate.split("-");
            String edate[] = eventDate.split("-");
            // The parts are reordered into "dd MM yyyy" to match myFormat. Parsing both dates in
            // UTC means no daylight-saving shift can make the difference a non-multiple of a day.
            currentDate = cdate[2] + " " + cdate[1] + " " + cdate[0];
            eventDate = edate[2] + " " + edate[1] + " " + edate[0];

            Date date1 = myFormat.parse(currentDate);
            Date date2 = myFormat.parse(eventDate);
            long diff = date2.getTime() - date1.getTime();
            // TimeUnit.convert truncates toward zero, so any leftover part of a day is dropped. A
            // difference of exactly 10 days of milliseconds gives 10.
            daysBetween = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            // A parse failure leaves daysBetween at 0, which loadDate then shows as "Ongoing".
            e.printStackTrace();
        }
        return daysBetween;
    }
    @Override
    public void onBindViewHolder(EventAndCommunityViewHolder holder, int position) {

        if((holder instanceof EventAndCommunityViewHolder)){
          echolder=holder;
            // When "event_count" is blank, nothing in the card is filled or shown or hidden, but
            // the click listeners below are still attached.
            if(StringChecker.isNotBlank(bundle.getString("event_count"))) {


                // "match" picks exactly one of the two community buttons. true shows "see
                // community", and false shows "join community".
                if(bundle.getBoolean("match")){
                    echolder.join_community.setVisibility(View.GONE);
                    echolder.see_community.setVisibility(View.VISIBLE);
                }else {
                    echolder.see_community.setVisibility(View.GONE);
                    echolder.join_community.setVisibility(View.VISIBLE);
                }

                // The last adapter position is the extra row from getItemCount. It hides the event
                // card and member parts and shows only the "view all" text. For example, with 8
                // events there are 6 rows and position 5 is the view-all row.
                if (getItemCount() - 1 == position) {
                    echolder.card.setVisibility(View.GONE);
                    echolder.view_all.setVisibility(View.VISIBLE);
                    echolder.card_join.setVisibility(View.GONE);
                    echolder.total_members.setVisibility(View.GONE);
                }else {
                    if(upcoming_list!=null&&upcoming_list.size()>0){

                        echolder.event_name.setText(upcoming_list.get(position).getEventName());

                        // City and country are joined as "City , Country" only when both are
                        // non-blank and differ ignoring case. Otherwise the country alone is used,
                        // or an empty string.
                        if(StringChecker.isNotBlank(upcoming_list.get(position).getEventCity())&&StringChecker.isNotBlank(upcoming_list.get(position).getEventCountry())&&!upcoming_list.get(position).getEventCity().equalsIgnoreCase(upcoming_list.get(position).getEventCountry()))
                            echolder.event_place.setText(upcoming_list.get(position).getEventCity()+" , " + upcoming_list.get(position).getEventCountry());
                        else if(StringChecker.isNotBlank(upcoming_list.get(position).getEventCountry()))
                            echolder.event_place.setText(upcoming_list.get(position).getEventCountry());
                        else
                            echolder.event_place.setText("");

                        // A "Postponed" or "Cancelled" status, matched ignoring case, replaces the
                        // relative-time label and sets its own colour. A null status falls through
                        // to loadDate.
                        if (    (upcoming_list.get(position).getEventStatus() != null) && (upcoming_list.get(position).getEventStatus().equalsIgnoreCase("Postponed"))) {
                            echolder.event_edition_time.setText("Postponed");
                            echolder.event_edition_time.setTextColor(context.getResources().getColor(R.color.times_yellow));


                        }else if(    (upcoming_list.get(position).getEventStatus() != null) && (upcoming_list.get(position).getEventStatus().equalsIgnoreCase("Cancelled"))) {
                            echolder.event_edition_time.setTextColor(context.getResources().getColor(R.color.times_red));
                            echolder.event_edition_time.setText("Cancelled");

                        } else {
                            String edition = loadDate(position);
                            echolder.event_edition_time.setText(edition);
                            // Only the exact "Ongoing" label gets the ongoing colour. Every other
                            // loadDate label uses the light text colour.
                            if (edition != null && edition.equalsIgnoreCase("Ongoing"))
                                echolder.event_edition_time.setTextColor(context.getResources().getColor(R.color.ongoing));
                            else
                                echolder.event_edition_time.setTextColor(context.getResources().getColor(R.color.light_text_color));

                        }

                        echolder.event_member.setText(upcoming_list.get(position).getEvent_member());
                        Datepicker datepicker = new Datepicker(upcoming_list.get(position).getEventStartDate(), upcoming_list.get(position).getEventEndDate(), "EEE");

                        ShowData(echolder.event_date_text, datepicker);

                        // The user action is non-blank here, so taking the first character is in
                        // range.
                        if(StringChecker.isNotBlank(upcoming_list.get(position).getEventUserAction())){
                            // Upper-cases only the first letter and keeps the rest as is. For
                            // example, "going" becomes "Going". "bookmark" in any case is replaced
                            // with "Bookmarked".
                            String action= upcoming_list.get(position).getEventUserAction().substring(0,1).toUpperCase()+upcoming_list.get(position).getEventUserAction().substring(1,upcoming_list.get(position).getEventUserAction().length());
                            if(action.toLowerCase().equals("bookmark")) action="Bookmarked";

                            echolder.event_type.setText(action);
                        } else {
                            echolder.event_type.setText("");
                        }
                        // These views are shown again explicitly because a recycled holder may
                        // last have been used as the view-all row, where they were hidden.
                        echolder.card_join.setVisibility(View.VISIBLE);
                        echolder.total_members.setVisibility(View.VISIBLE);
                        echolder.card.setVisibility(View.VISIBLE);
                        echolder.view_all.setVisibility(View.GONE);
                    }


                }
            }
            // The listeners capture the position passed to this bind call, so each tap reads
            // upcoming_list at that index when it happens.
            echolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id", upcoming_list.get(position).getEventId());
                    context.startActivity(intent);

                }
            });
            // Sends the current user's id both as a one-element "visitor_ids_list" and as
            // "visitor_id", with type "event", to the swipeable profile screen.
            echolder.view_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, UserProfileSwipeableActivity.class);
                    ArrayList<String> list=new ArrayList<>();
                    list.add(user.getUser_id());
                    intent.putExtra("visitor_ids_list",list);
                    intent.putExtra("visitor_id",user.getUser_id());
                    intent.putExtra("type","event");
                    context.startActivity(intent);
                }
            });

            // Passes the event's id, name, start and end dates, edition id, city and country to
            // the community visitor screen through a Bundle.
            echolder.see_community.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b=new Bundle();
                    b.putString("event_id", upcoming_list.get(position).getEventId());
                    b.putString("event_name", upcoming_list.get(position).getEventName());
                    b.putString("startdate", upcoming_list.get(position).getEventStartDate());
                    b.putString("enddate", upcoming_list.get(position).getEventEndDate());
                    b.putString("event_edition", upcoming_list.get(position).getEventeditionId());
                    b.putString("cityname", upcoming_list.get(position).getEventCity());
                    b.putString("countryname", upcoming_list.get(position).getEventCountry());
                    Intent intent =new Intent(context, EventCommunityVisitorActivity.class);
                    intent.putExtras(b);
                    context.startActivity(intent);
                    // The custom transition is applied only when the context is one of these two
                    // activities. For any other context the default animation stays.
                    if (context instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    } else if (context instanceof FragmentHandleActivity) {
                        ((FragmentHandleActivity)context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                    }

                }
            });
        }
    }

    @Override
    public int getItemViewType (int position) {
        super.getItemViewType(position);
        // Returns 0 when "event_count" is non-blank and 1 otherwise, so every row in one adapter
        // gets the same type.
        int positionType = 1;
        if(StringChecker.isNotBlank(bundle.getString("event_count")))
            positionType = 0;
        return positionType;
    }

    @Override
    public int getItemCount() {

        // Caps the visible events at 5. For example, 8 events give count 5 and 6 rows, and 3
        // events give 4 rows.
        if(upcoming_list.size()>5)
        {
            count=5;
        }
        else
            count = upcoming_list.size();
        // An empty list yields no rows at all, so the "view all" row only appears when at least
        // one event exists.
        if(count==0) return count;
        // one extra row for the "view all" item
        return count+1;
    }

    /**
     * Builds the card's date text from the Datepicker fields, choosing the shape by whether the
     * start and end years, months and day-of-month values match. Each repeated part is written
     * once. For example, the same year and month with different dates gives "startDay, startDate -
     * endDay, endDate month year".
     */
    void ShowData(TextView eventDateTV, Datepicker datepicker) {
        if(datepicker.eventStartYear.equals(datepicker.eventEndYear)){
            if(datepicker.eventMonth.equals(datepicker.eventEndMonth)){
                if(datepicker.eventStartDate.equals(datepicker.eventEndDate)){
                    eventDateTV.setText(datepicker.eventStartDay+", "+datepicker.eventStartDate+" "+
                            datepicker.eventMonth+" "+datepicker.getEventStartYear());
                }else {
                    eventDateTV.setText(datepicker.eventStartDay+", "+datepicker.eventStartDate+" - "+
                            datepicker.eventEndDay+", "+datepicker.eventEndDate+" "+datepicker.eventMonth+" "+
                            datepicker.getEventStartYear());
                }
            }else {
                eventDateTV.setText(datepicker.eventStartDay+", "+datepicker.eventStartDate+" "+datepicker.eventMonth+" - "+
                        datepicker.eventEndDay+", "+datepicker.eventEndDate+" "+datepicker.eventEndMonth+" "+datepicker.getEventStartYear());
            }
        }else {
            // When the years differ, both years are appended as "startYear-endYear". The month
            // comparison here does not look at the year, so identical month fields still take the
            // short form.
            if(datepicker.eventMonth.equals(datepicker.eventEndMonth)){
                if(datepicker.eventStartDate.equals(datepicker.eventEndDate)){
                // start date =  end date / same
                eventDateTV.setText(datepicker.eventStartDay+", "+datepicker.eventStartDate+" "+
                        datepicker.eventMonth+" "+datepicker.getEventStartYear()+" - "+datepicker.eventEndYear);
                }else {
                    //start end diff
                   eventDateTV.setText(datepicker.eventStartDay+", "+datepicker.eventStartDate+" - "+
                            datepicker.eventEndDay+", "+datepicker.eventEndDate+" "+datepicker.eventMonth+" "+
                            datepicker.getEventStartYear()+"-"+datepicker.eventEndYear);
                }
            }else{
                eventDateTV.setText(datepicker.eventStartDay+", "+datepicker.eventStartDate+" "+datepicker.eventMonth+" - "+
                        datepicker.eventEndDay+", "+datepicker.eventEndDate+" "+datepicker.eventEndMonth+" "+
                        datepicker.getEventStartYear()+"-"+datepicker.eventEndYear);
            }
        }
    }



    /**
     * Holds the card views looked up once per inflated layout. onBindViewHolder switches their
     * visibility between event mode and view-all mode.
     */
    public class EventAndCommunityViewHolder extends RecyclerView.ViewHolder {
        LinearLayout card;
        CardView total_members;
        CardView card_join;
        TextView join_community,see_community,view_all,event_type,event_name,event_place,event_member,event_interest_one,event_interset_two,event_edition_time,event_date_text;



        public EventAndCommunityViewHolder(View item) {
            super(item);
          card=(LinearLayout)item.findViewById(R.id.card_linear_layout);
          view_all=(TextView) item.findViewById(R.id.view_all_text);
          total_members=(CardView)item.findViewById(R.id.total_member_card);
          card_join=(CardView)item.findViewById(R.id.join_community_card);
          join_community=(TextView)item.findViewById(R.id.join_community_text);
          see_community=(TextView) item.findViewById(R.id.see_community_text);
          event_type=(TextView) item.findViewById(R.id.event_type_samplecard);
          event_name=(TextView) item.findViewById(R.id.event_name_samplecard);
          event_place=(TextView) item.findViewById(R.id.event_loaction_samplecard);
          event_member=(TextView) item.findViewById(R.id.total_member_sample_card);
          event_interest_one=(TextView) item.findViewById(R.id.interest_one_samplecard);
          event_interset_two=(TextView) item.findViewById(R.id.interest_two_samplecard);
          event_edition_time=(TextView) item.findViewById(R.id.edition_time_samplecard);
          event_date_text=(TextView) item.findViewById((R.id.date_text_view));
        }
    }
}
