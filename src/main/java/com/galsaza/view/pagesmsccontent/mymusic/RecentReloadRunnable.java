/*
 * Posted by RecentPlayFragment.update; when run, it calls reload on the page it holds.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

/**
 * Lists the recently played songs again, on the main thread.
 */
final class RecentReloadRunnable implements Runnable {
	final RecentPlayFragment fragment;

	RecentReloadRunnable(RecentPlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.reload();
	}
}
