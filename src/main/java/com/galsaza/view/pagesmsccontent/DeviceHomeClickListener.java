/*
 * Switches the main pager to page 2, the speaker list. When the fragment sits in another activity
 * or in none, the instanceof test fails and the tap is ignored.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;

/**
 * The speaker button of the content header: goes to the speaker list page.
 */
final class DeviceHomeClickListener implements View.OnClickListener {
	final BottomPlayFragment owner;

	DeviceHomeClickListener(BottomPlayFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (owner.getActivity() instanceof MusicContentPagersActivity) {
			((MusicContentPagersActivity) owner.getActivity()).showPage(2);
		}
	}
}
