/*
 * Turns the reply to fetchSingers into SingerInfo objects with OnlineMusicApi.parseSingers on its
 * "data" array and hands them to a SingerListener. The list is null when the array is empty.
 */
package com.galsaza.action.online;

import com.galsaza.model.online.toplist.SingerInfo;
import com.galsaza.network.HttpResponseHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 歌手列表handler
 *
 */
final class SingerHandler extends HttpResponseHandler {
	final SingerListener listener;
	SingerHandler(SingerListener l) {
		listener = l;
	}
	
	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			if (listener != null) {
        		List<SingerInfo> items = OnlineMusicApi.parseSingers((JSONArray) json.get("data"));
        		listener.onSuccess(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Malformed JSON, a non-array "data", or an exception thrown from the listener's
			// onSuccess all end here, reporting failure to the base class and the listener.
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
