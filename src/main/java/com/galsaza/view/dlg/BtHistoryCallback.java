/*
 * Last step of the Bluetooth speaker lookup: it receives the device's history list, closes the
 * menu popup and the progress dialog, and opens the Bluetooth speakers settings screen with that
 * list.
 */
package com.galsaza.view.dlg;

import android.app.Activity;
import android.content.Intent;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesdevconfig.bt_transmitter.BTSpeakersSettingActivity;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterCallback;

import java.io.Serializable;
import java.util.List;

final class BtHistoryCallback implements BtTransmitterCallback {

	final DeviceSettingsMenu menu;
	
	BtHistoryCallback(DeviceSettingsMenu _menu) {
		menu = _menu;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onSuccess(Object result) {
		menu.popup.dismiss();
		WAApplication.instance.showProgressDialog((Activity)DeviceSettingsMenu.context, false, null);
		// A null result closes the popup and progress but opens nothing. A non-null result must be
		// a List; "bt history" is true only when the list has at least one entry, and the list
		// itself goes under "bt history array".
		if (result != null) {
			List arrHistoryInfo = (List)result;
			
			boolean hasBtHistoryFlag = false;
			if ((arrHistoryInfo != null) && (arrHistoryInfo.size() > 0)) {
				hasBtHistoryFlag = true;
			}
			
			Intent intent = new Intent(DeviceSettingsMenu.context, BTSpeakersSettingActivity.class);
            intent.putExtra("bt history", hasBtHistoryFlag);
            intent.putExtra("bt history array", (Serializable)arrHistoryInfo);
            DeviceSettingsMenu.context.startActivity(intent);
		}
	}

	@Override
	public void onFailure(Object object) {
		// On failure the menu popup stays open; only the progress dialog is hidden and the
		// search-failed toast shown.
		WAApplication.instance.showProgressDialog((Activity)DeviceSettingsMenu.context, false, null);
		WAApplication.instance.showToast((Activity)DeviceSettingsMenu.context, WAApplication.instance.getResources().getString(R.string.search_bt_failed));
	}
}
