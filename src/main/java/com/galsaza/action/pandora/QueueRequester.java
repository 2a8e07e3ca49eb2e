/*
 * Asks the device service for its queue and reports through a QueueListener. It fails at once when
 * no device service is available.
 */
package com.galsaza.action.pandora;

import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceService;

public final class QueueRequester {

	// android call to getQueue on device
	public final void requestQueue(QueueListener cb) {
		final DeviceService ls = WAApplication.instance.getListener();
		if (ls == null) {
			if (cb != null) {
                cb.onFailure();
			}
			return;
		}
		
		final QueueCallbackAdapter qcb = new QueueCallbackAdapter(this,cb);
		ls.getQueue(qcb);
	}
}
