/*
 * Consumes every touch on the view it is attached to by returning true, so the events never reach
 * the views beneath it.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.MotionEvent;
import android.view.View;

final class NoTouchListener implements View.OnTouchListener {
    final IHeartRadioPlayView owner;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    NoTouchListener(IHeartRadioPlayView mplayview) {
        super();
        owner = mplayview;
    }
}
