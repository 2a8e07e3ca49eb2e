/*
 * Checks TimeFormat both ways. Seconds become minutes and seconds, with hours from 3600 on, and
 * negatives show as 00:00. Text is read back to seconds with any fraction dropped and spaces
 * trimmed, and unreadable, empty or null text gives 0.
 */
package com.galsaza.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Play times as the now-playing views show them and as the speakers report them.
 */
public class TimeFormatTest {

    @Test
    public void showsMinutesAndSecondsAndHoursFromTheFirstHourOn() {
        assertEquals("00:00", TimeFormat.format(0));
        assertEquals("03:05", TimeFormat.format(185));
        assertEquals("59:59", TimeFormat.format(3599));
        assertEquals("1:00:00", TimeFormat.format(3600));
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("1:02:05", TimeFormat.formatTotal(3725));
        assertEquals("00:00", TimeFormat.formatTime(-5));
    }

    @Test
    public void readsTheSpeakersTimesAndTheShownOnes() {
        assertEquals(205, TimeFormat.parse("0:03:25"));
        assertEquals(205, TimeFormat.parse("0:03:25.000"));
        assertEquals(3725, TimeFormat.parse("1:02:05"));
        assertEquals(205, TimeFormat.parseTime(" 03:25 "));
        assertEquals(0, TimeFormat.parse("NOT_IMPLEMENTED"));
        assertEquals(0, TimeFormat.parse(""));
        assertEquals(0, TimeFormat.parse(null));
        assertEquals(3725, TimeFormat.parse(TimeFormat.format(3725)));
    }
}
