/*
 * Converts between seconds and colon-separated time text in both directions, and keeps no state.
 */
package com.galsaza.model;

/**
 * Play times as the screens show them ("03:25", or "1:02:03" from an hour on) and as the speaker
 * reports them ("0:03:25").
 */
public final class TimeFormat {

    private TimeFormat() {
    }

    /**
     * The seconds of a time written with colons ("3:25", "0:03:25", "0:03:25.000"; a fraction is
     * dropped); 0 for text that is not such a time.
     */
    public static long parse(String time) {
        long seconds = 0;
        if (time == null) {
            return 0;
        }
        // Drops everything from the first dot, then reads each colon part in base 60. Example:
        // 0:03:25.000 gives parts 0, 3 and 25, so (0*60+3)*60+25 = 205.
        for (String part : time.trim().split("\\.")[0].split(":")) {
            try {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            } catch (NumberFormatException e) {
                // Any part that is not a number makes the whole result 0. This includes the empty
                // part that empty text gives.
                return 0;
            }
        }
        return seconds;
    }

    /** {@link #parse(String)} under the name two play screens use. */
    public static long parseTime(String time) {
        return parse(time);
    }

    /** The elapsed time of a track. */
    public static String format(long seconds) {
        // Negative input shows as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3723 gives 1:02:03. Below an hour, 205 gives 03:25 and 3599 gives 59:59.
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** {@link #format(long)} under the name three play screens use. */
    public static String formatTime(long seconds) {
        return format(seconds);
    }

    /** The length of a track. */
    public static String formatTotal(long seconds) {
        return format(seconds);
    }
}
