/*
 * Opens the second search fragment's search dialog anchored to the clicked view. The getActivity
 * call after it keeps no result.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final void onClick(View view) {
		fragment.searchDialog.show(view);
		fragment.getActivity();
	}
	
	ViewClickListener(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
}
