/*
 * Turns a tap on an About screen row into the action for its type: a prompt for a new SSID, the
 * firmware upgrade, one of the screen's dialogs, the zip code screen or the silent upgrade
 * settings. The row is taken by position from the screen's infoItems, and types not listed do
 * nothing.
 */
package com.galsaza.view.pagesdevconfig;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galsaza.app.WAApplication;
import com.galsaza.model.CoverItem;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.dlg.PromptDialog;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * A tapped row of the About screen changes its value, for the rows that can be changed (those
 * drawn with an arrow or the firmware state).
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final AboutDeviceActivity activity;

    ItemClickListener(AboutDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CoverItem item = activity.infoItems.get(position);
        DeviceInfo device = WAApplication.instance.defaultDevice;
        // && binds before ||, so a row without an accessory does nothing unless it is the firmware
        // row (type 3); no row does anything while there is no default device.
        if (item.accessoryType == 0 && item.type != 3 || device == null) {
            return;
        }
        if (item.type == 1) {
            PromptDialog dialog = new PromptDialog(activity);
            // The prompt starts with the row's current value, and its answer goes to
            // SsidChangeListener.
            dialog.setMessage(item.value);
            dialog.setListener(new SsidChangeListener(activity));
            dialog.show();
        } else if (item.type == 3) {
            // The upgrade prompt appears only when showBackupHintIfNeeded returns false.
            if (!activity.showBackupHintIfNeeded(device)) {
                activity.promptFirmwareUpgrade(device);
            }
        } else if (item.type == 9) {
            activity.showLanguageDialog(device.detail.language);
        } else if (item.type == 10) {
            activity.showFullScreenDialog();
        } else if (item.type == 11) {
            activity.showRestoreDialog();
        } else if (item.type == 17) {
            activity.startActivity(new Intent(activity, LinkDeviceAddActivity.class).putExtra("zipcode", true));
        } else if (item.type == 20) {
            AboutDeviceActivity.openSilenceUpgradeSettings(activity);
        }
    }
}
