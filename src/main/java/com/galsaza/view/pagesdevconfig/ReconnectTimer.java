/*
 * Timer holding what ReconnectTask needs: the screen to report to, the speaker's UUID and the
 * start time its 60 s limit counts from.
 */
package com.galsaza.view.pagesdevconfig;

import java.util.Timer;

/**
 * Waits for a speaker that restarts its network (after a new SSID or a factory restore) to answer
 * again; ReconnectTask does the asking.
 */
final class ReconnectTimer extends Timer {
    final AboutDeviceActivity activity;
    final String deviceUuid;
    final long startTime = System.currentTimeMillis();

    ReconnectTimer(AboutDeviceActivity activity, String deviceUuid) {
        // Runs as a daemon thread, so a pending timer does not keep the process alive.
        super(true);
        this.activity = activity;
        this.deviceUuid = deviceUuid;
    }
}
