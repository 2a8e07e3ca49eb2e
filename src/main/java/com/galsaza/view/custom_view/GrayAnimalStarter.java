/*
 * Wraps a call to the radar's startgrayAnimal in a Runnable so that the call can be scheduled.
 */
package com.galsaza.view.custom_view;

final class GrayAnimalStarter implements Runnable {
	final Radar radar;
	GrayAnimalStarter(final Radar radar) {
		this.radar = radar;
	}
	
	@Override
	public final void run() {
		radar.startgrayAnimal();
	}
}
