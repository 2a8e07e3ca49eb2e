/*
 * Dialog button handler whose confirm leads to the store page; its static openStorePage is shared
 * with SpotifyDownloadListener.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.galsaza.view.dlg.DialogButtonListener;

/**
 * The "Spotify is not installed" tip: confirm opens the app store page of Spotify.
 */
final class SpotifyInstallListener implements DialogButtonListener {
	final MenuFragment owner;

	SpotifyInstallListener(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		dialog.dismiss();
		openStorePage(owner);
	}

	@Override
	public final void onCancel(Dialog dialog) {
		dialog.dismiss();
	}

	/**
	 * Opens Spotify in Google Play, or its web page when the Play Store app is not installed.
	 */
	static void openStorePage(MenuFragment fragment) {
		// The check is for the Play Store package, not for Spotify; the market scheme opens the
		// store app, and the web address opens in a browser.
		String uri = MenuFragment.isMarketAppInstalled(fragment.getActivity(), "com.android.vending")
				? "market://details?id=com.spotify.music"
				: "https://play.google.com/store/apps/details?id=com.spotify.music";
		// Fragment.startActivity needs the fragment to be attached to an activity.
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
