/*
 * Delayed task posted by PasswordInputListener's skip path: it hides the progress dialog, then
 * reloads device info on the listener's activity.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.app.WAApplication;

final class DelayedDismissRunnable implements Runnable
{
	final PasswordInputListener listener;

	DelayedDismissRunnable(PasswordInputListener listener)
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
