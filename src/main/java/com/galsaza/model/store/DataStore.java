/*
 * Singleton wrapping a ConcurrentHashMap from string keys to any value, so threads may read it and
 * clear it without locking; clear empties it at once.
 */
package com.galsaza.model.store;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Data the app keeps about the speakers found while it runs, cleared with the device lists.
 */
public final class DataStore {
    private static final DataStore instance = new DataStore();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<String, Object>();

    public static DataStore getInstance() {
        return instance;
    }

    public void clear() {
        values.clear();
    }
}
