/*
 * Holds one exhibitor entry with its product, edition, location and event ids, five yes/no flags
 * and an optional nested list of entries of the same type, and lets Android pass it between
 * components as a Parcelable. Plain getters and setters fill and read the fields. The Parcel
 * constructor and writeToParcel must stay in step, because a Parcel carries values by position,
 * not by name. CREATOR rebuilds instances from a Parcel and also rebuilds each element of the
 * nested list.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExhibitorListingModel implements Parcelable {

    String exhibitorName;
    String exhibitorId;
    String exhibitorCity;
    String exhibitorCountry;
    String exhibitorAddress;
    String exhibitorWebsite;
    String exhibitorLogo;
    String exhibitorProduct;
    String exhibitorBoothNo;
    String exhibitor_product_name;
    String exhibitor_product_id;
    String edition_id;

    String location_id;
    String end_date;

    String event_id;

    /**
     * The five flags follow all fifteen strings in the Parcel, one byte each, 1 for true and 0 for
     * false, read back in this same order.
     */
    boolean bookmark;
    boolean verified_flag;
    boolean request_boucher;
    boolean req_meeiting;
    boolean meet_done;


    /**
     * Entries of this same type. Each element carries its own list_product, so writing and reading
     * recurse through the whole tree, and the nesting has to end in null or empty lists rather
     * than lead back to an ancestor.
     */
    ArrayList<ExhibitorListingModel> list_product;


    /**
     * Leaves every String and the list null and every flag false until the setters fill them.
     */
    public ExhibitorListingModel() {
    }

    public String getExhibitorBoothNo() {
        return exhibitorBoothNo;
    }

    public void setExhibitorBoothNo(String exhibitorBoothNo) {
        this.exhibitorBoothNo = exhibitorBoothNo;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setVerified_flag(boolean verified_flag) {
        this.verified_flag = verified_flag;
    }

    public boolean isVerified_flag() {
        return verified_flag;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public void setRequest_boucher(boolean request_boucher) {
        this.request_boucher = request_boucher;
    }

    public void setMeet_done(boolean meet_done) {
        this.meet_done = meet_done;
    }

    public boolean isMeet_done() {
        return meet_done;
    }

    public boolean isReq_meeiting() {
        return req_meeiting;
    }

    public void setReq_meeiting(boolean req_meeiting) {
        this.req_meeiting = req_meeiting;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public boolean isRequest_boucher() {
        return request_boucher;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this entry.
     */
    public ArrayList<ExhibitorListingModel> getList_product() {
        return list_product;
    }

    public String getExhibitor_product_name() {
        return exhibitor_product_name;
    }

    public String getExhibitor_product_id() {
        return exhibitor_product_id;
    }

    public String getEdition_id() {
        return edition_id;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setEdition_id(String edition_id) {
        this.edition_id = edition_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setExhibitor_product_id(String exhibitor_product_id) {
        this.exhibitor_product_id = exhibitor_product_id;
    }

    public void setExhibitor_product_name(String exhibitor_product_name) {
        this.exhibitor_product_name = exhibitor_product_name;
    }

    public void setList_product(ArrayList<ExhibitorListingModel> list_product) {
        this.list_product = list_product;
    }

    public String getExhibitorName() {
        return exhibitorName;
    }

    public void setExhibitorName(String exhibitorName) {
        this.exhibitorName = exhibitorName;
    }

    public String getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(String exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public String getExhibitorCity() {
        return exhibitorCity;
    }

    public void setExhibitorCity(String exhibitorCity) {
        this.exhibitorCity = exhibitorCity;
    }

    public String getExhibitorCountry() {
        return exhibitorCountry;
    }

    public void setExhibitorCountry(String exhibitorCountry) {
        this.exhibitorCountry = exhibitorCountry;
    }

    public String getExhibitorAddress() {
        return exhibitorAddress;
    }

    public void setExhibitorAddress(String exhibitorAddress) {
        this.exhibitorAddress = exhibitorAddress;
    }

    public String getExhibitorWebsite() {
        return exhibitorWebsite;
    }

    public void setExhibitorWebsite(String exhibitorWebsite) {
        this.exhibitorWebsite = exhibitorWebsite;
    }

    public String getExhibitorLogo() {
        return exhibitorLogo;
    }

    public void setExhibitorLogo(String exhibitorLogo) {
        this.exhibitorLogo = exhibitorLogo;
    }

    public String getExhibitorProduct() {
        return exhibitorProduct;
    }

    public void setExhibitorProduct(String exhibitorProduct) {
        this.exhibitorProduct = exhibitorProduct;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: fifteen strings, five flag
     * bytes, then the nested list. Moving, adding or removing a read here without the matching
     * write shifts every later value into the wrong field.
     */
    protected ExhibitorListingModel(Parcel in) {
        exhibitorName = in.readString();
        exhibitorId = in.readString();
        exhibitorCity = in.readString();
        exhibitorCountry = in.readString();
        exhibitorAddress = in.readString();
        exhibitorWebsite = in.readString();
        exhibitorLogo = in.readString();
        exhibitorProduct = in.readString();
        exhibitorBoothNo= in.readString();
        exhibitor_product_name = in.readString();
        exhibitor_product_id = in.readString();
        edition_id = in.readString();
        location_id = in.readString();
        end_date = in.readString();
        event_id = in.readString();
        // Any nonzero byte counts as true; writeToParcel only writes 1 or 0.
        bookmark = in.readByte() != 0;
        verified_flag = in.readByte() != 0;
        request_boucher = in.readByte() != 0;
        req_meeiting = in.readByte() != 0;
        meet_done = in.readByte() != 0;
        // Rebuilds the nested list with this class's own CREATOR, which calls this constructor
        // again for each element. A list written as null comes back as null, and an empty one
        // comes back as an empty list.
        list_product=in.createTypedArrayList(CREATOR);
    }

    /**
     * The Parcelable contract requires this exact public static name; Android looks it up to turn
     * Parcel data back into instances.
     */
    public static final Creator<ExhibitorListingModel> CREATOR = new Creator<ExhibitorListingModel>() {
        @Override
        public ExhibitorListingModel createFromParcel(Parcel in) {
            return new ExhibitorListingModel(in);
        }

        @Override
        public ExhibitorListingModel[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new ExhibitorListingModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor, so keep the two lists
        // identical whenever fields change.
        dest.writeString(exhibitorName);
        dest.writeString(exhibitorId);
        dest.writeString(exhibitorCity);
        dest.writeString(exhibitorCountry);
        dest.writeString(exhibitorAddress);
        dest.writeString(exhibitorWebsite);
        dest.writeString(exhibitorLogo);
        dest.writeString(exhibitorProduct);
        dest.writeString(exhibitorBoothNo);
        dest.writeString(exhibitor_product_name);
        dest.writeString(exhibitor_product_id);
        dest.writeString(edition_id);
        dest.writeString(location_id);
        dest.writeString(end_date);
        dest.writeString(event_id);
        dest.writeByte((byte) (bookmark ? 1 : 0));
        dest.writeByte((byte) (verified_flag ? 1 : 0));
        dest.writeByte((byte) (request_boucher ? 1 : 0));
        dest.writeByte((byte) (req_meeiting ? 1 : 0));
        dest.writeByte((byte) (meet_done ? 1 : 0));
        // Each element goes through its own writeToParcel, so nested lists are laid out
        // depth-first in this Parcel.
        dest.writeTypedList(list_product);
    }
}
