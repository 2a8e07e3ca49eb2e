/*
 * A single eagerly created Observable, shared by every page that registers through getInstance.
 */
package com.galsaza.model.common;

import java.util.Observable;

/**
 * Tells the pages about changes of the app's model, such as the content page becoming empty.
 */
public final class ModelObservable extends Observable {
    private static final ModelObservable instance = new ModelObservable();

    public static ModelObservable getInstance() {
        return instance;
    }
}
