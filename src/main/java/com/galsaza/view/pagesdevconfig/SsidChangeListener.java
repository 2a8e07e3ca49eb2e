package com.galsaza.view.pagesdevconfig;

import android.app.Dialog;
import android.net.Uri;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.view.dlg.InputDialogListener;

final class SsidChangeListener implements InputDialogListener {

	final AboutDeviceActivity activity;

	SsidChangeListener(AboutDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm(Dialog dialog, String input) {
		dialog.dismiss();
		DeviceInfo deviceInfo = WAApplication.instance.defaultDevice;
		String uuid = deviceInfo.uuid;
		WAApplication.instance.showProgressDialog(this.activity, true,
				this.activity.getString(R.string.pleasewait));
		// Only surrounding whitespace is removed. The SSID is percent-encoded when added to the URL,
		// so a '%' in it is sent intact; the client decodes and re-encodes the URL, so a '#' still ends it.
		String ssid = input.trim();
		SsidUpdateCallback ssidUpdateCallback = new SsidUpdateCallback(
				this, uuid);
		String url = "http"
				+ "://"
				+ deviceInfo.ip
				+ "/httpapi.asp?command=setSSID:"
				+ Uri.encode(ssid);
		HttpHelper.get(url, ssidUpdateCallback);
	}

	@Override
	public final void onCancel(Dialog dialog) {
		dialog.dismiss();
	}
}
