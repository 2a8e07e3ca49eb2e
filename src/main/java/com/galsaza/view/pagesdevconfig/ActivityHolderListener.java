/*
 * Status callback that only stores its AboutDeviceActivity, both under that type and as a plain
 * Activity reference to the same object.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Activity;

import com.galsaza.action.status.StatusCallback;

final class ActivityHolderListener implements StatusCallback {
	final AboutDeviceActivity activity;
	final Activity activityRef;

	ActivityHolderListener(AboutDeviceActivity activity) {
		this.activity = activity;
		this.activityRef = this.activity;
	}

}
