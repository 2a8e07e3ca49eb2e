/*
 * Forwards a switch's checked change to DeviceInfoAdapter's checkedListener, passing the button
 * and new state on unchanged.
 */
package com.galsaza.adapter;

import android.widget.CompoundButton;

import com.galsaza.model.CoverItem;

/**
 * A switch row's change (the hotspot's SSID shown or hidden), handed to the adapter's checked
 * listener.
 */
final class AlarmToggleListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceInfoAdapter owner;
    final CoverItem item;

    AlarmToggleListener(DeviceInfoAdapter owner, CoverItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The listener is read at the time of the change, so one set after the row was bound still
        // gets it. With none set, the change is dropped.
        if (owner.checkedListener != null) {
            owner.checkedListener.onCheckedChanged(button, isChecked);
        }
    }
}
