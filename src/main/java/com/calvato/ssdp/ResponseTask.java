/*
 * Logs a received message and parses it as an EasyLink reply off the receive thread; a reply with
 * IP and MES fires the search-finished notification.
 */
package com.calvato.ssdp;

import android.util.Log;

import java.util.Map;

final class ResponseTask implements Runnable {

	final SsdpResponseHandler outer;
	final String message;
	
	ResponseTask(SsdpResponseHandler _outer, String _message) {
		this.outer = _outer;
		this.message = _message;
	}
	
	@Override
	public final void run() {
		Log.i("SOFTAP-CONFIG", message);
		Map<String, Object> device = outer.parseEasyLinkResponse(message);
		if (device != null) {
			outer.notifySearchFinished();
		}
	}
}
