/*
 * Receives the reply to the connect-state request sent from FailedConnectFragment.onCreateView and
 * hands it to showResultMessage as text.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.util.Log;

import com.galsaza.network.HttpResponseHandler;

import org.apache.http.Header;

final class AlexaResponseHandler extends HttpResponseHandler {
    final FailedConnectFragment fragment;

    AlexaResponseHandler(FailedConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int arg0, Header[] arg1, byte[] responseData, Throwable error) {
        super.onFailure(arg0, arg1, responseData, error);

        fragment.showResultMessage("error");
    }

    @Override
    public final void onSuccess(int arg0, Header[] arg1, byte[] response) {
        super.onSuccess(arg0, arg1, response);
        Log.i("MUZO-UI", "onSuccess = " + new String(response));
        // The body is decoded with the platform default charset; "PAIRFAIL" and "OK" each pick
        // their own message, and any other text gets the generic failure message, the same as a
        // failed request.
        fragment.showResultMessage(new String(response));
    }
}
