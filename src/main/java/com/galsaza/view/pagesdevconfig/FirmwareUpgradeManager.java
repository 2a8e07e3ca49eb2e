/*
 * Drives a device firmware upgrade. startUpgrade records the target device, chooses an upgrade
 * type and gives an UpgradeStatusListener to UpgradeAction. That listener later starts
 * DevicePollThread and UpgradeTimeoutTimer, and these classes read and write this manager's
 * package-private fields: targetDevice, upgradeType, targetVersion, timedOut, progressListener and
 * timeoutTimer. stopUpgrade cancels the timers and stops the downloader. The downloader, timer,
 * appContext and devices are static, so every instance shares them.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import config.AppFlags;

import com.galsaza.action.upgrade.UpgradeAction;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareDownloader2;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;
import com.galsaza.utils.NetUtils;
import com.ixbenix.util.UiLog;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Timer;

public final class FirmwareUpgradeManager
{

    public FirmwareUpgradeManager(Application application)
    {
        appContext = application;
    }

    /**
     * Creates the static FirmwareDownloader2 only when none exists, so later instances reuse it
     * until stopUpgrade clears it. An IOException leaves it null.
     */
    public FirmwareUpgradeManager(Context context)
    {
        timeout = 5000;
        try
        {
            if(firmwareUpdater == null)
            {
                firmwareUpdater = new FirmwareDownloader2(new File(AppFlags.firmwareDir));
                Log.i("m123", (new StringBuilder()).append(NetUtils.getIpAddress(context)).append(":5000").toString());
            }
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    public final void startUpgrade(DeviceInfo deviceinfo, ProgressListener progresslistener)
    {
        // A new timer is built on each call but is not started here;
        // UpgradeStatusListener.onCompleted starts it.
        timeoutTimer = new UpgradeTimeoutTimer(this);
        progressListener = progresslistener;
        timedOut = false;
        // Only a device whose detail.updateEnabled is "1" is upgraded. A null device or any other
        // value reports -2 at once.
        if(deviceinfo != null && deviceinfo.detail.updateEnabled.equals("1"))
        {
            targetDevice = deviceinfo;
            if(targetDevice.detail.updateEnabled.equals("1"))
            {
                upgradeType = 1;
                targetVersion = targetDevice.detail.newVersion;
            }
            // A backup build replaces type 1 with type 4, so DevicePollThread waits for the build
            // type to change rather than for the version.
            if(targetDevice.detail.buildType.equals("backup"))
                upgradeType = 4;
            UiLog.info((new StringBuilder()).append("upgradeType = ").append(upgradeType).toString());
            UpgradeAction.start(deviceinfo.ip, timeout, new UpgradeStatusListener(this, deviceinfo, progresslistener));
        } else
        {
            progresslistener.onProgress(-2, 0);
        }
    }

    public final void stopUpgrade()
    {
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
        if(timeoutTimer != null)
        {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        FirmwareUpdater.stopped = false;
        if(firmwareUpdater != null)
        {
            firmwareUpdater.stop();
            firmwareUpdater = null;
        }
    }

    private static Application appContext;
    public static LinkedHashMap<String, DeviceInfo> devices = new LinkedHashMap<String, DeviceInfo>();
    private static Timer timer = null;
    DeviceInfo targetDevice;
    boolean timedOut = false;
    int upgradeType = 0;
    String targetVersion = "";
    String targetName = "";
    String targetSerial = "";
    int timeout = 5000;
    UpgradeTimeoutTimer timeoutTimer;
    boolean deviceFound = false;
    boolean checkStarted = false;
    boolean cancelled = false;
    static FirmwareDownloader2 firmwareUpdater = null;
    ProgressListener progressListener;

}
