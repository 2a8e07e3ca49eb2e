/*
 * Sends only request failures to a ChannelListListener through onError. A successful response does
 * nothing, so the listener is not called on success.
 */
package com.galsaza.action.qingting;

import com.galsaza.utils.http.ApiCallback;

final class ErrorCallbackTwo extends ApiCallback
{
    final ChannelListListener listener;
    
    ErrorCallbackTwo(ChannelListListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public final void onSuccess(Object data)
    {
    }
    
    @Override
    public final void onFailure(Exception error)
    {
        if (listener != null)
        {
            listener.onError();
        }
    }
}
