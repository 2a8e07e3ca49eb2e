/*
 * Finishes the StereoBoommInfo screen when tapped, with nothing saved or changed first.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.view.View;

/**
 * Closes the StereoBoomm info screen.
 */
final class StereoBackClickListener implements View.OnClickListener {
	final StereoBoommInfo activity;

	StereoBackClickListener(StereoBoommInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
