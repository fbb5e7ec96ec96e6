/*
 * Reads single fields of the current local date and time. Each public method takes its own
 * Calendar instance, so separate calls may see different moments.
 */
package com.midetor.codec;

import java.util.Calendar;

/**
 * 全局的需要用到的时间类
 *
 */
public class TimeUtils {
    public static int currentYear() {
        return yearOf(Calendar.getInstance());
    }

    private static int yearOf(Calendar current) {
        return current.get(Calendar.YEAR);
    }

    public static int currentMonth() {
        return monthOf(Calendar.getInstance());
    }

    private static int monthOf(Calendar current) {
        // Calendar.MONTH counts from zero, hence the + 1 to give 1 to 12.
        return current.get(Calendar.MONTH) + 1;
    }

    public static int currentDay() {
        return dayOf(Calendar.getInstance());
    }

    private static int dayOf(Calendar current) {
        return current.get(Calendar.DAY_OF_MONTH);
    }

    public static int currentHour() {
        return hourOf(Calendar.getInstance());
    }

    private static int hourOf(Calendar current) {
        // HOUR_OF_DAY gives the 24-hour value, 0 to 23.
        return current.get(Calendar.HOUR_OF_DAY);
    }

    public static int currentMinute() {
        return minuteOf(Calendar.getInstance());
    }

    private static int minuteOf(Calendar current) {
        return current.get(Calendar.MINUTE);
    }

    public static int currentSecond() {
        return secondOf(Calendar.getInstance());
    }

    private static int secondOf(Calendar current) {
        return current.get(Calendar.SECOND);
    }


}
