/*
 * Runs GET and POST requests over HttpURLConnection on a shared cached thread pool and posts
 * exactly one outcome for each request to the main looper. get and request build a GET with no
 * body, while post first URL-encodes its fields into a form body. Both paths then go through send,
 * which opens the connection, writes any body, reads the reply and passes it to succeed or fail.
 * Those two wrap the callback call in a main-thread Runnable, so callers never run on a pool
 * thread.
 */
package com.galsaza.utils.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Web requests run on a background pool; the callback hears of the result on the main thread.
 */
public final class HttpUtils {
    /**
     * Used as both the connect timeout and the read timeout, so each phase gives up after 15
     * seconds.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * A cached pool gives each request an idle thread or a new one, so concurrent requests do not
     * queue behind each other.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever pool thread
     * finished the request.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpUtils() {
    }

    public static void get(String url, ApiCallback callback) {
        request(null, url, callback);
    }

    /** A GET with the given request headers. */
    public static void request(List<HttpHeader> headers, String url, ApiCallback callback) {
        send("GET", url, headers, null, callback);
    }

    /** A POST of the params as a URL-encoded form, with the given request headers. */
    public static void post(String url, ApiCallback callback, List<HttpHeader> headers, List<HttpHeader> params) {
        StringBuilder form = new StringBuilder();
        try {
            if (params != null) {
                for (HttpHeader p : params) {
                    // A separator goes before every field except the first: fields a=1 and b=2
                    // give "a=1&b=2".
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Both the name and the value are encoded, and a null value is sent as an
                    // empty one, giving "name=".
                    form.append(URLEncoder.encode(p.name, "UTF-8")).append('=')
                            .append(URLEncoder.encode(p.value == null ? "" : p.value, "UTF-8"));
                }
            }
        } catch (Exception e) {
            // An encoding error is reported through the callback on the main thread, and nothing
            // is sent.
            fail(callback, e);
            return;
        }
        // With no fields the body is the empty string rather than null, so a POST always writes a
        // body.
        send("POST", url, headers, form.toString(), callback);
    }

    private static void send(final String method, final String url, final List<HttpHeader> headers,
            final String body, final ApiCallback callback) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod(method);
                    if (headers != null) {
                        for (HttpHeader h : headers) {
                            conn.setRequestProperty(h.name, h.value);
                        }
                    }
                    if (body != null) {
                        conn.setDoOutput(true);
                        // A Content-Type header supplied by the caller wins; the form type is set
                        // only when none was given.
                        if (conn.getRequestProperty("Content-Type") == null) {
                            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                        }
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    // Statuses of 400 and above carry their reply in the error stream, which may
                    // be null; lower statuses are read from the normal stream.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String text = in == null ? "" : read(in);
                    // Any status outside 200-299 is a failure. Its message is the reply body or,
                    // when that is empty, "HTTP " followed by the code, for example "HTTP 503".
                    if (status < 200 || status >= 300) {
                        fail(callback, new Exception(text.length() > 0 ? text : "HTTP " + status));
                    } else {
                        succeed(callback, text);
                    }
                } catch (Exception e) {
                    // URL, network and I/O errors all end here, so the callback hears of every
                    // failure.
                    fail(callback, e);
                } finally {
                    if (conn != null) {
                        // Runs on every path, including after an exception.
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Copies 4 KB at a time until read stops returning data, then closes the stream; the whole
        // reply is held in memory and decoded as UTF-8.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static void succeed(final ApiCallback callback, final String text) {
        // With a null callback the request is fire-and-forget, and its result is dropped.
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(text);
            }
        });
    }

    private static void fail(final ApiCallback callback, final Exception error) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }
}
