/*
 * Starts a login by sending the device service a playlist XML document that carries the proxy,
 * username and password. The reply goes to LoginCallback, which waits for the device queue before
 * reporting to the ResultListener.
 */
package com.galsaza.action.pandora;

import android.text.TextUtils;

import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceService;

public final class PandoraAccount {
	final String serviceName;
	
	public PandoraAccount() {
		this.serviceName = "Pandora";
	}

	// android call to login
	public final void login(String username, String password, String proxy, ResultListener cb) {
		final DeviceService ls = WAApplication.instance.getListener();
		// Without a device service the listener fails at once, and nothing is sent.
		if (ls == null) {
			if (cb != null) {
                cb.onFailure();
			}
			
			return;
		}
		
        final StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\"?>");
		builder.append("<PlayList><ListName>");
		builder.append("Pandora");
		builder.append("</ListName>");
		builder.append("<ListInfo><TrackNumber>0</TrackNumber>");
		builder.append("<SearchUrl>");
		builder.append("tuner.pandora.com");
		builder.append("</SearchUrl><Quality>0</Quality>");
		builder.append("<UpdateTime>0</UpdateTime>");
		builder.append("<Http_proxy>");
		// Each value is HTML-encoded, so characters such as < and & are written as entities. A
		// null argument stays null, and StringBuilder appends it as the text null.
		builder.append(escapeXml(proxy));
		builder.append("</Http_proxy>");
		builder.append("<Login_username>");
		builder.append(escapeXml(username));
		builder.append("</Login_username>");
		builder.append("<Login_password>");
		builder.append(escapeXml(password));
		builder.append("</Login_password>");
		builder.append("</ListInfo></PlayList>");
		
		final String xml = builder.toString();
		ls.loadPlaylist(xml, new LoginCallback(this, cb));
	}

	private static String escapeXml(String s) {
		return (s == null) ? null : TextUtils.htmlEncode(s);
	}

}
