package com.calvato.ssdp;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Timer;

public final class SsdpMulticastSearcher implements Runnable {

	protected static InetSocketAddress localAddress = null;
	protected static DatagramSocket socket = null;
	/**
	 * Mx: 3 lets responders wait up to three seconds before replying; the blank line ends the
	 * request.
	 */
	private String searchRequest = "M-SEARCH * HTTP/1.1\r\n" +
			"Man: \"ssdp:discover\"\r\n" +
			"Mx: 3\r\n" +
			"Host: 239.255.255.250:1900 \r\n" +
			"St: ssdp:wiimudevice\r\n" +
			"\r\n";
	private final String groupAddress = "239.255.255.250";
	private SsdpSearchThread handler;
	private InetAddress group;
	MulticastSocket multicastSocket;
	protected final int port = 1900;
	boolean running = true;
	int elapsed = 0;
	final int timeoutSeconds = 90;

	private String target;

	/**
	 * Sending happens on a PacketSender thread, so send failures never reach this catch and are
	 * only printed there.
	 */
	private void sendSearch() {
		try {
			byte[] buf = searchRequest.getBytes();
			DatagramPacket sendPacket = new DatagramPacket(buf, buf.length, group, port);
			new PacketSender(this, sendPacket).start();
			System.out.println("*****已发送请求*****");
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("*****查找出错*****");
		}
	}

	public final synchronized void start2(SsdpSearchThread handler) {
		this.handler = handler;

		running = true;

		try {

			Log.v("SSDPSearch", "Creating bound socket (for datagram input/output) on: " + localAddress);
			// Only a new socket joins the group and sends a request; a repeat call just swaps the
			// handler and sets running.
			if (multicastSocket == null) {

				try {
					multicastSocket = new MulticastSocket();
					// Without this timeout receive would block forever; the SocketTimeoutException
					// drives the resend loop in run.
					multicastSocket.setSoTimeout(1000 * 10);
					// The argument means disable, so loopback stays on as a hint; an echoed
					// M-SEARCH fails the HTTP status check in parseMacResponse.
					multicastSocket.setLoopbackMode(false);
					multicastSocket.setTimeToLive(4);
					group = InetAddress.getByName(groupAddress);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				try {

					InetAddress inet = null;
					try {
						inet = InetAddress.getLocalHost();
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
					String ip = inet.getHostAddress().toString();

					multicastSocket.joinGroup(group);
				} catch (Exception ex) {
					System.out.println("*****加入组播失败*****");
					ex.printStackTrace();
				}

				sendSearch();
			}

			Log.v("SSDPSearch", "1900 , 所在端口开启成功");

		} catch (Exception ex) {
			throw new IllegalArgumentException("Could not initialize " + getClass().getSimpleName() + ": " + ex);
		}
	}

	@Override
	public final void run() {
		// Set up a timer for overall timeout
		elapsed = 0;
		Timer timer = new Timer();
		timer.schedule(new SearchTimeoutTask(this, timer), 0, 1000);

		InetAddress inet = null;
		try {
			inet = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		String ip = inet.getHostAddress().toString();

		if (multicastSocket != null) {
			try {
				InetAddress address2 = InetAddress.getLocalHost();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Log.v("SSDPSearch", "Entering blocking receiving loop, 1900 listening for UDP datagrams on: " + multicastSocket.getLocalAddress() + "" + multicastSocket.isConnected());
			int retryCount = 0;
			while (running && (retryCount < 15)) {
				try {
					// Wait for UDP datagram packets on the interface address and
					// pass them to the handler
					byte[] buf = new byte[640];

					DatagramPacket datagram = new DatagramPacket(buf, buf.length, InetAddress.getByName(ip), 1900);

					// The 640-byte buffer truncates longer replies, and receive replaces the
					// address and port set above with the sender's.
					multicastSocket.receive(datagram);
					Log.i("RECEIVE", "DATA: " + new String(datagram.getData()));
					// A true result stops listening at once, while the notification itself runs
					// later on the executor.
					if (handler.handler.matchResponse(datagram, target)) {
						running = false;
						break;
					}
				} catch (SocketException ex) {
					Log.e("SocketException", ex.getMessage());
					Log.v("SSDPSearch", "Socket closed");
					break;
				} catch (SocketTimeoutException e) {
					Log.e("SocketTimeoutException", "SocketTimeout...");
					retryCount++;
					sendSearch();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			try {
				if (multicastSocket != null) {
					Log.v("SSDPSearch", "Closing unicast socket");
					multicastSocket.leaveGroup(group);
					multicastSocket.close();
					// Nulling the field lets a later start2 build and join a fresh socket.
					multicastSocket = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final synchronized void stop() {
		running = false;
		try {
			if (socket != null) {
				multicastSocket.leaveGroup(group);
				multicastSocket.close();
				multicastSocket = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void setTarget(String target) {
		this.target = target;
	}
}
