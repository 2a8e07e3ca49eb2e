package com.galsaza.adapter2;

import android.view.View;

/**
 * Forwards a tap on a favourite cell with its position and list.
 */
final class FavoriteItemClickListener implements View.OnClickListener {
	final FavoriteStationsAdapter adapter;
	final int position;

	FavoriteItemClickListener(FavoriteStationsAdapter adapter, int position) {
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
