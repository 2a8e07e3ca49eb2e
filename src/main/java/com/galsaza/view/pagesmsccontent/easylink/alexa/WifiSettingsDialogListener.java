/*
 * Button handler for the connect-failed dialog: confirm opens the system Wi-Fi settings screen,
 * and both buttons dismiss the dialog. When the fragment resumes, onResume checks the connection
 * again.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.app.Dialog;
import android.content.Intent;

import com.galsaza.view.dlg.DialogButtonListener;

final class WifiSettingsDialogListener implements DialogButtonListener {
  final DirectSelectDeviceFragment owner;

  @Override
  public final void onConfirm(Dialog dlg) {
    this.owner.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    dlg.dismiss();
  }

  @Override
  public final void onCancel(Dialog dlg) {
    dlg.dismiss();
  }

  WifiSettingsDialogListener(DirectSelectDeviceFragment dsdfrag) {
    this.owner = dsdfrag;
  }
}
