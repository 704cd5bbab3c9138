package com.valvinia.model;

/**
 * The cities picked in one country of the city filter: ids, names, the id list as JSON and
 * its size.
 */
public class City_Model {

    private String cityID;
    private String cityName;
    private String checkedCity;
    private int cityCount;

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCheckedCity(String checkedCity) {
        this.checkedCity = checkedCity;
    }

    public void setCityCount(int cityCount) {
        this.cityCount = cityCount;
    }
}
