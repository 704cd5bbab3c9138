/*
 * Represents one event in a listing: identity, name, dates, city, country, geocode, venue,
 * attendance and follow counts, status, rating, promotion, verification, user action, RSVP and
 * badge fields, plus an attached visitor profile and visitor list. Nearly all values are kept as
 * strings exactly as supplied. Through Parcelable it carries a fixed subset of 25 strings and the
 * feedback flag. The Parcel constructor and writeToParcel must stay in lockstep, because a Parcel
 * is read back by position.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Fields are package-private and are scattered among the accessors. Their position in the source
 * has no effect on parcelling; only the read and write sequences below decide it.
 */
public class EventListingModel implements Parcelable {
    /**
     * badge_enabled and the rsvp_* strings are reached only through accessors and are not written
     * to the parcel. A copy rebuilt from a Parcel therefore has them null.
     */
    String badge_enabled;
    String rsvp_interest;
    String rsvp_speaker;

    public String getRsvp_speaker() {
        return rsvp_speaker;
    }

    public String getRsvp_interest() {
        return rsvp_interest;
    }

    public String getRsvp_follow() {
        return rsvp_follow;
    }

    public String getBadge_enabled() {
        return badge_enabled;
    }

    public String getRsvp_sponsr() {
        return rsvp_sponsr;
    }

    public void setRsvp_speaker(String rsvp_speaker) {
        this.rsvp_speaker = rsvp_speaker;
    }

    public void setRsvp_interest(String rsvp_interest) {
        this.rsvp_interest = rsvp_interest;
    }

    public void setRsvp_follow(String rsvp_follow) {
        this.rsvp_follow = rsvp_follow;
    }

    public void setBadge_enabled(String badge_enabled) {
        this.badge_enabled = badge_enabled;
    }

    public void setRsvp_sponsr(String rsvp_sponsr) {
        this.rsvp_sponsr = rsvp_sponsr;
    }

    String rsvp_follow;
    String rsvp_sponsr;
    String eventId;
    String eventName;
    String eventStartDate;
    String eventEndDate;
    String eventCity;
    String eventCountry;
    String eventGeocode;
    String eventType;
    String eventPromotion;

    public String getOrganizerPromotionType() {
        return organizerPromotionType;
    }

    public void setOrganizerPromotionType(String organizerPromotionType) {
        this.organizerPromotionType = organizerPromotionType;
    }

    /**
     * organizerPromotionType goes into the parcel sixteenth, right after eventsmallwrapper.
     */
    String organizerPromotionType;
    /**
     * All nine are parcelled, in this order, except that organizerPromotionType sits between
     * eventsmallwrapper and eventeditionId in the sequence.
     */
    String eventVenue, eventAttends, eventFollows, eventdistance, eventStatus, eventsmallwrapper,eventeditionId,eventRating,eventUrl;
    String eventUserAction;
    /**
     * visitorProfile and visitorListModels are object references held only in memory. Neither is
     * written to the parcel, so an unparcelled copy has both null.
     */
    VisitorListModel visitorProfile;
    List<VisitorListModel> visitorListModels;
    String eventVenueId;
    String event_logo;
    /**
     * event_added, the two interest strings, event_member and event_user_register_id are also
     * absent from the parcel and come back null after unparcelling.
     */
    String event_added;
    String event_interest_one;
    String event_interest_two;
    /**
     * These are parcelled as the 23rd and 24th strings.
     */
    String eventVerified,eventVerifyBy;

    public String getEvent_added() {
        return event_added;
    }

    public void setEvent_added(String event_added) {
        this.event_added = event_added;
    }

    public String getEvent_interest_one() {
        return event_interest_one;
    }

    public String getEvent_interest_two() {
        return event_interest_two;
    }

    public String getEvent_member() {
        return event_member;
    }

    public void setEvent_interest_one(String event_interest_one) {
        this.event_interest_one = event_interest_one;
    }

    public String getEvent_user_register_id() {
        return event_user_register_id;
    }

    public void setEvent_user_register_id(String event_user_register_id) {
        this.event_user_register_id = event_user_register_id;
    }

    public void setEvent_interest_two(String event_interest_two) {
        this.event_interest_two = event_interest_two;
    }

    public void setEvent_member(String event_member) {
        this.event_member = event_member;
    }

    String event_member;
    String event_user_register_id;

    public String getEventsmallwrapper() {
        return eventsmallwrapper;
    }

