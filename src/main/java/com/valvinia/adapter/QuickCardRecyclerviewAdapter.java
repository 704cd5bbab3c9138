/*
 * Shows saved event filters as cards in a list, with one header row fixed at adapter position 2.
 * getItemViewType picks the row kind from the position alone, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills a card from the QuickFilterDataModel at the same index
 * and wires its delete and edit buttons. Both buttons cast the context to TentimesFilterActivity
 * and call into it, so the adapter must be created with that activity as its context. The holder
 * and eholder fields are shared by every bind and keep only the most recently bound row.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.filters.TentimesFilterActivity;
import com.valvinia.model.QuickFilterDataModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class QuickCardRecyclerviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Codes handed to TentimesFilterActivity.EditFilter when a card is tapped: the first for the
     * card at position 0, the second for every other card.
     */
    private static final int NEAR_ME_FILTER = 107;
    private static final int CUSTOM_FILTER = 108;
    /**
     * View-type keys returned by getItemViewType and checked in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    Context context;
    ArrayList<QuickFilterDataModel> filterNameArray;
    /**
     * Overwritten on each bind, so these point at the last bound row and not at any particular
     * position.
     */
    QuickCardRecyclerviewAdapter.viewHolder holder;
    QuickCardRecyclerviewAdapter.viewHeader eholder;

    public QuickCardRecyclerviewAdapter(Context context, ArrayList<QuickFilterDataModel> filterNameArray) {
        this.context = context;
        this.filterNameArray = filterNameArray;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.quick_filter_card, parent, false);
            viewHolder = new viewHolder(view);
        }
        else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.unit_text_view, parent, false);
            viewHolder = new viewHeader(view);
        }else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof viewHolder) {
            this.holder = (viewHolder) holder;
            // The visibility resets below run first because RecyclerView reuses holders; without
            // them a card recycled from position 0 or from a deletable row would keep its old
            // badge or delete button. If the list is shorter than the position, no data field is
            // rewritten and the holder keeps what it showed before.
            if (filterNameArray != null && filterNameArray.size() > position) {
                this.holder.currentFilter.setVisibility(View.VISIBLE);
                ((viewHolder) holder).filter_type.setVisibility(View.VISIBLE);
                ((viewHolder) holder).filter_delete_btn.setVisibility(View.GONE);
                this.holder.filter_name.setText(filterNameArray.get(position).getFilterName());
                if (StringChecker.isNotBlank(filterNameArray.get(position).getCategoryName()))
                    this.holder.category_txt.setText(filterNameArray.get(position).getCategoryName());
                else this.holder.category_txt.setText("--");
                // Only the card at position 0 keeps the currentFilter label visible.
                if (position != 0) {
                    this.holder.currentFilter.setVisibility(View.GONE);
                }
                if (StringChecker.isNotBlank(filterNameArray.get(position).getLocationName()))
                    this.holder.location_txt.setText(filterNameArray.get(position).getLocationName());
                else this.holder.location_txt.setText("--");

                // For example, getDays() returning 30 gives "In 30 Days".
                String day_txt = "In " + filterNameArray.get(position).getDays() + " Days";
                this.holder.days_txt.setText(day_txt);
                // A blank radius hides the whole distance row; a radius of "25" shows "within 25
                // km ".
                if (StringChecker.isNotBlank(filterNameArray.get(position).getEventRadius())) {
                    this.holder.eventdistancelayout.setVisibility(View.VISIBLE);
                    this.holder.eventRadius_txt.setText("within " + filterNameArray.get(position).getEventRadius() + " km ");
                } else {
                    this.holder.eventdistancelayout.setVisibility(View.GONE);
                }
                // Maps event type 0, 1 and 2 to labels; any other value leaves eventType_txt with
                // the text from an earlier bind of this holder.
                switch (filterNameArray.get(position).getEventType()) {
                    case 0: {
                        this.holder.eventType_txt.setText("TradeShows, Conferences");
                        break;
                    }
                    case 1: {
                        this.holder.eventType_txt.setText("TradeShows");
                        break;
                    }
                    case 2: {
                        this.holder.eventType_txt.setText("Conferences");
                        break;
                    }
                }
            }
            // Uses the holder's current adapter position, not the bound position; from position 2
            // on the edit card is hidden and the delete button shown, which in practice means
            // cards from position 3, since 2 is the header.
            if (this.holder.getAdapterPosition() > 1) {
                this.holder.filter_type.setVisibility(View.GONE);
                this.holder.filter_delete_btn.setVisibility(View.VISIBLE);
            }
            // The listener keeps the position from this bind and deletes only when that index is
            // still in the list and has a non-null filter code; Integer.parseInt throws
            // NumberFormatException if the code is not a number.
            this.holder.filter_delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position < filterNameArray.size() && filterNameArray.get(position).getFilterCode() != null) {
                        ((TentimesFilterActivity) context).deletefilter(Integer.parseInt(filterNameArray.get(position).getFilterCode()), position);
                    }
                }
            });
            this.holder.filter_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position 0 edits with NEAR_ME_FILTER and every other card with
                    // CUSTOM_FILTER; no filter code from the list is passed.
                    if (position == 0) {
                        ((TentimesFilterActivity) context).EditFilter(NEAR_ME_FILTER);
                    } else {
                        ((TentimesFilterActivity) context).EditFilter(CUSTOM_FILTER);
                    }
                }
            });
        }
        // The header row only gets fixed title text and no click handling.
        if (holder instanceof viewHeader) {
            eholder = (viewHeader) holder;
            eholder.textView.setText("My Saved Search Results");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; otherwise there is one row per list entry, and the header
        // takes one of those rows.
        return filterNameArray != null ? filterNameArray.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 2 is always the header, so the list entry at index 2 is never drawn as a card;
        // with fewer than three entries no header appears at all.
        if (position == 2) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Looks up the card's child views once per inflated view so that later binds reuse them
     * without calling findViewById again.
     */
    public static class viewHolder extends RecyclerView.ViewHolder {
        CardView filter_type;
        TextView filter_name;
        TextView category_txt;
        TextView eventType_txt;
        TextView eventRadius_txt;
        TextView days_txt;
        TextView location_txt;
        TextView currentFilter;
        TextView category_count_txt;
        LinearLayout filterClickBtn;
        CardView filter_delete_btn;
        LinearLayout eventdistancelayout;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            filter_type = itemView.findViewById(R.id.card_type_layout);
            location_txt = itemView.findViewById(R.id.card_location);
            filter_name = itemView.findViewById(R.id.card_name);
            days_txt = itemView.findViewById(R.id.card_days);
            eventType_txt = itemView.findViewById(R.id.card_event_type);
            eventRadius_txt = itemView.findViewById(R.id.card_event_distance);
            category_txt = itemView.findViewById(R.id.card_categories);
            filterClickBtn = itemView.findViewById(R.id.filterclicklayout);
            currentFilter = itemView.findViewById(R.id.currentfilter);
            filter_delete_btn = itemView.findViewById(R.id.card_delete_btn);
            eventdistancelayout = itemView.findViewById(R.id.distancelayout);
        }
    }

    /**
     * Holder for the header row, holding the single text view from unit_text_view.
     */
    public static class viewHeader extends RecyclerView.ViewHolder {
        TextView textView;

        public viewHeader(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.unit_textView);
        }
    }
}
