/*
 * Click handler that finishes the held activity, then sets push_right_out as its exit animation
 * and passes 0 so the screen underneath has no enter animation.
 */
package com.galsaza.view.pagesdevconfig;

import android.view.View;

import com.galsaza.KaYo.R;

final class CloseActivityListener implements View.OnClickListener {
	final AboutDeviceActivity activity;

	CloseActivityListener(AboutDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
		this.activity.overridePendingTransition(0, R.anim.push_right_out);
	}
}
