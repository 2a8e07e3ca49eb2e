/*
 * Adds no behaviour to ListView. The three constructors let it be built in code or inflated from
 * layout XML, with or without a default style attribute, and PullableListViewWithControl builds on
 * it.
 */
package com.pulltolist.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a com.PullToRefreshLayout: the layout pulls it down when it is scrolled to its
 * top and up when it is scrolled to its bottom.
 */
public class PullableListView extends ListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
