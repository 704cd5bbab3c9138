/*
 * Shows a list of event actions as cards, each with a name and an icon taken from an
 * ActionButtonClickable. onBindViewHolder styles a card as enabled when its clickable flag is the
 * string "0" and as greyed out otherwise. Its click listener sends enabled taps to the hosting
 * EventDetailActivity with the action name, and other taps to that activity's default message, so
 * the Context passed in must be an EventDetailActivity.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.ActionButtonClickable;
import com.valvinia.ui.detail.EventDetailActivity;

import java.util.ArrayList;

public class EventActionRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ViewHolder eHolder;
    ArrayList<ActionButtonClickable> arrayList;
    public EventActionRecyclerView(ArrayList<ActionButtonClickable> arrayList,Context context){
        this.arrayList=arrayList;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses one layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_text_unit_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only returns this inner ViewHolder, so the check passes for every
        // holder made by this adapter.
        if(holder instanceof ViewHolder){
            eHolder=(ViewHolder)holder;
            eHolder.textView.setText(arrayList.get(position).getActionName());
            // getActionIcon must return a drawable resource id; the drawable is fetched anew on
            // each bind.
            Drawable drawable =context.getResources().getDrawable(arrayList.get(position).getActionIcon());
            eHolder.lineView.setImageDrawable(drawable);
            // The flag is compared as text, and a null value would throw NullPointerException
            // here.
            if(arrayList.get(position).getClickable().equals("0")){
                // setImageTintList exists from API 21, so older devices tint the icon with a
                // colour filter instead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    eHolder.lineView.setImageTintList(context.getResources().getColorStateList(R.color.white));
                else
                    eHolder.lineView.setColorFilter(context.getResources().getColor(R.color.white));
                eHolder.clickview.setCardBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                eHolder.cardInsideView.setCardBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                eHolder.textView.setTextColor(context.getResources().getColorStateList(R.color.white));
            }else{
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    eHolder.lineView.setImageTintList(context.getResources().getColorStateList(R.color.disable_txt_color));
                else
                    eHolder.lineView.setColorFilter(context.getResources().getColor(R.color.disable_txt_color));
                eHolder.clickview.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                eHolder.cardInsideView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                eHolder.textView.setTextColor(context.getResources().getColorStateList(R.color.disable_txt_color));
            }
            // A new listener replaces the old one on each bind, and it uses the position captured
            // at this bind.
            eHolder.clickview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast throws ClassCastException if the adapter was built with any other
                    // Context.
                    if(arrayList.get(position).getClickable().equals("0")){
                        ((EventDetailActivity)context).MoreInfoActionClick(arrayList.get(position).getActionName());
                    }else{
                        ((EventDetailActivity)context).DefaultMessage();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return arrayList!=null?arrayList.size():0;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView lineView;
        CardView clickview,cardInsideView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.textview);
            lineView=itemView.findViewById(R.id.line_view);
            clickview=itemView.findViewById(R.id.click_text);
            cardInsideView=itemView.findViewById(R.id.card_inside_view);
        }
    }
}
