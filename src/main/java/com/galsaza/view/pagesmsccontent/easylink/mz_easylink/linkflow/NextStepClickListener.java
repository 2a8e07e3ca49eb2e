/*
 * Passes the tap straight to CancelFragment.returnToSearchOrFinish and holds no state of its own.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

final class NextStepClickListener implements View.OnClickListener {
    final CancelFragment fragment;

    NextStepClickListener(CancelFragment paramCancelFragment) {
        fragment = paramCancelFragment;
    }

    @Override
    public void onClick(View paramView) {
        fragment.returnToSearchOrFinish();
    }
}
