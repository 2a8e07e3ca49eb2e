/*
 * Handles the DuerosActions.getUserInfo reply requested in
 * ConnectSuccessFragment.onActivityResult. Both outcomes dismiss the progress dialog. An error
 * adds a load-failed toast, and a success posts ShowLoginFragmentRunnable with the returned status
 * to the fragment's handler.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.KaYo.R;
import com.galsaza.action.dueros.DuerosCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.f.AlexaDeviceStatus;

final class DeviceInfoCallback
        implements DuerosCallback {
    final ConnectSuccessFragment fragment;
    final DeviceInfo deviceItem;

    DeviceInfoCallback(ConnectSuccessFragment paramConnectSuccessFragment, DeviceInfo paramDeviceInfo) {
        this.fragment = paramConnectSuccessFragment;
        this.deviceItem = paramDeviceInfo;
    }

    @Override
    public final void onError(int paramInt, Exception paramException) {
        // The dialog is dismissed directly rather than through the handler, and
        // HideLoadingRunnable may dismiss it again when its 20 s delay ends.
        WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
        WAApplication.instance.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.ihr_load_failed));
    }

    @Override
    public final void onSuccess(AlexaDeviceStatus paramDeviceInfo) {
        WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
        if (this.fragment.handler != null)
            this.fragment.handler.post(new ShowLoginFragmentRunnable(this, paramDeviceInfo));
    }
}
