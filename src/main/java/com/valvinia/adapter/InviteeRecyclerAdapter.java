/*
 * Renders a list of invited users as rows that show name, place, invite status and a circular
 * profile picture. Each row is read from the given list at bind time, so changes to that list show
 * after a notify call.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.model.ContactListModel;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class InviteeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<ContactListModel> arrayList;
    /**
     * Holds the holder bound most recently; each bind overwrites it.
     */
    InviteViewHolder iHolder;

    public static class InviteViewHolder extends RecyclerView.ViewHolder {
        ImageView userPic;
        TextView userName, userPlace, inviteStatus;

        public InviteViewHolder(View itemView) {
            super(itemView);
            userPic = (ImageView) itemView.findViewById(R.id.invite_user_pic);
            userName = (TextView) itemView.findViewById(R.id.invite_user_name_txt);
            userPlace = (TextView) itemView.findViewById(R.id.invite_user_place_txt);
            inviteStatus = (TextView) itemView.findViewById(R.id.invite_status_txt);
        }
    }

    public InviteeRecyclerAdapter(Context context, ArrayList<ContactListModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.invitee_user_unit_view, viewGroup, false);
        return new InviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A position past the end of the list leaves the recycled row as it was.
        if (arrayList != null && arrayList.size() > position) {
            if (viewHolder instanceof InviteViewHolder) {
                iHolder = (InviteViewHolder) viewHolder;
                iHolder.userName.setText(arrayList.get(position).getName());
                // The city is shown only when city and country are both present and differ
                // ignoring case; for example, "Singapore" / "singapore" shows just the country.
                // With no country, the place text is cleared.
                if (StringChecker.isNotBlank(arrayList.get(position).getCityName()) && StringChecker.isNotBlank(arrayList.get(position).getCountryName()) && !arrayList.get(position).getCityName().toLowerCase().equals(arrayList.get(position).getCountryName().toLowerCase()))
                    iHolder.userPlace.setText(arrayList.get(position).getCityName() + ", " + arrayList.get(position).getCountryName());
                else if (StringChecker.isNotBlank(arrayList.get(position).getCountryName()))
                    iHolder.userPlace.setText(arrayList.get(position).getCountryName());
                else
                    iHolder.userPlace.setText("");
                // Only status "1" reads Confirmed; any other or blank status shows Pending in the
                // action button color.
                if (StringChecker.isNotBlank(arrayList.get(position).getStatus()) && arrayList.get(position).getStatus().equals("1")) {
                    iHolder.inviteStatus.setText("Confirmed");
                    iHolder.inviteStatus.setTextColor(context.getResources().getColor(R.color.ongoing));
                } else {
                    iHolder.inviteStatus.setText("Pending");
                    iHolder.inviteStatus.setTextColor(context.getResources().getColor(R.color.action_button_color));
                }
                // Glide crops the picture to a circle and shows the placeholder drawable if
                // loading fails.
                GlideApp.with(context).load(arrayList.get(position).getProfilePic()).apply(new RequestOptions().circleCrop()).error(R.drawable.user_place_holder).into(iHolder.userPic);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arrayList != null ? arrayList.size() : 0;
    }
}
