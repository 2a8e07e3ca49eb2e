/*
 * Reads the application's current device to decide how the player labels what is playing.
 */
package com.galsaza.utils;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;

/**
 * Choices the player views make about what to show.
 */
public final class PlayViewUtils {

    private PlayViewUtils() {
    }

    /**
     * True when the current song has no title of its own, so a TuneIn station shows the
     * service's name in its place.
     */
    public static boolean showTuneTitle() {
        DeviceInfo device = WAApplication.instance.currentDevice;
        // No current device gives false, and a title of only spaces counts as empty because of
        // trim.
        return device != null && device.playStatus.currentSong.title.trim().length() == 0;
    }
}
