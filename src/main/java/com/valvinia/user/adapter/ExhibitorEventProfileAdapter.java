/*
 * Shows ten rows of the eventcard_sample layout with no data behind them. getItemCount returns a
 * fixed 10, onCreateViewHolder inflates the layout into a plain EventViewHolder, and
 * onBindViewHolder leaves each row as inflated.
 */
package com.valvinia.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;

public class ExhibitorEventProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.eventcard_sample, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }




    /**
     * Holds only the inflated view and caches no child views, since nothing is bound into them.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder{

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
