/*
 * Passes the device's sound setting reply to the settings activity: failure hides the sound
 * layout, and a non-null string is logged and given to updateSoundState.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.util.Log;

import com.galsaza.utils.http.ApiCallback;

final class AlexaSoundCallback extends ApiCallback {
    final AlexaSettingsActivity activity;

    AlexaSoundCallback(AlexaSettingsActivity alexasettingsactivity) {
        super();
        activity = alexasettingsactivity;
    }

    @Override
    public final void onFailure(Exception exception) {
        AlexaSettingsActivity.hideSoundLayout(activity);
    }

    @Override
    public final void onSuccess(Object obj) {
        // A null result is ignored; the layout is neither hidden nor updated.
        if (obj != null) {
            String s = (String) obj;
            Log.i("AMAZON_ALEXA", (new StringBuilder("getDeviceAlexaSound onSuccess:")).append(s).toString());
            AlexaSettingsActivity.updateSoundState(activity, s);
        }
    }
}
