/* Stand-in for the PrimeCalendar library's CivilCalendar (com.aminography.primecalendar.civil): the Gregorian calendar. */
package com.aminography.primecalendar.civil;

import com.aminography.primecalendar.PrimeCalendar;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class CivilCalendar extends PrimeCalendar {

    public CivilCalendar(TimeZone timeZone, Locale locale) {
        super(new GregorianCalendar(timeZone, locale));
    }
}
