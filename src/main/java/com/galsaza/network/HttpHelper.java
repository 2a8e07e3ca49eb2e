/*
 * Sends asynchronous HTTP GET requests through the application's shared AsyncHttpClient. Each
 * request first reconfigures that client's timeouts. An exception thrown while starting the
 * request is passed to the handler's onFailure with status 0.
 */
package com.galsaza.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.LocaleUtils;

public final class HttpHelper {
	
	public static AsyncHttpClient client = null;
	
	static {
		// Runs when the class first loads, so WAApplication.instance must already be set by then.
		client = WAApplication.instance.httpClient;
	
	}
	
	/**
	 * Changes the shared client, so these settings stay in effect for every later request. Seconds
	 * become milliseconds, so 15 becomes 15000.
	 */
	private static void applyTimeouts(int overridesInSeconds) {
		client.setMaxConnections(1);
		client.setTimeout(overridesInSeconds * 1000);
		client.setResponseTimeout(overridesInSeconds * 1000);
		client.setMaxRetriesAndTimeout(1, overridesInSeconds * 1000);
		client.setConnectTimeout(overridesInSeconds * 1000);
		
		client.addHeader("Accept-Language", LocaleUtils.getLanguage());
		client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
	}
	
	public static void getWithTimeout(int overridesInSeconds, String url, AsyncHttpResponseHandler responseHandler) {
		applyTimeouts(overridesInSeconds);
		try {
			client.get(url, responseHandler);
		} catch (Exception e) {
			if (responseHandler != null) {
				responseHandler.onFailure(0, null, null, e);
			}
		}
	}
	/**
	 * Works like getWithTimeout with a fixed 15-second timeout.
	 */
	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		applyTimeouts(15);
		try {
			client.get(url, responseHandler);
		} catch (Exception e) {
			if (responseHandler != null) {
				responseHandler.onFailure(0, null, null, e);
			}
		}
	}
}
