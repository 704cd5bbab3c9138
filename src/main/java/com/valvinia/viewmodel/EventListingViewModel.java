/*
 * Parses event search responses into EventListingModel lists and publishes eventList through
 * eventListData, with blank placeholder items inserted at fixed positions. Requests go through
 * APIService with a tag, and apiCallResult routes "suggest_event" responses to
 * updateSuggestedEventData and "online_event" responses to updateOnlineEventData. Each of those
 * refills its own list and then calls CheckAndAddBlackArray, which publishes eventList.
 * getEventList creates the LiveData objects and must run before any response is handled, because
 * CheckAndAddBlackArray posts to eventListData. The size of suggestedEvent decides whether the
 * slot at index 15 gets a placeholder.
 */
package com.valvinia.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.EventListingModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListingViewModel extends ViewModel implements APIServiceCallback {

    /**
     * Created lazily in getEventList and null before that call.
     */
    private MutableLiveData<ArrayList<EventListingModel>> eventListData;
    private MutableLiveData<Boolean> networkFlag, loadingFlag;
    /**
     * eventList is the list that gets published; suggestedEvent and webinerEvent hold the parsed
     * suggested and online events.
     */
    private ArrayList<EventListingModel> eventList = new ArrayList<>(), suggestedEvent = new ArrayList<>(), webinerEvent = new ArrayList<>();
    /**
     * Page counter, reset to 1 each time getEventList is called.
     */
    private int page = 1;

    public EventListingViewModel() {
    }

    /**
     * Each call resets page and calls loadEventList again, but the LiveData objects are created
     * only on the first call and reused afterwards.
     */
    public LiveData<ArrayList<EventListingModel>> getEventList() {
        if (eventListData == null) {
            eventListData = new MutableLiveData<>();
            networkFlag = new MutableLiveData<>();
            loadingFlag = new MutableLiveData<>();

        }
        page = 1;
        loadEventList();
        return eventListData;
    }

    void loadEventList() {

    }

    private void loadSuggestedEvent(boolean isRefresh, String url) {

        // The tag "suggest_event" sends the response back to updateSuggestedEventData through
        // apiCallResult.
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), url, null, "suggest_event",
                isRefresh, true, this);
    }


    /**
     * Rebuilds suggestedEvent from data.events. Every event must carry stats, location, category
     * and a non-empty settings array, plus each string field read below. If one is missing,
     * JSONException stops parsing, suggestedEvent keeps only the events read so far, and
     * CheckAndAddBlackArray is skipped.
     */
    void updateSuggestedEventData(String response) {
        JSONArray jImgData_one;

        try {
            JSONObject jsonobject_one = new JSONObject(response);
            JSONObject eventObject = jsonobject_one.getJSONObject("data");
            jImgData_one = eventObject.getJSONArray("events");
            suggestedEvent.clear();
            for (int i = 0; i < jImgData_one.length(); i++) {
                EventListingModel eventListingModel = new EventListingModel();
                JSONObject stats = jImgData_one.getJSONObject(i).getJSONObject("stats");
                JSONObject location = jImgData_one.getJSONObject(i).getJSONObject("location");
                JSONArray category = jImgData_one.getJSONObject(i).getJSONArray("category");
                JSONArray setting = jImgData_one.getJSONObject(i).getJSONArray("settings");

                eventListingModel.setEventName(jImgData_one.getJSONObject(i).getString("name"));
                eventListingModel.setEventId(jImgData_one.getJSONObject(i).getString("id"));
                eventListingModel.setEventType(jImgData_one.getJSONObject(i).getString("type"));
                eventListingModel.setEventStartDate(jImgData_one.getJSONObject(i).getString("startDate"));
                eventListingModel.setEventEndDate(jImgData_one.getJSONObject(i).getString("endDate"));
                eventListingModel.setEventStatus(jImgData_one.getJSONObject(i).getString("status"));
                eventListingModel.setEventCity(location.getString("cityName"));
                eventListingModel.setEventCountry(location.getString("countryName"));
                eventListingModel.setEventVenue(location.getString("venueName"));
                eventListingModel.setEvent_member(stats.getString("follows"));
                eventListingModel.setEventeditionId(jImgData_one.getJSONObject(i).getString("edition"));

                eventListingModel.setBadge_enabled(jImgData_one.getJSONObject(i).getString("badgeEnabled"));
                // Only the first settings object supplies the RSVP values.
                eventListingModel.setRsvp_interest(setting.getJSONObject(0).getString("rsvpInt"));
                eventListingModel.setRsvp_follow(setting.getJSONObject(0).getString("rsvpFol"));

                // Events without userAction get the literal "no action".
                if (jImgData_one.getJSONObject(i).has("userAction"))
                    eventListingModel.setEventUserAction(jImgData_one.getJSONObject(i).getString("userAction"));
                else
                    eventListingModel.setEventUserAction("no action");

                // First two group categories become the event's interests
                int categoryCount = 0;
                // Example: categories with isGroup "0" X, "1" Y, "1" Z and "1" W give interest one
                // Y and interest two Z. W is counted but not stored, and entries without isGroup
                // are skipped.
                for (int j = 0; j < category.length(); j++) {
                    if (category.getJSONObject(j).has("isGroup")) {
                        if (category.getJSONObject(j).getString("isGroup").equals("1")) {
                            if (categoryCount == 0)
                                eventListingModel.setEvent_interest_one(category.getJSONObject(j).getString("name"));
                            else if (categoryCount == 1)
                                eventListingModel.setEvent_interest_two(category.getJSONObject(j).getString("name"));
                            categoryCount++;
                        }
                    }
                }

                // An event is dropped only when its status equals "Cancelled" exactly; any other
                // spelling is kept.
                if (!eventListingModel.getEventStatus().equals("Cancelled"))
                    suggestedEvent.add(eventListingModel);
            }

            // Runs once per response after the list is complete, so the placeholder check sees the
            // new suggestedEvent size.
            CheckAndAddBlackArray();
            if (jImgData_one.length() > 0) {
                suggestedEvent.size();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void loadOnlineEvent(boolean isRefresh, String url) {
        // Tagged "online_event" so that apiCallResult passes the body to updateOnlineEventData.
        APIService.callJsonObjectRequest(AppController.getInstance().getBaseContext(), url, null, "online_event",
                isRefresh, true, this);
    }


    /**
     * Uses the same per-event parsing as updateSuggestedEventData but fills webinerEvent. The
     * inner catch handles a bad data or events structure or a malformed event, and the outer one
     * handles an unparsable body. In either case CheckAndAddBlackArray is skipped for that
     * response.
     */
    void updateOnlineEventData(String response) {
        JSONObject jsonObject_two;
        JSONArray jImgData_one;

        try {
            jsonObject_two = new JSONObject(response);
            try {
                // Cleared before data.events is read, so a response without that array leaves
                // webinerEvent empty.
                webinerEvent.clear();
                JSONObject eventData = jsonObject_two.getJSONObject("data");
                jImgData_one = eventData.getJSONArray("events");
                for (int i = 0; i < jImgData_one.length(); i++) {
                    EventListingModel event_model = new EventListingModel();

                    JSONObject stats = jImgData_one.getJSONObject(i).getJSONObject("stats");
                    JSONObject location = jImgData_one.getJSONObject(i).getJSONObject("location");
                    JSONArray category = jImgData_one.getJSONObject(i).getJSONArray("category");
                    JSONArray setting = jImgData_one.getJSONObject(i).getJSONArray("settings");


                    event_model.setEventName(jImgData_one.getJSONObject(i).getString("name"));
                    event_model.setEventId(jImgData_one.getJSONObject(i).getString("id"));
                    event_model.setEventType(jImgData_one.getJSONObject(i).getString("type"));
                    event_model.setEventStartDate(jImgData_one.getJSONObject(i).getString("startDate"));
                    event_model.setEventEndDate(jImgData_one.getJSONObject(i).getString("endDate"));
                    event_model.setEventStatus(jImgData_one.getJSONObject(i).getString("status"));
                    event_model.setEventCity(location.getString("cityName"));
                    event_model.setEventCountry(location.getString("countryName"));
                    event_model.setEventVenue(location.getString("venueName"));
                    event_model.setEvent_member(stats.getString("follows"));
                    event_model.setEventeditionId(jImgData_one.getJSONObject(i).getString("edition"));

                    event_model.setBadge_enabled(jImgData_one.getJSONObject(i).getString("badgeEnabled"));
                    event_model.setRsvp_interest(setting.getJSONObject(0).getString("rsvpInt"));
                    event_model.setRsvp_follow(setting.getJSONObject(0).getString("rsvpFol"));

                    if (jImgData_one.getJSONObject(i).has("userAction"))
                        event_model.setEventUserAction(jImgData_one.getJSONObject(i).getString("userAction"));
                    else
                        event_model.setEventUserAction("no action");


                    int categoryCount = 0;
                    for (int j = 0; j < category.length(); j++) {
                        if (category.getJSONObject(j).has("isGroup")) {
                            if (category.getJSONObject(j).getString("isGroup").equals("1")) {
                                if (categoryCount == 0)
                                    event_model.setEvent_interest_one(category.getJSONObject(j).getString("name"));
                                else if (categoryCount == 1)
                                    event_model.setEvent_interest_two(category.getJSONObject(j).getString("name"));
                                categoryCount++;
                            }
                        }
                    }

                    // Cancelled online events are skipped the same way as suggested ones.
                    if (!event_model.getEventStatus().equals("Cancelled"))
                        webinerEvent.add(event_model);
                }
                CheckAndAddBlackArray();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Inserts blank placeholder items at fixed positions of the listing
    void CheckAndAddBlackArray() {

        // Inserts run from this block downward, and each insert shifts later items by one. Example
        // with 30 real events and more than two suggested events: a blank goes in at 15, then one
        // at 10 pushes that first blank to 16, then one goes in at 25. The checks at 40 and 50
        // then fail on size. The slot at 15 is considered only when suggestedEvent has more than
        // two items.
        if (eventList != null && suggestedEvent != null && suggestedEvent.size() > 2 && eventList.size() > 15) {

            // An insert happens only when the item at the index has a non-blank id, so an item
            // with a blank id already at that index blocks another insert there.
            if (StringChecker.isNotBlank(eventList.get(15).getEventId()))
                eventList.add(15, new EventListingModel());
        }

        if (eventList != null && eventList.size() > 10) {
            if (StringChecker.isNotBlank(eventList.get(10).getEventId()))
                eventList.add(10, new EventListingModel());
        }

        if (eventList != null && eventList.size() > 25) {
            if (StringChecker.isNotBlank(eventList.get(25).getEventId()))
                eventList.add(25, new EventListingModel());
        }
        if (eventList != null && eventList.size() > 40) {
            if (StringChecker.isNotBlank(eventList.get(40).getEventId()))
                eventList.add(40, new EventListingModel());
        }
        if (eventList != null && eventList.size() > 50) {
            if (StringChecker.isNotBlank(eventList.get(50).getEventId()))
                eventList.add(50, new EventListingModel());
        }
        // postValue may be called off the main thread; eventListData is null unless getEventList
        // ran first.
        eventListData.postValue(eventList);
    }

    @Override
    public void apiCallResult(String status, String requestType, String msg) {
        // Responses whose status is not "success" produce no list update.
        if (status.equals("success")) {
            switch (requestType) {
                case "suggest_event":
                    updateSuggestedEventData(msg);
                    break;
                // These tags are accepted, but their bodies are not parsed.
                case "ip_country":
                case "home_snippet":
                case "quick_tag":
                    break;
                case "online_event":
                    updateOnlineEventData(msg);
                    break;
                default: {
                    requestType.contains("event_listing_");
                    break;
                }
            }

        } else if (status.equals("error")) {
            requestType.contains("event_listing_");
        }
    }
}
