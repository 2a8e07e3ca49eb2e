/*
 * Collects system-log results. Each success raises the static pendingCount, and once it reaches
 * logLineCount a new thread runs SysLogUploader. Each failure calls countLog instead of raising
 * the count.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.util.Log;

import com.galsaza.action.log.catlog.LogCallback;
import com.galsaza.model.DeviceInfo;

final class SysLogHandler
    implements LogCallback
{

    final SendDebugLogFragment fragment;

    @Override
    public final void onSuccess(DeviceInfo deviceinfo, String s)
    {
        // pendingCount and logLineCount are static, so every handler and every fragment instance
        // shares one counter.
        Log.i("MUZO-UI", (new StringBuilder("sysLogHandler onSuccess: ")).append(s).toString());
        // upload once every expected log has been collected
        if (++SendDebugLogFragment.pendingCount >= SendDebugLogFragment.logLineCount)
        {
            (new Thread(new SysLogUploader(this))).start();
        }
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        Log.i("MUZO-UI", (new StringBuilder("sysLogHandler onSuccess: ")).append(throwable).toString());
        fragment.countLog();
    }

    SysLogHandler(SendDebugLogFragment sendDebugLogFragment)
    {
        super();
        fragment = sendDebugLogFragment;
    }
}
