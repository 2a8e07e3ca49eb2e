/*
 * Binds a UDP socket on port 5789 and loops on receive, handing each datagram to EasyLinkStopper
 * through StopDispatcher on the owner's executor. start must be called before run. stop clears the
 * running flag and closes the socket. The close unblocks receive with a SocketException, which
 * ends the loop.
 */
package com.bravevan.library.smartlinkver2.stopsignal;

import com.bravevan.library.smartlinkver2.Logger2;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

public final class StopListener implements Runnable {

    private int port = 5789;

    protected MulticastSocket socket;

    protected InetSocketAddress address;

    boolean running = true;

    private EasyLinkStopper owner;

    public final synchronized void start(EasyLinkStopper owner) {
        this.owner = owner;
        running = true;
        InetAddress multicastInterface = null;
        try {
            Logger2.debug("Creating bound socket (for datagram input/output) on: " + multicastInterface);
            address = new InetSocketAddress(InetAddress.getByName("0.0.0.0"), port);

            socket = new MulticastSocket(null);
            // The argument means "disable", so false asks for loopback to stay enabled.
            socket.setLoopbackMode(false);
            socket.setTimeToLive(4);
            // A size hint, in bytes, for the buffer that queues incoming datagrams.
            socket.setReceiveBufferSize(32768);
            // Must be set before bind to take effect.
            socket.setReuseAddress(true);

            // Bind to a particular network address
            socket.bind(address);
            Logger2.info(port + "---open success");
        } catch (Exception ex) {
            throw new IllegalArgumentException(
                    "Could not initialize " + this.getClass().getSimpleName() + ": " + ex
            );
        }
    }

    public final synchronized void stop() {
        running = false;
        Logger2.info(port + " stop  it entry------");
        if (socket != null) {
            if (!socket.isClosed()) {
                socket.close();
                Logger2.info(port + " stop  it entry------ok");
            }
        }
    }

    @Override
    public final void run() {
        Logger2.info("Entering blocking receiving loop, listening for UDP datagrams on: " + socket.getLocalAddress());
        while (true) {
            try {
                if (!running) {
                    break;
                }
                // Socket.receive(...) will block
                byte[] buf = new byte[640];
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                String message = new String(packet.getData());
                Logger2.info("UDP datagram received from: " + packet.getAddress().getHostAddress() + ":" + packet.getPort() + " on: " + address);
                owner.executor.execute(new StopDispatcher(owner, packet));
                continue;
            } catch (SocketException s) {
                Logger2.info("Socket closed");
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            break;
        }
        // Cleanup
        try {
            // Closes the socket when the loop ended through the running flag rather than through
            // stop.
            if (!socket.isClosed()) {
                Logger2.info("Closing unicast socket");
                socket.close();
            }

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
