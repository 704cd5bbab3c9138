/*
 * Bean of fifty-four fields, filled through setters after the no-arg constructor and passed
 * between components through Android's Parcelable mechanism. writeToParcel and the Parcel
 * constructor form a pair that must stay in lockstep: each field is written and read at the same
 * position, booleans as one byte, string lists with writeStringList and createStringArrayList, and
 * the poll_response map as a count followed by key-value pairs. CREATOR is the entry point the
 * platform uses to rebuild single objects and arrays from a Parcel.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One card of the global feed: a post, poll, feedback or check-in, with its event, venue and
 * author, and the user's own actions on it (the c-prefixed fields). Lists of it travel as the
 * Parcelable array "global_list".
 */
public class GlobalFeedModel implements Parcelable {

    /**
     * Identifier of the feed item; like nearly every other value here it is a String, so no
     * numeric parsing happens in this class.
     */
    private String globalId;
    /**
     * globalType is not checked against any set of kinds here, so any String can be stored and it
     * round-trips through the Parcel unchanged.
     */
    private String globalType;
    private String globalComment;
    /**
     * Comment and like counts are Strings, not ints: they are stored and parcelled as text, so any
     * arithmetic on them needs parsing first.
     */
    private String globalCommentCount;
    private String globalLikeCount;
    private String globalTime;
    /**
     * globalMedia is held by reference: setGlobalMedia stores the caller's list and getGlobalMedia
     * returns that same list, so a change made through one is visible through the other on this
     * object.
     */
    private ArrayList<String> globalMedia;
    /**
     * Each of the primitive booleans defaults to false on a freshly constructed object and travels
     * through the Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean showGlobalFeedFlag;
    private boolean response_given;
    private String response_given_option;
    private boolean video_present;
    private String video_type;
    private String video_url;
    private String link_website_url;
    private String link_website_desc;
    private String link_website_image;
    private String link_website_logo;
    /**
     * Poll dates, question and total are plain Strings; poll_options is a list whose element order
     * survives parcelling, unlike the key order of poll_response.
     */
    private String poll_startDate;
    private String poll_endDate;
    private String poll_question;
    private ArrayList<String> poll_options;
    /**
     * poll_response may be null, empty or filled; the Parcel format keeps these three cases apart
     * by writing -1 for null and the entry count otherwise.
     */
    private Map<String, Integer> poll_response;
    private boolean poll_ended;
    private String poll_total_response;
    private String poll_mapping_id;
    private String feedbackRating;
    /**
     * Event, city and country fields are independent Strings; nothing here keeps an id and its
     * matching name consistent with each other.
     */
    private String eventId;
    private String eventEdition;
    private String eventName;
    private String eventType;
    private String eventStatus;
    private String eventUrl;
    private String eventStartDate;
    private String eventEndDate;
    private String eventCityId;
    private String eventCityName;
    /**
     * Coordinates are held as a single String rather than numbers; this class neither splits nor
     * validates them.
     */
    private String eventCityCoordinate;
    private String eventCountryId;
    private String eventCountryName;
    private String venueName;
    private String venueId;
    private String venueGeoCoordinates;
    private String venueMapImage;
    private String userId;
    private String userName;
    private String userTitle;
    private String userPhoto;
    private String userCity;
    private String userCountry;
    private String userEventAction;
    private String userCheckInStatus;
    /**
     * These last three fields are also the last three values written to and read from the Parcel,
     * so a field added after them must be appended at the end of both methods.
     */
    private String cUserEventAction;
    private String cUserFeedAction;
    private String cUserFeedbackAction;

