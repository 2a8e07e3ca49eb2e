/*
 * Sorts GenreItem objects by name in natural String order, which is case-sensitive: uppercase
 * letters sort before lowercase.
 */
package com.galsaza.action.iheart2;

import java.util.Comparator;

import com.galsaza.model.iheart.item.GenreItem;

final class GenreComparator implements Comparator {
    GenreComparator() {
        super();
    }

    public final int compare(Object first, Object second) {
        return ((GenreItem) first).name.compareTo(((GenreItem) second).name);
    }
}
