/*
 * Lets the user pick a day, a half-hour time slot and, optionally, a free-text place for a
 * meeting, then returns them to the calling activity as a result Intent. onCreate reads start_date
 * and end_date as yyyy-MM-dd strings from the launching Intent. It fills cal_modal with one cell
 * per day, starting on the first of start_date's month, for as many days as check_total_days
 * gives. Days outside the allowed window are grayed, and the start day (or today, when today is
 * later) is preselected. Two HorizonatalCalendar adapters show cal_modal and time_array, while
 * change_check and change_time keep a single selection in each list and store it in date_choosen
 * and time_choosen. The submit button sends these back through setResult and closes the screen.
 */
package com.valvinia.chat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.chat.adapter.HorizonatalCalendar;
import com.valvinia.model.CalendarModal;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.StringChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Schedule_meeting extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView, place_rv, time_full_rv;
    TextView month_text, submit_meeting, text_place;
    LinearLayoutManager linearLayoutManager;
    HorizonatalCalendar place_adapter;
    HorizonatalCalendar calendar;
    HorizonatalCalendar time_full;
    /**
     * start_date is overwritten with today when today is later, so after onCreate it holds the
     * first selectable day; current_date is today in the same yyyy-MM-dd form.
     */
    String start_date, end_date, current_date;
    /**
     * time_array backs the time grid with one entry per half hour; place_arr is filled only by
     * update_place_arr.
     */
    ArrayList<CalendarModal> time_array, place_arr;
    ActionBar mActionBar;
    View alertLayout;
    AlertDialog.Builder alert;
    CardView place_card1, place_card2;
    /**
     * One cell per displayed day; indexes into this list are what change_check receives and what
     * the scroll listener reads.
     */
    ArrayList<CalendarModal> cal_modal;
    /**
     * Each stays null until set; date_choosen is preset only when a cell matches start_date.
     */
    String date_choosen, time_choosen, place_choosen, event_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_meeting);
        toolbar = (Toolbar) findViewById(R.id.toolbar_schedule_meeting);
        // Action bar setup is wrapped so that a null support action bar does not stop the screen
        // from loading; any exception here is ignored.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Schedule Meeting");
        } catch (Exception e) {

        }
        recyclerView = findViewById(R.id.calendar_rv);
        month_text = findViewById(R.id.month_text);
        place_rv = findViewById(R.id.place_rv_time);
        time_full_rv = findViewById(R.id.time_full_rv);
        submit_meeting = findViewById(R.id.submit_meeting);
        place_card1 = findViewById(R.id.times_view_card1);
        place_card2 = findViewById(R.id.times_view_card2);
        text_place = findViewById(R.id.time_view_text);
        time_array = new ArrayList<>();
        cal_modal = new ArrayList<>();
        place_arr = new ArrayList<>();
        // Both dates must be present in zero-padded yyyy-MM-dd form: a null extra makes the
        // substring calls below throw, and the fixed offsets assume two-digit months and days.
        if (getIntent() != null) {
            start_date = getIntent().getStringExtra("start_date");
            end_date = getIntent().getStringExtra("end_date");
            event_name = getIntent().getStringExtra("event_name");
        }

        // The same manager later starts the smooth scroll and reports the last fully visible day
        // for the month heading.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapters share the list objects, so clearing and refilling a list changes what is
        // shown; time_full must exist before update_time_arr runs because that method notifies it.
        calendar = new HorizonatalCalendar(this, cal_modal, "calendar");
        time_full = new HorizonatalCalendar(this, time_array, "time");
        // Two rows scrolling sideways, so the 26 time slots appear as 13 columns.
        time_full_rv.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        time_full_rv.setAdapter(time_full);
        update_time_arr();

        recyclerView.setAdapter(calendar);
        // Dates are kept as strings in this pattern throughout, so equal strings mean the same
        // day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        current_date = simpleDateFormat.format(Calendar.getInstance().getTime());
        // "E" gives the short weekday name in the device's default locale, stored per cell as its
        // day label.
        SimpleDateFormat simpleDateFormat_a = new SimpleDateFormat("E");
        String date = start_date;
        // The strip always begins on the 1st of start_date's month, so a start on the 14th leaves
        // 13 earlier cells, which the colouring below grays.
        String first_date = date.substring(0, 7) + "-01";
        String end_date_cal = end_date.substring(0, 7) + "-" + get_total_days(end_date.substring(5, 7), end_date.substring(0, 4));
        cal_modal.clear();
        // The cell count is read once before the loop, because check_total_days() reads start_date
        // and start_date may be replaced by today inside the loop.
        int total_days = check_total_days();
        // Cell i is first_date plus i days; Calendar.add rolls over month and year ends, so the
        // count simply continues into the following months.
        for (int i = 0; i < total_days; i++) {
            CalendarModal caly = new CalendarModal();
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(simpleDateFormat.parse(first_date));
                c.add(Calendar.DATE, i);  // number of days to add
                String format_date = simpleDateFormat.format(c.getTime());
                caly.setCal_date(format_date);
                String dt = simpleDateFormat_a.format(simpleDateFormat.parse(format_date));
                caly.setCal_day(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // cal_id holds the cell's list index as a string.
            caly.setCal_id(i + "");
            try {
                // White marks a selectable day and gray one outside the window; when today is on
                // or before start_date, the window is start_date to end_date inclusive.
                if (simpleDateFormat.parse(current_date).compareTo(simpleDateFormat.parse(start_date)) <= 0) {
                    if ((simpleDateFormat.parse(start_date).compareTo(simpleDateFormat.parse(caly.getCal_date())) <= 0) && (simpleDateFormat.parse(end_date).compareTo(simpleDateFormat.parse(caly.getCal_date())) >= 0)) {
                        caly.setBack_col("white");
                    } else {
                        caly.setBack_col("gray");
                    }
                } else {
                    // Today is past the start, so the window becomes today to end_date, and
                    // start_date is reassigned so the selection step below picks today rather than
                    // a past day.
                    start_date = current_date;
                    if ((simpleDateFormat.parse(current_date).compareTo(simpleDateFormat.parse(caly.getCal_date())) <= 0) && (simpleDateFormat.parse(end_date).compareTo(simpleDateFormat.parse(caly.getCal_date())) >= 0)) {
                        caly.setBack_col("white");
                    } else {
                        caly.setBack_col("gray");
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cal_modal.add(caly);
        }
        if (cal_modal.size() > 0) {
            calendar.notifyDataSetChanged();
        }
        // Marks the cell equal to start_date, records it and scrolls to it; if no cell matches,
        // for example when today lies beyond the last cell, nothing is preselected and
        // date_choosen stays null.
        for (int i = 0; i < cal_modal.size(); i++) {
            if (start_date.equals(cal_modal.get(i).getCal_date())) {
                cal_modal.get(i).setSelected(true);
                calendar.notifyDataSetChanged();
                date_choosen = cal_modal.get(i).getCal_date();
                final int pos = i;
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                    //This controls the direction in which smoothScroll looks
                    //for your view
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_ANY;
                    }

                    @Override
                    protected int getHorizontalSnapPreference() {
                        return SNAP_TO_ANY;
                    }
                };
                // Since pos is an index into cal_modal, this branch is taken and the scroll
                // targets the cell after the selected day; SNAP_TO_ANY lets the scroller stop once
                // that target is visible at either edge.
                if (cal_modal.size() > pos) {
                    smoothScroller.setTargetPosition(pos + 1);
                } else {
                    smoothScroller.setTargetPosition(pos);
                }
                linearLayoutManager.startSmoothScroll(smoothScroller);
            }
        }
        // After any scroll, the heading shows the full month name of the last completely visible
        // day; both branches do the same work, so the direction does not matter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
                    int postion = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Characters 5 to 7 of a yyyy-MM-dd string are the two-digit month that
                    // getmonth expects.
                    month_text.setText(getmonth(cal_modal.get(postion).getCal_date().substring(5, 7)));
                } else {
                    CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
                    int postion = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    month_text.setText(getmonth(cal_modal.get(postion).getCal_date().substring(5, 7)));
                }
            }
        });
        submit_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no day in the window, as for an event that has ended, there is no date to
                // send.
                if (date_choosen == null) {
                    Toast.makeText(Schedule_meeting.this, "Please select date of event", Toast.LENGTH_LONG).show();
                    return;
                }
                // The result carries the raw date, the time and place (either may be null if never
                // chosen), the event name passed in, and a display date.
                Intent intent = new Intent();
                intent.putExtra("result_date", date_choosen);
                intent.putExtra("result_time", time_choosen);
                intent.putExtra("result_place", place_choosen);
                intent.putExtra("event_name", event_name);
                // Reorders the date as day, short month and year: a date_choosen ending in
                // "-03-05" becomes "05 Mar" followed by its four-digit year.
                String date = date_choosen.substring(8, 10) + " " + get_short_month(date_choosen.substring(5, 7)) + " " + date_choosen.substring(0, 4);
                intent.putExtra("advance_meet_date", date);
                // The caller's position extra is echoed back unchanged, and only when it is
                // non-blank.
                if(StringChecker.isNotBlank(getIntent().getStringExtra("position")))
                    intent.putExtra("position", getIntent().getStringExtra("position"));
                setResult(RESULT_OK, intent);
                // onBackPressed finishes the activity after setResult, so the caller receives
                // RESULT_OK with this Intent.
                onBackPressed();
            }
        });
        // With a position extra, the place cards take the gray look used after a place is chosen
        // and are made unclickable. Without it, only place_card2 gets a listener, which opens a
        // dialog for a free-text place.
        if (StringChecker.isNotBlank(getIntent().getStringExtra("position"))) {
            text_place.setTextColor(getResources().getColor(R.color.white));
            place_card2.setCardBackgroundColor(getResources().getColor(R.color.gray_text_color));
            place_card1.setClickable(false);
            place_card2.setClickable(false);
            place_card2.setOnClickListener(null);
            place_card1.setOnClickListener(null);
        } else {
            text_place.setTextColor(getResources().getColor(R.color.gray_text_color));
            place_card2.setCardBackgroundColor(getResources().getColor(R.color.white));
            place_card2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertLayout = LayoutInflater.from(Schedule_meeting.this).inflate(R.layout.schedule_calendar_dialog, null);
                    final EditText etPlace = (EditText) alertLayout.findViewById(R.id.edit_schedule_dialog);
                    alert = new AlertDialog.Builder(Schedule_meeting.this);
                    alert.setTitle("Add Details");
                    alert.setView(alertLayout);
                    alert.setCancelable(true);
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    });
                    alert.setPositiveButton("submit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Whatever text is in the field is stored, including an empty string,
                            // and both cards switch to the gray chosen look.
                            place_choosen = etPlace.getText().toString();
                            place_card1.setCardBackgroundColor(getResources().getColor(R.color.gray_text_color));
                            place_card2.setCardBackgroundColor(getResources().getColor(R.color.gray_text_color));
                            text_place.setTextColor(getResources().getColor(R.color.white));
                        }
                    });
                    alert.create();
                    alert.show();
                }
            });
        }
    }

    /**
     * Counts cells from month numbers alone. A gap of 0, 1 or 2 months gives one, two or three
     * whole months. Start month minus end month equal to 11 is a December start with a January
     * end, giving two months. Every other gap counts three months: start, start + 1 and end. Years
     * matter only for February's length. For example, January to March of a non-leap year gives 31
     * + 28 + 31 = 90.
     */
    public int check_total_days() {
        int retuen_total = 0;
        if ((Integer.parseInt(end_date.substring(5, 7)) - Integer.parseInt(start_date.substring(5, 7))) == 1) {
            retuen_total = get_total_days(start_date.substring(5, 7), start_date.substring(0, 4)) + get_total_days(end_date.substring(5, 7), end_date.substring(0, 4));
        } else if ((Integer.parseInt(end_date.substring(5, 7)) - Integer.parseInt(start_date.substring(5, 7))) == 0) {
            retuen_total = get_total_days(start_date.substring(5, 7), start_date.substring(0, 4));
        } else if ((Integer.parseInt(end_date.substring(5, 7)) - Integer.parseInt(start_date.substring(5, 7))) == 2) {
            // int_month is unpadded, such as "4", which get_total_days accepts because it parses
            // the number; the middle month takes start_date's year.
            int int_month = Integer.parseInt(start_date.substring(5, 7)) + 1;
            retuen_total = get_total_days(start_date.substring(5, 7), start_date.substring(0, 4)) + get_total_days(int_month + "", start_date.substring(0, 4)) + get_total_days(end_date.substring(5, 7), end_date.substring(0, 4));
        } else if ((Integer.parseInt(start_date.substring(5, 7)) - Integer.parseInt(end_date.substring(5, 7))) == 11) {
            retuen_total = get_total_days(start_date.substring(5, 7), start_date.substring(0, 4)) + get_total_days(end_date.substring(5, 7), end_date.substring(0, 4));
        } else {
            int int_month = Integer.parseInt(start_date.substring(5, 7)) + 1;
            retuen_total = get_total_days(start_date.substring(5, 7), start_date.substring(0, 4)) + get_total_days(int_month + "", start_date.substring(0, 4)) + get_total_days(end_date.substring(5, 7), end_date.substring(0, 4));
        }
        return retuen_total;
    }

    /**
     * Only "01" to "11" are matched, so any other input, including unpadded "1", yields December.
     */
    public String getmonth(String month) {
        switch (month) {
            case "01":
                return "January";
            case "02":
                return "February";
            case "03":
                return "March";
            case "04":
                return "April";
            case "05":
                return "May";
            case "06":
                return "June";
            case "07":
                return "July";
            case "08":
                return "August";
            case "09":
                return "September";
            case "10":
                return "October";
            case "11":
                return "November";
            default:
                return "December";
        }
    }

    /**
     * Three-letter form used for the display date in the result; unmatched input also yields
     * "Dec".
     */
    public String get_short_month(String month) {
        switch (month) {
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
            default:
                return "Dec";
        }
    }

    /**
     * Builds half-hour slots from 9:00 to 21:30, 26 in all: 4 hours × 2 from the first loop and 9
     * × 2 from the second. Hours are not zero-padded, so the morning slots read "9:00" and "9:30".
     * Clearing first keeps repeated calls from duplicating slots.
     */
    public void update_time_arr() {
        time_array.clear();
        for (int i = 9; i < 13; i++) {
            CalendarModal caly = new CalendarModal();
            caly.setCal_date(i + ":00");
            caly.setSelected(false);
            time_array.add(caly);
            CalendarModal caly1 = new CalendarModal();
            caly1.setCal_date(i + ":30");
            caly1.setSelected(false);
            time_array.add(caly1);
        }
        for (int i = 13; i < 22; i++) {
            CalendarModal caly = new CalendarModal();
            caly.setCal_date(i + ":00");
            caly.setSelected(false);
            time_array.add(caly);
            CalendarModal caly1 = new CalendarModal();
            caly1.setCal_date(i + ":30");
            caly1.setSelected(false);
            time_array.add(caly1);
        }
        time_full.notifyDataSetChanged();
    }

    /**
     * Builds five entries, "#Hall 0" to "#Hall 3" and then "Other venues", storing each label in
     * cal_date, and refreshes place_adapter.
     */
    public void update_place_arr() {
        place_arr.clear();
        for (int i = 0; i < 4; i++) {
            CalendarModal caly1 = new CalendarModal();
            caly1.setCal_date("#Hall " + i);
            caly1.setSelected(false);
            place_arr.add(caly1);
        }
        CalendarModal caly = new CalendarModal();
        caly.setCal_date("Other venues");
        caly.setSelected(false);
        place_arr.add(caly);
        place_adapter.notifyDataSetChanged();
    }

    /**
     * Months are number strings. April, June, September and November give 30. February uses the
     * Gregorian leap rule, so 2000 gives 29 and 1900 gives 28. Any other value, including 13,
     * gives 31.
     */
    public int get_total_days(String month, String year) {
        switch (Integer.parseInt(month)) {
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                int int_year = Integer.parseInt(year);
                if ((int_year % 4 == 0 && int_year % 100 != 0) || int_year % 400 == 0) {
                    return 29;
                } else {
                    return 28;
                }
        }
        return 31;
    }

    /**
     * Keeps one selected day: clears every flag, selects pos and records its date. The gray state
     * is not checked here, and a pos outside cal_modal throws from ArrayList.get.
     */
    public void change_check(int pos) {
        for (int i = 0; i < cal_modal.size(); i++) {
            cal_modal.get(i).setSelected(false);
        }
        cal_modal.get(pos).setSelected(true);
        date_choosen = cal_modal.get(pos).getCal_date();
        calendar.notifyDataSetChanged();
    }

    /**
     * Same single selection for time slots; time_choosen gets a label such as "13:30".
     */
    public void change_time(int pos) {
        for (int i = 0; i < time_array.size(); i++) {
            time_array.get(i).setSelected(false);
        }
        time_array.get(pos).setSelected(true);
        time_choosen = time_array.get(pos).getCal_date();
        time_full.notifyDataSetChanged();
    }

    /**
     * Any menu item, including the up arrow, leaves the screen without setResult, so the caller
     * receives RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
