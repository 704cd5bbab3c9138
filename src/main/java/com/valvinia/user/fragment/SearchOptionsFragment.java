/*
 * Collects search criteria for a user search: a keyword, categories or tags, and locations. Those
 * choices come back from filter screens and then launch the results screen. The category, tags and
 * location rows start picker activities through the host activity, but only when it is a
 * SearchUserFilterActivity. onActivityResult merges each returned choice into the shared bundle
 * field and shows a label for it. The search button sends that bundle, plus the typed keyword, to
 * UserSearchActivity. It then clears the bundle and hides the labels, so the next search starts
 * empty.
 */
package com.valvinia.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.valvinia.R;
import com.valvinia.filters.SearchLocationActivity;
import com.valvinia.filters.UniversalFilterActivity;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.user.activity.SearchUserFilterActivity;
import com.valvinia.user.activity.UserSearchActivity;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class SearchOptionsFragment extends Fragment {

    EditText searchKeyword;
    CardView searchButton;
    LinearLayout selectLocation, selectCategory, selectTags;
    TextView selectedCategoryText, selectedLocationText, selectedTagsText;

    /**
     * Holds the criteria gathered so far: category and tag extras, plus location_name, city_ids
     * and country_ids. It is null until the first result or search click creates it.
     */
    Bundle bundle;

    FireBaseAnalyticsTracker fTracker;

    /**
     * Stores the given bundle as the fragment arguments.
     */
    public static SearchOptionsFragment newInstance(Bundle bundle) {
        SearchOptionsFragment fragment = new SearchOptionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_options,
                container, false);
        // Runs once the view exists, so the view fields and listeners below stay null until
        // onCreateView has run.
        initialize(rootView);
        return rootView;
    }



    private void initialize(View view) {

        searchButton = (CardView) view.findViewById(R.id.search_button);
        selectedCategoryText = (TextView) view.findViewById(R.id.selected_category);
        selectedLocationText = (TextView) view.findViewById(R.id.selected_location);
        selectedTagsText = (TextView) view.findViewById(R.id.selected_tags);
        searchKeyword = (EditText) view.findViewById(R.id.search_keyword);
        selectCategory = (LinearLayout) view.findViewById(R.id.select_category);
        selectLocation = (LinearLayout) view.findViewById(R.id.select_location);
        selectTags = (LinearLayout) view.findViewById(R.id.select_tags);

        // Tags and category open the same UniversalFilterActivity with the same request code. Only
        // the filter_user extra tells them apart: "1" here, "0" for category.
        selectTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(),
                        UniversalFilterActivity.class);
                intent.putExtra("title", "category");
                intent.putExtra("category_ids", bundle != null ? bundle.getString("category_ids", "") : "");
                intent.putExtra("filter_user", "1");
                final Activity activity = getActivity();
                // With any other host activity the click does nothing, because no picker is
                // started.
                if (activity instanceof SearchUserFilterActivity) {
                    final SearchUserFilterActivity filterActivity = (SearchUserFilterActivity) activity;
                    filterActivity.startActivityForResult(intent, RequestCode.FILTER_REQUEST_CODE);

                }
            }
        });

        selectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(),
                        SearchLocationActivity.class);
                intent.putExtra("type", "advance_filter");
                final Activity activity = getActivity();
                if (activity instanceof SearchUserFilterActivity) {
                    final SearchUserFilterActivity filterActivity = (SearchUserFilterActivity) activity;
                    // This request code must match the 194 branch in onActivityResult, which
                    // parses the location list.
                    filterActivity.startActivityForResult(intent, 194);
                }
            }
        });

        selectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(),
                        UniversalFilterActivity.class);
                intent.putExtra("title", "category");
                intent.putExtra("category_ids", bundle != null ? bundle.getString("category_ids", "") : "");
                intent.putExtra("filter_user", "0");
                final Activity activity = getActivity();
                if (activity instanceof SearchUserFilterActivity) {
                    final SearchUserFilterActivity filterActivity = (SearchUserFilterActivity) activity;
                    filterActivity.startActivityForResult(intent, RequestCode.FILTER_REQUEST_CODE);
                }
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(),
                        UserSearchActivity.class);

                // Creates the bundle lazily when no filter result has arrived yet, so a
                // keyword-only search still carries search_keyword.
                if (bundle == null)
                    bundle = new Bundle();

                bundle.putString("search_keyword", searchKeyword.getText().toString());

                intent.putExtras(bundle);
                startActivity(intent);
                if (getActivity() != null)
                    getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                // Resets the shared criteria and the form after launching, so later picks start
                // from an empty bundle.
                bundle.clear();
                searchKeyword.setText("");
                selectedLocationText.setVisibility(View.GONE);
                selectedCategoryText.setVisibility(View.GONE);
                selectedTagsText.setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.FILTER_REQUEST_CODE && resultCode
                == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // On the first result the returned extras become the bundle itself. Later results are
            // merged with putAll, so a returned key replaces the stored one while other keys stay.
            if (bundle == null)
                bundle = data.getExtras();
            else
                bundle.putAll(data.getExtras());

            // A label is shown only for a non-blank name. A blank name leaves the label's earlier
            // visibility and text as they were.
            if (bundle != null && StringChecker.isNotBlank(bundle.getString("category_name"))) {
                selectedCategoryText.setVisibility(View.VISIBLE);
                selectedCategoryText.setText(bundle.getString("category_name"));
            }
            if (bundle != null && StringChecker.isNotBlank(bundle.getString("tags_name"))) {
                selectedTagsText.setVisibility(View.VISIBLE);
                selectedTagsText.setText(bundle.getString("tags_name"));
            }
        } else if (requestCode == 194 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // Unlike the filter branch, an existing bundle is not merged with these extras. Only
            // the three location keys written below change.
            if (bundle == null)
                bundle = data.getExtras();

            // The three strings start empty, so an empty or fully unchecked list stores empty ids
            // and an empty name.
            String cityIds = "";
            String cityCountryIds = "";
            String locationName = "";
            ArrayList<ConnectionCityFilterModel> selectedData = data.getParcelableArrayListExtra("select_data");
            if (selectedData != null && selectedData.size() > 0) {
                // Only checked entries count. Cities join city_ids with "," and countries join
                // country_ids, while both join the shared name with ", ". For example, a checked
                // city with id "12" named "Lyon" and a checked entry with blank id, country code
                // "DE" and country name "Germany" give city_ids "12", country_ids "DE" and
                // location_name "Lyon, Germany".
                for (int i = 0; i < selectedData.size(); i++) {
                    if (selectedData.get(i).isCheckFlag()) {
                        // An entry whose city id is blank or equals its country code stands for a whole country
                        if (StringChecker.isNotBlank(selectedData.get(i).getCityId()) && !selectedData.get(i).getCityId().equals(selectedData.get(i).getCityCountryCode())) {
                            if (StringChecker.isBlank(cityIds))
                                cityIds = selectedData.get(i).getCityId();
                            else
                                cityIds = cityIds + "," + selectedData.get(i).getCityId();

                            if (StringChecker.isBlank(locationName))
                                locationName = selectedData.get(i).getCityName();
                            else
                                locationName = locationName + ", " + selectedData.get(i).getCityName();
                        } else {
                            if (StringChecker.isBlank(cityCountryIds))
                                cityCountryIds = selectedData.get(i).getCityCountryCode();
                            else
                                cityCountryIds = cityCountryIds + "," + selectedData.get(i).getCityCountryCode();

                            if (StringChecker.isBlank(locationName))
                                locationName = selectedData.get(i).getCityCountryName();
                            else
                                locationName = locationName + ", " + selectedData.get(i).getCityCountryName();
                        }
                    }
                }
            }
            bundle.putString("location_name", locationName);
            bundle.putString("city_ids", cityIds);
            bundle.putString("country_ids", cityCountryIds);

            if (getActivity() != null) {
                // Saves the same ids in the "contact_filter" preferences. apply writes them in the
                // background, and nothing is saved when the fragment is detached.
                SharedPreferences prefs = getActivity().getSharedPreferences("contact_filter", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("city_ids", cityIds);
                edit.putString("country_ids", cityCountryIds);
                edit.apply();
            }

            // An empty location name leaves the label unchanged, so text from an earlier selection
            // stays visible.
            if (bundle != null && StringChecker.isNotBlank(bundle.getString("location_name"))) {
                selectedLocationText.setVisibility(View.VISIBLE);
                selectedLocationText.setText(bundle.getString("location_name"));
            }
        }
    }
}
