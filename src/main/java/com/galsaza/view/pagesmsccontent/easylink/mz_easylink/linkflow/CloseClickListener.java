/*
 * Cancel handler that finishes the host activity, closing the whole link flow rather than going
 * back one step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final FailedConnectFragment fragment;

    CloseClickListener(FailedConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
