/*
 * Adapts the device service's queue handler to a QueueListener. Success data and failure pass
 * straight through, and nothing happens when no listener is set.
 */
package com.galsaza.action.pandora;

import com.galsaza.service.QueueHandler;

import org.teleal.cling.support.c.a.b.e.e;

final class QueueCallbackAdapter implements QueueHandler {
	final QueueListener callback;
	final QueueRequester requester;
	
	QueueCallbackAdapter(QueueRequester requester, QueueListener callback) {
		this.requester = requester;
		this.callback = callback;
	}
	
	@Override
	public final void onFailure() {
		if (this.callback != null) {
			this.callback.onFailure();
		}
	}
	
	@Override
	public final void onSuccess(e data) {
		if (this.callback != null) {
			this.callback.onSuccess(data);
		}
	}
}
