/*
 * On success, stores the returned string in the fragment's confirmationId and sets waitingResult,
 * reaching the fragment through SysLogUploader and then SysLogHandler. On failure it only logs.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.util.Log;

import com.galsaza.network.HttpResponseHandler;

final class SysUploadCallback extends HttpResponseHandler
{

    final SysLogUploader parent;

    @Override
    public final void onSuccess(String s)
    {
        super.onSuccess(s);
        parent.parent.fragment.confirmationId = s;
        parent.parent.fragment.waitingResult = true;
        Log.i("MUZO-UI", (new StringBuilder("uploadLogs onSuccess: ")).append(s).toString());
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        // A failed upload leaves waitingResult unchanged, so SendLogTimeoutTask settles the
        // outcome by its time limit.
        super.onFailure(throwable);
        Log.i("MUZO-UI", (new StringBuilder("uploadLogs onFailure: ")).append(throwable).toString());
    }

    SysUploadCallback(SysLogUploader sysloguploader)
    {
        super();
        parent = sysloguploader;
    }
}
