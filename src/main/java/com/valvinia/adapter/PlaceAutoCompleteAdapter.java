/*
 * ArrayAdapter for a dropdown of place suggestions whose rows come from its own placeList rather
 * than ArrayAdapter's internal storage, so getCount and getItem read that list. setNewData
 * replaces the list and notifies observers. When hosted by EditProfileScreen, the filter fetches
 * suggestions for the typed text from that screen on the filter's worker thread. publishResults
 * only looks at the result count to choose between a data-changed and a data-invalidated
 * notification; placeList itself is not updated there.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valvinia.R;
import com.valvinia.model.GooglePlaceDetailHolder;
import com.valvinia.user.activity.EditProfileScreen;

import java.util.ArrayList;
import java.util.List;

public class PlaceAutoCompleteAdapter extends ArrayAdapter<GooglePlaceDetailHolder> implements Filterable {
    /**
     * Starts empty, and can become null through setNewData(null); getCount handles that, but
     * getItem would throw.
     */
    List<GooglePlaceDetailHolder> placeList = new ArrayList<>();
    ArrayList<String> resultList;
    Context mContext;

    public PlaceAutoCompleteAdapter(Context con) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(con, 0);
        mContext = con;

    }

    @Override
    public int getCount() {
        return placeList != null ? placeList.size() : 0;
    }

    @Override
    public GooglePlaceDetailHolder getItem(int pos) {
        return placeList.get(pos);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // A null constraint returns empty results with count 0, which publishResults turns
                // into an invalidation.
                if (constraint != null) {
                    List<GooglePlaceDetailHolder> list = placeList;
                    if(mContext instanceof EditProfileScreen){
                        // Filter runs performFiltering on a worker thread. The lookup happens off
                        // the main thread; placeList changes only through setNewData, on the main
                        // thread. LoadLocationData must not return null, or the size read below
                        // throws.
                        list = ((EditProfileScreen) mContext).LoadLocationData(constraint.toString());
                    }
                    filterResults.values = list;
                    // Outside EditProfileScreen, the count is simply the current placeList size.
                    filterResults.count = list.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };

    }

    public void setNewData(List<GooglePlaceDetailHolder> placeList) {
        // The old list is cleared only when the new one is non-empty. The clear acts on the list
        // object itself, so passing the list already held empties it before it is stored again,
        // leaving zero rows.
        if (this.placeList != null && placeList != null && placeList.size() > 0) {
            this.placeList.clear();
            notifyDataSetInvalidated();

        }
        // Stored by reference, so later changes the caller makes to that list show up as rows.
        this.placeList = placeList;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, with no parent; convertView is not reused.
        View rowView = null;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.autocomplete_list_item, null);
        ViewHolder holder = new ViewHolder();
        holder.des = (TextView) rowView.findViewById(R.id.tv_dis);
        holder.placeid = (TextView) rowView.findViewById(R.id.tv_place);
        rowView.setTag(holder);
        // Exceptions from getItem or the setters, such as an index beyond a shrunk list, are
        // printed and the row is returned with its empty text views.
        try {
            GooglePlaceDetailHolder gpd = getItem(position);
            holder.des.setText(gpd.getDescrpition());
            holder.placeid.setText(gpd.getPlaceid());


        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Attached to each row as its tag and holds the description and place-id views.
     */
    private class ViewHolder {
        TextView des, placeid;
    }

}
