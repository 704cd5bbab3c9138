/*
 * Backs a checkbox list of industries that can be narrowed by a search string and selected all at
 * once. The adapter shows the list passed in and keeps a separate snapshot of its items taken at
 * construction. filter rebuilds the shown list from that snapshot, and toggle sets the selection
 * of whatever is currently shown. Each row's typeface and layout depend on the industry's group
 * flag.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.valvinia.R;
import com.valvinia.model.Industry;
import com.valvinia.utils.MyFonts;

import java.util.ArrayList;
import java.util.Locale;

public class ListCardRecyclerviewAdapter extends ArrayAdapter<Industry> {
    Context context;
    ArrayList<Industry> arrayList;
    /**
     * Holder for the row built by the latest getView call.
     */
    viewHolder holder = null;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Snapshot of the items at construction; filter draws from it, so items added to the shown
     * list later cannot be found by a search.
     */
    ArrayList<Industry> industrylist;

    public ListCardRecyclerviewAdapter(Context context, int textViewResourceId, ArrayList<Industry> arrayList) {
        // The superclass gets no items; getCount and getItem below read arrayList instead.
        super(context, textViewResourceId);
        this.arrayList = arrayList;
        this.context = context;
        this.industrylist = new ArrayList<>();
        this.industrylist.addAll(arrayList);
    }

    class viewHolder {
        AppCompatCheckBox checkBox;
        TextView categoryName;
        RelativeLayout relativeLayout;
    }

    class separateHolder {
        TextView sTextView;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the item type.
        return TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            // A new row is inflated on every call; the passed-in convertView is not reused.
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.unit_card_recyclerview, parent, false);
            holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkbox);
            holder.categoryName = (TextView) convertView.findViewById(R.id.card_text_view);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.itemCheck);
            convertView.setTag(holder);
        } else {
            convertView = null;
        }
        if (arrayList != null && arrayList.size() > position) {
            if (holder instanceof viewHolder) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.categoryName.setText(arrayList.get(position).getName());
                holder.checkBox.setChecked(arrayList.get(position).isSelected());
                // isGroup "1" gives a medium typeface, "2" gives a header row with no checkbox,
                // and any other value gives a thin typeface; all three use 14dp text.
                if (arrayList.get(position).getIsGroup().equals("1")) {
                    holder.categoryName.setTypeface(MyFonts.getMediumTypeFace(context));
                    holder.categoryName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else if (arrayList.get(position).getIsGroup().equals("2")) {
                    Drawable dr;
                    holder.categoryName.setTypeface(MyFonts.getTestThinTypeFace(context));
                    holder.categoryName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    holder.checkBox.setVisibility(View.GONE);
                    SpannableString spannableString = new SpannableString("Popular Tags ");
                    dr = ContextCompat.getDrawable(context, R.drawable.down_triangle);
                    // The triangle is sized to five sixths of a line: with a 48px line height, the
                    // bounds run from (10,10) to (40,40), a 30px square.
                    int lineHeight = (5 * holder.categoryName.getLineHeight()) / 6;
                    dr.setBounds(10, 10, lineHeight, lineHeight);
                    ImageSpan span = new ImageSpan(dr, ImageSpan.ALIGN_BASELINE);
                    // The image covers the trailing space of "Popular Tags ".
                    spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.categoryName.setText(spannableString);
                } else {
                    holder.categoryName.setTypeface(MyFonts.getTestThinTypeFace(context));
                    holder.categoryName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Industry getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //filtering
    public void filter(String charText) {
        // Both the query and the names are lower-cased with the default locale, so matching
        // ignores case.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the very list passed to the constructor, so the caller's list changes too. An
        // empty query restores every snapshot item; otherwise items whose name contains the query
        // are kept in snapshot order.
        arrayList.clear();
        if (charText.length() == 0) {
            arrayList.addAll(industrylist);
        } else {
            for (Industry model : industrylist) {
                if (model.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayList.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    //all selection
    public void toggle(boolean selectAll) {
        // Only the items currently shown change, and filtered-out items keep their selection. The
        // snapshot holds the same objects, so the change persists across later filters.
        for (Industry filterModel : arrayList) {
            filterModel.setSelected(selectAll);
        }
        notifyDataSetChanged();
    }
}
