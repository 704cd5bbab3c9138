/*
 * Fills the form from the saved user and keeps the chosen location as four values: city id, city
 * name, country id and country name. Typing in the location field starts a city search through
 * LoadLocationData. apiCallResult turns each reply into suggestions and records their ids in
 * locationIds, and picking a suggestion copies those ids into the fields. SaveProfile accepts the
 * location only while the field text still matches the text rebuilt from those fields. On success
 * it writes the posted values back into the same User object and saves it.
 */
package com.valvinia.user.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.R;
import com.valvinia.adapter.PlaceAutoCompleteAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.GooglePlaceDetailHolder;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.utils.network.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the basic profile of the signed-in user: name, designation, company, location, phone and
 * about. The fields are posted to v2/auth (action signup); on success the saved user is updated
 * and RESULT_OK goes back to the caller.
 */
public class EditProfileScreen extends AppCompatActivity implements APIServiceCallback {
    Toolbar toolbar;
    ActionBar mActionBar;
    EditText nameEdit, designationEdit, companyEdit, phoneEdit, aboutEdit;
    AutoCompleteTextView locationEdit;
    TextView emailText;
    Button saveButton;
    PlaceAutoCompleteAdapter placeAdapter;
    User user;
    /**
     * The chosen place's ids and names. All four hold empty strings rather than null, because
     * SaveProfile compares them with the field text and posts them as they are.
     */
    String cityId = "", cityName = "", countryId = "", countryName = "";
    /**
     * The latest suggestions. A new list is made for every response, because the adapter clears
     * the list it held before taking the new one.
     */
    ArrayList<GooglePlaceDetailHolder> locationList = new ArrayList<>();
    /**
     * Maps each suggestion built in apiCallResult to {cityId, cityName, countryId, countryName},
     * with empty city slots for a country entry. This class only adds entries, so a suggestion
     * from an older reply can still be resolved when it is picked.
     */
    HashMap<GooglePlaceDetailHolder, String[]> locationIds = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile);
        toolbar = findViewById(R.id.edit_profile_toolbar);
        // Any exception from the action bar setup is swallowed, so mActionBar may stay null and
        // the screen still opens without a title.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle("Edit Profile");
        } catch (Exception e) {
        }
        nameEdit = findViewById(R.id.edit_profile_name);
        designationEdit = findViewById(R.id.edit_profile_designation);
        companyEdit = findViewById(R.id.edit_profile_company);
        locationEdit = findViewById(R.id.edit_profile_location);
        phoneEdit = findViewById(R.id.edit_profile_phone);
        aboutEdit = findViewById(R.id.edit_profile_about);
        emailText = findViewById(R.id.edit_profile_email);
        saveButton = findViewById(R.id.edit_profile_save);

        // With no saved user, the fields stay empty and the four location values keep their empty
        // defaults.
        user = AppController.getInstance().getUser_2();
        if (user != null) {
            nameEdit.setText(user.getUserName());
            designationEdit.setText(user.getDesignation());
            companyEdit.setText(user.getCompanyName());
            phoneEdit.setText(user.getPhoneNumber());
            aboutEdit.setText(user.getAboutUser());
            emailText.setText(user.getEmailID());
            // Nulls from the saved user become empty strings, so the joins below and the check in
            // SaveProfile never see null.
            cityId = user.getCityID() != null ? user.getCityID() : "";
            cityName = user.getCityName() != null ? user.getCityName() : "";
            countryId = user.getCountryID() != null ? user.getCountryID() : "";
            countryName = user.getCountryName() != null ? user.getCountryName() : "";
            // Builds the same text that SaveProfile checks against: city "Lyon" with country
            // "France" shows "Lyon, France", and no city shows just "France".
            locationEdit.setText(StringChecker.isNotBlank(cityName) ? cityName + ", " + countryName : countryName);
        }

        placeAdapter = new PlaceAutoCompleteAdapter(this);
        locationEdit.setAdapter(placeAdapter);
        // Suggestions start after two typed characters.
        locationEdit.setThreshold(2);
        // A picked suggestion supplies its four values from locationIds. If it is not in the map,
        // the previous values stay, and the text check in SaveProfile then decides whether they
        // still fit.
        locationEdit.setOnItemClickListener((parent, view, position, id) -> {
            GooglePlaceDetailHolder place = placeAdapter.getItem(position);
            String[] ids = locationIds.get(place);
            if (ids != null) {
                cityId = ids[0];
                cityName = ids[1];
                countryId = ids[2];
                countryName = ids[3];
            }
            // The description set in apiCallResult has the same "city, country" or "country" form,
            // so after a pick the text matches what SaveProfile rebuilds from the fields.
            locationEdit.setText(place.getDescrpition());
            // setText on an AutoCompleteTextView runs the filter again, so the list is closed
            // explicitly after the pick.
            locationEdit.dismissDropDown();
        });
        saveButton.setOnClickListener(v -> SaveProfile());
    }

    /**
     * Called by PlaceAutoCompleteAdapter while filtering, off the main thread. It starts the city
     * search and returns the suggestions already loaded; the new ones reach the adapter through
     * setNewData when the response arrives.
     */
    public List<GooglePlaceDetailHolder> LoadLocationData(String query) {
        // The query goes into the URL through getSpaceReplaced, and no other encoding is done
        // here.
        String url = "https://api.events.example/v1/city/search?q=" + AppController.getInstance().getSpaceReplaced(query)
                + "&searchType=es&include=country";
        // Pending requests under the "location" tag, which this search also uses, are cancelled
        // before the new one is queued.
        AppController.getInstance().cancelPendingRequests("location");
        APIService.callJsonObjectRequest(this, url, null, "location", false, false, this);
        // The list returned here comes from the previous reply, and on the first call it is empty.
        return locationList;
    }

    @Override
    public void apiCallResult(String status, String tag, String response) {
        // Failed calls and other tags leave the current suggestions in place, and isFinishing
        // stops view updates after the screen closes.
        if (!status.equals("success") || !tag.equals("location") || isFinishing())
            return;
        try {
            ArrayList<GooglePlaceDetailHolder> list = new ArrayList<>();
            // Expects {"data":[...]}; a missing key throws JSONException, which is caught below
            // and keeps the old suggestions. Example: {"index":"country","id":"7","name":"France"}
            // becomes "France" with ids {"", "", "7", "France"}. A city item becomes "Lyon,
            // France" with ids {id, name, countryId, countryName}.
            JSONArray data = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                GooglePlaceDetailHolder place;
                // A country entry has no city part.
                if (item.optString("index").equals("country")) {
                    place = new GooglePlaceDetailHolder(item.getString("name"), item.getString("id"));
                    locationIds.put(place, new String[]{"", "", item.getString("id"), item.getString("name")});
                } else {
                    place = new GooglePlaceDetailHolder(item.getString("name") + ", " + item.getString("countryName"), item.getString("id"));
                    locationIds.put(place, new String[]{item.getString("id"), item.getString("name"), item.getString("countryId"), item.getString("countryName")});
                }
                list.add(place);
            }
            // Stored before setNewData, so the next filter pass gets these suggestions back from
            // LoadLocationData.
            locationList = list;
            placeAdapter.setNewData(locationList);
            // The dropdown opens only while the field still has focus and there is something to
            // show.
            if (locationEdit.hasFocus() && !list.isEmpty())
                locationEdit.showDropDown();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each failed check marks the field or shows a toast and returns before any request is built.
     */
    void SaveProfile() {
        if (StringChecker.isBlank(nameEdit.getText().toString())) {
            nameEdit.setError("Enter your name");
            return;
        }
        // The ids belong to the place last chosen (or saved); a place typed over it is not chosen.
        if (StringChecker.isBlank(countryId) || !locationEdit.getText().toString().trim().equals(StringChecker.isNotBlank(cityName) ? cityName + ", " + countryName : countryName)) {
            // With cityName "Lyon" and countryName "France", the trimmed text must read exactly
            // "Lyon, France". An empty countryId, as for a user who never picked a place, always
            // fails here.
            locationEdit.setError("Choose your city from the list");
            return;
        }
        if (!ConnectionProvider.isConnectingToInternet(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // Text fields are trimmed before posting; city and country carry the stored ids, and
        // "user" joins the user id and encode key as encode_<id>_<key>.
        final Map<String, String> params = new HashMap<>();
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("source", "android");
        params.put("user", "encode_" + user.getUser_id() + "_" + user.getEncodeKey());
        params.put("action", "signup");
        params.put("name", nameEdit.getText().toString().trim());
        params.put("designation", designationEdit.getText().toString().trim());
        params.put("company", companyEdit.getText().toString().trim());
        params.put("city", cityId);
        params.put("country", countryId);
        params.put("phone", phoneEdit.getText().toString().trim());
        params.put("about", aboutEdit.getText().toString().trim());

        // The dialog is dismissed in both the response listener and the error listener.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.eventora.example/index.php/v2/auth", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response arriving after the screen has started closing changes
                        // nothing, not even the saved user.
                        if (isFinishing())
                            return;
                        progressDialog.dismiss();
                        // Success is a body status of "1". Anything else, including a null body,
                        // goes to the error branch.
                        if (response != null && response.optString("status").equals("1")) {
                            // The user takes the same trimmed values that were posted, read back
                            // from params, plus the current location fields.
                            user.setUserName(params.get("name"));
                            user.setDesignation(params.get("designation"));
                            user.setCompanyName(params.get("company"));
                            user.setCityID(cityId);
                            user.setCityName(cityName);
                            user.setCountryID(countryId);
                            user.setCountryName(countryName);
                            user.setPhoneNumber(params.get("phone"));
                            user.setAboutUser(params.get("about"));
                            AppController.getInstance().saveUser(user);
                            Toast.makeText(EditProfileScreen.this, "Profile saved", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            String why = "Profile could not be saved";
                            try {
                                // The reason shown is the "why" of the first invalidData entry. If
                                // that path is missing or the body is null, the generic text
                                // stays.
                                why = response.getJSONObject("error").getJSONArray("invalidData").getJSONObject(0).getString("why");
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(EditProfileScreen.this, why, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing())
                    progressDialog.dismiss();
                Toast.makeText(EditProfileScreen.this, "Profile could not be saved", Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The transition is set after super so it applies to this finishing activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen on every resume, not only on the first open.
        new FireBaseAnalyticsTracker(this).TrackFireBaseScreenName("edit_profile", "user_activity");
    }
}
