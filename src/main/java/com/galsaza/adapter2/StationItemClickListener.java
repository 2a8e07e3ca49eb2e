/*
 * Forwards a tap on a station row to the adapter's item listener, passing the position captured at
 * bind time and the adapter's current station list.
 */
package com.galsaza.adapter2;

import android.view.View;

final class StationItemClickListener implements View.OnClickListener {

	final StationListAdapter adapter;
	final int position;

	StationItemClickListener(StationListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(position, adapter.stations);
		}
	}

}
