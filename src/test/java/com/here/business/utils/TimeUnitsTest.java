/*
 * Checks that StringUtils turns server times in seconds, milliseconds or ticks into ticks, and
 * that the display formatters read all three units as the same moment.
 */
package com.here.business.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Server seconds, milliseconds and chat ticks (milliseconds x 10) meet in the lists and chats. */
public class TimeUnitsTest {

    @Test
    public void serverSecondsAndMillisecondsBecomeTicks() {
        // Dropping the point from "1420070400.1234" gives 14200704001234: seconds times 10000,
        // which is milliseconds times 10.
        assertEquals(14200704001234L, StringUtils.removePointbig10000ToLong("1420070400.1234"));
        // Ten-digit seconds are multiplied by 10000 and thirteen-digit milliseconds by 10, so both
        // come out with fourteen digits.
        assertEquals(14200704000000L, StringUtils.toTime("1420070400"));
        assertEquals(14200704005670L, StringUtils.toTime("1420070400567"));
        assertEquals(14200704005670L, StringUtils.parseTime("14200704005670"));
        // Text that is not a number gives 0 rather than an exception.
        assertEquals(0L, StringUtils.toTimestamp("no time"));
    }

    @Test
    public void ticksSecondsAndMillisecondsShowTheSameMoment() {
        long millis = System.currentTimeMillis() - 5 * 60 * 1000;
        assertEquals("5分钟前", DateUtils.formatDisplayTime(millis));
        // The same moment as ticks, then as a seconds string, must give the same label, so the
        // formatter tells the unit from the value.
        assertEquals("5分钟前", DateUtils.formatDisplayTime(millis * 10));
        assertEquals("5分钟前", DateUtils.formatDisplayTime(String.valueOf(millis / 1000)));
        assertEquals("刚刚", TimeUtil.getFriendlyTimeDe10(String.valueOf(System.currentTimeMillis() * 10), false));
    }
}
