/*
 * Checks the full firmware path from the About screen. At start the app finds a newer firmware,
 * downloads it and stores it under the product's folder. On About, the firmware row is marked, and
 * tapping it offers the upgrade. The upgrade screen is followed until it reports the speaker
 * running the new version. After the speaker comes back, About must no longer offer an upgrade,
 * and a tap only makes the speaker check for updates.
 */
package com.galsaza.view.pagesdevconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.WithKitchenAndWeb;
import com.galsaza.view.dlg.FavoriteDialog;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import config.AppFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Firmware upgrade from the About screen: the app's firmware check finds a newer firmware for
 * Kitchen's product on the firmware server (web stand-in), downloads it and checks its md5, and the
 * upgrade it starts runs to its end on the speaker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class FirmwareUpgradeTest extends WithKitchenAndWeb {
    static final String KITCHEN = "127.0.0.2";

    /**
     * Takes the main pages already running, since the test must keep them to see the speaker come
     * back after its restart.
     */
    static AboutDeviceActivity openAbout(MusicContentPagersActivity main) throws Exception {
        DeviceScreens.openSetting(main, "Kitchen", "About Speaker");
        final AboutDeviceActivity about = DeviceScreens.follow(AboutDeviceActivity.class);
        AppHost.waitUntil(15000, () -> {
            DeviceScreens.run(200);
            return about.infoAdapter.getCount() > 0;
        });
        return about;
    }

    /** The firmware row: its texts, and whether it shows the new-firmware mark. */
    static View firmwareRow(AboutDeviceActivity about) {
        ListView list = (ListView) about.findViewById(R.id.vlist);
        return list.getAdapter().getView(DeviceScreens.rowWith(list, "Firmware version"), null, list);
    }

    @Test
    public void upgradesFromAboutOnceTheNewFirmwareIsIn() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startWithNewFirmware();
        // The md5 list must have been fetched from the firmware server during start-up, before
        // About is opened.
        assertTrue(web.printed("REQ GET fwupdate.firmware-server.example/wifi_audio_image_v2/KAYO-A31/md5.txt"));
        File product = new File(AppFlags.firmwareDir, "02:4B:5931");
        // The downloaded image must be on disk under the product's folder before the upgrade is
        // offered.
        assertTrue(new File(product, "kayo_a31_4.2.9001.img").exists());

        // About marks the firmware row; a tap asks whether to upgrade.
        AboutDeviceActivity about = openAbout(main);
        // vMore is the new-firmware mark; it is GONE once nothing newer exists.
        assertEquals(View.VISIBLE, firmwareRow(about).findViewById(R.id.vMore).getVisibility());
        ListView list = (ListView) about.findViewById(R.id.vlist);
        DeviceScreens.tapRow(list, DeviceScreens.rowWith(list, "Firmware version"));
        FavoriteDialog ask = (FavoriteDialog) DeviceScreens.latestDialog();
        // The message is compared exactly, including the double space before the version.
        assertEquals("A new firmware version is available. Current version:  4.2.8020", ask.messageView.getText().toString());
        ask.confirmButton.performClick();

        // The upgrade screen follows the speaker to its restart with the new firmware.
        final DeviceNewUpgradeActivity upgrade = DeviceScreens.follow(DeviceNewUpgradeActivity.class);
        final List<String> shown = new ArrayList<String>();
        // Records each state and percent text the upgrade screen passes through, adding one only
        // when it differs from the last, so the list holds the distinct steps in order. Polling
        // stops when the screen's over flag is set, or after 40 seconds.
        AppHost.waitUntil(40000, () -> {
            DeviceScreens.run(300);
            String now = upgrade.stateText.getText() + " " + upgrade.percentText.getText();
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(now)) {
                shown.add(now);
            }
            return upgrade.over;
        });
        // The list is the failure message, so a missing install step shows every state that was
        // seen.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("The speaker is installing the new firmware… ")));
        // The final step must name the new version at 100%.
        assertEquals("Kitchen now runs firmware 4.2.9001 100%", shown.get(shown.size() - 1));
        // The speaker's own log must show the start command the app sent.
        assertTrue(speakers.printed("CMD " + KITCHEN + " StartUpgrade:5000"));
        // The new version is checked on the speaker's status, not only on the screen.
        assertEquals("4.2.9001", DeviceScreens.status(KITCHEN, "version"));

        // Now that it runs the newest firmware, About has nothing to offer: a tap on the firmware
        // row only has the speaker check its update server again.
        upgrade.doneButton.performClick();
        // The app must see Kitchen again after its restart, as the single row of the main pages,
        // before About can be opened with fresh values.
        AppHost.waitUntil(20000, () -> {
            DeviceScreens.run(300);
            return DeviceScreens.device("Kitchen") != null && DeviceScreens.rows(main).size() == 1;
        });
        about = openAbout(main);
        View row = firmwareRow(about);
        assertEquals(java.util.Arrays.asList("Firmware version", "4.2.9001"), DeviceScreens.texts(row));
        assertEquals(View.GONE, row.findViewById(R.id.vMore).getVisibility());
        // Kept so the test can later show that the tap opened no new dialog.
        Dialog before = DeviceScreens.latestDialog();
        // Empties the queue of started activities, so the null check at the end only sees what the
        // tap below starts.
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) {
            // earlier ones: the main pages' permission request
        }
        list = (ListView) about.findViewById(R.id.vlist);
        DeviceScreens.tapRow(list, DeviceScreens.rowWith(list, "Firmware version"));
        // The speaker's StartCheck log line is the only effect the tap must have.
        AppHost.waitUntil(5000, () -> speakers.printed("CMD " + KITCHEN + " StartCheck"));
        // The same dialog as before the tap means no upgrade question was shown, and the null
        // below means no upgrade screen was started.
        assertTrue(DeviceScreens.latestDialog() == before);
        assertTrue(shadowOf(AppHost.app()).getNextStartedActivity() == null);
    }
}
