/*
 * Shows a visited user's industry, product and opportunity interests as three chip clouds, and for
 * a signed-in viewer it first fetches the viewer's own interest values so that shared chips are
 * highlighted and counted. Network replies come back through apiCallResult, routed by flag.
 * "user_interest" fills viewerInterestValues and then requests the visited profile, and
 * "visitor_interest" is parsed with Gson and drawn by UpdateUserInterestData. The edit icons open
 * the industry picker, the product picker or the opportunity dialog. An OK result with request
 * code 123, or any message the dialog sends to the handler, restarts the same chain.
 */
package com.valvinia.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valvinia.Category_Activity.Tentimes_new_Category_page;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.InterestIndustryUserModel;
import com.valvinia.responsemodel.ResUserInterestModel;
import com.valvinia.user.activity.UserInterestActivity;
import com.valvinia.utils.CustomDialogView;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the APIServiceCallback to every request it makes, so both the viewer's and the visited
 * profile's replies arrive in apiCallResult.
 */
public class User_profile_Interest_frag extends Fragment implements APIServiceCallback {
    View view;
    RecyclerView recyclerView;
    ChipCloud ichipView, pchipView, ochipView;
    TextView defaultText;
    ImageView edit_industry, edit_topics, edit_opportunity;
    ProgressBar bar;
    /**
     * Industry entries with a non-blank display name, kept in the same order as the chips in
     * ichipView, so its size minus one is the index of the chip just added.
     */
    ArrayList<InterestIndustryUserModel> interestList;
    /**
     * Product entries kept in step with pchipView, and also handed to the product picker as a
     * parcelable list.
     */
    ArrayList<InterestIndustryUserModel> productList;

    /**
     * Raw "value" strings of the shown entries, serialized to JSON so the pickers and the dialog
     * can start with the current selections.
     */
    ArrayList<String> industryCheck, productCheck, opportunityCheck;
    /**
     * The signed-in viewer's own values from all three categories in one flat list, compared
     * against each visited entry.
     */
    ArrayList<String> viewerInterestValues;
    User user;
    Bundle bundle;
    int pageCount = 1;
    /**
     * Number of visited industry and product entries found in viewerInterestValues, reset on every
     * redraw.
     */
    int total_match = 0;
    CoordinatorLayout layout_snack;
    CardView card_interset;
    FrameLayout topic_text, industry_text, frame_opp;

