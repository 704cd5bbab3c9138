/*
 * RecyclerView adapter that shows a list of events as cards, each with the event name and a
 * formatted date range, and opens EventDetailActivity with the event's id when a card is tapped.
 * onCreateViewHolder inflates parallel_unit_view and wraps it in
 * ConcurrentEventAdapter.ViewHolder. onBindViewHolder fills that holder's two text views and picks
 * the date colour from the states that CalendarDateFunction.CompareCurrentDate returns for the
 * start and end dates. The date text itself comes from ShowData, which reads the day, month and
 * year fields of a Datepicker built from the same two date strings.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.EventListingModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class ParallelEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, which may be null: getItemCount then reports 0, and every read of the list
     * checks the index against its size first.
     */
    ArrayList<EventListingModel> arrayList;
    Context context;
    /**
     * Overwritten on every bind, so it only ever refers to the holder bound most recently.
     */
    ConcurrentEventAdapter.ViewHolder cHolder;

    public ParallelEventAdapter(Context context, ArrayList<EventListingModel> arrayList){

        this.context = context;
        this.arrayList = arrayList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parallel_unit_view, parent, false);

        return new ConcurrentEventAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ConcurrentEventAdapter.ViewHolder) {

            cHolder = (ConcurrentEventAdapter.ViewHolder) holder;
            // Holders are recycled, so the date colour is reset to the default before any branch
            // runs; otherwise a row without dates would keep the colour of the row it last showed.
            cHolder.textView1.setTextColor(context.getResources().getColorStateList(android.R.color.tertiary_text_light));

            // Guards the list reads below; if this fails, the holder keeps whatever text it showed
            // before.
            if (arrayList != null && position < arrayList.size() && position >= 0) {
                if (StringChecker.isNotBlank(arrayList.get(position).getEventName())) {
                    cHolder.textView.setText(arrayList.get(position).getEventName());
                } else {
                    // Cleared explicitly so that a recycled holder does not show the previous
                    // event's name.
                    cHolder.textView.setText("");
                }

                // Date text and colour are set only when both start and end dates are non-blank.
                // Otherwise the date text is cleared.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventStartDate()) && StringChecker.isNotBlank(arrayList.get(position).getEventEndDate())) {
                    // Built only after both date strings are known to be non-blank; ShowData reads
                    // its fields directly.
                    Datepicker datepicker = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());
                    ShowData(cHolder.textView1, datepicker);
                    String startState = new CalendarDateFunction().CompareCurrentDate(arrayList.get(position).getEventStartDate());
                    String endState = new CalendarDateFunction().CompareCurrentDate(arrayList.get(position).getEventEndDate());

                    // Each state is a string compared only with "E" and "P". If start is "E", or
                    // start is "P" and end is anything else, the agenda colour is used. If both
                    // are "P", the disabled colour is used. Any other pair, such as a start state
                    // that is neither, falls back to the default colour.
                    if (startState.equals("E") || (startState.equals("P") && !endState.equals("P"))) {
                        cHolder.textView1.setTextColor(context.getResources().getColorStateList(R.color.agenda_color));
                    } else if (startState.equals("P") && endState.equals("P")) {
                        cHolder.textView1.setTextColor(context.getResources().getColorStateList(R.color.button_disable_color));
                    } else {
                        cHolder.textView1.setTextColor(context.getResources().getColorStateList(android.R.color.tertiary_text_light));
                    }
                } else {
                    // The colour is left at the default set above, since no state is computed for
                    // a row without both dates.
                    cHolder.textView1.setText("");
                }

            }

            // A new listener replaces the previous one on each bind. It uses the position captured
            // at bind time and checks it against the list again at click time, because the list
            // may have changed since the bind.
            cHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    if (arrayList != null && position < arrayList.size() && position >= 0) {

                        // The detail screen receives only the event id, under the key "id".
                        intent.putExtra("id", arrayList.get(position).getEventId());
                        context.startActivity(intent);
                        // The custom back transition applies only when this adapter runs inside an
                        // EventDetailActivity, which is the case when one detail screen opens
                        // another.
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
        // Null-safe count that matches the checks in onBindViewHolder.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Looks up the name text, the date text and the card by id from the inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView, textView1;
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.unittextview);
            textView1 = itemView.findViewById(R.id.unittextview1);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }


    /**
     * Picks one of six formats by comparing the start and end year, month and day fields for
     * equality. Same year and month with different days gives "start-end month, year". Different
     * months in the same year gives "start month-end endMonth, year". When the years differ, "-"
     * and the end year are appended. The month check compares only month fields, so the same month
     * in two different years takes the branch with one month name.
     */
    void ShowData(TextView eventDate, Datepicker datepicker) {
        if (datepicker.eventStartYear.equals(datepicker.eventEndYear)) {
            if (datepicker.eventMonth.equals(datepicker.eventEndMonth)) {
                if (datepicker.eventStartDate.equals(datepicker.eventEndDate)) {
                    eventDate.setText(datepicker.eventStartDate + " " + datepicker.eventMonth + ", " + datepicker.getEventStartYear());
                } else {
                    eventDate.setText(datepicker.eventStartDate + "-" + datepicker.eventEndDate + " " + datepicker.eventMonth + ", " + datepicker.getEventStartYear());
                }
            } else {
                eventDate.setText(datepicker.eventStartDate + " " + datepicker.eventMonth + "-" + datepicker.eventEndDate + " " + datepicker.eventEndMonth + ", " + datepicker.getEventStartYear());
            }
        } else {
            if (datepicker.eventMonth.equals(datepicker.eventEndMonth)) {
                if (datepicker.eventStartDate.equals(datepicker.eventEndDate)) {
                    eventDate.setText(datepicker.eventStartDate + " " + datepicker.eventMonth + ", " + datepicker.getEventStartYear() + "-" + datepicker.eventEndYear);
                } else {
                    eventDate.setText(datepicker.eventStartDate + "-" + datepicker.eventEndDate + " " + datepicker.eventMonth + ", " + datepicker.getEventStartYear() + "-" + datepicker.eventEndYear);
                }
            } else {
                eventDate.setText(datepicker.eventStartDate + " " + datepicker.eventMonth + "-" + datepicker.eventEndDate + " " + datepicker.eventEndMonth + ", " + datepicker.getEventStartYear() + "-" + datepicker.eventEndYear);
            }

        }

    }
}
