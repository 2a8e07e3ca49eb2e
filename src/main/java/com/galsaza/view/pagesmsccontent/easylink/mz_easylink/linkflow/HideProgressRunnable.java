/*
 * Hides the progress dialog; startAlexaLogin posts it 20 seconds after showing the wait dialog, so
 * the dialog cannot stay up past then.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.app.WAApplication;

final class HideProgressRunnable implements Runnable {
    final FailedConnectFragment fragment;

    HideProgressRunnable(FailedConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WAApplication.instance.showProgressDialog(fragment
                .getActivity(), false, null);
    }
}
