/*
 * Shows one filter's chosen values as horizontal chips. Tapping a chip asks the host,
 * TentimesFilterActivity or EventFilterListActivity, to open the sub-filter for type. A list
 * holding a single blank value is drawn as a flat grey "All" label with no click. When FILTER_TYPE
 * equals NEAR_ME_FILTER, chips still get a listener, but their item view is disabled so taps do
 * nothing.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.filters.EventFilterListActivity;
import com.valvinia.filters.TentimesFilterActivity;
import com.valvinia.utils.StringChecker;

import java.util.List;

public class UnitHorizontalRecyclerView extends RecyclerView.Adapter<UnitHorizontalRecyclerView.ItemViewHolder> {
    Context context;
    List<String> arrayList;
    /**
     * Passed unchanged to CallsubFilter to tell the host which filter row was tapped.
     */
    int type;
    private static final int NEAR_ME_FILTER = 107;
    private static final int CUSTOM_FILTER = 108;

    /**
     * Compared with NEAR_ME_FILTER to decide whether the chips accept taps.
     */
    int FILTER_TYPE ;

    public UnitHorizontalRecyclerView(Context context, List<String> arrayList, int type,int FILTER_TYPE) {
        this.arrayList = arrayList;
        this.context = context;
        this.type = type;
        this.FILTER_TYPE=FILTER_TYPE;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unit_text_view_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // Binds nothing when the list is null or shorter than the position.
        if (arrayList != null && arrayList.size() > position) {
            // Only a lone blank entry becomes "All"; a blank value among two or more entries is
            // drawn as a normal chip.
            if (StringChecker.isBlank(arrayList.get(position)) && arrayList.size() < 2) {
                holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.cardView.setElevation(0);
                }
                holder.cardView.setRadius(0);
                holder.textView.setText("All");
                holder.textView.setTextColor(context.getResources().getColor(R.color.disable_txt_color));
                // Clears any chip listener left on a recycled holder.
                holder.itemView.setOnClickListener(null);

            } else {
                // Chip styling is set in full on each bind, so a holder reused from the "All" case
                // gets its color, radius and, from Lollipop on, its elevation back.
                holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.cardView.setElevation(4);
                }
                holder.cardView.setRadius(20);
                holder.textView.setText(arrayList.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each host type is checked separately; any other context makes the tap do
                        // nothing.
                        if(context instanceof TentimesFilterActivity) {
                            ((TentimesFilterActivity)context).CallsubFilter(type);
                        }
                        if(context instanceof EventFilterListActivity) {
                            ((EventFilterListActivity)context).CallsubFilter(type);
                        }
                    }
                });
                holder.textView.setTextColor(context.getResources().getColor(R.color.light_text_color));
                // Enabled is set in both branches, so a reused holder does not keep the other
                // state.
                if(FILTER_TYPE==NEAR_ME_FILTER)
                {
                    holder.itemView.setEnabled(false);
                }
                else
                    holder.itemView.setEnabled(true);
            }
        }

    }



    @Override
    public int getItemCount()
    {
        return arrayList != null ? arrayList.size()  : 0;
    }

    /**
     * Looks up the chip's text and card views once, by id, from unit_text_view_layout.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CardView cardView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.unittextview);
            cardView=(CardView)itemView.findViewById(R.id.card_view);
        }
    }
}
