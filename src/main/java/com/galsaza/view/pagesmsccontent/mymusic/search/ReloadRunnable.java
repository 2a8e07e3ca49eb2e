/*
 * When run, has the second search fragment show its local song results through
 * showLocalSongResults.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

final class ReloadRunnable implements Runnable {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final void run() {
		fragment.showLocalSongResults();
	}
	
	ReloadRunnable(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
}
