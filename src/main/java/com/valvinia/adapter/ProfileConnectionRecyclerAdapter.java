/*
 * Shows a list of connection records as cards in a RecyclerView and opens the swipeable profile
 * screen when a card's profile area is tapped. onCreateViewHolder inflates one card layout, and
 * ProfileConnectionHolder looks up its child views once. onBindViewHolder then fills those views
 * from the Connection_Model at the bound position, resetting visibility and colours first because
 * holders are reused between rows. The tap handler builds an Intent carrying the tapped record
 * plus the sender IDs of every record. fetchIdsData collects those IDs in list order, so the
 * receiving screen can page between profiles starting at the tapped index.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.gold_membership.GoldAnalytics;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.VisitorListModel;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class ProfileConnectionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference; when it is null, getItemCount reports 0 rows and nothing is
     * bound.
     */
    ArrayList<Connection_Model> arrayList;
    /**
     * Used for resources, image loading and launching the profile screen; a tap only opens that
     * screen when this is one of the four activity types checked in the tap handler.
     */
    Context mContext;

    public ProfileConnectionRecyclerAdapter(Context mContext, ArrayList<Connection_Model> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.connection_recycler_unit_view, parent, false);

        return new ProfileConnectionHolder(v);
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Reassigned on every bind, so it refers to the holder bound most recently; the click
     * listeners read row data through the captured position, not through this field.
     */
    ProfileConnectionHolder cHolder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProfileConnectionHolder) {
            cHolder = (ProfileConnectionHolder) holder;

            // Rows are recycled, so a place line hidden for an earlier row with no country must be
            // made visible again before the place logic below decides.
            cHolder.tv_place.setVisibility(View.VISIBLE);

            cHolder.actionView.setVisibility(View.GONE);
            cHolder.tv_msg_type.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.disable_txt_color, null));

            if (StringChecker.isNotBlank(arrayList.get(position).getName())) {
                cHolder.tv_name.setText(arrayList.get(position).getName());
            } else {
                cHolder.tv_name.setText(R.string.unknown_name);
            }

            // The name text is set again here together with the card colour: a gold member gets an
            // icon after the name and a golden card, others get a white card. The colour is set in
            // every branch so a recycled gold card does not stay golden.
            if (StringChecker.isNotBlank(arrayList.get(position).getName())) {
                // Gold status is read as a numeric string: any value of 1 or more counts as gold,
                // and a blank value counts as not gold. A non-numeric value makes Integer.parseInt
                // throw NumberFormatException.
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitor_gold_membership()) && Integer.parseInt(arrayList.get(position).getVisitor_gold_membership()) >= 1) {
                    final String username = arrayList.get(position).getName() + "   "; // the last trailing space is replaced by the gold icon
                    SpannableString username_2 = new SpannableString(username);
                    Drawable myDrawable = mContext.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                    // The icon is drawn at 44 by 44 pixels whatever the text size, since the
                    // bounds are fixed here.
                    myDrawable.setBounds(0, 0, 44, 44);
                    ImageSpan imageSpan = new ImageSpan(myDrawable);
                    // Worked case: for the name "Ana" the padded string "Ana   " has length 6, so
                    // the span covers index 5 to 6 and two spaces remain as a gap before the icon.
                    username_2.setSpan(imageSpan, username.length() - 1, username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    cHolder.tv_name.setText(username_2);
                    cHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.new_golden_color));
                } else {
                    cHolder.tv_name.setText(arrayList.get(position).getName());
                    cHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                cHolder.tv_name.setText(R.string.unknown_name);
                cHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            cHolder.tv_title.setText(arrayList.get(position).getTitle());
            // City and country are joined only when both are non-blank and differ ignoring case.
            // "Pune" and "India" give "Pune, India", while "Singapore" and "singapore" fall
            // through and show just the country. With no country, the place line is hidden even if
            // a city exists.
            if ((StringChecker.isNotBlank(arrayList.get(position).getCity())) && (StringChecker.isNotBlank(arrayList.get(position).getCountry()))
                    && (!arrayList.get(position).getCity().toLowerCase().equals(arrayList.get(position).getCountry().toLowerCase()))) {
                cHolder.tv_place.setText(arrayList.get(position).getCity() + ", " + arrayList.get(position).getCountry());
            } else if (StringChecker.isNotBlank(arrayList.get(position).getCountry())) {
                cHolder.tv_place.setText(arrayList.get(position).getCountry());
            } else {
                cHolder.tv_place.setVisibility(View.GONE);
            }

            // Glide crops the picture to a circle and shows the placeholder while loading and on
            // error. A null URL sets the placeholder directly, so a recycled view does not keep
            // the previous row's picture.
            if (arrayList.get(position).getImg_url() != null && mContext != null) {
                GlideApp.with(mContext).load(arrayList.get(position).getImg_url())
                        .apply(RequestOptions.circleCropTransform()).error(R.drawable.user_place_holder)
                        .placeholder(R.drawable.user_place_holder).into(cHolder.img_pic);
            } else {
                cHolder.img_pic.setImageResource(R.drawable.user_place_holder);
            }

            // position is captured when the row is bound, so the listener reads whatever record
            // sits at that index in the list at the time of the tap.
            cHolder.connect_profile_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VisitorListModel model = new VisitorListModel();

                    model.setVisitorName(arrayList.get(position).getName());
                    model.setVisitorId(arrayList.get(position).getSender_ID());
                    model.setVisitorTitle(arrayList.get(position).getTitle());
                    model.setVisitorCity(arrayList.get(position).getCity());
                    model.setVisitorPic(arrayList.get(position).getImg_url());
                    model.setVisitorCountry(arrayList.get(position).getCountry());
                    model.setVisitorConnectId(arrayList.get(position).getConnectionId());

                    ArrayList<VisitorListModel> visitorlist = new ArrayList<>();
                    visitorlist.add(model);

                    // The Intent carries the full ID list plus the tapped index so the profile
                    // screen can page through all connections. The bundle holds only the tapped
                    // record, with pos set to 0 because that one-element list has it at index 0.
                    Intent i = new Intent(mContext, UserProfileSwipeableActivity.class);
                    i.putExtra("position", position);
                    i.putExtra("visitor_ids_list", fetchIdsData());
                    i.putExtra("visitor_id", model.getVisitorId());
                    i.putExtra("connection_id", model.getVisitorConnectId());

                    Bundle b = new Bundle();
                    b.putParcelableArrayList("visitorlist", visitorlist);
                    b.putInt("pos", 0);
                    i.putExtras(b);

                    // The transition animation is applied for three activity types. GoldAnalytics
                    // starts the screen without it, and any other context type starts nothing.
                    if (mContext instanceof TenTimesMainPage){
                        ((TenTimesMainPage) mContext).startActivity(i);
                        ((TenTimesMainPage) mContext).overridePendingTransition(com.valvinia.R.anim.ten_times_anim_theme_back_in, com.valvinia.R.anim.ten_times_anim_theme_back_out);
                    }else if (mContext instanceof FragmentHandleActivity){
                        ((FragmentHandleActivity) mContext).startActivity(i);
                        ((FragmentHandleActivity) mContext).overridePendingTransition(com.valvinia.R.anim.ten_times_anim_theme_back_in, com.valvinia.R.anim.ten_times_anim_theme_back_out);
                    }else if (mContext instanceof UserProfileSwipeableActivity){
                        ((UserProfileSwipeableActivity) mContext).startActivity(i);
                        ((UserProfileSwipeableActivity) mContext).overridePendingTransition(com.valvinia.R.anim.ten_times_anim_theme_back_in, com.valvinia.R.anim.ten_times_anim_theme_back_out);
                    }else if (mContext instanceof GoldAnalytics){
                        ((GoldAnalytics) mContext).startActivity(i);
                    }
                }
            });

            cHolder.menu_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrayList != null && arrayList.size() > position && position >= 0) {
                        Connection_Model model = new Connection_Model();

                        model.setCity(arrayList.get(position).getCity());
                        model.setCountry(arrayList.get(position).getCountry());
                        model.setImg_url(arrayList.get(position).getImg_url());
                        model.setConnectionId(arrayList.get(position).getConnectionId());
                        model.setTitle(arrayList.get(position).getTitle());
                        model.setName(arrayList.get(position).getName());
                        model.setMtype("con");
                    }
                }
            });
        }
    }

    /**
     * Collects each record's sender ID in list order, so index i of the result matches adapter
     * position i. A null or empty list yields an empty list, never null.
     */
    ArrayList<String> fetchIdsData() {
        ArrayList<String> arrayLists = new ArrayList<>();
        if (arrayList != null && !arrayList.isEmpty()) {
            for (Connection_Model item : arrayList) {
                arrayLists.add(item.getSender_ID());
            }
            return arrayLists;
        } else {
            return arrayLists;
        }
    }

    /**
     * Looks up every child view once, when the card is created, so that binding does not repeat
     * findViewById for each row.
     */
    public static class ProfileConnectionHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_place, tv_title, tv_msg, mSectionName, tv_msg_date, tv_msg_type;
        ImageView img_pic, menu_more;
        LinearLayout connect_profile_btn, connect_msg_btn;
        public LinearLayout connect_moving_view;
        FrameLayout actionView;
        CardView card_gold_user_profile;

        public ProfileConnectionHolder(View v) {
            super(v);

            tv_name = v.findViewById(R.id.connect_name);
            tv_place = v.findViewById(R.id.connect_place);
            tv_title = v.findViewById(R.id.connect_title);
            tv_msg = v.findViewById(R.id.connect_msg);
            mSectionName = v.findViewById(R.id.text_view_one);
            tv_msg_date = v.findViewById(R.id.connect_msg_date);
            tv_msg_type = v.findViewById(R.id.connect_msg_type);
            img_pic = v.findViewById(R.id.connect_pic);
            menu_more = v.findViewById(R.id.connect_more_option);
            connect_profile_btn = v.findViewById(R.id.connect_profile_btn);
            connect_msg_btn = v.findViewById(R.id.connect_message_btn);
            connect_moving_view = v.findViewById(R.id.moving_view);
            actionView = v.findViewById(R.id.action_view);
            card_gold_user_profile = v.findViewById(R.id.card_gold_user_profile);
        }
    }
}
