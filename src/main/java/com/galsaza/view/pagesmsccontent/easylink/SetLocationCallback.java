/*
 * Handles the device's reply to the setWeatherLocation request that SetZipClickListener sends, and
 * reaches the fragment through listener.owner. A reply counts as success only when it is not the
 * text "unknown command" and parses as JSON whose status field is "ok". On success it shows the
 * success toast and passes the fragment's device to applyDeviceLocation. Every outcome clears the
 * zip field, which through ZipTextWatcher leaves the confirm button disabled.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.network.HttpResponseHandler;

final class SetLocationCallback extends HttpResponseHandler {
    final SetZipClickListener listener;

    SetLocationCallback(SetZipClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(final String response) {
        // A non-JSON reply, or one without a status field, makes parseJsonField return null, which
        // fails the "ok" check and takes the failure branch.
        if (!response.equals("unknown command")
                && "ok".equals(listener.owner.parseJsonField(response, "status"))) {
            WAApplication.instance.showToast(
                    listener.owner.getActivity(),
                    listener.owner.getString(
                            R.string.enterzip_suctoast));
            listener.owner.zipEdit.setText("");
            listener.owner.applyDeviceLocation(listener.owner.device);
        } else {
            WAApplication.instance.showToast(
                    listener.owner.getActivity(),
                    listener.owner.getString(
                            R.string.enterzip_failtoast));
            listener.owner.zipEdit.setText("");
        }
    }

    @Override
    public void onFailure(Throwable error) {
        WAApplication.instance
                .showToast(
                        listener.owner.getActivity(),
                        listener.owner.getString(
                                R.string.enterzip_failtoast));
        listener.owner.zipEdit.setText("");
    }
}
