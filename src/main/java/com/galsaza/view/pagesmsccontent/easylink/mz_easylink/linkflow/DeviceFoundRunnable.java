/*
 * Switches the link activity to a device-found page that carries the IP and uuid from the linked
 * event. The fragment posts it to the main handler when that page is enabled, so the fragment
 * change runs on the UI thread.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.DeviceFoundFragment;

final class DeviceFoundRunnable implements Runnable {
    final EasyLinkConfigFragment fragment;
    final String ip;
    final String uuid;

    DeviceFoundRunnable(EasyLinkConfigFragment fragment, String ip, String uuid) {
        this.fragment = fragment;
        this.ip = ip;
        this.uuid = uuid;
    }

    @Override
    public final void run() {
        DeviceFoundFragment frag = new DeviceFoundFragment();
        frag.setDeviceIp(ip);
        frag.setDeviceUuid(uuid);
        LinkDeviceAddActivity activity = (LinkDeviceAddActivity) fragment.getActivity();
        activity.showFragment(frag, true);
    }
}
