/*
 * Connects a response handler to one searcher; its only constructor turns on useMulticast, so
 * startSearch takes the multicast branch.
 */
package com.calvato.ssdp;

import android.content.Context;

public final class SsdpSearchThread extends Thread {

	SsdpResponseHandler handler;
	SsdpMulticastSearcher multicastSearch;
	SsdpUnicastSearcher unicastSearch;

	Runnable unicastRunnable = null;
	Runnable multicastRunnable = null;
	boolean running = true;
	private boolean useMulticast = false;
	Context context;

	@Override
	public final void run() {
		super.run();
	}

	public final void startSearch() {
		if (useMulticast) {
			multicastSearch = new SsdpMulticastSearcher();
			try {
				// start2 opens the socket and sends the first request; the target BSSID is set
				// before the searcher is submitted, so run sees it. A failed start2 is printed and
				// the searcher still runs, doing nothing without a socket.
				multicastSearch.start2(this);
				multicastSearch.setTarget(target);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			handler.executor.execute(multicastSearch);
		} else {
			unicastSearch = new SsdpUnicastSearcher();
			try {
				unicastSearch.open(this);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			handler.executor.execute(unicastSearch);
		}
	}

	public SsdpSearchThread(Context appCtx, SsdpResponseHandler parent, String target) {
		this.context = appCtx;
		handler = parent;
		useMulticast = true;
		this.target = target;
	}

	private String target;
}
