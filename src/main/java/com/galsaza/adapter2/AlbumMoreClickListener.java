/*
 * Forwards a tap on an album row's more button to the adapter's more listener, with the bound row
 * position and the adapter's current album list.
 */
package com.galsaza.adapter2;

import android.view.View;

final class AlbumMoreClickListener implements View.OnClickListener {

	final AlbumListAdapter adapter;
	final int position;

	AlbumMoreClickListener(AlbumListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.moreClickListener != null) {
			adapter.moreClickListener.onMoreClick(position, adapter.albums);
		}
	}

}
