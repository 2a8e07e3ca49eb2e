/*
 * Starts a smart-link session for EasyLinkConfigFragment. It cancels any earlier owner timer,
 * resets the search, records the start time, schedules a ScanTimerTask every second, and clears
 * the owner's ipFound flag. It then sends the password typed in the owner's field through the
 * shared smartLinker. The debug flag chooses that linker's server type and result callback.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.bravevan.library.smartlinkver2.Logger2;
import com.bravevan.library.smartlinkver2.Config;
import com.bravevan.library.smartlinkver2.discovery.ServerType;
import com.ixbenix.util.UiLog;

import config.AppFlags;

import java.util.Timer;

final class SmartLinkStartTask implements Runnable {

	@Override
	public final void run() {
		// Cancelling the earlier timer first prevents two scan loops from running at once when
		// linking is restarted.
		if (owner.uiTimer != null)
			owner.uiTimer.cancel();
		UiLog.debug("开始发 ssdp:easylink");
		EasyLinkConfigFragment.resetSearch();
		owner.uiTimer = new Timer();
		owner.startTime = System.currentTimeMillis();
		owner.uiTimer.scheduleAtFixedRate(new ScanTimerTask(
				SmartLinkStartTask.this), 0L, 1000L);
		owner.ipFound.set(false);
		String string = owner.passwordInput.getText().toString();
		Logger2.init();
		if (EasyLinkConfigFragment.smartLinker != null) {
			// The server type and the matching listener must be set before startSearch so
			// received device maps reach the right callback.
			if (AppFlags.debugMode) {
				Config.deviceMode = ServerType.ALIBABA;
				EasyLinkConfigFragment.smartLinker
						.setResultCallback(new AlibabaLinkCallback(
								SmartLinkStartTask.this));
			} else {
				Config.deviceMode = ServerType.MAINMUZO;
				EasyLinkConfigFragment.smartLinker
						.setResultListener(new MainMuzoLinkCallback(
								SmartLinkStartTask.this));
			}
			UiLog.debug("开始发密码");
			EasyLinkConfigFragment.smartLinker.startSearch(string);
		}
	}

	final EasyLinkConfigFragment owner;

	 SmartLinkStartTask(EasyLinkConfigFragment owner) {
		this.owner = owner;
	}
}
