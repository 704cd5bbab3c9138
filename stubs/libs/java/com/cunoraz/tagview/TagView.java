/*
 * Stand-in for the TagView library's view (com.cunoraz.tagview): a column of tags, drawn with the
 * colours and border each Tag holds. A tap on a tag tells the click listener its position; a
 * deletable tag has a "×" mark, and a tap on the mark tells the delete listener (the listener
 * removes the tag itself if it wants to).
 */
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    public interface OnTagDeleteListener {
        void onTagDeleted(TagView view, Tag tag, int position);
    }

    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener clickListener;
    private OnTagDeleteListener deleteListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        clickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        deleteListener = listener;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        draw(tag);
    }

    public void remove(int position) {
        tags.remove(position);
        removeViewAt(position);
    }

    public void removeAll() {
        tags.clear();
        removeAllViews();
    }

    private void draw(Tag tag) {
        LinearLayout row = new LinearLayout(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(2 * pad, pad, 2 * pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        background.setStroke(Math.round(tag.layoutBorderSize), tag.layoutBorderColor);
        row.setBackground(background);
        row.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onTagClick(tag, tags.indexOf(tag));
            }
        });
        TextView text = new TextView(getContext());
        text.setText(tag.text);
        text.setTextColor(tag.tagTextColor);
        row.addView(text);
        if (tag.isDeletable) {
            TextView delete = new TextView(getContext());
            delete.setText(" \u00d7");
            delete.setTextColor(tag.deleteIndicatorColor);
            delete.setOnClickListener(v -> {
                if (deleteListener != null) {
                    deleteListener.onTagDeleted(this, tag, tags.indexOf(tag));
                }
            });
            row.addView(delete);
        }
        addView(row);
    }
}
