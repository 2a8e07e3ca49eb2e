/*
 * Receives the DuerosActions user-info reply requested by LinkSuccessFragment.connectAlexa. Both
 * outcomes dismiss the progress dialog, and a success hands the status to
 * ShowLoginFragmentRunnable through the fragment's handler.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.KaYo.R;
import com.galsaza.action.dueros.DuerosCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.f.AlexaDeviceStatus;

final class AlexaStatusCallback implements DuerosCallback {
	final LinkSuccessFragment fragment;
	final DeviceInfo deviceItem;
	
	AlexaStatusCallback(final LinkSuccessFragment fragment, final DeviceInfo deviceItem) {
		this.fragment = fragment;
		this.deviceItem = deviceItem;
	}
	
	@Override
	public void onError(int errorCode, Exception e) {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
		WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.ihr_load_failed));
	}

	@Override
	public void onSuccess(AlexaDeviceStatus result) {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
		// The next screen is posted to the handler rather than shown here. If handler is null, the
		// result is dropped and only the dialog closes.
		if (fragment.handler != null) {
			fragment.handler.post(new ShowLoginFragmentRunnable(this, result));
		}
	}
}
