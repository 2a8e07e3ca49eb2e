/*
 * Click listener that moves to the next page number, hides itself until that page's rows arrive,
 * and reads that page.
 */
package com.galsaza.view.pagesmsccontent.qingting;

import android.view.View;

/**
 * The More button: reads the next page of channels or programs.
 */
final class MoreClickListener implements View.OnClickListener {
	final QingtingFragment page;

	MoreClickListener(QingtingFragment page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.page++;
		// Hiding the button prevents a second click from asking for the same page twice; showRows
		// shows it again if more remain.
		page.moreButton.setVisibility(View.GONE);
		page.load();
	}
}
