/*
 * Shows visitors as connection cards with name, place, title and a round picture, each with two
 * actions. The profile button opens the swipeable profile screen for that visitor. The action
 * button opens the chat screen with a pending-connection model built from the visitor. Both copy
 * fields from the list item at the bound position into new objects, and both launch only when the
 * context is ImportEMailsActivity.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.VisitorListModel;
import com.valvinia.user.activity.ImportEMailsActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.GlideApp;

import java.util.ArrayList;

public class SocialRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The caller's list; it is read at bind and click time and never changed here.
     */
    ArrayList<VisitorListModel> arrayList;
    /**
     * Reassigned on each bind. The action click uses the holder it was bound with instead.
     */
    SocialViewHolder sHolder;

    public SocialRecyclerAdapter(Context context, ArrayList<VisitorListModel> visitorArraylist) {
        this.context = context;
        this.arrayList = visitorArraylist;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.connection_recycler_unit_view, parent, false);

        return new SocialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SocialViewHolder) {
            sHolder = (SocialViewHolder) holder;

            sHolder.tv_name.setText(arrayList.get(position).getVisitorName());
            // The place text joins city and country with a comma and space, e.g. "Pune" and
            // "India" give "Pune, India".
            sHolder.tv_place.setText(arrayList.get(position).getVisitorCity()+", "+arrayList.get(position).getVisitorCountry());
            sHolder.tv_title.setText(arrayList.get(position).getVisitorTitle());

            // Shows the user placeholder while loading and on error, cropped to a circle.
            GlideApp.with(context)
                    .load(arrayList.get(position).getVisitorPic())
                    .apply(RequestOptions.circleCropTransform())
                    .error(R.drawable.user_place_holder)
                    .placeholder(R.drawable.user_place_holder)
                    .into(sHolder.img_pic);

            sHolder.connect_profile_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // A new model is filled in rather than passing the list item on, and its
                    // connect id is set empty.
                    VisitorListModel model = new VisitorListModel();

                    model.setVisitorName(arrayList.get(position).getVisitorName());
                    model.setVisitorId(arrayList.get(position).getVisitorId());
                    model.setVisitorTitle(arrayList.get(position).getVisitorTitle());
                    model.setVisitorCity(arrayList.get(position).getVisitorCity());
                    model.setVisitorPic(arrayList.get(position).getVisitorPic());
                    model.setVisitorCountry(arrayList.get(position).getVisitorCountry());
                    model.setVisitorConnectId("");
                    ArrayList<VisitorListModel> visitorArray = new ArrayList<>();
                    visitorArray.add(model);

                    Intent intent = new Intent(context, UserProfileSwipeableActivity.class);
                    ArrayList<String> visitorIdList = new ArrayList<>();

                    // The profile screen gets the id both as a one-entry list and as visitor_id.
                    // It also gets the one-item visitor list under "visitorlist", with "pos" 0
                    // pointing at its only entry.
                    visitorIdList.add(model.getVisitorId());

                    intent.putExtra("visitor_ids_list", visitorIdList);
                    intent.putExtra("visitor_id", model.getVisitorId());

                    Bundle args = new Bundle();
                    args.putParcelableArrayList("visitorlist", visitorArray);
                    args.putInt("pos", 0);
                    intent.putExtras(args);

                    // The launch and slide transition happen only from ImportEMailsActivity; in
                    // any other context the click builds the intent and drops it.
                    if (context instanceof ImportEMailsActivity) {
                        ((ImportEMailsActivity) context).startActivity(intent);
                        ((ImportEMailsActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }

                }
            });

            sHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the bound position against the current list, so a tap on a row whose
                    // index is now out of range does nothing.
                    if (arrayList != null && arrayList.size() > position && position >= 0) {


                        Connection_Model mModel = new Connection_Model();
                        mModel.setName(arrayList.get(position).getVisitorName());
                        mModel.setSender_ID(arrayList.get(position).getVisitorId());

                        mModel.setImg_url(arrayList.get(position).getVisitorPic());
                        mModel.setTitle(arrayList.get(position).getVisitorTitle());
                        mModel.setCity(arrayList.get(position).getVisitorCity());
                        mModel.setCountry(arrayList.get(position).getVisitorCountry());
                        // The model is marked "con", with an empty connection id and a message
                        // count of "0", before being passed as "Connection_Pending_model".
                        mModel.setMtype("con");
                        mModel.setConnectionId("");

                        Intent intent = new Intent(context, TentimesChatScreen.class);

                        mModel.setMsgCount("0");

                        intent.putExtra("Connection_Pending_model", mModel);

                        ((SocialViewHolder) holder).tv_msg_type.clearAnimation();
                        ((SocialViewHolder) holder).tv_msg_type.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.disable_txt_color, null));
                        // Before the launch, the tapped row's message type label stops animating
                        // and turns the disabled colour; then every row is rebound.
                        notifyDataSetChanged();

                        // Started for a result, so ImportEMailsActivity gets a callback with
                        // request code 6868 when the chat screen returns.
                        if (context instanceof ImportEMailsActivity) {
                            ((ImportEMailsActivity) context).startActivityForResult(intent, 6868);
                            ((ImportEMailsActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }

                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Looks up all card views by id once per holder. connect_moving_view is public, so code
     * outside the holder can reach it.
     */
    public static class SocialViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_place, tv_title, tv_msg, tv_msg_date, tv_msg_type, mSectionName;
        ImageView img_pic, menu_more;

        LinearLayout connect_profile_btn, connect_msg_btn;
        FrameLayout actionButton;
        public LinearLayout connect_moving_view;

        public SocialViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.connect_name);
            tv_place = itemView.findViewById(R.id.connect_place);
            tv_title = itemView.findViewById(R.id.connect_title);
            tv_msg = itemView.findViewById(R.id.connect_msg);
            mSectionName = itemView.findViewById(R.id.text_view_one);
            tv_msg_date = itemView.findViewById(R.id.connect_msg_date);
            tv_msg_type = itemView.findViewById(R.id.connect_msg_type);
            img_pic = itemView.findViewById(R.id.connect_pic);
            menu_more = itemView.findViewById(R.id.connect_more_option);
            actionButton = itemView.findViewById(R.id.action_view);
            connect_profile_btn = itemView.findViewById(R.id.connect_profile_btn);
            connect_msg_btn = itemView.findViewById(R.id.connect_message_btn);
            connect_moving_view = itemView.findViewById(R.id.moving_view);
        }
    }
}
