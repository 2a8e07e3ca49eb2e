/*
 * Posted to the UI thread by SetNetworkResponseHandler when the setNetwork request fails; it
 * reloads device info.
 */
package com.galsaza.view.pagesdevconfig;

final class FailureUpdateRunnable implements Runnable
{
	final SetNetworkResponseHandler handler;

	FailureUpdateRunnable(SetNetworkResponseHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		handler.listener.activity.loadDeviceInfo();
	}
}
