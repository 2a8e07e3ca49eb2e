/*
 * Receives the result of the user-info query started by FailedConnectFragment.startAlexaLogin.
 * Both outcomes hide the progress dialog; an error also shows a load-failed toast, while success
 * posts a ShowContentRunnable to the fragment's main-looper handler to show the ready screen.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.KaYo.R;
import com.galsaza.action.dueros.DuerosCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.f.AlexaDeviceStatus;

final class ContentLoadCallback implements DuerosCallback {
    final DeviceInfo deviceInfo;
    final FailedConnectFragment fragment;

    ContentLoadCallback(FailedConnectFragment fragment, DeviceInfo deviceInfo) {
        this.fragment = fragment;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final void onError(int errorCode, Exception errorException) {
        WAApplication.instance.showProgressDialog(fragment
                .getActivity(), false, null);
        WAApplication.instance.showToast(fragment.getActivity(),
                fragment.getString(R.string.ihr_load_failed));
    }

    @Override
    public final void onSuccess(AlexaDeviceStatus duerosLoginResult) {
        WAApplication.instance.showProgressDialog(fragment.getActivity(),
                false, null);
        if (fragment.mainHandler != null) {
            // The runnable reads deviceInfo and the fragment back through this callback when it
            // runs.
            fragment.mainHandler.post(new ShowContentRunnable(this, duerosLoginResult));
        }
    }
}
