/*
 * Redraws all menu rows through owner.adapter when run. It is skipped until the adapter exists, so
 * posting it early does nothing.
 */
package com.galsaza.view.pagesmsccontent;

/**
 * Posted after a menu row was chosen: redraws the rows once the click has been handled, so the
 * chosen row shows as selected.
 */
final class PendingRunnable implements Runnable {
	final MenuFragment owner;

	PendingRunnable(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
