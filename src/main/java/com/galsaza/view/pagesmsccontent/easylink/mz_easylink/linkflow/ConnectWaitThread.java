package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.os.Looper;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.LogUtil;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

import java.util.List;

/**
 * 切换wifi 线程
 */
final class ConnectWaitThread extends Thread {
    boolean finished = false;
    /**
     * Counted down by pollInterval on each pass: with 30000 and 2000 the device list is checked at
     * most 14 times, and the 15th pass times out, about 30 seconds after start.
     */
    int remainingTimeout = 30000; // setting this high is fine, since we can
    // escape the loop early if it works
    final WifiSettingFragment owner;
    int pollInterval = 2000;
    /**
     * The speaker's name when the wait began (the network the phone was on); a later wait, after
     * the user came back from the Wi-Fi settings, has its own.
     */
    final String linkName = LinkDeviceAddActivity.linkDeviceName;

    ConnectWaitThread(WifiSettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        super.run();

        WAApplication.instance.showProgressDialog(owner.getActivity(),
                true, owner.getString(R.string.wifi_switch_to_end));

        // finished is a plain field, not volatile, so a write from another thread is not
        // guaranteed to stop this loop.
        while (!finished) {
            try {
                // An interrupt does not end the wait: it is logged and the countdown goes on as if
                // the full interval had passed.
                Thread.sleep(pollInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            remainingTimeout -= pollInterval;
            if (remainingTimeout <= 0) {
                LogUtil.log("MUZO-UI","设备连接失败");
                finished = true;

                WAApplication.instance.showProgressDialog(owner.getActivity(),
                        false, null);
                String msg= WAApplication.instance.getString(R.string.ezlink_config_wifi_offline);
                WAApplication.instance.showToast(owner.getActivity(),msg);
                break;
            } else {
                List<DeviceInfo> deviceList = DeviceManager2.getInstance().getDevices();
                for (DeviceInfo d : deviceList) {
                    String tmpName = WAApplication.stripQuotes(d.name);
                    // Names are compared after stripQuotes, so a device name stored with
                    // surrounding quotes still matches linkName.
                    if (tmpName.equals(linkName)) {
                        WAApplication.instance.defaultDevice = d;
                        // If the fragment is detached there is no activity to advance, so the
                        // thread ends without clearing the progress dialog.
                        if(owner.getActivity()==null){
                            return;
                        }
                        // give this thread a looper so the UI calls below can run on it

                        Looper.prepare();
                        WAApplication.instance.showProgressDialog(owner
                                .getActivity(), false, null);
                        ((LinkDeviceAddActivity) owner.getActivity())
                                .showStep(LinkStep.LINK_SET_CONNECT_NETWORK);
                        // Looper.loop() blocks until the looper is quit, so finished = true and
                        // the break below are reached only after a quit.
                        Looper.myLooper().quitSafely();
                        Looper.loop();

                        finished = true;
                        break;
                    }
                }

            }
        }
    }
}
