/*
 * Callback pair for the sleep timer requests: a count of seconds, or the error.
 */
package com.galsaza.action;

/**
 * Receives the speaker's sleep timer: the seconds left before it shuts down, -1 when none is set.
 */
public interface ShutdownListener {

    void onSuccess(int seconds);

    void onError(Throwable error);
}
