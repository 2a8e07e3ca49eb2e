/*
 * Hands one received datagram to a pool thread, decodes its full buffer and passes the text to
 * EasyLinkStopper.handleMessage.
 */
package com.bravevan.library.smartlinkver2.stopsignal;

import java.net.DatagramPacket;

final class StopDispatcher implements Runnable {

    final EasyLinkStopper owner;
    final DatagramPacket packet;

    StopDispatcher(EasyLinkStopper owner, DatagramPacket packet) {
        this.owner = owner;
        this.packet = packet;
    }

    @Override
    public final void run() {
        String message = new String(packet.getData());
        owner.handleMessage(message);
    }
}
