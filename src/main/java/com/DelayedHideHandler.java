/*
 * A Handler that, for any message, moves the layout to state 5 and then hides it. The message's
 * contents are ignored.
 */
package com;

import android.os.Handler;
import android.os.Message;

/**
 * 切换状态并隐藏
 */
final class DelayedHideHandler extends Handler {

    final PullToRefreshLayout layout;

    DelayedHideHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void handleMessage(Message msg) {
        layout.changeState(5);
        layout.hide();
    }

}
