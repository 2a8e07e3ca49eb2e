/*
 * Singleton Observable that announces the current speaker's play status again; refresh reads
 * WAApplication's current device at the moment it is called.
 */
package com.galsaza.model.playinfo;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;

import java.util.Observable;

/**
 * Tells its observers that the play information on screen was updated; each gets the current
 * speaker's PlayStatus, or null when no speaker is current.
 */
public final class PlayInfoManager extends Observable {
    private static final PlayInfoManager instance = new PlayInfoManager();

    public static PlayInfoManager getInstance() {
        return instance;
    }

    public void refresh() {
        DeviceInfo device = WAApplication.instance.currentDevice;
        setChanged();
        // setChanged must come before notifyObservers or Observable sends nothing. Observers run
        // on the calling thread and must handle a null argument.
        notifyObservers(device == null ? null : device.playStatus);
    }
}
