/*
 * After a failed login check, shows the ready page for the device as not logged in, along with a
 * load-failed toast.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

final class LoginFailedRunnable implements Runnable {
    final LoginCheckCallback callback;

    LoginFailedRunnable(LoginCheckCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A failure is handled the same way as a not-logged-in result.
        callback.owner.showReadyPage(callback.device, false);
        WAApplication.instance.showToast(callback.owner.getActivity(), WAApplication.instance.getString(R.string.ihr_load_failed));
    }
}
