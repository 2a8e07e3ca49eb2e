/*
 * Builds the ReadyInfoFragment for the DuerosActions status reply, pointing it at the device and
 * the link-add frame. Once AlexaStatusCallback posts it to the handler, it shows the fragment on
 * LinkDeviceAddActivity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.KaYo.R;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.model.f.QueueItem;
import com.galsaza.view.pagesmsccontent.dueros.ReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class ShowLoginFragmentRunnable implements Runnable {
	final AlexaStatusCallback callback;
	final AlexaDeviceStatus result;

	ShowLoginFragmentRunnable(final AlexaStatusCallback callback, AlexaDeviceStatus result) {
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		
		ReadyInfoFragment ready = new ReadyInfoFragment();
		QueueItem item = new QueueItem(1);
		item.detail = callback.deviceItem;
		item.current = R.id.vlink_add_frame;
		ready.setLoginState(item);
		// Only the exact string login sets the ready flag. Any other status gets the same false
		// flag as not login.
		if (result.loginStatus.equals("login")) {
			ready.setReadyFlag(true);
		} else if (result.loginStatus.equals("not login")) {
			ready.setReadyFlag(false);
		} else {
			ready.setReadyFlag(false);
		}
		if (callback.fragment.getActivity() != null)
			((LinkDeviceAddActivity)callback.fragment.getActivity()).showFragment(ready, false);
	}
}
