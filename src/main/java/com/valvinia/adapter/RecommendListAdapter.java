/*
 * Feeds a RecyclerView of visitor cards whose layout, labels and tap targets depend on which
 * Activity hosts the adapter: TenTimesMainPage, UserSearchActivity, EventCommunityVisitorActivity,
 * Advance_meeting_event_list and GoldAnalytics are each checked by type. getItemViewType picks a
 * view type from the host and the position, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it from arrayList, from the match-of-the-day visitor, or from two nested
 * horizontal lists built on Opp_Adapter_eventListing_page. Taps open UserProfileSwipeableActivity
 * with the ids of the whole list, call back into the host Activity with the row position, open
 * Inmail_screen_Activity from the match card, or, for a user without an id, post a
 * GUEST_USER_LOGIN_POPUP message to the handler given at construction. The hosting context must be
 * an Activity, because it is cast to one for analytics and screen transitions.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.demo.activity.Advance_meeting_event_list;
import com.valvinia.gold_membership.GoldAnalytics;
import com.valvinia.gold_membership.Inmail_screen_Activity;
import com.valvinia.model.OpportunityModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.user.activity.UserSearchActivity;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Named like the Android type, but in expressions such as Context.getResources() Java resolves
     * the name to this field first, so those calls go to the hosting Activity given to the
     * constructor.
     */
    Context Context;
    /**
     * Visitor rows shown by the list. Its size alone sets getItemCount, so the special cards on
     * the main page take over slots of this list rather than adding rows.
     */
    ArrayList<VisitorListModel> arrayList;
    /**
     * The current user is read once at construction and used only to hide the connect button on
     * the user's own row. Click handlers read AppController again at tap time, so a login after
     * construction is seen there but not in this field.
     */
    User user;FireBaseAnalyticsTracker fTracker;
    /**
     * When true, list rows hide the connect button. A tap on it inside
     * EventCommunityVisitorActivity then calls that Activity's snackbar instead of connecting.
     */
    boolean eventType;
    /**
     * Receives the GUEST_USER_LOGIN_POPUP messages sent when a user without an id taps a card or a
     * connect button. The message bundle names the pending action and, for connect, the row
     * position.
     */
    Handler handler;
    /**
     * This field and the three holder fields below are overwritten on every bind of their holder
     * type. Each one therefore refers only to the most recently bound holder of that type, never
     * to a particular row.
     */
    RecommendListAdapter.viewHolder rHolder;
    RecommendListAdapter.SuggestedDesignViewHolder sHolder;
    RecommendListAdapter.OpportunityDesignViewHolder oHolder;
    RecommendListAdapter.listViewHolder lHolder;
    /**
     * Source list for both nested carousels. The position-10 card is hidden when this list is
     * empty.
     */
    ArrayList<OpportunityModel>opp_array;
    /**
     * Passed as the second list to the position-18 carousel and replaced by refreshData. A null or
     * empty list hides that card.
     */
    ArrayList<VisitorListModel>recommendedArrayList;
    /**
     * A new instance is created on every bind of its slot. opportunitAdapter1 is the one that
     * refreshData notifies.
     */
    Opp_Adapter_eventListing_page opportunitAdapter;
    Opp_Adapter_eventListing_page opportunitAdapter1;
    /**
     * When non-null, position 4 on TenTimesMainPage shows the match card instead of a visitor row.
     */
    VisitorListModel matchedOfDayUser;
    /**
     * Read only when the match card's connect button is tapped, so changing it needs no rebind.
     * True blocks the message screen and shows a toast instead.
     */
    boolean mailFlag=false;

    /**
     * The cast to Activity for the tracker means a non-Activity context throws ClassCastException
     * here. The scene transitions and overridePendingTransition calls later rely on the same cast.
     */
    public RecommendListAdapter(Context context, ArrayList<VisitorListModel> arrayList, boolean event_type, Handler handler,ArrayList<OpportunityModel>opp_array,ArrayList<VisitorListModel>recommendedArrayList) {
        this.Context = context;
        this.arrayList = arrayList;
        this.user = AppController.getInstance().getUser_2();
        this.eventType = event_type;
        this.handler = handler;
        fTracker=new FireBaseAnalyticsTracker((Activity) context);
        this.opp_array=opp_array;
        this.recommendedArrayList=recommendedArrayList;
    }

    /**
     * The full notify does more than redraw bound rows. It makes RecyclerView ask getItemViewType
     * again, and that is how position 4 switches between a visitor row and the match card.
     */
    public void setMatchedOfDayUser(VisitorListModel matchedOfDayUser) {
        this.matchedOfDayUser = matchedOfDayUser;
        notifyDataSetChanged();
    }

    public void setMailFlag(boolean mailFlag){
        this.mailFlag=mailFlag;
    }

    /**
     * data must be non-null, because the log line reads its size. The nested adapter from the last
     * bind still holds the list it was built with. The outer notifyDataSetChanged rebinds the
     * position-18 slot, and that bind builds a new nested adapter from the replaced field.
     */
    public void refreshData(ArrayList<VisitorListModel>data){
        Log.d("people_tag","inside refer "+data.size());
        this.recommendedArrayList=data;
        if (opportunitAdapter1!=null) opportunitAdapter1.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * Types 1 and 2 inflate the same layout but wrap it in different holders, because
     * listViewHolder also looks up the promotion icon and text that Advance_meeting_event_list
     * rows use. Types 10 and 11 likewise share interest_design_layout. Any type not listed falls
     * through to recommend_list_unit_view_two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1;
        if (viewType==1){
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_recommend_connect_view, parent, false);
            return new RecommendListAdapter.viewHolder(v1);
        }
        else if (viewType==2){
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_recommend_connect_view, parent, false);
            return new RecommendListAdapter.listViewHolder(v1);
        }
        else if (viewType == 0){
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_list_unit_view, parent, false);
            return new RecommendListAdapter.viewHolder(v1);
        }
        else if(viewType==10){
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_design_layout, parent, false);
            return new RecommendListAdapter.OpportunityDesignViewHolder(v1);
        }
        else if(viewType==11){
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_design_layout, parent, false);
            return new RecommendListAdapter.SuggestedDesignViewHolder(v1);
        }
        else if (viewType == 9) { // Match of the Day
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_of_day_card, parent, false);
            return new MatchOfDayViewHolder(v1);
        }
        else {
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_list_unit_view_two, parent, false);
            return new RecommendListAdapter.viewHolder(v1);
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type. The click listeners set in
     * each branch capture the position passed to this call, so a tap acts on the row index as it
     * was at bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecommendListAdapter.viewHolder){
            rHolder = (RecommendListAdapter.viewHolder) holder;
            // When position is past the end of arrayList, binding is skipped and the recycled
            // views keep whatever they showed before.
            if ((arrayList != null) && (arrayList.size() > position)) {
                rHolder.visitorPlace.setVisibility(View.VISIBLE);
                // The gold membership value must be a numeric string for parseInt. A value of 1 or
                // more appends an icon after the name and turns the profile card golden. A blank
                // name shows the unknown_name string on a white card.
                if(StringChecker.isNotBlank(arrayList.get(position).getVisitorName())) {
                    if(StringChecker.isNotBlank(arrayList.get(position).getVisitorGoldMembership()) && Integer.parseInt(arrayList.get(position).getVisitorGoldMembership()) >= 1){
                        //has gold membership or not
                        String pictureName = arrayList.get(position).getVisitorName() + "   ";
                        // The padded name is made three spaces longer and the icon span replaces
                        // only its last character. Example: "Ana" becomes "Ana   " of length 6,
                        // the span covers index 5 to 6, and two spaces remain between the name and
                        // the icon.
                        SpannableString ss = new SpannableString(pictureName);
                        Drawable d = Context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                        // Gives the icon a fixed size of 44 by 44 pixels, which the ImageSpan uses
                        // when drawing it inside the text line.
                        d.setBounds(0, 0, 44, 44);
                        ImageSpan span = new ImageSpan(d);
                        ss.setSpan(span, pictureName.length() - 1, pictureName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        rHolder.visitorName.setText(ss);
                        rHolder.card_gold_user_profile.setCardBackgroundColor(Context.getResources().getColor(R.color.new_golden_color));
                    }
                    else{
                        rHolder.visitorName.setText(arrayList.get(position).getVisitorName());
                        rHolder.card_gold_user_profile.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                    }
                }
                else{
                    rHolder.visitorName.setText(R.string.unknown_name);
                    rHolder.card_gold_user_profile.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                }
                // Loads the visitor picture cropped to a circle. user_place_holder is shown if the
                // load fails.
                if (Context != null)
                    GlideApp.with(Context).load(arrayList.get(position).getVisitorPic())
                            .error(R.drawable.user_place_holder).apply(RequestOptions.circleCropTransform()).into(rHolder.visitorPic);

                // Visibility is set back to VISIBLE before the place checks, because a recycled
                // view may have been hidden by the empty-place branch for an earlier visitor.
                rHolder.visitorPlace.setVisibility(View.VISIBLE);
                // City and country are joined only when both are present and differ exactly, with
                // case counted. "Paris" and "France" give "Paris, France". Equal values fall back
                // to the country alone. With no country the field is cleared and hidden.
                if(StringChecker.isNotBlank(arrayList.get(position).getVisitorCity())&&StringChecker.isNotBlank(arrayList.get(position).getVisitorCountry())&&!arrayList.get(position).getVisitorCountry().equals(arrayList.get(position).getVisitorCity()))
                    rHolder.visitorPlace.setText(arrayList.get(position).getVisitorCity()+", "+arrayList.get(position).getVisitorCountry());
                else if(StringChecker.isNotBlank(arrayList.get(position).getVisitorCountry()))
                    rHolder.visitorPlace.setText(arrayList.get(position).getVisitorCountry());
                else {
                    rHolder.visitorPlace.setText("");
                    rHolder.visitorPlace.setVisibility(View.GONE);
                }
                // The title is cleared when blank, so a recycled row never shows the previous
                // visitor's title.
                if(StringChecker.isNotBlank(arrayList.get(position).getVisitorTitle())) rHolder.visitorTitle.setText(arrayList.get(position).getVisitorTitle());
                else rHolder.visitorTitle.setText("");

                if (Context instanceof TenTimesMainPage) { // event name is shown only on the main page and in user search
                    rHolder.eventName.setText(arrayList.get(position).getEventName());
                } else if (Context instanceof UserSearchActivity) {
                    rHolder.eventName.setText(arrayList.get(position).getEventName());
                }

                // The date line is set only when both dates are non-blank. ShowData decides how
                // much of the range to repeat.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventStartDate()) && StringChecker.isNotBlank(arrayList.get(position).getEventEndDate())) {
                    Datepicker datepicker = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());
                    ShowData(rHolder.eventDate, datepicker);
                }
                // Unlike the visitor place, event city and country are compared ignoring case.
                // When neither the joined form nor the country applies, the venue is the last
                // fallback.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventCity())&&StringChecker.isNotBlank(arrayList.get(position).getEventCountry())&&!arrayList.get(position).getEventCity().toLowerCase().equals(arrayList.get(position).getEventCountry().toLowerCase()))
                    rHolder.eventPlace.setText(arrayList.get(position).getEventCity()+", "+arrayList.get(position).getEventCountry());
                else if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry()))
                    rHolder.eventPlace.setText(arrayList.get(position).getEventCountry());
                else if (StringChecker.isNotBlank(arrayList.get(position).getEventVenue()))
                    rHolder.eventPlace.setText(arrayList.get(position).getEventVenue());

                // map the visitor's action status to a display label
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorActionStatus())) {
                    // Matching uses the lowercased status, so "Going" and "going" both give "Going
                    // To". This holder recognizes "bookmark" as its third value and shows it as
                    // "Following".
                    switch (arrayList.get(position).getVisitorActionStatus().toLowerCase()) {
                        case "interested":
                            rHolder.visitorStatus.setText("Interested In");
                            rHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.action_button_color));
                            break;
                        case "going":
                            rHolder.visitorStatus.setText("Going To");
                            rHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.new_ten_times));
                            break;
                        case "bookmark":
                            rHolder.visitorStatus.setText("Following");
                            rHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.Ten_black));
                            break;
                    }
                } else rHolder.visitorStatus.setText("");

                // Any non-blank action status hides the connect button, whichever label it mapped
                // to above. The button shows only for visitors with no status.
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorActionStatus()))
                    rHolder.connect_btn.setVisibility(View.GONE);
                else rHolder.connect_btn.setVisibility(View.VISIBLE);

                // Opens the swipeable profile screen at this row. visitor_ids_list carries every
                // id from arrayList in order and position indexes into it, while visitorlist
                // carries only this row's model. A user without an id gets the login-popup message
                // instead, with the same bundle plus action_pending "user_view".
                rHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        ArrayList<VisitorListModel> array = new ArrayList<>();
                        array.add(arrayList.get(position));
                        bundle.putParcelableArrayList("visitorlist", array);
                        bundle.putString("event_id", arrayList.get(position).getEventId());
                        bundle.putString("visitor_id", arrayList.get(position).getVisitorId());
                        // Logged-in state is read from AppController at tap time, not from the
                        // user field captured in the constructor.
                        if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                            Intent intent = new Intent(Context, UserProfileSwipeableActivity.class);
                            bundle.putStringArrayList("visitor_ids_list", fetchIdsData());
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            intent.putExtra("visitor_id", arrayList.get(position).getVisitorId());
                            // The shared element is the tapped card's connect_pic view under the
                            // transition name "profile_pic". Building the options needs the
                            // hosting context to be an Activity.
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) Context, v.findViewById(R.id.connect_pic), "profile_pic");
                            // Only TenTimesMainPage starts the profile for a result, so its
                            // onActivityResult receives VISITOR_PROFILE_REQUEST_CODE. Other hosts
                            // start it plainly.
                            if (Context instanceof TenTimesMainPage) {
                                if (fTracker!=null)fTracker.TrackAppUserLogs("user_profile_view","recommended_user_list");
                                // The scene-transition options bundle is passed only on API 16
                                // (JELLY_BEAN) and above. Older devices get the zoom-in and
                                // fade-out overridePendingTransition instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ((TenTimesMainPage) Context).startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE, options.toBundle());
                                } else {
                                    ((TenTimesMainPage) Context).startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                                    ((TenTimesMainPage) Context).overridePendingTransition(R.anim.move_zoom_in_effect, R.anim.fade_out);
                                }
                            } else {
                                // Rows outside the main page log the profile view under
                                // "event_member_list" rather than "recommended_user_list".
                                if (fTracker!=null)fTracker.TrackAppUserLogs("user_profile_view","event_member_list");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    Context.startActivity(intent, options.toBundle());
                                } else {
                                    Context.startActivity(intent);
                                    ((Activity) Context).overridePendingTransition(R.anim.move_zoom_in_effect, R.anim.fade_out);
                                }
                            }
                        }
                        else{
                            // Message.obtain(handler) makes the constructor's handler the target,
                            // so sendToTarget delivers the message there. arg1 tells the handler
                            // which popup to show.
                            Message msg = Message.obtain(handler);
                            msg.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                            bundle.putString("action_pending", "user_view");
                            msg.setData(bundle);
                            msg.sendToTarget();
                        }
                    }
                });

                // Only TenTimesMainPage and UserSearchActivity handle a connect tap from this
                // holder, each through its own method taking the position. In any other host, a
                // tap by a logged-in user does nothing.
                rHolder.connect_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                            if (Context instanceof TenTimesMainPage) {
                                ((TenTimesMainPage) Context).ConnectMethod(position);
                            } else if (Context instanceof UserSearchActivity) {
                                ((UserSearchActivity) Context).connectActionMethod(position);
                            }
                        }
                        else{
                            // The guest message carries the position so the host can repeat the
                            // connect after login, with action_pending "connect".
                            Message msg = Message.obtain(handler);
                            msg.arg1=RequestCode.GUEST_USER_LOGIN_POPUP;
                            Bundle bundle = new Bundle();
                            bundle.putInt("position",position);
                            bundle.putString("action_pending", "connect");
                            msg.setData(bundle);
                            msg.sendToTarget();
                        }
                    }
                });

                // Runs only inside EventCommunityVisitorActivity and after the action-status label
                // has been set, so "Checked In" or "Visited" replaces that label. The check-in
                // status must be numeric; zero, a negative value or a blank hides the check-in
                // card.
                if (Context instanceof EventCommunityVisitorActivity) {
                    if (StringChecker.isNotBlank(arrayList.get(position).getCheckInStatus())) {
                        if (Integer.parseInt(arrayList.get(position).getCheckInStatus()) > 0) {
                            // An at-location status that is non-blank and not "0" gives "Checked
                            // In" in the ongoing color. Any other case with a positive check-in
                            // status gives "Visited".
                            if (StringChecker.isNotBlank(arrayList.get(position).getAtLocationStatus()) && !arrayList.get(position).getAtLocationStatus().equals("0")) {
                                rHolder.checkInCard.setVisibility(View.VISIBLE);
                                rHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.ongoing));
                                rHolder.visitorStatus.setText("Checked In");
                                rHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.ongoing));
                            } else {
                                rHolder.checkInCard.setVisibility(View.VISIBLE);
                                rHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.new_ten_times));
                                rHolder.visitorStatus.setText("Visited");
                                rHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.new_ten_times));
                            }
                            // This holder shows the status image for every positive check-in
                            // status. The list holder below hides the image first and shows it
                            // only for 11 to 15.
                            rHolder.checkStatusImage.setVisibility(View.VISIBLE);

                            // Runs after the coloring above, so statuses 11 to 15 turn the card
                            // white and set their own icon, while other positive values keep the
                            // colored card. Example: check-in "12" with at-location "1" shows
                            // "Checked In" on a white card with invite_dinner_icon.
                            switch (Integer.parseInt(arrayList.get(position).getCheckInStatus())) { // User's chosen meeting or hang out status

                                case 11:
                                    rHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                                    rHolder.checkStatusImage.setImageResource(R.drawable.meeting_request_icon);
                                    rHolder.checkStatusImage.setVisibility(View.VISIBLE);
                                    break;
                                case 12:
                                    rHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                                    rHolder.checkStatusImage.setImageResource(R.drawable.invite_dinner_icon);
                                    rHolder.checkStatusImage.setVisibility(View.VISIBLE);
                                    break;
                                case 13:
                                    rHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                                    rHolder.checkStatusImage.setImageResource(R.drawable.coffee_icon);
                                    rHolder.checkStatusImage.setVisibility(View.VISIBLE);
                                    break;
                                case 14:
                                    rHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                                    rHolder.checkStatusImage.setImageResource(R.drawable.cake_icon);
                                    rHolder.checkStatusImage.setVisibility(View.VISIBLE);
                                    break;
                                case 15:
                                    rHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                                    rHolder.checkStatusImage.setImageResource(R.drawable.travel_icon);
                                    rHolder.checkStatusImage.setVisibility(View.VISIBLE);
                                    break;
                            }
                        } else rHolder.checkInCard.setVisibility(View.GONE);
                    } else rHolder.checkInCard.setVisibility(View.GONE);
                }
            }
        }
        else if (holder instanceof RecommendListAdapter.listViewHolder){
            // Binds list rows for hosts other than the main page and search. The display rules
            // match the branch above, but the status labels, the connect button rule and the tap
            // targets depend on the host.
            lHolder = (RecommendListAdapter.listViewHolder) holder;
            if ((arrayList != null) && (arrayList.size() > position)) {
                lHolder.visitorPlace.setVisibility(View.VISIBLE);
                if(StringChecker.isNotBlank(arrayList.get(position).getVisitorName())) {
                    if(StringChecker.isNotBlank(arrayList.get(position).getVisitorGoldMembership()) && Integer.parseInt(arrayList.get(position).getVisitorGoldMembership()) >= 1){
                        //has gold membership or not
                        String pictureName = arrayList.get(position).getVisitorName() + "   ";
                        SpannableString ss = new SpannableString(pictureName);
                        Drawable d = Context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                        d.setBounds(0, 0, 44, 44);
                        ImageSpan span = new ImageSpan(d);
                        ss.setSpan(span, pictureName.length() - 1, pictureName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        lHolder.visitorName.setText(ss);
                        lHolder.card_gold_user_profile.setCardBackgroundColor(Context.getResources().getColor(R.color.new_golden_color));
                    }
                    else{
                        lHolder.visitorName.setText(arrayList.get(position).getVisitorName());
                        lHolder.card_gold_user_profile.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                    }
                }
                else{
                    lHolder.visitorName.setText(R.string.unknown_name);
                    lHolder.card_gold_user_profile.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                }
                if (Context != null)
                    GlideApp.with(Context).load(arrayList.get(position).getVisitorPic())
                            .error(R.drawable.user_place_holder).apply(RequestOptions.circleCropTransform()).into(lHolder.visitorPic);

                lHolder.visitorPlace.setVisibility(View.VISIBLE);
                if(StringChecker.isNotBlank(arrayList.get(position).getVisitorCity())&&StringChecker.isNotBlank(arrayList.get(position).getVisitorCountry())&&!arrayList.get(position).getVisitorCountry().equals(arrayList.get(position).getVisitorCity()))
                    lHolder.visitorPlace.setText(arrayList.get(position).getVisitorCity()+", "+arrayList.get(position).getVisitorCountry());
                else if(StringChecker.isNotBlank(arrayList.get(position).getVisitorCountry()))
                    lHolder.visitorPlace.setText(arrayList.get(position).getVisitorCountry());
                else {
                    lHolder.visitorPlace.setText("");
                    lHolder.visitorPlace.setVisibility(View.GONE);
                }
                if(StringChecker.isNotBlank(arrayList.get(position).getVisitorTitle())) lHolder.visitorTitle.setText(arrayList.get(position).getVisitorTitle());
                else lHolder.visitorTitle.setText("");

                if (Context instanceof TenTimesMainPage) { // event name is shown only on the main page
                    lHolder.eventName.setText(arrayList.get(position).getEventName());
                }

                // This holder checks only for null, so empty date strings still reach Datepicker,
                // unlike the blank check in the holder above.
                if (arrayList.get(position).getEventStartDate() != null && arrayList.get(position).getEventEndDate() != null) {
                    Datepicker datepicker = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());
                    ShowData(lHolder.eventDate, datepicker);
                }
                if (StringChecker.isNotBlank(arrayList.get(position).getEventCity())&&StringChecker.isNotBlank(arrayList.get(position).getEventCountry())&&!arrayList.get(position).getEventCity().toLowerCase().equals(arrayList.get(position).getEventCountry().toLowerCase()))
                    lHolder.eventPlace.setText(arrayList.get(position).getEventCity()+", "+arrayList.get(position).getEventCountry());
                else if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry()))
                    lHolder.eventPlace.setText(arrayList.get(position).getEventCountry());
                else if (StringChecker.isNotBlank(arrayList.get(position).getEventVenue()))
                    lHolder.eventPlace.setText(arrayList.get(position).getEventVenue());

                // map the visitor's action status to a display label
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorActionStatus())) {
                    // The status view is forced visible here because the branches below only set
                    // text and color.
                    lHolder.visitorStatus.setVisibility(View.VISIBLE);
                    // In Advance_meeting_event_list, any non-blank action status shows
                    // "Confirmed", and the promotion area reads "Schedule Meeting" tinted with
                    // action_button_color, whatever the status value is.
                    if(Context instanceof Advance_meeting_event_list){
                        lHolder.visitorStatus.setText("Confirmed");
                        lHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.ongoing));
                        lHolder.promotion_type_icon.setImageResource(R.drawable.meeting_request_icon);
                        lHolder.promotion_type_text.setText("Schedule Meeting");
                        lHolder.promotion_type_icon.setColorFilter(Context.getResources().getColor(R.color.action_button_color));
                        lHolder.promotion_type_text.setTextColor(Context.getResources().getColor(R.color.action_button_color));
                    }
                    else {
                        // Other hosts map three lowercased values, and this holder spells the
                        // third one "following" rather than "bookmark". The labels are shorter
                        // than in the other holder, for example "Going" instead of "Going To".
                        switch (arrayList.get(position).getVisitorActionStatus().toLowerCase()) {
                            case "interested":
                                lHolder.visitorStatus.setText("Interested");
                                lHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.action_button_color));
                                break;
                            case "going":
                                lHolder.visitorStatus.setText("Going");
                                lHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.new_ten_times));
                                break;
                            case "following":
                                lHolder.visitorStatus.setText("Following");
                                lHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.Ten_black));
                                break;
                        }
                    }
                } else {
                    // With no action status, GoldAnalytics rows reuse the event name view to show
                    // when the visitor viewed. A timestamp gives "Viewed On " plus initDate's
                    // result. A blank timestamp gives "Viewed" with the event name cleared.
                    if(Context instanceof GoldAnalytics){
                        if(StringChecker.isNotBlank(arrayList.get(position).getVisitorTimeStamp())) {
                            lHolder.visitorStatus.setText("Viewed On ");
                            lHolder.eventName.setText(initDate(arrayList.get(position).getVisitorTimeStamp()));
                        } else {
                            lHolder.visitorStatus.setText("Viewed");
                            lHolder.eventName.setText("");
                        }
                    }
                    else if(Context instanceof Advance_meeting_event_list){
                        // Without a status, Advance_meeting_event_list still offers "Schedule
                        // Meeting" but clears the "Confirmed" label.
                        lHolder.visitorStatus.setText("");
                        lHolder.promotion_type_icon.setImageResource(R.drawable.meeting_request_icon);
                        lHolder.promotion_type_icon.setColorFilter(Context.getResources().getColor(R.color.action_button_color));
                        lHolder.promotion_type_text.setText("Schedule Meeting");
                    }
                }

                // Hides the connect button on the current user's own row, comparing against the
                // user captured at construction, and on every row when eventType is true.
                // getVisitorId must not be null, since equals is called on it.
                if (arrayList.get(position).getVisitorId().equals(user.getUser_id()) || eventType)
                    lHolder.connect_btn.setVisibility(View.GONE);
                else lHolder.connect_btn.setVisibility(View.VISIBLE);

                // Same profile launch as the other holder, with three differences: visitor_id is
                // added only as an intent extra, there is no shared-element transition, and it
                // uses the theme back-in and back-out animations.
                lHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        ArrayList<VisitorListModel> array = new ArrayList<>();
                        array.add(arrayList.get(position));
                        bundle.putParcelableArrayList("visitorlist", array);
                        bundle.putString("event_id", arrayList.get(position).getEventId());
                        if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                            Intent intent = new Intent(Context, UserProfileSwipeableActivity.class);
                            bundle.putStringArrayList("visitor_ids_list", fetchIdsData());
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            intent.putExtra("visitor_id", arrayList.get(position).getVisitorId());

                            // EventCommunityVisitorActivity starts the profile for a result, so
                            // its onActivityResult receives VISITOR_PROFILE_REQUEST_CODE. Other
                            // hosts start it plainly.
                            if (Context instanceof EventCommunityVisitorActivity) {
                                if (fTracker!=null)fTracker.TrackAppUserLogs("user_profile_view", "event_member_list");
                                ((EventCommunityVisitorActivity) Context).startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                                ((EventCommunityVisitorActivity) Context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            } else {
                                Context.startActivity(intent);
                                ((Activity) Context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            }
                        }
                        else{
                            Message msg = Message.obtain(handler);
                            msg.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                            bundle.putString("action_pending", "user_view");
                            msg.setData(bundle);
                            msg.sendToTarget();
                        }
                    }
                });

                lHolder.connect_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only EventCommunityVisitorActivity and Advance_meeting_event_list react
                        // to this button. In any other host a tap does nothing.
                        if (Context instanceof EventCommunityVisitorActivity) {
                            // When eventType is false, a logged-in user connects through the host
                            // and a guest gets the login popup. When it is true, the host's
                            // snackbar is shown whatever the login state.
                            if (!eventType) {
                                if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                                    ((EventCommunityVisitorActivity) Context).ConnectMethod(position);
                                }
                                else{
                                    Message msg = Message.obtain(handler);
                                    msg.arg1=RequestCode.GUEST_USER_LOGIN_POPUP;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("action_pending", "connect");
                                    bundle.putInt("position",position);
                                    msg.setData(bundle);
                                    msg.sendToTarget();
                                }
                            } else
                                ((EventCommunityVisitorActivity) Context).snackbar();
                        }
                        else if(Context instanceof Advance_meeting_event_list){
                            // Advance_meeting_event_list sends a connect request only for a
                            // logged-in user. A guest tap does nothing here and no popup is
                            // posted.
                            if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                                ((Advance_meeting_event_list) Context).ConnectRequestMethod(position);
                            }
                        }
                    }
                });

                // Same check-in rules as in the other holder, except that the status image is
                // hidden first, so only codes 11 to 15 reveal it.
                if (Context instanceof EventCommunityVisitorActivity) {
                    if (StringChecker.isNotBlank(arrayList.get(position).getCheckInStatus())) {
                        if (Integer.parseInt(arrayList.get(position).getCheckInStatus()) > 0) {
                            if (StringChecker.isNotBlank(arrayList.get(position).getAtLocationStatus()) && !arrayList.get(position).getAtLocationStatus().equals("0")) {
                                lHolder.checkInCard.setVisibility(View.VISIBLE);
                                lHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.ongoing));
                                lHolder.visitorStatus.setText("Checked In");
                                lHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.ongoing));
                            } else {
                                lHolder.checkInCard.setVisibility(View.VISIBLE);
                                lHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.new_ten_times));
                                lHolder.visitorStatus.setText("Visited");
                                lHolder.visitorStatus.setTextColor(Context.getResources().getColorStateList(R.color.new_ten_times));
                            }
                            lHolder.checkStatusImage.setVisibility(View.GONE);

                            switch (Integer.parseInt(arrayList.get(position).getCheckInStatus())) { // User's chosen meeting or hang out status

                                case 11:
                                    lHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                                    lHolder.checkStatusImage.setImageResource(R.drawable.meeting_request_icon);
                                    lHolder.checkStatusImage.setVisibility(View.VISIBLE);
                                    break;
                                case 12:
                                    lHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                                    lHolder.checkStatusImage.setImageResource(R.drawable.invite_dinner_icon);
                                    lHolder.checkStatusImage.setVisibility(View.VISIBLE);
                                    break;
                                case 13:
                                    lHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                                    lHolder.checkStatusImage.setImageResource(R.drawable.coffee_icon);
                                    lHolder.checkStatusImage.setVisibility(View.VISIBLE);
                                    break;
                                case 14:
                                    lHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                                    lHolder.checkStatusImage.setImageResource(R.drawable.cake_icon);
                                    lHolder.checkStatusImage.setVisibility(View.VISIBLE);
                                    break;
                                case 15:
                                    lHolder.checkInCard.setCardBackgroundColor(Context.getResources().getColor(R.color.white));
                                    lHolder.checkStatusImage.setImageResource(R.drawable.travel_icon);
                                    lHolder.checkStatusImage.setVisibility(View.VISIBLE);
                                    break;
                            }
                        } else lHolder.checkInCard.setVisibility(View.GONE);
                    } else lHolder.checkInCard.setVisibility(View.GONE);
                }
            }
        }
        else if(holder instanceof RecommendListAdapter.OpportunityDesignViewHolder){
            // Creates a new Opp_Adapter_eventListing_page on every bind, with opp_array and null
            // as its second list, and attaches it to the horizontal carousel. The whole card is
            // hidden when opp_array is empty.
            oHolder=(RecommendListAdapter.OpportunityDesignViewHolder)holder;
            opportunitAdapter=new Opp_Adapter_eventListing_page(Context,opp_array,null);
            oHolder.recycler_view.setAdapter(opportunitAdapter);
            opportunitAdapter.notifyDataSetChanged();
            if (opp_array.size()==0) oHolder.opp_card.setVisibility(View.GONE);
            else oHolder.opp_card.setVisibility(View.VISIBLE);
        }
        else if(holder instanceof RecommendListAdapter.SuggestedDesignViewHolder){
            sHolder=(RecommendListAdapter.SuggestedDesignViewHolder)holder;
            // The second list passed here is recommendedArrayList as it is at bind time. This is
            // why refreshData needs the outer rebind.
            opportunitAdapter1=new Opp_Adapter_eventListing_page(Context,opp_array,recommendedArrayList);
            sHolder.recycler_view.setAdapter(opportunitAdapter1);
            opportunitAdapter1.notifyDataSetChanged();

            // The title and subtitle are set in code because this card shares
            // interest_design_layout with the opportunity card, which leaves them as the layout
            // defines them.
            sHolder.text_title_opp_card.setText("People you may know");
            sHolder.subtext_opp_card.setVisibility(View.VISIBLE);
            sHolder.subtext_opp_card.setText("From Event of your interest");

            // Visibility depends on recommendedArrayList, not on opp_array, so this card can show
            // while the opportunity card is hidden.
            if (recommendedArrayList==null || recommendedArrayList.size()==0) sHolder.opp_card.setVisibility(View.GONE);
            else sHolder.opp_card.setVisibility(View.VISIBLE);
        }
        else if (holder instanceof MatchOfDayViewHolder) {
            MatchOfDayViewHolder matchOfDayViewHolder = (MatchOfDayViewHolder) holder;
            // The card is bound only when a match is set. With no match, the holder keeps whatever
            // it showed before.
            if (matchedOfDayUser != null) {
                matchOfDayViewHolder.nameTextView.setText(matchedOfDayUser.getVisitorName());
                if(StringChecker.isNotBlank(matchedOfDayUser.getVisitorTitle())) matchOfDayViewHolder.titleTextView.setText(matchedOfDayUser.getVisitorTitle());
                else matchOfDayViewHolder.titleTextView.setText("");

                // City and country are compared ignoring case here, as for event places. An empty
                // result clears the place text but does not hide it.
                if(StringChecker.isNotBlank(matchedOfDayUser.getVisitorCity())&&StringChecker.isNotBlank(matchedOfDayUser.getVisitorCountry())&&!matchedOfDayUser.getVisitorCity().equalsIgnoreCase(matchedOfDayUser.getVisitorCountry()))
                    matchOfDayViewHolder.placeTextView.setText(matchedOfDayUser.getVisitorCity()+", "+matchedOfDayUser.getVisitorCountry());
                else if(StringChecker.isNotBlank(matchedOfDayUser.getVisitorCountry()))
                    matchOfDayViewHolder.placeTextView.setText(matchedOfDayUser.getVisitorCountry());
                else matchOfDayViewHolder.placeTextView.setText("");
                // The large placeholder shows while loading and also replaces a failed load, and
                // the picture is cropped to a circle.
                GlideApp.with(Context).load(matchedOfDayUser.getVisitorPic()).error(R.drawable.user_place_holder_large)
                        .circleCrop().placeholder(R.drawable.user_place_holder_large).into(matchOfDayViewHolder.userPicture);
                // The listener reads the matchedOfDayUser field when tapped rather than a copy
                // taken at bind time, so a match set later is the one that gets messaged.
                matchOfDayViewHolder.connectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the message screen with the match's name and id only while no
                        // message has been marked as sent through setMailFlag.
                        if (!mailFlag){
                            Intent mail_intent=new Intent(Context,Inmail_screen_Activity.class);
                            mail_intent.putExtra("user_name",matchedOfDayUser.getVisitorName());
                            mail_intent.putExtra("user_id",matchedOfDayUser.getVisitorId());
                            Context.startActivity(mail_intent);
                        }
                        else {
                            Toast.makeText(Context, "You have already sent a message to your match of the day.", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
                matchOfDayViewHolder.profileCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id list holds only the match, so the swipeable profile screen has a
                        // single page. The "interest" type extra is passed along with it.
                        Intent intent = new Intent(Context, UserProfileSwipeableActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(matchedOfDayUser.getVisitorId());
                        intent.putExtra("visitor_ids_list", list);
                        intent.putExtra("type", "interest");
                        intent.putExtra("visitor_id", matchedOfDayUser.getVisitorId());
                        // TenTimesMainPage starts the profile for a result with
                        // MATCH_OF_DAY_PROFILE, so it can tell this return apart from ordinary
                        // profile views.
                        if (Context instanceof TenTimesMainPage) {
                            ((TenTimesMainPage)Context).startActivityForResult(intent, RequestCode.MATCH_OF_DAY_PROFILE);
                            ((TenTimesMainPage) Context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        } else {
                            Context.startActivity(intent);
                            ((Activity) Context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns 0 for a null list, so RecyclerView shows nothing. The special cards never add to
     * this count.
     */
    @Override
    public int getItemCount() {
        if (arrayList != null)
            return arrayList.size();
        else return 0;
    }


    /**
     * On TenTimesMainPage, position 4 becomes the match card when a match is set, position 10 the
     * opportunity carousel and position 18 the suggested-people carousel. Every other row there is
     * type 1. Because getItemCount counts only arrayList, a list of 10 rows has positions 0 to 9
     * and shows neither carousel.
     */
    @Override
    public int getItemViewType(int position) {
        if (Context instanceof  TenTimesMainPage){
            if (position == 4 && matchedOfDayUser != null) { // If the person has a match of the day, show it at position 4
            return 9;
        }if (position == 10) {
                return 10; // Opportunity card at position 10
            } else if (position == 18) {
                return 11; // Suggested people card at position 18
            } else {
                return 1; // Default view type
            }
        }
        else if (Context instanceof UserSearchActivity){
            // UserSearchActivity always gets type 1, and any other host gets type 2, so the
            // listViewHolder branch serves every host except these two.
            return 1;
        }
        else {
            return 2;
        }
    }

    /**
     * Builds a compact date range by comparing the Datepicker's year, then month, then day, so
     * each shared part is printed once. Example: start day 3 and end day 5 in the same month and
     * year print "3-5 <month>, <year>". If only the months differ, both day and month pairs print
     * before the year. Differing years add "-<end year>" after the start year.
     */
    void ShowData(TextView dateTime, Datepicker dm) {
        if (dm.eventStartYear.equals(dm.eventEndYear)) {
            if (dm.eventMonth.equals(dm.eventEndMonth)) {
                if (dm.eventStartDate.equals(dm.eventEndDate)) {
                    // both start and end date same
                    dateTime.setText(dm.eventStartDate + " " + dm.eventMonth + ", " + dm.getEventStartYear());
                } else {
                    // start and end date differ only
                    dateTime.setText(dm.eventStartDate + "-" + dm.eventEndDate + " " + dm.eventMonth + ", " + dm.getEventStartYear());
                }
            } else {
                // start and end month differ
                dateTime.setText(dm.eventStartDate + " " + dm.eventMonth + "-" + dm.eventEndDate + " " + dm.eventEndMonth + ", " + dm.getEventStartYear());
            }
        } else {
            if (dm.eventMonth.equals(dm.eventEndMonth)) {
                if (dm.eventStartDate.equals(dm.eventEndDate)) {
                    // same day and month, different years
                    dateTime.setText(dm.eventStartDate + " " + dm.eventMonth + ", " + dm.getEventStartYear() + "-" + dm.eventEndYear);
                } else {
                    // same month, different days and years
                    dateTime.setText(dm.eventStartDate + "-" + dm.eventEndDate + " " + dm.eventMonth + ", " + dm.getEventStartYear() + "-" + dm.eventEndYear);
                }
            } else {
                // month and year both differ
                dateTime.setText(dm.eventStartDate + " " + dm.eventMonth + "-" + dm.eventEndDate + " " + dm.eventEndMonth + ", " + dm.getEventStartYear() + "-" + dm.eventEndYear);
            }
        }
    }

    /**
     * Static holder for match_of_day_card. connect_button and connect_profile_button are CardViews
     * used as the two tap targets in the type 9 branch.
     */
    private static class MatchOfDayViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView, placeTextView, titleTextView;
        ImageView userPicture;
        CardView connectButton;
        CardView profileCardView;

        public MatchOfDayViewHolder(View itemView) {
            super(itemView);

            nameTextView = itemView.findViewById(R.id.connect_name);
            placeTextView = itemView.findViewById(R.id.connect_place);
            titleTextView = itemView.findViewById(R.id.connect_title);
            userPicture = itemView.findViewById(R.id.connect_pic);
            connectButton = itemView.findViewById(R.id.connect_button);
            profileCardView = itemView.findViewById(R.id.connect_profile_button);

        }
    }

    /**
     * Only notifies RecyclerView. The adapter stores the constructor's list without copying it, so
     * the caller must already have removed the row from that list. The full notify that follows
     * rebinds every row, so the listeners capture the shifted positions.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Like removeItem, this only notifies. The list passed to the constructor must already hold
     * the item at position before the call.
     */
    public void restoreItem(VisitorListModel item, int position) {
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    /**
     * The input must match "yyyy-MM-dd hh:mm:ss" with English parsing. A parse failure or a null
     * input is caught and returns an empty string. The output parts are formatted with the default
     * locale, so the month abbreviation follows the device language.
     */
    public String initDate(String paramDate) {// formats a timestamp as "dd MMM yyyy"
        String date = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
            Date paramdate = simpleDateFormat.parse(paramDate);
            Calendar format = Calendar.getInstance();
            format.setTime(paramdate);
            // Each part is formatted separately from the same Calendar time and then joined with
            // spaces as day, month, year.
            String month = new SimpleDateFormat("MMM").format(format.getTime());
            String day = new SimpleDateFormat("dd").format(format.getTime());
            String year = new SimpleDateFormat("yyyy").format(format.getTime());
            date = day + " " + month + " " + year;
        } catch (ParseException e) {

        } catch (NullPointerException e) {

        }
        return date;
    }

    /**
     * Collects visitor ids in list order, so index i matches adapter position i, the position sent
     * with this list. On the main page it still includes the ids of rows whose slots show cards. A
     * null or empty list gives an empty result.
     */
    ArrayList<String> fetchIdsData(){
        ArrayList<String> arrayList = new ArrayList<>();
        if (this.arrayList!=null && !this.arrayList.isEmpty()){
            for (VisitorListModel list: this.arrayList){
                arrayList.add(list.getVisitorId());
            }
        }

        return arrayList;
    }

    /**
     * Inner holder for type 1 rows on the main page and in search. It uses the same view ids as
     * listViewHolder, so both can bind against event_recommend_connect_view.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView visitorName;
        TextView visitorPlace;
        TextView visitorTitle;
        ImageView visitorPic;
        TextView eventName;
        TextView eventDate;
        FrameLayout cardClick;
        TextView visitorStatus;
        /**
         * movingCardLeft and movingCardRight are public, unlike most fields, so code outside this
         * adapter can reach them through the holder. The bind step here does not set them.
         */
        public LinearLayout movingCardLeft;
        public FrameLayout movingCardRight;
        TextView eventPlace;
        public FrameLayout connect_btn;
        CardView checkInCard;
        ImageView checkStatusImage;
        ImageView visitor_gold_icon;
        CardView card_gold_user_profile;


        public viewHolder(View itemView) {
            super(itemView);
            visitorName = itemView.findViewById(R.id.connect_name);
            visitorPlace = itemView.findViewById(R.id.connect_place);
            visitorTitle = itemView.findViewById(R.id.connect_title);
            visitorPic = itemView.findViewById(R.id.connect_pic);
            eventName = itemView.findViewById(R.id.event_name);
            eventDate = itemView.findViewById(R.id.event_date);
            cardClick = itemView.findViewById(R.id.card_click);
            visitorStatus = itemView.findViewById(R.id.visitor_status);
            movingCardLeft = itemView.findViewById(R.id.moving_view);
            movingCardRight = itemView.findViewById(R.id.moving_pass_view);
            eventPlace = itemView.findViewById(R.id.event_location);
            connect_btn = itemView.findViewById(R.id.connect_button);
            checkInCard = itemView.findViewById(R.id.check_in_card);
            checkStatusImage = itemView.findViewById(R.id.check_in_image);
            visitor_gold_icon = itemView.findViewById(R.id.visitor_gold_icon);
            card_gold_user_profile = itemView.findViewById(R.id.card_gold_user_profile);

        }
    }

    /**
     * Static holder for type 2 rows. Besides the views in viewHolder, it finds promotion_type_icon
     * and promotion_type_text, which only Advance_meeting_event_list rows fill.
     */
    public static class listViewHolder extends RecyclerView.ViewHolder {
        TextView visitorName;
        TextView visitorPlace;
        TextView visitorTitle;
        ImageView visitorPic;
        TextView eventName;
        TextView eventDate;
        FrameLayout cardClick;
        TextView visitorStatus;
        public LinearLayout movingCardLeft;
        public FrameLayout movingCardRight;
        TextView eventPlace;
        public FrameLayout connect_btn;
        CardView checkInCard;
        ImageView checkStatusImage;
        ImageView promotion_type_icon;
        TextView promotion_type_text;
        CardView card_gold_user_profile;


        public listViewHolder(View itemView) {
            super(itemView);
            visitorName = itemView.findViewById(R.id.connect_name);
            visitorPlace = itemView.findViewById(R.id.connect_place);
            visitorTitle = itemView.findViewById(R.id.connect_title);
            visitorPic = itemView.findViewById(R.id.connect_pic);
            eventName = itemView.findViewById(R.id.event_name);
            eventDate = itemView.findViewById(R.id.event_date);
            cardClick = itemView.findViewById(R.id.card_click);
            visitorStatus = itemView.findViewById(R.id.visitor_status);
            movingCardLeft = itemView.findViewById(R.id.moving_view);
            movingCardRight = itemView.findViewById(R.id.moving_pass_view);
            eventPlace = itemView.findViewById(R.id.event_location);
            connect_btn = itemView.findViewById(R.id.connect_button);
            checkInCard = itemView.findViewById(R.id.check_in_card);
            checkStatusImage = itemView.findViewById(R.id.check_in_image);
            promotion_type_icon = itemView.findViewById(R.id.promotion_type_icon);
            promotion_type_text = itemView.findViewById(R.id.promotion_type_text);
            card_gold_user_profile = itemView.findViewById(R.id.card_gold_user_profile);

        }
    }

    /**
     * Non-static, so its constructor can read the adapter's Context field for the horizontal
     * LinearLayoutManager. The layout manager is set once here, and each bind only swaps the
     * adapter.
     */
    public class OpportunityDesignViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler_view;
        CardView opp_card;
        public OpportunityDesignViewHolder(View itemView) {
            super(itemView);
            recycler_view=itemView.findViewById(R.id.recycle_view_opp_list);
            recycler_view.setLayoutManager(new LinearLayoutManager(Context,RecyclerView.HORIZONTAL,false));
            opp_card=itemView.findViewById(R.id.opp_card_layout);

        }
    }

    /**
     * Same carousel setup as OpportunityDesignViewHolder, plus the title and subtitle views that
     * the type 11 bind fills in.
     */
    public class SuggestedDesignViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler_view;
        CardView opp_card;
        TextView text_title_opp_card,subtext_opp_card;
        public SuggestedDesignViewHolder(View itemView) {
            super(itemView);
            recycler_view=itemView.findViewById(R.id.recycle_view_opp_list);
            recycler_view.setLayoutManager(new LinearLayoutManager(Context,RecyclerView.HORIZONTAL,false));
            opp_card=itemView.findViewById(R.id.opp_card_layout);
            text_title_opp_card=itemView.findViewById(R.id.text_title_opp_card);
            subtext_opp_card=itemView.findViewById(R.id.subtext_opp_card);
        }
    }

}
