/*
 * Shows predicted search entries as a name plus a one-letter type marker, "L" for a listing and
 * "E" otherwise, and reuses recycled row views. Items come from ArrayAdapter's own storage,
 * because the constructor passes no list.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valvinia.R;
import com.valvinia.model.PredEvent;
import com.valvinia.utils.MyFonts;

public class PredictiveListAdapter extends ArrayAdapter<PredEvent> implements Filterable {

    Context context;

    public PredictiveListAdapter(Context context, int resourceId)
    { // resourceId= your layout
        super(context, resourceId);

        this.context = context;
    }

    /* private view holder class */
    private class ViewHolder {

        TextView txtName, txtType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PredEvent rowItem = getItem(position);


        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;

        // A new row is inflated and its two views are looked up once; the holder saved as the
        // view's tag lets later reuse skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_pred_event, null);
            holder = new ViewHolder();


            holder.txtName = (TextView) convertView.findViewById(android.R.id.text1);
            holder.txtType = (TextView) convertView.findViewById(R.id.tv_type);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.txtName.setText(rowItem.getEventName());
        // The thin typeface is applied only when one is available; otherwise the row keeps the
        // layout's font.
        if(MyFonts.getThinTypeFace(context)!=null){
            holder.txtName.setTypeface(MyFonts.getThinTypeFace(context));
            holder.txtType.setTypeface(MyFonts.getThinTypeFace(context));
        }

        if(rowItem.isListing())
            holder.txtType.setText("L");
        else holder.txtType.setText("E");

        return convertView;
    }

}
