/*
 * Checks the Bluetooth transmitter screen of the speaker Den, reached through the "Bluetooth
 * Speakers" entry of Den's settings. The test reads the transmitter's state straight from the
 * speaker with transmitter, and compares it with what the history list, the found list and the
 * state text show. It follows one run: the screen opens with the paired history, a search fills
 * the found list, and tapping a found speaker connects it.
 */
package com.galsaza.view.pagesdevconfig.bt_transmitter;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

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
 * The Bluetooth transmitter of the stand-in speaker Den, from its settings menu: the menu row
 * switches the transmitter on and opens the list of the speakers it was paired with; a search lists
 * the ones in reach, and a tap connects one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class BtTransmitterTest {
    static final String DEN = "127.0.0.2";

    static StandIn speakers;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        // Den is started with the info values the app reads; the values are given as they stand.
        speakers = StandIn.start("--names", "Den", "--info", "Den:capability=131072;extraFeatures=4194304");
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    /**
     * Only the app is stopped between tests. The speaker keeps whatever transmitter state a test
     * left on it.
     */
    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    /** The names a list of the screen shows, one per row. */
    static List<String> names(BTSpeakersSettingActivity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.join(" ", DeviceScreens.texts(list.getAdapter().getView(i, null, list)));
        }
        return Arrays.asList(names);
    }

    /** The transmitter's own report: its status and the speakers it was paired with. */
    static String transmitter(String command) throws Exception {
        // The JSON is URL-encoded before sending. For example, "1" sends btTransmitter: followed
        // by the encoding of {"command":1}. The speaker's log shows it decoded, as the wait below
        // matches.
        return DeviceScreens.ask(DEN, "btTransmitter:" + java.net.URLEncoder.encode("{\"command\":" + command + "}", "UTF-8"));
    }

    @Test
    public void searchesListsAndConnectsABluetoothSpeaker() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(1);
        DeviceScreens.openSetting(main, "Den", "Bluetooth Speakers");
        // Command 3 reaching Den shows the screen has asked for the transmitter's history.
        AppHost.waitUntil(15000, () -> {
            DeviceScreens.run(200);
            return speakers.printed("CMD " + DEN + " btTransmitter:{\"command\":3}");
        });
        // Gives the answer time to be drawn before the screen is read.
        DeviceScreens.run(500);
        final BTSpeakersSettingActivity screen = DeviceScreens.follow(BTSpeakersSettingActivity.class);
        // It was off: the menu switched it on before asking its history.
        assertEquals(1, new JSONObject(transmitter("1")).getInt("status"));
        assertEquals(Arrays.asList("Patio"), names(screen, R.id.vhistory_list));
        assertEquals("Not connected to a Bluetooth speaker", screen.stateText.getText().toString());

        screen.searchButton.performClick();
        AppHost.waitUntil(15000, () -> {
            DeviceScreens.run(200);
            // Waits for three found speakers, the number the search gives here.
            return names(screen, R.id.vfound_list).size() == 3;
        });
        assertEquals(Arrays.asList("Patio", "BT Speaker Two", "Headset Three"), names(screen, R.id.vfound_list));

        ListView found = (ListView) screen.findViewById(R.id.vfound_list);
        // Clicks the row view at position 1, "BT Speaker Two", to connect it.
        found.getAdapter().getView(1, null, found).performClick();
        AppHost.waitUntil(15000, () -> {
            DeviceScreens.run(200);
            return screen.stateText.getText().toString().equals("Connected to BT Speaker Two");
        });
        // The new connection moves to the front of the history, ahead of the earlier Patio.
        assertEquals(Arrays.asList("BT Speaker Two", "Patio"), names(screen, R.id.vhistory_list));
        JSONObject state = new JSONObject(transmitter("3"));
        assertEquals(2, state.getInt("status"));
        // The first history entry on the speaker is the connected one, with its address and state
        // "1".
        assertEquals("00:1A:7D:00:00:02", state.getJSONArray("list").getJSONObject(0).getString("address"));
        assertEquals("1", state.getJSONArray("list").getJSONObject(0).getString("state"));
    }
}
