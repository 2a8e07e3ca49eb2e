/*
 * Runs logcat in a child process from a background thread while the service is alive, and appends
 * its lines to a file named by the start time. onStartCommand starts at most one capture thread.
 * onDestroy kills the process, which ends the thread's read loop. The process field is set by the
 * thread and cleared by the service, both under the service's monitor.
 */
package com.galsaza.action.log.catlog;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.galsaza.action.log.LogPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies the app's logcat output into logcat_<time>.txt in the app log folder while it runs; the
 * copy stops when the service is stopped.
 */
public class LogCatService extends Service {

    /**
     * Set by the capture thread and cleared by onDestroy; both do so while holding the service's
     * monitor.
     */
    private Process process = null;
    private Thread captureThread = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse the running thread, so there is only one logcat copy per
        // service life.
        if (captureThread == null) {
            captureThread = new CaptureThread();
            captureThread.start();
        }
        // Asks the system to restart the service if it is killed; a restart opens a new file with
        // a new time.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            // Ending the process closes its output, so the thread's readLine returns null or
            // throws and the thread finishes.
            if (process != null) {
                process.destroy();
                process = null;
            }
        }
        captureThread = null;
    }

    /**
     * Runs logcat and writes each line it prints to the log file until logcat ends.
     */
    private final class CaptureThread extends Thread {
        @Override
        public void run() {
            // Names the file to the second; two captures started in the same second share a file,
            // and since the writer appends, their lines are mixed.
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File file = new File(LogPaths.appLogDir, "logcat_" + time + ".txt");
            try {
                file.getParentFile().mkdirs();
                Process p = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
                synchronized (LogCatService.this) {
                    process = p;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                // Append mode keeps earlier lines if the same file is opened again.
                FileWriter writer = new FileWriter(file, true);
                try {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        writer.write(line);
                        writer.write("\n");
                        // Flushed on every line so the file stays current even if the process dies
                        // without closing the writer.
                        writer.flush();
                    }
                } finally {
                    writer.close();
                    reader.close();
                }
            } catch (IOException e) {
                // A kill from onDestroy can land here as a read error; it is only logged.
                Log.i("MUZO-UI", "logcat capture stopped: " + e);
            }
        }
    }
}
