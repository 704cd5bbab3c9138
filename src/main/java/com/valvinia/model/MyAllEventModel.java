/*
 * Holds one event record as a mutable bean: dates, place, badge and QR values, feedback answers, a
 * visitor list and nested media entries, each with its own getter and setter. Nothing is computed,
 * parsed or checked. Each setter stores its argument as given and each getter returns the stored
 * value. A new instance has null in every object field, 0 in every int and false in both booleans,
 * so callers must set or null-check a field before relying on it.
 */
package com.valvinia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every value comes in
 * through setters.
 */
public class MyAllEventModel {

    /**
     * Fields are package-private, so any class in com.valvinia.model can read or write them
     * directly and bypass the accessors.
     */
    String uid;
    String eflag;
    String pFeedStatus;
    String status;
    String qr_url;
    String badge_id;
    String badge_url;
    /**
     * start_date and end_date stay plain strings; nothing here parses them or checks that the end
     * follows the start, so any date comparison is up to the reader.
     */
    String start_date;
    String end_date;
    String type;
    String fVisited;
    String fRating;
    String fMessage;
   String event_answer;
   String venue_answer;
   String organiser_answer;
   String event_comeback;
   String eventType;
   String showme;
   /**
    * online_check and flag_not_go are the only boolean fields, and both default to false until
    * set.
    */
   boolean online_check;
   String rsvp_fol;
   String rsvp_int;
    /**
     * feedback_list is typed as ArrayList rather than List, so its setter accepts only that class;
     * it is null until set.
     */
    ArrayList<String> feedback_list;
    /**
     * Returns the same list object the setter stored, not a copy, so changes made through it
     * change this model too.
     */
    public List<VisitorListModel> getVisitorListModels() {
        return visitorListModels;
    }

    public void setVisitorListModels(List<VisitorListModel> visitorListModels) {
        this.visitorListModels = visitorListModels;
    }

    /**
     * visitorListModels is null until setVisitorListModels runs, so code that iterates it needs a
     * null check first.
     */
    List<VisitorListModel> visitorListModels;

    public boolean isOnline_check() {
        return online_check;
    }

    public void setOnline_check(boolean online_check) {
        this.online_check = online_check;
    }

    public String getBadge_enabled() {
        return badge_enabled;
    }

    public String getRsvp_fol() {
        return rsvp_fol;
    }

    public String getRsvp_int() {
        return rsvp_int;
    }

    public void setBadge_enabled(String badge_enabled) {
        this.badge_enabled = badge_enabled;
    }

    public void setRsvp_fol(String rsvp_fol) {
        this.rsvp_fol = rsvp_fol;
    }

    public void setRsvp_int(String rsvp_int) {
        this.rsvp_int = rsvp_int;
    }

    /**
     * badge_enabled is text, not a boolean, so whatever counts as enabled is decided by whoever
     * compares its string value.
     */
    String badge_enabled;



    /**
     * not_go_id defaults to 0 when never set, which a reader cannot tell apart from an explicit 0.
     */
    int not_go_id;
    boolean flag_not_go;

    public int getNot_go_id() {
        return not_go_id;
    }

    public void setFlag_not_go(boolean flag_not_go) {
        this.flag_not_go = flag_not_go;
    }

    public boolean isFlag_not_go() {
        return flag_not_go;
    }

    public void setNot_go_id(int not_go_id) {
        this.not_go_id = not_go_id;
    }

    public ArrayList<String> getFeedback_list() {
        return feedback_list;
    }

    public void setFeedback_list(ArrayList<String> feedback_list) {
        this.feedback_list = feedback_list;
    }
    /**
     * The three question ids are ints that default to 0; their answers are held separately as
     * strings in event_answer, venue_answer and organiser_answer, and nothing here links each id
     * to its answer.
     */
    int event_question_id;
    int organiser_question_id;
    int venue_question_id;

    public int getEvent_question_id() {
        return event_question_id;
    }

    public int getOrganiser_question_id() {
        return organiser_question_id;
    }

    public int getVenue_question_id() {
        return venue_question_id;
    }

    public void setEvent_question_id(int event_question_id) {
        this.event_question_id = event_question_id;
    }

    public ArrayList<MyAllEventModel> getMedia_modal() {
        return media_modal;
    }

