/*
 * Reads the status reply to the request started by DeviceSettingsMenu.startBtSearch and picks the
 * next request in the chain. A start-failed, stopped or server-fail status sends command 8 and
 * continues through BtRetryCallback. Any other status shows the ok toast and requests the history
 * directly through BtHistoryCallback.
 */
package com.galsaza.view.dlg;

import android.app.Activity;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.pagesdevconfig.bt_transmitter.constants.BtTransmitterStatus;
import com.galsaza.view.pagesdevconfig.bt_transmitter.model.BtTransmitterMessage;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterCallback;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterService;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterServiceImpl;

final class BtSearchCallback implements BtTransmitterCallback {

	final DeviceSettingsMenu menu;
	
	BtSearchCallback(DeviceSettingsMenu _menu) {
		menu = _menu;
	}

	@Override
	public void onSuccess(Object result) {
		// A null result does nothing, and a result that is not a BtTransmitterMessage only hides
		// the progress dialog.
		if (result != null) {
			if (!(result instanceof BtTransmitterMessage)) {
				WAApplication.instance.showProgressDialog((Activity)DeviceSettingsMenu.context, false, null);
			} else {
				BtTransmitterMessage msg = (BtTransmitterMessage)result;
				
				if ((BtTransmitterStatus.BT_START_FAILED.getValue() == msg.status)
						|| (BtTransmitterStatus.BT_STOP.getValue() == msg.status)
						|| (BtTransmitterStatus.BT_SERVER_FAIL.getValue() == msg.status)) {
					
					BtTransmitterService service = new BtTransmitterServiceImpl();
					DeviceInfo deviceInfo = WAApplication.instance.defaultDevice;
					if (deviceInfo != null) {
						BtTransmitterMessage msg2 = new BtTransmitterMessage();
						msg2.command = 8;
						service.sendMessage(deviceInfo, msg2, new BtRetryCallback(menu));
					}
				} else {
					WAApplication.instance.showToast((Activity)DeviceSettingsMenu.context, WAApplication.instance.getResources().getString(R.string.bt_status_ok));
					
					BtTransmitterService service = new BtTransmitterServiceImpl();
					DeviceInfo deviceInfo = WAApplication.instance.defaultDevice;
					if (deviceInfo != null) {
						service.getHistory(deviceInfo, new BtHistoryCallback(menu));
					}
				}
			}
		}
	}

	/**
	 * The failure handling is posted to the menu's handler, so the toast and the progress change
	 * run on the thread that created the menu.
	 */
	@Override
	public void onFailure(Object object) {
		menu.handler.post(new BtSearchFailedTask(this));
	}
}
