/*
 * Plain holder for one calendar cell: string id, date, day and background colour, plus a selection
 * flag that callers set and read. No logic links the fields to each other.
 */
package com.valvinia.model;

public class CalendarModal {
   /**
    * The background colour is kept as a string; nothing here parses it.
    */
   String cal_id,cal_date,back_col,cal_day;


    public String getBack_col() {
        return back_col;
    }

    public void setBack_col(String back_col) {
        this.back_col = back_col;
    }

    public String getCal_date() {
        return cal_date;
    }

    public String getCal_day() {
        return cal_day;
    }

    public String getCal_id() {
        return cal_id;
    }

    public void setCal_date(String cal_date) {
        this.cal_date = cal_date;
    }

    public void setCal_day(String cal_day) {
        this.cal_day = cal_day;
    }

    public void setCal_id(String cal_id) {
        this.cal_id = cal_id;
    }

    /**
     * This defaults to false until setSelected is called.
     */
    boolean selected;
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected(){
        return selected;

        }

}
