/*
 * Receives the reply to the setNetwork request sent by PasswordInputListener. Only the status-code
 * overloads act. Success first calls onPasswordChanged, failure skips it, and both then reload
 * device info on the UI thread.
 */
package com.galsaza.view.pagesdevconfig;

import org.apache.http.Header;

import com.galsaza.network.HttpResponseHandler;

final class SetNetworkResponseHandler extends HttpResponseHandler
{
	final PasswordInputListener listener;

	SetNetworkResponseHandler(PasswordInputListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	public final void onSuccess(String content)
	{
	}

	@Override
	public final void onFailure(Throwable error)
	{
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		// The reload is posted through runOnUiThread on the activity's activity field, so it runs
		// on the UI thread whichever thread delivers this callback.
		this.listener.activity.activity.runOnUiThread(new FailureUpdateRunnable(this));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] response)
	{
		this.listener.activity.onPasswordChanged();
		this.listener.activity.activity.runOnUiThread(new SuccessUpdateRunnable(this));
	}
}
