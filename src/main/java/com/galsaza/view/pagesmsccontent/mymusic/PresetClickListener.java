/*
 * Holds the folder page and passes each click to the static openPresetEditor along with that page.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;

/**
 * The preset button of a music folder's page.
 */
final class PresetClickListener implements View.OnClickListener {
	final MyMusicDetailFragment fragment;

	PresetClickListener(MyMusicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		MyMusicDetailFragment.openPresetEditor(fragment);
	}
}
