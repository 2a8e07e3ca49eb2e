/*
 * Runs on each timer tick. Once the controller has stopped searching with a duration above 2000
 * ms, it cancels and clears the helper's timer; otherwise it prints a line when the receiver has a
 * header.
 */
package com.bravevan.library.smartlinkver2;

import java.util.TimerTask;

final class SearchTimerTask extends TimerTask {
	final LinkHelper viewHelper;
	SearchTimerTask(LinkHelper viewHelper) {
		this.viewHelper = viewHelper;
	}

	public final void run() {
		if (!viewHelper.controller.isSearching()
				&& viewHelper.controller
						.getDuration() > 2000) {// do timer stop work
			if (viewHelper.timer != null) {
				viewHelper.timer.cancel();
				viewHelper.timer = null;
			}
			return;
		}
		if (viewHelper.receiver.header != null)
		{
			System.err.println("sending EasyLinkHeader entry-----");
		}

	}
}
