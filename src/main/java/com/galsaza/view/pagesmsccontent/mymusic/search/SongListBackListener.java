/*
 * Click listener that pops the activity's fragment back stack.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;

/**
 * The back button of a list page.
 */
final class SongListBackListener implements View.OnClickListener {
	final SongListFragment fragment;

	SongListBackListener(SongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// After the page is detached, getActivity returns null, and the click then does nothing.
		if (fragment.getActivity() != null) {
			fragment.getActivity().getSupportFragmentManager().popBackStack();
		}
	}
}
