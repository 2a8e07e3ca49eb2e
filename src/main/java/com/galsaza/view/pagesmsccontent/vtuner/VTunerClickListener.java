/*
 * Shared by the search and favourites buttons and told apart by view id. A search starts only when
 * the trimmed words are not blank, and any other view reloads the favourites.
 */
package com.galsaza.view.pagesmsccontent.vtuner;

import android.view.View;

import com.galsaza.KaYo.R;

/**
 * The page's buttons: search the typed words, or back to the favourites.
 */
final class VTunerClickListener implements View.OnClickListener {
	final VTunerFragment page;

	VTunerClickListener(VTunerFragment page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.vsearch) {
			String keyword = page.searchText.getText().toString().trim();
			if (keyword.length() > 0) {
				page.search(keyword);
			}
		} else {
			page.loadFavorites();
		}
	}
}
