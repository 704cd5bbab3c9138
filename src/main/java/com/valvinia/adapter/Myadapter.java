/*
 * Builds one row per contact for a list view, showing name, email, a circular profile picture and
 * a button labelled "Following". getView inflates a fresh row on every call, fills a ViewHolder
 * with its views and binds the item at that position. A tap on the row area copies that contact's
 * fields into a new VisitorListModel kept in the adapter's smModel field.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.model.ContactsDetails;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.CircleTransform;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class Myadapter extends ArrayAdapter<ContactsDetails> {
    private Context mContext;
    ArrayList<ContactsDetails> arrayList;
    /**
     * Replaced on each row tap with a new model describing the tapped contact.
     */
    VisitorListModel smModel;

    public Myadapter(Context context, ArrayList<ContactsDetails> arrayList) {
        super(context, 0, arrayList);
        mContext = context;
        this.arrayList = arrayList;
    }

    /**
     * Counts from the same list handed to the superclass; a null list gives zero rows.
     */
    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no value or image
        // left over from another row can show here.
        LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = mInflater.inflate(R.layout.contact_item, null);
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) rowView.findViewById(R.id.name);
        holder.email = (TextView) rowView.findViewById(R.id.email);
        holder.pic = rowView.findViewById(R.id.profile_pic);
        holder.press = rowView.findViewById(R.id.connect_btn);
        holder.relativeLayoutclick=rowView.findViewById(R.id.relativeclick);
        rowView.setTag(holder);

        // Get current item from ListView
        ContactsDetails item = getItem(position);

        holder.name.setText(item.getName());

        // A blank or missing email is shown as empty text instead of leaving the layout's own text
        // in place.
        if (StringChecker.isNotBlank(item.getEmail())) {
            holder.email.setText(item.getEmail());
        } else {
            holder.email.setText("");
        }
        holder.press.setText("Following");

        // The picture is fetched only for a non-empty URL, scaled to 150 by 150 and cropped to a
        // circle; otherwise the layout's default image stays.
        if (item.getPic() != null && !item.getPic().isEmpty()) {
            Picasso.with(mContext)
                    .load(item.getPic())
                    .resize(150, 150)
                    .transform(new CircleTransform())
                    .into(holder.pic);
        }

        holder.relativeLayoutclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name, follow id, title, city and picture come from arrayList at the position
                // captured when the row was built, read at tap time.
                smModel = new VisitorListModel();

                smModel.setVisitorName(arrayList.get(position).getName());
                smModel.setVisitorId(arrayList.get(position).getFollow_id());
                smModel.setVisitorTitle(arrayList.get(position).getTitle());
                smModel.setVisitorCity(arrayList.get(position).getCity());
                smModel.setVisitorPic(arrayList.get(position).getPic());
            }
        });
        return rowView;
    }

    class ViewHolder {
        TextView name;
        ImageView pic;
        TextView email;
        Button press;
        RelativeLayout relativeLayoutclick;
    }
}
