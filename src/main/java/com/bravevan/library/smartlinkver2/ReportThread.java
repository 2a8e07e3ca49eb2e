/*
 * Opens the given URL on its own thread, reads at most 100 bytes in a single read, and prints them
 * with the IP to standard error. Any failure, including a network error, is only printed.
 */
package com.bravevan.library.smartlinkver2;

import java.io.InputStream;
import java.net.URL;

final class ReportThread extends Thread {
	final LinkHelper viewHelper;
	final String url;
	final String ip;
	ReportThread(LinkHelper viewHelper, String url, String ip) {
		this.viewHelper = viewHelper;
		this.url = url;
		this.ip = ip;
	}

	public final void run() {
		try {
			InputStream connection = new URL(url).openStream();
			byte[] response = new byte[100];
			connection.read(response);
			connection.close();
			System.err
					.println("sending EasyLinkHeader onCompleted-----report IP "
							+ ip + ", stop:" + new String(response));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
