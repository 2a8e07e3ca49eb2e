/*
 * Handles the user reply through MenuSourceCallback. Success closes the dialog, selects the
 * clicked row and opens QobuzFragment without reading the user info, and failure shows the retry
 * toast.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.action.qobuz.QobuzUserCallback;
import com.galsaza.model.qobuz.QobuzUserInfo;
import com.galsaza.view.pagesmsccontent.qobuz.QobuzFragment;

/**
 * The menu's Qobuz row: once the speaker told which Qobuz user it has, the Qobuz page opens in
 * the content container (it shows its sign-in form itself when no one is signed in).
 */
final class QobuzLoginCallback extends MenuSourceCallback implements QobuzUserCallback {
	final int position;

	QobuzLoginCallback(MenuFragment owner, int position) {
		super(owner);
		this.position = position;
	}

	@Override
	public void onSuccess(QobuzUserInfo userInfo) {
		FragmentActivity activity = endWait();
		// No activity is left to open the page in, so the row is not selected either.
		if (activity == null) {
			return;
		}
		owner.setSelectedIndex(position);
		openPage(activity, new QobuzFragment());
	}

	@Override
	public void onFailure(Exception error) {
		showRetry();
	}
}
