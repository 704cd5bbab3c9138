/*
 * Loads the logged-in user's events page by page from a JSON API and splits them into upcoming and
 * past lists, each published through LiveData next to a loading flag. getEventList must run first,
 * because it creates the LiveData objects that loading and parsing write to. Responses come back
 * through apiCallResult: each "user_event_N" tag carries a page number, and each "setting_K" tag
 * carries a position in the upcoming list. Page 1 empties both lists and later pages append to
 * them. Every parsed upcoming event also sends its own settings request, and that reply patches
 * the RSVP fields of the matching entry and republishes the list.
 */
package com.valvinia.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.AllMyEventsModel;
import com.valvinia.model.MyAllEventModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarEventViewModel extends ViewModel implements APIServiceCallback {
    /**
     * Published wrappers around upcomingList and pastList; every update sets the same list objects
     * again rather than copies.
     */
    private MutableLiveData<ArrayList<MyAllEventModel>> upcomingEventListData;
    private MutableLiveData<ArrayList<MyAllEventModel>> pastEventListData;
    private MutableLiveData<Boolean> loadingFlag;
    /**
     * Backing lists that build up across pages; they are cleared in place, never replaced, once
     * created.
     */
    private ArrayList<MyAllEventModel> upcomingList;
    private ArrayList<MyAllEventModel> pastList;

    /**
     * Page number used in both the request URL and the request tag; a fresh load resets it to 1
     * and loadNewPageData increments it.
     */
    private int page = 1;


    public LiveData<ArrayList<MyAllEventModel>> getEventList(String selectedList) {
        // The three LiveData objects are created together only when either list holder is missing,
        // so later calls reuse the objects observers already hold.
        if (upcomingEventListData == null || pastEventListData == null) {
            upcomingEventListData = new MutableLiveData<>();
            pastEventListData = new MutableLiveData<>();
            loadingFlag = new MutableLiveData<>();
        }
        // Every call restarts from page 1 and reloads with the cache allowed, even when data is
        // already present.
        page = 1;
        loadEventList(true);
        // Any value other than "upcoming" selects the past list; the argument must not be null.
        if (selectedList.equals("upcoming"))
            return upcomingEventListData;
        else
            return pastEventListData;
    }

    public void loadEventList(boolean loadFromCache) {
        page = 1;
        // The first call creates both lists; later calls empty them in place, so the objects
        // already published stay the ones that get refilled.
        if (upcomingList == null) {
            upcomingList = new ArrayList<>();
            pastList = new ArrayList<>();
        } else {
            upcomingList.clear();
            pastList.clear();
        }
        // Needs loadingFlag to exist already, either from getEventList or getLoadingFlag.
        loadingFlag.setValue(true);
        String url = getApiUrl();
        // The URL carries the user token, so it is not logged
        Log.d("check_callback", "inside call data");
        // With page reset, the tag here is always "user_event_1", which tells updateEventsData to
        // start both lists over.
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), url, null, "user_event_" + page, loadFromCache, true, this);
    }

    public LiveData<Boolean> getLoadingFlag() {
        // Created lazily with false, so an observer attached before any load sees "not loading".
        if (loadingFlag == null) {
            loadingFlag = new MutableLiveData<>();
            loadingFlag.setValue(false);
        }
        return loadingFlag;
    }

    /**
     * Returns an empty string when no user is logged in. Otherwise the query carries the user id,
     * the user's encode key as ctoken, a page size of 20 and the current page.
     */
    String getApiUrl() {
        String get_url = "";
        User loggedInUser = AppController.getInstance().getUser_2();
        if (loggedInUser != null) {
            get_url = "https://api.events-host.example/index.php/v2/get?type=user" +
                    "&id=" + loggedInUser.getUser_id() + "&keyuser=" + "YOUR_APP_KEYUSER" + "" +
                    "&ctoken=" + loggedInUser.getEncodeKey() + "&max_result=20&page=" + page +
                    "&event=all" +
                    "&feedback=true" +
                    "&preFeed=true" +
                    "&connectCount=true&badge=true" +
                    "&visitors=1";

        }
        return get_url;
    }

    public void loadNewPageData() {
        // The page is incremented before the URL is built: after the first page this requests page
        // 2 and tags the request "user_event_2".
        page = page + 1;
        String url = getApiUrl();
        loadingFlag.setValue(true);
        // Any request still pending under the same page tag is cancelled before this one is sent,
        // so a repeated request for a page leaves only one outstanding.
        AppController.getInstance().cancelPendingRequests("user_event_" + page);
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), url, null, "user_event_" + page, false, false, this);
    }

    /**
     * time is the page number taken from the response tag; only page 1 clears the lists, and every
     * other page appends to what is already there.
     */
    void updateEventsData(String jsonResult, int time) {
        Log.d("check_callback", "inside updatedata " + time);
        // The emptied lists are published at once, so observers drop the old rows before the new
        // ones are parsed in.
        if (time == 1) {
            upcomingList.clear();
            pastList.clear();
            upcomingEventListData.setValue(upcomingList);
            pastEventListData.setValue(pastList);
        }
        // Gson gives the typed tree for most fields, while the raw JSONObject is kept for badge
        // and pre-feedback values that are read by path.
        AllMyEventsModel user_event = new Gson().fromJson(jsonResult, AllMyEventsModel.class);
        try {
            JSONObject jsonObject_event = new JSONObject(jsonResult);
            if (user_event.data != null && user_event.data.event != null && user_event.data.event.all != null && user_event.data.event.all.upcoming != null && user_event.data.event.all.upcoming.detail != null) {
                for (int i = 0; i < user_event.data.event.all.upcoming.detail.size(); i++) {
                    MyAllEventModel eventModel = new MyAllEventModel();
                    AllMyEventsModel.Data.Event.All.Upcoming upcoming = user_event.data.event.all.upcoming;
                    if (upcoming.detail != null && i < upcoming.detail.size()) {
                        AllMyEventsModel.Data.Event.All.Upcoming.Details all_detail = upcoming.detail.get(i);
                        eventModel.setName(all_detail.name);
                        eventModel.setStart_date(all_detail.start_date);
                        eventModel.setEnd_date(all_detail.end_date);
                        eventModel.setMflags(all_detail.flag);
                        // A flag of 1 marks the event as "upcoming"; any other flag value marks it
                        // "follow".
                        if (all_detail.flag == 1) {
                            eventModel.setType("upcoming");
                        } else {
                            eventModel.setType("follow");
                        }
                        eventModel.setEflag("1");
                        eventModel.setUid(all_detail.id);
                        eventModel.setEdition(all_detail.edition);
                        eventModel.setUrls(all_detail.eventUrl);
                        eventModel.setAutoIntroduce(all_detail.autoIntroduce);
                        eventModel.setShowme(all_detail.showme);
                        eventModel.setCity(all_detail.city);
                        eventModel.setEdition(all_detail.edition);
                        eventModel.setCountry(all_detail.country);
                        eventModel.setStatus(all_detail.status);
                        eventModel.setUserRegisterId(all_detail.eventVisitorId);
                        eventModel.setEventUserAction(all_detail.eventUserAction);
                        eventModel.setVisitorCount(all_detail.eventVisitorsCount);
                        eventModel.setConnectionCount(all_detail.connectionsCount);
                        // The country is compared to "online" ignoring case, so "Online" sets the
                        // online flag; the country must be non-null here.
                        if (eventModel.getCountry().toLowerCase().equals("online")) {
                            eventModel.setOnline_check(true);
                        } else {
                            eventModel.setOnline_check(false);
                        }
                        // Sends one settings request per upcoming event. Its response is written
                        // back to upcomingList at the position this event is added at.
                        set_rvp_checks(eventModel.getUid(), upcomingList.size());
                        try {
                            // A missing badge_detail array throws inside this local try, so the
                            // event is still added without badge fields.
                            JSONArray badge_detail = jsonObject_event.getJSONObject("data").getJSONObject("events").getJSONObject("all").getJSONObject("upcoming").getJSONArray("detail").getJSONObject(i).getJSONArray("badge_detail");
                            // Each badge overwrites the fields set by the one before it, so the
                            // model keeps the values of the last badge in the array.
                            for (int j = 0; j < badge_detail.length(); j++) {
                                JSONObject js = badge_detail.getJSONObject(j);
                                eventModel.setBadge_id(js.getString("badge_id"));
                                eventModel.setQr_url(js.getString("qr_code"));
                                eventModel.setBar_code(js.getString("bar_code"));
                                eventModel.setBadge_url(js.getString("badge_url"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        List<VisitorListModel> modelList = new ArrayList<>();
                        if (all_detail.visitorList != null && !all_detail.visitorList.isEmpty()) {
                            for (AllMyEventsModel.Data.Event.All.Upcoming.Details.Visitor visitor : all_detail.visitorList) {
                                VisitorListModel model = new VisitorListModel();
                                model.setVisitorName(visitor.visitorName);
                                model.setVisitorPic(visitor.visitorPic);
                                modelList.add(model);
                            }
                        }
                        eventModel.setVisitorListModels(modelList);
                        try {
                            // preStatus is copied only when the preFeedback object has that key; a
                            // missing preFeedback object is caught and the status stays unset.
                            boolean profile = jsonObject_event.getJSONObject("data").getJSONObject("events").getJSONObject("all").getJSONObject("upcoming").getJSONArray("detail").getJSONObject(i).getJSONObject("preFeedback").has("preStatus");
                            if (profile) {
                                eventModel.setpFeedStatus(jsonObject_event.getJSONObject("data").getJSONObject("events").getJSONObject("all").getJSONObject("upcoming").getJSONArray("detail").getJSONObject(i).getJSONObject("preFeedback").getString("preStatus"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        upcomingList.add(eventModel);
                    }
                }
            }

            // Expired events go to pastList with type "expire" and eflag "2", and they also take
            // the event type, feedback answers, rating, message and media.
            if (user_event.data != null && user_event.data.event != null && user_event.data.event.all != null && user_event.data.event.all.expire != null && user_event.data.event.all.expire.detail != null) {
                for (int i = 0; i < user_event.data.event.all.expire.detail.size(); i++) {
                    MyAllEventModel eventModel = new MyAllEventModel();
                    AllMyEventsModel.Data.Event.All.Expire all_detail = user_event.data.event.all.expire;
                    if (all_detail.detail != null && i < all_detail.detail.size()) {
                        AllMyEventsModel.Data.Event.All.Expire.Details details_event = all_detail.detail.get(i);
                        eventModel.setName(details_event.name);
                        eventModel.setEdition(details_event.edition);
                        eventModel.setStart_date(details_event.start_date);
                        eventModel.setEnd_date(details_event.end_date);
                        eventModel.setMflags(details_event.flag);
                        eventModel.setType("expire");
                        eventModel.setEventType(details_event.eventType);
                        eventModel.setUid(details_event.id);
                        eventModel.setEflag("2");
                        eventModel.setAutoIntroduce(details_event.autoIntroduce);
                        eventModel.setShowme(details_event.showme);
                        eventModel.setCity(details_event.city);
                        eventModel.setUrls(details_event.eventUrl);
                        eventModel.setEdition(details_event.edition);
                        eventModel.setCountry(details_event.country);
                        eventModel.setStatus(details_event.status);
                        if (eventModel.getCountry().toLowerCase().equals("online")) {
                            eventModel.setOnline_check(true);
                        } else {
                            eventModel.setOnline_check(false);
                        }
                        // Each expired detail is expected to carry a feedBack object; answer ids
                        // are parsed to int only when the string is not blank, so a blank answer
                        // keeps the model's default.
                        if (StringChecker.isNotBlank(details_event.feedBack.fEventAnswerNotvisited))
                            eventModel.setNot_go_id(Integer.parseInt(details_event.feedBack.fEventAnswerNotvisited));
                        if (StringChecker.isNotBlank(details_event.feedBack.fEventAnswer))
                            eventModel.setEvent_question_id(Integer.parseInt(details_event.feedBack.fEventAnswer));
                        if (StringChecker.isNotBlank(details_event.feedBack.fVenueAnswer))
                            eventModel.setVenue_question_id(Integer.parseInt(details_event.feedBack.fVenueAnswer));
                        if (StringChecker.isNotBlank(details_event.feedBack.fOrganiserAnswer))
                            eventModel.setOrganiser_question_id(Integer.parseInt(details_event.feedBack.fOrganiserAnswer));
                        if (StringChecker.isNotBlank(details_event.feedBack.fComeback))
                            eventModel.setEvent_comeback(details_event.feedBack.fComeback);
                        List<VisitorListModel> modelList = new ArrayList<>();
                        if (details_event.visitorList != null && !details_event.visitorList.isEmpty()) {
                            for (AllMyEventsModel.Data.Event.All.Expire.Details.Visitor visitor : details_event.visitorList) {
                                VisitorListModel model = new VisitorListModel();
                                model.setVisitorName(visitor.visitorName);
                                model.setVisitorPic(visitor.visitorPic);
                                modelList.add(model);
                            }
                        }
                        eventModel.setVisitorListModels(modelList);
                        eventModel.setUserRegisterId(details_event.eventVisitorId);
                        eventModel.setEventUserAction(details_event.eventUserAction);
                        eventModel.setVisitorCount(details_event.eventVisitorsCount);
                        eventModel.setConnectionCount(details_event.connectionsCount);
                        eventModel.setfMessage(details_event.feedBack.fMessage);
                        eventModel.setfRating(details_event.feedBack.fRating);
                        eventModel.setfVisited(details_event.feedBack.fAttend_status);
                        ArrayList<MyAllEventModel> media_model_list = new ArrayList<>();
                        // The media list is attached only when non-empty, otherwise the model's
                        // media field is left unset; each media entry reuses MyAllEventModel to
                        // hold just an id and a URL.
                        if (user_event.data.event.all.expire.detail.get(i).feedBack.media != null && !user_event.data.event.all.expire.detail.get(i).feedBack.media.isEmpty()) {
                            for (AllMyEventsModel.Data.Event.All.Expire.Details.FeedBack.Media user_media : user_event.data.event.all.expire.detail.get(i).feedBack.media) {
                                MyAllEventModel myAllEventModel = new MyAllEventModel();
                                myAllEventModel.setMedia_id(user_media.fimg_id);
                                myAllEventModel.setMedia_url(user_media.fimg_url);
                                media_model_list.add(myAllEventModel);
                            }
                            eventModel.setMedia_modal(media_model_list);
                        }
                        pastList.add(eventModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both lists are published even when no event was added, so page 1 always ends in a value
        // observers can read.
        upcomingEventListData.setValue(upcomingList);
        pastEventListData.setValue(pastList);
    }


    /**
     * The tag encodes the target position so that apiCallResult can route the reply to
     * updateSettingData; the cache is allowed for these requests.
     */
    public void set_rvp_checks(String uuid, int i) {
        String get_url = "https://api.events-host.example/index.php/v1/event/settings?id=" + uuid;
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), get_url, null, "setting_" + i, true, false, this);
    }

    /**
     * Only the first object of the "data" array is read, and its rsvpInt and rsvpFol strings are
     * copied to the entry.
     */
    void updateSettingData(String response, int index) {
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONArray jarray;
            jarray = responseObject.getJSONArray("data");
            // Replies for positions that no longer exist, for example after a new load has cleared
            // the list, are dropped; a missing key throws, is caught, and leaves the entry
            // unchanged.
            if (upcomingList != null && upcomingList.size() > index) {
                upcomingList.get(index).setRsvp_int(jarray.getJSONObject(0).getString("rsvpInt"));
                upcomingList.get(index).setRsvp_fol(jarray.getJSONObject(0).getString("rsvpFol"));
                // The whole upcoming list is republished after each settings reply, so observers
                // see one update per event that has settings.
                upcomingEventListData.setValue(upcomingList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any "user_event_" result, failed ones too, ends the loading state; only "success" results
     * are parsed. The tag suffix carries the index back: "setting_3" updates upcoming entry 3, and
     * "user_event_1" is page 1, which resets both lists. "setting_" is tested first, and a tag
     * matching neither prefix is ignored.
     */
    @Override
    public void apiCallResult(String result, String tag, String response) {
        if (tag.contains("user_event_")) {
            loadingFlag.setValue(false);
        }
        if (result.equals("success")) {
            if (tag.contains("setting_")) {
                updateSettingData(response, Integer.parseInt(tag.replace("setting_", "")));
            } else if (tag.contains("user_event_")) {
                updateEventsData(response, Integer.parseInt(tag.replace("user_event_", "")));
            }
        }
    }
}
