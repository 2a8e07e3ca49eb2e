/*
 * Holds one shared Observable, created when the class loads, that player views register with
 * through addObserver.
 */
package com.galsaza.utils;

import java.util.Observable;

/**
 * Tells the player views when the artwork bitmap changes; each observer gets a BitmapEvent.
 */
public final class ImageUpdateNotifier extends Observable {
    private static final ImageUpdateNotifier instance = new ImageUpdateNotifier();

    public static ImageUpdateNotifier getInstance() {
        return instance;
    }
}
