/*
 * Applies the same 2000 ms toast throttle as DelayedToastRunnable, using the application's shared
 * timestamps, but shows a plain toast with the ToastThread's message.
 */
package com.galsaza.app;

import com.galsaza.view.dlg.AppToast;

final class ToastRunnable implements Runnable {
	final ToastThread thread;

	@Override
	public final void run() {
		thread.app.lastRequestTime = System.currentTimeMillis();
		if (thread.app.lastRequestTime - thread.app.lastShownTime > 2 * 1000) {
			thread.app.lastShownTime = System.currentTimeMillis();
			AppToast.create(thread.message).show();
		}
	}

	ToastRunnable(ToastThread toastthread) {
		super();
		thread = toastthread;
	}
}
