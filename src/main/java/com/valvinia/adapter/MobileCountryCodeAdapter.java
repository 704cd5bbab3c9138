/*
 * Shows a list of countries with their dialling codes and hands the tapped code back to the screen
 * that owns the list. onCreateViewHolder inflates one row layout per holder, and onBindViewHolder
 * fills its name and code from arrayList at that position. A tap is passed on only when the
 * adapter's Context is a MobileNumberVerify screen; with any other Context a tap does nothing.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.demo.activity.MobileNumberVerify;
import com.valvinia.model.MobileCountryCodeModel;

import java.util.ArrayList;

public class MobileCountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<MobileCountryCodeModel> arrayList;
    /**
     * Holds the last holder bound. Each onBindViewHolder call overwrites it before use, so it
     * carries no state between rows.
     */
    ViewHolder mHolder;

    public MobileCountryCodeAdapter(Context context, ArrayList<MobileCountryCodeModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_country_code_unit_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            mHolder = (ViewHolder) holder;
            mHolder.countryName.setText(arrayList.get(position).getCountryName());
            mHolder.mobileCode.setText(arrayList.get(position).getMobileCode());
            // The listener captures the bind-time position and reads arrayList only when tapped. A
            // row for "India" with code "+91" passes "+91" to setCountryCodeData.
            mHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof MobileNumberVerify) {
                        ((MobileNumberVerify) context).setCountryCodeData(arrayList.get(position).getMobileCode());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and never reads
        // arrayList.
        return arrayList != null ? arrayList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cardView;
        TextView countryName;
        TextView mobileCode;


        /**
         * Looks up the three row views once, so binding a recycled row only sets text and the
         * click listener.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.country_name_text);
            mobileCode = itemView.findViewById(R.id.country_code_text);
            cardView = itemView.findViewById(R.id.card_click);
        }
    }
}
