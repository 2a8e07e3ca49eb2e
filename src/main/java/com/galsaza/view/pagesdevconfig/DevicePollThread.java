/*
 * Background thread started when an upgrade completes. It polls DeviceManager2 for the target
 * device's uuid until the device reappears in the state the upgrade type expects. It then makes
 * that device the default device, sets the manager's timedOut flag and reports status 2 to the
 * progress listener.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.ixbenix.util.UiLog;

final class DevicePollThread extends Thread
{

    DevicePollThread(FirmwareUpgradeManager firmwareupgrademanager)
    {
        super();
        running = true;
        manager = firmwareupgrademanager;
    }

    public final void run()
    {
        super.run();
        // Wait until the device shows up again with the expected firmware state
        while(running) 
        {
            // The uuid comes from startUpgrade. A null result means the device is not listed yet,
            // so the loop waits one second and tries again.
            DeviceInfo deviceinfo = DeviceManager2.getInstance().getDevice(manager.targetDevice.uuid);
            if(deviceinfo == null)
            {
                try
                {
                    Thread.sleep(1000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
                continue;
            }
            // For upgradeType 1 the device must report exactly targetVersion; any other version
            // keeps the loop polling every half second.
            if(manager.upgradeType == 1 && !deviceinfo.detail.version.equals(manager.targetVersion))
            {
                try
                {
                    Thread.sleep(500L);
                }
                catch(InterruptedException interruptedexception1)
                {
                    interruptedexception1.printStackTrace();
                }
                continue;
            }
            // For upgradeType 4 the loop keeps waiting while the device still reports the backup
            // build.
            if(manager.upgradeType == 4 && deviceinfo.detail.buildType.equals("backup"))
            {
                try
                {
                    Thread.sleep(500L);
                }
                catch(InterruptedException interruptedexception2)
                {
                    interruptedexception2.printStackTrace();
                }
                continue;
            }
            UiLog.info("device got");
            WAApplication.instance.defaultDevice = deviceinfo;
            // Setting timedOut stops UpgradeTimeoutTimer from posting tick progress and makes its
            // next tick cancel it.
            manager.timedOut = true;
            running = false;
            if(manager.progressListener != null)
                manager.progressListener.onProgress(2, 0);
            try
            {
                Thread.sleep(20L);
            }
            catch(InterruptedException interruptedexception3)
            {
                interruptedexception3.printStackTrace();
            }
            break;
        }
    }

    boolean running;
    final FirmwareUpgradeManager manager;
}
