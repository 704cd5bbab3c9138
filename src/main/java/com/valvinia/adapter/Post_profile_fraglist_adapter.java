/*
 * Binds events into rows showing a capitalized name and a place line. Each row's background and
 * click action depend on which activity the context is. The holder records the row's starting
 * background when it is created, and onBindViewHolder either fills the row or resets it to that
 * state. isCommonId matches an event id against commonIds to choose a highlight color. A click is
 * routed by an instanceof chain: it opens an event feed, asks for a connection, opens meeting
 * scheduling or loads a member list, and does nothing for any other host.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.chat.activity.Schedule_meeting;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.demo.activity.Advance_meeting_event_list;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.model.EventListingModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class Post_profile_fraglist_adapter  extends RecyclerView.Adapter<Post_profile_fraglist_adapter.ViewHolder>
{
    /**
     * Decides row colors and click actions through instanceof checks against concrete activity
     * classes.
     */
    Context context;

    ArrayList<EventListingModel> arrayList;
    /**
     * Comma-separated event ids to highlight; when blank, no highlight color is set.
     */
    String commonIds="";

    public  Post_profile_fraglist_adapter(Context context, ArrayList<EventListingModel> arrayList, String commonIds)
    {
        this.context=context;
        this.arrayList=arrayList;
        this.commonIds=commonIds;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.post_profile_frag_adapterlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Post_profile_fraglist_adapter.ViewHolder holder, final int i)
    {

        // Rows with a blank event name are cleared: no name, location or click listener is kept,
        // and the row's original background is restored.
        if(StringChecker.isNotBlank(arrayList.get(i).getEventName())) {////Event name

            if(context instanceof Advance_meeting_event_list){
                holder.backgroundView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // Only the first character is upper-cased and the rest lower-cased, so "tECH EXPO"
            // becomes "Tech expo". The name needs at least one character for substring(0, 1).
            String firstletter = arrayList.get(i).getEventName().substring(0, 1);
            String remains = arrayList.get(i).getEventName()
                 .substring(1, arrayList.get(i).getEventName().length());
            holder.event_name.setText(firstletter.toUpperCase() +
                 remains.toLowerCase());

            // Highlighting applies only in FragmentHandleActivity. An id matches when it equals
            // one of the comma-separated entries of commonIds, ignoring spaces. With "12 ,34",
            // ids 12 and 34 are highlighted.
            if (StringChecker.isNotBlank(commonIds) && context instanceof FragmentHandleActivity) {
                if (isCommonId(arrayList.get(i).getEventId()))  {////Event Id
                    // Both branches set a color, so a recycled row never keeps the highlight from
                    // the item it showed before.
                    holder.backgroundView.setBackgroundColor(Color.parseColor("#faebd7"));
                } else {
                    holder.backgroundView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                }
            }

            // City and country are joined only when both are present and differ ignoring case.
            // With city "Singapore" and country "singapore", the second branch shows just
            // "singapore".
            if (StringChecker.isNotBlank(arrayList.get(i).getEventCity()) &&
                    StringChecker.isNotBlank(arrayList.get(i).getEventCountry()) &&
                    !arrayList.get(i).getEventCity().toLowerCase().equals(arrayList.get(i).getEventCountry().toLowerCase())) {
                holder.event_loc.setVisibility(View.VISIBLE);
                holder.event_loc.setText(arrayList.get(i).getEventCity() + ", " + arrayList.get(i).getEventCountry());
            } else if(StringChecker.isNotBlank(arrayList.get(i).getEventCountry())){
                holder.event_loc.setVisibility(View.VISIBLE);
                holder.event_loc.setText(arrayList.get(i).getEventCountry());
            }
            else{
                holder.event_loc.setVisibility(View.GONE);
                holder.event_loc.setText("");
            }

            // A new listener replaces the previous one on every bind; it looks up the item at the
            // bound position i when the row is clicked.
            holder.backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof TenTimesMainPage) {
                      ((TenTimesMainPage)context).closeDialog();
                      // The feed screen receives the event id, name, edition id and user action,
                      // and its result reaches the main page under request code 1231.
                      Intent intent=new Intent(context, PostEventFeed.class);
                      intent.putExtra("event_id",arrayList.get(i).getEventId());
                      intent.putExtra("event_name",arrayList.get(i).getEventName());
                      intent.putExtra("event_edition",arrayList.get(i).getEventeditionId());
                      intent.putExtra("user_action",arrayList.get(i).getEventUserAction());
                      if(context instanceof TenTimesMainPage)
                          ((TenTimesMainPage)context).startActivityForResult(intent,1231);

                    } else if(context instanceof FragmentHandleActivity){
                        ((FragmentHandleActivity)context).ConnectRequest(i);
                    }
                    else if (context instanceof TentimesChatScreen)
                    {
                        ((TentimesChatScreen)context).close_dialog();
                        // The meeting screen gets the event's start and end dates and its name,
                        // and its result comes back under request code 132.
                        Intent schdeule_meet = new Intent(context, Schedule_meeting.class);
                        schdeule_meet.putExtra("start_date", arrayList.get(i).getEventStartDate());
                        schdeule_meet.putExtra("end_date", arrayList.get(i).getEventEndDate());
                        schdeule_meet.putExtra("event_name", arrayList.get(i).getEventName());
                        ((TentimesChatScreen)context).startActivityForResult(schdeule_meet,132);

                    }
                    else if (context instanceof Advance_meeting_event_list) {
                        ((Advance_meeting_event_list)context).Member_list(arrayList.get(i).getEventId());
                    }
                }
            });
        } else {
            holder.event_name.setText("");
            holder.event_loc.setVisibility(View.GONE);
            holder.event_loc.setText("");
            // defaultBackground was read when the holder was built, so this undoes any white or
            // highlight color an earlier bind applied.
            holder.backgroundView.setBackground(holder.defaultBackground);
            // Clearing the listener keeps a reused row from still acting on the item it showed
            // before.
            holder.backgroundView.setOnClickListener(null);
        }
    }

    /**
     * Each comma-separated part is trimmed and compared exactly with id, which itself is not
     * trimmed. With commonIds "5, 7", id "7" matches but " 7" does not, and a null id never
     * matches.
     */
    private boolean isCommonId(String id) {
        for (String part : commonIds.split(",")) {
            if (part.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView event_name;
        TextView event_loc;

        LinearLayout backgroundView;
        Drawable defaultBackground;

        public ViewHolder(View view)
        {
            super(view);
            event_name=view.findViewById(R.id.post_adap_eventname);
            backgroundView=view.findViewById(R.id.linear_view);
            // Read right after lookup, before any bind changes the background, so it keeps the
            // layout's own drawable.
            defaultBackground=backgroundView.getBackground();
            event_loc=view.findViewById(R.id.post_adap_eventloc);

        }
    }

}
