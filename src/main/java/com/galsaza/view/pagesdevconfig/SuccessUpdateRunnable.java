/*
 * Posted to the UI thread by SetNetworkResponseHandler after onPasswordChanged; it reloads device
 * info.
 */
package com.galsaza.view.pagesdevconfig;

final class SuccessUpdateRunnable implements Runnable
{
	final SetNetworkResponseHandler handler;

	SuccessUpdateRunnable(SetNetworkResponseHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		handler.listener.activity.loadDeviceInfo();
	}
}
