/*
 * Builds an event information screen entirely from intent extras, with no network calls.
 * Parcelable pricing and timing lists are turned into rows inflated into two containers, and each
 * non-empty list is preceded by a heading row. Pricing rows hide any blank field and turn currency
 * codes into symbols. Timing rows format one day or a day range through CalendarDateFunction and
 * may add a local-time line. A booking card appears only when a "ticketUrl" extra is present, and
 * it opens that URL in whatever app handles ACTION_VIEW.
 */
package com.valvinia.ui.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.valvinia.R;
import com.valvinia.model.Pricing_List_Model;
import com.valvinia.model.Timing_modal_class;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Currency;

/**
 * Activity For Show The List Of Event Fee Information In Side Event Detail Activity
 */
public class EventTicketPricingInfoActivity extends AppCompatActivity {

    Toolbar toolbar;

    ActionBar mActionBar;
    String SCREEN_NAME = "Event Fee";
    /**
     * Filled from the "pricinglist" extra, or set to an empty list when the intent has no extras.
     */
    ArrayList<Pricing_List_Model> pricing_list;
    /**
     * Filled from the "timinglist" extra; the timing section checks it for null before use.
     */
    ArrayList<Timing_modal_class> timing_list;
    // Book NOw Card View..
    CardView cardView;

