/*
 * Stands in for com.ixbenix.util.EZLink, the vendor's EasyLink smart-config sender (a jar shipped
 * with the native library EasylinkControllerVer2), which no Maven registry serves. Only the members
 * the app calls are here.
 */
package com.ixbenix.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.bravevan.library.smartlinkver2.EasyLinkController;

import java.lang.reflect.Method;
import java.nio.charset.Charset;

/**
 * Sends the name and password of the phone's current Wi-Fi network to a speaker in setup mode.
 * The frame is [SSID length][SSID][password length][password][checksum high][checksum low], the
 * texts in UTF-8 and the checksum that of EasyLinkController.check_sum over the bytes before it.
 * The Java encoder of EasyLinkController carries the frame in multicast destination addresses
 * (239.seq.170|85.byte and FF02::); like the native part, this calls its private methods directly.
 */
public final class EZLink {

	private static EasyLinkController sender;

	private EZLink() {
	}

	/**
	 * Starts sending on a thread of its own until stop() or the encoder's 60 s limit; a send still
	 * running is stopped first.
	 */
	public static synchronized void a(Context context, String password) {
		stop();
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		String ssid = wifiManager.getConnectionInfo().getSSID();
		if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		final EasyLinkController controller = new EasyLinkController();
		controller.setMaxCycleCount(200);
		final byte[] frame = frame(ssid, password);
		sender = controller;
		new Thread("EZLink") {
			@Override
			public void run() {
				try {
					encoder("beginSearch", byte[].class).invoke(controller, (Object) frame);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** Stops the running send, if any. */
	public static synchronized void stop() {
		if (sender != null) {
			sender.stopSearch();
			sender = null;
		}
	}

	/** Same as stop(); Config.stop calls it by this name. */
	public static void a() {
		stop();
	}

	private static byte[] frame(String ssid, String password) {
		Charset utf8 = Charset.forName("UTF-8");
		byte[] s = ssid.getBytes(utf8);
		byte[] p = password.getBytes(utf8);
		byte[] data = new byte[s.length + p.length + 4];
		int i = 0;
		data[i++] = (byte) s.length;
		System.arraycopy(s, 0, data, i, s.length);
		i += s.length;
		data[i++] = (byte) p.length;
		System.arraycopy(p, 0, data, i, p.length);
		i += p.length;
		try {
			int sum = (Integer) encoder("check_sum", byte[].class, int.class).invoke(null, data, i);
			data[i++] = (byte) (sum >> 8);
			data[i] = (byte) sum;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return data;
	}

	private static Method encoder(String name, Class<?>... types) throws NoSuchMethodException {
		Method method = EasyLinkController.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		return method;
	}
}
