/*
 * Click handler for a row's more button. It passes the row position and the adapter's whole item
 * list to the adapter's item click listener, which is read at click time.
 */
package com.galsaza.action.pandora;

import android.view.View;

final class BrowseItemClickListener implements View.OnClickListener {
	final int position;
	final StationListAdapter adapter;

	BrowseItemClickListener(StationListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (this.adapter.itemClickListener != null) {
			this.adapter.itemClickListener.onItemClick(this.position, this.adapter.items);
		}
	}
}
