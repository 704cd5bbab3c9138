/*
 * Feeds an autocomplete dropdown with city suggestions fetched over HTTP with Volley. Each filter
 * pass queues a GET request for the typed text in its background step and returns empty results at
 * once. publishResults then copies whatever locationSuggestions holds, which is still the previous
 * reply until the new one arrives. When the reply lands, onResponse rebuilds locationSuggestions
 * from its city entries, copies them into new_suggestions and refreshes the rows. Both copies run
 * on the UI thread, where getCount, getItem and getView read only new_suggestions.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.model.LocationSuggestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSuggestionAdapter extends ArrayAdapter<LocationSuggestion> {

    private Context context;
    /**
     * Holds the suggestions parsed from the most recent reply; only onResponse clears and refills
     * it.
     */
    private List<LocationSuggestion> locationSuggestions;
    /**
     * Rows the dropdown actually shows, refilled as a copy of locationSuggestions by both
     * publishResults and onResponse.
     */
    private List<LocationSuggestion> new_suggestions;

    public LocationSuggestionAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.context = context;
        this.new_suggestions = new ArrayList<>();
        locationSuggestions = new ArrayList<>();

    }

    @Override
    public int getCount() {
        // Counts the shown copy, not the parsed list, so the dropdown size changes only when one
        // of the two copy steps runs.
        return new_suggestions.size();
    }

    @Override
    public LocationSuggestion getItem(int position) {
        return new_suggestions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.simple_list_item, null);
        }
        TextView tv_suggestion = (TextView)convertView.findViewById(R.id.tv_suggestion);
        // An out-of-range position is caught below and leaves the row with empty text instead of
        // throwing.
        String item = "";
        try {
             item = new_suggestions.get(position).toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        tv_suggestion.setText(item);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // The request is queued and answered later. onResponse fills locationSuggestions
                // and refreshes the rows when a reply arrives.
                setData(constraint);
                // Returned empty, because suggestions reach the adapter through the response
                // callback, not through these results.
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, where the rows are copied from locationSuggestions.
                new_suggestions.clear();
                // Builds new objects field by field rather than sharing the parsed instances
                // between the two lists.
                for(int i = 0;i < locationSuggestions.size();i ++){

                        new_suggestions.add(new LocationSuggestion(locationSuggestions.get(i).getCityName(), locationSuggestions.get(i).getCityID(), locationSuggestions.get(i).getCountryName(), locationSuggestions.get(i).getCountryID()));


                }

                results.values = new_suggestions;
                results.count = new_suggestions.size();
                // Rows present trigger a normal refresh; an empty list marks the data invalid
                // instead.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    private List<LocationSuggestion> setData(CharSequence s) {
        // The typed text is percent-encoded, so New York is sent as id=New%20York; a null
        // constraint sends an empty id.
        String url = "https://api.events-portal.example/index.php/autosuggest?for=citycountrysearch&id=" + Uri.encode(s == null ? "" : s.toString());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject obj = response;
                    // A reply without a search array throws here, before the clear below, so the
                    // previous suggestions stay and are copied again.
                    JSONArray ja = obj.getJSONArray("search");
                    locationSuggestions.removeAll(locationSuggestions);

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        String type = jo.getString("type");
                        // Only entries whose type is city become suggestions; every other type is
                        // skipped.
                        if (type.equals("city")) {
                            String cityName = jo.getString("text");
                            String cityID = jo.getString("city_id");
                            String countryName = jo.getString("country_name");
                            String countryID = jo.getString("id");
                            locationSuggestions.add(
                                new LocationSuggestion(cityName, cityID, countryName, countryID));
                        }


                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so entries read before a malformed one are still
                // shown.
                new_suggestions.clear();
                new_suggestions.addAll(locationSuggestions);
                notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {

            // Network and server errors are ignored and leave both lists as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Each request identifies the app and its package version through the User-Agent
                // header.
                headers.put("User-Agent", "EventApp(android,"+AppController.getInstance().getPackageVersion("abc")+")");

                return headers;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

        // Returns at once, before any reply, so the list is whatever the last reply filled; the
        // filter ignores this value.
        return locationSuggestions;
    }


}
