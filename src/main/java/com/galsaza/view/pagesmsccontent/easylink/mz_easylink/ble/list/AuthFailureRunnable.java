/*
 * Runs on ConnectSuccessFragment's handler after an AlexaActions failure, opening the ready page
 * with switch mode off and showing a load-failed toast.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

final class AuthFailureRunnable
        implements Runnable {
    final AlexaAuthCallback parent;

    AuthFailureRunnable(AlexaAuthCallback paramAlexaAuthCallback) {
        this.parent = paramAlexaAuthCallback;
    }

    @Override
    public final void run() {
        // A detached fragment skips both steps, because the page switch and the toast each need
        // its activity.
        if (this.parent.fragment.getActivity() == null) {
            return;
        }
        ConnectSuccessFragment.showAlexaReadyInfo(this.parent.fragment, this.parent.deviceItem, false);
        WAApplication.instance.showToast(this.parent.fragment.getActivity(), this.parent.fragment.getString(R.string.ihr_load_failed));
    }
}
