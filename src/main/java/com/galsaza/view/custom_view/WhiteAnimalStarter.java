/*
 * Wraps a call to the radar's startwhiteAnimal in a Runnable so that the call can be scheduled.
 */
package com.galsaza.view.custom_view;

final class WhiteAnimalStarter implements Runnable {
	final Radar radar;
	WhiteAnimalStarter(final Radar radar) {
		this.radar = radar;
	}
	
	@Override
	public final void run() {
		radar.startwhiteAnimal();
	}
}
