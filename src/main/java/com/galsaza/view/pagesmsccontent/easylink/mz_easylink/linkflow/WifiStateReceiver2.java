/*
 * Reacts to Wi-Fi state broadcasts for the password screen and is registered by
 * LinkInputPwdFragment between onResume and onPause. When Wi-Fi turns off it disables the
 * fragment's next view. When Wi-Fi is enabled it re-enables that view, rereads the SSID and
 * prefills the password saved for it.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.NetUtils;

final class WifiStateReceiver2 extends BroadcastReceiver {
    WifiStateReceiver2(com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkInputPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        // A missing extra reads as 0, which matches neither case, so the broadcast is ignored;
        // other states such as enabling or disabling are ignored as well.
        switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
            case WifiManager.WIFI_STATE_DISABLED: {
                if (fragment.nextButton.isEnabled()) {
                    fragment.nextButton.setEnabled(false);
                }
                break;
            }
            // 3 matches WifiManager.WIFI_STATE_ENABLED; the refresh below mirrors the prefill done
            // in onCreateView.
            case 3: {
                if (!fragment.nextButton.isEnabled()) {
                    fragment.nextButton.setEnabled(true);
                }
                WifiInfo connectionInfo = ((WifiManager) WAApplication.instance.getSystemService(android.content.Context.WIFI_SERVICE)).getConnectionInfo();
                if (connectionInfo != null) {
                    fragment.currentSsid = connectionInfo.getSSID();
                    if (fragment.currentSsid != null) {
                        String text = fragment.passwordStore.getPassword(fragment.currentSsid);
                        fragment.pwdEdit.setText(text);
                        if (text != null) {
                            fragment.pwdEdit.setSelection((text.isEmpty() ? 0 : text.length()));
                        }
                          // The label uses NetUtils.formatSsid, while currentSsid keeps the raw
                          // value used as the store key.
                          text = NetUtils.formatSsid(fragment.currentSsid);
                          fragment.wifiNameText.setText(text);
                    }
                }
                break;
            }
        }
    }

    final com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkInputPwdFragment fragment;
}
