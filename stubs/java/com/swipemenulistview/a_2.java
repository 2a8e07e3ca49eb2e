/*
 * Stand-in for the base list adapter of the SwipeMenuListView library (under a_2, the name the
 * code uses), which no Maven registry here serves: a list adapter that also tells the swipe-menu
 * list whether its rows may be swiped open. Only the members the code calls.
 */
package com.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class a_2 extends BaseAdapter {

    /** Whether the list's rows may be swiped open to show their menu. */
    public abstract boolean a();
}
