/*
 * Checks the current speaker on the main thread and gives its MAC address, without colons, to the
 * shared VTunerSession. Only then is the callback told of success. Callers must wait for onSuccess
 * before they use the session.
 */
package com.galsaza.action.playlist;

import android.os.Handler;
import android.os.Looper;

import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.vtuner.VTunerSession;

/**
 * Sets up the vTuner session for the current speaker before its favourite stations are read or
 * changed: vTuner knows the speaker by its MAC address.
 */
public final class PlaylistLoader {
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread calls
     * load.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PlaylistLoader() {
    }

    /**
     * The callback is told on the main thread; it fails when no speaker is chosen or the speaker
     * has not told its MAC address.
     */
    public static void load(final ResultCallback callback) {
        // Posted even when called from the main thread, so the callback always comes later and
        // never inside load.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DeviceInfo device = WAApplication.instance.currentDevice;
                // An empty MAC string fails the same way as having no speaker.
                if (device == null || device.detail.mac.length() == 0) {
                    callback.onFailure();
                    return;
                }
                // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                VTunerSession.getInstance().setMacAddress(device.detail.mac.replace(":", ""));
                callback.onSuccess();
            }
        });
    }
}
