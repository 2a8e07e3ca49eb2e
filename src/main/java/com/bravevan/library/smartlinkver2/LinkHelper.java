/*
 * When a device reports a completed link, this stops the controller's search and starts a
 * ReportThread telling the device at that address to stop its link replies. It then passes the
 * address and id to the receiver's listener, if one is set.
 */
package com.bravevan.library.smartlinkver2;

import java.util.Timer;

/**
 * Ties a controller to the receiver that hears of a linked device: the timer watches the
 * controller, and a completed link stops it and reaches the receiver's listener.
 */
final class LinkHelper {
	EasyLinkController controller;
	EasylinkBroadcastReceiver receiver;
	Timer timer;

	/**
	 * Stops sending, tells the device to end its EasyLink replies and passes the result on.
	 */
	void onLinkCompleted(String ip, String uuid) {
		controller.stopSearch();
		new ReportThread(this, "http://" + ip + "/httpapi.asp?command=EasyLinkResponseStop", ip).start();
		if (receiver.listener != null) {
			receiver.listener.onLinkCompleted(ip, uuid);
		}
	}
}
