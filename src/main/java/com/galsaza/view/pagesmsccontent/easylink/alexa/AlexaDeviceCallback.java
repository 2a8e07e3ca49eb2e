/*
 * Receives the reply to the Dueros user-info request made by
 * AlexaLinkSuccessFragment.fetchUserInfo and closes the wait dialog that call opened. A failure
 * shows a load-failed toast. A success hands the returned login status to ShowLoginPageRunnable,
 * posted on the fragment's handler, which builds the next page.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.KaYo.R;
import com.galsaza.action.dueros.DuerosCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.f.AlexaDeviceStatus;

final class AlexaDeviceCallback implements DuerosCallback {
    final AlexaLinkSuccessFragment owner;
    final DeviceInfo deviceItem;

    AlexaDeviceCallback(AlexaLinkSuccessFragment owner, DeviceInfo deviceItem) {
        super();
        this.owner = owner;
        this.deviceItem = deviceItem;
    }

    @Override
    public final void onError(int statusCode, Exception ex) {
        WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
        WAApplication.instance.showToast(this.owner.getActivity(), this.owner.getString(R.string.ihr_load_failed));
    }

    @Override
    public final void onSuccess(AlexaDeviceStatus bindDeviceStatus) {
        WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
        // Posting moves the page switch onto the handler's thread; with no handler the dialog
        // still closes but no page is shown.
        if (this.owner.handler != null) {
            this.owner.handler.post(new ShowLoginPageRunnable(this, bindDeviceStatus));
        }
    }

}
