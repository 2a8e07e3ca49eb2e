/*
 * One process-wide map holding one cache entry per key. A second entry with the same key replaces
 * the first, and put is synchronized so stores from different threads don't corrupt the HashMap.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzCacheEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * The last Qobuz answer of each request, kept in memory for the running app.
 */
final class QobuzCacheManager
{
    private static final QobuzCacheManager instance = new QobuzCacheManager();
    private final Map<String, QobuzCacheEntry> entries = new HashMap<>();

    static QobuzCacheManager getInstance()
    {
        return instance;
    }

    synchronized void put(QobuzCacheEntry entry)
    {
        entries.put(entry.key, entry);
    }
}
