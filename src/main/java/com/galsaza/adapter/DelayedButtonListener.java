/*
 * Play-button click handler: it disables the row's play button, schedules EnableButtonRunnable on
 * GroupController.handler to turn it back on after 500 ms, then toggles playback for the device.
 */
package com.galsaza.adapter;

import android.view.View;

import com.galsaza.model.DeviceInfo;

final class DelayedButtonListener implements View.OnClickListener {
    final ItemViewHolder callback;
    final GroupController owner;
    final int position;
    final DeviceInfo device;

    @Override
    public final void onClick(View view) {
        // Because the button is disabled before the toggle, taps within the 500 ms window produce
        // no further clicks.
        this.callback.playButton.setEnabled(false);
        GroupController.handler.postDelayed(new EnableButtonRunnable(this), 500L);
        GroupController.togglePlayback(this.owner, this.device);
    }

    DelayedButtonListener(GroupController owner, ItemViewHolder callback, DeviceInfo device, int position) {
        this.owner = owner;
        this.callback = callback;
        this.device = device;
        this.position = position;
    }
}
