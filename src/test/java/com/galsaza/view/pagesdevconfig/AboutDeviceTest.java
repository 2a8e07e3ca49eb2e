/*
 * Checks the About screen of the speaker Kitchen against the values it reports, and that each
 * setting changed there reaches the speaker. Each test opens the app's main pages and goes to
 * About through openAbout. Row contents are read by rows and value, and rows are tapped by title
 * with tap. The speakers are started once for the whole class and are shared by every test. After
 * each test the app is stopped and Kitchen is restored to its defaults, so every test starts from
 * the same speaker state.
 */
package com.galsaza.view.pagesdevconfig;

import static com.galsaza.host.DeviceScreens.ask;
import static com.galsaza.host.DeviceScreens.status;
import static com.galsaza.host.DeviceScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.StandIn;
import com.galsaza.view.dlg.FullScreenDialog;
import com.galsaza.view.dlg.PromptDialog;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The About screen of the stand-in speaker Kitchen, opened from the main pages (speaker row,
 * "more", "About Speaker"): its status rows, and the settings changed from them: the hotspot's
 * password, name and visibility, the prompt language, the factory restore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class AboutDeviceTest {
    /**
     * Kitchen's address, as the tests' own ask and status calls use it to reach the speaker
     * directly instead of going through the app.
     */
    static final String KITCHEN = "127.0.0.2";

    /**
     * Started once in startSpeakers and closed in stopSpeakers, so every test talks to the same
     * running speakers.
     */
    static StandIn speakers;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        speakers = StandIn.speakers("Kitchen");
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    /**
     * Without this, a password, name or language set by one test would still be on the speaker
     * when the next test opens About and reads its rows.
     */
    @After
    public void resetSpeaker() throws Exception {
        // The app goes first, so the restore happens while no screen of this test is left to react
        // to it.
        AppHost.stopApp();
        ask(KITCHEN, "restoreToDefault");
    }

    /**
     * Goes from the main pages through the Kitchen row's setting menu, then waits until About has
     * loaded its rows.
     */
    static AboutDeviceActivity openAbout() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(1);
        DeviceScreens.openSetting(main, "Kitchen", "About Speaker");
        AboutDeviceActivity about = DeviceScreens.follow(AboutDeviceActivity.class);
        // The rows come from the speaker's answers, so the adapter starts empty; reading it before
        // this would see no rows.
        waitFor(() -> about.infoAdapter.getCount() > 0);
        return about;
    }

    /**
     * Polls the condition for up to 15 seconds, letting the screens run for 200 ms before each
     * check so that the answers and UI updates the condition waits on can land.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        AppHost.waitUntil(15000, () -> {
            DeviceScreens.run(200);
            return condition.call();
        });
    }

    /** Each row as the screen draws it: title, then value, "|"-separated. */
    static List<String> rows(AboutDeviceActivity about) {
        // Each row is built fresh with getView(i, null, list), so rows that would be scrolled out
        // of sight are read too, not just the visible ones.
        ListView list = (ListView) about.findViewById(R.id.vlist);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /** The value shown in the row with this title. */
    static String value(AboutDeviceActivity about, String title) {
        for (String row : rows(about)) {
            // The " | " is part of the match, so a title that is only the start of a longer one
            // does not match, and a row with no value never matches.
            if (row.startsWith(title + " | ")) {
                // The 3 is the length of " | ". For example, "Prompt language | EN_US" has a
                // 15-letter title, so the substring starts at 18 and gives "EN_US".
                return row.substring(title.length() + 3);
            }
        }
        // The message carries every row, so a failed lookup shows what the screen did hold.
        throw new AssertionError("no row " + title + " in " + rows(about));
    }

    static void tap(AboutDeviceActivity about, String title) {
        ListView list = (ListView) about.findViewById(R.id.vlist);
        // rowWith finds the row's position by its title, and tapRow taps that row as a user would.
        DeviceScreens.tapRow(list, DeviceScreens.rowWith(list, title));
    }

    @Test
    public void showsTheSpeakersStatusRows() throws Exception {
        AboutDeviceActivity about = openAbout();

        // Index 10 is left out here: it is the hotspot password row, whose text depends on the
        // password and is checked in the next test.
        assertEquals(Arrays.asList("Silent upgrade", "Silent upgrade", "Wi-Fi", "Router | HomeWifi",
                "Wi-Fi signal | 100%", "IP address | 127.0.0.2", "MAC address | 02:4B:59:00:00:01",
                "Hotspot", "Hotspot name (SSID) | KaYo_0001", "Show hotspot name"), rows(about).subList(0, 10));
        assertEquals("Other information", rows(about).get(11));
        assertEquals(Arrays.asList("Speaker name | Kitchen", "Firmware version | 4.2.8020", "Build date | 20261201",
                "UUID | uuid:FF31F0AA-0000-1000-8000-024B59000001", "Prompt language | EN_US", "Zip code",
                "Restore factory settings"), rows(about).subList(12, 19));
    }

    @Test
    public void changesTheHotspotPasswordNameAndVisibility() throws Exception {
        AboutDeviceActivity about = openAbout();

        // A password outside 8 to 32 letters, digits, '-' and '_' is refused.
        assertTrue(rows(about).get(10).contains("The hotspot is open"));
        // The password row is tapped by its title, although it is read by its index 10.
        tap(about, "Hotspot password");
        Dialog dialog = DeviceScreens.latestDialog();
        assertTrue(dialog instanceof FullScreenDialog);
        ((EditText) dialog.findViewById(R.id.vpassword)).setText("pass word");
        DeviceScreens.letToastsShow();
        // The toast is the only sign of the refusal, so toasts are let through before the confirm.
        dialog.findViewById(R.id.vconfirm).performClick();
        assertEquals("The password needs 8 to 32 letters, digits, '-' or '_'", DeviceScreens.lastToast());
        tap(about, "Hotspot password");
        dialog = DeviceScreens.latestDialog();
        ((EditText) dialog.findViewById(R.id.vpassword)).setText("kitchen");
        dialog.findViewById(R.id.vconfirm).performClick();
        // Gives a wrongly sent command time to reach the speaker, so the assertFalse below is not
        // passed just because nothing has arrived yet.
        DeviceScreens.run(500);
        assertFalse(speakers.printed("CMD " + KITCHEN + " setNetwork"));

        tap(about, "Hotspot password");
        dialog = DeviceScreens.latestDialog();
        ((EditText) dialog.findViewById(R.id.vpassword)).setText("kitchen-2026_x");
        dialog.findViewById(R.id.vconfirm).performClick();
        // A valid password must reach the speaker's own status, not only the screen; the assertion
        // below also checks the security mode it reports along with it.
        waitFor(() -> "kitchen-2026_x".equals(status(KITCHEN, "password")));
        assertEquals("0", status(KITCHEN, "securityMode"));
        // The password row's text changes from the open-hotspot note to one that names the current
        // hotspot name.
        waitFor(() -> rows(about).get(10).contains("Phones join KaYo_0001 with this password"));

        // The hotspot's name.
        tap(about, "Hotspot name (SSID)");
        dialog = DeviceScreens.latestDialog();
        // The name is edited in a PromptDialog, prefilled with the current name, while the
        // password used a FullScreenDialog.
        assertTrue(dialog instanceof PromptDialog);
        EditText ssid = (EditText) dialog.findViewById(R.id.vinput);
        assertEquals("KaYo_0001", ssid.getText().toString());
        ssid.setText("KitchenSpot");
        dialog.findViewById(R.id.vconfirm).performClick();
        // The screen is checked first and the speaker's status after, so both show the new name.
        waitFor(() -> "KitchenSpot".equals(value(about, "Hotspot name (SSID)")));
        assertEquals("KitchenSpot", status(KITCHEN, "ssid"));

        // Hidden: the switch "Show hotspot name" goes off.
        ListView list = (ListView) about.findViewById(R.id.vlist);
        // The switch is found inside a freshly built row view, and setChecked on it sends the
        // change as a user's toggle would.
        LinearLayout row = (LinearLayout) list.getAdapter().getView(DeviceScreens.rowWith(list, "Show hotspot name"), null, list);
        Switch shown = (Switch) row.findViewById(R.id.onOff);
        assertTrue(shown.isChecked());
        shown.setChecked(false);
        // Hiding the name must set the speaker's hideSsid to "1".
        waitFor(() -> "1".equals(status(KITCHEN, "hideSsid")));
        // Each check rebuilds the row, so it sees the switch state as the screen would draw it
        // after reloading from the speaker.
        waitFor(() -> {
            Switch now = (Switch) list.getAdapter().getView(DeviceScreens.rowWith(list, "Show hotspot name"), null, list)
                    .findViewById(R.id.onOff);
            return !now.isChecked();
        });
    }

    @Test
    public void changesThePromptLanguage() throws Exception {
        AboutDeviceActivity about = openAbout();

        tap(about, "Prompt language");
        Dialog options = DeviceScreens.latestDialog();
        assertEquals("Change speaker language", ((TextView) options.findViewById(R.id.vtitle)).getText().toString());
        LinearLayout languages = (LinearLayout) options.findViewById(R.id.voptions);
        // The options are checked in this exact order, as the dialog lists them.
        assertEquals(Arrays.asList("Chinese", "English", "German", "Spanish", "French", "Portuguese", "Italian"),
                texts(languages));
        // The option is picked by its text, so the test does not depend on French staying at the
        // same position.
        for (int i = 0; i < languages.getChildCount(); i++) {
            if ("French".equals(((TextView) languages.getChildAt(i)).getText().toString())) {
                languages.getChildAt(i).performClick();
            }
        }

        // The speaker reports the language in lower case, and the About row shows it in upper
        // case.
        waitFor(() -> "french".equals(status(KITCHEN, "language")));
        waitFor(() -> "FRENCH".equals(value(about, "Prompt language")));
    }

    @Test
    public void restoresTheFactorySettings() throws Exception {
        // Both changes are made on the speaker before the app starts, so About must show them from
        // the speaker's own report.
        ask(KITCHEN, "setLanguage:french");
        ask(KITCHEN, "setNetwork:1:kitchen-2026_x");
        AboutDeviceActivity about = openAbout();
        assertEquals("FRENCH", value(about, "Prompt language"));

        tap(about, "Restore factory settings");
        // The restore asks for confirmation first; the confirm button of the activity's
        // confirmDialog sends it.
        about.confirmDialog.findViewById(R.id.vconfirm).performClick();

        waitFor(() -> "en_us".equals(status(KITCHEN, "language")));
        // The restore clears the password set above as well as the language, leaving an empty
        // password.
        assertEquals("", status(KITCHEN, "password"));
        waitFor(() -> "EN_US".equals(value(about, "Prompt language")));
    }
}
