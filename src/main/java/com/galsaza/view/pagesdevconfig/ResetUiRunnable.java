/*
 * Task that hides the progress dialog, then reloads device info for the given activity.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.app.WAApplication;

final class ResetUiRunnable implements Runnable
{
	final AboutDeviceActivity activity;

	ResetUiRunnable(AboutDeviceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		WAApplication.instance.showProgressDialog(this.activity, false, null);
		this.activity.loadDeviceInfo();
	}
}
