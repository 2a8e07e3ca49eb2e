/*
 * Runnable posted by the bottom animation listener that restarts the radar's gray animation.
 */
package com.galsaza.view.custom_view;

final class RadarBottomRestarter implements Runnable {
	final RadarBottomAnimListener listener;
	RadarBottomRestarter(final RadarBottomAnimListener listener) {
		this.listener = listener;
	}
	@Override
	public final void run() {
		listener.radar.startgrayAnimal();
	}
}
