package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.MenuItem;
import com.galsaza.model.event.ModelEvent;

import java.util.List;

/**
 * Builds the source menu from the rows of an input change that arrived before the menu had any.
 */
final class PlmInitRunnable implements Runnable {
	final MenuFragment owner;
	final ModelEvent event;

	PlmInitRunnable(MenuFragment fragment, ModelEvent modelEvent) {
		owner = fragment;
		event = modelEvent;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		owner.adapter = owner.createAdapter((List<MenuItem>) event.getData());
	}
}
