/*
 * Turns the speaker's account state into a page. After the dialog closes, status "Auto_Define"
 * picks IHeartFragment and any other status picks ContentFragment; then the row is selected and
 * openPage swaps the page in.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.action.iheart.PlayInfoCallback;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.iheart.AccountState;
import com.galsaza.view.pagesmsccontent.iheart.ContentFragment;
import com.galsaza.view.pagesmsccontent.iheart.IHeartFragment;

/**
 * The menu's iHeartRadio row: once the speaker told whether a user is signed in, the station
 * browser (signed in) or the account page (sign in, create a user) opens in the content
 * container.
 */
final class IHeartLoginCallback extends MenuSourceCallback implements PlayInfoCallback {
	final int position;

	IHeartLoginCallback(MenuFragment owner, PlayStatus playStatus, int position) {
		super(owner);
		this.position = position;
	}

	@Override
	public void onSuccess(AccountState state) {
		FragmentActivity activity = endWait();
		// The menu has left its activity, so there is no container to fill, and the row stays
		// unselected.
		if (activity == null) {
			return;
		}
		MusicContentFragment fragment;
		if (state.status.equals("Auto_Define")) {
			fragment = new IHeartFragment();
		} else {
			fragment = new ContentFragment();
		}
		owner.setSelectedIndex(position);
		openPage(activity, fragment);
	}

	@Override
	public void onFailure() {
		showRetry();
	}
}
