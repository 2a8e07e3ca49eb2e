/*
 * Forwards a tap on a station row's like icon to the adapter's more listener, passing the bound
 * position and the adapter's current station list.
 */
package com.galsaza.adapter2;

import android.view.View;

final class StationMoreClickListener implements View.OnClickListener {

	final StationListAdapter adapter;
	final int position;

	StationMoreClickListener(StationListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.moreClickListener != null) {
			adapter.moreClickListener.onMoreClick(position, adapter.stations);
		}
	}

}
