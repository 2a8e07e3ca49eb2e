/*
 * Callback pair for DeviceService.getBrowseTotal; one of the two is called for each request.
 */
package com.galsaza.service;

import org.teleal.cling.support.c.a.b.e.c;

/**
 * The answer to a read of a speaker's queue list: the description of the queue asked about.
 */
public interface BrowseTotalHandler {

    void onSuccess(c queue);

    void onFailure();
}
