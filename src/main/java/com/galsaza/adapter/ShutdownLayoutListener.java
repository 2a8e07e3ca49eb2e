/*
 * Runs after the shutdown row's first layout to measure the space the range bar area takes, store
 * it in the adapter, hide the bar and shift the list by that amount. ShutdownSwitchListener later
 * reuses the stored offset when the switch is turned off.
 */
package com.galsaza.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import com.actionbarsherlock.internal.nineoldandroids.view.a.a_2;
import com.views.view.seekbar.rbalarm.AlarmRangeBar;

final class ShutdownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShutdownOptionAdapter adapter;
    final View relativeView;
    final View rootView;
    final AlarmRangeBar rangeBar;

    ShutdownLayoutListener(ShutdownOptionAdapter adapter,
                                  View relativeView, View rootView,
                                  AlarmRangeBar rangeBar) {
        this.adapter = adapter;
        this.relativeView = relativeView;
        this.rootView = rootView;
        this.rangeBar = rangeBar;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layouts neither recompute the offset nor hide the bar again.
        relativeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Shift the list down by the height taken by the range bar area, then hide it
        adapter.translationOffset = rootView.getHeight() - relativeView.getHeight();
        // For example, a 300px row with a 180px relative view gives an offset of 120px.
        rangeBar.setVisibility(View.GONE);
        // The offset goes to the list through a_2 when a_2.a is set, otherwise through
        // setTranslationY.
        if (a_2.a) {
            a_2.a(adapter.listView).c(adapter.translationOffset);
        } else {
            adapter.listView.setTranslationY(adapter.translationOffset);
        }
    }
}
