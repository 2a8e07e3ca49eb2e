/*
 * Callback for reading one of a speaker's queues: the queue, or failure.
 */
package com.galsaza.service;

import org.teleal.cling.support.c.a.b.e.e;

/**
 * The answer to a read of one of a speaker's queues, with its entries.
 */
public interface QueueHandler {

    void onSuccess(e queue);

    void onFailure();
}
