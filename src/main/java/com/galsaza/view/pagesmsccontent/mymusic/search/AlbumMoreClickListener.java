/*
 * Click listener that hides the keyboard, then opens in vfrag a type 2 (album) SongListFragment
 * over all of the search's albumResults.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

/**
 * Lists every matching album instead of the three shown.
 */
final class AlbumMoreClickListener implements View.OnClickListener {
	final MusicSearchFragment fragment;

	AlbumMoreClickListener(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.hideKeyboard();
		SongListFragment list = new SongListFragment();
		list.setType(2);
		// The same list object is handed over, so the page shows the results as they stand at the
		// click.
		list.setSongs(fragment.albumResults);
		FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, list, true);
	}
}
