/*
 * Wraps exactly one cling Container or Item; each constructor sets the other field to null, and
 * the object never changes after that.
 */
package com.galsaza.model;

import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

/**
 * One entry of a media server's folder: a folder (container) or a track (item).
 */
public final class FolderItem {
    private final Container container;
    private final Item item;

    public FolderItem(Container container) {
        this.container = container;
        this.item = null;
    }

    public FolderItem(Item item) {
        this.container = null;
        this.item = item;
    }

    /**
     * Returns a boxed Boolean that is never null. A null passed to either constructor leaves both
     * fields null, so the entry reads as a track whose getItem is null.
     */
    public Boolean isContainer() {
        return container != null;
    }

    public Container getContainer() {
        return container;
    }

    public Item getItem() {
        return item;
    }
}
