/*
 * Switches the almost-done screen between two layouts on the UI thread. With visible true it shows
 * the connecting text and cancel, hiding the hint and retry. With false it shows the hint and
 * retry, hiding the connecting text and cancel.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.view.View;

final class ViewStateRunnable implements Runnable {
	final DirectAlmostDoneFragment fragment;
	final boolean visible;

	ViewStateRunnable(DirectAlmostDoneFragment directAlmostDoneFragment, boolean flag) {
		this.fragment = directAlmostDoneFragment;
		this.visible = flag;
	}

	@Override
	public void run() {
		if (visible) {
			fragment.label1Text.setVisibility(View.INVISIBLE);
			fragment.connectingText.setVisibility(View.VISIBLE);
			fragment.cancelText.setVisibility(View.VISIBLE);
			fragment.retryText.setVisibility(View.INVISIBLE);
		} else {
			fragment.label1Text.setVisibility(View.VISIBLE);
			fragment.connectingText.setVisibility(View.INVISIBLE);
			fragment.cancelText.setVisibility(View.INVISIBLE);
			fragment.retryText.setVisibility(View.VISIBLE);
		}
		
	}
}
