/*
 * Runs BottomPlayFragment's static memory release off the UI thread at lowered priority. The
 * thread does nothing else and ends when the release returns.
 */
package com.galsaza.view.pagesmsccontent;

/**
 * Started once per process when the bottom player is first created: frees memory in the
 * background before the play views load their artwork.
 */
final class InitThread extends Thread {
	final BottomPlayFragment owner;

	InitThread(BottomPlayFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		// 10 is THREAD_PRIORITY_BACKGROUND, so the memory check yields to the UI thread.
		android.os.Process.setThreadPriority(10);
		BottomPlayFragment.releaseMemoryIfNeeded();
	}
}
