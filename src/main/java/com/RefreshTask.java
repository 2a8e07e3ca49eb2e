/*
 * Raises pullDownY to refreshDist in small steps off the UI thread and requests a layout after
 * each step. It then switches to state 2, calls the refresh listener if one is set, and calls
 * hide.
 */
package com;

import android.os.AsyncTask;

/**
 * 刷新任务中的异步操作
 */
final class RefreshTask extends AsyncTask {

    final PullToRefreshLayout layout;

    private RefreshTask(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    RefreshTask(PullToRefreshLayout layout, byte unused) {
        this(layout);
    }

    /**
     * The first argument is the delay per step in ms. For example, with refreshDist 200,
     * MOVE_SPEED 10 and a delay of 20, this takes 20 steps, about 400 ms. If pullDownY already
     * reaches refreshDist, no step runs.
     */
    private String animatePullDown(Integer... speed) {
        while (layout.pullDownY < 1.0F * layout.refreshDist) {
            layout.pullDownY += layout.MOVE_SPEED;
            publishProgress(new Float[]{layout.pullDownY});
            try {
                Thread.sleep(speed[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return animatePullDown((Integer[]) objects);
    }

    @Override
    protected final void onProgressUpdate(Object[] progress) {
        // The test is strict, so landing exactly on refreshDist does not switch to state 1.
        if (layout.pullDownY > layout.refreshDist)
            layout.changeState(1);
        layout.requestLayout();
    }

    @Override
    protected final void onPostExecute(Object result) {
        layout.changeState(2);
        if (layout.mListener != null) {
            OnRefreshListener listener = layout.mListener;
            listener.onRefresh(layout);
        }
        layout.hide();
    }

}
