/*
 * Fetches one URL through HttpURLConnection with 10 s connect and read timeouts, streams the body
 * into saveDir and reports the growing byte count to the callback. getFileSize asks with HEAD and
 * start does the GET, each on its own connection from open. download throws on any failure and
 * start catches it, so onComplete is called only after the last byte is written and the stream is
 * closed.
 */
package com.galsaza.utils.FirmwareUpdateWithApp.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into a folder, under the last part of its URL. start blocks until the file
 * is written. A failure (no answer, an HTTP error, a broken transfer) is only logged: the callback
 * hears nothing, so the file stays in the download record for DownloadLoop's next round, and a
 * partly written file is left for that try to overwrite.
 */
public final class DownloadTask {

    private static final int TIMEOUT_MS = 10000;
    /** Progress is reported each time this many more bytes are written. */
    private static final int PROGRESS_STEP = 64 * 1024;

    private final String url;
    private final File saveDir;

    /**
     * The context is not kept.
     */
    public DownloadTask(Context context, String url, File saveDir) {
        this.url = url;
        this.saveDir = saveDir;
    }

    /**
     * The size the server gives for the file, or -1 when it gives none or cannot be reached.
     */
    public int getFileSize() {
        try {
            HttpURLConnection conn = open();
            try {
                conn.setRequestMethod("HEAD");
                // getContentLength gives -1 when the server sends no Content-Length.
                return conn.getContentLength();
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return -1;
        }
    }

    public void start(DownloadCallback callback) {
        try {
            download(callback);
        } catch (IOException e) {
            Log.w("MUZO-UI", "download " + url + ": " + e);
        }
    }

    private void download(DownloadCallback callback) throws IOException {
        HttpURLConnection conn = open();
        try {
            int code = conn.getResponseCode();
            // Only 200 counts as success; any other code fails the download before a file is
            // created.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            saveDir.mkdirs();
            File file = new File(saveDir, url.substring(url.lastIndexOf('/') + 1));
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            int total = 0;
            int reported = 0;
            try {
                byte[] buf = new byte[8192];
                for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                    out.write(buf, 0, n);
                    total += n;
                    // With 8 KB reads, a 150 KB file reports 64 KB and 128 KB while copying, then
                    // 150 KB after the loop.
                    if (total - reported >= PROGRESS_STEP) {
                        reported = total;
                        callback.onProgress(total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The final count is always reported, so a file under 64 KB still gets one progress
            // call, and an empty file gets one with 0.
            callback.onProgress(total);
            callback.onComplete();
        } finally {
            conn.disconnect();
        }
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }
}
