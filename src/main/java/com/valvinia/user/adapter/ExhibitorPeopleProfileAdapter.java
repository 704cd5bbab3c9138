/*
 * Shows UserInfoModel entries as people cards inflated from people_unit_view, each with a name and
 * a circle-cropped picture. onCreateViewHolder builds a PeopleViewHolder that caches the card's
 * views, and onBindViewHolder fills them from the entry at the given position and attaches a click
 * listener. A tap opens UserProfileSwipeableActivity for that one user, but only while the current
 * user held by AppController has a non-blank user id.
 */
package com.valvinia.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.model.UserInfoModel;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class ExhibitorPeopleProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<UserInfoModel> arrayList;

    public ExhibitorPeopleProfileAdapter(Context context, ArrayList<UserInfoModel> list) {
        this.context=context;
        this.arrayList=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.people_unit_view, parent, false);
        return new PeopleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Nothing is bound for a null list, for a position past its end, or for a holder of
        // another type.
        if (arrayList!=null && arrayList.size()>position && holder instanceof PeopleViewHolder) {
            PeopleViewHolder peopleViewHolder = (PeopleViewHolder) holder;

            peopleViewHolder.userName.setText(arrayList.get(position).getUserName());

            GlideApp.with(context)
                    .load(arrayList.get(position).getPicID())
                    .placeholder(R.drawable.user_place_holder_large)
                    .error(R.drawable.user_place_holder_large)
                    .apply(new RequestOptions().circleCrop())
                    .into(peopleViewHolder.userPicture);

            // A new listener is set on each bind and replaces the one left from a recycled card;
            // it reads the list at click time, using the position captured in this bind.
            peopleViewHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserProfileSwipeableActivity.class);

                    // The profile screen receives a list holding only this user's id under
                    // visitor_ids_list, and the same id again under visitor_id.
                    ArrayList<String> arrayList1 = new ArrayList<>();
                    arrayList1.add(arrayList.get(position).getUserID());

                    intent.putExtra("visitor_ids_list", arrayList1);
                    intent.putExtra("visitor_id", arrayList.get(position).getUserID());

                    // The activity starts only when the current user, read from AppController, has
                    // a non-blank id; otherwise the tap does nothing.
                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards.
        return arrayList!=null ? arrayList.size() :0;
    }



    /**
     * Caches the picture, name and clickable card views of one inflated people card.
     */
    static class PeopleViewHolder extends RecyclerView.ViewHolder {
        ImageView userPicture;
        TextView userName;
        CardView cardClick;

        public PeopleViewHolder(@NonNull View itemView) {
            super(itemView);

            userPicture=itemView.findViewById(R.id.people_image);
            userName=itemView.findViewById(R.id.people_name);
            cardClick=itemView.findViewById(R.id.card_click);
        }
    }

}
