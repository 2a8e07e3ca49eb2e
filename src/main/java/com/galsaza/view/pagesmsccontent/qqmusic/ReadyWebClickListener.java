/*
 * On tap, reads the help address from string resources and hands it with the activity to
 * BrowserUtil, so the target page depends only on that resource.
 */
package com.galsaza.view.pagesmsccontent.qqmusic;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.utils.BrowserUtil;

/**
 * Opens the QQ Music help page in the browser.
 */
final class ReadyWebClickListener implements View.OnClickListener {
	final QQplayReadyActivity activity;

	ReadyWebClickListener(QQplayReadyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BrowserUtil.openUrl(activity, activity.getString(R.string.qqmusic_help_url));
	}
}
