/*
 * Adds two flags, both on by default, that override canScrollVertically. While a flag is off, that
 * direction always reports as still scrollable, so any check for the list's edge before pulling
 * never finds it there.
 */
package com.pulltolist.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PullableListView whose pulls can be switched off: a direction that may not be pulled counts
 * as still scrollable, so the layout never pulls that way.
 */
public class PullableListViewWithControl extends PullableListView {
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public PullableListViewWithControl(Context context) {
        super(context);
    }

    public PullableListViewWithControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListViewWithControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // A negative direction asks about the top, which is where pulling down starts; e.g. after
        // setCanPullDown(false), canScrollVertically(-1) is true even when the list is at its top.
        if (direction < 0 && !canPullDown) {
            return true;
        }
        if (direction > 0 && !canPullUp) {
            return true;
        }
        // With the flag for that direction on, or direction 0, the ListView's own answer stands.
        return super.canScrollVertically(direction);
    }
}
