/*
 * Shows a list of contacts, one fixed row layout per Connection_Model, filling three text fields
 * from the model and hiding the row's action button. Blank model values are written as empty text
 * so a recycled row never keeps another contact's data.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.Connection_Model;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class GoogleContactRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;

    ArrayList<Connection_Model> arrayList;
    /**
     * Holds whichever holder was bound last.
     */
    googleViewHolder gHolder;

    public GoogleContactRecyclerAdapter(Context context, ArrayList<Connection_Model> arrayList){
        this.context=context;
        this.arrayList=arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.connection_recycler_unit_view,parent,false);
        return new googleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof googleViewHolder){
            gHolder=(googleViewHolder) holder;
            // Each field is set in both branches, so an empty value clears text left by the row
            // this view last showed.
            if(StringChecker.isNotBlank(arrayList.get(position).getName())) {
                gHolder.tv_name.setText(arrayList.get(position).getName());
            }else{
                gHolder.tv_name.setText("");
            }
            if(StringChecker.isNotBlank(arrayList.get(position).getCity())) {
                // The city goes into the view stored as tv_title and the title into tv_place.
                gHolder.tv_title.setText(arrayList.get(position).getCity());
            }else{
                gHolder.tv_title.setText("");
            }
            if(StringChecker.isNotBlank(arrayList.get(position).getTitle())) {
                gHolder.tv_place.setText(arrayList.get(position).getTitle());
            }else{
                gHolder.tv_place.setText("");
            }

            // Hidden on every bind, so a recycled row never shows the button.
            gHolder.actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return arrayList!=null?arrayList.size():0;
    }

    public static class googleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_title,tv_place,mSectionName,tv_msg,tv_msg_type,tv_msg_date;
        ImageView img_pic,menu_more;
        FrameLayout actionButton;
        public LinearLayout connect_moving_view;
        LinearLayout connect_msg_btn,connect_profile_btn;
        /**
         * The holder looks up every view in the connection layout, though this adapter fills only
         * the name, title and place texts and the action button.
         */
        public googleViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.connect_name);
            tv_place=itemView.findViewById(R.id.connect_place);
            tv_title=itemView.findViewById(R.id.connect_title);
            tv_msg=itemView.findViewById(R.id.connect_msg);
            mSectionName=itemView.findViewById(R.id.text_view_one);
            tv_msg_date=itemView.findViewById(R.id.connect_msg_date);
            tv_msg_type=itemView.findViewById(R.id.connect_msg_type);
            img_pic=itemView.findViewById(R.id.connect_pic);
            menu_more=itemView.findViewById(R.id.connect_more_option);
            actionButton =itemView.findViewById(R.id.action_view);
            connect_profile_btn=itemView.findViewById(R.id.connect_profile_btn);
            connect_msg_btn=itemView.findViewById(R.id.connect_message_btn);
            connect_moving_view=itemView.findViewById(R.id.moving_view);

        }
    }

}
