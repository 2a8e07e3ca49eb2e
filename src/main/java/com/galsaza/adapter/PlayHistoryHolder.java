/*
 * Caches a history row's views for reuse through the view tag; rowView is reassigned on each bind,
 * and owner is the adapter that created it.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PlayHistoryHolder {
	View rowView;
	ImageView moreIcon;
	TextView titleText;
	TextView artistText;
	ImageView coverImage;

	final PlayHistoryAdapter owner;

	PlayHistoryHolder(PlayHistoryAdapter paramPlayHistoryAdapter) {
		this.owner = paramPlayHistoryAdapter;
	}
}
