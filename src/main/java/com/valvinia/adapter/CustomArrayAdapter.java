/*
 * Shows City rows with a checkbox for FilterCityActivity and narrows them with a text filter.
 * Citylist is the caller's list itself and is what the rows display. dublicatelist is a copy taken
 * at construction and is the source that filter rebuilds Citylist from. Each row or checkbox tap
 * sets the City's selected flag and reports the new state through updateCityListData, which
 * requires the Context to be a FilterCityActivity.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.valvinia.R;
import com.valvinia.filters.FilterCityActivity;
import com.valvinia.model.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomArrayAdapter extends ArrayAdapter<City> {

    public class ViewHolder {
        public TextView name;
        public RelativeLayout relativeLayout;
        public AppCompatCheckBox checkbox;
    }

    private List<City> Citylist;

    /**
     * A snapshot of the cities at construction, so cities added to the caller's list later are not
     * seen by filter.
     */
    ArrayList<City> dublicatelist ;

    private Context mContext;

    private String mDrawableName;
    private int resID;

public CustomArrayAdapter(Context context, int textfeild, List<City> Citylist) {
        super(context, textfeild, Citylist);
        mContext = context;
        this.Citylist = Citylist;
        dublicatelist =  new ArrayList<City>();
        dublicatelist.addAll(Citylist);
    }

    @Override
    public int getCount() {
        return (Citylist != null) ? Citylist.size() : 0;
    }


    @Override
    public City getItem(int position) {
        return Citylist.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = vi.inflate(R.layout.unit_card_recyclerview, null);

        final ViewHolder holder = new ViewHolder();
        holder.name = (TextView) rowView.findViewById(R.id.card_text_view);
        holder.checkbox = (AppCompatCheckBox) rowView.findViewById(R.id.checkbox);
        holder.relativeLayout = rowView.findViewById(R.id.itemCheck);
        rowView.setTag(holder);

        final City city = Citylist.get(position);
        // The checkbox reflects the City's stored flag, so a selection survives scrolling and
        // filtering.
        holder.checkbox.setChecked(city.isSelected());
        holder.checkbox.setTag(city);
        holder.name.setText(city.getName());

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row area flips the checkbox by hand, then stores the same value in
                // the City and reports it.
                if (holder.checkbox.isChecked()) {
                    holder.checkbox.setChecked(false);
                    city.setSelected(false);
                    ((FilterCityActivity) mContext).updateCityListData(false);

                } else {
                    holder.checkbox.setChecked(true);
                    city.setSelected(true);
                    ((FilterCityActivity) mContext).updateCityListData(true);
                }
            }
        });

        holder.checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // By the time this onClick runs the checkbox has already toggled itself, so
                // isChecked is the new state and the setChecked calls only repeat it.
                if (!holder.checkbox.isChecked()) {
                    holder.checkbox.setChecked(false);
                    city.setSelected(false);
                    ((FilterCityActivity) mContext).updateCityListData(false);

                } else {
                    holder.checkbox.setChecked(true);
                    city.setSelected(true);
                    ((FilterCityActivity) mContext).updateCityListData(true);
                }
            }
        });

        return rowView;
    }

    // Filters the city list by the given text
    public void filter(String charText) {
        
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing and refilling the caller's list in place keeps getCount, getItem and the super
        // adapter reading the same list.
        Citylist.clear();
        if (charText.length() == 0) {
            Citylist.addAll(dublicatelist);
        } 
        else
        {
            for (City city : dublicatelist)
            {
                // Matching is a case-insensitive substring test in the default locale, so "par"
                // keeps both "Paris" and "Montparnasse".
                if (city.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) 
                {
                	Citylist.add(city);
                }
            }
        }
        notifyDataSetChanged();
    }

}
