/*
 * A RecyclerView adapter that lists saved filters followed by one extra "add" row, and reports
 * taps to a Handler as Messages. getItemViewType returns 0 for positions inside arrayList and 1
 * for the trailing row, and onCreateViewHolder turns these into ViewHolder or UnitHolder. Every
 * tap first logs an analytics event through FireBaseAnalyticsTracker, then sends a Message whose
 * arg1 tells select (1019), edit (1021) and add (1044) apart; select and edit also carry the
 * filter's name and code in a Bundle.
 */
package com.valvinia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.FilterDropDownModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;

import java.util.ArrayList;

public class FilterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    Context mContext;
    ArrayList<FilterDropDownModel> arrayList;
    Handler handler;
    FireBaseAnalyticsTracker fTracker;

    public FilterRecyclerViewAdapter(Context context, ArrayList<FilterDropDownModel> arrayList, Handler handler){
        this.mContext = context;
        this.arrayList = arrayList;
        this.handler = handler;
        // The context is cast to Activity, so a non-Activity Context throws ClassCastException
        // here.
        fTracker =new FireBaseAnalyticsTracker((Activity) mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates a filter row; any other type inflates the centred add row.
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_list_unit_view,parent,false);
            return new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.center_text_unit_view,parent,false);
            return new UnitHolder(view);
        }

    }

    /**
     * Holds the last bound filter holder; listeners below capture position, so each still refers
     * to its own row.
     */
    ViewHolder fHolder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position)
    {

        if(holder instanceof ViewHolder){
            fHolder = (ViewHolder)holder;
            fHolder.textName.setText(arrayList.get(position).filtername);

            // Tapping the name sends arg1 1019 with the filter's name and code so the handler can
            // apply it.
            fHolder.textName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("apply_event_filter",arrayList.get(position).filtername + "_filter_popup_apply_button");
                    }
                    Message message = Message.obtain(handler);
                    message.arg1 = 1019;
                    Bundle bundle = new Bundle();

                    bundle.putString("filterName", arrayList.get(position).filtername);
                    bundle.putInt("filterCode", arrayList.get(position).filtercode);
                    message.setData(bundle);
                    message.sendToTarget();
                }
            });

            // A name of exactly "Around Me" gets the around-me analytics label and every other
            // name gets the country label; the handler then receives arg1 1021 with the same name
            // and code as a select.
            fHolder.filterEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fTracker != null) {
                        String filtername = "";
                        if(arrayList.get(position).filtername.equals("Around Me")){
                            filtername = "popup_event_aroundme_filter";
                        }else if(arrayList.get(position).filtername.equals("Around Me")){
                            filtername = "popup_event_worldwide_filter";
                        }else {
                            filtername = "popup_event_country_filter";
                        }
                        fTracker.TrackAppUserLogs("edit_event_filter",filtername);
                    }
                    Message message = Message.obtain(handler);
                    message.arg1 = 1021;
                    Bundle bundle = new Bundle();

                    bundle.putString("filterName", arrayList.get(position).filtername);
                    bundle.putInt("filterCode", arrayList.get(position).filtercode);
                    message.setData(bundle);
                    message.sendToTarget();
                }
            });
        }

        // The add row carries no filter, so its Message has only arg1 1044 and no data.
        if(holder instanceof UnitHolder){

            UnitHolder unitHolder = (UnitHolder)holder;
            unitHolder.textName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("add_event_filter", "filter_popup_add_button");
                    }
                    Message message = Message.obtain(handler);
                    message.arg1 = 1044;
                    message.sendToTarget();
                }
            });
        }

    }


    /**
     * A null list gives 0 rows, so not even the add row appears; three filters give four rows,
     * with position 3 being the add row.
     */
    @Override
    public int getItemCount() {

        // one extra row at the end for the "add filter" entry
        return arrayList!=null ? arrayList.size()+1:0;
    }

    /**
     * Any position at or past arrayList.size() is the add row, matching the one extra row counted
     * by getItemCount.
     */
    @Override
    public int getItemViewType(int position)
    {
        if(arrayList!=null && position<arrayList.size()){
            return 0;
        }else {
            return 1;
        }

    }

    /**
     * Holds a filter row's name label, which selects, and its edit label.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView textName,filterEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.filter_name);
            filterEdit = itemView.findViewById(R.id.edit_filter);
        }
    }

    /**
     * Holds the single label of the add row.
     */
    public static class UnitHolder extends RecyclerView.ViewHolder
    {
        TextView textName;
        public UnitHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.add_more_text);
        }
    }

}
