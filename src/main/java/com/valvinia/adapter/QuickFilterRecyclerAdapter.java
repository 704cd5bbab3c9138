/*
 * Lists saved event filters as cards, followed by one trailing "Add More Filter" row that saves a
 * new filter with default values. getItemCount adds one row past the list, and getItemViewType
 * marks that last position as the header. onBindViewHolder either fills a card from the
 * QuickFilterDataModel at the same index or wires the add action. The card buttons and the
 * filterCode callback all cast the context to EventFilterListActivity, so the adapter must be
 * created with that activity. The add action goes through FilterDataBase with this adapter as its
 * FilterQueryResult, and a reported filter code is then opened for editing before the list is
 * refreshed.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.filters.EventFilterListActivity;
import com.valvinia.model.FilterDataModel;
import com.valvinia.model.QuickFilterDataModel;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class QuickFilterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FilterQueryResult {
    /**
     * Passed to EditFilter for the card at position 0; every other card passes its own parsed
     * filter code instead of CUSTOM_FILTER.
     */
    private final static int NEAR_ME_FILTER = -107;
    private static final int CUSTOM_FILTER = 108;
    /**
     * View-type keys; any other value makes onCreateViewHolder throw.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    Context context;
    ArrayList<QuickFilterDataModel> filterNameArray;
    /**
     * Shared across binds, so these always refer to the most recently bound card or header.
     */
    viewHolder holder;
    viewHeader eholder;

    public QuickFilterRecyclerAdapter(Context context, ArrayList<QuickFilterDataModel> filterNameArray) {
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
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.unit_text_view, parent, false);
            viewHolder = new viewHeader(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof viewHolder) {
            this.holder = (viewHolder) holder;
            // Visibility is reset first because holders are recycled: a card that once showed the
            // delete button starts with it hidden again and only shows it if the position check
            // below passes. If the position is past the list, the data fields keep their old text.
            if (filterNameArray != null && filterNameArray.size() > position) {
                this.holder.currentFilter.setVisibility(View.VISIBLE);
                ((viewHolder) holder).filter_type.setVisibility(View.VISIBLE);
                ((viewHolder) holder).filter_delete_btn.setVisibility(View.GONE);
                this.holder.filter_name.setText(filterNameArray.get(position).getFilterName());
                // A blank category shows "All" and a blank location shows "Worldwide".
                if (StringChecker.isNotBlank(filterNameArray.get(position).getCategoryName()))
                    this.holder.category_txt.setText(filterNameArray.get(position).getCategoryName());
                else this.holder.category_txt.setText("All");
                if (position != 0) {
                    this.holder.currentFilter.setVisibility(View.GONE);
                }
                if (StringChecker.isNotBlank(filterNameArray.get(position).getLocationName()))
                    this.holder.location_txt.setText(filterNameArray.get(position).getLocationName());
                else this.holder.location_txt.setText("Worldwide");

                // For example, getDays() returning 90 gives "In 90 Days".
                String day_txt = "In " + filterNameArray.get(position).getDays() + " Days";
                this.holder.days_txt.setText(day_txt);
                // A blank radius hides the distance row; "10" shows "within 10 km ".
                if (StringChecker.isNotBlank(filterNameArray.get(position).getEventRadius())) {
                    this.holder.eventdistancelayout.setVisibility(View.VISIBLE);
                    this.holder.eventRadius_txt.setText("within " + filterNameArray.get(position).getEventRadius() + " km ");

                } else {
                    this.holder.eventdistancelayout.setVisibility(View.GONE);
                }
                // Event types other than 0, 1 and 2 leave eventType_txt with its previous text.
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
            // The delete button appears only from adapter position 3 onward, so the first three
            // cards cannot be removed here; unlike the other adapter, filter_type stays visible on
            // every card.
            if (this.holder.getAdapterPosition() > 2) {
                this.holder.filter_delete_btn.setVisibility(View.VISIBLE);
            }
            this.holder.filter_delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks that the bound position still exists and has a code before parsing; a
                    // non-numeric code makes Integer.parseInt throw NumberFormatException.
                    if (position < filterNameArray.size() && filterNameArray.get(position).getFilterCode() != null) {
                        ((EventFilterListActivity) context).deletefilter(Integer.parseInt(filterNameArray.get(position).getFilterCode()), position);
                    }
                }
            });
            this.holder.filter_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every other card parses its own filter code with no null check, so a null or
                    // non-numeric code throws NumberFormatException when the card is tapped.
                    if (position == 0) {
                        ((EventFilterListActivity) context).EditFilter(NEAR_ME_FILTER);
                    } else {
                        ((EventFilterListActivity) context).EditFilter(Integer.parseInt(filterNameArray.get(position).getFilterCode()));
                    }
                }
            });
        }
        // The trailing row gets its title and the click handler that adds a filter.
        if (holder instanceof viewHeader) {
            eholder = (viewHeader) holder;
            eholder.textView.setText("Add More Filter");

            eholder.card_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new filter with fixed values rather than user input. The
                    // adapter itself is passed as the FilterQueryResult, so any result reported
                    // comes back through filterJsonData, filterBundle or filterCode below.
                    FilterDataModel filter_data = new FilterDataModel();
                    filter_data.setDays_count("180");
                    filter_data.setCategory_name("");
                    filter_data.setCategory_id("");
                    filter_data.setCategory_all("0");
                    filter_data.setEvent_type("0");
                    filter_data.setFilter_name("Worldwide");

                    FilterDataBase filterNameDB = new FilterDataBase(context, QuickFilterRecyclerAdapter.this);
                    filterNameDB.addDataToDBTABLE_1(filter_data, 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the trailing header; a null list gives zero rows, so no header either.
        // For example, three saved filters give four rows, with the header at position 3.
        return filterNameArray != null ? filterNameArray.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the last row, which is the header. RecyclerView
        // only asks for positions below getItemCount, so this runs only when the list is non-null.
        if (position == filterNameArray.size()) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void filterJsonData(String jsonData) {


    }

    @Override
    public void filterBundle(Bundle bundle) {


    }

    /**
     * Opens the reported filter code for editing first and then asks the activity to refresh its
     * list.
     */
    @Override
    public void filterCode(int filtercode) {
        ((EventFilterListActivity) context).EditFilter(filtercode);
        ((EventFilterListActivity) context).RefreshList();

    }

    /**
     * Looks up the card's child views once per inflated view, so binds can reuse them.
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
     * Header holder; card_click is the view that starts the add-filter action.
     */
    public static class viewHeader extends RecyclerView.ViewHolder {
        TextView textView;
        CardView card_click;

        public viewHeader(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.unit_textView);
            card_click = itemView.findViewById(R.id.card_click);
        }
    }
}
