/*
 * Handles the row's more button. It makes the row's device the application-wide default, builds a
 * DeviceSettingsMenu for it, and sets the menu's Bluetooth item from the device's feature bits. A
 * device whose role is slave opens AboutDeviceActivity instead of the menu. Any other role gets
 * the Alexa item set and the menu shown under the button.
 */
package com.galsaza.adapter;

import config.AppFlags;

import android.content.Intent;
import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.feature.FeatureBits;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.DeviceSettingsMenu;
import com.galsaza.view.pagesdevconfig.AboutDeviceActivity;

final class MoreMenuListener implements View.OnClickListener {
    final ItemViewHolder callback;
    final GroupController owner;
    final DeviceInfo device;

    @Override
    public final void onClick(View view) {
        WAApplication.instance.defaultDevice = this.device;
        if (this.device != null) {
            DeviceSettingsMenu fmore = new DeviceSettingsMenu(owner.context, this.device);
            if (WAApplication.instance.defaultDevice != null) {
                // Feature bits are built from capability, featureFlags and extraFeatures; initMenu
                // runs before any menu item is changed.
                FeatureBits fearturebits = new FeatureBits(
                        WAApplication.instance.defaultDevice.detail.capability,
                        WAApplication.instance.defaultDevice.detail.featureFlags,
                        WAApplication.instance.defaultDevice.detail.extraFeatures);
                fmore.initMenu();
                // A bit test: the Bluetooth item is enabled only when bit 0x400000 is set in the
                // combined value.
                if ((fearturebits.value & 0x400000) == 4194304) {
                    fmore.setBluetoothItemEnabled(true);
                } else {
                    fmore.setBluetoothItemEnabled(false);
                }
            }
            if (this.device.role.equals("slave")) {
                owner.context.startActivity(new Intent(owner.context, AboutDeviceActivity.class));
            } else {
                // The Alexa item needs both the app flag and a non-empty alexaVersion reported by
                // the device.
                if (AppFlags.ALEXA_ENABLED && !StringUtils.isEmpty(this.device.detail.alexaVersion)) {
                    fmore.setAlexaEnabled(true);
                } else {
                    fmore.setAlexaEnabled(false);
                }
                fmore.show(this.callback.moreButton);
            }
        }
    }

    MoreMenuListener(GroupController owner, DeviceInfo device, ItemViewHolder callback) {
        this.owner = owner;
        this.device = device;
        this.callback = callback;
    }
}
