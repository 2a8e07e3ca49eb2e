package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one menu row's child views.
 */
final class MusicMenuViewHolder {
	final MusicMenuAdapter owner;
	MusicMenuViewHolder(MusicMenuAdapter owner) {
		this.owner = owner;
	}
	
	public ImageView iconView;
	public TextView titleView;
	public TextView countView;
}
