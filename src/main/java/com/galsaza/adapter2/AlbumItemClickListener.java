/*
 * Forwards a tap on an album row to the adapter's item listener, passing the row position fixed at
 * bind time and the adapter's current album list.
 */
package com.galsaza.adapter2;

import android.view.View;

final class AlbumItemClickListener implements View.OnClickListener {

	final AlbumListAdapter adapter;
	final int position;

	AlbumItemClickListener(AlbumListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(position, adapter.albums);
		}
	}

}
