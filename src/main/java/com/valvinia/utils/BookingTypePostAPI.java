package com.valvinia.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Saves the user's travel or stay choice for an event edition (the event journey). The bundle
 * carries event_id, event_edition, register_id and the chosen travel_booking_type or
 * stay_booking_type, plus travel_option_id or stay_option_id when a choice was saved before
 * (then that one is changed). On success the bundle gets the saved option id and its display
 * name (travel_display_name or stay_display_name) and goes back to the handler with arg1 12.
 */
public class BookingTypePostAPI {

    Context mContext;
    Bundle bundle;
    Handler handler;
    String UserId;

    public BookingTypePostAPI(Context context, Bundle bundle, Handler handler) {
        this.mContext = context;
        this.bundle = bundle;
        this.handler = handler;
        User user = AppController.getInstance().getUser_2();
        if (user != null) {
            UserId = user.getUser_id();
        }
    }

    /**
     * group is "Travel" or "Stay".
     */
    public void SendBookingType(final String group) {
        final String prefix = group.equals("Travel") ? "travel" : "stay";
        Map<String, String> params = new HashMap<String, String>();
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("source", "android");
        params.put("user", UserId);
        params.put("event_id", bundle.getString("event_id", ""));
        params.put("edition_id", bundle.getString("event_edition", ""));
        params.put("visitor_id", bundle.getString("register_id", ""));
        params.put("itemGroup", group);
        params.put("bookingType", bundle.getString(prefix + "_booking_type", ""));
        if (StringChecker.isNotBlank(bundle.getString(prefix + "_option_id"))) {
            params.put("id", bundle.getString(prefix + "_option_id"));
        }

        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v1/booking", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject status = response.optJSONObject("status");
                        JSONObject data = response.optJSONObject("data");
                        if (status != null && status.optString("code").equals("1") && data != null) {
                            bundle.putString(prefix + "_option_id", data.optString("id"));
                            // Only the choice just saved is shown by the handler.
                            bundle.remove(group.equals("Travel") ? "stay_display_name" : "travel_display_name");
                            bundle.putString(prefix + "_display_name", data.optString("displayTypeName"));
                            Message message = Message.obtain(handler);
                            message.arg1 = 12;
                            message.setData(bundle);
                            message.sendToTarget();
                        } else {
                            Toast.makeText(mContext, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                    }
                });
        AppController.getInstance().addToRequestQueue(request, "booking_type");
    }
}
