/*
 * Logs a received message on the response executor and, when the earlier MAC parse produced a map,
 * fires the search-finished notification.
 */
package com.calvato.ssdp;

import android.util.Log;

import java.util.Map;

final class ParsedResponseTask implements Runnable {


	final SsdpResponseHandler outer;
	final String message;
	final Map parsed;

	ParsedResponseTask(SsdpResponseHandler _outer, String _message, Map _parsed) {
		outer = _outer;
		message = _message;
		parsed = _parsed;
	}

	@Override
	public final void run() {
		Log.i("SOFTAP-CONFIG", message);
		if (parsed != null) {
			outer.notifySearchFinished();
		}
	}
}
