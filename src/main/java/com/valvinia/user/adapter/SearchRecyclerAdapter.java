/*
 * Shows each keyword of the list as one row and, on a tap, passes that row's keyword to the host's
 * selectedFilter, but only when the host is a SearchUserFilterActivity; any other host ignores
 * taps. The adapter keeps the caller's list object itself rather than a copy.
 */
package com.valvinia.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.user.activity.SearchUserFilterActivity;

import java.util.ArrayList;

/**
 * Recent people-search keywords, newest first. Tapping one searches it again through the host's
 * selectedFilter.
 */
public class SearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    ArrayList<String> arrayList;

    public SearchRecyclerAdapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_search_unit_view, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder sHolder = (SearchViewHolder) holder;
        sHolder.keywordText.setText(arrayList.get(position));
        // The listener reads holder.getAdapterPosition() when the tap happens rather than the
        // bound position, so a row that has moved since it was bound still sends the keyword it
        // now shows.
        sHolder.itemView.setOnClickListener(v -> {
            if (activity instanceof SearchUserFilterActivity)
                ((SearchUserFilterActivity) activity).selectedFilter(arrayList.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return arrayList != null ? arrayList.size() : 0;
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView keywordText;

        SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused on every bind.
            keywordText = itemView.findViewById(R.id.recent_search_text);
        }
    }
}
