/*
 * Keeps the configuration screen in step with the Wi-Fi radio. When Wi-Fi turns on, it re-enables
 * the connect button and reloads the current SSID and its saved password; when Wi-Fi turns off, it
 * disables the button. The fragment registers it in onResume and unregisters it in onPause, so it
 * acts only while the screen is in the foreground.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.NetUtils;

final class WifiStateReceiver extends BroadcastReceiver {
    final EasyLinkConfigFragment fragment;

    WifiStateReceiver(EasyLinkConfigFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if ((intent != null) && (context != null)) {

            // A missing state extra defaults to 0, which is WIFI_STATE_DISABLING and falls to the
            // default case, as do the enabling and unknown states, so such intents change nothing.
            switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                case WifiManager.WIFI_STATE_ENABLED:
                    if (!fragment.connectText.isEnabled()) {
                        fragment.connectText.setEnabled(true);
                    }
                    WifiManager wifiManager = (WifiManager) WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        fragment.connectedSsid = wifiInfo.getSSID();
                        if (fragment.connectedSsid != null) {
                            String psd = fragment.passwordStore.getPassword(fragment.connectedSsid);
                            fragment.passwordInput.setText(psd);
                            String con = NetUtils.formatSsid(fragment.connectedSsid);
                            fragment.wifiNameText.setText(con);
                        }
                    }
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    if (fragment.connectText.isEnabled()) {
                        fragment.connectText.setEnabled(false);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
