package com.valvinia.model;

import java.io.Serializable;

/**
 * One feedback answer option from v1/event/event_questions: its id, text, icon and order, and
 * whether the user has picked it.
 */
public class DatamodelFeedback implements Serializable {

    private int id;
    private String name;
    private String icon;
    private int sequence;
    private boolean set_selected;

    public DatamodelFeedback(int id, String name, String icon, int sequence) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.sequence = sequence;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSet_selected() {
        return set_selected;
    }

    public void setSet_selected(boolean set_selected) {
        this.set_selected = set_selected;
    }
}
