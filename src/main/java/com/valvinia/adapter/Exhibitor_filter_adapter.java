/*
 * Shows filter options as checkable rows and keeps the ids of checked rows in a comma-terminated
 * buffer such as "12,5,". Binding draws each row from its VisitorFilterListModel and adds an
 * already-selected id that indexOfId does not find, while a tap flips the model's flag and the
 * checkbox and adds or removes the id. get_buffer hands out the ids without the final comma and
 * clear_buffer empties the buffer, so the buffer, the models' flags and the checkboxes are shared
 * state that must stay in step.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class Exhibitor_filter_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<VisitorFilterListModel> filter_array_list;
    /**
     * Every id in the buffer is followed by a comma, the last one included; indexOfId and the
     * delete in the click handler rely on that trailing comma.
     */
    StringBuffer buffer = new StringBuffer();
    /**
     * Refers to whichever holder was bound last; the click listener works from its own tapped view
     * instead.
     */
    ViewHolder vholder;

    public Exhibitor_filter_adapter(Context context, ArrayList<VisitorFilterListModel> filter_array_list) {
        this.context = context;
        this.filter_array_list = filter_array_list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.location_unit_view_two, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            vholder = ((ViewHolder) holder);

            vholder.checkBox.setChecked(filter_array_list.get(position).isSelected());
            vholder.name_text.setText(filter_array_list.get(position).getFilterText());
            vholder.count_text.setText(filter_array_list.get(position).getCount());
            // Selected rows that scroll back into view are bound again, and the indexOfId check
            // keeps a second bind from adding the same id twice.
            if (filter_array_list.get(position).isSelected()
                    && indexOfId(filter_array_list.get(position).getId()) < 0) {
                buffer.append(filter_array_list.get(position).getId()).append(",");
            }

            // The listener is set anew on each bind, so it closes over the row's current position.
            vholder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is looked up inside the tapped layout, so check_box must sit
                    // within card_click.
                    CheckBox checkBox = v.findViewById(R.id.check_box);
                    if (checkBox.isChecked()) {
                        // remove "id," from the comma separated buffer
                        try {
                            // Deletes the id as a whole entry and the comma after it. For
                            // "12,5," and id "5", start is 3 and end is 5, leaving "12,". An id
                            // not in the buffer gives -1, the delete throws, and the catch lets
                            // the row still be unchecked.
                            int start = indexOfId(filter_array_list.get(position).getId());
                            int end = start + filter_array_list.get(position).getId().length() + 1;
                            buffer.delete(start, end);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        filter_array_list.get(position).setSelected(false);
                        checkBox.setChecked(false);
                    } else {
                        filter_array_list.get(position).setSelected(true);
                        checkBox.setChecked(true);
                        // A blank id marks the row selected without putting anything in the
                        // buffer.
                        if (StringChecker.isNotBlank(filter_array_list.get(position).getId()))
                            buffer.append(filter_array_list.get(position).getId()).append(",");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return filter_array_list.size();
    }

    /**
     * Prefixing a comma lets the first id match the same ",id," pattern as the rest, and the index
     * found equals the id's start in the unprefixed buffer: for "3,7," and "7", ",3,7," holds
     * ",7," at 2, where "7" begins. Whole entries are matched, so id "3" does not match "13,".
     */
    private int indexOfId(String id) {
        return ("," + buffer).indexOf("," + id + ",");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView name_text, count_text;
        FrameLayout layout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            name_text = itemView.findViewById(R.id.sub_text);
            count_text = itemView.findViewById(R.id.count_text);
            layout = itemView.findViewById(R.id.card_click);

        }
    }

    /**
     * Returns the buffer without its last character: "3,7," returns "3,7" and leaves the buffer
     * as "3,7,".
     */
    public String get_buffer() {
        // An empty buffer returns "" at once, which also keeps substring from getting an end index
        // of -1.
        if (StringChecker.isBlank(buffer.toString())) {
            return "";
        } else {
            // drops the trailing comma from a copy of the buffer
            String s = buffer.substring(0, buffer.length() - 1);
            // A buffer holding only a comma leaves s empty here.
            if (s.isEmpty())
                return "";
            else
                return s;
        }
    }

    /**
     * Only the buffer is emptied; models still flagged selected are added back when their rows are
     * bound again.
     */
    public void clear_buffer() {
        buffer.setLength(0);
    }

}
