/*
 * Splits yyyy-MM-dd start and end dates into display parts: a zero-padded day of month, a short
 * month name, a weekday text and a four-digit year. The weekday uses the pattern held in dayType,
 * full names by default, which the three-argument constructor can change. Parse failures and null
 * strings are caught, leaving the affected fields null or at their earlier values. Because
 * initStartDate is public, a start date can be parsed again after construction.
 */
package com.valvinia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Datepicker {

    public String eventStartDate;
    public String eventEndDate;
    public String eventMonth;
    public String eventEndMonth;
    public String eventStartDay;
    public String eventEndDay;
    public String eventStartYear;
    public String eventEndYear;
    /**
     * Pattern used for the weekday fields; a blank value falls back to EEEE.
     */
    public String dayType = "EEEE";

    public Datepicker(String startDate) {
        initStartDate(startDate);
    }

    public Datepicker(String startDate, String endDate, String eventDayFormat) {
        // Has to be set before the init calls, because both read dayType.
        this.dayType = eventDayFormat;
        initStartDate(startDate);
        initEndDate(endDate);
    }

    public Datepicker(String startDate, String endDate) {
        initStartDate(startDate);
        initEndDate(endDate);
    }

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

    private void initEndDate(String endDate) {
        try {
            // A null string throws NullPointerException inside parse, caught below like a parse
            // failure, so the end fields keep their previous values.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(endDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Formatters without a locale use the device default, so month and weekday names
            // follow the device language.
            this.eventEndDate = new SimpleDateFormat("dd").format(calendar.getTime());
            this.eventEndMonth = new SimpleDateFormat("MMM").format(calendar.getTime());
            if (StringChecker.isNotBlank(dayType)) {
                // An invalid pattern makes the SimpleDateFormat constructor throw
                // IllegalArgumentException, which the catch below does not cover, so it escapes to
                // the caller.
                this.eventEndDay = new SimpleDateFormat(dayType).format(calendar.getTime());
            } else {
                this.eventEndDay = new SimpleDateFormat("EEEE").format(calendar.getTime());
            }
            this.eventEndYear = new SimpleDateFormat("yyyy").format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
        }
    }

    /**
     * On failure the earlier start fields are kept, so calling this again with bad input leaves
     * the previous start date in place.
     */
    public void initStartDate(String startDate) {
        try {
            // Parsing is lenient and reads only the start of the string, so trailing text such as
            // a time is ignored.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(startDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            this.eventMonth = new SimpleDateFormat("MMM").format(calendar.getTime());
            if (StringChecker.isNotBlank(dayType)) {
                this.eventStartDay = new SimpleDateFormat(dayType).format(calendar.getTime());
            } else {
                this.eventStartDay = new SimpleDateFormat("EEEE").format(calendar.getTime());
            }
            this.eventStartDate = new SimpleDateFormat("dd").format(calendar.getTime());
            this.eventStartYear = new SimpleDateFormat("yyyy").format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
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
