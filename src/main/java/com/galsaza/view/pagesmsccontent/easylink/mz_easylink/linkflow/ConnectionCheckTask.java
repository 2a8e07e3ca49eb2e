/*
 * Polls on a timer for the newly linked device to come online with the IP it reported, and moves
 * the flow to success when it does or to retry after the long timeout. Each run either times out,
 * or looks up the device by the fragment's deviceUuid and restarts the default UPnP search. Step
 * changes are posted to the fragment's main handler because the timer runs on its own thread.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.TimeoutConfig;
import com.ixbenix.util.UiLog;

import java.util.TimerTask;

final class ConnectionCheckTask extends TimerTask {
    final EasyLinkConfigFragment fragment;
    final long startTime;
    final String ip;

    ConnectionCheckTask(EasyLinkConfigFragment fragment, long startTime, String ip) {
        super();
        this.fragment = fragment;
        this.startTime = startTime;
        this.ip = ip;
    }

    @Override
    public final void run() {
        // Elapsed time is measured from startTime, the moment DeviceIpRunnable scheduled this
        // task.
        if ((System.currentTimeMillis() - startTime) > TimeoutConfig.longTimeoutMillis) {
            UiLog.debug("MAX_CHECKING_DURATION  超时");
            if (fragment.checkTimer != null)
                fragment.checkTimer.cancel();
            // A finished fragment or a missing handler means the flow has already ended, so no
            // retry step is shown.
            if (fragment.finished || fragment.mainHandler == null) {
                return;
            }
            fragment.mainHandler.post(new RetryLinkRunnable(fragment));
        } else {
            DeviceInfo d = DeviceManager2.getInstance().getDevice(fragment.deviceUuid);
            UiLog.info("d is null");
            if (d != null) {
                // A device found under this uuid with a different IP does not count as connected,
                // and polling continues on the next tick.
                if (d.ip.equals(ip)) {
                    UiLog.debug("设备上线了 connected  " + d.name);
                    if (fragment.checkTimer != null) {
                        // 停止检查
                        fragment.checkTimer.cancel();
                    }
                    // 停止loading
                    WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
                    if (fragment.finished) {
                        return;
                    }
                    ((LinkDeviceAddActivity) fragment.getActivity()).setDevice(d);
                    if (fragment.mainHandler != null) {
                        // 连接上了，跳到成功页面
                        fragment.mainHandler.post(new SuccessLinkRunnable(fragment));
                    }
                }
            }
            // 重新开始搜索upnp
            WAApplication.instance.upnpManager.getSearcher().restoreDefaultSearch();
        }
    }
}
