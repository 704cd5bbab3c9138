/*
 * Bean of country and city names and ids, phone and currency codes, plus two coordinate pairs, all
 * set and read through plain accessors.
 */
package com.valvinia.model;

/**
 * The user's location as saved with Gson under "location details" in the default preferences:
 * the chosen country and city and, for near-me listings, the last device position.
 */
public class LocationModel {

    private String countryName;
    private String countryID;
    private String cityName;
    private String cityID;
    private String phoneCode;
    private String currencyCode;
    /**
     * lattitude and longitude are primitive doubles, so an unset value reads as 0.0 and cannot be
     * told apart from a real position at 0.0 without other checks.
     */
    private double lattitude;
    private double longitude;
    /**
     * The nearby pair is boxed Double and stays null until its setters run; with Gson's default
     * settings null fields are left out of the saved JSON.
     */
    private Double nearbyLat;
    private Double neabyLongi;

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

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public double getLattitude() {
        return lattitude;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Takes a boxed Double, so null is accepted and clears the stored value.
     */
    public void setNearbyLat(Double nearbyLat) {
        this.nearbyLat = nearbyLat;
    }

    public void setNeabyLongi(Double neabyLongi) {
        this.neabyLongi = neabyLongi;
    }
}
