/*
 * Shows the signed-in user's saved industries, topics and event-participation roles as three
 * groups of tags, and lets the user open editors for each. onCreate wires the views and clicks and
 * starts a JSON request; apiCallResult parses the reply and hands it to UpdateUserInterestData,
 * which rebuilds the tag groups and the lists that are passed on to the editors. Each editor
 * reports back through onActivityResult or the Handler, which both reload the data and set
 * RESULT_OK so that the screen that opened this one can tell the interests changed.
 */
package com.valvinia.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.google.gson.Gson;
import com.valvinia.Category_Activity.Tentimes_new_Category_page;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.InterestIndustryUserModel;
import com.valvinia.responsemodel.ResUserInterestModel;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.CustomDialogView;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class User_preference_Activity extends AppCompatActivity implements APIServiceCallback {
    /**
     * Tag groups for opportunities, industries and topics. They are filled only by
     * UpdateUserInterestData, and the industry and topic groups cap the visible tags at seven plus
     * a "+N more" tag.
     */
    TagView oTagView, iTagView, pTagView;
    int pageCount = 1;
    /**
     * Industries with a non-blank display name, in reply order. The first seven line up one-to-one
     * with the industry tags, so a tag position can index this list.
     */
    ArrayList<InterestIndustryUserModel> interestList;
    /**
     * Raw values of the kept industries, topics and opportunities, rebuilt on each load. The topic
     * and opportunity lists are sent to their editors as JSON.
     */
    ArrayList<String> industryCheck;
    ArrayList<String> productCheck;
    ArrayList<String> opportunityCheck;
    /**
     * Topic models kept alongside productCheck and passed whole to UserInterestActivity as a
     * parcelable list.
     */
    ArrayList<InterestIndustryUserModel> productList;
    /**
     * Shared bundle for the opportunity dialog. Each click overwrites "checkOpportunity" with the
     * current selection before the dialog is shown.
     */
    Bundle bundle;
    ProgressBar progress_bar_user_pref;
    CardView interest_view;
    ImageView edit_industry,edit_topics,edit_opportunity;
    ActionBar mActionBar;
    Toolbar toolbar;
    User user;
    FireBaseAnalyticsTracker fTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preference_);
        fTracker = new FireBaseAnalyticsTracker(this);
        toolbar = findViewById(R.id.toolbar_user_preference);
        // Toolbar setup is wrapped so that a failure here, such as a null action bar, leaves the
        // rest of onCreate running.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Interests");
        }catch (Exception e){

        }
        bundle=new Bundle();

        edit_industry = findViewById(R.id.industry_edit);
        edit_topics = findViewById(R.id.topics_edit);
        edit_opportunity = findViewById(R.id.opp_edit);
        iTagView = findViewById(R.id.tag_group);
        pTagView = findViewById(R.id.tag_group2);
        oTagView = findViewById(R.id.tag_group0);
        progress_bar_user_pref = findViewById(R.id.progress_bar_user_pref);
        interest_view = findViewById(R.id.interest_view);

        // The user must be read before LoadUserInterestData, because the request URL is built from
        // this user's id.
        user = AppController.getInstance().getUser_2();
        LoadUserInterestData();

        edit_industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                industryListActivity();
            }
        });

        edit_topics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productListActivity();
            }
        });

        edit_opportunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fTracker!=null){
                    fTracker.TrackAppUserLogs("opportunity_select","user_interests_popup");
                }
                // The dialog gets the current opportunity values as JSON and reports changes
                // through handler, which reloads the list.
                bundle.putString("checkOpportunity",new Gson().toJson(opportunityCheck));
                new CustomDialogView(User_preference_Activity.this,bundle,handler).show();
            }
        });

        iTagView.setOnTagClickListener(new TagView.OnTagClickListener() {

            @Override
            public void onTagClick(Tag tag, int position) {
                // The "+N more" tag has no matching entry in interestList, so it is caught by its
                // text before the position is used as an index.
                if (tag.text.toLowerCase().contains("+") && tag.text.toLowerCase().contains("more")){
                    industryListActivity();
                }else {
                    Intent intent = new Intent(User_preference_Activity.this, DeepLinkEventlisting.class);
                    // Positions 0 to 6 map straight onto interestList because tags and list
                    // entries were added in the same order with the same blank-name filter.
                    intent.putExtra("industry_name", interestList.get(position).getIndustryName());
                    intent.putExtra("industry", interestList.get(position).getIndustryValue());
                    intent.putExtra("event_type", "0");
                    startActivity(intent);
                }
            }
        });

        pTagView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // Topic tags do nothing when tapped except the "+N more" tag, which opens the
                // topic editor.
                if (tag.text.toLowerCase().contains("+") && tag.text.toLowerCase().contains("more")){
                    productListActivity();
                }
            }
        });

    }
    /**
     * Opens the category picker for a result under request code 123, which onActivityResult treats
     * as a reason to reload.
     */
    void industryListActivity(){
        if (fTracker!=null){
            fTracker.TrackAppUserLogs("select_industries","user_interests");
        }
        Intent categoryIntent = new Intent(User_preference_Activity.this,Tentimes_new_Category_page.class);
        categoryIntent.putExtra("clicktype",401);
        startActivityForResult(categoryIntent,123);
        overridePendingTransition(R.anim.ten_times_anim_theme_back_in,R.anim.ten_times_anim_theme_back_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The industry and topic editors both use request code 123. Either one returning RESULT_OK
     * triggers a fresh fetch and passes RESULT_OK back to this screen's caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                LoadUserInterestData();
                setResult(RESULT_OK);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Opens the topic editor with the current selection as a JSON string of raw values and as the
     * full model list, under request code 123.
     */
    void productListActivity(){
     if (fTracker!=null){
         fTracker.TrackAppUserLogs("select_topics","user_interests");
     }
        Intent intent=new Intent(this, UserInterestActivity.class);
        intent.putExtra("clicktype",501);
        intent.putExtra("checkIndustry",new Gson().toJson(productCheck));
        intent.putParcelableArrayListExtra("productArray",productList);
        startActivityForResult(intent,123);
        if (getApplicationContext() != null)
            overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

    }

    /**
     * Receives the opportunity dialog's completion message. The message content is ignored, and
     * any message reloads the interests and marks the result as changed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            LoadUserInterestData();
            setResult(RESULT_OK);
            return false;
        }
    });

    /**
     * Builds the profile request that includes interests, using the stored user id. Returns an
     * empty string when there is no user or no id.
     */
    String getUserInterestUrl() {
        if (user != null && user.getUser_id() != null) {
            return "https://api.events-app.example/index.php/v1/user/me?id=" + user.getUser_id()
                    + "&include=interests&interestConfirmed=1,0";
        } else {
            return "";
        }
    }

    /**
     * Fires the "user_interest" request with this activity as callback. The reply arrives in
     * apiCallResult, which is the only place the tag groups get rebuilt.
     */
    void LoadUserInterestData() {

        APIService.callJsonObjectRequest(this, getUserInterestUrl(), null, "user_interest", true, true, this);
    }

    /**
     * Rebuilds all state from one reply. Lists are replaced and tag groups emptied first, so
     * calling it again after an edit does not duplicate tags.
     */
    void UpdateUserInterestData(ResUserInterestModel responseModel) {
        progress_bar_user_pref.setVisibility(View.VISIBLE);
        interest_view.setVisibility(View.GONE);
        interestList=new ArrayList<>();
        industryCheck=new ArrayList<>();
        productCheck=new ArrayList<>();
        productList=new ArrayList<>();
        opportunityCheck=new ArrayList<>();
        opportunityCheck.clear();
        productList.clear();
        productCheck.clear();
        industryCheck.clear();
        interestList.clear();
        iTagView.removeAll();
        pTagView.removeAll();
        oTagView.removeAll();
        for (ResUserInterestModel.Data.Interest.Industry industryInterest : responseModel.data.interests.industry) {
            InterestIndustryUserModel model=new InterestIndustryUserModel();
            model.setIndustryName(industryInterest.interestValue);
            model.setIndustryId(industryInterest.id);
            model.setIndustryValue(industryInterest.value);
            model.setIndustryConfirmed(industryInterest.confirmed);
            // Entries with a blank display name are dropped from the list, the raw values and the
            // tags alike, which keeps tag positions aligned with interestList.
            if (StringChecker.isNotBlank(industryInterest.interestValue)) {
                interestList.add(model);
                industryCheck.add(industryInterest.value);
                final Tag tag = new Tag(industryInterest.interestValue);
                tag.tagTextColor = Color.parseColor("#494949");
                tag.layoutColor = Color.parseColor("#f2f2f2");
                tag.layoutBorderColor=Color.parseColor("#eeeeee");
                tag.layoutBorderSize=1f;
                // At most seven industry tags are drawn. Any others stay in interestList and are
                // counted by the "+N more" tag.
                if (iTagView.getTags().size()<7) {
                    iTagView.addTag(tag);
                }
            }
        }
        // Example with 10 industries: seven tags are shown, count is 10 - 7 = 3, and "+3 more" is
        // added. With 6 industries all six are shown, count is 0, and no extra tag appears.
        if (interestList.size()>4){
            int count = interestList.size()-iTagView.getTags().size();
            final Tag tag = new Tag("+"+count+" more");
            tag.tagTextColor = Color.parseColor("#494949");
            tag.layoutColor = Color.parseColor("#f2f2f2");
            tag.layoutBorderColor=Color.parseColor("#eeeeee");
            tag.layoutBorderSize=1f;
            if (count>0){
                iTagView.addTag(tag);
            }
        }
        // Topics follow the same pattern as industries. The "+N more" tag appears only above seven
        // topics, so 9 topics give seven tags plus "+2 more".
        for (ResUserInterestModel.Data.Interest.Product product : responseModel.data.interests.product) {
            InterestIndustryUserModel model=new InterestIndustryUserModel();
            model.setIndustryName(product.interestValue);
            model.setIndustryId(product.id);
            model.setIndustryValue(product.value);
            model.setIndustryConfirmed(product.confirmed);
            if (StringChecker.isNotBlank(product.interestValue)) {
                productList.add(model);
                productCheck.add(product.value);
                final Tag tag = new Tag(product.interestValue);
                tag.tagTextColor = Color.parseColor("#494949");
                tag.layoutColor = Color.parseColor("#f2f2f2");
                tag.layoutBorderColor=Color.parseColor("#eeeeee");
                tag.layoutBorderSize=1f;
                if (pTagView.getTags().size()<7) {
                    pTagView.addTag(tag);
                }
            }
        }
        if (productList.size()>7){
            int count = productList.size()-pTagView.getTags().size();
            final Tag tag = new Tag("+"+count+" more");
            tag.tagTextColor = Color.parseColor("#494949");
            tag.layoutColor = Color.parseColor("#f2f2f2");
            tag.layoutBorderColor=Color.parseColor("#eeeeee");
            tag.layoutBorderSize=1f;
            if (count>0){
                pTagView.addTag(tag);
            }
        }
        //opportunity Work
        for (ResUserInterestModel.Data.Interest.Opportunity opportunity : responseModel.data.interests.opportunity) {
            // Only values that opportunityName maps to a label are kept. Any other value maps to
            // an empty string and is skipped entirely, including from opportunityCheck.
            if (StringChecker.isNotBlank(opportunityName(opportunity.value))) {
                opportunityCheck.add(opportunity.value);
                final Tag tag = new Tag(opportunityName(opportunity.value));
                tag.tagTextColor = Color.parseColor("#494949");
                tag.layoutColor = Color.parseColor("#f2f2f2");
                tag.layoutBorderColor=Color.parseColor("#eeeeee");
                tag.layoutBorderSize=1f;
                // The opportunity tags have no cap, since at most four distinct labels exist.
                oTagView.addTag(tag);
            }
        }
        // Shows the add icon when a group is empty and the edit icon otherwise.
        if (productList.size()==0){
            edit_topics.setImageResource(R.drawable.add_icon);
        }else {
            edit_topics.setImageResource(R.drawable.edit_box_icon);
        }

        if (interestList.size()==0){
            edit_industry.setImageResource(R.drawable.add_icon);
        }else {
            edit_industry.setImageResource(R.drawable.edit_box_icon);
        }
        progress_bar_user_pref.setVisibility(View.GONE);
        interest_view.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a raw role value to its display label. Unknown values return an empty string, which
     * callers use as the signal to skip that entry.
     */
    String opportunityName(String name){
        switch (name){
            case "exhibitor":
                return "Exhibiting";
            case "sponsor":
                return "Sponsoring";
            case "speaker":
                return "Speaking";
            case "visitor":
                return "Attending Event";
            default:return "";
        }
    }

    /**
     * Logs the screen view on every resume, including returns from the editors.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fTracker!=null){
            fTracker.TrackAppUserLogs("my_preference","user_activity");
        }
    }

    /**
     * Ignores failed calls and any type other than "user_interest". On failure the tag groups keep
     * whatever the last successful load drew.
     */
    @Override
    public void apiCallResult(String success, String type, String responseString) {
        if (success.equals("success")) {
            switch (type) {

                case "user_interest": {
                    ResUserInterestModel responseModel = new Gson().fromJson(responseString, ResUserInterestModel.class);
                    UpdateUserInterestData(responseModel);
                    break;
                }

            }
        }
    }
}
