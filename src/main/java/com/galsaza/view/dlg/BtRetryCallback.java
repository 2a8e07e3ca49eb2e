/*
 * Handles the reply to the command that BtSearchCallback sends after a failed status. On success
 * it goes on to fetch the history through BtHistoryCallback; on failure it hides the progress
 * dialog and shows the search-failed toast.
 */
package com.galsaza.view.dlg;

import android.app.Activity;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterCallback;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterService;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterServiceImpl;

final class BtRetryCallback implements BtTransmitterCallback {
	final DeviceSettingsMenu menu;

	BtRetryCallback(DeviceSettingsMenu _menu) {
		menu = _menu;
	}

	@Override
	public void onSuccess(Object result) {
		BtTransmitterService service = new BtTransmitterServiceImpl();
		DeviceInfo deviceInfo = WAApplication.instance.defaultDevice;
		// With no default device nothing more is requested, so the progress dialog started by
		// startBtSearch stays up.
		if (deviceInfo != null) {
			service.getHistory(deviceInfo, new BtHistoryCallback(menu));
		}
	}

	@Override
	public void onFailure(Object object) {
		WAApplication.instance.showProgressDialog((Activity)DeviceSettingsMenu.context, false, null);
		WAApplication.instance.showToast((Activity)DeviceSettingsMenu.context, WAApplication.instance.getResources().getString(R.string.search_bt_failed));
	}
}
