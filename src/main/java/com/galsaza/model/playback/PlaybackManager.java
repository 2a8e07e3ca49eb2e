/*
 * Singleton that asks the current speaker's DeviceService to read its status again; it keeps no
 * state of its own.
 */
package com.galsaza.model.playback;

import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceService;

/**
 * The playback of the current speaker, as the player screens show it.
 */
public final class PlaybackManager {
    private static final PlaybackManager instance = new PlaybackManager();

    public static PlaybackManager getInstance() {
        return instance;
    }

    /**
     * Asks the current speaker for its play state and position again, e.g. after another speaker
     * became the current one; the answers reach the player screens as every status does.
     */
    public void refreshStatus() {
        // getCurrentPlayer may be null when no speaker is selected, and then nothing is asked.
        // Each refresh call starts its own query thread, so the two answers may arrive in either
        // order.
        DeviceService player = WAApplication.instance.getCurrentPlayer();
        if (player != null) {
            player.refreshTransportInfo();
            player.refreshPositionInfo();
        }
    }
}
