/*
 * Attached to a whole history row. On click it passes its fixed position and the adapter's current
 * song list to moreListener, if one is set.
 */
package com.galsaza.adapter;

import android.view.View;

final class PlayHistoryMoreClickListener implements View.OnClickListener {
	final PlayHistoryAdapter owner;
	final int position;

	PlayHistoryMoreClickListener(PlayHistoryAdapter paramPlayHistoryAdapter,
			int i) {
		this.owner = paramPlayHistoryAdapter;
		this.position = i;
	}

	public void onClick(View view) {
		if (this.owner.moreListener != null)
			this.owner.moreListener.onMoreClick(this.position, this.owner.songs);
	}
}
