/*
 * AsyncTask that spins a CircleImageView in an endless background loop. Each step moves
 * currentRoatate by mAngle, backwards when isReversal is set, publishes the value and sleeps for
 * smoothness milliseconds. onProgressUpdate applies each published value on the UI thread through
 * setRoatate. The loop ends only when the sleep is interrupted, and the task then returns null.
 */
package com.views.view;

import android.os.AsyncTask;

final class RotateTask extends AsyncTask {
    /**
     * Private; other classes reach it through the package-visible constructor that takes an extra
     * byte.
     */
    private RotateTask(CircleImageView view) {
        super();
        this.view = view;
    }

    final CircleImageView view;

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // The cast holds because the only publishProgress call in this class passes an Integer
        // array.
        Integer[] progress = (Integer[])values;
        this.view.setRoatate(progress[0]);
        super.onProgressUpdate(progress);
    }

    private Void rotateLoop() {
        Void result;
        try {
            while (true) {
                if (this.view.isReversal) {
                    // Before stepping backwards, 0 is replaced by 359, e.g. with mAngle 2 the
                    // values run 2, 0, 357.
                    if (this.view.currentRoatate == 0) {
                        this.view.currentRoatate = 360 - 1;
                    }

                    CircleImageView view = this.view;
                    view.currentRoatate -= this.view.mAngle;
                } else {
                    // Forward steps wrap back to 0 only when the value is exactly 359.
                    if (this.view.currentRoatate == 360 - 1) {
                        this.view.currentRoatate = 0;
                    }

                    CircleImageView pb = this.view;
                    pb.currentRoatate += this.view.mAngle;
                }

                publishProgress(new Integer[]{this.view.currentRoatate});
                // smoothness sets the pause in milliseconds between steps, and so the rotation
                // speed together with mAngle.
                Thread.sleep((long)this.view.smoothness);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.rotateLoop();
    }

    RotateTask(CircleImageView view, byte unused) {
        this(view);
    }
}
