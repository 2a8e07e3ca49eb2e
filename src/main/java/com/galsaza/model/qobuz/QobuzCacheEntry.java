/*
 * Holds a request key and the raw answer bytes, both empty until set.
 */
package com.galsaza.model.qobuz;

/**
 * A Qobuz answer kept under its request key.
 */
public class QobuzCacheEntry {
    public String key  = "";
    public byte[] data = new byte[0];
}
