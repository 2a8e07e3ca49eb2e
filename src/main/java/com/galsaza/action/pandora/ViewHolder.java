/*
 * Caches a row's title, cover and more button views so that getView skips repeated lookups.
 */
package com.galsaza.action.pandora;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView title;
	ImageView cover;
	ImageView moreButton;
	final StationListAdapter adapter;

	ViewHolder(StationListAdapter adapter) {
		this.adapter = adapter;
	}
}
