/*
 * Attached to a history row's more icon. On click it passes its fixed position and the adapter's
 * current song list to itemListener, if one is set.
 */
package com.galsaza.adapter;

import android.view.View;

final class PlayHistoryItemClickListener implements View.OnClickListener {
	final PlayHistoryAdapter owner;
	final int position;

	PlayHistoryItemClickListener(PlayHistoryAdapter paramPlayHistoryAdapter,
			int paramInt) {
		this.owner = paramPlayHistoryAdapter;
		this.position = paramInt;
	}

	public final void onClick(View paramView) {
		if (this.owner.itemListener != null)
			this.owner.itemListener.onItemClick(this.position, this.owner.songs);
	}
}
