/*
 * Shows a toast with the thread's message and gravity, throttled through the application's shared
 * lastRequestTime and lastShownTime so a request within 2000 ms of the last shown toast is
 * dropped.
 */
package com.galsaza.app;

import com.galsaza.view.dlg.AppToast;

final class DelayedToastRunnable implements Runnable {
	final CenteredToastThread thread;

	@Override
	public final void run() {
		thread.app.lastRequestTime = System.currentTimeMillis();
		if (thread.app.lastRequestTime - thread.app.lastShownTime > 2 * 1000) {
			thread.app.lastShownTime = System.currentTimeMillis();
			AppToast.createWithGravity(thread.message, thread.gravity).show();
		}
	}

	DelayedToastRunnable(CenteredToastThread centeredtoastthread) {
		super();
		thread = centeredtoastthread;
	}
}
