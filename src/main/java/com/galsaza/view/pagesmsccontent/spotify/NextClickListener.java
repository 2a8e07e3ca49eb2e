/*
 * Finishes the SpotifyActivity2 screen on tap, the same action as its previous button.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.view.View;

/**
 * The guide's close button: closes the guide.
 */
final class NextClickListener implements View.OnClickListener {
	final SpotifyActivity2 activity;

	NextClickListener(SpotifyActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
