/*
 * Response handler for a cancel request. Success and failure both reload the activity's device
 * info, and they differ only in the message logged under the APP-UI tag, so the screen refreshes
 * whatever the outcome.
 */
package com.galsaza.view.pagesdevconfig;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class UpgradeCancelHandler extends AsyncHttpResponseHandler {
	final AboutDeviceActivity activity;

	UpgradeCancelHandler(AboutDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode,
			Header[] headers, byte[] body,
			Throwable error) {
		this.activity.loadDeviceInfo();
		Log.i("APP-UI", "cancel silence upgrade failde");
	}

	@Override
	public final void onSuccess(int statusCode,
			Header[] headers, byte[] body) {
		this.activity.loadDeviceInfo();
		Log.i("APP-UI", "cancel silence upgrade successful");
	}
}
