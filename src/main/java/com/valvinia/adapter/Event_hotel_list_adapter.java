/*
 * Shows a list of hotels as RecyclerView cards, with an optional card for one event. The row count
 * comes from list_hotel. onCreateViewHolder picks a layout by view type, and onBindViewHolder
 * fills the matching holder. When event_data holds exactly one event, tapping a hotel opens an
 * external booking link. That link is built from the event's ids and dates, the user's id and
 * persons. The event card turns yyyy-MM-dd strings into relative labels through loadDate,
 * pastdate, DaysLeft and loadmonth.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.HotelListModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * event_data is used only when it holds exactly one entry. That single event then supplies the ids
 * and dates for every hotel link and fills the event card.
 */
public class Event_hotel_list_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    ArrayList<HotelListModel> list_hotel;
    /**
     * myholder and vholder hold only the holder from the latest bind. Each bind reassigns them
     * before use.
     */
    event_list_viewholder myholder;
    int count=0;
    /**
     * Appended unchanged as the room1 value of booking links. Click handlers read this field when
     * tapped, so a later PersonCount call changes links on rows already bound.
     */
    String persons;
    ArrayList<EventListingModel> event_data;
    unit_event_view vholder;
    /**
     * Fetched once here. The hotel click handler calls getUser_id on it, so it must be non-null
     * when a row is tapped.
     */
    User user;
    public Event_hotel_list_adapter(Context context, ArrayList<HotelListModel> list_hotel,ArrayList<EventListingModel> event_data,String persons) {
        this.context=context;
        this.list_hotel=list_hotel;
        this.event_data=event_data;
        this.persons = persons;
        user=AppController.getInstance().getUser_2();
    }

    /**
     * Triggers no rebind. Links do not need one because the field is read at click time.
     */
    public void PersonCount(String persons) {
        this.persons=persons;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 12 gets the event card layout. Any other type gets a hotel card, including the
        // 0 that the default getItemViewType returns.
        if(viewType==12){
            View view = LayoutInflater.from(context).inflate(R.layout.event_visitor_list_view, parent, false);
            return new unit_event_view(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.hotel_booking_sample_layout, parent, false);
        return new event_list_viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof event_list_viewholder) {
            myholder = (event_list_viewholder) holder;
            GlideApp.with(context).load(list_hotel.get(i).getHotelPicture()).into(myholder.image);
            myholder.name.setText(list_hotel.get(i).getHotelName());
            // A blank price is shown as the text SOLD OUT instead of a number.
            if (StringChecker.isBlank(list_hotel.get(i).getHotelPrice())){
                myholder.price.setText("SOLD OUT");
            }
            else
            {
                // The price is rounded to whole units: "129.6" becomes 130 and "129.4" becomes
                // 129. A non-numeric string throws NumberFormatException here.
                int pr = Math.round(Float.parseFloat(list_hotel.get(i).getHotelPrice()));
                if (StringChecker.isNotBlank(list_hotel.get(i).getHotelCurrencyCode())) {

                    // Currency.getInstance throws IllegalArgumentException for a code it does not
                    // know. getSymbol follows the default locale, so the same code may show as a
                    // symbol or as letters.
                    Currency currency = Currency.getInstance(list_hotel.get(i).getHotelCurrencyCode());
                    myholder.price.setText(currency.getSymbol() + pr);
                }
                else {
                    myholder.price.setText("" + pr);
                }
            }
            // The string "0" counts as no deals, so a zero count falls through to the tag check
            // below.
            if (StringChecker.isNotBlank(list_hotel.get(i).getHotel_deal_count()) && !list_hotel.get(i).getHotel_deal_count().equals("0")) {
                myholder.deals_count.setVisibility(View.VISIBLE);
                myholder.most_del_text.setVisibility(View.VISIBLE);
                myholder.deals_count.setText(list_hotel.get(i).getHotel_deal_count() + " Confirmed Staying");
                // The label depends on list position, not on the count. Positions 0 to 2 get their
                // own wording and every later row gets the generic one.
                switch (i)
                {
                    case 0:
                        myholder.most_del_text.setText("Most Popular Among Delegates");
                        break;
                    case 1:
                        myholder.most_del_text.setText("Stay with Delegates");
                        break;
                    case 2:
                        myholder.most_del_text.setText("In High Demand");
                        break;
                    default:
                        myholder.most_del_text.setText("Popular Among Delegates");
                        break;
                }
            }
            else {
                if(StringChecker.isNotBlank(list_hotel.get(i).getHotel_tag())){
                    // INVISIBLE keeps the count's space in the layout, while GONE below collapses
                    // the tag line.
                    myholder.deals_count.setVisibility(View.INVISIBLE);
                    myholder.most_del_text.setVisibility(View.VISIBLE);
                    myholder.most_del_text.setText("Recommended");
                }else{
                    myholder.deals_count.setVisibility(View.INVISIBLE);
                    myholder.most_del_text.setVisibility(View.GONE);
                }
            }
            if(StringChecker.isNotBlank(list_hotel.get(i).getHotel_distance())){
                // The cast applies to the parsed value. The product is then rounded and divided by
                // 100F, which leaves two decimals: "1.234" becomes 123.4, rounds to 123, and shows
                // as 1.23 km.
                float dist=Math.round((float) Double.parseDouble(list_hotel.get(i).getHotel_distance())*100.0)/100.0F;
                myholder.loaction.setText(dist+ " km from Event Venue");
            } else {
                myholder.loaction.setText("");
            }
            if(StringChecker.isNotBlank(list_hotel.get(i).getHotelAddress())){
                myholder.hotel_address.setVisibility(View.VISIBLE);
                myholder.hotel_address.setText(list_hotel.get(i).getHotelAddress());
            }else{
                myholder.hotel_address.setVisibility(View.GONE);
            }

            // The listener is attached only when exactly one event is present, because the link
            // reads event 0 for its ids and dates.
            if (event_data!=null && event_data.size()==1){
                myholder.hotel_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Casts context to Activity, so the adapter must be built with an Activity
                        // context for taps to work.
                        new FireBaseAnalyticsTracker((Activity)context).TrackAppUserLogs("book_hotel", "event_hotels_list");
                        Intent i1 = new Intent("android.intent.action.VIEW");
                        // A blank register id is replaced with the empty string on the model
                        // itself. The label segment is then empty rather than the text null.
                        if (StringChecker.isBlank(event_data.get(0).getEvent_user_register_id())){
                            event_data.get(0).setEvent_user_register_id("");
                        }
                        // Parameters follow the hotel URL, separated by semicolons. The label
                        // joins event id, user id and register id with hyphens. checkin and
                        // checkout take the event's start and end strings as stored. i is the
                        // position captured at bind time.
                        i1.setData(Uri.parse(list_hotel.get(i).getHotelUrl() + "?aid=YOUR_AFFILIATE_ID;label=and-deals-" + event_data.get(0).getEventId() + "-" + user.getUser_id() + "-" + event_data.get(0).getEvent_user_register_id() + ";checkin=" + event_data.get(0).getEventStartDate() + ";checkout=" + event_data.get(0).getEventEndDate() + ";room1="+persons));
                        context.startActivity(i1);
                    }
                });
            }
        }

        if (holder instanceof unit_event_view) {
            vholder = (unit_event_view) holder;
                // Both views are hidden on every bind, whatever the event data.
                vholder.add_to_calendar_snippet.setVisibility(View.GONE);
                vholder.circle_point.setVisibility(View.GONE);
            if (event_data!=null && event_data.size()==1) {
                vholder.event_name.setText(event_data.get(0).getEventName());
                // Name, city, country and type come from entry 0. The date fields below read the
                // entry at position i.
                vholder.event_location.setText(event_data.get(0).getEventCity() + "," + event_data.get(0).getEventCountry());
                vholder.event_type.setText(event_data.get(0).getEventType());
                vholder.date_count.setText(loadDate(i));
                // The start date is read as yyyy-MM-dd: characters 5 to 7 give the month passed to
                // loadmonth, and characters 8 to 10 give the day.
                vholder.month_text.setText(loadmonth(event_data.get(i).getEventStartDate().substring(5, 7)));
                vholder.date_text.setText(event_data.get(i).getEventStartDate().substring(8, 10));
                long daysleft = DaysLeft(event_data.get(i).getEventStartDate(), event_data.get(i).getEventEndDate());
                // Shows the span between start and end with a plus sign. An event that starts and
                // ends on the same day shows +0.
                vholder.days_count.setText("+" + daysleft);
                // Active only recolours the date box when loadDate produced Ongoing. Cancelled and
                // Postponed replace the relative label.
                if (event_data.get(i).getEventStatus().equals("Active")) {
                    if (vholder.date_count.getText().equals("Ongoing")) {
                        vholder.frame_date.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                    }
                } else if (event_data.get(i).getEventStatus().equals("Cancelled")) {
                    vholder.frame_date.setBackgroundColor(context.getResources().getColor(R.color.times_red));
                    vholder.date_count.setText("Cancelled");
                } else if (event_data.get(i).getEventStatus().equals("Postponed")) {
                    vholder.date_count.setText("Postponed");
                }
            }
            // Set whether or not the single-event check passed. On tap it reads entry 0 and opens
            // the detail screen with that event's id under the "id" extra.
            vholder.card_event.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, EventDetailActivity.class);
                    i.putExtra("id", event_data.get(0).getEventId());
                    context.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The default returns 0 for every position.
        return super.getItemViewType(position);
    }

    /**
     * Today's date is formatted as yyyy-MM-dd in the device's time zone and compared with the
     * start date through DaysLeft.
     */
    public String loadDate(int position) {
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentdate = "" + sdf.format(cal.getTime());
        long daysleft = DaysLeft(currentdate, event_data.get(position).getEventStartDate());
        // Zero days means the event starts today. A negative value means it has already started,
        // so the end date decides. An end still ahead reads as Ongoing, and so does an end falling
        // today, since pastdate turns 0 into Ongoing. An earlier end gets a past label.
        if (daysleft <= 0) {
            if (daysleft == 0) {
                return "Ongoing";
            } else {
                //if start date past check for end date

                long daysleftEnd = DaysLeft(currentdate, event_data.get(position).getEventEndDate());

                if (daysleftEnd > 0) {
                    return "Ongoing";
                } else {
                    return pastdate(daysleftEnd);
                }
            }
        } else if (daysleft < 7) {
            if (daysleft == 1) {
                return (int) daysleft + " Day to go";
            } else {
                return (int) daysleft + " Days to go";
            }
        } else if (daysleft >= 7 && daysleft < 366) {
            // Weeks use whole-number division: 20 days gives 2 Weeks, and 365 days gives 52 Weeks.
            daysleft = (int) daysleft / 7;
            if (daysleft == 1) {
                return (int) daysleft + " Week to go";
            } else {
                return (int) daysleft + " Weeks to go";
            }
        } else {
            // From 366 days on, years are days/365 truncated: 400 days gives 1 Year, and 800 gives
            // 2 Years.
            daysleft = (int) daysleft / 365;
            if (daysleft == 1) {
                return (int) daysleft + " Year to go";
            } else {
                return (int) daysleft + " Years to go";
            }
        }
    }

    /**
     * Works on the absolute value, so a negative day count is shown as a distance in the past. It
     * uses the same day, week and year buckets as loadDate, and 0 returns Ongoing.
     */
    public String pastdate(long daysleftEnd) {

        long absdays = Math.abs(daysleftEnd);
        if (absdays < 7) {
            if (absdays == 1)
                return (int) (absdays) + " Day ago";
            else if (absdays == 0)
                return "Ongoing";
            else {
                return (int) (absdays) + " Days ago";
            }
        } else if (absdays >= 7 && absdays < 366) {
            int week = (int) absdays / 7;
            if (week == 1) {
                return week + " Week ago";
            } else {
                return week + " Weeks ago";
            }
        } else {
            int year = (int) absdays / 365;
            if (year == 1) {
                return year + " Year ago";
            } else {
                return year + " Years ago";
            }
        }
    }

    /**
     * Returns end minus start in whole days, negative when end comes before start. Both inputs are
     * expected as yyyy-MM-dd.
     */
    long DaysLeft(String start_date, String end_date) {
        SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Each string is split on hyphens and reordered to dd MM yyyy to match myFormat. A
            // string with fewer than two hyphens throws ArrayIndexOutOfBoundsException, which the
            // catch below does not handle.
            String a[] = start_date.split("-");
            String b[] = end_date.split("-");
            start_date = a[2] + " " + a[1] + " " + a[0];
            end_date = b[2] + " " + b[1] + " " + b[0];
            Date date1 = myFormat.parse(start_date);
            Date date2 = myFormat.parse(end_date);
            // Both dates are read in UTC, so the difference is whole days even across a
            // daylight-saving switch.
            long diff = date2.getTime() - date1.getTime();
            // convert truncates toward zero, so any partial day is dropped.
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable date yields 0, which loadDate reports as Ongoing.
            return 0;
        }

    }

    /**
     * Only two-digit, zero-padded months map to a name. Anything else, such as "1", returns the
     * empty string.
     */
    public String loadmonth(String month) {
        String name = "";
        switch (month) {
            case "01":
                name = "Jan";
                break;
            case "02":
                name = "Feb";
                break;
            case "03":
                name = "Mar";
                break;
            case "04":
                name = "Apr";
                break;
            case "05":
                name = "May";
                break;
            case "06":
                name = "Jun";
                break;
            case "07":
                name = "Jul";
                break;
            case "08":
                name = "Aug";
                break;
            case "09":
                name = "Sep";
                break;
            case "10":
                name = "Oct";
                break;
            case "11":
                name = "Nov";
                break;
            case "12":
                name = "Dec";
                break;
        }
        return name;
    }
    @Override
    public int getItemCount() {
        // The row count equals the hotel list size; event_data adds no rows.
        return list_hotel.size();
    }

    /**
     * Holds the hotel card views, looked up once when the row is inflated. hotel_address is bound
     * to the event_hotel_distance id, while loaction holds the location id.
     */
    public class event_list_viewholder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, loaction, price,deals_count,most_del_text,hotel_address;
        CardView hotel_card;
        public event_list_viewholder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.event_hotel_list_image);
            name = itemView.findViewById(R.id.event_hotel_list_name);
            loaction = itemView.findViewById(R.id.event_hotel_list_location);
            price = itemView.findViewById(R.id.event_hotel_list_price);
            hotel_card=itemView.findViewById(R.id.hotel_card_list_view);
            deals_count=itemView.findViewById(R.id.deals_count);
            most_del_text=itemView.findViewById(R.id.most_delegate_text);
            hotel_address=itemView.findViewById(R.id.event_hotel_distance);
        }
    }


    /**
     * Holds the event card views from event_visitor_list_view, looked up once per inflated row.
     */
    public class unit_event_view extends RecyclerView.ViewHolder {
        TextView event_type, event_name, event_location, date_count, date_text, month_text,days_count;
        FrameLayout frame_date;
        ImageView circle_point;
        LinearLayout add_to_calendar_snippet;
        CardView card_event;

        public unit_event_view(@NonNull View itemView) {
            super(itemView);
            add_to_calendar_snippet =itemView.findViewById(R.id.snipat_addtocalender);
            event_type = (TextView) itemView.findViewById(R.id.event_type);
            event_name = (TextView) itemView.findViewById(R.id.event_name);
            event_location = (TextView) itemView.findViewById(R.id.event_place);
            date_count = (TextView) itemView.findViewById(R.id.date_count);
            date_text = (TextView) itemView.findViewById(R.id.date_txt);
            month_text = (TextView) itemView.findViewById(R.id.month_text);
            days_count = (TextView) itemView.findViewById(R.id.days_count_txt);
            frame_date = itemView.findViewById(R.id.date_background);
            circle_point = itemView.findViewById(R.id.circle_point);
            card_event = itemView.findViewById(R.id.card_click);

        }
    }

}
