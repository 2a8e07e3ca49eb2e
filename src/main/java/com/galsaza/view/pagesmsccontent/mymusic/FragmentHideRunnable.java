/*
 * When run, calls updatePlayState on the MyMusicDetailFragment it holds; it keeps no state of its
 * own.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

/**
 * Brings a music folder's play button up to date with the speaker once the page is hidden.
 */
final class FragmentHideRunnable implements Runnable {
	final MyMusicDetailFragment fragment;

	FragmentHideRunnable(MyMusicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.updatePlayState();
	}
}
