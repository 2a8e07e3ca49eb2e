/*
 * Opens the system Wi-Fi settings screen from WifiSettingFragment's button. When the fragment
 * resumes afterwards, its onResume checks the Wi-Fi connection again.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class OpenWifiSettingsListener implements View.OnClickListener {

    private final WifiSettingFragment wifiSettingFragment;

    OpenWifiSettingsListener(WifiSettingFragment wifiSettingFragment) {
        this.wifiSettingFragment = wifiSettingFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(
                Settings.ACTION_WIFI_SETTINGS);
        this.wifiSettingFragment.startActivity(intent);
    }
}
