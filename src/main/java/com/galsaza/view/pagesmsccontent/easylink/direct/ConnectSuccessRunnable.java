/*
 * Posted to the main-thread handler once the device is seen online. If the fragment is still
 * attached to a LinkDeviceAddActivity, it sets the shared linked flag and shows the direct
 * connect-success step.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class ConnectSuccessRunnable implements Runnable {
	final DirectAlmostDoneFragment fragment;

	ConnectSuccessRunnable(DirectAlmostDoneFragment directAlmostDoneFragment) {
		this.fragment = directAlmostDoneFragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() != null && fragment.getActivity() instanceof LinkDeviceAddActivity) {
			LinkDeviceAddActivity.isLinkConnected = true;
			((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_DIRECT_CONNECT_SUCCESS);
		}
	}
}
