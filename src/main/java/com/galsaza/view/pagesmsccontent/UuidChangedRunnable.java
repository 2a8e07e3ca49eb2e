/*
 * When run, asks the single shared MenuEventCenter to refresh, which is how the menu rows get
 * rebuilt for the current speaker.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.menu.MenuEventCenter;

/**
 * Another speaker became the current one: the menu is built again for what it supports.
 */
final class UuidChangedRunnable implements Runnable {
	final MenuFragment owner;

	UuidChangedRunnable(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		MenuEventCenter.getInstance().refresh();
	}
}
