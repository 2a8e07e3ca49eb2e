/*
 * Delayed task posted by DeviceSettingListener after a language change: it hides the progress
 * dialog, then reloads device info on the listener's activity.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.app.WAApplication;

final class DelayedReturnRunnable implements Runnable
{
	final DeviceSettingListener listener;

	DelayedReturnRunnable(DeviceSettingListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		WAApplication.instance.showProgressDialog(this.listener.activity, false, null);
		this.listener.activity.loadDeviceInfo();
	}
}