    /**
     * Activity's Different Life Cycle Callbacks
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricing__info_);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cardView = (CardView) findViewById(R.id.card_view_button);
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Event Information");
        } catch (Exception e) {

        }
        ViewGroup frameView = findViewById(R.id.frameView);
        ViewGroup frameTimingView = findViewById(R.id.timing_frame);

        // Without extras the activity calls finish() but still runs the rest of onCreate over
        // empty lists, so the screen is built empty and then closed.
        if (getIntent().getExtras() != null) {
            pricing_list = getIntent().getExtras().getParcelableArrayList("pricinglist");
            timing_list = getIntent().getExtras().getParcelableArrayList("timinglist");
        } else {
            pricing_list = new ArrayList<>();
            timing_list = new ArrayList<>();
            finish();
        }

        if (pricing_list.size() > 0) {
            // The heading reuses the timing row layout: its first text shows the section title and
            // its second text is hidden.
            View heading = LayoutInflater.from(this).inflate(R.layout.event_timing_view, frameView, false);
            TextView tv_pricing = (TextView) heading.findViewById(R.id.event_timing_type);
            TextView tv1 = (TextView) heading.findViewById(R.id.event_timing);
            // setPadding takes raw pixels and setTextSize(16) takes sp, so the padding does not
            // scale with screen density while the text does.
            tv_pricing.setPadding(28, 28, 28, 28);
            tv_pricing.setText("Event Fee");
            tv_pricing.setTextSize(16);
            tv_pricing.setAllCaps(false);
            tv_pricing.setTextColor(getResources().getColor(R.color.text_color));
            tv1.setVisibility(View.GONE);
            frameView.addView(heading);
        }


        // Each fee becomes one row of type, amount and comment, and each text is hidden when its
        // value is blank.
        for (int i = 0; i < pricing_list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.past_edition_unit_view, frameView, false);
            TextView tv1 = (TextView) view.findViewById(R.id.text_view_one);
            TextView tv2 = (TextView) view.findViewById(R.id.text_view_two);
            TextView tv3 = (TextView) view.findViewById(R.id.text_view_three);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_view);
            // Setting The Pricing Type
            if (StringChecker.isNotBlank(pricing_list.get(i).getPricingType())) {
                tv1.setText(pricing_list.get(i).getPricingType());
            } else {
                tv1.setVisibility(View.GONE);
            }
            // Setting The Pricing Value
            if (StringChecker.isNotBlank(pricing_list.get(i).getPricingNum())) {
                // A price of exactly "0" shows as "free". Otherwise a currency code that is not
                // blank and not "na" (any case) is turned into its symbol. Currency.getInstance
                // requires an ISO 4217 code, so any other code is shown as it is, and getSymbol
                // depends on the default locale: "USD" with "100" shows "$ 100" in a US locale.
                if (!pricing_list.get(i).getPricingNum().equals("0")) {
                    if (StringChecker.isNotBlank(pricing_list.get(i).getPricingCurrency()) && !pricing_list.get(i).getPricingCurrency().toLowerCase().equals("na")) {
                        try {
                            tv2.setText(Currency.getInstance(pricing_list.get(i).getPricingCurrency()).getSymbol() + " " + pricing_list.get(i).getPricingNum());
                        } catch (IllegalArgumentException e) {
                            tv2.setText(pricing_list.get(i).getPricingCurrency() + " " + pricing_list.get(i).getPricingNum());
                        }
                    } else {
                        tv2.setText(pricing_list.get(i).getPricingNum());
                    }
                } else {
                    tv2.setText("free");
                }

            } else {
                tv2.setVisibility(View.GONE);
            }
            // Setting The Pricing Comment
            if (StringChecker.isNotBlank(pricing_list.get(i).getPricingComment())) {
                tv3.setText(pricing_list.get(i).getPricingComment());
            } else {
                tv3.setVisibility(View.GONE);
            }

            if (i % 2 != 0) {
                linearLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
            } else {
                linearLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
            frameView.addView(view);

        }

        if (null != timing_list && timing_list.size() > 0) {

            View heading = LayoutInflater.from(this).inflate(R.layout.event_timing_view, frameView, false);
            TextView tv_timing = (TextView) heading.findViewById(R.id.event_timing_type);
            TextView tv1 = (TextView) heading.findViewById(R.id.event_timing);
            tv_timing.setPadding(28, 28, 28, 28);
            tv_timing.setText("Event Timing");
            tv_timing.setTextSize(16);
            tv_timing.setTextColor(getResources().getColor(R.color.text_color));
            tv_timing.setAllCaps(false);
            tv1.setVisibility(View.GONE);
            frameTimingView.addView(heading);

            for (int i = 0; i < timing_list.size(); i++) {
                // The row takes its layout parameters from frameView but is added to
                // frameTimingView.
                View view_time = LayoutInflater.from(this).inflate(R.layout.past_edition_unit_view, frameView, false);
                TextView tv1_time = (TextView) view_time.findViewById(R.id.text_view_one);
                TextView tv2_time = (TextView) view_time.findViewById(R.id.text_view_two);
                TextView tv3_time = (TextView) view_time.findViewById(R.id.text_view_three);
                TextView tv4_local_time = (TextView) view_time.findViewById(R.id.text_view_four);
                LinearLayout linearLayout = (LinearLayout) view_time.findViewById(R.id.linear_view);
                String event_timing_day_string = "";
                // A day value containing a comma is read as a start and end date. If both parse to
                // a month, for example date "12", month "Mar" and date "14", month "Mar", the text
                // becomes "12 Mar - 14 Mar". If only the start parses, only the start is shown.
                if (StringChecker.isNotBlank(timing_list.get(i).getEvent_timing_day()) && timing_list.get(i).getEvent_timing_day().contains(",")) {
                    String[] dates = timing_list.get(i).getEvent_timing_day().split(",");
                    // Java's split drops trailing empty strings, so a value ending in a single
                    // comma yields one part and leaves the day text blank.
                    if (dates.length > 1) {
                        Bundle startDate = new CalendarDateFunction().initDate(dates[0], "MMM");
                        Bundle endDate = new CalendarDateFunction().initDate(dates[1], "MMM");
                        if (startDate != null && StringChecker.isNotBlank(startDate.getString("month")) && endDate != null && StringChecker.isNotBlank(endDate.getString("month"))) {
                            event_timing_day_string = startDate.getString("date") + " " + startDate.getString("month") + " - " + endDate.getString("date") + " " + endDate.getString("month");
                        } else if (startDate != null && StringChecker.isNotBlank(startDate.getString("month"))) {
                            event_timing_day_string = startDate.getString("date") + " " + startDate.getString("month");
                        }
                    }
                } else {

                    // A value without a comma, blank or not, is treated as one date; if no month
                    // comes back, the day text stays blank and is hidden below.
                    Bundle dateBundle = new CalendarDateFunction().initDate(timing_list.get(i).getEvent_timing_day(), "MMM");
                    if (dateBundle != null && StringChecker.isNotBlank(dateBundle.getString("month"))) {
                        event_timing_day_string = dateBundle.getString("date") + " " + dateBundle.getString("month");
                    }
                }

                // The local-time line is built only when the row has a timezone country. It joins
                // the "event_date" extra with this row's start time, and any failure leaves the
                // line as the layout defines it.
                if (StringChecker.isNotBlank(timing_list.get(i).getEvent_timezoneCountry())) {
                    try {
                        Bundle localTime = CalendarDateFunction.getLocalTime(getIntent().getExtras().getString("event_date") + " " + timing_list.get(i).getEvent_timing_start_time(), timing_list.get(i).getEvent_timezoneCountry());
                        // The converted date is shown in bold, followed by the timezone label.
                        tv4_local_time.setText(Html.fromHtml("<b>" + localTime.getString("local_date") + "</b> " + localTime.getString("time_zone")));
                        tv4_local_time.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The first row always sets its type text, even when blank. Later rows set it only
                // when it is not blank, otherwise keeping the layout's own text.
                if (i == 0) {
                    tv1_time.setText(timing_list.get(i).getEvent_timing_type());
                    // Start and end times are joined with " - " as they come, with no parsing.
                    String timings = timing_list.get(i).getEvent_timing_start_time() + " - " + timing_list.get(i).getEvent_timing_end_time();
                    if (StringChecker.isNotBlank(event_timing_day_string)) {
                        tv2_time.setText(event_timing_day_string);
                        tv2_time.setVisibility(View.VISIBLE);
                    } else {
                        tv2_time.setVisibility(View.GONE);
                    }

                    tv3_time.setText(timings);
                    view_time.setBackgroundColor(Color.parseColor("#f2f2f2"));
                } else {
                    if (StringChecker.isNotBlank(timing_list.get(i).getEvent_timing_type())) {
                        tv1_time.setText(timing_list.get(i).getEvent_timing_type());
                    }

                    String timings = timing_list.get(i).getEvent_timing_start_time() + " - " + timing_list.get(i).getEvent_timing_end_time();
                    if (StringChecker.isNotBlank(event_timing_day_string)) {
                        tv2_time.setText(event_timing_day_string);
                        tv2_time.setVisibility(View.VISIBLE);
                    } else {
                        tv2_time.setVisibility(View.GONE);
                    }
                    tv3_time.setText(timings);
                    if (i % 2 == 0) {
                        view_time.setBackgroundColor(Color.parseColor("#f2f2f2"));
                    } else {
                        view_time.setBackgroundColor(Color.parseColor("#f2f2f2"));
                    }

                }
                frameTimingView.addView(view_time);

            }
        }

        // The booking card is shown only when a non-blank "ticketUrl" extra exists; the click
        // handler checks this again before acting.
        if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("ticketUrl"))) {
            cardView.setVisibility(View.VISIBLE);

        } else {
            cardView.setVisibility(View.GONE);
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("ticketUrl"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String url_string = getIntent().getExtras().getString("ticketUrl");
                    if (!url_string.startsWith("http://") && !url_string.startsWith("https://")) {
                        url_string = "https://" + url_string;
                    }
                    intent.setData(Uri.parse(url_string));
                    // If no app can open the URL, the exception is printed and the screen stays
                    // open.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // The toolbar's up arrow goes through onBackPressed so that it plays the custom exit
            // animation.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the custom animation replaces the default one for
        // the finishing activity.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }
}
