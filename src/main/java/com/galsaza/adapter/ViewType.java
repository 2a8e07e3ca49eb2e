/*
 * Constants for the two row kinds; values() returns them in ascending order in a new array on each
 * call.
 */
package com.galsaza.adapter;

/**
 * The row kinds of MediaDetailAdapter. Values start at 1, so a value minus one is the view type.
 */
final class ViewType {
    static final int CONTAINER = 1;
    static final int ITEM = 2;

    private ViewType() {
    }

    static int[] values() {
        return new int[]{CONTAINER, ITEM};
    }
}
