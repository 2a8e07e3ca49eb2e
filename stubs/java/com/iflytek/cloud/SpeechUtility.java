/*
 * Stand-in for the iFlytek voice SDK's SpeechUtility (com.iflytek.cloud), which no Maven registry
 * serves. It only records the context and the app id the SDK was set up with; there is no voice
 * engine behind it.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String appId;

    private SpeechUtility(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Sets the SDK up once for the app. params has the SDK's "key=value,key=value" form; the
     * value of "appid" is kept.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            String appId = null;
            for (String pair : params.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals("appid")) {
                    appId = pair.substring(eq + 1).trim();
                }
            }
            utility = new SpeechUtility(context.getApplicationContext(), appId);
        }
        return utility;
    }
}
