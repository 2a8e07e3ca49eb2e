/*
 * Relays the outcome of a user creation request to a StringListener. The raw success body is
 * passed on as a string, and any failure becomes a bare onFailure call.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.utils.http.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CreateUserCallback extends ApiCallback {
	final StringListener callback;

	CreateUserCallback(StringListener l) {
		this.callback = l;
	}

	@Override
	public final void onFailure(final Exception ex) {
		final String errmsg = ex.getMessage();
		
		String message = "";
		
		// The failure message is parsed as JSON that may hold an "errors" array. Whether that
		// parse succeeds or throws, the listener receives the same argument-less onFailure.
		try {
			final JSONObject f = new JSONObject(errmsg);
			if (!f.has("errors")) {
				message = "";
			} else {
				final JSONArray ee = f.getJSONArray("errors");
				if ((ee != null) && (ee.length() > 0)) {
					message = ee.getJSONObject(0).has("description") ? ee.getJSONObject(0).getString("description") : "";
				} else {
					message = "";
				}
			}
			
			Log.i("IHEART_NEW", "createUser onFailure arg0: " + errmsg);
			
			if (this.callback != null)
				this.callback.onFailure();
		} catch (JSONException e) {
			e.printStackTrace();
			if (this.callback != null)
				this.callback.onFailure();
		}
	}
	
	@Override
	public final void onSuccess(Object response) {
		Log.i("IHEART_NEW", "createUser onSuccess  arg0: " + (String) response);
        
        if (this.callback != null)
    		this.callback.onSuccess((String) response);
	}
}
