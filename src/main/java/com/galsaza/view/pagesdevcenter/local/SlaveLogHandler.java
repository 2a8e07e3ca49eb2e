/*
 * Handles a slave device's log-fetch result. Only a non-empty "200" status saves the log, under a
 * name built from both devices' uuids and a timestamp, and reports to peerLogCallback. Any other
 * status, and onFailure, call countLog.
 */
package com.galsaza.view.pagesdevcenter.local;

import com.galsaza.action.log.catlog.DeviceLogCallback;
import com.galsaza.action.log.catlog.LogCatlogHelper;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.alarm.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SlaveLogHandler
    implements DeviceLogCallback
{

    final SendDebugLogFragment fragment;

    @Override
    public final void onFailure()
    {
        fragment.countLog();
    }

    @Override
    public final void onSuccess(DeviceInfo deviceinfo, DeviceInfo deviceinfo1, String s)
    {
        if (!StringUtils.isEmpty(s) && s.equals("200"))
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // The name is "slave-", the first uuid, "-", the second uuid, "-", a yyyyMMdd_HHmmss
            // timestamp and ".log"; the save itself uses the first device.
            String fileName = (new StringBuilder()).append("slave-").append(deviceinfo.uuid).append("-").append(deviceinfo1.uuid).append("-").append(format.format(new Date())).append(".log").toString();
            LogCatlogHelper.saveDeviceLog(fileName, deviceinfo, fragment.peerLogCallback);
        }
        else
        {
            fragment.countLog();
        }
    }

    SlaveLogHandler(SendDebugLogFragment sendDebugLogFragment)
    {
        super();
        fragment = sendDebugLogFragment;
    }
}
