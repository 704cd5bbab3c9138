/*
 * Builds the paged global feed list for the UI and publishes it through LiveData. CallDataApi
 * resets the query and first requests the user's own actions; updateUserActionData turns them into
 * lookup maps and then requests the first feed page. UploadGlobalFeedData turns each page into
 * GlobalFeedModel items, marks each with the user's earlier action and appends it to one shared
 * list. Each item's comment text or media links are then sent to RichPreview, whose callbacks
 * later change the matching item in that same list and publish it again. scrollPage pages on with
 * the stored cursor, and apiCallResult routes every response by its request tag.
 */
package com.valvinia.viewmodel;

import android.util.Log;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.StringChecker;

import io.github.ponnamkarthik.richlinkpreview.MetaData;
import io.github.ponnamkarthik.richlinkpreview.ResponseListener;
import io.github.ponnamkarthik.richlinkpreview.RichPreview;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own APIServiceCallback, so both the user-action request and every feed page request
 * come back through apiCallResult, told apart only by their tags.
 */
public class GlobalFeedViewModel extends ViewModel implements APIServiceCallback {
    /**
     * Always holds the same globalFeedArrayList instance, changed in place and set again after
     * each page and after each preview update; a new instance arrives only after CallDataApi.
     */
    MutableLiveData<ArrayList<GlobalFeedModel>> globalLiveData = new MutableLiveData<>();
    /**
     * Publishes only the event-action map from the user-actions response; the feed, feedback and
     * poll maps stay internal.
     */
    MutableLiveData<HashMap<String, String>> userActionMap = new MutableLiveData<>();
    /**
     * Set true at the start of every feed load and false only on an empty page, a page that fails
     * to parse or a feed request error; a non-empty page leaves it true.
     */
    MutableLiveData<Boolean> dataAvailable = new MutableLiveData<>();


    /**
     * Accumulates items from every page of the current query; replaced by a new list in
     * CallDataApi, so UploadGlobalFeedData relies on CallDataApi having run first.
     */
    ArrayList<GlobalFeedModel> globalFeedArrayList;
    /**
     * True only when the last page carried next_since_timestamp; scrollPage needs it and a
     * non-blank nextPage before it will load more.
     */
    boolean scroll = false;

    /**
     * Keyed by event, feed or feedback id, with the user's action string as returned by the
     * server; null until the first user-actions response, which the null checks in
     * UploadGlobalFeedData allow for.
     */
    HashMap<String, String> userEventAction;
    HashMap<String, String> userFeedAction;
    HashMap<String, String> userFeedbackAction;
    /**
     * Keyed as "<poll id>_<pollMappingId>", the same key UploadGlobalFeedData builds from each
     * poll item's first question, with the chosen answer as value.
     */
    HashMap<String, String> userPollAnswer;

    /**
     * Each instance keeps its own query and paging cursor, set by its last CallDataApi. A blank
     * type restores the default, which already carries an extra poll parameter into the query
     * string.
     */
    String type = "feed,checkin,feedback,poll&poll=pollCreate";
    /**
     * The three filter fields below hold ready-made query fragments starting with "&", or an empty
     * string, so getGlobalFeedUrl can join them without separators.
     */
    String categoryIds = "";
    String userId = "";
    String eventId = "";
    /**
     * Cursor for the next page, copied from next_since_timestamp; blank means the first page is
     * requested or no further page exists.
     */
    String nextPage = "";

    public MutableLiveData<Boolean> getDataAvailableFlag() {
        return dataAvailable;
    }

    public MutableLiveData<HashMap<String, String>> getUserActionMap() {
        return userActionMap;
    }

    public MutableLiveData<ArrayList<GlobalFeedModel>> getUserMutableLiveData(){
        return globalLiveData;
    }

