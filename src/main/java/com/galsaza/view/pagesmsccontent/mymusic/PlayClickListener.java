/*
 * Holds the folder page and passes each click to the static togglePlay along with that page.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;

/**
 * The play button of a music folder's page.
 */
final class PlayClickListener implements View.OnClickListener {
	final MyMusicDetailFragment fragment;

	PlayClickListener(MyMusicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		MyMusicDetailFragment.togglePlay(fragment);
	}
}
