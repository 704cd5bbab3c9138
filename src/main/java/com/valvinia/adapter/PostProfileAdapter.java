/*
 * Shows a fixed five rows of the post_sample_design layout; binding only records the holder, so
 * every row appears exactly as inflated.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;

public class PostProfileAdapter extends RecyclerView.Adapter<PostProfileAdapter.ViewHolder> {

    Context context;
    ViewHolder rholder;
    /**
     * Kept from the constructor; neither the row count nor the binding depends on it.
     */
    Bundle bundle;

    public PostProfileAdapter(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.post_sample_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            rholder = holder;

        }
    }

    @Override
    public int getItemCount() {
        // Fixed at five rows regardless of the bundle's contents.
        return 5;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are not looked up in the constructor, so they stay null.
         */
        LinearLayout card_linear_layout;
        TextView view_all;

        public ViewHolder(@NonNull View view) {
            super(view);

        }
    }
}
