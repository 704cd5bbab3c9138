/*
 * Fetches lists of other users from a search endpoint and exposes them to screens as LiveData,
 * along with loading, network-issue and match-of-day flags. The getters lazily create their
 * LiveData and start the first load. Every request goes through APIService with this object as
 * callback, and apiCallResult routes each result by its tag to a parser, which fills a backing
 * list and posts it. The user's connect actions are fetched first into connectUser, and the list
 * parsers then read that set to mark or drop those users. For a logged-in user, interests are
 * loaded before the active list so that their industries can be used as the category filter.
 */
package com.valvinia.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.VisitorListModel;
import com.valvinia.responsemodel.ResUserInterestModel;
import com.valvinia.utils.StringChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback so that each load can pass this object as the receiver of its result.
 */
public class PeopleViewModel extends ViewModel implements APIServiceCallback {

    /**
     * User ids taken from the connect actions response plus ids removed through removeData; stays
     * null until LoadUserConnectActions first runs, and the parsers use it to mark users "Pending"
     * or drop them.
     */
    private HashSet<String> connectUser;
    private MutableLiveData<ArrayList<VisitorListModel>> activeArrayListData;
    private MutableLiveData<VisitorListModel> matchedUserData;
    private MutableLiveData<ArrayList<VisitorListModel>> recommendedArrayListData;
    private MutableLiveData<Boolean> networkIssue;
    private MutableLiveData<Boolean> loadingFlag;
    private MutableLiveData<Boolean> matchOfDayFlag;
    /**
     * Backing lists are changed in place and the same instance is posted again after each change.
     */
    private ArrayList<VisitorListModel> activeArrayList;
    private ArrayList<VisitorListModel> recommendedArrayList;

    /**
     * Page size of the guest search; offset is derived from pageCount, so the first page starts at
     * 0 and the second at 30.
     */
    int max = 30;
    int offset = 0;
    int pageCount = 1;
    /**
     * Offset of the active user search, moved in steps of 50, which matches its max=50.
     */
    int activeOffset = 0;
    String userCategory = "";

    /**
     * Appended as-is to the guest URL, so each must be empty or a complete query fragment starting
     * with "&"; a non-blank searchFlag also turns off connected-user filtering and auto-paging.
     */
    String cityFlag = "";
    String countryFlag = "";
    String categoryFlag = "";
    String searchFlag = "";

    @Override
    public void apiCallResult(String status, String tag, String response) {
        // On "error", the paging counter of the failed tag is rolled back so a retry asks for the
        // same page: a failed second active page takes activeOffset from 50 back to 0, and a
        // failed guest page takes pageCount from 2 back to 1; the guards stop activeOffset going
        // negative or pageCount dropping below 1.
        if (status.equals("success")) {

            if(networkIssue != null){
                networkIssue.setValue(false);
            }
            switch (tag) {
                case "recommend_user":
                    UpdateGuestListCacheData(response);
                    break;
                case "active_user":
                    UpdateActiveUserData(response);
                    break;
                case "user_interest":
                    UpdateUserInterestData(new Gson().fromJson(response, ResUserInterestModel.class));
                    break;
                case "matched_user":
                    UpdateMatchOfDayUser(response);
                    break;
                default:
                    // Connect-action tags carry the requesting list after the prefix, so
                    // "user_action_search" gives methodName "search".
                    if (tag.contains("user_action")) {
                        updateUserAction(response, tag.replace("user_action_", ""));
                    }
                    break;
            }
        } else if (status.equals("error")) {
            if (loadingFlag != null) {
                loadingFlag.setValue(false);
            }
            if (tag.equals("active_user") && activeOffset >= 50) {
                activeOffset = activeOffset - 50;
            } else if (tag.equals("recommend_user") && pageCount > 1) {
                --pageCount;
            }
            // Only the exact response "NETWORK_ISSUE" raises the flag; other errors just stop
            // loading, and the next success clears the flag.
            if (response != null && response.equals("NETWORK_ISSUE")) {
                if(networkIssue != null){
                    networkIssue.setValue(true);
                }
            }
        }
    }

