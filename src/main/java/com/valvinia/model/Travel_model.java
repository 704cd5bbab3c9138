/*
 * Plain holder for one booking option: two string identifiers, a display label and a selection
 * flag, each read and written through accessors with no checks.
 */
package com.valvinia.model;

public class Travel_model {
    String Booking_group, Booking_type, display_name;
    boolean type_selected;

    public String getBooking_group() {
        return Booking_group;
    }

    public String getBooking_type() {
        return Booking_type;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public boolean isType_selected() {
        return type_selected;
    }

    /**
     * The field starts with a capital letter and the parameter does not, so the names differ and
     * no this. prefix is needed.
     */
    public void setBooking_group(String booking_group) {
        Booking_group = booking_group;
    }

    public void setBooking_type(String booking_type) {
        Booking_type = booking_type;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setType_selected(boolean type_selected) {
        this.type_selected = type_selected;
    }
}
