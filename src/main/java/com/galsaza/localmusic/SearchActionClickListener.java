/*
 * A click handler for one search row's more button, holding that row's position from when it was
 * bound.
 */
package com.galsaza.localmusic;

import android.view.View;

/**
 * Hands a tap on a search result's more button, with the section's list, to the action listener.
 */
final class SearchActionClickListener implements View.OnClickListener {
	final SearchLoader loader;
	final int position;

	SearchActionClickListener(SearchLoader loader, int position) {
		this.loader = loader;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The listener and the list are read at tap time, so a listener or list set after binding
		// is the one used.
		if (loader.actionListener != null) {
			loader.actionListener.onResult(position, loader.items);
		}
	}
}
