/*
 * Runnable that tells each of the song, artist and album loaders that exists to redraw.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

/**
 * Redraws the three result sections of the search.
 */
final class ResultsRefreshTask implements Runnable {
	final MusicSearchFragment fragment;

	ResultsRefreshTask(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// A section whose loader is not made yet is skipped, not failed on.
		if (fragment.songLoader != null) {
			fragment.songLoader.notifyDataSetChanged();
		}
		if (fragment.artistLoader != null) {
			fragment.artistLoader.notifyDataSetChanged();
		}
		if (fragment.albumLoader != null) {
			fragment.albumLoader.notifyDataSetChanged();
		}
	}
}
