/*
 * Thin wrappers over android.util.Log: info and log both write at info level, and debug writes at
 * debug level.
 */
package com.galsaza.utils;

import android.util.Log;

/**
 * Short log calls under a tag.
 */
public final class LogUtil {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
