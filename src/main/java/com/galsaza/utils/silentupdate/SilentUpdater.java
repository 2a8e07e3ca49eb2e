/*
 * Turns a local HH:mm window into UTC and sends it to a device as a silence OTA time command over
 * HTTP. It also converts a UTC HH:mm string back to local time. startSilenceUpdate runs both ends
 * of the window through localToUtc before it builds the command URL, and utcToLocal is the
 * matching reverse conversion.
 */
package com.galsaza.utils.silentupdate;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galsaza.network.HttpHelper;
import com.galsaza.view.alarm.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SilentUpdater {

    public static void startSilenceUpdate(String deviceHost, String startTime, String endTime,
            AsyncHttpResponseHandler handlerCallback) {
        Log.i("MUZO-UI", "开始设置静默升级");

        startTime = localToUtc(startTime);
        endTime = localToUtc(endTime);

        // Example: in a UTC+8 zone, local 01:30 and 03:00 become 17:30 and 19:00, which gives
        // setMvRemoteSilenceOTATime:17:30-19:00.
        String setString = "setMvRemoteSilenceOTATime:" + startTime + "-" + endTime;
        String silenceUpdateUrl = String.format("http://%s/httpapi.asp?command=", deviceHost)
                + setString;
        Log.i("MUZO-UI", "SilenceUpdateUrl: " + silenceUpdateUrl);

        // The response or the failure goes only to handlerCallback; nothing here inspects it.
        HttpHelper.get(silenceUpdateUrl, handlerCallback);
    }

    /**
     * Returns an empty string for null or empty input. Otherwise it parses HH:mm as UTC, adds the
     * default zone's current offset and formats the result. Example: 17:30 in a UTC+8 zone becomes
     * 01:30, and the day rollover is dropped by the HH:mm pattern.
     */
    public static String utcToLocal(final String utcTime) {
        if (StringUtils.isEmpty(utcTime)) {
            return "";
        }

        // UTC时间， 格式"HH:mm"
        String utc = utcTime;
        String local = "";
        TimeZone fromTimeZone = TimeZone.getTimeZone("UTC+0");
        TimeZone toTimeZone = TimeZone.getDefault();

        SimpleDateFormat fromFormat = new SimpleDateFormat("HH:mm");
        fromFormat.setTimeZone(fromTimeZone);
        SimpleDateFormat toformat = new SimpleDateFormat("HH:mm");
        toformat.setTimeZone(toTimeZone);

        Date utcDate = null;
        try {
            utcDate = fromFormat.parse(utc);
            // Today's offset of the local zone, daylight saving included.
            utcDate = new Date(utcDate.getTime() + toTimeZone.getOffset(System.currentTimeMillis()));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The UTC formatter is used on purpose: the offset has already been added, so the UTC
        // rendering of the shifted instant is the local clock time.
        local = fromFormat.format(utcDate); // 本地化后的时间
        return local;
    }

    /**
     * Reads the clock to get the current UTC-minus-local difference, taking hours and minutes
     * separately, and adds it to localTime. It then normalises the result to minutes 0–59 and
     * hours 0–23. localTime must be digits around a colon or parseInt throws.
     */
    private static String localToUtc(String localTime) {
        TimeZone fromTimeZone = TimeZone.getTimeZone("UTC+0");
        SimpleDateFormat fromFormat = new SimpleDateFormat("HH:mm");
        fromFormat.setTimeZone(fromTimeZone);

        String utc = fromFormat.format(new Date());
        String[] utcNode = utc.split(":");
        // UTC时间比本地时间多出的时分
        Date localTimeTemp = new Date(System.currentTimeMillis());
        // Near midnight the hour difference can be off by 24; for example, UTC 23:50 against local
        // 00:50 gives 23 instead of -1. The final wrap into 0–23 cancels this.
        int allowHour = Integer.parseInt(utcNode[0]) - localTimeTemp.getHours();
        int allowMin = Integer.parseInt(utcNode[1]) - localTimeTemp.getMinutes();

        String[] localTimeNode = localTime.split(":");
        int utcHour = Integer.parseInt(localTimeNode[0]) + allowHour;
        int utcMinus = allowMin + Integer.parseInt(localTimeNode[1]);
        // Minutes past the hour or below zero carry into the hour.
        utcHour += (utcMinus + 60) / 60 - 1;
        utcMinus = (utcMinus + 60) % 60;
        if (utcHour > 23) {
            utcHour -= 24;
        } else if (utcHour < 0) {
            utcHour += 24;
        }
        return String.format("%02d:%02d", utcHour, utcMinus);
    }
}
