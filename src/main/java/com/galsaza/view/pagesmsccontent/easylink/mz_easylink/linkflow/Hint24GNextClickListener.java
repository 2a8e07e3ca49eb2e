/*
 * Moves the add-speaker activity to the password step on click. The cast needs the fragment
 * attached to a LinkDeviceAddActivity, since a null or different activity fails there.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

/**
 * Next on the 2.4 GHz hint goes on to the Wi-Fi password.
 */
final class Hint24GNextClickListener implements View.OnClickListener {
	final Hint24GFragment fragment;

	Hint24GNextClickListener(Hint24GFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_INPUT_PWD);
	}
}
