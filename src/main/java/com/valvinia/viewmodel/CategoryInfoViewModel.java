/*
 * Builds the industry category list for display and marks which categories the signed-in user
 * picked as interests. LoadUserInterestData requests the user's interests, and the "interest"
 * response reaches UpdateUserInterestData through apiCallResult. That method fills industryCheck
 * and then calls init, whose "category" response populateList turns into CategoryModel items
 * published on userLiveData. Because init runs after industryCheck is set, selected categories can
 * be placed first, while calling init alone leaves industryCheck null. setFlag chooses between
 * selected-first and response order and must be set before the category response arrives.
 */
package com.valvinia.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.CategoryModel;
import com.valvinia.model.InterestIndustryUserModel;
import com.valvinia.responsemodel.ResUserInterestModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryInfoViewModel extends ViewModel implements APIServiceCallback {

    /**
     * Interest entries copied from the last interest response, rebuilt on each
     * UpdateUserInterestData call.
     */
    ArrayList<InterestIndustryUserModel> interestList;
    ArrayList<CategoryModel> userArrayList;
    /**
     * Industry values from the user's interests, compared with category ids in populateList; null
     * until an interest response has been parsed.
     */
    ArrayList<String> industryCheck;
    MutableLiveData<ArrayList<CategoryModel>> userLiveData = new MutableLiveData<>();
    /**
     * When true, populateList keeps the response order and flags selected categories; when false,
     * selected categories are moved to the front.
     */
    boolean sortOrder = false;

    public CategoryInfoViewModel() {
    }

    public MutableLiveData<ArrayList<CategoryModel>> getUserMutableLiveData() {
        return userLiveData;
    }

    public void setFlag(boolean flag) {
        sortOrder = flag;
    }

    public void init() {
        String postUrl = getCategoryListUrl();
        // The tag "category" routes the response back through apiCallResult to populateList.
        APIService.callJsonObjectRequest(null, postUrl, null, "category", true, false, this);
    }

    /**
     * Parses the category response into userArrayList and publishes it. Example with ids A, B, C,
     * industryCheck [B] and sortOrder false: the first pass adds B flagged true and the second
     * adds A and C flagged false, giving B, A, C. With sortOrder true the first pass is skipped,
     * and the second keeps A, B, C in order with only B flagged. With industryCheck null every
     * item takes the first branch of the second pass, so items are added only when sortOrder is
     * true.
     */
    public void populateList(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data")) {

                // The same list instance is reused, so clearing it also empties the list observers
                // last received until it is refilled and published again.
                if (userArrayList == null) {
                    userArrayList = new ArrayList<>();
                } else
                    userArrayList.clear();

                JSONArray jImgData = jsonObject.getJSONArray("data");

                // User's selected industries go first unless the list is in plain sort order
                if (industryCheck != null && !industryCheck.isEmpty() && !sortOrder) {
                    for (int i = 0; i < jImgData.length(); i++) {
                        JSONObject send_json_object = jImgData.getJSONObject(i);
                        CategoryModel category_model = new CategoryModel();
                        category_model.setCategoryId(send_json_object.getString("id"));
                        category_model.setCategoryName(send_json_object.getString("name"));
                        category_model.setCategoryShortName(send_json_object.getString("shortName"));
                        category_model.setCategoryGroup(send_json_object.getInt("isGroup"));
                        if (send_json_object.has("userCount"))
                            category_model.setCategoryUserCount(send_json_object.getString("userCount"));
                        // When both keys are present, "count" is read last and its value wins.
                        if (send_json_object.has("count"))
                            category_model.setCategoryUserCount(send_json_object.getString("count"));
                        category_model.setCategoryWrapper("https://c1.eventhub.example/industry/" + send_json_object.getString("id") + "-wrapper.jpg");
                        category_model.setCategoryLogo("https://c1.eventhub.example/industry/" + send_json_object.getString("id") + "-logo.jpg");
                        // Only categories whose id appears in industryCheck are added here, and
                        // they are flagged as selected.
                        if (industryCheck.contains(send_json_object.getString("id"))) {
                            category_model.setCategoryFlag(true);
                            userArrayList.add(category_model);
                        }
                    }
                }

                for (int i = 0; i < jImgData.length(); i++) {
                    JSONObject send_json_object = jImgData.getJSONObject(i);
                    CategoryModel category_model = new CategoryModel();
                    category_model.setCategoryId(send_json_object.getString("id"));
                    category_model.setCategoryName(send_json_object.getString("name"));
                    category_model.setCategoryShortName(send_json_object.getString("shortName"));
                    category_model.setCategoryGroup(send_json_object.getInt("isGroup"));
                    if (send_json_object.has("userCount"))
                        category_model.setCategoryUserCount(send_json_object.getString("userCount"));
                    if (send_json_object.has("count"))
                        category_model.setCategoryUserCount(send_json_object.getString("count"));
                    category_model.setCategoryWrapper("https://c1.eventhub.example/industry/" + send_json_object.getString("id") + "-wrapper.jpg");
                    category_model.setCategoryLogo("https://c1.eventhub.example/industry/" + send_json_object.getString("id") + "-logo.jpg");
                    // When sortOrder is false the first pass has already added the selected
                    // categories, so this branch adds them only in sortOrder mode and no category
                    // appears twice.
                    if (industryCheck == null || industryCheck.contains(send_json_object.getString("id"))) {
                        if (sortOrder) {
                            category_model.setCategoryFlag(true);
                            userArrayList.add(category_model);
                        }
                    } else {
                        category_model.setCategoryFlag(false);
                        userArrayList.add(category_model);
                    }
                }
                // A missing key in any item throws JSONException before this point, so nothing is
                // published for that response even though the list was already cleared and partly
                // refilled.
                userLiveData.setValue(userArrayList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    String getUserInterestUrl() {
        User user = AppController.getInstance().getUser_2();
        // Without a stored user id an empty string is returned in place of a URL.
        if (user != null && user.getUser_id() != null) {
            String id = user.getUser_id();
            return "https://api.eventhub.example/index.php/v1/user/me?id="
                    + id + "&include=interests&interestConfirmed=1,0";
        } else {
            return "";
        }
    }


    /**
     * Evicts the cached category response from the request queue's cache, so the next init cannot
     * be served that stored entry.
     */
    public void RemoveCrash() {
        AppController.getInstance().getRequestQueue().getCache().
                remove(getCategoryListUrl());
    }


    public void LoadUserInterestData() {
        // Tagged "interest" so that apiCallResult hands the body to UpdateUserInterestData.
        APIService.callJsonObjectRequest(null, getUserInterestUrl(), null, "interest", false, false, this);
    }

    /**
     * Maps the interest response through Gson into ResUserInterestModel, then copies each industry
     * into interestList and its value into industryCheck. The lists are replaced even when the
     * response has no industries, which leaves industryCheck empty, so populateList then lists
     * every category with its flag false. An unparsable body throws before init, so no category
     * request is made.
     */
    void UpdateUserInterestData(String response) {

        try {
            JSONObject jsonobject_one = new JSONObject(response);
            Gson gson = new Gson();

            ResUserInterestModel resUserInterestModel =
                    gson.fromJson(jsonobject_one.toString(),
                            ResUserInterestModel.class);

            interestList = new ArrayList<>();
            industryCheck = new ArrayList<>();
            industryCheck.clear();
            interestList.clear();
            if (resUserInterestModel != null && resUserInterestModel.data != null) {
                if (resUserInterestModel.data.interests != null && resUserInterestModel.data.interests.industry != null) {
                    for (ResUserInterestModel.Data.Interest.Industry industry : resUserInterestModel.data.interests.industry) {
                        InterestIndustryUserModel interestModel = new InterestIndustryUserModel();
                        interestModel.setIndustryName(industry.interestValue);
                        interestModel.setIndustryId(industry.id);
                        interestModel.setIndustryValue(industry.value);
                        interestModel.setIndustryConfirmed(industry.confirmed);
                        interestList.add(interestModel);
                        industryCheck.add(industry.value);
                    }
                }
            }

            // Load Category data
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void apiCallResult(String status, String requestType, String msg) {
        // Any status other than "success" is ignored, so a failed request leaves userLiveData
        // unchanged.
        if (status.equals("success")) {
            switch (requestType) {

                case "category": {
                    populateList(msg);
                    break;
                }

                case "interest": {
                    UpdateUserInterestData(msg);
                    break;
                }

            }
        }
    }

    /**
     * Asks for group categories sorted by name and including user counts; this name order is what
     * populateList keeps when sortOrder is true.
     */
    String getCategoryListUrl() {
        return "https://api.eventhub.example/index.php/v1/category/search?" +
                "isGroup=1&sortBy=name&include=userCount";
    }
}
