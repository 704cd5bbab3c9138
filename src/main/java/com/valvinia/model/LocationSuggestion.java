/*
 * Immutable value: all four fields are set once in the constructor and only read afterwards, as
 * the class has no setters.
 */
package com.valvinia.model;

/**
 * A city suggestion from the city/country autosuggest. toString is the row text, for example
 * "Pune, India".
 */
public class LocationSuggestion {

    private String cityName;
    private String cityID;
    private String countryName;
    private String countryID;

    public LocationSuggestion(String cityName, String cityID, String countryName, String countryID) {
        this.cityName = cityName;
        this.cityID = cityID;
        this.countryName = countryName;
        this.countryID = countryID;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityID() {
        return cityID;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryID() {
        return countryID;
    }

    @Override
    public String toString() {
        // Plain concatenation: a null city or country shows as the text "null", so a suggestion
        // with no city name would read "null, India".
        return cityName + ", " + countryName;
    }
}
