package com.galsaza.host;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a stand-in of stubs/ (the speakers, the web services) in its own JVM and follows what it
 * prints.
 */
public final class StandIn implements Closeable {
    private final Process process;
    private final Writer stdin;
    private final List<String> lines = new ArrayList<String>();

    private StandIn(Process process) {
        this.process = process;
        this.stdin = new OutputStreamWriter(process.getOutputStream());
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader out = new BufferedReader(new InputStreamReader(StandIn.this.process.getInputStream()));
                    String line;
                    while ((line = out.readLine()) != null) {
                        synchronized (lines) {
                            lines.add(line);
                            lines.notifyAll();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }, "speakers-out");
        reader.setDaemon(true);
        reader.start();
    }

    private static StandIn run(String... args) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> command = new ArrayList<String>();
        command.add(java);
        command.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(command);
        pb.redirectError(ProcessBuilder.Redirect.INHERIT);
        return new StandIn(pb.start());
    }

    /** Starts one speaker per name, on 127.0.0.2, 127.0.0.3, ..., and waits until all listen. */
    public static StandIn speakers(String... names) throws Exception {
        StandIn speakers = run("stubs/FakeSpeakers.java", "--names", String.join(",", names));
        for (int i = 0; i < names.length; i++) {
            speakers.await("READY " + i + " ", 30000);
        }
        return speakers;
    }

    /** Starts the web services' stand-in and waits until it listens. */
    public static StandIn web() throws Exception {
        StandIn web = run("stubs/WebServices.java");
        web.await("READY web ", 60000);
        return web;
    }

    public void stop(int index) throws Exception {
        send("stop " + index);
        await("STOPPED " + index + " ", 10000);
    }

    public void restart(int index) throws Exception {
        int seen = count("READY " + index + " ");
        send("start " + index);
        long end = System.currentTimeMillis() + 10000;
        while (count("READY " + index + " ") == seen) {
            waitForLine(end);
        }
    }

    /** True when the stand-in has printed a line starting with the given text. */
    public boolean printed(String prefix) {
        return count(prefix) > 0;
    }

    public String await(String prefix, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            synchronized (lines) {
                for (String l : lines) {
                    if (l.startsWith(prefix)) {
                        return l;
                    }
                }
            }
            waitForLine(end);
        }
    }

    private int count(String prefix) {
        int n = 0;
        synchronized (lines) {
            for (String l : lines) {
                if (l.startsWith(prefix)) {
                    n++;
                }
            }
        }
        return n;
    }

    private void waitForLine(long end) throws Exception {
        long left = end - System.currentTimeMillis();
        if (left <= 0 || !process.isAlive()) {
            throw new IllegalStateException("stand-in: timed out; printed " + lines);
        }
        synchronized (lines) {
            lines.wait(Math.min(left, 200));
        }
    }

    private void send(String command) throws Exception {
        stdin.write(command + "\n");
        stdin.flush();
    }

    @Override
    public void close() {
        try {
            send("quit");
        } catch (Exception ignored) {
        }
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException ignored) {
        }
    }
}
