/*
 * Holds the fields of a contact card as strings, plus a list of vCardPhoneModel entries for its
 * phone numbers, and lets the card move between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel form a matched pair over ten strings, from vName through vOName,
 * in the same fixed order. CREATOR rebuilds a card by calling the Parcel constructor. The phone
 * list is reached only through getvPhone and setvPhone.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class vCardModel implements Parcelable{

    String vName;
    String vPic;
    String vTitle;
    String vOrg;
    String vUrl;
    String vUid;
    String vEmail;
    String vAddress;
    String vNote;


    public ArrayList<vCardPhoneModel> getvPhone() {
        return vPhone;
    }

    public void setvPhone(ArrayList<vCardPhoneModel> vPhone) {
        this.vPhone = vPhone;
    }

    /**
     * The setter stores the list reference it is given, so later changes made through that same
     * list object also show up through getvPhone.
     */
    ArrayList<vCardPhoneModel> vPhone;

    public String getvAddress() {
        return vAddress;
    }

    public void setvAddress(String vAddress) {
        this.vAddress = vAddress;
    }

    public String getvNote() {
        return vNote;
    }

    public void setvNote(String vNote) {
        this.vNote = vNote;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public String getvPic() {
        return vPic;
    }

    public void setvPic(String vPic) {
        this.vPic = vPic;
    }

    public String getvTitle() {
        return vTitle;
    }

    public void setvTitle(String vTitle) {
        this.vTitle = vTitle;
    }

    public String getvOrg() {
        return vOrg;
    }

    public void setvOrg(String vOrg) {
        this.vOrg = vOrg;
    }

    public String getvUrl() {
        return vUrl;
    }

    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    public String getvUid() {
        return vUid;
    }

    public void setvUid(String vUid) {
        this.vUid = vUid;
    }

    public String getvEmail() {
        return vEmail;
    }

    public void setvEmail(String vEmail) {
        this.vEmail = vEmail;
    }

    public String getvOName() {
        return vOName;
    }

    public void setvOName(String vOName) {
        this.vOName = vOName;
    }

    /**
     * vOName is declared after its accessors yet is the tenth and last string in the parcel, after
     * vNote.
     */
    String vOName;

    public vCardModel() {
    }

    /**
     * Reads must keep the exact order used in writeToParcel; all ten values are strings, so
     * swapping two reads, such as vTitle and vOrg, would swap their contents without raising any
     * error.
     */
    protected vCardModel(Parcel in) {
        vName = in.readString();
        vPic = in.readString();
        vTitle = in.readString();
        vOrg = in.readString();
        vUrl = in.readString();
        vUid = in.readString();
        vEmail = in.readString();
        vAddress = in.readString();
        vNote = in.readString();
        vOName = in.readString();
    }

    public static final Creator<vCardModel> CREATOR = new Creator<vCardModel>() {
        @Override
        public vCardModel createFromParcel(Parcel in) {
            return new vCardModel(in);
        }

        @Override
        public vCardModel[] newArray(int size) {
            return new vCardModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the strings in the order the Parcel constructor reads them; a null field is
        // written as null and comes back as null.
        dest.writeString(vName);
        dest.writeString(vPic);
        dest.writeString(vTitle);
        dest.writeString(vOrg);
        dest.writeString(vUrl);
        dest.writeString(vUid);
        dest.writeString(vEmail);
        dest.writeString(vAddress);
        dest.writeString(vNote);
        dest.writeString(vOName);
    }
}
