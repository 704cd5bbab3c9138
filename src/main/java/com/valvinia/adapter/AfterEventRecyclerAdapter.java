/*
 * Shows a fixed ten-row list in one of two modes set by view_type. Mode 0 shows locked after-event
 * cards whose two tap targets open GoldUnlockScreen with different lock_key values. Any other mode
 * shows city cards named from the names list. set_view_type changes the mode and rebinds every
 * row.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.gold_membership.GoldUnlockScreen;

import java.util.ArrayList;

public class AfterEventRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * One mode shared by every row; getItemViewType returns it for all positions.
     */
    int view_type=0;
    ArrayList<String> names;

    public AfterEventRecyclerAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names=names;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // viewType 0 gives the locked card; any other value gives the city card.
        if(viewType==0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.aftereventlistunitview, parent, false);

            return new AfterEventViewHolder(view);
        }else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.city_card_adapter_view, parent, false);

            return new city_card_view(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Casting by the field rather than the holder works because getItemViewType returns this
        // same field and set_view_type rebinds all rows, so the holders and the field change
        // together.
        if(view_type==0) {

            AfterEventViewHolder afterEventViewHolder = (AfterEventViewHolder) holder;

            afterEventViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoldUnlockScreen.class);
                    // The unlock button sends lock_key 1, while a tap on the card body below sends
                    // lock_key 0.
                    intent.putExtra("lock_key", 1);
                    context.startActivity(intent);
                }
            });
            afterEventViewHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoldUnlockScreen.class);
                    intent.putExtra("lock_key", 0);
                    context.startActivity(intent);
                }
            });
        }else{
            // With a non-null list, positions 0–9 are all read, so names needs at least ten
            // entries. For example, six names make get(6) throw. A null list leaves the city text
            // unset.
            if(names!=null) {
                city_card_view view = (city_card_view) holder;
                view.city_name.setText(names.get(position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
       return view_type;
    }

    /**
     * Any int other than 0 selects the city cards.
     */
    public void set_view_type(int view_type) {
        this.view_type=view_type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is constant in both modes and independent of names.
        return 10;
    }

    /**
     * Holds the two tap targets: the unlock button and the card body.
     */
    public static class AfterEventViewHolder extends RecyclerView.ViewHolder {
        CardView cardView,cardClick;
        public AfterEventViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.unlock_button);
            cardClick=itemView.findViewById(R.id.card_click);
        }
    }
    /**
     * Holds the single text view showing the city name.
     */
    public static class city_card_view extends RecyclerView.ViewHolder {
        TextView city_name;
        public city_card_view(@NonNull View itemView) {
            super(itemView);
            city_name=itemView.findViewById(R.id.city_name);
        }
    }
}
