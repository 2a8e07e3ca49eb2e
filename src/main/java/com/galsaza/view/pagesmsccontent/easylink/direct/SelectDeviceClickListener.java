/*
 * Set on the almost-done step's cancel text. A click shows the direct select-device step, the same
 * as retry, and is ignored once the fragment is detached from its activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class SelectDeviceClickListener implements View.OnClickListener {
	final DirectAlmostDoneFragment fragment;

	SelectDeviceClickListener(DirectAlmostDoneFragment directAlmostDoneFragment) {
		this.fragment = directAlmostDoneFragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.getActivity() != null) {
			((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_DIRECT_SELECT_DEVICE);
		}
	}
}
