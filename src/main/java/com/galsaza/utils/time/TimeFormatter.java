/*
 * Normalises a stored time of day and leaves the shift from UTC to local time to
 * SilentUpdater.utcToLocal.
 */
package com.galsaza.utils.time;

import com.galsaza.utils.silentupdate.SilentUpdater;

/**
 * Times of day as the screens show them.
 */
public final class TimeFormatter {

    /**
     * A time of day as the speaker keeps it, UTC "H:m", in the phone's time as "HH:mm" (the
     * silent-upgrade window is sent to the speaker in UTC, SilentUpdater); "20:30" is "02:00" in
     * UTC+5:30. A text that is no such time is returned as it is.
     */
    public static String formatTime(String time) {
        String[] parts = time.trim().split(":");
        try {
            // "2:0" is padded to "02:00" before the shift. A missing minute part, a non-number, or
            // any runtime error from utcToLocal returns the input unchanged.
            return SilentUpdater.utcToLocal(String.format("%02d:%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
        } catch (RuntimeException e) {
            return time;
        }
    }
}
