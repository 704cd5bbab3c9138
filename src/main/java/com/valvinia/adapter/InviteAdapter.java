/*
 * Lists invite candidates and lets each one be invited with a single tap, showing an attending or
 * invited state for entries whose itype is "1". A tap updates the row and the model at once, saves
 * the previous itype in prevItypes, and posts an invite request through the app's Volley queue. A
 * response with status "1" redraws the list, while any other outcome calls revertInvite to restore
 * the saved itype and redraw. A non-cancellable progress dialog stays up from sending until one of
 * the callbacks closes it. When event_id is set, the invite is sent as an event invite.
 */
package com.valvinia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.InviteDataModel;
import com.valvinia.utils.CircleTransform;
import com.valvinia.utils.GAUtils;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InviteAdapter extends ArrayAdapter<InviteDataModel> {
    private Context mContext;
    List<InviteDataModel> arrl;
    String event_id;
    /**
     * Maps an invitee uid to the itype it had before an optimistic invite, so revertInvite can
     * restore it; entries are removed when reverted.
     */
    private final Map<String, String> prevItypes = new HashMap<String, String>();

    public class ViewHolder {
        TextView name;
        TextView email;
        ImageView pic;
        Button but_invite;
        public CheckBox checkBox;
    }

    public InviteAdapter(Context context, List<InviteDataModel> arrl, String event_id) {
        super(context, 0, arrl);
        this.mContext = context;
        this.arrl = arrl;
        this.event_id = event_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row and holder and does not reuse convertView, so every row
        // state below is set from the model on each call.
        View rowView = layoutInflater.inflate(R.layout.layout_inviteview, null);

        ViewHolder holder = new ViewHolder();
        holder.name = rowView.findViewById(R.id.name);
        holder.email = rowView.findViewById(R.id.email);
        holder.pic = rowView.findViewById(R.id.profile_pic);
        holder.but_invite = rowView.findViewById(R.id.connect_btn);
        holder.checkBox = rowView.findViewById(R.id.checkinvite);

        rowView.setTag(holder);
        final InviteDataModel model = arrl.get(position);
        holder.name.setText(model.getName());
        holder.email.setText(model.getEmail());

        // Itype "1" marks a person already invited. The button is disabled and labelled Attending
        // for visitors and Invited otherwise, and the checkbox is hidden. A null itype throws
        // here.
        if (model.getItype().equals("1")) {
            if (model.is_visitor()) {
                holder.but_invite.setText("Attending");
                holder.but_invite.setEnabled(false);
            } else {
                holder.but_invite.setText("Invited");
                holder.but_invite.setEnabled(false);
            }
            if (holder.checkBox.getVisibility() == View.VISIBLE)
                holder.checkBox.setVisibility(View.GONE);
        } else {
            // Other rows keep the button active and show the checkbox.
            holder.but_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = model.getUid();
                    // The row and the model switch to invited before the request is sent; they
                    // are restored if the server does not confirm the invite.
                    holder.but_invite.setEnabled(false);
                    holder.but_invite.setText("Invited");
                    prevItypes.put(uid, model.getItype());
                    model.setItype("1");
                    if (holder.checkBox.getVisibility() == View.VISIBLE)
                        holder.checkBox.setVisibility(View.GONE);
                    // A single tap passes no share token, so the request carries no share_url.
                    confirmInvite(uid, null);
                }
            });
            if (holder.checkBox.getVisibility() == View.GONE)
                holder.checkBox.setVisibility(View.VISIBLE);
        }

        // The picture loads only for a non-empty URL and is resized to 150 by 150 and cropped to a
        // circle; otherwise the layout's default image stays.
        if (model.getPic() != null && !(model.getPic().isEmpty())) {
            Picasso.with(mContext).load(model.getPic()).resize(150, 150)
                    .transform(new CircleTransform())
                    .into(holder.pic);
        }

        // The checkbox mirrors the model's selection, and only selected rows also carry the model
        // as the checkbox tag.
        if (model.isSelected()) {
            holder.checkBox.setChecked(model.isSelected());
            holder.checkBox.setTag(model);
        } else
            holder.checkBox.setChecked(model.isSelected());

        return rowView;
    }

    @Override
    public int getCount() {
        return arrl != null ? arrl.size() : 0;
    }

    @Override
    public InviteDataModel getItem(int position) {
        return arrl.get(position);
    }


    /**
     * Sends an invite for uid as a POST with the current user's encoded credentials. It adds
     * share_url only for a non-blank token, and invite_type and entity_id only for a non-empty
     * event_id. The callbacks run later: success shows a toast and redraws, and every other
     * outcome reverts the optimistic change.
     */
    public void confirmInvite(final String uid, String token) {
        GAUtils.pushConnectEvent(getContext().getApplicationContext(), "Request confirmed");
        // The user comes from the app controller; a null user would throw when the user parameter
        // is built.
        final User user = AppController.getInstance().getUser_2();
        AppController.getInstance().getPackageVersion("abc");
        Map<String, String> params = new HashMap<String, String>();
        // The user value joins the user id and encode key, so id 42 with key k gives
        // "encode_42_k".
        params.put("user", "encode_" + user.getUser_id() + "_" + user.getEncodeKey());
        params.put("action", "invite");
        params.put("invitee_id", uid);
        params.put("source", "android");
        if (StringChecker.isNotBlank(token)) {
            params.put("share_url", token);
        }
        if (event_id != null && !event_id.equals("")) {
            params.put("invite_type", "event");
            params.put("entity_id", event_id);
        }
        // The user cannot cancel the dialog, so it closes only through the dismiss calls in the
        // callbacks below.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        CustomRequest myreq = new CustomRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v2/auth", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            // Only status "1" counts as success and redraws the list; other
                            // statuses, a null response and errors close the dialog, restore the
                            // row and show a message.
                            if (response.optString("status").equals("1")) {
                                progressDialog.dismiss();
                                Toast.makeText(getContext(), "Invite sent successfully ", Toast.LENGTH_SHORT).show();
                                notifyDataSetChanged();
                            } else {
                                progressDialog.dismiss();
                                revertInvite(uid);
                            }

                        } else {
                            progressDialog.dismiss();
                            revertInvite(uid);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        revertInvite(uid);
                    }
                }
        );
        // The tag lets the Volley queue refer to these invite requests as a group.
        AppController.getInstance().addToRequestQueue(myreq, "confirmed_request");
    }

    /**
     * Undoes an optimistic invite. It takes the saved itype out of prevItypes, restores it on
     * every model with that uid, then shows a message and redraws so the button and checkbox come
     * back. When nothing was saved for uid, only the message and redraw happen.
     */
    private void revertInvite(String uid) {
        String prev = prevItypes.remove(uid);
        if (prev != null) {
            for (InviteDataModel m : arrl) {
                if (uid.equals(m.getUid())) m.setItype(prev);
            }
        }
        Toast.makeText(getContext(), "Invite could not be sent", Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }
}
