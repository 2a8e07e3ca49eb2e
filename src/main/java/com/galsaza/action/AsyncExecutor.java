/*
 * Holds one shared single-thread executor, so tasks handed to execute run one at a time in the
 * order they were submitted.
 */
package com.galsaza.action;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the play screens' background tasks one after the other, off the main thread.
 */
public final class AsyncExecutor {
    public static final AsyncExecutor instance = new AsyncExecutor();

    /**
     * One thread for all tasks: a task that blocks holds up every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AsyncExecutor() {
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
