/*
 * A one-shot thread that exists only to get a centred toast onto the UI thread.
 */
package com.galsaza.app;

import android.content.ContextWrapper;
import android.os.Handler;
import android.view.Gravity;

/**
 * Started by showCenteredToast off the main thread: it hands the toast to the main thread of
 * its context, where DelayedToastRunnable shows it centred, subject to the 2-second throttle.
 */
final class CenteredToastThread
		extends Thread {
	final WAApplication app;
	final ContextWrapper context;
	final String message;
	final int gravity;

	@Override
	public final void run() {
		// The handler is bound to the context's main looper, so the runnable runs on the UI
		// thread; this thread ends right after posting.
		new Handler(context.getMainLooper()).post(new DelayedToastRunnable(this));
	}

	CenteredToastThread(WAApplication application, ContextWrapper contextwrapper, String s) {
		app = application;
		context = contextwrapper;
		message = s;
		// Always centre gravity; no constructor takes another value.
		gravity = Gravity.CENTER;
	}
}
