/*
 * Carries one received datagram from the listener thread to a pool thread and passes its text to
 * EasyLinkResponder.handleResponse.
 */
package com.bravevan.library.smartlinkver2.discovery;

import java.net.DatagramPacket;

final class PacketDispatcher implements Runnable {

    final EasyLinkResponder responder;
    final DatagramPacket packet;

    PacketDispatcher(EasyLinkResponder responder, DatagramPacket packet) {
        this.responder = responder;
        this.packet = packet;
    }

    @Override
    public final void run() {
        // Decodes the whole 640-byte backing buffer, so unused buffer bytes follow the message as
        // zero characters.
        String message = new String(packet.getData());
        responder.handleResponse(message);
    }
}
