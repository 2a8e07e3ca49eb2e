/*
 * Keeps a process-wide in-memory map from key to CacheItem behind one eagerly created singleton.
 * Both methods synchronize on it, so saves and reads from different threads do not interleave.
 * Nothing is evicted or persisted, and a save under an existing key replaces the older item.
 */
package com.galsaza.action.iheart;

import com.galsaza.model.iheart.CacheItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The last iHeartRadio answers, by key, kept in memory for the running app. Saving copies the
 * item, so a caller may reuse one item for several saves.
 */
public final class CacheManager {
	private static final CacheManager instance = new CacheManager();
	private final Map<String, CacheItem> items = new HashMap<String, CacheItem>();

	public static CacheManager getInstance() {
		return instance;
	}

	/**
	 * The copy takes the same key, data and extra references, so reassigning fields of the
	 * caller's item later leaves the cached one as it was; objects those fields point to are
	 * shared, not duplicated.
	 */
	public synchronized void save(CacheItem item) {
		CacheItem copy = new CacheItem();
		copy.key = item.key;
		copy.data = item.data;
		copy.extra = item.extra;
		items.put(item.key, copy);
	}

	/** The item saved under the key, or null. */
	public synchronized CacheItem get(String key) {
		return items.get(key);
	}
}
