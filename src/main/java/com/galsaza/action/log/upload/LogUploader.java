/*
 * Zips everything under the logs folder into one file, then posts that file with the ticket's four
 * fields as a multipart form. The post blocks the calling thread until it finishes, and the
 * handler hears the result on that thread. A zip failure throws before any request is sent.
 */
package com.galsaza.action.log.upload;

import com.galsaza.action.log.FeedbackTicket;
import com.galsaza.action.log.LogPaths;
import com.galsaza.network.HttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the collected logs and posts them with a feedback ticket to the feedback service, the one
 * that takes the feedback screen's tickets (TicketRequest). The service answers with the upload's
 * confirmation id, which reaches handler.onSuccess.
 */
public final class LogUploader {

    /** The feedback service's upload address (a placeholder host, like the app's other servers). */
    public static final String UPLOAD_URL = "https://feedback.speaker-cloud.example/logs/upload";

    /**
     * Called on a background thread (every caller starts one for it): the upload runs on that
     * thread and the handler hears of it there.
     */
    public static void uploadLogs(FeedbackTicket ticket, HttpResponseHandler handler) throws IOException {
        File zipFile = new File(LogPaths.logZipPath);
        // Each upload rebuilds the zip from scratch, replacing the one from the previous upload.
        zipFolder(new File(LogPaths.logsDir), zipFile);

        RequestParams params = new RequestParams();
        params.put("app", ticket.appName);
        params.put("subject", ticket.subject);
        params.put("email", ticket.email);
        params.put("description", ticket.description);
        // Sent as the "logs" file part with a zip content type; the other fields are plain form
        // fields.
        params.put("logs", zipFile, "application/zip");
        // SyncHttpClient runs the request on the calling thread, so this call returns only after
        // the handler has been told.
        new SyncHttpClient().post(UPLOAD_URL, params, handler);
    }

    /**
     * Writes every file below folder into zipFile, named by its path below folder. A missing or
     * empty folder gives an IOException, since a zip needs one entry at least.
     */
    private static void zipFolder(File folder, File zipFile) throws IOException {
        // Makes the zip's folder in case logs were cleared and the folder went with them.
        zipFile.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            // An empty prefix puts the folder's own files at the top of the zip.
            addFiles(out, folder, "");
        } finally {
            // Closing with no entries throws, which is where an empty folder's IOException comes
            // from.
            out.close();
        }
    }

    private static void addFiles(ZipOutputStream out, File dir, String prefix) throws IOException {
        // null when dir is missing or unreadable; such a folder adds nothing to the zip.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        byte[] buf = new byte[4096];
        for (File file : files) {
            if (file.isDirectory()) {
                // A file at crash/crash_a.txt below the logs folder goes into the zip as
                // "crash/crash_a.txt".
                addFiles(out, file, prefix + file.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + file.getName()));
            FileInputStream in = new FileInputStream(file);
            try {
                // Copies the file through a 4 KB buffer until read returns -1.
                for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // Each file is closed as its own entry before the next one starts.
            out.closeEntry();
        }
    }
}
