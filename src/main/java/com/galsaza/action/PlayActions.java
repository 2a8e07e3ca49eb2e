/*
 * Finds the speaker's DeviceService by its uuid through DlnaManager and asks it to play.
 */
package com.galsaza.action;

import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;

/**
 * Play control of a speaker by its UPnP control.
 */
public final class PlayActions {

    /** Starts playback on the speaker; nothing happens when it has no UPnP control. */
    public static void play(DeviceInfo device) {
        // Null when DlnaManager holds no service for that uuid; the call is then dropped without
        // notice.
        DeviceService service = DlnaManager.getInstance().getService(device.uuid);
        if (service != null) {
            service.play();
        }
    }
}
