/*
 * Shows one month as a grid of day cells in a RecyclerView and marks the days on which events
 * start. refreshDays fills the days array from the shared Calendar, with null cells padding the
 * first week so that it starts on Monday. Caleventshow turns each event into a "year-month-day"
 * key plus a day span, kept in lists that share indices with the event list. onBindViewHolder
 * matches each cell's key against those lists to label, colour and size the cell, and a tap on a
 * real day sends that day's events, or an empty result, to the Handler as a Message. refreshDays
 * must run before the adapter is bound, because getItemCount and onBindViewHolder read days
 * directly.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.MyAllEventModel;
import com.valvinia.model.MyCalModel;
import com.valvinia.utils.CalendarDateFunction;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CalendarRecyclerViewAdapter extends RecyclerView.Adapter<CalendarRecyclerViewAdapter.ViewHolder> {
    private static final int FIRST_DAY_OF_WEEK = Calendar.MONDAY;

    /**
     * Start-date keys in "yyyy-M-d" form without zero padding; index i belongs to arrmodel.get(i)
     * and EventDaySpans.get(i).
     */
    ArrayList<String> eventdatelist = new ArrayList<>();
    ArrayList<MyAllEventModel> arrmodel;
    /**
     * Reused for every tap: it is cleared, then filled with the tapped day's events before being
     * sent in a Bundle.
     */
    ArrayList<MyCalModel> arrayList = new ArrayList<>();

    /**
     * Whole days from each event's start to its end, truncated toward zero; each value plus one
     * becomes the label's layout weight.
     */
    ArrayList<Integer> EventDaySpans = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * today and selected are separate objects built from the same Calendar, so setSelected moves
     * only the highlight and never changes today.
     */
    private final CalendarItem today;
    private final CalendarItem selected;
    private final Calendar calendar;
    private CalendarItem[] days;
    private CalendarItem event;
    Context mContext;
    Handler handler;
    /**
     * Counts the matching events of the cell being bound; it is a field rather than a local and is
     * reset to 0 after each real day cell.
     */
    int count = 0;
    String type;
    ViewGroup parent;

    /**
     * today and selected are captured before the calendar is moved to day 1, so both keep the
     * caller's original date. The shared calendar is left on the first of its month for
     * refreshDays, and it is kept by reference, so the caller's later changes show up here.
     */
    public CalendarRecyclerViewAdapter(Context context,Calendar calendar,Handler handler) {
        today = new CalendarItem(calendar);
        selected = new CalendarItem(calendar);
        this.calendar=calendar;
        this.handler=handler;
        this.mContext=context;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.calendar_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // Holds only the most recent parent; each new holder overwrites it.
        this.parent=parent;

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Null entries are the leading padding cells created by refreshDays.
        final CalendarItem currentItem = days[position];

        // Padding cells are cleared fully because a recycled view may still carry a day's text,
        // labels and background.
        if (currentItem == null) {
            holder.dayView.setClickable(false);
            holder.dayView.setFocusable(false);
            holder.dayView.setText(null);
            holder.upcomingtext.setVisibility(View.GONE);
            holder.followtext.setVisibility(View.GONE);
            holder.expiretext.setVisibility(View.GONE);
            holder.extratext.setVisibility(View.INVISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.itemView.setBackground(null);
            }

        } else {
            holder.upcomingtext.setVisibility(View.INVISIBLE);
            holder.followtext.setVisibility(View.INVISIBLE);
            holder.expiretext.setVisibility(View.GONE);

            // Reset first so a recycled view does not keep the gray highlight of a previously
            // selected cell.
            holder.itemView.setBackgroundResource(0);
            // Today takes precedence over selected: if both are the same day, the cell gets the
            // orange text but no gray background.
            if (currentItem.equals(today)) {

                holder.dayView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.ten_times_orange, null));

            } else if (currentItem.equals(selected)) {
                holder.dayView.setTextColor(Color.BLACK);
                holder.itemView.setBackgroundResource(R.drawable.background_gray_gradient);

            } else {
                holder.dayView.setTextColor(Color.BLACK);
            }

            holder.dayView.setText(currentItem.text);


            // Calendar.MONTH is zero-based, hence the +1, and no padding is added, so month index
            // 2 and day 5 end in "-3-5", the same form setEvent builds.
            String dateIdentifier = (currentItem.year) + "-" + (currentItem.month + 1) + "-" + currentItem.day;


            if (eventdatelist != null) {
                // Every matching event writes to the same label, so the last match's name and
                // colour are the ones left visible; earlier matches only raise count.
                for (int i = 0; i < eventdatelist.size(); i++) {
                    if (dateIdentifier.equals(eventdatelist.get(i))) {
                        // Skips keys that have no event at the same index in arrmodel.
                        if (arrmodel != null && i < arrmodel.size()) {
                            // Weight grows with the number of days the event spans
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                    (0,
                                            LinearLayout.LayoutParams.WRAP_CONTENT, EventDaySpans.get(i) + 1);

                            // An event ending two days after it starts has span 2 and so weight 3.
                            holder.linearLayout.setLayoutParams(layoutParams);

                            CalendarDateFunction dateFunction=new CalendarDateFunction();
                            // Receives the raw start date from the model, not the value produced
                            // by convertEpochToDate.
                            String dateStringStatus= dateFunction.CompareCurrentDate(arrmodel.get(i).getStart_date());


                            // For follow and upcoming events, a status of "E" or "P" switches to
                            // the ongoing colour, while expire events always use the expire
                            // colour; any other type matches the key but leaves the label and
                            // count untouched.
                            switch (arrmodel.get(i).getType()) {
                                case "follow":
                                    holder.upcomingtext.setVisibility(View.VISIBLE);
                                    holder.upcomingtext.setText(arrmodel.get(i).getName());
                                    count++;
                                    if(dateStringStatus.equals("E")||dateStringStatus.equals("P")){
                                        holder.upcomingtext.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.ongoing, null));

                                    }else {
                                        holder.upcomingtext.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.follow, null));
                                     }

                                    break;

                                case "expire":
                                    holder.upcomingtext.setVisibility(View.VISIBLE);
                                    holder.upcomingtext.setText(arrmodel.get(i).getName());
                                    count++;

                                    holder.upcomingtext.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.expire, null));

                                    break;


                                case "upcoming":
                                    holder.upcomingtext.setVisibility(View.VISIBLE);
                                    holder.upcomingtext.setText(arrmodel.get(i).getName());
                                    count++;

                                    if(dateStringStatus.equals("E")||dateStringStatus.equals("P")){
                                        holder.upcomingtext.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.ongoing, null));

                                    }else {
                                        holder.upcomingtext.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.upcoming, null));
                                    }

                                    break;
                            }


                            // With three matches count is 3 and the badge reads "+2", the events
                            // not shown by name.
                            String Val = "+" + (count - 1);

                            if (count > 1) {

                                holder.extratext.setText(Val);
                                holder.extratext.setVisibility(View.VISIBLE);

                            } else {
                                holder.extratext.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    if (holder.upcomingtext.getVisibility() == View.INVISIBLE && holder.followtext.getVisibility() ==View.VISIBLE) {
                        holder.upcomingtext.setVisibility(View.GONE);

                        holder.expiretext.setVisibility(View.INVISIBLE);

                    }
                }
                // Hides a leftover badge when no event label became visible for this cell.
                if (holder.upcomingtext.getVisibility() != View.VISIBLE) {
                    holder.extratext.setVisibility(View.INVISIBLE);
                }

                count = 0;

            }
        }


        // Set on every bind, including padding cells; the null check inside makes taps on those do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != null) {
                    String dateIdentifier = (currentItem.year) + "-" + (currentItem.month + 1) + "-" + currentItem.day;

                    arrayList.clear();

                    if (eventdatelist != null && arrmodel != null) {
                        for (int i = 0; i < eventdatelist.size(); i++) {

                            // Events beyond the shorter of the two lists are skipped.
                            if(i<eventdatelist.size()&& i<arrmodel.size()) {
                                if (dateIdentifier.equals(eventdatelist.get(i))) {

                                    arrayList.add(new MyCalModel(arrmodel.get(i).getName(), arrmodel.
                                            get(i).getUid(), arrmodel.get(i).getStart_date(), arrmodel.get(i).
                                            getEnd_date(),arrmodel.get(i).getType()));
                                }
                            }
                        }
                    }


                    // arg1 tells the Handler which case arrived: 1 carries the list under the key
                    // "arr", and 2 means the tapped day has no events and sends no data.
                    if (arrayList != null && arrayList.size() != 0) {

                        Message msg = Message.obtain(handler);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("arr", arrayList);
                        msg.arg1 = 1;
                        msg.setData(bundle);
                        msg.sendToTarget();

                    } else {
                        Message msg = Message.obtain(handler);
                        msg.arg1 = 2;
                        msg.sendToTarget();
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return days.length;
    }



    /**
     * Strings containing a dash are taken as already formatted and returned unchanged. Anything
     * else is parsed as epoch seconds, multiplied by 1000 to get milliseconds and formatted as
     * yyyy-MM-dd in the device's default time zone. A string that is neither makes parseLong throw
     * NumberFormatException.
     */
    private String convertEpochToDate(String date) {
        if (date.contains("-")) {
            return date;
        }
        Timestamp timestamp = new Timestamp(Long.parseLong(date) * 1000);
        Date date1 = new Date(timestamp.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(date1);
    }


    /**
     * This replaces arrmodel and rebuilds eventdatelist and EventDaySpans from it.
     */
    public void Caleventshow(ArrayList<MyAllEventModel> myAllEventModels) {
        // Both derived lists are cleared first so their indices line up with the new event list;
        // each setEvent call appends to them in event order.
        this.arrmodel=myAllEventModels;
        eventdatelist.clear();
        EventDaySpans.clear();
        for (int i=0;i<myAllEventModels.size();i++){
            event = new CalendarItem(calendar);
            setEvent(myAllEventModels.get(i).getStart_date(), myAllEventModels.get(i).getEnd_date());
        }

    }

    /**
     * Appends the start-date key and the day span for one event. It relies on being called in
     * event order so that indices match arrmodel.
     */
    public void setEvent(String startDate, String endDate) {

        try {
            // Parsing and the M, d and yyyy formatters all use the default time zone, so the
            // fields come back as written. Formatting drops zero padding, so a month of 03 becomes
            // 3 and a day of 05 becomes 5.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(convertEpochToDate(startDate));
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.UK);
            calendar.setTime(date);

            String simpleMonthFormat = new SimpleDateFormat("M").format(calendar.getTime());
            String Day = new SimpleDateFormat("d").format(calendar.getTime());
            String Year = new SimpleDateFormat("yyyy").format(calendar.getTime());
            String finaldate=Year+"-"+simpleMonthFormat+"-"+Day;

            eventdatelist.add(finaldate);

            // Called once per event, so a list of n events triggers n full rebinds.
            notifyDataSetChanged();
        } catch (ParseException e) {
        }

        // The span step needs the end date as dash-separated yyyy-MM-dd; the start date may also be
        // epoch seconds. The parts are reordered to "dd MM yyyy" for this format.
        SimpleDateFormat format = new SimpleDateFormat("dd MM yyyy");
        // Both dates are parsed in UTC, so no daylight-saving shift enters the difference and
        // whole days divide evenly.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            String edate[] = convertEpochToDate(startDate).split("-");
            String ndate[] = endDate.split("-");
            String ogsdate = edate[2] + " " + edate[1] + " " + edate[0];
            String ogndate = ndate[2] + " " + ndate[1] + " " + ndate[0];

            Date dStartDate = format.parse(ogsdate);
            Date dEndDate = format.parse(ogndate);

            long differenceInMillis = dEndDate.getTime() - dStartDate.getTime();

            // TimeUnit.convert truncates, so 172800000 ms gives 2 days.
            int differenceInDays = (int) TimeUnit.DAYS.convert(differenceInMillis, TimeUnit.MILLISECONDS);


            EventDaySpans.add(differenceInDays);


        } catch (ParseException e) {

            e.printStackTrace();

        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dayView, upcomingtext, followtext, expiretext, extratext;
        RelativeLayout relativeLayout;
        LinearLayout linearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dayView = itemView.findViewById(R.id.date);
            upcomingtext = itemView.findViewById(R.id.upcoming);
            followtext = itemView.findViewById(R.id.follow);
            expiretext = itemView.findViewById(R.id.expire);
            extratext = itemView.findViewById(R.id.extra);
            linearLayout = itemView.findViewById(R.id.linearviewtext);

        }
    }

    /**
     * A day cell's date, with month zero-based as in Calendar. Equality compares year, month and
     * day only, never id or text.
     */
    private static class CalendarItem {
        public long id;
        public String text;
        public int year;
        public int month;
        public int day;

        public CalendarItem(Calendar calendar) {
            this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE));
        }

        public CalendarItem(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
            text = "" + day;
            // The id comes from joining the decimal digits of year, month and day as text and
            // parsing the result, not from arithmetic on them.
            id = Long.valueOf("" + year + month + day);
        }

        @Override
        public boolean equals(Object o) {
            if (o != null) {
                if (o instanceof CalendarItem) {
                    CalendarItem calendarItem = (CalendarItem) o;
                    return (calendarItem.year == year)
                            && (calendarItem.month == month)
                            && (calendarItem.day == day) ? true : false;
                }
            }
            return false;
        }
    }


    /**
     * Changes the fields of the existing selected object in place; text and id keep their old
     * values, which equals ignores.
     */
    public final void setSelected(int year, int month, int day) {
        selected.year = year;
        selected.month = month;
        selected.day = day;
        notifyDataSetChanged();
    }

    /**
     * Reads the weekday of the calendar's current day, so the calendar must still be on the first
     * of the month, as the constructor leaves it.
     */
    public final void refreshDays() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int firstDay = calendar.get(Calendar.DAY_OF_WEEK);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Leading empty cells so the month starts under its weekday, weeks starting on Monday
        int offset = firstDay == FIRST_DAY_OF_WEEK ? 0 : firstDay < FIRST_DAY_OF_WEEK ? 6 : firstDay - FIRST_DAY_OF_WEEK;

        // Calendar weekdays run from Sunday = 1 to Saturday = 7. A month starting on Sunday gets 6
        // padding cells, and one starting on Wednesday gets 2. A 31-day month starting on Sunday
        // therefore needs 37 cells.
        days = new CalendarItem[lastDay + offset];

        // i walks the array from the first real cell while j counts days 1 to lastDay.
        for (int i = offset, j = 1; i < days.length; i++, j++) {
            days[i] = new CalendarItem(year, month, j);
        }

        notifyDataSetChanged();
    }
}
