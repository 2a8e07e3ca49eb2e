/*
 * A click handler made for one bound row, holding that row's position from when it was created.
 */
package com.galsaza.localmusic;

import android.view.View;

/**
 * Hands a tap on a row's more button, with the row's position and the adapter's list, to the
 * item listener.
 */
final class LocalMusicMoreClickListener implements View.OnClickListener {
	final LocalMusicAdapter adapter;
	final int position;

	LocalMusicMoreClickListener(LocalMusicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Reads the adapter's listener and list when the tap happens, not at bind time, so a
		// listener set after binding still receives it.
		if (adapter.itemListener != null) {
			adapter.itemListener.onItemSelected(position, adapter.items);
		}
	}
}
