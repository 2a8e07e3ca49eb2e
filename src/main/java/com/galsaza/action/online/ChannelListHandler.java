/*
 * Turns the reply to fetchChannelList into a ChannelList with OnlineMusicApi.parseChannels and
 * hands it to a ChannelListListener. The ChannelList is null when the "data" array is empty.
 */
package com.galsaza.action.online;

import com.galsaza.model.online.channel.ChannelList;
import com.galsaza.network.HttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电台handler
 *
 */
final class ChannelListHandler extends HttpResponseHandler {
	final ChannelListListener listener;
	ChannelListHandler(ChannelListListener l) {
		listener = l;
	}
	
	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		try {
			// The body is parsed even with no listener, so invalid JSON still reaches
			// super.onFailure; with a listener, a missing "data" array or a non-array value also
			// fails.
			JSONObject json = new JSONObject(response);
			if (listener != null) {
        		ChannelList items = OnlineMusicApi.parseChannels((JSONArray) json.get("data"));
        		listener.onSuccess(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.onFailure(e);
			if (listener != null) {
				listener.onFailure();
			}
		}
	}
	
	@Override
	public final void onFailure(Throwable err) {
		super.onFailure(err);
		if (listener != null) {
			listener.onFailure();
		}
	}
}
