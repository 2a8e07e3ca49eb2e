/*
 * Two-minute countdown with one-second ticks, started after the upgrade completes. It fills
 * progress from 66 toward 99 and reports -3 when it finishes, unless it is cancelled first.
 */
package com.galsaza.view.pagesdevconfig;

import android.os.CountDownTimer;

import com.ixbenix.util.UiLog;

final class UpgradeTimeoutTimer extends CountDownTimer
{

    public UpgradeTimeoutTimer(FirmwareUpgradeManager firmwareupgrademanager)
    {
        super(120000L, 1000L);
        manager = firmwareupgrademanager;
    }

    public final void onFinish()
    {
        UiLog.infoWithTag("m123", "Timeout");
        manager.timedOut = true;
        if(manager.progressListener != null)
            manager.progressListener.onProgress(-3, 0);
    }

    public final void onTick(long l)
    {
        int i = (int)(l / 1000L);
        UiLog.info((new StringBuilder()).append("tick = ").append(i).toString());
        // For example, with 60 seconds left: round(60/120*33+66) = round(82.5) = 83.
        if(!manager.timedOut && manager.progressListener != null)
        {
            // Elapsed part of the two minutes fills the progress from 66 to 99
            int j = Math.round((float)(120 - i) / 120F * 33F + 66F);
            UiLog.info((new StringBuilder()).append("onTick = ").append(j).toString());
            manager.progressListener.onProgress(0, j);
        }
        // A tick that comes after the poll thread sets timedOut cancels the timer, so onFinish and
        // its -3 are never reached.
        if(manager.timedOut)
            manager.timeoutTimer.cancel();
    }

    final FirmwareUpgradeManager manager;
}
