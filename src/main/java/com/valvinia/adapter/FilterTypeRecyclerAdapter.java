/*
 * Lists filter entries in a RecyclerView where every row shares one adapter-wide view type, set at
 * construction or through setViewType, which picks both the layout and the binding branch.
 * arrayList holds the rows on screen and duplicateList the full set: filter() rebuilds the first
 * from the second, and each selection toggle is copied onto the same-named entry in duplicateList
 * so it outlasts a search. Taps are reported to the hosting activity, found by checking the
 * Context's runtime type, and top-level rows also post a Message to the given Handler. With type 5
 * the last row opens a date-range picker whose result marks that row selected.
 */
package com.valvinia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.aminography.primecalendar.PrimeCalendar;
import com.aminography.primecalendar.civil.CivilCalendar;
import com.aminography.primedatepicker.PickType;
import com.aminography.primedatepicker.fragment.PrimeDatePickerBottomSheet;
import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.filters.UniversalFilterActivity;
import com.valvinia.model.FilterTypeListModel;
import com.valvinia.ui.events.CombineEventFilter;
import com.valvinia.utils.StringChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class FilterTypeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both for resources and as the host activity; the click and filter code casts it to
     * whichever activity type it turns out to be, and does nothing for a type it does not test
     * for.
     */
    Context context;
    /**
     * arrayList is what getItemCount and binding read; duplicateList is the source filter() copies
     * from, so the two must be distinct list objects or clearing one would empty both.
     */
    ArrayList<FilterTypeListModel> arrayList,duplicateList;
    /**
     * Each of these holds whichever holder was bound last; listeners use the position captured at
     * bind time rather than these fields.
     */
    FilterViewHolder fHolder;
    SubFilterViewHolder sHolder;
    DateAddholder dholder;
    /**
     * One type for the whole list, returned by getItemViewType for every position.
     */
    int viewType;
    /**
     * Receives a Message with arg1 0 whenever a top-level filter card is tapped.
     */
    Handler handler;
    public FilterTypeRecyclerAdapter(Context context, ArrayList<FilterTypeListModel> arrayList,ArrayList<FilterTypeListModel> duplicateList,Handler handler,int viewType){
        this.context=context;
        this.arrayList=arrayList;
        this.duplicateList=duplicateList;
        this.handler=handler;
        this.viewType=viewType;

    }

    /**
     * Only changes what later getItemViewType calls and bind branches see; rows already on screen
     * keep their layout until they are created or bound again.
     */
    public void setViewType(int viewType){
        this.viewType=viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // 0 gives the top-level filter card, 1 and 5 the sub-filter row, 18 the date row, and any
        // other value the second sub-filter layout; both sub-filter layouts go through
        // SubFilterViewHolder, which looks up the same ids in either.
        if (viewType==0){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.filtertypeunitview,parent,false);
            viewHolder= new FilterViewHolder(view);
        }else if(viewType==1){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_filter_unit_view,parent,false);
            viewHolder= new SubFilterViewHolder(view);
        }else if(viewType==5){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_filter_unit_view,parent,false);
            viewHolder= new SubFilterViewHolder(view);
        }else if(viewType==18){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.date_unit_view_add,parent,false);
            viewHolder= new DateAddholder(view);
        }else{
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_filter_unit_view_two,parent,false);
            viewHolder= new SubFilterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if(holder instanceof FilterViewHolder){
            fHolder=(FilterViewHolder)holder;

            // Selected cards turn white with dark text; unselected ones are light grey with the
            // regular text colour, so every bind resets both colours on a recycled card.
            fHolder.textView.setText(arrayList.get(position).getFilterName());
           if(arrayList.get(position).isSelected()){
                fHolder.filterCard.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                fHolder.textView.setTextColor(context.getResources().getColorStateList(R.color.Ten_black));
            }else{
                fHolder.filterCard.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                fHolder.textView.setTextColor(context.getResources().getColorStateList(R.color.text_color));
            }
            fHolder.filterCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The host checks are separate ifs, so a context of both types would take both
                    // paths.
                    if(context instanceof FragmentHandleActivity){
                        ((FragmentHandleActivity)context).CallConnectionMethod(position);
                        // Message.obtain(handler) sets the handler as target, so sendToTarget
                        // queues the message for it.
                        Message message=Message.obtain(handler);
                        message.arg1=0;
                        message.sendToTarget();
                    }

                    if(context instanceof UniversalFilterActivity) {
                        Message message=Message.obtain(handler);
                        message.arg1=0;
                        Bundle bundle=new Bundle();
                        // The handler receives the lower-cased filter name under "key";
                        // ChangeFilter is called only after the message is queued.
                        bundle.putString("key",arrayList.get(position).getFilterName().toLowerCase());
                        message.setData(bundle);
                        message.sendToTarget();
                        ((UniversalFilterActivity) context).ChangeFilter(position);
                    }

                }
            });

        }

        if(holder instanceof SubFilterViewHolder){
            sHolder=(SubFilterViewHolder)holder;
            // In type 5 the last row is the date-range entry; every other sub-filter row, and
            // every row of other types, takes the checkbox path further down.
            if(arrayList.size()-1==position && this.viewType==5) {
                if(arrayList.get(position).isSelected()){
                    sHolder.checkBox.setChecked(true);
                }else{
                    sHolder.checkBox.setChecked(false);
                }
                sHolder.textView.setText(arrayList.get(position).getFilterName());

                // The From/To lines show only when both a start (sub name) and an end name are
                // present; otherwise both are hidden.
                if(StringChecker.isNotBlank(arrayList.get(position).getFiltersubName()) && StringChecker.isNotBlank(arrayList.get(position).getFilter_end_name())){
                    sHolder.end_date_text.setText("To: "+arrayList.get(position).getFilter_end_name());
                    sHolder.subTextView.setText("From: "+arrayList.get(position).getFiltersubName());
                    sHolder.end_date_text.setVisibility(View.VISIBLE);
                    sHolder.subTextView.setVisibility(View.VISIBLE);
                }else{
                    sHolder.end_date_text.setVisibility(View.GONE);
                    sHolder.subTextView.setVisibility(View.GONE);
                }


                // Single-element arrays let the picker callback write the chosen dates and the
                // dismiss listener read them, since lambdas can only capture effectively final
                // locals.
                String[]  pickedEnd={""};
                String[] pickedStart = {""};

                // The picker is seeded with a calendar set to the current moment in the default
                // time zone.
                PrimeCalendar myDate=new CivilCalendar(TimeZone.getDefault(),Locale.US);
                myDate.setTimeZone(Calendar.getInstance().getTimeZone());
                myDate.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
                myDate.setTime(Calendar.getInstance().getTime());
                // Four-digit year, then two-digit month and day. The US locale keeps the digits
                // plain whatever the device locale is.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // A new bottom sheet is built on every bind of this row, opening in range-start
                // mode.
                PrimeDatePickerBottomSheet sheet = PrimeDatePickerBottomSheet.newInstance(myDate, myDate, PickType.RANGE_START);


                sHolder.cardClick.setOnClickListener((View.OnClickListener) view -> {
                    // The check is repeated inside the listener, so a tap only opens the sheet if
                    // the row is still last and the type is still 5 when clicked.
                    if(position==arrayList.size()-1 && this.viewType==5) {
                        if(context instanceof UniversalFilterActivity){
                            // The sheet can only be shown through a host that provides a fragment
                            // manager; other contexts get no picker.
                            sheet.show((((UniversalFilterActivity)context)).getSupportFragmentManager(), "datepicker_dialog");
                        }else if(context instanceof CombineEventFilter){
                            sheet.show((((CombineEventFilter)context)).getSupportFragmentManager(), "datepicker_dialog");
                        }
                    }
                });

                sheet.setOnDateSetListener(new PrimeDatePickerBottomSheet.OnDayPickedListener() {
                    @Override
                    public void onRangeDaysPicked(PrimeCalendar startCalendar, PrimeCalendar endCalendar) {
                        // Both ends are stored in yyyy-MM-dd form; picking a single day leaves
                        // them unchanged.
                        pickedStart[0] = sdf.format(startCalendar.getTime());
                        pickedEnd[0] = sdf.format(endCalendar.getTime());
                    }

                    @Override
                    public void onSingleDayPicked(PrimeCalendar primeCalendar) {

                    }

                });
                // Acting on dismissal rather than on the pick means the selection is applied once
                // the sheet closes, whatever way it closed.
                sheet.setOnDismissListener((DialogInterface.OnDismissListener) dialog -> {
                    // A blank start means no range was picked, so dismissing without a choice
                    // changes nothing.
                    if(StringChecker.isNotBlank(pickedStart[0]) && arrayList.size()-1==position){
                        arrayList.get(position).setSelected(true);
                        // Only the first duplicateList entry with the same non-blank name is
                        // marked; the break stops the search there.
                        for(int z=0;z<duplicateList.size();z++){
                            if(StringChecker.isNotBlank(duplicateList.get(z).getFilterName()) && duplicateList.get(z).getFilterName().equals(arrayList.get(position).getFilterName())){
                                duplicateList.get(z).setSelected(true);
                                if(context instanceof  UniversalFilterActivity){
                                    if(StringChecker.isNotBlank(pickedStart[0]) && StringChecker.isNotBlank(pickedEnd[0])){
                                        // The activity receives both dates as one comma-joined
                                        // string, yyyy-MM-dd,yyyy-MM-dd, and only when both ends
                                        // were set.
                                        String dates=pickedStart[0]+","+pickedEnd[0];
                                        ((UniversalFilterActivity)context).selectdate_filter(dates);
                                    }
                                }
                                break;
                            }
                        }
                        // Rebinding every row also rebuilds the sheet and listeners with fresh
                        // state.
                        notifyDataSetChanged();
                    }
                });
            }else {
                // A blank name hides the label rather than showing empty text.
                if (StringChecker.isNotBlank(arrayList.get(position).getFilterName())) {
                    sHolder.textView.setText(arrayList.get(position).getFilterName());
                    sHolder.textView.setVisibility(View.VISIBLE);
                } else {
                    sHolder.textView.setVisibility(View.GONE);
                }
                sHolder.checkBox.setChecked(arrayList.get(position).isSelected());
                new Random().nextInt(150);
                sHolder.countText.setText(arrayList.get(position).getFilterCount());
                // The sub line starts hidden when empty and is cleared so a recycled row shows no
                // old text; the end-date line is always hidden on this path.
                if (StringChecker.isNotBlank(arrayList.get(position).getFiltersubName())) {
                    sHolder.subTextView.setText(arrayList.get(position).getFiltersubName());
                    sHolder.subTextView.setVisibility(View.VISIBLE);
                    sHolder.end_date_text.setVisibility(View.GONE);
                } else {
                    sHolder.end_date_text.setVisibility(View.GONE);
                    sHolder.subTextView.setVisibility(View.GONE);
                    sHolder.subTextView.setText("");
                }
                // A sub name identical to the name would repeat it, so it is hidden then; any
                // other non-blank sub name is shown.
                if (StringChecker.isNotBlank(arrayList.get(position).getFiltersubName())
                        && StringChecker.isNotBlank(arrayList.get(position).getFilterName()) && (arrayList.get(position).getFilterName().equals(arrayList.get(position).getFiltersubName()))) {
                    sHolder.subTextView.setVisibility(View.GONE);
                } else if (StringChecker.isNotBlank(arrayList.get(position).getFiltersubName())) {
                    sHolder.subTextView.setVisibility(View.VISIBLE);
                }
                // Type 2 shows the top label only above the first row, with whatever text the
                // layout holds; type 3 shows each row's additional name when it has one.
                if (this.viewType == 2 && position == 0) {
                    sHolder.topTextView.setVisibility(View.VISIBLE);
                } else if (this.viewType == 3 && StringChecker.isNotBlank(arrayList.get(position).getFilterAdditionalName())) {
                    sHolder.topTextView.setText(arrayList.get(position).getFilterAdditionalName());
                    sHolder.topTextView.setVisibility(View.VISIBLE);
                } else {
                    sHolder.topTextView.setVisibility(View.GONE);
                }
                sHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping toggles selection, then copies the new state onto the first
                        // same-named entry in duplicateList so filter() keeps it.
                        if (arrayList.get(position).isSelected()) {
                            arrayList.get(position).setSelected(false);
                            for (int z = 0; z < duplicateList.size(); z++) {
                                if (StringChecker.isNotBlank(duplicateList.get(z).getFilterName()) && duplicateList.get(z).getFilterName().equals(arrayList.get(position).getFilterName())) {
                                    duplicateList.get(z).setSelected(false);
                                    if (context instanceof UniversalFilterActivity) {
                                        ((UniversalFilterActivity) context).SelectFilterData(z, false);
                                    }
                                    break;
                                }
                            }
                            if(context instanceof CombineEventFilter){
                                ((CombineEventFilter)context).SelectFilterData(position,FilterTypeRecyclerAdapter.this);
                            }
                        } else {
                            arrayList.get(position).setSelected(true);
                            for (int z = 0; z < duplicateList.size(); z++) {
                                if (StringChecker.isNotBlank(duplicateList.get(z).getFilterName()) && duplicateList.get(z).getFilterName().equals(arrayList.get(position).getFilterName())) {
                                    duplicateList.get(z).setSelected(true);
                                    if (context instanceof UniversalFilterActivity) {
                                        ((UniversalFilterActivity) context).SelectFilterData(z, true);
                                    }
                                    break;
                                }
                            }
                            if(context instanceof CombineEventFilter){
                                ((CombineEventFilter)context).SelectFilterData(position,FilterTypeRecyclerAdapter.this);
                            }
                        }
                        // Rebinding all rows refreshes the checkboxes and the positions the new
                        // listeners capture.
                        notifyDataSetChanged();
                    }
                });
            }
        }

        if(holder instanceof DateAddholder){
            dholder=(DateAddholder)holder;
            dholder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(viewType==5){
            return arrayList != null ? arrayList.size() : 0;
        }else{
            return arrayList != null ? arrayList.size() : 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
            return viewType;
        
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        CardView filterCard;
        TextView textView;
        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.filter_text);
            filterCard=itemView.findViewById(R.id.filter_card);

        }
    }

    public static class SubFilterViewHolder extends RecyclerView.ViewHolder {
         TextView textView,countText,subTextView,topTextView,end_date_text;
         CheckBox checkBox;
         FrameLayout cardClick;

        public SubFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            countText=itemView.findViewById(R.id.count_text);
            textView=itemView.findViewById(R.id.text_view);
            checkBox=itemView.findViewById(R.id.check_box);
            cardClick=itemView.findViewById(R.id.card_click);
            subTextView=itemView.findViewById(R.id.sub_text);
            topTextView=itemView.findViewById(R.id.top_text_view);
            end_date_text=itemView.findViewById(R.id.sub_end_date_text);

        }
    }

    public static class DateAddholder extends RecyclerView.ViewHolder {
        TextView textView,countText,subTextView,end_date_text,start_date_txt;
        CheckBox date_checkBox;
        FrameLayout cardClick;

        public DateAddholder(@NonNull View itemView) {
            super(itemView);
            date_checkBox = itemView.findViewById(R.id.check_box);
            countText = itemView.findViewById(R.id.count_text);
            textView = itemView.findViewById(R.id.text_view);
            cardClick = itemView.findViewById(R.id.card_click);
            subTextView = itemView.findViewById(R.id.sub_text);
            start_date_txt = itemView.findViewById(R.id.sub_start_date_text);
            end_date_text = itemView.findViewById(R.id.sub_end_date_text);
        }
    }

    public  void filter(String charText) {
        // Matching is a case-insensitive substring test on the filter name: typing "MU" becomes
        // "mu" and keeps a name such as "Music".
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        // An empty query restores every entry from duplicateList in its original order.
        if (charText.length() == 0) {
            arrayList.addAll(duplicateList);
            // The host's default text is shown only when the rebuilt list is empty, in both
            // branches.
            if(context instanceof UniversalFilterActivity){
                if(arrayList.isEmpty()){
                    ((UniversalFilterActivity)context).defaultText.setVisibility(View.VISIBLE);
                }else{
                    ((UniversalFilterActivity)context).defaultText.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            for (FilterTypeListModel wp : duplicateList)
            {
                if (wp.getFilterName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    arrayList.add(wp);
                }
            }
            if(context instanceof UniversalFilterActivity){
                if(arrayList.isEmpty()){
                    ((UniversalFilterActivity)context).defaultText.setVisibility(View.VISIBLE);
                }else{
                    ((UniversalFilterActivity)context).defaultText.setVisibility(View.GONE);
                }
            }
        }
        // Runs after either branch, so an empty result still clears the list on screen.
        notifyDataSetChanged();
    }
}
