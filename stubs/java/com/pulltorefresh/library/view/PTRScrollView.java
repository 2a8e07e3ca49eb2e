/*
 * Stand-in for the pull-to-refresh library's scroll view (com.pulltorefresh.library.view), which
 * no Maven registry serves: a ScrollView whose pull gesture can be switched off. Only the members
 * the app calls are here.
 */
package com.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Both settings are only stored and nothing reads them, so the view never draws a pull header or
 * starts a refresh, unlike the library.
 */
public class PTRScrollView extends ScrollView {
    private p mode = p.DISABLED;
    private boolean justScrolling;

    public PTRScrollView(Context context) {
        super(context);
    }

    public PTRScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With true the view only scrolls its content; a pull never starts a refresh. */
    public void setJustScrolling(boolean justScrolling) {
        this.justScrolling = justScrolling;
    }

    /** Which pulls start a refresh; DISABLED: none, the view scrolls like a plain ScrollView. */
    public void setMode(p mode) {
        this.mode = mode;
    }
}
