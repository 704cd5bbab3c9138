/*
 * Shows agenda entries, one freshly inflated agenda_layout row per position with title,
 * description, start time, day label and date. A day header stays visible only when the entry's
 * day label is not blank and differs from the previous entry's, so entries of one day group under
 * a single header.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvinia.R;
import com.valvinia.model.Agenda;
import com.valvinia.utils.StringChecker;

import java.util.Date;
import java.util.List;

public class EventAgendaAdapter extends ArrayAdapter<Agenda> {
    Context context;
    int layoutResourceId;
    List<Agenda> eventAgendaList;
    Date date = null, enddate = null;
    public EventAgendaAdapter(Context context, int layoutResourceId,
                              List<Agenda> eventAgendaList) {
        super(context, layoutResourceId, eventAgendaList);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.eventAgendaList = eventAgendaList;
    }
    @Override
    public View getView(int position, View conVertView, ViewGroup parent) {
        // conVertView is never reused, so every row starts from the layout's own visibility
        // settings and needs no reset of views hidden for an earlier position.
        View row = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = inflater.inflate(R.layout.agenda_layout, parent, false);
        Holder holder = new Holder();
        holder.tv_name = (TextView) row.findViewById(R.id.tv_agenda_title);
        holder.tv_time1 = (TextView) row.findViewById(R.id.agenda_starttime);
        holder.tv_time2 = (TextView) row.findViewById(R.id.agenda_endtime);
        holder.tv_des = (TextView) row.findViewById(R.id.tv_agenda_des);
        holder.tv_day=(TextView)row.findViewById(R.id.agenda_days);
        holder.tv_date=(TextView)row.findViewById(R.id.agenda_date);
        holder.ll_day=(LinearLayout)row.findViewById(R.id.agenda_ll_text);
        row.setTag(holder);
        Agenda agenda = eventAgendaList.get(position);
        holder.tv_name.setText(agenda.getTitle());
        holder.tv_des.setText(agenda.getDes());
        // Only null hides the start time; an empty string leaves the view visible.
        if(agenda.getStart_time()!=null){
            holder.tv_time1.setText(agenda.getStart_time());
        }else{
            holder.tv_time1.setVisibility(View.GONE);
        }
        if(StringChecker.isNotBlank(agenda.getDays())){
            holder.tv_day.setText(agenda.getDays());
        }else {
            if(holder.ll_day.getVisibility()==View.VISIBLE){
                holder.ll_day.setVisibility(View.GONE);
            }
        }
        if(StringChecker.isNotBlank(agenda.getDate())){
            // Strips every literal "null" from the date text, e.g. "12 Mar null" becomes "12 Mar
            // ".
            String date=agenda.getDate().replace("null","");
            holder.tv_date.setText(date);
        }
       // Hide the day header when the previous item belongs to the same day
       if(position>0&&StringChecker.isNotBlank(agenda.getDays())&&(agenda.getDays().equals(eventAgendaList.get(position-1).getDays()))){
           if(holder.ll_day.getVisibility()==View.VISIBLE){
               holder.ll_day.setVisibility(View.GONE);
           }
       }
        return row;
    }

    @Override
    public int getCount() {
        return eventAgendaList != null ? eventAgendaList.size() : 0;
    }

    @Override
    public Agenda getItem(int position) {
        // Reads the adapter's own list field, the same one getCount sizes.
        return eventAgendaList.get(position);
    }

    static class Holder {

        TextView tv_name, tv_time1, tv_time2, tv_des,tv_day,tv_date;

        LinearLayout ll_main,ll_date,ll_day;
    }
}
