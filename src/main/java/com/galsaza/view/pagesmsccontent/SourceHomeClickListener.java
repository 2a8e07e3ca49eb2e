/*
 * On a click, switches the pagers activity to page 0; in any other activity, or with no activity,
 * the click does nothing.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;

/**
 * The source button of the content header: goes to the source menu page.
 */
final class SourceHomeClickListener implements View.OnClickListener {
	final BottomPlayFragment owner;

	SourceHomeClickListener(BottomPlayFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (owner.getActivity() instanceof MusicContentPagersActivity) {
			((MusicContentPagersActivity) owner.getActivity()).showPage(0);
		}
	}
}
