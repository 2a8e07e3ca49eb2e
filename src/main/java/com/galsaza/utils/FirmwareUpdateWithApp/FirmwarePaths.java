/*
 * Holds the fixed file locations of the firmware store, all rooted at AppFlags.firmwareDir.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import config.AppFlags;

public final class FirmwarePaths {
	public static final String baseDir = AppFlags.firmwareDir;
	
	public static final String downloadRecordFile = baseDir
			+ "/downloadrecord.txt";
	public static String productsFile = baseDir + "/products.xml";

	/**
	 * The %s placeholder takes the server host.
	 */
	public static String productsUrlTemplate = "http://%s/wifi_audio_image_v2/products.xml";
}
