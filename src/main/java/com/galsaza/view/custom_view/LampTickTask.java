/*
 * On each timer tick, posts a height shift through the lamp's handler instead of running it on the
 * timer thread.
 */
package com.galsaza.view.custom_view;

import java.util.TimerTask;

final class LampTickTask extends TimerTask {
	final RaceLamp lamp;
	LampTickTask(final RaceLamp lamp) {
		this.lamp = lamp;
	}
	@Override
	public final void run() {
		lamp.handler.post(new LampShiftRunnable(this));
	}
}
