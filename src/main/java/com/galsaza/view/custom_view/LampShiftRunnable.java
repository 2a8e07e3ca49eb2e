/*
 * Rotates the lamp's height queue by one, moving the head to the tail, then asks the lamp to
 * redraw.
 */
package com.galsaza.view.custom_view;

final class LampShiftRunnable implements Runnable {
	final LampTickTask task;
	LampShiftRunnable(final LampTickTask task) {
		this.task = task;
	}
	@Override
	public final void run() {
		task.lamp.heights.offer(task.lamp.heights.poll());
		task.lamp.invalidate();
	}
}
