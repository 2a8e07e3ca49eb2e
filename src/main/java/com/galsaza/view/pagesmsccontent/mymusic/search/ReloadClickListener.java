/*
 * Click handler that only asks the first search fragment to show its search box again, through
 * showSearchBox.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final MusicSearchFragment fragment;
	
	@Override
	public final void onClick(View view) {
		fragment.showSearchBox();
	}
	
	ReloadClickListener(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
}
