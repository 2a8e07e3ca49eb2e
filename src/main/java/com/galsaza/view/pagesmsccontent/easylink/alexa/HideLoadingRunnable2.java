/*
 * Closes the fragment activity's progress dialog; fetchUserInfo posts it with a 20-second delay,
 * so the dialog closes even if no reply ever comes.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.app.WAApplication;

final class HideLoadingRunnable2 implements Runnable {
    final AlexaLinkSuccessFragment owner;

    HideLoadingRunnable2(AlexaLinkSuccessFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
    }
}
