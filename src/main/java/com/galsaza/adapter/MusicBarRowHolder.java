/*
 * Looks up a row's child views once, at construction, so rebinding a reused row needs no more
 * findViewById. All fields are final, so a holder stays tied to one row view.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the My Music page.
 */
final class MusicBarRowHolder {
	final MusicBarAdapter owner;
	final View rowView;
	final ImageView iconView;
	final TextView titleView;
	final TextView countView;
	final View moreView;

	MusicBarRowHolder(MusicBarAdapter owner, View rowView) {
		this.owner = owner;
		this.rowView = rowView;
		this.iconView = (ImageView) rowView.findViewById(com.galsaza.KaYo.R.id.vicon);
		this.titleView = (TextView) rowView.findViewById(com.galsaza.KaYo.R.id.vtitle);
		this.countView = (TextView) rowView.findViewById(com.galsaza.KaYo.R.id.vsongs);
		// The more view is kept as a plain View, since no cast is made for it.
		this.moreView = rowView.findViewById(com.galsaza.KaYo.R.id.vmore);
	}
}
