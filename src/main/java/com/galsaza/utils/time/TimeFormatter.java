package com.galsaza.utils.time;

/**
 * Times of day as the screens show them.
 */
public final class TimeFormatter {

    /**
     * "H:m" as "HH:mm", such as "2:0" as "02:00"; a text that is no such time is returned as it is.
     */
    public static String formatTime(String time) {
        String[] parts = time.trim().split(":");
        try {
            return String.format("%02d:%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (RuntimeException e) {
            return time;
        }
    }
}
