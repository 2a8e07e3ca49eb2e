/*
 * Main-looper handler of the almost-done step. It adds no message handling of its own, so it
 * serves only to run posted runnables, such as ConnectSuccessRunnable, on the UI thread.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UiHandler extends Handler {
	final DirectAlmostDoneFragment fragment;

	UiHandler(DirectAlmostDoneFragment directAlmostDoneFragment, Looper looper) {
		super(looper);
		this.fragment = directAlmostDoneFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
