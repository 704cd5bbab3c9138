/*
 * Binds a RecyclerView of visitor cards for an event listing, fed by one of two lists:
 * opportunities, or suggested people. When people_list is non-null it wins: every row uses
 * Sugg_ViewHolder and rows come only from that list. Otherwise rows come from opp_array, capped at
 * ten cards plus a trailing "view all" tile. In opportunity mode, the meet button either posts an
 * "interest" action to the server or opens the chat screen. The server reply comes back through
 * the shared handler, which updates the row, writes the "user_event_detail" preference and rebinds
 * the list. Click listeners open the profile, event detail and opportunity screens, and log each
 * tap to the analytics tracker first.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.db.User;
import com.valvinia.model.OpportunityModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.user.activity.OpportunityActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

/**
 * The adapter reads both lists in place and does not copy them. The handler writes into opp_array
 * items, so callers see those changes in their own list.
 */
public class Opp_Adapter_eventListing_page extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<OpportunityModel> opp_array;
    User user;
    /**
     * Preferences file "user_event_detail", opened in private mode. The handler writes an entry
     * here, keyed by event id, once an interest action succeeds.
     */
    SharedPreferences eventAction;
    boolean text_v;
    /**
     * Built in the constructor from the context cast to Activity. Every tracking call still checks
     * it for null before use.
     */
    FireBaseAnalyticsTracker fTracker;
    /**
     * Its nullness alone picks the adapter's mode. Non-null switches getItemCount and
     * getItemViewType to suggestion mode, even when opp_array also holds items.
     */
    ArrayList<VisitorListModel> people_list;

    /**
     * The context must be an Activity, because the tracker is built from a cast of it and a
     * ClassCastException follows otherwise. If people_list is null, opp_array must be non-null,
     * since getItemCount calls size() on it.
     */
    public Opp_Adapter_eventListing_page(Context context, ArrayList<OpportunityModel> opp_array,ArrayList<VisitorListModel> people_list) {
        this.context = context;
        this.opp_array = opp_array;
        eventAction = context.getSharedPreferences("user_event_detail", context.MODE_PRIVATE);
        fTracker=new FireBaseAnalyticsTracker((Activity) context);
        this.people_list=people_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fetched here, not in the constructor, so it is refreshed each time a holder is created.
        // The chat intents built in onBindViewHolder and in the handler read the user name from
        // it, and a holder always exists before any bind.
        user = AppController.getInstance().getUser_2();
        // Both branches inflate the same layout. Only the holder type differs, and that type
        // steers onBindViewHolder onto the opportunity path or the suggestion path.
        if(viewType==1) {
            View v = LayoutInflater.from(context).inflate(R.layout.opp_adapter_list_layout, parent, false);
            return new ViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(context).inflate(R.layout.opp_adapter_list_layout, parent, false);
            return new Opp_Adapter_eventListing_page.Sugg_ViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder holder2 = (ViewHolder) holder;
            // The last position in opportunity mode is the "view all" tile. The card is made
            // INVISIBLE rather than GONE, so the tile keeps the card's footprint. For example, 4
            // opportunities give 5 rows, and row 4 is the tile.
            if (getItemCount() - 1 == position) {
                holder2.view_all.setVisibility(View.VISIBLE);
                holder2.card_layout.setVisibility(View.INVISIBLE);
            }
            else if(opp_array != null && opp_array.size() > 0){
                holder2.view_all.setVisibility(View.INVISIBLE);
                holder2.card_layout.setVisibility(View.VISIBLE);
                // The profile picture is loaded through Glide and cropped to a circle.
                GlideApp.with(context).load(opp_array.get(position).getVisitorProfilePic()).apply(new RequestOptions().circleCrop()).into(holder2.profile_img);
                if(StringChecker.isNotBlank(opp_array.get(position).getVisitorName())) {
                    // The membership value is parsed as an integer, so a non-numeric, non-blank
                    // value throws NumberFormatException. Any value of 1 or more counts as gold.
                    if(StringChecker.isNotBlank(opp_array.get(position).getVisitor_gold_membership()) &&  Integer.parseInt(opp_array.get(position).getVisitor_gold_membership())>=1) {
                        // Three spaces are appended so that the last one can be replaced by the
                        // badge image. This keeps two plain spaces between the name and the icon.
                        // For example, "Ana" becomes "Ana   " with length 6, and the span covers
                        // index 5 up to 6.
                        String name = opp_array.get(position).getVisitorName() + "   ";
                        SpannableString ss = new SpannableString(name);
                        Drawable d = context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                        // The drawable gets fixed 44×44 pixel bounds. ImageSpan draws using the
                        // drawable's bounds, and an unbounded drawable would have no size.
                        d.setBounds(0,0,44,44);
                        ImageSpan span = new ImageSpan(d);
                        ss.setSpan(span,name.length() - 1, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder2.user_name_txt.setText(ss);
                        // The card background is set on every branch, not only the gold one.
                        // Otherwise a recycled holder would keep the gold colour for a plain user.
                        holder2.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    }
                    else {
                        holder2.user_name_txt.setText(opp_array.get(position).getVisitorName());
                        holder2.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
                else {
                    // A blank name falls back to a string resource, and the card goes back to
                    // white.
                    holder2.user_name_txt.setText(R.string.unknown_name);
                    holder2.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }
                // The status must be non-null, since equals is called on it directly. "interest"
                // gives "INTERESTED IN", "bookmark" gives "BOOKMARKEDED IN" because the "ED" is
                // appended to the uppercased word, and any other value, such as "going", gives
                // "GOING TO".
                if (opp_array.get(position).getVisitorEventStatus().equals("interest")) {
                    holder2.going_txt.setText(opp_array.get(position).getVisitorEventStatus().toUpperCase() + "ED IN");
                } else if (opp_array.get(position).getVisitorEventStatus().equals("bookmark")) {
                    holder2.going_txt.setText(opp_array.get(position).getVisitorEventStatus().toUpperCase() + "ED IN");
                } else {
                    holder2.going_txt.setText(opp_array.get(position).getVisitorEventStatus().toUpperCase() + " TO");
                }
                String event_slug =opp_array.get(position).getVisitorEventName();
                holder2.event_name_txt.setText(event_slug);
                holder2.designation_text.setText(opp_array.get(position).getVisitorTitle());
                // Parsed only to validate the date format; throws on malformed dates
                Integer.parseInt(opp_array.get(position).getVisitorEventStartDate().substring(5, 7));
                Integer.parseInt(opp_array.get(position).getVisitorEventEndDate().substring(5, 7));
                // The full start and end strings go to Datepicker with the pattern "EEE".
                // CalendarDateFunction then writes the formatted range into date_txt using mode 1.
                Datepicker d = new Datepicker(opp_array.get(position).getVisitorEventStartDate(), opp_array.get(position).getVisitorEventEndDate(), "EEE");
                CalendarDateFunction.setDateInTextView(holder2.date_txt, d, 1);
                // City and country are joined with ", " only when both are non-blank and differ
                // ignoring case. For example, "Paris" and "France" give "Paris, France", while
                // "Singapore" and "singapore" give "Singapore".
                if(StringChecker.isNotBlank(opp_array.get(position).getEventCity()) && StringChecker.isNotBlank(opp_array.get(position).getEventCountry()) && !opp_array.get(position).getEventCity().equalsIgnoreCase(opp_array.get(position).getEventCountry())){
                    holder2.Location_txt.setText(opp_array.get(position).getEventCity()+", "+opp_array.get(position).getEventCountry());
                }else if(StringChecker.isNotBlank(opp_array.get(position).getEventCountry())){
                    holder2.Location_txt.setText(opp_array.get(position).getEventCountry());
                }else {
                    // The empty text is set on purpose, so a recycled holder does not keep the
                    // previous row's location.
                    holder2.Location_txt.setText("");
                }
                // The visitor's own location uses the same three-way rule as the event location,
                // drawing on the visitor city and visitor country fields.
                if(StringChecker.isNotBlank(opp_array.get(position).getVisitorCity()) && StringChecker.isNotBlank(opp_array.get(position).getVisitorCountry()) && !opp_array.get(position).getVisitorCity().equalsIgnoreCase(opp_array.get(position).getVisitorCountry())){
                    holder2.visitor_location.setText(opp_array.get(position).getVisitorCity()+", "+opp_array.get(position).getVisitorCountry());
                }else if(StringChecker.isNotBlank(opp_array.get(position).getVisitorCountry())){
                    holder2.visitor_location.setText(opp_array.get(position).getVisitorCountry());
                }else {
                    holder2.visitor_location.setText("");
                }
            }
            // Every listener captures the position passed to this bind call. A later insert or
            // removal, without a rebind, leaves the listener pointing at the old index.
            holder2.user_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(fTracker!=null)
                        fTracker.TrackAppUserLogs("user_profile","event_listing_opportunity_card");
                    // The profile screen gets a one-item id list plus the same id as the selected
                    // visitor. Only this one visitor is passed to swipe through.
                    Intent intent = new Intent(context, UserProfileSwipeableActivity.class);
                    ArrayList<String> visitor_ids =new ArrayList<>();
                    visitor_ids.add(opp_array.get(position).getVisitorId());
                    intent.putExtra("visitor_ids_list",visitor_ids);
                    intent.putExtra("visitor_id", opp_array.get(position).getVisitorId());
                    context.startActivity(intent);
                }
            });
            // Tapping the event name or the event block opens the same event detail screen, keyed
            // by the opportunity's event id.
            holder2.event_name_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(fTracker!=null)fTracker.TrackOpenLogs("event_listing_opportunity_card");
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id", opp_array.get(position).getVisitorEventId());
                    context.startActivity(intent);
                }
            });
            holder2.event_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(fTracker!=null)fTracker.TrackOpenLogs("event_listing_opportunity_card");
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id", opp_array.get(position).getVisitorEventId());
                    context.startActivity(intent);
                }
            });
            // This listener is attached even on the "view all" row, whose card is hidden. The tap
            // is reachable only through the visible card.
            holder2.meeting_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("event_id", opp_array.get(position).getVisitorEventId());
                    bundle.putString("event_name", opp_array.get(position).getVisitorEventName());
                    // The position travels as a string so the handler can find the row again once
                    // the server answers. The handler parses it back with Integer.parseInt.
                    bundle.putString("position", String.valueOf(position));
                    // Only the exact value "no action" triggers the server call. Any other
                    // non-blank value, or a blank one, goes straight to chat.
                    if (StringChecker.isNotBlank(opp_array.get(position).getUserEventAction())&& opp_array.get(position).getUserEventAction().equals("no action")) {
                        if(fTracker!=null)fTracker.TrackAppEventLogs("interested","event_listing_opportunity_card");
                        // The call receives the shared handler and the bundle. The handler's
                        // handleMessage reads "position" and "event_id" from msg.getData(), which
                        // relies on this call returning that same bundle in its message.
                        new ActionToServerAuthCall(context,handler,bundle).saveDataToAuth("interest", "register");
                    } else {
                        Intent i = new Intent(context, TentimesChatScreen.class);
                        i.putExtra("id", opp_array.get(position).getVisitorConnectionId());
                        i.putExtra("start_date",opp_array.get(position).getVisitorEventStartDate());
                        i.putExtra("end_date",opp_array.get(position).getVisitorEventEndDate());
                        i.putExtra("event_name",opp_array.get(position).getVisitorEventName());
                        // The chat screen gets a prefilled greeting built from the visitor name,
                        // the event name and the signed-in user's name.
                        i.putExtra("message", "Hi " + opp_array.get(position).getVisitorName() + ",\n" + "I would like to meet you at the event '" + opp_array.get(position).getVisitorEventName() + "'.\n" + "Thanks,\n" + user.getUserName());
                        context.startActivity(i);
                    }
                }
            });
            // "view all" opens the opportunity list only when the host is TenTimesMainPage. In any
            // other host the tap does nothing.
            holder2.view_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(context !=null && context  instanceof TenTimesMainPage) {
                        if(fTracker!=null)fTracker.TrackAppUserLogs("view_all_opportunity","event_listing_opportunity_card");
                        Intent intent = new Intent(context, OpportunityActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
        else if(holder instanceof Sugg_ViewHolder){
            Sugg_ViewHolder holder2 = (Sugg_ViewHolder) holder;
            // In suggestion mode every row is a card, since getItemCount equals the list size. The
            // bounds check still guards against a list that has shrunk before notification.
            if(people_list!=null && people_list.size()>0 && position < people_list.size()){
                holder2.view_all.setVisibility(View.INVISIBLE);
                holder2.card_layout.setVisibility(View.VISIBLE);
                // Suggestion rows use the same field layout as opportunity rows. They read from
                // VisitorListModel's getters, which have different names.
                GlideApp.with(context).load(people_list.get(position).getVisitorPic()).apply(new RequestOptions().circleCrop()).into(holder2.profile_img);
                if(StringChecker.isNotBlank(people_list.get(position).getVisitorName())) {
                    // The gold rule here matches the opportunity branch: the value is parsed as an
                    // integer, 1 or more counts as gold, and the badge replaces the last of three
                    // padding spaces.
                    if(StringChecker.isNotBlank(people_list.get(position).getVisitorGoldMembership()) &&  Integer.parseInt(people_list.get(position).getVisitorGoldMembership())>=1) {
                        String name = people_list.get(position).getVisitorName() + "   ";
                        SpannableString ss = new SpannableString(name);
                        Drawable d = context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                        d.setBounds(0,0,44,44);
                        ImageSpan span = new ImageSpan(d);
                        ss.setSpan(span,name.length() - 1, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder2.user_name_txt.setText(ss);
                        holder2.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    }
                    else {
                        holder2.user_name_txt.setText(people_list.get(position).getVisitorName());
                        holder2.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
                else {
                    holder2.user_name_txt.setText(R.string.unknown_name);
                    holder2.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }
                // The status label follows the same three cases as the opportunity branch, reading
                // the visitor's action status instead.
                if (people_list.get(position).getVisitorActionStatus().equals("interest")) {
                    holder2.going_txt.setText(people_list.get(position).getVisitorActionStatus().toUpperCase() + "ED IN");
                } else if (people_list.get(position).getVisitorActionStatus().equals("bookmark")) {
                    holder2.going_txt.setText(people_list.get(position).getVisitorActionStatus().toUpperCase() + "ED IN");
                } else {
                    holder2.going_txt.setText(people_list.get(position).getVisitorActionStatus().toUpperCase() + " TO");
                }
                String event_slug =people_list.get(position).getEventName();
                holder2.event_name_txt.setText(event_slug);
                holder2.designation_text.setText(people_list.get(position).getVisitorTitle());
                // Parsed only to validate the date format; throws on malformed dates
                Integer.parseInt(people_list.get(position).getEventStartDate().substring(5, 7));
                Integer.parseInt(people_list.get(position).getEventEndDate().substring(5, 7));
                Log.d("people_tag"," date---"+people_list.get(position).getEventEndDate().substring(0,10));
                // Both dates are cut to their first 10 characters, the date part, before going to
                // Datepicker. substring throws if either string is shorter than 10.
                Datepicker d = new Datepicker(people_list.get(position).getEventStartDate().substring(0,10), people_list.get(position).getEventEndDate().substring(0,10), "EEE");
                CalendarDateFunction.setDateInTextView(holder2.date_txt, d, 1);
                // The location rules match the opportunity branch, using the event and visitor
                // fields of VisitorListModel.
                if(StringChecker.isNotBlank(people_list.get(position).getEventCity()) && StringChecker.isNotBlank(people_list.get(position).getEventCountry()) && !people_list.get(position).getEventCity().equalsIgnoreCase(people_list.get(position).getEventCountry())){
                    holder2.Location_txt.setText(people_list.get(position).getEventCity()+", "+people_list.get(position).getEventCountry());
                }else if(StringChecker.isNotBlank(people_list.get(position).getEventCountry())){
                    holder2.Location_txt.setText(people_list.get(position).getEventCountry());
                }else {
                    holder2.Location_txt.setText("");
                }
                if(StringChecker.isNotBlank(people_list.get(position).getVisitorCity()) && StringChecker.isNotBlank(people_list.get(position).getVisitorCountry()) && !people_list.get(position).getVisitorCity().equalsIgnoreCase(people_list.get(position).getVisitorCountry())){
                    holder2.visitor_location.setText(people_list.get(position).getVisitorCity()+", "+people_list.get(position).getVisitorCountry());
                }else if(StringChecker.isNotBlank(people_list.get(position).getVisitorCountry())){
                    holder2.visitor_location.setText(people_list.get(position).getVisitorCountry());
                }else {
                    holder2.visitor_location.setText("");
                }
            }
            // This opens the profile screen for the one suggested visitor, with the same extras as
            // in opportunity mode.
            holder2.user_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(fTracker!=null)
                        fTracker.TrackAppUserLogs("user_profile","event_listing_opportunity_card");
                    Intent intent = new Intent(context, UserProfileSwipeableActivity.class);
                    ArrayList<String> visitor_ids =new ArrayList<>();
                    visitor_ids.add(people_list.get(position).getVisitorId());
                    intent.putExtra("visitor_ids_list",visitor_ids);
                    intent.putExtra("visitor_id", people_list.get(position).getVisitorId());
                    context.startActivity(intent);
                }
            });
            // Event clicks use getEventId from VisitorListModel to open the event detail screen.
            holder2.event_name_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(fTracker!=null)fTracker.TrackOpenLogs("event_listing_opportunity_card");
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id", people_list.get(position).getEventId());
                    context.startActivity(intent);
                }
            });
            holder2.event_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(fTracker!=null)fTracker.TrackOpenLogs("event_listing_opportunity_card");
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id", people_list.get(position).getEventId());
                    context.startActivity(intent);
                }
            });
            // The button label is overwritten on every bind because this layout is shared with
            // opportunity rows, which keep the layout's own label.
            holder2.meeting_button.setText("Connect");
            holder2.meeting_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connecting is left to the host activity, which gets the row position. In any
                    // other host the tap is ignored.
                    if(context instanceof  TenTimesMainPage ){
                        ((TenTimesMainPage)context).new_connect_method(position);
                    }
                }
            });
            // This tile is never made visible on the suggestion path, since that branch only sets
            // it to INVISIBLE. The listener fires only if the layout shows the tile by default.
            holder2.view_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(context !=null && context  instanceof TenTimesMainPage) {
                        if(fTracker!=null)fTracker.TrackAppUserLogs("view_all_opportunity","event_listing_opportunity_card");
                        Intent intent = new Intent(context, OpportunityActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * The handler is created when the adapter is constructed and is bound to that thread's looper.
     * It receives the result of the interest call started by the meet button.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // A missing "position" key makes parseInt throw, so the sender must always include it.
            int position=Integer.parseInt(msg.getData().getString("position"));
            // The bounds check skips the update if the list has shrunk since the tap.
            // notifyDataSetChanged still runs below in that case.
            if(opp_array != null && !opp_array.isEmpty() && position < opp_array.size()){
                // The row's action is changed away from "no action". A later tap on the same card
                // then opens chat instead of posting interest again.
                opp_array.get(position).setUserEventAction("intereseted");
                if(fTracker!=null)fTracker.TrackLeadLogs("interested");
                // Chat opens automatically only when the visitor already has a connection id.
                // Otherwise the row is just marked and rebound.
                if(StringChecker.isNotBlank(opp_array.get(position).getVisitorConnectionId())){
                    Intent i = new Intent(context, TentimesChatScreen.class);
                    i.putExtra("id", opp_array.get(position).getVisitorConnectionId());
                    i.putExtra("start_date",opp_array.get(position).getVisitorEventStartDate());
                    i.putExtra("end_date",opp_array.get(position).getVisitorEventEndDate());
                    i.putExtra("event_name",opp_array.get(position).getVisitorEventName());
                    i.putExtra("message", "Hi " + opp_array.get(position).getVisitorName() + ",\n" + "I would like to meet you at the event '" + opp_array.get(position).getVisitorEventName() + "'.\n" + "Thanks,\n" + user.getUserName());
                    context.startActivity(i);
                }
                if(eventAction!=null) {
                    SharedPreferences.Editor editor = eventAction.edit();
                    // The preference is keyed by the event id carried in the bundle. Marking a
                    // second visitor at the same event overwrites the same entry.
                    editor.putString(msg.getData().getString("event_id"), "interested");
                    editor.apply();
                }
            }
            // A full rebind refreshes every visible row. It runs even when the bounds check above
            // fails.
            notifyDataSetChanged();
            // Returning false lets the Handler's own handleMessage run as well. For a plain
            // Handler like this one, that does nothing more.
            return false;
        }
    });

    /**
     * In opportunity mode, one extra row is added for the "view all" tile and the count is capped
     * at 11. For example, 15 items give 11 rows, with 0–9 as cards and 10 as the tile, while 0
     * items give 1 row, just the tile.
     */
    @Override
    public int getItemCount() {
        if (people_list !=null) {
            return people_list.size();
        } else if(opp_array.size() > 10) {
            return 11;
        }else{
            return opp_array.size() +1;
        }

    }

    /**
     * All rows in one adapter share one type, chosen by mode rather than by position.
     * onCreateViewHolder maps 1 to ViewHolder and anything else to Sugg_ViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (people_list !=null) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * This is an inner class, not a static one. Its views are looked up once in the constructor
     * and reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView user_name_txt;
        TextView event_name_txt;
        TextView designation_text;
        TextView date_txt;
        TextView Location_txt;
        ImageView profile_img;
        TextView going_txt;
        Button meeting_button;
        CardView user_card;
        LinearLayout view_all;
        LinearLayout event_layout;
        LinearLayout card_layout;
        CardView card_gold_user_profile;
        TextView visitor_location;

        public ViewHolder(View view) {
            super(view);
            user_name_txt = itemView.findViewById(R.id.interest_person_name);
            designation_text = itemView.findViewById(R.id.interest_person_designation);
            Location_txt = itemView.findViewById(R.id.interest_event_location);
            date_txt = itemView.findViewById(R.id.interest_event_date);
            event_name_txt = itemView.findViewById(R.id.interest_person_going_event);
            profile_img = itemView.findViewById(R.id.interese_person_image);
            meeting_button = itemView.findViewById(R.id.interest_person_meet_button);
            going_txt = itemView.findViewById(R.id.interest_person_going);
            user_card = itemView.findViewById(R.id.user_card_opp_list);
            event_layout = itemView.findViewById(R.id.event_layout_opp_list);
            card_layout = itemView.findViewById(R.id.card_opp_list);
            view_all =itemView.findViewById(R.id.view_all_opp_list);
            card_gold_user_profile=itemView.findViewById(R.id.card_gold_user_profile);
            visitor_location=itemView.findViewById(R.id.interest_person_location);
        }
    }

    /**
     * Maps 1 to 12 onto three-letter English month abbreviations. Any other value, such as 0 or
     * 13, falls through to an empty string.
     */
    public String month(int monthNumber) {
        String month = "";
        switch (monthNumber) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
            default:
                break;
        }
        return month;
    }

    /**
     * The static holder for suggestion mode. Its view ids match ViewHolder's, so the two holders
     * differ only in which bind branch they select.
     */
    public static class Sugg_ViewHolder extends RecyclerView.ViewHolder {
        TextView user_name_txt;
        TextView designation_text;
        TextView Location_txt;
        ImageView profile_img;
        TextView date_txt;
        TextView event_name_txt;
        TextView going_txt;
        Button meeting_button;
        CardView user_card;
        LinearLayout view_all;
        LinearLayout event_layout;
        LinearLayout card_layout;
        CardView card_gold_user_profile;
        TextView visitor_location;


        /**
         * The views are looked up from the same opp_adapter_list_layout that onCreateViewHolder
         * inflates for both view types.
         */
        public Sugg_ViewHolder(View view) {
            super(view);
            user_name_txt = itemView.findViewById(R.id.interest_person_name);
            designation_text = itemView.findViewById(R.id.interest_person_designation);
            Location_txt = itemView.findViewById(R.id.interest_event_location);
            date_txt = itemView.findViewById(R.id.interest_event_date);
            event_name_txt = itemView.findViewById(R.id.interest_person_going_event);
            profile_img = itemView.findViewById(R.id.interese_person_image);
            meeting_button = itemView.findViewById(R.id.interest_person_meet_button);
            going_txt = itemView.findViewById(R.id.interest_person_going);
            user_card = itemView.findViewById(R.id.user_card_opp_list);
            event_layout = itemView.findViewById(R.id.event_layout_opp_list);
            card_layout = itemView.findViewById(R.id.card_opp_list);
            view_all =itemView.findViewById(R.id.view_all_opp_list);
            card_gold_user_profile=itemView.findViewById(R.id.card_gold_user_profile);
            visitor_location=itemView.findViewById(R.id.interest_person_location);
        }
    }

}
