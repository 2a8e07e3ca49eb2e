/*
 * Carries the result of a read from the speaker: onSuccess gets the parsed result, onFailure the
 * cause.
 */
package com.galsaza.service;

import org.teleal.cling.support.c.a.b.b.c;

/**
 * Gets the songs of the speaker's USB disk or TF card, or what went wrong.
 */
public interface DiskLoadCallback {
    void onSuccess(c entity);

    void onFailure(Throwable error);
}
