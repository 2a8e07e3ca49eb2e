/*
 * Hides the shared progress dialog for the fragment's current activity; SignOutConfirmListener
 * posts it as a 20-second fallback.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.app.WAApplication;

final class LoadingHideTask implements Runnable {

    final AmazonVoiceFragment fragment;

    LoadingHideTask(AmazonVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
    }
}
