/*
 * Receives status from the upgrade started in FirmwareUpgradeManager.startUpgrade and reports it
 * to the ProgressListener. onUpdate maps device states onto one progress bar. States 2, 5 and 6,
 * and onCompleted, remove the target device from the service registry, DeviceManager2 and the
 * device list model. onCompleted also starts DevicePollThread and the manager's timeout timer,
 * which carry progress on from 66. When the device reports no command, progress polling passes to
 * UpgradePercentListener.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.action.upgrade.UpgradeProgressChecker;
import com.galsaza.action.upgrade.UpgradeStatus;
import com.galsaza.action.upgrade.UpgradeStatusCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.devicelist.DeviceListModel;
import com.galsaza.service.DeviceManager2;
import com.ixbenix.util.UiLog;

final class UpgradeStatusListener
    implements UpgradeStatusCallback
{

    UpgradeStatusListener(FirmwareUpgradeManager firmwareupgrademanager, DeviceInfo deviceinfo, ProgressListener progresslistener)
    {
        super();
        manager = firmwareupgrademanager;
        device = deviceinfo;
        listener = progresslistener;
    }

    public final void onStart()
    {
        UiLog.info("onStart   ");
    }

    public final void onStartFailed()
    {
        UiLog.info("onStartFailed   ");
        if(listener != null)
            listener.onProgress(-1, 0);
    }

    public final void onTimeout()
    {
        UiLog.info("onTimout   ");
        if(listener != null)
            listener.onProgress(-1, 0);
    }

    public final void onUpdateNoCmd()
    {
        UiLog.info("IxbenixUpdate onUpdateNocmd");
        // UpgradePercentListener reports through this object's listener field.
        UpgradeProgressChecker.check(device.ip, new UpgradePercentListener(this));
    }

    public final void onUpdateFailed()
    {
        UiLog.info("onUpdateFailed   ");
        if(listener != null)
            listener.onProgress(-1, 0);
    }

    public final void onUpdate(UpgradeStatus status)
    {
        UiLog.info((new StringBuilder()).append("onUpdate   ").append(status.state).toString());
        // State 1 fills 0-33 %, state 3 fills 33-66 %, state 4 reaches 66 %
        if(status.state == 1)
        {
            // State 1 scales the percent into 0-33; for example, 50 gives (int)(0.5*33) = 16.
            int i = (int)((1.0D * (double)status.percent) / 100D * 33D);
            UiLog.info((new StringBuilder()).append("percent=").append(i).toString());
            if(listener != null)
                listener.onProgress(0, i);
        } else
        if(status.state == 2)
        {
            // State 2 removes the target device from all three device lists and reports failure.
            if(manager.targetDevice != null)
            {
                String s = manager.targetDevice.uuid;
                WAApplication.serviceRegistry.removeDevice(s);
                DeviceManager2.getInstance().removeDevice(s);
                DeviceListModel.getInstance().refresh();
            }
            if(listener != null)
                listener.onProgress(-1, 0);
        } else
        if(status.state == 3)
        {
            // State 3 maps downloaded/total into 33-66; for example, 30 of 120 gives
            // (int)(0.25*33) = 8, which is reported as 41.
            int j = (int)((1.0D * (double)status.downloaded) / (double)status.total * 33D);
            if(listener != null)
                listener.onProgress(0, j + 33);
        } else
        if(status.state == 4)
        {
            // 0x42 is 66, the point from which the post-upgrade timer's progress starts.
            if(listener != null)
                listener.onProgress(0, 0x42);
        } else
        if(status.state == 5)
        {
            // State 5 is handled like state 2: the device is removed and failure is reported.
            if(manager.targetDevice != null)
            {
                String s1 = manager.targetDevice.uuid;
                WAApplication.serviceRegistry.removeDevice(s1);
                DeviceManager2.getInstance().removeDevice(s1);
                DeviceListModel.getInstance().refresh();
            }
            if(listener != null)
                listener.onProgress(-1, 0);
        } else
        if(status.state == 6)
        {
            // State 6 acts like onCompleted without starting the poll thread or the timer: it
            // posts 66, then code 1 with 66.
            if(manager.targetDevice != null)
            {
                String s2 = manager.targetDevice.uuid;
                WAApplication.serviceRegistry.removeDevice(s2);
                DeviceManager2.getInstance().removeDevice(s2);
                DeviceListModel.getInstance().refresh();
            }
            if(listener != null)
            {
                listener.onProgress(0, 0x42);
                listener.onProgress(1, 0x42);
            }
        }
    }

    public final void onCompleted()
    {
        UiLog.info("onCompleted   ");
        (new DevicePollThread(manager)).start();
        // The poll thread started just above sets manager.timedOut when the device is back, which
        // stops this timer's ticks. Otherwise the timer reports -3 after two minutes. timeoutTimer
        // is created in startUpgrade, so that call must come first.
        manager.timeoutTimer.start();
        if(manager.targetDevice != null)
        {
            String s = manager.targetDevice.uuid;
            WAApplication.serviceRegistry.removeDevice(s);
            DeviceManager2.getInstance().removeDevice(s);
            DeviceListModel.getInstance().refresh();
        }
        if(listener != null)
        {
            listener.onProgress(0, 0x42);
            listener.onProgress(1, 0x42);
        }
    }

    final FirmwareUpgradeManager manager;
    final DeviceInfo device;
    final ProgressListener listener;
}
