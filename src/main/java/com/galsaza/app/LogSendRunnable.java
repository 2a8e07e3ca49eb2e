/*
 * A Runnable that, on whichever thread runs it, asks the LogManager singleton to send its pending
 * logs.
 */
package com.galsaza.app;

import com.galsaza.action.log.LogManager;

/**
 * Started by NetworkCheckTask while a network is up and logs are waiting: sends them.
 */
final class LogSendRunnable
		implements Runnable {
	final WAApplication app;

	@Override
	public final void run() {
		LogManager.getInstance().sendPendingLogs();
	}

	LogSendRunnable(WAApplication application) {
		app = application;
	}
}
