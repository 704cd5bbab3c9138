/*
 * Lists contacts while a broadcast message is composed, in one of two row styles chosen for the
 * whole list by the type string. "select" gives compact chips with a remove button, and any other
 * value gives full connection rows. Every row reads from the shared ContactListModel list. A
 * contact's click flag shows a tick and turns off tapping, and gold membership adds an icon after
 * the name and a golden card. Taps are reported by position to New_Boadcast_message_screen, so the
 * context passed in must be that activity.
 */
package com.valvinia.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.chat.activity.New_Boadcast_message_screen;
import com.valvinia.model.ContactListModel;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class Message_connection_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ContactListModel> arrayList;
    String type;
    Connection_list_holder cholder;
    Contact_selected_holder sholder;
    Context context;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder. The only
     * requirement is that the two values differ.
     */
    int SELECTED_VIEW = 11, CONNECTION_VIEW = 22;

    public Message_connection_adapter(Context context, String type, ArrayList<ContactListModel> arrayList) {
        this.type = type;
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // CONNECTION_VIEW falls to the else branch, and so does any other code.
        if (viewType == SELECTED_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.broadcast_contact_selected_view, parent, false);
            return new Contact_selected_holder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.broadcast_connection_listview, parent, false);
            return new Connection_list_holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof Message_connection_adapter.Connection_list_holder) {
            cholder = (Message_connection_adapter.Connection_list_holder) holder;

            // A blank name shows the unknown_name string on a white card, and the membership check
            // is skipped.
            if(StringChecker.isNotBlank(arrayList.get(position).getName())){
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitor_gold_membership())) {
                    // The membership string must be numeric, or parseInt throws. Any value of 1 or
                    // more counts as gold.
                    if(Integer.parseInt(arrayList.get(position).getVisitor_gold_membership())>=1){
                        // The name gets three trailing spaces and the icon span covers only the
                        // last one. For "Abc" the padded text has length 6, so the span runs from
                        // index 5 to 6.
                        String name_with_space = arrayList.get(position).getName() + "   ";
                        SpannableString spannableString = new SpannableString(name_with_space);
                        Drawable image =context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                        // An ImageSpan draws its drawable within the drawable's bounds, so without
                        // these 44 by 44 pixel bounds the icon would have no size.
                        image.setBounds(0, 0, 44, 44);
                        ImageSpan center = new ImageSpan(image);
                        spannableString.setSpan(center, name_with_space.length() - 1, name_with_space.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        cholder.contact_name.setText(spannableString);
                        cholder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    }else {
                        cholder.contact_name.setText(arrayList.get(position).getName());
                        cholder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    cholder.contact_name.setText(arrayList.get(position).getName());
                    cholder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }else {
                cholder.contact_name.setText(R.string.unknown_name);
                cholder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // Visibility is reset on every bind, because a recycled row may have been set to GONE
            // by the empty-location branch below.
            cholder.location.setVisibility(View.VISIBLE);

            GlideApp.with(context).load(arrayList.get(position).getProfilePic()).circleCrop().into(cholder.contact_pic);

            // Shows "City, Country" when both are present, one of them alone when only one is, and
            // hides the line when neither is.
            if (StringChecker.isNotBlank(arrayList.get(position).getCityName()) && StringChecker.isNotBlank(arrayList.get(position).getCountryName())) {
                String loc = arrayList.get(position).getCityName() + ", " + arrayList.get(position).getCountryName();
                cholder.location.setText(loc);
            } else if (StringChecker.isNotBlank(arrayList.get(position).getCityName())) {
                cholder.location.setText(arrayList.get(position).getCityName());
            } else if (StringChecker.isNotBlank(arrayList.get(position).getCountryName())) {
                cholder.location.setText(arrayList.get(position).getCountryName());
            } else {
                cholder.location.setText("");
                cholder.location.setVisibility(View.GONE);
            }

            if (arrayList.get(position).isClickFlag()) {
                cholder.selected_button.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the tick's space, so row layout does not shift when the flag
                // changes.
                cholder.selected_button.setVisibility(View.INVISIBLE);
            }
            cholder.title.setText(arrayList.get(position).getTitle());

            // Rows that are already selected clear the listener, so a recycled view cannot keep an
            // earlier row's handler.
            if (!arrayList.get(position).isClickFlag()) {
                cholder.connect_profile_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((New_Boadcast_message_screen) context).Set_selected_data(position);
                    }
                });
            } else {
                cholder.connect_profile_btn.setOnClickListener(null);
            }

        } else if (holder instanceof Message_connection_adapter.Contact_selected_holder) {
            sholder = (Message_connection_adapter.Contact_selected_holder) holder;
            // Chips show the raw name, with no blank check or gold icon.
            sholder.contact_name.setText(arrayList.get(position).getName());

            GlideApp.with(context).load(arrayList.get(position).getProfilePic()).circleCrop().into(sholder.contact_pic);

            // The cross sends the bound position to Remove_selected_data.
            sholder.cross_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((New_Boadcast_message_screen) context).Remove_selected_data(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // type must not be null here. Every position gets the same code, so one list never mixes
        // the two row styles.
        if (type.equals("select")) {
            return SELECTED_VIEW;
        } else {
            return CONNECTION_VIEW;
        }
    }

    /**
     * Finds the views of a connection row once, when the holder is created: the tick card, the
     * gold card and the tappable container.
     */
    public class Connection_list_holder extends RecyclerView.ViewHolder {
        TextView contact_name, title, location;
        ImageView contact_pic;
        CardView selected_button, card_gold_user_profile;
        LinearLayout connect_profile_btn;

        public Connection_list_holder(@NonNull View itemView) {
            super(itemView);
            contact_pic = itemView.findViewById(R.id.connect_pic);
            selected_button = itemView.findViewById(R.id.connection_selected);
            contact_name = itemView.findViewById(R.id.connect_name);
            title = itemView.findViewById(R.id.connect_title);
            location = itemView.findViewById(R.id.connect_place);
            connect_profile_btn = itemView.findViewById(R.id.connect_profile_btn);
            card_gold_user_profile = itemView.findViewById(R.id.card_gold_user_profile);
        }
    }

    public class Contact_selected_holder extends RecyclerView.ViewHolder {
        TextView contact_name;
        ImageView contact_pic;
        CardView cross_button;

        public Contact_selected_holder(@NonNull View itemView) {
            super(itemView);
            contact_name = itemView.findViewById(R.id.contact_name);
            contact_pic = itemView.findViewById(R.id.contact_pic);
            cross_button = itemView.findViewById(R.id.cross_button);
        }
    }
}
