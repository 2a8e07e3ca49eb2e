/*
 * Adapts an ApiCallback to a QobuzCallback that only learns whether the request finished: the
 * response body and the failure's exception are both dropped, and success passes null.
 */
package com.galsaza.action.qobuz;

import com.galsaza.utils.http.ApiCallback;

final class AcknowledgeCallback extends ApiCallback
{

    final QobuzCallback callback;

    AcknowledgeCallback(QobuzCallback qobuzcallback)
    {
        super();
        callback = qobuzcallback;
    }

    @Override
    public final void onFailure(Exception exception)
    {
        if(callback != null)
            callback.onFailure();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        if(callback != null)
            callback.onSuccess(null);
    }
}
