/*
 * Replaces the menu's rows with the event's data and redraws them. The data must be a List of
 * MenuItem, and the adapter must already exist.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.MenuItem;
import com.galsaza.model.event.ModelEvent;

import java.util.List;

/**
 * Puts the rows of an input change into the menu that is already shown, keeping its selection.
 */
final class PlmUpdateRunnable implements Runnable {
	final MenuFragment owner;
	final ModelEvent event;

	PlmUpdateRunnable(MenuFragment fragment, ModelEvent modelEvent) {
		owner = fragment;
		event = modelEvent;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		// The fragment's list and the adapter get the same new list, because MenuItemClickListener
		// reads menuItems by the adapter's positions.
		owner.menuItems = (List<MenuItem>) event.getData();
		owner.adapter.setItems(owner.menuItems);
		owner.adapter.notifyDataSetChanged();
	}
}
