/*
 * Runs on the UI thread after the connect request fails. It clears the shared linked flag and,
 * while the fragment is still attached, shows the direct connect-failed step.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class ConnectFailedRunnable implements Runnable {
	final ConnectApCallback callback;

	ConnectFailedRunnable(ConnectApCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		LinkDeviceAddActivity.isLinkConnected = false;
		if (callback.fragment.getActivity() != null) {
			((LinkDeviceAddActivity) callback.fragment.getActivity()).showStep(LinkStep.LINK_DIRECT_CONNECT_FAILED);
		}
	}
}
