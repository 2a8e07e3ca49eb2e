/*
 * Forwards a tapped row to MenuFragment.handleMenuItemClick with the MenuItem at the same position
 * in owner.menuItems, so that list and the adapter must stay in step.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the source menu.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuFragment owner;

	MenuItemClickListener(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.handleMenuItemClick(position, owner.menuItems.get(position));
	}
}
