/*
 * Caches a history row's icon and title views so HistoryAdapter skips findViewById when it reuses
 * a row.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HistoryViewHolder {
	final HistoryAdapter owner;
	HistoryViewHolder(HistoryAdapter owner) {
		this.owner = owner;
	}
	public ImageView iconView;
	public TextView titleView;
}
