/*
 * Holds the folder page it was made for and passes every click, whichever view sent it, to that
 * page's goBack.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;

/**
 * The back button of a music folder's page: back to the page before.
 */
final class BackClickListener implements View.OnClickListener {
	final MyMusicDetailFragment fragment;

	BackClickListener(MyMusicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.goBack();
	}
}
