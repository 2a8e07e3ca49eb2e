/*
 * Timer task that runs repeatedly while devices join a group, until every expected device appears
 * or 45 seconds pass. Each run does one of three things: gives up on timeout, prunes the two
 * waiting lists, or, once both lists are empty, ends the sync. Ending clears PlayState.syncing,
 * hides the progress dialog, shows a toast, cancels the timer and refreshes the device list. On
 * success it may also post a success dialog and a play command to GroupController's handler.
 */
package com.galsaza.adapter;

import android.app.Activity;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.PlayState;

import config.AppConfig;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

final class GroupSyncTimerTask extends TimerTask
{
    final GroupController owner;
    final DeviceInfo masterDevice;
    final boolean notifyOnSuccess;
    final boolean playAfterSync;
    /**
     * A device counts as joined, and is removed in place, once DeviceManager2 knows its uuid.
     */
    final List<DeviceInfo> pendingDevices;
    /**
     * Wall-clock start time in milliseconds, measured against the 45000 ms limit.
     */
    final long startTime;
    final Timer timer;
    /**
     * A device counts as joined once DeviceManager reports it with a masterUuid equal to the
     * master's uuid.
     */
    final List<DeviceInfo> unmatchedDevices;

    GroupSyncTimerTask(GroupController groupcontroller, long l, Timer timer1, List<DeviceInfo> list, List<DeviceInfo> list1, boolean flag, boolean flag1, 
            DeviceInfo deviceinfo)
    {
        owner = groupcontroller;
        startTime = l;
        timer = timer1;
        pendingDevices = list;
        unmatchedDevices = list1;
        notifyOnSuccess = flag;
        playAfterSync = flag1;
        masterDevice = deviceinfo;
    }

    public final void run()
    {
        // The timeout is checked first, so after 45 s the sync fails even if only one device is
        // still missing.
        if(System.currentTimeMillis() - startTime > 45000L) {
            PlayState.syncing = false;
            WAApplication.instance.showProgressDialog((Activity)owner.activity, false, null);
            WAApplication.instance.showToast((Activity)owner.activity, owner.activity.getString(R.string.drag_msg_play_sync_fail_timeout));
            timer.cancel();
            com.galsaza.model.devicelist.DeviceListModel.getInstance().refresh();
        } else
        if(!pendingDevices.isEmpty() || !unmatchedDevices.isEmpty()) {
            if(!pendingDevices.isEmpty())
            {
                // Walks backwards so that remove(i) does not shift entries still to be checked.
                // For example, with 3 entries, removing index 2 leaves indexes 0 and 1 in place.
                int i = pendingDevices.size() - 1;
                while(i >= 0)
                {
                    if(DeviceManager2.getInstance().getDevice(((DeviceInfo)pendingDevices.get(i)).uuid) != null)
                        pendingDevices.remove(i);
                    i--;
                }
            }
            if(!unmatchedDevices.isEmpty())
            {
                int j = unmatchedDevices.size() - 1;
                while(j >= 0)
                {
                    DeviceInfo deviceinfo2 = DeviceManager.getInstance().getDevice(((DeviceInfo)unmatchedDevices.get(j)).uuid);
                    // A device that is present but still bound to a different master stays in the
                    // list.
                    if(deviceinfo2 != null && deviceinfo2.masterUuid.equals(masterDevice.uuid))
                        unmatchedDevices.remove(j);
                    j--;
                }
            }
        }
        else {
            PlayState.syncing = false;
            WAApplication.instance.showProgressDialog((Activity)owner.activity, false, null);
            // playAsync, which DeviceVersionCallback clears, chooses between the async and sync
            // success messages.
            if(owner.playAsync)
                WAApplication.instance.showToast((Activity)owner.activity, owner.activity.getString(R.string.drag_msg_play_async_success));
            else
                WAApplication.instance.showToast((Activity)owner.activity, owner.activity.getString(R.string.drag_msg_play_sync_success));
            timer.cancel();
            com.galsaza.model.devicelist.DeviceListModel.getInstance().refresh();
            // playAfterSync posts play in both branches. The success dialog appears only when not
            // in offline mode and notifyOnSuccess is set.
            if(!AppConfig.offlineMode && notifyOnSuccess) {
                GroupController.handler.post(new SyncSuccessDialogTask(this));
                if(playAfterSync)
                    GroupController.handler.post(new GroupPlayTask(this));
            } else if(playAfterSync) {
                GroupController.handler.post(new GroupPlayTask(this));
            }
        }
    }
}
