/*
 * Receives the outcome of the WifiSwitcher started in connectToDevice. On success it clears
 * linkSpeakerFailed and schedules the message-2 device check after 5 s. On failure it shows a
 * toast, sets the flag that onResume acts on, and posts ConnectFailRunnable through the handler.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.WifiSwitcherListener;

final class WifiConnectCallback implements WifiSwitcherListener {
  final DirectSelectDeviceFragment owner;

  @Override
  public final void onWifiConnected() {
    this.owner.linkSpeakerFailed = false;
    this.owner.handler.sendEmptyMessageDelayed(2, 5000);
  }

  @Override
  public final void onWifiFailed() {
    WAApplication.instance.showToast(this.owner.getActivity(), this.owner.resources.getString(R.string.WiFi_connect_fail_please_try_again));
    this.owner.linkSpeakerFailed = true;
    this.owner.handler.post(new ConnectFailRunnable(this));
  }

  WifiConnectCallback(DirectSelectDeviceFragment dsdfrag) {
    this.owner = dsdfrag;
  }
}
