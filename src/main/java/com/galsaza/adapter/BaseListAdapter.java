/*
 * Holds one flag shared by the song-list subclasses and the default row image. The two extra
 * methods only give other names to the same value and image.
 */
package com.galsaza.adapter;

import android.widget.BaseAdapter;

import com.galsaza.KaYo.R;

/**
 * Base of the song lists: the image a row shows while its cover loads, and whether the list is
 * loading or scrolling, when rows leave the covers alone.
 */
public abstract class BaseListAdapter extends BaseAdapter {
	/** True while the list loads or scrolls: rows then show the default image only. */
	public boolean imagesPending = false;

	/**
	 * Only the flag is written. Nothing here redraws rows, so the change shows when the list next
	 * binds them.
	 */
	public void setLoading(boolean loading) {
		imagesPending = loading;
	}

	/** The image shown before a row's cover is loaded or when it has none. */
	public int getDefaultIcon() {
		// getPlaceholderResId resolves through this method, so a subclass overriding
		// getDefaultIcon changes both.
		return R.drawable.global_images;
	}

	/** {@link #getDefaultIcon()} under the name the add-to-list page uses. */
	protected int getPlaceholderResId() {
		return getDefaultIcon();
	}

	// ---- the name the song list adapter uses ----------------------------------------------------

	/** {@link #imagesPending} under the name the song list adapter reads it by. */
	public boolean isImageLoadingDisabled() {
		return imagesPending;
	}
}
