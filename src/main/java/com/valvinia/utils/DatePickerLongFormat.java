/*
 * Splits a start date, and optionally an end date, given as yyyy-MM-dd text into display parts: a
 * zero-padded day of month, a short month name, a full weekday name and a four-digit year. The
 * constructors parse once and store the parts in public fields, which the getters and setters read
 * and overwrite afterward. A string that fails to parse leaves its fields null without any error
 * reaching the caller.
 */
package com.valvinia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerLongFormat {

    /**
     * eventStartDate and eventEndDate hold the day of month, eventStartDay and eventEndDay the
     * weekday name, and eventMonth the start date's month name.
     */
    public String eventStartDate;
    public String eventEndDate;
    public String eventMonth;
    public String eventEndMonth;
    public String eventStartDay;
    public String eventEndDay;
    public String eventStartYear;
    public String eventEndYear;

    public String getEventEndYear() {
        return eventEndYear;
    }

    public void setEventEndYear(String eventEndYear) {
        this.eventEndYear = eventEndYear;
    }

    public String getEventStartYear() {
        return eventStartYear;
    }

    public void setEventStartYear(String eventStartYear) {
        this.eventStartYear = eventStartYear;
    }

    public String getEventStartDay() {
        return eventStartDay;
    }

    public void setEventStartDay(String eventStartDay) {
        this.eventStartDay = eventStartDay;
    }

    public String getEventEndDay() {
        return eventEndDay;
    }

    public void setEventEndDay(String eventEndDay) {
        this.eventEndDay = eventEndDay;
    }

    public String getEventEndMonth() {
        return eventEndMonth;
    }

    public void setEventEndMonth(String eventEndMonth) {
        this.eventEndMonth = eventEndMonth;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public void setEventMonth(String eventMonth) {
        this.eventMonth = eventMonth;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public DatePickerLongFormat(String startDate, String endDate) {
        initStartDate(startDate);
        initEndDate(endDate);
    }

    /**
     * The end fields stay null with this constructor.
     */
    public DatePickerLongFormat(String startDate){
        initStartDate(startDate);
    }

    private void initEndDate(String endDate) {
        // A parse failure assigns nothing, so every end field keeps its previous value, null on
        // first use.
        try {
            // Parsing is lenient and reads only the start of the string: trailing text such as a
            // time is ignored, and an out-of-range day rolls into the next month instead of
            // failing.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(endDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // These formatters use the default locale rather than the English one used for
            // parsing, so month and weekday names follow the device language.
            this.eventEndDate = new SimpleDateFormat("dd").format(calendar.getTime());
            this.eventEndMonth = new SimpleDateFormat("MMM").format(calendar.getTime());
            this.eventEndDay = new SimpleDateFormat("EEEE").format(calendar.getTime());
            this.eventEndYear = new SimpleDateFormat("yyyy").format(calendar.getTime());
        } catch (ParseException e) {
        }
    }

    private void initStartDate(String startDate) {
        try {
            // Same lenient, prefix-only parse as for the end date.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(startDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The start month goes into eventMonth, while the end month goes into eventEndMonth.
            this.eventMonth = new SimpleDateFormat("MMM").format(calendar.getTime());
            this.eventStartDay = new SimpleDateFormat("EEEE").format(calendar.getTime());
            this.eventStartDate = new SimpleDateFormat("dd").format(calendar.getTime());
            this.eventStartYear = new SimpleDateFormat("yyyy").format(calendar.getTime());
        } catch (ParseException e) {
        }
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getEventMonth() {
        return eventMonth;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }
}
