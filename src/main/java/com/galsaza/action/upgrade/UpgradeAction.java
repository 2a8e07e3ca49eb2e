/*
 * Drives firmware upgrades over the speaker's httpapi. Every step is a plain HTTP GET through
 * request, and status replies are JSON read by parse. start and follow serve UpgradeStatusCallback
 * and report only changes. queryStatus and queryUpdate split the same status stream into a fetch
 * phase and a write phase for the legacy listeners, and stop once enabled is cleared. Every
 * listener and callback call comes on the worker thread, never the caller's.
 */
package com.galsaza.action.upgrade;

import android.util.Log;

import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareDownloader2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A speaker's firmware upgrade from the phone. The phone serves its firmware folder over HTTP
 * (FirmwareDownloader2); "StartUpgrade:&lt;port&gt;" has the speaker fetch its image from there
 * (the folder of its own product, under the address the command came from), check it and write
 * it, and "GetUpgradeStatus" reports how far it got (see UpgradeStatus). Each call follows the
 * speaker on a thread of its own, asking once a second.
 */
public final class UpgradeAction {

    /** queryStatus and queryUpdate follow the speaker only while this is set (the legacy screen). */
    public static boolean enabled = false;

    /**
     * follow pauses before each status request, and the legacy loops pause after each one.
     */
    private static final int POLL_MS = 1000;
    /**
     * Applied to both connecting and reading, so a silent speaker can hold one request for about
     * ten seconds before it fails.
     */
    private static final int TIMEOUT_MS = 5000;

