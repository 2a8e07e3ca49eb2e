/*
 * Like AlarmToggleListener but with no item. Every switch sharing this listener reports the same
 * way, so the receiver can tell them apart only by the button passed.
 */
package com.galsaza.adapter;

import android.widget.CompoundButton;

/**
 * The switch of the rows that share one state, handed to the adapter's checked listener.
 */
final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceInfoAdapter owner;

    SwitchCheckedListener(DeviceInfoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // With no checked listener set, the change is dropped.
        if (owner.checkedListener != null) {
            owner.checkedListener.onCheckedChanged(button, isChecked);
        }
    }
}
