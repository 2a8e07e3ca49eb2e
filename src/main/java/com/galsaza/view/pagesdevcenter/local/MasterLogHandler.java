/*
 * Handles the master device's log-fetch result. A "200" status saves that device's log under a
 * time-stamped file name and reports to the fragment's peerLogCallback. Any other status, an empty
 * status or a thrown error calls countLog instead.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.util.Log;

import com.galsaza.action.log.catlog.LogCallback;
import com.galsaza.action.log.catlog.LogCatlogHelper;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.alarm.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

final class MasterLogHandler
    implements LogCallback
{

    final SendDebugLogFragment fragment;

    @Override
    public final void onSuccess(DeviceInfo deviceinfo, String s)
    {
        // A status other than "200", or none, counts as a failed log.
        if (!StringUtils.isEmpty(s))
        {
            Log.i("MUZO-UI", (new StringBuilder("privateSysLogHandler onSuccess: ")).append(s).toString());
            // Only the exact string "200" passes; for example, "201" or " 200" goes to countLog.
            if (s.equals("200"))
            {
                // The timestamp uses the default time zone at one-second precision, so two saves
                // for the same device within one second produce the same name.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                // The name is "master-", the device uuid, "-", the timestamp and ".log".
                String fileName = (new StringBuilder("master-")).append(deviceinfo.uuid).append("-").append(format.format(new Date())).append(".log").toString();
                LogCatlogHelper.saveDeviceLog(fileName, deviceinfo, fragment.peerLogCallback);
            }
            else
            {
                fragment.countLog();
            }
        }
        else
        {
            fragment.countLog();
        }
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        // A thrown error is counted exactly like a non-200 status.
        Log.i("MUZO-UI", (new StringBuilder("privateSysLogHandler onFailed: ")).append(throwable).toString());
        fragment.countLog();
    }

    MasterLogHandler(SendDebugLogFragment sendDebugLogFragment)
    {
        super();
        fragment = sendDebugLogFragment;
    }
}
