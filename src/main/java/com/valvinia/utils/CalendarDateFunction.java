/*
 * Converts, compares and formats dates and times for display: it checks a date against today,
 * counts days between two dates, shifts dates, builds labels such as "Today" or "Yesterday", fills
 * Bundles with date parts or converted local times, and writes event date ranges into a TextView.
 * Inputs are mostly yyyy-MM-dd strings, with or without an HH:mm:ss time, or epoch values, which
 * are seconds for the private convertEpochToDate and milliseconds for the public one.
 * getChatDateAndTime relies on DaysLeft, and getDate(int) goes through the private
 * convertEpochToDate. Most methods build fresh SimpleDateFormat objects in the device's default
 * time zone. getDate(String) and getTime keep their results in instance fields, so what they
 * return after a failed parse depends on earlier calls on the same instance.
 */
package com.valvinia.utils;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CalendarDateFunction {
    String currentDate;
    String comingDate;
    /**
     * Last date parsed by getDate(String); it persists across calls and is reused when a later
     * parse fails.
     */
    Date dateFormat;
    /**
     * Last string produced by getTime; it is null until a call succeeds and is returned again when
     * a later parse fails.
     */
    String timeRequireFormat;

    /**
     * Treats a string without "-" as epoch seconds and formats it as yyyy-MM-dd in the default
     * zone; a string containing "-" is returned unchanged. For example, "86400" becomes 86,400,000
     * ms, which is 1970-01-02 in a UTC zone.
     */
    private String convertEpochToDate(String epochTime) {
        if (epochTime.contains("-")) return epochTime;
        Timestamp timeStamp = new Timestamp(Long.parseLong(epochTime) * 1000);
        Date date = new Date(timeStamp.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /*
    Compares the given date (epoch seconds or yyyy-MM-dd) with the current date by year, then month, then day.
    Returns "P" if it lies in the past, "E" if it is today, and "0" otherwise or if it cannot be parsed.
     */
    public String CompareCurrentDate(String fetchDate) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // A string with no "-" that is not a number throws NumberFormatException, which the
            // handler below also catches.
            date = sdf.parse(convertEpochToDate(fetchDate));

            // Calculate Day, Month and Year of Event
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            String dateM = new SimpleDateFormat("MM").format(c.getTime());
            String dateD = new SimpleDateFormat("dd").format(c.getTime());
            String dateY = new SimpleDateFormat("yyyy").format(c.getTime());

            // Calculate Day, Month and Year of Current Date
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Today's date is formatted and reparsed so c1 holds local midnight; only its year,
            // month and day are read below.
            String dateString = formatter.format(Calendar.getInstance().getTime());
            Calendar c1 = Calendar.getInstance();
            c1.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateString));
            String dateMNew = new SimpleDateFormat("MM").format(c1.getTime());
            String dateDNew = new SimpleDateFormat("dd").format(c1.getTime());
            String dateYNew = new SimpleDateFormat("yyyy").format(c1.getTime());

            // The equals checks on the formatted parts agree with the numeric comparisons because
            // MM and dd always give two digits. A later year, month or day skips every return here
            // and ends at the final "0".
            if (Integer.parseInt(dateY) < Integer.parseInt(dateYNew)) return "P";
            else {
                if (dateY.equals(dateYNew)) {
                    if (Integer.parseInt(dateM) < Integer.parseInt(dateMNew)) return "P";
                    else {
                        if (dateM.equals(dateMNew)) {
                            if (Integer.parseInt(dateD) < Integer.parseInt(dateDNew)) return "P";
                            else if (dateD.equals(dateDNew)) return "E";
                        }
                    }
                }
            }
        } catch (ParseException | NumberFormatException ignored) {
            return "0";
        }
        return "0";
    }

    /**
     * Returns the whole days from simpleFromDate to simpleToDate, both yyyy-MM-dd. For example,
     * 2019-03-01 to 2019-03-03 gives 2, and the reverse gives -2. Returns 0 when parsing fails or
     * a NullPointerException occurs.
     */
    public long DaysLeft(String simpleFromDate, String simpleToDate) {
        long daysLeft = 0;
        Calendar calendar = Calendar.getInstance();
        String date = "" + new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // A from date rejected by StringChecker.isNotBlank is replaced by today, so the result
        // counts days from today.
        if (!StringChecker.isNotBlank(simpleFromDate)) simpleFromDate = date;
        SimpleDateFormat dfDate = new SimpleDateFormat("dd MM yyyy");
        // Parsing in UTC makes each day exactly 86,400,000 ms, so daylight-saving shifts cannot
        // turn a whole day into 23 or 25 hours.
        dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Each input must split into three dash-separated parts, which are reordered into "dd
            // MM yyyy" to match dfDate.
            String[] start = simpleFromDate.split("-");
            String[] end = simpleToDate.split("-");
            simpleFromDate = start[2] + " " + start[1] + " " + start[0];
            simpleToDate = end[2] + " " + end[1] + " " + end[0];

            Date from = dfDate.parse(simpleFromDate);
            Date to = dfDate.parse(simpleToDate);

            long difference = to.getTime() - from.getTime();
            // TimeUnit.DAYS.convert truncates toward zero; both inputs are midnight UTC, so the
            // difference is always a whole number of days.
            daysLeft = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return daysLeft;
    }

    /**
     * Takes epoch milliseconds, unlike the private overload, and formats them with the caller's
     * pattern in the default locale and zone.
     */
    public String convertEpochToDate(String epochTime, String pattern) {
        // A yyyy-MM-dd string is first turned into local-midnight milliseconds; if it cannot be
        // parsed, convertDateToEpoch gives 0, so the start of the epoch is formatted.
        if (epochTime.contains("-")) epochTime = String.valueOf(convertDateToEpoch(epochTime));
        Timestamp timeStamp = new Timestamp(Long.parseLong(epochTime));
        Date date = new Date(timeStamp.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the local-midnight epoch milliseconds of a yyyy-MM-dd string, or 0 if parsing fails.
     */
    private long convertDateToEpoch(String date) {
        long epoch = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            epoch = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return epoch;
    }

    /**
     * Returns today plus `day` days as yyyy-MM-dd. The reparse drops the time of day, so the
     * offset starts from midnight. For example, day = 2 adds two calendar days. The offset is
     * added with Calendar.add, so a day is not assumed to be 24 hours.
     */
    public String getDate(int day) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(formatter.format(Calendar.getInstance().getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        // Both branches divide by 1000 because the private convertEpochToDate takes seconds and
        // multiplies them back by 1000.
        if (day == 0)
            return convertEpochToDate(String.valueOf(c.getTimeInMillis() / 1000));
        else {
            c.add(Calendar.DATE, day);
            return convertEpochToDate(String.valueOf(c.getTimeInMillis() / 1000));
        }
    }

    /**
     * Labels a "yyyy-MM-dd hh:mm:ss" timestamp: a time that falls on today's date becomes "hh:mm",
     * and any other date becomes the day of the month plus the month name.
     */
    public static String getDateorTime(String createdAt) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyy-MM-dd hh:mm:ss");
        Date date = new Date();
        try {
            // If parsing fails, date stays at the current moment, which is today, so the current
            // time is returned.
            date = simpleFormat.parse(createdAt);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        SimpleDateFormat toCheckSimpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateToCheck = toCheckSimpleFormat.format(date);
        final String finalTime;
        Date c = new Date();
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        String cDate = currentDate.format(c);
        // The equals check decides the result; the hh:mm pattern gives a 12-hour clock with no
        // AM/PM marker.
        if (cDate == dateToCheck || cDate.equals(dateToCheck)) {
            // Message sent at same date
            SimpleDateFormat chatTime = new SimpleDateFormat("hh:mm");
            finalTime = chatTime.format(date);
        } else {
            SimpleDateFormat monthSimpleDate = new SimpleDateFormat("MM");
            String monthNumber = monthSimpleDate.format(date);
            int m = Integer.parseInt(monthNumber);
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            // m runs from 1 to 12, so m - 1 indexes the default locale's month names from 0. For
            // example, "2019-03-01 11:00:23" on another day gives "01 March" in an English locale.
            String month = months[m - 1];
            SimpleDateFormat daySimpleDate = new SimpleDateFormat("dd");
            String sDate = daySimpleDate.format(date);
            finalTime = sDate + " " + month;
        }
        return finalTime;
    }

    /**
     * Labels a "yyyy-MM-dd HH:mm:ss" timestamp as "Today", "Yesterday" or "dd MMMM yyyy", using
     * the number of calendar days from today to its date.
     */
    public String getChatDateAndTime(String createdAt) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 2019-03-01 11:00:23
        Date date = new Date();
        try {
            // On a parse failure date remains the current moment, so the result is "Today".
            date = simpleFormat.parse(createdAt);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        SimpleDateFormat toCheckSimpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateToCheck = toCheckSimpleFormat.format(date);
        SimpleDateFormat time = new SimpleDateFormat("hh:mm");
        String chatTime = time.format(date);
        String finalTime;
        Date c = new Date();

        String presentDate = new SimpleDateFormat("yyyy-MM-dd").format(c);
        // DaysLeft counts from today to the message date, so past dates are negative: yesterday
        // gives -1, and future dates give positive values that use the full-date branch.
        long diff = DaysLeft(presentDate, dateToCheck);
        if (diff == 0) {
            Log.d("Date ", " inside zero days");
            finalTime = "Today";
        } else if (diff == -1) finalTime = "Yesterday";
        else {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMMM yyyy");
            // For example, "2019-03-01 11:00:23" two or more days ago gives "01 March 2019" in an
            // English locale.
            finalTime = simpleDateFormat1.format(date);
        }
        return finalTime;
    }


    /**
     * Returns the 24-hour "HH:mm" part of a "yyyy-MM-dd HH:mm:ss" string, so "2019-03-01 11:00:23"
     * gives "11:00"; the result is empty if parsing fails.
     */
    public String getChatTime(String createdAt) {
        String chatTime = "";
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 2019-03-01 11:00:23
        Date date = new Date();
        try {
            date = simpleFormat.parse(createdAt);
            SimpleDateFormat time = new SimpleDateFormat("HH:mm");
            chatTime = time.format(date);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return chatTime;
    }

    /**
     * Splits the yyyy-MM-dd date in arguments[0] into a Bundle under the keys "month", "day",
     * "date" and "year". Later arguments, in that order, may replace the month, weekday, year and
     * day-of-month patterns. With the defaults, "2019-03-01" gives March, Friday, 01 and 2019 in
     * an English locale.
     */
    public Bundle initDate(String... arguments) {
        try {
            Bundle dataBundle = new Bundle();
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(arguments[0]);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            String ARGUMENT_1 = "MMMM";
            String ARGUMENT_2 = "EEEE";
            String ARGUMENT_3 = "yyyy";
            String ARGUMENT_4 = "dd";
            // An override applies only when it is present and passes StringChecker.isNotBlank;
            // otherwise the default pattern stays.
            if (arguments.length > 1 && StringChecker.isNotBlank(arguments[1])) ARGUMENT_1 = arguments[1];
            if (arguments.length > 2 && StringChecker.isNotBlank(arguments[2])) ARGUMENT_2 = arguments[2];
            if (arguments.length > 3 && StringChecker.isNotBlank(arguments[3])) ARGUMENT_3 = arguments[3];
            if (arguments.length > 4 && StringChecker.isNotBlank(arguments[4])) ARGUMENT_4 = arguments[4];

            String month = new SimpleDateFormat(ARGUMENT_1).format(calendar.getTime());
            String day = new SimpleDateFormat(ARGUMENT_2).format(calendar.getTime());
            String dayNumerical = new SimpleDateFormat(ARGUMENT_4).format(calendar.getTime());
            String year = new SimpleDateFormat(ARGUMENT_3).format(calendar.getTime());

            dataBundle.putString("month", month);
            dataBundle.putString("day", day);
            dataBundle.putString("date", dayNumerical);
            dataBundle.putString("year", year);
            return dataBundle;
        } catch (ParseException | NullPointerException e) {
            // Callers get null instead of a Bundle when the date cannot be parsed or a
            // NullPointerException occurs.
            return null;
        }
    }

    /**
     * Adds timesOfIncreasing days (indexAt 0), months (1) or years (2) to a yyyy-MM-dd date and
     * returns it in the same format. It returns null if the input cannot be parsed.
     */
    public String dateIncrementalMethod(String dateToBeIncreased, int timesOfIncreasing, int indexAt) {
        String setDate = null;
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(dateformat.parse(dateToBeIncreased));
            // Any other indexAt leaves the date unchanged. Negative counts move backward, and
            // Calendar.add clamps the day of the month, so 2019-01-31 plus one month gives
            // 2019-02-28.
            switch (indexAt) {
                case 0:
                    c.add(Calendar.DATE, timesOfIncreasing);
                    break;
                case 1:
                    c.add(Calendar.MONTH, timesOfIncreasing);
                    break;
                case 2:
                    c.add(Calendar.YEAR, timesOfIncreasing);
                    break;
            }
            setDate = dateformat.format(c.getTime());
        } catch (ParseException exception) {
            exception.printStackTrace();
            return null;
        }
        return setDate;
    }

    /**
     * Labels a yyyy-MM-dd date as "Today", "Yesterday" or "dd Month yyyy" by counting whole days
     * elapsed since its local midnight.
     */
    public String getDate(String createdAt){
        SimpleDateFormat simpleTimeForDate = new SimpleDateFormat("yyyy-MM-dd");
        String finalTime;
        try {
            // On a parse failure, dateFormat keeps the value from an earlier call on this
            // instance; with none, the result is empty. The fields set here outlive the call.
            dateFormat = simpleTimeForDate.parse(createdAt);
            comingDate = (new SimpleDateFormat("yyyy-MM-dd").format(dateFormat));
            currentDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        } catch (ParseException exception) {
            exception.printStackTrace();
            if (dateFormat == null) return "";
        }
        long todayTime = System.currentTimeMillis();
        // Integer division truncates toward zero, so any time on the parsed day gives 0 and any
        // time on the following day gives 1. Any elapsed time between minus one and plus one day
        // also gives 0.
        todayTime = (todayTime - dateFormat.getTime()) / (1000 * 60 * 60 * 24);
        if (todayTime == 0)
            finalTime = "Today";
        else if (todayTime == 1)
            finalTime = "Yesterday";
        else {
            SimpleDateFormat monthSimpleDate = new SimpleDateFormat("MM");
            String monthNumber = monthSimpleDate.format(dateFormat);

            int m = Integer.parseInt(monthNumber);

            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            // The month name comes from the default locale, and "yyy" still prints the full year.
            // For example, 2019-03-05, two or more days back, gives "05 March 2019" in an English
            // locale.
            String month = months[m - 1];
            SimpleDateFormat yearDateSimpleDate = new SimpleDateFormat("yyy");
            String yearSimpleDate = yearDateSimpleDate.format(dateFormat);
            SimpleDateFormat daySimpleDate = new SimpleDateFormat("dd");
            String sDate = daySimpleDate.format(dateFormat);
            finalTime = sDate + " " + month + " " + yearSimpleDate;
        }
        return finalTime;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and returns its time on a 12-hour clock with a marker,
     * such as "11:00 AM" for "2019-03-01 11:00:23".
     */
    public String getTime(String createdAt){
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss"); // 2019-03-01 11:00:23
        Date date;
        try {
            date = simpleFormat.parse(createdAt);
            SimpleDateFormat timeRequire = new SimpleDateFormat("hh:mm a");
            timeRequireFormat = timeRequire.format(date);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return timeRequireFormat;
    }

    /**
     * Writes an event's start and end into textView from the Datepicker fields, dropping the end
     * year, month or date where they repeat the start. Type 0 includes the weekday names and type
     * 1 leaves them out; any other type leaves the text unchanged.
     */
    public static void setDateInTextView(TextView textView, Datepicker datepickerEnum, int type) {
        switch (type) {
            case 0:
                // The checks go from year to month to date, and each level that matches makes the
                // text shorter. With equal years and months but different dates, type 0 reads
                // "start day, start date - end day, end date month year".
                if (datepickerEnum.eventStartYear.equals(datepickerEnum.eventEndYear)) {
                    if (datepickerEnum.eventMonth.equals(datepickerEnum.eventEndMonth)) {
                        if (datepickerEnum.eventStartDate.equals(datepickerEnum.eventEndDate)) {
                            textView.setText(datepickerEnum.eventStartDay + ", " + datepickerEnum.eventStartDate + " " + datepickerEnum.eventMonth + " " + datepickerEnum.getEventStartYear());
                        } else {
                            textView.setText(datepickerEnum.eventStartDay + ", " + datepickerEnum.eventStartDate + " - " + datepickerEnum.eventEndDay + ", " + datepickerEnum.eventEndDate + " " + datepickerEnum.eventMonth + " " + datepickerEnum.getEventStartYear());
                        }
                    } else {
                        textView.setText(datepickerEnum.eventStartDay + ", " + datepickerEnum.eventStartDate + " " + datepickerEnum.eventMonth + " - " + datepickerEnum.eventEndDay + ", " + datepickerEnum.eventEndDate + " " + datepickerEnum.eventEndMonth + " " + datepickerEnum.getEventStartYear());
                    }
                } else {
                    if (datepickerEnum.eventMonth.equals(datepickerEnum.eventEndMonth)) {
                        if (datepickerEnum.eventStartDate.equals(datepickerEnum.eventEndDate)) {
                            // When the years differ, both years are appended: " - " is placed
                            // between them when the dates match, and "-" without spaces otherwise.
                            textView.setText(datepickerEnum.eventStartDay + ", " + datepickerEnum.eventStartDate + " " + datepickerEnum.eventMonth + " " + datepickerEnum.getEventStartYear() + " - " + datepickerEnum.eventEndYear);
                        } else {
                            textView.setText(datepickerEnum.eventStartDay + ", " + datepickerEnum.eventStartDate + " - " + datepickerEnum.eventEndDay + ", " + datepickerEnum.eventEndDate + " " + datepickerEnum.eventMonth + " " + datepickerEnum.getEventStartYear() + "-" + datepickerEnum.eventEndYear);
                        }
                    } else {
                        textView.setText(datepickerEnum.eventStartDay + ", " + datepickerEnum.eventStartDate + " " + datepickerEnum.eventMonth + " - " + datepickerEnum.eventEndDay + ", " + datepickerEnum.eventEndDate + " " + datepickerEnum.eventEndMonth + " " + datepickerEnum.getEventStartYear() + "-" + datepickerEnum.eventEndYear);
                    }
                }
                break;
            // Same layout as type 0, without eventStartDay and eventEndDay.
            case 1:
                if (datepickerEnum.eventStartYear.equals(datepickerEnum.eventEndYear)) {
                    if (datepickerEnum.eventMonth.equals(datepickerEnum.eventEndMonth)) {
                        if (datepickerEnum.eventStartDate.equals(datepickerEnum.eventEndDate)) {
                            textView.setText(datepickerEnum.eventStartDate + " " + datepickerEnum.eventMonth + " " + datepickerEnum.getEventStartYear());
                        } else {
                            textView.setText(datepickerEnum.eventStartDate + " - " + datepickerEnum.eventEndDate + " " + datepickerEnum.eventMonth + " " + datepickerEnum.getEventStartYear());
                        }
                    } else {
                        textView.setText(datepickerEnum.eventStartDate + " " + datepickerEnum.eventMonth + " - " + datepickerEnum.eventEndDate + " " + datepickerEnum.eventEndMonth + " " + datepickerEnum.getEventStartYear());
                    }
                } else {
                    if (datepickerEnum.eventMonth.equals(datepickerEnum.eventEndMonth)) {
                        if (datepickerEnum.eventStartDate.equals(datepickerEnum.eventEndDate)) {
                            textView.setText(datepickerEnum.eventStartDate + " " + datepickerEnum.eventMonth + " " + datepickerEnum.getEventStartYear() + " - " + datepickerEnum.eventEndYear);
                        } else {
                            textView.setText(datepickerEnum.eventStartDate + " - " + datepickerEnum.eventEndDate + " " + datepickerEnum.eventMonth + " " + datepickerEnum.getEventStartYear() + "-" + datepickerEnum.eventEndYear);
                        }
                    } else {
                        textView.setText(datepickerEnum.eventStartDate + " " + datepickerEnum.eventMonth + " - " + datepickerEnum.eventEndDate + " " + datepickerEnum.eventEndMonth + " " + datepickerEnum.getEventStartYear() + "-" + datepickerEnum.eventEndYear);
                    }
                }
                break;
        }
    }

    /**
     * Converts a "yyyy-MM-dd h:mm aaa" time in fromTimeZone to the device's zone. It returns
     * "local_time" (hh:mm aaa), "local_date" (MMM dd, h:mm aaa) and "time_zone", the device zone's
     * ID. For example, "2011-07-14 10:06 PM" from UTC on a device at UTC+2 gives "12:06 AM" and
     * "Jul 15, 12:06 AM".
     */
    public static Bundle getLocalTime(String timeToBeConverted, String fromTimeZone) {
        try {
            String startSlashDateTo = timeToBeConverted;
            String format = "yyyy-MM-dd h:mm aaa"; //"2011-07-14 10:06PM"
            SimpleDateFormat simpleDatadateFormat = new SimpleDateFormat(format);
            // TimeZone.getTimeZone gives GMT for an ID it does not recognise, so an unknown
            // fromTimeZone is read as GMT.
            simpleDatadateFormat.setTimeZone(TimeZone.getTimeZone(fromTimeZone));
            String outputPattern = "MMM dd, h:mm aaa"; // "Jul 14, 10:06 PM"
            SimpleDateFormat simpleDataDateToLocal = new SimpleDateFormat(outputPattern);
            // Both output formatters share the device's default zone, and its ID is reported as
            // "time_zone".
            TimeZone timeZone = TimeZone.getDefault();
            simpleDataDateToLocal.setTimeZone(timeZone);
            String timeFormatPattern = "hh:mm aaa"; // 10:06 PM
            SimpleDateFormat simpleDataTimeToLocal = new SimpleDateFormat(timeFormatPattern);
            simpleDataTimeToLocal.setTimeZone(timeZone);

            Date inputDate = null;
            try {
                inputDate = simpleDatadateFormat.parse(startSlashDateTo);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString("local_time", simpleDataTimeToLocal.format(inputDate));
            bundle.putString("time_zone", simpleDataDateToLocal.getTimeZone().getID());
            bundle.putString("local_date", simpleDataDateToLocal.format(inputDate));
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
