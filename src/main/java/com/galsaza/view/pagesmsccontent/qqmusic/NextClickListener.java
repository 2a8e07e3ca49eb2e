/*
 * Starts the activity's launchIntent and then finishes the intro so it is not left open behind the
 * app; if launchIntent is null, it shows a toast instead and the intro stays.
 */
package com.galsaza.view.pagesmsccontent.qqmusic;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

/**
 * Hands over to the QQ Music app; when it is not installed, says so and stays.
 */
final class NextClickListener implements View.OnClickListener {
	final QQplayReadyActivity activity;

	NextClickListener(QQplayReadyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.launchIntent == null) {
			WAApplication.instance.showToast(activity, activity.getString(R.string.sourcemanage_qqplayer_002));
			return;
		}
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
}
