/*
 * Dumps the logcat buffer to a file whose name carries the time, under LogPaths.appLogDir. Each
 * call to collect starts a new thread, which copies the logcat process's output into the file in 4
 * KB chunks. An IOException is only logged, and that dump is dropped.
 */
package com.galsaza.service;

import android.util.Log;

import com.galsaza.action.log.LogPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gathers the app's own log for a feedback send: what logcat holds of the app so far is written
 * to app_<time>.txt in the app log folder, on a thread of its own, so it is there a few seconds
 * later when the logs are zipped.
 */
public final class LogCollector {

    private static LogCollector instance = null;

    public static synchronized LogCollector getInstance() {
        if (instance == null) {
            instance = new LogCollector();
        }
        return instance;
    }

    public static void collect() {
        // Each call gets its own thread, so two calls within the same second write the same file
        // name, and the later dump overwrites the earlier one.
        new Thread(new DumpTask(), "log-collector").start();
    }

    private static final class DumpTask implements Runnable {
        @Override
        public void run() {
            // Locale.US keeps the digits in the file name ASCII, whatever the device's locale.
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File file = new File(LogPaths.appLogDir, "app_" + time + ".txt");
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
                // The folder is made before the stream opens, so the first dump creates it; if
                // mkdirs fails, the FileOutputStream below throws the IOException.
                file.getParentFile().mkdirs();
                InputStream in = process.getInputStream();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[4096];
                    // read returns -1 at the end of logcat's output, which ends the loop.
                    for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    // Both streams are closed in finally, so a failed write still releases the
                    // file and the process output.
                    out.close();
                    in.close();
                }
            } catch (IOException e) {
                Log.i("MUZO-UI", "app log not collected: " + e);
            }
        }
    }
}
