/*
 * Advances the row's volume state. It makes the device the default, stores the state from
 * GroupController.nextVolumeState in the device's PlayStatus, and redraws the row through
 * showVolumeState.
 */
package com.galsaza.adapter;

import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;

final class VolumeChangeListener implements View.OnClickListener {
    final ItemViewHolder callback;
    final GroupController owner;
    final DeviceInfo device;

    @Override
    public final void onClick(View view) {
        WAApplication.instance.defaultDevice = this.device;
        PlayStatus status = this.device.playStatus;
        // The state is stored on the same PlayStatus object that showVolumeState reads next.
        status.setVolume(GroupController.nextVolumeState(this.owner, this.device));
        GroupController.showVolumeState(this.callback, status);
    }

    VolumeChangeListener(GroupController owner, DeviceInfo device, ItemViewHolder callback) {
        this.owner = owner;
        this.device = device;
        this.callback = callback;
    }
}
