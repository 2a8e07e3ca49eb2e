/*
 * Drops any tap that comes within 400 ms of the previous tap and passes the rest to the
 * StateImageView's onClickStateImageViewListener, if one is set.
 */
package com.views.view.images;

import android.view.View;

/**
 * 图片施动点击事件(消除连击重复事件)
 */
final class DebouncedClickListener implements View.OnClickListener {
    final StateImageView view;
    long clickTime;
    long previousClickTime;
    private DebouncedClickListener(StateImageView view) {
        this.view = view;
        clickTime = 0;
        previousClickTime = 0;
    }
    DebouncedClickListener(StateImageView view, byte unused) {
        this(view);
    }
    /**
     * Both times are updated on every tap, even a dropped one. Taps at 1000, 1300 and 1600 ms
     * forward only the first, because each later gap is 300 ms. The very first tap always passes,
     * since previousClickTime starts at 0.
     */
    @Override
    public final void onClick(final View v) {
        // 记录上次点击时间
        previousClickTime = clickTime;
        // 记录当前时刻
        clickTime = System.currentTimeMillis();
        // 小于400ms 不允许响应点击
        if (clickTime - previousClickTime >= 400L) {
            if (view.onClickStateImageViewListener != null) {
                view.onClickStateImageViewListener.onClick(v);
            }
        }
    }
}
