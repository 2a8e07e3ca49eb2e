/*
 * When run, it makes the same progress-dialog call that setLoading makes with false, whether or
 * not the songs have arrived by then.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.app.WAApplication;

/**
 * Takes the progress dialog of a music folder's page down when the speaker's songs have not come
 * in time.
 */
final class ProgressTimeoutRunnable implements Runnable {
	final MyMusicDetailFragment fragment;

	ProgressTimeoutRunnable(MyMusicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
	}
}
