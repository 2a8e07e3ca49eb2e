/*
 * Mutable holder for a bitmap event's type and its new bitmap.
 */
package com.galsaza.utils;

import android.graphics.Bitmap;

/**
 * A change of an artwork bitmap, passed to the observers of ImageUpdateNotifier.
 */
public final class BitmapEvent {
    public BitmapEventType type;
    /** The new bitmap; null when there is none. */
    public Bitmap bitmap;
}
