/*
 * Holds one review record as plain string fields and two integer lists, and can nest more records
 * of the same class through media_modal. Callers fill it through setters and read it back through
 * getters. No method computes or checks anything, so each getter returns exactly what its setter
 * last stored, or null until then. Counts and averages such as rtotalCount, ravgCount, rDisplayAvg
 * and rDriveAvg are kept as text, so any arithmetic needs the caller to parse them, and that parse
 * fails on null or non-numeric text.
 */
package com.valvinia.model;

import java.util.ArrayList;

public class ReviewdataModal {

    /**
     * Nested records of this same class, so one instance can hold a tree of others; nothing here
     * limits the depth.
     */
    ArrayList<ReviewdataModal> media_modal;
    /**
     * All default to null, so an unset field reads back as null rather than an empty string.
     */
    String
            eventId,
            esequenceNo,
            revent_name,
            revent_date,
            revent_end_date,
            revent_rating,
            revent_answer,
            rvenue_answer,
            rorganiser_answer,
            rfeedback,
            ruser_name,
            rdescriptiveName,
            rdisplayName,
            rquestionType,
            rquestionName,
            rtotalCount,
            ravgCount,
            media_id,
            media_url,
            rDisplayAvg,
            rDriveAvg;

    /**
     * Two independent lists; nothing here ties their lengths or positions together, so any pairing
     * of an entry in rRating with one in rCount is up to the code that fills them.
     */
    ArrayList<Integer> rRating,rCount;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getrDriveAvg() {
        return rDriveAvg;
    }

    public void setrDriveAvg(String rDriveAvg) {
        this.rDriveAvg = rDriveAvg;
    }

    public String getrDisplayAvg() {
        return rDisplayAvg;
    }

    public void setrDisplayAvg(String rDisplayAvg) {
        this.rDisplayAvg = rDisplayAvg;
    }

    public String getRavgCount() {
        return ravgCount;
    }

    public void setRavgCount(String ravgCount) {
        this.ravgCount = ravgCount;
    }

    public String getRtotalCount() {
        return rtotalCount;
    }

    public void setRtotalCount(String rtotalCount) {
        this.rtotalCount = rtotalCount;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show up through getMedia_modal.
     */
    public void setMedia_modal(ArrayList<ReviewdataModal> media_modal) {
        this.media_modal = media_modal;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getMedia_id() {
        return media_id;
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes this record; it is null until
     * setMedia_modal is called.
     */
    public ArrayList<ReviewdataModal> getMedia_modal() {
        return media_modal;
    }

    public void setRevent_answer(String revent_answer) {
        this.revent_answer = revent_answer;
    }

    public void setRevent_end_date(String revent_end_date) {
        this.revent_end_date = revent_end_date;
    }

    public String getRevent_end_date() {
        return revent_end_date;
    }

    public void setRevent_date(String revent_date) {
        this.revent_date = revent_date;
    }

    public void setRevent_name(String revent_name) {
        this.revent_name = revent_name;
    }

    public void setRevent_rating(String revent_rating) {
        this.revent_rating = revent_rating;
    }

    public void setRorganiser_answer(String rorganiser_answer) {
        this.rorganiser_answer = rorganiser_answer;
    }

    public void setRuser_name(String ruser_name) {
        this.ruser_name = ruser_name;
    }

    public void setRvenue_answer(String rvenue_answer) {
        this.rvenue_answer = rvenue_answer;
    }

    public void setRfeedback(String rfeedback) {
        this.rfeedback = rfeedback;
    }

    public String getRfeedback() {
        return rfeedback;
    }

    public String getRevent_answer() {
        return revent_answer;
    }

    public String getRevent_date() {
        return revent_date;
    }

    public String getRevent_name() {
        return revent_name;
    }

    public String getRevent_rating() {
        return revent_rating;
    }

    public String getRorganiser_answer() {
        return rorganiser_answer;
    }

    public String getRuser_name() {
        return ruser_name;
    }

    public String getRvenue_answer() {
        return rvenue_answer;
    }

    public String getRdescriptiveName() {
        return rdescriptiveName;
    }

    public void setRdescriptiveName(String rdescriptiveName) {
        this.rdescriptiveName = rdescriptiveName;
    }

    public String getRdisplayName() {
        return rdisplayName;
    }

    public void setRdisplayName(String rdisplayName) {
        this.rdisplayName = rdisplayName;
    }

    public String getRquestionType() {
        return rquestionType;
    }

    public void setRquestionType(String rquestionType) {
        this.rquestionType = rquestionType;
    }

    public String getRquestionName() {
        return rquestionName;
    }

    public void setRquestionName(String rquestionName) {
        this.rquestionName = rquestionName;
    }

    public String getEsequenceNo() {
        return esequenceNo;
    }

    public void setEsequenceNo(String esequenceNo) {
        this.esequenceNo = esequenceNo;
    }

    /**
     * Returns the live list or null, shared the same way as media_modal because the setter keeps
     * the passed reference.
     */
    public ArrayList<Integer> getrRating() {
        return rRating;
    }

    public void setrRating(ArrayList<Integer> rRating) {
        this.rRating = rRating;
    }

    public ArrayList<Integer> getrCount() {
        return rCount;
    }

    public void setrCount(ArrayList<Integer> rCount) {
        this.rCount = rCount;
    }
}
