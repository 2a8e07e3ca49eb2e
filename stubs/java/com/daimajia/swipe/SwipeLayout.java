/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout), which no Maven registry here
 * serves: a row whose top view (its last child, the surface) is dragged sideways to show the view
 * under it (its first child, e.g. a delete button). Only the members the code calls, and the drag.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Moves the surface only sideways with setTranslationX, so Top and Bottom edges act like Right
 * here, unlike the library, which drags vertically for those edges.
 */
public class SwipeLayout extends FrameLayout {

    /** How the view under the surface shows: it stays in place (LayDown) or slides in with it. */
    public enum ShowMode {
        LayDown, PullOut
    }

    /** The side the view under the surface is on. */
    public enum DragEdge {
        Left, Right, Top, Bottom
    }

    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge dragEdge = DragEdge.Right;
    private final int touchSlop;
    private float downX;
    private float startOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        place(surfaceOffset());
    }

    public void setDragEdge(DragEdge edge) {
        dragEdge = edge;
        place(0);
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View bottom() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    /** How far the surface moves to show all of the view under it, signed by the edge. */
    private float openOffset() {
        View bottom = bottom();
        int width = bottom == null ? 0 : bottom.getWidth();
        return dragEdge == DragEdge.Left ? width : -width;
    }

    private float surfaceOffset() {
        View surface = surface();
        return surface == null ? 0 : surface.getTranslationX();
    }

    /** Moves the surface by offset (kept between closed and open); PullOut moves the view under it along. */
    private void place(float offset) {
        View surface = surface();
        View bottom = bottom();
        if (surface == null) {
            return;
        }
        float open = openOffset();
        offset = open < 0 ? Math.max(open, Math.min(0, offset)) : Math.min(open, Math.max(0, offset));
        surface.setTranslationX(offset);
        if (bottom != null) {
            bottom.setTranslationX(showMode == ShowMode.PullOut ? offset - open : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View under = bottom();
        if (under != null) {
            // The view under the surface sits at the edge it is dragged from.
            int width = under.getMeasuredWidth();
            int x = dragEdge == DragEdge.Left ? 0 : right - left - width;
            under.layout(x, under.getTop(), x + width, under.getBottom());
        }
        place(surfaceOffset());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = surfaceOffset();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = surfaceOffset();
                return true;
            case MotionEvent.ACTION_MOVE:
                place(startOffset + event.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Let go past half way: it opens all the way, else it closes.
                float open = openOffset();
                // Jumps straight to open or closed with no settle animation, unlike the library,
                // which slides the surface there.
                place(open != 0 && surfaceOffset() / open > 0.5f ? open : 0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
