/*
 * Fills a ListView of a visitor's events, choosing one of three row kinds from each event's status
 * letter. Attended and followed events show month, date, name and venue, while title rows show a
 * fixed heading. getItemViewType maps the letter to a type. getView inflates a row for that type
 * the first time, stores a holder of its child views as the row's tag, and on reuse reads the
 * holder back from the tag. The list is handed to ArrayAdapter and also kept in eventJsonlist,
 * which both methods read by position.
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
import com.valvinia.model.VisitorEventModel;
import com.valvinia.utils.MyFonts;

import java.util.Date;
import java.util.List;

public class ProfileEventListAdapter extends ArrayAdapter<VisitorEventModel>
{
    int layoutResourceId;
    Context context;
    List<VisitorEventModel> eventJsonlist;
    Date date = null;
    Date enddate = null;
    /**
     * Type numbers must stay in the range 0 to getViewTypeCount() - 1, as ListView requires for
     * view types.
     */
    private final int TYPE_ATTEND = 0;
    private final int TYPE_FOLLOW = 1;
    private final int TYPE_TITLE = 2;

    public ProfileEventListAdapter(Context context, int layoutResourceId,
                                   List<VisitorEventModel> eventJsonlist) {
        super(context, layoutResourceId, eventJsonlist);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.eventJsonlist = eventJsonlist;
    }

    /**
     * Reporting three types makes ListView pass a convertView only from rows of the same type,
     * which is what lets each case cast the tag to its own holder class.
     */
    @Override
    public int getViewTypeCount()
    {
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Status "A" and any unrecognised letter give an attend row, "T" gives a title row and "F"
        // gives a follow row. Matching ignores case, so "f" also gives a follow row.
        int type = TYPE_ATTEND;
        VisitorEventModel event = eventJsonlist.get(position);
        if (event.getEventStatus().equalsIgnoreCase("A")) {
            type = TYPE_ATTEND;
        } else if (event.getEventStatus().equalsIgnoreCase("T")) {
            type = TYPE_TITLE;
        } else if (event.getEventStatus().equalsIgnoreCase("F")) {
            type = TYPE_FOLLOW;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ATTEND:
                VisitorHolderAttend attend=null;

                // A null convertView means no row of this type is free for reuse, so one is
                // inflated from the layout given to the constructor and its views are looked up
                // once.
                if(row==null)
                {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(layoutResourceId, parent, false);

                    attend =new VisitorHolderAttend();
                    attend.tv_eventMonth   = row.findViewById(R.id.event_month);
                    attend.tv_eventDate	   = row.findViewById(R.id.event_date);
                    attend.tv_eventName	   = row.findViewById(R.id.event_name);
                    attend.tv_eventVanue   = row.findViewById(R.id.event_vanue);
                    attend.titleLinear   = row.findViewById(R.id.title);
                    attend.eventNameLinear   = row.findViewById(R.id._event_name);

                    // The thin typeface is applied only when the row is created, and reused rows
                    // keep it, so binding below sets text only; a null typeface leaves the
                    // layout's default font.
                    if(MyFonts.getThinTypeFace(context)!=null){
                        attend.tv_eventName.setTypeface(MyFonts.getThinTypeFace(context));
                        attend.tv_eventMonth.setTypeface(MyFonts.getThinTypeFace(context));
                        attend.tv_eventDate.setTypeface(MyFonts.getThinTypeFace(context));
                        attend.tv_eventVanue.setTypeface(MyFonts.getThinTypeFace(context));
                    }

                    row.setTag(attend);
                }
                else
                {
                    attend = (VisitorHolderAttend)row.getTag();
                }
                // Text is rebound for both new and reused rows, because a reused row still shows
                // the event it last displayed.
                VisitorEventModel event = eventJsonlist.get(position);
                attend.tv_eventMonth.setText(event.getEventMonth());
                attend.tv_eventDate.setText(event.getEventDate());
                attend.tv_eventName.setText(event.getEventName());
                attend.tv_eventVanue.setText(event.getVanueName());
                attend.eventNameLinear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                break;

            case TYPE_FOLLOW:
                VisitorHolderFollow holderFollow=null;

                if(row==null)
                {
                    LayoutInflater inflaterF = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Follow rows use the same layout as attend rows, so the two differ only in
                    // the holder class stored as the tag.
                    row = inflaterF.inflate(layoutResourceId, parent, false);

                    holderFollow = new VisitorHolderFollow();
                    holderFollow.tv_eventMonthF  = row.findViewById(R.id.event_month);
                    holderFollow.tv_eventDateF   = row.findViewById(R.id.event_date);
                    holderFollow.tv_eventNameF   = row.findViewById(R.id.event_name);
                    holderFollow.tv_eventVanueF  = row.findViewById(R.id.event_vanue);
                    holderFollow.eventNameLinear = row.findViewById(R.id._event_name);
                    if(MyFonts.getThinTypeFace(context)!=null){
                        holderFollow.tv_eventNameF.setTypeface(MyFonts.getThinTypeFace(context));
                        holderFollow.tv_eventMonthF.setTypeface(MyFonts.getThinTypeFace(context));
                        holderFollow.tv_eventDateF.setTypeface(MyFonts.getThinTypeFace(context));
                        holderFollow.tv_eventVanueF.setTypeface(MyFonts.getThinTypeFace(context));
                    }
                    row.setTag(holderFollow);
                }else {
                    holderFollow = (VisitorHolderFollow)row.getTag();
                }

                VisitorEventModel event1 = eventJsonlist.get(position);
                holderFollow.tv_eventMonthF.setText(event1.getEventMonth());
                holderFollow.tv_eventDateF.setText(event1.getEventDate());
                holderFollow.tv_eventNameF.setText(event1.getEventName());
                holderFollow.tv_eventVanueF.setText(event1.getVanueName());

                holderFollow.eventNameLinear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

                break;

            case TYPE_TITLE:
                VisitorHolderTitle holderTitle=null;

                if(row==null)
                {
                    LayoutInflater inflaterT = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Title rows use a separate layout and always show the fixed word "Following",
                    // ignoring the event's other fields.
                    row = inflaterT.inflate(R.layout.follow_type_layout, parent, false);
                    holderTitle = new VisitorHolderTitle();
                    holderTitle.tv_titleText = row.findViewById(R.id.followText);
                    if(MyFonts.getThinTypeFace(context)!=null){
                        holderTitle.tv_titleText.setTypeface(MyFonts.getThinTypeFace(context));
                    }
                    row.setTag(holderTitle);
                }
                else
                {
                    holderTitle = (VisitorHolderTitle)row.getTag();
                }

                holderTitle.tv_titleText.setText("Following");
                break;

            default:
                return null;
        }
        return row;
    }

    /**
     * Holders only cache view references found at inflation; each is stored as a row tag and cast
     * back by the matching case in getView.
     */
    static class VisitorHolderTitle
    {
        TextView tv_titleText;
    }

    static class VisitorHolderFollow
    {
        TextView tv_eventMonthF, tv_eventDateF, tv_eventNameF, tv_eventVanueF;
        LinearLayout eventNameLinear;
    }

    public class VisitorHolderAttend
    {
        public TextView tv_eventMonth, tv_eventDate, tv_eventName,tv_eventVanue;
        public LinearLayout eventNameLinear,titleLinear;
    }
}
