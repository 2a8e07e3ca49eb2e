/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the time-string
 * helpers of its model utilities ("H:MM:SS", as UPnP writes durations and positions).
 */
package org.teleal.cling.model;

public class ModelUtil {

    /** Seconds as "H:MM:SS". */
    public static String toTimeString(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // Hours are not padded here, so 3723 seconds gives "1:02:03"; Cling pads hours to two
        // digits and writes "01:02:03".
        return hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (secs < 10 ? "0" : "") + secs;
    }

    /**
     * "H:MM:SS", "MM:SS" or "SS", with optional fractions of a second (which are dropped), as
     * seconds. Throws NumberFormatException on anything else.
     */
    public static long fromTimeString(String s) {
        String[] parts = s.trim().split(":");
        if (parts.length > 3) {
            throw new NumberFormatException("not a time string: " + s);
        }
        long seconds = 0;
        for (String part : parts) {
            int dot = part.indexOf('.');
            seconds = seconds * 60 + Long.parseLong(dot >= 0 ? part.substring(0, dot) : part);
        }
        return seconds;
    }
}
