/*
 * Hides the keyboard and opens a SongListFragment of type 0 in R.id.vfrag. It is given the full
 * songResults list, not just the three preview rows.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class PlayAllClickListener implements View.OnClickListener {
	final MusicSearchFragment fragment;
	
	@Override
	public final void onClick(View view) {
		fragment.hideKeyboard();
		SongListFragment songList = new SongListFragment();
		songList.setType(0);
		songList.setSongs(fragment.songResults);
		FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, songList, true);
		fragment.getActivity();
	}
	
	PlayAllClickListener(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
}