    /**
     * The first call creates the list and starts the chain: connect actions with "search", then
     * updateUserAction loads the guest list. Later calls return the same LiveData without
     * reloading.
     */
    public LiveData<ArrayList<VisitorListModel>> getUserSearchResult() {
        if (recommendedArrayListData == null) {
            recommendedArrayList = new ArrayList<>();
            recommendedArrayListData = new MutableLiveData<>();
            LoadUserConnectActions(true, "search");
        }
        return recommendedArrayListData;
    }

    public LiveData<Boolean> getNetworkIssue() {
        if (networkIssue == null) {
            networkIssue = new MutableLiveData<>();
            networkIssue.setValue(false);
        }

        return networkIssue;
    }

    public LiveData<Boolean> getLoadingFlag() {
        if (loadingFlag == null) {
            loadingFlag = new MutableLiveData<>();
            loadingFlag.setValue(false);
        }

        return loadingFlag;
    }

    public LiveData<Boolean> getMatchOfDayFlag() {
        if (matchOfDayFlag == null) {
            matchOfDayFlag = new MutableLiveData<>();
            matchOfDayFlag.setValue(false);
        }
        return matchOfDayFlag;
    }

    /**
     * The first call starts loading; later calls only return the LiveData. With a logged-in user
     * id, interests load first and their handler loads the active list and the match-of-day card,
     * so matchedUserData is created here to receive that result. Without an id, the list loads
     * without a category, either directly or after connect actions.
     */
    public LiveData<ArrayList<VisitorListModel>> getActiveUserResult() {
        if (activeArrayListData == null) {
            activeArrayList = new ArrayList<>();
            activeArrayListData = new MutableLiveData<>();
            User user = AppController.getInstance().getUser_2();
            if (user != null && user.getUser_id() != null) {
                if (matchedUserData == null) {
                    matchedUserData = new MutableLiveData<>();
                }
                LoadUserInterest(user.getUser_id());
            } else {
                if (connectUser != null || user == null) {
                    LoadActiveUserList("");
                } else {
                    LoadUserConnectActions(true, "active");
                }
            }
        }
        return activeArrayListData;
    }

    public LiveData<VisitorListModel> getMatchOfDayUser() {
        if (matchedUserData == null) {
            matchedUserData = new MutableLiveData<>();
        }
        return matchedUserData;
    }

