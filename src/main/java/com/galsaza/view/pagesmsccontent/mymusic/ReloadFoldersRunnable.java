/*
 * When run, calls populateFolders on the MyMusicFragment it holds; it keeps no state of its own.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

/**
 * Lists the music folders again after they changed.
 */
final class ReloadFoldersRunnable implements Runnable {
	final MyMusicFragment fragment;

	ReloadFoldersRunnable(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.populateFolders();
	}
}
