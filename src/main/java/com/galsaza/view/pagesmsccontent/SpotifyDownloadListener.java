/*
 * Both buttons dismiss the dialog first; confirm then reuses SpotifyInstallListener's store
 * opening with the same menu fragment, so both tips lead to one place.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Dialog;

import com.galsaza.view.dlg.DialogButtonListener;

/**
 * The "Spotify is not installed" question of the no-title skin: confirm opens the app store page
 * of Spotify.
 */
final class SpotifyDownloadListener implements DialogButtonListener {
	final MenuFragment owner;

	SpotifyDownloadListener(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		dialog.dismiss();
		SpotifyInstallListener.openStorePage(owner);
	}

	@Override
	public final void onCancel(Dialog dialog) {
		dialog.dismiss();
	}
}
