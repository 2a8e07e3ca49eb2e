/*
 * Chooses by recentMode and the activity's type. Only a recent page inside a
 * MusicContentPagersActivity switches that activity to page 0; every other case pops the back
 * stack through goBack.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

/**
 * The back button of the recently played songs: the menu page when opened from it, else the page
 * before.
 */
final class RecentBackClickListener implements View.OnClickListener {
	final RecentPlayFragment fragment;

	RecentBackClickListener(RecentPlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.recentMode && fragment.getActivity() instanceof MusicContentPagersActivity) {
			((MusicContentPagersActivity) fragment.getActivity()).showPage(0);
		} else {
			fragment.goBack();
		}
	}
}
