/*
 * Holds a city's id, name and a selected flag. The flag defaults to false, and each setter only
 * stores its value.
 */
package com.valvinia.model;

public class City_Selected {
    private boolean Selected;
    private String name, Id;

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getId() {
        return Id;
    }

    public void setId(String city_id) {
        Id = city_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String city_name) {
        name = city_name;
    }
}
