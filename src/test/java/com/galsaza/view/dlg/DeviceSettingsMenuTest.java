/*
 * Checks the speaker settings menu against two StandIn speakers started with different info:
 * Kitchen with the defaults and Den with extra values. The first test reads each speaker's menu
 * through DeviceScreens.menuRows, where a row shown as off carries an "(off)" suffix. The second
 * test opens each listed row on Den and expects the matching activity to start. Only the app is
 * stopped between tests; the speakers run for the whole class.
 */
package com.galsaza.view.dlg;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.StandIn;
import com.galsaza.view.alarm.AlarmSettingMainActivity;
import com.galsaza.view.alarm.AlarmSettingTimeActivity;
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;
import com.galsaza.view.pagesdevcenter.BassTrebleActivity;
import com.galsaza.view.pagesdevcenter.ChangeColorActivity;
import com.galsaza.view.pagesdevcenter.DeviceContentActivity;
import com.galsaza.view.pagesdevcenter.ShutdownDeviceActivity;
import com.galsaza.view.pagesdevcenter.WiFiStrengthActivity;
import com.galsaza.view.pagesdevconfig.AboutDeviceActivity;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.amazon.AlexaSettingsActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The speaker settings menu (DeviceSettingsMenu) opened by a speaker row's "more" button: its rows
 * by what the speaker can do, and the screen each row opens. Kitchen is a plain speaker; Den has
 * Alexa and a Bluetooth transmitter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class DeviceSettingsMenuTest {
    static StandIn speakers;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        // Den's info string sets alexaVersion and the capability values; Kitchen keeps the
        // defaults, which gives the two different menus compared below.
        speakers = StandIn.start("--names", "Kitchen,Den",
                "--info", "Den:alexaVersion=2.2.3;capability=131072;extraFeatures=4194304");
        speakers.await("READY 1 ", 30000);
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    @Test
    public void showsTheRowsTheSpeakerCanUse() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(2);

        DeviceScreens.row(main, "Kitchen").findViewById(com.galsaza.KaYo.R.id.vmore).performClick();
        // Twelve rows for the plain speaker, with no Bluetooth row.
        assertEquals(Arrays.asList("Speaker Name", "Light Colour (off)", "About Speaker", "Speaker Content",
                "Alarm Clock (off)", "Alarm Time (off)", "Speaker Settings (off)", "Sleep Timer", "More (off)",
                "Bass and Treble", "Wi-Fi Signal Strength", "Alexa Settings (off)"), DeviceScreens.menuRows());

        DeviceScreens.row(main, "Den").findViewById(com.galsaza.KaYo.R.id.vmore).performClick();
        // subList(11, 13) takes rows 11 and 12: on Den the Alexa row has lost its "(off)" suffix,
        // and a thirteenth row, Bluetooth Speakers, follows it.
        assertEquals(Arrays.asList("Alexa Settings", "Bluetooth Speakers"), DeviceScreens.menuRows().subList(11, 13));
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(2);

        // A LinkedHashMap keeps insertion order, so the rows are opened in the order the menu
        // lists them; Speaker Settings, More and Bluetooth Speakers are not opened here.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<String, Class<? extends Activity>>();
        screens.put("Speaker Name", AliasSettingActivity.class);
        screens.put("Light Colour", ChangeColorActivity.class);
        screens.put("About Speaker", AboutDeviceActivity.class);
        screens.put("Speaker Content", DeviceContentActivity.class);
        screens.put("Alarm Clock", AlarmSettingMainActivity.class);
        screens.put("Alarm Time", AlarmSettingTimeActivity.class);
        screens.put("Sleep Timer", ShutdownDeviceActivity.class);
        screens.put("Bass and Treble", BassTrebleActivity.class);
        screens.put("Wi-Fi Signal Strength", WiFiStrengthActivity.class);
        screens.put("Alexa Settings", AlexaSettingsActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> e : screens.entrySet()) {
            // The menu is opened afresh from Den's row on each pass, and follow must yield a
            // screen of the given class before the next row is tried.
            DeviceScreens.openSetting(main, "Den", e.getKey());
            DeviceScreens.follow(e.getValue());
        }
    }
}
