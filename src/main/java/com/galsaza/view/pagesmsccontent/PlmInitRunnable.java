/*
 * Adds no behaviour of its own: the constructor passes the fragment and the event to
 * SupportMenuRunnable, whose run does the work.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.event.ModelEvent;

/**
 * Builds the source menu from the rows of an input change that arrived before the menu had any,
 * as SupportMenuRunnable does for a later change.
 */
final class PlmInitRunnable extends SupportMenuRunnable {

	PlmInitRunnable(MenuFragment fragment, ModelEvent modelEvent) {
		super(fragment, modelEvent);
	}
}
