/*
 * Builds and shows the dialog that follows a failed Wi-Fi switch to the chosen speaker, and offers
 * to open the system Wi-Fi settings. WifiConnectCallback.onWifiFailed posts it through the
 * fragment's handler, so the dialog is built on that handler's thread. It first resets the connect
 * state, then shows a ConfirmDialog with a tinted icon, no title and the failure text, and hands
 * its buttons to WifiSettingsDialogListener.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.DialogButtonListener;

import config.ThemeColors;

final class ConnectFailRunnable implements Runnable {
  final WifiConnectCallback WifiConnectCallback;

  @Override
  public final void run() {
    Drawable drawable;
    // Message 3 resets retryCount to 1 and dismisses the progress dialog opened by
    // connectToDevice, so that dialog does not stay on screen under this one.
    this.WifiConnectCallback.owner.handler.sendEmptyMessage(3);
    ConfirmDialog cj = new ConfirmDialog(this.WifiConnectCallback.owner.getActivity());
    cj.show();
    {
      WAApplication app = WAApplication.instance;
      String iconName = "setup_005";
      {
        // If no drawable has that name, drawable stays null and the icon view is shown empty.
        drawable = DrawableLoader.getDrawableByName(iconName);
        int color = ThemeColors.highlightColor;
        if (drawable != null) {
          drawable = DrawableTintUtil.wrap(drawable);
          if (drawable != null)
            DrawableCompat.setTint(drawable, color);
        }
      }
    }
    cj.iconView.setVisibility(View.VISIBLE);
    cj.iconView.setImageDrawable(drawable);
    cj.titleView.setVisibility(View.GONE);
    cj.messageView.setText(WifiConnectCallback.owner.resources.getString(R.string.kitsound_connect_failed_please_go_to_wifi_setttings));
    cj.confirmButton.setText(WifiConnectCallback.owner.resources.getString(R.string.kitsound_go_to_wifi_setting));
    cj.refreshButtons();
    DialogButtonListener dbListener = new WifiSettingsDialogListener(this.WifiConnectCallback.owner);
    cj.listener = dbListener;
  }

  ConnectFailRunnable(WifiConnectCallback wifiConnectCallback) {
    this.WifiConnectCallback = wifiConnectCallback;
  }
}
