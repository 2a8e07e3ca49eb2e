/*
 * Waits in the background for the speaker the phone has just joined to appear in DeviceManager2's
 * device list, matching its SSID against LinkDeviceAddActivity.linkDeviceName. It polls every
 * pollIntervalMs until remainingTimeoutMs runs out, then closes the progress dialog and shows an
 * offline toast. On a match, it makes that device the default, closes the dialog, unregisters the
 * scan receiver and moves the activity to the choose-network step.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.os.Looper;
import android.util.Log;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

import java.util.Iterator;

final class WifiLinkWatchThread extends Thread {
  final DirectSelectDeviceFragment owner;
  boolean finished;
  int remainingTimeoutMs;
  int pollIntervalMs;

  @Override
  public final void run() {
    super.run();
    // With 15000 ms and 2000 ms polls, the remaining time runs 13000, 11000 down to 1000, then
    // -1000. That gives seven lookups, and the eighth wake-up times out after about 16 s.
    label: while (!finished) {
      try {
        Thread.sleep(pollIntervalMs);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      remainingTimeoutMs -= pollIntervalMs;
      if(remainingTimeoutMs <= 0) {
        finished = true;
        this.owner.handler.sendEmptyMessage(3);
        String failMsg = WAApplication.instance.getString(R.string.ezlink_config_wifi_offline);
        WAApplication.instance.showToast(this.owner.getActivity(), failMsg);
        break;
      }

      DeviceInfo device = null;
      Iterator<DeviceInfo> deviceIter = DeviceManager2.getInstance().getDevices().iterator();
      // continue label moves on to the next poll when no device matches, so leaving the do-while
      // means device is the match.
      do { if(!deviceIter.hasNext()) continue label; device = deviceIter.next(); }
      while (!WAApplication.stripQuotes(device.ssid).equals(LinkDeviceAddActivity.linkDeviceName));

      WAApplication.instance.defaultDevice = device;
      // With the fragment detached there is no activity to update, so the thread ends without a
      // step change.
      if (this.owner.getActivity() == null) break;
      // A Looper is prepared on this worker thread so UI calls made from here, such as showStep,
      // have a message queue; the looper is quit before Looper.loop, so the loop returns once
      // those messages are handled and the thread ends.
      Looper.prepare();
      this.owner.handler.sendEmptyMessage(3);
      if(this.owner.receiverRegistered) {
        Log.i("DIRECT_LINK", "FragDirectSelectDevice unRegisterReciver");
        this.owner.receiverRegistered = false;
        this.owner.getActivity().unregisterReceiver(this.owner.scanReceiver);
      }

      ((LinkDeviceAddActivity)this.owner.getActivity()).showStep(LinkStep.LINK_DIRECT_CHOOSE_NETWORK);
      Looper.myLooper().quitSafely();
      Looper.loop();
      finished = true;
    }
  }

  WifiLinkWatchThread(DirectSelectDeviceFragment dsdfrag) {
    this.finished = false;
    this.remainingTimeoutMs = 15 * 1000;
    this.pollIntervalMs = 2 * 1000;
    this.owner = dsdfrag;
  }
}
