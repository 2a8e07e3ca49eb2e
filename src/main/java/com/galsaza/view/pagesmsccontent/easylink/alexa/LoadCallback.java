/*
 * Receives the result of a device status load for one device. Both outcomes hide the progress
 * dialog first. An error shows a load-failed toast; success posts a PostLoadResultRunnable to the
 * fragment's handler to build the ready page.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.KaYo.R;
import com.galsaza.action.dueros.DuerosCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.f.AlexaDeviceStatus;

final class LoadCallback implements DuerosCallback {
    final EasyLinkFragment owner;
    final DeviceInfo device;

    LoadCallback(EasyLinkFragment owner, DeviceInfo device) {
        super();
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void onError(int code, Exception error) {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
        WAApplication.instance.showToast(owner.getActivity(), owner.getString(R.string.ihr_load_failed));
    }

    @Override
    public final void onSuccess(AlexaDeviceStatus result) {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
        // Skipped when the fragment has no handler, leaving only the dismissed dialog.
        if (owner.handler != null)
            owner.handler.post(new PostLoadResultRunnable(this, result));
    }
}
