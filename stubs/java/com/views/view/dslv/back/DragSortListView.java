/*
 * Stand-in for DragSortListView (drag-sort-listview), which no Maven registry serves under the
 * name the code uses: a ListView whose rows can be dragged to another place when dragging is
 * enabled. A row pressed and let go over another row is dropped there: the drop listener gets both
 * positions; a row flung sideways over more than half the list's width is removed: the remove
 * listener gets its position. Only the members the code calls.
 */
package com.views.view.dslv.back;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

public class DragSortListView extends ListView {
    private m dropListener;
    private r removeListener;
    private boolean dragEnabled = true;
    /** The position of the row being dragged, INVALID_POSITION when none. */
    private int dragFrom = AdapterView.INVALID_POSITION;
    private float downX;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(m listener) {
        dropListener = listener;
    }

    public void setRemoveListener(r listener) {
        removeListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
        dragFrom = AdapterView.INVALID_POSITION;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled || dropListener == null) {
            return super.onTouchEvent(event);
        }
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        // With dragging on and a drop listener set, every press, move and release is consumed, so
        // the list neither scrolls nor gets item clicks, unlike the library, which still scrolls.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragFrom = position;
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Nothing follows the finger until release, unlike the library, which drags a
                // floating copy of the row.
                return true;
            case MotionEvent.ACTION_UP:
                int from = dragFrom;
                dragFrom = AdapterView.INVALID_POSITION;
                if (from != AdapterView.INVALID_POSITION && removeListener != null
                        && Math.abs(event.getX() - downX) > getWidth() / 2f) {
                    removeListener.remove(from - getHeaderViewsCount());
                } else if (from != AdapterView.INVALID_POSITION && position != AdapterView.INVALID_POSITION
                        && from != position) {
                    dropListener.drop(from - getHeaderViewsCount(), position - getHeaderViewsCount());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragFrom = AdapterView.INVALID_POSITION;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
