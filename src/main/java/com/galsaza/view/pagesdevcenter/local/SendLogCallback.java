/*
 * Handles the send API's reply. A null result is treated as a failure, which cancels the
 * fragment's timer and posts message -2 to resultHandler. A non-null result sets sendInProgress,
 * which SendLogTimeoutTask reads.
 */
package com.galsaza.view.pagesdevcenter.local;

import com.galsaza.utils.http.ApiCallback;

final class SendLogCallback extends ApiCallback
{

    final SendDebugLogFragment fragment;

    @Override
    public final void onFailure(Exception exception)
    {
        // When the timer is null, nothing is cancelled and no message is posted.
        if (fragment.timer != null)
        {
            fragment.timer.cancel();
            if (fragment.resultHandler != null)
            {
                fragment.resultHandler.sendEmptyMessage(-2);
            }
        }
    }

    @Override
    public final void onSuccess(Object obj)
    {
        if (obj == null)
        {
            onFailure(null);
            return;
        }
        if (obj != null)
        {
            fragment.sendInProgress = true;
        }
    }

    SendLogCallback(SendDebugLogFragment sendDebugLogFragment)
    {
        super();
        fragment = sendDebugLogFragment;
    }
}
