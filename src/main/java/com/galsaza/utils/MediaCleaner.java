/*
 * Clears Glide's in-memory image cache for the whole app; images in its disk cache are kept.
 */
package com.galsaza.utils;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * Frees the images a closed screen kept in memory.
 */
public final class MediaCleaner {

	private MediaCleaner() {
	}

	/** Empties the image loader's memory cache; call on the main thread. */
	public static void clean(Activity activity) {
		Glide.get(activity).clearMemory();
	}
}
