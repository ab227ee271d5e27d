/*
 * Checks that DateUtils.dateKey gives different keys on different days and the same key at 09:00
 * and 23:59 of one day.
 */
package com.sysalor.aichat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.Calendar;

/** The day keys by which the chat export parts its messages. */
public class DateUtilsTest {

    @Test
    public void eachDayHasItsOwnKeyAndEachTimeOfADayTheSame() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set leaves seconds and milliseconds at their current values, which the same-day
        // check tolerates.
        calendar.set(2026, Calendar.JANUARY, 11, 9, 0);
        String january11 = DateUtils.dateKey(calendar.getTime());
        calendar.set(2026, Calendar.NOVEMBER, 1, 9, 0);
        String november1 = DateUtils.dateKey(calendar.getTime());
        assertNotEquals(january11, november1);
        calendar.set(2026, Calendar.NOVEMBER, 1, 23, 59);
        assertEquals(november1, DateUtils.dateKey(calendar.getTime()));
    }
}
