/*
 * Runs on the main thread once the linked event delivers the device IP and uuid, and switches the
 * flow from linking to waiting for the device to appear. It restores the default UPnP search,
 * stores a prefixed uuid on the fragment and starts a timer that runs ConnectionCheckTask. Any
 * exception instead shows an error toast and returns to the music content screen.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.Intent;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.ixbenix.util.UiLog;

import java.util.Timer;

final class DeviceIpRunnable implements Runnable {
    final EasyLinkConfigFragment fragment;
    final String ip;
    final String uuid;

    DeviceIpRunnable(EasyLinkConfigFragment fragment, String ip, String uuid) {
        this.fragment = fragment;
        this.ip = ip;
        this.uuid = uuid;
    }

    @Override
    public final void run() {
        try {
            UiLog.debug("收到设备的IP后，切换为 ssdp:wiimudevice   " + uuid);
            // 重新搜索upnp
            WAApplication.instance.upnpManager.getSearcher().restoreDefaultSearch();
            if (fragment.finished) {
                return;
            }
            // The prefix is added only when missing, e.g. "abc" becomes "uuid:abc", giving the
            // form ConnectionCheckTask looks up. A null uuid throws here and ends in the catch
            // block.
            if (uuid.contains("uuid:")) {
                fragment.deviceUuid = uuid;
            } else {
                fragment.deviceUuid = "uuid:" + uuid;
            }
            long days = System.currentTimeMillis();
            fragment.checkTimer = new Timer();
            // Checks start at once and repeat every 2000 ms until ConnectionCheckTask or onDestroy
            // cancels the timer.
            fragment.checkTimer.scheduleAtFixedRate(new ConnectionCheckTask(fragment, days, ip), 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
            if (fragment.getActivity() == null) {
                return;
            }
            String msg = WAApplication.instance.getString(R.string.deviceaddflow_wpstips_004);
            WAApplication.instance.showToast(fragment.getActivity(), msg);
            LinkDeviceAddActivity parent = (LinkDeviceAddActivity) fragment.getActivity();
            Intent intent = new Intent(parent, MusicContentPagersActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            parent.startActivity(intent);
            parent.overridePendingTransition(0, R.anim.push_right_out);
        }
    }
}
