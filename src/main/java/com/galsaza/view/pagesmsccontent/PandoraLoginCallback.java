/*
 * Handles the service lookup for the Pandora row through MenuSourceCallback. Success closes the
 * dialog and opens PandoraFragment, with no row index to select, and failure shows the retry
 * toast.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaServiceCallback;
import com.galsaza.view.pagesmsccontent.pandora.PandoraFragment;

/**
 * The menu's Pandora row: with a current speaker, the Pandora page (its sign-in and the user's
 * stations) opens in the content container; without one the waiting dialog goes and the user is
 * told to retry.
 */
final class PandoraLoginCallback extends MenuSourceCallback implements DlnaServiceCallback {
	PandoraLoginCallback(MenuFragment owner) {
		super(owner);
	}

	@Override
	public void onSuccess(DeviceService service) {
		FragmentActivity activity = endWait();
		// The menu left its activity while waiting, so there is nothing to open the page in.
		if (activity == null) {
			return;
		}
		openPage(activity, new PandoraFragment());
	}

	@Override
	public void onFailure() {
		showRetry();
	}
}
