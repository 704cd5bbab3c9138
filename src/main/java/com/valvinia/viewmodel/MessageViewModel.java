/*
 * Loads the user's message connections and pending connection requests page by page and publishes
 * them as Connection_Model lists. The connect value passed to the loaders serves both as the URL's
 * connect parameter and as the request tag. apiCallResult hands "messageFriends" and "sender"
 * responses to UpdateData, which fills connectionList or requestList. Both lists share one
 * pageCount, so a page change made for one list also applies to the next request for the other.
 * The list getters must run before LoadRefreshedData or a response for that list, because they
 * create the backing lists.
 */
package com.valvinia.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.Connection_Model;
import com.valvinia.utils.StringChecker;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageViewModel extends ViewModel implements APIServiceCallback {

    /**
     * UpdateData writes to requestMessageList for the "sender" tag and to connectionMessageList
     * for any other tag.
     */
    public MutableLiveData<ArrayList<Connection_Model>> connectionMessageList, requestMessageList;
    public MutableLiveData<Boolean> networkIssue, loadingFlag;
    ArrayList<Connection_Model> connectionList, requestList;
    /**
     * One page counter shared by both lists; while it is 1, the next parsed response replaces the
     * list instead of appending to it.
     */
    int pageCount = 1;

    public MessageViewModel() {
    }

    /**
     * Only the first call creates the list and starts a load; later calls return the same LiveData
     * without sending another request.
     */
    public LiveData<ArrayList<Connection_Model>> getConnectionMessageList(String connect) {
        if (connectionMessageList == null) {
            connectionMessageList = new MutableLiveData<>();
            connectionList = new ArrayList<>();
            LoadCachingData(connect);
        }
        return connectionMessageList;
    }

    public LiveData<ArrayList<Connection_Model>> getRequestUserList(String connect) {
        if (requestMessageList == null) {
            requestMessageList = new MutableLiveData<>();
            requestList = new ArrayList<>();
            LoadCachingData(connect);
        }
        return requestMessageList;
    }

    public LiveData<Boolean> getNetworkStatus() {
        if (networkIssue == null) {
            networkIssue = new MutableLiveData<>();
        }
        return networkIssue;
    }

    public LiveData<Boolean> getLoadingFlag() {
        if (loadingFlag == null) {
            loadingFlag = new MutableLiveData<>();
        }
        return loadingFlag;
    }

    @Override
    public void apiCallResult(String status, String requestType, String msg) {

        if (status.equals("success")) {
            switch (requestType) {
                case "messageFriends":
                    UpdateData(msg, "messageFriends");
                    break;
                case "sender":
                    UpdateData(msg, "sender");
                    break;
            }

        } else if (status.equals("error")) {
            // Only a "messageFriends" or "sender" error carrying "NETWORK_ISSUE" is reported.
            // Other errors change nothing.
            if ((requestType.equals("messageFriends") || requestType.equals("sender")) && msg != null) {
                if (msg.equals("NETWORK_ISSUE")) {
                    if (networkIssue != null)
                        networkIssue.setValue(true);
                    if (loadingFlag != null)
                        loadingFlag.setValue(false);
                }
            }
        }

    }

    /**
     * Reads the stored user without a null check, so a user must be signed in. Each page asks for
     * at most 50 entries, and pageCount is read when the URL is built.
     */
    public String getApiUrl(String connect) {
        User user = AppController.getInstance().getUser_2();
        return "https://api.eventhub.example/index.php/v2/get?" +
                "type=user&id=" + user.getUser_id() + "&" +
                "keyuser=YOUR_KEYUSER" +
                "&connect=" + connect +
                "&ctoken=" + user.getEncodeKey() +
                "&max_result=50&page=" + pageCount;
    }


    /**
     * pageCount is raised before the URL is built, so after a first load this requests page 2, and
     * the response appends because UpdateData clears only on page 1.
     */
    public void LoadNextPageData(String connect) {
        pageCount++;
        String postUrl = getApiUrl(connect);
        if (loadingFlag != null)
            loadingFlag.setValue(true);
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(),
                postUrl, null, connect, false, false, this);
    }

    public void LoadRefreshedData(String connect) {
        pageCount = 1;

        String postUrl = getApiUrl(connect);

        // Evicting the page-1 URL from the request cache makes the following request fetch fresh
        // data instead of a stored first page.
        AppController.getInstance().getRequestQueue().getCache().remove(postUrl);
        // The matching list is emptied and published at once, so observers see an empty list
        // before the response arrives.
        if (connect.equals("sender")) {
            requestList.clear();
            requestMessageList.setValue(requestList);
        } else {
            connectionList.clear();
            connectionMessageList.setValue(connectionList);
        }

        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(),
                postUrl, null, connect, true, true, this);
    }

    /**
     * Sends the same request as a refresh but without cache eviction or clearing, so a cached
     * response for the URL can be used.
     */
    void LoadCachingData(String connect) {

        String postUrl = getApiUrl(connect);

        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(),
                postUrl, null, connect, true, true, this);
    }


    /**
     * Parses one page of connections or requests. Example: on page 1 with tag "sender" the request
     * list is cleared, every detail entry is appended, and the list is published. On page 2
     * entries are appended to what page 1 left. A false data.status returns without publishing.
     */
    void UpdateData(String response, String tag) {
        if (loadingFlag != null)
            loadingFlag.setValue(false);

        try {
            if (pageCount == 1) {
                if (tag.equals("sender"))
                    requestList.clear();
                else
                    connectionList.clear();
            }

            JSONObject jsonObject_one = new JSONObject(response);
            JSONObject dataObject = jsonObject_one.getJSONObject("data");
            if (dataObject.getBoolean("status")) {
                JSONObject jImgData_one = null;
                JSONObject data = dataObject.getJSONObject("connections");
                // For a tag other than "sender" the detail comes from messageFriends. If that key
                // is missing, jImgData_one stays null, the NullPointerException below is caught,
                // and nothing is published.
                if (data.has("messageFriends"))
                    jImgData_one = data.getJSONObject("messageFriends");
                // For "sender" the pending sender object replaces messageFriends; a missing
                // pending or sender key throws JSONException, which the outer handler catches.
                if (tag.equals("sender")) {
                    JSONObject pending = data.getJSONObject("pending");
                    jImgData_one = pending.getJSONObject("sender");
                }

                try {
                    JSONArray jsonArray = jImgData_one.getJSONArray("detail");
                    // An empty page still republishes the current list, so observers receive a
                    // value even when nothing new arrived.
                    if (jsonArray.length() == 0) {

                        if (tag.equals("sender"))
                            requestMessageList.setValue(requestList);
                        else
                            connectionMessageList.setValue(connectionList);
                        return;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Connection_Model connection_model = new Connection_Model();

                        JSONObject send_json_object1 = jsonArray.getJSONObject(i);

                        connection_model.setName(send_json_object1.getString("name"));
                        connection_model.setSender_ID(send_json_object1.getString("id"));
                        connection_model.setConnectionId(send_json_object1.getString("connect_id"));

                        if (send_json_object1.has("connectStatus")
                                && send_json_object1.getString("connectStatus").equals("1"))
                            connection_model.setMtype("con");
                        else
                            connection_model.setMtype("req");


                        connection_model.setSendBy(send_json_object1.getString("sendBy"));
                        connection_model.setMessage(send_json_object1.getString("last_message"));
                        connection_model.setImg_url(send_json_object1.getString("profile_picture"));
                        connection_model.setMsgCount(send_json_object1.getString("unseen_message"));
                        connection_model.setTitle(send_json_object1.getString("title"));
                        connection_model.setCity(send_json_object1.getString("city"));
                        connection_model.setCountry(send_json_object1.getString("country"));

                        String dateTime = send_json_object1.getString("last_message_date");
                        connection_model.setMsg_original_date(dateTime);
                        connection_model.setVisitor_gold_membership(
                                send_json_object1.optString("membership", ""));
                        // A blank last_message_date skips formatting and leaves the display date
                        // empty.
                        if (StringChecker.isNotBlank(dateTime))
                            connection_model.setDate(getDateorTime(dateTime));
                        else
                            connection_model.setDate("");

                        // Requests are kept as they are, but connections without a last message
                        // are dropped, so a connection page can publish fewer items than its
                        // detail array holds.
                        if (tag.equals("sender"))
                            requestList.add(connection_model);
                        else if (StringChecker.isNotBlank(connection_model.getMessage()))
                            connectionList.add(connection_model);
                    }
                    if (tag.equals("sender"))
                        requestMessageList.setValue(requestList);
                    else
                        connectionMessageList.setValue(connectionList);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Time of day for today's messages, otherwise "dd Month"
    private String getDateorTime(String dateTime) {

        // If parsing fails, d keeps the current time, so the result falls into the today branch
        // and shows the current time of day.
        String outputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(outputPattern);
        Date d = new Date();
        try {
            d = inputFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String outputPattern2 = "yyyy-MM-dd";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern2);
        String formattedString = outputFormat.format(d);

        Date d1 = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateToPrint = formatter.format(d1);

        // Both values are formatted as year-month-day in the default time zone, so only the
        // calendar day is compared; a message from the same day in another year does not count as
        // today.
        if (dateToPrint == formattedString || dateToPrint.equals(formattedString)) {
            String outputPattern3 = "HH:mm";
            SimpleDateFormat outputFormat3 = new SimpleDateFormat(outputPattern3);
            return outputFormat3.format(d);
        } else {
            String outputPattern3 = "MM";
            SimpleDateFormat outputFormat3 = new SimpleDateFormat(outputPattern3);
            String formattedString3 = outputFormat3.format(d);

            // The two-digit month becomes an index into the locale's month names: month 03 gives
            // index 2, the third name. The result is the zero-padded day followed by that name.
            String[] month_arr = new DateFormatSymbols().getMonths();
            int month_position = Integer.parseInt(formattedString3);
            String actual_month = month_arr[month_position - 1];

            outputPattern3 = "dd";
            outputFormat3 = new SimpleDateFormat(outputPattern3);
            formattedString3 = outputFormat3.format(d);

            return formattedString3 + " " + actual_month;
        }
    }
}
