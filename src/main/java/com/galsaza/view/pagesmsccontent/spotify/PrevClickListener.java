/*
 * Finishes the SpotifyActivity2 screen on tap, so the next and previous buttons behave alike.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.view.View;

/**
 * The guide's previous button (hidden): closes the guide.
 */
final class PrevClickListener implements View.OnClickListener {
	final SpotifyActivity2 activity;

	PrevClickListener(SpotifyActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
