/*
 * Decides, for the first search fragment, whether to show the empty view or the results, based on
 * its song, artist and album result lists.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;

final class EmptyStateTask implements Runnable {
	final MusicSearchFragment fragment;
	
	EmptyStateTask(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
	
	@Override
	public final void run() {
		// true when none of the song, artist or album result lists holds anything
		boolean emptyData = (fragment.songResults != null && !fragment.songResults.isEmpty()) 
				|| (fragment.artistResults != null && !fragment.artistResults.isEmpty())
				|| (fragment.albumResults != null && !fragment.albumResults.isEmpty()) ? false : true;
		// The empty view appears only when all three lists are null or empty and the search
		// container exists and is visible. Every other case shows results, including a null or
		// hidden container.
		if (emptyData && fragment.searchContainer != null && fragment.searchContainer.getVisibility() == View.VISIBLE) {
			MusicSearchFragment.showEmptyView(fragment);
		} else {
			MusicSearchFragment.showResults(fragment);
		}
	}
}
