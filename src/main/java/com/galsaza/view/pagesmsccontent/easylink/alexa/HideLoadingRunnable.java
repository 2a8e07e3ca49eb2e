/*
 * Wraps the dismissal of the progress dialog over the owning fragment's activity in a Runnable,
 * for posting to a handler or the UI thread.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.app.WAApplication;

final class HideLoadingRunnable implements Runnable {
    final EasyLinkFragment owner;

    HideLoadingRunnable(EasyLinkFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
    }
}