    /**
     * Given to CustomDialogView; any message it gets reloads the data, but only while the activity
     * is still running. Returning false lets the Handler's own handleMessage run too.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Load_interest_data();
            }
            return false;
        }
    });

    public User_profile_Interest_frag() {
        // Required empty public constructor
    }

    /**
     * The bundle carries "visitor_id" and the optional "match" flag, and is later given
     * "checkOpportunity" before being passed to the dialog.
     */
    public User_profile_Interest_frag(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps this fragment, and so the bundle held in a field, across
        // configuration changes.
        setRetainInstance(true);
        view = inflater.inflate(R.layout.fragment_user_profile__interest_frag, container, false);
        edit_industry = view.findViewById(R.id.industry_edit);
        edit_topics = view.findViewById(R.id.topics_edit);
        edit_opportunity = view.findViewById(R.id.opp_edit);
        frame_opp = view.findViewById(R.id.frame_interest_opp);
        layout_snack = view.findViewById(R.id.coordinate_layout_snack);
        bar = view.findViewById(R.id.progress_bar_interst_frag);
        card_interset = view.findViewById(R.id.interest_view);
        topic_text = view.findViewById(R.id.topics_text_layout);
        industry_text = view.findViewById(R.id.industry_view);
        defaultText = view.findViewById(R.id.default_text);
        ichipView = view.findViewById(R.id.chip_cloud_group_1);
        pchipView = view.findViewById(R.id.chip_cloud_group_2);
        ochipView = view.findViewById(R.id.chip_cloud_group_0);

        // The card stays hidden behind the progress bar until UpdateUserInterestData swaps them.
        card_interset.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        viewerInterestValues = new ArrayList<>();
        user = AppController.getInstance().getUser_2();
        // Edit controls are only shown when viewing one's own profile
        if (bundle != null && user != null && bundle.getString("visitor_id", "").equals(user.getUser_id())) {
            ochipView.setVisibility(View.VISIBLE);
            frame_opp.setVisibility(View.VISIBLE);
            edit_industry.setVisibility(View.VISIBLE);
            edit_opportunity.setVisibility(View.VISIBLE);
            edit_topics.setVisibility(View.VISIBLE);
        } else {
            // For any other profile, opportunities are hidden completely along with all three edit
            // icons.
            ochipView.setVisibility(View.GONE);
            frame_opp.setVisibility(View.GONE);
            edit_industry.setVisibility(View.GONE);
            edit_opportunity.setVisibility(View.GONE);
            edit_topics.setVisibility(View.GONE);
        }
        // When signed in, the chain is Load_interest_data, then updateUserInterestData, then
        // load_alldata. The viewer's own values are therefore in viewerInterestValues before the visited
        // profile is drawn. Without a user the visited profile loads at once, with nothing to
        // match.
        if (user != null && StringChecker.isNotBlank(user.getUser_id()))
            Load_interest_data();
        else
            load_alldata(true);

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
                // Writes the current opportunity values into the shared bundle just before the
                // dialog reads it.
                bundle.putString("checkOpportunity", new Gson().toJson(opportunityCheck));
                CustomDialogView customDialogView = new CustomDialogView(getActivity(), bundle, handler);
                customDialogView.show();
            }
        });
        return view;
    }

    /**
     * Started through the activity's startActivityForResult, so the result goes to the host
     * activity's onActivityResult, not straight to this fragment's.
     */
    void industryListActivity() {
        Intent intent = new Intent(getActivity(), Tentimes_new_Category_page.class);
        intent.putExtra("clicktype", 401);
        if (getActivity() != null) {
            getActivity().startActivityForResult(intent, 123);
            getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
        }
    }

    /**
     * Only the product picker is started from the fragment itself, so it is the request that lands
     * here directly; on OK the whole viewer-then-visitor chain runs again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                Load_interest_data();
            }
        }
    }

    /**
     * Sends the current product values and entries so the picker opens with them already chosen.
     */
    void productListActivity() {
        Intent intent = new Intent(getActivity(), UserInterestActivity.class);
        intent.putExtra("clicktype", 501);
        intent.putExtra("checkIndustry", new Gson().toJson(productCheck));
        intent.putParcelableArrayListExtra("productArray", productList);
        startActivityForResult(intent, 123);
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
    }

    /**
     * Returns an empty string when there is no bundle.
     * interestConfirmed=1,0 asks for both confirmed and unconfirmed interests.
     */
    String getUserInterestUrl() {
        // With visitor_id "42" the id parameter becomes id=42; a missing key puts the text "null"
        // in its place.
        user = AppController.getInstance().getUser_2();
        return bundle == null
                ? "" : "https://api.eventsite.example/index.php/v1/user/me?id=" + bundle.getString("visitor_id") + "&include=interests&interestConfirmed=1,0";
    }

    /**
     * Requests the visited profile; its reply comes back in apiCallResult under
     * "visitor_interest".
     */
    public void load_alldata(boolean check) {
        String url = getUserInterestUrl();
        APIService.callJsonObjectRequest(getActivity(), url, null, "visitor_interest", false, false, this);
    }

    /**
     * Rebuilds every list and empties all three chip clouds first, so a reload replaces the chips
     * instead of adding a second copy.
     */
    void UpdateUserInterestData(ResUserInterestModel data) {
        interestList = new ArrayList<>();
        industryCheck = new ArrayList<>();
        productCheck = new ArrayList<>();
        productList = new ArrayList<>();
        opportunityCheck = new ArrayList<>();

        opportunityCheck.clear();
        productList.clear();
        productCheck.clear();
        industryCheck.clear();
        ichipView.removeAllViews();
        pchipView.removeAllViews();
        ochipView.removeAllViews();
        total_match = 0;

        // An entry with a blank interestValue is skipped completely: it gets no chip, no list
        // entry and no match count.
        for (ResUserInterestModel.Data.Interest.Industry response : data.data.interests.industry) {
            InterestIndustryUserModel object = new InterestIndustryUserModel();
            object.setIndustryName(response.interestValue);
            object.setIndustryId(response.id);
            object.setIndustryValue(response.value);
            object.setIndustryConfirmed(response.confirmed);
            if (StringChecker.isNotBlank(response.interestValue)) {
                interestList.add(object);
                industryCheck.add(response.value);
                ichipView.addChip(response.interestValue);
                if (viewerInterestValues != null && !viewerInterestValues.isEmpty()) {
                    // Highlighting runs only when the bundle's "match" flag is false or absent.
                    // The break counts each entry at most once, even if its value appears twice in
                    // viewerInterestValues.
                    if (!bundle.getBoolean("match"))
                        for (int i = 0; i < viewerInterestValues.size(); i++) {
                            // Example: with viewer values ["a","b"] and a visited industry whose
                            // value is "b", this branch selects that chip and raises total_match
                            // to 1.
                            if (response.value.equals(viewerInterestValues.get(i))) {
                                ichipView.setSelectedColor(getResources().getColor(R.color.tags_selct_color));
                                ichipView.setSelectedFontColor(getResources().getColor(R.color.white));
                                total_match++;
                                // The chip and the list entry were appended together just above,
                                // so size minus one points at this entry's chip.
                                ichipView.setSelectedChip(interestList.size() - 1);
                                break;
                            }
                        }
                }
            }
        }

        // Products follow the same filter, matching and counting as industries, using their own
        // list and chip cloud.
        for (ResUserInterestModel.Data.Interest.Product response : data.data.interests.product) {
            InterestIndustryUserModel object = new InterestIndustryUserModel();
            object.setIndustryName(response.interestValue);
            object.setIndustryId(response.id);
            object.setIndustryValue(response.value);
            object.setIndustryConfirmed(response.confirmed);
            if (StringChecker.isNotBlank(response.interestValue)) {
                productList.add(object);
                productCheck.add(response.value);
                pchipView.addChip(response.interestValue);
                if (viewerInterestValues != null && !viewerInterestValues.isEmpty()) {
                    if (!bundle.getBoolean("match"))
                        for (int i = 0; i < viewerInterestValues.size(); i++) {
                            if (response.value.equals(viewerInterestValues.get(i))) {
                                pchipView.setSelectedColor(getResources().getColor(R.color.tags_selct_color));
                                pchipView.setSelectedFontColor(getResources().getColor(R.color.white));
                                total_match++;
                                pchipView.setSelectedChip(productList.size() - 1);
                                break;
                            }
                        }
                }
            }
        }

        // The count is taken before opportunities are read, so only industry and product matches
        // count; for 3 matches it shows "3 Mutual Interests." until dismissed.
        if (total_match > 0) {
            Snackbar s = Snackbar.make(layout_snack, total_match + " Mutual Interests.", Snackbar.LENGTH_INDEFINITE);
            View mView = s.getView();
            TextView tv = (TextView) mView.findViewById(R.id.snackbar_text);
            // The white text and coloured background are set only while attached, because both
            // need resources or a context.
            if (getActivity() != null) {
                tv.setTextColor(getResources().getColor(R.color.white));
                mView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tags_selct_color));
            }
            s.show();
        }

        // An opportunity is kept only if its value is one of the four keys opportunityName knows;
        // the chip shows the raw value.
        for (ResUserInterestModel.Data.Interest.Opportunity response : data.data.interests.opportunity) {
            if (StringChecker.isNotBlank(opportunityName(response.value))) {
                opportunityCheck.add(response.value);
                ochipView.addChip(response.value);
            }
        }

        // With no products, the icon becomes an add prompt. The section is hidden only when the
        // edit icons are hidden, so the owner still sees a way to add topics.
        if (productList.size() == 0) {
            edit_topics.setImageResource(R.drawable.add_icon);
            if (edit_topics.getVisibility() == View.GONE)
                topic_text.setVisibility(View.GONE);

        } else {
            topic_text.setVisibility(View.VISIBLE);
            edit_topics.setImageResource(R.drawable.edit_box_icon);
        }
        if (interestList.size() == 0) {
            edit_industry.setImageResource(R.drawable.add_icon);
            if (edit_industry.getVisibility() == View.GONE)
                industry_text.setVisibility(View.GONE);
        } else {
            industry_text.setVisibility(View.VISIBLE);
            edit_industry.setImageResource(R.drawable.edit_box_icon);
        }
        // The default text appears only when both lists are empty and the edit icons are hidden,
        // meaning another user's empty profile.
        if (productList.size() == 0 && interestList.size() == 0) {
            if (edit_industry.getVisibility() == View.GONE && edit_topics.getVisibility() == View.GONE) {
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
            }
        } else {
            defaultText.setVisibility(View.GONE);
        }
        card_interset.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);
    }

    /**
     * Any value other than the four listed keys gives "", which the caller treats as blank and
     * drops.
     */
    String opportunityName(String value) {
        switch (value) {
            case "visitor":
                return "Attending Event";
            case "speaker":
                return "Speaking";
            case "exhibitor":
                return "Exhibiting";
            case "sponsor":
                return "Sponsoring";
        }
        return "";
    }

    /**
     * Needs user to be non-null; its reply arrives as "user_interest". Every time it runs, it
     * leads on to load_alldata.
     */
    public void Load_interest_data() {
        String url = "https://api.eventsite.example/index.php/v1/user/me?id=" + user.getUser_id() + "&include=interests&interestConfirmed=1,0";
        APIService.callJsonObjectRequest(getActivity(), url, null, "user_interest", true, false, this);
    }

    /**
     * Gathers the "value" of every industry, product and opportunity of the viewer, then requests
     * the visited profile. If any key is missing, the JSONException stops the chain, so the card
     * stays hidden behind the progress bar.
     */
    void updateUserInterestData(String response) {
        try {
            JSONObject mjsonObject = new JSONObject(response);
            JSONObject dataO = mjsonObject.getJSONObject("data");
            JSONObject interest = dataO.getJSONObject("interests");
            JSONArray industries = interest.getJSONArray("industry");
            JSONArray products = interest.getJSONArray("product");
            JSONArray opportunities = interest.getJSONArray("opportunity");
            // Clearing first makes a reload replace the viewer's values instead of adding to them.
            viewerInterestValues.clear();
            for (int i = 0; i < industries.length(); i++) {
                JSONObject jsonobj = industries.getJSONObject(i);
                viewerInterestValues.add(jsonobj.getString("value"));
            }
            for (int k = 0; k < products.length(); k++) {
                JSONObject jsonobj = products.getJSONObject(k);
                viewerInterestValues.add(jsonobj.getString("value"));
            }
            for (int l = 0; l < opportunities.length(); l++) {
                JSONObject jsonobj = opportunities.getJSONObject(l);
                viewerInterestValues.add(jsonobj.getString("value"));
            }
            load_alldata(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void apiCallResult(String result, String flag, String arg) {
        // Any result other than "success" is ignored, so a failed request leaves the progress bar
        // showing.
        if (result.equals("success")) {
            switch (flag) {
                case "visitor_interest":
                    ResUserInterestModel responseBody = new Gson().fromJson(arg, ResUserInterestModel.class);
                    // Drawing is skipped once the activity is finishing or the fragment is
                    // detached, because UpdateUserInterestData touches views and resources.
                    if (getActivity() != null && !getActivity().isFinishing() && !isDetached())
                        UpdateUserInterestData(responseBody);
                    break;
                case "user_interest":
                    updateUserInterestData(arg);
                    break;
            }
        }
    }
}
