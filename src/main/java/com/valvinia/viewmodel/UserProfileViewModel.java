/*
 * Loads a user's profile from a paged profile endpoint and exposes it to the UI as LiveData: the
 * profile card, the user's events, their connections and flags for following, daily match mail and
 * loading. Any lazy getter whose holder is missing starts a request through loadUsers, which
 * builds the URL with getUrl and tags the request with its page number. apiCallResult sends
 * successful profile responses to updateProfileData, which parses the JSON, publishes the card and
 * appends events and connections to lists kept across pages. getUser should be called first,
 * because it stores the preferences, screen name and speaker title and creates every holder except
 * the mail flag. loadNewPageData fetches later pages and relies on the loading flag already
 * existing.
 */
package com.valvinia.viewmodel;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.exoplayer2.util.Log;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileViewModel extends ViewModel implements APIServiceCallback {
    /**
     * Profile card; only responses for page 1 replace it, so later pages leave it as it is.
     */
    private MutableLiveData<VisitorListModel> user;
    private MutableLiveData<List<EventListingModel>> events;

    /**
     * Accumulates events over every page loaded; loadUsers replaces it with a new list when page
     * is 1, and the same list object is published to events after each response.
     */
    private ArrayList<EventListingModel> events_list;
    /**
     * Accumulates connections across pages in the same way as events_list.
     */
    private ArrayList<Connection_Model> connections_list;

    /**
     * Looked up by event id to mark events already added to the calendar; only getUser sets it, so
     * otherwise every event shows the not-added label.
     */
    private SharedPreferences preferences;

    private MutableLiveData<List<Connection_Model>> connections;
    private MutableLiveData<Boolean> followFlag;
    /**
     * Created only by getMatchOfDayFlag; while it is null, updateProfileData skips the mail flag.
     */
    private MutableLiveData<Boolean> mailFlag;
    private MutableLiveData<Boolean> loadingFlag;
    /**
     * Page of the most recent request; getters that create a new holder reset it to 1, and
     * loadNewPageData increments it before requesting.
     */
    private int page = 1;
    /**
     * The value "speaker" selects the speaker event array and the title passed by the caller; any
     * other value uses the visitor array and a title built from the response.
     */
    private String screenName = "visitor";
    private String speakerTitle = "";

    /**
     * Only the first call, while user is null, sets state and loads page 1; later calls return the
     * same LiveData and ignore their arguments. The holders are created before loadUsers so that
     * loadUsers can raise the loading flag and updateProfileData has somewhere to publish.
     */
    public LiveData<VisitorListModel> getUser(String user_id, String screenName, String speakerDesignation, SharedPreferences preferences) {
        if (user == null) {
            page = 1;
            this.preferences = preferences;
            loadingFlag = new MutableLiveData<>();
            followFlag = new MutableLiveData<>();
            followFlag.setValue(false);
            loadingFlag.setValue(false);
            user = new MutableLiveData<>();
            events = new MutableLiveData<>();
            connections = new MutableLiveData<>();
            setScreenName(screenName);
            setSpeakerTitle(speakerDesignation);
            loadUsers(user_id);
        }
        return user;
    }

    /**
     * If getUser already ran, events exists and no request is made; otherwise page 1 is requested,
     * which also resets both accumulated lists.
     */
    public LiveData<List<EventListingModel>> getEvents(String user_id) {
        if (events == null) {
            page = 1;
            events = new MutableLiveData<>();
            loadUsers(user_id);
        }
        return events;
    }

    public LiveData<List<Connection_Model>> getConnections(String user_id) {
        if (connections == null) {
            page = 1;
            connections = new MutableLiveData<>();
            loadUsers(user_id);
        }
        return connections;
    }

    public LiveData<Boolean> getFollowFlag() {
        if (followFlag == null) {
            followFlag = new MutableLiveData<>();
            followFlag.setValue(false);
        }
        return followFlag;
    }

    /**
     * this.followFlag must already exist, created by getUser or getFollowFlag. Passing true also
     * marks the stored visitor as followed and sets the same object again so observers of user are
     * notified; passing false changes only the flag.
     */
    public void setFollowFlag(boolean followFlag) {
        this.followFlag.setValue(followFlag);

        if (followFlag) {
            if (user != null) {
                VisitorListModel visitor = user.getValue();
                if (visitor != null) {
                    visitor.setFollowMeFlag(true);
                    user.setValue(visitor);
                }
            }
        }
    }

    /**
     * The first call requests the profile at the current page only if no profile request was made
     * yet. This flag is set to true only when the response reports the daily match mail as "1".
     */
    public LiveData<Boolean> getMatchOfDayFlag(String user_id) {
        // events_list is null only until loadUsers has run, so a profile request is started only
        // when none has been made; the holder is created before the request so the response can
        // set it.
        if (mailFlag == null) {
            mailFlag = new MutableLiveData<>();
            mailFlag.setValue(false);
            if (events_list == null) {
                loadUsers(user_id);
            }
        }
        return mailFlag;
    }

    public LiveData<Boolean> getLoadingFlag() {
        if (loadingFlag == null) {
            loadingFlag = new MutableLiveData<>();
            loadingFlag.setValue(false);
        }
        return loadingFlag;
    }

    /**
     * Requires loadingFlag to exist, created by getUser or getLoadingFlag.
     */
    public void setLoadingFlag(boolean b) {
        loadingFlag.setValue(b);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSpeakerTitle(String speakerTitle) {
        this.speakerTitle = speakerTitle;
    }

    /**
     * Increments page before building the URL, so after the first load it requests page 2 with the
     * tag "user_profile_2"; the lists are not reset, so the response appends to them and leaves
     * the card unchanged. loadingFlag must already exist.
     */
    public void loadNewPageData(String user_id) {
        page++;
        String url = getUrl(user_id, page);
        loadingFlag.setValue(true);
        APIService.callJsonObjectRequest(null, url, null, "user_profile_" + page, false, false, this);
    }

    // The session token and user id are only sent when a user is logged in.
    String getUrl(String user_id, int page) {
        String url;
        User loggedInUser = AppController.getInstance().getUser_2();
        if (loggedInUser != null && StringChecker.isNotBlank(loggedInUser.getUser_id()))
            url = "https://api.eventsite.example/index.php/v2/profile?type=user&id=" + user_id + "&keyuser=YOUR_KEYUSER&ctoken=" + loggedInUser.getEncodeKey() + "&user_id=" + loggedInUser.getUser_id() + "&page=" + page;
        else
            url = "https://api.eventsite.example/index.php/v2/profile?type=user&id=" + user_id + "&keyuser=YOUR_KEYUSER&page=" + page;
        return url;
    }

    /**
     * Builds the URL for the current page; on page 1 the accumulators are replaced so a fresh load
     * does not append to earlier results.
     */
    void loadUsers(String user_id) {
        String url = getUrl(user_id, page);
        Log.d("check_call", "url -- profile id=" + user_id + " page=" + page);
        if (page == 1) {
            events_list = new ArrayList<>();
            connections_list = new ArrayList<>();
        }
        if (loadingFlag != null) {
            loadingFlag.setValue(true);
        }
        // The page number in the tag comes back to apiCallResult, which uses it to tell a first
        // page from later ones.
        APIService.callJsonObjectRequest(null, url, null, "user_profile_" + page, false, false, this);
    }

    @Override
    public void apiCallResult(String status, String tag, String response) {
        // Responses that are not "success" only end the loading state of a profile request.
        // Responses tagged "user_action" are ignored.
        if (status.equals("success")) {
            switch (tag) {
                case "user_action":
                    break;
                default:
                    // Removing the prefix turns a tag such as "user_profile_3" into "3", which
                    // updateProfileData compares with "1".
                    if (tag.contains("user_profile_")) {
                        updateProfileData(response, tag.replace("user_profile_", ""));
                    }
            }
        } else if (tag.contains("user_profile_") && loadingFlag != null) {
            loadingFlag.postValue(false);
        }
    }

    /**
     * Any JSONException, for example a missing required key, stops parsing at that point; values
     * already published stay, and the loading flag is still cleared after the catch.
     */
    void updateProfileData(String response, String pageNo) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject profileData = jsonObject.getJSONObject("data").getJSONObject("profileData");

            JSONObject basicInfo = profileData.getJSONObject("basicInfo");
            JSONObject stats = profileData.getJSONObject("stats");
            JSONArray jsonArray_subscription = profileData.getJSONArray("subscription");
            JSONObject allEvents = profileData.getJSONObject("events");
            JSONArray visitor_event_list;
            // screenName chooses the array, so the event list of a speaker profile comes from
            // events.speaker and all others from events.visitor.
            if (StringChecker.isNotBlank(screenName) && screenName.equals("speaker")) {
                visitor_event_list = allEvents.getJSONArray("speaker");
            } else {
                visitor_event_list = allEvents.getJSONArray("visitor");
            }
            JSONArray connections;
            // Connections are optional; a null array skips the whole connections block below.
            if (profileData.has("connections")) {
                connections = profileData.getJSONArray("connections");
            } else
                connections = null;

            VisitorListModel visitorListModel = new VisitorListModel();
            // Scans the subscriptions for id "15" and stops at the first whose status is "active"
            // in any letter case. For example, [{id "3"}, {id "15", status "Active"}] first sets
            // inactive and then active; with no active id "15" the flag ends as inactive.
            if (jsonArray_subscription.length() > 0) {
                for (int i = 0; i < jsonArray_subscription.length(); i++) {
                    if (StringChecker.isNotBlank(jsonArray_subscription.getJSONObject(i).getString("id")) && jsonArray_subscription.getJSONObject(i).getString("id").equals("15")) {
                        if (StringChecker.isNotBlank(jsonArray_subscription.getJSONObject(i).getString("status")) && jsonArray_subscription.getJSONObject(i).getString("status").toLowerCase().equals("active")) {
                            visitorListModel.setGoldFlag("active");
                            break;
                        } else {
                            visitorListModel.setGoldFlag("inactive");
                        }
                    } else {
                        visitorListModel.setGoldFlag("inactive");
                    }
                }
            } else {
                visitorListModel.setGoldFlag("inactive");
            }
            visitorListModel.setEventCity(basicInfo.getString("city"));
            visitorListModel.setVisitorCity(basicInfo.optString("cityName"));
            visitorListModel.setVisitorCountry(basicInfo.optString("countryName"));
            visitorListModel.setVisitorName(basicInfo.getString("name"));
            visitorListModel.setVisitorId(basicInfo.getString("id"));
            visitorListModel.setVisitorProfileUrl(basicInfo.optString("profileurl"));
            visitorListModel.setVisitorPic(basicInfo.getString("profilepicture"));
            visitorListModel.setVisitorConnectCount(stats.getString("connections").toString());
            visitorListModel.setVisitorEventCount(stats.getString("allEvents").toString());
            // The mail flag is only ever set to true here; a response without the value does not
            // reset it.
            if (stats.has("matchOfTheDayMail") && stats.getString("matchOfTheDayMail").equals("1")) {
                if (mailFlag != null) {
                    mailFlag.setValue(true);
                }
            }

            if (basicInfo.has("connectStatus")) {
                visitorListModel.setVisitorConnectStatus(basicInfo.getString("connectStatus"));
            }
            if (basicInfo.has("connectId") && StringChecker.isNotBlank(basicInfo.getString("connectId"))) {
                visitorListModel.setVisitorConnectId(basicInfo.getString("connectId"));
            }
            visitorListModel.setxMailFlag(basicInfo.optBoolean("emailValid", false));
            visitorListModel.setFacebookFlag(StringChecker.isNotBlank(basicInfo.optString("facebookid", "")));
            visitorListModel.setEmailFlag(StringChecker.isNotBlank(basicInfo.optString("email", "")));
            visitorListModel.setLinkedInFlag(StringChecker.isNotBlank(basicInfo.optString("linkedinid", "")));
            visitorListModel.setPhoneFlag(StringChecker.isNotBlank(basicInfo.optString("phone", "")));
            visitorListModel.setVisitorCompany(basicInfo.optString("userCompany"));
            // For non-speakers, designation and company are combined; for example, designation
            // "Manager" with company "Example Ltd" gives "Manager at Example Ltd". The designation
            // key is read with getString in those branches, so its absence throws and ends
            // parsing.
            if (screenName.equals("speaker")) {
                visitorListModel.setVisitorTitle(speakerTitle);
            } else if (StringChecker.isNotBlank(basicInfo.optString("userCompany")) && StringChecker.isNotBlank(basicInfo.getString("designation"))) {
                visitorListModel.setVisitorTitle(basicInfo.getString("designation") + " at " + basicInfo.getString("userCompany"));
            } else if (StringChecker.isNotBlank(basicInfo.optString("userCompany"))) {
                visitorListModel.setVisitorTitle(basicInfo.getString("userCompany"));
            } else if (StringChecker.isNotBlank(basicInfo.getString("designation"))) {
                visitorListModel.setVisitorTitle(basicInfo.getString("designation"));
            } else {
                visitorListModel.setVisitorTitle("");
            }
            visitorListModel.setVisitorAbout(basicInfo.getString("about"));

            // A followStatus of "1" means the profile is followed.
            visitorListModel.setFollowMeFlag(basicInfo.getString("followStatus").equals("1"));
            User loggedInUser = AppController.getInstance().getUser_2();
            // Raises the follow flag when the profile is followed, has a connection status other
            // than blank or "no action", or is the logged-in user's own profile; a response never
            // lowers it.
            if (visitorListModel.isFollowMeFlag() || (StringChecker.isNotBlank(visitorListModel.getVisitorConnectStatus())
                    && !visitorListModel.getVisitorConnectStatus().equals("no action"))
                    || (loggedInUser != null && visitorListModel.getVisitorId().equals(loggedInUser.getUser_id()))) {
                if (followFlag != null) {
                    followFlag.setValue(true);
                }
            }

            // The pageNo string is compared, so only the first page publishes the card.
            if (pageNo.equals("1")) {
                if (user != null) {
                    user.setValue(visitorListModel);
                }
            }


            for (int i = 0; i < visitor_event_list.length(); i++) {
                EventListingModel eventListingModel = new EventListingModel();
                eventListingModel.setEventName(visitor_event_list.getJSONObject(i).getString("name"));
                eventListingModel.setEventCity(visitor_event_list.getJSONObject(i).getString("city"));
                eventListingModel.setEventCountry(visitor_event_list.getJSONObject(i).getString("country"));
                eventListingModel.setEventId(visitor_event_list.getJSONObject(i).getString("id"));
                eventListingModel.setEventeditionId(visitor_event_list.getJSONObject(i).getString("edition"));
                eventListingModel.setEventStartDate(visitor_event_list.getJSONObject(i).getString("start_date"));
                eventListingModel.setEventEndDate(visitor_event_list.getJSONObject(i).getString("end_date"));
                // An eventType of "1" marks a tradeshow; any other value is treated as a
                // conference.
                if (visitor_event_list.getJSONObject(i).getString("eventType").toLowerCase().equals("1"))
                    eventListingModel.setEventType("tradeshow");
                else
                    eventListingModel.setEventType("conference");
                eventListingModel.setEventStatus(visitor_event_list.getJSONObject(i).getString("eventStatus"));

                // Maps the status codes: blank is shown as Active, C as Cancelled, P as Postponed
                // and U as Unverified, and any other value is kept as received.
                if (StringChecker.isBlank(visitor_event_list.getJSONObject(i).getString("status")))
                    eventListingModel.setEventStatus("Active");
                else if (visitor_event_list.getJSONObject(i).getString("status").equals("C"))
                    eventListingModel.setEventStatus("Cancelled");
                else if (visitor_event_list.getJSONObject(i).getString("status").equals("P"))
                    eventListingModel.setEventStatus("Postponed");
                else if (visitor_event_list.getJSONObject(i).getString("status").equals("U"))
                    eventListingModel.setEventStatus("Unverified");
                else
                    eventListingModel.setEventStatus(visitor_event_list.getJSONObject(i).getString("status"));
                eventListingModel.setVisitorProfile(visitorListModel);

                // A non-blank value stored under the event id means the event was added to the
                // calendar.
                if (preferences != null && StringChecker.isNotBlank(preferences.getString(eventListingModel.getEventId(), null))) {
                    eventListingModel.setEvent_added("Added To Calendar");
                } else {
                    eventListingModel.setEvent_added("Add To My Calendar");
                }

                // Appends to the accumulated list, so each page adds its events after those of
                // earlier pages.
                if (events_list != null)
                    events_list.add(eventListingModel);
            }
            // Publishes the whole accumulated list, the same object each time, not just this
            // page's events.
            if (events != null) {
                events.setValue(events_list);
            }
            if (connections != null) {
                for (int i = 0; i < connections.length(); i++) {
                    Connection_Model connection_model = new Connection_Model();
                    connection_model.setName(connections.getJSONObject(i).getString("name"));
                    connection_model.setCity(connections.getJSONObject(i).getString("city"));
                    connection_model.setCountry(connections.getJSONObject(i).getString("country"));
                    connection_model.setImg_url(connections.getJSONObject(i).getString("profile_picture"));

                    // The connectId comes from the profile's basicInfo, not from the connection
                    // entry, so every connection gets the same value.
                    if (basicInfo.has("connectId")) {
                        connection_model.setConnectionId(basicInfo.getString("connectId"));
                    }
                    if (connections.getJSONObject(i).has("id")) {
                        connection_model.setSender_ID(connections.getJSONObject(i).getString("id"));
                    }
                    if (connections.getJSONObject(i).has("title")) {
                        connection_model.setTitle(connections.getJSONObject(i).getString("title"));
                    }
                    // optString returns the empty default instead of throwing when membership is
                    // absent.
                    try {
                        connection_model.setVisitor_gold_membership(connections.getJSONObject(i).optString("membership", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (connections_list != null)
                        connections_list.add(connection_model);
                }
                // this.connections is the LiveData holder; the local connections shadows it as the
                // JSON array.
                if (this.connections != null) {
                    this.connections.setValue(connections_list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after success and after a parse failure alike, so the loading state always ends for
        // a delivered response.
        if (loadingFlag != null) {
            loadingFlag.postValue(false);
        }
    }
}
