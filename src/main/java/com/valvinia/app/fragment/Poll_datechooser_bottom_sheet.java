/*
 * Bottom sheet for picking a day, hour and minute value on three scrolling wheels holding 0–9,
 * 0–23 and 0–59. onCreateView fills each wheel's list, attaches a snap helper so each wheel stops
 * on a row, and wires the done button. The done button reads the row at the top of each wheel,
 * passes the three values as strings to the host Poll_create_activity, and then dismisses the
 * sheet. The sheet cannot be cancelled by touch; the back key still closes it through the key
 * listener, without passing any value back.
 */
package com.valvinia.app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvinia.R;
import com.valvinia.app.activity.Poll_create_activity;

import java.util.ArrayList;

public class Poll_datechooser_bottom_sheet extends BottomSheetDialogFragment {

    RecyclerView rv_days, rv_hours, rv_minutes;
    TextView done_data;

    LinearLayoutManager days_manager, hours_manger, minutes_manager;
    ArrayList<String> days_list, hours_list, minutes_list;
    /**
     * Each adapter holds the very list object given to it, so the add_ methods fill the wheels by
     * changing these lists in place.
     */
    Datechooser_adapter days_adapter, minutes_adapter, hours_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.poll_datechooser_layout, container, false);


        rv_days = (RecyclerView) view.findViewById(R.id.rv_days);
        rv_hours = (RecyclerView) view.findViewById(R.id.rv_hours);
        rv_minutes = (RecyclerView) view.findViewById(R.id.rv_minutes);
        done_data = (TextView) view.findViewById(R.id.done_data);

        // adding layout managers
        days_manager = new LinearLayoutManager(getContext());
        rv_days.setLayoutManager(days_manager);

        hours_manger = new LinearLayoutManager(getContext());
        rv_hours.setLayoutManager(hours_manger);

        minutes_manager = new LinearLayoutManager(getContext());
        rv_minutes.setLayoutManager(minutes_manager);
        // add list
        days_list = new ArrayList<>();
        minutes_list = new ArrayList<>();
        hours_list = new ArrayList<>();
        days_adapter = new Datechooser_adapter(getContext(), days_list);
        minutes_adapter = new Datechooser_adapter(getContext(), minutes_list);
        hours_adapter = new Datechooser_adapter(getContext(), hours_list);

        rv_days.setAdapter(days_adapter);
        rv_hours.setAdapter(hours_adapter);
        rv_minutes.setAdapter(minutes_adapter);
        // The lists are filled after the adapters are attached, which is why each add_ method
        // notifies its adapter.
        add_Days();
        add_Hours();
        add_Minutes();
        // Touches outside the sheet and the default back handling no longer cancel it; the key
        // listener below handles back instead.
        setCancelable(false);

        // adding snap helper
        SnapHelper snapHelper = new PagerSnapHelper();
        // A SnapHelper serves one RecyclerView at a time, so each wheel gets its own. Setting the
        // same managers again leaves the layout unchanged.
        rv_days.setLayoutManager(days_manager);
        snapHelper.attachToRecyclerView(rv_days);
        SnapHelper hoursSnapHelper = new PagerSnapHelper();
        rv_hours.setLayoutManager(hours_manger);
        hoursSnapHelper.attachToRecyclerView(rv_hours);
        SnapHelper minutesSnapHelper = new PagerSnapHelper();
        rv_minutes.setLayoutManager(minutes_manager);
        minutesSnapHelper.attachToRecyclerView(rv_minutes);


        done_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // return date time
                int day_pos = picked_position(days_manager);
                int hour_pos = picked_position(hours_manger);
                int min_pos = picked_position(minutes_manager);
                // A position past the list, meaning one of the two blank rows, maps to the wheel's
                // largest value. For example, with blank row 10 at the top of the day wheel, the
                // size 10 is not greater than 10, so "9" is returned.
                String day = days_list.size() > day_pos ?
                        days_list.get(day_pos) : "9";
                String time = hours_list.size() > hour_pos ?
                        hours_list.get(hour_pos) : "23";
                String min = minutes_list.size() > min_pos ?
                        minutes_list.get(min_pos) : "59";

                ((Poll_create_activity) getActivity()).date_time_return(day, time, min);
                getDialog().dismiss();
            }
        });

        // getDialog is non-null here because a DialogFragment builds its dialog before inflating
        // its view.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // To dismiss the fragment when the back-button is pressed.
                    closeDialog();
                    // Returning true consumes the key, so no further back handling happens.
                    return true;
                }
                // Otherwise, do nothing else
                else return false;
            }
        });

        return view;
    }

    /**
     * Row shown at the top of a wheel; while it scrolls, the partly visible top row is used.
     */
    private int picked_position(LinearLayoutManager manager) {
        // NO_POSITION means no row is fully visible, for example mid-scroll between rows.
        int position = manager.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = manager.findFirstVisibleItemPosition();
        }
        // An empty wheel yields NO_POSITION (-1) from both calls, which is clamped to 0 so the
        // caller's size check still works.
        return Math.max(position, 0);
    }

    public void closeDialog() {
        // Close Fragment here
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    /**
     * Builds the day values "0" to "9" as strings. Clearing first keeps repeated calls from
     * duplicating rows.
     */
    public void add_Days() {
        days_list.clear();
        for (int i = 0; i < 10; i++) {
            days_list.add(i + "");
        }

        days_adapter.notifyDataSetChanged();
    }

    /**
     * Builds the hours "0" to "23" the same way as the days.
     */
    public void add_Hours() {
        hours_list.clear();
        for (int i = 0; i < 24; i++) {
            hours_list.add(i + "");
        }
        hours_adapter.notifyDataSetChanged();
    }


    /**
     * Builds the minutes "0" to "59" the same way as the days.
     */
    public void add_Minutes() {
        minutes_list.clear();
        for (int i = 0; i < 60; i++) {
            minutes_list.add(i + "");
        }

        minutes_adapter.notifyDataSetChanged();
    }


    /**
     * Adapter used by all three wheels; each instance binds one string list into the
     * poll_date_boottom_unit_view row layout.
     */
    public class Datechooser_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        ArrayList<String> data_list;
        Datechooser_holder dHolder;


        public Datechooser_adapter(Context context, ArrayList<String> data_list) {
            this.context = context;
            this.data_list = data_list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.poll_date_boottom_unit_view, parent, false);

            return new Datechooser_holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof Datechooser_holder) {
                dHolder = (Datechooser_holder) holder;
                // the two extra rows past the list stay blank
                if (position < data_list.size()) {
                    dHolder.poll_date_bottom_text.setText(data_list.get(position));
                } else {
                    dHolder.poll_date_bottom_text.setText("");
                }
            }

        }

        @Override
        public int getItemCount() {
            // There are two more rows than values, so the list can scroll past its last value. For
            // example, the minute wheel has 62 rows, and rows 60 and 61 are blank.
            return data_list.size() + 2;
        }


        public class Datechooser_holder extends RecyclerView.ViewHolder {
            TextView poll_date_bottom_text;

            public Datechooser_holder(View itemView) {
                super(itemView);

                poll_date_bottom_text = (TextView) itemView.findViewById(R.id.poll_date_bottom_text);

            }
        }
    }
}
