/*
 * Bridges the device's playlist-load reply to login. A failure is reported at once, while success
 * starts a QueueWaitThread that decides the final outcome by polling.
 */
package com.galsaza.action.pandora;

import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

final class LoginCallback implements ResultCallback {
	final ResultListener callback;
	final PandoraAccount account;

	LoginCallback(PandoraAccount account, ResultListener cb) {
		this.account = account;
		this.callback = cb;
	}

	@Override
	public final void onFailure(Throwable error) {
		if (callback != null) {
			callback.onFailure();
		}
	}
	
	@Override
	public final void onSuccess(Map result) {
		new QueueWaitThread(this.account, this.callback).start();
	}
}
