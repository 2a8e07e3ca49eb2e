/*
 * Advances the page counter, hides More so only the next reply can show it again, and asks the
 * page to load.
 */
package com.galsaza.view.pagesmsccontent.ttpod;

import android.view.View;

/**
 * The More button: reads the next page of songs.
 */
final class MoreClickListener implements View.OnClickListener {
	final TTPodFragment page;

	MoreClickListener(TTPodFragment page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.page++;
		page.moreButton.setVisibility(View.GONE);
		page.load();
	}
}
