/*
 * Shows strings as equal-height rows in a scroll view sized to offset rows above and below a
 * middle row. The list is padded with offset blank rows at each end, so a scroll of y pixels puts
 * row y / itemHeight of the caller's list in the middle. After a finger lift, a task polls the
 * scroll position until it stops, snaps to the nearest row and tells the listener. Scroll changes
 * recolor the middle row as they happen.
 */
package com.views.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件
 *
 * <p>A vertical list of text rows showing offset rows above and below the selected one. After a
 * scroll it snaps to the nearest row and reports it.
 */
public class WheelView extends ScrollView {

    private final LinearLayout views;
    // 前后各补offset个空行，使首尾的条目也能滚到中间
    private List<String> items = new ArrayList<String>();
    /**
     * Must be set before setItems, which uses it for the padding and the visible row count.
     */
    private int offset = 1;
    private int displayItemCount;
    // 选中行在items中的位置（含前面的空行）
    private int selectedIndex = 1;
    private int itemHeight = 0;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private WheelSelectListener onWheelViewListener;
    private LayoutChangeListener onWheelViewSizeChanged;
    private int initialY;
    private final Runnable scrollerTask;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        // Checks every 50 ms until the scroll stops, then snaps to the nearest row.
        scrollerTask = new Runnable() {
            @Override
            public void run() {
                int newY = getScrollY();
                // Any movement in the last 50 ms means a fling is still going, so the task records
                // the position and checks again.
                if (initialY != newY) {
                    initialY = newY;
                    postDelayed(this, 50);
                    return;
                }
                // No row has been measured, so there is nothing to snap to.
                if (itemHeight == 0) {
                    return;
                }
                // For example, with itemHeight 60, offset 1 and y 130: remainder 10, divided 2, so
                // the wheel snaps back to 120 and selects padded row 3, reported as index 2. At y
                // 160 the remainder 40 exceeds 30, so it snaps forward to 180, row 4.
                int remainder = initialY % itemHeight;
                int divided = initialY / itemHeight;
                if (remainder > itemHeight / 2) {
                    selectedIndex = divided + offset + 1;
                    smoothScrollTo(0, initialY - remainder + itemHeight);
                } else {
                    selectedIndex = divided + offset;
                    if (remainder != 0) {
                        smoothScrollTo(0, initialY - remainder);
                    }
                }
                if (onWheelViewListener != null) {
                    // The reported index leaves out the leading blanks, while the item is read
                    // from the padded list.
                    onWheelViewListener.onItemSelected(selectedIndex - offset, items.get(selectedIndex));
                }
            }
        };
    }

    /**
     * 选中行上下各显示的行数
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<String>();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // Colors the rows for the current scroll at once, without waiting for a scroll event.
        refreshItemView(getScrollY());
        requestLayout();
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding / 2, padding, padding / 2);
        // The row height comes from the first row created and is used for every row, so all rows
        // are treated as that tall.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    /**
     * Scrolls so that the row at position (in the list given to setItems) is the selected one.
     */
    public void setSeletion(int position) {
        final int p = position;
        // The selected index changes at once while the scroll is posted to run later on the UI
        // thread. For example, position 3 at 60 px per row scrolls to 180. The listener isn't
        // called from here.
        selectedIndex = p + offset;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, p * itemHeight);
            }
        });
    }

    public void setTextColor(int color) {
        textColor = color;
        refreshItemView(getScrollY());
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        refreshItemView(getScrollY());
    }

    public void setOnWheelViewListener(WheelSelectListener listener) {
        onWheelViewListener = listener;
    }

    public void setOnWheelViewSizeChanged(LayoutChangeListener listener) {
        onWheelViewSizeChanged = listener;
    }

    /**
     * Gives the row nearest the middle the selected color and the others the plain one.
     */
    private void refreshItemView(int y) {
        int position = offset;
        if (itemHeight > 0) {
            // Uses the same rounding as the snap: at 60 px per row, y 130 gives 2 + offset and y
            // 160 gives 3 + offset.
            position = y / itemHeight + offset;
            if (y % itemHeight > itemHeight / 2) {
                position++;
            }
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? selectedTextColor : textColor);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    /**
     * The wheel is exactly displayItemCount rows high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // Before any row is measured the normal measure applies; afterwards, for example, 3
            // rows of 60 px make the wheel exactly 180 px high.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * displayItemCount, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Reports the lines above and below the selected row, each a rect of no height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onWheelViewSizeChanged != null && itemHeight > 0) {
            // With offset 1 and 60 px rows the lines fall at y 60 and 120, bracketing the middle
            // row in the view's own frame whatever the scroll.
            int top = itemHeight * offset;
            int bottom = itemHeight * (offset + 1);
            onWheelViewSizeChanged.onLayoutChanged(new Rect(0, top, w, top), new Rect(0, bottom, w, bottom));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A fling keeps scrolling after the lift, so the task starts from the current y and
            // waits until it stops changing.
            initialY = getScrollY();
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
