/*
 * Holds one visitor entry as twenty-nine string fields and six boolean flags, with a getter and
 * setter for each, and lets it be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel form a matched pair: the constructor reads the strings and then
 * the flags in exactly the order writeToParcel writes them. Each boolean is written as a byte of 1
 * or 0 and read back as true for any nonzero byte. CREATOR is the entry point Android uses to
 * rebuild an instance, and it delegates to the Parcel constructor. No field is parsed or checked
 * here; counts, scores, dates and statuses stay as raw strings.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Field declaration order in this class has no effect on the parcel layout, which is fixed only by
 * the read order in the Parcel constructor and the write order in writeToParcel.
 */
public class VisitorListModel implements Parcelable {

    /**
     * Fields are package-private, so other classes in com.valvinia.model can read and write them
     * directly as well as through the accessors.
     */
    String visitorId;
    String visitorRegId;
    String visitorName;
    String visitorCity;
    String visitorCountry;
    String visitorTitle;
    String visitorPic;
    String visitorProfileScore;
    String visitorConnectStatus;
    /**
     * The three event fields that start with a capital letter differ from their setter parameters
     * only in case, so their setters assign them by bare name without this.
     */
    String EventId;
    String EventName;
    String EventVenue;
    String visitorConnectCount;

    /**
     * Counts are kept as strings and returned unchanged, so any caller that needs a number must
     * parse the value and handle null or non-numeric text itself.
     */
    public String getVisitorConnectCount() {
        return visitorConnectCount;
    }

    public void setVisitorConnectCount(String visitorConnectCount) {
        this.visitorConnectCount = visitorConnectCount;
    }

    public String getVisitorEventCount() {
        return visitorEventCount;
    }

    public void setVisitorEventCount(String visitorEventCount) {
        this.visitorEventCount = visitorEventCount;
    }

    public String getVisitorAbout() {
        return visitorAbout;
    }

