/*
 * Background runnable that waits 1500 ms, then posts a ProgressDialogRunnable with show set to
 * false to the activity's UI thread, dismissing the shared progress dialog if it is showing.
 */
package com.galsaza.app;

import android.app.Activity;

final class DelayedDialogRunnable
		implements Runnable {
	final WAApplication app;

	@Override
	public final void run() {
		try {
			// Sleeping blocks the calling thread, so this runs on its own thread; an interrupt
			// only cuts the wait short and the dismissal still follows.
			Thread.sleep(delay);
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		WAApplication gapplication = app;
		Activity activity1 = activity;
		String s = message;
		if (activity1 == null)
			return;
		if (WAApplication.instance.getApplicationContext() == null)
			return;
		activity1.runOnUiThread(new ProgressDialogRunnable(gapplication, false, s, activity1));
	}

	final long delay;
	final Activity activity;
	final String message;

	DelayedDialogRunnable(WAApplication gapplication, Activity activity1, String s) {
		app = gapplication;
		delay = 1500L;
		activity = activity1;
		message = s;
	}
}
