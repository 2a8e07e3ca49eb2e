/*
 * Sets a slave device's volume through its master. It looks up the master by masterUuid in
 * DeviceManager2 and logs the result. If the master is found, it stores the volume locally, then
 * sends the command with ActionUtil.setSlaveVolume.
 */
package com.galsaza.adapter;

import com.galsaza.action.ActionUtil;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.LogUtil;

final class SlaveVolumeTask
        implements Runnable
{
    final GroupController owner;
    final DeviceInfo device;
    final int volume;
    final int flag;

    SlaveVolumeTask(GroupController groupcontroller, DeviceInfo deviceinfo, int i, int j)
    {
        owner = groupcontroller;
        device = deviceinfo;
        volume = i;
        flag = j;
    }

    public final void run()
    {
        DeviceInfo masterDev = DeviceManager2.getInstance().getDevice(device.masterUuid);
        LogUtil.info("slaveVolume", new StringBuilder("masterDev=").append(masterDev).toString());
        // With no known master, neither the stored volume nor the device changes.
        if(masterDev != null)
        {
            // The local play status is updated before the command is sent, so the screen already
            // shows the new level.
            device.playStatus.setVolume(volume);
            ActionUtil.setSlaveVolume(masterDev, device, flag);
        }
    }
}
