/*
 * Each action first finds the speaker's DeviceService through DlnaManager by the device's uuid and
 * gives up when there is none. queryLoginInfo sends a user request and reads the answer with
 * AccountStateCallback. setLoginInfo sends the user as a playlist XML and then, through
 * LoginInfoCallback, runs queryLoginInfo so the callback sees the speaker's new state. play builds
 * a radio queue from the station and the user saved for that speaker.
 */
package com.galsaza.action.iheart;

import android.text.TextUtils;

import com.galsaza.model.DeviceInfo;
import com.galsaza.model.iheart.BoxUserInfo;
import com.galsaza.model.iheart.station.StationItem;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;

import org.teleal.cling.support.queue.xml.PlaylistXmlBuilder;
import org.teleal.cling.support.vendor.playqueue.item.ListInfoItem;

/**
 * iHeartRadio on a speaker: which user the speaker plays for, handing it a signed-in user, and
 * playing a station, which the speaker streams itself.
 */
public final class IHeartAction {
	private static IHeartAction instance;

	private IHeartAction() {
	}

	/**
	 * Created on the first call and kept for the life of the process.
	 */
	public static IHeartAction getInstance() {
		if (instance == null) {
			instance = new IHeartAction();
		}
		return instance;
	}

	/**
	 * Asks the speaker for its user of the service. A user it names is also kept for the app's
	 * requests (UserInfoStore).
	 */
	public void queryLoginInfo(DeviceInfo device, String source, PlayInfoCallback callback) {
		// A null device, or a speaker DlnaManager has no service for, ends the call at once with
		// onFailure, and no request is sent.
		DeviceService service = device == null ? null : DlnaManager.getInstance().getDeviceService(device.uuid);
		if (service == null) {
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		// The uuid goes along so AccountStateCallback can save the reported user under this
		// speaker.
		service.requestUserInfo(source, new AccountStateCallback(device.uuid, callback));
	}

	/**
	 * Hands the user the app signed in to the speaker, which plays for that user from then on;
	 * the callback gets the speaker's report afterwards.
	 */
	public void setLoginInfo(DeviceInfo device, BoxUserInfo user, PlayInfoCallback callback) {
		DeviceService service = device == null ? null : DlnaManager.getInstance().getDeviceService(device.uuid);
		if (service == null) {
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\"?>");
		builder.append("<PlayList><ListName>iHeartRadio</ListName>");
		builder.append("<ListInfo><SearchUrl>iHeartRadio</SearchUrl>");
		// htmlEncode escapes characters such as & and <, so a value holding them cannot break the
		// XML; a password a<b goes out as a&lt;b.
		builder.append("<Login_username>").append(TextUtils.htmlEncode(user.account)).append("</Login_username>");
		builder.append("<Login_password>").append(TextUtils.htmlEncode(user.password)).append("</Login_password>");
		builder.append("<ProfileID>").append(TextUtils.htmlEncode(user.profileId)).append("</ProfileID>");
		builder.append("<SessionID>").append(TextUtils.htmlEncode(user.sessionId)).append("</SessionID>");
		builder.append("</ListInfo></PlayList>");
		// The reply's map is not read; on success LoginInfoCallback asks the speaker for its
		// report again.
		service.loadPlaylist(builder.toString(), new LoginInfoCallback(this, device, callback));
	}

	/**
	 * Plays the station on the speaker as a radio queue: the speaker gets the station's id (and
	 * stream, for live stations) with the user's account, and streams it itself.
	 */
	public void play(DeviceInfo device, StationItem station) {
		// play has no callback, so a missing speaker ends it silently.
		DeviceService service = device == null ? null : DlnaManager.getInstance().getDeviceService(device.uuid);
		if (service == null) {
			return;
		}
		BoxUserInfo user = UserInfoStore.load(device.uuid);
		ListInfoItem item = new ListInfoItem(station.title, "iHeartRadio", station.streamUrl);
		item.artwork = station.stationId;
		// With no user saved for this speaker, the subtitle is left as "" rather than null.
		item.subtitle = user == null ? "" : user.account;
		service.loadQueue(PlaylistXmlBuilder.toRadioXml(item), item.name, 1);
	}
}