    /**
     * Every field starts as null or false until the setters run; nothing is validated at
     * construction.
     */
    public GlobalFeedModel() {
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public String getGlobalType() {
        return globalType;
    }

    public void setGlobalType(String globalType) {
        this.globalType = globalType;
    }

    public String getGlobalComment() {
        return globalComment;
    }

    public void setGlobalComment(String globalComment) {
        this.globalComment = globalComment;
    }

    public String getGlobalCommentCount() {
        return globalCommentCount;
    }

    public void setGlobalCommentCount(String globalCommentCount) {
        this.globalCommentCount = globalCommentCount;
    }

    public String getGlobalLikeCount() {
        return globalLikeCount;
    }

    public void setGlobalLikeCount(String globalLikeCount) {
        this.globalLikeCount = globalLikeCount;
    }

    public String getGlobalTime() {
        return globalTime;
    }

    public void setGlobalTime(String globalTime) {
        this.globalTime = globalTime;
    }

    public ArrayList<String> getGlobalMedia() {
        return globalMedia;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list also change this item.
     */
    public void setGlobalMedia(ArrayList<String> globalMedia) {
        this.globalMedia = globalMedia;
    }

    public boolean isShowGlobalFeedFlag() {
        return showGlobalFeedFlag;
    }

    public void setShowGlobalFeedFlag(boolean showGlobalFeedFlag) {
        this.showGlobalFeedFlag = showGlobalFeedFlag;
    }

    public boolean isResponse_given() {
        return response_given;
    }

    public void setResponse_given(boolean response_given) {
        this.response_given = response_given;
    }

    public String getResponse_given_option() {
        return response_given_option;
    }

    public void setResponse_given_option(String response_given_option) {
        this.response_given_option = response_given_option;
    }

    public boolean isVideo_present() {
        return video_present;
    }

    public void setVideo_present(boolean video_present) {
        this.video_present = video_present;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getLink_website_url() {
        return link_website_url;
    }

    public void setLink_website_url(String link_website_url) {
        this.link_website_url = link_website_url;
    }

    public String getLink_website_desc() {
        return link_website_desc;
    }

    public void setLink_website_desc(String link_website_desc) {
        this.link_website_desc = link_website_desc;
    }

    public String getLink_website_image() {
        return link_website_image;
    }

    public void setLink_website_image(String link_website_image) {
        this.link_website_image = link_website_image;
    }

    public String getLink_website_logo() {
        return link_website_logo;
    }

    public void setLink_website_logo(String link_website_logo) {
        this.link_website_logo = link_website_logo;
    }

    public String getPoll_startDate() {
        return poll_startDate;
    }

    public void setPoll_startDate(String poll_startDate) {
        this.poll_startDate = poll_startDate;
    }

    public String getPoll_endDate() {
        return poll_endDate;
    }

    public void setPoll_endDate(String poll_endDate) {
        this.poll_endDate = poll_endDate;
    }

    public String getPoll_question() {
        return poll_question;
    }

    public void setPoll_question(String poll_question) {
        this.poll_question = poll_question;
    }

    public ArrayList<String> getPoll_options() {
        return poll_options;
    }

    public void setPoll_options(ArrayList<String> poll_options) {
        this.poll_options = poll_options;
    }

    public Map<String, Integer> getPoll_response() {
        return poll_response;
    }

    /**
     * Accepts any Map implementation, but a non-null map comes back from a Parcel round trip as a
     * HashMap, so the insertion order of, for example, a LinkedHashMap {"Yes"=3, "No"=1} is not
     * guaranteed to be kept.
     */
    public void setPoll_response(Map<String, Integer> poll_response) {
        this.poll_response = poll_response;
    }

    public boolean isPoll_ended() {
        return poll_ended;
    }

    public void setPoll_ended(boolean poll_ended) {
        this.poll_ended = poll_ended;
    }

    public String getPoll_total_response() {
        return poll_total_response;
    }

    public void setPoll_total_response(String poll_total_response) {
        this.poll_total_response = poll_total_response;
    }

    public String getPoll_mapping_id() {
        return poll_mapping_id;
    }

    public void setPoll_mapping_id(String poll_mapping_id) {
        this.poll_mapping_id = poll_mapping_id;
    }

    public String getFeedbackRating() {
        return feedbackRating;
    }

    public void setFeedbackRating(String feedbackRating) {
        this.feedbackRating = feedbackRating;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventEdition() {
        return eventEdition;
    }

    public void setEventEdition(String eventEdition) {
        this.eventEdition = eventEdition;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getEventCityId() {
        return eventCityId;
    }

    public void setEventCityId(String eventCityId) {
        this.eventCityId = eventCityId;
    }

    public String getEventCityName() {
        return eventCityName;
    }

    public void setEventCityName(String eventCityName) {
        this.eventCityName = eventCityName;
    }

    public String getEventCityCoordinate() {
        return eventCityCoordinate;
    }

    public void setEventCityCoordinate(String eventCityCoordinate) {
        this.eventCityCoordinate = eventCityCoordinate;
    }

    public String getEventCountryId() {
        return eventCountryId;
    }

    public void setEventCountryId(String eventCountryId) {
        this.eventCountryId = eventCountryId;
    }

    public String getEventCountryName() {
        return eventCountryName;
    }

    public void setEventCountryName(String eventCountryName) {
        this.eventCountryName = eventCountryName;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getVenueGeoCoordinates() {
        return venueGeoCoordinates;
    }

    public void setVenueGeoCoordinates(String venueGeoCoordinates) {
        this.venueGeoCoordinates = venueGeoCoordinates;
    }

    public String getVenueMapImage() {
        return venueMapImage;
    }

    public void setVenueMapImage(String venueMapImage) {
        this.venueMapImage = venueMapImage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserEventAction() {
        return userEventAction;
    }

    public void setUserEventAction(String userEventAction) {
        this.userEventAction = userEventAction;
    }

    public String getUserCheckInStatus() {
        return userCheckInStatus;
    }

    public void setUserCheckInStatus(String userCheckInStatus) {
        this.userCheckInStatus = userCheckInStatus;
    }

    public String getcUserEventAction() {
        return cUserEventAction;
    }

    public void setcUserEventAction(String cUserEventAction) {
        this.cUserEventAction = cUserEventAction;
    }

    public String getcUserFeedAction() {
        return cUserFeedAction;
    }

    public void setcUserFeedAction(String cUserFeedAction) {
        this.cUserFeedAction = cUserFeedAction;
    }

    public String getcUserFeedbackAction() {
        return cUserFeedbackAction;
    }

    public void setcUserFeedbackAction(String cUserFeedbackAction) {
        this.cUserFeedbackAction = cUserFeedbackAction;
    }

    /**
     * Rebuilds an item by reading values in exactly the order writeToParcel wrote them; a read
     * added, removed or moved here without the same change in writeToParcel shifts every later
     * value into the wrong field.
     */
    protected GlobalFeedModel(Parcel in) {
        globalId = in.readString();
        globalType = in.readString();
        globalComment = in.readString();
        globalCommentCount = in.readString();
        globalLikeCount = in.readString();
        globalTime = in.readString();
        // A null list written by writeStringList comes back as null from createStringArrayList, so
        // a null globalMedia stays null after the round trip.
        globalMedia = in.createStringArrayList();
        // Any non-zero byte reads back as true, matching the 1 or 0 written for each flag.
        showGlobalFeedFlag = in.readByte() != 0;
        response_given = in.readByte() != 0;
        response_given_option = in.readString();
        video_present = in.readByte() != 0;
        video_type = in.readString();
        video_url = in.readString();
        link_website_url = in.readString();
        link_website_desc = in.readString();
        link_website_image = in.readString();
        link_website_logo = in.readString();
        poll_startDate = in.readString();
        poll_endDate = in.readString();
        poll_question = in.readString();
        poll_options = in.createStringArrayList();
        // Count written before the entries: -1 means the map was null, so poll_response is left
        // null, while 0 yields an empty HashMap rather than null.
        int poll_responseSize = in.readInt();
        if (poll_responseSize >= 0) {
            poll_response = new HashMap<>();
            // Reads pairs in write order; for example a count of 2 followed by "Yes", 3, "No", 1
            // puts two entries, Yes to 3 and No to 1.
            for (int i = 0; i < poll_responseSize; i++) {
                poll_response.put(in.readString(), in.readInt());
            }
        }
        // Resumes the fixed field order after the variable-length map block; if the pairs read do
        // not match the count written, this and every following read is misaligned.
        poll_ended = in.readByte() != 0;
        poll_total_response = in.readString();
        poll_mapping_id = in.readString();
        feedbackRating = in.readString();
        eventId = in.readString();
        eventEdition = in.readString();
        eventName = in.readString();
        eventType = in.readString();
        eventStatus = in.readString();
        eventUrl = in.readString();
        eventStartDate = in.readString();
        eventEndDate = in.readString();
        eventCityId = in.readString();
        eventCityName = in.readString();
        eventCityCoordinate = in.readString();
        eventCountryId = in.readString();
        eventCountryName = in.readString();
        venueName = in.readString();
        venueId = in.readString();
        venueGeoCoordinates = in.readString();
        venueMapImage = in.readString();
        userId = in.readString();
        userName = in.readString();
        userTitle = in.readString();
        userPhoto = in.readString();
        userCity = in.readString();
        userCountry = in.readString();
        userEventAction = in.readString();
        userCheckInStatus = in.readString();
        cUserEventAction = in.readString();
        cUserFeedAction = in.readString();
        // Last value read; it must stay the last value written in writeToParcel.
        cUserFeedbackAction = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero tells the platform the Parcel holds no special objects such as file descriptors;
        // every value here is a String, a byte, an int or a string list.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first value written must be the first read in the Parcel constructor; the order
        // below is the layout both methods share.
        dest.writeString(globalId);
        dest.writeString(globalType);
        dest.writeString(globalComment);
        dest.writeString(globalCommentCount);
        dest.writeString(globalLikeCount);
        dest.writeString(globalTime);
        // Lists go through writeStringList so the constructor can rebuild them with
        // createStringArrayList, keeping element order.
        dest.writeStringList(globalMedia);
        // Encodes the flag as 1 or 0 so the constructor's non-zero check restores it.
        dest.writeByte((byte) (showGlobalFeedFlag ? 1 : 0));
        dest.writeByte((byte) (response_given ? 1 : 0));
        dest.writeString(response_given_option);
        dest.writeByte((byte) (video_present ? 1 : 0));
        dest.writeString(video_type);
        dest.writeString(video_url);
        dest.writeString(link_website_url);
        dest.writeString(link_website_desc);
        dest.writeString(link_website_image);
        dest.writeString(link_website_logo);
        dest.writeString(poll_startDate);
        dest.writeString(poll_endDate);
        dest.writeString(poll_question);
        dest.writeStringList(poll_options);
        // Writes the map size, or -1 as a null marker, so the reader can tell a null map from an
        // empty one and knows how many pairs follow.
        dest.writeInt(poll_response == null ? -1 : poll_response.size());
        if (poll_response != null) {
            // Entries go out in the map's iteration order, which for a HashMap is not insertion
            // order; the reader puts each pair by key, so it does not depend on that order.
            for (Map.Entry<String, Integer> entry : poll_response.entrySet()) {
                dest.writeString(entry.getKey());
                // The Integer value is unboxed for writeInt, so every value in the map must be
                // non-null.
                dest.writeInt(entry.getValue());
            }
        }
        // Written right after the map entries, matching the read that follows the map loop in the
        // constructor.
        dest.writeByte((byte) (poll_ended ? 1 : 0));
        dest.writeString(poll_total_response);
        dest.writeString(poll_mapping_id);
        dest.writeString(feedbackRating);
        dest.writeString(eventId);
        dest.writeString(eventEdition);
        dest.writeString(eventName);
        dest.writeString(eventType);
        dest.writeString(eventStatus);
        dest.writeString(eventUrl);
        dest.writeString(eventStartDate);
        dest.writeString(eventEndDate);
        dest.writeString(eventCityId);
        dest.writeString(eventCityName);
        dest.writeString(eventCityCoordinate);
        dest.writeString(eventCountryId);
        dest.writeString(eventCountryName);
        dest.writeString(venueName);
        dest.writeString(venueId);
        dest.writeString(venueGeoCoordinates);
        dest.writeString(venueMapImage);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userTitle);
        dest.writeString(userPhoto);
        dest.writeString(userCity);
        dest.writeString(userCountry);
        dest.writeString(userEventAction);
        dest.writeString(userCheckInStatus);
        dest.writeString(cUserEventAction);
        dest.writeString(cUserFeedAction);
        // Final write; it pairs with the final read of cUserFeedbackAction in the constructor.
        dest.writeString(cUserFeedbackAction);
    }

    /**
     * Static field that must be named CREATOR; the platform looks it up by that exact name to
     * rebuild objects from a Parcel, so it must not be renamed.
     */
    public static final Creator<GlobalFeedModel> CREATOR = new Creator<GlobalFeedModel>() {
        @Override
        public GlobalFeedModel createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is where the parcelled fields
            // are restored.
            return new GlobalFeedModel(in);
        }

        @Override
        public GlobalFeedModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the slots are filled
            // afterwards.
            return new GlobalFeedModel[size];
        }
    };
}
