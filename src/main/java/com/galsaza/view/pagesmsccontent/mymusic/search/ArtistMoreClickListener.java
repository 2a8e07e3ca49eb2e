/*
 * Click listener that hides the keyboard, then opens in vfrag a type 1 (artist) SongListFragment
 * over all of the search's artistResults.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

/**
 * Lists every matching artist instead of the three shown.
 */
final class ArtistMoreClickListener implements View.OnClickListener {
	final MusicSearchFragment fragment;

	ArtistMoreClickListener(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.hideKeyboard();
		SongListFragment list = new SongListFragment();
		list.setType(1);
		// The same list object is handed over, so the page shows the results as they stand at the
		// click.
		list.setSongs(fragment.artistResults);
		FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, list, true);
	}
}
