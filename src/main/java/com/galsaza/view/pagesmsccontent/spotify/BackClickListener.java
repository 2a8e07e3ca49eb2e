/*
 * Finishes SpotifyActivity on every tap, with nothing saved or changed first.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.view.View;

/**
 * Closes the Spotify guide.
 */
final class BackClickListener implements View.OnClickListener {
	final SpotifyActivity activity;

	BackClickListener(SpotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
