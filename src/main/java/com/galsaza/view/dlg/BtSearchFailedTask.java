/*
 * Posted by BtSearchCallback on failure: hides the progress dialog and shows the search-failed
 * toast through the menu's shared static context; the stored callback is not read.
 */
package com.galsaza.view.dlg;

import android.app.Activity;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

final class BtSearchFailedTask implements Runnable {
	final BtSearchCallback callback;
	
	BtSearchFailedTask(BtSearchCallback _callback) {
		callback = _callback;
	}
	
	@Override
	public void run() {
		WAApplication.instance.showProgressDialog((Activity)DeviceSettingsMenu.context, false, null);
		WAApplication.instance.showToast((Activity)DeviceSettingsMenu.context, WAApplication.instance.getResources().getString(R.string.search_bt_failed));
	}
}
