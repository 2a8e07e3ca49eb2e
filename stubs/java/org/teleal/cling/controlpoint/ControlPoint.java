/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: searches for
 * devices with SSDP M-SEARCH requests, reads the description of each device that answers into the
 * registry, and runs action callbacks.
 */
package org.teleal.cling.controlpoint;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.teleal.cling.model.c.d.f;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.registry.Registry;

/**
 * A concrete class, unlike Cling, where ControlPoint is an interface implemented by
 * ControlPointImpl. This one opens its own search socket, receiver thread and thread pool when
 * constructed.
 */
public class ControlPoint {
    public static final String SSDP_GROUP = "239.255.255.250";
    public static final int SSDP_PORT = 1900;
    /** The max-age a reply without CACHE-CONTROL is kept for. */
    static final int DEFAULT_MAX_AGE = 1800;

    private final Registry registry;
    private final MulticastSocket socket;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());
    private volatile boolean running = true;

    public ControlPoint(Registry registry) throws IOException {
        this.registry = registry;
        socket = new MulticastSocket(new InetSocketAddress(0));
        socket.setTimeToLive(4);
        socket.setSoTimeout(1000);
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                receiveLoop();
            }
        }, "ssdp-receiver");
        receiver.setDaemon(true);
        receiver.start();
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Sends one multicast M-SEARCH for the given search target. */
    public void search(String searchTarget) {
        send(searchTarget, SSDP_GROUP);
    }

    /** Sends the M-SEARCH to one address only (a unicast search). */
    public void search(String searchTarget, String host) {
        send(searchTarget, host);
    }

    /** Searches for all devices ("ST: ssdp:all"). */
    public void a(f header) {
        search(header.getString());
    }

    /** Runs the callback on a pool thread. */
    public void execute(ActionCallback callback) {
        // Nothing is returned, unlike Cling, whose execute gives a Future. After shutdown the
        // callback is dropped without success or failure being called.
        if (running) {
            executor.execute(callback);
        }
    }

    public void a(ActionCallback callback) {
        execute(callback);
    }

    public void shutdown() {
        running = false;
        socket.close();
        executor.shutdownNow();
    }

    /**
     * The address of the interface that searches go out on, looked up at each search since the
     * phone may have changed networks; null for the system's default.
     */
    protected InetAddress searchInterface() throws IOException {
        return null;
    }

    private void send(String searchTarget, String host) {
        String msg = "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + SSDP_GROUP + ":" + SSDP_PORT + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: 3\r\n"
                + "ST: " + searchTarget + "\r\n\r\n";
        try {
            InetAddress local = searchInterface();
            if (local != null) {
                socket.setInterface(local);
            }
            byte[] data = msg.getBytes("UTF-8");
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), SSDP_PORT));
        } catch (IOException e) {
            System.err.println("SSDP search to " + host + " failed: " + e);
        }
    }

    private void receiveLoop() {
        byte[] buf = new byte[2048];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                handleReply(new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
            } catch (SocketTimeoutException e) {
                registry.removeExpired();
            } catch (IOException e) {
                if (running) {
                    System.err.println("SSDP receive failed: " + e);
                }
            }
        }
    }

    /** A search reply: renews a known device, or reads the description of a new one. */
    void handleReply(String reply) {
        String[] lines = reply.split("\r?\n");
        // Only replies to this stub's own M-SEARCH requests count. Its socket is on a random port
        // and joins no multicast group, so NOTIFY alive and byebye announcements never add or
        // remove devices, unlike Cling, which handles them.
        if (lines.length == 0 || !lines[0].toUpperCase(Locale.US).startsWith("HTTP/1.1 200")) {
            return;
        }
        String location = null;
        String usn = null;
        int maxAge = DEFAULT_MAX_AGE;
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toUpperCase(Locale.US);
            String value = line.substring(colon + 1).trim();
            if (name.equals("LOCATION")) {
                location = value;
            } else if (name.equals("USN")) {
                usn = value;
            } else if (name.equals("CACHE-CONTROL") && value.contains("max-age=")) {
                try {
                    maxAge = Integer.parseInt(value.substring(value.indexOf("max-age=") + 8).trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (location == null || usn == null) {
            return;
        }
        final String udn = usn.contains("::") ? usn.substring(0, usn.indexOf("::")) : usn;
        if (!running || registry.renew(udn, maxAge) || !pending.add(udn)) {
            return;
        }
        final String descriptor = location;
        final int age = maxAge;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Device device = DescriptorReader.read(new URL(descriptor));
                    // A stack stopped while the description was read reports no device.
                    if (running) {
                        registry.addDevice(device, age);
                    }
                } catch (Exception e) {
                    System.err.println("Reading " + descriptor + " failed: " + e);
                } finally {
                    pending.remove(udn);
                }
            }
        });
    }
}
