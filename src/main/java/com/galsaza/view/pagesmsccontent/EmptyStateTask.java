/*
 * Carries the empty flag to BottomPlayFragment's static setEmptyClickVisible, so the change can be
 * queued; true shows the tap area and false hides it.
 */
package com.galsaza.view.pagesmsccontent;

/**
 * Shows the tap area over the content page while the page is empty, and hides it otherwise.
 */
final class EmptyStateTask implements Runnable {
	final BottomPlayFragment owner;
	final boolean empty;

	EmptyStateTask(BottomPlayFragment fragment, boolean isEmpty) {
		owner = fragment;
		empty = isEmpty;
	}

	@Override
	public final void run() {
		BottomPlayFragment.setEmptyClickVisible(empty);
	}
}
