/*
 * Binds a list of event visitors to cards and sends connect or accept requests to a server. Each
 * card shows a name, title, place, photo and a connection action. onBindViewHolder styles each
 * card from its VisitorListModel, mostly from the connect status string, and wires two taps. A tap
 * on the action card goes through takeAction to either chatMessage or makeConnectionAuth; a tap on
 * the whole card opens UserProfileSwipeableActivity with every visitor id. makeConnectionAuth
 * posts form parameters with Volley and, on success, writes the new status back into the shared
 * model list and calls notifyDataSetChanged so the next bind shows it. The list, the signed-in
 * user read at construction and the last bound holder are shared between binding and the request
 * callbacks.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.db.User;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.VisitorListModel;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.user.activity.EditProfileScreen;
import com.valvinia.user.activity.TentimesConnectScreen;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses a single view type and a single holder class. The hosting context must be an Activity,
 * because the whole-card tap casts it to one to start the profile screen with a scene transition.
 */
public class VisitorRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resources, Glide loads, dialogs, toasts and starting activities.
     */
    Context mContext;
    /**
     * Backing list held by reference; item statuses are changed in place after a successful
     * request, and a null list gives zero items.
     */
    ArrayList<VisitorListModel> arrayList;
    /**
     * Row model last picked by takeAction before it calls makeConnectionAuth.
     */
    VisitorListModel vModel;
    /**
     * Layout mode: when it equals 120, each card gets full width and 10-pixel margins on every
     * side; any other value keeps the layout file's own params.
     */
    int type;
    /**
     * query holds the query string of the latest request; what and why hold the fields of the last
     * invalidData entry read from a failed response.
     */
    String query, what, why;
    /**
     * Holder from the most recent onBindViewHolder call; the success branch of the request
     * callback writes its action-card views directly.
     */
    visitorViewHolder vHolder;
    /**
     * Signed-in user, read once here; when null, the own-row checks below treat no row as the
     * user's own.
     */
    User user;

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear after
     * the caller notifies the adapter.
     */
    public VisitorRecyclerViewAdapter(Context mContext, ArrayList<VisitorListModel> conPositionArrayList,int type) {
        this.mContext = mContext;
        this.arrayList = conPositionArrayList;
        this.type = type;
        user = AppController.getInstance().getUser_2();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, unattached, so RecyclerView can attach it itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.visiter_recycler_unit_view,parent, false);
        return new visitorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only this branch fills a card; when the list is null, control falls to the type-120
        // branch at the end.
        if (holder instanceof visitorViewHolder && arrayList!=null) {
            vHolder = ((visitorViewHolder) holder);

            // Example: type 120 gives MATCH_PARENT width, WRAP_CONTENT height and margins of 10 on
            // left, top, right and bottom.
            if(type==120){
                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10,10,10,10);
                vHolder.cardView.setLayoutParams(layoutParams);
            }



            // A blank name takes the else branch, which shows a string resource instead and resets
            // the card to white.
            if(StringChecker.isNotBlank(arrayList.get(position).getVisitorName())){

                // Add condition for gold user Image
                if(StringChecker.isNotBlank(arrayList.get(position).getVisitorGoldMembership()) && Integer.parseInt(arrayList.get(position).getVisitorGoldMembership())>=1){
                    // Gold is shown when the membership value parses to 1 or more, e.g. "2"; a
                    // non-numeric value makes Integer.parseInt throw. Three spaces are appended so
                    // the last one can carry the icon: for the name "Ann", st is "Ann   " with
                    // length 6, and the span covers index 5 to 6, replacing only the final space
                    // with the badge.
                    String st = arrayList.get(position).getVisitorName()+"   ";
                    SpannableString ss = new SpannableString(st);
                    Drawable d = mContext.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                    // ImageSpan draws the drawable at its bounds, so the badge is 44 by 44 pixels
                    // whatever the text size is.
                    d.setBounds(0, 0, 44, 44);
                    ImageSpan span = new ImageSpan(d);
                    ss.setSpan(span, st.length()-1, st.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    vHolder.visitor_name.setVisibility(View.VISIBLE);
                    vHolder.visitor_name.setText(ss);

                    // The gold background marks the profile card; rows without gold set white
                    // explicitly, because a recycled holder may still carry the gold color.
                    vHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.new_golden_color));
                }
                else{
                    vHolder.visitor_name.setVisibility(View.VISIBLE);
                    vHolder.visitor_name.setText(arrayList.get(position).getVisitorName());

                    vHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));

                }


            }else {
                vHolder.visitor_name.setText(R.string.unknown_name);

                vHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // INVISIBLE rather than GONE keeps the title's space, so the rows under it do not
            // shift when the title is missing.
            if(StringChecker.isNotBlank(arrayList.get(position).getVisitorTitle())){
                vHolder.visitor_title.setVisibility(View.VISIBLE);
                vHolder.visitor_title.setText(arrayList.get(position).getVisitorTitle());
            }
            else {
                vHolder.visitor_title.setVisibility(View.INVISIBLE);
            }
            vHolder.visitor_place.setVisibility(View.VISIBLE);
            // Both parts are shown only when city and country are non-null and differ ignoring
            // case. For example, "Pune" and "India" give "Pune, India", while "Singapore" and
            // "singapore" give just the country. A null country hides the line.
            if(arrayList.get(position).getVisitorCity()!=null && arrayList.get(position).getVisitorCountry()!=null && !arrayList.get(position).getVisitorCity().toLowerCase().equals(arrayList.get(position).getVisitorCountry().toLowerCase())){

                vHolder.visitor_place.setText(arrayList.get(position).getVisitorCity()+", "+arrayList.get(position).getVisitorCountry());
            }else if(arrayList.get(position).getVisitorCountry()!=null){
                vHolder.visitor_place.setText(arrayList.get(position).getVisitorCountry());
            }
            else {
                vHolder.visitor_place.setVisibility(View.GONE);

            }

            // Glide loads the photo with a circle crop and shows the placeholder both while
            // loading and when the load fails.
            if (mContext != null) {
                GlideApp.with(mContext)
                        .load(arrayList.get(position).getVisitorPic())
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.user_place_holder)
                        .error(R.drawable.user_place_holder)
                        .into(vHolder.visitor_profile);
            }

            // Only the exact, case-sensitive value "yes" shows the edition badge; any other value,
            // blank or null, hides it.
            if(StringChecker.isNotBlank(arrayList.get(position).getEditionFlag()) && arrayList.get(position).getEditionFlag().equals("yes")){
                vHolder.editionCard.setVisibility(View.VISIBLE);
            }else{
                vHolder.editionCard.setVisibility(View.GONE);
            }

            // The small action button is hidden on the signed-in user's own row; on other rows its
            // icon, tint and label follow the connect status.
            if(user!=null && (user.getUser_id().equals(arrayList.get(position).getVisitorId()) || user.getUser_id()==arrayList.get(position).getVisitorId())){
                vHolder.action_view_btn.setVisibility(View.GONE);
            }else {
                if(arrayList.get(position).getVisitorConnectStatus()!=null) {
                    // Status mapping: "confirmed" and "friend" give Message, "approve" gives
                    // Accept, "pending" gives Pending, and any other string gives Connect.
                    switch (arrayList.get(position).getVisitorConnectStatus()) {
                        case "confirmed":
                            vHolder.action_view_btn.setVisibility(View.VISIBLE);
                            // setImageTintList exists only from API 21, so on older devices the
                            // icon stays untinted while the label still gets the color.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                vHolder.action_image.setImageTintList(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_blue, null));
                            }
                            vHolder.action_image.setImageResource(R.drawable.message_icon);
                            vHolder.action_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_blue, null));
                            vHolder.action_txt.setText("Message");
                            break;
                        case "approve":
                            vHolder.action_view_btn.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                vHolder.action_image.setImageTintList(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.ongoing, null));
                            }
                            vHolder.action_image.setImageResource(R.drawable.connect_send_icon);
                            vHolder.action_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.ongoing, null));
                            vHolder.action_txt.setText("Accept");
                            break;
                        case "pending":
                            vHolder.action_view_btn.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                vHolder.action_image.setImageTintList(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_light_gray1, null));
                            }
                            vHolder.action_image.setImageResource(R.drawable.connect_pending_icon);
                            vHolder.action_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_light_gray1, null));
                            vHolder.action_txt.setText("Pending");
                            break;
                        case "friend":
                            if(arrayList.get(position).getVisitorId().equals(user.getUser_id())){
                                vHolder.action_view_btn.setVisibility(View.GONE);
                            }
                            else {
                                vHolder.action_view_btn.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    vHolder.action_image.setImageTintList(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_blue, null));
                                }
                                vHolder.action_image.setImageResource(R.drawable.message_icon);
                                vHolder.action_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_blue, null));
                                vHolder.action_txt.setText("Message");
                            }
                            break;
                        // Any status not listed above, such as an empty string, is styled like a
                        // row with no connection.
                        default:
                            vHolder.action_view_btn.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                vHolder.action_image.setImageTintList(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                            }
                            vHolder.action_image.setImageResource(R.drawable.connect_send_icon);
                            vHolder.action_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                            vHolder.action_txt.setText("Connect");
                            break;
                    }
                }else {
                    // A null status means there is no connection yet, so the row offers Connect.
                    vHolder.action_view_btn.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        vHolder.action_image.setImageTintList(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                    }
                    vHolder.action_image.setImageResource(R.drawable.connect_send_icon);
                    vHolder.action_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                    vHolder.action_txt.setText("Connect");
                }
            }

            vHolder.action_view_btn.setVisibility(View.GONE);


            // Applies the same status mapping to the action card: the outer and inner cards share
            // one color, and the text is always white. On the user's own row the outer card is
            // hidden.
            if(user!=null && (user.getUser_id().equals(arrayList.get(position).getVisitorId()) || user.getUser_id()==arrayList.get(position).getVisitorId())){
                vHolder.visitor_card_broader.setVisibility(View.GONE);
            }else{
                if(arrayList.get(position).getVisitorConnectStatus()!=null) {

                    // Colors by status: blue for confirmed and friend, the ongoing color for
                    // approve, light gray for pending, and the default color for anything else.
                    switch (arrayList.get(position).getVisitorConnectStatus()) {
                        case "confirmed":
                            vHolder.visitor_card_broader.setVisibility(View.VISIBLE);
                            vHolder.visitor_card_broader.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_blue, null));
                            vHolder.visitor_card.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_blue, null));
                            vHolder.visitor_card_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.white, null));
                            vHolder.visitor_card_txt.setText("Message");
                            break;
                        case "approve":
                            vHolder.visitor_card_broader.setVisibility(View.VISIBLE);
                            vHolder.visitor_card_broader.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.ongoing, null));
                            vHolder.visitor_card.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.ongoing, null));
                            vHolder.visitor_card_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.white, null));
                            vHolder.visitor_card_txt.setText("Accept");
                            break;
                        case "pending":
                            vHolder.visitor_card_broader.setVisibility(View.VISIBLE);
                            vHolder.visitor_card_broader.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_light_gray1, null));
                            vHolder.visitor_card.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_light_gray1, null));
                            vHolder.visitor_card_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.white, null));
                            vHolder.visitor_card_txt.setText("Pending");
                            break;
                        case "friend":
                            if(arrayList.get(position).getVisitorId().equals(user.getUser_id())){
                                vHolder.visitor_card_broader.setVisibility(View.GONE);
                            }
                            else {
                                vHolder.visitor_card_broader.setVisibility(View.VISIBLE);
                                vHolder.visitor_card_broader.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_blue, null));
                                vHolder.visitor_card.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_blue, null));
                                vHolder.visitor_card_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.white, null));
                                vHolder.visitor_card_txt.setText("Message");
                            }
                            break;
                        default:
                            // Shows Connect in the default color for unknown statuses; takeAction,
                            // however, ignores any non-null status it does not list, so tapping
                            // does nothing for them.
                            vHolder.visitor_card_broader.setVisibility(View.VISIBLE);
                            vHolder.visitor_card_broader.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                            vHolder.visitor_card.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                            vHolder.visitor_card_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.white, null));
                            vHolder.visitor_card_txt.setText("Connect");
                            break;
                    }
                }else {
                    vHolder.visitor_card_broader.setVisibility(View.VISIBLE);
                    vHolder.visitor_card_broader.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                    vHolder.visitor_card.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                    vHolder.visitor_card_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.white, null));
                    vHolder.visitor_card_txt.setText("Connect");
                }
            }

            // The listener captures the position given to this bind; takeAction uses it to pick
            // the row's status and model.
            vHolder.visitor_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    takeAction(position);


                }
            });

            // A tap on the whole card opens the swipeable profile screen for this row.
            vHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a position that is no longer inside the list when the tap
                    // happens.
                    if( arrayList != null && position < arrayList.size() ) {
                        // The bundle carries only this one visitor, so its index inside that list
                        // is 0. The intent's "position" extra, by contrast, indexes the full id
                        // list.
                        ArrayList<VisitorListModel> vModel = new ArrayList<VisitorListModel>();
                        vModel.add(arrayList.get(position));
                        Intent i = new Intent(mContext, UserProfileSwipeableActivity.class);
                        i.putExtra("position", position);
                        // fetchIdsData lists every row's id in list order, so the "position" extra
                        // points at this visitor inside that list.
                        i.putExtra("visitor_ids_list", fetchIdsData());
                        i.putExtra("visitor_id", arrayList.get(position).getVisitorId().toString());

                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("visitorlist", vModel);
                        bundle.putInt("pos", 0);
                        bundle.putString("visitor_id", arrayList.get(position).getVisitorId().toString());
                        i.putExtras(bundle);

                        // Shares the card's photo view under the name "profile_pic" for the
                        // transition; the cast to Activity throws if the context is not an
                        // Activity.
                        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, v.findViewById(R.id.visitor_pic), "profile_pic");

                        // All three branches start the profile screen for
                        // VISITOR_PROFILE_REQUEST_CODE, so the host activity's onActivityResult
                        // receives the result.
                        if(mContext instanceof EventCommunityVisitorActivity) {
                            // The three-argument startActivityForResult with an options bundle
                            // exists from API 16; older devices get a plain start followed by a
                            // zoom-in and fade-out animation pair.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ((EventCommunityVisitorActivity) mContext).startActivityForResult(i,RequestCode.VISITOR_PROFILE_REQUEST_CODE, transitionActivityOptions.toBundle());
                            } else {
                                ((EventCommunityVisitorActivity) mContext).startActivityForResult(i,RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                                ((EventCommunityVisitorActivity) mContext).overridePendingTransition(R.anim.move_zoom_in_effect, R.anim.fade_out);
                            }
                        }
                        else if(mContext instanceof TentimesConnectScreen) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ((TentimesConnectScreen) mContext).startActivityForResult(i,RequestCode.VISITOR_PROFILE_REQUEST_CODE, transitionActivityOptions.toBundle());
                            } else {
                                ((TentimesConnectScreen) mContext).startActivityForResult(i,RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                                ((TentimesConnectScreen) mContext).overridePendingTransition(R.anim.move_zoom_in_effect, R.anim.fade_out);
                            }
                        }
                        else{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ((Activity)mContext).startActivityForResult(i, RequestCode.VISITOR_PROFILE_REQUEST_CODE, transitionActivityOptions.toBundle());
                            } else {
                                ((Activity)mContext).startActivityForResult(i,RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                                ((Activity)mContext).overridePendingTransition(R.anim.move_zoom_in_effect, R.anim.fade_out);
                            }
                        }
                    }

                }
            });
        }
        else  if(type==120){
            // Reached when the first condition fails, for example with a null list; it still
            // applies the type-120 margins to the card.
            FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10,10,10,10);
            ((visitorViewHolder)holder).cardView.setLayoutParams(layoutParams);

        }

    }
    /**
     * Builds the visitor ids in list order, so the index of an id equals the row position. A null
     * or empty list gives an empty list, never null.
     */
    ArrayList<String> fetchIdsData(){
        ArrayList<String>idList=new ArrayList<>();
        if( arrayList != null && !arrayList.isEmpty() ) {
            for (VisitorListModel mModel : arrayList) {
                idList.add(mModel.getVisitorId());
            }
        }
        return idList;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never calls onBindViewHolder in that
        // case.
        return arrayList!=null?arrayList.size():0;
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not repeat the findViewById
     * lookups.
     */
    class visitorViewHolder extends RecyclerView.ViewHolder {
        TextView visitor_name, visitor_place, visitor_title, action_txt,visitor_card_txt;
        ImageView visitor_profile, action_image;
        FrameLayout action_view_btn;
        CardView cardView,card_gold_user_profile,visitor_card,visitor_card_broader,editionCard;


        public visitorViewHolder(View v) {

            super(v);
            visitor_name = (TextView) v.findViewById(R.id.visitor_name);
            visitor_place = (TextView) v.findViewById(R.id.visitor_place);
            visitor_title = (TextView) v.findViewById(R.id.visitor_title);
            visitor_profile = (ImageView) v.findViewById(R.id.visitor_pic);
            action_image = (ImageView) v.findViewById(R.id.visitor_action_image);
            action_txt = (TextView) v.findViewById(R.id.visitor_action_txt);
            action_view_btn = (FrameLayout) v.findViewById(R.id.visitor_action_click);
            // cardView is the whole item (id visitor_card), while the field visitor_card is the
            // action card (id visitor_action_card), and visitor_card_broader is the action card's
            // outer card.
            cardView = (CardView) v.findViewById(R.id.visitor_card);
            visitor_card = (CardView) v.findViewById(R.id.visitor_action_card);
            visitor_card_broader = (CardView) v.findViewById(R.id.visitor_action_card_board);
            visitor_card_txt = (TextView) v.findViewById(R.id.visitor_card_txt);
            card_gold_user_profile = (CardView) v.findViewById(R.id.card_gold_user_profile);
            editionCard=(CardView)v.findViewById(R.id.edition_image);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base class value, which is 0 for every position, matching the single layout
        // made in onCreateViewHolder.
        return super.getItemViewType(position);
    }




    /**
     * Chooses the action-card behavior from the row status. "friend" and "confirmed" open chat,
     * "approve" sends an accept, and a null status sends a connect request. "pending" and any
     * other status do nothing.
     */
    void takeAction(int position){
        String vConStatus = null;
        // The status is read only when the position is still inside the list; otherwise vConStatus
        // stays null.
        if( arrayList != null && position < arrayList.size() && arrayList.get(position).getVisitorConnectStatus() != null ) {
            vConStatus = arrayList.get(position).getVisitorConnectStatus();
        }

        if(vConStatus!=null){
            switch (vConStatus){
                case "friend":
                    chatMessage(position);
                    break;
                case "confirmed":
                    chatMessage(position);
                    break;
                case "approve":
                    vModel = arrayList.get(position);
                    if(vModel!=null){
                        makeConnectionAuth(vModel,"connect_response");
                    }
                    break;
            }
        }else {
            // With a null status this reads the row without a bounds check and sends a fresh
            // "connect" request for it.
            vModel = arrayList.get(position);
            if(vModel!=null){
                makeConnectionAuth(vModel,"connect");
            }
        }
    }

    /**
     * Copies the row's title, connection id, photo, name, id, city and country into a
     * Connection_Model of type "con". It then opens the chat screen with that model as the
     * "Connection_Pending_model" extra.
     */
    void chatMessage(int position){
        Connection_Model model = new Connection_Model();
        model.setTitle(arrayList.get(position).getVisitorTitle());
        model.setConnectionId(arrayList.get(position).getVisitorConnectId());
        model.setImg_url(arrayList.get(position).getVisitorPic());
        model.setName( arrayList.get(position).getVisitorName());
        model.setSender_ID(arrayList.get(position).getVisitorId());
        model.setCity(arrayList.get(position).getVisitorCity());
        model.setCountry(arrayList.get(position).getVisitorCountry());
        model.setMtype("con");
        Intent intent = new Intent(mContext, TentimesChatScreen.class);
        intent.putExtra("Connection_Pending_model", model);
        mContext.startActivity(intent);
    }


    /**
     * Posts a connect ("connect") or accept ("connect_response") request for the given visitor
     * while a progress dialog is shown. On status "1" it updates the model's status and refreshes
     * the list; on status "0" it reads the server's invalidData reasons and may show a dialog.
     */
    private void makeConnectionAuth(final VisitorListModel vpModel,final String action){
        // The user is read again here rather than taken from the field; a signed-in user is
        // required, since its id and encode key go into the URL and the body.
        final User user_2 = AppController.getInstance().getUser_2();

        // Example: user 7, visitor 42 and event 9 give
        // "?Screen=Event_Detail_Visitor&User=7&ReceiverID=42&EventId=9&action=connection".
        query = "?Screen=Event_Detail_Visitor"+"&User="+user_2.getUser_id()+"&ReceiverID="+vpModel.getVisitorId()+"&EventId="+vpModel.getEventId()+"&action=connection";
        String url = "https://api.events.example/index.php/v2/auth/" + query;
        AppController.getInstance().getPackageVersion("abc");
        String msg = "Hi " + vpModel.getVisitorName() + " " + '\n' + "As both of us are attending " + vpModel.getEventName() +", I would like to meet you during this event." + '\n';
        String meInfo = "MEINFO_PLACEHOLDER";
        // Shown before the request is queued; it is dismissed in the status "1" branch, the status
        // "0" branch and the network-error listener.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait");

        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        // The user is sent as "encode_" followed by the user id, an underscore and the user's
        // encode key, e.g. "encode_7_<key>".
        params.put("user", "encode_" + user_2.getUser_id() + "_" + user_2.getEncodeKey());
        params.put("meinfo", meInfo);
        params.put("action", action);
        params.put("source", "android");
        // A "connect" names the receiver and event, with connectStatus "0" and the intro message.
        // A "connect_response" sends status "1" with the existing connection id to accept it.
        if (action.equals("connect")) {
            params.put("receiver", vpModel.getVisitorId());
            params.put("attendFlag", "1");
            params.put("event_id", vpModel.getEventId());
            params.put("connectStatus", "0");
            params.put("message", msg);
        }else if(action.equals("connect_response")){
            params.put("status", "1");
            params.put("connection_id",vpModel.getVisitorConnectId());
        }


        // Volley runs the POST off the main thread and delivers both listeners on the main thread,
        // so they can touch views and dialogs directly.
        CustomRequest request = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(response!=null){
                            // optString returns an empty string when "status" is missing, and an
                            // empty string matches neither branch below.
                            String  responseData = response.optString("status");

                            if (responseData.equals("1")) {
                                progressDialog.dismiss();

                                // A sent connect becomes "pending" in the model, so the next bind
                                // shows the gray Pending card and takeAction ignores further taps
                                // on it.
                                if(action!=null && action.equals("connect")){
                                    vpModel.setVisitorConnectStatus("pending");
                                    Toast.makeText(mContext,"Successfully sent",Toast.LENGTH_SHORT).show();
                                    // Rebinds every visible row, so the card is styled again from
                                    // the changed model status.
                                    notifyDataSetChanged();
                                    vHolder.visitor_card_broader.setVisibility(View.VISIBLE);
                                    vHolder.visitor_card_broader.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_light_gray1, null));
                                    vHolder.visitor_card.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_light_gray1, null));
                                    vHolder.visitor_card_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.white, null));
                                    vHolder.visitor_card_txt.setText("Pending");
                                }else if(action!=null && action.equals("connect_response")){
                                    // An accepted request becomes "confirmed", so the card shows
                                    // Message and the next tap opens chat.
                                    vpModel.setVisitorConnectStatus("confirmed");
                                    Toast.makeText(mContext,"Confirmed",Toast.LENGTH_SHORT).show();
                                    notifyDataSetChanged();
                                    vHolder.visitor_card_broader.setVisibility(View.VISIBLE);
                                    vHolder.visitor_card_broader.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_blue, null));
                                    vHolder.visitor_card.setCardBackgroundColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.tentimes_blue, null));
                                    vHolder.visitor_card_txt.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.white, null));
                                    vHolder.visitor_card_txt.setText("Message");
                                }
                            }
                            else if(responseData.equals("0")){
                                progressDialog.dismiss();
                                try {
                                    // Expected error shape: an "error" object holding an
                                    // "invalidData" array of objects, each with "what" and "why"
                                    // strings. A missing key throws JSONException and goes to the
                                    // catch below.
                                    JSONObject errorObj=response.getJSONObject("error");
                                    JSONArray invalidArray=errorObj.getJSONArray("invalidData");
                                    // Each pass overwrites what and why, so only the last entry in
                                    // the array decides which dialog appears.
                                    for(int i=0;i<invalidArray.length();i++){

                                        JSONObject jsonObject=invalidArray.getJSONObject(i);
                                        what=jsonObject.getString("what");
                                        why=jsonObject.getString("why");

                                    }

                                    // A city or country reason offers to open the profile editor;
                                    // Cancel only closes the dialog.
                                    if(what.equals("city") || what.equals("country")){
                                        new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                                .setTitle("Please complete your profile!!")
                                                .setMessage("To make connection's you need to complete your profile")
                                                .setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        Intent intent = new Intent(mContext, EditProfileScreen.class);
                                                        mContext.startActivity(intent);
                                                    }
                                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).show();
                                    }else{
                                        // An "exceed-limit" reason shows a dialog with no buttons;
                                        // any other reason shows nothing beyond the dismissed
                                        // progress dialog.
                                        if(what.equals("exceed-limit")){
                                            new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                                    .setTitle("Limit exceed!!")
                                                    .setMessage("You have exhausted your daily limit").show();
                                        }
                                    }


                                } catch (JSONException e) {
                                    // A malformed error body is only printed; the user sees no
                                    // message.
                                    e.printStackTrace();
                                }


                            }}
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or HTTP error the dialog is closed and nothing else changes, so the
                // row keeps its old status and can be tapped again.
                progressDialog.dismiss();
            }
        }) ;
        // The request is only queued here; the listeners above run later, after makeConnectionAuth
        // has already returned.
        AppController.getInstance().addToRequestQueue(request);


    }
}
