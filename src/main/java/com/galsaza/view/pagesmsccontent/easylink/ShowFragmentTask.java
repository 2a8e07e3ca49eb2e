/*
 * LinkDeviceAddActivity posts this to show a step. It holds the activity, the fragment and the
 * animate flag until it runs.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.galsaza.KaYo.R;

/**
 * Puts a step's fragment into the add-speaker frame on the UI thread; each step goes on the back
 * stack, so Back returns to the step before.
 */
final class ShowFragmentTask implements Runnable {
    final LinkDeviceAddActivity activity;
    final Fragment fragment;
    final boolean animated;

    ShowFragmentTask(LinkDeviceAddActivity activity, Fragment fragment, boolean animated) {
        this.activity = activity;
        this.fragment = fragment;
        this.animated = animated;
    }

    @Override
    public final void run() {
        // A finishing activity gets no new step, so a late post leaves the closing screen alone.
        if (activity.isFinishing()) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (animated) {
            // The four animations are enter, exit, and the pair played in reverse when Back pops
            // this entry.
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_in, R.anim.push_right_out);
        }
        transaction.replace(R.id.vlink_add_frame, fragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the step show even after the activity saved its state. Such
        // a change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
