/*
 * Ignores message content and, on the thread this handler is bound to, switches the layout to
 * state 5 before calling hide.
 */
package com;

import android.os.Handler;
import android.os.Message;

/**
 * 完成刷新操作，切换状态并隐藏
 */
final class FinishHandler extends Handler {

    final PullToRefreshLayout layout;

    FinishHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void handleMessage(Message msg) {
        layout.changeState(5);
        layout.hide();
    }

}
