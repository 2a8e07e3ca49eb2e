/*
 * Runnable posted by the top animation listener that restarts the radar's white animation.
 */
package com.galsaza.view.custom_view;

final class RadarTopRestarter implements Runnable {
	final RadarTopAnimListener listener;
	RadarTopRestarter(final RadarTopAnimListener listener) {
		this.listener = listener;
	}
	@Override
	public final void run() {
		listener.radar.startwhiteAnimal();
	}
}
