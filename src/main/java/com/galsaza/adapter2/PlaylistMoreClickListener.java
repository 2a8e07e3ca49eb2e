/*
 * Forwards a tap on a playlist row's more button to the adapter's more listener, passing the bound
 * position and the adapter's current playlist list.
 */
package com.galsaza.adapter2;

import android.view.View;

final class PlaylistMoreClickListener implements View.OnClickListener {

	final PlaylistListAdapter adapter;
	final int position;

	PlaylistMoreClickListener(PlaylistListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.moreClickListener != null) {
			adapter.moreClickListener.onMoreClick(position, adapter.playlists);
		}
	}

}
