/*
 * Binds a list of EventListingModel records into one of several card layouts for a RecyclerView,
 * with the same model fields carrying events, venues, organisers or people depending on the list.
 * The constructor's type string fixes a view-type code in getItemViewType. onCreateViewHolder
 * inflates the layout for that code, and onBindViewHolder picks its branch from the holder's
 * class. Three carousel types that hold exactly ten items get an eleventh "view all" cell, which
 * calls back into the host UserFollowingFragment or opens a listing screen. The date helpers count
 * whole days in UTC and turn them into timing labels. loadDate_event_card and pastdate_event_card
 * set the past_event flag, which the single-event bind reads straight after the label is computed.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.Category_Activity.Tentimes_Category_Activity;
import com.valvinia.R;
import com.valvinia.model.EventListingModel;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.ui.explore.UserFollowingFragment;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.venue.activity.Venue_Profile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * One adapter serves every explore list. Because type never changes after construction, all rows
 * of one instance share a single view type and layout.
 */
public class Explore_tab_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, read again on every bind and on every click. A click therefore uses whatever
     * item sits at the position captured during the bind at the moment it fires.
     */
    ArrayList<EventListingModel> arrayList;
    Context context;
    /**
     * Chooses the view-type code in getItemViewType and decides in getItemCount whether a view-all
     * slot is added. It is compared with exact, case-sensitive equals.
     */
    String type;
    /**
     * Used only by the view-all cells, which call back into it when it is a UserFollowingFragment.
     */
    Fragment fragment_context;
    /**
     * Each of these holder fields stores the most recently bound holder of its kind. Each is
     * assigned and used within a single onBindViewHolder call.
     */
    Recommended_viewHolder rholder;
    User_view_holer uholder;
    Venue_view_holder vholder;
    /**
     * Kept between calls. A type string with no case in getItemViewType returns the last value
     * stored here, which is 0 before any match.
     */
    int ViewType =0;
    Single_event_view_holder se_holder;
    /**
     * Set to false by loadDate_event_card and to true by pastdate_event_card, then read in the
     * single-event bind to grey out finished events. Its value only describes a row right after
     * loadDate_event_card has run for that row's position.
     */
    boolean past_event;
    Single_organiser_view_holder so_holder;
    Single_venue_view_holder sv_holder;
    Single_people_view_holder sp_holder;

    /**
     * Stores references only. The list is assigned, not copied, so later changes to it reach the
     * screen only through this adapter's notify calls.
     */
    public Explore_tab_adapter(Context context, String type, ArrayList<EventListingModel> list, Fragment fragment_context) {
        this.context = context;
        this.type = type;
        this.arrayList = list;
        this.fragment_context = fragment_context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.eventcard_userprofile, parent, false);
                return new Recommended_viewHolder(view);
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.new_event_snippet_card, parent, false);
                return new Event_calss_holder(view);
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.opp_adapter_list_layout, parent, false);
                return new Event_calss_holder(view);
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.people_card_layout, parent, false);
                return new User_view_holer(view);
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.venue_unit_layout, parent, false);
                return new Venue_view_holder(view);
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.event_visitor_list_view, parent, false);
                return new Single_event_view_holder(view);
            case 8:
            view = LayoutInflater.from(context).inflate(R.layout.organiser_sample_layout, parent, false);
            return new Single_organiser_view_holder(view);
            case 9:
                view = LayoutInflater.from(context).inflate(R.layout.venue_single_unit_view, parent, false);
                return new Single_venue_view_holder(view);
            case 10:
                view = LayoutInflater.from(context).inflate(R.layout.connection_recycler_unit_view, parent, false);
                return new Single_people_view_holder(view);
        }
        // Reached for any code without a case above, such as 0 or 4.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // Venue carousel. Here the model's name, city, country, logo and member fields carry the
       // venue's data.
       if(holder instanceof Venue_view_holder){

           vholder=(Venue_view_holder) holder;

           // Normal card for a list of 1 to 10 items at positions 0 to 9. The view-all text is
           // hidden and the content shown on every bind, because a recycled holder may last have
           // shown the view-all state.
           if(arrayList!=null&&arrayList.size()>0&& arrayList.size()<11&&position<10) {
               vholder.view_all_text.setVisibility(View.GONE);
               vholder.venue_linear_layout.setVisibility(View.VISIBLE);
               vholder.venue_name.setText(arrayList.get(position).getEventName());
               // Location reads "city,country" when both are present and differ ignoring case.
               // Otherwise it shows whichever one is non-blank, so a city and country that match
               // ignoring case print once. When both are blank, the text view keeps whatever it
               // held before.
               if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())&& StringChecker.isNotBlank(arrayList.get(position).getEventCity())&& !arrayList.get(position).getEventCity().equalsIgnoreCase(arrayList.get(position).getEventCountry())){
                   vholder.venue_location.setText(arrayList.get(position).getEventCity() +","+arrayList.get(position).getEventCountry());
               }
               else if(StringChecker.isNotBlank(arrayList.get(position).getEventCity())){
                   vholder.venue_location.setText(arrayList.get(position).getEventCity());
               }
               else if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())){
                   vholder.venue_location.setText(arrayList.get(position).getEventCountry());
               }
               // Glide loads the logo into the image view asynchronously. The null check guards
               // only this Glide call.
               if(context!=null) {
                   GlideApp.with(context).load(arrayList.get(position).getEvent_logo()).into(vholder.venue_image);
               }
               // getEvent_member holds the venue's upcoming-event count as text. Integer.parseInt
               // throws NumberFormatException for non-numeric text, and nothing in this method
               // catches it.
               if(StringChecker.isNotBlank(arrayList.get(position).getEvent_member())){
                   // Example: "3" shows 3 with "Upcoming Events", "1" shows "Upcoming Event", and
                   // "0" hides both views.
                   int upcomming_events=Integer.parseInt(arrayList.get(position).getEvent_member());
                   if(upcomming_events>0) {
                       vholder.venue_upcoming_events.setVisibility(View.VISIBLE);
                       vholder.venue_upcoming_text.setVisibility(View.VISIBLE);
                       vholder.venue_upcoming_events.setText(arrayList.get(position).getEvent_member());
                       if (upcomming_events > 1) {
                           vholder.venue_upcoming_text.setText("Upcoming Events");
                       } else {
                           vholder.venue_upcoming_text.setText("Upcoming Event");
                       }
                   }
                   else{
                       // INVISIBLE rather than GONE keeps the card's height the same whether or
                       // not the count line appears.
                       vholder.venue_upcoming_events.setVisibility(View.INVISIBLE);
                       vholder.venue_upcoming_text.setVisibility(View.INVISIBLE);
                   }
               }
               else{
                   vholder.venue_upcoming_events.setVisibility(View.INVISIBLE);
                   vholder.venue_upcoming_text.setVisibility(View.INVISIBLE);
               }


               // The listener reads arrayList at click time, at the position captured during this
               // bind. For this row type, getEventId carries the venue id passed as venue_id.
               vholder.venue_card_click.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       Intent intent = new Intent(context, Venue_Profile.class);
                       intent.putExtra("venue_id", arrayList.get(position).getEventId());
                       context.startActivity(intent);
                   }
               });
           }
           else if(arrayList!=null&&arrayList.size()==10&&position==10){
               vholder.view_all_text.setVisibility(View.VISIBLE);
               vholder.venue_linear_layout.setVisibility(View.INVISIBLE);
               // Does nothing unless the host fragment is a UserFollowingFragment.
               vholder.view_all_text.setOnClickListener(view -> {
                   if(fragment_context instanceof UserFollowingFragment){
                       ((UserFollowingFragment) fragment_context).single_list_venue();
                   }
               });
           }
       }
       else if(holder instanceof Recommended_viewHolder){
           // Recommended event carousel: a full event card with timing, dates, tags and a
           // community button.
           rholder = (Recommended_viewHolder) holder;

           // Same position window as the venue branch. Every part that the view-all state below
           // hides is made visible again here, because holders are reused.
           if (arrayList != null && arrayList.size() > 0&&arrayList.size()<11&&position<10) {
               rholder.view_all_text.setVisibility(View.GONE);
               rholder.join_community_card.setVisibility(View.VISIBLE);
               rholder.total_member_card.setVisibility(View.VISIBLE);
               rholder.card_linear_layout.setVisibility(View.VISIBLE);
               rholder.see_community_text.setVisibility(View.VISIBLE);
               rholder.event_name_samplecard.setText(arrayList.get(position).getEventName());

               // This card joins the location with ", ", while the venue and user cards use a bare
               // ",".
               if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry()) && StringChecker.isNotBlank(arrayList.get(position).getEventCity()) && !arrayList.get(position).getEventCity().equalsIgnoreCase(arrayList.get(position).getEventCountry())) {
                   rholder.event_loaction_samplecard.setText(arrayList.get(position).getEventCity() + ", " + arrayList.get(position).getEventCountry());
               } else if (StringChecker.isNotBlank(arrayList.get(position).getEventCity())) {
                   rholder.event_loaction_samplecard.setText(arrayList.get(position).getEventCity());
               } else if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry())) {
                   rholder.event_loaction_samplecard.setText(arrayList.get(position).getEventCountry());
               }

               // When the count is blank, the member text is left as this holder last showed it.
               if (StringChecker.isNotBlank(arrayList.get(position).getEvent_member())) {
                   rholder.total_member_sample_card.setText(arrayList.get(position).getEvent_member());
               }
               if (StringChecker.isNotBlank(arrayList.get(position).getEventType())) {
                   rholder.event_type_samplecard.setText(arrayList.get(position).getEventType());
               } else {
                   // Cleared explicitly so a recycled holder does not keep another event's type.
                   rholder.event_type_samplecard.setText("");
               }
               // loadDate labels the timing relative to today, for example "Ongoing", "3 Days to
               // go" or "2 Weeks ago". This text is written first, then overridden below for
               // postponed or cancelled events.
               String edition = loadDate(position);
               rholder.edition_time_samplecard.setText(edition);
               rholder.edition_time_samplecard.setVisibility(View.VISIBLE);
               // Status takes priority over timing. Postponed and Cancelled (compared ignoring
               // case) strike through the date line and replace the timing label with the status,
               // in yellow or red.
               if (StringChecker.isNotBlank(arrayList.get(position).getEventStatus()) && arrayList.get(position).getEventStatus().equalsIgnoreCase("Postponed")) {
                   rholder.event_date_text.setPaintFlags(rholder.event_date_text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                   rholder.edition_time_samplecard.setText("Postponed");
                   rholder.edition_time_samplecard.setTextColor(context.getResources().getColor(R.color.times_yellow));
               } else if (StringChecker.isNotBlank(arrayList.get(position).getEventStatus()) && arrayList.get(position).getEventStatus().equalsIgnoreCase("Cancelled")) {
                   rholder.event_date_text.setPaintFlags(rholder.event_date_text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                   rholder.edition_time_samplecard.setTextColor(context.getResources().getColor(R.color.times_red));
                   rholder.edition_time_samplecard.setText("Cancelled");

               } else {
                   // The strike-through bit is cleared with a bitwise AND so the other paint flags
                   // stay as they were. Without this, a recycled holder could keep the strike from
                   // a cancelled event.
                   rholder.event_date_text.setPaintFlags(rholder.event_date_text.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                   // Only an "Ongoing" label stays visible, in the ongoing colour. A "to go" or
                   // "ago" label is hidden, and its colour is reset so the next reuse starts from
                   // the plain colour.
                   if (edition != null && edition.equalsIgnoreCase("Ongoing")) {
                       rholder.edition_time_samplecard.setTextColor(context.getResources().getColor(R.color.ongoing));
                   } else {
                       rholder.edition_time_samplecard.setVisibility(View.GONE);
                       rholder.edition_time_samplecard.setTextColor(context.getResources().getColor(R.color.light_text_color));
                   }
               }

               // Datepicker is built from the start and end dates with the pattern "EEE". ShowData
               // then reads its fields to build the date-range line.
               Datepicker date = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate(), "EEE");
               ShowData(rholder.event_date_text, date);
               // Interest tags appear only when present. A blank tag is set to GONE so recycled
               // rows drop stale tags.
               if (StringChecker.isNotBlank(arrayList.get(position).getEvent_interest_one())) {
                   rholder.interest_one_samplecard.setVisibility(View.VISIBLE);
                   rholder.interest_one_samplecard.setText(arrayList.get(position).getEvent_interest_one());
               } else {
                   rholder.interest_one_samplecard.setVisibility(View.GONE);
               }
               if (StringChecker.isNotBlank(arrayList.get(position).getEvent_interest_two())) {
                   rholder.interest_two_samplecard.setVisibility(View.VISIBLE);
                   rholder.interest_two_samplecard.setText(arrayList.get(position).getEvent_interest_two());
               } else {
                   rholder.interest_two_samplecard.setVisibility(View.GONE);
               }

               // Tapping the whole card opens the event detail screen, passing the event id under
               // the "id" extra.
               rholder.event_card_layout.setOnClickListener(view -> {
                   Intent intent = new Intent(context, EventDetailActivity.class);
                   intent.putExtra("id", arrayList.get(position).getEventId());
                   context.startActivity(intent);
               });
               // The community button passes the event, edition, user-action and venue values in a
               // Bundle, and sets tab_call to "community" for the target screen.
               rholder.join_community_card.setOnClickListener(view -> {
                   Intent intent = new Intent(context, EventCommunityVisitorActivity.class);
                   Bundle bundle = new Bundle();
                   bundle.putString("event_id", arrayList.get(position).getEventId());
                   bundle.putString("event_edition", arrayList.get(position).getEventeditionId());
                   bundle.putString("event_action", arrayList.get(position).getEventUserAction());
                   bundle.putString("venue_id", arrayList.get(position).getEventVenueId());
                   bundle.putString("tab_call","community");
                   intent.putExtras(bundle);
                   context.startActivity(intent);
               });
           } else if(arrayList!=null&&arrayList.size()==10&&position==10){
               rholder.view_all_text.setVisibility(View.VISIBLE);
               rholder.join_community_card.setVisibility(View.GONE);
               rholder.total_member_card.setVisibility(View.GONE);
               rholder.card_linear_layout.setVisibility(View.GONE);
               // A UserFollowingFragment host lists the events itself. Inside
               // Tentimes_Category_Activity, a listing screen opens with event_type "0" and a date
               // and trending sort query. Any other host gets no action.
               rholder.view_all_text.setOnClickListener(view -> {
                   if(fragment_context instanceof UserFollowingFragment){
                       ((UserFollowingFragment) fragment_context).single_list_events();
                   }
                   else if(context instanceof Tentimes_Category_Activity) {
                       Intent intent = new Intent(context, DeepLinkEventlisting.class);
                       intent.putExtra("event_type","0");
                       intent.putExtra("sort","&sortBy=date&trendingNew=true");
                       context.startActivity(intent);
                   }
               });
           }
       }
       else if(holder instanceof User_view_holer){
           // People carousel. The model's name and type fields carry the person's name and title,
           // and the logo URL is the avatar, cropped to a circle.
           uholder=(User_view_holer) holder;
           // Same window of 1 to 10 items and positions below 10 as the other carousel cards.
           if(arrayList!=null&&arrayList.size()>0&& arrayList.size()<11&&position<10) {
               uholder.linearLayout_people.setVisibility(View.VISIBLE);
               uholder.view_all.setVisibility(View.GONE);
               uholder.visitor_name.setText(arrayList.get(position).getEventName());
               uholder.visitor_title.setText(arrayList.get(position).getEventType());
               if(context!=null) {
                   GlideApp.with(context).load(arrayList.get(position).getEvent_logo()).circleCrop().into(uholder.image_view);
               }

               if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())&& StringChecker.isNotBlank(arrayList.get(position).getEventCity())&& !arrayList.get(position).getEventCity().equalsIgnoreCase(arrayList.get(position).getEventCountry())){
                   uholder.visitor_city.setText(arrayList.get(position).getEventCity() +","+arrayList.get(position).getEventCountry());
               }
               else if(StringChecker.isNotBlank(arrayList.get(position).getEventCity())){
                   uholder.visitor_city.setText(arrayList.get(position).getEventCity());
               }
               else if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())){
                   uholder.visitor_city.setText(arrayList.get(position).getEventCountry());
               }

               // The follower count comes from getEvent_member. Exactly 1 gives "1 Follower", more
               // gives "N Followers", and 0 or a blank value hides the line. Non-numeric text
               // makes parseInt throw.
               if(StringChecker.isNotBlank(arrayList.get(position).getEvent_member())){
                   int follower=Integer.parseInt(arrayList.get(position).getEvent_member());
                   if(follower>0) {
                       uholder.visitor_follower.setVisibility(View.VISIBLE);
                       if (follower == 1) {
                           uholder.visitor_follower.setText(arrayList.get(position).getEvent_member() + " Follower");
                       } else {
                           uholder.visitor_follower.setText(arrayList.get(position).getEvent_member() + " Followers");
                       }
                   }
                   else{
                       uholder.visitor_follower.setVisibility(View.GONE);
                   }
               }
               else{
                   uholder.visitor_follower.setVisibility(View.GONE);
               }
               // Opens the swipeable profile screen with a one-element id list and the same id as
               // visitor_id, so the list handed over holds only this person.
               uholder.profile_click.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       Intent intent = new Intent(context, UserProfileSwipeableActivity.class);
                       ArrayList<String> arrayList1 = new ArrayList<>();
                       arrayList1.add(arrayList.get(position).getEventId());
                       intent.putExtra("visitor_ids_list", arrayList1);
                       intent.putExtra("visitor_id", arrayList.get(position).getEventId());

                       context.startActivity(intent);
                   }
               });
           }
           else if(arrayList!=null&&arrayList.size()==10&&position==10){
               uholder.linearLayout_people.setVisibility(View.GONE);
               uholder.view_all.setVisibility(View.VISIBLE);

               uholder.view_all.setOnClickListener(view -> {
                   if(fragment_context instanceof UserFollowingFragment){
                       ((UserFollowingFragment) fragment_context).single_list_people();
                   }
               });
           }
       }
       else if(holder instanceof Single_event_view_holder){
            // Single-list rows have no view-all cell, so any position inside the list is bound.
            se_holder=(Single_event_view_holder) holder;
            if(arrayList!=null&&arrayList.size()>0&&arrayList.size()>position){
                se_holder.event_name_1.setText(arrayList.get(position).getEventName());
                if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())&& StringChecker.isNotBlank(arrayList.get(position).getEventCity())&& !arrayList.get(position).getEventCity().equalsIgnoreCase(arrayList.get(position).getEventCountry())){
                    se_holder.event_location.setText(arrayList.get(position).getEventCity() +", "+arrayList.get(position).getEventCountry());
                } else if(StringChecker.isNotBlank(arrayList.get(position).getEventCity())){
                    se_holder.event_location.setText(arrayList.get(position).getEventCity());
                } else if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())){
                    se_holder.event_location.setText(arrayList.get(position).getEventCountry());
                }
                // A set status overrides the computed timing label. In that case
                // loadDate_event_card is not called and past_event keeps an older value, but the
                // postponed and cancelled colour cases below never read it.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventStatus()) && arrayList.get(position).getEventStatus().equalsIgnoreCase("Postponed")) {
                    se_holder.date_count.setText("Postponed");
                } else if (StringChecker.isNotBlank(arrayList.get(position).getEventStatus()) && arrayList.get(position).getEventStatus().equalsIgnoreCase("Cancelled")) {
                    se_holder.date_count.setText("Cancelled");

                } else {
                    se_holder.date_count.setText(loadDate_event_card(position));
                }
                // The background colour is chosen from the label text itself, lower-cased. A
                // 4-character label is the start year that loadDate_event_card and
                // pastdate_event_card return for events 63 or more days away; any other label is a
                // day or week count. Past events are grey in both cases. Upcoming events are
                // Ten_black for a year label and new_ten_times otherwise.
                switch(se_holder.date_count.getText().toString().toLowerCase()){
                    case "ongoing":
                        se_holder.frame_date.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                        break;
                    case "postponed":
                        se_holder.frame_date.setBackgroundColor(context.getResources().getColor(R.color.times_yellow));
                        break;
                    case "cancelled":
                        se_holder.frame_date.setBackgroundColor(context.getResources().getColor(R.color.times_red));
                        break;
                    default:
                        if (se_holder.date_count.getText().length() == 4) {
                            //Year
                            if (past_event) {
                                se_holder.frame_date.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));

                            } else {
                                se_holder.frame_date.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));

                            }
                        } else {
                            if (past_event) {
                                se_holder.frame_date.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));

                            } else {
                                se_holder.frame_date.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));

                            }
                        }
                        break;
                }

                if(StringChecker.isNotBlank(arrayList.get(position).getEventType())) {
                    se_holder.event_type.setText(arrayList.get(position).getEventType());
                }
                // Month and day are cut at fixed offsets, so the start date must be "yyyy-MM-dd".
                // Characters 5 and 6 give the month number that loadmonth maps to a name, and
                // characters 8 and 9 give the day. A shorter string throws
                // StringIndexOutOfBoundsException.
                se_holder.month_text.setText(loadmonth(arrayList.get(position).getEventStartDate().substring(5,7)));
                se_holder.date_text.setText(arrayList.get(position).getEventStartDate().substring(8,10));
                // Length of the event in days from start to end. A one-day event gives 0 and shows
                // nothing; an event ending two days after it starts shows "+2".
                long daysleft=DaysLeft(arrayList.get(position).getEventStartDate(),arrayList.get(position).getEventEndDate());
                if(daysleft==0){
                    se_holder.days_count.setText("");

                }
                else{
                    se_holder.days_count.setText("+"+daysleft);
                }
                se_holder.card_click.setOnClickListener(view -> {
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id", arrayList.get(position).getEventId());
                    context.startActivity(intent);
                });
            }
       }
       else if(holder instanceof Single_organiser_view_holder){
            // Organiser rows show the name, logo, location and event count from the shared model
            // fields. This card gets no click listener.
            so_holder=(Single_organiser_view_holder) holder;
            if(arrayList!=null&&arrayList.size()>0&&arrayList.size()>position){
                so_holder.name_organiser.setText(arrayList.get(position).getEventName());
                if(context!=null) {
                    GlideApp.with(context).load(arrayList.get(position).getEvent_logo()).into(so_holder.organiser_image);
                }


                    if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())&& StringChecker.isNotBlank(arrayList.get(position).getEventCity())&& !arrayList.get(position).getEventCity().equalsIgnoreCase(arrayList.get(position).getEventCountry())){
                        so_holder.location_organsier.setText(arrayList.get(position).getEventCity() +","+arrayList.get(position).getEventCountry());
                    }
                    else if(StringChecker.isNotBlank(arrayList.get(position).getEventCity())){
                        so_holder.location_organsier.setText(arrayList.get(position).getEventCity());
                    }
                    else if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())){
                        so_holder.location_organsier.setText(arrayList.get(position).getEventCountry());
                    }

                // The event count shows whenever its text is non-blank. A value above 1 gives "N
                // Events"; any other number, including 0, gives the singular form.
                if (StringChecker.isNotBlank(arrayList.get(position).getEvent_member())) {
                    so_holder.events_organiser.setVisibility(View.VISIBLE);
                    if(Integer.parseInt(arrayList.get(position).getEvent_member())>1) {
                        so_holder.events_organiser.setText(arrayList.get(position).getEvent_member() + " Events");
                    }
                    else{
                        so_holder.events_organiser.setText(arrayList.get(position).getEvent_member() + " Event");
                    }
                } else {
                    so_holder.events_organiser.setVisibility(View.GONE);
                }

            }
       }
       else  if(holder instanceof Single_venue_view_holder){
            // Venue list row with separate lines for total events and upcoming events.
            sv_holder=(Single_venue_view_holder) holder;
            if(arrayList!=null&&arrayList.size()>0&&arrayList.size()>position){
                sv_holder.venue_name.setText(arrayList.get(position).getEventName());
                if(context!=null) {
                    GlideApp.with(context).load(arrayList.get(position).getEvent_logo()).into(sv_holder.venue_image);
                }
                if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())&& StringChecker.isNotBlank(arrayList.get(position).getEventCity())&& !arrayList.get(position).getEventCity().equalsIgnoreCase(arrayList.get(position).getEventCountry())){
                    sv_holder.venue_location.setText(arrayList.get(position).getEventCity() +","+arrayList.get(position).getEventCountry());
                }
                else if(StringChecker.isNotBlank(arrayList.get(position).getEventCity())){
                    sv_holder.venue_location.setText(arrayList.get(position).getEventCity());
                }
                else if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())){
                    sv_holder.venue_location.setText(arrayList.get(position).getEventCountry());
                }

                // getEventVenue holds the venue's total event count here, and getEvent_member its
                // upcoming count. The blank check runs first, so parseInt never sees an empty
                // string; 0 or blank makes the line INVISIBLE.
                if(StringChecker.isNotBlank(arrayList.get(position).getEventVenue()) && Integer.parseInt(arrayList.get(position).getEventVenue())>0){
                    sv_holder.venue_events.setVisibility(View.VISIBLE);
                    // Worked case: "1" reads "1 Event", and "12" reads "12 Events".
                    if(Integer.parseInt(arrayList.get(position).getEventVenue())>1) {
                        sv_holder.venue_events.setText(arrayList.get(position).getEventVenue() + " Events");
                    }
                    else{
                        sv_holder.venue_events.setText(arrayList.get(position).getEventVenue() + " Event");
                    }
                }
                else{
                    sv_holder.venue_events.setVisibility(View.INVISIBLE);
                }
                if(StringChecker.isNotBlank(arrayList.get(position).getEvent_member()) && Integer.parseInt(arrayList.get(position).getEvent_member())>0 ){
                    sv_holder.venue_upcoming_count.setVisibility(View.VISIBLE);
                    if(Integer.parseInt(arrayList.get(position).getEvent_member())>1) {
                        sv_holder.venue_upcoming_count.setText(arrayList.get(position).getEvent_member() + " Upcoming Events");
                    }
                    else{
                        sv_holder.venue_upcoming_count.setText(arrayList.get(position).getEvent_member() + " Upcoming Event");
                    }
                }
                else{
                    sv_holder.venue_upcoming_count.setVisibility(View.INVISIBLE);
                }

                // Opens the venue profile with this row's getEventId as venue_id, the same launch
                // the venue carousel uses.
                sv_holder.venue_card_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, Venue_Profile.class);
                        intent.putExtra("venue_id", arrayList.get(position).getEventId());
                        context.startActivity(intent);
                    }
                });
            }
       }
       else  if(holder instanceof Single_people_view_holder){
            // Person row in a connection-style layout. It shows a name, a circular photo, a place
            // and an optional title.
            sp_holder=(Single_people_view_holder) holder;
            if(arrayList!=null&&arrayList.size()>0&&arrayList.size()>position){
                // The ring card background is set to white on every bind.
                sp_holder.gold_ring_card.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                sp_holder.people_name.setText(arrayList.get(position).getEventName());
                if(context!=null) {
                    GlideApp.with(context).load(arrayList.get(position).getEvent_logo()).circleCrop().into(sp_holder.people_pic);
                }
                if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())&& StringChecker.isNotBlank(arrayList.get(position).getEventCity())&& !arrayList.get(position).getEventCity().equalsIgnoreCase(arrayList.get(position).getEventCountry())){
                    sp_holder.people_place.setText(arrayList.get(position).getEventCity() +","+arrayList.get(position).getEventCountry());
                }
                else if(StringChecker.isNotBlank(arrayList.get(position).getEventCity())){
                    sp_holder.people_place.setText(arrayList.get(position).getEventCity());
                }
                else if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())){
                    sp_holder.people_place.setText(arrayList.get(position).getEventCountry());
                }
                // A blank title is made INVISIBLE rather than GONE so every row keeps the same
                // height.
                if(StringChecker.isNotBlank(arrayList.get(position).getEventType())){
                    sp_holder.people_title.setVisibility(View.VISIBLE);
                    sp_holder.people_title.setText(arrayList.get(position).getEventType());
                }
                else{
                    sp_holder.people_title.setVisibility(View.INVISIBLE);
                }
                // Same profile launch as the people carousel: a one-element id list plus
                // visitor_id.
                sp_holder.connect_profile_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, UserProfileSwipeableActivity.class);
                        ArrayList<String> arrayList1 = new ArrayList<>();
                        arrayList1.add(arrayList.get(position).getEventId());
                        intent.putExtra("visitor_ids_list", arrayList1);
                        intent.putExtra("visitor_id", arrayList.get(position).getEventId());

                        context.startActivity(intent);
                    }
                });
            }
       }
    }

    /**
     * Builds the date-range line from Datepicker fields, printing only the parts that differ.
     * Equal year, month and date gives "Day, D Mon YYYY". Same month with different dates gives
     * "Day, D1 - Day, D2 Mon YYYY". Same year with different months names both months. The
     * comparisons call equals on Datepicker's strings, so eventStartYear and eventMonth must be
     * non-null.
     */
    void ShowData(TextView textView_date, Datepicker date) {
        if (date.eventStartYear.equals(date.eventEndYear)) {

            if (date.eventMonth.equals(date.eventEndMonth)) {

                if (date.eventStartDate.equals(date.eventEndDate)) {

                    //Both start and end date are same
                    textView_date.setText(date.eventStartDay + ", " + date.eventStartDate + " " + date.eventMonth + " " + date.getEventStartYear());

                } else {
                    //Start and end date are different
                    textView_date.setText(date.eventStartDay + ", " + date.eventStartDate + " - " + date.eventEndDay + ", " + date.eventEndDate + " " + date.eventMonth + " " + date.getEventStartYear());
                }
            } else {
                textView_date.setText(date.eventStartDay + ", " + date.eventStartDate + " " + date.eventMonth + " - " + date.eventEndDay + ", " + date.eventEndDate + " " + date.eventEndMonth + " " + date.getEventStartYear());
            }
        } else {
            // When the years differ, the start year is printed first and the end year follows
            // after a dash.
            if (date.eventMonth.equals(date.eventEndMonth)) {

                if (date.eventStartDate.equals(date.eventEndDate)) {

                    //Start and end dates are same
                    textView_date.setText(date.eventStartDay + ", " + date.eventStartDate + " " + date.eventMonth + " " + date.getEventStartYear() + " - " + date.eventEndYear);

                } else {
                    textView_date.setText(date.eventStartDay + ", " + date.eventStartDate + " - " + date.eventEndDay + ", " + date.eventEndDate + " " + date.eventMonth + " " + date.getEventStartYear() + "-" + date.eventEndYear);
                }
            } else {
                textView_date.setText(date.eventStartDay + ", " + date.eventStartDate + " " + date.eventMonth + " - " + date.eventEndDay + ", " + date.eventEndDate + " " + date.eventEndMonth + " " + date.getEventStartYear() + "-" + date.eventEndYear);
            }
        }
    }

    /**
     * Counts days from today to the start date with DaysLeft and turns the count into a label. A
     * start of today gives "Ongoing". For an event that started earlier, the label stays "Ongoing"
     * while the end date is after today; otherwise pastdate says how long ago the event ended.
     */
    public String loadDate(int position) {
        Calendar calendar = Calendar.getInstance();
        String date = "";
        // Today is formatted in the device's default time zone as "yyyy-MM-dd", the same layout
        // DaysLeft expects from the model dates.
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        date += mdformat.format(calendar.getTime());
        String format_text = "";
        String event_start_date = arrayList.get(position).getEventStartDate();
        // Positive means the start is still ahead. Negative means it has passed, and the end date
        // is then checked.
        long exhibiton_left = DaysLeft(date, event_start_date);
        if (exhibiton_left <= 0) {
            if (exhibiton_left == 0) {
                format_text = "Ongoing";
            } else {
                String event_end_date = arrayList.get(position).getEventEndDate();
                // Recomputed against the end date. A positive value means the event has not
                // finished yet.
                exhibiton_left = DaysLeft(date, event_end_date);
                if (exhibiton_left > 0) {
                    format_text = "Ongoing";
                } else {
                    // exhibiton_left is 0 or negative here. A value of 0 (the event ends today)
                    // makes pastdate return "Ongoing".
                    format_text = pastdate(exhibiton_left);
                }
            }
        } else {
            // 1 to 6 days are counted as days, singular only for exactly 1.
            if (exhibiton_left < 7) {
                if (exhibiton_left == 1) {
                    format_text = (int) exhibiton_left + " Day to go";
                } else {
                    format_text = (int) exhibiton_left + " Days to go";
                }

            } else if (exhibiton_left >= 7 && exhibiton_left < 366) {
                // 7 to 365 days become whole weeks by integer division. For example, 20 days gives
                // "2 Weeks to go".
                int week = (int) exhibiton_left / 7;
                if (week == 1) {
                    format_text = week + " Week to go";
                } else {
                    format_text = week + " Weeks to go";
                }
            } else {
                // From 366 days on, the count becomes years of 365 days. For example, 400 gives "1
                // Year to go" and 800 gives "2 Years to go".
                int years = (int) exhibiton_left / 365;
                if (years == 1) {
                    format_text = years + " Year to go";
                } else {
                    format_text = years + " Years to go";
                }
            }
        }
        return format_text;
    }

    /**
     * Uses the same day arithmetic as loadDate for the compact event card, with shorter ranges.
     * Weeks are used only up to 62 days (62 gives "8 Weeks to go"), and from 63 days the
     * four-digit start year replaces a count. past_event is reset first and only
     * pastdate_event_card sets it back to true, so afterwards the flag tells whether the event has
     * ended.
     */
    public String loadDate_event_card(int position) {
        past_event = false;
        Calendar calendar = Calendar.getInstance();
        String date = "";
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        date += mdformat.format(calendar.getTime());
        String format_text = "";
        String event_start_date = arrayList.get(position).getEventStartDate();
        // Same day difference as loadDate: 0 means the event starts today, and a negative value
        // sends the check on to the end date.
        long exhibiton_left = DaysLeft(date, event_start_date);
        if (exhibiton_left <= 0) {
            if (exhibiton_left == 0) {
                format_text = "Ongoing";
            } else {
                String event_end_date = arrayList.get(position).getEventEndDate();
                exhibiton_left = DaysLeft(date, event_end_date);
                if (exhibiton_left > 0) {
                    format_text = "Ongoing";
                } else {
                    event_start_date = arrayList.get(position).getEventStartDate();
                    // The start date is passed on so that, for an event that ended 63 or more days
                    // ago, pastdate_event_card shows the start year.
                    format_text = pastdate_event_card(exhibiton_left, event_start_date);
                }
            }
        } else {
            if (exhibiton_left < 7) {
                if (exhibiton_left == 1) {
                    format_text = (int) exhibiton_left + " Day to go";
                } else {
                    format_text = (int) exhibiton_left + " Days to go";
                }
            } else if (exhibiton_left >= 7 && exhibiton_left < 63) {
                int week = (int) exhibiton_left / 7;
                if (week == 1) {
                    format_text = week + " Week to go";
                } else {
                    format_text = week + " Weeks to go";
                }
            } else {
                // The first four characters of a "yyyy-MM-dd" start date are its year. The
                // event-card bind recognises this label by its length of 4.
                format_text = arrayList.get(position).getEventStartDate().substring(0, 4);
            }
        }
        return format_text;
    }


    /**
     * Returns the whole days from the first "yyyy-MM-dd" date to the second, negative when the
     * second is earlier; TimeUnit.DAYS.convert truncates toward zero. For example, a second date
     * four days after the first gives 4. A ParseException is printed and yields 0, which loadDate
     * treats as "Ongoing". A string with fewer than three dash-separated parts throws
     * ArrayIndexOutOfBoundsException, which is not caught here.
     */
    long DaysLeft(String currentdate, String enddate) {

        SimpleDateFormat format = new SimpleDateFormat("dd MM yyyy");
        // Parsing in UTC avoids daylight-saving shifts, which would make some days 23 or 25 hours
        // long and break the whole-day division.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            String[] from = currentdate.split("-");
            String[] to = enddate.split("-");

            // Reorders the year, month and day parts to match the "dd MM yyyy" parser pattern.
            String start = from[2] + " " + from[1] + " " + from[0];
            String end = to[2] + " " + to[1] + " " + to[0];

            Date date1 = format.parse(start);
            Date date2 = format.parse(end);

            long difference = date2.getTime() - date1.getTime();

            // Both dates parse to UTC midnight, so the gap is an exact multiple of 86,400,000 ms.
            // For example, 345,600,000 ms converts to 4.
            return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Turns a non-positive day difference into an "ago" label using its absolute value. 0 gives
     * "Ongoing", 1 gives "1 Day ago", and 2 to 6 give days. 7 to 365 give whole weeks (30 gives "4
     * Weeks ago"), and 366 or more give 365-day years (800 gives "2 Years ago").
     */
    public String pastdate(long datetocheck) {

        // Callers pass 0 or a negative count, so the absolute value gives days elapsed.
        datetocheck = Math.abs(datetocheck);
        String time = "";


        if (datetocheck < 7) {
            //Show days
            if (datetocheck == 1) {
                time = (int) datetocheck + " Day ago";
            } else if (datetocheck == 0) {
                time = "Ongoing";
            } else {
                time = (int) datetocheck + " Days ago";
            }
        } else if (datetocheck >= 7 && datetocheck < 366) {
            //Show Weeks
            int week = (int) datetocheck / 7;
            if (week == 1) {
                time = week + " Week ago";
            } else {
                time = week + " Weeks ago";
            }
        } else {
            //Show Years
            int years = (int) datetocheck / 365;
            if (years == 1) {
                time = years + " Year ago";
            } else {
                time = years + " Years ago";
            }
        }
        return time;
    }

    /**
     * Event-card form of pastdate. It counts days below 7 and whole weeks from 7 to 62 (50 gives
     * "7 Weeks ago"). From 63 days it returns the first four characters of eventdate, which is the
     * start year.
     */
    public String pastdate_event_card(long datetocheck, String eventdate) {

        datetocheck = Math.abs(datetocheck);
        String time = "";
        // Set on every call, even for a difference of 0 labelled "Ongoing". The bind's ongoing
        // colour case does not read the flag, so such a card still gets the ongoing colour.
        past_event = true;


        if (datetocheck < 7) {
            //Show days
            if (datetocheck == 1) {
                time = (int) datetocheck + " Day ago";
            } else if (datetocheck == 0) {
                time = "Ongoing";
            } else {
                time = (int) datetocheck + " Days ago";
            }
        } else if (datetocheck >= 7 && datetocheck < 63) {
            //Show Weeks
            int week = (int) datetocheck / 7;
            if (week == 1) {
                time = week + " Week ago";
            } else {
                time = week + " Weeks ago";
            }
        } else {
            time = eventdate.substring(0, 4);
        }
        return time;
    }

    /**
     * Maps a two-digit month "01" to "12" to its three-letter English abbreviation. Any other
     * string, such as "1" without a leading zero, gives an empty string. The "01" case returns at
     * once, and the others break out to the same return.
     */
    public String loadmonth(String str) {
        String month = "";
        switch (str) {
            case "01": {
                month = "Jan";
                return month;
            }
            case "02": {
                month = "Feb";
                break;
            }
            case "03": {
                month = "Mar";
                break;
            }
            case "04": {
                month = "Apr";
                break;
            }
            case "05": {
                month = "May";
                break;
            }
            case "06": {
                month = "Jun";
                break;
            }
            case "07": {
                month = "Jul";
                break;
            }
            case "08": {
                month = "Aug";
                break;
            }
            case "09": {
                month = "Sep";
                break;
            }
            case "10": {
                month = "Oct";
                break;
            }
            case "11": {
                month = "Nov";
                break;
            }
            case "12": {
                month = "Dec";
                break;
            }
        }
        return month;
    }

    @Override
    public int getItemCount() {
        if (arrayList == null || arrayList.isEmpty()) {
            return 0;
        } else {
            // Only a size of exactly 10 qualifies, so nine or eleven items get no extra slot.
            if (arrayList.size() == 10
                    && (type.equals("recommended") || type.equals("venue_card")||type.equals("people_following")) ) {
                return arrayList.size() + 1;
            } else {
                return arrayList.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        switch (type) {
            case "single_venue":
                ViewType=9;
                break;
            case "category_trending":
            ViewType = 2;
            break;
                case "recommended":
                ViewType = 1;
                break;
                case "friends_attending":
                ViewType = 3;
                break;
                case "people_following":
                ViewType = 5;
                break;
                case "venue_card":
                ViewType = 6;
                break;
                case "single_recommended":
                ViewType = 7;
                break;
                case "single_organiser":
                ViewType =8;
                break;
            case "single_following":
            ViewType =10;
            break;
        }
        return ViewType;
    }

    /**
     * Lets callers see which list kind this adapter was built for.
     */
    public String getType() {
        return type;
    }

    /**
     * Holds the recommended event card's views. date_text_view backs event_date_text.
     * view_all_text and the card parts let one holder switch between an event card and the
     * view-all cell.
     */
    public class Recommended_viewHolder extends RecyclerView.ViewHolder {
        TextView event_name_samplecard,event_loaction_samplecard,edition_time_samplecard,event_type_samplecard,total_member_sample_card;
        CardView event_card_layout,join_community_card;
        TextView see_community_text,interest_one_samplecard,interest_two_samplecard;
        TextView event_date_text;
        LinearLayout card_linear_layout;
        CardView total_member_card;
        TextView view_all_text;
        public Recommended_viewHolder(View itemView) {
            super(itemView);
            event_name_samplecard=(TextView)itemView.findViewById(R.id.event_name_samplecard);
            event_loaction_samplecard=(TextView)itemView.findViewById(R.id.event_loaction_samplecard);
            edition_time_samplecard=(TextView)itemView.findViewById(R.id.edition_time_samplecard);
            event_type_samplecard=(TextView)itemView.findViewById(R.id.event_type_samplecard);
            total_member_sample_card=(TextView)itemView.findViewById(R.id.total_member_sample_card);
            event_card_layout=(CardView)itemView.findViewById(R.id.event_card_layout);
            join_community_card=(CardView) itemView.findViewById(R.id.join_community_card);
            see_community_text=(TextView)itemView.findViewById(R.id.see_community_text);
            interest_one_samplecard=(TextView)itemView.findViewById(R.id.interest_one_samplecard);
            interest_two_samplecard=(TextView)itemView.findViewById(R.id.interest_two_samplecard);
            event_date_text=(TextView)itemView.findViewById(R.id.date_text_view);
            card_linear_layout=(LinearLayout)itemView.findViewById(R.id.card_linear_layout);
            total_member_card=(CardView)itemView.findViewById(R.id.total_member_card);
            view_all_text=(TextView)itemView.findViewById(R.id.view_all_text);
        }
    }
    /**
     * Holds no view references. Used for codes 2 and 3, which onBindViewHolder does not populate.
     */
    public class Event_calss_holder extends RecyclerView.ViewHolder{
        public Event_calss_holder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * People carousel card. visitor_place backs visitor_city, and view_all_people is the view-all
     * card toggled against linear_layout_people.
     */
    public class User_view_holer extends RecyclerView.ViewHolder{
        ImageView image_view;
        TextView visitor_title,visitor_name,visitor_city;
        CardView view_all;
        LinearLayout linearLayout_people;
        TextView visitor_follower;
        FrameLayout profile_click;
        public User_view_holer(@NonNull View itemView) {
            super(itemView);
            image_view=(ImageView)itemView.findViewById(R.id.image_view);
            visitor_title=(TextView)itemView.findViewById(R.id.visitor_title);
            visitor_name=(TextView)itemView.findViewById(R.id.visitor_name);
            visitor_city=(TextView)itemView.findViewById(R.id.visitor_place);
            view_all=(CardView)itemView.findViewById(R.id.view_all_people);
            linearLayout_people=(LinearLayout)itemView.findViewById(R.id.linear_layout_people);
            visitor_follower=(TextView)itemView.findViewById(R.id.visitor_follower);
            profile_click=(FrameLayout)itemView.findViewById(R.id.profile_click);


        }
    }
    /**
     * Venue carousel card. view_all_venue backs view_all_text, which shows only in the eleventh
     * slot.
     */
    public class Venue_view_holder  extends RecyclerView.ViewHolder {

        ImageView venue_image;
        TextView venue_location;
        TextView venue_name;
        TextView venue_upcoming_events;
        TextView venue_upcoming_text;
        LinearLayout venue_linear_layout;
        TextView view_all_text;
        CardView venue_card_click;

        public Venue_view_holder(@NonNull View itemView) {
            super(itemView);
            venue_image=itemView.findViewById(R.id.venue_image);
            venue_location=itemView.findViewById(R.id.venue_location);
            venue_name=itemView.findViewById(R.id.venue_name);
            venue_upcoming_events=itemView.findViewById(R.id.venue_upcoming_events);
            venue_upcoming_text=itemView.findViewById(R.id.venue_upcoming_text);
            venue_linear_layout=itemView.findViewById(R.id.venue_linear_layout);
            view_all_text=itemView.findViewById(R.id.view_all_venue);
            venue_card_click=itemView.findViewById(R.id.venue_card_click);
        }
    }
    /**
     * Compact event row with a date block (month, day and a "+N" length) and a coloured timing
     * label. card_event and card_click both look up R.id.card_click, so they refer to the same
     * view.
     */
    public class Single_event_view_holder extends RecyclerView.ViewHolder{
        LinearLayout add_to_calendar_snippet;
        TextView event_type,event_name_1,event_location,date_count,date_text,month_text,days_count;
        FrameLayout frame_date;
        ImageView circle_point;
        CardView card_event;
        CardView card_click;

        public Single_event_view_holder(@NonNull View itemView) {
            super(itemView);
            add_to_calendar_snippet=(LinearLayout)itemView.findViewById(R.id.snipat_addtocalender);
            event_type=(TextView)itemView.findViewById(R.id.event_type);
            event_name_1=(TextView)itemView.findViewById(R.id.event_name);
            event_location=(TextView)itemView.findViewById(R.id.event_place);
            date_count=(TextView)itemView.findViewById(R.id.date_count);
            date_text=(TextView)itemView.findViewById(R.id.date_txt);
            month_text=(TextView)itemView.findViewById(R.id.month_text);
            days_count=(TextView)itemView.findViewById(R.id.days_count_txt);
            frame_date=(FrameLayout) itemView.findViewById(R.id.date_background);
            circle_point=(ImageView)itemView.findViewById(R.id.circle_point);
            card_event=(CardView)itemView.findViewById(R.id.card_click);
            card_click=(CardView)itemView.findViewById(R.id.card_click);
        }
    }
    /**
     * Organiser row with logo, name, location and event-count views.
     */
    public class Single_organiser_view_holder extends RecyclerView.ViewHolder{
    ImageView organiser_image;
        TextView name_organiser,location_organsier,events_organiser;
        CardView cardView;
        public Single_organiser_view_holder(@NonNull View itemView) {
            super(itemView);
            organiser_image=itemView.findViewById(R.id.image_organiser);
            name_organiser=itemView.findViewById(R.id.organsier_name);
            location_organsier=itemView.findViewById(R.id.orgnaiser_location);
            events_organiser=itemView.findViewById(R.id.orgnaiser_events);

        }
    }
    /**
     * Venue row. The layout's venue_upcoming_events view backs venue_upcoming_count, which shows
     * the upcoming count next to the total in venue_events.
     */
    public class Single_venue_view_holder extends RecyclerView.ViewHolder{
        ImageView venue_image;
        TextView  venue_location,venue_name,venue_events,venue_upcoming_count;

        CardView venue_card_click;
        public Single_venue_view_holder(@NonNull View itemView) {
            super(itemView);
            venue_image=itemView.findViewById(R.id.venue_image);
            venue_name=itemView.findViewById(R.id.venue_name);
            venue_location=itemView.findViewById(R.id.venue_location);
            venue_events=itemView.findViewById(R.id.venue_events);
            venue_upcoming_count=itemView.findViewById(R.id.venue_upcoming_events);
            venue_card_click=itemView.findViewById(R.id.venue_card_click);

        }
    }
    /**
     * Person row built from the connection layout; only its profile action is wired up.
     */
    public class Single_people_view_holder extends RecyclerView.ViewHolder{
        ImageView people_pic;
        TextView  people_name,people_title,people_place;
        LinearLayout connect_message;
        CardView gold_ring_card,card_click;
        LinearLayout connect_profile_btn;

        public Single_people_view_holder(@NonNull View itemView) {
            super(itemView);
            people_pic=itemView.findViewById(R.id.connect_pic);
            people_name=itemView.findViewById(R.id.connect_name);
            people_title=itemView.findViewById(R.id.connect_title);
            people_place=itemView.findViewById(R.id.connect_place);
            connect_message=itemView.findViewById(R.id.connect_message);
            // Hidden once at creation, and no bind path shows it again, so rows from this adapter
            // never offer the message action.
            connect_message.setVisibility(View.GONE);
            gold_ring_card=(CardView)itemView.findViewById(R.id.card_gold_user_profile);
             card_click=(CardView)itemView.findViewById(R.id.card_click);
            connect_profile_btn=itemView.findViewById(R.id.connect_profile_btn);

        }
    }
}
