/*
 * Holds one contact or connection row and moves it between activities as a Parcelable. Screens
 * build it with the no-argument constructor and setters: fifteen strings and three flags.
 * writeToParcel and the protected Parcel constructor serialise these in one fixed order, and
 * CREATOR ties the two together for the framework. clickFlag is the only flag with a getter, so it
 * is the one a screen can both set and read back.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact or connection of the user, as listed by v1/user/me?include=contacts. Lists of it
 * travel as the Parcelable array "invitee_list".
 */
public class ContactListModel implements Parcelable {

    private String id;
    private String name;
    private String title;
    private String profilePic;
    private String cityId;
    private String cityName;
    private String countryId;
    private String countryName;
    private String status;
    private String connectionId;
    private String event;
    private String source;
    /**
     * Held as a string, not a boolean, so its values are compared as text.
     */
    private String publishedFlag;
    private String businesscardImg;
    private String visitor_gold_membership;
    private boolean hasEmail;
    private boolean hasPhone;
    /**
     * Starts false on a new row. It crosses the parcel as a byte, like the other two flags.
     */
    private boolean clickFlag;

    /**
     * Lets list builders start with an empty row and fill it through the setters.
     */
    public ContactListModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublishedFlag() {
        return publishedFlag;
    }

    public void setPublishedFlag(String publishedFlag) {
        this.publishedFlag = publishedFlag;
    }

    public String getBusinesscardImg() {
        return businesscardImg;
    }

    public void setBusinesscardImg(String businesscardImg) {
        this.businesscardImg = businesscardImg;
    }

    public String getVisitor_gold_membership() {
        return visitor_gold_membership;
    }

    public void setVisitor_gold_membership(String visitor_gold_membership) {
        this.visitor_gold_membership = visitor_gold_membership;
    }

    public void setHasEmail(boolean hasEmail) {
        this.hasEmail = hasEmail;
    }

    public void setHasPhone(boolean hasPhone) {
        this.hasPhone = hasPhone;
    }

    public boolean isClickFlag() {
        return clickFlag;
    }

    public void setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
    }

    /**
     * Reads back the fifteen strings and then the three flags, in writeToParcel's order. All
     * strings must come before the bytes: a byte read in a string's place would misalign every
     * later field.
     */
    protected ContactListModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        title = in.readString();
        profilePic = in.readString();
        cityId = in.readString();
        cityName = in.readString();
        countryId = in.readString();
        countryName = in.readString();
        status = in.readString();
        connectionId = in.readString();
        event = in.readString();
        source = in.readString();
        publishedFlag = in.readString();
        businesscardImg = in.readString();
        visitor_gold_membership = in.readString();
        // Any non-zero byte means true; writeToParcel writes only 1 or 0.
        hasEmail = in.readByte() != 0;
        hasPhone = in.readByte() != 0;
        clickFlag = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 because only strings and bytes are written, with no file descriptors.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, in the order the constructor reads them. Reordering them here alone
        // would swap values on the receiving side, for example name and title.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(profilePic);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(countryId);
        dest.writeString(countryName);
        dest.writeString(status);
        dest.writeString(connectionId);
        dest.writeString(event);
        dest.writeString(source);
        dest.writeString(publishedFlag);
        dest.writeString(businesscardImg);
        dest.writeString(visitor_gold_membership);
        // Each flag goes out as one byte, 1 for true and 0 for false. A contact with an email, no
        // phone and not clicked writes 1, 0, 0.
        dest.writeByte((byte) (hasEmail ? 1 : 0));
        dest.writeByte((byte) (hasPhone ? 1 : 0));
        dest.writeByte((byte) (clickFlag ? 1 : 0));
    }

    /**
     * The framework reads this public static CREATOR to rebuild single rows, and through newArray
     * the array form of a list.
     */
    public static final Creator<ContactListModel> CREATOR = new Creator<ContactListModel>() {
        @Override
        public ContactListModel createFromParcel(Parcel in) {
            return new ContactListModel(in);
        }

        @Override
        public ContactListModel[] newArray(int size) {
            return new ContactListModel[size];
        }
    };
}
