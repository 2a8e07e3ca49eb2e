package com.galsaza.utils.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.WithKitchenAndWeb;

import config.AppFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's self-update check as its main pages open: the app update server (web stand-in,
 * app.update.server) offers a newer version; the app asks, and "Upgrade" downloads it and hands it
 * to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class UpdateCheckTest extends WithKitchenAndWeb {
    static final String SERVED = "Android/update/KaYo/";

    @Test
    public void offersTheNewerVersionAndHandsItsDownloadToTheInstaller() throws Exception {
        DeviceScreens.startMainPages(1);
        AppHost.waitUntil(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(web.printed("REQ GET 127.0.1.1/" + SERVED + "app_release_version.ini"));
        assertEquals("A new version of the app is available", shadowOf(offer).getTitle().toString());
        assertEquals("Version 2.0.0\r\n- Firmware upgrade from the app\r\n- Bluetooth speakers", shadowOf(offer).getMessage().toString());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Intent[] install = {null};
        AppHost.waitUntil(10000, () -> {
            DeviceScreens.run(200);
            for (Intent i; (i = shadowOf(AppHost.app()).getNextStartedActivity()) != null; ) {
                install[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : install[0];
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Kept in the app's cache (res/xml/apk_paths), which the installer reads through the app's
        // provider.
        Uri uri = install[0].getData();
        assertEquals("content://com.galsaza.KaYo.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        File apk = new File(AppHost.app().getCacheDir(), "ixbenix" + uri.getPath().substring("/apk".length()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/web/127.0.1.1/" + SERVED + "KaYo-2.0.0.apk")),
                Files.readAllBytes(apk.toPath()));
    }

    /**
     * The app's version code is its release date (yyyyMMdd): an app that runs the served release
     * (20270101) is offered nothing.
     */
    @Test
    public void offersNothingForTheReleaseTheAppRuns() throws Exception {
        shadowOf(AppHost.app().getPackageManager()).getInternalMutablePackageInfo(AppHost.app().getPackageName())
                .setLongVersionCode(20270101);
        // Unchecked, as at a start of the app's process; the check clears hasNewVersion.
        AppFlags.updateChecked = false;
        AppFlags.hasNewVersion = true;
        DeviceScreens.startMainPages(1);
        AppHost.waitUntil(10000, () -> AppFlags.updateChecked && !AppFlags.hasNewVersion);
        DeviceScreens.run(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
