/*
 * Compares two GenreItem objects by name with String.compareTo; for example, "Rock" sorts before
 * "jazz" because uppercase code points are lower.
 */
package com.galsaza.action.iheart2;

import java.util.Comparator;

import com.galsaza.model.iheart.item.GenreItem;

final class GenreNameComparator implements Comparator {
    GenreNameComparator() {
        super();
    }

    public final int compare(Object first, Object second) {
        return ((GenreItem) first).name.compareTo(((GenreItem) second).name);
    }
}
