/*
 * Pairs a display title with an ID. toString returns only the title, so any list or dropdown that
 * renders items through toString shows the title while the ID stays retrievable.
 */
package com.valvinia.model;

public class DesignationSuggestion {
    private String title;
    private String ID;
    public DesignationSuggestion(String title,String ID) {
        this.title = title;
        this.ID=ID;
    }
    public String getTitle() {
        return title;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setTitle(String title) {
        this.title = title;

    }
    @Override
    public String toString() {
        return title;
    }
}
