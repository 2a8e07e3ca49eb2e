/*
 * Receives each browse-total reply that QueueWaitThread polls for. It turns the first conclusive
 * reply into a single ResultListener call and stops the thread's polling.
 */
package com.galsaza.action.pandora;

import android.util.Log;

import com.galsaza.service.BrowseTotalHandler;

import org.teleal.cling.support.c.a.b.e.c;

final class BrowseTotalCallback implements BrowseTotalHandler {
	final QueueWaitThread waiter;

	BrowseTotalCallback(QueueWaitThread thread) {
		this.waiter = thread;
	}
	
	@Override
	public final void onFailure() {
		Log.w("Pandora", "browse total queue onfailed ");
		waiter.cancel();
		if (!waiter.reported.compareAndSet(false, true)) {
			return;
		}
		if (this.waiter.callback != null) {
			this.waiter.callback.onFailure();
		}
	}
	
	@Override
	public final void onSuccess(c data) {
		final String total = data.r;
		// A blank or "0" r value is not conclusive: nothing is reported, and the thread polls
		// again after its next sleep.
		if (total.trim().equals("0") || (total.trim().length() <= 0)) {
			return;
		}
		if (!waiter.reported.compareAndSet(false, true)) {
			return;
		}
		// call cancel on wait thread
		waiter.cancel();
		Log.w("Pandora", "browse total queue isLoginOK ");
		if (waiter.callback != null) {
			waiter.callback.onSuccess(data);
		}
	}
}
