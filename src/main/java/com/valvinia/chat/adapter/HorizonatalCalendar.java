/*
 * Shows a horizontal strip of RecyclerView items in one of three looks, chosen once for the whole
 * list by the type string given to the constructor: date cells, time slots, or a third slot style
 * that reuses the time layout. Each row is drawn from one CalendarModal entry, and that entry's
 * selected flag and back colour decide the colours applied on bind. Taps on date and time cells
 * are passed by position to the Schedule_meeting activity, so the context given to the constructor
 * must be that activity or the cast throws ClassCastException. get_total_days separately returns
 * the day count of a month given as numeric strings.
 */
package com.valvinia.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.chat.activity.Schedule_meeting;
import com.valvinia.model.CalendarModal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HorizonatalCalendar extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the same list object the caller passed in, so getItemCount and every bind read its
     * current contents.
     */
    ArrayList<CalendarModal> cal_list;
    Context context;
    /**
     * These three fields only hold the most recently bound holder of each kind, and every bind
     * overwrites them.
     */
    Horizontal_holder holder;
    Time_view_holder time_holder;
    /**
     * current_date is filled in the constructor with today's date in the yyyy-MM-dd pattern of
     * format.
     */
    String current_date,type,start_date,end_date;
    Place_view_holder place_holder;
    /**
     * Uses the device's default locale.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");


    public HorizonatalCalendar(Context context, ArrayList<CalendarModal> cal_list, String type) {
        this.context = context;
        Date currentTime = Calendar.getInstance().getTime();
        current_date = format.format(currentTime);
        this.cal_list = cal_list;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored, so every row gets the same holder: "calendar" gives a date cell,
        // "time" gives a time slot, and any other value, null included, gives a Place_view_holder
        // on the times_view layout.
        if (type!=null && type.equals("calendar")){
            View view = LayoutInflater.from(context).inflate(R.layout.calendar_view, parent, false);
            return new HorizonatalCalendar.Horizontal_holder(view);
        }
        else if (type!=null && type.equals("time")){
            View view = LayoutInflater.from(context).inflate(R.layout.times_view, parent, false);
            return new HorizonatalCalendar.Time_view_holder(view);
        }
        else {
            View view = LayoutInflater.from(context).inflate(R.layout.times_view, parent, false);
            return new HorizonatalCalendar.Place_view_holder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HorizonatalCalendar.Horizontal_holder) {
            this.holder = (HorizonatalCalendar.Horizontal_holder) holder;

            // getCal_date must be in yyyy-MM-dd shape, at least 10 characters long, because
            // characters 8 and 9 are taken as the day, so a value ending in "-07" shows "07".
            this.holder.cal_date.setText((cal_list.get(position).getCal_date().substring(8, 10)));
            this.holder.cal_day.setText(cal_list.get(position).getCal_day());
            // The selected state wins over the gray marker, so a selected gray date still gets the
            // dark background.
            if (cal_list.get(position).isSelected()) {
                this.holder.date_layout.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                this.holder.cal_day.setTextColor(context.getResources().getColor(R.color.white));
                this.holder.cal_date.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // The white background set here is then replaced by light grey when back_col is
                // "gray". A null back colour throws NullPointerException.
                this.holder.date_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                this.holder.cal_day.setTextColor(context.getResources().getColor(R.color.text_color));
                this.holder.cal_date.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                if(cal_list.get(position).getBack_col().equals("gray")){
                    this.holder.date_layout.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                }else {
                    this.holder.date_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }

            // The listener keeps the position from this bind. Gray cells show a toast instead of
            // notifying the activity, which blocks their selection.
            this.holder.date_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(cal_list.get(position).getBack_col().equals("gray")){
                        Toast.makeText(context, "Please select date of event", Toast.LENGTH_LONG).show();
                    }else {
                        ((Schedule_meeting)context).change_check(position);
                    }

                }
            });
        }

        if (holder instanceof HorizonatalCalendar.Time_view_holder) {
            time_holder = (HorizonatalCalendar.Time_view_holder) holder;
            // For time rows, cal_date holds the display text itself rather than a date.
            time_holder.txt_time.setText(cal_list.get(position).getCal_date());

            // card1 stays gray in both states, so only card2 and the text colour show whether the
            // slot is selected.
            if (cal_list.get(position).isSelected()) {
                time_holder.times_view_card1.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                time_holder.times_view_card2.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                time_holder.txt_time.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                time_holder.times_view_card1.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                time_holder.times_view_card2.setBackgroundColor(context.getResources().getColor(R.color.white));
                time_holder.txt_time.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            }

            // Only the inner card responds to taps, and it sends the bound position to
            // change_time.
            time_holder.times_view_card2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Schedule_meeting) context).change_time(position);
                }
            });
        }

        // Place rows are styled exactly like time rows.
        if (holder instanceof HorizonatalCalendar.Place_view_holder) {
            place_holder = (HorizonatalCalendar.Place_view_holder) holder;
            place_holder.txt_time.setText(cal_list.get(position).getCal_date());

            if (cal_list.get(position).isSelected()) {
                place_holder.times_view_card1.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                place_holder.times_view_card2.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                place_holder.txt_time.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                place_holder.times_view_card1.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                place_holder.times_view_card2.setBackgroundColor(context.getResources().getColor(R.color.white));
                place_holder.txt_time.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            }

            place_holder.times_view_card2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i=getItemCount();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, and an empty list shows no rows.
        return cal_list.size();
    }

    /**
     * Both arguments go through Integer.parseInt, so non-numeric text throws
     * NumberFormatException. The year is only parsed for February.
     */
    public int get_total_days(String month_number, String year) {
        int month = Integer.parseInt(month_number);
        int days = 0;

        switch (month) {
            case 1:
                days = 31;
                break;

            case 2:
                // Worked examples: ("02","1900") gives 28 because 1900 is divisible by 100 but not
                // by 400, and ("02","2000") gives 29.
                int year1 = Integer.parseInt(year);
                // Gregorian leap year rule
                if ((year1 % 4 == 0 && year1 % 100 != 0) || year1 % 400 == 0)
                    days = 29;
                else
                    days = 28;
                break;

            case 3:
                days = 31;
                break;

            case 4:
                days = 30;
                break;

            case 5:
                days = 31;
                break;

            case 6:
                days = 30;
                break;
            case 7:
                days = 31;
                break;
            case 8:
                days = 31;
                break;
            case 9:
                days = 30;
                break;
            case 10:
                days = 31;
                break;
            case 11:
                days = 30;
                break;
            case 12:
                days = 31;
                break;
            // Any number outside 1 to 12, such as 0 or 13, returns 31.
            default:
                days = 31;
                break;
        }
        return days;
    }

    /**
     * Looks up the day label, date label and clickable background of a calendar_view cell once,
     * when the holder is created.
     */
    public class Horizontal_holder extends RecyclerView.ViewHolder {
        TextView cal_day, cal_date;
        LinearLayout date_layout;

        public Horizontal_holder(@NonNull View itemView) {
            super(itemView);
            cal_day = itemView.findViewById(R.id.day);
            cal_date = itemView.findViewById(R.id.date);
            date_layout = itemView.findViewById(R.id.date_layout);
        }
    }

    /**
     * Holds views from the times_view layout: card1 is the outer card and card2 the tappable inner
     * card.
     */
    public class Time_view_holder extends RecyclerView.ViewHolder {
        TextView txt_time;
        CardView times_view_card1, times_view_card2;

        public Time_view_holder(@NonNull View itemView) {
            super(itemView);
            txt_time = itemView.findViewById(R.id.time_view_text);
            times_view_card1 = itemView.findViewById(R.id.times_view_card1);
            times_view_card2 = itemView.findViewById(R.id.times_view_card2);
        }
    }


    public class Place_view_holder extends RecyclerView.ViewHolder {
        TextView txt_time;
        CardView times_view_card1, times_view_card2;

        public Place_view_holder(@NonNull View itemView) {
            super(itemView);
            txt_time = itemView.findViewById(R.id.time_view_text);
            times_view_card1 = itemView.findViewById(R.id.times_view_card1);
            times_view_card2 = itemView.findViewById(R.id.times_view_card2);
        }
    }
}
