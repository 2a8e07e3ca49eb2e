/*
 * Opens each single-setting screen of Kitchen's menu and checks both sides: what the screen shows,
 * and what the speaker reports through ask, status or its printed log. Two StandIn speakers run
 * for the whole class: Kitchen, with an rssi of -85, and Bedroom, whose name serves as the taken
 * name in the rename test. Screens are reached through open, results are awaited with waitFor or
 * waitForText, and seek bars are moved with release. After each test the app stops and Kitchen is
 * asked to restore its defaults, so every test starts from the same speaker state.
 */
package com.galsaza.view.pagesdevcenter;

import static com.galsaza.host.DeviceScreens.ask;
import static com.galsaza.host.DeviceScreens.status;
import static com.galsaza.host.DeviceScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.StandIn;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screens of the speaker settings menu that read and change one setting of the stand-in
 * speaker Kitchen: its name, sleep timer, Wi-Fi signal, bass and treble, light colour and preset
 * keys. Each is opened from the main pages' speaker list, row "more", menu row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SpeakerSettingsTest {
    static final String KITCHEN = "127.0.0.2";

    static StandIn speakers;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        // Kitchen's rssi of -85 is the value the Wi-Fi test expects to see as 13%.
        speakers = StandIn.start("--names", "Kitchen,Bedroom", "--info", "Kitchen:rssi=-85");
        speakers.await("READY 1 ", 30000);
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void resetSpeakers() throws Exception {
        AppHost.stopApp();
        ask(KITCHEN, "restoreToDefault");
    }

    /** Opens the screen of the menu row from Kitchen's "more" button. */
    static <T extends Activity> T open(String row, Class<T> screen) throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(2);
        DeviceScreens.openSetting(main, "Kitchen", row);
        return DeviceScreens.follow(screen);
    }

    /** Lets the app work until the screen shows the text. */
    static void waitForText(Activity screen, String text) throws Exception {
        // Collects every text under the screen's decor view, so it matches a label anywhere on the
        // screen rather than in one view.
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 10 s, letting the app run 200 ms before each check.
        AppHost.waitUntil(10000, () -> {
            DeviceScreens.run(200);
            return condition.call();
        });
    }

    static void release(SeekBar bar, int progress) {
        // Replays the listener calls a drag makes, in order: start tracking, the new progress
        // flagged as from the user, then stop tracking. A screen that acts only on a user change
        // or on the end of a touch therefore sees the same sequence as a real drag.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void renamesTheSpeakerAndRefusesNamesItCannotKeep() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(2);
        DeviceScreens.openSetting(main, "Kitchen", "Speaker Name");
        AliasSettingActivity alias = DeviceScreens.follow(AliasSettingActivity.class);
        EditText name = (EditText) alias.findViewById(R.id.vname);
        ListView suggestions = (ListView) alias.findViewById(R.id.vlist);

        // Refused: an empty name, one longer than 32 characters, a name the other speaker has.
        name.setText("  ");
        DeviceScreens.letToastsShow();
        alias.findViewById(R.id.vconfirm).performClick();
        // A name of only spaces is refused like an empty one.
        assertEquals("Invalid input: a name has 1 to 32 characters", DeviceScreens.lastToast());
        // 35 characters, over the 32 allowed; its toast is not checked, and the next assertion
        // reads the toast for the taken name.
        name.setText("A name much longer than any speaker");
        alias.findViewById(R.id.vconfirm).performClick();
        DeviceScreens.letToastsShow();
        // The suggestion row is built through the adapter at Bedroom's position, and its select
        // button is tapped.
        View bedroom = suggestions.getAdapter().getView(DeviceScreens.rowWith(suggestions, "Bedroom"), null, suggestions);
        bedroom.findViewById(R.id.vdevalias_select).performClick();
        assertEquals("Another speaker has this name", DeviceScreens.lastToast());
        DeviceScreens.run(1000);
        // None of the refused names reached the speaker as a setGroupName command, and the screen
        // stayed open.
        assertFalse(speakers.printed("CMD " + KITCHEN + " setGroupName"));
        assertFalse(alias.isFinishing());

        // A suggested name: the speaker takes it and the list shows it.
        View livingRoom = suggestions.getAdapter().getView(DeviceScreens.rowWith(suggestions, "Living Room"), null, suggestions);
        livingRoom.findViewById(R.id.vdevalias_select).performClick();
        // Selecting a suggestion only fills the field; the rename is sent on confirm.
        assertEquals("Living Room", name.getText().toString());
        alias.findViewById(R.id.vconfirm).performClick();
        waitFor(() -> alias.isFinishing());
        assertEquals("Living Room", status(KITCHEN, "name"));
        // The main pages' speaker list picks up the new name in the row at index 1.
        waitFor(() -> DeviceScreens.rows(main).get(1).startsWith("Living Room"));
    }

    @Test
    public void setsAndClearsTheSleepTimer() throws Exception {
        ShutdownDeviceActivity timer = open("Sleep Timer", ShutdownDeviceActivity.class);
        waitForText(timer, "Sleep timer off");
        ListView options = (ListView) timer.findViewById(R.id.vlist);

        DeviceScreens.tapRow(options, DeviceScreens.rowWith(options, "30 minutes"));
        waitForText(timer, "Shuts down in 30 min");
        // 30 minutes is 1800 s and the speaker counts down, so up to 10 s may pass between the tap
        // and this question, which gives 1790 < left <= 1800.
        int left = Integer.parseInt(ask(KITCHEN, "getShutdown").trim());
        assertTrue(left > 1790 && left <= 1800);

        DeviceScreens.tapRow(options, DeviceScreens.rowWith(options, "Off"));
        waitForText(timer, "Sleep timer off");
        // -1 is the speaker's answer when no timer is set.
        assertEquals("-1", ask(KITCHEN, "getShutdown").trim());
    }

    @Test
    public void showsTheWifiSignalAsAPercentage() throws Exception {
        WiFiStrengthActivity wifi = open("Wi-Fi Signal Strength", WiFiStrengthActivity.class);

        // -85 dBm, as the About screen shows it.
        waitForText(wifi, "13%");
        // HomeWifi is the network name the screen shows for Kitchen.
        assertEquals("HomeWifi", ((TextView) wifi.findViewById(R.id.vnetwork)).getText().toString());
        assertEquals(13, ((ProgressBar) wifi.findViewById(R.id.vstrength_bar)).getProgress());
    }

    @Test
    public void setsBassAndTreble() throws Exception {
        BassTrebleActivity sound = open("Bass and Treble", BassTrebleActivity.class);
        SeekBar bass = (SeekBar) sound.findViewById(R.id.vbass);
        SeekBar treble = (SeekBar) sound.findViewById(R.id.vtreble);
        // Progress 10 means the screen has loaded the speaker's values. The asserts below show the
        // offset: progress 15 gives bass 5 and progress 7 gives treble -3, so value = progress -
        // 10.
        waitFor(() -> bass.getProgress() == 10);

        release(bass, 15);
        release(treble, 7);
        // Waits on treble because it was released last; bass is then read once.
        waitFor(() -> new JSONObject(ask(KITCHEN, "getBassTreble")).getInt("treble") == -3);
        assertEquals(5, new JSONObject(ask(KITCHEN, "getBassTreble")).getInt("bass"));
        assertEquals("5", ((TextView) sound.findViewById(R.id.vbass_value)).getText().toString());
        assertEquals("-3", ((TextView) sound.findViewById(R.id.vtreble_value)).getText().toString());
    }

    @Test
    public void changesTheLightColour() throws Exception {
        ChangeColorActivity colour = open("Light Colour", ChangeColorActivity.class);
        // #FFD8A8 is the colour Kitchen reports at the start, shown once it has been read.
        waitForText(colour, "#FFD8A8");
        ListView colours = (ListView) colour.findViewById(R.id.vlist);

        DeviceScreens.tapRow(colours, DeviceScreens.rowWith(colours, "Blue"));
        waitForText(colour, "#0000FF");
        // The speaker answers with six hex digits, without the # the screen shows.
        assertEquals("0000FF", ask(KITCHEN, "getLightColor").trim());
    }

    @Test
    public void listsThePresetsAndClearsOne() throws Exception {
        DeviceContentActivity content = open("Speaker Content", DeviceContentActivity.class);
        ListView presets = (ListView) content.findViewById(R.id.vlist);
        // Ten preset keys are listed; rows 0 and 1 hold content and row 2 shows Empty.
        waitFor(() -> presets.getAdapter().getCount() == 10);
        assertEquals("Radio One", title(presets, 0));
        assertEquals("Morning Jazz", title(presets, 1));
        assertEquals("Empty", title(presets, 2));

        // Selects row 1 before tapping clear, so only that key is cleared and row 0 keeps its
        // title.
        DeviceScreens.tapRow(presets, 1);
        content.findViewById(R.id.vclear).performClick();
        // Waits for both the SetKeyMapping request to the speaker and the refreshed row in the
        // list.
        waitFor(() -> speakers.printed("SOAP " + KITCHEN + " SetKeyMapping") && "Empty".equals(title(presets, 1)));
        assertEquals("Radio One", title(presets, 0));
    }

    static String title(ListView list, int position) {
        // Builds the row's view through the adapter and takes its first text; returns an empty
        // string when the row shows none.
        List<String> shown = texts(list.getAdapter().getView(position, null, list));
        return shown.isEmpty() ? "" : shown.get(0);
    }
}
