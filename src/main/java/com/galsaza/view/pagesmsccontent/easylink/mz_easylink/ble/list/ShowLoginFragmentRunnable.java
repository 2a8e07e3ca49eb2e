/*
 * Runs on ConnectSuccessFragment's handler after a DuerosActions reply. It builds a
 * ReadyInfoFragment for the device, placed in vlink_add_frame, and marks it ready only when the
 * status is "login".
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.KaYo.R;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.model.f.QueueItem;
import com.galsaza.view.pagesmsccontent.dueros.ReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class ShowLoginFragmentRunnable
  implements Runnable
{
  final DeviceInfoCallback parent;
  final AlexaDeviceStatus info;

  ShowLoginFragmentRunnable(DeviceInfoCallback paramDeviceInfoCallback, AlexaDeviceStatus paramStatus)
  {
    this.parent = paramDeviceInfoCallback;
    this.info = paramStatus;
  }

  @Override
  public final void run()
  {
    ReadyInfoFragment readyInfoFragment = new ReadyInfoFragment();
    // The QueueItem carries the device as detail and the container id as current for
    // ReadyInfoFragment.
    QueueItem queueItem = new QueueItem(1);
    queueItem.detail = this.parent.deviceItem;
    queueItem.current = R.id.vlink_add_frame;
    readyInfoFragment.setLoginState(queueItem);
    // bool starts false, so only "login" sets it true; "not login" or any other value gives false,
    // and a null loginStatus throws.
    boolean bool = false;
    if (this.info.loginStatus.equals("login")) {
      bool = true;
    } else if (this.info.loginStatus.equals("not login")) {
      bool = false;
    }
    readyInfoFragment.setReadyFlag(bool);
    // The fragment is built even after detach but shown only while the activity exists.
    if (this.parent.fragment.getActivity() != null)
      ((LinkDeviceAddActivity)this.parent.fragment.getActivity()).showFragment(readyInfoFragment, false);
  }
}
