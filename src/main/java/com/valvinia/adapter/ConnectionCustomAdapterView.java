/*
 * Feeds a ListView with two kinds of rows: pending connection requests, which carry confirm and
 * reject buttons, and existing connections, which show name, last message, date, an unread badge
 * and an avatar. getView picks the kind through getItemViewType, inflates a row for it and fills a
 * holder. confirmRequest and rejectRequest post a form request on the app-wide Volley queue behind
 * a non-cancelable progress dialog. When the reply status is "1", either one removes the row from
 * the shared list and redraws. The list is held by reference, so these removals also change the
 * caller's list. Confirm also casts the context to the main page activity to refresh it, so it
 * relies on being hosted there.
 */
package com.valvinia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.model.Connection_Model;
import com.valvinia.utils.CircleTransform;
import com.valvinia.utils.GAUtils;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.utils.network.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConnectionCustomAdapterView extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor argument; if that argument is null,
     * getCount reports zero rows.
     */
    ArrayList<Connection_Model> ConnectionModelArrayList = new ArrayList<Connection_Model>();
    Context mContext;
    private LayoutInflater layoutInflater;
    private int resource;
    private int mSelectedItem;
    /**
     * Reassigned for each connection row from its model; it is only read right after being set.
     */
    String msgCount;
    Connection_Model model;

    public ConnectionCustomAdapterView(Context context, int resource, ArrayList<Connection_Model> ConnectionmodelArrayList) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.resource = resource;
        this.ConnectionModelArrayList = ConnectionmodelArrayList;


    }
    /**
     * matches is a whole-string regex match, so only an mtype of exactly "req" yields the request
     * row type 0; every other value yields 1.
     */
    @Override
    public int getItemViewType(int position) {
       if(ConnectionModelArrayList.get(position).getMtype().matches("req"))
       {
           return 0;
       }else
           return 1;

    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 and 1), so that ListView
     * keeps a separate recycle pool per row type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public int getCount() {
        return ConnectionModelArrayList != null ? ConnectionModelArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return ConnectionModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is never reused: a fresh row is inflated on every call, so the holder set as the
     * tag is never read back here.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            final Connection_Model SVmodel = (Connection_Model) getItem(position);
            int type = getItemViewType(position);
            SeparaterHolder separaterHolder = null;
            ConnectHolder connectHolder = null;
            if(type==0)
            {
                // The request row is inflated against the parent without attaching, so the
                // parent's layout params apply; the connection row below is inflated with no
                // parent.
                convertView = layoutInflater.inflate(R.layout.row_visitor_req, parent, false);
                separaterHolder = new SeparaterHolder();
                separaterHolder.name = (TextView) convertView.findViewById(R.id.name);
                separaterHolder.pic = (ImageView) convertView.findViewById(R.id.profile_pic);
                separaterHolder.Title = (TextView) convertView.findViewById(R.id.title);
                // iv_connect_btn and confirm both resolve R.id.confirm, so they refer to the same
                // button.
                separaterHolder.iv_connect_btn = (ImageView) convertView.findViewById(R.id.confirm);
                separaterHolder.profile = (LinearLayout) convertView.findViewById(R.id.linearLayout2);


                separaterHolder.confirm = (ImageView) convertView.findViewById(R.id.confirm);
                separaterHolder.reject = (ImageView) convertView.findViewById(R.id.cancel);

                convertView.setTag(separaterHolder);

            }
            if (type==1) {

                convertView = layoutInflater.inflate(R.layout.row_connection_listing, null);
                connectHolder = new ConnectHolder();
                new CacheConnectionAdapter(convertView);
                connectHolder.name = (TextView) convertView.findViewById(R.id.name);
                connectHolder.message = (TextView) convertView.findViewById(R.id.message);
                connectHolder.date = (TextView) convertView.findViewById(R.id.msg_date);
                connectHolder.badgeCount = (TextView)convertView.findViewById(R.id.badgeCountText);
                connectHolder.imageCity = (ImageView) convertView.findViewById(R.id.profile_pic);
                connectHolder.badgebackground = (RelativeLayout)convertView.findViewById(R.id.badgeCount);
                convertView.setTag(connectHolder);

            }

            if (type==0) {
                // Name and title are set only when non-null; because the row is freshly inflated,
                // a null leaves the layout's default text.
                if (null!= ConnectionModelArrayList.get(position).getName())
                separaterHolder.name.setText(SVmodel.getName());
                if (null!= ConnectionModelArrayList.get(position).getTitle())
                separaterHolder.Title.setText(SVmodel.getTitle());
                String img_url = SVmodel.getImg_url();
                // Picasso loads the avatar asynchronously, scales it to 150x150 and then crops it
                // to a circle.
                Picasso.with(mContext)
                        .load(img_url)
                        .resize(150, 150)
                        .transform(new CircleTransform())
                        .into(separaterHolder.pic);

                // Both button listeners capture this row's model and position, and check
                // connectivity before any network call; when offline they only show a toast.
                separaterHolder.confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ConnectionProvider.isConnectingToInternet(mContext)) {
                            confirmRequest(SVmodel,position);
                        } else {
                            Toast.makeText(mContext, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                separaterHolder.reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ConnectionProvider.isConnectingToInternet(mContext)) {
                            rejectRequest(SVmodel,position);
                        } else {
                            Toast.makeText(mContext, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }else {
                connectHolder.name.setText(SVmodel.getName());
                connectHolder.message.setText(SVmodel.getMessage());
                connectHolder.date.setText(SVmodel.getDate());
                 msgCount = SVmodel.getMsgCount();
                // A count of exactly "0" hides both the badge text and its background; any other
                // string is shown as the badge number.
                if(msgCount.equals("0")){
                    connectHolder.badgeCount.setVisibility(View.GONE);
                    connectHolder.badgebackground.setVisibility(View.GONE);
                } else
                    connectHolder.badgeCount.setText(SVmodel.getMsgCount());
                String drawablePath = "drawable/"+ SVmodel.getImg_url();
                String img_url = SVmodel.getImg_url();
                // Same avatar pipeline as request rows: 150x150, circle transform.
                Picasso.with(mContext)
                        .load(img_url)
                        .resize(150, 150)
                        .transform(new CircleTransform())
                        .into(connectHolder.imageCity);
            }
            return convertView;
    }

    /**
     * Records an analytics event, then sends the acceptance. The query string carries the screen,
     * the sender id, the connection id and action=accept, and the form body sends status "1" with
     * the connection id.
     */
    private void confirmRequest(final Connection_Model model, final int position) {
        GAUtils.pushConnectEvent(mContext.getApplicationContext(),"Request confirmed");

        final User user=AppController.getInstance().getUser_2();
        final  String version=AppController.getInstance().getPackageVersion("abc");

        String subUrl = "?Screen=Request_List" + "&SenderId=" + user.getUser_id() + "&ConnectionID="+model.getConnectionId()
                + "&action=accept";
        String url = "https://api.events-app.example/index.php/v2/auth/" +subUrl;
        Map<String, String> params = new HashMap<String, String>();
        // The user parameter joins "encode_", the user id and the encode key with underscores.
        params.put("user","encode_" + user.getUser_id() + "_" + user.getEncodeKey());
        params.put("meinfo", "YOUR_MEINFO_CHECKSUM");
        params.put("action","connect_response");
        params.put("source","android");
        params.put("status","1");
        params.put("connection_id",model.getConnectionId());

        // The dialog cannot be cancelled by the user, so each response path below must dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a status string of "1" counts as success; optString returns an
                        // empty string for a missing key, so a reply without a status is treated
                        // as failure.
                        if (response!=null) {
                            String status = response.optString("status");
                            if (status.equals("1")) {
                                progressDialog.dismiss();
                               Toast.makeText(mContext,"You are now connected with "+model.getName(),Toast.LENGTH_SHORT).show();
                                 // Removes by the position captured when the row was bound, then
                                 // redraws the list from the updated data.
                                 ConnectionModelArrayList.remove(position);
                                notifyDataSetChanged();

                                // The cast requires the adapter's context to be the main page
                                // activity; refreshEventList(2) then reloads that screen.
                                TenTimesMainPage mainPage= (TenTimesMainPage)mContext ;
                                mainPage.refreshEventList(2);
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(mContext,"Problem while connecting with" +model.getName(),Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(mContext,"Problem while connecting with" +model.getName(),Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the dialog and shows a message.
                progressDialog.dismiss();
                Toast.makeText(mContext,"Problem while connecting with" +model.getName(),Toast.LENGTH_SHORT).show();
            }
        }
        );
        // The request is tagged "confirmed_request" on the shared queue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "confirmed_request");
    }
    /**
     * Mirrors confirmRequest with screen Pending_Connection, action=rejected and status "-1". On
     * success it only removes the row, with no toast and no refresh of the host activity.
     */
    private void rejectRequest(final Connection_Model model, final int position) {
        GAUtils.pushConnectEvent(mContext.getApplicationContext(),"Request Rejected");
        final User user=AppController.getInstance().getUser_2();
        final  String version=AppController.getInstance().getPackageVersion("abc");

        String subUrl = "?Screen=Pending_Connection"+ "&SenderId=" + user.getUser_id() + "&ConnectionID="+model.getConnectionId()
                + "&action=rejected";
        String url = "https://api.events-app.example/index.php/v2/auth/" +subUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("user","encode_" + user.getUser_id() + "_" + user.getEncodeKey());
        params.put("meinfo", "YOUR_MEINFO_CHECKSUM");
        params.put("action","connect_response");
        params.put("source","android");
        params.put("status","-1");
        params.put("connection_id",model.getConnectionId());

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response!=null) {
                            String status = response.optString("status");
                            // The server reports success as "1" here too, even though the request
                            // carried status "-1".
                            if (status.equals("1")) {
                                progressDialog.dismiss();

                                ConnectionModelArrayList.remove(position);
                                notifyDataSetChanged();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(mContext,"Problem while connecting with" +model.getName(),Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(mContext,"Problem while connecting with" +model.getName(),Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(mContext,"Problem while connecting with" +model.getName(),Toast.LENGTH_SHORT).show();
            }
        }
        );
        // The request is tagged "request_rejected" on the shared queue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "request_rejected");
    }


    /**
     * Of these fields, getView fills only name, message, date, badgeCount, imageCity and
     * badgebackground, for connection rows.
     */
    public class ConnectHolder {
        TextView  name, message, date,badgeCount;
        ImageView iv_connect_btn;
        ImageView pic;
        TextView Title;
        TextView tv_event_name;
        TextView message_date;
        ImageView confirm;
        ImageView reject;
        ImageView imageCity;
        RelativeLayout badgebackground;

        LinearLayout profile;
    }
    /**
     * Used for request rows; getView fills name, pic, Title, iv_connect_btn, profile, confirm and
     * reject, and leaves message, message_date and tv_event_name unset.
     */
    public class SeparaterHolder {
        TextView name, message, message_date;
        ImageView iv_connect_btn;
        ImageView pic;
        TextView Title;
        TextView tv_event_name;
        ImageView confirm;
        ImageView reject;
        LinearLayout profile;
    }
}
