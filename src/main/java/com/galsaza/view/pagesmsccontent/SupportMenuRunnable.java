/*
 * Replaces the menu fragment's adapter with one built from the event's data when run; the data
 * must be a list of MenuItem, as the cast is unchecked.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.MenuItem;
import com.galsaza.model.event.ModelEvent;

import java.util.List;

/**
 * Shows the rows the event carries as the new source menu.
 */
class SupportMenuRunnable implements Runnable {
	final MenuFragment owner;
	final ModelEvent event;

	SupportMenuRunnable(MenuFragment fragment, ModelEvent modelEvent) {
		owner = fragment;
		event = modelEvent;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		owner.adapter = owner.createAdapter((List<MenuItem>) event.getData());
	}
}
