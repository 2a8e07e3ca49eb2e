/*
 * Static lookup helpers for list rows.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * Finds views of the rows a list shows.
 */
public final class ViewFinder {

	private ViewFinder() {
	}

	/** The image view of that id in the row at the position, null when the row is off screen. */
	public static ImageView findIcon(AbsListView list, int position, int iconId) {
		// Rows are reused, so the child index is the position less the first visible one: position
		// 12 with first visible 10 is child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return row == null ? null : (ImageView) row.findViewById(iconId);
	}
}
