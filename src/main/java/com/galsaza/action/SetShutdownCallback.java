/*
 * Reports a setShutdown reply to the listener as success, or as an error that carries the reply
 * text.
 */
package com.galsaza.action;

import com.galsaza.network.HttpResponseHandler;

/**
 * Handles the reply to setShutdown: the speaker answers "OK" when it took the timer.
 */
final class SetShutdownCallback extends HttpResponseHandler {
    final ShutdownListener listener;

    SetShutdownCallback(ShutdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String content) {
        if (listener == null) {
            return;
        }
        // Trimmed but case-sensitive: "OK\n" passes, while "ok" or null do not.
        if (content != null && content.trim().equals("OK")) {
            // The 0 only marks success; it is not the timer's value.
            listener.onSuccess(0);
        } else {
            listener.onError(new IllegalStateException("setShutdown: " + content));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
