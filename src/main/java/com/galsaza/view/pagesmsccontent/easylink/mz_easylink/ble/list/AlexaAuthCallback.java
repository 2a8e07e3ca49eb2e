/*
 * Receives the outcome of AlexaActions.getUserInfo started by ConnectSuccessFragment and posts a
 * Runnable to the fragment's Handler, so the screen change runs through that handler instead of
 * inside the callback.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.action.alexa.AlexaCallback;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.e.AlexaLoginResult;

final class AlexaAuthCallback
  implements AlexaCallback
{
  final ConnectSuccessFragment fragment;
  final DeviceInfo deviceItem;

  AlexaAuthCallback(ConnectSuccessFragment paramConnectSuccessFragment, DeviceInfo paramDeviceInfo)
  {
    this.fragment = paramConnectSuccessFragment;
    this.deviceItem = paramDeviceInfo;
  }

  @Override
  public final void onError(int paramInt, Exception paramException)
  {
    // The error code and exception are dropped; AuthFailureRunnable opens the ready page with
    // switch mode off and adds a toast.
    this.fragment.handler.post(new AuthFailureRunnable(this));
  }

  @Override
  public final void onSuccess(AlexaLoginResult paramAlexaLoginResult)
  {
    if (this.fragment.handler != null)
      this.fragment.handler.post(new AuthResultRunnable(this, paramAlexaLoginResult));
  }
}
