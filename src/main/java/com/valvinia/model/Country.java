/*
 * Bean for one country entry of the location filter: plain getters and setters over id, name, the
 * selection flag and the City_Selected list, which getCity hands back as the same object setCity
 * stored, so edits made through either reference are shared.
 */
package com.valvinia.model;

import java.util.ArrayList;

/**
 * A country in the location filter with the cities the user picked in it.
 */
public class Country {

    private String id;
    private String name;
    private ArrayList<City_Selected> city;
    private boolean selected;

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

    public ArrayList<City_Selected> getCity() {
        return city;
    }

    public void setCity(ArrayList<City_Selected> city) {
        this.city = city;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
