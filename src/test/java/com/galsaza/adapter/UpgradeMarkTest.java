/*
 * Runs the firmware-upgrade path from the speaker list against Kitchen, with IP and speakers
 * supplied by WithKitchenAndWeb. The test waits for the mark to show, confirms the dialog, and
 * follows into DeviceNewUpgradeActivity. It then waits until the speaker's log shows the upgrade
 * command before checking the status text.
 */
package com.galsaza.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.WithKitchenAndWeb;
import com.galsaza.view.dlg.FavoriteDialog;
import com.galsaza.view.pagesdevconfig.DeviceNewUpgradeActivity;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The speaker list's upgrade mark: once the app has found Kitchen's newer firmware, Kitchen's row
 * shows the mark; a tap asks whether to upgrade, and "Upgrade" queues the speaker and opens the
 * upgrade screen, which has the speaker fetch the firmware from the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class UpgradeMarkTest extends WithKitchenAndWeb {

    @Test
    public void theMarkOfASpeakerWithNewerFirmwareStartsItsUpgrade() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startWithNewFirmware();
        AppHost.waitUntil(5000, () -> {
            DeviceScreens.run(500);
            // The row is looked up afresh on each poll, since the wait relies on the list being
            // refreshed by DeviceScreens.run.
            return DeviceScreens.row(main, "Kitchen").findViewById(R.id.vupgrade).getVisibility() == View.VISIBLE;
        });

        DeviceScreens.row(main, "Kitchen").findViewById(R.id.vupgrade).performClick();
        FavoriteDialog ask = (FavoriteDialog) DeviceScreens.latestDialog();
        // The message carries the speaker's current version, with two spaces after the colon as
        // the text is built.
        assertEquals("A new firmware version is available. Current version:  4.2.8020", ask.messageView.getText().toString());
        ask.confirmButton.performClick();

        final DeviceNewUpgradeActivity upgrade = DeviceScreens.follow(DeviceNewUpgradeActivity.class);
        AppHost.waitUntil(20000, () -> {
            DeviceScreens.run(300);
            // Success is judged from the command Kitchen received, not from the screen. The screen
            // is checked only afterwards, for a status line starting with The speaker is.
            return speakers.printed("CMD " + IP + " StartUpgrade:5000");
        });
        List<String> shown = DeviceScreens.texts(upgrade.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("The speaker is ")));
    }
}
