/*
 * Plain JUnit checks of TimeUtil's date helpers against java.time and Calendar, with the
 * day-boundary test run in a fixed zone.
 */
package com.velnovio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtilTest {

    private static long at(String instant) {
        // Parses an ISO-8601 UTC instant to epoch milliseconds; 2026-03-01T13:30:00Z is 21:30 in
        // Shanghai, which is UTC+8.
        return Instant.parse(instant).toEpochMilli();
    }

    @Test
    public void localDaysRunFromNineInTheEvening() {
        // The default zone is JVM-wide, so it is saved here and restored in finally even when an
        // assertion fails.
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 21:30 and 20:59 the next evening, Shanghai time.
            assertTrue(TimeUtil.isSameDayOfMillis(at("2026-03-01T13:30:00Z"), at("2026-03-02T12:59:00Z")));
            // 20:00 and 22:00 on one calendar day fall either side of 21:00.
            assertFalse(TimeUtil.isSameDayOfMillis(at("2026-03-02T12:00:00Z"), at("2026-03-02T14:00:00Z")));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void dateAndTimeTextsFollowTheirPatterns() {
        assertEquals(LocalDate.now().toString(), TimeUtil.getNowDate());
        assertEquals(String.valueOf(LocalDate.now().getYear()), TimeUtil.getNowDate("yyyy"));
        assertTrue(TimeUtil.getDateChinese().matches("\\d{2}月\\d{2}日"));
        assertTrue(TimeUtil.getCurrentTimeHHMM().matches("([01]\\d|2[0-3]):[0-5]\\d"));
    }

    @Test
    public void weekDayIsTodaysChineseName() {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // starting at 周日.
        assertEquals(names[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], TimeUtil.getCurrentWeekDay());
    }
}
