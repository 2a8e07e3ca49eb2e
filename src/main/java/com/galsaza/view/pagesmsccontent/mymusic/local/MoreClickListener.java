/*
 * Click listener that opens a search page in place of the vfrag container, passing true to
 * replaceFragment. If the fragment's fullSearch is set, the page is a MusicSearchFragment with its
 * search requested; otherwise it is a MusicSearchFragment2.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.mymusic.search.MusicSearchFragment;
import com.galsaza.view.pagesmsccontent.mymusic.search.MusicSearchFragment2;

/**
 * The more button of the phone's music opens the search over it: with its songs, artists and
 * albums in sections, or in tabs.
 */
final class MoreClickListener implements View.OnClickListener
{
	final LocalMusicFragment fragment;

	MoreClickListener(LocalMusicFragment parent)
	{
		this.fragment = parent;
	}

	@Override
	public void onClick(View view)
	{
		// Without an activity there is no container to replace, so the click is dropped.
		if (this.fragment.getActivity() == null)
		{
			return;
		}
		if (this.fragment.fullSearch)
		{
			MusicSearchFragment search = new MusicSearchFragment();
			// The search is requested before the page is placed, while the new fragment has no
			// view yet.
			search.requestShowSearch();
			FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, search, true);
		}
		else
		{
			FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, new MusicSearchFragment2(), true);
		}
	}
}
