/*
 * Singleton Observable: post marks it changed and passes the event to every observer,
 * synchronously on the caller's thread.
 */
package com.galsaza.model.volume;

import java.util.Observable;

/**
 * Tells its observers of each {@link VolumeChangeEvent}.
 */
public final class VolumeEventCenter extends Observable {
    private static final VolumeEventCenter instance = new VolumeEventCenter();

    public static VolumeEventCenter getInstance() {
        return instance;
    }

    public void post(VolumeChangeEvent event) {
        setChanged();
        notifyObservers(event);
    }
}
