/*
 * Click handler that branches on the fragment's showOnResume flag. When the flag is set it opens
 * the search, otherwise it reloads the fragment.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;

final class EditToggleListener implements View.OnClickListener {
	final MusicSearchFragment fragment;
	
	@Override
	public final void onClick(View view) {
		if (fragment.showOnResume) {
			MusicSearchFragment.openSearch(fragment);
		} else {
			MusicSearchFragment.reload(fragment);
		}
	}
	
	EditToggleListener(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
}
