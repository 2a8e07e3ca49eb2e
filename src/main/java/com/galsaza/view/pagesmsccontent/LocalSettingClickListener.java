/*
 * Starts LocalSettingActivity through the fragment's startActivity, using the hosting activity as
 * the intent's context; the intent carries no extras.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Intent;
import android.view.View;

import com.galsaza.view.pagesdevcenter.local.LocalSettingActivity;

/**
 * The settings button under the source menu: opens the app's settings.
 */
final class LocalSettingClickListener implements View.OnClickListener {
	final MenuFragment owner;

	LocalSettingClickListener(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		owner.startActivity(new Intent(owner.getActivity(), LocalSettingActivity.class));
	}
}
