/*
 * A one-shot thread used only to carry a plain toast message from a background caller to the UI
 * thread.
 */
package com.galsaza.app;

import android.content.ContextWrapper;
import android.os.Handler;

/**
 * Started by showToast off the main thread: it hands the toast to the main thread of its
 * context, where ToastRunnable applies the 2-second throttle.
 */
final class ToastThread
		extends Thread {
	final WAApplication app;
	final ContextWrapper context;
	final String message;

	@Override
	public final void run() {
		// The handler uses the context's main looper, so ToastRunnable runs on the UI thread; the
		// thread ends after posting.
		new Handler(context.getMainLooper()).post(new ToastRunnable(this));
	}

	ToastThread(WAApplication application, ContextWrapper contextwrapper, String s) {
		app = application;
		context = contextwrapper;
		message = s;
	}
}
