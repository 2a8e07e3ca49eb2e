/*
 * Row click handler that QueueAdapter creates on each bind; it passes the row's fixed position to
 * the adapter's QueueItemListener and does nothing when none is set.
 */
package com.galsaza.adapter;

import android.view.View;

final class QueueItemClickListener implements View.OnClickListener {
	final QueueAdapter owner;
	final int position;
	QueueItemClickListener(QueueAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (this.owner.listener != null) {
			this.owner.listener.onSongSelected(this.position);
		}
	}

}