    public void setEventsmallwrapper(String eventsmallwrapper) {
        this.eventsmallwrapper = eventsmallwrapper;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getEventdistance() {
        return eventdistance;
    }

    public void setEventdistance(String eventdistance) {
        this.eventdistance = eventdistance;
    }

    public String getEventAttends() {
        return eventAttends;
    }

    public void setEventAttends(String eventAttends) {
        this.eventAttends = eventAttends;
    }

    public String getEventFollows() {
        return eventFollows;
    }

    public void setEventFollows(String eventFollows) {
        this.eventFollows = eventFollows;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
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

    public String getEventCity() {
        return eventCity;
    }

    public void setEventCity(String eventCity) {
        this.eventCity = eventCity;
    }

    public String getEventCountry() {
        return eventCountry;
    }

    public void setEventCountry(String eventCountry) {
        this.eventCountry = eventCountry;
    }

    public String getEventGeocode() {
        return eventGeocode;
    }

    public void setEventGeocode(String eventGeocode) {
        this.eventGeocode = eventGeocode;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventeditionId() {
        return eventeditionId;
    }

    public void setEventeditionId(String eventeditionId) {
        this.eventeditionId = eventeditionId;
    }

    public String getEventPromotion() {
        return eventPromotion;
    }

    public void setEventPromotion(String eventPromotion) {
        this.eventPromotion = eventPromotion;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public void setEventVenue(String eventVenue) {
        this.eventVenue = eventVenue;
    }

    public String getEventRating() {
        return eventRating;
    }

    public void setEventRating(String eventRating) {
        this.eventRating = eventRating;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getEventUserAction() {
        return eventUserAction;
    }

    public void setEventUserAction(String eventUserAction) {
        this.eventUserAction = eventUserAction;
    }

    public String getEventVenueId() {
        return eventVenueId;
    }

    public void setEventVenueId(String eventVenueId) {
        this.eventVenueId = eventVenueId;
    }

    public String getEvent_logo() {
        return event_logo;
    }

    public void setEvent_logo(String event_logo) {
        this.event_logo = event_logo;
    }

    public String getEventVerified() {
        return eventVerified;
    }

    public void setEventVerified(String eventVerified) {
        this.eventVerified = eventVerified;
    }

    public boolean isFeedbackFlag() {
        return feedbackFlag;
    }

    public void setFeedbackFlag(boolean feedbackFlag) {
        this.feedbackFlag = feedbackFlag;
    }

    /**
     * Defaults to false. It is parcelled last, as one byte after all the strings.
     */
    boolean feedbackFlag;

    public String getEventVerifyBy() {
        return eventVerifyBy;
    }

    public void setEventVerifyBy(String eventVerifyBy) {
        this.eventVerifyBy = eventVerifyBy;
    }

    /**
     * Leaves every field null or false, so the object can be filled through setters.
     */
    public EventListingModel() {
    }

    public String getEventFunctionality() {
        return eventFunctionality;
    }

    public void setEventFunctionality(String eventFunctionality) {
        this.eventFunctionality = eventFunctionality;
    }

    /**
     * eventFunctionality is the 25th and last string in the parcel, just before the feedback byte.
     */
    String eventFunctionality;
    /**
     * Reads the 25 strings and then the byte in the exact sequence writeToParcel uses. To add a
     * field, insert a read here and a write there at the same position; otherwise every later
     * field receives its neighbour's value.
     */
    protected EventListingModel(Parcel in) {
        eventId = in.readString();
        eventName = in.readString();
        eventStartDate = in.readString();
        eventEndDate = in.readString();
        eventCity = in.readString();
        eventCountry = in.readString();
        eventGeocode = in.readString();
        eventType = in.readString();
        eventPromotion = in.readString();
        eventVenue = in.readString();
        eventAttends = in.readString();
        eventFollows = in.readString();
        eventdistance = in.readString();
        eventStatus = in.readString();
        eventsmallwrapper = in.readString();
        organizerPromotionType = in.readString();
        eventeditionId =in.readString();
        eventRating = in.readString();
        eventUrl = in.readString();
        eventUserAction = in.readString();
        eventVenueId = in.readString();
        event_logo = in.readString();
        eventVerified = in.readString();
        eventVerifyBy = in.readString();
        eventFunctionality = in.readString();
        // A non-zero byte means true: a flag written as 1 is restored as true, and 0 as false.
        feedbackFlag = in.readByte() != 0;
    }

    public VisitorListModel getVisitorProfile() {
        return visitorProfile;
    }

    public void setVisitorProfile(VisitorListModel visitorProfile) {
        this.visitorProfile = visitorProfile;
    }
    /**
     * 0 signals that the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Written in the same order the Parcel constructor reads them.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(eventName);
        dest.writeString(eventStartDate);
        dest.writeString(eventEndDate);
        dest.writeString(eventCity);
        dest.writeString(eventCountry);
        dest.writeString( eventGeocode);
        dest.writeString(eventType);
        dest.writeString(eventPromotion);
        dest.writeString(eventVenue);
        dest.writeString( eventAttends);
        dest.writeString(eventFollows);
        dest.writeString(eventdistance);
        dest.writeString(eventStatus);
        dest.writeString(eventsmallwrapper);
        dest.writeString(organizerPromotionType);
        dest.writeString(eventeditionId);
        dest.writeString(eventRating);
        dest.writeString(eventUrl);
        dest.writeString(eventUserAction);
        dest.writeString(eventVenueId);
        dest.writeString(event_logo);
        dest.writeString(eventVerified);
        dest.writeString(eventVerifyBy);
        dest.writeString(eventFunctionality);
        // The boolean goes out as 1 or 0 through writeByte to match the readByte comparison in the
        // constructor.
        dest.writeByte((byte) (feedbackFlag ? 1 : 0));
    }


    /**
     * Android finds this public static field by name when unmarshalling. createFromParcel
     * delegates to the Parcel constructor, and newArray builds a typed array of the given size
     * with null slots.
     */
    public static final Creator<EventListingModel> CREATOR = new Creator<EventListingModel>() {
        @Override
        public EventListingModel createFromParcel(Parcel in) {
            return new EventListingModel(in);
        }

        @Override
        public EventListingModel[] newArray(int size) {
            return new EventListingModel[size];
        }
    };


    /**
     * Returns the stored list reference itself, so a caller that modifies the returned list
     * changes this model's list.
     */
    public List<VisitorListModel> getVisitorListModels() {
        return visitorListModels;
    }

    /**
     * Stores the caller's list reference as given, without copying; the list is not parcelled.
     */
    public void setVisitorListModels(List<VisitorListModel> visitorListModels) {
        this.visitorListModels = visitorListModels;
    }
}
