/*
 * Prepares logging when the app starts. A single instance makes the three log folders and puts a
 * crash writer in front of whatever uncaught-exception handler is already installed. The writer
 * saves the thread name and stack trace, then passes the exception on. Because it passes the
 * exception on, the process still ends as it would have without it.
 */
package com.galsaza.action.log.init;

import android.content.Context;

import com.galsaza.action.log.LogPaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sets up the app's logging at start: makes the log folders and has every crash written to the
 * crash folder before the process dies.
 */
public final class LogInitializer {

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static LogInitializer instance = null;

    public static synchronized LogInitializer getInstance() {
        if (instance == null) {
            instance = new LogInitializer();
        }
        return instance;
    }

    /**
     * Call once per process: each call wraps the current handler again, so a second call would
     * write each crash twice.
     */
    public synchronized void init(Context context) {
        new File(LogPaths.appLogDir).mkdirs();
        new File(LogPaths.crashLogDir).mkdirs();
        new File(LogPaths.firmwareLogDir).mkdirs();
        // The handler that was set before is kept, so the system's usual crash handling still runs
        // after the file is written.
        Thread.setDefaultUncaughtExceptionHandler(new CrashWriter(Thread.getDefaultUncaughtExceptionHandler()));
    }

    /**
     * Writes the stack trace of an uncaught exception to crash_<time>.txt, then hands the
     * exception on to the handler that was set before.
     */
    private static final class CrashWriter implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashWriter(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            // To the second; two crashes in the same second write to the same name, and FileWriter
            // overwrites it.
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File file = new File(LogPaths.crashLogDir, "crash_" + time + ".txt");
            try {
                file.getParentFile().mkdirs();
                PrintWriter writer = new PrintWriter(new FileWriter(file));
                writer.println("thread: " + thread.getName());
                error.printStackTrace(writer);
                writer.close();
            } catch (IOException e) {
                // A failed write must not stop the hand-off below, so it is only printed.
                e.printStackTrace();
            }
            // With no earlier handler, the crash ends with this method and nothing else is run.
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
