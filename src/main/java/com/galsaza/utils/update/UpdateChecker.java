/*
 * Starts a background version check only when the network is available. The handler it passes
 * along carries today's yyyy-MM-dd date and the context used later to show the dialog.
 */
package com.galsaza.utils.update;

import android.content.Context;

import com.galsaza.utils.NetUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UpdateChecker {

    public static void checkForUpdate(Context context) {
        if (NetUtils.isNetworkAvailable()) {
            UpdateCallback callback = new VersionResponseHandler(
                    (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()), context);
            new VersionCheckThread(callback).start();
        }
    }
}
