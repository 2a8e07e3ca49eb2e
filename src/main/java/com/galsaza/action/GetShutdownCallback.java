/*
 * Turns the speaker's plain-text reply into a number of seconds for the listener, or into onError
 * when the reply is not a number or the request failed.
 */
package com.galsaza.action;

import com.galsaza.network.HttpResponseHandler;

/**
 * Reads the reply to getShutdown: the seconds left on the speaker's sleep timer.
 */
final class GetShutdownCallback extends HttpResponseHandler {
    final ShutdownListener listener;

    GetShutdownCallback(ShutdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String content) {
        if (listener == null) {
            return;
        }
        try {
            // Trimmed first, so " 1800\n" gives 1800. A null or non-numeric reply throws and the
            // catch turns it into onError, as it does an exception from the listener's own
            // onSuccess.
            listener.onSuccess(Integer.parseInt(content.trim()));
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
