/*
 * Supplies DesignationSuggestion rows to a filterable dropdown. The full list stays in
 * designationSuggestions and the shown rows live in newSuggestions, which starts empty. The Filter
 * from getFilter matches titles against the typed text in performFiltering, then publishResults
 * swaps the matches into newSuggestions and notifies the view. getCount and getItem read
 * newSuggestions, since no list is given to the ArrayAdapter constructor.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valvinia.R;
import com.valvinia.model.DesignationSuggestion;

import java.util.ArrayList;
import java.util.List;

public class DesignationSuggestionAdapter extends ArrayAdapter<DesignationSuggestion> implements Filterable {



    private List<DesignationSuggestion> designationSuggestions, newSuggestions;

    /**
     * Rebuilt as a new list on each filtering pass. After a pass with matches it is also the list
     * that newSuggestions points to.
     */
    private List<DesignationSuggestion> newFilterResult;

    private Context context;


    public DesignationSuggestionAdapter(Context context, ArrayList<DesignationSuggestion> designationSuggestions) {
        super(context, R.layout.simple_list_item);
        this.newSuggestions = new ArrayList<>();
        this.designationSuggestions = designationSuggestions;
        this.context = context;
    }



    @Override
    public int getCount() {
        return newSuggestions != null ? newSuggestions.size() : 0;

    }

    @Override
    public DesignationSuggestion getItem(int position) {
        return newSuggestions.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = vi.inflate(R.layout.simple_list_item, null);

        final ViewHolder holder = new ViewHolder();
        holder.designation_txt = (TextView) rowView.findViewById(R.id.tv_suggestion);
        rowView.setTag(holder);

        try {
            // Displays toString() of the item, while the filter below matches on getTitle().
            holder.designation_txt.setText(newSuggestions.get(position).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }


    @Override
    public Filter getFilter() {


        // A new Filter is made on each call. Per android.widget.Filter, performFiltering runs on a
        // worker thread and publishResults on the UI thread.
        return new Filter() {


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves the results empty with count 0, which publishResults
                // treats as no match and so clears the list.
                if (constraint != null) {
                    newFilterResult = new ArrayList<>();
                    newFilterResult.clear();
                    for (DesignationSuggestion designation : designationSuggestions) {

                        // This is a case-insensitive substring match: typing "man" keeps both
                        // "Manager" and "Sales Manager".
                        if (designation.getTitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            newFilterResult.add(designation);
                            Log.d("samtest", "inside for-loop under if condition");
                        }
                    }

                    Log.d("samtest", "inside if condition");
                    filterResults.values = newFilterResult;

                    filterResults.count = newFilterResult.size();

                }
                Log.d("samtest", "inside perform");
                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {


                // With no match the shown list is cleared rather than left at the previous
                // matches, so the dropdown empties.
                if (results != null && results.count > 0) {
                    Log.d("samtest", "inside publish if condition");
                    newSuggestions = (ArrayList<DesignationSuggestion>) results.values;


                    notifyDataSetChanged();
                } else {
                    newSuggestions.clear();
                    notifyDataSetChanged();
                }
                Log.d("samtest", "inside end");

            }


        };
    }


    private class ViewHolder {
        TextView designation_txt;
    }

}
