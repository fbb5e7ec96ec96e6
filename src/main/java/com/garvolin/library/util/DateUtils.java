package com.garvolin.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers; every pattern is read and written in the device's time zone.
 */
public class DateUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when the text does not parse. */
    public static long dateToLong(String dateTime) {
        try {
            // A new formatter per call, because SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Milliseconds given as text to "yyyy-MM-dd HH:mm:ss". */
    public static String timesNew(String millis) {
        // Text that is not a whole number throws NumberFormatException.
        return format(new Date(Long.parseLong(millis)), DATE_TIME);
    }

    /** "yyyy-MM-dd" of today. */
    public static String getToday() {
        return format(new Date(), DATE);
    }

    /** "yyyy-MM-dd" of tomorrow. */
    public static String getTomorrow() {
        return getCalculatedDate(DATE, 1);
    }

    /** Today moved by the given number of days, in the given pattern. */
    public static String getCalculatedDate(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over month and year ends, and a negative count goes back in time.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format(calendar.getTime(), pattern);
    }
}
