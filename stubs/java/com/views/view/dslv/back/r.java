/*
 * Stand-in for the remove listener of DragSortListView (drag-sort-listview), which no Maven
 * registry serves under the obfuscated name the code uses.
 */
package com.views.view.dslv.back;

public interface r {
    /** The row at which was removed from the list (a list position). */
    void remove(int which);
}
