package com.valvinia.model;

/**
 * One agenda session row: its day, date, start time, title and description.
 */
public class Agenda {

    private String days;
    private String date;
    private String start_time;
    private String title;
    private String des;

    public String getDays() {
        return days;
    }

    public String getDate() {
        return date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}
