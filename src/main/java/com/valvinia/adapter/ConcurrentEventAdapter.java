/*
 * Shows each event listing as a card in a RecyclerView with a location line and a date range, and
 * opens the event detail screen with the event's id when a card is tapped. onCreateViewHolder
 * inflates the unit layout, and ViewHolder looks up the two text views and the card once per
 * inflated card. onBindViewHolder fills them from the list entry at the position and passes the
 * date text to ShowData. The date text's colour depends on how CompareCurrentDate rates the start
 * and end dates. The adapter keeps the caller's list by reference, so getItemCount and binding
 * both read that list as it currently stands.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.EventListingModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class ConcurrentEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<EventListingModel> arrayList;
    /**
     * Reassigned on every bind to the holder being bound, so it only ever refers to the most
     * recently bound card.
     */
    ViewHolder cHolder;

    public ConcurrentEventAdapter(Context context, ArrayList<EventListingModel> ArrayList) {
        this.context = context;
        this.arrayList = ArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.concurrent_unit_view, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            cHolder = (ViewHolder) holder;
            // Cards are recycled, so the date colour and text are reset first; otherwise a reused
            // card would keep the previous entry's date when the new entry has no dates.
            cHolder.textView1.setTextColor(context.getResources().getColorStateList(android.R.color.tertiary_text_light));
            cHolder.textView1.setText("");
            // A null list or an out-of-range position skips all content binding, leaving only the
            // reset date text.
            if (arrayList != null && position < arrayList.size() && position >= 0) {
                // City and country are joined only when both are non-blank and differ ignoring
                // case: "Paris" and "France" give "Paris, France", while "Singapore" and
                // "singapore" fall through to the country alone.
                if (
                        StringChecker.isNotBlank(arrayList.get(position).getEventCity()) &&
                                StringChecker.isNotBlank(arrayList.get(position).getEventCountry()) &&
                                !arrayList.get(position).getEventCountry().toLowerCase().equals(arrayList.get(position).getEventCity().toLowerCase())
                        ) {
                    cHolder.textView.setText(arrayList.get(position).getEventCity() + ", " + arrayList.get(position).getEventCountry());
                } else {
                    cHolder.textView.setText(arrayList.get(position).getEventCountry());
                }

                // Date text and colour are set only when both dates are non-blank; otherwise the
                // date view stays empty in the default colour set above.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventStartDate()) && StringChecker.isNotBlank(arrayList.get(position).getEventEndDate())) {
                    Datepicker datepicker = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());

                    String startData = new CalendarDateFunction().CompareCurrentDate(arrayList.get(position).getEventStartDate());
                    String EndData = new CalendarDateFunction().CompareCurrentDate(arrayList.get(position).getEventEndDate());

                    // With codes from CompareCurrentDate, start "E", or start "P" with an end that
                    // is not "P", gives agenda_color; start and end both "P" give
                    // button_disable_color; every other pair keeps the default colour.
                    if (startData.equals("E") || (startData.equals("P") && !EndData.equals("P"))) {
                        cHolder.textView1.setTextColor(context.getResources().getColorStateList(R.color.agenda_color));
                    } else {
                        if (startData.equals("P") && EndData.equals("P")) {
                            cHolder.textView1.setTextColor(context.getResources().getColorStateList(R.color.button_disable_color));
                        } else {
                            cHolder.textView1.setTextColor(context.getResources().getColorStateList(android.R.color.tertiary_text_light));
                        }
                    }
                    ShowData(cHolder.textView1, datepicker);
                }

            }
            // The listener is re-created on each bind and captures this position; the bounds are
            // checked again at tap time, so a tap after the list has shrunk past it opens nothing.
            cHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EventDetailActivity.class);

                    if (arrayList != null && position < arrayList.size() && position >= 0) {
                        intent.putExtra("id", arrayList.get(position).getEventId());

                        context.startActivity(intent);
                        // The custom transition is applied only when the adapter lives inside an
                        // EventDetailActivity, that is, when one detail screen opens another.
                        if (context instanceof EventDetailActivity) {
                            ((EventDetailActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, matching the null guard in binding.
        return arrayList != null ? arrayList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView, textView1;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.unittextview);
            textView1 = (TextView) itemView.findViewById(R.id.unittextview1);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }

    // Formats the event's date range, sharing the month and year where start and end agree.
    void ShowData(TextView dateLayout, Datepicker datepicker) {
        // Example: start day "5", end day "7", month "Mar" in both and equal years give "5-7 Mar,
        // " followed by the start year; if the days are also equal, a single "5 Mar, " is used
        // instead.
        if (datepicker.eventStartYear.equals(datepicker.eventEndYear)) {
            if (datepicker.eventMonth.equals(datepicker.eventEndMonth)) {
                if (datepicker.eventStartDate.equals(datepicker.eventEndDate)) {

                    dateLayout.setText(datepicker.eventStartDate + " " + datepicker.eventMonth + ", " + datepicker.getEventStartYear());

                } else {
                    dateLayout.setText(datepicker.eventStartDate + "-" + datepicker.eventEndDate + " " + datepicker.eventMonth + ", " + datepicker.getEventStartYear());
                }

            } else {
                // The months differ within one year, so each day carries its own month, e.g. "28
                // Feb-2 Mar, " plus the start year.
                dateLayout.setText(datepicker.eventStartDate + " " + datepicker.eventMonth + "-" + datepicker.eventEndDate +
                        " " + datepicker.eventEndMonth + ", " + datepicker.getEventStartYear());
            }

        } else {
            // The years differ, so the same three layouts are reused with "-" and the end year
            // appended, e.g. "5 Mar, " then start year, "-", end year.
            if (datepicker.eventMonth.equals(datepicker.eventEndMonth)) {

                if (datepicker.eventStartDate.equals(datepicker.eventEndDate)) {

                    dateLayout.setText(datepicker.eventStartDate + " " + datepicker.eventMonth + ", " + datepicker.getEventStartYear()
                            + "-" + datepicker.eventEndYear
                    );

                } else {
                    dateLayout.setText(datepicker.eventStartDate + "-" + datepicker.eventEndDate + " " + datepicker.eventMonth +
                            ", " + datepicker.getEventStartYear()
                            + "-" + datepicker.eventEndYear
                    );
                }

            } else {
                dateLayout.setText(datepicker.eventStartDate + " " + datepicker.eventMonth + "-" + datepicker.eventEndDate + " " + datepicker.eventEndMonth
                        + ", " + datepicker.getEventStartYear()
                        + "-" + datepicker.eventEndYear
                );
            }
        }

    }
}