    public void setVisitorAbout(String visitorAbout) {
        this.visitorAbout = visitorAbout;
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

    public String getVisitorConnectId() {
        return visitorConnectId;
    }

    public void setVisitorConnectId(String visitorConnectId) {
        this.visitorConnectId = visitorConnectId;
    }

    /**
     * These fields come after the accessors that use them, which Java allows, and they are
     * parceled as the fourteenth to eighteenth strings, straight after visitorConnectCount.
     */
    String visitorEventCount;
    String visitorAbout;
    String visitorConnectId;
    String eventStartDate;
    String eventEndDate;

    String EventCity;
    String EventCountry;



    /**
     * Status values are stored as whatever string the setter receives; nothing here limits them to
     * a set of known values.
     */
    String visitorActionStatus;
    String checkInStatus;
    String atLocationStatus;
    String visitorTimeStamp;
    String visitorCompany;
    String visitorGoldMembership;


    public String getVisitorCompany() {
        return visitorCompany;
    }

    public String getVisitorTimeStamp() {
        return visitorTimeStamp;
    }

    public void setVisitorCompany(String visitorCompany) {
        this.visitorCompany = visitorCompany;
    }

    public void setVisitorTimeStamp(String visitorTimeStamp) {
        this.visitorTimeStamp = visitorTimeStamp;
    }

    public String getVisitorActionStatus() {
        return visitorActionStatus;
    }

    public void setVisitorActionStatus(String visitorActionStatus) {
        this.visitorActionStatus = visitorActionStatus;
    }

    public String getEventVenue() {
        return EventVenue;
    }

    public void setEventVenue(String eventVenue) {
        EventVenue = eventVenue;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getVisitorRegId() {
        return visitorRegId;
    }

    public void setVisitorRegId(String visitorRegId) {
        this.visitorRegId = visitorRegId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorCity() {
        return visitorCity;
    }

    public void setVisitorCity(String visitorCity) {
        this.visitorCity = visitorCity;
    }

    public String getVisitorCountry() {
        return visitorCountry;
    }

    public void setVisitorCountry(String visitorCountry) {
        this.visitorCountry = visitorCountry;
    }

    public String getVisitorTitle() {
        return visitorTitle;
    }

    public void setVisitorTitle(String visitorTitle) {
        this.visitorTitle = visitorTitle;
    }

    public String getVisitorPic() {
        return visitorPic;
    }

    public void setVisitorPic(String visitorPic) {
        this.visitorPic = visitorPic;
    }

    public String getVisitorProfileScore() {
        return visitorProfileScore;
    }

    public void setVisitorProfileScore(String visitorProfileScore) {
        this.visitorProfileScore = visitorProfileScore;
    }

    public String getVisitorConnectStatus() {
        return visitorConnectStatus;
    }

    public void setVisitorConnectStatus(String visitorConnectStatus) {
        this.visitorConnectStatus = visitorConnectStatus;
    }

    public String getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(String checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public String getAtLocationStatus() {
        return atLocationStatus;
    }

    public void setAtLocationStatus(String atLocationStatus) {
        this.atLocationStatus = atLocationStatus;
    }

    public String getEventCity() {
        return EventCity;
    }

    public void setEventCity(String eventCity) {
        EventCity = eventCity;
    }

    public String getEventCountry() {
        return EventCountry;
    }

    public void setEventCountry(String eventCountry) {
        EventCountry = eventCountry;
    }

    public String getVisitorGoldMembership() {
        return visitorGoldMembership;
    }

    public void setVisitorGoldMembership(String visitorGoldMembership) {
        this.visitorGoldMembership = visitorGoldMembership;
    }

    /**
     * These three strings are the last ones in the parcel, written after visitorGoldMembership and
     * before any of the boolean flags.
     */
    String editionFlag;
    String goldFlag;
    String visitorProfileUrl;

    public String getEditionFlag() {
        return editionFlag;
    }

    public void setEditionFlag(String editionFlag) {
        this.editionFlag = editionFlag;
    }

    public String getGoldFlag() {
        return goldFlag;
    }

    public void setGoldFlag(String goldFlag) {
        this.goldFlag = goldFlag;
    }


    public String getVisitorProfileUrl() {
        return visitorProfileUrl;
    }

    public void setVisitorProfileUrl(String visitorProfileUrl) {
        this.visitorProfileUrl = visitorProfileUrl;
    }

    /**
     * The accessor name keeps the field's lowercase x, so it reads as isxMailFlag rather than
     * isXMailFlag.
     */
    public boolean isxMailFlag() {
        return xMailFlag;
    }

    public void setxMailFlag(boolean xMailFlag) {
        this.xMailFlag = xMailFlag;
    }

    public boolean isFollowMeFlag() {
        return followMeFlag;
    }

    public void setFollowMeFlag(boolean followMeFlag) {
        this.followMeFlag = followMeFlag;
    }

    public boolean isFacebookFlag() {
        return facebookFlag;
    }

    public void setFacebookFlag(boolean facebookFlag) {
        this.facebookFlag = facebookFlag;
    }

    public boolean isLinkedInFlag() {
        return linkedInFlag;
    }

    public void setLinkedInFlag(boolean linkedInFlag) {
        this.linkedInFlag = linkedInFlag;
    }

    public boolean isEmailFlag() {
        return emailFlag;
    }

    public void setEmailFlag(boolean emailFlag) {
        this.emailFlag = emailFlag;
    }

    public boolean isPhoneFlag() {
        return phoneFlag;
    }

    public void setPhoneFlag(boolean phoneFlag) {
        this.phoneFlag = phoneFlag;
    }

    /**
     * The flags default to false and travel in the parcel as six single bytes, placed after all
     * twenty-nine strings.
     */
    boolean xMailFlag;
    boolean followMeFlag;
    boolean facebookFlag;
    boolean linkedInFlag;
    boolean emailFlag;
    boolean phoneFlag;

    /**
     * Leaves every string null and every flag false; null strings survive a round trip because
     * Parcel.writeString accepts null and readString returns it.
     */
    public VisitorListModel() {
    }

    /**
     * Each read must match the position of the matching write in writeToParcel, because a Parcel
     * holds values in sequence with no names. If writeToParcel wrote one extra string after
     * visitorPic that this constructor did not read, visitorProfileScore would receive that value
     * and every later field would take the value of the field before it.
     */
    protected VisitorListModel(Parcel in) {
        visitorId = in.readString();
        visitorRegId = in.readString();
        visitorName = in.readString();
        visitorCity = in.readString();
        visitorCountry = in.readString();
        visitorTitle = in.readString();
        visitorPic = in.readString();
        visitorProfileScore = in.readString();
        visitorConnectStatus = in.readString();
        EventId = in.readString();
        EventName = in.readString();
        EventVenue = in.readString();
        visitorConnectCount = in.readString();
        visitorEventCount = in.readString();
        visitorAbout = in.readString();
        visitorConnectId = in.readString();
        eventStartDate = in.readString();
        eventEndDate = in.readString();
        EventCity = in.readString();
        EventCountry = in.readString();
        visitorActionStatus = in.readString();
        checkInStatus = in.readString();
        atLocationStatus = in.readString();
        visitorTimeStamp = in.readString();
        visitorCompany = in.readString();
        visitorGoldMembership = in.readString();
        editionFlag = in.readString();
        goldFlag = in.readString();
        visitorProfileUrl = in.readString();
        // A byte of 1 becomes true and 0 becomes false; any other nonzero byte would also read as
        // true.
        xMailFlag = in.readByte() != 0;
        followMeFlag = in.readByte() != 0;
        facebookFlag = in.readByte() != 0;
        linkedInFlag = in.readByte() != 0;
        emailFlag = in.readByte() != 0;
        phoneFlag = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes follow the same order as the Parcel constructor, field for field, so a new
        // field has to be added at the same position in both methods.
        dest.writeString(visitorId);
        dest.writeString(visitorRegId);
        dest.writeString(visitorName);
        dest.writeString(visitorCity);
        dest.writeString(visitorCountry);
        dest.writeString(visitorTitle);
        dest.writeString(visitorPic);
        dest.writeString(visitorProfileScore);
        dest.writeString(visitorConnectStatus);
        dest.writeString(EventId);
        dest.writeString(EventName);
        dest.writeString(EventVenue);
        dest.writeString(visitorConnectCount);
        dest.writeString(visitorEventCount);
        dest.writeString(visitorAbout);
        dest.writeString(visitorConnectId);
        dest.writeString(eventStartDate);
        dest.writeString(eventEndDate);
        dest.writeString(EventCity);
        dest.writeString(EventCountry);
        dest.writeString(visitorActionStatus);
        dest.writeString(checkInStatus);
        dest.writeString(atLocationStatus);
        dest.writeString(visitorTimeStamp);
        dest.writeString(visitorCompany);
        dest.writeString(visitorGoldMembership);
        dest.writeString(editionFlag);
        dest.writeString(goldFlag);
        dest.writeString(visitorProfileUrl);
        // Each flag is cast to a byte of 1 for true and 0 for false, and the constructor turns it
        // back into a boolean by comparing with zero.
        dest.writeByte((byte) (xMailFlag ? 1 : 0));
        dest.writeByte((byte) (followMeFlag ? 1 : 0));
        dest.writeByte((byte) (facebookFlag ? 1 : 0));
        dest.writeByte((byte) (linkedInFlag ? 1 : 0));
        dest.writeByte((byte) (emailFlag ? 1 : 0));
        dest.writeByte((byte) (phoneFlag ? 1 : 0));
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, for example when a visitor is passed in an Intent extra.
     */
    public static final Creator<VisitorListModel> CREATOR = new Creator<VisitorListModel>() {
        @Override
        public VisitorListModel createFromParcel(Parcel in) {
            return new VisitorListModel(in);
        }

        @Override
        public VisitorListModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null, which the platform
            // fills when it unparcels an array of visitors.
            return new VisitorListModel[size];
        }
    };
}
