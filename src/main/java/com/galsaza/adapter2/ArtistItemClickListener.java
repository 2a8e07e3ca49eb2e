/*
 * Forwards a tap on an artist row to the adapter's item listener, passing the position captured at
 * bind time and the adapter's current artist list.
 */
package com.galsaza.adapter2;

import android.view.View;

final class ArtistItemClickListener implements View.OnClickListener {

	final ArtistListAdapter adapter;
	final int position;

	ArtistItemClickListener(ArtistListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(position, adapter.artists);
		}
	}

}
