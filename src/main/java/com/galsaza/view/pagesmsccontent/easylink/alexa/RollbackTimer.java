/*
 * Timer that holds the state shared across AliasCheckTask runs: the owning fragment, an attempt
 * limit of five, and a thread-safe attempt counter that starts at zero.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

final class RollbackTimer extends Timer {
    final EasyLinkFragment owner;
    int maxAttempts;
    AtomicInteger attemptCount;
    private boolean cancelled = false;

    public RollbackTimer(EasyLinkFragment owner) {
        super();
        maxAttempts = 5;
        attemptCount = new AtomicInteger(0);
        this.owner = owner;
        maxAttempts = 5;
    }

    public final void markCancelled() {
        cancelled = true;
    }
}
