/*
 * Static logging helpers that all write at info level, debug and trace included, and only while
 * enabled is true; enabled is package-private, so only this package can switch it.
 */
package com.ixbenix.util;

import android.util.Log;

/**
 * Log util that can be switched off with {@code enabled}
 */
public final class UiLog
{
    private static final String TAG = "MUZO-UI" ;
    static boolean enabled = true;

    public static void info(String req)
    {
        if(enabled)
            Log.i(TAG, req);
    }
    public static void infoWithTag(String tag,String req)
    {
        if(enabled)
            Log.i(tag, req);
    }
    public static void debug(String errorMsg)
    {
        if(enabled)
            Log.i(TAG, errorMsg);
    }
    public static void trace(String msg){
        if(enabled)
            Log.i(TAG, msg);
    }
}
