/*
 * Shows a three-column grid of industry categories, preselects the ones the user already saved as
 * interests, and saves the user's new choice. On start it first requests the user's saved
 * interests. Whether or not that request succeeds, it then requests the category list and marks
 * each category whose id was saved. Tapping a card flips that category's selected flag in the list
 * shared with the adapter and updates the count label. Apply writes the selection to two
 * preference files, posts it to the server and then closes the screen or moves on, depending on
 * the reply and the launch intent.
 */
package com.valvinia.Category_Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.Industry;
import com.valvinia.responsemodel.ResUserInterestModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.CustomRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives both network replies through apiCallResult, using the tags "user_interest" and
 * "category" to tell them apart.
 */
public class Tentimes_new_Category_page extends AppCompatActivity implements APIServiceCallback {
    RecyclerView category_recycler_view;
    /**
     * Static, so every instance and the adapter's row sizing share the last measured width of the
     * category container.
     */
    static int width;
    CardView applyCategory;
    ProgressDialog pDialog;
    /**
     * The same list object is handed to the adapter, so clear() and add() here show up in the
     * grid; replacing the reference after the adapter exists would break that link.
     */
    ArrayList<Industry> arrayList;
    Category_unit_adapter category_adapter;
    TextView selectedText;
    LinearLayout linear_ll_category;
    Gson gson;
    Toolbar toolbar;
    User user;
    ActionBar mActionBar;
    private ArrayList<String> checkedIndustry;
    /**
     * Ids of the categories selected at apply time, rebuilt by the handler and reused by
     * postDatatoServer.
     */
    private ArrayList<String> industryIdList = new ArrayList<>();
    /**
     * Industry ids the server already holds for the user, filled by UpdateUserInterestData.
     */
    private ArrayList<String> industriesIdList = new ArrayList<>();
    /**
     * JSON array of the saved interest ids; left empty when the interest request fails, so no
     * category is preselected.
     */
    String userInterestData = "";
    private SharedPreferences mDefaultPrefs;
    private ArrayList<String> checkedIndustries;

