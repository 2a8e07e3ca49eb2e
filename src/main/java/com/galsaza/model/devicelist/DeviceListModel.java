/*
 * A single Observable standing for the speaker list.
 */
package com.galsaza.model.devicelist;

import java.util.Observable;

/**
 * The speaker list as the screens show it: refresh tells the observers (the screens) that
 * speakers were dropped or added, so they redraw the list.
 */
public final class DeviceListModel extends Observable {
    private static final DeviceListModel instance = new DeviceListModel();

    public static DeviceListModel getInstance() {
        return instance;
    }

    public void refresh() {
        // setChanged must come first, because notifyObservers skips the observers unless a change
        // is marked. It then clears the mark and calls each observer on this thread with a null
        // argument.
        setChanged();
        notifyObservers();
    }
}
