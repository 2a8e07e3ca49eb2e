/*
 * A mutable holder of one keyword; title may be reassigned and is never checked.
 */
package com.galsaza.model;

/**
 * A search keyword the user entered before.
 */
public final class HistoryItem {
    public String title;

    public HistoryItem(String title) {
        this.title = title;
    }
}
