/*
 * Hands the tap to SpotifyLauncher.launch with this activity; the guide itself stays open behind
 * the app it starts.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.view.View;

/**
 * The guide's button: on to the Spotify app, where the speaker is picked as a Connect device.
 */
final class SettingClickListener implements View.OnClickListener {
	final SpotifyActivity activity;

	SettingClickListener(SpotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SpotifyLauncher.launch(activity);
	}
}
