/*
 * Carries one record that pairs visitor profile values with an event, a connection id, an
 * opportunity count and membership text, and makes it Parcelable so it can move between Android
 * components. Values arrive through setters after the no-argument constructor. writeToParcel
 * writes all eighteen fields in one fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Every field is a String except
 * visitorOpportunityCount, an int that defaults to 0.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OpportunityModel implements Parcelable {
    /**
     * Android reads this static CREATOR to unpack this type; createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<OpportunityModel> CREATOR = new Creator<OpportunityModel>() {
        @Override
        public OpportunityModel createFromParcel(Parcel in) {
            return new OpportunityModel(in);
        }

        @Override
        public OpportunityModel[] newArray(int size) {
            return new OpportunityModel[size];
        }
    };
    /**
     * Fields are package-private, so code in the same package can read or change them without
     * going through the setters.
     */
    String visitorName;
    String visitorId;
    String visitorTitle;
    String visitorCity;
    String visitorProfilePic;
    String visitorCountry;
    String visitorEventName;
    String visitorEventStartDate;
    String visitorEventEndDate;
    String visitorEventId;
    String visitorEventStatus;
    String visitorUserStatus;
    String visitorConnectionId;
    /**
     * visitorOpportunityCount is the one primitive field: it can never be null and crosses the
     * parcel with writeInt and readInt rather than as a string.
     */
    int visitorOpportunityCount;
    String eventCity;
    String eventCountry;

    public String getUserEventAction() {
        return userEventAction;
    }

    public void setUserEventAction(String userEventAction) {
        this.userEventAction = userEventAction;
    }

    /**
     * userEventAction and visitor_gold_membership are declared among the methods but come last in
     * the parcel layout, after eventCountry.
     */
    String userEventAction;

    public String getVisitor_gold_membership() {
        return visitor_gold_membership;
    }

    public void setVisitor_gold_membership(String visitor_gold_membership) {
        this.visitor_gold_membership = visitor_gold_membership;
    }

    /**
     * visitor_gold_membership is text, not a boolean, so membership is decided by comparing its
     * string value.
     */
    String visitor_gold_membership;

    /**
     * Leaves every string null and the count 0 until setters fill them.
     */
    public OpportunityModel() {
    }

    /**
     * Reads 18 values in the exact order writeToParcel writes them: 13 strings, the int count,
     * then eventCity, eventCountry, userEventAction and visitor_gold_membership. Reordering one
     * side, or changing the type at the int position, shifts every later value.
     */
    protected OpportunityModel(Parcel in) {
        visitorName = in.readString();
        visitorId = in.readString();
        visitorTitle = in.readString();
        visitorCity = in.readString();
        visitorProfilePic = in.readString();
        visitorCountry = in.readString();
        visitorEventName = in.readString();
        visitorEventStartDate = in.readString();
        visitorEventEndDate = in.readString();
        visitorEventId = in.readString();
        visitorEventStatus = in.readString();
        visitorUserStatus = in.readString();
        visitorConnectionId = in.readString();
        // Null strings survive the round trip, since writeString records a null marker and
        // readString returns null; each field keeps its slot and later positions stay aligned.
        visitorOpportunityCount = in.readInt();
        eventCity = in.readString();
        eventCountry = in.readString();
        userEventAction = in.readString();
        visitor_gold_membership = in.readString();
    }

    /**
     * Setters store values as given, with no trimming or checks, and equals is not overridden, so
     * two models with equal fields still compare unequal.
     */
    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getVisitorTitle() {
        return visitorTitle;
    }

    public void setVisitorTitle(String visitorTitle) {
        this.visitorTitle = visitorTitle;
    }

    public String getVisitorCity() {
        return visitorCity;
    }

    public void setVisitorCity(String visitorCity) {
        this.visitorCity = visitorCity;
    }

    public String getVisitorProfilePic() {
        return visitorProfilePic;
    }

    public void setVisitorProfilePic(String visitorProfilePic) {
        this.visitorProfilePic = visitorProfilePic;
    }

    public String getVisitorCountry() {
        return visitorCountry;
    }

    public void setVisitorCountry(String visitorCountry) {
        this.visitorCountry = visitorCountry;
    }

    public String getVisitorEventName() {
        return visitorEventName;
    }

    public void setVisitorEventName(String visitorEventName) {
        this.visitorEventName = visitorEventName;
    }

    public String getVisitorEventStartDate() {
        return visitorEventStartDate;
    }

    public void setVisitorEventStartDate(String visitorEventStartDate) {
        this.visitorEventStartDate = visitorEventStartDate;
    }

    public String getVisitorEventEndDate() {
        return visitorEventEndDate;
    }

    public void setVisitorEventEndDate(String visitorEventEndDate) {
        this.visitorEventEndDate = visitorEventEndDate;
    }

    public String getVisitorEventId() {
        return visitorEventId;
    }

    public void setVisitorEventId(String visitorEventId) {
        this.visitorEventId = visitorEventId;
    }

    public String getVisitorEventStatus() {
        return visitorEventStatus;
    }

    public void setVisitorEventStatus(String visitorEventStatus) {
        this.visitorEventStatus = visitorEventStatus;
    }

    public String getVisitorUserStatus() {
        return visitorUserStatus;
    }

    public void setVisitorUserStatus(String visitorUserStatus) {
        this.visitorUserStatus = visitorUserStatus;
    }

    public String getVisitorConnectionId() {
        return visitorConnectionId;
    }

    public void setVisitorConnectionId(String visitorConnectionId) {
        this.visitorConnectionId = visitorConnectionId;
    }

    /**
     * Returns 0 when the count was never set, the same as a real zero.
     */
    public int getVisitorOpportunityCount() {
        return visitorOpportunityCount;
    }

    public void setVisitorOpportunityCount(int visitorOpportunityCount) {
        this.visitorOpportunityCount = visitorOpportunityCount;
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

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example round trip: with visitorName set, visitorOpportunityCount 3 and the other fields
     * unset, createFromParcel yields that name, a count of 3 and null for every other string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not read, so every value is written the same way whatever flags
        // the caller passes.
        dest.writeString(visitorName);
        dest.writeString(visitorId);
        dest.writeString(visitorTitle);
        dest.writeString(visitorCity);
        dest.writeString(visitorProfilePic);
        dest.writeString(visitorCountry);
        dest.writeString(visitorEventName);
        dest.writeString(visitorEventStartDate);
        dest.writeString(visitorEventEndDate);
        dest.writeString(visitorEventId);
        dest.writeString(visitorEventStatus);
        dest.writeString(visitorUserStatus);
        dest.writeString(visitorConnectionId);
        dest.writeInt(visitorOpportunityCount);
        dest.writeString(eventCity);
        dest.writeString(eventCountry);
        dest.writeString(userEventAction);
        dest.writeString(visitor_gold_membership);
    }
}