    /**
     * Has the speaker at ip upgrade from the firmware the phone serves on port, and reports to
     * callback until the speaker has gone to restart or the upgrade failed.
     */
    public static void start(final String ip, final int port, final UpgradeStatusCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    // SocketTimeoutException is caught before IOException because it is a
                    // subclass, so a timeout is reported apart as onTimeout.
                    reply = request(ip, "StartUpgrade:" + port);
                } catch (SocketTimeoutException e) {
                    callback.onTimeout();
                    return;
                } catch (IOException e) {
                    Log.i("MUZO-UI", "StartUpgrade " + ip + ": " + e);
                    callback.onStartFailed();
                    return;
                }
                // Anything other than OK, once surrounding blanks are trimmed, counts as refused,
                // for example an error text from the speaker.
                if (!reply.trim().equals("OK")) {
                    callback.onStartFailed();
                    return;
                }
                callback.onStart();
                follow(ip, callback);
            }
        }, "upgrade-" + ip).start();
    }

    /** Reports each change of the speaker's status until it is done, failed or gone quiet. */
    static void follow(String ip, UpgradeStatusCallback callback) {
        UpgradeStatus last = null;
        while (true) {
            // Pausing first gives the speaker a second after accepting StartUpgrade before the
            // first status query.
            pause();
            UpgradeStatus status;
            try {
                String reply = request(ip, "GetUpgradeStatus");
                // A speaker without this command answers with text, not JSON, so this is checked
                // before parse would throw.
                if (reply.contains("unknown command")) {
                    callback.onUpdateNoCmd();
                    return;
                }
                status = parse(reply);
            } catch (IOException e) {
                // A speaker that is done restarts and so stops answering.
                if (last != null && last.state == UpgradeStatus.DONE) {
                    callback.onCompleted();
                } else {
                    // Losing contact in any other state, or before any status arrived, counts as
                    // failure.
                    callback.onUpdateFailed();
                }
                return;
            } catch (JSONException e) {
                // A reply that is not JSON or has no state ends the follow as a failure.
                callback.onUpdateFailed();
                return;
            }
            // Example: FETCHING 10, FETCHING 10, FETCHING 20 produces two onUpdate calls, because
            // the repeat is dropped.
            if (last == null || !same(last, status)) {
                callback.onUpdate(status);
            }
            last = status;
            // A failed state is reported once above and then ends the loop. DONE does not end it;
            // the loop waits for the speaker to go silent.
            if (status.state == UpgradeStatus.FETCH_FAILED || status.state == UpgradeStatus.WRITE_FAILED) {
                return;
            }
        }
    }

    /**
     * For the legacy screen: starts the speaker's upgrade from the firmware the phone serves
     * (FirmwareDownloader2.PORT) if the speaker is idle, and reports the fetch of the image until
     * it is in.
     */
    public static void queryStatus(final String ip, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UpgradeStatus status = parse(request(ip, "GetUpgradeStatus"));
                    // The upgrade is started only from IDLE. Any other state means one is already
                    // running, and this just follows it.
                    if (status.state == UpgradeStatus.IDLE
                            && !request(ip, "StartUpgrade:" + FirmwareDownloader2.PORT).trim().equals("OK")) {
                        listener.onFailed();
                        return;
                    }
                    // -1 matches no real percent, so the first status always produces onProgress,
                    // even at 0.
                    int percent = -1;
                    // Clearing enabled ends the loop silently, with no listener call.
                    while (enabled) {
                        status = parse(request(ip, "GetUpgradeStatus"));
                        // IDLE is treated as fetching, so a speaker still idle just after
                        // StartUpgrade shows progress instead of failing.
                        if (status.state == UpgradeStatus.FETCHING || status.state == UpgradeStatus.IDLE) {
                            if (status.percent != percent) {
                                percent = status.percent;
                                listener.onProgress(percent);
                            }
                        } else if (status.state == UpgradeStatus.FETCH_FAILED) {
                            listener.onFailed();
                            return;
                        } else {
                            // Any other state means the fetch is over and succeeded.
                            listener.onComplete();
                            return;
                        }
                        pause();
                    }
                } catch (IOException e) {
                    // Any I/O failure, including a timeout on StartUpgrade, is reported as
                    // unreachable.
                    listener.onUnreachable();
                } catch (JSONException e) {
                    listener.onFailed();
                }
            }
        }, "upgrade-query-" + ip).start();
    }

    /**
     * For the legacy screen, once the image is in: reports the writing of it until the speaker
     * restarts.
     */
    public static void queryUpdate(final String ip, final UpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int percent = -1;
                try {
                    while (enabled) {
                        UpgradeStatus status = parse(request(ip, "GetUpgradeStatus"));
                        // now starts as the last percent, so states not handled below leave
                        // progress unchanged and report nothing.
                        int now = percent;
                        if (status.state == UpgradeStatus.WRITING && status.total > 0) {
                            // 100L keeps the product in long, since downloaded 30,000,000 times
                            // 100 would overflow int. Example: 3,000,000 of 12,000,000 gives 25.
                            // The total > 0 check avoids dividing by zero.
                            now = (int) (100L * status.downloaded / status.total);
                        } else if (status.state == UpgradeStatus.WRITTEN) {
                            now = 100;
                        } else if (status.state == UpgradeStatus.DONE) {
                            listener.onComplete();
                            return;
                        } else if (status.state == UpgradeStatus.WRITE_FAILED || status.state == UpgradeStatus.IDLE) {
                            // IDLE during writing is treated as failure, the same as WRITE_FAILED.
                            listener.onFailed();
                            return;
                        }
                        if (now != percent) {
                            percent = now;
                            listener.onProgress(percent);
                        }
                        pause();
                    }
                } catch (IOException e) {
                    // Here an I/O error counts as failure; completion is reported only when a poll
                    // actually saw DONE.
                    listener.onFailed();
                } catch (JSONException e) {
                    listener.onFailed();
                }
            }
        }, "upgrade-update-" + ip).start();
    }

    static UpgradeStatus parse(String reply) throws JSONException {
        JSONObject json = new JSONObject(reply);
        UpgradeStatus status = new UpgradeStatus();
        // getInt makes state required, so a reply without it throws JSONException; the other
        // fields default to 0.
        status.state = json.getInt("state");
        status.percent = json.optInt("percent");
        status.downloaded = json.optInt("downloaded");
        status.total = json.optInt("total");
        return status;
    }

    private static boolean same(UpgradeStatus a, UpgradeStatus b) {
        // Compares every field, so a change in downloaded alone still counts as a new status.
        return a.state == b.state && a.percent == b.percent && a.downloaded == b.downloaded && a.total == b.total;
    }

    /** Sends one httpapi command to the speaker and returns its reply. */
    static String request(String ip, String command) throws IOException {
        // The command is URL-encoded, so StartUpgrade:<port> goes out as StartUpgrade%3A<port>.
        URL url = new URL("http://" + ip + "/httpapi.asp?command=" + URLEncoder.encode(command, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            // Any status other than 200 becomes an IOException, which callers handle like a lost
            // speaker.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + command);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is released on every path.
            conn.disconnect();
        }
    }

    static void pause() {
        try {
            Thread.sleep(POLL_MS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, so code higher up can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
