/*
 * Pairs a speaker with a tick state. The speaker is fixed when the object is built, while the tick
 * can change through setSelected as the user toggles the row.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.fabriq.model;

import com.galsaza.model.DeviceInfo;

/**
 * A speaker in a list where each can be ticked.
 */
public class SelectableDevice {
    private final DeviceInfo device;
    private boolean selected;

    public SelectableDevice(DeviceInfo device, boolean selected) {
        this.device = device;
        this.selected = selected;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
