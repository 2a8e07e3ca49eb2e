package com.galsaza.utils;

import android.content.Context;

/**
 * The id a speaker knows the phone by: the phone's Wi-Fi address, which is also the host of the
 * URLs the speaker fetches the phone's music and cover art from.
 */
public final class DeviceIdUtils {

	public static String getDeviceId(Context context) {
		return NetUtils.getIpAddress(context);
	}
}
