/*
 * Receives the AlexaActions login-check reply for LinkSuccessFragment.checkAlexaLogin and moves
 * the UI work onto the fragment's handler: errors go to LoadFailedRunnable2 and successes go to
 * LoginStatusRunnable.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.action.alexa.AlexaCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.e.AlexaLoginResult;

final class LoginCheckCallback2 implements AlexaCallback {
	final LinkSuccessFragment fragment;
	final DeviceInfo deviceItem;
	
	LoginCheckCallback2(final LinkSuccessFragment fragment, final DeviceInfo deviceItem) {
		this.fragment = fragment;
		this.deviceItem = deviceItem;
	}
	
	@Override
	public void onError(int errorCode, Exception e) {
		fragment.handler.post(new LoadFailedRunnable2(this));
	}

	@Override
	public void onSuccess(AlexaLoginResult result) {
		// On success the dialog is closed here, before the posted runnable reads the state; on
		// error, LoadFailedRunnable2 closes it instead.
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
		if (fragment.handler != null) {
			fragment.handler.post(new LoginStatusRunnable(this, result));
		}
	}
}
