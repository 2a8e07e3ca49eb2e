/*
 * Turns a tap on a settings row into its action. Most types open an activity through the menu's
 * static context, the Bluetooth speakers row starts the Bluetooth lookup, and the no-action row
 * does nothing. Dispatch goes by the row's type, not its position, and the enabled flag is not
 * checked here. Afterwards the popup closes, except for the Bluetooth row, whose popup
 * BtHistoryCallback closes once the history arrives.
 */
package com.galsaza.view.dlg;

import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceMenuItem;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.alarm.AlarmSettingMainActivity;
import com.galsaza.view.alarm.AlarmSettingTimeActivity;
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;
import com.galsaza.view.pagesdevcenter.BassTrebleActivity;
import com.galsaza.view.pagesdevcenter.ChangeColorActivity;
import com.galsaza.view.pagesdevcenter.DeviceContentActivity;
import com.galsaza.view.pagesdevcenter.ShutdownDeviceActivity;
import com.galsaza.view.pagesdevcenter.WiFiStrengthActivity;
import com.galsaza.view.pagesdevconfig.AboutDeviceActivity;
import com.galsaza.view.pagesmsccontent.amazon.AlexaSettingsActivity;
import config.AppFlags;

import java.util.List;

final class MenuItemClickListener implements ItemClickListener {
	final DeviceSettingsMenu menu;
	
	MenuItemClickListener(DeviceSettingsMenu _menu) {
		menu = _menu;
	}

	@Override
	public final void onItemClick(final int pos, final List<DeviceMenuItem> items) {
		// pos must be a valid index into items; a TYPE_NONE row skips dispatch but still closes
		// the popup.
		DeviceMenuItem item = items.get(pos);
		if (item.type != DeviceMenuItem.TYPE_NONE) {
			if (item.type == DeviceMenuItem.TYPE_ALIAS) {
                // With aliasFromOption the menu's fromOption flag is set to true and sent as the
                // "fromOption" extra; nothing here resets it, so it stays true for later taps.
                if(AppFlags.aliasFromOption){
                    menu.fromOption = true;
                    Intent intent = new Intent(DeviceSettingsMenu.context,
                            AliasSettingActivity.class);
                    intent.putExtra("fromOption",menu.fromOption);
                    DeviceSettingsMenu.context.startActivity(intent);
                }else {
                    DeviceSettingsMenu.context.startActivity(new Intent(DeviceSettingsMenu.context,
                            AliasSettingActivity.class));
                }
			} else if (item.type == DeviceMenuItem.TYPE_CHANGE_COLOR) {
				DeviceSettingsMenu.context.startActivity(new Intent(DeviceSettingsMenu.context,
						ChangeColorActivity.class));
			} else if (item.type == DeviceMenuItem.TYPE_ABOUT) {
				DeviceSettingsMenu.context.startActivity(new Intent(DeviceSettingsMenu.context,
						AboutDeviceActivity.class));
			} else if (item.type == DeviceMenuItem.TYPE_CONTENT) {
				DeviceSettingsMenu.context.startActivity(new Intent(DeviceSettingsMenu.context,
						DeviceContentActivity.class));
			} else if (item.type == DeviceMenuItem.TYPE_ALARM) {
				DeviceSettingsMenu.context.startActivity(new Intent(DeviceSettingsMenu.context,
						AlarmSettingMainActivity.class));
			} else if (item.type == DeviceMenuItem.TYPE_ALARM_TIME) {
				DeviceSettingsMenu.context.startActivity(new Intent(DeviceSettingsMenu.context,
						AlarmSettingTimeActivity.class));
			} else if (item.type == DeviceMenuItem.TYPE_NO_ACTION) {
				// this entry has no action
			} else if (item.type == DeviceMenuItem.TYPE_WIFI_STRENGTH) {
				DeviceSettingsMenu.context.startActivity(new Intent(DeviceSettingsMenu.context,
						WiFiStrengthActivity.class));
			} else if (item.type == DeviceMenuItem.TYPE_BASS_TREBLE) {
                // Bass and treble is the only row that also needs clickable before its screen
                // opens.
                if(item.clickable) {
                    DeviceSettingsMenu.context.startActivity(new Intent(DeviceSettingsMenu.context,
                            BassTrebleActivity.class));
                }
			} else if (item.type == DeviceMenuItem.TYPE_SHUTDOWN) {
				DeviceSettingsMenu.context.startActivity(new Intent(DeviceSettingsMenu.context, ShutdownDeviceActivity.class));
			} else if (item.type == DeviceMenuItem.TYPE_BT_SPEAKERS) {
				menu.startBtSearch();
			} else if (item.type == DeviceMenuItem.TYPE_ALEXA_SETTINGS) {
				// The Alexa settings screen gets the default device's ip and model name as the
				// "ip" and "project" extras. With no default device nothing opens, but the popup
				// still closes.
				DeviceInfo deviceInfo = WAApplication.instance.defaultDevice;
				if (deviceInfo != null) {
					Intent intent = new Intent(DeviceSettingsMenu.context, AlexaSettingsActivity.class);
					intent.putExtra("ip", deviceInfo.ip).putExtra("project", deviceInfo.detail.modelName);
                    DeviceSettingsMenu.context.startActivity(intent);
				}
			}
		}

		// For the Bluetooth row the popup stays open so the lookup can close it with its result;
		// if the lookup fails, it stays open.
		if (item.type != DeviceMenuItem.TYPE_BT_SPEAKERS && menu.popup != null && menu.popup.isShowing()) {
			menu.popup.dismiss();
		}
	}
}
