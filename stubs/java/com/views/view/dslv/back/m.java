/*
 * Stand-in for the drop listener of DragSortListView (drag-sort-listview), which no Maven
 * registry serves under the obfuscated name the code uses.
 */
package com.views.view.dslv.back;

public interface m {
    /** The row at from was dragged to the position to (both list positions). */
    void drop(int from, int to);
}
