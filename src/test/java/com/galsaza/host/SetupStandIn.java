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
 * The speaker stand-in (stubs/FakeSpeakers.java) for the setup tests: started with the arguments
 * given (--names, --networks ...), it takes "setup Name[:ap]", "networks ..." and "stop" on its
 * stdin, which StandIn does not pass on, and its printed lines (SETUP, JOINED, CMD ...) are
 * followed here.
 */
public final class SetupStandIn implements Closeable {
    private final Process process;
    private final Writer stdin;
    private final List<String> lines = new ArrayList<String>();
    /** How many speakers --names started. */
    private int named;

    private SetupStandIn(Process process) {
        this.process = process;
        this.stdin = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader out = new BufferedReader(new InputStreamReader(SetupStandIn.this.process.getInputStream(), StandardCharsets.UTF_8));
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
        }, "setup-speakers-out");
        reader.setDaemon(true);
        reader.start();
    }

    /** Starts the stand-in with these arguments and waits until its first speaker listens. */
    public static SetupStandIn start(String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("stubs/FakeSpeakers.java");
        command.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(command);
        pb.redirectError(ProcessBuilder.Redirect.INHERIT);
        SetupStandIn speakers = new SetupStandIn(pb.start());
        speakers.named = 2;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--names")) {
                speakers.named = args[i + 1].split(",").length;
            }
        }
        speakers.await("READY 0 ", 30000);
        return speakers;
    }

    /** Sends one line to the stand-in's stdin ("setup Name[:ap]", "stop 0" ...). */
    public void send(String line) throws Exception {
        stdin.write(line + "\n");
        stdin.flush();
    }

    /**
     * Adds a speaker waiting for setup ("Name" hears EasyLink, "Name:ap" runs its own access
     * point) and returns its index; stop it with send("stop " + index).
     */
    public int addSpeaker(String spec) throws Exception {
        int before = count("SETUP ");
        send("setup " + spec);
        long end = System.currentTimeMillis() + 10000;
        synchronized (lines) {
            while (count("SETUP ") == before) {
                if (System.currentTimeMillis() > end || !process.isAlive()) {
                    throw new IllegalStateException("stand-in: no SETUP for " + spec + "; printed " + lines);
                }
                lines.wait(200);
            }
            String last = null;
            for (String l : lines) {
                if (l.startsWith("SETUP ")) {
                    last = l;
                }
            }
            return Integer.parseInt(last.split(" ")[1]);
        }
    }

    /**
     * The SSID of the own access point of the next speaker addSpeaker adds (KaYo_ and the end of
     * its MAC), which is also the name a new speaker has.
     */
    public String nextApName() {
        return String.format("KaYo_%04X", named + count("SETUP ") + 1);
    }

    /** The address of the speaker with this index (its SETUP line). */
    public String ip(int index) throws Exception {
        return await("SETUP " + index + " ", 0).split(" ")[2];
    }

    /** The uuid of the speaker with this index, once it has joined and started (its READY line). */
    public String uuid(int index) throws Exception {
        return await("READY " + index + " ", 0).split(" ")[4];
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

    /** True when the stand-in has printed a line starting with the given text. */
    public boolean printed(String prefix) {
        synchronized (lines) {
            for (String l : lines) {
                if (l.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first line starting with the given text; fails after the timeout. */
    public String await(String prefix, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (lines) {
            while (true) {
                for (String l : lines) {
                    if (l.startsWith(prefix)) {
                        return l;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0 || !process.isAlive()) {
                    throw new IllegalStateException("stand-in: no \"" + prefix + "\"; printed " + lines);
                }
                lines.wait(Math.min(left, 200));
            }
        }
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
