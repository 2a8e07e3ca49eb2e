/*
 * Turns the upgrade-progress callbacks requested by UpgradeStatusListener.onUpdateNoCmd into calls
 * on that listener's ProgressListener. Percent updates pass through as code 0, and percent start
 * reports 0 with 0. Stages 40 and 32 report 0 with 100. Stages 22 and 31, start failure, percent
 * failure and abort report -1. Stage 20 reports -2. Stages 10 and 25 and onStart only log.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.action.upgrade.UpgradeProgressCallback;
import com.ixbenix.util.UiLog;

final class UpgradePercentListener
    implements UpgradeProgressCallback
{

    UpgradePercentListener(UpgradeStatusListener upgradestatuslistener)
    {
        super();
        statusListener = upgradestatuslistener;
    }

    public final void onPercent(int i)
    {
        UiLog.info("onPercent");
        // The raw percent is forwarded unscaled, unlike UpgradeStatusListener.onUpdate, which maps
        // its states into thirds.
        if(statusListener.listener != null)
            statusListener.listener.onProgress(0, i);
    }

    public final void onStage10()
    {
        UiLog.info("on10");
    }

    public final void onStage20()
    {
        UiLog.info("on20");
        // This is the same -2 code that startUpgrade sends when the device's updateEnabled is not
        // "1".
        if(statusListener.listener != null)
            statusListener.listener.onProgress(-2, 0);
    }

    public final void onStage25()
    {
        UiLog.info("on25");
    }

    public final void onStage40()
    {
        UiLog.info("on40");
        if(statusListener.listener != null)
            statusListener.listener.onProgress(0, 100);
    }

    public final void onStage22()
    {
        UiLog.info("on22");
        if(statusListener.listener != null)
            statusListener.listener.onProgress(-1, 0);
    }

    public final void onStage31()
    {
        UiLog.info("on31");
        if(statusListener.listener != null)
            statusListener.listener.onProgress(-1, 0);
    }

    public final void onStage32()
    {
        UiLog.info("on32");
        if(statusListener.listener != null)
            statusListener.listener.onProgress(0, 100);
    }

    public final void onStart()
    {
        UiLog.info("onStart");
        UiLog.info("on10");
    }

    public final void onStartFailed()
    {
        UiLog.info("onStartFailed");
        UiLog.info("on22");
        if(statusListener.listener != null)
            statusListener.listener.onProgress(-1, 0);
    }

    public final void onPercentStart()
    {
        UiLog.info("onPercentStart");
        // Resets the bar to 0 before percent updates begin.
        if(statusListener.listener != null)
            statusListener.listener.onProgress(0, 0);
    }

    public final void onPercentFailed()
    {
        UiLog.info("onPercentFailed");
        if(statusListener.listener != null)
            statusListener.listener.onProgress(-1, 0);
    }

    public final void onAbortUpgrade()
    {
        UiLog.info("onAbortUpgrade");
        if(statusListener.listener != null)
            statusListener.listener.onProgress(-1, 0);
    }

    final UpgradeStatusListener statusListener;
}
