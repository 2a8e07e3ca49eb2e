/*
 * Sends the EasyLinkResponseStop command to the HTTP API at the given host. It returns true once
 * the headers and up to 100 reply bytes are read without an exception, and it ignores the reply
 * content.
 */
package com.calvato;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class EasyLinkHttp {

	public static boolean sendEasyLinkStop(String ip) {
		String url = "http://" + ip
				+ "/httpapi.asp?command=EasyLinkResponseStop";

		boolean res = false;

		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.setReadTimeout(20000);
			conn.getHeaderFields();
			InputStream is = conn.getInputStream();
			byte[] data = new byte[100];
			is.read(data);
			is.close();
			res = true;
		} catch (Exception e) {
			Log.e("Error", "Exception " + " here stopEasylin  ");
			e.printStackTrace();
		}

		return res;
	}
}
