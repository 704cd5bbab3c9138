/*
 * Profile-views screen showing the users who viewed the profile, plus a collapsible bar chart of
 * those viewers grouped by designation. onCreate binds the views, links the tab layout to the
 * ViewPager, then fires two requests with this activity as callback: Load_profile_data, tagged
 * user_profile, and Load_deignation_data, tagged designation. apiCallResult sends each successful
 * response to updateData or updateDesignation. The two can complete in either order, so
 * updateDesignation checks the progress bar and arrayList to tell whether the profile list has
 * already arrived. The open flag tracks whether the chart body is expanded, and onResume logs the
 * screen to Firebase analytics.
 */
package com.valvinia.gold_membership;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.adapter.RecommendListAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.UserInfoModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldAnalytics extends AppCompatActivity implements APIServiceCallback {
    Toolbar toolbar;
    FireBaseAnalyticsTracker fTracker;
    ActionBar maction_bar;
    User user;
    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView image_graph_view_icon;
    LinearLayout graph_view_ll, default_text;
    boolean open;
    ViewGroup linear_layout_graph_view;
    TextView main_data, see_upcoming;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    RecommendListAdapter adapter;
    ArrayList<VisitorListModel> arrayList;
    ArrayList<String> graph_name;
    ArrayList<String> graph_percent;
    ArrayList<Integer> color_array;
    ArrayList<String> graph_text_percent;
    ArrayList<UserInfoModel> desination_list;
    LinearLayout event_number_card;
    int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_analytics);
        toolbar = findViewById(R.id.toolbar_analytics);
        // Exceptions during action bar setup are swallowed, so the screen still builds without its
        // title or up arrow.
        try {
            setSupportActionBar(toolbar);
            maction_bar = getSupportActionBar();
            maction_bar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            maction_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
            maction_bar.setHomeButtonEnabled(true);
            maction_bar.setDisplayHomeAsUpEnabled(true);
            maction_bar.setDisplayShowHomeEnabled(true);
            maction_bar.setTitle("Profile Views");
        } catch (Exception e) {
        }
        fTracker = new FireBaseAnalyticsTracker(this);
        user = AppController.getInstance().getUser_2();
        viewPager = findViewById(R.id.viewpager_analytics);
        tabLayout = findViewById(R.id.tab_analytics);
        // With autoRefresh true the tabs are rebuilt when the pager's adapter changes; the
        // listener below also moves the pager to whichever tab is chosen.
        tabLayout.setupWithViewPager(viewPager, true);
        image_graph_view_icon = findViewById(R.id.image_graph_view_icon);
        graph_view_ll = findViewById(R.id.graph_view_ll);
        event_number_card = findViewById(R.id.event_number_card);
        linear_layout_graph_view = findViewById(R.id.linear_layout_graph_view);
        main_data = findViewById(R.id.main_data_text);
        see_upcoming = findViewById(R.id.see_upcoming);
        main_data.setVisibility(View.GONE);
        see_upcoming.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.analytics_recycler_view);
        progressBar = findViewById(R.id.analytics_progress_bar);
        default_text = findViewById(R.id.analytics_default_text);
        graph_name = new ArrayList<>();
        graph_percent = new ArrayList<>();
        graph_text_percent = new ArrayList<>();
        color_array = new ArrayList<>();
        desination_list = new ArrayList<>();

        arrayList = new ArrayList<>();
        adapter = new RecommendListAdapter(this, arrayList, true, null, null, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The chart starts expanded; each tap on the header flips open, swaps the arrow icon and
        // shows or hides the chart body.
        open = true;
        graph_view_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (open) {
                    open = false;
                    image_graph_view_icon.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    linear_layout_graph_view.setVisibility(View.GONE);
                } else {
                    open = true;
                    image_graph_view_icon.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    linear_layout_graph_view.setVisibility(View.VISIBLE);
                }
            }
        });
        Load_profile_data();
        Load_deignation_data();
    }

    public void add_view_graph() {
        // Bar i takes color_array entry i, and these five colors are appended on every call.
        color_array.add(R.color.new_ten_times);
        color_array.add(R.color.ongoing);
        color_array.add(R.color.action_button_color);
        color_array.add(R.color.times_yellow);
        color_array.add(R.color.times_red);
        // Old bars are removed first so a redraw does not stack new rows under the old ones.
        linear_layout_graph_view.removeAllViews();
        for (int i = 0; i < graph_name.size(); i++) {
            View view = LayoutInflater.from(GoldAnalytics.this).inflate(R.layout.graph_view_unit_view,
                    linear_layout_graph_view, false);
            TextView textView_name = view.findViewById(R.id.name_text);
            TextView textView_percent = view.findViewById(R.id.percent_text);
            CardView barCard = view.findViewById(R.id.bar_show);
            CardView fillerCard = view.findViewById(R.id.bar_hide);
            barCard.setCardBackgroundColor(getResources().getColor(color_array.get(i)));
            textView_name.setText(graph_name.get(i));
            textView_percent.setText(graph_text_percent.get(i) + "%");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barCard.getLayoutParams();
            // Each row is split by layout weight between the colored bar and the filler card; a
            // graph_percent of 50 gives weights 0.5 and 0.5, so the bar takes half the row.
            layoutParams.weight = Float.parseFloat(graph_percent.get(i)) / 100;
            barCard.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams fillerLayoutParams = (LinearLayout.LayoutParams) fillerCard.getLayoutParams();
            fillerLayoutParams.weight = 1 - Float.parseFloat(graph_percent.get(i)) / 100;
            fillerCard.setLayoutParams(fillerLayoutParams);
            linear_layout_graph_view.addView(view);

        }

    }

    public void Load_deignation_data() {
        // Same profileView endpoint as Load_profile_data, with byDesignation=1 added to get viewer
        // counts grouped by designation.
        String url = "https://api.eventhub.example/index.php/v1/user/profileView?id="+user.getUser_id()+"&byDesignation=1&ctoken="+user.getEncodeKey();
        APIService.callJsonObjectRequest(GoldAnalytics.this, url, null, "designation", false, false, this);
    }

    void updateDesignation(String updateData) {
        desination_list.clear();
        try {
            JSONObject jsonObject = new JSONObject(updateData).getJSONObject("data");
            JSONArray jsonArray = jsonObject.getJSONArray("user_by_designation");
            JSONObject stat_object = jsonObject.getJSONObject("stats");
            // max_count starts as userCount but is replaced by the first entry's total_count, so
            // bar lengths are relative to the first row, while the printed percent stays relative
            // to total_count.
            int max_count;
            float percent;
            max_count = stat_object.getInt("userCount");
            int total_count;
            total_count = stat_object.getInt("userCount");
            // Only the first five designations are read, however many the response holds.
            for (int i = 0; i < jsonArray.length() && i < 5; i++) {
                UserInfoModel model = new UserInfoModel();
                model.setDesignation(jsonArray.getJSONObject(i).getString("designation"));
                model.setUserID(jsonArray.getJSONObject(i).getString("id"));
                model.setCount(jsonArray.getJSONObject(i).getString("total_count"));
                desination_list.add(model);
                if (i == 0) {
                    max_count = Integer.parseInt(jsonArray.getJSONObject(i).getString("total_count"));
                }
                graph_name.add(jsonArray.getJSONObject(i).getString("designation"));
                // Example: with userCount 200 and counts 40 and 20, the bars get 40/40*100 = 100
                // and 20/40*100 = 50, while the texts read 40/200*100 = 20 and 10, shown as 20%
                // and 10%.
                percent = Float.parseFloat(jsonArray.getJSONObject(i).getString("total_count")) / max_count * 100;
                graph_percent.add(String.valueOf(percent));
                percent = Float.parseFloat(jsonArray.getJSONObject(i).getString("total_count")) / total_count * 100;
                graph_text_percent.add(String.valueOf(Math.round(percent)));

            }


            // The chart needs five designations and is drawn only while the profile request is
            // pending (progress bar visible) or after it returned rows. If the profiles came back
            // empty, updateData has already hidden the chart, and it stays hidden.
            if (graph_name.size() >= 5 && (progressBar.getVisibility() == View.VISIBLE || arrayList.size() > 0)) {
                add_view_graph();
                graph_view_ll.setVisibility(View.VISIBLE);
            } else {
                graph_view_ll.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void Load_profile_data() {
        // Stays shown until updateData runs; updateDesignation reads this visibility to learn
        // whether the profile response is still pending.
        progressBar.setVisibility(View.VISIBLE);
        arrayList.clear();
        String url = "https://api.eventhub.example/index.php/v1/user/profileView?id="+user.getUser_id()+"&ctoken="+user.getEncodeKey();
        APIService.callJsonObjectRequest(GoldAnalytics.this, url, null, "user_profile", false, false, this);
    }

    void updateData(String updatedData) {
        try {
            JSONObject jsonObject = new JSONObject(updatedData).getJSONObject("data");
            // A missing profiles key is not an error: the list stays empty and the empty-state
            // branch below applies.
            if (jsonObject.has("profiles")) {
                if (jsonObject.getJSONArray("profiles") != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray("profiles");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VisitorListModel model = new VisitorListModel();
                        model.setVisitorName(jsonArray.getJSONObject(i).getString("name"));
                        model.setVisitorId(jsonArray.getJSONObject(i).getString("id"));
                        model.setVisitorCity(jsonArray.getJSONObject(i).getString("cityName"));
                        model.setVisitorCountry(jsonArray.getJSONObject(i).getString("countryName"));
                        model.setVisitorPic(jsonArray.getJSONObject(i).getString("profilePicture"));
                        model.setVisitorTitle(jsonArray.getJSONObject(i).getString("designation"));
                        model.setVisitorCompany(jsonArray.getJSONObject(i).getString("userCompany"));
                        model.setVisitorTimeStamp(jsonArray.getJSONObject(i).getString("timestamp"));
                        // membership is the only optional field and defaults to empty; every other
                        // key must exist, or the parse jumps to the catch.
                        model.setVisitorGoldMembership(jsonArray.getJSONObject(i).optString("membership",""));
                        arrayList.add(model);
                    }
                }
            }


            // An empty profile list hides the chart as well, even if the designation data had
            // already drawn it.
            if (arrayList.size() < 1) {
                default_text.setVisibility(View.VISIBLE);
                graph_view_ll.setVisibility(View.GONE);
            }

            progressBar.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            // The failure path repeats the empty-state handling, so rows parsed before the
            // exception are still shown.
            if (arrayList.size() < 1) {
                default_text.setVisibility(View.VISIBLE);
                graph_view_ll.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the up arrow, goes back here before the superclass handles it.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fTracker is set in onCreate, so each return to the screen logs gold_profile_view under
        // user_activity.
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("gold_profile_view", "user_activity");
        }
    }

    @Override
    public void apiCallResult(String status, String type, String responseStr) {
        // Only successful responses are handled, each sent on by the tag its request carried; any
        // other status leaves the progress bar and chart as they were.
        if (status.equals("success")) {
            switch (type) {
                case "designation":
                    updateDesignation(responseStr);
                    break;
                case "user_profile":
                    updateData(responseStr);
                    break;
            }
        }

    }
}
