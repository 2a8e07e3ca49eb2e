/*
 * Stores one boolean flag in private shared preferences.
 */
package com.galsaza.model.config;

import android.content.Context;

import com.galsaza.app.WAApplication;

/**
 * The app's setup state kept across runs. The setup flow saves it once a speaker has joined the
 * network under its own name.
 */
public final class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    private static final String PREFS = "app_config";
    private static final String KEY_SPEAKER_SET_UP = "speaker_set_up";

    public static ConfigStore getInstance() {
        return instance;
    }

    /** Records that a speaker has been set up from this phone. */
    public void save() {
        // apply writes in the background, so the call returns at once. The flag is set only to
        // true here and is never cleared. WAApplication.instance must already exist.
        WAApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SPEAKER_SET_UP, true).apply();
    }
}
