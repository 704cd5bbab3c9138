/* Stand-in for the PrimeCalendar library's PrimeCalendar (com.aminography.primecalendar): a calendar date and time. */
package com.aminography.primecalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class PrimeCalendar {

    protected final Calendar calendar;

    protected PrimeCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setTimeZone(TimeZone timeZone) {
        calendar.setTimeZone(timeZone);
    }

    public void setTimeInMillis(long millis) {
        calendar.setTimeInMillis(millis);
    }

    public void setTime(Date date) {
        calendar.setTime(date);
    }

    public Date getTime() {
        return calendar.getTime();
    }
}
