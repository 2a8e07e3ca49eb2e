/*
 * Listens on a wildcard-bound socket and hands each received datagram to the response pool as a
 * ResponseTask, which checks for an EasyLink reply. open must run first; run loops until the
 * socket fails or closes, then closes it. It sends no requests itself.
 */
package com.calvato.ssdp;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;
import java.net.SocketException;

public final class SsdpUnicastSearcher implements Runnable {

	boolean running = true;
	private SsdpSearchThread handler;
	protected MulticastSocket socket;
	protected InetSocketAddress localAddress;

	// Create a socket that can listen and send to the interface/port of the incoming request
	public final synchronized void open(SsdpSearchThread handler) {
		this.handler = handler;

		running = true;

		try {

			if (socket == null) {
				Log.v("SSDPSearch", "Creating bound socket (for datagram input/output) on: " + null);

				// A null address and port 0 mean the wildcard address and a system-chosen port.
				localAddress = new InetSocketAddress((InetAddress)null, 0);
				// Created unbound so address reuse can be set before bind, where it takes effect.
				socket = new MulticastSocket((SocketAddress) null);

				socket.setLoopbackMode(false);
				socket.setTimeToLive(4);
				socket.setReceiveBufferSize(32768);
				socket.setReuseAddress(true);
				socket.bind(localAddress);
			}
		} catch (Exception ex) {
			throw new IllegalArgumentException("Could not initialize " + getClass().getSimpleName() + ": " + ex);
		}
	}

	@Override
	public final void run() {

		if (socket != null) {
			Log.v("SSDPSearch", "Entering blocking receiving loop, listening for UDP datagrams on: " + socket.getLocalAddress());
			while (running) {
				try {
					// Wait for UDP datagram packets on the interface address and
					// pass them to the handler
					byte[] buf = new byte[640];
					DatagramPacket datagram = new DatagramPacket(buf, buf.length);
					socket.receive(datagram);

					String receivedMsg = new String(datagram.getData());
					Log.i("SOFTAP-CONFIG", receivedMsg);

					handler.handler.executor.execute(new ResponseTask(handler.handler, receivedMsg));
				} catch (SocketException ex) {
					Log.v("SSDPSearch", "Socket closed");
					break;
				} catch (Exception ex) {
					// Any other failure ends run as a RuntimeException, skipping the close below.
					throw new RuntimeException(ex);
				}
			}
			try {
				if (socket != null) {
					Log.v("SSDPSearch", "Closing unicast socket");
					socket.close();
					// Nulling lets a later open create a new socket.
					socket = null;
				}
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
	}
}
