/*
 * Shows one exhibitor in a bottom sheet: name, location, verified mark, up to five product chips,
 * an interest (bookmark) star, a website card and a horizontal list of the exhibitor's followers.
 * On view creation it requests the current user's connections, and updateUserData fills user_map
 * with each user id's status and then requests the followers. updateFollow turns the follower
 * response into user_list, leaving out the current user, blank names and ids whose status is spam
 * or rejected. The follower request is still sent when the connections request fails or its body
 * cannot be parsed. new_handler, given to the adapter, marks ids as pending.
 */
package com.valvinia.app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvinia.R;
import com.valvinia.adapter.Exhibitor_Interested_people_adapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.ExhibitorListingModel;
import com.valvinia.model.UserInfoModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exhibitor_bottom_sheet extends BottomSheetDialogFragment implements APIServiceCallback {


    /**
     * Exhibitor on screen; onCreate replaces it with the copy from the arguments whenever
     * arguments exist.
     */
    ExhibitorListingModel array_model;
    TextView text_exhibitor_name, text_exhibitor_location;

    CardView card_interested, card_website;
    ImageView interested_image, image_cross, no_product_image;
    TextView interested_text;
    ChipCloud chip_cloud_product;

    Exhibitor_Interested_people_adapter people_adapter;
    ArrayList<UserInfoModel> user_list;
    LinearLayout people_ll;
    RecyclerView recycler_view_people;
    LinearLayoutManager layoutManager;
    /**
     * User id to connection status, filled from the "connects" object or set to "pending" by
     * new_handler; updateFollow reads it to drop spam and rejected users.
     */
    Map<String, String> user_map;

    /**
     * Exhibitor ids the host already counts as bookmarked; together with isBookmark it decides
     * whether the star starts filled.
     */
    HashSet<String> book_list;
    /**
     * Host handler: ActionToServerAuthCall gets it for the bookmark call, and guest login requests
     * are posted to it.
     */
    Handler handler;


    /**
     * Values go both into fields and into the arguments, so onCreate can restore them after the
     * framework re-creates the fragment.
     */
    public Exhibitor_bottom_sheet(ExhibitorListingModel array_model, HashSet<String> book_list, Handler handler) {
        this.array_model = array_model;
        this.book_list = book_list;
        this.handler = handler;
        Bundle args = new Bundle();
        args.putParcelable("array_model", array_model);
        args.putSerializable("book_list", book_list);
        setArguments(args);
    }

    /**
     * For framework re-creation: the exhibitor and the bookmarked ids come back in onCreate from
     * the arguments that the other constructor sets. The handler is not kept.
     */
    public Exhibitor_bottom_sheet() {
        this.array_model = new ExhibitorListingModel();
        this.book_list = new HashSet<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.exhibitor_bottomsheet_layout, container, false);
        recycler_view_people = v.findViewById(R.id.recycler_view_people);
        text_exhibitor_name = v.findViewById(R.id.text_exhibitor_name);
        text_exhibitor_location = v.findViewById(R.id.text_exhibitor_location);

        card_interested = v.findViewById(R.id.card_interest);
        card_website = v.findViewById(R.id.card_website);

        interested_image = v.findViewById(R.id.interested_image);
        interested_text = v.findViewById(R.id.interested_text);
        image_cross = v.findViewById(R.id.image_cross);
        chip_cloud_product = v.findViewById(R.id.chip_cloud_product);
        no_product_image = v.findViewById(R.id.image_no_product_image);

        people_ll = v.findViewById(R.id.people_ll);

        user_list = new ArrayList<>();
        user_map = new HashMap<>();
        // The adapter gets the empty user_list and user_map, which the two network responses fill
        // in later.
        people_adapter = new Exhibitor_Interested_people_adapter(array_model, getActivity(), user_list, user_map, new_handler);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        recycler_view_people.setLayoutManager(layoutManager);
        recycler_view_people.setAdapter(people_adapter);
        // Only starts the request chain; results come back through apiCallResult, so the people
        // row stays as laid out until then.
        hit_user_action();

        if (StringChecker.isNotBlank(array_model.getExhibitorName())) {
            text_exhibitor_name.setVisibility(View.VISIBLE);
            text_exhibitor_name.setText(array_model.getExhibitorName() + " ");
        } else
            text_exhibitor_name.setVisibility(View.GONE);

        // City and country give "Lyon, France"; a country alone shows just the country; a city
        // without a country hides the line.
        if (StringChecker.isNotBlank(array_model.getExhibitorCity()) && StringChecker.isNotBlank(array_model.getExhibitorCountry())) {
            text_exhibitor_location.setVisibility(View.VISIBLE);
            text_exhibitor_location.setText(array_model.getExhibitorCity() + ", " + array_model.getExhibitorCountry());
        } else if (StringChecker.isNotBlank(array_model.getExhibitorCountry())) {
            text_exhibitor_location.setText(array_model.getExhibitorCountry());
            text_exhibitor_location.setVisibility(View.VISIBLE);
        } else
            text_exhibitor_location.setVisibility(View.GONE);

        // Verified exhibitors get a badge at the end of the name; the else branch clears any
        // drawable left on the view.
        if (array_model.isVerified_flag()) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_outline_verified_user_24);
            text_exhibitor_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            text_exhibitor_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Either source being true fills the star; otherwise an empty star with the grey tint and
        // default text colour is shown.
        if (book_list.contains(array_model.getExhibitorId())) {
            show_interest();
        } else if (array_model.isBookmark()) {
            show_interest();
        } else {
            card_interested.setCardBackgroundColor(getActivity().getResources().getColor(R.color.white));
            interested_image.setImageResource(R.drawable.rating_bar_star_empty);
            interested_image.setColorFilter(getActivity().getResources().getColor(R.color.Ten_black));
            interested_text.setTextColor(getActivity().getResources().getColor(R.color.text_color));

        }

        if (array_model.getList_product() != null && array_model.getList_product().size() > 0) {
            no_product_image.setVisibility(View.GONE);
            chip_cloud_product.setVisibility(View.VISIBLE);
            ArrayList<ExhibitorListingModel> list_product = array_model.getList_product();
            // Show at most five product chips, then a summary chip for the rest
            for (int i = 0; i < list_product.size(); i++) {
                if (StringChecker.isNotBlank(list_product.get(i).getExhibitor_product_name())) {
                    if (list_product.size() > 0 && i < 5) {
                        chip_cloud_product.addChip(list_product.get(i).getExhibitor_product_name());
                    }
                }
            }
            if (array_model.getList_product().size() > 5) {
                int extra = array_model.getList_product().size() - 5;
                chip_cloud_product.addChip("+ " + extra + " more");
            }

        } else {
            no_product_image.setVisibility(View.VISIBLE);
            chip_cloud_product.setVisibility(View.GONE);
        }

        image_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        card_interested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bookmarkBundle = new Bundle();
                // Only the first tap on an unbookmarked exhibitor does anything; there is no way
                // to remove the bookmark here.
                if (!array_model.isBookmark() && !book_list.contains(array_model.getExhibitorId())) {
                    bookmarkBundle.putString("exhibitor_id", array_model.getExhibitorId());
                    bookmarkBundle.putString("type", "bookmark");
                    bookmarkBundle.putInt("position", 0);
                    // A non-blank user id counts as logged in. The star is filled right away,
                    // without waiting for the server result.
                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                        ActionToServerAuthCall action = new ActionToServerAuthCall(getActivity(), handler, bookmarkBundle);
                        action.saveDataToAuth("exhibitorconnect", "exhibitor_bookmark");
                        show_interest();
                    } else {
                        // Not logged in: ask the host to handle login before connecting
                        Message m = Message.obtain(handler);
                        m.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                        bookmarkBundle.putString("action_pending", "connect");
                        m.setData(bookmarkBundle);
                        m.sendToTarget();
                    }
                }
            }
        });

        card_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A website without an http or https scheme gets "https://". A blank value makes
                // the card do nothing.
                if (StringChecker.isNotBlank(array_model.getExhibitorWebsite())) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    String url = array_model.getExhibitorWebsite();
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "https://" + url;
                    i.setData(Uri.parse(url));
                    // With no app able to open the link, the exception is only logged and nothing
                    // is shown to the user.
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return v;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores what the first constructor stored, so the no-argument constructor's empty
            // defaults are overwritten.
            array_model = getArguments().getParcelable("array_model");
            book_list = (HashSet<String>) getArguments().getSerializable("book_list");
        }
        // Called in onCreate so the theme is set before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);

    }

    /**
     * Does nothing before onCreateView has bound the views, because card_interested is still null
     * then.
     */
    public void show_interest() {
        if (card_interested != null) {
            card_interested.setCardBackgroundColor(getActivity().getResources().getColor(R.color.white));
            interested_image.setImageResource(R.drawable.rating_bar_star_filled);
            interested_image.setColorFilter(getActivity().getResources().getColor(R.color.new_ten_times));
            interested_text.setTextColor(getActivity().getResources().getColor(R.color.new_ten_times));
        }
    }

    /**
     * Only messages with arg1 0 and a non-blank connection_id change anything; it returns true for
     * every message.
     */
    Handler new_handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.arg1 == 0) {
                Bundle b = message.getData();
                if (b != null && StringChecker.isNotBlank(b.getString("connection_id"))) {
                    user_map.put(b.getString("connection_id"), "pending");
                    people_adapter.notifyDataSetChanged();
                }
            }
            return true;
        }
    });

    public void hit_user_follow() {
        String url = "https://api.eventhub.example/index.php/v1/exhibitor/followerDetail?id=" + array_model.getExhibitorId();
        // The "follow" tag sends the response to updateFollow through apiCallResult.
        APIService.callJsonObjectRequest(getActivity(), url, null, "follow", false, false, this);
    }

    void updateFollow(String json_body) {
        try {
            // Each entry needs id, name, profilePicture, title and location.cityName/countryName.
            // A missing key throws, so later entries are skipped and so is the visibility step
            // below.
            JSONObject data = new JSONObject(json_body);
            JSONArray array_data = data.getJSONArray("data");
            for (int i = 0; i < array_data.length(); i++) {
                UserInfoModel model = new UserInfoModel();
                model.setUserID(array_data.getJSONObject(i).getString("id"));
                model.setUserName(array_data.getJSONObject(i).getString("name"));
                model.setPicID(array_data.getJSONObject(i).getString("profilePicture"));
                model.setDesignation(array_data.getJSONObject(i).getString("title"));
                model.setCityName(array_data.getJSONObject(i).getJSONObject("location").getString("cityName"));
                model.setCountryName(array_data.getJSONObject(i).getJSONObject("location").getString("countryName"));
                // Skip the current user and users whose connection was marked spam or rejected
                if (!AppController.getInstance().getUser_2().getUser_id().equals(model.getUserID()) && StringChecker.isNotBlank(model.getUserName())) {
                    if (user_map != null && user_map.containsKey(array_data.getJSONObject(i).getString("id"))
                            && user_map.get(array_data.getJSONObject(i).getString("id")) != null &&
                            ((user_map.get(array_data.getJSONObject(i).getString("id"))).equalsIgnoreCase("spam") || (user_map.get(array_data.getJSONObject(i).getString("id"))).equalsIgnoreCase("Rejected"))) {
                    } else {
                        user_list.add(model);
                    }
                }
            }
            // The people row appears only when at least one user passed the filters.
            if (user_list.size() > 0) {
                people_ll.setVisibility(View.VISIBLE);
                people_adapter.notifyDataSetChanged();
            } else {
                people_ll.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void hit_user_action() {
        // Asks for the current user's actions together with their connects, keyed by user id.
        String url = "https://api.eventhub.example/index.php/v1/user/actions?id=" + AppController.getInstance().getUser_2().getUser_id() + "&include=connects";
        APIService.callJsonObjectRequest(getActivity(), url, null, "user_action", true, false, this);
    }

    void updateUserData(String json_body) {
        try {
            JSONObject data_body = new JSONObject(json_body);
            JSONObject user_data = data_body.getJSONObject("data");
            // "connects" must be an object mapping user id to a status string such as "spam" or
            // "Rejected".
            JSONObject connect_data = user_data.getJSONObject("connects");
            Iterator<String> keys = connect_data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                user_map.put(key, connect_data.getString(key));
            }

            // The follower request comes after the map is filled so that updateFollow can filter
            // with it. The catch repeats the call so the followers still load after a parse
            // failure.
            hit_user_follow();
            people_adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            hit_user_follow();
        }
    }

    @Override
    public void apiCallResult(String response, String type, String status) {
        // The body arrives in status; any tag other than "follow" or "user_action" is ignored.
        if (response.equals("success")) {
            switch (type) {
                case "follow":
                    updateFollow(status);

                    break;
                case "user_action":
                    updateUserData(status);

                    break;
            }
        } else if (response.equals("error")) {
            switch (type) {
                case "user_action":
                    // A failed connections request still loads the followers, with user_map left
                    // empty so nothing is filtered out.
                    hit_user_follow();
                    break;
            }
        }
    }

}
