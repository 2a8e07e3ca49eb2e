/*
 * Forwards a tap on a playlist row to the adapter's item listener with the row position fixed at
 * bind time and the adapter's current playlist list.
 */
package com.galsaza.adapter2;

import android.view.View;

final class PlaylistItemClickListener implements View.OnClickListener {

	final PlaylistListAdapter adapter;
	final int position;

	PlaylistItemClickListener(PlaylistListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(position, adapter.playlists);
		}
	}

}
