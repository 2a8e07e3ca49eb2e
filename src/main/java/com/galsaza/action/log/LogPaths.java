/*
 * Derives fixed log-storage paths under the root of external storage from the app title resource,
 * all computed once when the class loads. The app, crash and firmware folders sit side by side
 * under a shared Logs folder, and the zip path sits beside that folder.
 */
package com.galsaza.action.log;

import android.os.Environment;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

import java.io.File;

public final class LogPaths
{
    /**
     * WAApplication.instance must already be set before this class is first used, because static
     * initialisation reads its resources.
     */
    public static final String appTitle = WAApplication.instance.getResources().getString(R.string.app_title);
    
    public static final String externalLogDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                    + File.separator  + appTitle + "Log";
    
    /**
     * Ends with a separator, so the folder names below are appended directly.
     */
    public static final String logsDir = externalLogDir + File.separator + "Logs" + File.separator;
    
    public static final String appLogDir = logsDir + "App";
    public static final String crashLogDir = logsDir + "Crash";
    public static final String firmwareLogDir = logsDir + "Firmware";
    
    public static final String logZipPath = externalLogDir + File.separator + "log.zip";
    
}
