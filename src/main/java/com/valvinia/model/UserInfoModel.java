/*
 * Plain holder whose every field, including ids and the count, is a String with an unchecked
 * setter, so values pass through as text with no numeric parsing or validation.
 */
package com.valvinia.model;

/**
 * A person shown on an exhibitor card or in the gold analytics lists.
 */
public class UserInfoModel {

    /**
     * userID and picID are text, so an id is compared or printed as given; leading zeros or spaces
     * are kept.
     */
    private String userID;
    private String userName;
    private String designation;
    private String picID;
    /**
     * City and country are display names held as given; nothing here checks them against an id.
     */
    private String cityName;
    private String countryName;
    private String count;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPicID() {
        return picID;
    }

    public void setPicID(String picID) {
        this.picID = picID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
