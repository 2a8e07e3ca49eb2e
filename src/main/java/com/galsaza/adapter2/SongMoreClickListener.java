/*
 * Forwards a tap on a song row's more button to the adapter's more listener, passing the bound
 * position and the adapter's current song list.
 */
package com.galsaza.adapter2;

import android.view.View;

final class SongMoreClickListener implements View.OnClickListener {

	final SongListAdapter adapter;
	final int position;

	SongMoreClickListener(SongListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.moreClickListener != null) {
			adapter.moreClickListener.onMoreClick(position, adapter.songs);
		}
	}

}
