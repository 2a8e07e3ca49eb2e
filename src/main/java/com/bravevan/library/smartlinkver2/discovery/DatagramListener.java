/*
 * Listens for UDP datagrams on port 18983 and hands each one to the responder's executor for
 * parsing. start must run first to bind the socket. run is then submitted to an executor and
 * blocks in receive until stop closes the socket. That close surfaces as a SocketException and
 * ends the loop. The responder passed to start supplies both the thread pool and the handler, so
 * the listener keeps no message state of its own.
 */
package com.bravevan.library.smartlinkver2.discovery;

import com.bravevan.library.smartlinkver2.Logger2;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

public final class DatagramListener implements Runnable {

    protected final int port = 18983;

    protected MulticastSocket socket;

    protected InetSocketAddress address;

    boolean running = true;

    private EasyLinkResponder responder;

    public final synchronized void start(EasyLinkResponder responder) {
        this.responder = responder;
        running = true;
        InetAddress multicastInterface = null;
        try {
            Logger2.debug("Creating bound socket (for datagram input/output) on: " + multicastInterface);
            // Binding to the wildcard address accepts datagrams that arrive on any interface for
            // this port.
            address = new InetSocketAddress(InetAddress.getByName("0.0.0.0"), port);

            // Created unbound (null address) so that options can be set before the explicit bind
            // below.
            socket = new MulticastSocket(null);

            socket.setBroadcast(true);

            // Bind to a particular network address
            socket.bind(address);
            Logger2.debug(port + " , open success :" + socket.getBroadcast());
        } catch (Exception ex) {
            // Any setup failure, such as the port already being in use, is rethrown unchecked;
            // EasyLinkResponder.startListener catches it and does not schedule run.
            throw new IllegalArgumentException(
                    "Could not initialize " + this.getClass().getSimpleName() + ": " + ex
            );
        }
    }

    public final synchronized void stop() {
        // Cleared before closing so that, once the blocked receive fails, the loop exits instead
        // of waiting again.
        running = false;
        if( socket != null) {
            if(!socket.isClosed()) {
                socket.close();
            }
        }
        Logger2.info("UDP datagram " + port + " stop");
    }

    @Override
    public final void run() {
        Logger2.info("Entering blocking receiving loop, " + port + " listening for UDP datagrams on: " + socket.getLocalAddress() + socket.isConnected());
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
                Logger2.info("UDP datagram " + port + " received from: " + packet.getAddress().getHostAddress() + ":" + packet.getPort() + " on: " + address);
                responder.executor.execute(new PacketDispatcher(responder, packet));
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