    public String getMedia_id() {
        return media_id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public void setMedia_modal(ArrayList<MyAllEventModel> media_modal) {
        this.media_modal = media_modal;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setOrganiser_question_id(int organiser_question_id) {
        this.organiser_question_id = organiser_question_id;
    }

    public void setVenue_question_id(int venue_question_id) {
        this.venue_question_id = venue_question_id;
    }

    String media_id;
    String media_url;

   /**
    * media_modal holds further MyAllEventModel instances, so one model can contain others; nothing
    * here limits how deep that nesting goes.
    */
   ArrayList<MyAllEventModel> media_modal;





    public String getEvent_answer() {
        return event_answer;
    }

    public String getEvent_comeback() {
        return event_comeback;
    }

    public String getOrganiser_answer() {
        return organiser_answer;
    }

    public String getVenue_answer() {
        return venue_answer;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEvent_answer(String event_answer) {
        this.event_answer = event_answer;
    }

    public void setVenue_answer(String venue_answer) {
        this.venue_answer = venue_answer;
    }

    public void setEvent_comeback(String event_comeback) {
        this.event_comeback = event_comeback;
    }

    public void setOrganiser_answer(String organiser_answer) {
        this.organiser_answer = organiser_answer;
    }

    String eventUserAction;



    /**
     * visitorCount and connectionCount hold counts as text, so any arithmetic needs parsing first,
     * and Integer.parseInt throws on null or non-numeric text.
     */
    String visitorCount;
    public String getVisitorCount() {
        return visitorCount;
    }



    public void setVisitorCount(String visitorCount) {
        this.visitorCount = visitorCount;
    }


    public String getUserRegisterId() {
        return userRegisterId;
    }

    public void setUserRegisterId(String userRegisterId) {
        this.userRegisterId = userRegisterId;
    }

    String userRegisterId;
    String connectionCount;


    public String getEventUserAction() {
        return eventUserAction;
    }

    public void setEventUserAction(String eventUserAction) {
        this.eventUserAction = eventUserAction;
    }

    public String getEflag() {
        return eflag;
    }

    public void setEflag(String eflag) {
        this.eflag = eflag;
    }

    /**
     * Accessor names such as getpFeedStatus and getfVisited keep the lowercase letter after get,
     * so they match the field names exactly.
     */
    public String getpFeedStatus() {
        return pFeedStatus;
    }

    public void setpFeedStatus(String pFeedStatus) {
        this.pFeedStatus = pFeedStatus;
    }

    public String getConnectionCount() {
        return connectionCount;
    }

    public void setConnectionCount(String connectionCount) {
        this.connectionCount = connectionCount;
    }

    public String getfVisited() {
        return fVisited;
    }

    public void setfVisited(String fVisited) {
        this.fVisited = fVisited;
    }

    public String getfRating() {
        return fRating;
    }

    public void setfRating(String fRating) {
        this.fRating = fRating;
    }

    public String getfMessage() {
        return fMessage;
    }

    public void setfMessage(String fMessage) {
        this.fMessage = fMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShowme() {
        return showme;
    }

    public void setShowme(String showme) {
        this.showme = showme;
    }

    public String getAutoIntroduce() {
        return autoIntroduce;
    }

    public void setAutoIntroduce(String autoIntroduce) {
        this.autoIntroduce = autoIntroduce;
    }

    String autoIntroduce;

    public String getBadge_id() {
        return badge_id;
    }

    public void setBadge_id(String badge_id) {
        this.badge_id = badge_id;
    }

    public String getBadge_url() {
        return badge_url;
    }

    public void setBadge_url(String badge_url) {
        this.badge_url = badge_url;
    }

    String bar_code;

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getQr_url() {
        return qr_url;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    String edition;

    public String getType() {
        return type;
    }

    /**
     * mflags is an int defaulting to 0; this class neither reads its bits nor restricts its range.
     */
    int mflags;

    public void setType(String type) {
        this.type = type;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    String urls;



    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * month and eventdate are stored separately with no link between them, so setting one never
     * updates the other.
     */
    String month;

    public String getEventdate() {
        return eventdate;
    }

    public void setEventdate(String eventdate) {
        this.eventdate = eventdate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    String eventdate;
    String city;
    String country;



    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getMflags() {
        return mflags;
    }

    public void setMflags(int mflags) {
        this.mflags = mflags;
    }






    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name;


    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    String venue_name;

    public String getUid() {
        return uid;
    }

    /**
     * Nothing here keeps uid non-null or unique, and equals and hashCode are not overridden, so
     * two models with the same uid still compare unequal.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }




}
