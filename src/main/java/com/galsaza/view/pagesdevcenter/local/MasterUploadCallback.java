/*
 * Receives the upload result. On success it stores the returned string as the fragment's
 * confirmationId and sets waitingResult, which SendLogTimeoutTask checks; on failure it only logs.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.util.Log;

import com.galsaza.network.HttpResponseHandler;

final class MasterUploadCallback extends HttpResponseHandler
{

    final MasterLogUploader parent;

    @Override
    public final void onSuccess(String s)
    {
        super.onSuccess(s);
        parent.fragment.confirmationId = s;
        parent.fragment.waitingResult = true;
        Log.i("MUZO-UI", (new StringBuilder("uploadLogs onSuccess: ")).append(s).toString());
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        // A failure leaves waitingResult false, so SendLogTimeoutTask decides the outcome by its
        // 45-second limit.
        super.onFailure(throwable);
        Log.i("MUZO-UI", (new StringBuilder("uploadLogs onFailure: ")).append(throwable).toString());
    }

    MasterUploadCallback(MasterLogUploader masterloguploader)
    {
        super();
        parent = masterloguploader;
    }
}
