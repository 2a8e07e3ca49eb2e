/*
 * Forwards a tap on a song row to the adapter's item listener with the position fixed at bind time
 * and the current song list.
 */
package com.galsaza.adapter2;

import android.view.View;

final class SongItemClickListener implements View.OnClickListener {

	final SongListAdapter adapter;
	final int position;

	SongItemClickListener(SongListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(position, adapter.songs);
		}
	}

}
