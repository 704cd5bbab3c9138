/*
 * Shows option strings as cards, at most nine unless showAll is set. When the list has more than
 * five entries every row uses the layout with an image, otherwise the text-only layout. Both
 * layouts hold a view with the text_view id, so one holder type serves both.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;

import java.util.ArrayList;

public class SearchOptionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<String> arrayList;
    /**
     * When true every entry is shown; when false the count is capped at nine.
     */
    boolean showAll;

    public SearchOptionRecyclerAdapter(Context context, ArrayList<String> arrayList,boolean showAll) {
        this.context = context;
        this.arrayList = arrayList;
        this.showAll = showAll;
    }
    /**
     * Changes the cap rule for later count queries. It does not notify the RecyclerView, so the
     * row count changes only when the list next asks for its size.
     */
    public void setFlag(boolean flag){
        this.showAll = flag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type 1 (longer lists) uses the layout with an image

        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_view_text_unit_view, parent, false);

            return new SearchOptionViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_view_text_image_unit_view, parent, false);

            return new SearchOptionViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against positions past the end of the list. Rows past the end
        // keep their inflated text.
        if (position < arrayList.size()) {
            SearchOptionViewHolder viewHolder = (SearchOptionViewHolder) holder;
            viewHolder.textView.setText(arrayList.get(position));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list size, not the position, so all rows share one type: 6
        // entries give type 1 for every row, 5 give type 0.
        if(arrayList.size()>5)
          return 1;
        else
            return 0;
    }

    @Override
    public int getItemCount() {
        // Null gives 0, showAll gives the full size, and otherwise the count is at most 9, capped by the
        // list length.
        return arrayList != null ? showAll ? arrayList.size() : Math.min(9, arrayList.size()) : 0;
    }

    public static class SearchOptionViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public SearchOptionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both layouts are looked up through the same id, so the same holder works for either
            // view type.
            textView = itemView.findViewById(R.id.text_view);
        }
    }
}
