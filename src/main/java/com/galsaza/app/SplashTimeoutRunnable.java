/*
 * Keeps the splash activity until run, which then hands control to its openMainPages.
 */
package com.galsaza.app;

/**
 * Posted by the splash screen; when its 2.5 seconds are up it opens the main pages.
 */
final class SplashTimeoutRunnable implements Runnable {
	final Splash2Activity activity;

	@Override
	public final void run() {
		activity.openMainPages();
	}

	SplashTimeoutRunnable(Splash2Activity splash) {
		activity = splash;
	}
}
