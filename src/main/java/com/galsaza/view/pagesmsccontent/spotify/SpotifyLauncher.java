/*
 * Asks the package manager for the app's launch intent; when that is null, an ACTION_VIEW intent
 * for the package's store listing takes its place, and whichever intent results is started.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the Spotify app, or, when it is not installed, its page in the app store.
 */
final class SpotifyLauncher {
	static final String PACKAGE = "com.spotify.music";

	static void launch(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(PACKAGE);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
		}
		activity.startActivity(intent);
	}
}
