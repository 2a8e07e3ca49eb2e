/*
 * Click handler for the cancel text of the select-device step; a click is handed to the fragment's
 * returnToSearchOrFinish.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DirectSelectDeviceFragment fragment;

	CancelClickListener(DirectSelectDeviceFragment directSelectDeviceFragment) {
		this.fragment = directSelectDeviceFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.returnToSearchOrFinish();
	}
}
