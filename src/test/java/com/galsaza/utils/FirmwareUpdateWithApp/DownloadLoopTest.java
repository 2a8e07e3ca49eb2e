/*
 * Runs a local HTTP server that fails every request until a flag is set, records two files for
 * FirmwareDownloadService's loop to fetch, and starts the service. While the server fails, the
 * test checks that the loop retries only at a bounded rate and keeps both entries. It then sets
 * the flag and waits for the product info to show finished, for the record to be empty, and for
 * the fetched image to equal the served bytes. The record file is shared with every running loop,
 * so it is emptied after the test and read under FirmwareFiles.lockObject.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsaza.host.AppHost;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * FirmwareDownloadService's download loop (DownloadLoop): the firmware files the update check
 * recorded in downloadrecord.txt are fetched into their product folder, and a file that cannot be
 * fetched stays recorded and is tried again on a later round, not at once and without end.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLoopTest {
    static final String FOLDER = "02:4B:5931";

    HttpServer server;

    @After
    public void stop() throws Exception {
        // The loop runs on; with nothing recorded it only waits.
        FirmwareFiles.writeFile("", FirmwarePaths.downloadRecordFile);
        if (server != null) {
            server.stop(0);
        }
        AppHost.stopApp();
    }

    @Test
    public void triesAFailedDownloadAgainOnALaterRound() throws Exception {
        final byte[] image = "KAYO-A31 firmware image\nrelease\n20270115\n".getBytes(StandardCharsets.UTF_8);
        final String md5 = hex(MessageDigest.getInstance("MD5").digest(image)) + "  kayo.img\n";
        final AtomicInteger requests = new AtomicInteger();
        // The flag is an array so the handler lambda can see it change; while it is false, every
        // request gets a 503 with no body.
        final boolean[] up = {false};
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            requests.incrementAndGet();
            String name = x.getRequestURI().getPath().replaceAll(".*/", "");
            byte[] body = !up[0] ? null : name.equals("kayo.img") ? image
                    : name.equals("md5.txt") ? md5.getBytes(StandardCharsets.UTF_8) : null;
            // A length of -1 sends no body, as for a 503.
            x.sendResponseHeaders(body == null ? 503 : 200, body == null ? -1 : body.length);
            // HEAD replies carry the length in their headers but no body.
            if (body != null && !x.getRequestMethod().equals("HEAD")) {
                try (OutputStream out = x.getResponseBody()) {
                    out.write(body);
                }
            }
            x.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/KAYO-A31/";
        File folder = new File(FirmwarePaths.baseDir, FOLDER);
        // listFiles returns null when the folder does not exist yet. Old files are removed so the
        // image compared at the end is the one this run fetched.
        for (File f : folder.listFiles() == null ? new File[0] : folder.listFiles()) {
            f.delete();
        }
        folder.mkdirs();
        // As the update check leaves them: the files to fetch, and the release they make up.
        FirmwareFiles.writeFile(new JSONObject().put(base + "md5.txt", FOLDER).put(base + "kayo.img", FOLDER).toString(),
                FirmwarePaths.downloadRecordFile);
        FirmwareFiles.writeFile("{\"release\":\"20270115\",\"finish\":\"NO\"}", folder + "/productinfo.txt");

        AppHost.SERVICES.add(Robolectric.buildService(FirmwareDownloadService.class).create());
        // The server fails for five seconds before the counts below are taken.
        Thread.sleep(5000);

        // The server failed each request: a few tries in 5 s, every file still to fetch. (Loops of
        // the app's earlier starts in this JVM read the same record; each may try each file once
        // a round, two requests a file, a round at most every 2 s.)
        int tries = requests.get();
        int loops = 0;
        // Each thread with a DownloadLoop frame on its stack counts as one loop that may be
        // calling the server.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(DownloadLoop.class.getName())) {
                    loops++;
                    break;
                }
            }
        }
        // A loop can make at most 4 requests a round (2 files, 2 requests each) and 3 rounds in 5
        // s (at 0, 2 and 4 s), so 12 per loop. At least 2 requests show the loop did try.
        assertTrue("tries in 5 s: " + tries + " by " + loops + " loops", tries >= 2 && tries <= loops * 4 * 3);
        JSONObject record = new JSONObject(record());
        // Both files are still recorded after the failed rounds.
        assertEquals(2, record.length());

        up[0] = true;
        // This waits up to 15 s for productinfo.txt to show YES; by then both entries must have
        // left the record.
        AppHost.waitUntil(15000, () -> new String(FirmwareFiles.readFile(folder + "/productinfo.txt"), "UTF8").contains("YES"));
        assertEquals("{}", record());
        assertTrue(java.util.Arrays.equals(image, Files.readAllBytes(new File(folder, "kayo.img").toPath())));
    }

    /** The download record, read under the lock the app's download loop reads and rewrites it under. */
    static String record() throws Exception {
        synchronized (FirmwareFiles.lockObject) {
            return new String(FirmwareFiles.readFile(FirmwarePaths.downloadRecordFile), "UTF8");
        }
    }

    /**
     * Each byte is masked to 0..255 so it prints as exactly two lowercase hex digits, for example
     * -1 as ff.
     */
    static String hex(byte[] b) {
        StringBuilder h = new StringBuilder();
        for (byte x : b) {
            h.append(String.format("%02x", x & 0xff));
        }
        return h.toString();
    }
}
