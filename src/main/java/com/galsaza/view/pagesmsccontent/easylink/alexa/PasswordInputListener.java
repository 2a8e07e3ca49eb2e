/*
 * Passes the password typed into the dialog that DeviceSelectListener opens for PSK networks on to
 * connectToDevice, which joins selectedSsid with it.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.view.dlg.PasswordCallback;

final class PasswordInputListener implements PasswordCallback {
  final DirectSelectDeviceFragment owner;

  @Override
  public final void onPasswordEntered(String pwd) {
    this.owner.connectToDevice(pwd);
  }

  PasswordInputListener(DirectSelectDeviceFragment dsdfrag) {
    this.owner = dsdfrag;
  }
}
