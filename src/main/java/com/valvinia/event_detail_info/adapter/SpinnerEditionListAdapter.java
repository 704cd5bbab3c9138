/*
 * Supplies spinner rows for event editions, each showing the edition's date range and a status
 * label. The row at the index passed in as count reads "current" when its status is "upcoming".
 * Every other row gets an empty label.
 */
package com.valvinia.event_detail_info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvinia.R;
import com.valvinia.model.EventListingModel;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;

import java.util.ArrayList;

public class SpinnerEditionListAdapter extends BaseAdapter {
    Context context;
    /**
     * Index of the only row that may be labelled current.
     */
    int count=0;
    ArrayList<EventListingModel> arrayList;
    TextView editionDateTxt,editionStatusTxt;
    int resource;
    public SpinnerEditionListAdapter(Context context, int resource, ArrayList<EventListingModel> arrayList,int count) {
        this.context = context;
        this.arrayList = arrayList;
        this.resource = resource;
        this.count=count;
    }

    @Override
    public int getCount() {
        return arrayList!=null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return arrayList!=null ? arrayList.get(position) :null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row from resource on each call instead of reusing convertView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);

        editionDateTxt=v.findViewById(R.id.edition_date_txt);
        editionStatusTxt=v.findViewById(R.id.user_action_text);
        if(arrayList!=null && position<arrayList.size() ){

            // Builds the date range from the edition's start and end dates and writes it into the
            // date text.
            Datepicker dtpicker = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate(), "EEE");
            CalendarDateFunction.setDateInTextView(editionDateTxt, dtpicker, 1);

            // Both conditions are needed: with count 2, row 2 reads "current" only if its status
            // is exactly "upcoming", while an upcoming row at index 1 stays blank.
            if(arrayList.get(position).getEventStatus().equals("upcoming") && position==count){
                editionStatusTxt.setText("current");
            }else {
                editionStatusTxt.setText("");
            }
        }

        return v;
    }
}
