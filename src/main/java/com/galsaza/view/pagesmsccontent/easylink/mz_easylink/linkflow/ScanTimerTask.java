/*
 * Timer tick that SmartLinkStartTask schedules once a second: it stops the owner's search while
 * paused, then rescans on every tick.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import java.util.TimerTask;

final class ScanTimerTask extends TimerTask {

	ScanTimerTask(SmartLinkStartTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.owner.paused)
			task.owner.stopSearch();
		task.owner.scanDevice();
	}

	final SmartLinkStartTask task;
}
