package com.galsaza.utils;

/**
 * What happened to the bitmap of a BitmapEvent.
 */
public enum BitmapEventType {
    /** A new bitmap is ready. */
    UPDATED
}
