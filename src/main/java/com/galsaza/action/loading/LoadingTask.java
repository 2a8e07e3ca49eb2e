/*
 * Runs one status request to the speaker on its own thread and reports exactly one boolean to the
 * callback, on that thread. Only an answer whose "internet" field is the string "1" counts as
 * online. A refused connection, a timeout, a bad body or any other error gives false.
 */
package com.galsaza.action.loading;

import android.util.Log;

import com.galsaza.model.DeviceInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the speaker for its status and tells the callback whether it is on the internet (its
 * "internet" report is "1"); a speaker that does not answer counts as not on it.
 */
final class LoadingTask extends Thread {

    /**
     * Used for both the connect and the read timeout, so a silent speaker is given up on after
     * about ten seconds at each stage.
     */
    private static final int TIMEOUT_MS = 10000;

    final DeviceInfo device;
    final LoadingCallback callback;

    LoadingTask(DeviceInfo device, LoadingCallback callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Starts false, so any path that fails before the check reports not online.
        boolean online = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://" + device.ip
                    + "/httpapi.asp?command=getStatusEx").openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            try {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // Reads the whole body, in chunks of up to 1024 bytes, until the end of the
                // stream.
                for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                    out.write(buf, 0, n);
                }
                in.close();
                // A missing field gives "" and so false; a number 1 sent without quotes also gives
                // false, since optString returns "1" only when coerced, and a body that is not
                // JSON throws.
                online = "1".equals(new JSONObject(out.toString("UTF-8")).optString("internet"));
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Every failure ends here and is only logged; the result stays false.
            Log.i("MUZO-UI", "status of " + device.ip + ": " + e);
        }
        // The result is still computed without a callback; it is simply not reported.
        if (callback != null) {
            callback.onResult(online);
        }
    }
}
