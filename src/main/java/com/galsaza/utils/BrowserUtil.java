/*
 * Opens a URL by sending an ACTION_VIEW intent from the given activity.
 */
package com.galsaza.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web pages in the phone's browser.
 */
public final class BrowserUtil {

	private BrowserUtil() {
	}

	public static void openUrl(Activity activity, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}
