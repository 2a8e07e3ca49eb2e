/*
 * Hands a model event to MenuFragment.handleModelEvent. The data is held as an Object and cast
 * when run, so it must be a ModelEvent.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.event.ModelEvent;

/**
 * Hands a menu model event to the menu on the main thread.
 */
final class ModelEventRunnable implements Runnable {
	final MenuFragment owner;
	final Object data;

	ModelEventRunnable(MenuFragment fragment, Object event) {
		owner = fragment;
		data = event;
	}

	@Override
	public final void run() {
		owner.handleModelEvent((ModelEvent) data);
	}
}