    /**
     * Starts a fresh query by resetting the cursor and the accumulated list, and cancels a page
     * still pending for the previous query. User actions load first, and the feed follows from
     * their callback.
     */
    public void CallDataApi(String mtype, String categoryId, String mUserId, String mEventId){
        // Uses the same tag as feed page requests, so a page still on its way for the old filters
        // is asked to be dropped before the cursor and list are reset.
        AppController.getInstance().cancelPendingRequests("global_feed");
        // Clearing the cursor makes getGlobalFeedUrl build a first-page URL, e.g. CallDataApi("",
        // "5", "", "") asks for
        // "...globalfeed?type=feed,checkin,feedback,poll&poll=pollCreate&category=5".
        nextPage="";
        if (StringChecker.isNotBlank(mtype))
            type=mtype;
        else
            type = "feed,checkin,feedback,poll&poll=pollCreate";
        if (StringChecker.isNotBlank(categoryId))
            categoryIds = "&category=" + categoryId;
        else
            categoryIds="";
        if (StringChecker.isNotBlank(mUserId))
            userId = "&user=" + mUserId;
        else
            userId="";
        if (StringChecker.isNotBlank(mEventId))
            eventId = "&event=" + mEventId;
        else
            eventId="";
        // Must be replaced before any page response arrives, since UploadGlobalFeedData appends to
        // this list without creating one.
        globalFeedArrayList = new ArrayList<>();
        // The feed is not requested here; it follows from apiCallResult once the user-action
        // request succeeds or fails, so the action maps can be applied to each item.
        LoadUserAction();
    }

    /**
     * Called as the user scrolls; does nothing until the last page has given a cursor, so it
     * cannot repeat the first page.
     */
    public void scrollPage(){
        if (StringChecker.isNotBlank(nextPage) && scroll)
            LoadGlobalFeedData();
    }

    /**
     * The response comes back in apiCallResult under the tag "user_action".
     */
    void LoadUserAction(){
        String url = getUserActionUrl();
        APIService.callJsonObjectRequest(null,url,null,"user_action",true,false,GlobalFeedViewModel.this);
    }

    /**
     * Also serves as the cache key in removecachedata, so both must build the URL the same way.
     */
    String getUserActionUrl(){
        return "https://api.events.example/index.php/v1/user/actions?id="+ AppController.getInstance().getUser_2().getUser_id()+"&include=eventActions,eventFeeds,getFeedbackLikes,polls&detail=1";
    }

