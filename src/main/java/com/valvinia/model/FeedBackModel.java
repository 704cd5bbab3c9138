/*
 * Carries one feedback record: the author's name, title, place and profile picture, a rating,
 * attendance status and message, the event, venue and organiser it concerns with their ids, a
 * verification flag, image fields, a membership value, a list of MediaModel items and a nested
 * list of further FeedBackModel records. It implements Parcelable so the record can travel between
 * Android components. The Parcel constructor and writeToParcel carry the fields by position and
 * must list them in the same order. Getters and setters are plain field access with no checks.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeedBackModel implements Parcelable
{
String fuserName;
String fuserId;
String   fcity;
String  fuserTitle;
String  fcountry;
/**
 * Kept as text; nothing here parses it or checks its range.
 */
String  frating;
String  fattendStatus;
String fmessage;
String feedbackId;
String fProfilepic;
String feedbackDate;
 String fevent_name;
 String fvenue_name;
 String forganiser_name;

String  fevent_name_id;
 String fvenue_name_id;
 String forganiser_name_id;
 /**
  * Parcelled as one byte, 1 or 0, and read back as true for any nonzero byte.
  */
 boolean  verifyFlag;
 String fimg_id;
 String fimg_url;
String fvisitorMembership;

    public String getFvisitorMembership() {
        return fvisitorMembership;
    }

    public void setFvisitorMembership(String fvisitorMembership) {
        this.fvisitorMembership = fvisitorMembership;
    }

    public ArrayList<MediaModel> getMediaArr() {
        return mediaArr;
    }

    public void setMediaArr(ArrayList<MediaModel> mediaArr) {
        this.mediaArr = mediaArr;
    }

    /**
     * Declared after its accessors, which Java allows. In the Parcel it sits between modal_arr and
     * fvisitorMembership.
     */
    ArrayList<MediaModel> mediaArr;
    public boolean isVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(boolean verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public String getFevent_name() {
        return fevent_name;
    }

    public String getForganiser_name() {
        return forganiser_name;
    }

    public String getFvenue_name() {
        return fvenue_name;
    }

    public void setFevent_name(String fevent_name) {
        this.fevent_name = fevent_name;
    }

    public void setForganiser_name(String forganiser_name) {
        this.forganiser_name = forganiser_name;
    }

    public void setFimg_id(String fimg_id) {
        this.fimg_id = fimg_id;
    }

    /**
     * Nested records of this same type. Parcelling recurses into each element, so the nesting has
     * to end in null or empty lists.
     */
    ArrayList<FeedBackModel>  modal_arr;

    public ArrayList<FeedBackModel> getModal_arr() {
        return modal_arr;
    }

    public String getFimg_id() {
        return fimg_id;
    }

    public String getFimg_url() {
        return fimg_url;
    }

    public void setFimg_url(String fimg_url) {
        this.fimg_url = fimg_url;
    }

    public void setModal_arr(ArrayList<FeedBackModel> modal_arr) {
        this.modal_arr = modal_arr;
    }

    public void setFvenue_name(String fvenue_name) {
        this.fvenue_name = fvenue_name;
    }

    public String getFeedbackDate() {
        return feedbackDate;
    }

    public void setFeedbackDate(String feedbackDate) {
        this.feedbackDate = feedbackDate;
    }

    public String getfProfilepic() {
        return fProfilepic;
    }

    public void setfProfilepic(String fProfilepic) {
        this.fProfilepic = fProfilepic;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getFuserName() {
        return fuserName;
    }

    public void setFuserName(String fuserName) {
        this.fuserName = fuserName;
    }

    public String getFuserId() {
        return fuserId;
    }

    public void setFuserId(String fuserId) {
        this.fuserId = fuserId;
    }

    public String getFcity() {
        return fcity;
    }

    public void setFcity(String fcity) {
        this.fcity = fcity;
    }

    public String getFuserTitle() {
        return fuserTitle;
    }

    public void setFuserTitle(String fuserTitle) {
        this.fuserTitle = fuserTitle;
    }

    public String getFcountry() {
        return fcountry;
    }

    public void setFcountry(String fcountry) {
        this.fcountry = fcountry;
    }

    public String getFrating() {
        return frating;
    }

    public void setFrating(String frating) {
        this.frating = frating;
    }

    public String getFattendStatus() {
        return fattendStatus;
    }

    public void setFattendStatus(String fattendStatus) {
        this.fattendStatus = fattendStatus;
    }

    public String getFmessage() {
        return fmessage;
    }

    public void setFmessage(String fmessage) {
        this.fmessage = fmessage;
    }

    public FeedBackModel() {
    }

    public String getFevent_name_id() {
        return fevent_name_id;
    }

    public void setFevent_name_id(String fevent_name_id) {
        this.fevent_name_id = fevent_name_id;
    }

    public String getFvenue_name_id() {
        return fvenue_name_id;
    }

    public void setFvenue_name_id(String fvenue_name_id) {
        this.fvenue_name_id = fvenue_name_id;
    }

    public String getForganiser_name_id() {
        return forganiser_name_id;
    }

    public void setForganiser_name_id(String forganiser_name_id) {
        this.forganiser_name_id = forganiser_name_id;
    }

    /**
     * Static accessor that returns the same CREATOR instance declared below.
     */
    public static Parcelable.Creator<FeedBackModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * The read order starts with feedbackId instead of following the field declarations. It has to
     * match writeToParcel line for line: seventeen strings, the flag byte, two image strings, the
     * two lists, then fvisitorMembership.
     */
    protected FeedBackModel(Parcel in) {
        feedbackId =in.readString();
        fuserName =in.readString();
        fuserId =in.readString();
        fcity = in.readString();
        fuserTitle = in.readString();
        fcountry = in.readString();
        frating = in.readString();
        fattendStatus = in.readString();
        fmessage  = in.readString();
        fProfilepic=in.readString();
        feedbackDate=in.readString();
        fevent_name=in.readString();
        fvenue_name=in.readString();
        forganiser_name=in.readString();
        fevent_name_id = in.readString();
        fvenue_name_id = in.readString();
        forganiser_name_id = in.readString();
        verifyFlag=in.readByte() != 0;
        fimg_id = in.readString();
        fimg_url = in.readString();
        // Uses this class's CREATOR, so each nested record is built by this same constructor; a
        // list written as null is read back as null.
        modal_arr=in.createTypedArrayList(CREATOR);
        // Element reading is handed to MediaModel.CREATOR, so MediaModel's own write and read
        // orders have to agree as well.
        mediaArr=in.createTypedArrayList(MediaModel.CREATOR);
        // Read last to match its position as the last value written, after both lists.
        fvisitorMembership = in.readString();
    }

    /**
     * The Parcelable framework looks for a public static field with this exact name to rebuild
     * records.
     */
    public static final Creator<FeedBackModel> CREATOR = new Creator<FeedBackModel>() {
        @Override
        public FeedBackModel createFromParcel(Parcel in) {
            return new FeedBackModel(in);
        }

        @Override
        public FeedBackModel[] newArray(int size) {
            return new FeedBackModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedbackId);
        dest.writeString(fuserName);
        dest. writeString(fuserId);
        dest.writeString(fcity);
        dest.writeString(fuserTitle);
        dest.writeString(fcountry);
        dest.writeString(frating);
        dest.writeString(fattendStatus);
        dest.writeString(fmessage);
        dest.writeString(fProfilepic);
        dest.writeString(feedbackDate);
        dest.writeString(fevent_name);
        dest.writeString(fvenue_name);
        dest.writeString(forganiser_name);
        dest.writeString(fevent_name_id);
        dest.writeString(fvenue_name_id);
        dest.writeString(forganiser_name_id);
        dest.writeByte((byte) (verifyFlag?1:0));
        dest.writeString(fimg_id);
        dest.writeString(fimg_url);
        // Writes the element count and then each element through its own writeToParcel; a null
        // list is written as a marker that reads back as null.
        dest.writeTypedList(modal_arr);
        dest.writeTypedList(mediaArr);
        dest.writeString(fvisitorMembership);
    }
}