    /**
     * The response comes back under the tag "user_interest" and is parsed with Gson into
     * ResUserInterestModel.
     */
    private void LoadUserInterest(String user_id) {
        String feedBaseUrl = "https://api.eventhub.example/index.php/v1/user/me?id=" + user_id + "&include=interests&interestConfirmed=1,0";
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), feedBaseUrl, null, "user_interest", true, false, this);

    }

    /**
     * Joins the industry values into a comma-separated category, so industries "IT" and "Retail"
     * give "IT,Retail". If any level is missing, the category stays empty. Then it loads the
     * active list, fetching connect actions first when they aren't loaded yet, and loads the
     * match-of-day card with the same category.
     */
    void UpdateUserInterestData(ResUserInterestModel userInterestModel) {
        userCategory = "";

        if (userInterestModel.data != null && userInterestModel.data.interests != null && userInterestModel.data.interests.industry != null) {
            for (ResUserInterestModel.Data.Interest.Industry industry : userInterestModel.data.interests.industry) {
                if (StringChecker.isBlank(userCategory)) {
                    userCategory = industry.value;
                } else {
                    userCategory += "," + industry.value;
                }
            }
        }

        // Logs a fixed message only and changes no state.
        Log.e("in_category_error", "hello");

        // A null set means connect actions were never fetched; the "active" branch of
        // updateUserAction later loads the active list using the userCategory set above.
        if (connectUser != null) {
            LoadActiveUserList(userCategory);
        } else {
            LoadUserConnectActions(true, "active");
        }

        LoadMatchOfDayCard(userCategory);
    }

    /**
     * Needs getActiveUserResult to have run first, because it uses the list and LiveData that
     * method creates. The offset is reset before the URL is built, so the cache entry removed is
     * the one for the first page and the reload gets fresh data.
     */
    public void LoadRefreshedActiveUserList() {
        activeArrayList.clear();
        activeArrayListData.setValue(activeArrayList);
        activeOffset = 0;
        String activeUserBaseUrl = getActiveUserListUrl(userCategory);
        AppController.getInstance().getRequestQueue().getCache().remove(activeUserBaseUrl);
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), activeUserBaseUrl, null, "active_user", true, false, this);
    }

    /**
     * Uses the current activeOffset, so after a refresh or on first load it fetches the first
     * page.
     */
    void LoadActiveUserList(String finalCategory) {

        String activeUserBaseUrl = getActiveUserListUrl(finalCategory);
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), activeUserBaseUrl, null, "active_user", true, true, this);

    }

    /**
     * Advances the offset before building the URL. The loading flag is cleared when the result is
     * parsed or when apiCallResult takes the error path, which also undoes this step.
     */
    public void LoadActiveUserListPaging() {
        activeOffset = activeOffset + 50;

        if (loadingFlag != null) {
            loadingFlag.setValue(true);
        }

        String activeUserBaseUrl = getActiveUserListUrl(userCategory);
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), activeUserBaseUrl, null, "active_user", false, false, this);

    }

    /**
     * The category and a location filter are added only when present, and location needs both lat
     * and long non-blank in "nearmefilter". For example, offset 50, category "IT", lat "12.9" and
     * long "77.6" give
     * "...&max=50&offset=50&category=IT&lat=12.9&long=77.6&radius=200&last_active=1". The exact
     * string is also the cache key that LoadRefreshedActiveUserList removes.
     */
    String getActiveUserListUrl(String finalCategory) {
        String categoryUrl = "";
        if (StringChecker.isNotBlank(finalCategory)) {
            categoryUrl = "&category=" + finalCategory;
        }

        String latLongUrl = "";
        if (AppController.getInstance().getBaseContext() != null) {
            SharedPreferences sharedPreferences = AppController.getInstance().getBaseContext().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);

            if (sharedPreferences != null && StringChecker.isNotBlank(sharedPreferences.getString("mLat", ""))
                    && StringChecker.isNotBlank(sharedPreferences.getString("mLong", ""))) {
                latLongUrl = "&lat=" + sharedPreferences.getString("mLat", "") + "&long=" + sharedPreferences.getString("mLong", "") + "&radius=200";
            }
        }

        return "https://api.eventhub.example/index.php/v1/user/search?es=enabled&recommendedRule=1&includeevent=1&formatteddata=1&max=50&offset=" + activeOffset + categoryUrl + latLongUrl + "&last_active=1";
    }

    /**
     * With no flags set and pageCount 3, this gives "...&max=30&offset=60".
     */
    String getGuestUserListUrl() {
        return "https://api.eventhub.example/index.php/v1/user/search?es=enabled&recommendedRule=1&includeevent=1&formatteddata=1&max=" + max + "&offset=" + offset + cityFlag + countryFlag + categoryFlag + searchFlag;
    }

    void LoadGuestRecommendedUserList() {

        String activeUserBaseUrl = getGuestUserListUrl();
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), activeUserBaseUrl, null, "recommend_user", true, false, this);

    }

    public void LoadPagingGuestRecommendedUserList() {

        // Offset is 30 times the pages already loaded. pageCount starts at 1, so the first paging
        // call gives pageCount 2 and offset 30.
        ++pageCount;
        offset = 30 * (pageCount - 1);

        // Cleared by UpdateGuestListCacheData or by the error branch of apiCallResult.
        if (loadingFlag != null) {
            loadingFlag.setValue(true);
        }

        String activeUserBaseUrl = getGuestUserListUrl();
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), activeUserBaseUrl, null, "recommend_user", false, false, this);

    }

    /**
     * Appends the parsed page to recommendedArrayList and never clears it, so pages build up. This
     * needs connectUser to be non-null, which the connect-actions-first order provides. If a field
     * is missing, getString throws, parsing stops, and the items already added stay in the list
     * without being posted.
     */
    void UpdateGuestListCacheData(String response) {

        if (loadingFlag != null) {
            loadingFlag.setValue(false);
        }

        try {
            JSONObject jsonResponse = new JSONObject(response);
            JSONArray feedsArray = jsonResponse.getJSONArray("data");
            // An empty data array posts nothing and requests no further page, which ends the
            // auto-paging loop below.
            if (feedsArray.length() > 0) {
                for (int i = 0; i < feedsArray.length(); i++) {
                    VisitorListModel visitorListModel = new VisitorListModel();
                    JSONObject userObject = feedsArray.getJSONObject(i);
                    visitorListModel.setVisitorTitle(userObject.getString("title"));
                    visitorListModel.setVisitorName(userObject.getString("name"));
                    visitorListModel.setVisitorPic(userObject.getString("profilePicture"));
                    visitorListModel.setVisitorId(userObject.getString("id"));
                    visitorListModel.setVisitorCity(userObject.getJSONObject("location").getString("cityName"));
                    visitorListModel.setVisitorCountry(userObject.getJSONObject("location").getString("countryName"));
                    visitorListModel.setEventName(userObject.getJSONObject("event").getString("name"));
                    visitorListModel.setEventId(userObject.getJSONObject("event").getString("id"));
                    visitorListModel.setEventStartDate(userObject.getJSONObject("event").getString("startDate"));
                    visitorListModel.setEventEndDate(userObject.getJSONObject("event").getString("endDate"));
                    // Connected users are marked "Pending" and kept only during a text search
                    // (searchFlag non-blank); otherwise they are dropped.
                    if (connectUser.contains(userObject.getString("id"))) {
                        visitorListModel.setVisitorActionStatus("Pending");
                    }
                    visitorListModel.setVisitorGoldMembership(userObject.optString("membership", ""));
                    if (!connectUser.contains(userObject.getString("id")) || StringChecker.isNotBlank(searchFlag)) {
                        recommendedArrayList.add(visitorListModel);
                    }

                }
                // Too few results after filtering out connected users: fetch the next page too
                if (recommendedArrayList.size() < 15 && StringChecker.isBlank(searchFlag)) {
                    // For example, if 10 users are kept after the first page, pageCount goes to 2
                    // and offset to 30, and the next page is requested. This repeats until 15 are
                    // reached or a page comes back empty, and each step also posts the list built
                    // so far.
                    ++pageCount;
                    offset = 30 * (pageCount - 1);
                    LoadGuestRecommendedUserList();
                }

                recommendedArrayListData.setValue(recommendedArrayList);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An offset of 0 means a first or refreshed page, so old entries are cleared. Later pages are
     * appended.
     */
    void UpdateActiveUserData(String response) {

        if (activeOffset == 0) {
            activeArrayList.clear();
        }


        if (loadingFlag != null) {
            loadingFlag.setValue(false);
        }

        try {
            JSONObject jsonResponse = new JSONObject(response);
            JSONArray feedsArray = jsonResponse.getJSONArray("data");
            if (feedsArray.length() > 0) {
                for (int i = 0; i < feedsArray.length(); i++) {
                    VisitorListModel visitorListModel = new VisitorListModel();
                    JSONObject userObject = feedsArray.getJSONObject(i);
                    visitorListModel.setVisitorTitle(userObject.getString("title"));
                    visitorListModel.setVisitorName(userObject.getString("name"));
                    visitorListModel.setVisitorPic(userObject.getString("profilePicture"));
                    visitorListModel.setVisitorId(userObject.getString("id"));
                    visitorListModel.setVisitorCity(userObject.getJSONObject("location").getString("cityName"));
                    visitorListModel.setVisitorCountry(userObject.getJSONObject("location").getString("countryName"));
                    visitorListModel.setEventName(userObject.getJSONObject("event").getString("name"));
                    visitorListModel.setEventId(userObject.getJSONObject("event").getString("id"));
                    visitorListModel.setEventStartDate(userObject.getJSONObject("event").getString("startDate"));
                    visitorListModel.setEventEndDate(userObject.getJSONObject("event").getString("endDate"));

                    // Connected users are marked but never added, so the active list shows only
                    // users the viewer has no connect action with; membership is set only on users
                    // who are kept.
                    if (connectUser != null && connectUser.contains(userObject.getString("id"))) {
                        visitorListModel.setVisitorActionStatus("Pending");
                    } else {
                        visitorListModel.setVisitorGoldMembership(userObject.optString("membership", ""));
                        activeArrayList.add(visitorListModel);
                    }

                }
                // Only the first page is sorted, by picture URL string. Later pages are appended
                // in server order, so earlier rows don't move while paging.
                if (activeOffset == 0) {
                    Collections.sort(activeArrayList, new Comparator<VisitorListModel>() {
                        @Override
                        public int compare(VisitorListModel obj1, VisitorListModel obj2) {
                            // Ascending order by picture URL
                            return obj1.getVisitorPic().compareTo(obj2.getVisitorPic());
                        }
                    });
                }
            }

            // Posted even when data is empty, so a refresh that finds no one shows an empty list.
            activeArrayListData.setValue(activeArrayList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passing isCache false drops the cached response so the connect list is fetched again. The
     * set is replaced with an empty one before the request, so any list parsed while it is
     * outstanding sees no connected users. This needs getUser_2() to be non-null.
     */
    public void LoadUserConnectActions(boolean isCache, String methodName) {


        String baseUrl = "https://api.eventhub.example/index.php/v1/user/actions?id=" + AppController.getInstance().getUser_2().getUser_id() + "&include=connects";
        if (!isCache) {
            AppController.getInstance().getRequestQueue().getCache().remove(baseUrl);
        }

        connectUser = new HashSet<>();
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), baseUrl, null, "user_action_" + methodName, false, false, this);

    }

    /**
     * The keys of data.connects are taken as user ids. If parsing fails, the ids added so far stay
     * and the list load still goes ahead. "search" continues with the guest list; any other name
     * continues with the active list using userCategory.
     */
    void updateUserAction(String response, String methodName) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonConnect = jsonObject.getJSONObject("data").getJSONObject("connects");
            Iterator<String> connectIterator = jsonConnect.keys();
            while (connectIterator.hasNext()) {
                String userId = connectIterator.next();
                connectUser.add(userId);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (methodName.equals("search")) {
            LoadGuestRecommendedUserList();
        } else {
            LoadActiveUserList(userCategory);
        }
    }

    /**
     * Builds the same query as getActiveUserListUrl but with no offset and last_active=15, so it
     * always asks for the first 50 results.
     */
    String getMatchOfDayUserListUrl(String finalCategory) {

        String categoryUrl = "";
        if (StringChecker.isNotBlank(finalCategory)) {
            categoryUrl = "&category=" + finalCategory;
        }

        String latLongUrl = "";
        if (AppController.getInstance().getBaseContext() != null) {
            SharedPreferences sharedPreferences = AppController.getInstance().getBaseContext().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);

            if (sharedPreferences != null && StringChecker.isNotBlank(sharedPreferences.getString("mLat", ""))
                    && StringChecker.isNotBlank(sharedPreferences.getString("mLong", ""))) {
                latLongUrl = "&lat=" + sharedPreferences.getString("mLat", "") + "&long=" + sharedPreferences.getString("mLong", "") + "&radius=200";
            }
        }

        return "https://api.eventhub.example/index.php/v1/user/search?es=enabled&recommendedRule=1&includeevent=1&formatteddata=1&max=50" + categoryUrl + latLongUrl + "&last_active=15";
    }

    void LoadMatchOfDayCard(String finalCategory) {
        String activeUserBaseUrl = getMatchOfDayUserListUrl(finalCategory);
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), activeUserBaseUrl, null, "matched_user", true, false, this);
    }

    /**
     * Picks at most one user per day, stored in the "matched_filter" prefs: "date" holds the day
     * of the last pick, and each picked id maps to its day. A candidate needs a non-blank picture
     * not containing "/userimages/". For example, if A was picked yesterday and today's results
     * are A then B, A is skipped because it was already shown, and B is posted and stored under
     * today. Later that day, A fails the today check and B is posted again. If no candidate
     * qualifies, nothing is posted.
     */
    void UpdateMatchOfDayUser(String response) {

        try {
            JSONObject jsonResponse = new JSONObject(response);
            JSONArray feedsArray = jsonResponse.getJSONArray("data");
            if (feedsArray.length() > 0) {
                // get current date time with Date()
                Date date = Calendar.getInstance().getTime();
                System.out.println("Current time => " + date);

                // Display a date in day, month, year format
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String dateToday = formatter.format(date);
                for (int i = 0; i < feedsArray.length(); i++) {
                    VisitorListModel visitorListModel = new VisitorListModel();
                    JSONObject userObject = feedsArray.getJSONObject(i);
                    visitorListModel.setVisitorTitle(userObject.getString("title"));
                    visitorListModel.setVisitorName(userObject.getString("name"));
                    visitorListModel.setVisitorPic(userObject.getString("profilePicture"));
                    visitorListModel.setVisitorId(userObject.getString("id"));
                    visitorListModel.setVisitorCity(userObject.getJSONObject("location").getString("cityName"));
                    visitorListModel.setVisitorCountry(userObject.getJSONObject("location").getString("countryName"));
                    visitorListModel.setEventName(userObject.getJSONObject("event").getString("name"));
                    visitorListModel.setEventId(userObject.getJSONObject("event").getString("id"));
                    visitorListModel.setEventStartDate(userObject.getJSONObject("event").getString("startDate"));
                    visitorListModel.setEventEndDate(userObject.getJSONObject("event").getString("endDate"));

                    if (connectUser != null && connectUser.contains(userObject.getString("id"))) {
                        visitorListModel.setVisitorActionStatus("Pending");
                    }
                    visitorListModel.setVisitorGoldMembership(userObject.optString("membership", ""));

                    // Mode 0 is MODE_PRIVATE; the same preferences file is read on each pass of
                    // the loop.
                    SharedPreferences pref = AppController.getInstance().getBaseContext().getSharedPreferences("matched_filter", 0);
                    if (StringChecker.isNotBlank(visitorListModel.getVisitorPic()) && !visitorListModel.getVisitorPic().contains("/userimages/")) {
                        if (!pref.getString("date", "").equals(dateToday)) {
                            // New day: pick the first user not shown before
                            if (!pref.contains(visitorListModel.getVisitorId())){
                                if(matchedUserData != null) {
                                    matchedUserData.setValue(visitorListModel);
                                }
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString(visitorListModel.getVisitorId(), dateToday);
                                editor.putString("date", dateToday);
                                // apply writes in the background, so the in-memory prefs already
                                // show the new values on the next response.
                                editor.apply();
                                Log.d("matched_user", " ---if--- " + visitorListModel.getVisitorPic() + "  \ndate -- " + dateToday);
                                break;
                            }
                        }else {
                            // Same day: show again the user picked today
                            if (pref.contains(visitorListModel.getVisitorId()) && pref.getString(visitorListModel.getVisitorId(), "").equals(dateToday)){
                                Log.d("matched_user", " ---else--- " + visitorListModel.getVisitorPic() + "  \ndate -- " + dateToday);
                                if(matchedUserData != null) {
                                    matchedUserData.setValue(visitorListModel);
                                }
                                break;
                            }
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the removed user's id to connectUser so later parses of either list mark or drop that
     * user, then posts the shortened list. Positions at or past the list size are ignored.
     */
    public void removeData(int position){
        if(activeArrayList != null && activeArrayList.size() > position){
            if(connectUser != null) {
                connectUser.add(activeArrayList.get(position).getVisitorId());
            }
            activeArrayList.remove(position);
            if(activeArrayListData != null) {
                activeArrayListData.setValue(activeArrayList);
            }
        }
    }

}
