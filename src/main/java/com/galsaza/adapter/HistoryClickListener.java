/*
 * Icon click handler that HistoryAdapter creates for each bound row; it passes its fixed position
 * and the adapter's item list to the adapter's HistoryListener, and does nothing while none is
 * set.
 */
package com.galsaza.adapter;

import android.view.View;

final class HistoryClickListener implements View.OnClickListener {
	final HistoryAdapter owner;
	final int position;
	HistoryClickListener(HistoryAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (this.owner.listener != null) {
			this.owner.listener.onItemDeleted(this.position, this.owner.items);
		}
	}

}
