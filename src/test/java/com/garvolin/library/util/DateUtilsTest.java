package com.garvolin.library.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** The date texts the Sense history screens and calendar are built from. */
public class DateUtilsTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        // With the zone fixed at UTC+8, the expected millis hold on any machine: 2020-07-09 00:00
        // at +08:00 is 2020-07-08 16:00 UTC, which is 1594224000000.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        // The default zone is JVM-wide and must be put back for other tests.
        TimeZone.setDefault(saved);
    }

    @Test
    public void dateTextAndMillisRoundTrip() {
        // the calendar's first day, as CalendarList gives it
        long start = DateUtils.dateToLong("2020-07-09 00:00:00");
        assertEquals(1594224000000L, start);
        assertEquals("2020-07-09 00:00:00", DateUtils.timesNew(String.valueOf(start)));
        // the Sense alert text keeps the date part
        assertEquals("2020-07-09 ", DateUtils.timesNew(String.valueOf(start + 3_600_000L)).substring(0, 11));
        // 30,600,000 ms is 8.5 hours after midnight, so the text is 08:30.
        assertEquals("08:30", DateUtils.format(new Date(start + 30_600_000L), "HH:mm"));
        // Text in another format gives 0 instead of throwing.
        assertEquals(0, DateUtils.dateToLong("2020/07/09"));
    }

    @Test
    public void relativeDaysCountFromToday() {
        // Today's midnight in the default zone, built the same way the expected texts are.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // the calendar treats every day from tomorrow 00:00 on as the future
        assertEquals(midnight.getTimeInMillis() + 86_400_000L, DateUtils.dateToLong(DateUtils.getTomorrow() + " 00:00:00"));
        assertEquals(DateUtils.format(midnight.getTime(), "yyyy-MM-dd"), DateUtils.getToday());
        // the week chart's first label is six days back
        midnight.add(Calendar.DAY_OF_YEAR, -6);
        assertEquals(DateUtils.format(midnight.getTime(), "MM-dd"), DateUtils.getCalculatedDate("MM-dd", -6));
    }
}
