package com.galsaza.adapter2;

import android.view.View;

/**
 * Forwards a tap on a favourite cell's button with its position and list.
 */
final class FavoriteMoreClickListener implements View.OnClickListener {
	final FavoriteStationsAdapter adapter;
	final int position;

	FavoriteMoreClickListener(FavoriteStationsAdapter adapter, int position) {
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
