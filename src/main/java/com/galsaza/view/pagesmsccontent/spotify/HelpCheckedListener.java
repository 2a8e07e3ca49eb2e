/*
 * Passes every change of the box to SpotifyUtil.setGuideOff, true when ticked and false when
 * cleared, so the stored choice always follows the box.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.widget.CompoundButton;

import com.galsaza.utils.SpotifyUtil;

/**
 * The guide's "don't show again" box: while it is ticked, the menu goes straight to the Spotify
 * app.
 */
final class HelpCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SpotifyActivity activity;

	HelpCheckedListener(SpotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		SpotifyUtil.setGuideOff(checked);
	}
}
