/*
 * Moves an activity's content into a FrameLayout that passes touches to a ViewDragHelper tracking
 * the left edge. attachToActivity must run before any drag, because it sets the activity and
 * content view the callback uses. During a drag, DragCallback keeps the content between 0 and its
 * width, stores the offset in contentLeft for onLayout and reports state changes to each
 * SwipeListener. computeScroll keeps the settle animation running after release. The activity
 * finishes as soon as the content reaches its full width, whether by drag or by settle.
 */
package com.solvavio;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑返回布局
 *
 * <p>Holds an activity's content. Dragged from the left edge, the content follows the finger;
 * released past 30% of its width (or flung right) it slides out and the activity finishes,
 * otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * The share of the width beyond which a release with no horizontal speed finishes; e.g. 0.3 of
     * a 1080 px view is 324 px.
     */
    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    /**
     * Listeners are called in the order they were added, on each edge touch and each drag state
     * change.
     */
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private Activity activity;
    private View contentView;
    /**
     * The content's left offset, kept so a relayout during a drag does not snap the content back
     * to 0.
     */
    private int contentLeft;
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags that start at the left edge are tracked.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * 把Activity的内容移进本布局：the decor view's child moves in here and this layout takes its
     * place. The content gets the theme's window background, since the window's own is cleared.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Reads the theme's windowBackground resource id. It is 0 when the theme has none, and the
        // content then gets no background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        // A view can have only one parent, so the child must leave the decor before addView; this
        // layout then takes its slot.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Lets the helper take the gesture away from the children once a drag starts at the edge.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always returns true, so the helper receives the rest of the gesture.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            // Places the content at contentLeft with its measured size and ignores this layout's
            // own bounds; other children are not laid out.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        // Moves the settle animation one frame and schedules the next frame until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content can be grabbed, and only when the pointer went down on the left
            // edge.
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            for (SwipeListener listener : listeners) {
                // Runs before capture, so the activity underneath can be made visible before the
                // content moves.
                listener.convertToTranslucent();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range tells the helper the content can move horizontally at all.
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its width: it cannot move left of its home or past
            // fully off screen.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // E.g. left 540 on a 1080-wide view gives 0.5.
            scrollPercent = (float) left / contentView.getWidth();
            invalidate();
            // 完全滑出，关闭Activity
            if (scrollPercent >= 1 && !activity.isFinishing()) {
                // The content has already slid off, so the exit animation is switched off.
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling finishes and any leftward fling returns; with no speed, the
            // threshold decides. E.g. a release at 0.4 with xvel 0 goes out, and 0.5 flung left
            // returns to 0.
            boolean out = xvel > 0 || (xvel == 0 && scrollPercent > FINISH_THRESHOLD);
            // computeScroll animates the settle, and onViewPositionChanged finishes the activity
            // when the content reaches the full width.
            dragHelper.settleCapturedViewAt(out ? releasedChild.getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                // Passes the share last recorded by onViewPositionChanged.
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
