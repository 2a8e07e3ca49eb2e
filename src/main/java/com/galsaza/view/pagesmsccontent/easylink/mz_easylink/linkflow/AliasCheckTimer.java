/*
 * Holds the fragment plus a poll counter and its limit for the alias check. init must run before
 * attempts is read, since the counter is null and maxRetries is zero until then.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Timer of the alias check after the network step: AliasCheckTask counts its polls in attempts and
 * gives up at maxRetries.
 */
final class AliasCheckTimer extends Timer {
	final LinkConnectNetworkFragment fragment;
	AtomicInteger attempts;
	int maxRetries;

	AliasCheckTimer(LinkConnectNetworkFragment fragment) {
		this.fragment = fragment;
	}

	/** Starts the count again: five polls, three seconds apart. */
	final void init() {
		attempts = new AtomicInteger(0);
		maxRetries = 5;
	}
}
