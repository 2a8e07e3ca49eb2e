/*
 * Volume slider listener for one device in a group. A drag start sets PlayState.volumeAdjusting
 * and pauses the device's song timer. Settling clears the flag, resumes the timer and sends two
 * volume broadcasts. Stop pauses the timer again. Each value change is handed to
 * GroupController.onSlaveVolumeChanged.
 */
package com.galsaza.adapter;

import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.volume.VolumeListener;
import com.galsaza.view.pagesmsccontent.PlayState;

final class GroupVolumeCallback implements VolumeListener
{
    final GroupController owner;
    final DeviceInfo device;

    GroupVolumeCallback(GroupController groupcontroller, DeviceInfo deviceinfo)
    {
        owner = groupcontroller;
        device = deviceinfo;
    }

    public final void onStart()
    {
        PlayState playstate = owner.fragment;
        PlayState.volumeAdjusting = true;
        // With a null device, only the timer steps are skipped; the shared flag still changes.
        if(device != null)
        {
            device.playStatus.songTimeBox.setPaused(true);
            device.playStatus.songTimeBox.refresh();
        }
    }

    public final void onVolumeSettled()
    {
        PlayState playstate = owner.fragment;
        PlayState.volumeAdjusting = false;
        if(device != null)
        {
            device.playStatus.songTimeBox.setPaused(false);
            device.playStatus.songTimeBox.refresh();
        }
        // Both broadcasts are sent only after the flag is cleared, so receivers see that
        // adjustment has ended.
        WAApplication.instance.sendBroadcast(new Intent("volume update "));
        WAApplication.instance.sendBroadcast(new Intent("volume button open and update infos"));
    }

    public final void onStop()
    {
        if(device != null)
        {
            device.playStatus.songTimeBox.setPaused(true);
            device.playStatus.songTimeBox.refresh();
        }
    }

    public final void onVolumeChanged(int i)
    {
        // Routing goes through the controller, which receives both the device and the new level.
        GroupController.onSlaveVolumeChanged(owner, device, i);
    }
}
