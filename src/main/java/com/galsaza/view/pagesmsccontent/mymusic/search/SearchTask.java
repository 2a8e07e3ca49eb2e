/*
 * Runnable that reads songs, then artists, then albums, one after another, on whichever thread
 * runs it.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

/**
 * Reads the phone's songs, artists and albums for a search, off the main thread.
 */
final class SearchTask implements Runnable {
	final MusicSearchFragment fragment;

	SearchTask(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.loadSongs();
		fragment.loadArtists();
		fragment.loadAlbums();
	}
}
