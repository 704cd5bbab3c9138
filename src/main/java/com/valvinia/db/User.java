/*
 * Plain holder of one user's profile: every value is a private field with at most a getter and a
 * setter, and there are no checks or derived values. Most fields are Strings, flags and counts
 * included, so callers parse them; signUpType is the one int. A few fields can be reached here in
 * only one direction. phoneCode, googleAuthKey and opportunityFlag have setters but no getters.
 * referralFlag and signUpType have getters but no setters, so those two get values only from the
 * stored JSON.
 */
package com.valvinia.db;

/**
 * The signed-in user (or the guest, whose id is ""). AppController.saveUser stores it as JSON in
 * the LoginDetail preferences and getUser_2 reads it back with Gson, so the field names are the
 * JSON keys.
 */
public class User {

    /**
     * Null until it is set or filled from JSON. For the guest it is the empty string, so a test
     * for the guest has to check for emptiness and not only for null.
     */
    private String user_id;
    private String encodeKey;
    private String userName;
    private String picUrl;
    private String companyName;
    private String designation;
    private String countryName;
    private String countryID;
    private String cityName;
    private String cityID;
    private String emailID;
    private String phoneNumber;
    private String phoneCode;
    private String aboutUser;
    private String googleAuthKey;
    /**
     * Gold membership state is kept as raw Strings, dates included; nothing here parses, compares
     * or validates them.
     */
    private String gold_status;
    private String gold_member_start_date;
    private String gold_member_end_date;
    private String goldMemberFlag;
    /**
     * A count kept as a String, so it can be null or non-numeric; readers convert it themselves.
     */
    private String userConnectionCount;
    private String opportunityFlag;
    private String showme;
    private String introduceme;
    private String referralFlag;
    /**
     * The only field that is not a String; with no setter it stays 0 unless the JSON carries a
     * value for it.
     */
    private int signUpType;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEncodeKey() {
        return encodeKey;
    }

    public void setEncodeKey(String encodeKey) {
        this.encodeKey = encodeKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * No getter pairs with this setter, so the value leaves the object only when it is serialized.
     */
    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getAboutUser() {
        return aboutUser;
    }

    public void setAboutUser(String aboutUser) {
        this.aboutUser = aboutUser;
    }

    /**
     * Write-only like phoneCode; nothing in this class reads the key back.
     */
    public void setGoogleAuthKey(String googleAuthKey) {
        this.googleAuthKey = googleAuthKey;
    }

    public String getGold_status() {
        return gold_status;
    }

    public void setGold_status(String gold_status) {
        this.gold_status = gold_status;
    }

    public String getGold_member_start_date() {
        return gold_member_start_date;
    }

    public void setGold_member_start_date(String gold_member_start_date) {
        this.gold_member_start_date = gold_member_start_date;
    }

    public String getGold_member_end_date() {
        return gold_member_end_date;
    }

    public void setGold_member_end_date(String gold_member_end_date) {
        this.gold_member_end_date = gold_member_end_date;
    }

    public String getGoldMemberFlag() {
        return goldMemberFlag;
    }

    public void setGoldMemberFlag(String goldMemberFlag) {
        this.goldMemberFlag = goldMemberFlag;
    }

    public String getUserConnectionCount() {
        return userConnectionCount;
    }

    public void setUserConnectionCount(String userConnectionCount) {
        this.userConnectionCount = userConnectionCount;
    }

    public void setOpportunityFlag(String opportunityFlag) {
        this.opportunityFlag = opportunityFlag;
    }

    public String getShowme() {
        return showme;
    }

    public void setShowme(String showme) {
        this.showme = showme;
    }

    public String getIntroduceme() {
        return introduceme;
    }

    public void setIntroduceme(String introduceme) {
        this.introduceme = introduceme;
    }

    /**
     * No setter exists for this flag, so it holds null unless the JSON read back supplies it.
     */
    public String getReferralFlag() {
        return referralFlag;
    }

    public int getSignUpType() {
        return signUpType;
    }
}