    /**
     * One "industry_<id>" entry per selected category, or just "All" when every category is
     * selected.
     */
    private List<String> channels = new ArrayList<>();
    String industryID = "";
    String industryName = "";
    private boolean isSelectedAll = false;
    ProgressBar progressBar;
    /**
     * Number of selected cards shown in the label; updateCategoryData sets it and showCount
     * adjusts it.
     */
    int count = 0;
    /**
     * Message arg1 10 saves and posts the selection; arg1 0 returns RESULT_OK and closes. Other
     * values return false so the message is left unhandled. The same handler is passed to
     * ActionToServerAuthCall.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 10:

                    // Every value is rebuilt from scratch, so pressing apply twice never
                    // duplicates ids or names.
                    industryIdList.clear();
                    channels.clear();
                    industryID = "";
                    industryName = "";
                    isSelectedAll = false;
                    for (Industry category : arrayList) {
                        if (category.isSelected()) {
                            // The first selected id starts the string and later non-blank ids are
                            // appended after a comma. With ids 3 and 7 selected, industryID
                            // becomes "3,7".
                            if (industryID.equalsIgnoreCase("")) {
                                industryID = category.getId();
                            } else if (StringChecker.isNotBlank(category.getId())) {
                                industryID = industryID + "," + category.getId();
                            }

                            if (category.isSelected()) {
                                // Names are joined the same way but with ", ", so "Music" and
                                // "Food" give "Music, Food".
                                if (industryName.equalsIgnoreCase("")) {
                                    industryName = category.getName();
                                } else if (StringChecker.isNotBlank(category.getName())) {
                                    industryName = industryName + ", " + category.getName();
                                }
                            }

                            // Unlike the joined string, the list receives every selected id, blank
                            // ones included.
                            industryIdList.add(category.getId());
                            channels.add("industry_" + category.getId());
                        }
                    }
                    String uImei = gson.toJson(industryIdList);
                    // channels holds one entry per selected category, so equal sizes mean
                    // everything is selected. With 12 categories and all 12 picked, the list
                    // collapses to ["All"].
                    if (channels.size() == arrayList.size()) {
                        isSelectedAll = true;
                        channels.clear();
                        channels.add("All");

                    }
                    String uInteresr = gson.toJson(channels);

                    // commit() writes synchronously, so the values are stored before the server
                    // call starts.
                    SharedPreferences.Editor mEtr = mDefaultPrefs.edit();
                    mEtr.putString("industry id ", industryID);
                    mEtr.putInt("industry_count", industryIdList.size());
                    mEtr.putString("checked industry id", uImei);
                    mEtr.putBoolean("checked industry all", isSelectedAll);
                    mEtr.putString("industry for parse", uInteresr);
                    mEtr.putString("industry name ", industryName);
                    mEtr.commit();

                    // for filters

                    SharedPreferences whereEditor = getSharedPreferences("nearmefilter", MODE_PRIVATE);
                    // A second preference file receives the same selection, with the count stored
                    // as a string, a fixed event type of "0" and a filter name.
                    SharedPreferences.Editor near_edit = whereEditor.edit();
                    near_edit.putBoolean("checked industry all", isSelectedAll);
                    near_edit.putString("industry id ", industryID);
                    // Reads back the count and name committed just above, so these values equal
                    // industryIdList.size() and industryName.
                    near_edit.putString("industry_count", String.valueOf(mDefaultPrefs.getInt("industry_count", 0)));
                    near_edit.putString("industry name ", mDefaultPrefs.getString("industry name ", ""));
                    near_edit.putString("checked industry id", uImei);
                    near_edit.putString("eventType", "0");
                    near_edit.putString("filterName", "Around Me");

                    near_edit.commit();

                    // Prefs are saved before the request, so they keep the new choice even if the
                    // post fails.
                    postDatatoServer();
                    break;
                case 0:


                    // Hands the launching intent back unchanged as the result, then plays the
                    // back-transition animation.
                    setResult(RESULT_OK, getIntent());
                    finish();
                    Tentimes_new_Category_page.this.overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;
                default:
                    return false;
            }
            return true;
        }
    });
    /**
     * JSON array of interest ids the user had saved but has now deselected; it stays empty when
     * none were removed.
     */
    String json1 = "";
    /**
     * Carries the deselected ids and a "-1" confirm value to ActionToServerAuthCall.
     */
    Bundle b1 = new Bundle();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentimes_new__category_page);

        // Any exception in the toolbar setup is swallowed, for example a null action bar, so the
        // rest of onCreate still runs without a title.
        try {

            toolbar = (Toolbar) findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setTitle("Select Category");
        } catch (Exception e) {

        }

        category_recycler_view = (RecyclerView) findViewById(R.id.category_recycler_view);
        applyCategory = (CardView) findViewById(R.id.applyCategory);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        linear_ll_category = (LinearLayout) findViewById(R.id.linear_ll_category);
        selectedText = (TextView) findViewById(R.id.selected_text);

        gson = new Gson();
        arrayList = new ArrayList<>();
        industriesIdList = new ArrayList<>();
        industryIdList = new ArrayList<>();
        user= AppController.getInstance().getUser_2();

        // A fixed three-column grid; the row height set in the adapter depends on this.
        category_recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        mDefaultPrefs = getSharedPreferences("defualt preferece", MODE_PRIVATE);
        // The adapter needs the container's measured width, which is only known after layout, so
        // it is built in the first global-layout callback.
        linear_ll_category.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first call so the adapter is created once and not on
                        // every later layout pass.
                        linear_ll_category.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        int viewWidth = linear_ll_category.getMeasuredWidth();

                        width = viewWidth;
                        // If the categories arrived before layout, the shared list is already
                        // filled and the new adapter shows it straight away.
                        category_adapter = new Category_unit_adapter(Tentimes_new_Category_page.this, arrayList, width);
                        category_recycler_view.getRecycledViewPool().clear();
                        category_recycler_view.setAdapter(category_adapter);

                    }
                });


        // Starts the load chain: interests first, then categories from UpdateUserInterestData or
        // the error branch.
        LoadUserInterest(user.getUser_id());

        applyCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the flags in the list itself rather than trusting the label counter.
                int checkEdcount = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).isSelected())
                        checkEdcount++;
                }

                // Apply goes through the handler only when at least one category is selected;
                // otherwise only a toast appears.
                if (checkEdcount > 0) {
                    Message message = Message.obtain(handler);
                    message.arg1 = 10;
                    message.sendToTarget();

                } else {
                    Toast.makeText(Tentimes_new_Category_page.this, "Please select at least one category", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-up arrow, is treated as back.
        switch (item.getItemId()) {
            default:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the list before the request, so the grid is empty until updateCategoryData refills
     * it.
     */
    public void category_api() {
        arrayList.clear();
        APIService.callJsonObjectRequest(Tentimes_new_Category_page.this, "https://api.eventhub.example/index.php/v1/category/search?isGroup=1&sortBy=name", null, "category", true, false, Tentimes_new_Category_page.this);
    }

    /**
     * Rebuilds the whole list from the "data" array, reading "id" as an int and "name" as a string
     * for each entry.
     */
    void updateCategoryData(String response) {
        JSONObject jobject;
        JSONArray data;
        try {
            arrayList.clear();

            jobject = new JSONObject(response);

            data = jobject.getJSONArray("data");
            // Reset here and incremented once for each preselected category, so the label matches
            // the freshly loaded flags.
            count = 0;
            for (int i = 0; i < data.length(); i++) {

                Industry gc = new Industry();
                JSONObject job = data.getJSONObject(i);

                gc.setId("" + job.getInt("id"));
                gc.setName(job.getString("name"));
                gc.setImage_url(get_image_url("logo", "" + job.getInt("id")));
                // Preselects a category only when the saved JSON parses to a list containing its
                // id as a string; a blank or unparseable-to-list value leaves every category
                // unselected.
                if (StringChecker.isNotBlank(userInterestData)) {
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    checkedIndustries = gson.fromJson(userInterestData, type);
                    if (checkedIndustries != null) {
                        if (checkedIndustries.contains("" + job.getInt("id"))) {
                            gc.setSelected(true);
                            count++;
                        } else {
                            gc.setSelected(false);
                        }
                    } else {
                        gc.setSelected(false);
                    }
                } else {
                    gc.setSelected(false);
                }
                arrayList.add(gc);
            }

            // The progress bar is hidden only on a successful parse; a JSONException skips this
            // and may leave a partly filled list.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }

            // When the adapter has not been created yet, nothing is notified; it reads the shared
            // list once layout builds it.
            if (arrayList.size() > 0 && category_adapter != null) {
                category_adapter.notifyDataSetChanged();
            }
            // -1 neither adds nor subtracts, it only refreshes the label from the count just
            // computed.
            showCount(-1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only "wrapper" picks the wrapper image; every other type, including "logo", gives the logo
     * file. For id "12" the file name is "12-logo.jpg".
     */
    public String get_image_url(String image_type, String id) {

        if ("wrapper".equals(image_type)) {
            return "https://cdn.eventhub.example/" + "industry" + "/" + id + "-" + "wrapper" + ".jpg";
        } else {
            return "https://cdn.eventhub.example/" + "industry" + "/" + id + "-" + "logo" + ".jpg";
        }
    }

    /**
     * The reply comes back to apiCallResult under the "user_interest" tag.
     */
    private void LoadUserInterest(String userId) {
        String url = "https://api.eventhub.example/index.php/v1/" + "user/me?id=" + userId + "&include=interests&interestConfirmed=1,0";
        APIService.callJsonObjectRequest(Tentimes_new_Category_page.this, url, null, "user_interest", true, false, Tentimes_new_Category_page.this);

    }

    /**
     * Missing data, interests or industry lists leave industriesIdList empty, which serializes to
     * "[]".
     */
    void UpdateUserInterestData(ResUserInterestModel resUserInterestModel) {
        industriesIdList.clear();
        if (resUserInterestModel.data != null && resUserInterestModel.data.interests != null
                && resUserInterestModel.data.interests.industry != null) {
            for (ResUserInterestModel.Data.Interest.Industry industry : resUserInterestModel.data.interests.industry) {
                industriesIdList.add(industry.value);
            }
        }
        // Saved as JSON so updateCategoryData and postDatatoServer can each parse it back into a
        // list.
        userInterestData = gson.toJson(industriesIdList);
        Log.e("in_category_error", "hello");
        // Categories are requested only after the interests are known, so preselection can be
        // applied as each entry is parsed.
        category_api();
    }

    /**
     * Posts the selected ids and works out which saved interests were dropped, so the reply
     * handler can choose the next step.
     */
    private void postDatatoServer() {
        String uri = "";
        AppController.getInstance().getPackageVersion("abc");
        User user=AppController.getInstance().getUser_2();

        // The comma-joined industryID from the handler goes in the query string, while the JSON id
        // list goes in the POST params.
        uri ="?Screen=IndustrySelect&UserId="+ user.getUser_id() +"&IndustrySelected="+ industryID;

        uri = "https://api.eventhub.example/index.php/v2/auth/" + uri;
        String url = uri;
        // The dialog is skipped when the activity is finishing; both listeners check pDialog for
        // null before dismissing it.
        if (!isFinishing()) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please wait.....");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("user", "encode_" + user.getUser_id() + "_" + user.getEncodeKey());
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("interest", "industry");
        params.put("interestValue", gson.toJson(industryIdList));
        params.put("source", "android");
        params.put("action", "userInterest");
        json1 = "";
        b1 = new Bundle();

        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Finds ids that were saved before but are not selected now. For saved ["2","5"] and
        // selected ["5","9"], the result is ["2"] and json1 becomes ["2"].
        if (StringChecker.isNotBlank(userInterestData)) {

            ArrayList<String> checkedIndustries = gson.fromJson(userInterestData, type);
            ArrayList<String> confirmCheckedindustry = new ArrayList<>();
            for (int i = 0; i < checkedIndustries.size(); i++) {
                if (!industryIdList.contains(checkedIndustries.get(i))) {
                    confirmCheckedindustry.add(checkedIndustries.get(i));
                }
            }
            // json1 and b1 get values only when something was deselected; this decides the branch
            // taken in onResponse.
            if (confirmCheckedindustry.size() > 0) {
                json1 = gson.toJson(confirmCheckedindustry);
                b1.putString("industryValue", json1);
                b1.putString("confirmValue", "-1");
            }
        }
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Apart from dismissing the dialog, any status other than "1" leaves the
                        // screen open.
                        if (response != null) {
                            String status = response.optString("status");
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }

                            if (status.equals("1")) {
                                // A launch with clicktype 101 goes to the main page, passing the
                                // deselected ids, even when json1 is empty.
                                if (getIntent() != null && getIntent().getIntExtra("clicktype", 0) == 101) {
                                    Intent intent = new Intent(Tentimes_new_Category_page.this, TenTimesMainPage.class);
                                    intent.putExtra("industryValue", json1);
                                    startActivity(intent);
                                    finish();
                                } else if (StringChecker.isNotBlank(json1)) {
                                    // The handler passed in is this screen's handler, which closes
                                    // the screen when it gets arg1 0.
                                    new ActionToServerAuthCall(Tentimes_new_Category_page.this, handler, b1).saveDataToAuth("userInterest", "industry");
                                } else {
                                    // Nothing was deselected, so the screen closes directly with
                                    // RESULT_OK.
                                    setResult(RESULT_OK, getIntent());
                                    finish();
                                    Tentimes_new_Category_page.this.overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the dialog closes; the screen stays and the user
                        // can press apply again.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                    }
                });
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * 0 means one card was unselected, 1 means one was selected, and any other value only redraws.
     * From 2, showCount(0) gives "1 Category Selected", and reaching 0 hides the label.
     */
    public void showCount(int count) {
        if (count == 0) {
            this.count = this.count - 1;
        } else if (count == 1) {
            this.count = this.count + 1;
        }

        // An empty selection hides the label completely instead of showing zero.
        if (this.count == 0) {
            selectedText.setText("");
            selectedText.setVisibility(View.GONE);
        } else {
            selectedText.setVisibility(View.VISIBLE);
            // Singular wording only for exactly one.
            if (this.count == 1) {
                selectedText.setText(this.count + " Category Selected");
            } else {
                selectedText.setText(this.count + " Categories Selected");
            }
        }
    }

    /**
     * Only "success" and "error" are handled; an error on the category request has no branch, so
     * the grid stays empty.
     */
    @Override
    public void apiCallResult(String message, String tag, String response) {
        if (message.equals("success")) {
            switch (tag) {
                case "category":
                    updateCategoryData(response);

                    break;
                case "user_interest":
                    ResUserInterestModel resUserInterestModel = new Gson().fromJson(response, ResUserInterestModel.class);
                    UpdateUserInterestData(resUserInterestModel);
                    break;
            }
        } else if(message.equals("error")){
            // Failing to get interests still loads the categories, all of them unselected.
            switch (tag) {
                case "user_interest":
                    category_api();
                    break;
            }
        }
    }

    /**
     * Draws each category as a card whose overlay shows its selected state, and toggles that state
     * on tap.
     */
    public static class Category_unit_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        /**
         * The container width at layout time, used for every row height.
         */
        final int width;
        ArrayList<Industry> category_arrayList;

        /**
         * Holds the most recently bound holder; it is overwritten on each bind.
         */
        Categoryt_view_holder cholder;

        Category_unit_adapter(Context context, ArrayList<Industry> category_arrayList, int width) {
            this.context = context;
            this.category_arrayList = category_arrayList;
            this.width = width;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.category_unit_view, parent, false);
            LinearLayout.LayoutParams layoutParams = null;

            // Rows are 30% of the container width tall. With a 1080-pixel container, each row is
            // 324 pixels.
            int requiredWidth = (width * 3) / 10;
            Log.e("width_", width + "," + requiredWidth);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , requiredWidth);
            v.setLayoutParams(layoutParams);
            return new Categoryt_view_holder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof Categoryt_view_holder) {
                cholder = (Categoryt_view_holder) holder;

                // The overlay is set on every bind because recycled holders keep the visibility
                // from their previous item.
                if (category_arrayList.get(position).isSelected()) {
                    cholder.gradient_ll.setVisibility(View.VISIBLE);
                } else {
                    cholder.gradient_ll.setVisibility(View.GONE);
                }

                // Glide loads the image URL stored on the item, which get_image_url built from the
                // id.
                if (context != null) {
                    GlideApp.with(context).load(category_arrayList.get(position).getImage_url()).into(cholder.image_category);
                }
                cholder.text_category.setText(category_arrayList.get(position).getName());


                // The position captured at bind time stays correct because each click calls
                // notifyDataSetChanged, which rebinds every row.
                cholder.card_category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bounds check guards against the list being cleared or shortened by a
                        // reload after this row was bound.
                        if (category_arrayList != null && !category_arrayList.isEmpty() && category_arrayList.size() > position) {
                            if (category_arrayList.get(position).isSelected()) {
                                FrameLayout gradient_ll = (FrameLayout) view.findViewById(R.id.selected_layer_frame);
                                gradient_ll.setVisibility(View.GONE);
                                category_arrayList.get(position).setSelected(false);
                                ((Tentimes_new_Category_page) context).showCount(0);
                            } else {
                                FrameLayout gradient_ll = (FrameLayout) view.findViewById(R.id.selected_layer_frame);
                                gradient_ll.setVisibility(View.VISIBLE);
                                category_arrayList.get(position).setSelected(true);
                                ((Tentimes_new_Category_page) context).showCount(1);
                            }
                        }
                        // Rebinds every row so each overlay matches the flags in the shared list.
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list is shown as an empty grid.
            return category_arrayList != null ? category_arrayList.size() : 0;
        }

        /**
         * Looks up the card, overlay, image and name views once, when the row is created.
         */
        public class Categoryt_view_holder extends RecyclerView.ViewHolder {

            CardView card_category;
            FrameLayout gradient_ll;
            ImageView image_category;
            TextView text_category;

            public Categoryt_view_holder(View itemView) {
                super(itemView);
                card_category = (CardView) itemView.findViewById(R.id.category_image_unit);
                gradient_ll = (FrameLayout) itemView.findViewById(R.id.selected_layer_frame);
                image_category = (ImageView) itemView.findViewById(R.id.image_category);
                text_category = (TextView) itemView.findViewById(R.id.text_category);

            }
        }

    }

}
