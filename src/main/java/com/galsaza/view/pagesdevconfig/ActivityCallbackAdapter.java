/*
 * Completion callback that, when onDone fires, asks the AboutDeviceActivity it holds to show its
 * full-screen dialog.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.adapter.OnDoneListener;

final class ActivityCallbackAdapter implements OnDoneListener {
	final AboutDeviceActivity activity;

	ActivityCallbackAdapter(AboutDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		this.activity.showFullScreenDialog();
	}
}
