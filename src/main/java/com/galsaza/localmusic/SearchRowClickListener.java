/*
 * A click handler for one search row, holding that row's position from when it was bound.
 */
package com.galsaza.localmusic;

import android.view.View;

/**
 * Hands a tapped search result, with its section's kind and list, to the click listener.
 */
final class SearchRowClickListener implements View.OnClickListener {
	final SearchLoader loader;
	final int position;

	SearchRowClickListener(SearchLoader loader, int position) {
		this.loader = loader;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The section's mode is read at tap time, so a setMode after binding changes the type the
		// listener receives.
		if (loader.clickListener != null) {
			loader.clickListener.onItemClick(position, loader.mode, loader.items);
		}
	}
}
