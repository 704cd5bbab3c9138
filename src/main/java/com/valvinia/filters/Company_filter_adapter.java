/*
 * Shows a checkable list of city filter entries in a RecyclerView and lets the user narrow it by
 * text. arrayList holds the rows on screen while duplicate_list holds the full set; filter
 * rebuilds the first from the second, and each click flips an entry's check flag in both. When the
 * toggled entry is named "others", the adapter calls back into the hosting
 * EventVisitorFiltersListActivity, which can push its own state back through setOtherFlag.
 */
package com.valvinia.filters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.ui.detail.EventVisitorFiltersListActivity;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Locale;

public class Company_filter_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows currently shown; its size is getItemCount and its indexes are the binding positions. It
     * must be a different list object from duplicate_list, because filter clears it before copying
     * entries back from duplicate_list.
     */
    ArrayList<ConnectionCityFilterModel> arrayList;
    /**
     * Full, unfiltered set of entries; filter reads from it and clicks mirror check flags into it.
     */
    ArrayList<ConnectionCityFilterModel> duplicate_list;
    /**
     * When true, a row named "others" is drawn checked whatever its own check flag says.
     */
    boolean other_selected;

    Context context;

    /**
     * context is cast to EventVisitorFiltersListActivity on clicks that touch "others", so it must
     * be that activity.
     */
    public Company_filter_adapter(Context context,ArrayList<ConnectionCityFilterModel> arrayList,ArrayList<ConnectionCityFilterModel> duplicate_list,boolean  other_selected) {
        this.arrayList = arrayList;
        this.duplicate_list = duplicate_list;
        this.context = context;
        this.other_selected=other_selected;
    }

    /**
     * Only stores the flag; rows pick it up on their next bind, so a caller wanting an immediate
     * redraw must trigger one.
     */
    public void setOtherFlag(boolean other_selected) {
        this.other_selected = other_selected;
    }

    // Keeps the entries whose city id contains the text, plus those without a city id
    public void filter(String charText) {
        // The query and each city id are both lowercased with the default locale, so a query "PAR"
        // matches an id "par12".
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        // An empty query restores every entry from duplicate_list.
        if (charText.length() == 0) {
            arrayList.addAll(duplicate_list);
        } else {
            for (ConnectionCityFilterModel wp : duplicate_list) {
                if (StringChecker.isBlank(wp.getCityId()) || wp.getCityId().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 2, 3 and 4 share location_unit_view_two; any other type falls back to the default
        // layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_default, parent, false);
            return new Company_view_holder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_one, parent, false);
            return new Company_view_holder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_two, parent, false);
            return new Company_view_holder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_two, parent, false);
            return new Company_view_holder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_two, parent, false);
            return new Company_view_holder(view);
        }  else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_default, parent, false);
            return new Company_view_holder(view);
        }
    }

    /**
     * Holds the most recently bound holder and is overwritten on each bind.
     */
    Company_view_holder cholder;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Company_view_holder) {
            cholder = (Company_view_holder) holder;
            // The name and the normal typeface are applied only when the name is non-blank, so a
            // blank name leaves whatever a recycled view last showed.
            if (StringChecker.isNotBlank(arrayList.get(position).getCityName())) {
                cholder.textView.setText(arrayList.get(position).getCityName());
                Typeface tcNormal = Typeface.defaultFromStyle(Typeface.NORMAL);
                cholder.textView.setTypeface(tcNormal);
                cholder.countText.setTypeface(tcNormal);
            }
            cholder.countText.setText(arrayList.get(position).getCityConnectionCount());
            // The "others" row takes the activity-driven other_selected flag when that flag is
            // true; otherwise every row, "others" included, shows its own check flag.
            if ("others".equalsIgnoreCase(arrayList.get(position).getCityName()) && other_selected )
            {
                cholder.checkBox.setChecked(other_selected);
            }
            else
            {
                cholder.checkBox.setChecked(arrayList.get(position).isCheckFlag());
            }

            // The listener reads arrayList at the bound position when clicked, then looks the
            // entry up in duplicate_list by city id, because filtered positions differ from
            // full-list positions.
            cholder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (arrayList.get(position).isCheckFlag()) {
                        arrayList.get(position).setCheckFlag(false);
                        // Only the first full-list entry with the same non-blank city id is
                        // updated; entries without a city id are never matched here.
                        for (int i = 0; i < duplicate_list.size(); i++) {
                            if (StringChecker.isNotBlank(duplicate_list.get(i).getCityId()) && duplicate_list.get(i).getCityId().equals(arrayList.get(position).getCityId())) {
                                duplicate_list.get(i).setCheckFlag(false);
                                // Unchecking the entry named "others", compared after lowercasing,
                                // tells the activity it is no longer selected.
                                if(duplicate_list.get(i).getCityName().toLowerCase().equals("others"))
                                {
                                    ((EventVisitorFiltersListActivity)context).set_other_not_selected();

                                }
                                break;
                            }
                        }
                    } else {
                        arrayList.get(position).setCheckFlag(true);
                        for (int i = 0; i < duplicate_list.size(); i++) {
                            if (StringChecker.isNotBlank(duplicate_list.get(i).getCityId()) && duplicate_list.get(i).getCityId().equals(arrayList.get(position).getCityId())) {
                                duplicate_list.get(i).setCheckFlag(true);
                                // Checking the "others" entry tells the activity it is now
                                // selected.
                                if(duplicate_list.get(i).getCityName().toLowerCase().equals("others"))
                                {
                                    ((EventVisitorFiltersListActivity)context).set_other_selected();

                                }
                                break;
                            }
                        }

                    }
                    // Redraws every row so the checkboxes and the "others" state reflect the new
                    // flags.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so onCreateViewHolder inflates location_unit_view_default for
        // each one.
        return 0;
    }

    /**
     * Caches the row's views once per inflated layout so binding does not search the layout again.
     */
    public class Company_view_holder extends RecyclerView.ViewHolder {
        TextView countText, textView, subTextView;
        CheckBox checkBox;
        FrameLayout cardClick;

        public Company_view_holder(@NonNull View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.count_text);
            textView = itemView.findViewById(R.id.text_view);
            checkBox = itemView.findViewById(R.id.check_box);
            cardClick = itemView.findViewById(R.id.card_click);
            subTextView = itemView.findViewById(R.id.sub_text);
        }
    }
}
