/*
 * An LruCache of bitmaps keyed by string that weighs each entry by its pixel bytes, so eviction
 * keeps the total below the given limit.
 */
package com.galsaza.app;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The application's bitmap cache. Its size is counted in KB, so the limit given to the
 * constructor is a number of KB as well.
 */
final class BitmapLruCache
		extends LruCache<String, Bitmap> {
	final WAApplication app;

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		// Integer division rounds down: a 2000-byte bitmap counts as 1 KB, and one under 1024
		// bytes counts as 0.
		return bitmap.getByteCount() / 1024;
	}

	BitmapLruCache(WAApplication application, int maxSizeKb) {
		super(maxSizeKb);
		app = application;
	}
}
