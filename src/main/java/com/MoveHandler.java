/*
 * Each message performs one step of the spring-back after a pull. The step shrinks the pull-down
 * or pull-up offset, clamps it at zero, resets the state when the layout is idle and stops the
 * timer, then requests a layout so the new offsets are drawn.
 */
package com;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 因为界面的变化都是有时间的，比如返回顶部，不能一蹦下就直接到，所以需要一点点移动，有个缓动的效果
 */
final class MoveHandler extends Handler {

    final PullToRefreshLayout layout;

    MoveHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    /**
     * The speed is 8 + 5·tan((π/2) × pulled / height). With a height of 1000 and 500 pulled, the
     * tan term is tan(π/4) = 1, giving 13 per tick; with nothing pulled it is 8.
     */
    @Override
    public final void handleMessage(Message msg) {
        // 回弹速度随下拉距离增大而增大
        layout.MOVE_SPEED = (float) (8 + 5 * Math.tan(Math.PI / 2
                / layout.getMeasuredHeight()
                * (layout.pullDownY + Math.abs(layout.pullUpY))));
        // Only with the finger up: while refreshing (state 2) or loading (state 4), once the
        // offset is back within the trigger distance it is set to that distance and the timer
        // stops.
        if (!layout.isTouch) {
            // 正在刷新，且没有往上推的话则悬停
            if (layout.state == 2 && layout.pullDownY <= layout.refreshDist) {
                layout.pullDownY = layout.refreshDist;
                layout.timer.stopTimer();
            } else if (layout.state == 4
                    && -layout.pullUpY <= layout.loadmoreDist) {
                layout.pullUpY = -layout.loadmoreDist;
                layout.timer.stopTimer();
            }
        }

        // Only one direction moves per tick, and pull-down is checked first.
        if (layout.pullDownY > 0)
            layout.pullDownY -= layout.MOVE_SPEED;
        else if (layout.pullUpY < 0)
            layout.pullUpY += layout.MOVE_SPEED;
        // Overshoot past zero is clamped. States 2 and 4 are left alone so an ongoing refresh or
        // load is not reset to state 0.
        if (layout.pullDownY < 0) {
            // 已完成回弹
            layout.pullDownY = 0;
            layout.pullView.clearAnimation();
            // 隐藏下拉刷新的对象
            if (layout.state != 2 && layout.state != 4)
                layout.changeState(0);
            layout.timer.stopTimer();
            layout.requestLayout();
        }
        if (layout.pullUpY > 0) {
            // 已完成回弹
            layout.pullUpY = 0;
            layout.pullUpView.clearAnimation();
            // 隐藏上拉加载更多
            if (layout.state != 2 && layout.state != 4)
                layout.changeState(0);
            layout.timer.stopTimer();
            layout.requestLayout();
        }

        // 刷新布局,会自动调用onLayout
        Log.d("handle", "handle");
        layout.requestLayout();
        // Stops the timer once both offsets are zero, which also covers a tick that starts with
        // nothing pulled.
        if (layout.pullDownY + Math.abs(layout.pullUpY) == 0)
            layout.timer.stopTimer();
    }
}
