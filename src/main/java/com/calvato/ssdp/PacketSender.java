/*
 * Sends one datagram on the owner's multicast socket from its own thread, so callers never wait;
 * send errors are only printed.
 */
package com.calvato.ssdp;

import java.io.IOException;
import java.net.DatagramPacket;

final class PacketSender extends Thread {

	final SsdpMulticastSearcher owner;
	final DatagramPacket packet;
	
	PacketSender (SsdpMulticastSearcher owner, DatagramPacket pkt) {
		super();
		this.owner = owner;
		this.packet = pkt;
	}
	@Override
	public final void run () {
		try {
			owner.multicastSocket.send(packet);
		} catch (IOException ex) {
			ex.printStackTrace();
		}		
	}
};
