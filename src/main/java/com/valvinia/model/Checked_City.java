/*
 * Holder for a country and city selection: a country string, one city id and name, a list of city
 * ids, a string called All and a Boolean param. The three-argument constructor sets the country,
 * city id and name; everything else is set through setters.
 */
package com.valvinia.model;

import java.util.ArrayList;

public class Checked_City {
    String Checked_country;
    /**
     * The list starts empty, not null. The getter returns this same list object, so callers that
     * add to it change this holder.
     */
    ArrayList<String> cityIdList = new ArrayList<>();
    /**
     * This field shares the class name and holds the city id passed as city_id.
     */
    String Checked_City;


    String All;
    String City_name;
    /**
     * This is a boxed Boolean that starts null. Unboxing getParam() before setParam is called
     * throws NullPointerException.
     */
    Boolean param;

    public Checked_City() {

    }

    /**
     * The arguments come in the order country, city id, city name.
     */
    public Checked_City(String checked_country, String city_id, String city_name) {
        Checked_country = checked_country;
        Checked_City = city_id;
        City_name = city_name;
    }

    public String getChecked_country() {
        return Checked_country;
    }

    public void setChecked_country(String checked_country) {
        Checked_country = checked_country;
    }

    public Boolean getParam() {
        return param;
    }

    public void setParam(Boolean param) {
        this.param = param;
    }

    public String getChecked_City() {
        return Checked_City;
    }


    public void setChecked_City(String checked_city) {
        Checked_City = checked_city;
    }

    public String getAll() {
        return All;
    }

    public void setAll(String all) {
        All = all;
    }

    public ArrayList<String> getCityIdList() {
        return cityIdList;
    }

    public String getCity_name() {
        return City_name;
    }

    public void setCity_name(String city_name) {
        City_name = city_name;
    }

    /**
     * This replaces the list reference without copying it. Passing null makes getCityIdList return
     * null.
     */
    public void setCityIdList(ArrayList<String> cityIdList) {
        this.cityIdList = cityIdList;


    }


}
