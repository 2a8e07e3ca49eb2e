/*
 * Starts a stubs/ Java source file in a child JVM and collects every line it prints on stdout in a
 * shared list. Tests then wait for, count and parse those lines by prefix, and send commands on
 * stdin. speakers() and start() launch the speakers' program and wait for READY lines; web()
 * launches the web services' program. stop, restart and addSpeaker each pair a stdin command with
 * a wait for the line it produces. Every reader of the list, and the reader thread, synchronizes
 * on it, and waits are woken by its notifyAll.
 */
package com.galsaza.host;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a stand-in of stubs/ (the speakers, the web services) in its own JVM and follows what it
 * prints. The speakers' stand-in also takes "setup Name[:ap]", "networks ...", "stop i" and
 * "start i" on its stdin (send), and prints SETUP, JOINED, READY, CMD ... lines.
 */
public final class StandIn implements Closeable {
    private final Process process;
    private final Writer stdin;
    /**
     * Holds every stdout line in arrival order and is never cleared.
     */
    private final List<String> lines = new ArrayList<String>();
    /** How many speakers --names started. */
    private int named;

    private StandIn(Process process) {
        this.process = process;
        this.stdin = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        // The reader ends when stdout closes or reading fails; as a daemon it does not keep the
        // test JVM alive when a StandIn is left unclosed.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader out = new BufferedReader(new InputStreamReader(StandIn.this.process.getInputStream(), StandardCharsets.UTF_8));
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
        // The child uses the tests' own java launcher on a .java file, so it runs in source-file
        // mode; stderr is inherited so its errors show in the test output.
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
        StandIn speakers = start("--names", String.join(",", names));
        // start() has already waited for speaker 0. The trailing space in the prefix keeps "READY
        // 1 " from matching "READY 10".
        for (int i = 1; i < names.length; i++) {
            speakers.await("READY " + i + " ", 30000);
        }
        return speakers;
    }

    /**
     * Starts the speakers' stand-in with these arguments (--names, --networks, --info ...) and
     * waits until its first speaker listens.
     */
    public static StandIn start(String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add("stubs/FakeSpeakers.java");
        command.addAll(Arrays.asList(args));
        StandIn speakers = run(command.toArray(new String[0]));
        // Without --names, named stays 2; with it, named is the number of comma-separated names.
        speakers.named = 2;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--names")) {
                speakers.named = args[i + 1].split(",").length;
            }
        }
        speakers.await("READY 0 ", 30000);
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
        // Counting the READY lines first means an older READY for this index does not count;
        // restart returns only on a new one, or throws after 10 s.
        int seen = count("READY " + index + " ");
        send("start " + index);
        long end = System.currentTimeMillis() + 10000;
        while (count("READY " + index + " ") == seen) {
            waitForLine(end, "READY " + index);
        }
    }

    /**
     * Adds a speaker waiting for setup ("Name" hears EasyLink, "Name:ap" runs its own access
     * point) and returns its index; stop it with send("stop " + index).
     */
    public int addSpeaker(String spec) throws Exception {
        int before = count("SETUP ");
        send("setup " + spec);
        long end = System.currentTimeMillis() + 10000;
        // The index is then read from the second field of the last SETUP line.
        while (count("SETUP ") == before) {
            waitForLine(end, "SETUP for " + spec);
        }
        String last = null;
        synchronized (lines) {
            for (String l : lines) {
                if (l.startsWith("SETUP ")) {
                    last = l;
                }
            }
        }
        return Integer.parseInt(last.split(" ")[1]);
    }

    /**
     * The SSID of the own access point of the next speaker addSpeaker adds (KaYo_ and the end of
     * its MAC), which is also the name a new speaker has.
     */
    public String nextApName() {
        // Example: named 2 and no SETUP line yet gives 2 + 0 + 1 = 3, written in four hex digits
        // as KaYo_0003.
        return String.format("KaYo_%04X", named + count("SETUP ") + 1);
    }

    /** The address of the speaker with this index (its SETUP line). */
    public String ip(int index) throws Exception {
        // A 0 timeout means the line must already be printed, since waitForLine then throws at
        // once. Field 2, split on single spaces, is the address.
        return await("SETUP " + index + " ", 0).split(" ")[2];
    }

    /** The uuid of the speaker with this index, once it has joined and started (its READY line). */
    public String uuid(int index) throws Exception {
        // Field 4 of the READY line is the uuid; the same rule on a 0 timeout applies.
        return await("READY " + index + " ", 0).split(" ")[4];
    }

    /** True when the stand-in has printed a line starting with the given text. */
    public boolean printed(String prefix) {
        return count(prefix) > 0;
    }

    /** The first line starting with the given text; fails after the timeout. */
    public String await(String prefix, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            synchronized (lines) {
                // The first match in arrival order wins, so later lines with the same prefix are
                // never returned.
                for (String l : lines) {
                    if (l.startsWith(prefix)) {
                        return l;
                    }
                }
            }
            waitForLine(end, "\"" + prefix + "\"");
        }
    }

    /** How many lines starting with the given text the stand-in has printed. */
    public int count(String prefix) {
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

    private void waitForLine(long end, String what) throws Exception {
        long left = end - System.currentTimeMillis();
        // Fails once the deadline has passed or the child has exited, listing all lines so far.
        // Waiting at most 200 ms rechecks both even when no line arrives.
        if (left <= 0 || !process.isAlive()) {
            throw new IllegalStateException("stand-in: no " + what + "; printed " + lines);
        }
        synchronized (lines) {
            lines.wait(Math.min(left, 200));
        }
    }

    /** Sends one line to the stand-in's stdin ("setup Name[:ap]", "stop 0" ...). */
    public void send(String command) throws Exception {
        stdin.write(command + "\n");
        stdin.flush();
    }

    @Override
    public void close() {
        try {
            // quit is sent first, and then the process is destroyed anyway. A failed send, as when
            // the child is already gone, is ignored, and close waits for the exit.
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
