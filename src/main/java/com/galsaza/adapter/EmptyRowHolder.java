/*
 * Holds only a gap row's view and the adapter it belongs to; there are no child views to bind.
 */
package com.galsaza.adapter;

import android.view.View;

/**
 * The view of a gap row of the My Music page.
 */
final class EmptyRowHolder {
	final MusicBarAdapter owner;
	final View rowView;

	EmptyRowHolder(MusicBarAdapter owner, View rowView) {
		this.owner = owner;
		this.rowView = rowView;
	}
}
