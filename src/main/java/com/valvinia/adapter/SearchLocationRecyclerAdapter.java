/*
 * Lists locations to pick from and returns the chosen one to SearchLocationActivity. Each row
 * shows a city with its country beneath, or a country alone in bold. A tap marks the item checked,
 * wraps it in a one-item list under "select_data", sets RESULT_OK and finishes the activity.
 * Outside that activity a tap does nothing.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.filters.SearchLocationActivity;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class SearchLocationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<ConnectionCityFilterModel> arrayList;

    /**
     * Points at the holder bound most recently; each bind overwrites it.
     */
    LocationHolder lHolder;

    public SearchLocationRecyclerAdapter(Context context, ArrayList<ConnectionCityFilterModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_unit_view_two, parent, false);

        return new LocationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationHolder) {
            lHolder = (LocationHolder) holder;
            // The check box is hidden on every bind, so this list never shows selection marks.
            lHolder.checkBox.setVisibility(View.GONE);
            // A position past the end of the list leaves the row without text changes or a click
            // listener.
            if (arrayList != null && arrayList.size() > position) {

                // Cleared first so a recycled row drops any earlier name and country text.
                lHolder.textView.setText("");
                lHolder.subTextView.setText("");
                if(StringChecker.isNotBlank(arrayList.get(position).getCityName())){
                    lHolder.textView.setText(arrayList.get(position).getCityName());
                    // The country shows as subtext only when it differs from the city name,
                    // ignoring case. A city "Lyon" with country "France" shows both, while a
                    // country string equal to the city name shows no subtext.
                    if (StringChecker.isNotBlank(arrayList.get(position).getCityCountryName())
                            && !arrayList.get(position).getCityCountryName().toLowerCase().equals(arrayList.get(position).getCityName().toLowerCase())) {
                        lHolder.subTextView.setText(arrayList.get(position).getCityCountryName());
                    }
                    // City rows use normal style and country-only rows use bold. When both names
                    // are blank the text stays empty.
                    Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                    lHolder.textView.setTypeface(typeface);
                }else if(StringChecker.isNotBlank(arrayList.get(position).getCityCountryName())){
                    lHolder.textView.setText(arrayList.get(position).getCityCountryName());
                    Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                    lHolder.textView.setTypeface(typeface);
                }

                lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(context instanceof SearchLocationActivity) {
                            Intent intent = new Intent();
                            ArrayList<ConnectionCityFilterModel> arrayList1 = new ArrayList<>();
                            // The flag is set on the list's own model, so the caller's list also
                            // sees checkFlag set.
                            arrayList.get(position).setCheckFlag(true);
                            arrayList1.add(arrayList.get(position));
                            intent.putParcelableArrayListExtra("select_data", arrayList1);

                            ((SearchLocationActivity)context).setResult(Activity.RESULT_OK, intent);
                            ((SearchLocationActivity)context).finish();
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Holds the main text, subtext and check box of one location row.
     */
    public static class LocationHolder extends RecyclerView.ViewHolder {

        TextView textView,subTextView;
        CheckBox checkBox;
        public LocationHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            subTextView = itemView.findViewById(R.id.sub_text);
            checkBox = itemView.findViewById(R.id.check_box);
        }


    }
}
