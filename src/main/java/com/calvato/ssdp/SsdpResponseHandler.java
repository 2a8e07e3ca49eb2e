/*
 * Owns one SsdpSearchThread for the given BSSID, started from the constructor, and the cached pool
 * that runs searchers and response tasks. matchResponse checks a reply's MAC header against the
 * BSSID, while parseEasyLinkResponse serves the unicast path through ResponseTask. Either match
 * calls notifySearchFinished, which wakes SearchThread through SearchNotifier.
 */
package com.calvato.ssdp;

import android.content.Context;
import android.util.Log;

import com.calvato.SearchNotifier;
import com.calvato.SoftApInfo;

import java.net.DatagramPacket;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SsdpResponseHandler extends Thread {

	boolean running = true;
	SoftApInfo apInfo;

	List<SsdpSearchThread> handlers = new ArrayList<SsdpSearchThread>();
	ExecutorService executor = Executors.newCachedThreadPool();
	Context context;

	/**
	 * Calls each search thread's run directly on this thread instead of starting it; the search
	 * was already launched by the constructor.
	 */
	@Override
	public final void run() {
		super.run();
		if (running) {
			for (SsdpSearchThread handler : handlers) {
				if (!running) break;
				handler.run();
			}
		}
	}

	public final boolean matchResponse(DatagramPacket datagram, String bssid) {
		String receivedMsg = new String(datagram.getData());
		Log.i("SOFTAP-CONFIG", receivedMsg);
		Map<String, Object> device = parseMacResponse(receivedMsg, bssid);

		// Returning at once lets the receive loop stop, while logging and notification happen on
		// the pool.
		executor.execute(new ParsedResponseTask(this, receivedMsg, device));
		return device != null;
	}

	public SsdpResponseHandler(Context ctx, String bssid) {
		this.context = ctx;
		running = true;
		final SsdpSearchThread h = new SsdpSearchThread(ctx, this, bssid);
		h.startSearch();
		handlers.add(h);
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
	}

	synchronized Map<String, Object> parseEasyLinkResponse(String s) {
		String[] lines = s.split("\r\n");
		boolean contains = false;
		Map<String, Object> ret = new HashMap<String, Object>();
		for (String line : lines) {
			if (line.startsWith("EASYLINK:")) {
				if (line.substring(10).trim().equals("1")) {
					contains = true;
					ret.put("EASYLINK", "1");
					break;
				}
			}
		}
		if (contains) {
			try {
				for (String line : lines) {
					if (line.startsWith("LOCATION")) {
						String location = line.substring(10);
						ret.put("IP", new URL(location).getHost());
					}
					else if (line.startsWith("MES")) {
						ret.put("MES", line.substring(5));
					}
				}
				if (ret.containsKey("IP") && ret.containsKey("MES")) {
					return ret;
				}
			} catch (MalformedURLException ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Splits on single spaces: for HTTP/1.1 200 OK with a header MAC: aa:bb:cc:dd:ee:ff, the token
	 * after MAC: is cut at the line break. It matches when the uppercased MAC contains the
	 * uppercased bssid; the empty map only signals a match.
	 */
	private synchronized Map<String, Object> parseMacResponse(String s, String bssid) {
		String[] lines = s.split(" ");
		String MAC = null;
		if (lines[0].contains("HTTP/1.")) {
			int value = Integer.valueOf(lines[1]);
			if (value == 200) {
				for (int i = 0; i < lines.length; i++) {
					if (lines[i].contains("MAC:")) {
						String[] arr = lines[i + 1].split("\r\n");
						MAC = arr[0];
						break;
					}
				}
			}
		}

		Map<String, Object> ret = null;

		if (MAC != null) {
			Log.i("MAC_RESULT", "IS_SAME: bssid: " + bssid + " mac: " + MAC + " THE_SAME: " + MAC.toUpperCase().contains(bssid.toUpperCase()));
			if (MAC != null && MAC.toUpperCase().contains(bssid.toUpperCase())) {
				Log.i("MAC_RESULT", "THE_SAME: ");
				ret = new HashMap<String, Object>();
			}
		}
		return ret;
	}

	/**
	 * Observers run synchronously on the calling pool thread; SearchThread unregisters on the
	 * first call, so later calls do not reach it again.
	 */
	final synchronized void notifySearchFinished() {
		SearchNotifier.getInstance().notifyListeners();
	}

	public final void setApInfo(SoftApInfo apInfo) {
		// Logs the SSID and the BSSID of the access point.
		Log.e("WIFI", "SET WIFI: " + apInfo.getSsid() + " " + apInfo.getBssid());
		this.apInfo = apInfo;
	}
}
