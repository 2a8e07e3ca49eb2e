/*
 * Counts seconds into the owner's elapsed field; once it exceeds timeoutSeconds, at the 91st tick
 * for 90, stops the owner and cancels the timer.
 */
package com.calvato.ssdp;

import java.util.Timer;
import java.util.TimerTask;

final class SearchTimeoutTask extends TimerTask {
	final SsdpMulticastSearcher owner;
	final Timer timer;

	SearchTimeoutTask (SsdpMulticastSearcher owner, Timer timer) {
		this.owner = owner;
		this.timer = timer;
	}

	@Override
	public final void run () {
		owner.elapsed += 1;
		if (owner.elapsed > owner.timeoutSeconds) {
			owner.stop();
			timer.cancel();
		}
	}
};