    /**
     * Builds fresh maps on every call, so actions from an earlier response never leak into the new
     * query.
     */
    void updateUserActionData(String responseDer){
        userEventAction = new HashMap<>();
        userFeedAction = new HashMap<>();
        userFeedbackAction = new HashMap<>();
        userPollAnswer = new HashMap<>();
        try {
            JSONObject response = new JSONObject(responseDer);
            JSONObject jsonObject = response.getJSONObject("data");

            // Each section is read only when its key holds an object (or an array for polls); any
            // other shape leaves that map empty instead of failing.
            if (jsonObject.has("eventActions")&&jsonObject.get("eventActions") instanceof JSONObject){
                JSONObject jsonObject1 = jsonObject.getJSONObject("eventActions");
                Iterator<?> keys = jsonObject1.keys();

                while( keys.hasNext() ) {
                    String key = (String)keys.next();
                    userEventAction.put(key,jsonObject1.getString(key));
                }
            }
            // Published right after the event section, so observers get the event map even when a
            // later section fails to parse.
            userActionMap.setValue(userEventAction);


            if (jsonObject.has("eventFeeds")&&jsonObject.get("eventFeeds") instanceof JSONObject){
                JSONObject jsonObject1 = jsonObject.getJSONObject("eventFeeds");
                Iterator<?> keys = jsonObject1.keys();

                while( keys.hasNext() ) {
                    String key = (String)keys.next();
                    userFeedAction.put(key,jsonObject1.getString(key));
                }
            }

            if (jsonObject.has("getFeedbackLikes")&&jsonObject.get("getFeedbackLikes") instanceof JSONObject ){
                JSONObject jsonObject1 = jsonObject.getJSONObject("getFeedbackLikes");
                Iterator<?> keys = jsonObject1.keys();

                while( keys.hasNext() ) {
                    String key = (String)keys.next();
                    userFeedbackAction.put(key,jsonObject1.getString(key));
                }
            }

            // Flattens nested poll answers into one map, e.g. poll id "12" with question mapping
            // "3" and answer "2" gives key "12_3" with value "2".
            if(jsonObject.has("polls") && jsonObject.get("polls") instanceof JSONArray ) {
                JSONArray jsonArray = jsonObject.getJSONArray("polls");
                for (int i=0; i<jsonArray.length();i++){
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if(jsonObject1.has("id")){
                        String feed_id = jsonObject1.getString("id");
                        if (jsonObject1.has("question")&&jsonObject1.get("question") instanceof JSONArray) {
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("question");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                String poll_mapping_id = jsonArray1.getJSONObject(j).getString("pollMappingId");
                                String poll_Answer = jsonArray1.getJSONObject(j).getString("answer");

                                userPollAnswer.put(feed_id+"_"+poll_mapping_id,poll_Answer);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure keeps whatever maps were filled before it and still moves on to load
            // the feed.
            e.printStackTrace();
        }
        // The feed request is chained here so it always runs after the action maps exist.
        LoadGlobalFeedData();
    }

    /**
     * With a cursor the URL adds "&since_timestamp=<cursor>" after the filter fragments; without
     * one it is the first-page URL for the same filters.
     */
    String getGlobalFeedUrl(){
        if (StringChecker.isNotBlank(nextPage))
            return "https://api.events.example/index.php/v1/feed/globalfeed" + "?type=" + type + categoryIds + userId + eventId + "&since_timestamp=" + nextPage;
        else
            return "https://api.events.example/index.php/v1/feed/globalfeed" + "?type=" + type+categoryIds+userId+eventId;
    }

    /**
     * Every feed page, whether first, scrolled or auto-loaded, goes through here and answers to
     * apiCallResult with the tag "global_feed".
     */
    void LoadGlobalFeedData(){
        dataAvailable.setValue(true);
        String url=getGlobalFeedUrl();
        // Drops a page request still on its way before a new one is sent, so two pages under the
        // same tag are not asked for at once.
        AppController.getInstance().cancelPendingRequests("global_feed");
        APIService.callJsonObjectRequest(null,url,null,"global_feed",false,false,GlobalFeedViewModel.this);
    }

    /**
     * Parses one page, appends the items that pass the filter to globalFeedArrayList, updates the
     * cursor, and publishes the list; an item that throws JSONException stops parsing of the rest
     * of the page.
     */
    void UploadGlobalFeedData(JSONObject response){
        try {
            JSONArray jsonArray = response.getJSONArray("data");
            // An empty page sets the flag to false but still runs the cursor handling below, so a
            // next_since_timestamp in it is kept.
            if (jsonArray.length()==0)
                dataAvailable.setValue(false);
            for (int i=0; i <jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GlobalFeedModel globalFeedModel = new GlobalFeedModel();

                if (jsonObject.has("id")) {
                    globalFeedModel.setGlobalId(jsonObject.getString("id"));
                }
                if (jsonObject.has("type")) {
                    globalFeedModel.setGlobalType(jsonObject.getString("type"));
                    if (jsonObject.has("comments"))
                        globalFeedModel.setGlobalComment(jsonObject.getString("comments"));

                    // optString with a space as default keeps items without a type out of every
                    // branch here.
                    if (jsonObject.optString("type"," ").equals("feed")){
                        if (userFeedAction!=null && userFeedAction.containsKey(globalFeedModel.getGlobalId()))
                            globalFeedModel.setcUserFeedAction(userFeedAction.get(globalFeedModel.getGlobalId()));
                    }else if (jsonObject.optString("type"," ").equals("feedback")) {
                        if (userFeedbackAction!=null && userFeedbackAction.containsKey(globalFeedModel.getGlobalId()))
                            globalFeedModel.setcUserFeedbackAction(userFeedbackAction.get(globalFeedModel.getGlobalId()));
                    }else if (jsonObject.optString("type"," ").equals("poll")){
                        // For a poll item the poll object, the question array with a first entry,
                        // its question fields and its options are all required; a missing one
                        // throws and ends this page in the outer catch.
                        JSONObject jsonpoll= jsonObject.getJSONObject("poll");
                        globalFeedModel.setPoll_startDate(jsonpoll.getString("startsOn"));
                        globalFeedModel.setPoll_endDate(jsonpoll.getString("endsOn"));

                        JSONArray jsonArray1= jsonObject.getJSONArray("question");
                        globalFeedModel.setPoll_question(jsonArray1.getJSONObject(0).getString("questionName"));
                        globalFeedModel.setPoll_total_response(jsonArray1.getJSONObject(0).getString("totalResponse"));
                        globalFeedModel.setPoll_mapping_id(jsonArray1.getJSONObject(0).getString("pollMappingId"));
                        JSONArray jsonArray2= jsonArray1.getJSONObject(0).getJSONArray("questionOption");

                        // Set false first, then true only when the user's answer for this poll and
                        // question mapping is found in userPollAnswer.
                        globalFeedModel.setResponse_given(false);
                        Date currentTime = Calendar.getInstance().getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        // Only the first question of a poll is matched against the user's answers,
                        // using the same "<id>_<pollMappingId>" key built in updateUserActionData.
                        if (userPollAnswer!=null && userPollAnswer.containsKey(jsonObject.getString("id")+"_"+jsonArray1.getJSONObject(0).getString("pollMappingId"))){
                            globalFeedModel.setResponse_given_option(userPollAnswer.get(jsonObject.getString("id")+"_"+jsonArray1.getJSONObject(0).getString("pollMappingId")) );
                            globalFeedModel.setResponse_given(true);
                        }

                        try {
                            // Formatting and parsing the current time again drops milliseconds, so
                            // it compares to endsOn at the same one-second precision.
                            Date now = sdf.parse(sdf.format(currentTime));
                            Date pollEnd = sdf.parse(globalFeedModel.getPoll_endDate());

                            // The poll counts as ended only when now is strictly after endsOn; at
                            // the very second it ends it is still open.
                            if (now.compareTo(pollEnd) > 0) {
                                globalFeedModel.setPoll_ended(true);
                            } else {
                                globalFeedModel.setPoll_ended(false);
                            }
                        } catch (ParseException e) {
                            // An endsOn that does not match yyyy-MM-dd HH:mm:ss leaves poll_ended
                            // unset on the model.
                            e.printStackTrace();
                        }

                        ArrayList<String> list =new ArrayList<>();
                        for (int j=0;j<jsonArray2.length();j++){
                            list.add(jsonArray2.getString(j));
                        }
                        globalFeedModel.setPoll_options(list);

                        // Maps each option key to its response count; an empty map is still set
                        // when stats is not an object, so the model always gets a map for a poll.
                        Map<String, Integer> stats =new HashMap<>();

                        // stats is read with get, so the key must exist, but it may be any value;
                        // only an object is walked.
                        Object object= jsonArray1.getJSONObject(0).get("stats");
                        if (object instanceof JSONObject) {
                            JSONObject js = (JSONObject) object;
                            Iterator<?> keys = js.keys();
                            while( keys.hasNext() ) {
                                String key = (String)keys.next();
                                stats.put(key,Integer.parseInt(js.getString(key)));
                            }
                            globalFeedModel.setPoll_response(stats);
                        }else {
                            globalFeedModel.setPoll_response(stats);
                        }
                    }
                }

                // The raw group_timestamp is passed to CalendarDateFunction for display
                // formatting; a missing key leaves the time unset.
                if(jsonObject.has("group_timestamp")) {
                    globalFeedModel.setGlobalTime(new CalendarDateFunction().getChatDateAndTime(jsonObject.getString("group_timestamp")));
                }

                if(jsonObject.has("event")) {
                    JSONObject jsonObject1= jsonObject.getJSONObject("event");
                    if(jsonObject1.has("id")) {
                        globalFeedModel.setEventId(jsonObject1.getString("id"));
                        // Once the event has an id, edition, name, type, status, url, startDate
                        // and endDate are all required; a missing one throws and ends parsing of
                        // this page.
                        globalFeedModel.setEventEdition(jsonObject1.getString("edition"));
                        globalFeedModel.setEventName(jsonObject1.getString("name"));
                        globalFeedModel.setEventType(jsonObject1.getString("type"));
                        globalFeedModel.setEventStatus(jsonObject1.getString("status"));

                        globalFeedModel.setEventUrl(jsonObject1.getString("url"));
                        globalFeedModel.setEventStartDate(jsonObject1.getString("startDate"));
                        globalFeedModel.setEventEndDate(jsonObject1.getString("endDate"));

                        // Unlike the fields above, every location part is optional, and venue is
                        // used only when it is an object.
                        if (jsonObject1.has("location")&&jsonObject1.get("location") instanceof JSONObject) {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("location");

                            if (jsonObject2.has("venue")) {
                                Object object= jsonObject2.get("venue");
                                if (object instanceof JSONObject) {
                                    JSONObject jsonObject3 = (JSONObject) object;

                                    if (jsonObject3.has("name"))
                                        globalFeedModel.setVenueName(jsonObject3.getString("name"));
                                    if (jsonObject3.has("id"))
                                        globalFeedModel.setVenueId(jsonObject3.getString("id"));
                                    if (jsonObject3.has("geoCoordinates"))
                                        globalFeedModel.setVenueGeoCoordinates(jsonObject3.getString("geoCoordinates"));
                                    if (jsonObject3.has("mapImage"))
                                        globalFeedModel.setVenueMapImage(jsonObject3.getString("mapImage"));
                                }
                            }

                            if (jsonObject2.has("city")) {
                                JSONObject jsonObject3 = jsonObject2.getJSONObject("city");

                                if (jsonObject3.has("id"))
                                    globalFeedModel.setEventCityId(jsonObject3.getString("id"));
                                if (jsonObject3.has("name"))
                                    globalFeedModel.setEventCityName(jsonObject3.getString("name"));
                                if (jsonObject3.has("geoCoordinates"))
                                    globalFeedModel.setEventCityCoordinate(jsonObject3.getString("geoCoordinates"));
                            }

                            if (jsonObject2.has("country")) {
                                JSONObject jsonObject3 = jsonObject2.getJSONObject("country");

                                if (jsonObject3.has("id"))
                                    globalFeedModel.setEventCountryId(jsonObject3.getString("id"));
                                if (jsonObject3.has("name"))
                                    globalFeedModel.setEventCountryName(jsonObject3.getString("name"));
                            }
                        }

                        // The user's action for this event is looked up by event id, not by feed
                        // item id.
                        if (userEventAction!=null && userEventAction.containsKey(jsonObject1.getString("id")))
                            globalFeedModel.setcUserEventAction(userEventAction.get(jsonObject1.getString("id")));

                    }
                }

                // With a user id present, name, title and profilePicture are required; city and
                // country names are optional.
                if(jsonObject.has("user")) {
                    JSONObject jsonObject1= jsonObject.getJSONObject("user");

                    if(jsonObject1.has("id")) {
                        globalFeedModel.setUserId(jsonObject1.getString("id"));
                        globalFeedModel.setUserName(jsonObject1.getString("name"));
                        globalFeedModel.setUserTitle(jsonObject1.getString("title"));
                        globalFeedModel.setUserPhoto(jsonObject1.getString("profilePicture"));

                        if (jsonObject1.has("location")&&jsonObject1.get("location") instanceof JSONObject) {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("location");

                            if (jsonObject2.has("city")) {
                                JSONObject jsonObject3 = jsonObject2.getJSONObject("city");
                                if (jsonObject3.has("name"))
                                    globalFeedModel.setUserCity(jsonObject3.getString("name"));
                            }
                            if (jsonObject2.has("country")) {
                                JSONObject jsonObject3 = jsonObject2.getJSONObject("country");
                                if (jsonObject3.has("name"))
                                    globalFeedModel.setUserCountry(jsonObject3.getString("name"));
                            }
                        }
                    }
                }

                if (jsonObject.has("userAction")){
                    globalFeedModel.setUserEventAction(jsonObject.getString("userAction"));
                }

                if (jsonObject.has("checkInTime")){
                    globalFeedModel.setUserCheckInStatus(jsonObject.getString("checkInTime"));
                }

                if (jsonObject.has("rating")){
                    globalFeedModel.setFeedbackRating(jsonObject.getString("rating"));
                }

                if (jsonObject.has("comments")){
                    globalFeedModel.setGlobalComment(jsonObject.getString("comments"));
                }

                // stats must be an object when present; likes and comment counts are copied as
                // strings.
                if(jsonObject.has("stats")) {
                    JSONObject jsonObject2= jsonObject.getJSONObject("stats");
                    if(jsonObject2.has("likes"))
                        globalFeedModel.setGlobalLikeCount(jsonObject2.getString("likes"));
                    if(jsonObject2.has("comments"))
                        globalFeedModel.setGlobalCommentCount(jsonObject2.getString("comments"));

                }

                // Created for every item even without media, so Hit_rich_preview always gets a
                // list, empty when there is none.
                ArrayList<String> media_url =new ArrayList<>();

                if (jsonObject.has("media")) {
                    JSONArray jsonArray1 = jsonObject.getJSONArray("media");
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        media_url.add((String) jsonArray1.get(j));
                    }
                    globalFeedModel.setGlobalMedia(media_url);
                }

                // Skip feeds the user marked as spam and feedback the user disliked
                if (!(jsonObject.optString("type", " ").equals("feed") &&
                        (userFeedAction != null && userFeedAction.containsKey(globalFeedModel.getGlobalId())
                                && userFeedAction.get(globalFeedModel.getGlobalId()).equals("spam")))) {
                    // Items of any type other than feed or feedback are always added.
                    if (jsonObject.optString("type", " ").equals("feedback")) {
                        if (!(userFeedbackAction != null && userFeedbackAction.containsKey(globalFeedModel.getGlobalId())
                                && userFeedbackAction.get(globalFeedModel.getGlobalId()).equals("-1"))) {
                            globalFeedArrayList.add(globalFeedModel);
                        }
                    }else {
                        globalFeedArrayList.add(globalFeedModel);
                    }
                }

                // Runs for every parsed item, including skipped ones; for those the callback finds
                // nothing to update unless another entry in the list has the same id.
                Hit_rich_preview(globalFeedModel.getGlobalComment(),media_url,globalFeedModel.getGlobalId());
            }
            // A missing next_since_timestamp ends paging: scroll goes false and the cursor is
            // cleared, so scrollPage stops loading.
            if (response.has("next_since_timestamp")) {
                nextPage = response.getString("next_since_timestamp");
                scroll = true;
            }else {
                scroll = false;
                nextPage ="";
            }
            // Fills a short list right away, e.g. a first page that keeps 4 items with a cursor
            // loads the next page, and if that keeps 7 the list reaches 11 and stops.
            if (globalFeedArrayList.size()<10&&StringChecker.isNotBlank(nextPage))
                LoadGlobalFeedData();
            // Published even when another page was just requested, so the items already parsed are
            // shown without waiting.
            globalLiveData.setValue(globalFeedArrayList);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the items appended before it are still published, and the flag
            // goes false.
            globalLiveData.setValue(globalFeedArrayList);
            dataAvailable.setValue(false);
            Log.d("testing_global","-- "+e.getMessage());
        }
    }

    /**
     * A URL counts as valid only when java.net.URL accepts it, URLUtil.isValidUrl agrees and
     * Patterns.WEB_URL matches the whole string.
     */
    private boolean isValid_url(String url){
        boolean valid= false;
        try {
            new URL(url);
            if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()){
                valid =true;
            }
        } catch (MalformedURLException ignored) {
        }
        return valid;
    }

    /**
     * Given the item's comment text as url; a non-blank comment that is not a valid URL gets no
     * preview, and its media list is not tried.
     */
    public void Hit_rich_preview(final String url, ArrayList<String> media_url, final String feedId) {
        if (StringChecker.isNotBlank(url)) {
            // Links containing "gifbt" in any case are never previewed.
            if (isValid_url(url)&&!url.toLowerCase().contains("gifbt")) {
                // The callback runs later, so it finds its item by feedId in the current
                // globalFeedArrayList rather than holding the model; each branch updates the first
                // matching item and publishes the list.
                RichPreview richPreview = new RichPreview(new ResponseListener() {
                    @Override
                    public void onData(MetaData metaData) {
                        // Without a site name the kind of link is taken from the URL text; with
                        // one, from the site name further below.
                        if (StringChecker.isBlank(metaData.getSitename())) {
                            // A youtube or vimeo URL is marked as video even when the preview gave
                            // no site name.
                            if (url.toLowerCase().contains("youtube")) {
                                if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty())
                                    for (int i = 0; i < globalFeedArrayList.size(); i++) {
                                        if (globalFeedArrayList.get(i).getGlobalId() != null) {
                                            if (globalFeedArrayList.get(i).getGlobalId().equals(feedId)) {

                                                globalFeedArrayList.get(i).setVideo_present(true);
                                                globalFeedArrayList.get(i).setVideo_type("youtube");
                                                globalFeedArrayList.get(i).setVideo_url(url);
                                                globalLiveData.setValue(globalFeedArrayList);
                                                break;
                                            }
                                        }
                                    }
                            } else if (url.toLowerCase().contains("vimeo")) {
                                if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty())
                                    for (int i = 0; i < globalFeedArrayList.size(); i++) {
                                        if (globalFeedArrayList.get(i).getGlobalId() != null) {
                                            if (globalFeedArrayList.get(i).getGlobalId().equals(feedId)) {

                                                globalFeedArrayList.get(i).setVideo_present(true);
                                                globalFeedArrayList.get(i).setVideo_type("vimeo");
                                                globalFeedArrayList.get(i).setVideo_url(url);

                                                if (metaData.getTitle() != null)
                                                    globalFeedArrayList.get(i).setLink_website_desc(metaData.getTitle());
                                                else if (metaData.getDescription() != null)
                                                    globalFeedArrayList.get(i).setLink_website_desc(metaData.getDescription());
                                                else
                                                    globalFeedArrayList.get(i).setLink_website_desc("");
                                                globalLiveData.setValue(globalFeedArrayList);
                                                break;
                                            }
                                        }
                                    }
                            } else if (!StringChecker.isNotBlank(metaData.getTitle()) && !StringChecker.isNotBlank(metaData.getImageurl())) {
                                if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty())
                                    for (int i = 0; i < globalFeedArrayList.size(); i++) {
                                        if (globalFeedArrayList.get(i).getGlobalId() != null) {
                                            if (!url.contains("jpeg") && globalFeedArrayList.get(i).getGlobalId().equals(feedId)) {

                                                globalFeedArrayList.get(i).setVideo_present(true);
                                                globalFeedArrayList.get(i).setVideo_type("other");
                                                globalFeedArrayList.get(i).setVideo_url(url);
                                                globalLiveData.setValue(globalFeedArrayList);
                                                break;
                                            }
                                        }
                                    }
                            } else {
                                // Any other link becomes a link preview; each missing field is
                                // stored as an empty string so the model never gets null from
                                // here.
                                if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty())
                                    for (int i = 0; i < globalFeedArrayList.size(); i++) {
                                        if (globalFeedArrayList.get(i).getGlobalId() != null) {
                                            if (globalFeedArrayList.get(i).getGlobalId().equals(feedId)) {

                                                globalFeedArrayList.get(i).setVideo_present(false);
                                                globalFeedArrayList.get(i).setVideo_type("link_preview");

                                                if (StringChecker.isNotBlank(metaData.getUrl()))
                                                    globalFeedArrayList.get(i).setLink_website_url(metaData.getUrl());
                                                else
                                                    globalFeedArrayList.get(i).setLink_website_url("");

                                                if (StringChecker.isNotBlank(metaData.getTitle()))
                                                    globalFeedArrayList.get(i).setLink_website_desc(metaData.getTitle());
                                                else
                                                    globalFeedArrayList.get(i).setLink_website_desc("");

                                                if (StringChecker.isNotBlank(metaData.getImageurl()))
                                                    globalFeedArrayList.get(i).setLink_website_image(metaData.getImageurl());
                                                else
                                                    globalFeedArrayList.get(i).setLink_website_image("");

                                                if (StringChecker.isNotBlank(metaData.getFavicon()))
                                                    globalFeedArrayList.get(i).setLink_website_logo(metaData.getFavicon());
                                                else
                                                    globalFeedArrayList.get(i).setLink_website_logo("");

                                                globalLiveData.setValue(globalFeedArrayList);
                                                break;
                                            }
                                        }
                                    }
                            }
                        } else if (metaData.getSitename().toLowerCase().contains("youtube")) {
                            if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty())
                                for (int i = 0; i < globalFeedArrayList.size(); i++) {
                                    if (globalFeedArrayList.get(i).getGlobalId() != null) {
                                        if (globalFeedArrayList.get(i).getGlobalId().equals(feedId)) {
                                            globalFeedArrayList.get(i).setVideo_present(true);
                                            globalFeedArrayList.get(i).setVideo_type("youtube");
                                            globalFeedArrayList.get(i).setVideo_url(url);
                                            globalLiveData.setValue(globalFeedArrayList);
                                            break;
                                        }
                                    }
                                }
                        } else if (metaData.getSitename().toLowerCase().contains("vimeo")) {
                            if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty())
                                for (int i = 0; i < globalFeedArrayList.size(); i++) {
                                    if (globalFeedArrayList.get(i).getGlobalId() != null) {
                                        if (globalFeedArrayList.get(i).getGlobalId().equals(feedId)) {

                                            globalFeedArrayList.get(i).setVideo_present(true);
                                            globalFeedArrayList.get(i).setVideo_type("vimeo");
                                            globalFeedArrayList.get(i).setVideo_url(url);

                                            // The title is used when not null, then the
                                            // description, then an empty string; an empty title
                                            // still counts as not null here.
                                            if (metaData.getTitle() != null)
                                                globalFeedArrayList.get(i).setLink_website_desc(metaData.getTitle());
                                            else if (metaData.getDescription() != null)
                                                globalFeedArrayList.get(i).setLink_website_desc(metaData.getDescription());
                                            else
                                                globalFeedArrayList.get(i).setLink_website_desc("");
                                            globalLiveData.setValue(globalFeedArrayList);
                                            break;
                                        }
                                    }
                                }
                        } else {
                            // Any other named site becomes a link preview with the same
                            // empty-string defaults as the branch without a site name.
                            if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty())
                                for (int i = 0; i < globalFeedArrayList.size(); i++) {
                                    if (globalFeedArrayList.get(i).getGlobalId() != null) {
                                        if (globalFeedArrayList.get(i).getGlobalId().equals(feedId)) {

                                            globalFeedArrayList.get(i).setVideo_present(false);
                                            globalFeedArrayList.get(i).setVideo_type("link_preview");

                                            if (StringChecker.isNotBlank(metaData.getUrl()))
                                                globalFeedArrayList.get(i).setLink_website_url(metaData.getUrl());
                                            else
                                                globalFeedArrayList.get(i).setLink_website_url("");

                                            if (StringChecker.isNotBlank(metaData.getTitle()))
                                                globalFeedArrayList.get(i).setLink_website_desc(metaData.getTitle());
                                            else
                                                globalFeedArrayList.get(i).setLink_website_desc("");

                                            if (StringChecker.isNotBlank(metaData.getImageurl()))
                                                globalFeedArrayList.get(i).setLink_website_image(metaData.getImageurl());
                                            else
                                                globalFeedArrayList.get(i).setLink_website_image("");

                                            if (StringChecker.isNotBlank(metaData.getFavicon()))
                                                globalFeedArrayList.get(i).setLink_website_logo(metaData.getFavicon());
                                            else
                                                globalFeedArrayList.get(i).setLink_website_logo("");

                                            globalLiveData.setValue(globalFeedArrayList);
                                            break;
                                        }
                                    }
                                }
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed preview falls back to a video of type "other" unless the URL
                        // contains "jpeg".
                        if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty())
                            for (int i = 0; i < globalFeedArrayList.size(); i++) {
                                if (globalFeedArrayList.get(i).getGlobalId() != null) {

                                    if (!url.contains("jpeg") && globalFeedArrayList.get(i).getGlobalId().equals(feedId)) {

                                        globalFeedArrayList.get(i).setVideo_present(true);
                                        globalFeedArrayList.get(i).setVideo_type("other");
                                        globalFeedArrayList.get(i).setVideo_url(url);

                                        // postValue is the LiveData setter allowed from any
                                        // thread, unlike the setValue calls in onData.
                                        globalLiveData.postValue(globalFeedArrayList);
                                        break;
                                    }
                                }
                            }
                    }
                });
                // Every call starts a separate request, so several media links of one item each
                // update it, and the last reply to arrive decides its fields.
                richPreview.getPreview(url);
            }
        } else {
            // No text to preview: try each media link instead
            if (media_url != null && media_url.size() > 0)
                for (int i = 0; i < media_url.size(); i++) {

                    // Each non-blank media link is tried on its own with a null media list; since
                    // the link is non-blank, that call never reaches this branch again.
                    if (StringChecker.isNotBlank(media_url.get(i)) && !media_url.get(i).toLowerCase().contains("gifbt")) {
                        Hit_rich_preview(media_url.get(i), null, feedId);
                    }
                }
        }
    }

    /**
     * Removes the request queue's cache entry keyed by the user-actions URL, built the same way as
     * in LoadUserAction so the key matches.
     */
    public void removecachedata(){
        AppController.getInstance().getRequestQueue().getCache().remove(getUserActionUrl());
    }

    @Override
    public void apiCallResult(String result, String tag, String response) {
        if (result.equals("success")){
            switch (tag){
                case "global_feed":
                    try {
                        // A response that is not a JSON object is only logged, so the list is not
                        // published and dataAvailable stays true from LoadGlobalFeedData.
                        UploadGlobalFeedData(new JSONObject(response));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "user_action":
                    updateUserActionData(response);
                    break;
            }
        }else if (result.equals("error")){
            switch (tag){
                case "global_feed":
                    dataAvailable.setValue(false);
                    break;
                case "user_action":
                    // A failed user-action request still loads the feed, using the maps from an
                    // earlier response, or none on the first run.
                    LoadGlobalFeedData();
                    break;
            }
        }
    }
}
