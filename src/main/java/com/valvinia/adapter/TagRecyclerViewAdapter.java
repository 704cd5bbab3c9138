/*
 * Lists hashtag suggestions, narrows them as the user types, and on a tap passes the row's text to
 * PostEventFeed.AddHashTag when the host is that activity. arraylist is the shown list and
 * duplicatelist the full source. filter clears arraylist and refills it from duplicatelist, so the
 * two must be different list objects and arraylist must be mutable.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.feed.activity.PostEventFeed;

import java.util.List;
import java.util.Locale;

public class TagRecyclerViewAdapter  extends  RecyclerView.Adapter<RecyclerView.ViewHolder>  {

        /**
         * Tags currently shown; filter empties and refills this list.
         */
        List<String> arraylist;
        /**
         * Full tag set that filter reads from; this class never changes it.
         */
        List<String> duplicatelist;
        Context context;

        public TagRecyclerViewAdapter(Context context, List<String> arraylist, List<String> duplicatelist) {
            this.context=context;
            this.arraylist = arraylist;
            this.duplicatelist=duplicatelist;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_select_unit_view, viewGroup, false);
            return new TagViewHolder(view1);
        }

        public static class TagViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            FrameLayout cardClick;
            public TagViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tag_text_view);
                cardClick= (FrameLayout) itemView.findViewById(R.id.frame_click);
            }
        }

        /**
         * Holder from the latest bind; the click listener reads the tapped view instead of this
         * field.
         */
        TagViewHolder tHolder;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
            if(holder instanceof TagViewHolder) {
                 tHolder= (TagViewHolder) holder;
                tHolder.textView.setText(arraylist.get(i));
                tHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(context instanceof PostEventFeed)
                        {
                            // Reads the text from the tapped row's own TextView, which must sit
                            // inside frame_click for this lookup to find it.
                            String tag_text_view=((TextView)v.findViewById(R.id.tag_text_view)).getText().toString();
                           ((PostEventFeed)context).AddHashTag(tag_text_view);
                        }
                    }
                });
            }
        }

    /**
     * Case-insensitive substring match in the default locale. With tags "Music" and "Tech", "mu"
     * keeps only "Music", and an empty string restores every tag in source order. A null argument
     * throws at the first line.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arraylist.clear();
        if (charText.length() == 0) {
            arraylist.addAll(duplicatelist);
        } else {
            for (String hashtag : duplicatelist) {
                if (hashtag.toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())) {
                    arraylist.add(hashtag);
                }
            }
        }
        notifyDataSetChanged();
    }


        @Override
        public int getItemCount() {
            return arraylist != null ?  arraylist.size()  : 0;
        }
    }
