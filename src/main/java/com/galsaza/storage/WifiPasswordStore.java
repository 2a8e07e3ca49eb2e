/*
 * Keeps typed Wi-Fi passwords in a private preferences file, one entry per SSID. A later save for
 * the same SSID overwrites the earlier one. Nothing shown removes an entry.
 */
package com.galsaza.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Wi-Fi passwords the user typed, by network name (SSID), kept on the phone so that a network
 * the app joins again needs no typing.
 */
public final class WifiPasswordStore {
    private final SharedPreferences preferences;

    public WifiPasswordStore(Context context) {
        preferences = context.getSharedPreferences("wifi_passwords", Context.MODE_PRIVATE);
    }

    /** The password kept for the network, "" when none is. */
    public String getPassword(String ssid) {
        // The "" default means a network with no saved password and one saved as empty both read
        // as "".
        return preferences.getString(ssid, "");
    }

    /** Keeps the password for the network, replacing the one kept before. */
    public void savePassword(String ssid, String password) {
        // apply() writes in the background; a read right after already returns the new value.
        preferences.edit().putString(ssid, password).apply();
    }
}
