/*
 * Lists exhibitor product names as tags inflated from tagunitviewlayout, one tag per
 * ExhibitorListingModel in the list passed to the constructor. onCreateViewHolder caches the tag's
 * text view in a ProductViewHolder. onBindViewHolder sets that view to the product name at the
 * given position. getItemCount reports the list size, or zero when the list is null.
 */
package com.valvinia.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.ExhibitorListingModel;

import java.util.ArrayList;

public class ExhibitorProductProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    ArrayList<ExhibitorListingModel> arrayList;

    public ExhibitorProductProfileAdapter(ArrayList<ExhibitorListingModel> list) {
        this.arrayList=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.tagunitviewlayout, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions and other holder types are skipped, which leaves the tag's text
        // unchanged.
        if (arrayList!=null && arrayList.size()>position && holder instanceof ProductViewHolder) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;

            productViewHolder.tagTextView.setText(arrayList.get(position).getExhibitor_product_name());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList !=null ? arrayList.size() :0;
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder{
        TextView tagTextView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            tagTextView=itemView.findViewById(R.id.tag_text_view);
        }
    }

}
