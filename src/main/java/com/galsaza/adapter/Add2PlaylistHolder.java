/*
 * Caches one playlist row's icon, title and count views so getView skips repeated lookups; owner
 * is the adapter that created it.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class Add2PlaylistHolder {
	ImageView icon = null;
	TextView title = null;
	TextView count = null;
	final Add2PlaylistAdapter owner;

	Add2PlaylistHolder(Add2PlaylistAdapter paramAdd2PlaylistAdapter) {
		this.owner = paramAdd2PlaylistAdapter;
	}
}
