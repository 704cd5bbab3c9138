/*
 * Computes the hours and minutes between two fixed clock times, an evening start and an afternoon
 * end on the following day, and returns them as "h:m" text.
 */
package com.valvinia.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FindTotalHours {

    /**
     * Parses both times, moves them onto consecutive days, and splits the millisecond gap into
     * whole hours and leftover minutes. If parsing fails, the stack trace is printed and "" is
     * returned.
     */
    public static String findHours(){

        String totalHours = "";
        try {

            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss aa");
            Date startTime = formatter.parse("08:00:12 pm");
            Date endTime = formatter.parse("05:30:12 pm");

            Calendar startTimeCal = Calendar.getInstance();
            startTimeCal.setTime(startTime);
            // set(year, month, day) keeps the parsed time of day. Because the end is placed one
            // day later, the 5:30 pm end falls after the 8:00 pm start.
            startTimeCal.set(2015, 6, 26);

            Calendar endTimeCal = Calendar.getInstance();
            endTimeCal.setTime(endTime);
            endTimeCal.set(2015, 6, 27);

            long diff = endTimeCal.getTimeInMillis() - startTimeCal.getTimeInMillis();

            // The gap is 77,400,000 ms, giving 21 hours (integer division) and 1,290 % 60 = 30
            // minutes, so the result is "21:30".
            int hours = (int) (diff / (1000 * 60 * 60));
            int mins = (int) (diff / (1000 * 60)) % 60;

            totalHours = hours + ":" + mins;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return totalHours;
    }

}
