/*
 * Finishes the intro activity on every tap, with nothing saved or changed first.
 */
package com.galsaza.view.pagesmsccontent.qqmusic;

import android.view.View;

/**
 * Closes the QQ Music intro.
 */
final class BackClickListener implements View.OnClickListener {
	final QQplayReadyActivity activity;

	BackClickListener(QQplayReadyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
